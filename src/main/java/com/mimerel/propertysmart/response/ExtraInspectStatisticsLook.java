/*
 * Holds six filter values for inspection statistics and converts them to and from an Android
 * Parcel. The layout is three strings, two ints, then userName: customerId, startTime, endTime,
 * inspectionTypeId, inspectionStatus, userName. writeToParcel produces that sequence, and both
 * readFromParcel and the protected Parcel constructor consume it. The three must stay aligned
 * because values are matched by position, not by name. CREATOR hands Parcels to the constructor
 * and allocates typed arrays.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraInspectStatisticsLook  implements Parcelable {

    private String customerId;
    private String startTime;
    private String endTime;
    private int inspectionTypeId;
    private int inspectionStatus;

    /**
     * Declared apart from the other fields, yet written last, after both ints.
     */
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        // inspectionTypeId comes before inspectionStatus. Both are ints, so a swap on one side
        // only would not fail; it would exchange the two values when read.
        dest.writeInt(this.inspectionTypeId);
        dest.writeInt(this.inspectionStatus);
        dest.writeString(this.userName);
    }

    public void readFromParcel(Parcel source) {
        this.customerId = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.inspectionTypeId = source.readInt();
        this.inspectionStatus = source.readInt();
        this.userName = source.readString();
    }

    public ExtraInspectStatisticsLook() {
    }

    /**
     * Consumes the six values from the Parcel's current position in writeToParcel's order, leaving
     * the position just after userName.
     */
    protected ExtraInspectStatisticsLook(Parcel in) {
        this.customerId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.inspectionTypeId = in.readInt();
        this.inspectionStatus = in.readInt();
        this.userName = in.readString();
    }

    public static final Creator<ExtraInspectStatisticsLook> CREATOR = new Creator<ExtraInspectStatisticsLook>() {
        @Override
        public ExtraInspectStatisticsLook createFromParcel(Parcel source) {
            return new ExtraInspectStatisticsLook(source);
        }

        @Override
        public ExtraInspectStatisticsLook[] newArray(int size) {
            return new ExtraInspectStatisticsLook[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ExtraInspectStatisticsLook{" + "customerId='" + customerId + '\'' + ", startTime='" + startTime + '\'' + ", endTime='" + endTime + '\'' + ", inspectionTypeId=" + inspectionTypeId + ", inspectionStatus=" + inspectionStatus + ", userName='" + userName + '\'' + '}';
    }
}
