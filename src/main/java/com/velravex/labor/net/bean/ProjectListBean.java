package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of ProjectInfo.
 */
public class ProjectListBean {

    /**
     * Null, not empty, when the body has no data; check before iterating.
     */
    private List<ProjectInfo> data;

    public List<ProjectInfo> getData() {
        return data;
    }
}
