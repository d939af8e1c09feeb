/*
 * Runs Android's face detector on a bitmap after scaling it by a zoom factor and making it an
 * even-width RGB_565 image, returning an array with room for one face. A single shared instance
 * holds the zoom and a face-rect offset set by callers, so settings made by one caller apply to
 * later calls from others.
 */
package com.mivator.labor.common.utils;

import android.graphics.Bitmap;
import android.media.FaceDetector;

/**
 * 人脸检测（android.media.FaceDetector）
 */
public class FaceHelper {
    private static final int MAX_FACES = 1;
    private static FaceHelper instance;
    private float zoom = 1f;
    private float rectFlagOffset;

    private FaceHelper() {
    }

    public static synchronized FaceHelper getInstance() {
        if (instance == null) {
            instance = new FaceHelper();
        }
        return instance;
    }

    /**
     * 检测前图片的缩放比例
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * 人脸框的偏移
     */
    public void setRectFlagOffset(float rectFlagOffset) {
        this.rectFlagOffset = rectFlagOffset;
    }

    /**
     * FaceDetector 只接受宽度为偶数的 RGB_565 图片，这里按需复制；没有人脸时数组元素为 null
     */
    public FaceDetector.Face[] findFaces(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // & ~1 clears the lowest bit to round the width down to even: 641 becomes 640, and at zoom
        // 0.5 a 1281-wide image gives 640.
        int width = (int) (bitmap.getWidth() * zoom) & ~1;
        int height = (int) (bitmap.getHeight() * zoom);
        // A zoom of zero or less, or an image that shrinks to nothing, returns null rather than an
        // empty array.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap source = bitmap;
        // Scaling already yields the even width; with no zoom an odd-width image is cropped by one
        // column instead.
        if (zoom != 1f) {
            source = Bitmap.createScaledBitmap(bitmap, width, height, false);
        } else if (width != bitmap.getWidth()) {
            source = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        }
        if (source.getConfig() != Bitmap.Config.RGB_565) {
            // Conversion goes to a copy, leaving the caller's bitmap as it was.
            source = source.copy(Bitmap.Config.RGB_565, false);
        }
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        // The detector's dimensions match the adjusted width and height of the bitmap it is given.
        new FaceDetector(width, height, MAX_FACES).findFaces(source, faces);
        return faces;
    }
}
