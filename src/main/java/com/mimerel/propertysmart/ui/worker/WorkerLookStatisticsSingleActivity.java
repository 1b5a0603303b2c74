/*
 * Shows a paged list of repair work orders for one employee-statistics entry, filtered by values
 * passed in the launching intent, with pull-to-refresh and load-more. processExtraData reads the
 * source flag and the statistics object from the intent. gainDatas resets to page 1, empties the
 * shared list mDataResources and calls getServerDatas. getServerDatas posts to one of two
 * endpoints depending on the source flag. methodLoadPage appends each returned page and stores the
 * server's next page number for load-more. Tapping a row opens its work-order detail, and EventBus
 * messages 2602 or 2603 force a full reload.
 */
package com.mimerel.propertysmart.ui.worker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.MyWorkAdapter;
import com.mimerel.propertysmart.event.EventBusWorkPool;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.listener.SequenceListener;
import com.mimerel.propertysmart.response.ExtraWorkerStatisticsLook;
import com.mimerel.propertysmart.response.WorkPoolItemBean;
import com.mimerel.propertysmart.response.WorkerPoolMineOutBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommTools;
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
 * des:物业端进入员工统计数据列表
 */
public class WorkerLookStatisticsSingleActivity extends ErrorActivity implements ErrorParentSingleListener {

