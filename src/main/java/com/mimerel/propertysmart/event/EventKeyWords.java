/*
 * Mutable holder for an int code and an optional list of ComKeyWordHistoryBean. The one-arg
 * constructor leaves the list null rather than empty.
 */
package com.mimerel.propertysmart.event;

import com.mimerel.propertysmart.response.ComKeyWordHistoryBean;

import java.util.ArrayList;

public class EventKeyWords {
    private int mMsg;
    private ArrayList<ComKeyWordHistoryBean> keywordsList;

    public EventKeyWords(int msg) {
        this.mMsg = msg;
    }

    public EventKeyWords(int mMsg, ArrayList<ComKeyWordHistoryBean> keywordsList) {
        this.mMsg = mMsg;
        this.keywordsList = keywordsList;
    }


    /**
     * Returns the stored list itself, so callers that modify it change the list held here.
     */
    public ArrayList<ComKeyWordHistoryBean> getKeywordsList() {
        return keywordsList;
    }

    public void setKeywordsList(ArrayList<ComKeyWordHistoryBean> keywordsList) {
        this.keywordsList = keywordsList;
    }

    public int getMsg() {
        return mMsg;
    }

    public void setMsg(int msg) {
        this.mMsg = msg;
    }
}
