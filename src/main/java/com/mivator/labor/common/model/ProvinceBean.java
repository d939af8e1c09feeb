/*
 * Top of the area tree below the root: a province id and name with its list of cities, exposed
 * only through getters.
 */
package com.mivator.labor.common.model;

import java.util.List;

/**
 * 省
 */
public class ProvinceBean {
    private int id;
    private String areaName;
    private List<CityBean> areaList;

    public int getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<CityBean> getAreaList() {
        return areaList;
    }
}
