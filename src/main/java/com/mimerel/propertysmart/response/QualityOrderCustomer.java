/*
 * Records how one quality-check order was handled for a customer: whether a rectification is
 * needed, the rectification and handling text, the handler's id and name, and image URLs. Fields
 * are plain values with getters and setters; the image list starts empty rather than null. Nothing
 * here links isRectify to rectifyContent, so either can be set without the other.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class QualityOrderCustomer {
    /**
     * An int flag rather than a boolean; its meaningful values are not defined in this class, and
     * any int is accepted.
     */
    private int isRectify;   //是否需要整改
    private String customerId;//处理人编号
    private String rectifyContent;   //整改内容
    /**
     * Kept apart from rectifyContent; the two texts are set and read independently.
     */
    private String handleContent;
    private String rectifyCustomerName;

    public String getRectifyCustomerName() {
        return rectifyCustomerName;
    }

    public void setRectifyCustomerName(String rectifyCustomerName) {
        this.rectifyCustomerName = rectifyCustomerName;
    }

    /**
     * Declared after the name accessors but initialised at construction like the other fields, so
     * it is an empty list from the start.
     */
    private ArrayList<String>fileUrlList=new ArrayList<>();    //客户处理图片回显


    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public ArrayList<String> getFileUrlList() {
        return fileUrlList;
    }

    public void setFileUrlList(ArrayList<String> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }

    public String getHandleContent() {
        return handleContent;
    }

    public void setHandleContent(String handleContent) {
        this.handleContent = handleContent;
    }

    public int getIsRectify() {
        return isRectify;
    }

    public void setIsRectify(int isRectify) {
        this.isRectify = isRectify;
    }

    public String getRectifyContent() {
        return rectifyContent;
    }

    public void setRectifyContent(String rectifyContent) {
        this.rectifyContent = rectifyContent;
    }
}
