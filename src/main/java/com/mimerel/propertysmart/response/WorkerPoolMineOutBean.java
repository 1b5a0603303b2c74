/*
 * Holds one page of a paged list reply: the items in dataList plus counters for the total count,
 * the current page, the next page and the number of pages, each exposed through plain getters and
 * setters.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

/**
 * 我的作业返回
 */
public class WorkerPoolMineOutBean {
    private int dataCount;

    /**
     * Starts as an empty list, so reading it before any setter gives no items rather than null;
     * setDataList replaces the reference itself.
     */
    private ArrayList<WorkPoolItemBean> dataList = new ArrayList<>();

    private int nextPagination;

    private int pagination;

    private int paginationCount;

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public ArrayList<WorkPoolItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<WorkPoolItemBean> dataList) {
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
