/*
 * Mutable holder for a task's header fields plus its list of task items: five Strings, two int
 * codes and the list, each with a getter and setter and no logic. getTaskdetails returns the live
 * list, not a copy, so adding or removing through it changes this bean.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

/**
 * Detail of one maintenance task (getViewById) with its task items. isManager is 1 when the current
 * user manages the task.
 */
public class EquipmentWorkPoolDetailBean {

    private String taskCode;
    private String taskName;
    private String typeName;
    /**
     * The planned times are stored as the Strings received; compare or format them only after
     * parsing.
     */
    private String planBeginTime;
    private String planEndTime;
    /**
     * Both int codes read 0 until set, so an unset isManager reads as not a manager.
     */
    private int executeStatus;
    private int isManager;
    /**
     * Starts empty, so the list is not null when the reply has no items.
     */
    private ArrayList<EquipmentWorkPoolTaskBean> taskdetails = new ArrayList<>();

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPlanBeginTime() {
        return planBeginTime;
    }

    public void setPlanBeginTime(String planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public int getExecuteStatus() {
        return executeStatus;
    }

    public void setExecuteStatus(int executeStatus) {
        this.executeStatus = executeStatus;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public ArrayList<EquipmentWorkPoolTaskBean> getTaskdetails() {
        return taskdetails;
    }

    /**
     * Replaces the list outright. Passing null undoes the empty default, and later getTaskdetails
     * calls would then return null.
     */
    public void setTaskdetails(ArrayList<EquipmentWorkPoolTaskBean> taskdetails) {
        this.taskdetails = taskdetails;
    }
}
