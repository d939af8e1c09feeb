package com.mivator.labor.common;

import android.os.Environment;

/**
 * 公共常量
 */
public class CommonCode {
    /**
     * 人脸照片缓存目录
     */
    public static final String PHOTO_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/labor/photo/";
    /**
     * 地图截图缓存目录
     */
    public static final String MAP_SHOT_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/labor/mapShot/";
}
