/*
 * Holds an integer message code and an optional remaining count as a mutable value object. The
 * one-argument constructor leaves surPlusNumber at Java's default of zero.
 */
package com.mimerel.propertysmart.ui.inspect;

public class EventBusInspectService {
    private int message;
    private int surPlusNumber;

    public EventBusInspectService(int message) {
        this.message = message;
    }

    public EventBusInspectService(int message, int surPlusNumber) {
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
