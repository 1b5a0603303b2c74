/*
 * Carries one task record for a device: text and id fields, a list of EquipmentTaskBean items and
 * a list of strings, flattened into an Android Parcel and rebuilt from one. The nested items go
 * through EquipmentTaskBean's own writeToParcel and CREATOR, so that class's format is part of
 * this one. writeToParcel and the protected Parcel constructor must stay in the same order, and
 * CREATOR is how Android reaches the constructor.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EquipmentWorkPoolTaskBean implements Parcelable {

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    private String comment;
    private String taskNameOutSide;
    private String deviceName;
    private String planBeginTimeOutSide;
    private String planEndTimeOutSide;
    private String typeNameOutSide;
    private String deviceLocation;
    private String trueName;
    /**
     * A String here, while EquipmentWorkPoolBean keeps taskStatus as an int, so values do not move
     * between the two without conversion.
     */
    private String taskStatus;
    private String deviceCode;
    private int deviceId;
    private int taskId;
    private int maintenanceDetailId;
    private String realBeginTime;
    private String realEndTime;
    /**
     * These two are declared before the lists but are written and read after them; only the parcel
     * order must match on both sides.
     */
    private String abnormalEventDescription;
    private String taskCodeOutSide;
    /**
     * Both lists start empty, so their getters return a list rather than null until a setter is
     * given null.
     */
    private ArrayList<EquipmentTaskBean> standardsItemCopies=new ArrayList<>();
    private ArrayList<String> fileList=new ArrayList<>();

    public String getTaskCodeOutSide() {
        return taskCodeOutSide;
    }

    public void setTaskCodeOutSide(String taskCodeOutSide) {
        this.taskCodeOutSide = taskCodeOutSide;
    }

    public String getAbnormalEventDescription() {
        return abnormalEventDescription;
    }

    public void setAbnormalEventDescription(String abnormalEventDescription) {
        this.abnormalEventDescription = abnormalEventDescription;
    }

    /**
     * Returns the live list, so changes the caller makes are held by this bean and parceled on the
     * next write.
     */
    public ArrayList<String> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<String> fileList) {
        this.fileList = fileList;
    }

    public int getMaintenanceDetailId() {
        return maintenanceDetailId;
    }

    public void setMaintenanceDetailId(int maintenanceDetailId) {
        this.maintenanceDetailId = maintenanceDetailId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public ArrayList<EquipmentTaskBean> getStandardsItemCopies() {
        return standardsItemCopies;
    }

    public void setStandardsItemCopies(ArrayList<EquipmentTaskBean> standardsItemCopies) {
        this.standardsItemCopies = standardsItemCopies;
    }

    public String getTaskNameOutSide() {
        return taskNameOutSide;
    }

    public void setTaskNameOutSide(String taskNameOutSide) {
        this.taskNameOutSide = taskNameOutSide;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPlanBeginTimeOutSide() {
        return planBeginTimeOutSide;
    }

    public void setPlanBeginTimeOutSide(String planBeginTimeOutSide) {
        this.planBeginTimeOutSide = planBeginTimeOutSide;
    }

    public String getPlanEndTimeOutSide() {
        return planEndTimeOutSide;
    }

    public void setPlanEndTimeOutSide(String planEndTimeOutSide) {
        this.planEndTimeOutSide = planEndTimeOutSide;
    }

    public String getTypeNameOutSide() {
        return typeNameOutSide;
    }

    public void setTypeNameOutSide(String typeNameOutSide) {
        this.typeNameOutSide = typeNameOutSide;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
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

    /**
     * Write order is ten strings, three ints, two strings, the typed item list, the string list,
     * then two strings. The Parcel constructor reads the same sequence, so any new field must go
     * at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(comment);
        parcel.writeString(taskNameOutSide);
        parcel.writeString(deviceName);
        parcel.writeString(planBeginTimeOutSide);
        parcel.writeString(planEndTimeOutSide);
        parcel.writeString(typeNameOutSide);
        parcel.writeString(deviceLocation);
        parcel.writeString(trueName);
        parcel.writeString(taskStatus);
        parcel.writeString(deviceCode);
        parcel.writeInt(deviceId);
        parcel.writeInt(taskId);
        parcel.writeInt(maintenanceDetailId);
        parcel.writeString(realBeginTime);
        parcel.writeString(realEndTime);
        // writeTypedList records no class names, only each element's own writeToParcel output, so
        // the reader must supply EquipmentTaskBean.CREATOR; a null list is written as a -1 count.
        parcel.writeTypedList(standardsItemCopies);
        // Writes a count and then each string; a null list is written as a -1 count.
        parcel.writeStringList(fileList);
        parcel.writeString(abnormalEventDescription);
        parcel.writeString(taskCodeOutSide);
    }

    /**
     * Used to build an instance field by field with the setters; the Parcel constructor is
     * protected and meant for CREATOR.
     */
    public EquipmentWorkPoolTaskBean() {
    }

    /**
     * Reads back in writeToParcel's order. A Parcel keeps no field names, so a misplaced readInt
     * among the strings would shift every later field without an error.
     */
    protected EquipmentWorkPoolTaskBean(Parcel in) {
        comment = in.readString();
        taskNameOutSide = in.readString();
        deviceName = in.readString();
        planBeginTimeOutSide = in.readString();
        planEndTimeOutSide = in.readString();
        typeNameOutSide = in.readString();
        deviceLocation = in.readString();
        trueName = in.readString();
        taskStatus = in.readString();
        deviceCode = in.readString();
        deviceId = in.readInt();
        taskId = in.readInt();
        maintenanceDetailId = in.readInt();
        realBeginTime = in.readString();
        realEndTime = in.readString();
        // createTypedArrayList returns null for a -1 count, so a null standardsItemCopies stays
        // null after a round trip while an empty list comes back empty.
        standardsItemCopies = in.createTypedArrayList(EquipmentTaskBean.CREATOR);
        // The same rule holds for fileList: null comes back as null, and an empty list comes back
        // empty.
        fileList = in.createStringArrayList();
        abnormalEventDescription = in.readString();
        taskCodeOutSide = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR; newArray returns an array
     * of the given size with null entries.
     */
    public static final Creator<EquipmentWorkPoolTaskBean> CREATOR = new Creator<EquipmentWorkPoolTaskBean>() {
        @Override
        public EquipmentWorkPoolTaskBean createFromParcel(Parcel in) {
            return new EquipmentWorkPoolTaskBean(in);
        }

        @Override
        public EquipmentWorkPoolTaskBean[] newArray(int size) {
            return new EquipmentWorkPoolTaskBean[size];
        }
    };
}
