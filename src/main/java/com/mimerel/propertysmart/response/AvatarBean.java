package com.mimerel.propertysmart.response;

/**
 * Uploaded image returned by uploadImg / uploadPhoto: the address under which the server keeps it.
 */
public class AvatarBean {

    /**
     * Full address of the stored image.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
