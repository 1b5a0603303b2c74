/*
 * Holds one selectable quality-check type as an id and a display name, both Strings that stay null
 * until set.
 */
package com.mimerel.propertysmart.response;

/**
 * Quality-check type offered in the rectification form (getQualityTypeList).
 */
public class QualityAddSubmitTypeBean {

    /**
     * The id picked in the form, as opposed to the name shown beside it.
     */
    private String qualityTypeId;
    private String qualityTypeName;

    public String getQualityTypeId() {
        return qualityTypeId;
    }

    public void setQualityTypeId(String qualityTypeId) {
        this.qualityTypeId = qualityTypeId;
    }

    public String getQualityTypeName() {
        return qualityTypeName;
    }

    public void setQualityTypeName(String qualityTypeName) {
        this.qualityTypeName = qualityTypeName;
    }
}
