/*
 * Wraps one picture path as an ImageShowPickerBean that can travel in a Parcel; the path is the
 * only value written and read back.
 */
package com.mimerel.propertysmart.imagespick;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张已选图片（路径），可放进 Intent/Bundle 传递。
 */
public class ImageBean extends ImageShowPickerBean implements Parcelable {

    private final String url;

    public ImageBean(String url) {
        this.url = url;
    }

    /**
     * Must read values in the order writeToParcel writes them, so a new field has to be added to
     * both methods.
     */
    protected ImageBean(Parcel in) {
        url = in.readString();
    }

    @Override
    public String getImageShowPickerUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    /**
     * Android uses CREATOR to rebuild ImageBean objects and arrays from a Parcel.
     */
    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
