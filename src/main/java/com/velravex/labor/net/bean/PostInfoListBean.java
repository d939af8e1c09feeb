package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of PostInfo.
 */
public class PostInfoListBean {

    /**
     * Null, not empty, when the body has no data; check before iterating.
     */
    private List<PostInfo> data;

    public List<PostInfo> getData() {
        return data;
    }
}
