package com.mimerel.propertysmart.event;

/**
 * EventBus message that tells the repair screens to reload after a repair order changed.
 */
public class EventRepair {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EventRepair(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
