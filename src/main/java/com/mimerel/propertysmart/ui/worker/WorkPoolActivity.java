/*
 * Shows a paged list of pool work orders for the session's community and lets the user open an
 * order, dispatch it or accept it. gainDatas clears the list and the paging cursor workIdPass,
 * then either loads cached JSON from MMKV when offline or calls getServerDatas. getServerDatas
 * posts the cursor and hands each non-empty page to methodLoadPage, which appends it to
 * mDatasResources and moves the cursor to the last item. The adapter reads mDatasResources
 * directly, so each change is followed by notifyDataSetChanged. Accepting an order,
 * pull-to-refresh, the empty-state tap and some EventBus messages all lead back to gainDatas.
 */
package com.mimerel.propertysmart.ui.worker;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.WorkPoolAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusWorkPool;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.WorkPoolBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工单池页面
 */
public class WorkPoolActivity extends ErrorActivity {

    /**
     * Bound by WorkPoolActivity_ViewBinding; it drives both pull-to-refresh and load-more through
     * the listener set in initViews.
     */
    @BindView(R.id.refreshlayoutworkpool)
    SmartRefreshLayout refreshLayoutWorkpool;

    @BindView(R.id.recyclerviewworkpool)
    RecyclerView recyclerViewWorkpool;

    /**
     * Created in initViews over mDatasResources and set to null in onDestroy, which is why later
     * calls check it for null first.
     */
    private WorkPoolAdapter workPoolAdapter;

