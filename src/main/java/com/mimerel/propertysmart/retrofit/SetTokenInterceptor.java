/*
 * Defines an OkHttp interceptor that reads the chain's request and returns null without
 * proceeding.
 */
package com.mimerel.propertysmart.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class SetTokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        chain.request();
            return null;
    }
}
