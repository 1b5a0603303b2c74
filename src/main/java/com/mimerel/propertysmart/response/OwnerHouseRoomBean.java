package com.mimerel.propertysmart.response;

/**
 * House (room) of a building in the owner / house pickers.
 */
public class OwnerHouseRoomBean {

    private String houseId;
    private String houseNo;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }
}
