/*
 * Wraps one page of OwnerHouseFeeBean results with the usual four paging ints (data count, current
 * page, next page and page count), exposed only through getters and setters.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class OwnerHouseFeeBeanOutSide {
    /**
     * The paging ints default to 0, and nothing here checks them against one another.
     */
    private int dataCount;
    private int nextPagination;
    private int pagination;
    private int paginationCount;
    /**
     * Starts as an empty list, so getDataList returns non-null until setDataList stores another
     * reference, possibly null.
     */
    private ArrayList<OwnerHouseFeeBean> dataList = new ArrayList<>();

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

    /**
     * Returns the stored list itself, not a copy, so callers that append to it change this object.
     */
    public ArrayList<OwnerHouseFeeBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<OwnerHouseFeeBean> dataList) {
        this.dataList = dataList;
    }
}
