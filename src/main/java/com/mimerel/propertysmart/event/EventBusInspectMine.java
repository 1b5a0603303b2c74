package com.mimerel.propertysmart.event;

/**
 * EventBus message that tells the "my inspection tasks" list to reload.
 */
public class EventBusInspectMine {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EventBusInspectMine(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
