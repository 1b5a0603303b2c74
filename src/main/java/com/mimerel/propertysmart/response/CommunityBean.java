package com.mimerel.propertysmart.response;

/**
 * Community (estate) the user may work in: id and name, as listed by the community pickers.
 */
public class CommunityBean {

    private String communityId;
    private String communityName;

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
