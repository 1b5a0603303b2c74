/*
 * A plain bean for one label, holding a publish flag, a company id, a label name, a logo image
 * string and a notice label id, with getters and setters only.
 */
package com.mimerel.propertysmart.response;

public class LableBean {
    /**
     * canPublish is an int, not a boolean, and reads 0 until set.
     */
    private int canPublish;
    /**
     * The ids are kept as Strings, and all String fields stay null until set.
     */
    private String companyId;
    private String labelName;
    private String logoImg;
    private String noticeLabelId;

    public int getCanPublish() {
        return canPublish;
    }

    public void setCanPublish(int canPublish) {
        this.canPublish = canPublish;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getNoticeLabelId() {
        return noticeLabelId;
    }

    public void setNoticeLabelId(String noticeLabelId) {
        this.noticeLabelId = noticeLabelId;
    }
}
