/*
 * Read-only team item holding a name and a teamSysNo, exposed through getters only.
 */
package com.velravex.labor.net.bean;

/**
 * Team (班组) item.
 */
public class ClazzInfo {

    private String teamName;
    private String teamSysNo;

    public String getTeamName() {
        return teamName;
    }

    public String getTeamSysNo() {
        return teamSysNo;
    }
}
