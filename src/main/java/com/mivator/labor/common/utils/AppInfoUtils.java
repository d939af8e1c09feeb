/*
 * Reads the installed version name of this app from the package manager.
 */
package com.mivator.labor.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppInfoUtils {

    /**
     * 当前版本名，如 "1.0.0"
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the caller gets an empty string rather than an exception.
            e.printStackTrace();
            return "";
        }
    }
}
