/*
 * Wraps one page of HomeDatas items with the same four paging ints used by the other page wrappers
 * (data count, current page, next page and page count), through getters and setters only.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class NoticeMainBean {
    /**
     * These ints default to 0, and nothing here relates them to the size of dataList.
     */
    private int dataCount;
    private int nextPagination;
    private int pagination;
    private int paginationCount;
    /**
     * Unlike the other page wrappers, this list is not initialised, so getDataList returns null
     * until setDataList is called. Callers must check for null before iterating.
     */
    private ArrayList<HomeDatas> dataList;

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public ArrayList<HomeDatas> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<HomeDatas> dataList) {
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
