/*
 * Wraps one page of EquipmentWorkPoolBean entries with four paging ints. Nothing here derives one
 * int from another or checks them against dataList.size(); each holds whatever was set, or 0 by
 * default.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class EquipmentWorkPoolBeanOutside {
    private int dataCount;
    private int nextPagination;
    private int pagination;
    private int paginationCount;
    /**
     * Starts empty, so getDataList returns a list rather than null unless the setter is given
     * null; the setter stores the caller's list itself.
     */
    private ArrayList<EquipmentWorkPoolBean> dataList=new ArrayList<>();

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public int getNextPagination() {
        return nextPagination;
    }

    public void setNextPagination(int nextPagination) {
        this.nextPagination = nextPagination;
    }

    public int getPagination() {
        return pagination;
    }

    public void setPagination(int pagination) {
        this.pagination = pagination;
    }

    public int getPaginationCount() {
        return paginationCount;
    }

    public void setPaginationCount(int paginationCount) {
        this.paginationCount = paginationCount;
    }

    public ArrayList<EquipmentWorkPoolBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<EquipmentWorkPoolBean> dataList) {
        this.dataList = dataList;
    }
}
