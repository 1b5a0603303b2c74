/*
 * Six fields with getters and setters and no logic. customerId is an int here, while LoginBean
 * keeps it as a String, so converting between them needs a parse. isSign holds a code and signStr
 * its text, and they are set separately.
 */
package com.mimerel.propertysmart.response;

/**
 * Person row of the dispatch list, built on the client from WorkerPersonBean or
 * QualityCheckModifyPersonBean. isChecked is 1 for the chosen person, 0 otherwise.
 */
public class DispathchMiddleBean {

    private int customerId;
    private String trueName;
    private String phone;
    private int isSign;
    private String signStr;
    /**
     * Reads 0 until set, so a new row starts unchosen. To keep a single chosen row, set the old
     * row to 0 when setting the new one to 1.
     */
    private int isChecked;

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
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

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
