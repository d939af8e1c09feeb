/*
 * Read-only view of one recruitment post in full: station, salary in three String parts, place as
 * provinces, cities, areas and address, work names, project type, head count, age range, the claim
 * and weal text, contact name, phone and email, and a description. Only createDate is numeric;
 * every other field is a String, head count and ages included, so callers must parse them before
 * any arithmetic.
 */
package com.velravex.labor.net.bean;

/**
 * Recruitment detail.
 */
public class PostDetailInfo {

    private String recruitStation;
    private long createDate;
    private String salaryType;
    private String salaryContent;
    private String salaryText;
    /**
     * RecruitmentInfo, which gathers a post to save, carries provincesId, citiesId and areasId in
     * place of these three fields.
     */
    private String provinces;
    private String cities;
    private String areas;
    private String address;
    private String workNameSets;
    private String projectType;
    /**
     * recruitNumber is a String here, as it is in PostInfo and RecruitmentInfo.
     */
    private String recruitNumber;
    private String ageStart;
    private String ageEnd;
    private String wealContent;
    private String claim;
    private String name;
    private String phone;
    private String email;
    private String description;

    public String getRecruitStation() {
        return recruitStation;
    }

    public long getCreateDate() {
        return createDate;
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

    public String getProvinces() {
        return provinces;
    }

    public String getCities() {
        return cities;
    }

    public String getAreas() {
        return areas;
    }

    public String getAddress() {
        return address;
    }

    public String getWorkNameSets() {
        return workNameSets;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getRecruitNumber() {
        return recruitNumber;
    }

    public String getAgeStart() {
        return ageStart;
    }

    public String getAgeEnd() {
        return ageEnd;
    }

    public String getWealContent() {
        return wealContent;
    }

    public String getClaim() {
        return claim;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }
}
