/*
 * Carries one visitor-car record as plain private fields, each with a getter and a setter. Nothing
 * is computed or checked, so a field stays at 0 or null until its setter runs.
 */
package com.mimerel.propertysmart.adapter;

/**
 * One visitor-car entry/exit record (item of CarVisitorMainOutSideBean.dataList). isOverTime is 1 when
 * the car stayed too long; status is the server state code.
 */
public class CarVisitorMainBean {

    private int visitorId;
    private String carNo;
    private String visitorName;
    private String visitorPhone;
    private String houseAddress;
    private String passWay;
    /**
     * The in, out and stay times are kept as text exactly as given; nothing here parses or checks
     * their format, so an empty or odd string comes back unchanged.
     */
    private String inTime;
    private String outTime;
    /**
     * stayTime is stored on its own and is not derived from inTime and outTime by this class, so
     * the three values can disagree.
     */
    private String stayTime;
    /**
     * Both flags are plain ints that accept any value; a record whose setters were never called
     * reads 0 for isOverTime and for status.
     */
    private int isOverTime;
    private int status;

    public int getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(int visitorId) {
        this.visitorId = visitorId;
    }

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

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getPassWay() {
        return passWay;
    }

    public void setPassWay(String passWay) {
        this.passWay = passWay;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getStayTime() {
        return stayTime;
    }

    public void setStayTime(String stayTime) {
        this.stayTime = stayTime;
    }

    public int getIsOverTime() {
        return isOverTime;
    }

    public void setIsOverTime(int isOverTime) {
        this.isOverTime = isOverTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
