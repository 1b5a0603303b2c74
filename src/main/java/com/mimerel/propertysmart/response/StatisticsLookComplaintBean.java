package com.mimerel.propertysmart.response;

import java.util.ArrayList;

/**
 * Per-person complaint statistics, with the period the server used (beginTime / endTime) and one
 * LookBean per person.
 */
public class StatisticsLookComplaintBean {

    private String beginTime;
    private String endTime;
    /**
     * Starts empty, so getList is not null when the reply has no rows.
     */
    private ArrayList<LookBean> list = new ArrayList<>();

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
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
