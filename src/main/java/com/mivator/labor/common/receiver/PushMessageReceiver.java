/*
 * Exposes one static, unsynchronized list of activities shared by the whole process.
 */
package com.mivator.labor.common.receiver;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息接收：保存等待考勤推送的页面
 */
public class PushMessageReceiver {
    public static List<Activity> activities = new ArrayList<>();
}
