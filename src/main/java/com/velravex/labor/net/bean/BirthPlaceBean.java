package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of DataBean.
 */
public class BirthPlaceBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry of data.
     */
    public static class DataBean {
        private String birthPlace;
        private int count;

        public String getBirthPlace() {
            return birthPlace;
        }

        public int getCount() {
            return count;
        }
    }
}
