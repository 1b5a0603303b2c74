package com.mimerel.propertysmart.response;

/**
 * One image attached to a complaint or to its handling.
 */
public class ComplaintImageBean {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
