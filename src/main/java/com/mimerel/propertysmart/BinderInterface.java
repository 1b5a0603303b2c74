package com.mimerel.propertysmart;

/**
 * Binder API of UpdateService (implemented by UpdateService.MyBinder): the activity that bound the
 * service registers its progress callback and can cancel the APK download.
 */
public interface BinderInterface {

    /**
     * 取消下载
     */
    void callCancel();

    /**
     * 注册下载进度的回调
     */
    void addCallBack(ICallbackResult callback);
}
