/*
 * Mutable holder for an int code and an int count. The one-arg constructor leaves the count at 0,
 * which readers cannot tell apart from an explicit zero.
 */
package com.mimerel.propertysmart.event;

public class EventBusToSettingactivityUpdateDialogNumber {
    private int message;
    /**
     * Set only by the two-arg constructor or its setter.
     */
    private int surPlusNumber;

    public EventBusToSettingactivityUpdateDialogNumber(int message) {
        this.message = message;
    }

    public EventBusToSettingactivityUpdateDialogNumber(int message, int surPlusNumber) {
        this.message = message;
        this.surPlusNumber = surPlusNumber;
    }

    public int getSurPlusNumber() {
        return surPlusNumber;
    }

    public void setSurPlusNumber(int surPlusNumber) {
        this.surPlusNumber = surPlusNumber;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
