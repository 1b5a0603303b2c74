/*
 * Plain holder of a code and a HouseAuthBean with no constructor arguments; the code starts at 0
 * and the bean at null until the setters run.
 */
package com.mimerel.propertysmart.event;

import com.mimerel.propertysmart.response.HouseAuthBean;

/**
 * RxBus message of SelectRoomActivity carrying the house the user picked.
 */
public class RxFamilyMember {

    private int message;
    private HouseAuthBean roomBean;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public HouseAuthBean getRoomBean() {
        return roomBean;
    }

    public void setRoomBean(HouseAuthBean roomBean) {
        this.roomBean = roomBean;
    }
}
