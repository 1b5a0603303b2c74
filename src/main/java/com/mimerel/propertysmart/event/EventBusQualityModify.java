package com.mimerel.propertysmart.event;

/**
 * EventBus message that tells the rectification lists to reload after a rectification changed.
 */
public class EventBusQualityModify {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EventBusQualityModify(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
