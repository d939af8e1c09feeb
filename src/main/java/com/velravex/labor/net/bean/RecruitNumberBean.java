package com.velravex.labor.net.bean;

/**
 * Response body; data is one RecruitNumberInfo.
 */
public class RecruitNumberBean {

    /**
     * Stays null when the body has no data, so check getData before use.
     */
    private RecruitNumberInfo data;

    public RecruitNumberInfo getData() {
        return data;
    }
}
