/*
 * Mutable holder for an int code, an int value and a LableBean. All three are given to the single
 * constructor in that order and are replaceable through setters.
 */
package com.mimerel.propertysmart.event;

import com.mimerel.propertysmart.response.LableBean;

public class EventPublishButton {
    private int message;
    private int valueContent;
    private LableBean lableBean;

    public EventPublishButton(int message, int valueContent, LableBean lableBean) {
        this.message = message;
        this.valueContent = valueContent;
        // Stores the reference passed in, so a null LableBean is kept and returned by
        // getLableBean.
        this.lableBean = lableBean;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getValueContent() {
        return valueContent;
    }

    public void setValueContent(int valueContent) {
        this.valueContent = valueContent;
    }

    public LableBean getLableBean() {
        return lableBean;
    }

    public void setLableBean(LableBean lableBean) {
        this.lableBean = lableBean;
    }
}
