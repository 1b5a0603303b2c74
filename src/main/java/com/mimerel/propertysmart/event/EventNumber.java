/*
 * Mutable holder for an int code and an unread-count int; the one-arg constructor leaves the count
 * at 0. The two-arg constructor takes the code first and the count second, the reverse of the
 * field declarations.
 */
package com.mimerel.propertysmart.event;

public class EventNumber {
    private int unreadMessageNumberCount;
    private int mMsg;

    public EventNumber(int msg, int unreadMessageNumberCount) {
        this.mMsg = msg;
        this.unreadMessageNumberCount = unreadMessageNumberCount;
    }

    public EventNumber(int msg) {
        this.mMsg = msg;
    }

    public int getUnreadMessageNumberCount() {
        return unreadMessageNumberCount;
    }

    public void setUnreadMessageNumberCount(int unreadMessageNumberCount) {
        this.unreadMessageNumberCount = unreadMessageNumberCount;
    }

    public int getMsg() {
        return mMsg;
    }

    public void setMsg(int msg) {
        this.mMsg = msg;
    }
}
