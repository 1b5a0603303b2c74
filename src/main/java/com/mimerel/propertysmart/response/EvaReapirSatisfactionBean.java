package com.mimerel.propertysmart.response;

public class EvaReapirSatisfactionBean {
    private int satisfaction;
    private String satisfactionName;
    /**
     * Starts at 0, the same as the int default. A new option keeps 0 until setIsChecked is called.
     */
    private int isChecked = 0;

    public int getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getSatisfactionName() {
        return satisfactionName;
    }

    public void setSatisfactionName(String satisfactionName) {
        this.satisfactionName = satisfactionName;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
