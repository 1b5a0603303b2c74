/*
 * Models one option of a check task: its name and explanation, the task and task-value ids,
 * whether it is selected (an int) and whether it is normal (a string). It is Parcelable, and
 * TaskDotItemBean parcels lists of these items with writeTypedList and rebuilds them through this
 * class's CREATOR.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskDotCheckItem implements Parcelable {
    /**
     * Stored as an int that defaults to 0, while isNormal is a String that defaults to null.
     */
    private int isSelection;
    private String optionExplain;
    private String optionName;
    private String taskId;
    private String taskValueId;
    private String isNormal;

    public String getIsNormal() {
        return isNormal;
    }

    public void setIsNormal(String isNormal) {
        this.isNormal = isNormal;
    }

    public int getIsSelection() {
        return isSelection;
    }

    public void setIsSelection(int isSelection) {
        this.isSelection = isSelection;
    }

    public String getOptionExplain() {
        return optionExplain;
    }

    public void setOptionExplain(String optionExplain) {
        this.optionExplain = optionExplain;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskValueId() {
        return taskValueId;
    }

    public void setTaskValueId(String taskValueId) {
        this.taskValueId = taskValueId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one int and then five strings. The Parcel constructor below must read them in
        // exactly this order and with these types, or each later field would receive the wrong
        // value.
        dest.writeInt(this.isSelection);
        dest.writeString(this.optionExplain);
        dest.writeString(this.optionName);
        dest.writeString(this.taskId);
        dest.writeString(this.taskValueId);
        dest.writeString(this.isNormal);
    }

    /**
     * Lets callers build an empty item and fill it through the setters.
     */
    public TaskDotCheckItem() {
    }

    protected TaskDotCheckItem(Parcel in) {
        this.isSelection = in.readInt();
        this.optionExplain = in.readString();
        this.optionName = in.readString();
        this.taskId = in.readString();
        this.taskValueId = in.readString();
        this.isNormal = in.readString();
    }

    public static final Creator<TaskDotCheckItem> CREATOR = new Creator<TaskDotCheckItem>() {
        @Override
        public TaskDotCheckItem createFromParcel(Parcel source) {
            // Called by createTypedArrayList to rebuild each element of a parcelled list.
            return new TaskDotCheckItem(source);
        }

        @Override
        public TaskDotCheckItem[] newArray(int size) {
            return new TaskDotCheckItem[size];
        }
    };
}
