/*
 * Holder whose data is one DataBean of three int counts; each getter returns 0 for a count that
 * was never set.
 */
package com.velravex.labor.net.bean;

/**
 * Response body; data is one DataBean.
 */
public class CommonIntegerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The data part.
     */
    public static class DataBean {
        private int teamCount;
        private int entryCount;
        private int count;

        public int getTeamCount() {
            return teamCount;
        }

        public int getEntryCount() {
            return entryCount;
        }

        public int getCount() {
            return count;
        }
    }
}
