/*
 * Hosts a two-tab complaint follow-up screen. gainDatas builds the tab list, not followed-up with
 * status 0 and followed-up with status 1, and sends it as message 201 to a handler on the main
 * looper. The handler builds the pager adapter and the indicator navigator from that list, binds
 * the two together and selects the tab whose status equals stateFromFatherConfig. The handler
 * holds the activity only weakly, and onDestroy removes pending messages and drops both the list
 * and the handler.
 */
package com.mimerel.propertysmart.ui.complaint;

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

/**
 *
 * 投诉回访 tab
 */
public class ComplaintFeedBackTabActivity extends ErrorActivity implements FragmentEvent.OnEventListener, ErrorParentSingleListener {
    /**
     * Created in onCreate before gainDatas posts to it, and nulled in onDestroy after its queue is
     * cleared.
     */
    private BetterHandlerInComplaintFeedBack mComplaintFeedBackHandler;

    /**
     * Same value as the literal 201 that gainDatas sends and handleMessage checks.
     */
    private static final int FLAG_FILLADAPTER_LABLE = 201;

    private final String messageNull = "暂无数据~";

    /**
     * Status of the tab to select at start; 0 matches the not-followed-up tab.
     */
    private final int stateFromFatherConfig = 0;

    /**
     * Tab list, read by the handler both for the adapters and for choosing the initial tab.
     */
    private ArrayList<TabsEntity> _dataResources = new ArrayList<>();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Filled from extra_jumpfrom_where, falling back to 0.
     */
    private int flag_jumpfrom_where = 0;

    @BindView(R.id.magicindicatorcomplaintfeedback)
    MagicIndicator magicIndicatorComplaintFeedBack;

    @BindView(R.id.viewpagercomplaintfeedback)
    ViewPager viewPagerComplaintFeedBack;

    /**
     * Static and holding only a WeakReference, so a queued message does not keep a finished
     * activity reachable; the main looper lets it touch views.
     */
    private static class BetterHandlerInComplaintFeedBack extends Handler {
        private WeakReference<ComplaintFeedBackTabActivity> mComplaintFeedBackTabActivity;

        private BetterHandlerInComplaintFeedBack(ComplaintFeedBackTabActivity alarmTabActivity) {
            super(Looper.getMainLooper());
            this.mComplaintFeedBackTabActivity = new WeakReference<>(alarmTabActivity);
        }

        @Override
        public void handleMessage(Message message) {
            ComplaintFeedBackTabActivity tabActivity = this.mComplaintFeedBackTabActivity.get();
            // Acts only on message 201, and only while the activity has not been collected.
            if (tabActivity != null && message.what == 201) {
                ArrayList arraylist = (ArrayList) message.obj;
                ComplaintFeedBackTabAdapter complaintFeedBackTabAdapter = new ComplaintFeedBackTabAdapter(tabActivity.getSupportFragmentManager(), arraylist);
                if (tabActivity.viewPagerComplaintFeedBack != null) {
                    tabActivity.viewPagerComplaintFeedBack.setAdapter(complaintFeedBackTabAdapter);
                }
                CommonNavigator commonNavigator = new CommonNavigator(tabActivity);
                commonNavigator.setAdjustMode(true);
                commonNavigator.setAdapter(new MyCommonNavigatorAdapter(arraylist, tabActivity.viewPagerComplaintFeedBack));
                if (tabActivity.magicIndicatorComplaintFeedBack != null) {
                    tabActivity.magicIndicatorComplaintFeedBack.setNavigator(commonNavigator);
                    if (tabActivity.viewPagerComplaintFeedBack != null) {
                        ViewPagerHelper.bind(tabActivity.magicIndicatorComplaintFeedBack, tabActivity.viewPagerComplaintFeedBack);
                    }
                    // Trace: statuses are 0 and 1 and stateFromFatherConfig is 0, so jj 0 matches,
                    // item 0 is selected and the loop returns. If no status matched, the last pass
                    // selects item 0.
                    if (tabActivity._dataResources != null && !tabActivity._dataResources.isEmpty()) {
                        for (int jj = 0; jj < tabActivity._dataResources.size(); jj++) {
                            if (tabActivity._dataResources.get(jj).getStatus() == tabActivity.stateFromFatherConfig) {
                                tabActivity.viewPagerComplaintFeedBack.setCurrentItem(jj);
                                return;
                            } else if (jj == tabActivity._dataResources.size() - 1) {
                                tabActivity.viewPagerComplaintFeedBack.setCurrentItem(0);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivityInstance = this;
        // Must exist before gainDatas posts to it at the end of onCreate.
        this.mComplaintFeedBackHandler = new BetterHandlerInComplaintFeedBack(this);
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        // gainDatas appends, so any leftover tabs are cleared first to avoid duplicates.
        if (this._dataResources != null && !this._dataResources.isEmpty()) {
            this._dataResources.clear();
        }
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_complaint_feed_back;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.complaintfeedbackactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper helper) {
        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        helper.setTitle("投诉回访");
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
    protected void onClickNodata(View viewNoData) {
    }

    @Override
    public void onEvent(int type, Bundle bundle, Object data) {
    }

    @Override
    protected void gainDatas() {
        // Both tabs get jumpToWhich 863. The list is appended to, not replaced, before it is sent
        // to the handler.
        TabsEntity tabsEntity = new TabsEntity(0, "0", "未回访");
        tabsEntity.setJumpToWhich(863);
        this._dataResources.add(tabsEntity);
        TabsEntity tabsEntity2 = new TabsEntity(1, "1", "已回访");
        tabsEntity2.setJumpToWhich(863);
        this._dataResources.add(tabsEntity2);
        sendMsg(this.mComplaintFeedBackHandler, 201, this._dataResources);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this._dataResources != null && !this._dataResources.isEmpty()) {
            this._dataResources.clear();
            this._dataResources = null;
        }
        // Removing callbacks and messages stops a pending 201 from building adapters after
        // destruction.
        if (this.mComplaintFeedBackHandler != null) {
            this.mComplaintFeedBackHandler.removeCallbacksAndMessages(null);
            this.mComplaintFeedBackHandler = null;
        }
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is alive, so a repeated back tap does nothing.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void processExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to 0 when the key is missing.
            this.flag_jumpfrom_where = bundle.getInt("extra_jumpfrom_where", 0);
        }
    }
}
