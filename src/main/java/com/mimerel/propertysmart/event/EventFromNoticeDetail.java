/*
 * Mutable holder for an int code, a string id and an int value, all three set at construction.
 */
package com.mimerel.propertysmart.event;

public class EventFromNoticeDetail {
    private int message;
    private int valueContent;
    private String noticeId;

    /**
     * Parameter order is code, id, value, unlike the field order, so callers passing two ints and
     * a string must put the string second.
     */
    public EventFromNoticeDetail(int message, String noticeId,int valueContent) {
        this.message = message;
        this.noticeId = noticeId;
        this.valueContent = valueContent;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getValueContent() {
        return valueContent;
    }

    public void setValueContent(int valueContent) {
        this.valueContent = valueContent;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
