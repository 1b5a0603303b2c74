/*
 * Shows, per customer, how many complaint follow-ups were done or not done for the current
 * community and a time window passed in through intent extras. onCreate reads the extras, sets up
 * loading and the list, then calls gainDatas, which checks the network and posts a JSON body to
 * the suggestion-count endpoint. Response rows are copied into mDataResources, the same list the
 * adapter was built on, and a header is added. Pull-to-refresh clears that list and fetches again.
 * Tapping a row opens ComplaintFeedBackLookStatisticsSingleActivity with that row's customer,
 * state and time range.
 */
package com.mimerel.propertysmart.ui.complaint;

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
import com.mimerel.propertysmart.response.ExtraComplainStatisticsLook;
import com.mimerel.propertysmart.response.LookBean;
import com.mimerel.propertysmart.response.StatisticsLookComplaintBean;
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

/**
 *
 * 已回访 未回访 回访查看 页面
 */
public class ComplaintFeedBackStatisticExcelActivity extends ErrorActivity {

    /**
     * Message passed with code 20000 when the response is null or empty, and shown by
     * methodNotSuccessData when no rows are loaded.
     */
    private final String messageNull = "暂无数据";

    /**
     * Created in initViews over mDataResources, so the success callback only needs
     * notifyDataSetChanged after adding rows.
     */
    private WorkerLookAdapter workerLookAdapter;

    /**
     * The adapter keeps this exact instance, so rows are added or cleared here and then notified;
     * final keeps that link from ever being replaced.
     */
    final private ArrayList<LookBean> mDataResources = new ArrayList<>();

    /**
     * Flag from extra_jumpfrom_where: 253 or 272 picks the not-followed-up title and header, 252
     * or 271 the followed-up ones; in the request 252 sends suggestionState 6 and 253 sends 1.
     */
    private int jumpFromFlag;

    /**
     * getServerDatas only sends a request when this equals 838; with any other value, including 0
     * when the extra is missing, nothing is loaded.
     */
    private int jumpFromFlagFather;

    private int inspectionTypeIdPass;

    /**
     * Forwarded unchanged as the timePeriod field of the request.
     */
    private int timePeriodPass;

    /**
     * Sent as beginTime and endTime; stays null when the extra is missing, and WriteMapNullValue
     * then still writes the key with a null value.
     */
    private String repairDateMinPass;

    private String repairDateMaxPass;

    @BindView(R.id.recyclerviewincomplainfeedbacklook)
    RecyclerView recyclerViewInComplainfeedbacklook;

    @BindView(R.id.refreshlayoutincomplainfeedbacklook)
    SmartRefreshLayout refreshLayoutInComplaInFeedBackLook;

    /**
     * Order matters: extras must be read before gainDatas uses them, and initViews must build the
     * adapter and listeners before any rows arrive.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    /**
     * Bundle.getInt gives 0 and getString null for missing keys, so any extra that is absent
     * leaves its field at 0 or null.
     */
    private void processExtraData() {
        Bundle bundlePassByIntent = getIntent().getExtras();
        if (bundlePassByIntent != null) {
            jumpFromFlagFather = bundlePassByIntent.getInt("extra_jumpfrom_where_father");
            inspectionTypeIdPass = bundlePassByIntent.getInt("extra_jumpfrom_inspecttype");
            jumpFromFlag = bundlePassByIntent.getInt("extra_jumpfrom_where");
            timePeriodPass = bundlePassByIntent.getInt("extra_timeperiod_pass");
            repairDateMinPass = bundlePassByIntent.getString("extra_repairdatemin_pass");
            repairDateMaxPass = bundlePassByIntent.getString("extra_repairdatemax_pass");
        }
    }

