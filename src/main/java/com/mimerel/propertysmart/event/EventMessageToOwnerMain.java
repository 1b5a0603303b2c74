package com.mimerel.propertysmart.event;

import com.mimerel.propertysmart.response.OwnerUserInfoBean;

/**
 * EventBus message that hands the house chosen in the address screens to the owner and repair
 * screens.
 */
public class EventMessageToOwnerMain {

    private int message;
    private String houseId_extra;
    private OwnerUserInfoBean ownerUserInfoBeanEvent;

    /**
     * Sets only the message code; any other value comes from its setter.
     */
    public EventMessageToOwnerMain(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getHouseId_extra() {
        return houseId_extra;
    }

    public void setHouseId_extra(String houseId_extra) {
        this.houseId_extra = houseId_extra;
    }

    public OwnerUserInfoBean getOwnerUserInfoBeanEvent() {
        return ownerUserInfoBeanEvent;
    }

    public void setOwnerUserInfoBeanEvent(OwnerUserInfoBean ownerUserInfoBeanEvent) {
        this.ownerUserInfoBeanEvent = ownerUserInfoBeanEvent;
    }
}
