/*
 * Read-only row for a worker in a project: name, ID card type and number, and organization code,
 * all Strings, read only through getters.
 */
package com.velravex.labor.net.bean;

/**
 * Worker of a project; idCardType is text here.
 */
public class WorkerInProjectInfo {

    private String workerName;
    private String idCardType;
    private String idCardNumber;
    private String organizationCode;

    public String getWorkerName() {
        return workerName;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }
}
