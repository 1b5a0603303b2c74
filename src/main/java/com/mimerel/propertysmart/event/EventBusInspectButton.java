package com.mimerel.propertysmart.event;

/**
 * EventBus message of the inspection screens: the code tells the inspection overview and task
 * screens what changed (order taken, dispatched, submitted).
 */
public class EventBusInspectButton {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EventBusInspectButton(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
