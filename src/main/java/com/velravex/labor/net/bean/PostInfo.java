/*
 * Read-only summary of one post, one entry of PostInfoListBean's data list. It shares the station,
 * description, salary, date and head count fields with PostDetailInfo, and adds an id,
 * workerTypeNames and isDel.
 */
package com.velravex.labor.net.bean;

/**
 * One of my released posts.
 */
public class PostInfo {

    private String id;
    private String recruitStation;
    private String description;
    private String salaryType;
    private String salaryContent;
    private String salaryText;
    private long createDate;
    private String recruitNumber;
    private String workerTypeNames;
    /**
     * isDel is kept as a String, so any test on it is a text comparison.
     */
    private String isDel;

    public String getId() {
        return id;
    }

    public String getRecruitStation() {
        return recruitStation;
    }

    public String getDescription() {
        return description;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public String getSalaryContent() {
        return salaryContent;
    }

    public String getSalaryText() {
        return salaryText;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getRecruitNumber() {
        return recruitNumber;
    }

    public String getWorkerTypeNames() {
        return workerTypeNames;
    }

    public String getIsDel() {
        return isDel;
    }
}
