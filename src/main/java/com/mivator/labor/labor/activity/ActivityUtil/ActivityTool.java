/*
 * Collects the Activity objects the running process holds by reading private Android framework
 * fields through reflection. The walk goes from the Application's loaded-package object to its
 * activity thread, then into that thread's activity map, and takes the activity field from each
 * record.
 */
package com.mivator.labor.labor.activity.ActivityUtil;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityTool {
    /**
     * 获得所有的Activities
     */
    public static List<Activity> getActivitiesByApplication(Application application) {
        List<Activity> list = new ArrayList<>();
        try {
            // Each lookup relies on the platform keeping these private field names; if any one is
            // missing or inaccessible, the exception lands in the catch below.
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(application);
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);
            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);
            // If the field holds something other than a Map, the loop is skipped and an empty list
            // is returned.
            if (mActivities instanceof Map) {
                Map<Object, Object> arrayMap = (Map<Object, Object>) mActivities;
                for (Map.Entry<Object, Object> entry : arrayMap.entrySet()) {
                    Object value = entry.getValue();
                    Field mActivityField = value.getClass().getDeclaredField("activity");
                    mActivityField.setAccessible(true);
                    Activity activity = (Activity) mActivityField.get(value);
                    list.add(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, even after some activities were added, returns null instead of a
            // partial list, so callers must treat null separately from an empty list.
            list = null;
        }
        return list;
    }
}
