package com.velravex.labor.net.bean;

/**
 * Response body; data is one PersonResumeInfo.
 */
public class PersonResumeBean {

    /**
     * Stays null when the body has no data, so check getData before use.
     */
    private PersonResumeInfo data;

    public PersonResumeInfo getData() {
        return data;
    }
}
