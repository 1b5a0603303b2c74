/*
 * Shows repair requests in a pull-to-refresh list and loads them page by page from one of two POST
 * endpoints. The endpoint is chosen by the integer flag read from the launching intent. gainDatas
 * clears the list and resets the repairIdPass cursor to an empty string. getServerDatas then sends
 * that cursor, plus the house id for flag 786, as a JSON body, and methodLoadPage appends each
 * page and moves the cursor to the last row's id. Pull-up reuses the current cursor, while
 * pull-down, a new intent or a matching EventRepair event restart from the first page. An empty
 * first page ends in an error page through methodNotSuccessData.
 */
package com.mimerel.propertysmart.property;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.PropertyRepairAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventRepair;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.PropertyRepairBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.ui.worker.WorkPoolDetailActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The callbacks share their state through fields: mDatasResources backs the adapter, repairIdPass
 * is the paging cursor, and jumpFromFlag selects the title and request branch and is also handed
 * to the adapter.
 */
public class PropertyRepairActivity extends ErrorActivity {

    @BindView(R.id.recyclerViewinrepair)
    RecyclerView recyclerViewinrepair;
    @BindView(R.id.refreshLayoutinrepair)
    SmartRefreshLayout refreshLayoutinrepair;

    private PermissionSetting mSetting;

    /**
     * Used both as the message of the reported empty-result response and as the text on the empty
     * error page.
     */
    private final String messageNull = "暂无报修提交~";
    /**
     * The adapter receives this same list in initViews, so rows are changed in place with addAll
     * and clear, followed by notifyDataSetChanged, and the list is never replaced.
     */
    private final ArrayList<PropertyRepairBean> mDatasResources = new ArrayList<>();
    /**
     * An empty string asks for the first page. After each non-empty page this holds the repairId
     * of the last loaded row, which the next load-more sends as repairId.
     */
    private String repairIdPass = "";
    /**
     * Read from the extra_jumpfrom_where extra. 785 and 786 pick the two request branches and
     * titles, and 244 makes back navigation open HomeMainActivity. Bundle.getInt yields 0 when the
     * extra is absent, and 0 matches none of these.
     */
    private int jumpFromFlag;
    /**
     * Set only when the flag is 786, and sent as houseId in that branch's request.
     */
    private String houseId_extra;

    private PropertyRepairAdapter propertyRepairAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_property_repair;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Extras must be read before initViews, because the adapter takes jumpFromFlag when it is
        // created. initViews must in turn run before gainDatas, which notifies the adapter and
        // toggles load-more on refreshLayoutinrepair.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
        mSetting = new PermissionSetting(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * When the intent has no extras, the previous jumpFromFlag and houseId_extra stay as they
     * were. houseId_extra is never cleared, even when the flag changes away from 786.
     */
    private void processExtraData() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        if (data != null) {
            jumpFromFlag = data.getInt("extra_jumpfrom_where");
            if (jumpFromFlag == 786) {//业主身份下报修
                houseId_extra = data.getString("extra_owner_houseid");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that processExtraData reads the new intent's extras instead of
        // the old ones. The list then reloads from the first page, while the adapter keeps the
        // flag it was given in initViews.
        setIntent(intent);
        processExtraData();
        gainDatas();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.activitypropertyrepairoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Reads the extras again here so that jumpFromFlag is set whenever the title is chosen. A
        // flag other than 785 or 786 leaves the title unset.
        processExtraData();
        toolbarHelper.setLayoutSao(false,
                null);
        if (jumpFromFlag == 785) {
            toolbarHelper.setTitle("物业报修");
        } else if (jumpFromFlag == 786) {//业主身份
            toolbarHelper.setTitle("报修记录");
        }
        toolbarHelper.setLayoutLeft(true,
                R.drawable.backicon,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        methodBack();
                    }
                });
        toolbarHelper.setLayoutClose(false,
                "",
                null);
        toolbarHelper.setLayoutRight(false,
                0,
                "",
                null);
    }

