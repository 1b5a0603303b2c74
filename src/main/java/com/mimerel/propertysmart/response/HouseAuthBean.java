package com.mimerel.propertysmart.response;

/**
 * House of the user in the room chooser. checked is set on the client: 1 for the chosen house.
 */
public class HouseAuthBean {

    private String houseNo;
    private String houseAddress;
    private int checked;

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
