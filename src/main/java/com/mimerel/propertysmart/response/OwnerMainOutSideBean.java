/*
 * Gathers what one house screen shows: the house's own fields, an owner object and a list of
 * counter tiles. The scalar fields and houseCustomer are null until set, while the tile list
 * starts as an empty ArrayList. Callers read the list through its getter and may fill it in place
 * or replace it whole.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Overview of one house on the owner screen (getHouseCustomerByHouseId): the house, its owner and the
 * counters shown as tiles.
 */
public class OwnerMainOutSideBean {

    private String houseId;
    private String houseNo;
    private String structureArea;
    private String parkingSpaceNo;
    private String isOccupancyInfo;
    /**
     * Nested owner record; it stays null when never set, so readers must check it before use.
     */
    private OwnerHouseCustomer houseCustomer;
    /**
     * Starts empty, so the tiles can be filled even when the reply has none.
     */
    private List<OwnerStatisticsListBean> statisticsList = new ArrayList<>();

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

    public String getStructureArea() {
        return structureArea;
    }

    public void setStructureArea(String structureArea) {
        this.structureArea = structureArea;
    }

    public String getParkingSpaceNo() {
        return parkingSpaceNo;
    }

    public void setParkingSpaceNo(String parkingSpaceNo) {
        this.parkingSpaceNo = parkingSpaceNo;
    }

    public String getIsOccupancyInfo() {
        return isOccupancyInfo;
    }

    public void setIsOccupancyInfo(String isOccupancyInfo) {
        this.isOccupancyInfo = isOccupancyInfo;
    }

    public OwnerHouseCustomer getHouseCustomer() {
        return houseCustomer;
    }

    public void setHouseCustomer(OwnerHouseCustomer houseCustomer) {
        this.houseCustomer = houseCustomer;
    }

    /**
     * Returns the held list itself, not a copy, so adding tiles through it changes this bean.
     */
    public List<OwnerStatisticsListBean> getStatisticsList() {
        return statisticsList;
    }

    /**
     * Replaces the default list outright. Passing null undoes the empty start value, and
     * getStatisticsList then returns null.
     */
    public void setStatisticsList(List<OwnerStatisticsListBean> statisticsList) {
        this.statisticsList = statisticsList;
    }
}
