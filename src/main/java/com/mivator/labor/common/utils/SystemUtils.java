/*
 * Returns the device model name from the platform build information.
 */
package com.mivator.labor.common.utils;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtils {

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
