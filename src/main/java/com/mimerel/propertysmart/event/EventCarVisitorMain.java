package com.mimerel.propertysmart.event;

/**
 * EventBus message that tells CarVisitorMainActivity to reload after a visitor car was added.
 */
public class EventCarVisitorMain {

    private int message;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
