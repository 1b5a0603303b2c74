/*
 * Shows work orders in pager tabs, where the set of tabs depends on the extra_jumpfrom_where
 * intent extra, and offers to upload work orders held in the session. onCreate reads the extras,
 * builds the tab list in gainDatas and passes it to a main-looper handler, which installs the
 * pager adapter, the indicator and the starting tab. onResume prompts when the session pool is
 * non-empty. After the user confirms with the network up, a service is bound through WorkUtils.
 * Progress then comes back through the binder callback or EventBus events and updates a dialog; a
 * remaining count of zero closes the dialog and unbinds.
 */
package com.mimerel.propertysmart.ui.worker;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.MyCommonNavigatorAdapter;
import com.mimerel.propertysmart.adapter.WorkPoolTabAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.event.EvnetBusWorkPoolCloseDialog;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:工单标签页面
 */

public class MyWorkPoolActivity extends ErrorActivity implements FragmentEvent.OnEventListener {

    /**
     * Message what code the handler answers by building the pager and indicator from msg.obj.
     */
    private static final int FLAG_FILLADAPTER_LABLE = 201;
    /**
     * Created in onCreate before gainDatas sends to it; its queue is cleared and the field nulled
     * in onDestroy.
     */
    private BetterHandlerInMyWork mWorkHandler;

    private final String messageNull = "暂无数据~";
    private AlertView mAlertView;
    /**
     * Tab entities appended by gainDatas. The same list is sent as msg.obj, and the handler also
     * reads this field when choosing the starting tab.
     */
    private final ArrayList<TabsEntity> _dataResources = new ArrayList<>();
    private int flag_jumpfrom_where = 0;//本类当前状态标识，由上级传过来

    /**
     * 功能描述：上级传过来的状态，用于定位选中的标签
     */
    private int stateFromFatherConfig = 0;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Progress dialog for the upload. It is closed and replaced on each confirmation, and closed
     * on the 758 event, on completion and in onDestroy.
     */
    private MaterialDialog materialDialogUploadWorkTasks;

    @BindView(R.id.viewpagermywork)
    ViewPager viewPagerMywork;
    @BindView(R.id.magicindicatormywork)
    MagicIndicator magicIndicatorMyWork;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_work_pool;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onEvent(int eventCode, Bundle data, Object sender) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this instance where methodDoSomeThingInActivity, the dialog builder and the
        // session can reach it.
        mActivityInstance=this;
        mSession = Session.get(this);
        mSession.setMyWorkPoolActivity(this);
        // The handler must exist before gainDatas runs, since gainDatas sends the tab list to it.
        mWorkHandler = new BetterHandlerInMyWork(this);
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        if (_dataResources != null && !_dataResources.isEmpty()) {
            _dataResources.clear();
        }
        // Extras are read before gainDatas because flag_jumpfrom_where decides which tabs are
        // built.
        processExtraData();

