package com.mimerel.propertysmart.response;

/**
 * Parking area offered when a visitor car is registered; areaname is shown in the spinner, areaid is sent back.
 */
public class CarVisitorParkingPlaceBean {

    private String areaid;
    private String areaname;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
