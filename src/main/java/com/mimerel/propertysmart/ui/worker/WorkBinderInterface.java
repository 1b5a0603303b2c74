/*
 * Operations the activity calls on the bound binder: add a callback, then start the upload.
 */
package com.mimerel.propertysmart.ui.worker;

public interface WorkBinderInterface {

    void addCallBack(WorkCallBackInService callBackInService);

    void prepareExecuteUploadLocalWorkTask();
}
