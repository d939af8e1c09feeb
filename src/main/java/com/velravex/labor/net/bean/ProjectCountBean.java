/*
 * Wraps three int project counts in the nested DataBean: all projects, contractor projects and
 * construction projects, read through getData() and the DataBean getters; the class does not
 * relate the three values to each other.
 */
package com.velravex.labor.net.bean;

/**
 * Response body; data is one DataBean.
 */
public class ProjectCountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The data part.
     */
    public static class DataBean {
        private int allProjectCount;
        private int contractorProjectCount;
        private int constructionProjectCount;

        public int getAllProjectCount() {
            return allProjectCount;
        }

        public int getContractorProjectCount() {
            return contractorProjectCount;
        }

        public int getConstructionProjectCount() {
            return constructionProjectCount;
        }
    }
}
