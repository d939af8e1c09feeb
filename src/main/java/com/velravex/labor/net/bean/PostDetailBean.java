package com.velravex.labor.net.bean;

/**
 * Response body; data is one PostDetailInfo.
 */
public class PostDetailBean {

    /**
     * Stays null when the body has no data, so check getData before use.
     */
    private PostDetailInfo data;

    public PostDetailInfo getData() {
        return data;
    }
}
