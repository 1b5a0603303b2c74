package com.mimerel.propertysmart.response;

/**
 * One key/value pair of the system configuration (getConfig), e.g. public_url_prefix.
 */
public class SystemConfigEntity {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
