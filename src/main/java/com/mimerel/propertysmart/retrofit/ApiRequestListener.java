/*
 * Defines the callbacks a request's outcome is dispatched to: server replies whose code is not a
 * success, error-log upload, request and response exceptions, and a per-caller hook for specific
 * codes. ApiRequestSubListener supplies the shared UI handling, and ErrorConsumer calls the
 * not-success handler and then the per-caller hook.
 */
package com.mimerel.propertysmart.retrofit;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public interface ApiRequestListener<O> {

    /**
     * 全局 网络返回不是成功 性质的数据（统一处理，比如token过期的处理,弹出非法闯入的公告）
     */
    void onErrorServerNotSuccessDataResponse(int what,boolean isToastToUser,Activity activity, String displayCode, String displayMessage);

    /**
     * 错误时记录日志到服务器 错误信息在这里记录
     */
    void addLogInApiRequestListener(Context mContext, String url, String requestMethod, HashMap<String, Object> paramsMap, String errorMessageLogValue);

    /**
     * 请求时的异常逻辑处理 统一做所有异常
     */
    void onExceptionRequest(int what, Activity activity, Exception e);

    /**
     * 请求时的异常逻辑处理 只处理特定的异常
     */
    void onExceptionResponse(int what, int status, Activity activity, Exception e);

    /**
     * 正常返回 后处理自己的 error 处理  具体根据返回的 入参的code  自己处理的分支
     */
    void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String errorMessage);
}
