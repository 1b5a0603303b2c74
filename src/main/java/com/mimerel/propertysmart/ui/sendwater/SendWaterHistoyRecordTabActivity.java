/*
 * Shows a water-delivery history screen with two tabs, pending and completed, paged by a ViewPager
 * and titled by a MagicIndicator. onCreate first builds a main-looper handler, then gainDatas
 * fills the tab list and posts it to that handler as a FLAG_FILLADAPTER_LABLE message. The handler
 * holds the activity only weakly. It builds the page adapter and the navigator, binds them to the
 * two bound views and selects the tab whose status matches stateFromFatherConfig. onDestroy drops
 * any message still queued, so the handler does nothing after the screen is gone.
 */
package com.mimerel.propertysmart.ui.sendwater;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.MyCommonNavigatorAdapter;
import com.mimerel.propertysmart.adapter.SendWaterHistoryTabAdapter;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentEvent;
import com.mimerel.propertysmart.utils.CommUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * @des 送水的历史记录
 */
public class SendWaterHistoyRecordTabActivity extends ErrorActivity implements FragmentEvent.OnEventListener, ErrorParentSingleListener {
    /**
     * Message what code telling the handler to build the page adapter and navigator from the tab
     * list carried in msg.obj.
     */
    private static final int FLAG_FILLADAPTER_LABLE = 202;
    private MySendWaterHistoryHandler mySendWaterHistoryHandler;
    /**
     * Filled by gainDatas. The handler reads this field, not only msg.obj, when it picks the
     * starting tab.
     */
    private final ArrayList<TabsEntity> _dataResources;//各个标签对应的内容
    private CompositeDisposable mCompositeDisposable;
    /**
     * Final and set to 0 in the constructor, so no other default can be chosen at run time.
     */
    private final int stateFromFatherConfig;//默认选中的标签状态，待处理为0，已完成为1
    @BindView(R.id.magicindicatorsendwaterhistory)
    MagicIndicator magicIndicatorSendWaterHistory;
    @BindView(R.id.viewpagersendwaterhistory)
    ViewPager viewPagerSendWaterHistory;

