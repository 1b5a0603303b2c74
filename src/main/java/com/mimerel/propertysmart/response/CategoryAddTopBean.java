package com.mimerel.propertysmart.response;

/**
 * Second-level repair type (item of PropertyAddSubmitTwoBean.repairTypes) with its icon. checked is
 * set on the client only and marks the chosen type.
 */
public class CategoryAddTopBean {

    private String repairTypeId;
    private String typeName;
    private String imgUrl;
    private boolean checked;

    public String getRepairTypeId() {
        return repairTypeId;
    }

    public void setRepairTypeId(String repairTypeId) {
        this.repairTypeId = repairTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
