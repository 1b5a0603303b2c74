/*
 * Wraps one page of QualityCheckBean results with its paging numbers: item count, current page,
 * next page and total pages. The list starts empty rather than null, and the int fields default to
 * 0, so an instance that was never filled reports page 0 of 0 with no items.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class QualityCheckOutsideBean {
    /**
     * A plain int with no label; nothing here ties it to dataList.size(), so the two can differ.
     */
    private int dataCount;
    /**
     * Initialised to an empty list so callers can loop over it safely until setDataList stores
     * something else.
     */
    private ArrayList<QualityCheckBean>dataList=new ArrayList<>();
    private int nextPagination;  //下一页页码
    private int pagination;  //当前页码
    private int paginationCount;  //总页数

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public ArrayList<QualityCheckBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<QualityCheckBean> dataList) {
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
