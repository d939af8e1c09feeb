package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of TrainInfo.
 */
public class TrainListBean {

    /**
     * Null, not empty, when the body has no data; check before iterating.
     */
    private List<TrainInfo> data;

    public List<TrainInfo> getData() {
        return data;
    }
}
