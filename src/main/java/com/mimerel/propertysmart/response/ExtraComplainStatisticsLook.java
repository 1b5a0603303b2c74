/*
 * Holds seven filter values (three strings, three int codes and a user name) and moves them across
 * Android Parcels. writeToParcel, the Parcel constructor and readFromParcel all walk the fields in
 * one fixed order: customerId, startTime, endTime, inspectionTypeId, suggestionState, isDone,
 * userName. CREATOR builds new instances through the protected constructor, while readFromParcel
 * refills an existing one in place. Any field added or moved must change all three places
 * together, since a Parcel carries values by position and stores no field names.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraComplainStatisticsLook implements Parcelable {
    private String customerId;
    private String startTime;
    private String endTime;
    private int inspectionTypeId;

    public int getSuggestionState() {
        return suggestionState;
    }

    public void setSuggestionState(int suggestionState) {
        this.suggestionState = suggestionState;
    }

    /**
     * Declared below its accessors but still part of the parcel layout, fifth in order, between
     * inspectionTypeId and isDone.
     */
    private int suggestionState;
    private int isDone;
    private String userName;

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

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        // Zero means no content flags; the fields are only strings and ints, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.inspectionTypeId);
        // suggestionState is the second of three ints written in a row. Swapping it with isDone
        // here without changing the readers would not fail; it would silently exchange the two
        // values on the receiving side.
        dest.writeInt(this.suggestionState);
        dest.writeInt(this.isDone);
        dest.writeString(this.userName);
    }

    /**
     * Overwrites every field of this instance from the Parcel's current position, in the write
     * order, and advances the read position past all seven values.
     */
    public void readFromParcel(Parcel source) {
        this.customerId = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.inspectionTypeId = source.readInt();
        this.suggestionState = source.readInt();
        this.isDone = source.readInt();
        this.userName = source.readString();
    }

    public ExtraComplainStatisticsLook() {
    }

    protected ExtraComplainStatisticsLook(Parcel in) {
        this.customerId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.inspectionTypeId = in.readInt();
        this.suggestionState = in.readInt();
        this.isDone = in.readInt();
        this.userName = in.readString();
    }

    public static final Creator<ExtraComplainStatisticsLook> CREATOR = new Creator<ExtraComplainStatisticsLook>() {
        @Override
        public ExtraComplainStatisticsLook createFromParcel(Parcel source) {
            return new ExtraComplainStatisticsLook(source);
        }

        @Override
        public ExtraComplainStatisticsLook[] newArray(int size) {
            return new ExtraComplainStatisticsLook[size];
        }
    };

    @Override
    public String toString() {
        // The suggestionState value is printed under the label suggestionStatus.
        return "ExtraComplainStatisticsLook{" + "customerId='" + customerId + '\'' + ", startTime='" + startTime + '\'' + ", endTime='" + endTime + '\'' + ", inspectionTypeId=" + inspectionTypeId + ", suggestionStatus=" + suggestionState + ", isDone=" + isDone + ", userName='" + userName + '\'' + '}';
    }
}
