/*
 * Wraps one page of water orders with its paging numbers: item count, current page, next page and
 * total pages. The order list starts empty, and the ints default to 0, so an unfilled instance
 * reports no items on page 0 of 0.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class SendWaterOrderListOutBean {
    private int dataCount;//返回数据长度
    private int nextPagination;  //下一页页码
    private int pagination;  //当前页码
    private int paginationCount;  //总页码
    /**
     * Starts as an empty list so callers can iterate it immediately; setDataList can replace it,
     * including with null.
     */
    private ArrayList<SendWaterOrderListBean> dataList =new ArrayList<>();//组装数据

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public ArrayList<SendWaterOrderListBean> getDataList() {
        // Returns the stored list itself, so adding orders through it changes this wrapper.
        return dataList;
    }

    public void setDataList(ArrayList<SendWaterOrderListBean> dataList) {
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
