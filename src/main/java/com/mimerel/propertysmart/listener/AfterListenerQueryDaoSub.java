/*
 * No-op AfterListenerQueryDao, so callers can override only the needed method.
 */
package com.mimerel.propertysmart.listener;

public class AfterListenerQueryDaoSub implements AfterListenerQueryDao {
    @Override
    public void doSomethingHaveSata() {

    }

    @Override
    public void doSomethingNoData() {

    }
}
