/*
 * Holder whose data is one DataBean of total, male and female counts, kept as three separate ints;
 * nothing here checks that the parts add up to the total.
 */
package com.velravex.labor.net.bean;

/**
 * Response body; data is one DataBean.
 */
public class PeopleCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The data part.
     */
    public static class DataBean {
        private int totalCount;
        private int maleCount;
        private int femaleCount;

        public int getTotalCount() {
            return totalCount;
        }

        public int getMaleCount() {
            return maleCount;
        }

        public int getFemaleCount() {
            return femaleCount;
        }
    }
}
