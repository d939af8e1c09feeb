package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of ClockRecordInfo.
 */
public class ClockRecordListBean {

    /**
     * data stays null until it is filled.
     */
    private List<ClockRecordInfo> data;

    public List<ClockRecordInfo> getData() {
        return data;
    }
}
