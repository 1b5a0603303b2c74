/*
 * Holds one page of visitor-car blacklist results: a list of CarVisitorBlackBean plus the total
 * count and the current, next and total page numbers, all exposed through plain getters and
 * setters.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

/**
 * 访客车获取黑名单
 */
public class CarVisitorBlackOutSideBean {
    private int dataCount;
    private int nextPagination;
    private int pagination;
    private int paginationCount;
    /**
     * Starts as an empty list, so a new instance reports no items instead of null; setDataList can
     * still replace it with null.
     */
    private ArrayList<CarVisitorBlackBean> dataList = new ArrayList<>();

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public ArrayList<CarVisitorBlackBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<CarVisitorBlackBean> dataList) {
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
