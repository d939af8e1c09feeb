/*
 * Holds one construction project's details: identity, owner and manager names, dates, licence and
 * contract figures, a longitude and latitude with a radius, the team, the work type used for
 * clock-in, entry and exit times, and a list of area points. It moves between components as an
 * Android Parcel. writeToParcel writes the fields in declaration order, and the protected
 * constructor, reached through CREATOR, reads them back in that same order, ending with the nested
 * ProjectLocationInfo list. The no-arg constructor and setters build it otherwise; the rest are
 * plain accessors.
 */
package com.velravex.labor.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProjectInfo implements Parcelable {

    private String projectCode;
    private String projectName;
    private String ownerName;
    private String area;
    private String projectStatus;
    private String projectType;
    /**
     * startDate and completeDate are longs, while entryTime and exitTime further down are Strings,
     * so the two pairs need different handling when compared or formatted.
     */
    private long startDate;
    private String address;
    private String pmName;
    private long completeDate;
    private int isCollect;
    private String projectCategory;//工程类别
    private String builderLicenceNum;//施工许可证号
    private double buildingArea;//建筑面积
    private double totalContractAmt;//合同总金额
    /**
     * lng and lat default to 0.0 when never set, and 0.0 is also a valid coordinate, so a zero
     * pair cannot by itself tell a missing position from a real one.
     */
    private double lng;//实时经度
    private double lat;//实时纬度
    /**
     * Kept as a String although it is a distance, so it must be parsed before being compared with
     * a computed distance; nothing here supplies a fallback for a null or non-numeric value.
     */
    private String radius;//项目范围半径
    private String projectManagerName;//项目经理名称
    private String teamId;//工队编号
    private String teamSysNo;//建设工队单位编号
    private String teamName;
    private int deviceType;//设备类型，负责人上传工资条使用
    private String projectId;//项目编号
    private String workTypeName;//打卡的工种
    private String entryTime;//入场时间
    private  String exitTime;//退场时间
    private String projectDescription;//工作描述
    /**
     * The only nested object; ProjectLocationInfo must supply its own CREATOR and writeToParcel
     * for this list to cross a Parcel.
     */
    private ArrayList<ProjectLocationInfo> positionList;//项目区域实体数组

    /**
     * Reads the same order and types that writeToParcel uses, here matching declaration order. A
     * read out of step, such as lat before lng, throws nothing and swaps the two doubles; a
     * mismatched type shifts every later value, including the list at the end.
     */
    protected ProjectInfo(Parcel in) {
        projectCode = in.readString();
        projectName = in.readString();
        ownerName = in.readString();
        area = in.readString();
        projectStatus = in.readString();
        projectType = in.readString();
        startDate = in.readLong();
        address = in.readString();
        pmName = in.readString();
        completeDate = in.readLong();
        isCollect = in.readInt();
        projectCategory = in.readString();
        builderLicenceNum = in.readString();
        buildingArea = in.readDouble();
        totalContractAmt = in.readDouble();
        lng = in.readDouble();
        lat = in.readDouble();
        radius = in.readString();
        projectManagerName = in.readString();
        teamId = in.readString();
        teamSysNo = in.readString();
        teamName = in.readString();
        deviceType = in.readInt();
        projectId = in.readString();
        workTypeName = in.readString();
        entryTime = in.readString();
        exitTime = in.readString();
        projectDescription = in.readString();
        // createTypedArrayList returns null when a null list was written, and otherwise a new
        // ArrayList built with the element CREATOR. After a round trip callers get a fresh list
        // and must still null-check it; an empty list comes back empty, not null.
        positionList = in.createTypedArrayList(ProjectLocationInfo.CREATOR);
    }

    /**
     * Android requires this exact name; createFromParcel is the sole path into the Parcel
     * constructor.
     */
    public static final Creator<ProjectInfo> CREATOR = new Creator<ProjectInfo>() {
        @Override
        public ProjectInfo createFromParcel(Parcel in) {
            return new ProjectInfo(in);
        }

        @Override
        public ProjectInfo[] newArray(int size) {
            return new ProjectInfo[size];
        }
    };

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getExitTime() {
        return exitTime;
    }

    public void setExitTime(String exitTime) {
        this.exitTime = exitTime;
    }

    public String getProjectDescription() {
        return projectDescription;
    }

    public void setProjectDescription(String projectDescription) {
        this.projectDescription = projectDescription;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes points changes
     * this object.
     */
    public ArrayList<ProjectLocationInfo> getPositionList() {
        return positionList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through here.
     */
    public void setPositionList(ArrayList<ProjectLocationInfo> positionList) {
        this.positionList = positionList;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getProjectManagerName() {
        return projectManagerName;
    }

    public void setProjectManagerName(String projectManagerName) {
        this.projectManagerName = projectManagerName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamSysNo() {
        return teamSysNo;
    }

    public void setTeamSysNo(String teamSysNo) {
        this.teamSysNo = teamSysNo;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectCategory() {
        return projectCategory;
    }

    public void setProjectCategory(String projectCategory) {
        this.projectCategory = projectCategory;
    }

    public String getBuilderLicenceNum() {
        return builderLicenceNum;
    }

    public void setBuilderLicenceNum(String builderLicenceNum) {
        this.builderLicenceNum = builderLicenceNum;
    }

    public double getBuildingArea() {
        return buildingArea;
    }

    public void setBuildingArea(double buildingArea) {
        this.buildingArea = buildingArea;
    }

    public double getTotalContractAmt() {
        return totalContractAmt;
    }

    public void setTotalContractAmt(double totalContractAmt) {
        this.totalContractAmt = totalContractAmt;
    }

    public String getPmName() {
        return pmName;
    }

    public void setPmName(String pmName) {
        this.pmName = pmName;
    }

    public long getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(long completeDate) {
        this.completeDate = completeDate;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Leaves Strings and positionList null and numbers at zero until setters run.
     */
    public ProjectInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(projectCode);
        parcel.writeString(projectName);
        parcel.writeString(ownerName);
        parcel.writeString(area);
        parcel.writeString(projectStatus);
        parcel.writeString(projectType);
        parcel.writeLong(startDate);
        parcel.writeString(address);
        parcel.writeString(pmName);
        parcel.writeLong(completeDate);
        parcel.writeInt(isCollect);
        parcel.writeString(projectCategory);
        parcel.writeString(builderLicenceNum);
        parcel.writeDouble(buildingArea);
        parcel.writeDouble(totalContractAmt);
        parcel.writeDouble(lng);
        parcel.writeDouble(lat);
        parcel.writeString(radius);
        parcel.writeString(projectManagerName);
        parcel.writeString(teamId);
        parcel.writeString(teamSysNo);
        parcel.writeString(teamName);
        parcel.writeInt(deviceType);
        parcel.writeString(projectId);
        parcel.writeString(workTypeName);
        parcel.writeString(entryTime);
        parcel.writeString(exitTime);
        parcel.writeString(projectDescription);
        // Written last, so read last; writeTypedList stores the element count, or -1 for null,
        // then each element's own fields without class names, which is why the reader needs
        // ProjectLocationInfo.CREATOR.
        parcel.writeTypedList(positionList);
    }
}
