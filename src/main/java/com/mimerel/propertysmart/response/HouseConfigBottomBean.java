package com.mimerel.propertysmart.response;

/**
 * Accessory of a rented house (getRentingAccessoryList). checked is set on the client and marks the
 * accessories the publisher ticked.
 */
public class HouseConfigBottomBean {

    private String id;
    private String name;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
