/*
 * Lists, per worker, the number of repair orders that are completed or not completed in a chosen
 * period, and opens a per-worker detail screen when a row is tapped. onCreate reads the intent
 * extras into fields and builds the list. gainDatas then checks the network and, for one
 * parent-screen value, posts the period and date range as JSON to the orders endpoint. Each
 * response row is copied into a numbered LookBean and appended to the shared list mDataResources,
 * then a header is attached and the adapter is refreshed. Pull to refresh and the no-data retry
 * both run gainDatas again. An empty or missing result is reported through an
 * ApiRequestSubListener, and methodNotSuccessData shows an error page only while the list is
 * empty.
 */
package com.mimerel.propertysmart.ui.worker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.mimerel.propertysmart.adapter.WorkerLookAdapter;
import com.mimerel.propertysmart.response.ExtraWorkerStatisticsLook;
import com.mimerel.propertysmart.response.LookBean;
import com.mimerel.propertysmart.response.StatisticsLookWorkerBean;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkerStatisticExcelActivity extends ErrorActivity {
    @BindView(R.id.refreshlayoutinworkerlook)
    SmartRefreshLayout refreshLayoutInWorkerLook;
    @BindView(R.id.recyclerviewinworkerlook)
    RecyclerView recyclerViewInWorkerLook;
    
    private WorkerLookAdapter workerLookAdapter;
    /**
     * jumpFromFlagFather decides whether getServerDatas sends a request at all; only the value 254
     * does.
     */
    private int jumpFromFlagFather, inspectionTypeIdPass;
    /**
     * jumpFromFlag picks the toolbar title, the header label and the isDone filter. For the title
     * and label, 252 and 271 give the completed variant and 253 and 272 the not-completed one, but
     * only 252 and 253 set isDone.
     */
    private int jumpFromFlag;
    /**
     * The period and both date bounds go unchanged into the request body; when the extras are
     * missing they stay 0 and null.
     */
    private int timePeriodPass;
    private String repairDateMinPass;
    private String repairDateMaxPass;
    /**
     * Fallback text ("no data yet") shown on the error page.
     */
    private final String messageNull = "暂无数据";
    /**
     * Rows shown by the list. The field is final, so the same instance is handed to the adapter,
     * filled in place and cleared on refresh.
     */
    private final ArrayList<LookBean> mDataResources = new ArrayList<>();
    
    @Override
    protected int getContentViewId() {
        return R.layout.activity_worker_look;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any request, because the request log info and the error listeners take
        // mActivityInstance as their activity.
        mActivityInstance = this;
        // Extras must be read before initViews and gainDatas, since the request parameters and the
        // header text come from these fields.
        processExtraData();
        initloading();// 初始化 loading
        initViews();
        gainDatas();
    }
    
    private void processExtraData() {
        Bundle extraBundle = getIntent().getExtras();
        // Without extras, every field keeps its default: ints are 0 and strings are null. In that
        // case jumpFromFlagFather is not 254, so no request is made.
        if (extraBundle != null) {
            jumpFromFlagFather = extraBundle.getInt("extra_jumpfrom_where_father");
            inspectionTypeIdPass = extraBundle.getInt("extra_jumpfrom_inspecttype");
            jumpFromFlag = extraBundle.getInt("extra_jumpfrom_where");
            timePeriodPass = extraBundle.getInt("extra_timeperiod_pass");
            repairDateMinPass = extraBundle.getString("extra_repairdatemin_pass");
            repairDateMaxPass = extraBundle.getString("extra_repairdatemax_pass");
        }
    }
    
    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.workerlookactivityoutside));
    }
    
    @Override
    protected void initToolBar(ToolbarHelper helper) {
        // Reading the extra here directly keeps the title independent of whether processExtraData
        // has run yet.
        Bundle extraBundle = getIntent().getExtras();
        if (extraBundle != null) {
            jumpFromFlag = extraBundle.getInt("extra_jumpfrom_where");
            // Values 252 and 271 give the title "completed", and 253 and 272 give "not completed";
            // any other value sets no title.
            if (jumpFromFlag == 252 || jumpFromFlag == 271)
                helper.setTitle("已完成");
            else if (jumpFromFlag == 253 || jumpFromFlag == 272)
                helper.setTitle("未完成");
        }
        // The toolbar shows the version name and a back button; the setLayoutSao, close and right
        // slots are turned off.
        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        helper.setLayoutClose(false, "", null);
        helper.setLayoutRight(false, 0, "", null);
    }
    
    @Override
    protected void onClickNodata(View view) {
        // Retrying from the no-data view repeats the full network check and request.
        gainDatas();
    }
    
    @Override
    protected void initViews() {
        recyclerViewInWorkerLook.setLayoutManager(new MyLinearLayoutManager(this));
        // The adapter is built over mDataResources, so rows added later appear once
        // notifyDataSetChanged runs.
        workerLookAdapter = new WorkerLookAdapter(R.layout.workerlookadapter, mDataResources);
        recyclerViewInWorkerLook.setAdapter(workerLookAdapter);
        workerLookAdapter.notifyDataSetChanged();
        workerLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips the click when the adapter returns no item for that
                // position.
                LookBean lookBean = (LookBean) adapter.getItem(position);
                if (lookBean != null) {
                    ExtraWorkerStatisticsLook extraWorkerStatisticsLook = new ExtraWorkerStatisticsLook();
                    extraWorkerStatisticsLook.setCustomerId(lookBean.getCustomerId());
                    extraWorkerStatisticsLook.setUserName(lookBean.getUserName());
                    extraWorkerStatisticsLook.setInspectionStatus(lookBean.getInspectionStatus());
                    extraWorkerStatisticsLook.setIsDone(lookBean.getIsDone());
                    // Start and end come from the response-level date range stored on every row,
                    // so the detail screen gets the same window as this list.
                    extraWorkerStatisticsLook.setStartTime(lookBean.getMinTimeMyCostom());
                    extraWorkerStatisticsLook.setEndTime(lookBean.getMaxTimeMyCostom());
                    Bundle bundle = new Bundle();
                    // Value 776 tells the detail screen that it was opened from this list.
                    bundle.putInt("extra_jumpfrom_where", 776);
                    bundle.putParcelable("extra_statisticslook_extraworkerstatisticslook", extraWorkerStatisticsLook);
                    ActivityUtils.startActivity(bundle, WorkerLookStatisticsSingleActivity.class);
                }
            }
        });
        refreshLayoutInWorkerLook.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first is needed because each successful response appends to
                // mDataResources; without it, a refresh would list every worker twice.
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                    workerLookAdapter.notifyDataSetChanged();
                }
                gainDatas();
                refreshLayout.finishRefresh();
            }
        });
    }
    
    @Override
    protected void gainDatas() {
        // When offline, netWorkError runs and no request is made. When online, the request uses
        // the period and dates held in the fields.
        boolean isConnected = NetworkUtils.isConnected();
        if (isConnected)
            getServerDatas(timePeriodPass, repairDateMinPass, repairDateMaxPass);
        else
            netWorkError();
    }
    
    private void getServerDatas(int timePeriodPass, String repairDateMinPass, String repairDateMaxPass) {
        // Any parent value other than 254 returns without touching the list or the loading view.
        if (jumpFromFlagFather == 254) {
            HashMap<String, Object> hashMapParamter = new HashMap<>();
            // Value 252 sends isDone 1 and 253 sends isDone 2. For 271 or 272, no isDone key is
            // put, so the body has no status filter.
            if (jumpFromFlag == 252) {// 我的工单
                hashMapParamter.put("isDone", 1);
            } else if (jumpFromFlag == 253) {
                hashMapParamter.put("isDone", 2);
            }
            // The community comes from the session, not from the extras.
            hashMapParamter.put("communityId", this.mSession.getCommunityId());
            hashMapParamter.put("timePeriod", timePeriodPass);
            hashMapParamter.put("repairDateMin", repairDateMinPass);
            hashMapParamter.put("repairDateMax", repairDateMaxPass);
    
            // The log info holds the activity, request code 139, path, method and parameters. It
            // goes into the ResponseTransformer, and its getWhat value is reused below when
            // reporting an empty result.
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);// 获取context
            addLogUpLoadInfo.setWhat(139);
            addLogUpLoadInfo.setUrlPath("/auth/v1/repair/getOrdersByCustomerIdBak");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMapParamter);
            // WriteMapNullValue keeps keys whose value is null, so a missing repairDateMin is sent
            // as "repairDateMin": null rather than dropped. bindUntilEvent(DESTROY) disposes the
            // stream when the activity is destroyed, so no callback reaches the views after that.
            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).getOrdersByCustomerIdBak(RequestBody.create(JSON.toJSONString(hashMapParamter, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8"))).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<StatisticsLookWorkerBean>(addLogUpLoadInfo, 201, new ApiRequestSubListener<StatisticsLookWorkerBean>(1, this) {
                @Override
                public void onErrorServerNotSuccessDataResponse(int sWhat, boolean handlerNoticeOperateInPartent, Activity activityIntance, String errorCode, String errorMsg) {
                    super.onErrorServerNotSuccessDataResponse(sWhat, handlerNoticeOperateInPartent, activityIntance, errorCode, errorMsg);
        
                }
            
                @Override
                public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String suggestion, String exceptionCode) {
                    super.handlerSomeThingNotSuccessDataForItSelf(errorCode, suggestion, exceptionCode);
                }
            
            }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // On subscribe, the loading view is hidden and load-more is enabled on
                            // the refresh layout before any data arrives.
                            loadingGone();
                            setEnableLoadmore(refreshLayoutInWorkerLook, true);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<StatisticsLookWorkerBean>() {
                        @Override
                        public void accept(StatisticsLookWorkerBean disposableLookRepairBeans) throws Exception {
                            // A null response and a response with a null or empty list are both
                            // treated as no data and reported with code "39527".
                            if (disposableLookRepairBeans != null) {
                                ArrayList<LookBean> lookBeans = disposableLookRepairBeans.getList();
                                if (lookBeans != null && !lookBeans.isEmpty()) {
                                    for (int iterator = 0; iterator < lookBeans.size(); iterator++) {
                                        LookBean lookBean = new LookBean();
                                        // Numbers start at 1 in response order; three rows A, B
                                        // and C become 1, 2 and 3.
                                        lookBean.setNumber(iterator + 1);
                                        lookBean.setCustomerId(lookBeans.get(iterator).getCustomerId());
                                        // userName is filled from trueName, so the detail screen
                                        // receives the worker's true name.
                                        lookBean.setUserName(lookBeans.get(iterator).getTrueName());
                                        lookBean.setTrueName(lookBeans.get(iterator).getTrueName());
                                        lookBean.setOrderCount(lookBeans.get(iterator).getOrderCount());
                                        // inspectionStatus and isDone both take the row's isDone
                                        // value.
                                        lookBean.setInspectionStatus(lookBeans.get(iterator).getIsDone());
                                        lookBean.setIsDone(lookBeans.get(iterator).getIsDone());
                                        // Every row gets the same min and max dates, taken from
                                        // the response rather than from the row.
                                        lookBean.setMinTimeMyCostom(disposableLookRepairBeans.getRepairDateMin());
                                        lookBean.setMaxTimeMyCostom(disposableLookRepairBeans.getRepairDateMax());
                                        mDataResources.add(lookBean);
                                    }
                                    if (workerLookAdapter != null) {
                                        // The old header is removed before the new one is added,
                                        // so repeated loads leave exactly one header.
                                        workerLookAdapter.removeAllHeaderView();
                                        workerLookAdapter.addHeaderView(getHeaderView(recyclerViewInWorkerLook));
                                        workerLookAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A throwaway listener reports the empty result with this
                                    // activity and the request's what value, so it follows the
                                    // same error handling as a server response that is not a
                                    // success.
                                    new ApiRequestSubListener<Object>(1, WorkerStatisticExcelActivity.this) {
                                        @Override
                                        public void onErrorServerNotSuccessDataResponse(int sWhat, boolean handlerNoticeOperateInPartent, Activity activityIntance, String errorCode, String errorMsg) {
                                            super.onErrorServerNotSuccessDataResponse(sWhat, handlerNoticeOperateInPartent, activityIntance, errorCode, errorMsg);
                                        }
                                    }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", "数据结果是空值");
                                }
                            } else {
                                new ApiRequestSubListener<Object>(1, WorkerStatisticExcelActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int sWhat, boolean handlerNoticeOperateInPartent, Activity activityIntance, String errorCode, String errorMsg) {
                                        super.onErrorServerNotSuccessDataResponse(sWhat, handlerNoticeOperateInPartent, activityIntance, errorCode, errorMsg);
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", "数据结果是空值");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException apiException) {
                        }
                    });
        }
    }
    
    @Override
    public void methodNotSuccessData(int sWhat, String errorCode, String errorMsg) {
        super.methodNotSuccessData(sWhat, errorCode, errorMsg);
        // The error page appears only when nothing is listed; if rows are already shown, they stay
        // visible.
        if (mDataResources != null && mDataResources.isEmpty())
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, errorMsg, messageNull);
    }
    
    private View getHeaderView(RecyclerView recyclerView) {
        View headerView = null;
        // When the recycler view is present, inflating against its parent with attachToRoot false
        // gives the header layout params from that parent without attaching it; otherwise the
        // header is inflated with no parent.
        if (!ObjectUtils.isEmpty(recyclerView))
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, (ViewGroup) recyclerView.getParent(), false);
        else
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, null);
        TextView countTextView = headerView.findViewById(R.id.textviewworkercountinheader);
        // The header label follows the same value pairs as the toolbar title.
        if (jumpFromFlag == 252 || jumpFromFlag == 271)// 我的工单
            countTextView.setText("已完成数量");
        else if (jumpFromFlag == 253 || jumpFromFlag == 272)
            countTextView.setText("未完成数量");
        return headerView;
    }
    
    @Override
    protected void methodBack() {
        // Back closes only this activity.
        ActivityUtils.finishActivity(this);
    }
}
