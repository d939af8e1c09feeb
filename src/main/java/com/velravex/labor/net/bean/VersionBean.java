/*
 * Wraps one DataBean with a version String, a url String and an int flag, read through getData()
 * and the DataBean getters; data stays null if never filled.
 */
package com.velravex.labor.net.bean;

/**
 * Response body; data is one DataBean.
 */
public class VersionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The data part.
     */
    public static class DataBean {
        private String version;
        private String url;
        private int flag;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public int getFlag() {
            return flag;
        }
    }
}
