// Stand-in for Kalle's SimpleCallback (com.yanzhenjie.kalle.simple): a Callback whose succeed type is the
// type argument of the subclass (new SimpleCallback<Foo>() {...}) and whose failed type is String; the
// events other than onResponse do nothing unless overridden.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleCallback<S> extends Callback<S, String> {

    @Override
    public Type getSucceed() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    @Override
    public Type getFailed() {
        return String.class;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd() {
    }
}
