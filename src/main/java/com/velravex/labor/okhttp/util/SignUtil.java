/*
 * Builds a sign string by appending the result of AESUtils.encrypt, applied to the current time
 * stamp from ReflectHeaderUtil and the guid, to the area code. Any exception inside the try is
 * printed and null is returned.
 */
package com.velravex.labor.okhttp.util;

/**
 * sign生成工具类
 */

public class SignUtil {

    private static final String TAG = SignUtil.class.getSimpleName();

    private final static String CODED_FORMAT_UTF8 = "UTF-8";


    public static String getSign(String areaCode,String guid) {
        String dest = null;
        // A null areaCode makes this constructor throw NullPointerException outside the try, so it
        // reaches the caller.
        StringBuffer sb = new StringBuffer(areaCode);

        try {
            LogUtils.i(TAG, "[token][encryptKey]="+"[token][***]");
            sb.append(AESUtils.encrypt(ReflectHeaderUtil.getTimeStamp(), guid));
             dest = sb.toString();
            LogUtils.i(TAG, "sign=" + dest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dest;
    }
}
