/*
 * Holds one saved search keyword record: the search text, its creation time and two numeric ids.
 * The record can be passed in a Parcel between Android components. writeToParcel and the Parcel
 * constructor have to keep the same mixed order of Strings and ints. Unlike the other parcelable
 * beans here, it has no readFromParcel and no toString.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ComKeyWordHistoryBean implements Parcelable {
    /**
     * customerId : 1
     * noticeSearchId : 7
     * searchContent : asaf
     */

    private String createTime;
    /**
     * The ids are ints, unlike the String ids in the car visitor beans.
     */
    private int customerId;
    private int noticeSearchId;
    private String searchContent;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getNoticeSearchId() {
        return noticeSearchId;
    }

    public void setNoticeSearchId(int noticeSearchId) {
        this.noticeSearchId = noticeSearchId;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is createTime, customerId, noticeSearchId, searchContent. Changing it on only
        // one side makes an int be read where a String was written, and the values come back
        // wrong.
        dest.writeString(this.createTime);
        dest.writeInt(this.customerId);
        dest.writeInt(this.noticeSearchId);
        dest.writeString(this.searchContent);
    }

    public ComKeyWordHistoryBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; this is the only path CREATOR uses to
     * rebuild the object.
     */
    protected ComKeyWordHistoryBean(Parcel in) {
        this.createTime = in.readString();
        this.customerId = in.readInt();
        this.noticeSearchId = in.readInt();
        this.searchContent = in.readString();
    }

    /**
     * Lets Android rebuild single records and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<ComKeyWordHistoryBean> CREATOR = new Parcelable.Creator<ComKeyWordHistoryBean>() {
        @Override
        public ComKeyWordHistoryBean createFromParcel(Parcel source) {
            return new ComKeyWordHistoryBean(source);
        }

        @Override
        public ComKeyWordHistoryBean[] newArray(int size) {
            return new ComKeyWordHistoryBean[size];
        }
    };
}
