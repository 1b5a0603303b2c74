/*
 * Holds one tag, made of an id and a name, plus a checked flag, and flattens all three into an
 * Android Parcel so the selection state survives the round trip.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

public class EvaReapirBean implements Parcelable {

    private String tagName;
    private String tagId;

    /**
     * Starts false, so a tag is unchecked until setChecked(true) is called.
     */
    private boolean isChecked=false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public EvaReapirBean() {
    }

    /**
     * Reads tagId before tagName, which is the order writeToParcel writes them, not the order the
     * fields are declared; swapping these reads would silently swap id and name.
     */
    protected EvaReapirBean(Parcel in) {
        tagId = in.readString();
        tagName = in.readString();
        // The flag travels as a byte; any nonzero byte reads as true, and writeToParcel writes
        // only 1 or 0.
        isChecked = in.readByte()!=0;
    }

    public static final Creator<EvaReapirBean> CREATOR = new Creator<EvaReapirBean>() {
        @Override
        public EvaReapirBean createFromParcel(Parcel in) {
            return new EvaReapirBean(in);
        }

        @Override
        public EvaReapirBean[] newArray(int size) {
            return new EvaReapirBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tagId);
        parcel.writeString(tagName);
        parcel.writeByte((byte) (isChecked?1:0));
    }
}
