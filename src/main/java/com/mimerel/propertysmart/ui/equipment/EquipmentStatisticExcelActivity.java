/*
 * Shows a list of per-worker equipment maintenance task statistics, optionally filtered to done or
 * not-done tasks, and opens a single-worker detail screen when a row is tapped. onCreate reads the
 * period, the date range and two origin flags from the intent extras, then wires the RecyclerView
 * and pull-to-refresh, and then fetches. The fetch runs only when the device is online and the
 * parent flag is 295. It posts a JSON body to queryTaskStatisticsDetail and appends each returned
 * row, numbered from 1, to the list the adapter displays, adding a header. An empty result or a
 * server failure ends in methodNotSuccessData, which shows the empty-state view only while no rows
 * are held.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.mimerel.propertysmart.response.ExtraEquipmentStatisticsLook;
import com.mimerel.propertysmart.response.LookBean;
import com.mimerel.propertysmart.response.StatisticsLookEquipmentBean;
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
 *  功能：excel设备多个单个工人的数据查看
 */
public class EquipmentStatisticExcelActivity extends ErrorActivity {
    /**
     * Assigned by EquipmentStatisticExcelActivity_ViewBinding from the layout; the refresh
     * listener set in initViews reloads the list.
     */
    @BindView(R.id.refreshlayoutinworkerlook)
    SmartRefreshLayout refreshLayoutInWorkerLook;
    @BindView(R.id.recyclerviewinworkerlook)
    RecyclerView recyclerViewInWorkerLook;
    private WorkerLookAdapter workerLookAdapter;
    //数据段的类型
    private int jumpFromFlag, jumpFromFlagFather;
    /**
     * Filled from the intent extras and forwarded unchanged as timePeriod, repairDateMin and
     * repairDateMax in the request body; they stay at 0 or null when the intent has no extras.
     */
    private int timePeriodPass,inspectionTypeIdPass;
    private String repairDateMaxPass, repairDateMinPass;
    /**
     * Shown as the empty-state text, and passed as the error message when the server returns an
     * empty list.
     */
    private final String messageNull = "暂无数据";
    //本地缓存数据
    private final ArrayList<LookBean> mDataResources = new ArrayList<>();
    @Override
    protected int getContentViewId() {
        return R.layout.activity_worker_look;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        //extra
        processExtraData();
        // Extras are read before this because initViews and gainDatas depend on the flags and date
        // range they set.
        initloading();
        //init
        initViews();
        //加载数据
        gainDatas();
    }
    /**
     * Without extras every field keeps its default of 0 or null; with jumpFromFlagFather at 0,
     * getServerDatas sends nothing.
     */
    private void processExtraData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            jumpFromFlagFather = bundle.getInt("extra_jumpfrom_where_father");
            inspectionTypeIdPass = bundle.getInt("extra_jumpfrom_inspecttype");
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            timePeriodPass = bundle.getInt("extra_timeperiod_pass");
            repairDateMinPass = bundle.getString("extra_repairdatemin_pass");
            repairDateMaxPass = bundle.getString("extra_repairdatemax_pass");
        }
    }
    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.workerlookactivityoutside));
    }
    @Override
    protected void initToolBar(ToolbarHelper helper) {
        // Reads extra_jumpfrom_where again on its own, so the title does not depend on
        // processExtraData having run first.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            // Flags 252 and 271 title the screen with the done label, and 253 and 272 with the
            // not-done label; any other value leaves the title unset.
            if (jumpFromFlag == 252 ||
                    jumpFromFlag == 271) {
                helper.setTitle("已完成");
            } else if (jumpFromFlag == 253 ||
                    jumpFromFlag == 272) {
                helper.setTitle("未完成");
            }
        }
        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                methodBack();
            }
        });
        helper.setLayoutClose(false, "", null);
        helper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View v) {
        // Retrying from the no-data view repeats the normal fetch, including the connectivity
        // check.
        gainDatas();
    }

    @Override
    protected void initViews() {
        //recyclerview
        recyclerViewInWorkerLook.setLayoutManager(new MyLinearLayoutManager(this));
        // The adapter holds the same list instance as mDataResources, so later changes to that
        // list are what it renders.
        workerLookAdapter = new WorkerLookAdapter(R.layout.workerlookadapter, mDataResources);
        recyclerViewInWorkerLook.setAdapter(workerLookAdapter);
        workerLookAdapter.notifyDataSetChanged();
        //添加点击条目事件
        workerLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the detail extras from the tapped row; start and end times are the
                // response-level date bounds copied into every row, so all rows of one load pass
                // the same range.
                LookBean lookBean = (LookBean) adapter.getItem(position);
                if (lookBean != null) {
                    // 设置参数
                    ExtraEquipmentStatisticsLook lookExtra = new ExtraEquipmentStatisticsLook();
                    lookExtra.setCustomerId(lookBean.getCustomerId());
                    lookExtra.setUserName(lookBean.getUserName());
                    lookExtra.setInspectionStatus(lookBean.getInspectionStatus());
                    lookExtra.setTaskStatus(lookBean.getTaskStatus());
                    lookExtra.setStartTime(lookBean.getMinTimeMyCostom());
                    lookExtra.setEndTime(lookBean.getMaxTimeMyCostom());
                    //发送跳转
                    Bundle extras = new Bundle();
                    // Marks the detail screen as opened from here with origin code 881, alongside
                    // the parcel.
                    extras.putInt("extra_jumpfrom_where", 881);
                    extras.putParcelable("extra_statisticslook_extraequipmentstatisticslook",
                            lookExtra);
                    ActivityUtils.startActivity(extras, EquipmentLookStatisticsSingleActivity.class);
                }
            }
        });

        refreshLayoutInWorkerLook.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the rows before reloading because the success handler appends; without
                // this, a refresh of 3 rows would show 6.
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                    workerLookAdapter.notifyDataSetChanged();
                }
                gainDatas();
                // The indicator is finished as soon as the request starts, not when the response
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void gainDatas() {
        // When offline, the network-error view is shown and no request is made.
        if (NetworkUtils.isConnected()) {
            getServerDatas(timePeriodPass, repairDateMinPass, repairDateMaxPass);
        } else {
            netWorkError();
        }
    }

    private void getServerDatas(int timePeriod, String repairDateMin, String repairDateMax) {
        // Only the parent flag 295 leads to a request; any other value leaves the list as it is.
        if (jumpFromFlagFather == 295) {
            //设备
            loadServerEquipmentData(timePeriod, repairDateMin, repairDateMax);
        }
    }

    /**
     * 加载设备视图数据
     *
     * @param timePeriod 时间段
     */
    private void loadServerEquipmentData(int timePeriod, String repairDateMin, String repairDateMax) {
        // 参数
        final HashMap<String, Object> hashMapParaSend = new HashMap<>(8);
        // isDone is 1 for flag 252 and 2 for flag 253; flags 271 and 272 change the title and
        // header but add no isDone key, so the request carries no done filter.
        if (jumpFromFlag == 252) {
            hashMapParaSend.put("isDone", 1);
        } else if (jumpFromFlag == 253) {
            hashMapParaSend.put("isDone", 2);
        }
        hashMapParaSend.put("communityId", mSession.getCommunityId());
        hashMapParaSend.put("timePeriod", timePeriod);
        hashMapParaSend.put("repairDateMin", repairDateMin);
        hashMapParaSend.put("repairDateMax", repairDateMax);
        // Describes the call (request code 795, path, method and parameters) for
        // ResponseTransformer, which receives it together with the listener that handles
        // non-success responses.
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(795);
        addLogUpLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/queryTaskStatisticsDetail");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMapParaSend);
        // The body is the parameter map as JSON with WriteMapNullValue, so a missing date bound is
        // sent as an explicit null rather than left out; the chain is disposed when the activity
        // is destroyed.
        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .queryTaskStatisticsDetail(RequestBody.create(JSON.toJSONString(
                        hashMapParaSend, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<StatisticsLookEquipmentBean>(addLogUpLoadInfo,
                        201, new ApiRequestSubListener<StatisticsLookEquipmentBean>(1, EquipmentStatisticExcelActivity.this) {
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int which, boolean isOnline, Activity activity, String errorCode, String errorMessage) {
                        super.onErrorServerNotSuccessDataResponse(which, isOnline, activity, errorCode, errorMessage);
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // On subscription the loading view is hidden and load-more is enabled on
                        // the refresh layout.
                        loadingGone();
                        setEnableLoadmore(refreshLayoutInWorkerLook, true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StatisticsLookEquipmentBean>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void accept(StatisticsLookEquipmentBean statisticsLookEquipmentBean) throws Exception {
                        // A null response leaves the list untouched; a non-empty list is copied
                        // row by row into new LookBeans.
                        if (statisticsLookEquipmentBean != null) {
                            final ArrayList<LookBean> dataResources = statisticsLookEquipmentBean.getList();
                            if (null != dataResources && !dataResources.isEmpty()) {
                                for (int i = 0; i < dataResources.size(); i++) {
                                    LookBean lookBean = new LookBean();
                                    // Numbers are 1-based positions within this response, so a
                                    // response of 3 rows gives 1, 2 and 3; the user name also
                                    // fills the true-name field.
                                    lookBean.setNumber(i + 1);
                                    lookBean.setCustomerId(dataResources.get(i).getCustomerId());
                                    lookBean.setUserName(dataResources.get(i).getUserName());
                                    lookBean.setTrueName(dataResources.get(i).getUserName());
                                    lookBean.setOrderCount(dataResources.get(i).getOrderCount());
                                    lookBean.setInspectionStatus(dataResources.get(i).getInspectionStatus());
                                    lookBean.setTaskStatus(dataResources.get(i).getTaskStatus());
                                    // The min and max dates come from the response object, not
                                    // from the row, so every row of a load carries the same range.
                                    lookBean.setMinTimeMyCostom(statisticsLookEquipmentBean.getRepairDateMin());
                                    lookBean.setMaxTimeMyCostom(statisticsLookEquipmentBean.getRepairDateMax());
                                    mDataResources.add(lookBean);
                                }
                                // The old header is removed before the new one is added, so
                                // repeated loads keep a single header, whose label depends on
                                // jumpFromFlag.
                                if (workerLookAdapter != null) {
                                    workerLookAdapter.removeAllHeaderView();
                                    workerLookAdapter.addHeaderView(getHeaderView(recyclerViewInWorkerLook));
                                    workerLookAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty or missing list is reported through the same
                                // not-success path as a server error, with request code 795, code
                                // "39527" and the no-data message.
                                new ApiRequestSubListener<Object>(1, EquipmentStatisticExcelActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int which, boolean isOnline, Activity activity, String errorCode, String errorMessage) {
                                        super.onErrorServerNotSuccessDataResponse(which, isOnline, activity, errorCode, errorMessage);
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", messageNull);
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {

                    }
                });
    }

    @Override
    public void methodNotSuccessData(int what, String errorCode, String errorMessage) {
        // After the base handling, the empty-state view appears only when no rows are held, so a
        // failed reload over existing rows keeps them visible.
        super.methodNotSuccessData(what, errorCode, errorMessage);
        if (mDataResources != null && mDataResources.isEmpty()) {
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance,
                    R.drawable.errorrepair,
                    errorMessage,
                    messageNull);
        }
    }

    private View getHeaderView(RecyclerView recyclerView) {
        View headerView;
        // Inflating against the RecyclerView's parent gives the header proper layout params, while
        // attachToRoot false leaves adding it to the adapter.
        if (!ObjectUtils.isEmpty(recyclerView)) {
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, (ViewGroup) recyclerView.getParent(), false);
        } else {
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, null);
        }
        TextView workerCount = headerView.findViewById(R.id.textviewworkercountinheader);
        // Uses the same flag mapping as the toolbar title: 252 and 271 get the done-count label,
        // 253 and 272 the not-done-count label, and other values keep the layout's text.
        if (jumpFromFlag == 252
                || jumpFromFlag == 271) {
            workerCount.setText("已完成数量");
        } else if (jumpFromFlag == 253
                || jumpFromFlag == 272) {
            workerCount.setText("未完成数量");
        }
        return headerView;
    }

    @Override
    protected void methodBack() {
        // Back closes only this screen.
        ActivityUtils.finishActivity(this);
    }

}
