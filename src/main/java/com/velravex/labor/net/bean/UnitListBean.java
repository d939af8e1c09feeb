package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of DataBean.
 */
public class UnitListBean {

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
        private String name;
        /**
         * num reads 0 when absent.
         */
        private int num;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
