package com.velravex.labor.net.bean;

/**
 * Response body; data is one ProjectInfo.
 */
public class ProjectBean {

    /**
     * Stays null when the body has no data, so check getData before use.
     */
    private ProjectInfo data;

    public ProjectInfo getData() {
        return data;
    }
}
