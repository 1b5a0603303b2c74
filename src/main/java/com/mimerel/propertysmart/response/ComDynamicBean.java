/*
 * Mutable holder with eleven fields: six Strings for the notice's identity and display text, three
 * int counters and two int flags, each with a plain getter and setter. Nothing here keeps the
 * counters and flags in step, so a caller that flips isLiked must also change spotFabulousTotal
 * itself.
 */
package com.mimerel.propertysmart.response;

/**
 * One community notice in the dynamic list (item of ComDynamicBeanOut.dataList). The counters and the
 * read/liked flags (1 = yes, 0 = no) are updated on the client after a like, unlike or read.
 */
public class ComDynamicBean {

    private String noticeId;
    private String title;
    private String coverLogo;
    private String labelName;
    private String photoUrl;
    private String nickName;
    /**
     * The counters are ints, so an unset one reads 0 rather than null.
     */
    private int spotFabulousTotal;
    private int commentTotal;
    private int readTotal;
    /**
     * The flags are ints, not booleans, so test them against 1, as in getIsReaded() == 1; an unset
     * flag reads 0, the same as not read.
     */
    private int isReaded;
    private int isLiked;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverLogo() {
        return coverLogo;
    }

    public void setCoverLogo(String coverLogo) {
        this.coverLogo = coverLogo;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSpotFabulousTotal() {
        return spotFabulousTotal;
    }

    /**
     * Stores the total as given, with no bounds check; the caller works out the new value, for
     * example 4 likes become setSpotFabulousTotal(5) after a like.
     */
    public void setSpotFabulousTotal(int spotFabulousTotal) {
        this.spotFabulousTotal = spotFabulousTotal;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public int getReadTotal() {
        return readTotal;
    }

    public void setReadTotal(int readTotal) {
        this.readTotal = readTotal;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }
}
