/*
 * Mutable holder that carries an int code together with a selected room bean, an address string,
 * three id strings, and three lists of community, building and room beans. Only the code is set by
 * the constructor. The strings and the selected bean stay null until set, while the three lists
 * start as empty ArrayLists. Readers can therefore iterate the lists without a null check, unless
 * a setter has replaced one with null.
 */
package com.mimerel.propertysmart.event;

import com.mimerel.propertysmart.response.CarVisitorBuildingBean;
import com.mimerel.propertysmart.response.CarVisitorCommunityBean;
import com.mimerel.propertysmart.response.CarVisitorHouseRoomBean;

import java.util.ArrayList;

public class EventMessageToCarVisitorAddSubmit {
    private int message;

    private CarVisitorHouseRoomBean carVistorHouseRoomBean;
    /**
     * Holds whatever string a caller composes; nothing here builds it from the id fields or the
     * lists.
     */
    private String addressCommunityBuildingHouseRoom;
    private String houseId_extra;
    private String communityId_extra;
    private String buildId_extra;
    /**
     * Each list is created here per instance, so two instances never share a list unless a setter
     * passes the same one to both.
     */
    private ArrayList<CarVisitorCommunityBean> carVisitorCommunityDataResource = new ArrayList<>();
    private ArrayList<CarVisitorBuildingBean> carVisitorBuildingDataResource = new ArrayList<>();
    private ArrayList<CarVisitorHouseRoomBean> carVisitorHouseRoomDataResource = new ArrayList<>();

    public EventMessageToCarVisitorAddSubmit(int message) {
        this.message = message;
    }

    public CarVisitorHouseRoomBean getCarVistorHouseRoomBean() {
        return carVistorHouseRoomBean;
    }

    public void setCarVistorHouseRoomBean(CarVisitorHouseRoomBean carVistorHouseRoomBean) {
        this.carVistorHouseRoomBean = carVistorHouseRoomBean;
    }

    public String getAddressCommunityBuildingHouseRoom() {
        return addressCommunityBuildingHouseRoom;
    }

    public void setAddressCommunityBuildingHouseRoom(String addressCommunityBuildingHouseRoom) {
        this.addressCommunityBuildingHouseRoom = addressCommunityBuildingHouseRoom;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getHouseId_extra() {
        return houseId_extra;
    }

    public void setHouseId_extra(String houseId_extra) {
        this.houseId_extra = houseId_extra;
    }

    public String getCommunityId_extra() {
        return communityId_extra;
    }

    public void setCommunityId_extra(String communityId_extra) {
        this.communityId_extra = communityId_extra;
    }

    /**
     * Returns the live list, so adding to it changes what this object holds.
     */
    public ArrayList<CarVisitorCommunityBean> getCarVisitorCommunityDataResource() {
        return carVisitorCommunityDataResource;
    }

    /**
     * Replaces the list reference outright, dropping the initial empty list; passing null makes
     * the getter return null.
     */
    public void setCarVisitorCommunityDataResource(ArrayList<CarVisitorCommunityBean> carVisitorCommunityDataResource) {
        this.carVisitorCommunityDataResource = carVisitorCommunityDataResource;
    }

    public ArrayList<CarVisitorBuildingBean> getCarVisitorBuildingDataResource() {
        return carVisitorBuildingDataResource;
    }

    public void setCarVisitorBuildingDataResource(ArrayList<CarVisitorBuildingBean> carVisitorBuildingDataResource) {
        this.carVisitorBuildingDataResource = carVisitorBuildingDataResource;
    }

    public ArrayList<CarVisitorHouseRoomBean> getCarVisitorHouseRoomDataResource() {
        return carVisitorHouseRoomDataResource;
    }

    public void setCarVisitorHouseRoomDataResource(ArrayList<CarVisitorHouseRoomBean> carVisitorHouseRoomDataResource) {
        this.carVisitorHouseRoomDataResource = carVisitorHouseRoomDataResource;
    }

    public String getBuildId_extra() {
        return buildId_extra;
    }

    public void setBuildId_extra(String buildId_extra) {
        this.buildId_extra = buildId_extra;
    }
}
