/*
 * Holds one value option of a patrol-point template item: a default flag, the standard item id, a
 * logo path, a display name and a copy id. The option can be passed in a Parcel between Android
 * components. writeToParcel and the Parcel constructor share the order int, int, String, String,
 * int. Any field added or moved must change on both sides in the same position, or later values
 * are read from the wrong slots.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 定点巡更模板 右项的值
 */
public class DotCheckItem implements Parcelable {

    /**
     * isDefault : 1
     * standardItemId : 15
     * temValueLogo : /da
     * temValueName : 水压
     */

    private int isDefault;
    private int standardItemId;
    private String temValueLogo;
    private String temValueName;

    /**
     * Not in the sample above. It is written last to the Parcel and read last in the constructor.
     */
    private int itemValueCopyId;

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getStandardItemId() {
        return standardItemId;
    }

    public void setStandardItemId(int standardItemId) {
        this.standardItemId = standardItemId;
    }

    public String getTemValueLogo() {
        return temValueLogo;
    }

    public void setTemValueLogo(String temValueLogo) {
        this.temValueLogo = temValueLogo;
    }

    public String getTemValueName() {
        return temValueName;
    }

    public void setTemValueName(String temValueName) {
        this.temValueName = temValueName;
    }

    public int getItemValueCopyId() {
        return itemValueCopyId;
    }

    public void setItemValueCopyId(int itemValueCopyId) {
        this.itemValueCopyId = itemValueCopyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is isDefault, standardItemId, temValueLogo, temValueName, itemValueCopyId. The
        // Parcel constructor below must mirror it exactly.
        dest.writeInt(this.isDefault);
        dest.writeInt(this.standardItemId);
        dest.writeString(this.temValueLogo);
        dest.writeString(this.temValueName);
        dest.writeInt(this.itemValueCopyId);
    }


    public DotCheckItem() {
    }

    /**
     * CREATOR rebuilds instances only through this constructor; there is no separate
     * readFromParcel here.
     */
    protected DotCheckItem(Parcel in) {
        this.isDefault = in.readInt();
        this.standardItemId = in.readInt();
        this.temValueLogo = in.readString();
        this.temValueName = in.readString();
        this.itemValueCopyId = in.readInt();
    }

    /**
     * Lets Android recreate single items and arrays of them from a Parcel.
     */
    public static final Creator<DotCheckItem> CREATOR = new Creator<DotCheckItem>() {
        @Override
        public DotCheckItem createFromParcel(Parcel source) {
            return new DotCheckItem(source);
        }

        @Override
        public DotCheckItem[] newArray(int size) {
            return new DotCheckItem[size];
        }
    };

    /**
     * Prints all five fields, quoting the two strings, so a logged item shows its full state.
     */
    @Override
    public String toString() {
        return "DotCheckItem{" +
                "isDefault=" + isDefault +
                ", standardItemId=" + standardItemId +
                ", temValueLogo='" + temValueLogo + '\'' +
                ", temValueName='" + temValueName + '\'' +
                ", itemValueCopyId=" + itemValueCopyId +
                '}';
    }
}
