package com.mimerel.propertysmart.listener;

/**
 * Implementers must supply both the no-argument fetch and the search overload.
 */
public interface DevelopListener {

    //无参获取数据
    void getDatasFromServer();

    /**
     * 输入参数搜索
     * @param content 搜索内容
     */
    void getDatasFromServer(String content);
}
