/*
 * Writes bitmaps to files as JPEG, creating missing parent folders first, and returns rotated
 * copies of bitmaps.
 */
package com.mivator.labor.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片保存与旋转
 */
public class PhotoBitmapUtil {

    public static boolean saveBitmap2file(Bitmap bmp, String path) {
        // Uses the highest JPEG quality, 100.
        return saveBitmap2file(bmp, path, 100);
    }

    /**
     * 以 JPEG 写入文件，目录不存在时先创建
     */
    public static boolean saveBitmap2file(Bitmap bmp, String path, int quality) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder is still missing, opening the stream
            // throws and the method returns false.
            parent.mkdirs();
        }
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // Returns the result of compress, so false also means the encoding itself failed.
            return bmp.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path; a failed close is only logged, and the return
            // value already chosen stands.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Rotation about the origin is fine here because createBitmap fits the output to the
        // rotated bounds: 90 degrees turns 400x300 into 300x400.
        matrix.postRotate(angle);
        // Filtering is on, so angles that are not multiples of 90 are smoothed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
