/*
 * Carries one inspection spot's data, including its timing strings, status flags, attached file
 * names and TaskDotItemBean tasks, as a Parcelable so it can travel in an Intent or Bundle. Values
 * are set and read through plain getters and setters. writeToParcel and the Parcel constructor
 * move the fields in one fixed sequence, and CREATOR uses that constructor to rebuild an instance
 * on the receiving side.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InspectWorkPoolDotSpotBean implements Parcelable {
    private int detailedId;
    private String inspectionOrderId;
    private String number;
    private String inspectionSpotName;
    private String completeTime;
    private String locationStr;
    private String inspectionSpotId;
    private String inspectionSpotNo;
    private String explain;
    private int inspectionStatus;
    private int isAbnormal;
    private String abnormalEventDescription;
    private String endTimeOutSide;
    private String startTimeOutSide;
    private String actualEndTimeOutSide;
    private String abnormaleventOutSide;
    /**
     * Starts as an empty list, but setFileList or a parcel that held a null list can make it null.
     */
    private ArrayList<String> fileList = new ArrayList<>();
    /**
     * Elements must be Parcelable, because writeTypedList and createTypedArrayList need
     * TaskDotItemBean.CREATOR.
     */
    private ArrayList<TaskDotItemBean> tasks = new ArrayList<>();

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getEndTimeOutSide() {
        return endTimeOutSide;
    }

    public void setEndTimeOutSide(String endTimeOutSide) {
        this.endTimeOutSide = endTimeOutSide;
    }

    public String getStartTimeOutSide() {
        return startTimeOutSide;
    }

    public void setStartTimeOutSide(String startTimeOutSide) {
        this.startTimeOutSide = startTimeOutSide;
    }

    public String getAbnormaleventOutSide() {
        return abnormaleventOutSide;
    }

    public void setAbnormaleventOutSide(String abnormaleventOutSide) {
        this.abnormaleventOutSide = abnormaleventOutSide;
    }

    public String getActualEndTimeOutSide() {
        return actualEndTimeOutSide;
    }

    public void setActualEndTimeOutSide(String actualEndTimeOutSide) {
        this.actualEndTimeOutSide = actualEndTimeOutSide;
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

    public String getInspectionOrderId() {
        return inspectionOrderId;
    }

    public void setInspectionOrderId(String inspectionOrderId) {
        this.inspectionOrderId = inspectionOrderId;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public int getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(int inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public String getInspectionSpotNo() {
        return inspectionSpotNo;
    }

    public void setInspectionSpotNo(String inspectionSpotNo) {
        this.inspectionSpotNo = inspectionSpotNo;
    }

    public String getInspectionSpotId() {
        return inspectionSpotId;
    }

    public void setInspectionSpotId(String inspectionSpotId) {
        this.inspectionSpotId = inspectionSpotId;
    }

    /**
     * Returns the bean's own list object, so changes made by the caller change this bean.
     */
    public ArrayList<String> getFileList() {
        return fileList;
    }

    /**
     * Replaces the list reference rather than copying it in. Later changes to the passed list show
     * through here.
     */
    public void setFileList(ArrayList<String> fileList) {
        this.fileList = fileList;
    }

    public ArrayList<TaskDotItemBean> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<TaskDotItemBean> tasks) {
        this.tasks = tasks;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public int getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(int detailedId) {
        this.detailedId = detailedId;
    }

    public String getInspectionSpotName() {
        return inspectionSpotName;
    }

    public void setInspectionSpotName(String inspectionSpotName) {
        this.inspectionSpotName = inspectionSpotName;
    }

    /**
     * The Android Parcelable mechanism calls CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<InspectWorkPoolDotSpotBean> CREATOR = new Creator<InspectWorkPoolDotSpotBean>() {
        @Override
        public InspectWorkPoolDotSpotBean createFromParcel(Parcel in) {
            return new InspectWorkPoolDotSpotBean(in);
        }

        @Override
        public InspectWorkPoolDotSpotBean[] newArray(int size) {
            return new InspectWorkPoolDotSpotBean[size];
        }
    };

    /**
     * The no-argument constructor leaves the strings null, the ints 0 and both lists empty.
     */
    public InspectWorkPoolDotSpotBean() {
    }

    /**
     * The reads must stay in exactly the order writeToParcel writes. For example, swapping the
     * inspectionSpotId and inspectionSpotNo reads would silently swap those two strings, since
     * both are strings. Any new field must be added at the same position in both methods.
     */
    protected InspectWorkPoolDotSpotBean(Parcel in) {
        detailedId = in.readInt();
        inspectionOrderId = in.readString();
        number = in.readString();
        inspectionSpotName = in.readString();
        completeTime = in.readString();
        endTimeOutSide = in.readString();
        // A null list written by writeStringList comes back as null here, replacing the empty
        // default.
        fileList = in.createStringArrayList();
        tasks = in.createTypedArrayList(TaskDotItemBean.CREATOR);
        inspectionSpotId = in.readString();
        inspectionSpotNo = in.readString();
        inspectionStatus = in.readInt();
        locationStr = in.readString();
        isAbnormal = in.readInt();
        abnormalEventDescription = in.readString();
        actualEndTimeOutSide = in.readString();
        startTimeOutSide = in.readString();
        explain = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means none of the written values needs special handling, such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back, field for field.
        dest.writeInt(detailedId);
        dest.writeString(inspectionOrderId);
        dest.writeString(number);
        dest.writeString(inspectionSpotName);
        dest.writeString(completeTime);
        dest.writeString(endTimeOutSide);
        dest.writeStringList(fileList);
        // Writes each task through its own writeToParcel, preceded by the list size.
        dest.writeTypedList(tasks);
        dest.writeString(inspectionSpotId);
        dest.writeString(inspectionSpotNo);
        dest.writeInt(inspectionStatus);
        dest.writeString(locationStr);
        dest.writeInt(isAbnormal);
        dest.writeString(abnormalEventDescription);
        dest.writeString(actualEndTimeOutSide);
        dest.writeString(startTimeOutSide);
        dest.writeString(explain);
    }
}
