/*
 * Holds an integer message code and a surplus count as a mutable value pair with getters and
 * setters.
 */
package com.mimerel.propertysmart.ui.equipment;

public class EventBusInEquipmentService {

    private int message;
    private int surPlusNumber;

    /**
     * surPlusNumber keeps Java's default of zero here, so a reader can't tell an omitted count
     * from a real zero.
     */
    public EventBusInEquipmentService(int message) {
        this.message = message;
    }

    public EventBusInEquipmentService(int message, int surPlusNumber) {
        this.message = message;
        this.surPlusNumber = surPlusNumber;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getSurPlusNumber() {
        return surPlusNumber;
    }

    public void setSurPlusNumber(int surPlusNumber) {
        this.surPlusNumber = surPlusNumber;
    }
}
