package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of String.
 */
public class StringListBean {

    /**
     * Null, not empty, when the body has no data; check before iterating.
     */
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
