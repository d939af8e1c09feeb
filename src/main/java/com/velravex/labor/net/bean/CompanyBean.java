package com.velravex.labor.net.bean;

/**
 * Response body; data is one CompanyInfo.
 */
public class CompanyBean {

    /**
     * data stays null until it is filled.
     */
    private CompanyInfo data;

    public CompanyInfo getData() {
        return data;
    }
}
