// Stand-in for UMeng Push's PushAgent (com.umeng.message.PushAgent): answers as a device with no push
// service: registering fails (reported on the main thread), there is no registration id, no message ever
// arrives, and the notification settings therefore have nothing to act on.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final UPushRegisterCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onFailure("-1", "No push service on this device"));
        }
    }

    public void onAppStart() {
    }

    /** No registration id: this device never registered with the push service. */
    public String getRegistrationId() {
        return "";
    }

    public void setNotificationOnForeground(boolean show) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }
}
