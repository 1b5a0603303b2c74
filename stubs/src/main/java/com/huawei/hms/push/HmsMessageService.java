// Stand-in for Huawei HMS Push's HmsMessageService (com.huawei.hms.push.HmsMessageService): a Service the
// push service would hand messages to; there is none on this device, so onMessageReceived is never called
// by itself.
package com.huawei.hms.push;

import android.app.Service;

public abstract class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }
}
