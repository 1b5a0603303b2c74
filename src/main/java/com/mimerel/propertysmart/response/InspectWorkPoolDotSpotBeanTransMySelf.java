/*
 * Holds one inspection spot inside a work order (ids, spot number and name, several time strings,
 * status and abnormal flags, text notes, a list of file strings and a list of task items) and can
 * be flattened to and rebuilt from an Android Parcel. writeToParcel writes the twenty fields in a
 * fixed order, and both the Parcel constructor (used by CREATOR) and readFromParcel read them back
 * in that order. The list of task items is nested through TaskDotItemBean's own Parcelable code.
 * InspectWorkPoolBean depends on this class's CREATOR to rebuild its spots list, so a change to
 * the layout here changes what that bean reads as well.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InspectWorkPoolDotSpotBeanTransMySelf implements Parcelable {
    /**
     * detailedId is an int while inspectionOrderId below is a String, unlike InspectWorkPoolBean,
     * where the order id is an int; matching the two needs a conversion.
     */
    private int detailedId;
    private String inspectionOrderId;
    private String number;//桩号
    private String inspectionSpotName;
    private String completeTime;

    private String endTimeOutSide;//离开定位的时间
    /**
     * Both lists start empty, so their getters return non-null until a setter or a parcel read
     * replaces them, possibly with null.
     */
    private ArrayList<String> fileList = new ArrayList<>();
    private ArrayList<TaskDotItemBean> tasks = new ArrayList<>();
    private String inspectionSpotId;
    private String inspectionSpotNo;
    private int inspectionStatus;//巡检状态
    private String locationStr;
    /**
     * Kept as an int rather than a boolean, defaulting to 0 until set.
     */
    private int isAbnormal;
    private String abnormalEventDescription;

    private String abnormaleventOutSide;//异常信息
    private String actualEndTimeOutSide;//完成的时间
    private String startTimeOutSide;//开始时间
    private String explain;
    private String typeName;
    private int inspectionTypeId;

    public int getInspectionTypeId() {
        return inspectionTypeId;
    }

    public void setInspectionTypeId(int inspectionTypeId) {
        this.inspectionTypeId = inspectionTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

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
     * Returns the bean's own list, not a copy, so edits through the result change this spot.
     */
    public ArrayList<String> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<String> fileList) {
        this.fileList = fileList;
    }

    /**
     * The tasks list is also returned directly, and setTasks stores whatever reference it gets,
     * null included.
     */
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
     * Android looks up this public static CREATOR by name to rebuild spots. InspectWorkPoolBean
     * also passes it to createTypedArrayList. createFromParcel delegates to the protected
     * constructor, and newArray sizes the arrays used for typed lists.
     */
    public static final Parcelable.Creator<InspectWorkPoolDotSpotBeanTransMySelf> CREATOR = new Parcelable.Creator<InspectWorkPoolDotSpotBeanTransMySelf>() {
        @Override
        public InspectWorkPoolDotSpotBeanTransMySelf createFromParcel(Parcel source) {
            return new InspectWorkPoolDotSpotBeanTransMySelf(source);
        }

        @Override
        public InspectWorkPoolDotSpotBeanTransMySelf[] newArray(int size) {
            return new InspectWorkPoolDotSpotBeanTransMySelf[size];
        }
    };

    /**
     * No-argument constructor: the ints stay 0, the Strings null, and both lists empty.
     */
    public InspectWorkPoolDotSpotBeanTransMySelf() {
    }

    @Override
    public int describeContents() {
        // 0 means nothing in the flattened data is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order below is the format. An int, four Strings, the end-time String, the string
        // list, the typed task list, then the rest. Any new field must be placed at the same
        // position in the constructor and in readFromParcel too, or every value after it is read
        // from the wrong slot.
        dest.writeInt(this.detailedId);
        dest.writeString(this.inspectionOrderId);
        dest.writeString(this.number);
        dest.writeString(this.inspectionSpotName);
        dest.writeString(this.completeTime);
        dest.writeString(this.endTimeOutSide);
        // writeStringList writes a count and then each String. A null list becomes a count of -1,
        // which createStringArrayList reads back as null.
        dest.writeStringList(this.fileList);
        // writeTypedList writes the count and then calls writeToParcel on each task item. This
        // compiles only because TaskDotItemBean is Parcelable, and a null list again comes back as
        // null.
        dest.writeTypedList(this.tasks);
        dest.writeString(this.inspectionSpotId);
        dest.writeString(this.inspectionSpotNo);
        dest.writeInt(this.inspectionStatus);
        dest.writeString(this.locationStr);
        dest.writeInt(this.isAbnormal);
        dest.writeString(this.abnormalEventDescription);
        dest.writeString(this.abnormaleventOutSide);
        dest.writeString(this.actualEndTimeOutSide);
        dest.writeString(this.startTimeOutSide);
        dest.writeString(this.explain);
        dest.writeString(this.typeName);
        dest.writeInt(this.inspectionTypeId);
    }

    /**
     * Mirrors writeToParcel field by field. The two list reads must stay between endTimeOutSide
     * and inspectionSpotId, exactly where they were written.
     */
    protected InspectWorkPoolDotSpotBeanTransMySelf(Parcel in) {
        this.detailedId = in.readInt();
        this.inspectionOrderId = in.readString();
        this.number = in.readString();
        this.inspectionSpotName = in.readString();
        this.completeTime = in.readString();
        this.endTimeOutSide = in.readString();
        this.fileList = in.createStringArrayList();
        // The task items are rebuilt through TaskDotItemBean.CREATOR, so that class's own read and
        // write order must agree for these reads to stay aligned.
        this.tasks = in.createTypedArrayList(TaskDotItemBean.CREATOR);
        this.inspectionSpotId = in.readString();
        this.inspectionSpotNo = in.readString();
        this.inspectionStatus = in.readInt();
        this.locationStr = in.readString();
        this.isAbnormal = in.readInt();
        this.abnormalEventDescription = in.readString();
        this.abnormaleventOutSide = in.readString();
        this.actualEndTimeOutSide = in.readString();
        this.startTimeOutSide = in.readString();
        this.explain = in.readString();
        this.typeName = in.readString();
        this.inspectionTypeId = in.readInt();
    }

    /**
     * Refills an existing spot from the same layout the constructor reads, replacing both list
     * references instead of adding to the old lists.
     */
    public void readFromParcel(Parcel source) {
        this.detailedId = source.readInt();
        this.inspectionOrderId = source.readString();
        this.number = source.readString();
        this.inspectionSpotName = source.readString();
        this.completeTime = source.readString();
        this.endTimeOutSide = source.readString();
        this.fileList = source.createStringArrayList();
        this.tasks = source.createTypedArrayList(TaskDotItemBean.CREATOR);
        this.inspectionSpotId = source.readString();
        this.inspectionSpotNo = source.readString();
        this.inspectionStatus = source.readInt();
        this.locationStr = source.readString();
        this.isAbnormal = source.readInt();
        this.abnormalEventDescription = source.readString();
        this.abnormaleventOutSide = source.readString();
        this.actualEndTimeOutSide = source.readString();
        this.startTimeOutSide = source.readString();
        this.explain = source.readString();
        this.typeName = source.readString();
        this.inspectionTypeId = source.readInt();
    }
}
