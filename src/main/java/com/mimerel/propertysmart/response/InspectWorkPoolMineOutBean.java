/*
 * Wraps one page of InspectWorkPoolBean results together with four paging ints (data count,
 * current page, next page and page count), exposed through plain getters and setters with no logic
 * between them.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class InspectWorkPoolMineOutBean {
    /**
     * All four paging ints default to 0 until set; nothing here checks them against one another or
     * against the list size.
     */
    private int dataCount;
    private int nextPagination;
    private int pagination;
    private int paginationCount;
    /**
     * Starts as an empty list, so getDataList is non-null until setDataList stores something else.
     */
    private ArrayList<InspectWorkPoolBean> dataList = new ArrayList<>();

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    /**
     * Returns the stored list itself, so appending to it changes this page object.
     */
    public ArrayList<InspectWorkPoolBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<InspectWorkPoolBean> dataList) {
        this.dataList = dataList;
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
}
