package com.mimerel.propertysmart.greendao;

/**
 * Community the user may work in, kept by greenDAO in table COMMUNITY_ENTITY (see
 * CommunityEntityDao); filled from getCommunityByPurview.
 */
public class CommunityEntity {

    /**
     * Row key (column _id): the community id as a number.
     */
    private Long communityId;
    /**
     * The same id as the server sends it.
     */
    private String communityIdString;
    private String communityName;

    /**
     * Used by CommunityEntityDao.readEntity; argument order follows the columns 0 to 2.
     */
    public CommunityEntity(Long communityId, String communityIdString, String communityName) {
        this.communityId = communityId;
        this.communityIdString = communityIdString;
        this.communityName = communityName;
    }

    public CommunityEntity() {
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityIdString() {
        return communityIdString;
    }

    public void setCommunityIdString(String communityIdString) {
        this.communityIdString = communityIdString;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }
}
