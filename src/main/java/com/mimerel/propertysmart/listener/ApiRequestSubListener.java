/*
 * Gives default handling for every ApiRequestListener callback. It writes request logs through
 * CommUtils and turns server error codes into logging, dialogs, toasts or a logout flow. It also
 * maps network exceptions to an error screen or a toast. Server codes are split by range:
 * 10001–19999, 20001–29999, 39527, and everything else. The only state is the alert dialog, which
 * is replaced each time a 29105 code arrives.
 */
package com.mimerel.propertysmart.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.home.SignInActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.kalle.RequestMethod;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiRequestSubListener<O> implements ApiRequestListener<O> {

    /**
     * Null until the first 29105 code; kept so the next one can pass the old dialog to checkDialog
     * before replacing it.
     */
    private AlertView mAlertView;//全局弹窗

    /**
     * 添加日志
     *
     * @param context
     * @param url
     * @param requestObject
     * @param simpleResponse
     * @param message
     */
    @Override
    public void addLogInApiRequestListenerPost(Context context, String url, Map<String, ?> requestObject, SimpleResponse<HttpEntityProperty<O>, String> simpleResponse, String message) {
        // requestObject is copied into a HashMap<String, Object> when present. With a response,
        // the log text comes from its succeeded body, so code 200 and message ok give
        // "code=200&message=ok". Without one, the message argument is logged.
        CommUtils.addLog(context, url, RequestMethod.POST.toString(), requestObject == null ? null : new HashMap<String, Object>(requestObject), simpleResponse != null ? "code=" + simpleResponse.succeed().getCode() + "&message=" + simpleResponse.succeed().getMessage() : message);

    }

    /**
     * 添加日志
     *
     * @param context
     * @param url
     * @param simpleResponse
     * @param message
     */
    @Override
    public void addLogInApiRequestListenerGet(Context context, String url, SimpleResponse<HttpEntityProperty<O>, String> simpleResponse, String message) {

        // GET sends no body, so a one-entry placeholder map stands in for the parameters.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", "get方式，无上传参数");

        // Same choice as the POST log, but CommUtils.addLogFormatCodeMessage formats the code and
        // message.
        CommUtils.addLog(context, url, RequestMethod.GET.toString(), hashMap, simpleResponse != null ? CommUtils.addLogFormatCodeMessage(simpleResponse.succeed().getCode(), simpleResponse.succeed().getMessage()) : message);
    }

    /**
     * 成功回调异常管理
     *
     * @param what
     * @param isFailed
     * @param context
     * @param code
     * @param message
     */
    @Override
    public void onErrorServerResponse(int what, boolean isFailed, Activity context, int code, String message) {

        // Ranges are tested in order: 10001–19999 are only logged (for example 10005), and
        // 20001–29999 get business handling. 39527 and all other codes, 20000 included, fall to
        // the last two branches.
        if (10001 <= code && code <= 19999) {//参数异常回调业务处理
            CommUtils.handlerLog(String.valueOf(code), message);
        } else if (20001 <= code && code <= 29999) {
            //统一异常回调后会进入这里
            if (code == 29105) {//说明用户没有签到，自定义弹窗处理多按钮
                CommUtils.checkDialog(mAlertView);
                mAlertView = new AlertView("提示", message, "取消", new String[]{"去签到"}, null, context,
                        AlertView.Style.Alert, new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {
                        // The only item is the sign-in button. Any position but -1 opens
                        // SignInActivity with request_29105 set, then finishes the calling
                        // Activity if it is still alive.
                        if (position != -1) {
                            Bundle bundle_immediately = new Bundle();
                            bundle_immediately.putInt("request_29105", 29105);
                            ActivityUtils.startActivity(bundle_immediately, SignInActivity.class);
                            if (ActivityUtils.isActivityAlive(context)) {
                                ActivityUtils.finishActivity(context);
                            }
                        }
                    }

                });
                mAlertView.setCancelable(true);
                mAlertView.show();
            }
            //看是不是登陆过期，主要处理在线用户另一处登陆情况，踢掉该登陆信息
            if (code == 20401) {
                // Code 20401 runs the logout flow only with a live Activity and a non-empty
                // message. It passes the last input name stored in the default MMKV under
                // p_inputnamelasttime.
                if (context != null
                        && ActivityUtils.isActivityAlive(context)
                        && !TextUtils.isEmpty(message)) {
                    CommUtils.loginInfoOutLogic(context, message, MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));
                }
            } else {
                //直接判断展示toast提示信息
                if (isFailed && context != null && ActivityUtils.isActivityAlive(context)) {
                    if (!TextUtils.isEmpty(message)) {//判断是否为空
                        // A 29105 code also reaches here, because the 20401 check is a separate
                        // if. The code != 29105 test keeps a toast from appearing alongside the
                        // sign-in dialog. The top-activity check shows the toast only on the
                        // screen in front.
                        if (code != 29105 && ObjectUtils.equals(context, ActivityUtils.getTopActivity())) {//核心问题是这里可能出现某种原因Activity异常销毁
                            CommUtils.displayToastShort(context, message);
                        }
                    }
                }
            }
        } else if (code == 39527) {
            //直接判断展示toast提示信息
            if (isFailed) {
                if (!TextUtils.isEmpty(message)) {//判断是否为空
                    // 39527 shows a short toast for failed responses with a message, without using
                    // the Activity.
                    ToastUtils.showShort(message);
                }
            }
        } else {//通用业务处理
            if (context != null
                    && ActivityUtils.isActivityAlive(context)) {
                // Other codes need a live Activity and ignore isFailed. They stay silent for 20000
                // with message success, while code 500 with a message shows a long toast.
                if (code == 20000 && TextUtils.equals(message, "success")) {
                    return;
                }
                if (!TextUtils.isEmpty(message)) {//判断是否为空
                    ToastUtils.showLong(message);
                }
            }
        }
    }

    /**
     * 异常回调
     *
     * @param what
     * @param responseCode
     * @param context
     * @param exception
     */
    @Override
    public void onExceptionResponse(int what, int responseCode, Activity context, Exception exception) {
        if (exception != null) {
            // responseCode picks the UI: 201 opens the error screen through checkCurrently, and
            // 202 shows a short toast. For 201, context must be an ErrorActivity, or the cast
            // throws ClassCastException. Any other value, or a null exception, shows nothing.
            if (exception instanceof NetworkError) {
                if (responseCode == 201) {
                    CommUtils.checkCurrently((ErrorActivity) context, R.drawable.errorwork, "网络不给力，请稍后重试", "网络连接失败，请稍后重试");
                } else if (responseCode == 202) {
                    ToastUtils.showShort("网络不给力，请稍后重试");
                }
            } else if (exception instanceof URLError) {
                if (responseCode == 201) {
                    CommUtils.checkCurrently((ErrorActivity) context, R.drawable.errorwork, "Url格式错误", "网络连接失败，请稍后重试");
                } else if (responseCode == 202) {
                    ToastUtils.showShort("Url格式错误");
                }
            } else if (exception instanceof HostError) {
                if (responseCode == 201) {
                    // HostError is the only case using the errorserver image; the others use
                    // errorwork.
                    CommUtils.checkCurrently((ErrorActivity) context, R.drawable.errorserver, "没有找到Url指定的服务器", "网络连接失败，请稍后重试");
                } else if (responseCode == 202) {
                    ToastUtils.showShort("没有找到Url指定的服务器");
                }
            } else if (exception instanceof ConnectTimeoutError) {
                if (responseCode == 201) {
                    CommUtils.checkCurrently((ErrorActivity) context, R.drawable.errorwork, "请求超时，请稍后重试", "网络连接失败，请稍后重试");
                } else if (responseCode == 202) {
                    ToastUtils.showShort("请求超时，请稍后重试");
                }
            } else if (exception instanceof WriteException) {
                if (responseCode == 201) {
                    CommUtils.checkCurrently((ErrorActivity) context, R.drawable.errorwork, "发送数据失败", "网络连接失败，请稍后重试");
                } else if (responseCode == 202) {
                    ToastUtils.showShort("发送数据失败");
                }
            } else if (exception instanceof ReadTimeoutError) {
                if (responseCode == 201) {
                    CommUtils.checkCurrently((ErrorActivity) context, R.drawable.errorwork, "读取数据超时", "网络连接失败，请稍后重试");
                } else if (responseCode == 202) {
                    ToastUtils.showShort("读取数据超时");
                }
            } else {
                // Any other exception type gets the same texts as NetworkError.
                if (responseCode == 201) {
                    CommUtils.checkCurrently((ErrorActivity) context, R.drawable.errorwork, "网络不给力，请稍后重试", "网络连接失败，请稍后重试");
                } else if (responseCode == 202) {
                    ToastUtils.showShort("网络不给力，请稍后重试");
                }
            }
        }
    }

    /**
     * 异常回调
     *
     * @param what
     * @param context
     * @param exception
     */
    @Override
    public void onExceptionRequest(int what, Activity context, Exception exception) {
        if (exception != null) {
            // A null exception is swapped for a generic one, so CommUtils.onExceptionRequest
            // always receives an exception object.
            CommUtils.onExceptionRequest(what, context, exception);
        } else {
            CommUtils.onExceptionRequest(what, context, new Exception("onExceptionRequest 未知异常~"));
        }
    }
}
