/*
 * Callbacks a request layer uses to log POST and GET calls with their responses, and to report
 * server error codes, response exceptions and request exceptions. O is the payload type carried
 * inside HttpEntityProperty.
 */
package com.mimerel.propertysmart.listener;

import android.app.Activity;
import android.content.Context;

import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Map;

public interface ApiRequestListener<O> {

    void addLogInApiRequestListenerPost(Context context, String url, Map<String, ?> requestObject, SimpleResponse<HttpEntityProperty<O>, String> simpleResponse, String message);

    void addLogInApiRequestListenerGet(Context context, String url, SimpleResponse<HttpEntityProperty<O>, String> simpleResponse, String message);

    void onErrorServerResponse(int what, boolean isFailed, Activity context, int code, String message);

    void onExceptionResponse(int what, int responseCode, Activity context, Exception exception);

    void onExceptionRequest(int what, Activity context, Exception exception);
}
