package com.mimerel.propertysmart.event;

/**
 * EventBus message received by HomeFragment to start the repair-alert sound service.
 */
public class SinglePlayReapirMusicEvent {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public SinglePlayReapirMusicEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
