/*
 * Shows and edits the app's notification preferences: a label saying whether system notifications
 * are enabled, five switches whose states are saved in the default MMKV store and passed to the
 * Umeng PushAgent, and rows that open system app settings, clear posted notifications or show a
 * keep-alive options dialog. onCreate records the activity instance, restores the switches and
 * attaches their listeners in initViews, and then gets the PushAgent. Each switch change writes
 * its MMKV key first and then, if the agent exists, updates the matching push setting. The enabled
 * label is refreshed in both initViews and onResume, so it catches changes made in system
 * settings.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.helper.OemPushKeepAliveHelper;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.suke.widget.SwitchButton;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;

public class PushUmSettingActivity extends ErrorActivity {
    @BindView(R.id.relativemessagesystemset)
    RelativeLayout relativeMessageSystemset;
    @BindView(R.id.textviewmessagestate)
    TextView textviewMessageState;//消息是否开启文字
    @BindView(R.id.switchbuttonappbanners)
    SwitchButton switchButtonAppBanners;//是否开启横幅提醒
    @BindView(R.id.switchbuttonappsound)
    SwitchButton switchButtonAppSound;//是否开启声音
    @BindView(R.id.switchbuttonappshock)
    SwitchButton switchButtonAppShock;//是否震动
    @BindView(R.id.switchbuttonappmiddayrest)
    SwitchButton switchButtonAppMiddayrest;//是否午间静音
    @BindView(R.id.relativecleanmessage)
    RelativeLayout relativeCleanMessage;//一键清空消息
    @BindView(R.id.switchbuttonapppersonalized)
    SwitchButton switchButtonAppPersonalized;//是否个性化消息推送
    /**
     * Confirmation dialog for clearing notifications; it is kept so the previous instance can be
     * handed to CommUtils.checkDialog before a new one replaces it.
     */
    private AlertView mAlertView;
    /**
     * Null until onCreate assigns it after initViews, which is why every switch listener checks it
     * before forwarding a change.
     */
    private PushAgent mPushAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews because the click handlers, the dialog and methodBack all use
        // mActivityInstance.
        mActivityInstance = PushUmSettingActivity.this;
        initViews();
        // Assigned after initViews. The restoring setChecked calls there run before any listener
        // is attached, so no listener runs while this is still null.
        mPushAgent = PushAgent.getInstance(this);
    }

    /**
     * 每次回到页面时刷新消息开启状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the system notification state each time the screen returns, for example after
        // the user comes back from the page opened by AppUtils.launchAppDetailsSettings.
        methodInitTextIsOpen();
    }

    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.pushumsettingactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false, null);//隐藏扫一扫功能
        toolbarHelper.setTitle("消息设置");//设置标题
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);//隐藏关闭
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    /**
     * One handler serves three rows. Each branch ignores a tap that
     * DoubleClickListener.isFastDoubleClick reports as coming too soon after the previous one.
     */
    @OnClick({R.id.relativemessagesystemset, R.id.relativecleanmessage, R.id.relative_keepalive_push_guide})
    public void OnClickInPushSetting(View view) {
        switch (view.getId()) {
            case R.id.relative_keepalive_push_guide:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    //显示保活选项弹窗
                    OemPushKeepAliveHelper.showKeepAliveOptionsDialog(mActivityInstance);
                }
                break;
            case R.id.relativecleanmessage:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    // The old dialog is passed to CommUtils.checkDialog before mAlertView is
                    // overwritten with the new one.
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = CommUtils.method_showAlertViewTwoButton(mActivityInstance,
                            "取消", "删除", "确定要清空所有消息吗？", false,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Position -1 is not taken as confirmation; any other position
                                    // cancels every notification the app has posted.
                                    if (position != -1) {
                                        NotificationUtils.cancelAll();
                                    }
                                }
                            });
                    mAlertView.show();
                }
                break;
            case R.id.relativemessagesystemset:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    //去系统设置
                    AppUtils.launchAppDetailsSettings();
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        methodInitTextIsOpen();
        // Saved states are restored before any listener is attached below, so these setChecked
        // calls do not resend settings to PushAgent. decodeBool without a default reads an unset
        // key as false, so every switch starts off on first launch.
        switchButtonAppBanners.setChecked(MMKV.defaultMMKV().decodeBool("p_switchbuttonappbanners"));
        switchButtonAppSound.setChecked(MMKV.defaultMMKV().decodeBool("p_switchbuttonappsound"));
        switchButtonAppShock.setChecked(MMKV.defaultMMKV().decodeBool("p_switchbuttonappshock"));
        // This key starts with a capital P, and the write in the midday-rest listener uses the
        // same spelling. The two must stay identical or the saved state will not come back.
        switchButtonAppMiddayrest.setChecked(MMKV.defaultMMKV().decodeBool("P_switchbuttonappmiddayrest"));
        switchButtonAppPersonalized.setChecked(MMKV.defaultMMKV().decodeBool("p_switchbuttonapppersonalized"));
        //以上几种也是友盟推送客户端推送的几个状态
        //是否在应用内弹出通知
        switchButtonAppBanners.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                //true:显示通知；false:不显示

                MMKV.defaultMMKV().encode("p_switchbuttonappbanners", isChecked);
                // The preference is written even when the agent is null, so the switch state still
                // persists; only the push-side update is skipped.
                if (mPushAgent != null) {
                    if (isChecked) {
                        mPushAgent.setNotificationOnForeground(true);
                    } else {
                        mPushAgent.setNotificationOnForeground(false);
                    }
                }
            }
        });
        //是否打开新消息声音提醒
        switchButtonAppSound.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MMKV.defaultMMKV().encode("p_switchbuttonappsound", isChecked);
                if (mPushAgent != null) {
                    if (isChecked) {
                        // Sound passes 1 when on and 2 when off; the vibrate switch below uses the
                        // same pair.
                        mPushAgent.setNotificationPlaySound(1);
                    } else {
                        mPushAgent.setNotificationPlaySound(2);
                    }
                }
            }
        });
        //是否打开新消息震动提醒
        switchButtonAppShock.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MMKV.defaultMMKV().encode("p_switchbuttonappshock", isChecked);
                if (mPushAgent != null) {
                    if (isChecked) {
                        mPushAgent.setNotificationPlayVibrate(1);
                    } else {
                        mPushAgent.setNotificationPlayVibrate(2);
                    }
                }
            }
        });
        //是否开启免打扰模式
        switchButtonAppMiddayrest.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MMKV.defaultMMKV().encode("P_switchbuttonappmiddayrest", isChecked);
                if (mPushAgent != null) {
                    if (isChecked) {
                        // The arguments are start hour, start minute, end hour and end minute. On
                        // sets a 12:00–14:00 quiet window; off does not clear quiet mode but moves
                        // the window to 23:00–07:00, across midnight.
                        mPushAgent.setNoDisturbMode(12, 0, 14, 0);
                    } else {
                        mPushAgent.setNoDisturbMode(23, 0, 7, 0);
                    }
                }
            }
        });
        //个性化消息推送
        switchButtonAppPersonalized.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                MMKV.defaultMMKV().encode("p_switchbuttonapppersonalized", isChecked);
                // Writes its own MMKV key but calls the same PushAgent setter as the banner
                // switch, setNotificationOnForeground.
                if (mPushAgent != null) {
                    if (isChecked) {
                        mPushAgent.setNotificationOnForeground(true);
                    } else {
                        mPushAgent.setNotificationOnForeground(false);
                    }
                }
            }
        });
    }

    /**
     * 是否开启消息状态
     */
    private void methodInitTextIsOpen() {
        // The label update is handed to Delivery as a Runnable instead of running inline.
        // textviewMessageState must already be bound when initViews first calls this.
        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                boolean notificationsEnabled = NotificationUtils.areNotificationsEnabled();
                if (notificationsEnabled) {
                    textviewMessageState.setText("已开启");
                } else {
                    textviewMessageState.setText("未开启，去“设置”修改");
                }
            }
        });
    }

    @Override
    protected void methodBack() {
        // Finishes only while the instance is still alive, so a second back tap during finishing
        // does nothing.
        if (ActivityUtils.isActivityAlive(mActivityInstance)) {
            ActivityUtils.finishActivity(mActivityInstance);
        }
    }

    @Override
    protected void onClickNodata(View view) {

    }

    @Override
    protected void gainDatas() {

    }

    @Override
    protected int getContentViewId() {
        // This layout must contain every id used by PushUmSettingActivity_ViewBinding, plus
        // pushumsettingactivityoutside, which setStatusBar looks up.
        return R.layout.activity_push_um_setting;
    }
}
