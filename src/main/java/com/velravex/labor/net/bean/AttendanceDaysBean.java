package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of DataBean.
 */
public class AttendanceDaysBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry of data.
     */
    public static class DataBean {
        private String date;
        private int count;

        public String getDate() {
            return date;
        }

        public int getCount() {
            return count;
        }
    }
}
