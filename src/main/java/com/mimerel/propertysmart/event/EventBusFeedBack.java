package com.mimerel.propertysmart.event;

/**
 * EventBus message sent after a return-visit feedback was submitted, so WorkPoolFragment reloads.
 */
public class EventBusFeedBack {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EventBusFeedBack(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
