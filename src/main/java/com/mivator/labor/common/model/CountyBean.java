/*
 * Leaf of the area tree: a county or district id and name, read-only.
 */
package com.mivator.labor.common.model;

/**
 * 区/县
 */
public class CountyBean {
    private int id;
    private String areaName;

    public int getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }
}
