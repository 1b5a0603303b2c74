/*
 * Carries the result of a check on whether a repair may be filed: a numeric status, a message to
 * show and a night service number. A newly constructed instance has status 0 and null strings
 * until the setters run.
 */
package com.mimerel.propertysmart.response;

public class PropertyRepairJudgment {
    private String promptMessage;  //报修提示信息
    private int status;  //可以报修  1时间不在周期内   2超过限定次数   3占用异常服务中子母单
    private String nightTelephone;  //夜间服务号码

    public String getPromptMessage() {
        return promptMessage;
    }

    public void setPromptMessage(String promptMessage) {
        this.promptMessage = promptMessage;
    }

    public int getStatus() {
        // Returns the stored code unchanged; the code-to-meaning mapping is only in the note
        // beside the field.
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNightTelephone() {
        return nightTelephone;
    }

    public void setNightTelephone(String nightTelephone) {
        this.nightTelephone = nightTelephone;
    }
}
