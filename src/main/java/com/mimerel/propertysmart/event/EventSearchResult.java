/*
 * Mutable holder for an int code and an optional keyword string. The one-arg constructor leaves
 * the keyword null, so getKeyWord may return null.
 */
package com.mimerel.propertysmart.event;

public class EventSearchResult {
    private int mMsg;
    private String keyWord;
    public EventSearchResult(int msg, String keyWord) {
        this.mMsg = msg;
        this.keyWord = keyWord;
    }

    public EventSearchResult(int msg) {
        this.mMsg = msg;
    }
    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getMsg() {
        return mMsg;
    }

    public void setMsg(int msg) {
        this.mMsg = msg;
    }
}
