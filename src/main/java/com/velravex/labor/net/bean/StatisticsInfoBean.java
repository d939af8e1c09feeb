package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of StatisticsInfo.
 */
public class StatisticsInfoBean {

    /**
     * Null, not empty, when the body has no data; check before iterating.
     */
    private List<StatisticsInfo> data;

    public List<StatisticsInfo> getData() {
        return data;
    }
}
