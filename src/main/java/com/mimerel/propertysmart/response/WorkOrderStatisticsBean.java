/*
 * Holds the counters of a statistics screen: three int counts, a completion rate and three further
 * counts as Strings, plus a list of labelled values. The ints default to 0, the Strings to null
 * and the list to an empty ArrayList. None of the figures are derived from one another here; each
 * is stored as set.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Order counters of a statistics screen, with the completion rate and the labelled values of
 * tipList.
 */
public class WorkOrderStatisticsBean {

    /**
     * Total, complete and incomplete counts are set independently. Nothing here keeps total equal
     * to complete plus incomplete; for example 10, 7 and 3 are simply three stored ints.
     */
    private int totalCount;
    private int completeCount;
    private int incompleteCount;
    /**
     * Stored as given, not computed. With 7 of 10 complete, this field still holds only whatever
     * string was set, for example "70%".
     */
    private String completionRate;
    /**
     * These counts are Strings, unlike the three above, so they hold the server text and need
     * parsing before any arithmetic.
     */
    private String satisfiedCount;
    private String notSatisfiedCount;
    private String notFeedBackCount;
    /**
     * Starts empty, so the values can be added to a list even when the reply has none.
     */
    private List<StatisticsPercentBean> tipList = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public int getIncompleteCount() {
        return incompleteCount;
    }

    public void setIncompleteCount(int incompleteCount) {
        this.incompleteCount = incompleteCount;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public String getSatisfiedCount() {
        return satisfiedCount;
    }

    public void setSatisfiedCount(String satisfiedCount) {
        this.satisfiedCount = satisfiedCount;
    }

    public String getNotSatisfiedCount() {
        return notSatisfiedCount;
    }

    public void setNotSatisfiedCount(String notSatisfiedCount) {
        this.notSatisfiedCount = notSatisfiedCount;
    }

    public String getNotFeedBackCount() {
        return notFeedBackCount;
    }

    public void setNotFeedBackCount(String notFeedBackCount) {
        this.notFeedBackCount = notFeedBackCount;
    }

    /**
     * Returns the stored list, so values appended through it stay in this bean.
     */
    public List<StatisticsPercentBean> getTipList() {
        return tipList;
    }

    /**
     * Replaces the list whole; passing null replaces the empty default and the getter then returns
     * null.
     */
    public void setTipList(List<StatisticsPercentBean> tipList) {
        this.tipList = tipList;
    }
}
