package com.mimerel.propertysmart.response;

/**
 * Repair space (item of PropertyAddSubmitTwoBean.spaces). checked is set on the client only: it marks
 * the spaces chosen in the repair form and starts false.
 */
public class CategoryAddBottomBean {

    private String spaceId;
    private String spaceKind;
    private boolean checked;

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceKind() {
        return spaceKind;
    }

    public void setSpaceKind(String spaceKind) {
        this.spaceKind = spaceKind;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
