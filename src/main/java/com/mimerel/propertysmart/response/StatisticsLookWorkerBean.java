/*
 * Holds a list of LookBean entries, a repair date range kept as unparsed strings, and an integer
 * inspection type id. The accessors store and return each value with no checks.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class StatisticsLookWorkerBean {

    /**
     * Defaults to 0 until setInspectionTypeId is called.
     */
    private int inspectionTypeId;

    public ArrayList<LookBean> getList() {
        return list;
    }

    public void setList(ArrayList<LookBean> list) {
        this.list = list;
    }

    /**
     * Created empty, so a fresh bean yields an empty list rather than null. setList replaces the
     * reference without copying it.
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

    public int getInspectionTypeId() {
        return inspectionTypeId;
    }

    public void setInspectionTypeId(int inspectionTypeId) {
        this.inspectionTypeId = inspectionTypeId;
    }
}
