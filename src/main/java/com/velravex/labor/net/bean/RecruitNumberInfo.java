package com.velravex.labor.net.bean;

/**
 * Pairs a recruit station identifier with its view count and sign-up count as plain fields with
 * getters and setters; both counts are ints that default to 0, and it is not Parcelable.
 */
public class RecruitNumberInfo {
    private String recruitStation;//id
    private int browseCount;//浏览量
    private int recordCount;//报名量

    public String getRecruitStation() {
        return recruitStation;
    }

    public void setRecruitStation(String recruitStation) {
        this.recruitStation = recruitStation;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
}
