/*
 * Recursively deletes a file, or the contents of a directory, optionally removing the directory
 * itself.
 */
package com.mivator.labor.common.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 删除目录下的文件
     *
     * @param filePath       目录或文件
     * @param deleteThisPath 是否连同目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // A null or empty path does nothing; any exception stops the walk and is only logged.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File dir = new File(filePath);
                if (dir.isDirectory()) {
                    for (File file : dir.listFiles()) {
                        // Children are deleted with their own entries, so nested folders are
                        // emptied depth-first.
                        deleteFolderFile(file.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!dir.isDirectory()) {
                        dir.delete();
                    } else if (dir.listFiles().length == 0) {
                        dir.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
