package com.mimerel.propertysmart.event;

/**
 * EventBus message of the maintenance screens about one maintenance item: its id and completion
 * time.
 */
public class EventBusEquipmentWork {

    private int message;
    private int maintenanceDetailId;
    private String completeTime;

    /**
     * Sets only the message code; any other value comes from its setter.
     */
    public EventBusEquipmentWork(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getMaintenanceDetailId() {
        return maintenanceDetailId;
    }

    public void setMaintenanceDetailId(int maintenanceDetailId) {
        this.maintenanceDetailId = maintenanceDetailId;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }
}
