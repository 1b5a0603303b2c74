/*
 * Mutable holder for an int code, with an optional WorkPoolBean and string attached after
 * construction. The only constructor sets the code, so both attachments stay null until their
 * setters run.
 */
package com.mimerel.propertysmart.event;

import com.mimerel.propertysmart.response.WorkPoolBean;

public class EventBusWorkPool {

    private WorkPoolBean workPoolBean;

    private int message;
    private String contentValue;

    public EventBusWorkPool(int message) {
        this.message = message;
    }



    public WorkPoolBean getWorkPoolBean() {
        return workPoolBean;
    }

    /**
     * Keeps the reference passed in, so later changes to that bean show through getWorkPoolBean.
     */
    public void setWorkPoolBean(WorkPoolBean workPoolBean) {
        this.workPoolBean = workPoolBean;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getContentValue() {
        return contentValue;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }
}
