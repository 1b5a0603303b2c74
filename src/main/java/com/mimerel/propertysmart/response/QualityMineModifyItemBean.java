/*
 * Holds one rectification order: its text fields, an int state and two lists of image address
 * strings. Both lists start empty, so their getters return a list even when no images were set.
 * The getters return the lists themselves, so changes made through them land in this bean.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

/**
 * One rectification order (quality rectify pages and getDetailByIdModify). status is the server state
 * code; the two lists hold image addresses.
 */
public class QualityMineModifyItemBean {

    private String rectifyId;
    private String rectifyName;
    private String rectifyContent;
    private String rectifyInfo;
    private String handleContent;
    private String qualityMark;
    /**
     * Creation and update times, kept as raw text; nothing here compares them.
     */
    private String createTime;
    private String updateTime;
    /**
     * Primitive int, so an unset state reads 0, the same as a real code of 0.
     */
    private int status;
    /**
     * Starts empty rather than null, so a loop over it runs zero times when no images exist.
     */
    private ArrayList<String> qualityFileUrlList = new ArrayList<>();
    private ArrayList<String> urlList = new ArrayList<>();

    public String getRectifyId() {
        return rectifyId;
    }

    public void setRectifyId(String rectifyId) {
        this.rectifyId = rectifyId;
    }

    public String getRectifyName() {
        return rectifyName;
    }

    public void setRectifyName(String rectifyName) {
        this.rectifyName = rectifyName;
    }

    public String getRectifyContent() {
        return rectifyContent;
    }

    public void setRectifyContent(String rectifyContent) {
        this.rectifyContent = rectifyContent;
    }

    public String getRectifyInfo() {
        return rectifyInfo;
    }

    public void setRectifyInfo(String rectifyInfo) {
        this.rectifyInfo = rectifyInfo;
    }

    public String getHandleContent() {
        return handleContent;
    }

    public void setHandleContent(String handleContent) {
        this.handleContent = handleContent;
    }

    public String getQualityMark() {
        return qualityMark;
    }

    public void setQualityMark(String qualityMark) {
        this.qualityMark = qualityMark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<String> getQualityFileUrlList() {
        return qualityFileUrlList;
    }

    /**
     * Replaces the list outright. Null here removes the empty default and makes the getter return
     * null; the same holds for setUrlList.
     */
    public void setQualityFileUrlList(ArrayList<String> qualityFileUrlList) {
        this.qualityFileUrlList = qualityFileUrlList;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }
}
