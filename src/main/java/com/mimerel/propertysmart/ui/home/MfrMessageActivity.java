/*
 * Handles a push message that the Umeng notification-click base class delivers to onMessage. On
 * create it binds to MusicPlayService. For a message, it parses the body, vibrates, plays a sound
 * through the service when the message is a repair creation, and then routes the user into the
 * app. The route depends on whether the app is running, whether it is in the foreground, and
 * whether HomeMainActivity is still in the activity stack. Binding completes asynchronously, so a
 * sound requested before onServiceConnected is held in pendingRepairSound and played when the
 * service connects.
 */
package com.mimerel.propertysmart.ui.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.mimerel.propertysmart.MusicPlayService;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.listener.BinderMusicInterface;
import com.mimerel.propertysmart.response.UmengNotifyInsideExtra;
import com.mimerel.propertysmart.response.UmengNotifyMessageBean;
import com.mimerel.propertysmart.ui.SplashActivity;
import com.umeng.message.UmengNotifyClickActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

public class MfrMessageActivity extends UmengNotifyClickActivity {

    private BinderMusicInterface binderMusicInterfaceInMessage;
    private boolean isBind = false;
    /**
     * Set when a repair sound is due but no binder exists yet; onServiceConnected plays the sound
     * once and resets the flag.
     */
    private boolean pendingRepairSound = false;
    private MyConnection myConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, so the window is configured
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mfrmessageactivity);
        myConnection = new MyConnection();
        Intent intent = new Intent();
        intent.setClass(MfrMessageActivity.this, MusicPlayService.class);
        if (myConnection != null)
            isBind = bindService(intent, myConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void onMessage(Intent message) {
        super.onMessage(message);
        // The routing below runs even when extras or body are missing; only the vibration and the
        // sound depend on a parsed body.
        Bundle bundle = message.getExtras();
        if (bundle != null) {
            String stringBody = message.getStringExtra("body");
            if (!TextUtils.isEmpty(stringBody)) {
                // The body is JSON parsed into UmengNotifyMessageBean; the open field of its extra
                // decides whether the sound plays.
                UmengNotifyMessageBean umengNotifyMessageBean = JSON.parseObject(stringBody, UmengNotifyMessageBean.class);
                if (umengNotifyMessageBean != null) {
                    final UmengNotifyInsideExtra umengNotifyInsideExtra = umengNotifyMessageBean.getExtra();
                    // Emits 0, then 1. On 0 it vibrates for 2000 ms. On 1 it plays the default
                    // sound, but only when open equals MY_REPAIR_CREATE. If onServiceConnected has
                    // not run yet, the sound plays once it does.
                    Observable.just(0, 1)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    if (integer == 0) {//用于标定是否进行震动
                                        VibrateUtils.vibrate(2000);
                                    } else if (integer == 1) {
                                        if (umengNotifyInsideExtra != null && !TextUtils.isEmpty(umengNotifyInsideExtra.getOpen())
                                                && TextUtils.equals(umengNotifyInsideExtra.getOpen(), "MY_REPAIR_CREATE")) {
                                            //报事报修是通过扩展参数extra传递过来处理
                                            if (binderMusicInterfaceInMessage != null) {
                                                binderMusicInterfaceInMessage.playMusicByDefaultFile();
                                            } else {
                                                pendingRepairSound = true;
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
        }

        Observable.just(0)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Four outcomes. Running in the foreground goes to HomeMainActivity.
                        // Running in the background with HomeMainActivity in the stack also goes
                        // there. Running in the background without it restarts through
                        // SplashActivity. Not running launches the package.
                        boolean running = AppUtils.isAppRunning("com.mimerel.propertysmart");//包名
                        if (running) {//app is running
                            if (AppUtils.isAppForeground()) {//app is front end
                                methodJumpToHome();
                            } else {//no front end
                                if (ActivityUtils.isActivityExistsInStack(HomeMainActivity.class)) {//exist in stack
                                    methodJumpToHome();
                                } else {//no exist in stack
                                    //重启app 业务逻辑同SplashActivity
                                    Intent intent = new Intent();
                                    intent.setClass(MfrMessageActivity.this, SplashActivity.class);
                                    // NEW_TASK is set here and on the jump to home alike.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        } else {//no running
                            AppUtils.launchApp("com.mimerel.propertysmart");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBind && myConnection != null) {
            // unbindService throws IllegalArgumentException for a connection that was never bound,
            // so the isBind check matters.
            unbindService(myConnection);
        }
    }

    private void methodJumpToHome() {
        Intent intent = new Intent();
        intent.setClass(MfrMessageActivity.this, HomeMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // HomeMainActivity receives loginkey 243 with this intent.
        intent.putExtra("loginkey", 243);
        startActivity(intent);
    }

    private class MyConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service's binder is cast to BinderMusicInterface; from here on, onMessage plays
            // sounds directly.
            binderMusicInterfaceInMessage = (BinderMusicInterface) service;
            if (pendingRepairSound) {
                pendingRepairSound = false;
                binderMusicInterfaceInMessage.playMusicByDefaultFile();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
