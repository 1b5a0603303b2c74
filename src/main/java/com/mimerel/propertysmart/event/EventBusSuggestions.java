package com.mimerel.propertysmart.event;

/**
 * EventBus message of the suggestion list: the code and the suggestion it concerns.
 */
public class EventBusSuggestions {

    private int message;
    private String suggestionId;

    /**
     * Sets only the message code; any other value comes from its setter.
     */
    public EventBusSuggestions(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getSuggestionId() {
        return suggestionId;
    }

    public void setSuggestionId(String suggestionId) {
        this.suggestionId = suggestionId;
    }
}
