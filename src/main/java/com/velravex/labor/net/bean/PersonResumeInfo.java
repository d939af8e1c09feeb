/*
 * Holds one worker's resume as read-only values: personal details, phone, ID number, work name,
 * education, years of work and experience text. Certificate image paths arrive as a list of the
 * nested CertificatePath, each holding one path String. Nothing in the class writes its fields.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Worker resume.
 */
public class PersonResumeInfo {

    private int gender;
    private String workerName;
    private String headImage;
    private long birthday;
    private String cellPhone;
    private String idCardNumber;
    private String workName;
    private String educationBackgroundName;
    private int workYears;
    private String experience;
    /**
     * Stays null unless filled; there is no empty-list default.
     */
    private List<CertificatePath> certifications;

    public int getGender() {
        return gender;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getWorkName() {
        return workName;
    }

    public String getEducationBackgroundName() {
        return educationBackgroundName;
    }

    public int getWorkYears() {
        return workYears;
    }

    public String getExperience() {
        return experience;
    }

    /**
     * Returns the stored list itself, not a copy, so a change made through it is seen by every
     * holder of this object.
     */
    public List<CertificatePath> getCertifications() {
        return certifications;
    }

    /**
     * Certificate image path.
     */
    public static class CertificatePath {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
