/*
 * Holder for an age-count response: data is one DataBean with six int counts, readable only
 * through getters.
 */
package com.velravex.labor.net.bean;

/**
 * Response body; data is one DataBean.
 */
public class AgeCountBean {

    /**
     * No setter or constructor fills this field, so it stays null unless it is set by reflection.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The data part.
     */
    public static class DataBean {
        /**
         * Int counts default to 0 when never set, so a missing count reads as 0 rather than as
         * absent.
         */
        private int underEightteenCount;
        private int eightteenCount;
        private int thirtyCount;
        private int fortyCount;
        private int fiftyCount;
        private int sixtyCount;

        public int getUnderEightteenCount() {
            return underEightteenCount;
        }

        public int getEightteenCount() {
            return eightteenCount;
        }

        public int getThirtyCount() {
            return thirtyCount;
        }

        public int getFortyCount() {
            return fortyCount;
        }

        public int getFiftyCount() {
            return fiftyCount;
        }

        public int getSixtyCount() {
            return sixtyCount;
        }
    }
}