    /**
     * Bound by the generated view binding. It drives both pull-to-refresh and load-more, and its
     * load-more is switched on per request and off when nothing could be shown.
     */
    @BindView(R.id.refreshlayoutinworkerstatistic)
    SmartRefreshLayout     refreshLayoutInWorkerStatistic;
    @BindView(R.id.recyclerviewinworkerstatistic)
    RecyclerView           recyclerViewInWorkerStatistic;
    /**
     * Read from the "extra_jumpfrom_where" extra. The value 7761 selects the feedback-statistics
     * request, and any other value, including 0 when the extra is absent, selects the
     * customer-orders request. It is also handed to the adapter.
     */
    private       int                          jumpFromFlag;//来自哪个界面的标识
    /**
     * Supplies every filter value in the request body. When it is null, each filter is sent as an
     * empty string, or 0 for isDone.
     */
    private       ExtraWorkerStatisticsLook    extra_workerStatisticsLook;
    private final String                       messageNull         = "暂无数据~";
    /**
     * Page number sent by the next request. It is reset to 1 before a full reload and replaced by
     * the server's next-page value after each response, so load-more continues from there.
     */
    private       int                          paginationPass      = 1;
    /**
     * The one list the adapter reads from. It is final and only cleared or appended in place, so
     * the adapter's reference stays valid; every change is followed by notifyDataSetChanged.
     */
    private final ArrayList<WorkPoolItemBean>  mDataResources      = new ArrayList<>();
    private       MyWorkAdapter                myWorkAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // Extras must be read before initViews, because the adapter is constructed with
        // jumpFromFlag, and before gainDatas, because the request filters come from
        // extra_workerStatisticsLook.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if ( ! EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_worker_look_statistics_single;
    }

    @Override
    protected void onClickNodata(View view) {
        // Tapping the empty or error placeholder retries a full reload from page 1.
        gainDatas();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.workerlookstatisticssingleactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Reads the extras itself instead of relying on onCreate, so the title can use the passed
        // user name; without a statistics object it falls back to a fixed title.
        processExtraData();
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        if ( extra_workerStatisticsLook != null ) {
            toolbarHelper.setTitle(extra_workerStatisticsLook.getUserName());
        } else {
            toolbarHelper.setTitle("查询结果");
        }
        //是否有左侧整体返回按钮，和 返回按钮的点击事件
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        //是否右侧的关闭按钮，和 关闭按钮的点击事件
        toolbarHelper.setLayoutClose(false, "", null);
        //点击我的工单
        toolbarHelper.setLayoutRight(true, 1, "我的工单", new View.OnClickListener() {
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

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewInWorkerStatistic.setLayoutManager(linearLayoutManager);
        // The adapter shares mDataResources directly instead of holding a copy, so appending to
        // the list plus notifyDataSetChanged is all a page load needs.
        myWorkAdapter = new MyWorkAdapter(R.layout.myworkadapter, mDataResources, jumpFromFlag);
        myWorkAdapter.closeLoadAnimation();//关闭加载动画
        recyclerViewInWorkerStatistic.setAdapter(myWorkAdapter);
        myWorkAdapter.notifyDataSetChanged();
        myWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rows with no item and rapid repeated taps. The detail screen gets source
                // code 777 and the repair id. Status and the repair object are added only when
                // getRepairVo is non-empty, so the detail screen must cope with those extras being
                // absent.
                WorkPoolItemBean myworkItemBean = ( WorkPoolItemBean ) adapter.getItem(position);
                if ( myworkItemBean == null ) return;
                if ( DoubleClickListener.isFastDoubleClick() ) return;
                Bundle bundle = new Bundle();
                bundle.putInt("extra_jumpfrom_where", 777);
                bundle.putString("extra_work_workid", myworkItemBean.getRepairId());
                if ( ! ObjectUtils.isEmpty(myworkItemBean.getRepairVo()) ) {
                    bundle.putString("extra_work_state", String.valueOf(myworkItemBean.getRepairVo().getRepairStatus()));
                    bundle.putParcelable("extra_repair_workpoolbean", myworkItemBean.getRepairVo());
                }
                ActivityUtils.startActivity(bundle, WorkPoolDetailActivity.class);
            }
        });
        refreshLayoutInWorkerStatistic.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the page the last response reported as next. finishLoadMore
                // runs right after the request is started, not when it returns, so the footer
                // closes before the data arrives.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        getServerDatas(paginationPass);
                        refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh restarts from page 1; gainDatas also clears the list so the
                        // first page is not appended onto old rows.
                        paginationPass = 1;
                        gainDatas();
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    /**
     * -=- 获取plantform端员工统计返回的对象中的数据集合
     *
     * @param pagination
     */

    private void getServerDatas(final int pagination) {
        // Common filters for both endpoints: the date range from the extras, the community from
        // the session, and the page number. The branch on jumpFromFlag then adds endpoint-specific
        // keys.
        HashMap<String, Object> hashMap = new HashMap<>();
        if ( extra_workerStatisticsLook != null ) {
            hashMap.put("repairDateMin", extra_workerStatisticsLook.getStartTime());
        } else {
            hashMap.put("repairDateMin", "");
        }
        if ( extra_workerStatisticsLook != null ) {
            hashMap.put("repairDateMax", extra_workerStatisticsLook.getEndTime());
        } else {
            hashMap.put("repairDateMax", "");
            // Only this branch warns the user, so a missing statistics object produces a single
            // toast per request rather than two.
            CommUtils.displayToastShortCenter("上个界面传递的extra_workerStatisticsLook是空值~");
        }
        hashMap.put("communityId", mSession.getCommunityId());
        hashMap.put("pagination", pagination);
        // 7761 sends satisfaction status and time period to the feedback-statistics endpoint. Any
        // other value sends customerId and isDone to the customer-orders endpoint. Both expect the
        // same response type and feed methodLoadPage.
        if ( jumpFromFlag == 7761 ) {
            //员工统计反馈界面的业主列表的具体数据
            if ( extra_workerStatisticsLook != null ) {
                hashMap.put("satisfactStatus", extra_workerStatisticsLook.getSatisfactStatus());//工单统计，进入统计详情调用的接口参数
            } else {
                hashMap.put("satisfactStatus", "");
            }
            if ( extra_workerStatisticsLook != null ) {
                hashMap.put("timePeriod", extra_workerStatisticsLook.getTimePeriod());
            } else {
                hashMap.put("timePeriod", "");
            }
            // Request metadata for logging and error reporting. Its what code 154 is reused when
            // an empty result is reported, and toast is enabled so errors reach the user.
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(154);
            addLogUpLoadInfo.setUrlPath("/auth/v1/repair/getStatisticsListForFeedBack");//请求的地址
            addLogUpLoadInfo.setRequestMethod("POST");//请求方式
            addLogUpLoadInfo.setToastToUser(true);//是否需要吐司给用户
            addLogUpLoadInfo.setHashMapParameter(hashMap);
            NetworkManager.getInstance().initRetrofitRxJava()
                    .create(ApiService.class)
                    .getStatisticsListForFeedBack(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(WorkerLookStatisticsSingleActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<WorkerPoolMineOutBean>(addLogUpLoadInfo, 201, new ApiRequestSubListener<WorkerPoolMineOutBean>(1, WorkerLookStatisticsSingleActivity.this) {
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorKey, String msg) {
                            super.handlerSomeThingNotSuccessDataForItSelf(what, errorKey, msg);
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean flag, Activity itSelfActivity, String errorKey, String errorMsgValue) {
                            super.onErrorServerNotSuccessDataResponse(what, flag, itSelfActivity, errorKey, errorMsgValue);
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // At the start of every request the loading view is hidden and
                            // load-more is re-enabled. methodNotSuccessData turns load-more off
                            // again only if the list is still empty.
                            loadingGone();
                            setEnableLoadmore(refreshLayoutInWorkerStatistic, true);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WorkerPoolMineOutBean>() {
                        @Override
                        public void accept(WorkerPoolMineOutBean myWorkPoolMineOutBean) throws Exception {
                            // A non-empty response goes to methodLoadPage. An empty response
                            // object is reported through the listener's server-error path with
                            // code 39527, and the list is left untouched.
                            if ( ! ObjectUtils.isEmpty(myWorkPoolMineOutBean) ) {
                                methodLoadPage(myWorkPoolMineOutBean);
                            } else {
                                new ApiRequestSubListener<Object>(1, WorkerLookStatisticsSingleActivity.this) {
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean flag, Activity itSelfActivity, String errorCodeServer, String errorMsg) {
                                        super.onErrorServerNotSuccessDataResponse(what, flag, itSelfActivity, errorCodeServer, errorMsg);
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", "数据结果是空值");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else {
            // Customer-orders branch. When extras are missing, isDone falls back to 0 and
            // customerId to an empty string.
            if ( extra_workerStatisticsLook != null ) {
                hashMap.put("customerId", extra_workerStatisticsLook.getCustomerId());
            } else {
                hashMap.put("customerId", "");
            }
            if ( extra_workerStatisticsLook != null ) {
                hashMap.put("isDone", extra_workerStatisticsLook.getIsDone());
            } else {
                hashMap.put("isDone", 0);
            }

            // Same logging setup and what code as the feedback branch; only the URL path differs.
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(154);
            addLogUpLoadInfo.setUrlPath("/auth/v1/repair/getCustomerIdOrders");//请求的地址
            addLogUpLoadInfo.setRequestMethod("POST");//请求方式
            addLogUpLoadInfo.setToastToUser(true);//是否需要吐司给用户
            addLogUpLoadInfo.setHashMapParameter(hashMap);
            NetworkManager.getInstance().initRetrofitRxJava()
                    .create(ApiService.class)
                    .getCustomerIdOrders(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(WorkerLookStatisticsSingleActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<WorkerPoolMineOutBean>(addLogUpLoadInfo, 201, new ApiRequestSubListener<WorkerPoolMineOutBean>(1, WorkerLookStatisticsSingleActivity.this) {
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorKey, String msg) {
                            super.handlerSomeThingNotSuccessDataForItSelf(what, errorKey, msg);
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean flag, Activity itSelfActivity, String errorKey, String errorMsgValue) {
                            super.onErrorServerNotSuccessDataResponse(what, flag, itSelfActivity, errorKey, errorMsgValue);
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            loadingGone();
                            setEnableLoadmore(refreshLayoutInWorkerStatistic, true);
                        }
                    })
                    .subscribe(new Consumer<WorkerPoolMineOutBean>() {
                        @Override
                        public void accept(WorkerPoolMineOutBean myWorkPoolMineOutBean) throws Exception {
                            // Same handling as the feedback branch: load the page, or report an
                            // empty result with code 39527.
                            if ( ! ObjectUtils.isEmpty(myWorkPoolMineOutBean) ) {
                                methodLoadPage(myWorkPoolMineOutBean);
                            } else {
                                new ApiRequestSubListener<Object>(1, WorkerLookStatisticsSingleActivity.this) {
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean flag, Activity itSelfActivity, String errorCodeServer, String errorMsg) {
                                        super.onErrorServerNotSuccessDataResponse(what, flag, itSelfActivity, errorCodeServer, errorMsg);
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", "数据结果是空值");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        }
    }

    /**
     * 处理条件类型异常：服务器异常的时候回调该父类的此方法
     *
     * @param what
     * @param exception
     * @param errorCodeServer
     */
    @Override
    public void methodNotSuccessData(int what, String exception, String errorCodeServer) {
        // After base handling, CommTools decides what to do for the given exception and server
        // code. The callback shows the error placeholder and disables load-more only when no rows
        // are loaded, so a failed later page keeps the rows already shown.
        super.methodNotSuccessData(what, exception, errorCodeServer);
        CommTools.errorTokenOrEqument(mActivityInstance, exception, errorCodeServer, mSession, new SequenceListener() {
            @Override
            public void doSomeThing() {
                if ( mDataResources != null && mDataResources.isEmpty() ) {
                    setEnableLoadmore(refreshLayoutInWorkerStatistic, false);
                    CommUtils.checkCurrently(( ErrorActivity ) mActivityInstance, R.drawable.errorrepair, errorCodeServer, messageNull);
                }
            }
        });
    }

    private void methodLoadPage(WorkerPoolMineOutBean myWorkPoolMineOutBean) {
        // -----加载数据所有-----
        if ( myWorkPoolMineOutBean.getDataList() == null || myWorkPoolMineOutBean.getDataList().isEmpty() ) {
            new ApiRequestSubListener<Object>(1, this) {
                public void onErrorServerNotSuccessDataResponse(int what, boolean flag, Activity itSelfActivity, String errorCodeServer, String errorMsg) {
                    super.onErrorServerNotSuccessDataResponse(what, flag, itSelfActivity, errorCodeServer, errorMsg);
                }
            }.onErrorServerNotSuccessDataResponse(154, true, mActivityInstance, "39527", "暂无数据~");
        } else {
            mDataResources.addAll(myWorkPoolMineOutBean.getDataList());
        }
        // The adapter is null after onDestroy, so a page arriving then only updates the list.
        if ( myWorkAdapter != null ) {
            myWorkAdapter.notifyDataSetChanged();
        }
        // Whatever the server reports becomes the next load-more page, including on an empty page.
        paginationPass = myWorkPoolMineOutBean.getNextPagination();
    }

    @Override
    protected void gainDatas() {
        // A full reload always starts at page 1 and clears the shared list first, notifying the
        // adapter so stale rows disappear before the request is made.
        paginationPass = 1;
        if ( mDataResources != null && ! mDataResources.isEmpty() ) {
            mDataResources.clear();
            if ( myWorkAdapter != null ) {
                myWorkAdapter.notifyDataSetChanged();
            }
        }
        if ( NetworkUtils.isConnected() ) {
            getServerDatas(paginationPass);
        } else {
            // Offline: the network-error view is shown and load-more is disabled, so the footer
            // cannot request further pages.
            netWorkError();
            setEnableLoadmore(refreshLayoutInWorkerStatistic, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadWorkerStatisticsSingle(EventBusWorkPool eventBusPlantformWorkerStatisticsSingle) {
        // Delivered on the main thread. Only messages 2602 and 2603 trigger a reload; other
        // work-pool events and null events are ignored.
        if ( eventBusPlantformWorkerStatisticsSingle != null && (eventBusPlantformWorkerStatisticsSingle.getMessage() == 2602 || eventBusPlantformWorkerStatisticsSingle.getMessage() == 2603) ) {
            gainDatas();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets paging and empties the list, then drops the adapter reference, so any late page
        // skips the adapter notify.
        paginationPass = 1;
        if ( mDataResources != null && ! mDataResources.isEmpty() ) {
            mDataResources.clear();
            if ( myWorkAdapter != null ) {
                myWorkAdapter.notifyDataSetChanged();
            }
        }
        if ( myWorkAdapter != null ) {
            myWorkAdapter = null;
        }
        // Matches the registration in onCreate; without it EventBus would keep this destroyed
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void methodBack() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void processExtraData() {
        // Runs from both onCreate and initToolBar. Repeating it only re-reads the same extras,
        // plus a repeated log entry when the statistics object is missing.
        Bundle bundle = getIntent().getExtras();
        if ( bundle != null ) {
            // Bundle.getInt yields 0 when the key is absent, which routes requests to the
            // customer-orders branch.
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            extra_workerStatisticsLook = bundle.getParcelable("extra_statisticslook_extraworkerstatisticslook"); ///员工统计界面的具体数据
            // A missing statistics object is only logged, against the customer-orders path. The
            // field stays null, and requests then go out with empty filter values.
            if ( ObjectUtils.isEmpty(extra_workerStatisticsLook) ) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("key", "processExtraData方法中的extra_workerStatisticsLook是空值");
                new ApiRequestSubListener<Object>(1, this) {
                    public void addLogInApiRequestListener(Context context, String urlPathComm, String requestMethod, HashMap<String, Object> logContent, String messageNameBefore) {
                        super.addLogInApiRequestListener(context, urlPathComm, requestMethod, logContent, messageNameBefore);
                    }
                }.addLogInApiRequestListener(mActivityInstance, "/auth/v1/repair/getCustomerIdOrders", "POST", hashMap, "WorkerLookStatisticsSingleActivity类processExtraData方法中extra_workerStatisticsLook是空值");
            }
        }
    }
}
