package com.mimerel.propertysmart.listener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxBus {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built bus.
     */
    private static volatile RxBus mInstance = null;

    private final PublishSubject bus;

    public RxBus() {
        //Subject既是观察者又是被观察者，Subject 同时也区分热被观者和被观察者，
        //PublishSubject 普通模式 画一条时间线来看，发射者和观察者只有在绑定的状态，才能收到体现数据流之间的关系
        bus = PublishSubject.create();
    }

    /**
     * single instance
     */
    public static RxBus getInstance() {
        RxBus rxBus = mInstance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = mInstance;
                // Checked again under the lock so two racing threads cannot both create a bus.
                if (mInstance == null) {
                    rxBus = new RxBus();
                    mInstance = rxBus;
                }
            }
        }
        return rxBus;
    }



    /**
     * Whether or not the bus has any observers.
     *
     * @return {@code boolean} indicating if the bus has observers
     */
    public boolean hasObservers() {
        return bus.hasObservers();
    }

    /**
     * 发送事件
     *
     * @param o 事件对象
     */
    public void post(Object o) {
        // Only observers subscribed at this moment receive the event; nothing is kept for later
        // subscribers.
        bus.onNext(o);
    }


    /**
     * 以类型类型区分Observable<T> 并对传进来的event强制转换，这才使用了.ofType（），如果不确定，可以不用
     *
     * @param eventType  返回的事件类型
     * @param <T>        指定的泛型
     * @return Observable<T>
     */
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        //因为ofType 内部是filter操作符，所以返回的对象不变还是Observable<T>
        return bus.ofType(eventType);
    }

    /**
     * 空实现
     *
     * @param o 事件持有者对象
     */
    public void unSubscribe(Object o) {

    }

}
