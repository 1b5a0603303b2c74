/*
 * Describes one tab by a status code, display text, an optional extra id and a jump code. It
 * implements Parcelable, so tabs can be written to a Parcel and rebuilt through CREATOR, which
 * calls the protected Parcel constructor. That constructor must read fields in the same order that
 * writeToParcel writes them.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Tab实体
 */

public class TabsEntity implements Parcelable {
    private int status;     //状态
    private String text;   //文本
    private String extraId; //特殊id
    private int jumpToWhich; //跳转到哪里的code标记

    /**
     * Takes extraId before text, unlike the field order, so callers passing the two strings must
     * keep this order.
     */
    public TabsEntity(int status, String extraId, String text){
        this.status = status;
        this.extraId = extraId;
        this.text = text;
    }
    /**
     * Leaves extraId null and jumpToWhich at 0.
     */
    public TabsEntity(int status, String text){
        this.status = status;
        this.text = text;
    }

    public int getJumpToWhich() {
        return jumpToWhich;
    }

    public void setJumpToWhich(int jumpToWhich) {
        this.jumpToWhich = jumpToWhich;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is status, text, extraId, and the Parcel constructor reads the same
        // sequence. Reordering only one side shifts every value that follows.
        dest.writeInt(this.status);
        dest.writeString(this.text);
        dest.writeString(this.extraId);
    }

    protected TabsEntity(Parcel in) {
        this.status = in.readInt();
        this.text = in.readString();
        this.extraId = in.readString();
    }

    public static final Creator<TabsEntity> CREATOR = new Creator<TabsEntity>() {
        @Override
        public TabsEntity createFromParcel(Parcel source) {
            return new TabsEntity(source);
        }

        @Override
        public TabsEntity[] newArray(int size) {
            return new TabsEntity[size];
        }
    };

    @Override
    public String toString() {
        return "TabsEntity{" +
                "status=" + status +
                ", text='" + text + '\'' +
                ", extraId='" + extraId + '\'' +
                ", jumpToWhich=" + jumpToWhich +
                '}';
    }
}
