package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of ClazzInfo.
 */
public class ClazzListBean {

    /**
     * data is null, not an empty list, until it is filled.
     */
    private List<ClazzInfo> data;

    public List<ClazzInfo> getData() {
        return data;
    }
}
