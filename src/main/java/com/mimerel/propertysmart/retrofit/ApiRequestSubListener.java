/*
 * Supplies the shared UI-side handling for failed requests: it sorts server codes by range into
 * logging, toasts or a logout flow, optionally uploads error logs, and forwards each not-success
 * reply to the owning ErrorActivity or FragmentClamour. Subclasses override
 * handlerSomeThingNotSuccessDataForItSelf for code-specific work, which ErrorConsumer calls right
 * after onErrorServerNotSuccessDataResponse. The converters and ErrorConsumer create anonymous
 * instances through the no-argument constructor only to reach the log upload.
 */
package com.mimerel.propertysmart.retrofit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.utils.CommUtils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

/**
 * 类功能介绍：这是UI 层面的数据逻辑处理 比如 toast 输入
 *
 */
public abstract class ApiRequestSubListener<O> implements ApiRequestListener<O>{
    private ErrorActivity errorActivity;
    private FragmentClamour fragmentClamour;
    /**
     * With 1 only errorActivity is notified, with 2 only fragmentClamour; any other value, 0 by
     * default, notifies neither.
     */
    private int isActivityOrFragment;//1是activity 2是fragment

    /**
     * 错误时记录日志到服务器 错误信息在这里记录
     */
    @Override
    public void addLogInApiRequestListener(Context mContext, String url, String requestMethod, HashMap<String, Object> paramsMap, String errorMessageLogValue) {
        // addlogsuccessed 决定是否添加日志
        if (MMKV.defaultMMKV().decodeBool("addlogsuccessed") && mContext != null) {//这里是为了区别 异常信息 提交与不需要提交的块 mContext 是一个标准 参照的位置
            // Uploads only when the stored addlogsuccessed flag is true and a context is given, so
            // callers passing a null context, such as the JSON converters, never upload from here.
            CommUtils.addLog(mContext, url, requestMethod, paramsMap, errorMessageLogValue);
        }
    }

    /**
     * 错误数据时 统一处理 这里只处理数据错误性质的 Toast  闯入，token 过期 逻辑的处理
     * 该类继承后重写父类的 handlerSomeThingNotSuccessDataForItSelf 方法  然后根据code 在进行细节的逻辑处理
     */
    @Override
    public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activity, String displayCode, String displayMessage) {
        // displayCode must be numeric, since parseInt throws otherwise, null included. 10001–19999
        // are only logged, 20001–29999 may toast or log out, 39527 has its own toast, and
        // everything else, such as 20000 or 30000, falls to the generic branch.
        if (10001 <= Integer.parseInt(displayCode) && Integer.parseInt(displayCode) <= 19999) {//系统范畴的异常
            CommUtils.handlerLog(displayCode, displayMessage);
        } else if (20001 <= Integer.parseInt(displayCode) && Integer.parseInt(displayCode) <= 29999) {//业务范畴的异常

            // 29105 shows the fixed sign-in text even when isToastToUser is false, and the
            // server-message toast below excludes it so only one message appears.
            if(TextUtils.equals(displayCode, "29105")){
                ToastUtils.showShort("去签到~");
            }

            // 20401 runs the logout flow with the last entered login name from MMKV instead of a
            // toast, and only for a live activity with a non-empty message.
            if (TextUtils.equals(displayCode, "20401")) {
                if (activity != null && ActivityUtils.isActivityAlive(activity) && !TextUtils.isEmpty(displayMessage)) {
                    CommUtils.loginInfoOutLogic(activity, displayMessage, MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));
                }
            } else {
                // 排除掉 token 过期的 时候要提示用户登录的逻辑  并且反注册某些不应该弹出来的code  做基础拦截
                if (isToastToUser && activity != null && ActivityUtils.isActivityAlive(activity)
                        && !TextUtils.isEmpty(displayMessage) && !TextUtils.equals(displayCode, "29105")
                        && !TextUtils.equals(displayCode, "20002") && ObjectUtils.equals(activity, ActivityUtils.getTopActivity())) { //两个提示需要屏蔽
                    // Toasts only when the activity is the top one, so a reply for a background
                    // screen does not pop up over another screen.
                    CommUtils.displayToastShort(activity, displayMessage);
                }
            }
        } else if(TextUtils.equals(displayCode, "39527")) {//业务范畴的异常
            // Unlike the neighbouring branches this one does not check the activity, so it toasts
            // even when activity is null.
            if (isToastToUser &&!TextUtils.isEmpty(displayMessage)) {
                ToastUtils.showShort(displayMessage);
            }
        } else {//范围外的公共的
            // 排除掉 分页接口返回 message 为success的这块，这里直接不执行toast 逻辑，code为20000的时候 message 为success的这块的分页接口要区别处理
            if (activity != null && ActivityUtils.isActivityAlive(activity)) {
                // A 20000 reply whose message is exactly "success" is a paging reply, not an
                // error, so it stays silent; 20000 with any other message still toasts.
                if (!(TextUtils.equals(displayCode, "20000") && TextUtils.equals(displayMessage, "success"))) {
                    if (isToastToUser && !TextUtils.isEmpty(displayMessage)) {
                        ToastUtils.showShort(displayMessage);
                    }
                }
            }
        }
        // Forwarding runs after the toast logic for every code, the 10001–19999 logging range
        // included, so the screen can react even when nothing was shown.
        if(isActivityOrFragment == 1){//判断是不是activity跳转过来的
            if(errorActivity != null) {
                errorActivity.methodNotSuccessData(what, displayCode, displayMessage);
            }
        } else if(isActivityOrFragment == 2){//判断是不是Fragment跳转过来的
            if(fragmentClamour != null) {
                fragmentClamour.methodNotSuccessData(what, displayCode, displayMessage);
            }
        }
    }

    /**
     * 这个只兼容处理通用性质的 正常返回 后处理自己的 error 处理  具体根据返回的 入参的code  自己处理的分支
     *
     * @param code
     * @param errorMessage
     */
    @Override
    public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String errorMessage) {

    }

    /**
     * Leaves isActivityOrFragment at 0, so onErrorServerNotSuccessDataResponse notifies no screen.
     */
    public ApiRequestSubListener() {

    }

    /**
     * Pass 1 here; with 2 the fragment field stays null and nothing is notified.
     */
    public ApiRequestSubListener(int isActivityOrFragment, ErrorActivity errorActivity) {
        this.isActivityOrFragment = isActivityOrFragment;
        this.errorActivity = errorActivity;
    }

    /**
     * Pass 2 here; with 1 the activity field stays null and nothing is notified.
     */
    public ApiRequestSubListener(int isActivityOrFragment, FragmentClamour fragmentClamour) {
        this.isActivityOrFragment = isActivityOrFragment;
        this.fragmentClamour = fragmentClamour;
    }

    /**
     * 请求时的异常逻辑处理  统一走拦截 除非处理是数据错误的时候 比如 token过期、非法算了【结合onErrorServerNotSuccessDataResponse 获取到code后做逻辑处理，该接口默认不处理】
     */
    @Override
    public void onExceptionRequest(int what, Activity activity, Exception e) {
        // A null exception is replaced by a generic one, so CommUtils.onExceptionRequest always
        // gets a non-null exception.
        if (e != null) {
            CommUtils.onExceptionRequest(what, activity, e);
        } else {
            CommUtils.onExceptionRequest(what, activity, new Exception("onExceptionRequest 未知异常~"));
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to a particular status.
     */
    @Override
    public void onExceptionResponse(int what, int status, Activity activity, Exception e) {

    }
}
