/*
 * Read-only clock-in record of seven string fields with getters only; nothing here parses time or
 * interprets isValid, so callers receive the raw strings.
 */
package com.velravex.labor.net.bean;

/**
 * One clock-in record; time is "yyyy-MM-dd HH:mm:ss".
 */
public class ClockRecordInfo {

    private String isValid;
    private String map;
    private String photo;
    private String address;
    private String time;
    private String deviceWorkerName;
    private String iconPhoto;

    public String getIsValid() {
        return isValid;
    }

    public String getMap() {
        return map;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }

    public String getDeviceWorkerName() {
        return deviceWorkerName;
    }

    public String getIconPhoto() {
        return iconPhoto;
    }
}
