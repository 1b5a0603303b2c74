/*
 * Binder contract for registering an InspectCallBackInService and preparing the upload of local
 * inspection tasks.
 */
package com.mimerel.propertysmart.ui.inspect;

/**
 * Description : Activity与InspectStartService的Binder之间的回调接口
 */

public interface InspectBinderInterface {

  void prepareExecuteUploadLocalInspectTask();

  void addCallBack(InspectCallBackInService callBack);
}
