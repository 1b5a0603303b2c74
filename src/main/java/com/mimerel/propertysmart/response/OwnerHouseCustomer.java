/*
 * A plain bean for a household customer record, holding three distinct account id strings, a house
 * address, a display name and a phone string. It offers only getters and setters, with no
 * validation.
 */
package com.mimerel.propertysmart.response;

public class OwnerHouseCustomer {
    /**
     * The three id fields are separate Strings with different roles, so setting one does not set
     * or check the others.
     */
    private String customerId;//房屋业主账号Id
    private String houseCustomerId;//住户账号家庭成员id
    private String ownerCustomerId;//住户业主账号Id
    private String houseAddress;//房屋地址
    private String userName;//**先生或**女士
    /**
     * Like the other Strings here, the phone is stored exactly as given, with no format check, and
     * stays null until set.
     */
    private String userPhone;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getHouseCustomerId() {
        return houseCustomerId;
    }

    public void setHouseCustomerId(String houseCustomerId) {
        this.houseCustomerId = houseCustomerId;
    }

    public String getOwnerCustomerId() {
        return ownerCustomerId;
    }

    public void setOwnerCustomerId(String ownerCustomerId) {
        this.ownerCustomerId = ownerCustomerId;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
