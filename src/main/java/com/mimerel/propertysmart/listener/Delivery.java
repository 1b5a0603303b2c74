/*
 * Creates one shared instance on first use, holding a Handler bound to the main looper, and
 * forwards posted Runnables to it so that any thread can run work on the UI thread.
 */
package com.mimerel.propertysmart.listener;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程分发器：把任务投递到主线程执行（单例）。
 */
public class Delivery {

    private static volatile Delivery mInstance = null;

    private final Handler mHandler;

    private Delivery() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static Delivery getInstance() {
        // Double-checked locking: mInstance is volatile, so other threads see a fully built
        // instance.
        if (mInstance == null) {
            synchronized (Delivery.class) {
                if (mInstance == null) {
                    mInstance = new Delivery();
                }
            }
        }
        return mInstance;
    }

    /**
     * Always queued on the main looper, even when called from the main thread.
     */
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        // The Runnable runs on the main thread no sooner than delayMillis after this call.
        mHandler.postDelayed(runnable, delayMillis);
    }
}