    /**
     * The list and disposable container start empty here, before onCreate runs.
     */
    public SendWaterHistoyRecordTabActivity() {
        _dataResources = new ArrayList<>();
        mCompositeDisposable = new CompositeDisposable();
        stateFromFatherConfig=0;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_water_histoy_record_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // Created before gainDatas is called below, so gainDatas finds a non-null handler when
        // called from onCreate.
        mySendWaterHistoryHandler = new MySendWaterHistoryHandler(SendWaterHistoyRecordTabActivity.this);
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Empties the list so the two tabs that gainDatas appends are its only entries.
        if (_dataResources != null && !_dataResources.isEmpty()) {
            _dataResources.clear();
        }
        // Order matters: the handler must exist before gainDatas posts to it.
        processExtraData();
        initViews();
        gainDatas();

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.sendwaterhistoyrecordtabactivityoutside));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initToolBar(ToolbarHelper helper) {
        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        helper.setTitle("我的服务单");
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                methodBack();
            }
        });
        helper.setLayoutClose(false, "", null);
        helper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void gainDatas() {

        // Tabs are added in display order, pending at index 0 and completed at index 1. The
        // handler maps the default status back to one of these indexes.
        TabsEntity tabWait = new TabsEntity(0, "0", "待处理");
        _dataResources.add(tabWait);
        TabsEntity tabFinish = new TabsEntity(1, "1", "已完成");
        _dataResources.add(tabFinish);
        if (mySendWaterHistoryHandler != null) {
            // The views are filled only when the handler receives this message, not in this
            // method.
            sendMsg(mySendWaterHistoryHandler, FLAG_FILLADAPTER_LABLE, _dataResources);
        } else {
            // Reached only if gainDatas runs without a handler, for example after onDestroy has
            // set it to null.
            CommUtils.displayToastShortCenter("mySendWaterHistoryHandler是空值~");
        }
    }

    @Override
    protected void onClickNodata(View v) {

    }

    @Override
    protected void methodBack() {
        // Finishing is skipped when ActivityUtils reports the activity as already finishing or
        // destroyed.
        if (ActivityUtils.isActivityAlive(SendWaterHistoyRecordTabActivity.this)) {
            ActivityUtils.finishActivity(SendWaterHistoyRecordTabActivity.this);
        }
    }

    @Override
    public void processExtraData() {
        getIntent().getExtras();
    }

    //handler处理
    private static class MySendWaterHistoryHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a closed activity in memory;
         * handleMessage returns early once it has been cleared.
         */
        private final WeakReference<SendWaterHistoyRecordTabActivity> wrActivity;

        private MySendWaterHistoryHandler(SendWaterHistoyRecordTabActivity activity) {
            // Bound to the main looper, so handleMessage runs on the UI thread, where the views
            // may be changed.
            super(Looper.getMainLooper());
            wrActivity = new WeakReference<>(activity);
        }


        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (wrActivity == null || wrActivity.get() == null) {
                return;
            }
            final int recWhatFlag = msg.what;
            switch (recWhatFlag) {
                case FLAG_FILLADAPTER_LABLE:
                    // Unchecked cast. The message must carry the ArrayList<TabsEntity> sent by
                    // gainDatas.
                    final ArrayList<TabsEntity> _dataResources = (ArrayList<TabsEntity>) msg.obj;


                    // The same list goes to the page adapter here and to the navigator adapter
                    // below.
                    SendWaterHistoryTabAdapter sendWaterHistoryTabAdapter = new SendWaterHistoryTabAdapter(wrActivity.get().getSupportFragmentManager(), _dataResources);
                    //配置适配器及ViewPager联动
                    if (wrActivity.get().viewPagerSendWaterHistory != null) {
                        wrActivity.get().viewPagerSendWaterHistory.setAdapter(sendWaterHistoryTabAdapter);

                    }
                    CommonNavigator commonNavigator = new CommonNavigator(wrActivity.get().getBaseContext());
                    commonNavigator.setAdjustMode(true);
                    commonNavigator.setAdapter(new MyCommonNavigatorAdapter(_dataResources, wrActivity.get().viewPagerSendWaterHistory));
                    if (wrActivity.get().magicIndicatorSendWaterHistory != null) {
                        wrActivity.get().magicIndicatorSendWaterHistory.setNavigator(commonNavigator);
                        if (wrActivity.get().viewPagerSendWaterHistory != null) {
                            // ViewPagerHelper.bind makes the indicator follow page scrolls and
                            // selections.
                            ViewPagerHelper.bind(wrActivity.get().magicIndicatorSendWaterHistory, wrActivity.get().viewPagerSendWaterHistory);
                        }

                        // With no tabs there is nothing to select, so setup ends after binding.
                        if (wrActivity.get()._dataResources == null || wrActivity.get()._dataResources.isEmpty()) {
                            return;
                        }
                        //定位到默认状态对应的标签
                        for (int indexInt = 0; indexInt < wrActivity.get()._dataResources.size(); indexInt++) {
                            final int statusCode = wrActivity.get()._dataResources.get(indexInt).getStatus();
                            if (statusCode == wrActivity.get().stateFromFatherConfig) {
                                //如果和默认状态一样，则设置选中对应的标签
                                wrActivity.get().viewPagerSendWaterHistory.setCurrentItem(indexInt);
                                break;
                            }
                            //如果循环到了最后一个标签还没有找到指定的标签，则默认定位到第1个位置
                            if (indexInt == wrActivity.get()._dataResources.size() - 1) {
                                wrActivity.get().viewPagerSendWaterHistory.setCurrentItem(0);
                            }

                        }
                    }

                    break;
            }
        }

    }

    @Override
    public void onEvent(int event, Bundle bundle, Object tag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mySendWaterHistoryHandler != null) {
            // A null token removes all callbacks and messages, so a pending FLAG_FILLADAPTER_LABLE
            // never reaches destroyed views.
            mySendWaterHistoryHandler.removeCallbacksAndMessages(null);
            mySendWaterHistoryHandler = null;
        }
    }
}
