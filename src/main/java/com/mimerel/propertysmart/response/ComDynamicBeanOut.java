/*
 * Holds one page of ComDynamicBean items together with the total item count and the current, next
 * and total page numbers. Values are only stored and returned through getters and setters.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class ComDynamicBeanOut {
    private int dataCount;
    private int nextPagination;
    private int pagination;
    private int paginationCount;
    /**
     * Starts as an empty list, so a page with no items can be iterated without a null check unless
     * setDataList replaces it with null.
     */
    private ArrayList<ComDynamicBean> dataList = new ArrayList<>();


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

    public ArrayList<ComDynamicBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<ComDynamicBean> dataList) {
        this.dataList = dataList;
    }

}
