package com.mimerel.propertysmart.response;

import java.util.Objects;

/**
 * Tile of the home-screen grid, built on the client from a HomeDataClick: serialNumber is the module
 * code the click handler switches on, imageViewResourceId the local fallback icon, purviewUrl the
 * server icon and url an optional web page.
 */
public class HomeTopBean {

    private int serialNumber;
    private String name;
    private int imageViewResourceId;
    private String purviewUrl;
    private String url;

    public HomeTopBean(int serialNumber, String name, int imageViewResourceId, String purviewUrl, String url) {
        this.serialNumber = serialNumber;
        this.name = name;
        this.imageViewResourceId = imageViewResourceId;
        this.purviewUrl = purviewUrl;
        this.url = url;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageViewResourceId() {
        return imageViewResourceId;
    }

    public void setImageViewResourceId(int imageViewResourceId) {
        this.imageViewResourceId = imageViewResourceId;
    }

    public String getPurviewUrl() {
        return purviewUrl;
    }

    public void setPurviewUrl(String purviewUrl) {
        this.purviewUrl = purviewUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Two tiles with the same five values are equal, so HomeFragment's list.contains() drops a
     * module that the server listed twice.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HomeTopBean that = (HomeTopBean) o;
        return serialNumber == that.serialNumber
                && imageViewResourceId == that.imageViewResourceId
                && Objects.equals(name, that.name)
                && Objects.equals(purviewUrl, that.purviewUrl)
                && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serialNumber, name, imageViewResourceId, purviewUrl, url);
    }
}
