/*
 * Callback chosen by whether a query found data or none.
 */
package com.mimerel.propertysmart.listener;

/**
 * 根据查询的数据是否有值进行回调的方法
 **/
public interface AfterListenerQueryDao {

    void doSomethingHaveSata();
    void doSomethingNoData();

}
