/*
 * Carries six filter values for equipment statistics and flattens them into an Android Parcel. Its
 * layout differs from the sibling statistics classes: userName sits between the two ints, giving
 * customerId, startTime, endTime, inspectionStatus, userName, taskStatus. writeToParcel,
 * readFromParcel and the Parcel constructor must keep that order in step. CREATOR is the entry
 * point the platform uses to rebuild instances.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraEquipmentStatisticsLook  implements Parcelable {

    private String customerId;
    private String startTime;
    private String endTime;
    private int inspectionStatus;
    private String userName;
    /**
     * Declared last and also written last, after userName, so a Parcel written by this class ends
     * with this int.
     */
    private int taskStatus;

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(int inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.inspectionStatus);
        // Written between the two ints, and each reader below calls readString at exactly this
        // point. Moving it here alone would put taskStatus onto the string slot.
        dest.writeString(this.userName);
        dest.writeInt(this.taskStatus);
    }

    /**
     * Refills this instance from the Parcel in the write order; unlike the constructor, it reuses
     * the existing object.
     */
    public void readFromParcel(Parcel source) {
        this.customerId = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.inspectionStatus = source.readInt();
        this.userName = source.readString();
        this.taskStatus = source.readInt();
    }

    public ExtraEquipmentStatisticsLook() {
    }

    /**
     * Called by CREATOR.createFromParcel; reads the six values in the same sequence writeToParcel
     * produced.
     */
    protected ExtraEquipmentStatisticsLook(Parcel in) {
        this.customerId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.inspectionStatus = in.readInt();
        this.userName = in.readString();
        this.taskStatus = in.readInt();
    }

    public static final Creator<ExtraEquipmentStatisticsLook> CREATOR = new Creator<ExtraEquipmentStatisticsLook>() {
        @Override
        public ExtraEquipmentStatisticsLook createFromParcel(Parcel source) {
            return new ExtraEquipmentStatisticsLook(source);
        }

        @Override
        public ExtraEquipmentStatisticsLook[] newArray(int size) {
            return new ExtraEquipmentStatisticsLook[size];
        }
    };

    @Override
    public String toString() {
        return "ExtraEquipmentStatisticsLook{" + "customerId='" + customerId + '\'' + ", startTime='" + startTime + '\'' + ", endTime='" + endTime + '\'' + ", inspectionStatus=" + inspectionStatus + ", userName='" + userName + '\'' + ", taskStatus=" + taskStatus + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
