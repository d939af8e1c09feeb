/*
 * Company record used both as read-only data and as a filter. Getters cover all thirteen fields,
 * while setters exist only for projectType, organizationCode, id, account and key.
 */
package com.velravex.labor.net.bean;

/**
 * Company taking part in a project; also the filter of getProjectsByCompany.
 */
public class CompanyInfo {

    /**
     * contractorType and idCardType are ints here, unlike the string idCardType of
     * BlackRecordInfo, and they default to 0.
     */
    private int contractorType;
    /**
     * entryTime and exitTime are longs with no unit fixed in this class; both read 0 when absent.
     */
    private long entryTime;
    private long exitTime;
    private String pmName;
    private int idCardType;
    private String idCardNumber;
    private String companyName;
    private String organizationCode;
    private String projectType;
    private String projectStatus;
    private String key;
    private String id;
    private String account;

    /**
     * Empty constructor for building a filter and setting only the fields it needs; the rest stay
     * null or 0.
     */
    public CompanyInfo() {
    }

    public int getContractorType() {
        return contractorType;
    }

    public long getEntryTime() {
        return entryTime;
    }

    public long getExitTime() {
        return exitTime;
    }

    public String getPmName() {
        return pmName;
    }

    public int getIdCardType() {
        return idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
