/*
 * Mutable holder of eleven string fields for one reward or bad record. Each field has a getter and
 * a setter, and an instance is made with the empty constructor and filled field by field.
 */
package com.velravex.labor.net.bean;

/**
 * Reward or bad record to add, flattened into the request parameters.
 */
public class GoodOrBadRecordInfo {

    /**
     * Every field starts null and is stored exactly as set, with no validation, trimming or
     * formatting here.
     */
    private String idCardType;
    private String idCardNumber;
    private String teamSysNo;
    private String projectCode;
    private String recordTypeCode;
    private String recordLevelType;
    /**
     * occurrenceDate is a plain string, so its format is left to whoever sets it.
     */
    private String occurrenceDate;
    private String details;
    private String createUser;
    /**
     * type and recordLevelType are free strings; this class does not enforce any allowed values.
     */
    private String type;
    private String workerName;

    public GoodOrBadRecordInfo() {
    }

    public String getIdCardType() {
        return idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getTeamSysNo() {
        return teamSysNo;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getRecordTypeCode() {
        return recordTypeCode;
    }

    public String getRecordLevelType() {
        return recordLevelType;
    }

    public String getOccurrenceDate() {
        return occurrenceDate;
    }

    public String getDetails() {
        return details;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getType() {
        return type;
    }

    public String getWorkerName() {
        return workerName;
    }

    /**
     * Setters may run in any order, and each overwrites the earlier value, null included.
     */
    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setRecordTypeCode(String recordTypeCode) {
        this.recordTypeCode = recordTypeCode;
    }

    public void setRecordLevelType(String recordLevelType) {
        this.recordLevelType = recordLevelType;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setTeamSysNo(String teamSysNo) {
        this.teamSysNo = teamSysNo;
    }

    public void setOccurrenceDate(String occurrenceDate) {
        this.occurrenceDate = occurrenceDate;
    }
}