        initloading();
        initViews();
        gainDatas();
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    private void processExtraData() {
        // Missing extras leave both values at 0. With a flag of 0, gainDatas builds no tabs and
        // the toolbar gets the plain title.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //上级传过来的状态和跳转类型
            stateFromFatherConfig = bundle.getInt("extra_order_state", 0);
            flag_jumpfrom_where = bundle.getInt("extra_jumpfrom_where", 0);
        }
    }


    /**
     * True only while the connection passed to WorkUtils.startWorkPoolService reported bound and
     * has not been unbound here. Every unbindService call checks this flag, so an unbound
     * connection is never passed to it.
     */
    private boolean isConnected_work = false;

    @Override
    protected void onResume() {
        // Runs on every resume, so the upload prompt reappears each time the activity returns
        // while the session pool is non-empty.
        super.onResume();
        if (mSession.getWorkPoolAll() != null && !mSession.getWorkPoolAll().isEmpty()) {
            methodUpLoadHasNotLocalData("有离线工单存储，是否提交?");
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.myworkpoolactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Reads the extras again so the title does not depend on whether onCreate has already done
        // so.
        processExtraData();
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        // The title follows the same flag values as gainDatas: 227, 250, or anything else.
        if (flag_jumpfrom_where == 227) {
            toolbarHelper.setTitle("工单回访");
        } else if (flag_jumpfrom_where == 250) {
            toolbarHelper.setTitle("我的工单");
        } else {
            toolbarHelper.setTitle("工单");
        }
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, view -> methodBack());
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View view) {
        // gainDatas appends, so the list is cleared first; otherwise each retry would duplicate
        // every tab.
        _dataResources.clear();
        gainDatas();
    }

    @Override
    protected void gainDatas() {
        // Flag 227 yields two tabs, 250 yields five, and any other value yields none. In that last
        // case an empty list still reaches the handler and no tab is selected. Each entity carries
        // the flag through setJumpToWhich.
        if (flag_jumpfrom_where == 227) {
            TabsEntity tabsEntity = new TabsEntity(0, "0", "未回访");
            tabsEntity.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(tabsEntity);
            tabsEntity = new TabsEntity(1, "1", "已回访");
            tabsEntity.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(tabsEntity);
        } else if (flag_jumpfrom_where == 250) {
            TabsEntity tabsEntity = new TabsEntity(1, "1", "未开始");
            tabsEntity.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(tabsEntity);
            tabsEntity = new TabsEntity(2, "2", "进行中");
            tabsEntity.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(tabsEntity);
            tabsEntity = new TabsEntity(3, "3", "已完成");
            tabsEntity.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(tabsEntity);
            tabsEntity = new TabsEntity(4, "4", "停工待料");
            tabsEntity.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(tabsEntity);
            tabsEntity = new TabsEntity(5, "5", "挂起");
            tabsEntity.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(tabsEntity);
        }

        // The pager and indicator are set up by the main-looper handler from this list rather than
        // here.
        sendMsg(mWorkHandler, FLAG_FILLADAPTER_LABLE, _dataResources);
    }

    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(MyWorkPoolActivity.this)) {
            ActivityUtils.finishActivity(MyWorkPoolActivity.this);
        }
    }

    /**
     * 功能描述：接收关闭loading广播事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventMyWorkPoolCloseDialog(EvnetBusWorkPoolCloseDialog event) {
        // Only code 758 closes the upload dialog, and only while the activity is alive.
        if (event != null && event.getMessage() == 758) {
            if (ActivityUtils.isActivityAlive(MyWorkPoolActivity.this)) {
                CommUtils.checkMaterialDialog(materialDialogUploadWorkTasks);
            }
        }
    }

    /**
     * 功能描述：框中更新接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventWorkPoolNumber(EventBusInWorkPoolService event) {
        if (event != null) {
            // Code 763 carries the remaining count; code 764 means the upload finished.
            if (event.getMessage() == 763) {
                methodUpdateDialogMessage(event.getSurPlusNumber());
            } else if (event.getMessage() == 764) {
                methodDoSomeThingInActivity();
            }

        }
    }

    /**
     * 功能描述：服务里面发送过来的通知
     */
    private void methodDoSomeThingInActivity() {
        //关闭进度弹框

        if (ActivityUtils.isActivityAlive(mActivityInstance)) {
            // Reached from the binder callback, the 764 event and a remaining count of 0, so it
            // can run more than once per upload. The isConnected_work check turns a repeated
            // unbind into a no-op.
            CommUtils.checkMaterialDialog(materialDialogUploadWorkTasks);
        }

        //解绑服务
        if (myServiceConnectionWork != null && isConnected_work) {
            unbindService(myServiceConnectionWork);
            isConnected_work = false;
        }

    }

    /**
     * 功能描述：进度更新
     */
    private void methodUpdateDialogMessage(int surPlus) {
        // Only the dialog text changes: a count of 3 shows "提交还剩余-->3". A count of 0 updates the
        // text, then closes the dialog and unbinds.
        if (materialDialogUploadWorkTasks != null) {
            materialDialogUploadWorkTasks.getContentView().setText("提交还剩余-->" + surPlus);
        }
        if (surPlus == 0) {
            methodDoSomeThingInActivity();
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a destroyed activity
     * reachable. It runs on the main looper so pager and indicator calls happen on the UI thread.
     */
    private static class BetterHandlerInMyWork extends Handler {
        private WeakReference<MyWorkPoolActivity> mMyWorkPoolActivity;

        private BetterHandlerInMyWork(MyWorkPoolActivity myWorkPoolActivity) {
            super(Looper.getMainLooper());
            mMyWorkPoolActivity = new WeakReference<>(myWorkPoolActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyWorkPoolActivity myWorkPoolActivity = mMyWorkPoolActivity.get();
            // The activity has already been collected, so the message is dropped.
            if (myWorkPoolActivity == null) {
                return;
            }
            switch (msg.what) {
                case FLAG_FILLADAPTER_LABLE://  填装标签列表
                    // msg.obj must be the ArrayList of TabsEntity sent by gainDatas.
                    ArrayList<TabsEntity> tabsEntities = (ArrayList<TabsEntity>) msg.obj;
                    final WorkPoolTabAdapter tabAdapter = new WorkPoolTabAdapter(myWorkPoolActivity.getSupportFragmentManager(), tabsEntities);
                    if (myWorkPoolActivity.viewPagerMywork != null) {
                        myWorkPoolActivity.viewPagerMywork.setAdapter(tabAdapter);
                    }
                    CommonNavigator commonNavigator = new CommonNavigator(myWorkPoolActivity);
                    commonNavigator.setSkimOver(true);
                    // The navigator adapter gets the same list and the pager, so tab titles and
                    // pages share one order.
                    commonNavigator.setAdapter(new MyCommonNavigatorAdapter(tabsEntities, myWorkPoolActivity.viewPagerMywork));
                    if (myWorkPoolActivity.magicIndicatorMyWork != null) {
                        myWorkPoolActivity.magicIndicatorMyWork.setNavigator(commonNavigator);
                        if (myWorkPoolActivity.viewPagerMywork != null) {
                            // Binding makes the indicator follow the pager's scrolling and page
                            // changes.
                            ViewPagerHelper.bind(myWorkPoolActivity.magicIndicatorMyWork, myWorkPoolActivity.viewPagerMywork);
                        }
                        //按上级传过来的状态定位标签
                        if (myWorkPoolActivity._dataResources != null && !myWorkPoolActivity._dataResources.isEmpty()) {
                            // Selects the first tab whose status equals stateFromFatherConfig; if
                            // none matches, the last iteration selects page 0. For example, with
                            // five tabs and no match, i reaches 4 and setCurrentItem(0) runs.
                            for (int i = 0; i < myWorkPoolActivity._dataResources.size(); i++) {
                                int state = myWorkPoolActivity._dataResources.get(i).getStatus();
                                if (myWorkPoolActivity.stateFromFatherConfig == state) {
                                    myWorkPoolActivity.viewPagerMywork.setCurrentItem(i);
                                    break;
                                } else {
                                    //循环到最后都没有匹配的状态，就定位到第一个标签
                                    if (i == myWorkPoolActivity._dataResources.size() - 1) {
                                        myWorkPoolActivity.viewPagerMywork.setCurrentItem(0);
                                    }
                                }
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flag_jumpfrom_where = 0;
        stateFromFatherConfig = 0;
        if (_dataResources != null && !_dataResources.isEmpty()) {
            _dataResources.clear();
        }

        if (magicIndicatorMyWork != null) {
            magicIndicatorMyWork = null;
        }
        if (mWorkHandler != null) {
            // Drops a queued tab-fill message so it cannot run after destruction.
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }
        if (viewPagerMywork != null) {
            // The views are removed in a posted runnable, so the field is nulled only after work
            // already queued on the pager runs.
            viewPagerMywork.post(new Runnable() {
                @Override
                public void run() {
                    viewPagerMywork.removeAllViews();
                    viewPagerMywork = null;
                }
            });
            // The alert, the progress dialog and the service binding are released here, and the
            // subscriber is removed from EventBus.
            CommUtils.checkDialog(mAlertView);
            if (mAlertView != null) {
                mAlertView = null;
            }
            CommUtils.checkMaterialDialog(materialDialogUploadWorkTasks);
            if (myServiceConnectionWork != null && isConnected_work) {
                unbindService(myServiceConnectionWork);
                isConnected_work = false;
            }
            EventBus.getDefault().unregister(this);

        }

    }


    /**
     * 功能描述：提示提交离线工单
     */
    private void methodUpLoadHasNotLocalData(String message) {
        //提交服务单前置旧框清理，保留即将使用的新框
        CommUtils.checkDialog(mAlertView);
        // onResume calls this on every resume, so replacing mAlertView keeps a single prompt on
        // screen.
        mAlertView = new AlertView("有离线存储提示", message, "取消", new String[]{"提交"}, null,
                MyWorkPoolActivity.this, AlertView.Style.Alert, (o, position) -> {
            // Position -1 does nothing; any other position starts the upload path.
            if (position == -1) {
                return;
            }
            // Without a network, CommUtils.setNetwork is called instead and nothing is bound.
            if (NetworkUtils.isConnected()) {
                CommUtils.checkMaterialDialog(materialDialogUploadWorkTasks);
                // The initial text uses the session pool size, so 4 stored items show "提交还剩余-->4".
                // Later updates replace it with the count from the service.
                materialDialogUploadWorkTasks = new MaterialDialog.Builder(mActivityInstance)
                        .content("提交还剩余-->" + mSession.getWorkPoolAll().size())
                        .contentColor(ContextCompat.getColor(Utils.getApp(), R.color.graycontent))
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .cancelable(true)
                        .show();
                // An earlier binding is released before a new connection is made, so at most one
                // connection from here is bound.
                if (myServiceConnectionWork != null && isConnected_work) {
                    unbindService(myServiceConnectionWork);
                    isConnected_work = false;
                }
                myServiceConnectionWork = new MyServiceConnectionWork();
                if (myServiceConnectionWork != null) {
                    // The result of binding becomes isConnected_work; 757 is passed through
                    // unchanged.
                    isConnected_work = WorkUtils.startWorkPoolService(this, myServiceConnectionWork, 757);
                }
            } else {
                CommUtils.setNetwork(mActivityInstance);
            }

        });
        mAlertView.setCancelable(true).show();

    }

    private WorkBinderInterface workBinderInterface;
    private MyServiceConnectionWork myServiceConnectionWork;

    /**
     * Bridges the bound service to the activity: once connected, it registers the callbacks and
     * then starts the upload.
     */
    private final class MyServiceConnectionWork implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must be a WorkPoolService.WorkPoolBinder, or the cast throws
            // ClassCastException.
            workBinderInterface = (WorkPoolService.WorkPoolBinder) iBinder;
            workBinderInterface.addCallBack(new WorkCallBackInService() {
                @Override
                public void doSomethingInActivity() {
                    methodDoSomeThingInActivity();
                }

                @Override
                public void sendSurPlusNumberInDao(int surPlusNumber) {
                    methodUpdateDialogMessage(surPlusNumber);
                }
            });
            // The callback is added before the upload starts, so progress reported from the start
            // reaches the dialog.
            workBinderInterface.prepareExecuteUploadLocalWorkTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }
}
