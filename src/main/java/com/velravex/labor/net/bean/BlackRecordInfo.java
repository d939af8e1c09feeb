/*
 * Mutable holder of twelve string fields for one black-list record. Each field has a getter and a
 * setter, and an instance is built with the empty constructor and filled field by field.
 */
package com.velravex.labor.net.bean;

/**
 * Black-list record to add, flattened into the request parameters.
 */
public class BlackRecordInfo {

    /**
     * Every field starts null, and nothing here checks, trims or formats a value, so each getter
     * returns exactly what its setter stored.
     */
    private String projectCode;
    private String teamSysNo;
    private String workerName;
    private String idCardNumber;
    private String idCardType;
    /**
     * Dates and times are plain strings; any format is left to the code that sets and sends them.
     */
    private String occurrenceDate;
    private String startTime;
    private String endTime;
    private String blackReason;
    private String note;
    private String organizationCode;
    private String validStatus;

    /**
     * The explicit no-argument constructor leaves every field null.
     */
    public BlackRecordInfo() {
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getTeamSysNo() {
        return teamSysNo;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public String getOccurrenceDate() {
        return occurrenceDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getBlackReason() {
        return blackReason;
    }

    public String getNote() {
        return note;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getValidStatus() {
        return validStatus;
    }

    /**
     * Setters store the value as given, including null or empty strings, and may be called in any
     * order; a later call overwrites an earlier one.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOccurrenceDate(String occurrenceDate) {
        this.occurrenceDate = occurrenceDate;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setTeamSysNo(String teamSysNo) {
        this.teamSysNo = teamSysNo;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setValidStatus(String validStatus) {
        this.validStatus = validStatus;
    }

    public void setBlackReason(String blackReason) {
        this.blackReason = blackReason;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
