/*
 * A plain bean for one inspection spot's result: status, ids, spot number, abnormal flag and text,
 * plus a list of attachment strings and a list of task items. It has only getters and setters and,
 * unlike InspectWorkPoolDotSpotBeanTransMySelf, does not implement Parcelable, so it cannot be
 * written to a Parcel as it stands.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class InspectWorkPoolDotSpotSingle {

    private String actualEndTime;//实际完成时间
    private int inspectionStatus;//巡检状态
    /**
     * detailedId is an int and inspectionOrderId a String, the same types the Parcelable spot
     * class uses.
     */
    private int detailedId;
    private String inspectionOrderId;
    private String inspectionSpotNo;
    /**
     * An int flag that stays 0 until set.
     */
    private int isAbnormal;
    private String abnormalEventDescription;//异常信息
    /**
     * Both lists start empty, so their getters return non-null unless a setter later stores null.
     */
    private ArrayList<String> annexsList = new ArrayList<>();
    private ArrayList<TaskDotItemBean> tasksList = new ArrayList<>();

    public String getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(String actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public int getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(int inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public int getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(int detailedId) {
        this.detailedId = detailedId;
    }

    public String getInspectionOrderId() {
        return inspectionOrderId;
    }

    public void setInspectionOrderId(String inspectionOrderId) {
        this.inspectionOrderId = inspectionOrderId;
    }

    public String getInspectionSpotNo() {
        return inspectionSpotNo;
    }

    public void setInspectionSpotNo(String inspectionSpotNo) {
        this.inspectionSpotNo = inspectionSpotNo;
    }

    public int getIsAbnormal() {
        return isAbnormal;
    }

    public void setIsAbnormal(int isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public String getAbnormalEventDescription() {
        return abnormalEventDescription;
    }

    public void setAbnormalEventDescription(String abnormalEventDescription) {
        this.abnormalEventDescription = abnormalEventDescription;
    }

    /**
     * Returns the live list, so edits through it change this bean; setAnnexsList stores the
     * caller's reference as given.
     */
    public ArrayList<String> getAnnexsList() {
        return annexsList;
    }

    public void setAnnexsList(ArrayList<String> annexsList) {
        this.annexsList = annexsList;
    }

    /**
     * The tasks list is likewise returned without copying, and setTasksList keeps the reference it
     * is given.
     */
    public ArrayList<TaskDotItemBean> getTasksList() {
        return tasksList;
    }

    public void setTasksList(ArrayList<TaskDotItemBean> tasksList) {
        this.tasksList = tasksList;
    }
}
