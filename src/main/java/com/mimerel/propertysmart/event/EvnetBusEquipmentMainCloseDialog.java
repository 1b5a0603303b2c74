package com.mimerel.propertysmart.event;

/**
 * EventBus message sent when the offline maintenance results were uploaded; EquipmentMainActivity
 * and SettingActivity close their upload dialog on their own code.
 */
public class EvnetBusEquipmentMainCloseDialog {

    private int message;

    /**
     * Stores the message code the receivers check.
     */
    public EvnetBusEquipmentMainCloseDialog(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
