/*
 * Holds a community's name and id and can pass through an Android Parcel. writeToParcel writes the
 * id first and the name second. The Parcel constructor, reached through CREATOR, and
 * readFromParcel read them back in that same order. toString prints both values.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

public class OwnerCommunityBean implements Parcelable {
    private String communityName;//小区名称
    private String communityId;//小区id

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild instances; createFromParcel uses
     * the protected constructor.
     */
    public static final Parcelable.Creator<OwnerCommunityBean> CREATOR = new Parcelable.Creator<OwnerCommunityBean>() {
        @Override
        public OwnerCommunityBean createFromParcel(Parcel source) {
            return new OwnerCommunityBean(source);
        }

        @Override
        public OwnerCommunityBean[] newArray(int size) {
            return new OwnerCommunityBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written id first, then name, which is the reverse of the field declaration order. Every
        // reader below follows this write order, not the declaration order, so both Strings must
        // keep these positions.
        dest.writeString(this.communityId);
        dest.writeString(this.communityName);
    }

    /**
     * Overwrites both fields of an existing instance, reading in the same id-then-name order.
     */
    public void readFromParcel(Parcel source) {
        this.communityId = source.readString();
        this.communityName = source.readString();
    }

    /**
     * The no-argument constructor leaves both Strings null.
     */
    public OwnerCommunityBean() {
    }

    protected OwnerCommunityBean(Parcel in) {
        this.communityId = in.readString();
        this.communityName = in.readString();
    }

    @Override
    public String toString() {
        // Builds text in the form OwnerCommunityBean{communityId='…', communityName='…'}. A null
        // field prints as the word null inside the quotes.
        return "OwnerCommunityBean{" +
                "communityId='" + communityId + '\'' +
                ", communityName='" + communityName + '\'' +
                '}';
    }
}
