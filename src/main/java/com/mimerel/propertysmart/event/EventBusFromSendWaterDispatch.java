package com.mimerel.propertysmart.event;

/**
 * EventBus message sent after a water-delivery order was dispatched, so the order list reloads.
 */
public class EventBusFromSendWaterDispatch {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EventBusFromSendWaterDispatch(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
