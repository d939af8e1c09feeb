package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of WorkerInfo.
 */
public class WorkerListBean {

    /**
     * Null, not empty, when the body has no data; check before iterating.
     */
    private List<WorkerInfo> data;

    public List<WorkerInfo> getData() {
        return data;
    }
}
