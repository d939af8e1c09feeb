/*
 * Shows an ID number in a TextView with its middle masked.
 */
package com.mivator.labor.standard.util;

import android.widget.TextView;

public class IdCardNumberUtil {
    public static void setIdCardNumber(String idCard, TextView textView){
        if (idCard == null || "".equals(idCard)) textView.setText("");
        else {
            StringBuffer stringBuffer = new StringBuffer(idCard);
            // Values under 18 characters show blank; longer ones keep the first 6 and last 4
            // characters around exactly eight stars, so 18 characters stay 18.
            if (stringBuffer.length() > 17) {
                stringBuffer = stringBuffer.replace(6, stringBuffer.length() - 4, "********");
                textView.setText(stringBuffer.toString());
            }else textView.setText("");
        }
    }
}
