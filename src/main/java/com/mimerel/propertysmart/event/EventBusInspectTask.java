/*
 * Mutable holder for an int code plus three strings and an int flag. The no-arg constructor leaves
 * the code at 0, and the one-arg constructor sets only the code. Every other field stays null or 0
 * until its setter runs.
 */
package com.mimerel.propertysmart.event;

public class EventBusInspectTask {
    private String valueContent;
    /**
     * Plain int, not boolean, so any value can be stored here; it reads 0 until set.
     */
    private int isAbnormal;
    private String valueAbnormal;
    private String valueTimeCur;
    private int message;

    public EventBusInspectTask() {
    }

    public EventBusInspectTask(int message) {
        this.message = message;
    }

    public String getValueContent() {
        return valueContent;
    }

    public void setValueContent(String valueContent) {
        this.valueContent = valueContent;
    }

    public int getIsAbnormal() {
        return isAbnormal;
    }

    public void setIsAbnormal(int isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public String getValueTimeCur() {
        return valueTimeCur;
    }

    public void setValueTimeCur(String valueTimeCur) {
        this.valueTimeCur = valueTimeCur;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getValueAbnormal() {
        return valueAbnormal;
    }

    public void setValueAbnormal(String valueAbnormal) {
        this.valueAbnormal = valueAbnormal;
    }
}
