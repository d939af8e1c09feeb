/*
 * Chooses a camera preview size for a display surface from the sizes the camera offers.
 */
package com.mivator.labor.common.utils;

import android.hardware.Camera;

import java.util.List;

/**
 * 相机工具
 */
public class CameraUtils {

    /**
     * 取与显示区域宽高比最接近的预览尺寸；有与显示区域一样大的尺寸时直接用它
     *
     * @param isPortrait 竖屏时预览尺寸的宽高与显示区域相反
     */
    public static Camera.Size getCloselyPreSize(boolean isPortrait, int surfaceWidth, int surfaceHeight, List<Camera.Size> preSizeList) {
        // In portrait the surface's width and height are swapped before comparing: a 1080x1920
        // portrait surface looks for 1920x1080.
        int reqWidth = isPortrait ? surfaceHeight : surfaceWidth;
        int reqHeight = isPortrait ? surfaceWidth : surfaceHeight;
        for (Camera.Size size : preSizeList) {
            if (size.width == reqWidth && size.height == reqHeight) {
                return size;
            }
        }
        // Without an exact match the closest aspect ratio wins; on a tie the earlier size in the
        // list is kept, and an empty list returns null.
        float reqRatio = ((float) reqWidth) / reqHeight;
        float deltaRatioMin = Float.MAX_VALUE;
        Camera.Size retSize = null;
        for (Camera.Size size : preSizeList) {
            // For example, a requested 1.778 ratio and a 1280x720 size give a delta of 0.
            float deltaRatio = Math.abs(reqRatio - ((float) size.width) / size.height);
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio;
                retSize = size;
            }
        }
        return retSize;
    }
}
