package com.mimerel.propertysmart.event;

/**
 * EventBus message sent when the user chose a community; the code tells each receiver whether it is
 * meant for it.
 */
public class EventCommunity {

    private int msg;
    private String communityId;
    private String communityName;

    /**
     * Sets only the message code; any other value comes from its setter.
     */
    public EventCommunity(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
