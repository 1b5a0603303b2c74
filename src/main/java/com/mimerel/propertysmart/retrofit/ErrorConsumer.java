/*
 * Consumes Throwables from an RxJava error stream and turns each into an ApiException handed to
 * the subclass's error method. A failure already wrapped as ApiException is first dispatched to
 * its listener, while parse and network failures get a local code and may also be uploaded as an
 * error log.
 */
package com.mimerel.propertysmart.retrofit;

import android.net.ParseException;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.utils.CommUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 错误流的消费者
 */

public abstract class ErrorConsumer implements Consumer<Throwable> {

    /**
     * Local codes for failures with no server reply, picked in accept by the exception type.
     */
    public static final String UNKNOWN = "30000";

    public static final String PARSE_ERROR = "30001";

    public static final String NETWORK_ERROR = "30002";


    @Override
    public void accept(Throwable throwable) throws Exception {
        // A null throwable is dropped, so error is not called at all.
        if(!ObjectUtils.isEmpty(throwable)) {
            if(throwable instanceof ApiException) {//上一层已经转过了 再次转换一下即可 主要是解析服务器传过来的错误
                ApiException apiException = (ApiException)throwable;
                if(!ObjectUtils.isEmpty(apiException)) {
                    if(apiException.getApiRequestSubListener() != null){
                        // Calls the shared handler and then the subclass hook, in that order; both
                        // read AddLogUpLoadInfo, which must be set whenever a listener is
                        // attached.
                        apiException.getApiRequestSubListener().onErrorServerNotSuccessDataResponse( apiException.getAddLogUpLoadInfo().getWhat(),apiException.getAddLogUpLoadInfo().isToastToUser(),apiException.getAddLogUpLoadInfo().getActivity(), apiException.getDisplayCode(), apiException.getDisplayMessage());

                        apiException.getApiRequestSubListener().handlerSomeThingNotSuccessDataForItSelf( apiException.getAddLogUpLoadInfo().getWhat(), apiException.getDisplayCode(), apiException.getDisplayMessage());
                    }



                    // error runs even without a listener, but unlike methodError this branch
                    // uploads no log.
                    error(apiException);
                }
            } else if (throwable instanceof JSONException
                    || throwable instanceof ParseException) {
                methodError(new ApiException(PARSE_ERROR, throwable.getMessage()));
            } else if (throwable instanceof ConnectException) {
                methodError(new ApiException(NETWORK_ERROR, throwable.getMessage()));
            } else if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException) {
                // Host lookup failures and timeouts share NETWORK_ERROR with refused connections,
                // so a subclass cannot tell them apart by code.
                methodError(new ApiException(NETWORK_ERROR, throwable.getMessage()));
            } else {
                methodError(new ApiException(UNKNOWN, throwable.getMessage()));
            }
        }
    }

    private void methodError(ApiException apiException) {
       if(!ObjectUtils.isEmpty(apiException)){
           error(apiException);
           // error has already run, so subclass handling happens whether or not the flag is set;
           // the upload carries only the code in paramsMap plus the formatted exception.
           if(MMKV.defaultMMKV().decodeBool("addlogsuccessed")) {
               HashMap<String,Object> paramsMap = new HashMap<>();
               paramsMap.put("addLogCode",apiException.getDisplayCode());
               // An empty anonymous subclass is enough because only the inherited
               // addLogInApiRequestListener is used; it gets the application context, unlike the
               // JSON converters, which pass null.
               new ApiRequestSubListener() {
               }.addLogInApiRequestListener(Utils.getApp(),"/pub/v1/errorLog/addLog","POST",paramsMap,CommUtils.addLogFormatException(apiException));
           }
       }
    }

    /**
     * Receives every non-null failure exactly once, after any listener dispatch.
     */
    protected abstract void error(ApiException apiException);
}
