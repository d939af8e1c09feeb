package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of PayRollInfo.
 */
public class PayRollListBean {

    /**
     * data stays null until it is filled.
     */
    private List<PayRollInfo> data;

    public List<PayRollInfo> getData() {
        return data;
    }
}
