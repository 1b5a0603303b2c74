// Stand-in for Kalle's SimpleBodyRequest (com.yanzhenjie.kalle.simple): Api builds one request and perform
// sends it through OkHttp on a worker thread, converts the answer with the given Converter there, and hands
// the events to the Callback on the main thread. Network failures arrive as Kalle's exception types.
package com.yanzhenjie.kalle.simple;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.RequestBody;
import com.yanzhenjie.kalle.RequestMethod;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.ResponseBody;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SimpleBodyRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Kalle worker");
        thread.setDaemon(true);
        return thread;
    });

    private SimpleBodyRequest() {
    }

    public static class Api {

        private final String url;
        private final RequestMethod method;
        private RequestBody body;
        private Converter converter;
        private Object tag;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Api(String url, RequestMethod method) {
            this.url = url;
            this.method = method;
        }

        public Api body(RequestBody body) {
            this.body = body;
            return this;
        }

        /** A query parameter of the request URL. */
        public Api param(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Api converter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public Api tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * This returns nothing and offers no way to cancel, so onCancel is never called. Kalle's
         * perform returns a Canceller, and cancelling through it ends in onCancel.
         */
        public <S, F> void perform(final Callback<S, F> callback) {
            // With no converter set, this throws. Kalle falls back to the converter in its global
            // configuration.
            if (converter == null) {
                throw new IllegalStateException("No converter set for " + url);
            }
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(callback::onStart);
            EXECUTOR.execute(() -> {
                Phase phase = new Phase();
                try {
                    SimpleResponse<S, F> result = execute(phase, callback);
                    main.post(() -> {
                        callback.onResponse(result);
                        callback.onEnd();
                    });
                } catch (Exception e) {
                    Exception error = translate(e, phase.value);
                    main.post(() -> {
                        callback.onException(error);
                        callback.onEnd();
                    });
                }
            });
        }

        private <S, F> SimpleResponse<S, F> execute(Phase phase, Callback<S, F> callback) throws Exception {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new URLError("Malformed URL: " + url, null);
            }
            HttpUrl.Builder withParams = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                withParams.addQueryParameter(param.getKey(), param.getValue());
            }
            httpUrl = withParams.build();
            okhttp3.RequestBody okBody = body != null ? body.toOkHttpBody() : null;
            if (okBody == null && method == RequestMethod.POST) {
                okBody = okhttp3.RequestBody.create(new byte[0], null);
            }
            Request request = new Request.Builder().url(httpUrl).method(method.name(), okBody).tag(tag).build();
            OkHttpClient client = CLIENT.newBuilder().eventListener(phase).build();
            Response response;
            try (okhttp3.Response raw = client.newCall(request).execute()) {
                okhttp3.ResponseBody rawBody = raw.body();
                response = new Response(raw.code(), new Headers(raw.headers()),
                        new ResponseBody(rawBody != null ? rawBody.string() : ""));
            }
            return converter.convert(callback.getSucceed(), callback.getFailed(), response, false);
        }

        private static Exception translate(Exception e, int phase) {
            String message = e.getMessage();
            if (e instanceof UnknownHostException) {
                return new HostError(message, e);
            }
            if (!(e instanceof IOException) || e instanceof URLError) {
                return e;
            }
            if (phase == Phase.CONNECTING) {
                return e instanceof SocketTimeoutException ? new ConnectTimeoutError(message, e) : new NetworkError(message, e);
            }
            if (phase == Phase.WRITING) {
                return new WriteException(message, e);
            }
            return e instanceof SocketTimeoutException ? new ReadTimeoutError(message, e) : e;
        }
    }

    /** Records how far a call got, so that a failure can be told apart as connect, write or read. */
    private static final class Phase extends EventListener {

        static final int CONNECTING = 0;
        static final int WRITING = 1;
        static final int READING = 2;

        volatile int value = CONNECTING;

        @Override
        public void connectionAcquired(Call call, Connection connection) {
            value = WRITING;
        }

        @Override
        public void requestHeadersEnd(Call call, Request request) {
            if (request.body() == null) {
                value = READING;
            }
        }

        @Override
        public void requestBodyEnd(Call call, long byteCount) {
            value = READING;
        }
    }
}
