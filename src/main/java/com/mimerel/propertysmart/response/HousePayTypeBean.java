package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rent payment mode offered when a house is published (getPayModeList): code is sent back as
 * payModeCode, name is shown in the picker. Parcelable because HousePayTypeDialogFragment puts the
 * list into its arguments Bundle.
 */
public class HousePayTypeBean implements Parcelable {

    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HousePayTypeBean() {
    }

    protected HousePayTypeBean(Parcel in) {
        this.code = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, then name; the Parcel constructor reads the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.name);
    }

    public static final Creator<HousePayTypeBean> CREATOR = new Creator<HousePayTypeBean>() {
        @Override
        public HousePayTypeBean createFromParcel(Parcel source) {
            return new HousePayTypeBean(source);
        }

        @Override
        public HousePayTypeBean[] newArray(int size) {
            return new HousePayTypeBean[size];
        }
    };
}
