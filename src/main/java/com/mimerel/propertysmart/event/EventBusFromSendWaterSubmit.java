package com.mimerel.propertysmart.event;

/**
 * EventBus message sent after a water-delivery order was completed, so the history list reloads.
 */
public class EventBusFromSendWaterSubmit {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EventBusFromSendWaterSubmit(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
