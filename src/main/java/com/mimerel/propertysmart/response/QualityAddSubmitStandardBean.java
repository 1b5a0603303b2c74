/*
 * Describes one quality standard entry through five String fields: company id, quality id, mark,
 * method and name. It is a plain holder with paired getters and setters and no validation, so
 * every field stays null until set and may hold any text, including empty.
 */
package com.mimerel.propertysmart.response;

public class QualityAddSubmitStandardBean {
    /**
     * Stored as a String even though it is an id, so comparisons must use equals rather than ==.
     */
    private String companyId;  //公司id
    private String qualityId;  //质量编号
    private String qualityMark;  //质量标注
    private String qualityMethod;  //质量方法
    private String qualityName;  //质量名称

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getQualityId() {
        return qualityId;
    }

    public void setQualityId(String qualityId) {
        this.qualityId = qualityId;
    }

    public String getQualityMark() {
        return qualityMark;
    }

    public void setQualityMark(String qualityMark) {
        this.qualityMark = qualityMark;
    }

    public String getQualityMethod() {
        return qualityMethod;
    }

    public void setQualityMethod(String qualityMethod) {
        this.qualityMethod = qualityMethod;
    }

    public String getQualityName() {
        return qualityName;
    }

    public void setQualityName(String qualityName) {
        this.qualityName = qualityName;
    }
}
