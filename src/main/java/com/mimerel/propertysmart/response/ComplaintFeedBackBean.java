/*
 * Six String fields and one int, each with a getter and setter, and no logic. The state code and
 * its text statusName are stored separately, so setting one does not update the other.
 */
package com.mimerel.propertysmart.response;

/**
 * One complaint or suggestion in the feedback lists. suggestionState is the server state code,
 * statusName its text.
 */
public class ComplaintFeedBackBean {

    private String suggestionId;
    private String categoryName;
    private String content;
    /**
     * Kept as the String received, not parsed into a date; sorting or reformatting needs a parse
     * first.
     */
    private String createTime;
    private String phone;
    /**
     * Reads 0 until set, so an unset state cannot be told apart from a real state code 0.
     */
    private int suggestionState;
    private String statusName;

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
}
