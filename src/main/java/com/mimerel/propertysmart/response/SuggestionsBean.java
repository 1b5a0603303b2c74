/*
 * Holds one suggestion row: id, category, text, time and two int flags, one of which has a text
 * label. Ints default to 0 and Strings to null until set. The flags and the label are independent
 * fields.
 */
package com.mimerel.propertysmart.response;

/**
 * One suggestion in the suggestion list. isSolved / isRead are 1 for yes, 0 for no; isRead is also
 * set on the client when an EventBusSuggestions (840) names the suggestion.
 */
public class SuggestionsBean {

    private String suggestionId;
    private String categoryName;
    private String content;
    private String createTime;
    /**
     * Primitive int, so an unset value reads 0, which per the class comment means not solved.
     */
    private int isSolved;
    /**
     * Label shown for isSolved, set separately; changing isSolved does not change this text.
     */
    private String isSolvedInfo;
    /**
     * Also 0 when never set, so a fresh bean counts as unread.
     */
    private int isRead;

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

    public int getIsSolved() {
        return isSolved;
    }

    public void setIsSolved(int isSolved) {
        this.isSolved = isSolved;
    }

    public String getIsSolvedInfo() {
        return isSolvedInfo;
    }

    public void setIsSolvedInfo(String isSolvedInfo) {
        this.isSolvedInfo = isSolvedInfo;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * Plain assignment that accepts any int, not only 0 or 1.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
