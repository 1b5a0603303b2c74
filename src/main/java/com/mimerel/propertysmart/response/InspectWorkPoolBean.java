/*
 * Holds one inspection work order (ids, state, names, time strings, counts and its list of spot
 * records) behind plain getters and setters, and lets the whole object, nested spots included,
 * pass through an Android Parcel. writeToParcel writes the nineteen fields in a fixed order. The
 * Parcel constructor, reached through CREATOR, and readFromParcel read them back in that same
 * order, so each value lands in the field it came from. The spots list is nested by handing each
 * element to the spot class's own Parcelable code, so both classes must stay in step.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InspectWorkPoolBean implements Parcelable {
    private int inspectionOrderId;
    private int state;
    private String inspectionOrderNo;
    private String communityName;
    private String routeName;
    private int inspectionTypeId;
    private String typeName;
    private String startTime;
    private String actualEndTime;
    private String endTime;
    /**
     * total, dotInspected, complete and completeCount are kept as Strings rather than numbers, so
     * any arithmetic or comparison on them needs parsing by the caller first.
     */
    private String total;
    private String dotInspected;
    /**
     * Starts as an empty list, so a freshly built bean returns a non-null list from getSpots.
     * setSpots or a parcel read can still replace it with null.
     */
    private ArrayList<InspectWorkPoolDotSpotBeanTransMySelf> spots = new ArrayList<>();
    private int isManager;
    private String endDate;
    private String complete;
    private String completeCount;
    private String advanceStartTime;//提前签到时间
    /**
     * Like the other int fields, this stays 0 until set, and a Parcel carries that 0 through
     * unchanged.
     */
    private int orderSum;

    public String getAdvanceStartTime() {
        return advanceStartTime;
    }

    public void setAdvanceStartTime(String advanceStartTime) {
        this.advanceStartTime = advanceStartTime;
    }

    public int getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(int orderSum) {
        this.orderSum = orderSum;
    }

    public String getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(String completeCount) {
        this.completeCount = completeCount;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public int getInspectionOrderId() {
        return inspectionOrderId;
    }

    public void setInspectionOrderId(int inspectionOrderId) {
        this.inspectionOrderId = inspectionOrderId;
    }

    /**
     * Returns the bean's own list, not a copy, so adding or removing spots through the result
     * changes this bean.
     */
    public ArrayList<InspectWorkPoolDotSpotBeanTransMySelf> getSpots() {
        return spots;
    }

    /**
     * Stores the reference as given, null included. Later edits to the caller's list show up here
     * too.
     */
    public void setSpots(ArrayList<InspectWorkPoolDotSpotBeanTransMySelf> spots) {
        this.spots = spots;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInspectionOrderNo() {
        return inspectionOrderNo;
    }

    public void setInspectionOrderNo(String inspectionOrderNo) {
        this.inspectionOrderNo = inspectionOrderNo;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getActualEndTime() {
        return actualEndTime;
    }

    public void setActualEndTime(String actualEndTime) {
        this.actualEndTime = actualEndTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDotInspected() {
        return dotInspected;
    }

    public void setDotInspected(String dotInspected) {
        this.dotInspected = dotInspected;
    }

    public int getInspectionTypeId() {
        return inspectionTypeId;
    }

    public void setInspectionTypeId(int inspectionTypeId) {
        this.inspectionTypeId = inspectionTypeId;
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds an instance from
     * a Parcel. createFromParcel hands the Parcel to the protected constructor, and newArray
     * allocates the arrays used when these beans travel inside typed lists or arrays.
     */
    public static final Parcelable.Creator<InspectWorkPoolBean> CREATOR = new Parcelable.Creator<InspectWorkPoolBean>() {
        @Override
        public InspectWorkPoolBean createFromParcel(Parcel source) {
            return new InspectWorkPoolBean(source);
        }

        @Override
        public InspectWorkPoolBean[] newArray(int size) {
            return new InspectWorkPoolBean[size];
        }
    };

    /**
     * The no-argument constructor leaves the ints at 0, the Strings null and spots as an empty
     * list. It is needed because the only other constructor takes a Parcel.
     */
    public InspectWorkPoolBean() {
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. A new field must go in at the same position here, in the
        // Parcel constructor and in readFromParcel; otherwise every later read shifts and picks up
        // a value of the wrong type or field.
        dest.writeInt(this.inspectionOrderId);
        dest.writeInt(this.state);
        dest.writeString(this.inspectionOrderNo);
        dest.writeString(this.communityName);
        dest.writeString(this.routeName);
        dest.writeInt(this.inspectionTypeId);
        dest.writeString(this.typeName);
        dest.writeString(this.startTime);
        dest.writeString(this.actualEndTime);
        dest.writeString(this.endTime);
        dest.writeString(this.total);
        dest.writeString(this.dotInspected);
        // writeTypedList writes the element count and then calls each spot's writeToParcel. A null
        // list is written as a count of -1, which createTypedArrayList later turns back into null.
        dest.writeTypedList(this.spots);
        dest.writeInt(this.isManager);
        dest.writeString(this.endDate);
        dest.writeString(this.complete);
        dest.writeString(this.completeCount);
        dest.writeString(this.advanceStartTime);
        dest.writeInt(this.orderSum);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: an int, an int, three
     * Strings, an int, and so on down to orderSum.
     */
    protected InspectWorkPoolBean(Parcel in) {
        this.inspectionOrderId = in.readInt();
        this.state = in.readInt();
        this.inspectionOrderNo = in.readString();
        this.communityName = in.readString();
        this.routeName = in.readString();
        this.inspectionTypeId = in.readInt();
        this.typeName = in.readString();
        this.startTime = in.readString();
        this.actualEndTime = in.readString();
        this.endTime = in.readString();
        this.total = in.readString();
        this.dotInspected = in.readString();
        // createTypedArrayList reads the count and then builds each element through the spot
        // class's CREATOR, so the spot class's read order must match its own write order.
        this.spots = in.createTypedArrayList(InspectWorkPoolDotSpotBeanTransMySelf.CREATOR);
        this.isManager = in.readInt();
        this.endDate = in.readString();
        this.complete = in.readString();
        this.completeCount = in.readString();
        this.advanceStartTime = in.readString();
        this.orderSum = in.readInt();
    }

    /**
     * Overwrites every field of an existing instance from the same layout the constructor reads.
     * The Parcel must be positioned where writeToParcel started, or the values come out
     * misaligned.
     */
    public void readFromParcel(Parcel source) {
        this.inspectionOrderId = source.readInt();
        this.state = source.readInt();
        this.inspectionOrderNo = source.readString();
        this.communityName = source.readString();
        this.routeName = source.readString();
        this.inspectionTypeId = source.readInt();
        this.typeName = source.readString();
        this.startTime = source.readString();
        this.actualEndTime = source.readString();
        this.endTime = source.readString();
        this.total = source.readString();
        this.dotInspected = source.readString();
        this.spots = source.createTypedArrayList(InspectWorkPoolDotSpotBeanTransMySelf.CREATOR);
        this.isManager = source.readInt();
        this.endDate = source.readString();
        this.complete = source.readString();
        this.completeCount = source.readString();
        this.advanceStartTime = source.readString();
        this.orderSum = source.readInt();
    }
}
