package com.mimerel.propertysmart.ui;

import android.os.Bundle;

/**
 * Holder of the callback through which a screen's fragments talk to the activity that hosts
 * them. Not to be confused with rxlifecycle4's FragmentEvent, which the fragments use for
 * bindUntilEvent.
 */
public final class FragmentEvent {

    private FragmentEvent() {
    }

    /**
     * Implemented by the activities that host fragments.
     */
    public interface OnEventListener {
        /**
         * @param what   事件编号
         * @param bundle 附带数据，可为 null
         * @param object 附带对象，可为 null
         */
        void onEvent(int what, Bundle bundle, Object object);
    }
}
