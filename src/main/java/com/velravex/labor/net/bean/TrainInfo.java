/*
 * Read-only training record: project name, training name, a long trainingTime, type name, trainer
 * and description text, read only through getters.
 */
package com.velravex.labor.net.bean;

/**
 * Training record.
 */
public class TrainInfo {

    private String projectName;
    private String trainingName;
    /**
     * trainingTime is a long, unlike the String createDate in RecruitmentInfo.
     */
    private long trainingTime;
    private String trainingTypeName;
    private String trainer;
    private String description;

    public String getProjectName() {
        return projectName;
    }

    public String getTrainingName() {
        return trainingName;
    }

    public long getTrainingTime() {
        return trainingTime;
    }

    public String getTrainingTypeName() {
        return trainingTypeName;
    }

    public String getTrainer() {
        return trainer;
    }

    public String getDescription() {
        return description;
    }
}
