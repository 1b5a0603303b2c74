/*
 * Holds one extra contact of a house: name, phone and an audit label, all Strings that stay null
 * until set.
 */
package com.mimerel.propertysmart.response;

/**
 * Other contact registered for a house (getOtherHouseCustomerByHouseId).
 */
public class OwnerContactInfoBean {

    private String userName;
    private String userPhone;
    /**
     * The audit state in text form, stored as given. This class has no code that maps it to or
     * from a numeric state.
     */
    private String auditTypeInfo;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAuditTypeInfo() {
        return auditTypeInfo;
    }

    public void setAuditTypeInfo(String auditTypeInfo) {
        this.auditTypeInfo = auditTypeInfo;
    }
}
