/*
 * Mutable holder pairing an int flag with a string message, both given to the single constructor
 * and replaceable through setters. A null message is stored as is.
 */
package com.mimerel.propertysmart.event;

public class EventInfo {
    private int actionFlag;//标记用以区分是哪个地方需要刷新
    private String mMsg;//消息体


    public EventInfo(int actionFlag, String msg) {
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
