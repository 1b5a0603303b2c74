/*
 * Holds nine filter values for worker statistics and serializes them through an Android Parcel.
 * The sequence is customerId, startTime, endTime, then three ints (inspectionTypeId,
 * inspectionStatus, isDone), then userName, timePeriod and satisfactStatus. writeToParcel produces
 * it, and readFromParcel and the protected Parcel constructor consume it in the same order.
 * CREATOR connects the constructor to the platform. satisfactStatus and timePeriod are strings,
 * unlike the int status codes, so they belong to the trailing string block.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraWorkerStatisticsLook implements Parcelable {

    private String customerId;
    private String startTime;
    private String endTime;
    private int inspectionTypeId;
    private int inspectionStatus;
    private int isDone;
    private String userName;
    private String timePeriod;
    /**
     * A String, not an int like inspectionStatus, so it is written with writeString at the very
     * end of the parcel.
     */
    private String satisfactStatus;

    public String getSatisfactStatus() {
        return satisfactStatus;
    }

    public void setSatisfactStatus(String satisfactStatus) {
        this.satisfactStatus = satisfactStatus;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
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
        dest.writeInt(this.inspectionTypeId);
        dest.writeInt(this.inspectionStatus);
        // Three ints in a run: inspectionTypeId, inspectionStatus, isDone. Every reader must take
        // them in this order, because mixing up ints reads without error and only swaps the
        // values.
        dest.writeInt(this.isDone);
        dest.writeString(this.userName);
        dest.writeString(this.timePeriod);
        // Last value written. A reader that stopped after timePeriod would leave satisfactStatus
        // null and the Parcel position one string short.
        dest.writeString(this.satisfactStatus);
    }

    /**
     * Overwrites all nine fields of this instance in the written order, so an existing object can
     * be reused.
     */
    public void readFromParcel(Parcel source) {
        this.customerId = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.inspectionTypeId = source.readInt();
        this.inspectionStatus = source.readInt();
        this.isDone = source.readInt();
        this.userName = source.readString();
        this.timePeriod = source.readString();
        this.satisfactStatus = source.readString();
    }

    public ExtraWorkerStatisticsLook() {
    }

    /**
     * Mirrors readFromParcel field for field and is used by CREATOR to build a fresh instance.
     */
    protected ExtraWorkerStatisticsLook(Parcel in) {
        this.customerId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.inspectionTypeId = in.readInt();
        this.inspectionStatus = in.readInt();
        this.isDone = in.readInt();
        this.userName = in.readString();
        this.timePeriod = in.readString();
        this.satisfactStatus = in.readString();
    }

    public static final Creator<ExtraWorkerStatisticsLook> CREATOR = new Creator<ExtraWorkerStatisticsLook>() {
        @Override
        public ExtraWorkerStatisticsLook createFromParcel(Parcel source) {
            return new ExtraWorkerStatisticsLook(source);
        }

        @Override
        public ExtraWorkerStatisticsLook[] newArray(int size) {
            return new ExtraWorkerStatisticsLook[size];
        }
    };

    @Override
    public String toString() {
        // Prints the first eight fields; satisfactStatus does not appear in the text.
        return "ExtraWorkerStatisticsLook{" + "customerId='" + customerId + '\'' + ", startTime='" + startTime + '\'' + ", endTime='" + endTime + '\'' + ", inspectionTypeId=" + inspectionTypeId + ", inspectionStatus=" + inspectionStatus + ", isDone=" + isDone + ", userName='" + userName + '\'' + ", timePeriod='" + timePeriod + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
