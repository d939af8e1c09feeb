package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of DataBean.
 */
public class WorkerTypeBean {

    /**
     * Null, not empty, when absent; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry of data.
     */
    public static class DataBean {
        private String workKind;
        /**
         * count reads 0 when absent.
         */
        private int count;

        public String getWorkKind() {
            return workKind;
        }

        public int getCount() {
            return count;
        }
    }
}
