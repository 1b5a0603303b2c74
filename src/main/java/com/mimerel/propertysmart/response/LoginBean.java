/*
 * Mutable holder of the login reply: fourteen String fields for the token, ids, community and
 * profile text, three int codes and one list of MineCenterBean, each with a plain getter and
 * setter. No field is checked or derived, and every id, customerId included, is kept as a String.
 * getCustomerCenterPurviewList returns the live list, so changes made through it change this
 * object.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

/**
 * Reply of appLogin: the user token, the user's profile and the "Mine" entries granted
 * (customerCenterPurviewList). sex, constellation and maritalStatus are server codes.
 */
public class LoginBean {

    /**
     * Stored as given, never checked or trimmed here, and null until set.
     */
    private String userToken;
    private String customerId;
    private String customerInfoId;
    private String areaId;
    /**
     * The community id and name are separate fields with separate setters; switching community
     * means setting both, or the pair falls out of step.
     */
    private String communityId;
    private String communityName;
    private String nickName;
    private String loginName;
    private String trueName;
    private String phone;
    private String email;
    /**
     * Kept as a plain address String; nothing here loads or validates it.
     */
    private String photoUrl;
    private String occupation;
    private String hobby;
    /**
     * The three codes read 0 until set, so an unset sex, constellation or marital status cannot be
     * told from a real code 0.
     */
    private int sex;
    private int constellation;
    private int maritalStatus;
    /**
     * Starts empty, so the grid can be built even when the reply has no entries.
     */
    private ArrayList<MineCenterBean> customerCenterPurviewList = new ArrayList<>();

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerInfoId() {
        return customerInfoId;
    }

    public void setCustomerInfoId(String customerInfoId) {
        this.customerInfoId = customerInfoId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getConstellation() {
        return constellation;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public ArrayList<MineCenterBean> getCustomerCenterPurviewList() {
        return customerCenterPurviewList;
    }

    /**
     * Replaces the list outright. A null argument undoes the empty default, and
     * getCustomerCenterPurviewList then returns null.
     */
    public void setCustomerCenterPurviewList(ArrayList<MineCenterBean> customerCenterPurviewList) {
        this.customerCenterPurviewList = customerCenterPurviewList;
    }
}
