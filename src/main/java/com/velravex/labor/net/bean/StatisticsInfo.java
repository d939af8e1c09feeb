package com.velravex.labor.net.bean;

/**
 * Holds one row of headcount statistics, keyed by a team or work-type number and a display name,
 * with entry, exit and total counts kept as separate ints.
 */
public class StatisticsInfo {
    private String name; // 统计的名字
    private int aCount; // 进场
    private int iCount; // 退场
    /**
     * count is set on its own and is not derived from aCount and iCount here, so the three may not
     * add up.
     */
    private int count; // 总人数
    private String teamOrTypeNo;// 班组编号或者工种编号

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getACount() {
        return aCount;
    }

    public void setACount(int aCount) {
        this.aCount = aCount;
    }

    public int getICount() {
        return iCount;
    }

    public void setICount(int iCount) {
        this.iCount = iCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTeamOrTypeNo() {
        return teamOrTypeNo;
    }

    public void setTeamOrTypeNo(String teamOrTypeNo) {
        this.teamOrTypeNo = teamOrTypeNo;
    }
}
