package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of BannerInfo.
 */
public class BannerBean {

    /**
     * data is null, not an empty list, until it is filled.
     */
    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }
}
