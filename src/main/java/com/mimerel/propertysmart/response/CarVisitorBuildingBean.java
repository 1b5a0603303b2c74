/*
 * Carries a building's id and name and can be passed in a Parcel between Android components.
 * writeToParcel, the Parcel constructor and readFromParcel all use the same order, id then name.
 * That order must match on every side, or the two strings swap on reading. CREATOR rebuilds
 * instances through the protected Parcel constructor.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 楼栋数据实体类
 */
public class CarVisitorBuildingBean implements Parcelable {
    /**
     * buildingId : 7
     * buildingName : 1期1号楼
     */

    private String buildingId;
    /**
     * Both fields are Strings, even where the sample in the comment shows a number for the id.
     */
    private String buildingName;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buildingId);
        dest.writeString(this.buildingName);
    }

    /**
     * Refills an existing object from a Parcel in the same order as writeToParcel; CREATOR does
     * not call it.
     */
    public void readFromParcel(Parcel source) {
        this.buildingId = source.readString();
        this.buildingName = source.readString();
    }

    public CarVisitorBuildingBean() {
    }

    protected CarVisitorBuildingBean(Parcel in) {
        this.buildingId = in.readString();
        this.buildingName = in.readString();
    }

    /**
     * Android uses this static field to recreate the bean, and arrays of it, from a Parcel.
     */
    public static final Creator<CarVisitorBuildingBean> CREATOR = new Creator<CarVisitorBuildingBean>() {
        @Override
        public CarVisitorBuildingBean createFromParcel(Parcel source) {
            return new CarVisitorBuildingBean(source);
        }

        @Override
        public CarVisitorBuildingBean[] newArray(int size) {
            return new CarVisitorBuildingBean[size];
        }
    };

    @Override
    public String toString() {
        return "CarVisitorBuildingBean{" +
                "buildingId='" + buildingId + '\'' +
                ", buildingName='" + buildingName + '\'' +
                '}';
    }
}
