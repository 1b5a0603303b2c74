package com.mimerel.propertysmart.listener;

import com.yanzhenjie.kalle.Response;

/**
 * 响应监听处理
 */
public interface HttpListener {
    /**
     * 请求成功
     *
     * @param what     标记请求
     * @param response 响应结果
     */
    void onSucceed(int what, Response response);

    /**
     * 请求失败
     *
     * @param what     标记请求
     * @param response 响应结果
     */
    void onFailed(int what, Response response);
}
