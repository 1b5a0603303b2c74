/*
 * Holds four String fields describing one abnormal spot and is the element type of
 * InspectWorkPoolAbnormalBean's abnormalSpotList.
 */
package com.mimerel.propertysmart.response;

public class InspectAbnormalItemBean {

    private String abnormalEventDescription;
    private String inspectionSpotName;

    public String getAbnormalEventDescription() {
        return abnormalEventDescription;
    }

    public void setAbnormalEventDescription(String abnormalEventDescription) {
        this.abnormalEventDescription = abnormalEventDescription;
    }

    public String getInspectionSpotName() {
        return inspectionSpotName;
    }

    public void setInspectionSpotName(String inspectionSpotName) {
        this.inspectionSpotName = inspectionSpotName;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public String getNumberAbnormal() {
        return numberAbnormal;
    }

    public void setNumberAbnormal(String numberAbnormal) {
        this.numberAbnormal = numberAbnormal;
    }

    /**
     * Named locationStr here, while InspectWorkPoolAbnormalBean uses locationStrl for its location
     * field.
     */
    private String locationStr;

    /**
     * A String, not a number, so it stays null until set and needs parsing for any count
     * arithmetic.
     */
    private String numberAbnormal;
}
