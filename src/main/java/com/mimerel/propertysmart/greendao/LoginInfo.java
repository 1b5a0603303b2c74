/*
 * Holds the logged-in user's row as plain fields with getters and setters and no logic. Nothing is
 * parsed, checked or defaulted, so each value is whatever the constructor or a setter last
 * received, and callers convert the text (such as the purview JSON) themselves.
 */
package com.mimerel.propertysmart.greendao;

/**
 * Logged-in user, kept by greenDAO in the table of LoginInfoDao: token, profile and the "Mine"
 * entries. sex, constellation and maritalStatus hold the server codes as text.
 */
public class LoginInfo {

    /**
     * Row key (column _id): the user's customer id.
     */
    private Long customerId;
    /**
     * Kept as text, not a number; whatever string the caller stores comes back unchanged.
     */
    private String timeStampCurrent;
    /**
     * Null on a no-argument instance until setUserToken runs, so a reader must handle null before
     * using it.
     */
    private String userToken;
    private String trueName;
    private String communityName;
    /**
     * A separate String id, distinct from the Long row key customerId.
     */
    private String customerInfoId;
    private String loginName;
    private String email;
    private String sex;
    private String constellation;
    private String maritalStatus;
    private String photoUrl;
    private String occupation;
    private String hobby;
    private String password;
    /**
     * The "Mine" entries of LoginBean.customerCenterPurviewList as a JSON array.
     */
    private String centerPurviewList;

    /**
     * Used by LoginInfoDao.readEntity; argument order follows the columns 0 to 15.
     */
    public LoginInfo(Long customerId, String timeStampCurrent, String userToken, String trueName,
            String communityName, String customerInfoId, String loginName, String email,
            String sex, String constellation, String maritalStatus, String photoUrl,
            String occupation, String hobby, String password, String centerPurviewList) {
        // Assigns strictly by position; fifteen of the arguments are String, so swapping two in a
        // call still compiles and silently stores values in the wrong fields.
        this.customerId = customerId;
        this.timeStampCurrent = timeStampCurrent;
        this.userToken = userToken;
        this.trueName = trueName;
        this.communityName = communityName;
        this.customerInfoId = customerInfoId;
        this.loginName = loginName;
        this.email = email;
        this.sex = sex;
        this.constellation = constellation;
        this.maritalStatus = maritalStatus;
        this.photoUrl = photoUrl;
        this.occupation = occupation;
        this.hobby = hobby;
        this.password = password;
        this.centerPurviewList = centerPurviewList;
    }

    /**
     * Leaves every field null, the key customerId included, until the setters fill them.
     */
    public LoginInfo() {
    }

    public Long getCustomerId() {
        return customerId;
    }

    /**
     * A null key is accepted here; nothing in this class rejects it.
     */
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getTimeStampCurrent() {
        return timeStampCurrent;
    }

    public void setTimeStampCurrent(String timeStampCurrent) {
        this.timeStampCurrent = timeStampCurrent;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCustomerInfoId() {
        return customerInfoId;
    }

    public void setCustomerInfoId(String customerInfoId) {
        this.customerInfoId = customerInfoId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the server code as stored; this class maps no code to a label.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    /**
     * Returns the password string as stored, with no transformation in this class.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the stored JSON array text as is, or null if never set; callers parse it.
     */
    public String getCenterPurviewList() {
        return centerPurviewList;
    }

    /**
     * Takes already serialized JSON text; the content is not validated here, so malformed text is
     * stored unchanged.
     */
    public void setCenterPurviewList(String centerPurviewList) {
        this.centerPurviewList = centerPurviewList;
    }
}
