/*
 * Holds one work pool task record of int counters, ids, status codes and text fields, and flattens
 * it into an Android Parcel and back. writeToParcel and the protected Parcel constructor form a
 * pair that must handle the same twenty fields in the same order. CREATOR is how Android reaches
 * that constructor, and toString prints every field for logs.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

public class EquipmentWorkPoolBean implements Parcelable {

    /**
     * Int fields default to 0 when never set, so an absent value and a real zero look the same to
     * callers; string fields default to null.
     */
    private int abnormal;
    private int communityId;
    private int companyId;
    private int complete;
    private int newComplete;

    private int maintenancePlanId;
    private int missing;
    /**
     * Plan times are plain strings; nothing here parses them or checks that the begin time comes
     * before the end time.
     */
    private String planBeginTime;
    private String planEndTime;
    private int taskCategoryId;
    private String taskName;
    /**
     * taskStatus and executeStatus are separate ints, each written and read on its own; nothing
     * here keeps them in step.
     */
    private int taskStatus;
    private int executeStatus;
    private int total;
    private String typeName;
    private String taskCode;
    private String taskDescription;
    private int taskId;
    private String communityName;

    public int getNewComplete() {
        return newComplete;
    }

    public void setNewComplete(int newComplete) {
        this.newComplete = newComplete;
    }

    public int getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(int executeStatus) {
        this.executeStatus = executeStatus;
    }

    /**
     * unComplete is a String while complete, missing and total are ints, so callers must parse it
     * themselves.
     */
    public String getUnComplete() {
        return unComplete;
    }

    public void setUnComplete(String unComplete) {
        this.unComplete = unComplete;
    }

    /**
     * Declared after its accessors, yet it is the last value written and read; its place in the
     * parcel, not in the class, fixes the format.
     */
    private String unComplete;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public int getTaskCategoryId() {
        return taskCategoryId;
    }

    public void setTaskCategoryId(int taskCategoryId) {
        this.taskCategoryId = taskCategoryId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getMaintenancePlanId() {
        return maintenancePlanId;
    }

    public void setMaintenancePlanId(int maintenancePlanId) {
        this.maintenancePlanId = maintenancePlanId;
    }

    public int getMissing() {
        return missing;
    }

    public void setMissing(int missing) {
        this.missing = missing;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Zero declares that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor. It writes seven ints, two
     * strings, an int, a string, three ints, three strings, an int, then two strings. Any new
     * field must go at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(abnormal);
        parcel.writeInt(communityId);
        parcel.writeInt(companyId);
        parcel.writeInt(complete);
        parcel.writeInt(newComplete);
        parcel.writeInt(maintenancePlanId);
        parcel.writeInt(missing);
        parcel.writeString(planBeginTime);
        parcel.writeString(planEndTime);
        // taskCategoryId sits between the plan times and taskName, so the reader must take an int
        // between those strings at the same point.
        parcel.writeInt(taskCategoryId);
        parcel.writeString(taskName);
        parcel.writeInt(taskStatus);
        parcel.writeInt(executeStatus);
        parcel.writeInt(total);
        parcel.writeString(typeName);
        parcel.writeString(taskCode);
        parcel.writeString(taskDescription);
        parcel.writeInt(taskId);
        parcel.writeString(communityName);
        // The final write; the constructor's last readString must stay its matching read.
        parcel.writeString(unComplete);
    }

    /**
     * Used to build an instance field by field with the setters; the Parcel constructor is
     * protected and meant for CREATOR.
     */
    public EquipmentWorkPoolBean() {
    }

    /**
     * Mirrors writeToParcel read for read. A Parcel stores no names, so swapping the readInt calls
     * for complete and newComplete would swap those two values without any error, and turning one
     * readInt into readString would shift every later field.
     */
    protected EquipmentWorkPoolBean(Parcel in) {
        abnormal = in.readInt();
        communityId = in.readInt();
        companyId = in.readInt();
        complete = in.readInt();
        newComplete = in.readInt();
        maintenancePlanId = in.readInt();
        missing = in.readInt();
        planBeginTime = in.readString();
        planEndTime = in.readString();
        taskCategoryId = in.readInt();
        taskName = in.readString();
        taskStatus = in.readInt();
        executeStatus = in.readInt();
        total = in.readInt();
        typeName = in.readString();
        taskCode = in.readString();
        taskDescription = in.readString();
        taskId = in.readInt();
        communityName = in.readString();
        unComplete = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when unmarshalling;
     * newArray returns an array of the given size with null entries.
     */
    public static final Creator<EquipmentWorkPoolBean> CREATOR = new Creator<EquipmentWorkPoolBean>() {
        @Override
        public EquipmentWorkPoolBean createFromParcel(Parcel in) {
            return new EquipmentWorkPoolBean(in);
        }

        @Override
        public EquipmentWorkPoolBean[] newArray(int size) {
            return new EquipmentWorkPoolBean[size];
        }
    };

    @Override
    public String toString() {
        // Strings are printed in quotes and ints are not; a null string prints as 'null', e.g.
        // typeName='null'.
        return "EquipmentWorkPoolBean{" +
                "abnormal=" + abnormal +
                ", communityId=" + communityId +
                ", companyId=" + companyId +
                ", complete=" + complete +
                ", newComplete=" + newComplete +
                ", maintenancePlanId=" + maintenancePlanId +
                ", missing=" + missing +
                ", planBeginTime='" + planBeginTime + '\'' +
                ", planEndTime='" + planEndTime + '\'' +
                ", taskCategoryId=" + taskCategoryId +
                ", taskName='" + taskName + '\'' +
                ", taskStatus=" + taskStatus +
                ", executeStatus=" + executeStatus +
                ", total=" + total +
                ", typeName='" + typeName + '\'' +
                ", taskCode='" + taskCode + '\'' +
                ", taskDescription='" + taskDescription + '\'' +
                ", taskId=" + taskId +
                ", communityName='" + communityName + '\'' +
                ", unComplete='" + unComplete + '\'' +
                '}';
    }
}
