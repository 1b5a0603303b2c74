/*
 * Mutable bean for one worker: an id, two names, a phone, and a sign flag with its display text.
 * Every field has a plain getter and setter with no checks. Until set, the int fields are 0 and
 * the strings are null.
 */
package com.mimerel.propertysmart.response;

/**
 * Repair worker who can take an order (getRepairManList and the change-taker lists); copied into
 * DispathchMiddleBean.
 */
public class WorkerPersonBean {

    private int customerId;
    private String customerName;
    private String trueName;
    private String phone;
    /**
     * isSign and signStr are stored separately, and nothing here keeps the text in step with the
     * flag.
     */
    private int isSign;
    private String signStr;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }
}
