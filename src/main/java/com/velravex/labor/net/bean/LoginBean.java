/*
 * Login response holder: token sits beside data, and data is one DataBean of account and project
 * fields, all read through getters only.
 */
package com.velravex.labor.net.bean;

/**
 * Response body; data is one DataBean; token is next to data.
 */
public class LoginBean {

    /**
     * Neither field has a setter or constructor, so both stay null until filled from outside, for
     * example by reflection.
     */
    private DataBean data;
    private String token;

    public DataBean getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    /**
     * The data part.
     */
    public static class DataBean {
        /**
         * String fields read null rather than an empty string when absent.
         */
        private String id;
        private String organizationCode;
        private String companyName;
        private String accountPhone;
        private String accountName;
        private String sourceType;
        private String projectCode;
        private String projectType;
        private String projectName;
        private String projectAddress;
        /**
         * isCollect is an int while the other fields are strings; it reads 0 when absent.
         */
        private int isCollect;

        public String getId() {
            return id;
        }

        public String getOrganizationCode() {
            return organizationCode;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getAccountPhone() {
            return accountPhone;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public String getProjectType() {
            return projectType;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectAddress() {
            return projectAddress;
        }

        public int getIsCollect() {
            return isCollect;
        }
    }
}
