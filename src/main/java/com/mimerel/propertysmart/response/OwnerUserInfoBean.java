package com.mimerel.propertysmart.response;

/**
 * Owner data of a house (getUserInfoByHouseId), forwarded to the repair form with
 * EventMessageToOwnerMain.
 */
public class OwnerUserInfoBean {

    private String houseAddress;

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }
}
