/*
 * Mutable holder for an int flag and a string, both supplied at construction and replaceable later
 * through setters. The string is stored as passed, null included.
 */
package com.mimerel.propertysmart.event;

public class EventBusQianZi {
    private int actionFlag;
    private String mMsg;

    public EventBusQianZi(int actionFlag, String msg) {
        this.actionFlag = actionFlag;
        this.mMsg = msg;
    }

    public int getActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(int actionFlag) {
        this.actionFlag = actionFlag;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }
}
