/*
 * Callbacks through which the bound service reports the remaining upload count and completion to
 * the activity.
 */
package com.mimerel.propertysmart.ui.worker;

public interface WorkCallBackInService {
    /**
     * 通知服务完成，activity作何反应
     */
    void doSomethingInActivity();

    /**
     * 服务里面的剩余待提交的本地工单
     */
    void sendSurPlusNumberInDao(int number);

}