    /**
     * Fallback text passed to checkCurrently when the list request fails while nothing is loaded.
     */
    private final String messageNull = "暂无工单数据~";
    /**
     * Paging cursor holding the repairId of the last loaded item; gainDatas and onRefresh reset it
     * to empty before the first request, and methodLoadPage advances it.
     */
    private String workIdPass = "";
    /**
     * Current list request; getServerDatas disposes it before starting a new one, and onLoadMore
     * only starts a request when this is null or already disposed.
     */
    private Disposable listDisposable;
    /**
     * The same list instance is given to the adapter, so it is only cleared or appended to, never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private final ArrayList<WorkPoolBean> mDatasResources = new ArrayList<>();

    /**
     * The single dialog on screen; each new dialog first closes the previous one through
     * checkDialog.
     */
    private AlertView mAlerView; //弹窗
    /**
     * Read from the "extra_jumpfrom_where" extra, and stays 0 when the intent has no extras.
     */
    private int jumpFromFlag;
    private int isOnRefresh = -1;
    /**
     * Holds the timers that close toast dialogs; it is cleared in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_pool;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used as the context for every dialog and for the request log info below.
        mActivityInstance = this;
        if (mCompositeDisposable == null)
            mCompositeDisposable = new CompositeDisposable();
        // Views are built before gainDatas because the first request's doOnSubscribe touches
        // refreshLayoutWorkpool.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
        // The check avoids registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * 处理传递过来的数据
     */
    private void processExtraData() {
        // getInt returns 0 when the key is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the session on each resume; getServerDatas reads the community id from it.
        mSession = Session.get(this);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.workpoolactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbar) {
        toolbar.setVersionName(true, AppUtils.getAppVersionName());
        toolbar.setLayoutSao(false, null);
        toolbar.setTitle("工单池");
        toolbar.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbar.setLayoutClose(false, "", null);
        // Opens MyWorkPoolActivity with order state 0 and source flag 250.
        toolbar.setLayoutRight(true, 1, "我的工单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("extra_order_state", 0);
                bundle.putInt("extra_jumpfrom_where", 250);
                bundle.putInt("extra_order_state", 0);
                ActivityUtils.startActivity(bundle, MyWorkPoolActivity.class);
            }
        });
    }

    /**
     * 暂无数据点击刷新
     *
     * @param view 父布局
     */
    @Override
    protected void onClickNodata(View view) {
        // A tap on the empty view restarts loading from the first page.
        gainDatas();
    }

    /**
     * 跳往某个工单
     *
     * @param workPoolBean 工单对象
     */
    private void methodToWorkDetail(WorkPoolBean workPoolBean) {
        // Passes the order id, source flag 882 and the order status converted to a string.
        Bundle bundle = new Bundle();
        bundle.putString("extra_work_workid", workPoolBean.getRepairId());           //工单id
        bundle.putInt("extra_jumpfrom_where", 882);
        bundle.putString("extra_work_state", String.valueOf(workPoolBean.getRepairStatus()));
        ActivityUtils.startActivity(bundle, WorkPoolDetailActivity.class);
    }

    @Override
    protected void initViews() {
        recyclerViewWorkpool.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerViewWorkpool.clearAnimation();
        // The adapter is given mDatasResources itself, so later additions show after a notify.
        workPoolAdapter = new WorkPoolAdapter(R.layout.workpooladapter, mDatasResources);
        workPoolAdapter.closeLoadAnimation();
        recyclerViewWorkpool.setAdapter(workPoolAdapter);
        workPoolAdapter.notifyDataSetChanged();
        workPoolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkPoolBean workPoolBean = (WorkPoolBean) adapter.getItem(position);
                // Fast repeat taps, or a position with no item, open nothing.
                if (DoubleClickListener.isFastDoubleClick() || workPoolBean == null)
                    return;
                methodToWorkDetail(workPoolBean);
            }
        });
        workPoolAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The dispatch buttons and the accept buttons each exist in a two-button and a
                // one-button layout, and both variants go to the same handler.
                WorkPoolBean workPoolBean = (WorkPoolBean) adapter.getItem(position);
                if (workPoolBean != null) {
                    int viewId = view.getId();
                    switch (viewId) {
                        case R.id.buttonworkpai:
                        case R.id.buttonworkpaisingle:
                            method_common_buttonPai(workPoolBean);
                            break;
                        case R.id.buttonworkqiangorworkjie:         //双个时  抢单或接单
                        case R.id.buttonworkqiangorworkjiesingle:   //单个时  抢单或接单
                            method_common_buttonWorkQiangOrJie(workPoolBean);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        refreshLayoutWorkpool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more runs only when no list request is in flight, so a running page is not
                // cancelled, and it asks for the page after the current cursor; the loading footer
                // is closed at once rather than when the data arrives.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listDisposable == null || listDisposable.isDisposed()) {
                            isOnRefresh = 1;
                            getServerDatas(workIdPass);
                        }
                        refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the list and cursor here as well; gainDatas repeats the same
                        // reset and then loads the first page or the cache.
                        isOnRefresh = 0;
                        workIdPass = "";
                        if (mDatasResources != null && !mDatasResources.isEmpty())
                            mDatasResources.clear();
                        if (workPoolAdapter != null)
                            workPoolAdapter.notifyDataSetChanged();
                        gainDatas();
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    /**
     * 派单或者查看派单
     *
     * @param workPoolBean 工单实体
     */
    private void method_common_buttonPai(WorkPoolBean workPoolBean) {
        // Only orders flagged allocatable open the dispatch screen, with the order id and service
        // time; otherwise a single-button alert is shown.
        if (workPoolBean.isAllocate()) {
            if (DoubleClickListener.isFastDoubleClick()) return;
            Bundle bundle = new Bundle();
            bundle.putInt("extra_jumpfrom_where", 264);
            bundle.putString("extra_repairid", workPoolBean.getRepairId());
            bundle.putString("extra_repair_servicetime", workPoolBean.getServiceTime());
            ActivityUtils.startActivity(bundle, WorkDispatchActivity.class);
        } else {
            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示",
                    "该用户不可以派单~", true);
        }
    }

    /**
     * 抢单或者接单
     *
     * @param _workPoolBean 工单实体
     */
    private void method_common_buttonWorkQiangOrJie(WorkPoolBean _workPoolBean) {
        // Only orders flagged receivable show the confirm dialog; otherwise a single-button alert
        // is shown.
        if (_workPoolBean.isReceive()) {
            //处理点击事件
            CommUtils.checkDialog(mAlerView);
            mAlerView = new AlertView("提示", "确定接单吗？", "取消",
                    new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // A position of -1 sends nothing; any other button posts the accept request.
                    if (position == -1) return;
                    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                    stringObjectHashMap.put("repairId", _workPoolBean.getRepairId());     //工单参数
                    // Log info for the request, with what code 800, the path and the parameters.
                    AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                    addLogUpLoadInfo.setActivity(mActivityInstance);
                    addLogUpLoadInfo.setWhat(800);
                    addLogUpLoadInfo.setUrlPath("/auth/v1/repair/receiveRepairForAppPage");
                    addLogUpLoadInfo.setRequestMethod("POST");
                    addLogUpLoadInfo.setToastToUser(true);
                    addLogUpLoadInfo.setHashMapParameter(stringObjectHashMap);
                    //发起请求
                    NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                            .receiveRepairForAppPage(RequestBody.create(JSON.toJSONString(stringObjectHashMap,
                                            new SerializerFeature[]{SerializerFeature.PrettyFormat,
                                                    SerializerFeature.WriteMapNullValue}),
                                    MediaType.parse("application/json; charset=utf-8")))
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Boolean>(1, WorkPoolActivity.this) {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorCode, String message) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(what, errorCode, message);
                                    if (!TextUtils.isEmpty(message)) { //接单失败  后台返回的消息提示
                                        methodToast("提示", message);
                                    } else {//接单失败
                                        methodToast("提示", "接单失败~");
                                    }
                                    //错误码 29106 时刷新工单池
                                    if (TextUtils.equals(errorCode, "29106")) {
                                        methodHandlerGradOrder();
                                    }
                                }
                            }))
                            .flatMap(new Function<Boolean, ObservableSource<Integer>>() {
                                @Override
                                public ObservableSource<Integer> apply(Boolean result) throws Throwable {
                                    //接单成功
                                    return Observable.just(1, 2);
                                }
                            })
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    if (integer == 1) {
                                        methodToast("提示", "接单成功~");
                                    } else if (integer == 2) {
                                        methodHandlerGradOrder();
                                    }
                                }
                            }, new ErrorConsumer() {
                                @Override
                                protected void error(ApiException ex) {
                                    methodToast("提示", "接单失败~");
                                }
                            });
                }
            });
            mAlerView.setCancelable(true);
            mAlerView.show();
        } else {
            CommUtils.method_showAlertViewSingle(mActivityInstance, "提示",
                    "该用户不可以接单~", true);
        }
    }

    /**
     * 接单后再刷新一下
     */
    private void methodHandlerGradOrder() {
        // Writes the current community id and name back into the session, then reloads the list
        // from the first page.
        mSession.setCommunityIdAndShopInfoId(mSession.getCommunityId(), mSession.getShopInfoOrCommunityName());
        gainDatas();
    }

    /**
     * 接单成功或者失败的提示
     *
     * @param title   标题
     * @param message 提示内容
     */
    private void methodToast(String title, String message) {
        // Close the previous dialog, show this one, and close it after 1000 ms. The timer closes
        // this toast, not whatever mAlerView holds when it fires. It is bound to DESTROY and kept in
        // mCompositeDisposable, so it is dropped with the activity.
        CommUtils.checkDialog(mAlerView);
        mAlerView = CommUtils.method_showAlertViewToast(mActivityInstance, title, message, true);
        mAlerView.show();
        final AlertView toastView = mAlerView;
        // Timer runs on the main thread so the dialog is closed on the UI thread.
        mCompositeDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        CommUtils.checkDialog(toastView);
                    }
                }));
    }

    @Override
    protected void gainDatas() {
        // Each full reload starts over: cursor empty, list cleared and adapter notified before any
        // data arrives.
        isOnRefresh = 1;
        workIdPass = "";
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
        }
        if (workPoolAdapter != null)
            workPoolAdapter.notifyDataSetChanged();
        if (!NetworkUtils.isConnected()) {
            // Offline, the cached JSON of the most recent non-empty page is shown instead of
            // server data.
            methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_workpoolactivity"));
        } else {
            getServerDatas(workIdPass);
        }
    }

    /**
     * 获取服务器的数据
     *
     * @param _repairId 工单id
     */
    private void getServerDatas(String _repairId) {
        // Request body holds the community id from the session and the cursor; gainDatas sends an
        // empty repairId for the first page.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("communityId", mSession.getCommunityId());
        stringObjectHashMap.put("repairId", _repairId);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        // What code 127 is the one methodNotSuccessData checks to show the empty state.
        addLogUpLoadInfo.setWhat(127);
        addLogUpLoadInfo.setUrlPath("/auth/v1/repair/getRepairPoolListPage");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(stringObjectHashMap);
        // Disposing the earlier request keeps two responses from both appending, for example a
        // load-more still running when a refresh starts.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        listDisposable = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getRepairPoolListPage(RequestBody.create(JSON.toJSONString(stringObjectHashMap,
                                new SerializerFeature[]{SerializerFeature.PrettyFormat,
                                        SerializerFeature.WriteMapNullValue}),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<WorkPoolBean>>(1, this) {
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean toastuserOruser, Activity activityInstance, String errorCode, String message) {
                        super.onErrorServerNotSuccessDataResponse(what, toastuserOruser, activityInstance, errorCode, message);
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingGone();
                        setEnableLoadmore(refreshLayoutWorkpool, true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<WorkPoolBean>>() {
                    @Override
                    public void accept(ArrayList<WorkPoolBean> workPoolBeanList) throws Exception {
                        // A non-empty page is cached and appended; an empty page goes through a
                        // fresh listener's not-success handling with local code 39527 and a fixed
                        // message, and then the adapter is notified.
                        if (workPoolBeanList != null && !workPoolBeanList.isEmpty()) {
                            MMKV.defaultMMKV().encode("p_what_workpoolactivity", JSON.toJSONString(workPoolBeanList));
                            methodLoadPage(workPoolBeanList);
                        } else {
                            new ApiRequestSubListener<Object>(1, WorkPoolActivity.this) {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorCode, String message) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(what, errorCode, message);
                                    super.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), false, mActivityInstance,
                                            "39527", "数据结果是空值");
                                    if (workPoolAdapter != null)
                                        workPoolAdapter.notifyDataSetChanged();
                                }
                            }.handlerSomeThingNotSuccessDataForItSelf(addLogUpLoadInfo.getWhat(), "39527",
                                    "数据结果是空值");
                        }
                    }
                }, new ErrorConsumer() {
                    // Failures are handled by ErrorConsumer; this override adds nothing.
                    @Override
                    protected void error(ApiException ex) {
                    }
                });
    }

    /**
     * 接口请求成功但是返回错误码
     *
     * @param what         code值
     * @param errorCode    错误码
     * @param errorMessage 返回的消息提示
     */
    @Override
    public void methodNotSuccessData(int what, String errorCode, String errorMessage) {
        super.methodNotSuccessData(what, errorCode, errorMessage);
        // Only a failed list request with nothing loaded switches to the error view and turns off
        // load-more; if a later page fails, the rows already shown stay.
        if (what == 127 && mDatasResources != null && mDatasResources.isEmpty()) {
            setEnableLoadmore(refreshLayoutWorkpool, false);
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, errorMessage, messageNull);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadWorkerPool(EventBusWorkPool _eventBus) {
        if (_eventBus != null) {
            // Messages 260 and 2601 to 2604 reload the list from the first page; any other message
            // is ignored.
            if (_eventBus.getMessage() == 260 ||
                    _eventBus.getMessage() == 2601 ||
                    _eventBus.getMessage() == 2602 ||
                    _eventBus.getMessage() == 2603 ||
                    _eventBus.getMessage() == 2604) {
                gainDatas();
            }
        }
    }

    /**
     * 加载server数据
     *
     * @param workPoolBeanList 数据源
     */
    private void methodLoadPage(List<WorkPoolBean> workPoolBeanList) {
        // Callers pass only non-empty lists, because the cursor is read from the last element; for
        // example, a page with ids A, B and C sets workIdPass to "C", and the next load-more sends
        // repairId "C".
        mDatasResources.addAll(workPoolBeanList);
        if (workPoolAdapter != null)
            workPoolAdapter.notifyDataSetChanged();
        workIdPass = mDatasResources.get(mDatasResources.size() - 1).getRepairId();
    }

    /**
     * 加载缓存的数据
     *
     * @param cacheJson 缓存的 json
     */
    @Override
    protected void methodLoadCache(String cacheJson) {
        super.methodLoadCache(cacheJson);
        // An empty or missing cache shows the network error state instead.
        if (!TextUtils.isEmpty(cacheJson)) {
            // Parses the cached JSON back into beans in their stored order.
            List<WorkPoolBean> workPoolBeanList = JSON.parseArray(cacheJson, WorkPoolBean.class);
            methodLoadPage(workPoolBeanList);
        } else {
            netWorkError();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down state: the list and cursor are cleared, the adapter is dropped, the toast
        // timers are cleared and the EventBus subscription is removed; list requests end through
        // their DESTROY binding.
        super.onDestroy();
        isOnRefresh = -1;
        if (!TextUtils.isEmpty(workIdPass))
            workIdPass = "";
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
            if (workPoolAdapter != null)
                workPoolAdapter.notifyDataSetChanged();
        }
        if (workPoolAdapter != null)
            workPoolAdapter = null;
        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void methodBack() {
        ActivityUtils.finishActivity(this);
    }

}
