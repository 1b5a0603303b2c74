/*
 * Mutable holder for an int code and a string id, both required by the only constructor. The id is
 * kept as given, including null or empty, with no checks.
 */
package com.mimerel.propertysmart.event;

public class EvnetBusEquipmentMainHandler {
    private int message;
    private String maintenanceDetailId;

    public EvnetBusEquipmentMainHandler(int message, String maintenanceDetailId) {
        this.message = message;
        this.maintenanceDetailId = maintenanceDetailId;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getMaintenanceDetailId() {
        return maintenanceDetailId;
    }

    public void setMaintenanceDetailId(String maintenanceDetailId) {
        this.maintenanceDetailId = maintenanceDetailId;
    }
}
