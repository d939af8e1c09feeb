/*
 * Gathers a recruitment post as 24 String fields, each set on its own, and flattens them to a
 * Parcel and back in one fixed order so the object survives being passed between Android
 * components. A caller makes it with the public no-arg constructor, fills fields and passes it on;
 * the receiver rebuilds it through CREATOR, which calls the protected Parcel constructor. Fields
 * never set stay null and cross the Parcel as null.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Recruitment to save, built across two screens, so Parcelable.
 */
public class RecruitmentInfo implements Parcelable {

    /**
     * Fields are declared in the exact order the Parcel constructor reads them and writeToParcel
     * writes them; keeping that order in all three places keeps the round trip aligned.
     */
    private String organizationCode;
    private String account;
    private String recruitType;
    private String recruitStation;
    private String projectType;
    private String workIdSets;
    private String recruitNumber;
    private String wealContent;
    private String ageStart;
    private String ageEnd;
    private String claim;
    private String salaryType;
    private String salaryContent;
    private String salaryText;
    private String name;
    private String phone;
    private String email;
    /**
     * The place is held as three id Strings plus an address, while PostDetailInfo returns
     * provinces, cities and areas instead.
     */
    private String provincesId;
    private String citiesId;
    private String areasId;
    private String address;
    private String description;
    private String createUser;
    /**
     * createDate is a String here, while PostDetailInfo and PostInfo hold createDate as a long.
     */
    private String createDate;

    /**
     * Starts with every field null; callers fill it through the setters before sending or
     * parceling it.
     */
    public RecruitmentInfo() {
    }

    /**
     * Reads 24 Strings by position, since Parcel data carries no field names. If a write is added,
     * removed or moved in writeToParcel without the same change here, every later field takes its
     * neighbour's value; for example, dropping only the write of recruitType would put
     * recruitStation's value into recruitType.
     */
    protected RecruitmentInfo(Parcel in) {
        organizationCode = in.readString();
        account = in.readString();
        recruitType = in.readString();
        recruitStation = in.readString();
        projectType = in.readString();
        workIdSets = in.readString();
        recruitNumber = in.readString();
        wealContent = in.readString();
        ageStart = in.readString();
        ageEnd = in.readString();
        claim = in.readString();
        salaryType = in.readString();
        salaryContent = in.readString();
        salaryText = in.readString();
        name = in.readString();
        phone = in.readString();
        email = in.readString();
        provincesId = in.readString();
        citiesId = in.readString();
        areasId = in.readString();
        address = in.readString();
        description = in.readString();
        createUser = in.readString();
        createDate = in.readString();
    }

    /**
     * Android uses this to rebuild the object from a Parcel and to make arrays of it; it must stay
     * public static final and be named CREATOR for the platform to find it.
     */
    public static final Creator<RecruitmentInfo> CREATOR = new Creator<RecruitmentInfo>() {
        @Override
        public RecruitmentInfo createFromParcel(Parcel in) {
            return new RecruitmentInfo(in);
        }

        @Override
        public RecruitmentInfo[] newArray(int size) {
            // Only allocates slots; every element is null until filled.
            return new RecruitmentInfo[size];
        }
    };

    /**
     * Getters return the stored String as is, null included; none of them trims or parses.
     */
    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getAccount() {
        return account;
    }

    public String getRecruitType() {
        return recruitType;
    }

    public String getRecruitStation() {
        return recruitStation;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getWorkIdSets() {
        return workIdSets;
    }

    public String getRecruitNumber() {
        return recruitNumber;
    }

    public String getWealContent() {
        return wealContent;
    }

    public String getAgeStart() {
        return ageStart;
    }

    public String getAgeEnd() {
        return ageEnd;
    }

    public String getClaim() {
        return claim;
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

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getProvincesId() {
        return provincesId;
    }

    public String getCitiesId() {
        return citiesId;
    }

    public String getAreasId() {
        return areasId;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Setters store the given value as is, with no check; null is allowed and is carried through
     * the Parcel as null.
     */
    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRecruitType(String recruitType) {
        this.recruitType = recruitType;
    }

    public void setRecruitStation(String recruitStation) {
        this.recruitStation = recruitStation;
    }

    public void setRecruitNumber(String recruitNumber) {
        this.recruitNumber = recruitNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWorkIdSets(String workIdSets) {
        this.workIdSets = workIdSets;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setWealContent(String wealContent) {
        this.wealContent = wealContent;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public void setSalaryContent(String salaryContent) {
        this.salaryContent = salaryContent;
    }

    public void setSalaryText(String salaryText) {
        this.salaryText = salaryText;
    }

    public void setProvincesId(String provincesId) {
        this.provincesId = provincesId;
    }

    public void setCitiesId(String citiesId) {
        this.citiesId = citiesId;
    }

    public void setAreasId(String areasId) {
        this.areasId = areasId;
    }

    public void setAgeStart(String ageStart) {
        this.ageStart = ageStart;
    }

    public void setAgeEnd(String ageEnd) {
        this.ageEnd = ageEnd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setClaim(String claim) {
        this.claim = claim;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns 0 because no field is a file descriptor; only Strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used: every field is a String, written in declaration order.
        // Parcel.writeString accepts null, so fields never set come back as null.
        dest.writeString(organizationCode);
        dest.writeString(account);
        dest.writeString(recruitType);
        dest.writeString(recruitStation);
        dest.writeString(projectType);
        dest.writeString(workIdSets);
        dest.writeString(recruitNumber);
        dest.writeString(wealContent);
        dest.writeString(ageStart);
        dest.writeString(ageEnd);
        dest.writeString(claim);
        dest.writeString(salaryType);
        dest.writeString(salaryContent);
        dest.writeString(salaryText);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(provincesId);
        dest.writeString(citiesId);
        dest.writeString(areasId);
        dest.writeString(address);
        dest.writeString(description);
        dest.writeString(createUser);
        dest.writeString(createDate);
    }
}
