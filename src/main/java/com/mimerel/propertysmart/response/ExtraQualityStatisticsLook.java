/*
 * Bundles six filter values for quality statistics and passes them through an Android Parcel. The
 * layout matches ExtraInspectStatisticsLook: customerId, startTime, endTime, inspectionTypeId,
 * inspectionStatus, userName. writeToParcel emits that sequence. The protected constructor,
 * reached through CREATOR, builds a new object from it, while readFromParcel reloads an existing
 * one. Editing one of the three without the others misaligns every value after the change.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraQualityStatisticsLook implements Parcelable {
    private String customerId;
    private String startTime;
    private String endTime;
    private int inspectionTypeId;
    private int inspectionStatus;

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

    public int getInspectionTypeId() {
        return inspectionTypeId;
    }

    public void setInspectionTypeId(int inspectionTypeId) {
        this.inspectionTypeId = inspectionTypeId;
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

    /**
     * Declared after its accessors, but it is last in the parcel layout as well, so it is the
     * final string read back.
     */
    private String userName;

    //添加parcelable 实现
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        // Both ints follow the three strings. A Parcel stores no names, so the readers rely on
        // this exact position.
        dest.writeInt(this.inspectionTypeId);
        dest.writeInt(this.inspectionStatus);
        dest.writeString(this.userName);
    }

    /**
     * Reads into this object from the Parcel's current position. The Parcel must be positioned at
     * the start of data written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.customerId = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.inspectionTypeId = source.readInt();
        this.inspectionStatus = source.readInt();
        this.userName = source.readString();
    }

    public ExtraQualityStatisticsLook() {
    }

    protected ExtraQualityStatisticsLook(Parcel in) {
        this.customerId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.inspectionTypeId = in.readInt();
        this.inspectionStatus = in.readInt();
        this.userName = in.readString();
    }

    public static final Creator<ExtraQualityStatisticsLook> CREATOR = new Creator<ExtraQualityStatisticsLook>() {
        @Override
        public ExtraQualityStatisticsLook createFromParcel(Parcel source) {
            // Delegates to the protected constructor, so field reading for new instances lives in
            // one place.
            return new ExtraQualityStatisticsLook(source);
        }

        @Override
        public ExtraQualityStatisticsLook[] newArray(int size) {
            return new ExtraQualityStatisticsLook[size];
        }
    };

    @Override
    public String toString() {
        return "ExtraQualityStatisticsLook{" + "customerId='" + customerId + '\'' + ", startTime='" + startTime + '\'' + ", endTime='" + endTime + '\'' + ", inspectionTypeId=" + inspectionTypeId + ", inspectionStatus=" + inspectionStatus + ", userName='" + userName + '\'' + '}';
    }
}
