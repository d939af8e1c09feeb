package com.velravex.labor.net.bean;

/**
 * Response body; data is one CompanyLevel.
 */
public class CompanyLevelBean {

    /**
     * data is the root node of the tree.
     */
    private CompanyLevel data;

    public CompanyLevel getData() {
        return data;
    }
}
