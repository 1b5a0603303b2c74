/*
 * Shows one person's quality-check orders as a paged list, filtered by the criteria in the
 * "extra_statisticslook_extraqualitystatisticslook" parcelable from the launching Intent. onCreate
 * reads the extras, builds the list, then calls gainDatas, which resets to page 1, empties the
 * list and, when online, calls getServerDatas. getServerDatas posts the filters, community id and
 * page number as JSON and appends any returned rows to the list the adapter displays. It then
 * stores the server's next page number in paginationPass, which load-more uses for the following
 * request. Empty or failed results go through ApiRequestSubListener, which is given this activity
 * as its ErrorParentSingleListener; methodNotSuccessData swaps to an error view only when nothing
 * is listed yet.
 */
package com.mimerel.propertysmart.ui.quality;

import android.app.Activity;
import android.content.Intent;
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
import com.mimerel.propertysmart.adapter.QualityCheckAdapter;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.listener.SequenceListener;
import com.mimerel.propertysmart.response.ExtraQualityStatisticsLook;
import com.mimerel.propertysmart.response.QualityCheckBean;
import com.mimerel.propertysmart.response.QualityCheckOutsideBean;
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
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QualityLookStatisticsSingleActivity extends ErrorActivity implements ErrorParentSingleListener {

    /**
     * Read from "extra_jumpfrom_where" in processExtraData; Bundle.getInt gives 0 when that key is
     * absent.
     */
    private int jumpFromFlag;
    /**
     * Filter source for every page request; stays null when the extra is missing, and
     * getServerDatas then sends blank filters instead.
     */
    private ExtraQualityStatisticsLook extra_QualityStatisticsLook;

    @BindView(R.id.recyclerviewinqualitylooksingle)
    RecyclerView recyclerViewInQualityLookSingle;
    @BindView(R.id.refreshlayoutinqualitylooksingle)
    SmartRefreshLayout refreshLayoutInQualityLookSingle;

    /**
     * Built over mDataResources itself, so the screen changes only when that list is changed and
     * notifyDataSetChanged is called.
     */
    private QualityCheckAdapter qualityCheckAdapter;
    private final String messageNull = "暂无数据~";
    /**
     * Page number the next request will ask for: set to 1 by gainDatas and refresh, and replaced
     * after each successful response with the server's next page number.
     */
    private int paginationPass = 1;
    /**
     * The one list the adapter reads. It is never reassigned, only cleared in gainDatas and
     * appended to in methodLoadPage.
     */
    private final ArrayList<QualityCheckBean> mDataResources = new ArrayList<>();
    /**
     * The page request currently in flight, so a newer request can cancel it first.
     */
    private Disposable pageDisposable;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_quality_look_statistics_single;
    }
    /**
     * Order matters: mActivityInstance must be set before processExtraData logs with it, and the
     * extras must be read before gainDatas builds the first request from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivityInstance = this;

        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }
    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.qualitylookstatisticssingleactivityoutside));
    }

    /**
     * Reads the extras itself rather than relying on onCreate's call, so the title can show the
     * user name from the parcelable, or a fixed title when it is null.
     */
    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        processExtraData();

        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());

        toolbarHelper.setLayoutSao(false, null);

        if(extra_QualityStatisticsLook != null){
            toolbarHelper.setTitle(extra_QualityStatisticsLook.getUserName());
        }else {
            toolbarHelper.setTitle("标题");
        }

        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });

        toolbarHelper.setLayoutClose(false, "", null);

        toolbarHelper.setLayoutRight(false,0, "", null);
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    /**
     * A retry from the no-data view starts over at page 1 with an emptied list.
     */
    @Override
    protected void onClickNodata(View dataError) {
        gainDatas();
    }

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewInQualityLookSingle.setLayoutManager(linearLayoutManager);
        qualityCheckAdapter = new QualityCheckAdapter(R.layout.qualitycheckadapter, mDataResources);
        qualityCheckAdapter.setEditableFlag(774);
        qualityCheckAdapter.closeLoadAnimation();
        recyclerViewInQualityLookSingle.setAdapter(qualityCheckAdapter);
        qualityCheckAdapter.notifyDataSetChanged();

        qualityCheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The fast-double-click check keeps a double tap from opening two detail screens
                // for one order.
                if(!DoubleClickListener.isFastDoubleClick()){
                    QualityCheckBean qualityCheckBean = (QualityCheckBean) adapter.getItem(position);
                    if(qualityCheckBean != null){
                        // Passes the tapped row's order id and status so the detail screen can
                        // show that order.
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_jumpfrom_where", 775);
                        bundle.putString("extra_qualityorderid", qualityCheckBean.getQualityOrderId());
                        bundle.putInt("extra_qualitycheck_status", qualityCheckBean.getStatus());
                        ActivityUtils.startActivity(bundle, QualityCheckDetailActivity.class);
                    }
                }
            }
        });

        refreshLayoutInQualityLookSingle.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh discards loaded rows and fetches page 1 again. finishRefresh
                // runs right after the request is started, so the spinner stops before the
                // response arrives.
                paginationPass = 1;
                gainDatas();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page number saved from the last response, e.g. 2 after page 1
                // returned a next pagination of 2.
                getServerDatas(paginationPass);
                refreshLayout.finishLoadMore();
            }
        });
    }
    /**
     * Builds and sends the request for one page. On success it appends rows and advances
     * paginationPass; empty and null bodies go to the listener's error path.
     */
    private void getServerDatas(int RequestPagination) {

        // Cancels an earlier request still in flight, so a refresh during load-more can't let an
        // old page append rows to the freshly cleared list.
        if (pageDisposable != null && !pageDisposable.isDisposed()) {
            pageDisposable.dispose();
        }

        HashMap<String, Object> requestDatas = new HashMap<>();

        if(extra_QualityStatisticsLook != null){
            requestDatas.put("beginTime", extra_QualityStatisticsLook.getStartTime());
            requestDatas.put("endTime", extra_QualityStatisticsLook.getEndTime());
            requestDatas.put("customerId", extra_QualityStatisticsLook.getCustomerId());
            requestDatas.put("inspectionStatus", extra_QualityStatisticsLook.getInspectionStatus());
        }else{
            requestDatas.put("beginTime", "");
            requestDatas.put("endTime", "");
            requestDatas.put("customerId", "");
            requestDatas.put("inspectionStatus", 0);
            CommUtils.displayToastShortCenter("携带的extra_QualityStatisticsLook为空值~");
        }


        // Community id comes from the default MMKV store; with WriteMapNullValue below, a missing
        // value is still sent as a null field rather than dropped.
        requestDatas.put("communityId", MMKV.defaultMMKV().decodeString("p_communityid"));
        requestDatas.put("pagination", RequestPagination);

        // Bundles the path, method and parameters with the request so ResponseTransformer and the
        // logging below can report failures with that context.
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(813);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/quality/order/getQualityOrderStatisticsPage");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(requestDatas);

        String jsonRequestData = JSON.toJSONString(requestDatas, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue);
        RequestBody body = RequestBody.create(jsonRequestData, MediaType.parse("application/json; charset=utf-8"));

        // bindUntilEvent(DESTROY) ends the request when the activity is destroyed, so no callback
        // touches the views after that.
        pageDisposable = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).
                getQualityOrderStatisticsPage(body).
                compose(bindUntilEvent(ActivityEvent.DESTROY)).
                compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<QualityCheckOutsideBean>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String message) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean showToast, Activity activity, String errorCode, String message) {
                        super.onErrorServerNotSuccessDataResponse(what, showToast, activity, errorCode, message);
                    }
                })).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs as the request subscribes: hides the loading view and turns
                        // load-more back on, reversing the disable set by the offline path or
                        // methodNotSuccessData.
                        QualityLookStatisticsSingleActivity.this.loadingGone();
                        setEnableLoadmore(refreshLayoutInQualityLookSingle, true);
                    }
                }).
                subscribeOn(AndroidSchedulers.mainThread()).
                subscribe(new io.reactivex.rxjava3.functions.Consumer<QualityCheckOutsideBean>() {
                            @Override
                            public void accept(QualityCheckOutsideBean qualityCheckOutsideBean) throws Exception {
                                if (qualityCheckOutsideBean != null) {
                                    final ArrayList<QualityCheckBean> newDatas = qualityCheckOutsideBean.getDataList();
                                    // Only a non-empty page is appended; an empty page refreshes
                                    // the adapter and reports messageNull through the listener's
                                    // error path.
                                    if (newDatas != null && !newDatas.isEmpty()) {
                                        //注意：每次请求完数据，需要给全局变量paginationPass赋值！！！
                                        methodLoadPage(newDatas);
                                    } else {
                                        //注意：最后一页没有数据，也需要调用方法刷新适配器！！！
                                        if (qualityCheckAdapter != null) {
                                            qualityCheckAdapter.notifyDataSetChanged();
                                        }
                                        new ApiRequestSubListener<Object>(1, QualityLookStatisticsSingleActivity.this) {
                                            @Override
                                            public void onErrorServerNotSuccessDataResponse(int what, boolean showToast, Activity activity, String errorCode, String message) {
                                                super.onErrorServerNotSuccessDataResponse(what, showToast, activity, errorCode, message);
                                            }
                                        }.onErrorServerNotSuccessDataResponse(813, true, mActivityInstance, "39527", messageNull);
                                    }
                                    // Stored even for an empty page, so the next load-more asks
                                    // for whatever page the server names.
                                    paginationPass = qualityCheckOutsideBean.getNextPagination();
                                } else {
                                    // A null body takes the same error path with messageNull and
                                    // also records a log entry carrying the request path, method
                                    // and parameters.
                                    new ApiRequestSubListener<Object>(1, QualityLookStatisticsSingleActivity.this) {
                                        @Override
                                        public void onErrorServerNotSuccessDataResponse(int what, boolean showToast, Activity activity, String errorCode, String message) {
                                            super.onErrorServerNotSuccessDataResponse(what, showToast, activity, errorCode, message);
                                            super.addLogInApiRequestListener(mActivityInstance, addLogUpLoadInfo.getUrlPath(),
                                                    addLogUpLoadInfo.getRequestMethod(),
                                                    addLogUpLoadInfo.getHashMapParameter(),
                                                    CommUtils.addLogWithClassName(mActivityInstance, "qualityCheckOutsideBean是空值~"));
                                        }
                                    }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", messageNull);
                                }
                            }
                        },

                        new ErrorConsumer() {
                            @Override
                            protected void error(ApiException apiException) {

                            }
                        });
    }

    /**
     * Called when a request fails or returns nothing. CommTools.errorTokenOrEqument handles the
     * error code first, then the callback runs.
     */
    @Override
    public void methodNotSuccessData(int what, String errorCode, String message) {
        super.methodNotSuccessData(what, errorCode, message);

        CommTools.errorTokenOrEqument(mActivityInstance, errorCode, message, mSession, new SequenceListener() {
            @Override
            public void doSomeThing() {
                // Rows already shown stay on screen; only an empty list gets the error image and
                // message, with load-more disabled so an empty view can't page forward.
                if (mDataResources != null && mDataResources.isEmpty()) {
                    setEnableLoadmore(refreshLayoutInQualityLookSingle, false);
                    CommUtils.checkCurrently((ErrorActivity) mActivityInstance,
                            R.drawable.errorrepair,
                            message,
                            messageNull);
                }
            }
        });
    }

    /**
     * Every full reload starts here: page 1, an emptied list, then a network check before any
     * request.
     */
    @Override
    protected void gainDatas() {
        paginationPass = 1;
        if(mDataResources != null && !mDataResources.isEmpty()){
            mDataResources.clear();
            if (qualityCheckAdapter != null) {
                qualityCheckAdapter.notifyDataSetChanged();
            }
        }

        if(NetworkUtils.isConnected()){
            getServerDatas(paginationPass);
        }else {
            // Offline, no request is made: the network error view is shown and load-more is
            // disabled until a later request re-enables it.
            netWorkError();
            setEnableLoadmore(refreshLayoutInQualityLookSingle, false);
        }
    }
    /**
     * Appends rather than replaces, so pages accumulate in request order; gainDatas is what clears
     * the list between reloads.
     */
    private void methodLoadPage(ArrayList<QualityCheckBean> newInputs){
        mDataResources.addAll(newInputs);
        if (qualityCheckAdapter != null) {
            qualityCheckAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is still alive, so a late back action after teardown
        // does nothing.
        if(ActivityUtils.isActivityAlive(this)){
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void processExtraData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if(extras != null){
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");

            extra_QualityStatisticsLook = extras.getParcelable("extra_statisticslook_extraqualitystatisticslook");
            // A missing parcelable is only logged here; the user sees the toast later in
            // getServerDatas when the request goes out with blank filters.
            if(ObjectUtils.isEmpty(extra_QualityStatisticsLook)){
                HashMap<String, Object> messageMap = new HashMap<>();
                messageMap.put("key", "processExtraData方法中的extra_QualityStatisticsLook是空值");
                new ApiRequestSubListener<Object>(){
                }.addLogInApiRequestListener(mActivityInstance,
                        "/auth/v1/tenement/quality/order/getQualityOrderStatisticsPage",
                        "POST",
                        messageMap,
                        "QualityLookStatisticsSingleActivity类processExtraData方法中extra_QualityStatisticsLook是空值");
            }
        }
    }
}
