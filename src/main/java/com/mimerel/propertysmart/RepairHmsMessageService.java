/*
 * Receives messages from the HMS push service. onMessageReceived lets the base class handle a
 * message first, drops null messages, and passes the rest to a local handler chosen by a boolean
 * flag: either the work-manager job method or processWithin10s.
 */
package com.mimerel.propertysmart;

import android.content.Intent;
import android.os.IBinder;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class RepairHmsMessageService extends HmsMessageService {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // The null check comes after the super call, so the base class still sees null messages.
        if (message == null) return;
        boolean isWorkManagerTaskStart = false;
        if (isWorkManagerTaskStart) {
            startWorkManagerJob(message);//开启执行任务WM
        } else {
            processWithin10s(message);//在10s内完成执行业务
        }

    }

    private void startWorkManagerJob(RemoteMessage message) {

    }

    private void processWithin10s(RemoteMessage message) {

    }
}
