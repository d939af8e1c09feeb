/*
 * Wraps android.util.Log so that messages are printed only while the static isDebug flag is true.
 * Four methods log under the fixed tag "LogUtils" and four take the caller's tag; the private
 * constructor throws, so the class is used only statically.
 */
package com.velravex.labor.okhttp.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";
    /**
     * Defaults to false, so nothing is logged until a caller sets it.
     */
    public static boolean isDebug;

    // 下面四个是默认tag的函数
    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    private LogUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    } // 下面四个是自定义tag的函数

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, msg);
    }

}
