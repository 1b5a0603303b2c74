/*
 * Holds the full detail of one complaint or suggestion. It has flat fields for the report, two
 * image lists that start empty, and two nested objects for handling and evaluation that stay null
 * until set. The state appears as an int code and a separate name. Getters hand out the stored
 * lists and objects directly, so edits through them change this bean.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

/**
 * Detail of one complaint or suggestion (getSuggestionDetailByCustomerId): the report, its images,
 * how it was handled and how it was evaluated.
 */
public class SuggestionsDetailBean {

    private String suggestionId;
    private String categoryName;
    private String content;
    /**
     * Int code of the state, 0 when unset. statusName carries the text and is set on its own, so
     * the two are not kept in step here.
     */
    private int suggestionState;
    private String statusName;
    private String createTime;
    /**
     * Contact and location of the reporter as raw strings; none is validated.
     */
    private String phone;
    private String nickName;
    private String communityName;
    private String houseNo;
    /**
     * Images of the report. They start empty so a screen can loop over them even when the reply
     * carries none.
     */
    private ArrayList<ComplaintImageBean> suggestionImgList = new ArrayList<>();
    /**
     * Images taken when the item was finished. They are kept apart from the report images so each
     * set can be shown on its own.
     */
    private ArrayList<ComplaintImageBean> suggestionFinishImgList = new ArrayList<>();
    /**
     * Stays null until set, so a reader must check for null before reading handling details.
     */
    private SuggestionHandleVo suggestionHandleVo;
    /**
     * Also null until set, which lets a reader tell a missing evaluation from an empty one.
     */
    private SuggestionEvaluateVo suggestionEvaluateVo;

    public String getSuggestionId() {
        return suggestionId;
    }

    public void setSuggestionId(String suggestionId) {
        this.suggestionId = suggestionId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSuggestionState() {
        return suggestionState;
    }

    public void setSuggestionState(int suggestionState) {
        this.suggestionState = suggestionState;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ComplaintImageBean> getSuggestionImgList() {
        return suggestionImgList;
    }

    /**
     * Replaces the list whole. Passing null drops the empty default, and the getter then returns
     * null.
     */
    public void setSuggestionImgList(ArrayList<ComplaintImageBean> suggestionImgList) {
        this.suggestionImgList = suggestionImgList;
    }

    public ArrayList<ComplaintImageBean> getSuggestionFinishImgList() {
        return suggestionFinishImgList;
    }

    public void setSuggestionFinishImgList(ArrayList<ComplaintImageBean> suggestionFinishImgList) {
        this.suggestionFinishImgList = suggestionFinishImgList;
    }

    public SuggestionHandleVo getSuggestionHandleVo() {
        return suggestionHandleVo;
    }

    public void setSuggestionHandleVo(SuggestionHandleVo suggestionHandleVo) {
        this.suggestionHandleVo = suggestionHandleVo;
    }

    public SuggestionEvaluateVo getSuggestionEvaluateVo() {
        return suggestionEvaluateVo;
    }

    public void setSuggestionEvaluateVo(SuggestionEvaluateVo suggestionEvaluateVo) {
        this.suggestionEvaluateVo = suggestionEvaluateVo;
    }
}