    @Override protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.complaintfeedbackstatisticlookactivityoutside));
    }

    /**
     * Reads the flag straight from the intent instead of relying on processExtraData; a flag
     * outside 252, 253, 271 and 272 leaves the title unset.
     */
    @Override protected void initToolBar(ToolbarHelper helper) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            switch (jumpFromFlag) {
                case 253:
                case 272:
                    helper.setTitle("未回访");
                    break;

                case 252:
                case 271:
                    helper.setTitle("已回访");
                    break;

                default:
                    break;
            }
        }
        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override public void onClick(View v) {
                methodBack();
            }
        });
        helper.setLayoutClose(false, "", null);
        helper.setLayoutRight(false, 0, "", null);
    }

    /**
     * Tapping the no-data view simply repeats the same request.
     */
    @Override protected void onClickNodata(View viewNoData) {
        gainDatas();
    }

    @Override protected int getContentViewId() {
        return R.layout.activity_complaint_feed_back_statistic_look;
    }

    @Override protected void initViews() {
        recyclerViewInComplainfeedbacklook.setLayoutManager(new MyLinearLayoutManager(this));
        workerLookAdapter = new WorkerLookAdapter(R.layout.workerlookadapter, mDataResources);
        recyclerViewInComplainfeedbacklook.setAdapter(workerLookAdapter);
        workerLookAdapter.notifyDataSetChanged();
        // Passes the tapped row to the detail screen; suggestionState 6 sends flag 861 and every
        // other state sends 860, so a row with state 2 opens with 860.
        workerLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                LookBean data = (LookBean) baseQuickAdapter.getItem(i);
                if (data != null) {
                    ExtraComplainStatisticsLook extraWorkerLookStatistics = new ExtraComplainStatisticsLook();
                    extraWorkerLookStatistics.setCustomerId(data.getCustomerId());
                    extraWorkerLookStatistics.setUserName(data.getUserName());
                    extraWorkerLookStatistics.setSuggestionState(data.getSuggestionState());
                    extraWorkerLookStatistics.setStartTime(data.getMinTimeMyCostom());
                    extraWorkerLookStatistics.setEndTime(data.getMaxTimeMyCostom());
                    Bundle bundle = new Bundle();
                    if (data.getSuggestionState() == 1 || data.getSuggestionState() == 2 || data.getSuggestionState() == 4) {
                        bundle.putInt("extra_jumpfrom_where", 860);
                    } else if (data.getSuggestionState() == 6) {
                        bundle.putInt("extra_jumpfrom_where", 861);
                    } else {
                        bundle.putInt("extra_jumpfrom_where", 860);
                    }
                    bundle.putParcelable("statisticslook_extracomplainstatisticslook", extraWorkerLookStatistics);
                    ActivityUtils.startActivity(bundle, ComplaintFeedBackLookStatisticsSingleActivity.class);
                }
            }
        });
        // Old rows are cleared first because the success handler only appends; finishRefresh runs
        // right after the request is started, not when it completes.
        refreshLayoutInComplaInFeedBackLook.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                    workerLookAdapter.notifyDataSetChanged();
                }
                gainDatas();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Without a connection netWorkError is shown and no request is made.
     */
    @Override protected void gainDatas() {
        if (NetworkUtils.isConnected()) {
            getServerDatas(timePeriodPass, repairDateMinPass, repairDateMaxPass);
        } else {
            netWorkError();
        }
    }

    /**
     * The body carries suggestionState only for flags 252 and 253, so a request for 271 or 272
     * would omit it; communityId comes from the session.
     */
    private void getServerDatas(int timePeriod, String beginTime, String endTime) {
        if (jumpFromFlagFather == 838) {
            HashMap<String, Object> hashMap = new HashMap<>();
            if (jumpFromFlag == 252) {
                hashMap.put("suggestionState", 6);
            } else if (jumpFromFlag == 253) {
                hashMap.put("suggestionState", 1);
            }
            hashMap.put("communityId", mSession.getCommunityId());
            hashMap.put("timePeriod", timePeriod);
            hashMap.put("beginTime", beginTime);
            hashMap.put("endTime", endTime);
            // Bundles what-code 854, the path, the POST method, the parameter map and the toast
            // setting, so ResponseTransformer can report or log this call.
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(854);
            addLogUpLoadInfo.setUrlPath("/auth/v1/suggestion/getSuggestionCountByCustomerIdForApp");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);
            // The body is the map as pretty-printed JSON with null values kept.
            // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed.
            // ResponseTransformer with 202 and the listener then unwraps the response into a
            // StatisticsLookComplaintBean.
            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getSuggestionCountByCustomerIdForApp(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<StatisticsLookComplaintBean>(1, this) {

                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int i, String str, String str2) {
                            super.handlerSomeThingNotSuccessDataForItSelf(i, str, str2);
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int i, boolean z, Activity activity, String str, String str2) {
                            super.onErrorServerNotSuccessDataResponse(i, z, activity, str, str2);
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {

                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // The loading view is hidden as soon as the request is subscribed, not
                            // when data arrives.
                            loadingGone();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<StatisticsLookComplaintBean>() {

                        @Override
                        public void accept(StatisticsLookComplaintBean bean) throws Exception {
                            // Each server row becomes a LookBean numbered from 1 in list order, so
                            // three rows get 1, 2 and 3. trueName fills both userName and
                            // trueName, isDone fills both inspectionStatus and isDone. The
                            // response's own beginTime and endTime go on every row, so the detail
                            // screen gets that same range.
                            if (bean != null) {
                                ArrayList<LookBean> list = bean.getList();
                                if (list != null && !list.isEmpty()) {
                                    for (int i = 0; i < list.size(); i++) {
                                        LookBean looKBean = new LookBean();
                                        looKBean.setNumber(i + 1);
                                        looKBean.setCustomerId(list.get(i).getCustomerId());
                                        looKBean.setUserName(list.get(i).getTrueName());
                                        looKBean.setTrueName(list.get(i).getTrueName());
                                        looKBean.setOrderCount(list.get(i).getCount());
                                        looKBean.setInspectionStatus(list.get(i).getIsDone());
                                        looKBean.setIsDone(list.get(i).getIsDone());
                                        looKBean.setSuggestionState(list.get(i).getSuggestionState());
                                        looKBean.setMinTimeMyCostom(bean.getBeginTime());
                                        looKBean.setMaxTimeMyCostom(bean.getEndTime());
                                        mDataResources.add(looKBean);
                                    }
                                    if (workerLookAdapter != null) {
                                        // The header is removed before it is added again, so
                                        // repeated loads keep a single header.
                                        workerLookAdapter.removeAllHeaderView();
                                        workerLookAdapter.addHeaderView(getHeaderView(recyclerViewInComplainfeedbacklook));
                                        workerLookAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                    return;
                                }
                                // A bean with a null or empty list goes to a new listener's
                                // not-success handler with code 20000 and messageNull.
                                new ApiRequestSubListener<Object>(1, ComplaintFeedBackStatisticExcelActivity.this) {

                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int i, boolean z, Activity activity, String str, String str2) {
                                        super.onErrorServerNotSuccessDataResponse(i, z, activity, str, str2);
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "20000", messageNull);
                                return;
                            }
                            // A null bean is reported the same way as an empty list.
                            new ApiRequestSubListener<Object>(1, ComplaintFeedBackStatisticExcelActivity.this) {

                                @Override
                                public void onErrorServerNotSuccessDataResponse(int i, boolean z, Activity activity, String str, String str2) {
                                    super.onErrorServerNotSuccessDataResponse(i, z, activity, str, str2);
                                }
                            }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "20000", messageNull);
                        }
                    }, new ErrorConsumer() {

                        // The override is empty, so nothing beyond ErrorConsumer's own behaviour
                        // happens for an ApiException here.
                        @Override
                        protected void error(ApiException aPIException) {
                        }
                    });
        }
    }

    @Override
    public void methodNotSuccessData(int i, String str, String str2) {
        // The error image with the server message is shown only when no rows are loaded, so rows
        // already on screen stay visible after a later failure.
        if (mDataResources != null && mDataResources.isEmpty()) {
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, str2, messageNull);
        }
    }

    /**
     * Inflates with the list's parent for layout params but attachToRoot false, because the
     * adapter attaches the header; without a list it inflates with no parent. The label follows
     * the same flag groups as the toolbar title.
     */
    private View getHeaderView(RecyclerView recyclerView) {
        View headerView;
        if (!ObjectUtils.isEmpty(recyclerView)) {
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, (ViewGroup) recyclerView.getParent(), false);
        } else {
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, null);
        }
        TextView textViewWorkerCountInHeader = (TextView) headerView.findViewById(R.id.textviewworkercountinheader);
        switch (jumpFromFlag) {
            case 253:
            case 272:
                textViewWorkerCountInHeader.setText("未回访数量");
                break;

            case 252:
            case 271:
                textViewWorkerCountInHeader.setText("已回访数量");
                break;

            default:
                break;
        }
        return headerView;
    }

    @Override
    protected void methodBack() {
        ActivityUtils.finishActivity(this);
    }

}
