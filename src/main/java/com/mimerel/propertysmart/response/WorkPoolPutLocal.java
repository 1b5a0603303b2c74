/*
 * Gathers the values for one repair order (id, service explanation, before and after image strings
 * and a signature image string) and flattens them into a Parcel. The two image sets are
 * LinkedHashSets, which keep insertion order and drop repeats, and they are written with Java
 * serialization rather than as string lists. The Parcel constructor and readFromParcel read the
 * same sequence writeToParcel writes, so all three must change together.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashSet;

public class WorkPoolPutLocal implements Parcelable {
    private String repairId;
    private String serviceExplain;
    /**
     * Adding "a", "b", "a" leaves two entries, a then b; the order survives parceling because the
     * whole set is serialized.
     */
    private LinkedHashSet<String> beforeList = new LinkedHashSet<>();
    private LinkedHashSet<String> afterList = new LinkedHashSet<>();
    private String userSignImg;//用户签名

    public WorkPoolPutLocal() {
    }

    public LinkedHashSet<String> getBeforeList() {
        return beforeList;
    }

    /**
     * Stores the caller's set by reference, so later changes to that set show up here; the getters
     * likewise hand out the live sets.
     */
    public void setBeforeList(LinkedHashSet<String> beforeList) {
        this.beforeList = beforeList;
    }

    public LinkedHashSet<String> getAfterList() {
        return afterList;
    }

    public void setAfterList(LinkedHashSet<String> afterList) {
        this.afterList = afterList;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getServiceExplain() {
        return serviceExplain;
    }

    public void setServiceExplain(String serviceExplain) {
        this.serviceExplain = serviceExplain;
    }

    public String getUserSignImg() {
        return userSignImg;
    }

    public void setUserSignImg(String userSignImg) {
        this.userSignImg = userSignImg;
    }

    @Override
    public String toString() {
        return "WorkPoolPutLocal{" +
                "repairId='" + repairId + '\'' +
                ", serviceExplain='" + serviceExplain + '\'' +
                ", beforeList=" + beforeList +
                ", afterList=" + afterList +
                ", userSignImg='" + userSignImg + '\'' +
                '}';
    }

    protected WorkPoolPutLocal(Parcel in) {
        repairId = in.readString();
        serviceExplain = in.readString();
        // readSerializable returns a Serializable, so this cast is unchecked; the elements are not
        // verified as strings here.
        beforeList = (LinkedHashSet<String>) in.readSerializable();
        afterList = (LinkedHashSet<String>) in.readSerializable();
        userSignImg = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(repairId);
        dest.writeString(serviceExplain);
        dest.writeSerializable(beforeList);
        dest.writeSerializable(afterList);
        dest.writeString(userSignImg);
    }

    /**
     * Refills this existing instance in the same order as the constructor, overwriting all five
     * fields; it must stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        repairId = source.readString();
        serviceExplain = source.readString();
        beforeList = (LinkedHashSet<String>) source.readSerializable();
        afterList = (LinkedHashSet<String>) source.readSerializable();
        userSignImg = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds through the Parcel constructor, not readFromParcel, so changes to the read order
     * must be made in both places.
     */
    public static final Creator<WorkPoolPutLocal> CREATOR = new Creator<WorkPoolPutLocal>() {
        @Override
        public WorkPoolPutLocal createFromParcel(Parcel in) {
            return new WorkPoolPutLocal(in);
        }

        @Override
        public WorkPoolPutLocal[] newArray(int size) {
            return new WorkPoolPutLocal[size];
        }
    }; }
