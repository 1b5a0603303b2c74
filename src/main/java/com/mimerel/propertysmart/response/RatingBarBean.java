package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One rated item of a repair order's feedback or evaluation (WorkPoolBean / PropertyRepairBean
 * feedBackList and evaluateList): title of the item, num stars and the evaluation text. Parcelable
 * because WorkPoolBean writes these lists with Parcel.writeList.
 */
public class RatingBarBean implements Parcelable {

    private String title;
    private int num;
    private String evaluate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public RatingBarBean() {
    }

    protected RatingBarBean(Parcel in) {
        this.title = in.readString();
        this.num = in.readInt();
        this.evaluate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, num, evaluate; the Parcel constructor reads the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.num);
        dest.writeString(this.evaluate);
    }

    public static final Creator<RatingBarBean> CREATOR = new Creator<RatingBarBean>() {
        @Override
        public RatingBarBean createFromParcel(Parcel source) {
            return new RatingBarBean(source);
        }

        @Override
        public RatingBarBean[] newArray(int size) {
            return new RatingBarBean[size];
        }
    };
}
