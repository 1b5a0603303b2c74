package com.mimerel.propertysmart.response;

import java.util.ArrayList;

/**
 * Per-person statistics of quality and inspection orders, with the period the server used
 * (startTime / endTime) and one LookBean per person.
 */
public class StatisticsLookBean {

    private int inspectionTypeId;
    private String startTime;
    private String endTime;
    /**
     * Starts empty, so getList is not null when the reply has no rows.
     */
    private ArrayList<LookBean> list = new ArrayList<>();

    public int getInspectionTypeId() {
        return inspectionTypeId;
    }

    public void setInspectionTypeId(int inspectionTypeId) {
        this.inspectionTypeId = inspectionTypeId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ArrayList<LookBean> getList() {
        return list;
    }

    public void setList(ArrayList<LookBean> list) {
        this.list = list;
    }
}
