/*
 * Holds one summary made of two lists of EquipmentWorkPoolBean and seven counters kept as strings,
 * each reached through its own getter and setter. Nothing here ties a counter to a list, so
 * orderPoolNum and myTaskNum hold whatever was set and need not equal orderPool.size() or
 * myTasks.size().
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class EquipmentMainBean {
    /**
     * The counters are strings that start as null, so a caller that wants numbers must parse them
     * and handle null or non-numeric text itself.
     */
    private String orderPoolNum;
    private String myTaskNum;
    /**
     * Both lists start empty, so their getters return a list rather than null until a setter is
     * given null.
     */
    private ArrayList<EquipmentWorkPoolBean> orderPool=new ArrayList<>();
    private ArrayList<EquipmentWorkPoolBean> myTasks=new ArrayList<>();
    private String doneTaskNum;
    private String completeDeviceNum;
    private String totalDeviceNum;
    private String doingTaskNum;
    private String undoTaskNum;

    public String getDoneTaskNum() {
        return doneTaskNum;
    }

    public void setDoneTaskNum(String doneTaskNum) {
        this.doneTaskNum = doneTaskNum;
    }

    public ArrayList<EquipmentWorkPoolBean> getOrderPool() {
        return orderPool;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * bean, and the getter hands out the same live list.
     */
    public void setOrderPool(ArrayList<EquipmentWorkPoolBean> orderPool) {
        this.orderPool = orderPool;
    }

    public String getCompleteDeviceNum() {
        return completeDeviceNum;
    }

    public void setCompleteDeviceNum(String completeDeviceNum) {
        this.completeDeviceNum = completeDeviceNum;
    }

    public String getTotalDeviceNum() {
        return totalDeviceNum;
    }

    public void setTotalDeviceNum(String totalDeviceNum) {
        this.totalDeviceNum = totalDeviceNum;
    }

    public String getDoingTaskNum() {
        return doingTaskNum;
    }

    public void setDoingTaskNum(String doingTaskNum) {
        this.doingTaskNum = doingTaskNum;
    }

    public String getUndoTaskNum() {
        return undoTaskNum;
    }

    public void setUndoTaskNum(String undoTaskNum) {
        this.undoTaskNum = undoTaskNum;
    }

    public String getOrderPoolNum() {
        return orderPoolNum;
    }

    public void setOrderPoolNum(String orderPoolNum) {
        this.orderPoolNum = orderPoolNum;
    }

    public String getMyTaskNum() {
        return myTaskNum;
    }

    public void setMyTaskNum(String myTaskNum) {
        this.myTaskNum = myTaskNum;
    }

    public ArrayList<EquipmentWorkPoolBean> getMyTasks() {
        return myTasks;
    }

    public void setMyTasks(ArrayList<EquipmentWorkPoolBean> myTasks) {
        this.myTasks = myTasks;
    }
}
