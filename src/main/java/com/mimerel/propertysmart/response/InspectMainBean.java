/*
 * Collects inspection summary values: several counts kept as Strings and three lists of
 * InspectWorkPoolBean entries for the order pool, my orders and abnormal events. Only
 * inspectionStatus and totals start at "0". The other counts, such as notInspectionStatus,
 * conducts, missings, orderSum, myOrderSum, changeSum, abnormaleventSum and abnormal, start null.
 * The three lists start empty. The class has only getters and setters, with no logic tying the
 * counts to the list sizes.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class InspectMainBean {

    /**
     * Defaults to "0", so a caller reading it before any setter sees zero rather than null.
     */
    private String inspectionStatus="0";

    public String getNotInspectionStatus() {
        return notInspectionStatus;
    }

    public void setNotInspectionStatus(String notInspectionStatus) {
        this.notInspectionStatus = notInspectionStatus;
    }

    /**
     * Has no default, unlike inspectionStatus, so it reads as null until set.
     */
    private String notInspectionStatus;

    public String getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(String inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public String getTotals() {
        return totals;
    }

    public void setTotals(String totals) {
        this.totals = totals;
    }

    /**
     * Defaults to "0" like inspectionStatus; calling the setter with null replaces that default.
     */
    private String totals="0";

    public String getConducts() {
        return conducts;
    }

    public void setConducts(String conducts) {
        this.conducts = conducts;
    }

    private String conducts;

    public String getMissings() {
        return missings;
    }

    public void setMissings(String missings) {
        this.missings = missings;
    }

    public String getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(String orderSum) {
        this.orderSum = orderSum;
    }

    public String getMyOrderSum() {
        return myOrderSum;
    }

    public void setMyOrderSum(String myOrderSum) {
        this.myOrderSum = myOrderSum;
    }

    private String missings;

    public String getChangeSum() {
        return changeSum;
    }

    public void setChangeSum(String changeSum) {
        this.changeSum = changeSum;
    }

    private String orderSum;
    private String myOrderSum;
    private String changeSum;

    public String getAbnormaleventSum() {
        return abnormaleventSum;
    }

    public void setAbnormaleventSum(String abnormaleventSum) {
        this.abnormaleventSum = abnormaleventSum;
    }

    private String abnormaleventSum;

    /**
     * Starts empty so callers can iterate before any setter runs. The setter swaps in the caller's
     * list without copying it.
     */
    private ArrayList<InspectWorkPoolBean> inspectionOrderPools=new ArrayList<>();

    public ArrayList<InspectWorkPoolBean> getInspectionOrderPools() {
        return inspectionOrderPools;
    }

    public void setInspectionOrderPools(ArrayList<InspectWorkPoolBean> inspectionOrderPools) {
        this.inspectionOrderPools = inspectionOrderPools;
    }

    public ArrayList<InspectWorkPoolBean> getInspectionMyOrders() {
        return inspectionMyOrders;
    }

    public void setInspectionMyOrders(ArrayList<InspectWorkPoolBean> inspectionMyOrders) {
        this.inspectionMyOrders = inspectionMyOrders;
    }

    public ArrayList<InspectWorkPoolBean> getInspectionAbnormalevents() {
        return inspectionAbnormalevents;
    }

    public void setInspectionAbnormalevents(ArrayList<InspectWorkPoolBean> inspectionAbnormalevents) {
        this.inspectionAbnormalevents = inspectionAbnormalevents;
    }

    private ArrayList<InspectWorkPoolBean> inspectionMyOrders=new ArrayList<>();
    /**
     * Starts empty like the other two lists; each list is a separate ArrayList instance.
     */
    private ArrayList<InspectWorkPoolBean> inspectionAbnormalevents=new ArrayList<>();

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    /**
     * Has no default and stays null until setAbnormal is called.
     */
    private String abnormal;
}
