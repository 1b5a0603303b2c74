package com.mimerel.propertysmart.response;

/**
 * Entry of the "Mine" grid granted to the user (LoginBean.customerCenterPurviewList): purviewCode
 * selects the screen, purviewUrl is the icon.
 */
public class MineCenterBean {

    private int purviewCode;
    private String purviewName;
    private String purviewUrl;

    public int getPurviewCode() {
        return purviewCode;
    }

    public void setPurviewCode(int purviewCode) {
        this.purviewCode = purviewCode;
    }

    public String getPurviewName() {
        return purviewName;
    }

    public void setPurviewName(String purviewName) {
        this.purviewName = purviewName;
    }

    public String getPurviewUrl() {
        return purviewUrl;
    }

    public void setPurviewUrl(String purviewUrl) {
        this.purviewUrl = purviewUrl;
    }
}
