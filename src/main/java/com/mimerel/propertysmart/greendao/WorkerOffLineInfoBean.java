/*
 * Holds the data a worker submits for one repair job while offline (a timestamp, a service
 * explanation, a signature image value and two lists of photo values) and lets Android pass it
 * between components as a Parcelable. The Parcel constructor and writeToParcel must read and write
 * the same fields in the same order, with a flag byte in front of the nullable repairId. The same
 * object is stored as a table row by WorkerOffLineInfoBeanDao, which fills repairId after an
 * insert.
 */
package com.mimerel.propertysmart.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public  class  WorkerOffLineInfoBean implements  Parcelable {
    /**
     * Boxed so it can be null; the DAO treats a null repairId as having no key yet and sets it to
     * the new row id after insert.
     */
    Long repairId;
    String timeStampCurrent;          //提交接单时间戳
    String serviceExplain;            //提交服务说明
    String userSignImg;               //提交用户签字说明
    /**
     * These empty-list initializers survive only the no-arg constructor; the full constructor and
     * the Parcel constructor replace them, possibly with null.
     */
    List<String> beforeList = new ArrayList<>();              //现场维修前图片
    List<String> afterList  = new ArrayList<>();               //现场维修后图片

    public WorkerOffLineInfoBean(Long repairId, String timeStampCurrent,
            String serviceExplain, String userSignImg, List<String> beforeList,
            List<String> afterList) {
        this.repairId = repairId;
        this.timeStampCurrent = timeStampCurrent;
        this.serviceExplain = serviceExplain;
        this.userSignImg = userSignImg;
        // The caller's list objects are kept as given, not copied, so later changes the caller
        // makes to them show up here.
        this.beforeList = beforeList;
        this.afterList = afterList;
    }

    public WorkerOffLineInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving or adding a field on one side only
     * would shift every later read.
     */
    protected WorkerOffLineInfoBean(Parcel in) {
        // A 0 byte means repairId was null and no long follows; any other value means a long comes
        // next.
        if (in.readByte() == 0) {
            repairId = null;
        } else {
            repairId = in.readLong();
        }
        timeStampCurrent = in.readString();
        serviceExplain = in.readString();
        userSignImg = in.readString();
        // A list written as null by writeStringList comes back as null here, not as an empty list.
        beforeList = in.createStringArrayList();
        afterList = in.createStringArrayList();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object, or an array of them, from
     * a Parcel.
     */
    public static final Creator<WorkerOffLineInfoBean> CREATOR = new Creator<WorkerOffLineInfoBean>() {
        @Override
        public WorkerOffLineInfoBean createFromParcel(Parcel in) {
            return new WorkerOffLineInfoBean(in);
        }

        @Override
        public WorkerOffLineInfoBean[] newArray(int size) {
            return new WorkerOffLineInfoBean[size];
        }
    };

    @Override
    public String toString() {
        return "WorkerOffLineInfoBean{" +
                "repairId=" + repairId +
                ", timeStampCurrent='" + timeStampCurrent + '\'' +
                ", serviceExplain='" + serviceExplain + '\'' +
                ", userSignImg='" + userSignImg + '\'' +
                ", beforeList=" + beforeList +
                ", afterList=" + afterList +
                '}';
    }

    public Long getRepairId() {
        return this.repairId;
    }

    public void setRepairId(Long repairId) {
        this.repairId = repairId;
    }

    public String getTimeStampCurrent() {
        return this.timeStampCurrent;
    }

    public void setTimeStampCurrent(String timeStampCurrent) {
        this.timeStampCurrent = timeStampCurrent;
    }

    public String getServiceExplain() {
        return this.serviceExplain;
    }

    public void setServiceExplain(String serviceExplain) {
        this.serviceExplain = serviceExplain;
    }

    public String getUserSignImg() {
        return this.userSignImg;
    }

    public void setUserSignImg(String userSignImg) {
        this.userSignImg = userSignImg;
    }

    public List<String> getBeforeList() {
        return this.beforeList;
    }

    public void setBeforeList(List<String> beforeList) {
        this.beforeList = beforeList;
    }

    public List<String> getAfterList() {
        return this.afterList;
    }

    public void setAfterList(List<String> afterList) {
        this.afterList = afterList;
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For repairId 42 this writes byte 1 then long 42; for null it writes only byte 0, which
        // tells the reader to skip readLong.
        if (repairId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(repairId);
        }
        dest.writeString(timeStampCurrent);
        dest.writeString(serviceExplain);
        dest.writeString(userSignImg);
        dest.writeStringList(beforeList);
        dest.writeStringList(afterList);
    }
}
