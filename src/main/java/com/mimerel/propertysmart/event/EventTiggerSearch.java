/*
 * Mutable holder for an int code and an optional ComKeyWordHistoryBean; the one-arg constructor
 * leaves the bean null.
 */
package com.mimerel.propertysmart.event;

import com.mimerel.propertysmart.response.ComKeyWordHistoryBean;

public class EventTiggerSearch {
    private int mMsg;
    private ComKeyWordHistoryBean  keyWordHistoryBean;
    public EventTiggerSearch(int msg, ComKeyWordHistoryBean keyWordHistoryBean) {
        this.mMsg = msg;
        this.keyWordHistoryBean = keyWordHistoryBean;
    }

    public EventTiggerSearch(int msg) {
        this.mMsg = msg;
    }
    /**
     * Returns the stored reference, not a copy, so changes to the bean are seen by every holder of
     * it.
     */
    public ComKeyWordHistoryBean getKeyWordHistoryBean() {
        return keyWordHistoryBean;
    }

    public void setKeyWordHistoryBean(ComKeyWordHistoryBean keyWordHistoryBean) {
        this.keyWordHistoryBean = keyWordHistoryBean;
    }

    public int getMsg() {
        return mMsg;
    }

    public void setMsg(int msg) {
        this.mMsg = msg;
    }
}
