package com.mimerel.propertysmart.event;

/**
 * EventBus message sent when the offline inspection results were uploaded; InspectMainActivity
 * and SettingActivity close their upload dialog on their own code.
 */
public class EvnetBusInspectMainCloseDialog {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EvnetBusInspectMainCloseDialog(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
