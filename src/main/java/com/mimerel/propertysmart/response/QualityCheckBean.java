/*
 * Holds one quality-check order as plain fields, with a nested customer object. Text fields are
 * Strings left null until set. The state is carried twice: an int code and a separate text, each
 * set on its own.
 */
package com.mimerel.propertysmart.response;

/**
 * One quality-check order (item of QualityCheckOutsideBean.dataList and detail of getDetailById).
 * status is the server state code, statusInfo its text.
 */
public class QualityCheckBean {

    private String qualityOrderId;
    private String qualityName;
    private String qualityTypeName;
    /**
     * Descriptive fields of the check (major, frequency, method, mark), stored as the server's
     * text with no parsing.
     */
    private String major;
    private String frequency;
    private String qualityMethod;
    private String qualityMark;
    /**
     * Begin and end of the check window, as raw strings; their order is not checked here.
     */
    private String beginTime;
    private String endTime;
    /**
     * Primitive int, so it reads 0 when never set, and an unset value cannot be told apart from a
     * real code of 0.
     */
    private int status;
    private String statusInfo;
    /**
     * Nested record that stays null unless the reply or a caller sets it.
     */
    private QualityOrderCustomer qualityOrderCustomer;

    public String getQualityOrderId() {
        return qualityOrderId;
    }

    public void setQualityOrderId(String qualityOrderId) {
        this.qualityOrderId = qualityOrderId;
    }

    public String getQualityName() {
        return qualityName;
    }

    public void setQualityName(String qualityName) {
        this.qualityName = qualityName;
    }

    public String getQualityTypeName() {
        return qualityTypeName;
    }

    public void setQualityTypeName(String qualityTypeName) {
        this.qualityTypeName = qualityTypeName;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getQualityMethod() {
        return qualityMethod;
    }

    public void setQualityMethod(String qualityMethod) {
        this.qualityMethod = qualityMethod;
    }

    public String getQualityMark() {
        return qualityMark;
    }

    public void setQualityMark(String qualityMark) {
        this.qualityMark = qualityMark;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only the code. statusInfo is a separate field and is not updated with it, so the two
     * disagree if only one is set.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public QualityOrderCustomer getQualityOrderCustomer() {
        return qualityOrderCustomer;
    }

    public void setQualityOrderCustomer(QualityOrderCustomer qualityOrderCustomer) {
        this.qualityOrderCustomer = qualityOrderCustomer;
    }
}
