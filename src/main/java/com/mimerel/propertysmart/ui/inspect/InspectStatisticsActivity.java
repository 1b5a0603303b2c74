/*
 * Hosts a ViewPager of inspection-statistics tabs with a MagicIndicator tab strip. onCreate reads
 * the intent extras, creates a main-looper handler, and calls gainDatas. gainDatas builds four
 * fixed tabs, each tagged with the jump-from value, and passes the list to the handler; the
 * handler then builds the pager adapter and navigator and binds them. The toolbar title comes from
 * the extra_category_name extra, and tapping it opens the city picker. Community-change event 765
 * rewrites the title from the session.
 */
package com.mimerel.propertysmart.ui.inspect;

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
import com.mimerel.propertysmart.adapter.InspectStatisticTabTabAdapter;
import com.mimerel.propertysmart.adapter.MyCommonNavigatorAdapter;
import com.mimerel.propertysmart.event.EventCommunity;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentEvent;
import com.mimerel.propertysmart.ui.home.CityPickerActivity;
import com.mimerel.propertysmart.utils.CommUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InspectStatisticsActivity extends ErrorActivity implements FragmentEvent.OnEventListener {

    /**
     * The message what value the handler treats as "build the tabs from msg.obj".
     */
    private static final int FLAG_FILLADAPTER_LABLE = 202;
    private final String messageNull = "暂无数据~";
    /**
     * Kept so the community-change handler can update the title. It is nulled in onDestroy and
     * null-checked before use.
     */
    private ErrorActivity.ToolbarHelper toolbarHelperIntoInspectStatistics;

    @BindView(R.id.magicindicatorinspectstatistics)
    MagicIndicator magicIndicatorInspectStatistics;

    @BindView(R.id.viewpagerinspectstatistics)
    ViewPager viewPagerInspectStatistics;
    private BetterHandlerInspectStatistics mInspectStatisticHandler;


    /**
     * 共同数据:类型/工程、保安等
     */
    private final ArrayList<TabsEntity> _dataResources;

    public InspectStatisticsActivity() {
        super();
        _dataResources = new ArrayList<TabsEntity>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivityInstance = this;
        if ((this._dataResources != null) && !this._dataResources.isEmpty()) {
            this._dataResources.clear();
        }
        // The handler must exist before gainDatas, because gainDatas sends its message to it.
        mInspectStatisticHandler = new BetterHandlerInspectStatistics(this);
        // This runs before gainDatas so flag_jumpfrom_where is already set when the tabs are
        // created. Missing extras default to 0.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }



    private int flag_jumpfrom_where=0;
    private int orderStateFrom=0;
    private void processExtraData() {
        final Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            orderStateFrom=mBundle.getInt("extra_order_state", 0);
            flag_jumpfrom_where=mBundle.getInt("extra_jumpfrom_where", 0);
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_inspect_statistics;
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.inspectstatisticsactivityoutside));
    }

    @Override
    protected void initViews() {

    }
    @Override
    protected void initToolBar(ErrorActivity.ToolbarHelper toolbarHelperIntoInspectStatistics) {
        this.toolbarHelperIntoInspectStatistics = toolbarHelperIntoInspectStatistics;
        final Bundle mBundle = this.getIntent().getExtras();
        if (mBundle != null) {
            String categoryName = mBundle.getString("extra_category_name");
            toolbarHelperIntoInspectStatistics.setTitle(categoryName);
            CommUtils.titleHandler(categoryName, toolbarHelperIntoInspectStatistics.getTitleTextView(), true);
        }
        if (toolbarHelperIntoInspectStatistics.getTitleTextView() != null) {
            // Tapping the title opens CityPickerActivity, passing the current community name and
            // jump-from value 273.
            toolbarHelperIntoInspectStatistics.getTitleTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra_jumpfrom_communityname", mSession.getShopInfoOrCommunityName());
                    mBundle.putInt("extra_jumpfrom_where", 273);
                    ActivityUtils.startActivity(mBundle, CityPickerActivity.class);
                }
            });
        }
        toolbarHelperIntoInspectStatistics.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelperIntoInspectStatistics.setLayoutSao(false, null);
        toolbarHelperIntoInspectStatistics.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                methodBack();
            }
        });
        toolbarHelperIntoInspectStatistics.setLayoutClose(false, "", null);
        toolbarHelperIntoInspectStatistics.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View view) {
        gainDatas();
    }

    @Override
    protected void gainDatas() {
        // Online only. Builds the tabs with ids 806, 813, 808 and 815, and string ids of the same
        // digits. Each tab carries the same jump value; for example, opening with
        // extra_jumpfrom_where 5 gives every tab jumpToWhich 5.
        if (NetworkUtils.isConnected()) {
            TabsEntity mTabsEntity1 = new TabsEntity(806, "806", "工程");
            mTabsEntity1.setJumpToWhich(flag_jumpfrom_where);
            this._dataResources.add(mTabsEntity1);
            TabsEntity mTabsEntity2= new TabsEntity(813, "813", "保洁");
            mTabsEntity2.setJumpToWhich(flag_jumpfrom_where);
            this._dataResources.add(mTabsEntity2);
            TabsEntity mTabsEntity3 = new TabsEntity(808, "808", "保安");
            mTabsEntity3.setJumpToWhich(flag_jumpfrom_where);
            this._dataResources.add(mTabsEntity3);
            TabsEntity mTabsEntity4= new TabsEntity(815, "815", "客服");
            mTabsEntity4.setJumpToWhich(flag_jumpfrom_where);
            this._dataResources.add(mTabsEntity4);
            // The adapters are built in the handler's handleMessage rather than inline here.
            sendMsg(mInspectStatisticHandler, FLAG_FILLADAPTER_LABLE, this._dataResources);
        } else {
            netWorkError();
        }
    }



    @Override
    public void onEvent(int what, Bundle extype, Object obj) {
    }

    @Override
    protected void methodBack() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (toolbarHelperIntoInspectStatistics != null) {
            toolbarHelperIntoInspectStatistics = null;
        }

        if (mInspectStatisticHandler != null) {
            // Dropping pending messages keeps a queued tab-build from running after the activity
            // is destroyed.
            mInspectStatisticHandler.removeCallbacksAndMessages(null);
            mInspectStatisticHandler = null;
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * 小区切换后刷新标题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadCommunityChange(EventCommunity msg) {
        // Acts only on message 765, and only while the activity is alive and the toolbar helper is
        // still set. The title update is then posted through Delivery.
        if ((msg != null) && (msg.getMsg() == 765)) {
            if ((mActivityInstance != null) && ActivityUtils.isActivityAlive(mActivityInstance) && (toolbarHelperIntoInspectStatistics != null)) {
                Delivery.getInstance().post(new Runnable() {
                    public void run() {
                        CommUtils.titleHandler(mSession.getShopInfoOrCommunityName(), toolbarHelperIntoInspectStatistics.getTitleTextView(), true);
                    }
                });
            }
        }
    }

    /**
     * A static class holding only a WeakReference, so a queued message does not keep the activity
     * alive. Messages that arrive after the activity has been collected are ignored.
     */
    private static class BetterHandlerInspectStatistics extends Handler {
        private WeakReference<InspectStatisticsActivity> mActivity;

        private BetterHandlerInspectStatistics(InspectStatisticsActivity theActivity) {
            // Bound to the main looper, so the view and adapter work in handleMessage runs on the
            // UI thread.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<InspectStatisticsActivity>(theActivity);
        }

        public void handleMessage(final Message msg) {
            InspectStatisticsActivity theActivity = mActivity.get();
            if (theActivity != null) {
                switch (msg.what) {
                    case FLAG_FILLADAPTER_LABLE:
                        // The cast relies on the fact that only gainDatas sends this what, and it
                        // always sends an ArrayList of TabsEntity.
                        ArrayList<TabsEntity> mTabsEntityArrayList=(ArrayList<TabsEntity>)msg.obj;
                        InspectStatisticTabTabAdapter inspectStatisticTabTabAdapter = new InspectStatisticTabTabAdapter(theActivity.getSupportFragmentManager(),mTabsEntityArrayList);
                        if(theActivity.viewPagerInspectStatistics!=null){
                            theActivity.viewPagerInspectStatistics.setAdapter(inspectStatisticTabTabAdapter);
                        }
                        CommonNavigator commonNavigator = new CommonNavigator(theActivity);
                        // Adjust mode spreads the tabs evenly across the indicator's width instead
                        // of letting them scroll.
                        commonNavigator.setAdjustMode(true);
                        commonNavigator.setAdapter(new MyCommonNavigatorAdapter(mTabsEntityArrayList, theActivity.viewPagerInspectStatistics));
                        if(theActivity.magicIndicatorInspectStatistics!=null) {
                            theActivity.magicIndicatorInspectStatistics.setNavigator(commonNavigator);
                            if(theActivity.viewPagerInspectStatistics!=null) {
                                // Binding keeps the indicator's selection and scroll in step with
                                // the pager's page changes.
                                ViewPagerHelper.bind(theActivity.magicIndicatorInspectStatistics, theActivity.viewPagerInspectStatistics);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
