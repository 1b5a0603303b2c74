package com.mimerel.propertysmart.event;

/**
 * EventBus message of the community-dynamic screens, received by ComDynamicFragment.
 */
public class EventFromPublish {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EventFromPublish(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
