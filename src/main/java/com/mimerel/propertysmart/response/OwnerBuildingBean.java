/*
 * Holds a building id and its display name as Strings. No validation or equality is defined, so
 * two beans carrying the same id are still distinct objects.
 */
package com.mimerel.propertysmart.response;

/**
 * Building of a community in the owner / house pickers.
 */
public class OwnerBuildingBean {

    private String buildingId;
    private String buildingName;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }
}
