/*
 * Holds one abnormal-event record: ten String fields, such as route, community, type and times,
 * plus a list of InspectAbnormalItemBean entries for the individual spots. Every accessor reads or
 * assigns its field directly, with no checks or conversion. Times stay Strings, so any comparison
 * of startTime, endTime or actualEndTime needs parsing by the caller.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class InspectWorkPoolAbnormalBean {
    public String getAbnormalEventDescription() {
        return abnormalEventDescription;
    }

    public void setAbnormalEventDescription(String abnormalEventDescription) {
        this.abnormalEventDescription = abnormalEventDescription;
    }

    public String getInspectionSpotName() {
        return inspectionSpotName;
    }

    public void setInspectionSpotName(String inspectionSpotName) {
        this.inspectionSpotName = inspectionSpotName;
    }

    /**
     * The accessor pair keeps the locationStrl spelling of its field, while
     * InspectAbnormalItemBean names its counterpart locationStr.
     */
    public String getLocationStrl() {
        return locationStrl;
    }

    public void setLocationStrl(String locationStrl) {
        this.locationStrl = locationStrl;
    }

    public String getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(String actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(String detailedId) {
        this.detailedId = detailedId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public ArrayList<InspectAbnormalItemBean> getAbnormalSpotList() {
        return abnormalSpotList;
    }

    /**
     * Assigns the caller's list directly, so null can replace the empty default and later
     * getAbnormalSpotList calls would return null.
     */
    public void setAbnormalSpotList(ArrayList<InspectAbnormalItemBean> abnormalSpotList) {
        this.abnormalSpotList = abnormalSpotList;
    }

    private String abnormalEventDescription;
    private String inspectionSpotName;
    private String locationStrl;
    private String actualEndTime;
    private String communityName;
    /**
     * detailedId is kept as a String; no parsing or validation is done here.
     */
    private String detailedId;
    private String endTime;
    private String routeName;
    private String startTime;
    private String typeName;
    /**
     * Starts as an empty ArrayList so callers can iterate or add before any setter runs.
     */
    private ArrayList<InspectAbnormalItemBean> abnormalSpotList = new ArrayList<>();
}