    @Override
    public void onClickNodata(View v) {//error点击后 重新请求
        gainDatas();
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewinrepair.setLayoutManager(layoutManager);
        propertyRepairAdapter = new PropertyRepairAdapter(R.layout.propertyrepairtransadapter, mDatasResources);
        propertyRepairAdapter.setFromWhichToJumpFlag(jumpFromFlag);
        recyclerViewinrepair.setAdapter(propertyRepairAdapter);
        propertyRepairAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PropertyRepairBean repairBean = (PropertyRepairBean) adapter.getItem(position);
                // Fast repeated taps are dropped before any navigation, and a null item does
                // nothing.
                if (DoubleClickListener.isFastDoubleClick()) return;
                if (null != repairBean) {
                    Bundle bundle = new Bundle();
                    // Opens WorkPoolDetailActivity with flag 880. The repair id goes under both
                    // the repair-id key and the work-id key, and the numeric repair status is
                    // passed as a string.
                    bundle.putInt("extra_jumpfrom_where", 880);
                    bundle.putString("extra_repair_repairid", repairBean.getRepairId());
                    bundle.putString("extra_work_workid", repairBean.getRepairId());
                    bundle.putString("extra_work_state", String.valueOf(repairBean.getRepairStatus()));
                    ActivityUtils.startActivity(bundle, WorkPoolDetailActivity.class);
                }
            }
        });
        propertyRepairAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (DoubleClickListener.isFastDoubleClick()) return;

                final PropertyRepairBean repairBean = (PropertyRepairBean) adapter.getItem(position);
                // Dispatches on the tapped child view. Call shows a confirm dialog when the
                // telephone is non-empty, evaluate opens RepairEvaActivity, and look opens
                // RepairProgresstwoActivity. Any other child id is ignored.
                switch (view.getId()) {
                    case R.id.layoutcall://电话
                        String phoneNumber = repairBean.getTelephone();
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            showAlertViewPhoneNumber(phoneNumber);
                        } else {
                            CommUtils.displayToastShort(PropertyRepairActivity.this,
                                    "电话信息获取失败~");
                        }
                        break;
                    case R.id.layoutpingjia://评价
                        Bundle bundleEval = new Bundle();
                        bundleEval.putString("extra_repair_repairid", repairBean.getRepairId());
                        ActivityUtils.startActivity(bundleEval, RepairEvaActivity.class);
                        break;
                    case R.id.layoutlook://查看
                        Bundle bundle = new Bundle();
                        // RepairProgresstwoActivity receives the repair id under the
                        // extra_payment_receiptid key.
                        bundle.putString("extra_payment_receiptid", repairBean.getRepairId());
                        ActivityUtils.startActivity(bundle, RepairProgresstwoActivity.class);
                        break;
                }
            }
        });
        refreshLayoutinrepair.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Both handlers post their work to the layout's queue. finishLoadMore and
                // finishRefresh are called right after the request is started, not when the
                // response arrives.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        //上拉加载
                        getServerDatas(repairIdPass);
                        // The current cursor is used without clearing the list, so the returned
                        // rows are appended as the next page.
                        refreshlayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        //下拉刷新
                        gainDatas();
                        // Refresh goes through gainDatas, which resets the cursor and empties the
                        // list before requesting the first page again.
                        refreshlayout.finishRefresh();
                    }
                });
            }
        });
    }

    /**
     * Holds the most recent phone dialog so it can be replaced by the next one and dismissed in
     * onDestroy.
     */
    private AlertView mAlertView;//提示框

    /**
     * 给对应的电话号码，显示提示框，确认后跳转拨号
     */
    private void showAlertViewPhoneNumber(final String _phoneNumber) {
        // The previous dialog is passed to CommUtils.checkDialog before the field is overwritten
        // with a new one.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", _phoneNumber, "取消", new String[]{"复制"}, null,
                PropertyRepairActivity.this, AlertView.Style.Alert, new com.mimerel.propertysmart.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Any item position other than -1 starts the intent that
                // CommUtils.callThePhoneNumAction_dial builds for this number.
                if (position != -1) {
                    startActivity(CommUtils.callThePhoneNumAction_dial(_phoneNumber));
                }
            }
        });
        mAlertView.setCancelable(true).show();
    }

    @Override
    public void gainDatas() {
        // When online, the cursor is reset and the old rows are cleared and the adapter notified
        // before the request, so the first page replaces the list instead of appending to it. When
        // offline, netWorkError runs and load-more is disabled, and the list is left as it was.
        if (NetworkUtils.isConnected()) {
            repairIdPass = "";
            if (null != mDatasResources && !mDatasResources.isEmpty()) {
                mDatasResources.clear();
                if (null != propertyRepairAdapter) {
                    propertyRepairAdapter.notifyDataSetChanged();
                }
            }
            getServerDatas(repairIdPass);
        } else {
            netWorkError();
            setEnableLoadmore(refreshLayoutinrepair, false);
        }
    }

    /**
     * 物业报修 和 报修记录 区别 接口数据来源
     */
    private void getServerDatas(String idPass) {
        // A flag other than 785 or 786 builds the map but sends no request at all.
        HashMap<String, Object> objectMap = new HashMap<>();
        if (jumpFromFlag == 785) {
            // For 785 the body is just {"repairId": cursor}, so the first page sends {"repairId":
            // ""}.
            objectMap.put("repairId", idPass);
            // AddLogUpLoadInfo carries this request's what code, path, method, toast flag and
            // parameters, and goes to ResponseTransformer together with the listener. The chain is
            // bound to the DESTROY event, so a response that arrives after the activity is
            // destroyed reaches neither consumer.
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(122);
            addLogUpLoadInfo.setUrlPath("/auth/v1/village/repair/getVillageRepairList");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(objectMap);
            //访问服务器 请求数据 返回数据类型为 ArrayList<PropertyRepairBean>
            NetworkManager.getInstance().initRetrofitRxJava()
                    .create(ApiService.class)
                    .getVillageRepairList(
                            RequestBody.create(JSON.toJSONString(objectMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                                    MediaType.parse("application/json; charset=utf-8")))

                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo,
                            201,
                            new ApiRequestSubListener<ArrayList<PropertyRepairBean>>(1, this) {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int whichPage, String errorCode, String errorMessage) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(whichPage, errorCode, errorMessage);
                                }

                            }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Runs each time a request starts. It hides the loading view and
                            // re-enables load-more, undoing a disable left by an empty first page
                            // or by being offline.
                            loadingGone();
                            setEnableLoadmore(refreshLayoutinrepair, true);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<PropertyRepairBean>>() {
                                   @Override
                                   public void accept(ArrayList<PropertyRepairBean> resultBeans) throws Exception {
                                       // Each successful page goes to methodLoadPage, which
                                       // appends it and advances the cursor.
                                       methodLoadPage(resultBeans);
                                   }
                               }
                            , new ErrorConsumer() {
                                @Override
                                protected void error(ApiException ex) {
                                }
                            });
        } else if (jumpFromFlag == 786) {//报修记录
            // For 786 the body carries both houseId and repairId. fastjson's WriteMapNullValue
            // keeps a null houseId_extra as an explicit "houseId": null entry instead of dropping
            // the key.
            objectMap.put("houseId", houseId_extra);
            objectMap.put("repairId", idPass);
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(815);
            addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/getHouseRepairPageByHouseId");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(objectMap);
            //访问服务器 请求数据 返回数据类型为 ArrayList<PropertyRepairBean>
            NetworkManager.getInstance().initRetrofitRxJava()
                    .create(ApiService.class)
                    .getHouseRepairPageByHouseId(
                            RequestBody.create(JSON.toJSONString(objectMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                                    MediaType.parse("application/json; charset=utf-8")))

                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo,
                            201,
                            new ApiRequestSubListener<ArrayList<PropertyRepairBean>>(1, this) {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int whichPage, String errorCode, String errorMessage) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(whichPage, errorCode, errorMessage);
                                }

                            }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Same start-of-request handling as in the 785 branch.
                            loadingGone();
                            setEnableLoadmore(refreshLayoutinrepair, true);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<PropertyRepairBean>>() {
                                   @Override
                                   public void accept(ArrayList<PropertyRepairBean> resultBeans) throws Exception {
                                       methodLoadPage(resultBeans);
                                   }
                               }
                            , new ErrorConsumer() {
                                @Override
                                protected void error(ApiException ex) {
                                }
                            });
        }
    }

    private void methodLoadPage(ArrayList<PropertyRepairBean> resultBeans) {
        // A non-empty page is appended, and the cursor becomes the repairId of the last row in the
        // whole list. For example, after a first page of three rows, the next load-more sends the
        // third row's repairId.
        if (null != resultBeans && !resultBeans.isEmpty()) {
            //处理
            mDatasResources.addAll(resultBeans);
            repairIdPass = mDatasResources.get(mDatasResources.size() - 1).getRepairId();
            if (null != propertyRepairAdapter) {
                propertyRepairAdapter.notifyDataSetChanged();
            }
        } else {//为空数据
            // A null or empty page is reported through a new ApiRequestSubListener as a
            // not-success response with what 122, code "20000" and messageNull.
            ApiRequestSubListener<Object> subListener = new ApiRequestSubListener<Object>(1, PropertyRepairActivity.this) {
                @Override
                public void onErrorServerNotSuccessDataResponse(int whichPage, boolean needSelfToastFlag, Activity activity, String errorCode, String errorMessage) {
                    super.onErrorServerNotSuccessDataResponse(whichPage, needSelfToastFlag, activity, errorCode, errorMessage);
                }
            };
            subListener.onErrorServerNotSuccessDataResponse(122, true, mActivityInstance,
                    "20000",
                    messageNull);
        }
    }

    @Override
    public void methodNotSuccessData(int result_code, String error_code, String msg) {
        super.methodNotSuccessData(result_code, error_code, msg);//第一页 显示为空 显示错误页面
        // The error page appears only when no rows are loaded at all. For an empty later page the
        // rows already shown stay, and only the superclass handling runs.
        if (null != mDatasResources && mDatasResources.isEmpty()) {//第一页 null
            setEnableLoadmore(refreshLayoutinrepair, false);
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance,
                    R.drawable.errorrepsingle,
                    messageNull,
                    "暂无数据");
        }
    }

    public void checkFinish() {
        // Only an activity opened with flag 244 starts HomeMainActivity with loginkey 225 on the
        // way out. Every other flag just finishes.
        if (jumpFromFlag == 244) {//首页
            Bundle bundle = new Bundle();
            bundle.putInt("loginkey", 225);
            ActivityUtils.startActivity(bundle, HomeMainActivity.class);
        }
    }

    @Override
    public void methodBack() {
        // The home screen is started first when needed, and then this activity finishes.
        checkFinish();
        ActivityUtils.finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back key press goes through methodBack and is consumed. Auto-repeat events
        // from a held key, and all other keys, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            methodBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // This method will be called when a EventRepair is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadRepair(EventRepair eventData) {
        // Only messages 210, 233 and 234 trigger a reload from the first page. ThreadMode.MAIN
        // delivers the event on the main thread, so the list and adapter can be touched directly.
        if (null != eventData && (eventData.getMessage() == 210
                || eventData.getMessage() == 233
                || eventData.getMessage() == 234)) {
            gainDatas();//重新请求
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the paging state and the list, dismisses the phone dialog if it is still showing,
        // and unregisters from EventBus to match the guarded registration in onCreate.
        repairIdPass = "";
        jumpFromFlag = 0;
        if (null != mDatasResources && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
        }
        if (null != mAlertView && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
