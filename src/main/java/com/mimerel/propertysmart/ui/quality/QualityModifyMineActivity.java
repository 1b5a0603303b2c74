/*
 * Builds a two-tab pager screen whose toolbar title and tab entries depend on an int extra read
 * from the launching intent. onCreate reads that extra before gainDatas runs, so both tabs carry
 * the same flag. gainDatas then hands the tab list to a main-looper handler through a message. The
 * handler creates the fragment adapter and indicator navigator and binds the indicator to the
 * ViewPager. onDestroy clears the list and drops queued messages, so a late message cannot touch
 * the finished activity.
 */
package com.mimerel.propertysmart.ui.quality;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.MyCommonNavigatorAdapter;
import com.mimerel.propertysmart.adapter.QualityModifyTabAdapter;
import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class QualityModifyMineActivity extends ErrorActivity implements FragmentEvent.OnEventListener {

    /**
     * Created once in onCreate and nulled in onDestroy after its pending messages are removed.
     */
    private BetterHandlerInQualityModify mWorkHandler;
    /**
     * The only message code handleMessage reacts to; any other what value is ignored.
     */
    private static final int FLAG_FILLADAPTER_LABLE = 202;

    @BindView(R.id.viewpagerminequality)
    ViewPager viewPagerMineQuality;
    @BindView(R.id.magicindicatorminequality)
    MagicIndicator magicIndicatorMineQuality;
    /**
     * Filled only by gainDatas, then shared with the handler as msg.obj, so adapter and navigator
     * read the same list instance.
     */
    private ArrayList<TabsEntity> _dataResources = new ArrayList<>();//tab数据源
    /**
     * Stays 0 when the extra is absent, which selects the generic title; 887 and 888 pick the
     * other titles, and the value is copied into every tab.
     */
    private int flag_jumpfrom_where = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        if (null == mWorkHandler) {
            mWorkHandler = new BetterHandlerInQualityModify(this);
        }
        mSession = Session.get(this);
        // Must precede gainDatas, otherwise each tab would be stamped with the default 0.
        processExtraData();
        initloading();
        initViews();
        gainDatas();

    }

    private void processExtraData() {
        Bundle extraBundle = getIntent().getExtras();
        if (null != extraBundle) {
            flag_jumpfrom_where = extraBundle.getInt("extra_jumpfrom_where", 0);
        }
    }

    @Override
    protected void initViews() {
        //initToolBar初始化回调处理
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.qualityminemodifyactivityoutside));
    }

    @Override
    protected void initToolBar(final ToolbarHelper paramToolbarHelper) {
        // Re-reads the extra so the title is correct even if the base class calls this before
        // onCreate reaches processExtraData.
        processExtraData();
        paramToolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        paramToolbarHelper.setLayoutSao(false, null);
        // 887 and 888 identify the screen this page was opened from
        if (flag_jumpfrom_where == 887) {
            paramToolbarHelper.setTitle("品质整改");
        } else if (flag_jumpfrom_where == 888) {
            paramToolbarHelper.setTitle("我的整改单");
        } else {
            paramToolbarHelper.setTitle("整改单");
        }
        paramToolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        paramToolbarHelper.setLayoutClose(false, "", null);
        // Opens the add screen with an empty bundle, so it gets no flag or tab context from this
        // page.
        paramToolbarHelper.setLayoutRight(true, 1, "添加整改单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ActivityUtils.startActivity(bundle, QualityModifyAddSubmitActivity.class);

            }
        });
    }

    @Override
    protected void onClickNodata(View view) {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.qualityminemodifyactivity;
    }


    @Override
    protected void gainDatas() {
        // When offline, no tabs are added and no message is sent, so the pager stays without an
        // adapter.
        if (NetworkUtils.isConnected()) {
            // Tab ids 0 and 1 match the order of adding, so pager position 0 is the first tab and
            // position 1 the second.
            TabsEntity pendingTab = new TabsEntity(0, "0", "待整改");
            pendingTab.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(pendingTab);
            TabsEntity doneTab = new TabsEntity(1, "1", "已整改");
            doneTab.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(doneTab);
            // The list arrives in handleMessage as msg.obj under FLAG_FILLADAPTER_LABLE, where the
            // views are filled.
            sendMsg(mWorkHandler, FLAG_FILLADAPTER_LABLE, _dataResources);
        } else {
            netWorkError();
        }
    }

    @Override
    public void onEvent(int eventID, Bundle args, final Object event) {


    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep a destroyed
     * activity in memory.
     */
    private static class BetterHandlerInQualityModify extends Handler {

        private final WeakReference<QualityModifyMineActivity> mActivity;

        public BetterHandlerInQualityModify(QualityModifyMineActivity activity) {
            // Bound to the main looper so adapter and view calls run on the UI thread whatever
            // thread sent the message.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final QualityModifyMineActivity reference = mActivity.get();
            // If the activity has already been collected, the message is dropped silently.
            if (null != reference) {
                switch (msg.what) {
                    case FLAG_FILLADAPTER_LABLE:
                        ArrayList<TabsEntity> _pagertabs = (ArrayList<TabsEntity>) msg.obj;
                        QualityModifyTabAdapter adapter = new QualityModifyTabAdapter(reference.getSupportFragmentManager(), _pagertabs);
                        if (null != reference.viewPagerMineQuality) {
                            reference.viewPagerMineQuality.setAdapter(adapter);
                        }

                        CommonNavigator commonNavigator = new CommonNavigator(reference);
                        // Adjust mode makes the tab titles share the indicator's width instead of
                        // scrolling.
                        commonNavigator.setAdjustMode(true);
                        MyCommonNavigatorAdapter mycommonNavigatorAdapter = new MyCommonNavigatorAdapter(_pagertabs, reference.viewPagerMineQuality);
                        commonNavigator.setAdapter(mycommonNavigatorAdapter);
                        if (null != reference.magicIndicatorMineQuality) {
                            reference.magicIndicatorMineQuality.setNavigator(commonNavigator);
                            if (null != reference.viewPagerMineQuality) {
                                // Binding needs both views; it keeps indicator selection in step
                                // with pager swipes.
                                ViewPagerHelper.bind(reference.magicIndicatorMineQuality, reference.viewPagerMineQuality);
                            }
                        }
                        break;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != _dataResources) {
            _dataResources.clear();
            _dataResources = null;
        }
        if (null != mWorkHandler) {
            // Passing null removes every pending message and callback, including an undelivered
            // fill message.
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
    }

    @Override
    protected void methodBack() {
        // Guards against finishing an activity that is already finishing or destroyed.
        if (ActivityUtils.isActivityAlive(QualityModifyMineActivity.this)) {
            ActivityUtils.finishActivity(QualityModifyMineActivity.this);
        }
    }
}
