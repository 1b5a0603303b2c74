/*
 * Holds the result of one statistics lookup: a list of LookBean entries and the earliest and
 * latest repair dates, kept as plain strings that are never parsed or range-checked.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class StatisticsLookEquipmentBean {

    public ArrayList<LookBean> getList() {
        return list;
    }

    public void setList(ArrayList<LookBean> list) {
        this.list = list;
    }

    /**
     * Starts as an empty list, so getList returns non-null unless setList was given null.
     */
    private ArrayList<LookBean> list=new ArrayList<>();
    private String repairDateMax;
    private String repairDateMin;

    public String getRepairDateMax() {
        return repairDateMax;
    }

    public void setRepairDateMax(String repairDateMax) {
        this.repairDateMax = repairDateMax;
    }

    public String getRepairDateMin() {
        return repairDateMin;
    }

    public void setRepairDateMin(String repairDateMin) {
        this.repairDateMin = repairDateMin;
    }
}
