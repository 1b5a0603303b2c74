/*
 * Holds one person's entry in an equipment maintenance dispatch: customer and plan ids, nickname,
 * phone, a manager flag and sign-in data. Every field is set through setters after the default
 * constructor. The class is not Parcelable, so it cannot be put into a Bundle the way the other
 * beans here can.
 */
package com.mimerel.propertysmart.response;

public class EquipmentDispathBean {


    /**
     * customerId : 2
     * isManager : 1
     * maintenancePlanId : 24
     */

    private int customerId;
    /**
     * An int flag, with 1 in the sample; the class does not limit it to 0 or 1.
     */
    private int isManager;
    private String nickName;
    private String phone;
    private int maintenancePlanId;
    /**
     * isSign and signStr are set separately; nothing in this class keeps the flag and its text
     * consistent.
     */
    private int isSign;
    private String signStr;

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

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getMaintenancePlanId() {
        return maintenancePlanId;
    }

    public void setMaintenancePlanId(int maintenancePlanId) {
        this.maintenancePlanId = maintenancePlanId;
    }
}
