/*
 * Mutable holder for an int code and a string payload. The class has only the default constructor,
 * so both fields are set only through setters.
 */
package com.mimerel.propertysmart.event;

public class EventBusComPublish {
    private int message;

    private String valueContent;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getValueContent() {
        return valueContent;
    }

    public void setValueContent(String valueContent) {
        this.valueContent = valueContent;
    }
}
