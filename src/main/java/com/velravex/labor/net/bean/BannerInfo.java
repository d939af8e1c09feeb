package com.velravex.labor.net.bean;

/**
 * Banner item (filePath), or an uploaded file (path).
 */
public class BannerInfo {

    /**
     * Read filePath for a banner item and path for an uploaded file.
     */
    private String filePath;
    private String path;

    public String getFilePath() {
        return filePath;
    }

    public String getPath() {
        return path;
    }
}
