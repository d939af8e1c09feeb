package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of PostRecordInfo.
 */
public class PostRecordListBean {

    /**
     * Null, not empty, when the body has no data; check before iterating.
     */
    private List<PostRecordInfo> data;

    public List<PostRecordInfo> getData() {
        return data;
    }
}
