package com.mimerel.propertysmart.event;

/**
 * EventBus message of the complaint screens: tells the complaint lists to reload after a
 * complaint was handled or fed back.
 */
public class EventBusComplaintFeedBack {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EventBusComplaintFeedBack(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
