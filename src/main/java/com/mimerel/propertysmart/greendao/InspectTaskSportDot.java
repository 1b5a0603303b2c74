/*
 * Plain data holder for one spot within an inspection task, registered with DaoMaster and
 * DaoSession as a stored entity. It carries the spot's identifiers, its progress code, the real
 * start and end times as strings, a three-way abnormal flag with remark and event text, a list of
 * strings for files, a save-click flag and the inspection type. Nothing here validates values; the
 * getters and setters only read and write fields.
 */
package com.mimerel.propertysmart.greendao;

import java.util.ArrayList;
import java.util.List;

public class InspectTaskSportDot {
    /**
     * Fields have package access, so other classes in this package can read and write them without
     * the getters.
     */
    Long detailedId;        //巡更任务点详情ID

    String inspectionOrderId;       //巡检任务ID

    String inspectionSpotName;     //任务巡更点名字

    String inspectionSpotNo;   //任务巡更点的二维码


    /**
     * Only 0, 10 and 20 are described; the field is 0 when the object is built with the
     * no-argument constructor.
     */
    int inspectionStatus;       //0:还未前往的点(则有前往按钮) ;10:该点巡更成功(则有重新巡检和查看异常) ;20:该点是正在巡更的点(有结束巡更按钮)
    String realBeginTime;
    String realEndTime;

    /**
     * The -1 default applies only to the no-argument constructor; the full constructor always
     * overwrites it.
     */
    int isAbnormal = -1;  // 0是有异常，1是无异常, -1为未选择状态

    String abnormalText;   //备注

    String abnormalEventDescription;   // 异常事件内容

    /**
     * Starts as an empty list, but the full constructor and setFileList replace it with the
     * caller's list object, which may be null and is shared, not copied.
     */
    List<String> fileList = new ArrayList<>();

    boolean isClickSaveInspect = false;

    String typeName;    // 巡检类型名字

    String inspectionTypeId;   // 巡检类型id

    /**
     * The last parameters differ from the field order: inspectionTypeId comes before typeName, so
     * swapping those two string arguments still compiles but stores each in the other's field.
     */
    public InspectTaskSportDot(Long detailedId, String inspectionOrderId,
            String inspectionSpotName, String inspectionSpotNo,
            int inspectionStatus, String realBeginTime, String realEndTime,
            int isAbnormal, String abnormalText, String abnormalEventDescription,
            List<String> fileList, boolean isClickSaveInspect,
            String inspectionTypeId, String typeName) {
        this.detailedId = detailedId;
        this.inspectionOrderId = inspectionOrderId;
        this.inspectionSpotName = inspectionSpotName;
        this.inspectionSpotNo = inspectionSpotNo;
        this.inspectionStatus = inspectionStatus;
        this.realBeginTime = realBeginTime;
        this.realEndTime = realEndTime;
        this.isAbnormal = isAbnormal;
        this.abnormalText = abnormalText;
        this.abnormalEventDescription = abnormalEventDescription;
        this.fileList = fileList;
        this.isClickSaveInspect = isClickSaveInspect;
        this.inspectionTypeId = inspectionTypeId;
        this.typeName = typeName;
    }

    public InspectTaskSportDot() {
    }

    public Long getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(Long numId) {
        this.detailedId = numId;
    }

    public String getInspectionOrderId() {
        return inspectionOrderId;
    }

    public void setInspectionOrderId(String inspectionOrderId) {
        this.inspectionOrderId = inspectionOrderId;
    }

    public String getInspectionSpotName() {
        return inspectionSpotName;
    }

    public void setInspectionSpotName(String inspectionSpotName) {
        this.inspectionSpotName = inspectionSpotName;
    }

    public String getInspectionSpotNo() {
        return inspectionSpotNo;
    }

    public void setInspectionSpotNo(String inspectionSpotNo) {
        this.inspectionSpotNo = inspectionSpotNo;
    }

    public String getRealBeginTime() {
        return realBeginTime;
    }

    public void setRealBeginTime(String realBeginTime) {
        this.realBeginTime = realBeginTime;
    }

    public String getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(String realEndTime) {
        this.realEndTime = realEndTime;
    }

    public int getIsAbnormal() {
        return isAbnormal;
    }

    /**
     * Accepts any int, not only 0, 1 or -1.
     */
    public void setIsAbnormal(int isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public String getAbnormalText() {
        return abnormalText;
    }

    public void setAbnormalText(String abnormalText) {
        this.abnormalText = abnormalText;
    }

    public String getAbnormalEventDescription() {
        return abnormalEventDescription;
    }

    public void setAbnormalEventDescription(String abnormalEventDescription) {
        this.abnormalEventDescription = abnormalEventDescription;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<String> getFileList() {
        return fileList;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public int getInspectionStatus() {
        return inspectionStatus;
    }

    /**
     * Accepts any int; nothing limits it to the three described codes.
     */
    public void setInspectionStatus(int inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public boolean getIsClickSaveInspect() {
        return isClickSaveInspect;
    }

    public void setIsClickSaveInspect(boolean isClickSaveInspect) {
        this.isClickSaveInspect = isClickSaveInspect;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getInspectionTypeId() {
        return inspectionTypeId;
    }

    public void setInspectionTypeId(String inspectionTypeId) {
        this.inspectionTypeId = inspectionTypeId;
    }

    @Override
    public String toString() {
        // Lists every field, with text fields in single quotes and fileList in the list's own
        // toString form; a null field prints as null.
        return "InspectTaskSportDot{" +
                "detailedId=" + detailedId +
                ", inspectionOrderId='" + inspectionOrderId + '\'' +
                ", inspectionSpotName='" + inspectionSpotName + '\'' +
                ", inspectionSpotNo='" + inspectionSpotNo + '\'' +
                ", inspectionStatus=" + inspectionStatus +
                ", realBeginTime='" + realBeginTime + '\'' +
                ", realEndTime='" + realEndTime + '\'' +
                ", isAbnormal=" + isAbnormal +
                ", abnormalText='" + abnormalText + '\'' +
                ", abnormalEventDescription='" + abnormalEventDescription + '\'' +
                ", fileList=" + fileList +
                ", isClickSaveInspect=" + isClickSaveInspect +
                ", inspectionTypeId='" + inspectionTypeId + '\'' +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
