/*
 * On screen-off, opens OnePiexlActivity in a new task. On screen-on, broadcasts the "finish"
 * action and then brings up the home screen.
 */
package com.mimerel.propertysmart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mimerel.propertysmart.ui.home.OnePiexlActivity;

public class OnePixelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the two screen actions falls through both branches and does
        // nothing.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Intent activityIntent = new Intent(context, OnePiexlActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context, which is not an
            // activity.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent); // 启动保活的 Activity
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            // Sent as an implicit broadcast, so only receivers registered for the "finish" action
            // get it; it goes out before the home intent.
            context.sendBroadcast(new Intent("finish"));
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            // ACTION_MAIN with CATEGORY_HOME resolves to the launcher, so the user ends up on the
            // home screen.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(launchIntent);
        }
    }
}
