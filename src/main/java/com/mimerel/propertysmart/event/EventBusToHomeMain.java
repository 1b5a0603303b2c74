package com.mimerel.propertysmart.event;

/**
 * EventBus message to HomeMainActivity; the code selects what it does (2730 ends, 2731 starts the
 * edit state of the "my repairs" tab).
 */
public class EventBusToHomeMain {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EventBusToHomeMain(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
