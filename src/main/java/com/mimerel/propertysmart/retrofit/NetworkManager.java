/*
 * Keeps one shared NetworkManager that builds and caches a single OkHttpClient and a single
 * Retrofit. Both are held in static volatile fields and built lazily with double-checked locking
 * on the class object. The Retrofit base URL comes from public_url_prefix. That prefix is chosen
 * between the release and non-release constants by isReleaseInManager, or replaced by a value from
 * the server config. Any change that alters the prefix clears and rebuilds the Retrofit but keeps
 * the client; only rebuildRetrofitClient clears both. The client reads proxy settings from the
 * default MMKV store once, when it is built, and reads device code and token values on every
 * request.
 */
package com.mimerel.propertysmart.retrofit;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class NetworkManager {
    /**
     * Declared before public_url_prefix, so that field's initializer sees true and starts on the
     * HTTPS prefix.
     */
    private  boolean isReleaseInManager =true;
    /**
     * Only the starting value; later values come from setReleaseInManager or
     * setPublic_url_prefix_form_getSystemConfig. The constants it reads are compile-time static
     * finals, so using them before their declaration is legal.
     */
    private  String public_url_prefix=  getReleaseInManger() ? PREFIX_HTTPS_URL: PREFIX_HTTP_URL;

    public boolean getReleaseInManger() {

        return isReleaseInManager;
    }

    /**
     * The flag is always stored, but the prefix and Retrofit are recomputed only when the MMKV
     * boolean "isoperatedoor" is true (an absent key reads false); otherwise the old base URL
     * stays in use until the next config call.
     */
    public void setReleaseInManager(boolean releaseInManager) {
        isReleaseInManager = releaseInManager;
        if(MMKV.defaultMMKV().decodeBool("isoperatedoor")){
            public_url_prefix=  getReleaseInManger() ? PREFIX_HTTPS_URL: PREFIX_HTTP_URL;
            /* 切换地址之后 需要重新创建retrofit实例*/
            retrofit = null;
            // The rebuilt Retrofit reuses the cached OkHttpClient, so only the base URL changes.
            initRetrofitRxJava();
        }
    }

    /**
     * Stores the base prefix under "public_url_prefix" but returns the URL to fetch config from.
     * In release that is the HTTPS base itself; otherwise it is the full non-release config
     * endpoint, not its base.
     */
    public String getSystemConfig() {
        String host= getReleaseInManger() ? PREFIX_HTTPS_URL: PREFIX_HTTP_URL;
        MMKV.defaultMMKV().encode("public_url_prefix",host);
        return getReleaseInManger() ? PREFIX_HTTPS_URL:PREFIX_HTTP_TO_URL;
    }

    /* 正式环境地址 */
    private static final String PREFIX_HTTPS_URL= "https://api.estate-cloud.example/";
    /* 非正式环境地址 */
    private static final String PREFIX_HTTP_URL= "http://192.168.2.191:8081/";
    /* 非正式环境的配置接口地址 */
    private static final String PREFIX_HTTP_TO_URL= "http://192.168.2.191:8081//pub/v1/config/getConfig";

    /**
     * Holds the one instance; volatile makes the fully constructed object visible to threads that
     * skip the lock in getInstance.
     */
    private static volatile NetworkManager instances = null;
    private static volatile OkHttpClient okHttpClient;
    /**
     * Static and shared, while the prefix it was built from is an instance field; the two stay
     * consistent because getInstance hands out a single instance.
     */
    private static volatile Retrofit retrofit;

    public String getPublic_url_prefix() {
        return public_url_prefix;
    }

    /**
     * Handles three cases. Null or empty input resets the prefix to the flag-derived default
     * without touching an already-built Retrofit. Input equal to the current prefix changes
     * nothing. A different value is stored and Retrofit is rebuilt. Example: current HTTPS prefix,
     * new host received → rebuild; "" received → prefix reset only.
     */
    public void setPublic_url_prefix_form_getSystemConfig(String public_url_prefix) {
        if(!TextUtils.isEmpty(public_url_prefix)){
            if(TextUtils.equals(this.public_url_prefix,public_url_prefix)){
                this.public_url_prefix =public_url_prefix;
            }else {
                this.public_url_prefix = public_url_prefix;
                /* 切换地址之后 需要重新创建retrofit实例*/
                retrofit = null;
                initRetrofitRxJava();
            }
        }else {
            this.public_url_prefix=  getReleaseInManger() ? PREFIX_HTTPS_URL: PREFIX_HTTP_URL;
        }
    }

    /**
     * Double-checked locking; the second null check stops two threads that both saw null from
     * creating two instances.
     */
    public static NetworkManager getInstance() {
        if (instances == null) {
            synchronized (NetworkManager.class) {
                if (instances == null) {
                    instances = new NetworkManager();
                }
            }
        }
        return instances;
    }

    /**
     * 清空 OkHttp/Retrofit 实例并重新创建，使 HTTP 代理设置生效。
     */
    public void rebuildRetrofitClient() {
        // Clearing the client as well forces initClient to run again and reread the MMKV proxy
        // keys; clearing only retrofit would reuse the old client and its old proxy.
        synchronized (NetworkManager.class) {
            okHttpClient = null;
            retrofit = null;
        }
        initRetrofitRxJava();
    }

    /**
     * HTTP 代理仅当开关为 true 且地址、端口有效时应用。
     */
    private static void applyHttpProxyFromMmkv(OkHttpClient.Builder builder) {
        // An absent "http_proxy_enabled" key reads as false, so no proxy is set by default.
        if (!MMKV.defaultMMKV().decodeBool("http_proxy_enabled", false)) {
            return;
        }
        String host = MMKV.defaultMMKV().decodeString("http_proxy_host", "");
        int port = MMKV.defaultMMKV().decodeInt("http_proxy_port", 8888);
        // A bad setting skips the proxy instead of failing. Example: enabled with host set but
        // port 0 → direct connection; an absent port key falls back to 8888.
        if (TextUtils.isEmpty(host) || port <= 0 || port > 65535) {
            return;
        }
        // The host is trimmed because stray whitespace in the stored value would form a different
        // host name.
        builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host.trim(), port)));
    }

    /**
     * Initialising the factory with a null KeyStore loads the platform's default trust store. The
     * first X509TrustManager it yields is returned. A setup failure, or no such manager, throws
     * IllegalStateException, which propagates out of initClient and initRetrofitRxJava.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (javax.net.ssl.TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * 获取OKhttpClient实例
     */
    private OkHttpClient initClient() {
        // Built only once, so later MMKV proxy changes have no effect until rebuildRetrofitClient
        // clears this field.
        if (okHttpClient == null) {
            synchronized (NetworkManager.class) {
                if (okHttpClient == null) {
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            /*使用okhttp打印log,解决打印乱码问题 */
                            try {
                                // URL-decoding turns %XX escapes (and '+') in logged URLs and
                                // bodies into readable text; the catch only covers an unknown
                                // charset name.
                                LogUtils.d("itchen->",URLDecoder.decode(message, "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // BODY logs the headers and full bodies of every request and response.
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    // The same trust manager goes to NetworkSSL and to OkHttp, which uses it to
                    // check certificate chains for the sockets that factory creates.
                    X509TrustManager platformTrustManager = platformTrustManager();
                    OkHttpClient.Builder okhttpClientbuilder=new OkHttpClient
                            .Builder()
                            //使用系统默认的证书校验
                           .sslSocketFactory(new NetworkSSL(platformTrustManager),platformTrustManager);
                    // Proxy is read here, before build(), so it is fixed for this client's
                    // lifetime.
                    applyHttpProxyFromMmkv(okhttpClientbuilder);
                    // Each request is rebuilt with a Content-Type and User-Agent that replace any
                    // the caller set. The four branches cover every pairing of p_uuid (defaulting
                    // to the unique device id) and p_token: both present adds Devicecode and
                    // Usertoken, one adds just its header, neither adds none. Example: token ""
                    // with a device id → Devicecode only. All timeouts are 60 s.
                    okHttpClient =okhttpClientbuilder.addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request originRequest = chain.request();
                                    Request authorised = null;
                                    authorised = originRequest.newBuilder()
                                            .header("Content-Type", "application/json; charset=UTF-8")
                                            .header("User-Agent","CloudSteward/"+ WebSettings.getDefaultUserAgent(Utils.getApp())
                                                   ).build();
                                    // MMKV is read on every request, so login or logout changes
                                    // take effect without rebuilding the client.
                                    if(!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_uuid",DeviceUtils.getUniqueDeviceId()))
                                            && !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_token"))){
                                        //有Header
                                        authorised = originRequest.newBuilder()
                                                .header("Content-Type", "application/json; charset=UTF-8")
                                                .header("User-Agent","CloudSteward/"+ WebSettings.getDefaultUserAgent(Utils.getApp())
                                                       )
                                                .header("Devicecode", MMKV.defaultMMKV().decodeString("p_uuid",DeviceUtils.getUniqueDeviceId()))
                                                .header("Usertoken",MMKV.defaultMMKV().decodeString("p_token")).build();
                                    }else  if(!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_uuid",DeviceUtils.getUniqueDeviceId()))
                                            && TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_token"))){
                                        authorised = originRequest.newBuilder()
                                                .header("Content-Type", "application/json; charset=UTF-8")
                                                .header("User-Agent","CloudSteward/"+ WebSettings.getDefaultUserAgent(Utils.getApp())
                                                        )
                                                .header("Devicecode", MMKV.defaultMMKV().decodeString("p_uuid",DeviceUtils.getUniqueDeviceId())).build();
                                    }else  if(TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_uuid",DeviceUtils.getUniqueDeviceId()))
                                            && !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_token"))){
                                        authorised = originRequest.newBuilder()
                                                .header("Content-Type", "application/json; charset=UTF-8")
                                                .header("User-Agent","CloudSteward/"+ WebSettings.getDefaultUserAgent(Utils.getApp())
                                                        )
                                                .header("Usertoken",MMKV.defaultMMKV().decodeString("p_token")).build();
                                    }else  if(TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_uuid",DeviceUtils.getUniqueDeviceId()))
                                            && TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_token"))){

                                        authorised = originRequest.newBuilder()
                                                .header("Content-Type", "application/json; charset=UTF-8")
                                                .header("User-Agent","CloudSteward/"+ WebSettings.getDefaultUserAgent(Utils.getApp())
                                                        ).build();

                                    }
                                    return chain.proceed(authorised);
                                }
                            })
                              .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                            .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                            .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS).build();

                }
            }
        }
        return okHttpClient;
    }

    /**
     * 获取Retrofit实例
     */
    public Retrofit initRetrofitRxJava() {
        // The base URL is fixed when this Retrofit is built, and Retrofit rejects a base URL whose
        // path does not end in '/', so a server-provided prefix must end with one.
        if (retrofit == null) {
            synchronized (NetworkManager.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .client(initClient())    //设置okHttpClient为网络客户端
                            .baseUrl(public_url_prefix)  //设置远程地址
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .addConverterFactory(Retrofit2ConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

}
