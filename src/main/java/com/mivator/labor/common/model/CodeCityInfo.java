/*
 * Root of the area tree: the province list, each province holding cities and each city holding
 * counties.
 */
package com.mivator.labor.common.model;

import java.util.List;

/**
 * assets/code_city.json：省 → 市 → 区/县
 */
public class CodeCityInfo {
    private List<ProvinceBean> areaList;

    public List<ProvinceBean> getAreaList() {
        return areaList;
    }
}
