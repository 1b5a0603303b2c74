/*
 * Groups three service scores kept as strings with a list of EvaReapirBean tags and a list of
 * EvaReapirSatisfactionBean entries, all reached through getters and setters; unlike
 * EvaReapirBean, it is not Parcelable.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class EvaReapirAll {

    /**
     * The scores are strings and are neither parsed nor range-checked here.
     */
    private String serviceAttitude;
    private String servicePromptly;
    private String serviceQuality;
    /**
     * Has no initializer, so getEvaluateTag returns null until setEvaluateTag is called, while
     * satisfactionList starts empty.
     */
    private ArrayList<EvaReapirBean> evaluateTag;
    private ArrayList<EvaReapirSatisfactionBean> satisfactionList=new ArrayList<>();

    public ArrayList<EvaReapirSatisfactionBean> getSatisfactionList() {
        return satisfactionList;
    }

    public void setSatisfactionList(ArrayList<EvaReapirSatisfactionBean> satisfactionList) {
        this.satisfactionList = satisfactionList;
    }

    public ArrayList<EvaReapirBean> getEvaluateTag() {
        return evaluateTag;
    }

    public void setEvaluateTag(ArrayList<EvaReapirBean> evaluateTag) {
        this.evaluateTag = evaluateTag;
    }

    public String getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(String serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public String getServicePromptly() {
        return servicePromptly;
    }

    public void setServicePromptly(String servicePromptly) {
        this.servicePromptly = servicePromptly;
    }

    public String getServiceQuality() {
        return serviceQuality;
    }

    public void setServiceQuality(String serviceQuality) {
        this.serviceQuality = serviceQuality;
    }

}
