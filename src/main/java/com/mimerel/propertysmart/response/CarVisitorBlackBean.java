/*
 * Three String fields, each with a plain getter and setter, and no checks or logic; any field
 * stays null until the parser or a caller sets it.
 */
package com.mimerel.propertysmart.response;

/**
 * One vehicle on the car-visitor blacklist (item of CarVisitorBlackOutSideBean.dataList).
 */
public class CarVisitorBlackBean {

    private String carNo;
    private String visitorName;
    private String visitorPhone;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorPhone() {
        return visitorPhone;
    }

    public void setVisitorPhone(String visitorPhone) {
        this.visitorPhone = visitorPhone;
    }
}
