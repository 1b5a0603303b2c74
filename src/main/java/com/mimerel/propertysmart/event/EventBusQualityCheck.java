package com.mimerel.propertysmart.event;

/**
 * EventBus message that tells the quality-check list to reload after a check was submitted.
 */
public class EventBusQualityCheck {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EventBusQualityCheck(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
