/*
 * Models one inspection point in a task: its number, location, method, requirement, work hours and
 * points, the ids linking it to an order, task, standard and points record, and a list of
 * TaskDotCheckItem options. writeToParcel flattens the scalar fields and the option list in one
 * fixed sequence, the protected Parcel constructor reads them back in that sequence, and CREATOR
 * calls that constructor. The option list is nested through TaskDotCheckItem's own parcel code, so
 * changing the field order in either class affects this round trip.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TaskDotItemBean implements Parcelable {

     private String number;
     private String createtime;
     private String detailedId;
     private String inspectionMethod;
     private String requirement;
     private String inspectionOrderId;
     /**
      * An int flag that defaults to 0; it is parcelled with writeInt, not as a string.
      */
     private int isAbnormal;
     private String locationStr;
     private String workHour;
     private String workPoint;
     /**
      * Starts empty, so getTaskValues on a new bean returns a list the caller can add to directly.
      * The getter hands out this same list, not a copy.
      */
     private ArrayList<TaskDotCheckItem> taskValues = new ArrayList<>();
     private String taskId;
     private  String sopeTexplain;
    //巡检标准ID
    private String inspectionStandardId;
    private String pointsId;
    private String sortableColumnValue;
    private int actionable;
    public int getActionable() {
        return actionable;
    }

    public void setActionable(int actionable) {
        this.actionable = actionable;
    }

    public String getSortableColumnValue() {
        return sortableColumnValue;
    }

    public void setSortableColumnValue(String sortableColumnValue) {
        this.sortableColumnValue = sortableColumnValue;
    }

    public String getInspectionStandardId() {
        return inspectionStandardId;
    }

    public void setInspectionStandardId(String inspectionStandardId) {
        this.inspectionStandardId = inspectionStandardId;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public ArrayList<TaskDotCheckItem> getTaskValues() {
        return taskValues;
    }

    public void setTaskValues(ArrayList<TaskDotCheckItem> taskValues) {
        this.taskValues = taskValues;
    }

    public String getWorkHour() {
        return workHour;
    }

    public void setWorkHour(String workHour) {
        this.workHour = workHour;
    }

    public String getWorkPoint() {
        return workPoint;
    }

    public void setWorkPoint(String workPoint) {
        this.workPoint = workPoint;
    }


    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(String detailedId) {
        this.detailedId = detailedId;
    }

    public String getInspectionMethod() {
        return inspectionMethod;
    }

    public void setInspectionMethod(String inspectionMethod) {
        this.inspectionMethod = inspectionMethod;
    }

    public String getInspectionOrderId() {
        return inspectionOrderId;
    }

    public void setInspectionOrderId(String inspectionOrderId) {
        this.inspectionOrderId = inspectionOrderId;
    }

    public int getIsAbnormal() {
        return isAbnormal;
    }

    public void setIsAbnormal(int isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    /**
     * Creates a bean whose strings are null, whose ints are 0 and whose option list is empty.
     */
    public TaskDotItemBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values go out in the order the fields are declared, and the Parcel constructor reads
        // them back line for line. A field added to one method but not the other shifts every
        // later value.
        dest.writeString(this.number);
        dest.writeString(this.createtime);
        dest.writeString(this.detailedId);
        dest.writeString(this.inspectionMethod);
        dest.writeString(this.requirement);
        dest.writeString(this.inspectionOrderId);
        dest.writeInt(this.isAbnormal);
        dest.writeString(this.locationStr);
        dest.writeString(this.workHour);
        dest.writeString(this.workPoint);
        // Writes the list size and then each TaskDotCheckItem through its writeToParcel; a null
        // list is written as a size marker of -1.
        dest.writeTypedList(this.taskValues);
        dest.writeString(this.taskId);
        dest.writeString(this.sopeTexplain);
        dest.writeString(this.inspectionStandardId);
        dest.writeString(this.pointsId);
        dest.writeString(this.sortableColumnValue);
    }

    protected TaskDotItemBean(Parcel in) {
        // Reads in exactly the write order, so the readInt in the seventh slot matches the
        // writeInt used for isAbnormal.
        this.number = in.readString();
        this.createtime = in.readString();
        this.detailedId = in.readString();
        this.inspectionMethod = in.readString();
        this.requirement = in.readString();
        this.inspectionOrderId = in.readString();
        this.isAbnormal = in.readInt();
        this.locationStr = in.readString();
        this.workHour = in.readString();
        this.workPoint = in.readString();
        // Builds a new ArrayList of new items with TaskDotCheckItem.CREATOR. A size marker of -1
        // yields null, so taskValues is null after a round trip if it had been set to null.
        this.taskValues = in.createTypedArrayList(TaskDotCheckItem.CREATOR);
        this.taskId = in.readString();
        this.sopeTexplain =in.readString();
        this.inspectionStandardId = in.readString();
        this.pointsId = in.readString();
        this.sortableColumnValue =in.readString();
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public static final Creator<TaskDotItemBean> CREATOR = new Creator<TaskDotItemBean>() {
        @Override
        public TaskDotItemBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which rebuilds every parcelled field.
            return new TaskDotItemBean(source);
        }

        @Override
        public TaskDotItemBean[] newArray(int size) {
            return new TaskDotItemBean[size];
        }
    };

    public String getSopeTexplain() {
        return sopeTexplain;
    }

    public void setSopeTexplain(String sopeTexplain) {
        this.sopeTexplain = sopeTexplain;
    }

    public String getPointsId() {
        return pointsId;
    }

    public void setPointsId(String pointsId) {
        this.pointsId = pointsId;
    }

}
