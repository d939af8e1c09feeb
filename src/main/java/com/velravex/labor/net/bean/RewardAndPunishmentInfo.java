/*
 * Read-only record of one reward or punishment entry: an int grType, project and team names, a
 * long time, levName, typeName and details text; nothing in the class sets the fields.
 */
package com.velravex.labor.net.bean;

/**
 * Reward or punishment record.
 */
public class RewardAndPunishmentInfo {

    private int grType;
    private String projectName;
    private String teamName;
    private long time;
    private String levName;
    private String typeName;
    private String details;

    public int getGrType() {
        return grType;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getTeamName() {
        return teamName;
    }

    public long getTime() {
        return time;
    }

    public String getLevName() {
        return levName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDetails() {
        return details;
    }
}
