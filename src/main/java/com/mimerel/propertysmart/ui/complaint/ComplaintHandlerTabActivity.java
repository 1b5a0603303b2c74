/*
 * Shows a two-tab complaint-handling screen. gainDatas builds "pending" and "handled" tab entries
 * into _dataResources and sends them through sendMsg to a main-looper handler. The handler builds
 * the pager adapter and the indicator navigator, links the two, and chooses the starting tab.
 * onCreate must create the handler before gainDatas runs, and onDestroy drops queued messages
 * along with the handler. The handler holds the activity only weakly, so it ignores a message that
 * arrives after the activity is gone.
 */
package com.mimerel.propertysmart.ui.complaint;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.ComplaintFeedBackTabAdapter;
import com.mimerel.propertysmart.adapter.MyCommonNavigatorAdapter;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentEvent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ComplaintHandlerTabActivity extends ErrorActivity implements FragmentEvent.OnEventListener, ErrorParentSingleListener {
    /**
     * Message code the handler reacts to; any other code falls through to the default branch and
     * does nothing.
     */
    private static final int FLAG_FILLADAPTER_LABLE = 201;
    @BindView(R.id.magicindicatorcomplaintfeedback)
    MagicIndicator magicIndicatorComplaintFeedBack;
    @BindView(R.id.viewpagercomplaintfeedback)
    ViewPager viewPagerComplaintFeedBack;
    private BetterHandlerInComplaintHandler mComplaintFeedBackHandler;
    /**
     * Status value matched against each tab's getStatus to pick the starting page; it is final and
     * always 0.
     */
    private final int stateFromFatherConfig = 0;
    /**
     * Tab list shared with the handler; onCreate empties it and gainDatas fills it.
     */
    private final ArrayList<TabsEntity> _dataResources = new ArrayList<>();

    private static class BetterHandlerInComplaintHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued.
         */
        private WeakReference<ComplaintHandlerTabActivity> mComplaintHandlerActivity;

        private BetterHandlerInComplaintHandler(ComplaintHandlerTabActivity complaintHandlerTabActivity) {
            super(Looper.getMainLooper());
            mComplaintHandlerActivity = new WeakReference<>(complaintHandlerTabActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ComplaintHandlerTabActivity complaintHandlerTabActivity = mComplaintHandlerActivity.get();
            // The activity has already been collected, so the message is dropped.
            if (complaintHandlerTabActivity == null) return;
            switch (msg.what) {
                case FLAG_FILLADAPTER_LABLE:
                    @SuppressWarnings("unchecked")
                    ArrayList<TabsEntity> tabsEntityList = (ArrayList<TabsEntity>) msg.obj;
                    ComplaintFeedBackTabAdapter complaintFeedBackTabAdapter = new ComplaintFeedBackTabAdapter(complaintHandlerTabActivity.getSupportFragmentManager(), tabsEntityList);
                    if (complaintHandlerTabActivity.viewPagerComplaintFeedBack != null)
                        complaintHandlerTabActivity.viewPagerComplaintFeedBack.setAdapter(complaintFeedBackTabAdapter);
                    CommonNavigator commonNavigator = new CommonNavigator(complaintHandlerTabActivity);
                    commonNavigator.setAdjustMode(true);
                    // The navigator adapter gets the same tab list plus the pager, which may be
                    // null here.
                    MyCommonNavigatorAdapter myCommonNavigatorAdapter = new MyCommonNavigatorAdapter(tabsEntityList, complaintHandlerTabActivity.viewPagerComplaintFeedBack);
                    commonNavigator.setAdapter(myCommonNavigatorAdapter);
                    // If the indicator is missing, the method returns before choosing a starting
                    // tab.
                    if (complaintHandlerTabActivity.magicIndicatorComplaintFeedBack != null) {
                        complaintHandlerTabActivity.magicIndicatorComplaintFeedBack.setNavigator(commonNavigator);
                        if (complaintHandlerTabActivity.viewPagerComplaintFeedBack != null) {
                            ViewPagerHelper.bind(complaintHandlerTabActivity.magicIndicatorComplaintFeedBack, complaintHandlerTabActivity.viewPagerComplaintFeedBack);
                        }
                    } else return;
                    // Selects the first tab whose status equals stateFromFatherConfig. If no tab
                    // matches, the pass over the last index (1 of 2 tabs) selects page 0 instead.
                    if (complaintHandlerTabActivity._dataResources != null && !complaintHandlerTabActivity._dataResources.isEmpty()) {
                        for (int i = 0; i < complaintHandlerTabActivity._dataResources.size(); i++) {
                            if (complaintHandlerTabActivity._dataResources.get(i).getStatus() ==
                                    complaintHandlerTabActivity.stateFromFatherConfig) {
                                complaintHandlerTabActivity.viewPagerComplaintFeedBack.setCurrentItem(i);
                                break;
                            }
                            if (i == complaintHandlerTabActivity._dataResources.size() - 1)
                                complaintHandlerTabActivity.viewPagerComplaintFeedBack.setCurrentItem(0);
                        }
                    }
                    else return;
                    break;
                default:
                    break;
            }
        }
    }

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Set from the intent extra by processExtraData, and stays 0 when that extra is absent.
     */
    private int flag_jumpfrom_where = 0;//由哪个界面跳转过来的

    @Override
    protected void setStatusBar() {
        // Passes the outer layout view as the parent that the status-bar styling applies to.
        super.setStatusBarParent(findViewById(R.id.complaintfeedbackactivityoutside));
    }

    @Override
    protected void initToolBar(@NonNull ToolbarHelper toolbarHelper) {
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("投诉处理");
        // The left back icon finishes the screen through methodBack.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void gainDatas() {
        // Both tabs get the same jump target before being added in display order.
        TabsEntity tabsEntity1 = new TabsEntity(0, "0", "待处理");
        tabsEntity1.setJumpToWhich(862);
        _dataResources.add(tabsEntity1);
        TabsEntity tabsEntity2 = new TabsEntity(1, "1", "已处理");
        tabsEntity2.setJumpToWhich(862);
        _dataResources.add(tabsEntity2);

        // This runs after onCreate has created the handler, so the handler passed here is set.
        sendMsg(mComplaintFeedBackHandler, FLAG_FILLADAPTER_LABLE, _dataResources);//发送填充标签适配器的消息
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        mComplaintFeedBackHandler = new BetterHandlerInComplaintHandler(ComplaintHandlerTabActivity.this);
        // The field initializer already creates it, so this only runs if it has been nulled.
        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
        // Empties the list so gainDatas adds exactly two tabs.
        if (_dataResources != null && !_dataResources.isEmpty()) _dataResources.clear();
        // Intent extras are read first, then loading, views and tab data are set up in that order.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mComplaintFeedBackHandler != null) {
            // A null token removes every pending callback and message, so none reaches the handler
            // after destroy.
            mComplaintFeedBackHandler.removeCallbacksAndMessages(null);
            mComplaintFeedBackHandler = null;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_complaint_feed_back;
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is still alive, which avoids finishing twice.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onEvent(int tag, Bundle data, Object object) {

    }

    @Override
    public void processExtraData() {
        // Extras are null when the activity is started without any.
        Bundle arr = getIntent().getExtras();
        if (arr != null) {
            flag_jumpfrom_where = arr.getInt("extra_jumpfrom_where", 0);
        }
    }

    @Override
    protected void onClickNodata(View view) {

    }
}
