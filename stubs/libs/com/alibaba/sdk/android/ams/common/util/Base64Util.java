// Stand-in for Aliyun's Base64Util (not on Maven Central): standard Base64 on one line.
package com.alibaba.sdk.android.ams.common.util;

import android.util.Base64;

public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
