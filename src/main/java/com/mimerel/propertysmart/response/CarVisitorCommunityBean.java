/*
 * Carries a community's id and name and can be passed in a Parcel between Android components.
 * writeToParcel, the Parcel constructor and readFromParcel read and write the id first, then the
 * name. This order has to stay the same on every side, or the values come back swapped. CREATOR
 * builds new instances through the protected constructor.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 社区实体类
 */

public class CarVisitorCommunityBean implements Parcelable {

    /**
     * communityId : 1
     */

    private String communityId;
    /**
     * The sample in the comment above lists only the id; the name travels with it in the same
     * Parcel.
     */
    private String communityName;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.communityId);
        dest.writeString(this.communityName);
    }

    /**
     * Overwrites this object's fields from a Parcel, using the same order as writeToParcel;
     * CREATOR does not use it.
     */
    public void readFromParcel(Parcel source) {
        this.communityId = source.readString();
        this.communityName = source.readString();
    }

    public CarVisitorCommunityBean() {
    }

    protected CarVisitorCommunityBean(Parcel in) {
        this.communityId = in.readString();
        this.communityName = in.readString();
    }

    /**
     * Lets Android recreate single beans and arrays of them from a Parcel.
     */
    public static final Creator<CarVisitorCommunityBean> CREATOR = new Creator<CarVisitorCommunityBean>() {
        @Override
        public CarVisitorCommunityBean createFromParcel(Parcel source) {
            return new CarVisitorCommunityBean(source);
        }

        @Override
        public CarVisitorCommunityBean[] newArray(int size) {
            return new CarVisitorCommunityBean[size];
        }
    };

    @Override
    public String toString() {
        return "CarVisitorCommunityBean{" +
                "communityId='" + communityId + '\'' +
                ", communityName='" + communityName + '\'' +
                '}';
    }
}
