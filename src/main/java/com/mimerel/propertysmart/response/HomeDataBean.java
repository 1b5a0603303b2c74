/*
 * Holds four counts kept as Strings plus two lists of HomeDataClick and HomeDatas entries, exposed
 * only through getters and setters.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class HomeDataBean {
    /**
     * The counts are Strings, so callers must parse them before doing arithmetic; each stays null
     * until its setter runs.
     */
    private String myComboConsumeCount;
    private String poolCount;
    private String toDoCount;
    private String grabSheetCount;

    public String getMyComboConsumeCount() {
        return myComboConsumeCount;
    }

    public void setMyComboConsumeCount(String myComboConsumeCount) {
        this.myComboConsumeCount = myComboConsumeCount;
    }

    public String getPoolCount() {
        return poolCount;
    }

    public void setPoolCount(String poolCount) {
        this.poolCount = poolCount;
    }

    public String getToDoCount() {
        return toDoCount;
    }

    public void setToDoCount(String toDoCount) {
        this.toDoCount = toDoCount;
    }

    public String getGrabSheetCount() {
        return grabSheetCount;
    }

    public void setGrabSheetCount(String grabSheetCount) {
        this.grabSheetCount = grabSheetCount;
    }

    /**
     * Starts as an empty list, so the getter returns non-null unless the setter was given null.
     */
    private ArrayList<HomeDataClick> appPurviewList=new ArrayList<>();

    public ArrayList<HomeDataClick> getAppPurviewList() {
        return appPurviewList;
    }

    public void setAppPurviewList(ArrayList<HomeDataClick> appPurviewList) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getAppPurviewList.
        this.appPurviewList = appPurviewList;
    }

    private ArrayList<HomeDatas> noticeList=new ArrayList<>();

    public ArrayList<HomeDatas> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(ArrayList<HomeDatas> noticeList) {
        this.noticeList = noticeList;
    }
}
