/*
 * Describes one water station entry shown in a list: its id, a display name, an image value with a
 * separate URL prefix, a check status, a community id and an int flag. All fields are plain values
 * with getters and setters, and no field is combined with or validated against another here. An
 * unset isSelfShop reads as 0, while every String reads as null.
 */
package com.mimerel.propertysmart.response;

/**
 * 送水站信息列表
 */
public class ShopInfoVo {

    /**
     * The 0 and 1 meanings come from the field's note, but the setter accepts any int.
     */
    private int isSelfShop; //是否是主等验证后的信息 0否 1是

    private String communityId; /*社区id*/

    /**
     * One String field is used for whichever name is supplied; the class does not record which
     * kind of name it holds.
     */
    private String shopInfoOrCommunityName; /*送水站名称*/

    /**
     * Kept as a String rather than a number, so checks against it must compare text.
     */
    private String shopInfoCheckStatus; /*审核状态*/

    private String shopInfoId; /*送水站ID*/

    private String shopInfoImg; /*送水站头像*/

    /**
     * Stored apart from shopInfoImg; this class never joins the prefix to the image value.
     */
    private String urlPrefix; /*图片地址前缀*/

    public int getIsSelfShop() {
        return isSelfShop;
    }

    public void setIsSelfShop(int isSelfShop) {
        this.isSelfShop = isSelfShop;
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

    public String getShopInfoCheckStatus() {
        return shopInfoCheckStatus;
    }

    public void setShopInfoCheckStatus(String shopInfoCheckStatus) {
        this.shopInfoCheckStatus = shopInfoCheckStatus;
    }

    public String getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getShopInfoImg() {
        return shopInfoImg;
    }

    public void setShopInfoImg(String shopInfoImg) {
        this.shopInfoImg = shopInfoImg;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }
}
