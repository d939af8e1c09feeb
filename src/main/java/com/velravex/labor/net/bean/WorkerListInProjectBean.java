package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of WorkerInProjectInfo.
 */
public class WorkerListInProjectBean {

    /**
     * Null, not empty, when the body has no data; check before iterating.
     */
    private List<WorkerInProjectInfo> data;

    public List<WorkerInProjectInfo> getData() {
        return data;
    }
}
