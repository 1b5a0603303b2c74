/*
 * Holds one page of the entry and exit records for tenants' cars: a list of CarVisitorMainBean
 * from the adapter package, plus the total count and the current, next and total page numbers.
 * Values are only stored and returned.
 */
package com.mimerel.propertysmart.response;

import com.mimerel.propertysmart.adapter.CarVisitorMainBean;

import java.util.ArrayList;

/**
 * 访客车主页面右滑 - 租客车辆出入记录
 */
public class CarVisitorMainOutSideBean {

    private int dataCount;
    private int nextPagination;
    private int pagination;
    private int paginationCount;
    /**
     * Starts empty rather than null, so a fresh page can be iterated at once; setDataList may
     * still replace it with null.
     */
    private ArrayList<CarVisitorMainBean> dataList = new ArrayList<>();

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public ArrayList<CarVisitorMainBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<CarVisitorMainBean> dataList) {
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
