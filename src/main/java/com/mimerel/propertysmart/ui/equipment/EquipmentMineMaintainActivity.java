/*
 * Shows the user's maintenance tasks in four tabs: all, not started, in progress and completed.
 * Each tab is a ViewPager page, and a MagicIndicator tab strip sits above the pager. onCreate
 * reads the intent extras first and then calls gainDatas. gainDatas builds the tab list, copying
 * the origin flag into each tab, and sends the list to a main-looper handler. The handler reaches
 * the activity through a weak reference, creates the pager adapter and the tab navigator from that
 * one list, and binds the indicator to the pager. onDestroy drops pending handler messages so no
 * adapter setup runs after teardown.
 */
package com.mimerel.propertysmart.ui.equipment;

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
import com.mimerel.propertysmart.adapter.EquipmentMineMaintainTabAdapter;
import com.mimerel.propertysmart.adapter.MyCommonNavigatorAdapter;
import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class EquipmentMineMaintainActivity extends ErrorActivity implements FragmentEvent.OnEventListener {

    /**
     * Both values come from the intent extras in processExtraData and stay 0 when an extra is
     * missing; onDestroy resets them to 0.
     */
    private int orderStateFrom = 0;
    private int flag_jumpfrom_where = 0;
    /**
     * Message code that gainDatas sends and handleMessage matches; a message with any other code
     * is ignored.
     */
    private final static int FLAG_FILLADAPTER_LABLE = 202;
    private BetterHandlerInEquipmentMineMaintain mMineMaintainHandler;
    private final String messageNull = "暂无数据~";

    @BindView(R.id.viewpagerminemaintain)
    ViewPager viewPagerMineMaintain;
    @BindView(R.id.magicindicatorminemaintain)
    MagicIndicator magicIndicatorMineMaintain;

    /**
     * Tab definitions in display order; the same list object is given to sendMsg, so it is also
     * what the handler later hands to both adapters.
     */
    private final ArrayList<TabsEntity> _dataResources = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mActivityInstance = this;

        // The list is a final field initialised empty, so on a fresh instance this clear has
        // nothing to remove.
        if (_dataResources != null && !_dataResources.isEmpty())
            _dataResources.clear();

        // The handler must exist before gainDatas runs, because gainDatas sends its message to
        // this field.
        mMineMaintainHandler = new BetterHandlerInEquipmentMineMaintain(this);

        // Extras are read before gainDatas because flag_jumpfrom_where is copied into every tab it
        // builds.
        processExtraData();

        initloading();

        initViews();

        gainDatas();

    }

    /**
     * Reads the two int extras; when there are no extras, both fields keep their current values (0
     * on a fresh activity).
     */
    private void processExtraData() {

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            orderStateFrom = extras.getInt("extra_order_state", 0);

            flag_jumpfrom_where = extras.getInt("extra_jumpfrom_where", 0);

        }

    }

    @Override
    protected void setStatusBar() {
        //设置和应用程序状态的字体背景颜色一致
        super.setStatusBarParent(findViewById(R.id.equipmentminemaintainactivityoutside));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initToolBar(ToolbarHelper mToolbarHelper) {
        //设置左侧Title
        mToolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        //设置中间扫一扫
        mToolbarHelper.setLayoutSao(false, null);
        //设置中间Title
        mToolbarHelper.setTitle("我的保养任务单");
        //设置左侧返回功能
        mToolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        //设置Close关闭功能
        mToolbarHelper.setLayoutClose(false, "", null);
        //设置右侧新增功能
        mToolbarHelper.setLayoutRight(false, 0, "", null);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_equipment_mine_maintain;
    }

    /**
     * Tapping the no-data view rebuilds the tabs and re-runs the whole adapter setup.
     */
    @Override
    protected void onClickNodata(View view) {
        gainDatas();
    }

    /**
     * Clearing first makes repeated calls, such as from onClickNodata, replace the four tabs
     * instead of appending a second set of eight. Each tab gets its index 0 to 3 both as a number
     * and as a string, and the same origin flag.
     */
    @Override
    protected void gainDatas() {

        if (_dataResources != null && !_dataResources.isEmpty())
            _dataResources.clear();

        TabsEntity tabEntityAll = new TabsEntity(0, "0", "全部");

        tabEntityAll.setJumpToWhich(flag_jumpfrom_where);

        _dataResources.add(tabEntityAll);

        TabsEntity tabEntityNotstart = new TabsEntity(1, "1", "未开始");

        tabEntityNotstart.setJumpToWhich(flag_jumpfrom_where);

        _dataResources.add(tabEntityNotstart);

        TabsEntity tabEntityProcessing = new TabsEntity(2, "2", "进行中");

        tabEntityProcessing.setJumpToWhich(flag_jumpfrom_where);

        _dataResources.add(tabEntityProcessing);

        TabsEntity tabEntityComplete = new TabsEntity(3, "3", "已完成");

        tabEntityComplete.setJumpToWhich(flag_jumpfrom_where);

        _dataResources.add(tabEntityComplete);

        // Adapter setup is deferred through the handler, so it runs on the main thread in a later
        // pass of the message loop, after onCreate has returned.
        sendMsg(mMineMaintainHandler, FLAG_FILLADAPTER_LABLE, _dataResources);

    }

    @Override
    public void onEvent(int action, Bundle extras, Object event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        flag_jumpfrom_where = 0;
        orderStateFrom = 0;

        if (_dataResources != null && !_dataResources.isEmpty())
            _dataResources.clear();

        // Removing callbacks and messages first stops a queued FLAG_FILLADAPTER_LABLE message from
        // setting up adapters on a destroyed activity.
        if (mMineMaintainHandler != null) {
            mMineMaintainHandler.removeCallbacksAndMessages(null);
            mMineMaintainHandler = null;
        }

        if (viewPagerMineMaintain != null) {
            // The pager cleanup is posted to the pager's own queue, so it runs after the current
            // teardown step; the runnable also clears the field.
            viewPagerMineMaintain.post(new Runnable() {
                @Override
                public void run() {
                    viewPagerMineMaintain.removeAllViews();
                    viewPagerMineMaintain = null;
                }
            });
        }

    }

    /**
     * Finishes only while the activity is still alive, so a second back press during teardown does
     * nothing.
     */
    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(EquipmentMineMaintainActivity.this)) {
            ActivityUtils.finishActivity(EquipmentMineMaintainActivity.this);
        }
    }

    /**
     * Static, so it holds no hidden reference to the activity; the activity is reached only
     * through the weak reference and can be collected while messages are still queued.
     */
    private static class BetterHandlerInEquipmentMineMaintain extends Handler {

        private WeakReference<EquipmentMineMaintainActivity> mEquipmentMineMaintainActivity;

        /**
         * 使用弱引用防止内存泄漏(当然如果是非内部类那就不用了,这里做个说明)
         * 1.当该内部类定义为非static的时候,会默认持有外部Activity类的引用
         * 2.当系统GC的时候,一看你还有引用,不给你回收,然后这就内存泄漏了
         * 当Handler消息队列中还有消息没有处理的时候,Activity已经退出了,这时候由于Handler
         * 是非静态内部类,默认持有外部类Activity,导致GC不会回收Activity而导致内存泄漏
         */
        private BetterHandlerInEquipmentMineMaintain(EquipmentMineMaintainActivity mineMaintainActivity) {

            // Bound to the main looper whichever thread constructs it, so handleMessage always
            // touches views on the UI thread.
            super(Looper.getMainLooper());

            mEquipmentMineMaintainActivity = new WeakReference<>(mineMaintainActivity);

        }

        @Override
        public void handleMessage(Message msg) {

            // Null once the activity has been collected; the message is then dropped without
            // effect.
            final EquipmentMineMaintainActivity mActivity = mEquipmentMineMaintainActivity.get();

            if (mActivity != null) {

                switch (msg.what) {

                    case FLAG_FILLADAPTER_LABLE:

                        // The obj is the tab list that gainDatas passed to sendMsg.
                        final ArrayList<TabsEntity> dataSource = (ArrayList<TabsEntity>) msg.obj;

                        EquipmentMineMaintainTabAdapter equipmentMineMaintainTabAdapter = new EquipmentMineMaintainTabAdapter(mActivity.getSupportFragmentManager(), dataSource);

                        if (mActivity.viewPagerMineMaintain != null) {
                            mActivity.viewPagerMineMaintain.setAdapter(equipmentMineMaintainTabAdapter);
                        }

                        // The tab strip is built even when the pager is null; only the calls that
                        // touch the views are guarded.
                        CommonNavigator commonNavigator = new CommonNavigator(mActivity);

                        // Adjust mode makes the tab titles share the strip width evenly instead of
                        // scrolling.
                        commonNavigator.setAdjustMode(true);

                        MyCommonNavigatorAdapter mycommonnavigatoradapter = new MyCommonNavigatorAdapter(dataSource, mActivity.viewPagerMineMaintain);

                        commonNavigator.setAdapter(mycommonnavigatoradapter);

                        if (mActivity.magicIndicatorMineMaintain != null) {
                            mActivity.magicIndicatorMineMaintain.setNavigator(commonNavigator);
                            if (mActivity.viewPagerMineMaintain != null) {
                                // Links the pager's scroll and page selection to the indicator, so
                                // swiping pages moves the highlighted tab.
                                ViewPagerHelper.bind(mActivity.magicIndicatorMineMaintain, mActivity.viewPagerMineMaintain);
                            }
                        }

                        break;

                }

            }

        }
    }

}
