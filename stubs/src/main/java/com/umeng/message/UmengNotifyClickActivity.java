// Stand-in for UMeng Push's UmengNotifyClickActivity (com.umeng.message.UmengNotifyClickActivity): the
// screen a vendor push notification opens. There is no push service here, so it only hands the intent it
// was started with (when that carries extras) to onMessage, after onCreate has finished.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliver(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        deliver(intent);
    }

    public void onMessage(Intent intent) {
    }

    private void deliver(final Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    onMessage(intent);
                }
            });
        }
    }
}
