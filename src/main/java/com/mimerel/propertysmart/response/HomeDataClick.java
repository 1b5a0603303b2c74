package com.mimerel.propertysmart.response;

/**
 * Home-screen module the user may open (item of HomeDataBean.appPurviewList): purviewCode selects the
 * tile, purviewUrl is its icon and url an optional web page.
 */
public class HomeDataClick {

    private int purviewCode;
    private String purviewName;
    private String purviewUrl;
    private String url;

    public int getPurviewCode() {
        return purviewCode;
    }

    public void setPurviewCode(int purviewCode) {
        this.purviewCode = purviewCode;
    }

    public String getPurviewName() {
        return purviewName;
    }

    public void setPurviewName(String purviewName) {
        this.purviewName = purviewName;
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
}
