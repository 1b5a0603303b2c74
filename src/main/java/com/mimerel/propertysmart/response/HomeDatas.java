package com.mimerel.propertysmart.response;

import java.util.Date;

/**
 * Notice shown on the home screen and in the notice list. top is the optional tag text shown beside
 * the title.
 */
public class HomeDatas {

    private String noticeId;
    private String title;
    private String summary;
    private String top;
    private Date createTime;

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
