/*
 * Carries a house's id and its door number text for car queries, and can be passed in a Parcel.
 * writeToParcel, the Parcel constructor and readFromParcel all handle houseId before houseNo. That
 * order must stay the same on every side, or the two values swap. CREATOR rebuilds instances
 * through the protected constructor.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车辆查询门牌号
 */
public class CarVisitorHouseRoomBean implements Parcelable {
    /**
     * houseId : 40
     * houseNo : 1单元201
     */

    private String houseId;
    /**
     * Kept as free text, as in the sample value above, not split into unit and room.
     */
    private String houseNo;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.houseId);
        dest.writeString(this.houseNo);
    }

    /**
     * Refills an existing instance from a Parcel in write order; CREATOR does not go through it.
     */
    public void readFromParcel(Parcel source) {
        this.houseId = source.readString();
        this.houseNo = source.readString();
    }

    public CarVisitorHouseRoomBean() {
    }

    protected CarVisitorHouseRoomBean(Parcel in) {
        this.houseId = in.readString();
        this.houseNo = in.readString();
    }

    /**
     * Lets Android rebuild single beans and arrays of them from a Parcel.
     */
    public static final Creator<CarVisitorHouseRoomBean> CREATOR = new Creator<CarVisitorHouseRoomBean>() {
        @Override
        public CarVisitorHouseRoomBean createFromParcel(Parcel source) {
            return new CarVisitorHouseRoomBean(source);
        }

        @Override
        public CarVisitorHouseRoomBean[] newArray(int size) {
            return new CarVisitorHouseRoomBean[size];
        }
    };

    @Override
    public String toString() {
        return "CarVisitorHouseRoomBean{" +
                "houseId='" + houseId + '\'' +
                ", houseNo='" + houseNo + '\'' +
                '}';
    }
}
