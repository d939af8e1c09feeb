/*
 * Read-only city entry from the area data: its id, name and the list of counties under it.
 */
package com.mivator.labor.common.model;

import java.util.List;

/**
 * 市
 */
public class CityBean {
    private int id;
    private String areaName;
    private List<CountyBean> areaList;

    public int getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<CountyBean> getAreaList() {
        return areaList;
    }
}
