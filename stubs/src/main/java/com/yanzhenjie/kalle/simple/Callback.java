// Stand-in for Kalle's Callback (com.yanzhenjie.kalle.simple): the events of one request. Every method is
// called on the main thread: onStart, then onResponse or onException, then onEnd.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.Type;

public abstract class Callback<S, F> {

    public abstract Type getSucceed();

    public abstract Type getFailed();

    public abstract void onStart();

    public abstract void onResponse(SimpleResponse<S, F> response);

    public abstract void onException(Exception e);

    public abstract void onCancel();

    public abstract void onEnd();
}
