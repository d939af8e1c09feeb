package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of PhoneRecordInfo.
 */
public class PhoneRecordListBean {

    /**
     * Null, not empty, when the body has no data; check before iterating.
     */
    private List<PhoneRecordInfo> data;

    public List<PhoneRecordInfo> getData() {
        return data;
    }
}
