package com.mimerel.propertysmart.event;

import com.mimerel.propertysmart.response.DispathchMiddleBean;

/**
 * EventBus message that hands the person chosen in WorkDispatchActivity back to the quality forms.
 */
public class EventBusQualityModifyPerson {

    private int message;
    private DispathchMiddleBean dispathchMiddleBean;

    /**
     * Sets only the message code; any other value comes from its setter.
     */
    public EventBusQualityModifyPerson(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public DispathchMiddleBean getDispathchMiddleBean() {
        return dispathchMiddleBean;
    }

    public void setDispathchMiddleBean(DispathchMiddleBean dispathchMiddleBean) {
        this.dispathchMiddleBean = dispathchMiddleBean;
    }
}
