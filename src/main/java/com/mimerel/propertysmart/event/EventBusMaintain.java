/*
 * Mutable holder for an int flag and an optional string. The one-arg constructor leaves the string
 * null, so readers of getMsg must allow for that.
 */
package com.mimerel.propertysmart.event;

public class EventBusMaintain {
    private int actionFlag;
    private String mMsg;


    public EventBusMaintain(int actionFlag) {
        this.actionFlag = actionFlag;
    }

    public EventBusMaintain(int actionFlag, String msg) {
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
