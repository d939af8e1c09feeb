/*
 * Read-only worker record of twenty fields with getters only. One field is a list of
 * CertificationInfo items, and each item holds just a certificate name.
 */
package com.velravex.labor.net.bean;

import java.util.ArrayList;

/**
 * Worker master data.
 */
public class PersonDetailInfo {

    /**
     * The getter returns the stored ArrayList itself, so a caller that changes the list changes
     * this record; the list is null when never filled.
     */
    private ArrayList<CertificationInfo> certifications;
    private String workerName;
    private String headImage;
    private String workTypeName;
    /**
     * birthday and graduationTime are longs with no unit fixed in this class; both read 0 when
     * absent.
     */
    private long birthday;
    private int workYears;
    /**
     * gender is an int code whose meaning this class does not define; 0 is also its value when
     * absent.
     */
    private int gender;
    private String administrativePost;
    private String nationName;
    private String politicsTypeName;
    private String idCardTypeName;
    private String idCardNumber;
    private String isMarryName;
    private String cultureLevelName;
    private String school;
    private long graduationTime;
    private String cellPhone;
    private String email;
    private String currAddress;
    private String address;

    public ArrayList<CertificationInfo> getCertifications() {
        return certifications;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getWorkYears() {
        return workYears;
    }

    public int getGender() {
        return gender;
    }

    public String getAdministrativePost() {
        return administrativePost;
    }

    public String getNationName() {
        return nationName;
    }

    public String getPoliticsTypeName() {
        return politicsTypeName;
    }

    public String getIdCardTypeName() {
        return idCardTypeName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIsMarryName() {
        return isMarryName;
    }

    public String getCultureLevelName() {
        return cultureLevelName;
    }

    public String getSchool() {
        return school;
    }

    public long getGraduationTime() {
        return graduationTime;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getCurrAddress() {
        return currAddress;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Certificate name.
     */
    public static class CertificationInfo {
        /**
         * Sole field of the nested item; it has no setter, so it can be filled only from outside.
         */
        private String certificationName;

        public String getCertificationName() {
            return certificationName;
        }
    }
}
