/*
 * Keeps one process-wide handle to the private preferences file "labor", made on the first
 * getInstance call.
 */
package com.mivator.labor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SharedUtil {
    private static SharedUtil instance;
    private SharedPreferences sp;

    private SharedUtil(Context context) {
        // Application context, so the singleton never holds an activity.
        sp = context.getApplicationContext().getSharedPreferences("labor", Context.MODE_PRIVATE);
    }

    public static synchronized SharedUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedUtil(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }
}
