/*
 * Shows one inspection-statistics list of customers with their order counts, and opens a
 * per-customer statistics screen when a row is tapped. onCreate copies the intent extras into
 * fields, initViews wires the adapter, row taps and pull-to-refresh, and gainDatas starts the
 * load. Pull-to-refresh and the no-data retry both go back through gainDatas. getServerDatas posts
 * the filter as JSON, appends each returned item to mDataResources as a numbered LookBean and
 * rebuilds the list header. An empty result is passed into the listener's not-success handling,
 * and methodNotSuccessData shows the error view only while no rows are held.
 */
package com.mimerel.propertysmart.ui.inspect;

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
import com.mimerel.propertysmart.adapter.InspectStatisticsLookAdapter;
import com.mimerel.propertysmart.response.ExtraInspectStatisticsLook;
import com.mimerel.propertysmart.response.LookBean;
import com.mimerel.propertysmart.response.StatisticsLookBean;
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

public class InspectStatisticsLookActivity extends ErrorActivity {
    @BindView(R.id.refreshlayoutinworkerlook)
    SmartRefreshLayout refreshLayoutInWorkerLook;
    @BindView(R.id.recyclerviewinworkerlook)
    RecyclerView recyclerViewInWorkerLook;
    private InspectStatisticsLookAdapter inspectStatisticsLookAdapter;
    /**
     * Parent screen flag from the intent; getServerDatas sends a request only when it equals 273.
     */
    private int jumpFromFlagFather;
    /**
     * Child flag that chooses the toolbar title, the header label and the "state" filter: 271
     * sends 3, 272 sends 2, and any other value leaves "state" out.
     */
    private int jumpFromFlag;
    /**
     * Together with the two date strings below, passed unchanged into every request as timePeriod,
     * startTime and endTime.
     */
    private int timePeriodPass;
    private String repairDateMinPass;//开始时间
    private String repairDateMaxPass;//结束时间
    /**
     * Starts as the intent value but is overwritten by the inspectionTypeId of each non-null
     * response, so later requests and row taps use the server's value.
     */
    private int inspectionTypeIdPass;
    private final String messageNull = "暂无数据";
    /**
     * The adapter is built on this same list, so it is changed in place and never replaced:
     * responses append to it and refresh clears it.
     */
    private final ArrayList<LookBean> mDataResources = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_worker_look;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // Order matters: the extras must be in the fields before initViews and gainDatas read
        // them, and the adapter must exist before a response is handled.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    private void processExtraData() {
        Bundle extras = getIntent().getExtras();
        // Without extras every flag stays 0, so getServerDatas sends nothing.
        if (extras != null) {
            jumpFromFlagFather = extras.getInt("extra_jumpfrom_where_father");
            inspectionTypeIdPass = extras.getInt("extra_jumpfrom_inspecttype");
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");
            timePeriodPass = extras.getInt("extra_timeperiod_pass");
            repairDateMinPass = extras.getString("extra_repairdatemin_pass");
            repairDateMaxPass = extras.getString("extra_repairdatemax_pass");
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.workerlookactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper helper) {
        // The flag is read from the intent here instead of from the field, so the title does not
        // depend on processExtraData having run; other flag values set no title.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");
            // 252/271: completed, 253/272: unfinished
            if (jumpFromFlag == 252 || jumpFromFlag == 271) {
                helper.setTitle("已完成");
            } else if (jumpFromFlag == 253 || jumpFromFlag == 272) {
                helper.setTitle("未完成");
            }
        }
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
        gainDatas();
    }

    @Override
    protected void initViews() {
        recyclerViewInWorkerLook.setLayoutManager(new MyLinearLayoutManager(this));
        inspectStatisticsLookAdapter = new InspectStatisticsLookAdapter(R.layout.workerlookadapter, mDataResources);
        recyclerViewInWorkerLook.setAdapter(inspectStatisticsLookAdapter);
        inspectStatisticsLookAdapter.notifyDataSetChanged();
        inspectStatisticsLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap is ignored when the adapter returns no item for the position.
                LookBean currently = (LookBean) adapter.getItem(position);
                if (currently != null) {
                    // The tapped row's customer, name, status and time window go to the next
                    // screen, along with the current inspection type, under from-flag 772.
                    ExtraInspectStatisticsLook extraInspectStatisticsLook = new ExtraInspectStatisticsLook();
                    extraInspectStatisticsLook.setCustomerId(currently.getCustomerId());
                    extraInspectStatisticsLook.setUserName(currently.getUserName());
                    extraInspectStatisticsLook.setInspectionStatus(currently.getInspectionStatus());
                    extraInspectStatisticsLook.setInspectionTypeId(inspectionTypeIdPass);
                    extraInspectStatisticsLook.setStartTime(currently.getMinTimeMyCostom());
                    extraInspectStatisticsLook.setEndTime(currently.getMaxTimeMyCostom());
                    Bundle bundleTo = new Bundle();
                    bundleTo.putInt("extra_jumpfrom_where", 772);
                    bundleTo.putParcelable("extra_statisticslook_extrainspectstatisticslook", extraInspectStatisticsLook);
                    ActivityUtils.startActivity(bundleTo, InspectLookStatisticsSingleActivity.class);
                }
            }
        });
        refreshLayoutInWorkerLook.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rows are cleared before reloading because responses append rather than replace;
                // without this, every refresh would duplicate the rows.
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                    inspectStatisticsLookAdapter.notifyDataSetChanged();
                }
                gainDatas();
                // The refresh indicator is ended right after the load is started, whatever the
                // outcome of the request.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void gainDatas() {
        // When offline, no request is made and netWorkError handles the screen; onClickNodata
        // retries through this same method.
        if (NetworkUtils.isConnected()) {
            getServerDatas(timePeriodPass, repairDateMinPass, repairDateMaxPass);
        } else {
            netWorkError();
        }
    }

    private void getServerDatas(int timePeriod, String startTime, String endTime) {
        // Only parent flag 273 has a request; for any other value this method does nothing.
        if (jumpFromFlagFather == 273) {
            HashMap<String, Object> hashMapParameter = new HashMap<>();
            // Example: flag 271 with inspection type 5 gives state 3 and inspectionTypeId 5, plus
            // the community, period and times. WriteMapNullValue keeps null times in the JSON as
            // explicit nulls.
            if (jumpFromFlag == 271) {
                hashMapParameter.put("state", 3);
            } else if (jumpFromFlag == 272) {
                hashMapParameter.put("state", 2);
            }
            hashMapParameter.put("inspectionTypeId", inspectionTypeIdPass);
            hashMapParameter.put("communityId", mSession.getCommunityId());
            hashMapParameter.put("timePeriod", timePeriod);
            hashMapParameter.put("startTime", startTime);
            hashMapParameter.put("endTime", endTime);
            //统计查看页面
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            // The empty-result branch below reuses getWhat(), so it reports under this same id.
            addLogUpLoadInfo.setWhat(796);
            addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getStatisticsCustomerOrderBak");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMapParameter);
            // The call is bound to the activity's lifecycle, so it is dropped at DESTROY.
            // ResponseTransformer then receives the log info and yields the StatisticsLookBean
            // handled in the consumer below.
            NetworkManager.getInstance().initRetrofitRxJava()
                    .create(ApiService.class)
                    .getStatisticsCustomerOrderBak(RequestBody.create(JSON.toJSONString(hashMapParameter
                                    , SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue)
                            , MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<StatisticsLookBean>(1, this) {
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Runs when the request is subscribed, not when it completes.
                            loadingGone();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<StatisticsLookBean>() {
                        @Override
                        public void accept(StatisticsLookBean statisticsLookBean) throws Exception {
                            if (statisticsLookBean != null) {
                                inspectionTypeIdPass = statisticsLookBean.getInspectionTypeId();
                                ArrayList<LookBean> list = statisticsLookBean.getList();
                                if (list != null && !list.isEmpty()) {
                                    LookBean currently;
                                    for (int i = 0; i < list.size(); i++) {
                                        currently = new LookBean();
                                        // Rows are numbered from 1 in response order, so a list of
                                        // three items gives 1, 2 and 3; since refresh clears
                                        // first, numbering restarts on each load.
                                        currently.setNumber(i + 1);
                                        currently.setCustomerId(list.get(i).getCustomerId());
                                        currently.setUserName(list.get(i).getUserName());
                                        currently.setOrderCount(list.get(i).getOrderCount());
                                        currently.setInspectionStatus(list.get(i).getInspectionStatus());
                                        // Every row gets the response's overall start and end
                                        // time, not one of its own; a row tap forwards these as
                                        // the time window.
                                        currently.setMinTimeMyCostom(statisticsLookBean.getStartTime());
                                        currently.setMaxTimeMyCostom(statisticsLookBean.getEndTime());
                                        mDataResources.add(currently);
                                    }
                                    if (inspectStatisticsLookAdapter != null) {
                                        // Existing headers are removed first so repeated loads
                                        // leave exactly one header.
                                        inspectStatisticsLookAdapter.removeAllHeaderView();
                                        inspectStatisticsLookAdapter.addHeaderView(getHeaderView(recyclerViewInWorkerLook));
                                        inspectStatisticsLookAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty or missing list is sent into the listener's
                                    // not-success handling with toasting off and a fixed code, the
                                    // same way as a server that reports no success.
                                    new ApiRequestSubListener<Object>(1, InspectStatisticsLookActivity.this) {
                                        @Override
                                        public void onErrorServerNotSuccessDataResponse(int what, boolean isToastError, Activity activityNet, String code, String message) {
                                            super.onErrorServerNotSuccessDataResponse(what, isToastError, activityNet, code, message);
                                        }
                                    }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), false, mActivityInstance, "39527", "数据结果是空值");
                                }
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
    public void methodNotSuccessData(int what, String code, String message) {
        super.methodNotSuccessData(what, code, message);
        if (mDataResources != null && mDataResources.isEmpty()) {
            CommUtils.checkCurrently(((ErrorActivity) mActivityInstance), R.drawable.errorrepair, message, messageNull);
        }
    }

    private View getHeaderView(RecyclerView recyclerView) {
        View headerView;
        // Inflating against the list's parent gives the header that parent's layout params without
        // attaching it; the other branch inflates with no parent and so without them.
        if (!ObjectUtils.isEmpty(recyclerView)) {
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, (ViewGroup) recyclerView.getParent(), false);
        } else {
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, null);
        }
        TextView textViewCount = headerView.findViewById(R.id.textviewworkercountinheader);
        // Uses the same flag mapping as the toolbar title; other flags keep the label from the
        // layout.
        if (jumpFromFlag == 252 || jumpFromFlag == 271) {
            textViewCount.setText("已完成数量");
        } else if (jumpFromFlag == 253 || jumpFromFlag == 272) {
            textViewCount.setText("未完成数量");
        }
        return headerView;
    }

    @Override
    protected void methodBack() {
        // The toolbar back button finishes only this activity.
        ActivityUtils.finishActivity(this);
    }
}
