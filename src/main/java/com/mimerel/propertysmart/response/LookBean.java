/*
 * Twelve fields with getters and setters and no logic: five ints, the row number and four status
 * codes, and seven Strings. Nothing here requires any field to be set, so whatever a given screen
 * leaves untouched stays null or 0.
 */
package com.mimerel.propertysmart.response;

/**
 * One person's row of a statistics screen. Parsed from the statistics replies and also built on the
 * client, which adds the row number and the period shown (minTimeMyCostom / maxTimeMyCostom).
 */
public class LookBean {

    /**
     * Reads 0 until the client sets it; nothing here derives it from the row's position.
     */
    private int number;
    private String customerId;
    private String userName;
    private String trueName;
    /**
     * The counts are Strings, not ints, so parse them before adding or comparing. As text, "12"
     * sorts before "9".
     */
    private String orderCount;
    private String count;
    /**
     * These four status codes are plain ints that read 0 until set.
     */
    private int isDone;
    private int inspectionStatus;
    private int taskStatus;
    private int suggestionState;
    /**
     * The period bounds are Strings copied as given; nothing here checks that the minimum comes
     * before the maximum.
     */
    private String minTimeMyCostom;
    private String maxTimeMyCostom;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public int getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(int inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getSuggestionState() {
        return suggestionState;
    }

    public void setSuggestionState(int suggestionState) {
        this.suggestionState = suggestionState;
    }

    public String getMinTimeMyCostom() {
        return minTimeMyCostom;
    }

    public void setMinTimeMyCostom(String minTimeMyCostom) {
        this.minTimeMyCostom = minTimeMyCostom;
    }

    public String getMaxTimeMyCostom() {
        return maxTimeMyCostom;
    }

    public void setMaxTimeMyCostom(String maxTimeMyCostom) {
        this.maxTimeMyCostom = maxTimeMyCostom;
    }
}
