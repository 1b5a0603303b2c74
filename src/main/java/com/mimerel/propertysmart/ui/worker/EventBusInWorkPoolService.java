/*
 * Event object posted on EventBus that pairs a message code with a count of remaining uploads.
 * MyWorkPoolActivity reads code 763 as a progress update carrying that count, and code 764 as
 * completion.
 */
package com.mimerel.propertysmart.ui.worker;

public class EventBusInWorkPoolService {
    private int message;
    //服务中剩余待提交的本地接口信息
    private int surPlusNumber;


    /**
     * This form leaves surPlusNumber at 0.
     */
    public EventBusInWorkPoolService(int message) {
        this.message = message;
    }

    public EventBusInWorkPoolService(int message, int surPlusNumber) {
        this.message = message;
        this.surPlusNumber = surPlusNumber;
    }

    public int getSurPlusNumber() {
        return surPlusNumber;
    }

    public void setSurPlusNumber(int surPlusNumber) {
        this.surPlusNumber = surPlusNumber;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
