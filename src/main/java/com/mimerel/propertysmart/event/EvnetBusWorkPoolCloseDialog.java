package com.mimerel.propertysmart.event;

/**
 * EventBus message sent when the offline repair results were uploaded; MyWorkPoolActivity and
 * SettingActivity close their upload dialog on their own code.
 */
public class EvnetBusWorkPoolCloseDialog {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EvnetBusWorkPoolCloseDialog(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
