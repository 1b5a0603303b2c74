package com.mimerel.propertysmart.event;

/**
 * EventBus message of the home screens; carries the community the user switched to.
 */
public class SingleHomeEvent {

    private int message;
    private String communityId;
    private String shopInfoOrCommunityName;

    public SingleHomeEvent() {
    }

    /**
     * Sets only the message code; any other value comes from its setter.
     */
    public SingleHomeEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getShopInfoOrCommunityName() {
        return shopInfoOrCommunityName;
    }

    public void setShopInfoOrCommunityName(String shopInfoOrCommunityName) {
        this.shopInfoOrCommunityName = shopInfoOrCommunityName;
    }
}
