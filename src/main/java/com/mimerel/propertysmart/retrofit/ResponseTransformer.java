/*
 * Turns an Observable of wrapped HttpEntityProperty responses into an Observable of just their
 * payloads, for use with compose. A response with code "20000" emits getData(). Any other code
 * becomes an ApiException carrying that code, the message, the log info and the listener. Upstream
 * errors are replaced by an ApiException with code "30003". When MMKV's "addlogsuccessed" flag is
 * true, failures are passed to the listener's addLogInApiRequestListener before the error is
 * emitted. The chain subscribes on the RxJava io scheduler and delivers on the Android main
 * thread.
 */
package com.mimerel.propertysmart.retrofit;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.utils.CommUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ResponseTransformer<SucceedData> implements ObservableTransformer<HttpEntityProperty<SucceedData>, SucceedData> {
    private int responseShowPageOrToast;
    protected ApiRequestSubListener<SucceedData> apiRequestSubListener;
    protected AddLogUpLoadInfo addLogUpLoadInfo;

    /**
     * The listener and log info are passed into every ApiException built here.
     */
    public ResponseTransformer(AddLogUpLoadInfo addLogUpLoadInfo,int responseShowPageOrToast, ApiRequestSubListener<SucceedData> apiRequestSubListener) {
        this.addLogUpLoadInfo = addLogUpLoadInfo;
        this.responseShowPageOrToast = responseShowPageOrToast;
        this.apiRequestSubListener = apiRequestSubListener;
    }



    @Override
    public ObservableSource<SucceedData> apply(final Observable<HttpEntityProperty< SucceedData>> upstream) {
        // Catches every upstream failure (network or parsing) and always swaps it for code
        // "30003", so subscribers never see the original throwable; it reaches only the log.
        return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends HttpEntityProperty<SucceedData>>>() {

                               @Override
                               public ObservableSource<? extends HttpEntityProperty<SucceedData>> apply(Throwable throwable) throws Exception {
                                   if (throwable != null) {
                                       // An absent key reads false, so failure logging is off
                                       // unless the flag was set.
                                       if (MMKV.defaultMMKV().decodeBool("addlogsuccessed")) {
                                          if(apiRequestSubListener!=null) {
                                              apiRequestSubListener.addLogInApiRequestListener(Utils.getApp(),
                                                      addLogUpLoadInfo.getUrlPath(),
                                                      addLogUpLoadInfo.getRequestMethod(),
                                                      addLogUpLoadInfo.getHashMapParameter(),
                                                      "onErrorResumeNext之中的-" + CommUtils.addLogFormatException((Exception) throwable));
                                          }
                                       }
                                   }
                                   // Built whether or not logging happened, so callers see the
                                   // same code and message for every transport or parsing failure.
                                   return Observable.error(new ApiException("30003", "数据响应出错",addLogUpLoadInfo,apiRequestSubListener));
                               }
                           }
        ).flatMap(new Function<HttpEntityProperty< SucceedData>, ObservableSource< SucceedData>>() {
            @Override
            public ObservableSource< SucceedData> apply(HttpEntityProperty< SucceedData> responseData) throws Exception {
                if (responseData != null) {
                    // Success is decided only by exact string equality with "20000"; any other
                    // code, including another "2…" code, takes the error path.
                    if (TextUtils.equals("20000", responseData.getCode())) {
                        if (responseData.getData() != null) {
                            return Observable.just(responseData.getData());
                        } else {
                            return Observable.just(responseData.getData());
                        }
                    } else {
                        if (MMKV.defaultMMKV().decodeBool("addlogsuccessed")) {
                            //只收集非2开头的失败响应
                            if (!responseData.getCode().startsWith("2")) {
                                if(apiRequestSubListener!=null){
                                    if(addLogUpLoadInfo!=null){
                                        apiRequestSubListener.addLogInApiRequestListener(addLogUpLoadInfo.getActivity(),
                                                addLogUpLoadInfo.getUrlPath(),
                                                addLogUpLoadInfo.getRequestMethod(),
                                                addLogUpLoadInfo.getHashMapParameter(),
                                                "responseData.getMessage()=>"+responseData.getMessage()+ "allData=>"+responseData.toString() );
                                    }
                                }
                            }
                        } else {
                            // The flag is false or absent, so this debug line is written instead.
                            LogUtils.d("itchen->-MMKV_ADDLOG_SUCCESSED =的值是false");
                        }
                        // Emitted for every non-"20000" code whether or not it was logged,
                        // carrying the server's own code and message.
                        return Observable.error(new ApiException(responseData.getCode(), responseData.getMessage(),addLogUpLoadInfo,apiRequestSubListener));

                    }
                } else {
                    if (MMKV.defaultMMKV().decodeBool("addlogsuccessed")) {
                        // Logging here needs both a listener and log info, unlike the
                        // upstream-error path, which checks only the listener.
                        if(apiRequestSubListener!=null&&addLogUpLoadInfo!=null) {
                            apiRequestSubListener.addLogInApiRequestListener(addLogUpLoadInfo.getActivity(),
                                    addLogUpLoadInfo.getUrlPath(),
                                    addLogUpLoadInfo.getRequestMethod(),
                                    addLogUpLoadInfo.getHashMapParameter(),
                                    "responseData是空值~");
                        }
                    }
                    return Observable.error(new ApiException(responseData.getCode(), responseData.getMessage(),addLogUpLoadInfo,apiRequestSubListener));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


}
