package com.mimerel.propertysmart.event;

/**
 * EventBus message of the maintenance screens; contentValue carries a text such as a scanned code.
 */
public class EventBusEquipment {

    private int message;
    private String contentValue;

    /**
     * Sets only the message code; any other value comes from its setter.
     */
    public EventBusEquipment(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getContentValue() {
        return contentValue;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }
}
