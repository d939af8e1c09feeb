package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of CompanyInfo.
 */
public class CompanyListBean {

    /**
     * data stays null until it is filled.
     */
    private List<CompanyInfo> data;

    public List<CompanyInfo> getData() {
        return data;
    }
}
