/*
 * Shows a list of per-person statistics rows for one time range, loaded from the server, with a
 * header and a title that name either the done or the not-done count. onCreate reads the intent
 * extras, builds the views, then calls gainDatas, which POSTs the period, date range and community
 * as JSON. A request is sent only when the parent flag is 295. The response rebuilds
 * mDataResources, which the adapter shares, and tapping a row opens
 * EquipmentLookStatisticsSingleActivity with that row's data. Failures go to apiRequestSubListener
 * under request code 795, which switches the page to the empty-data view.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.WorkerLookAdapter;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.listener.ApiRequestSubListener;
import com.mimerel.propertysmart.response.ExtraEquipmentStatisticsLook;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.response.LookBean;
import com.mimerel.propertysmart.response.StatisticsLookEquipmentBean;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设备统计查看Activity
 */

public class EquipmentStatisticLookActivity extends ErrorActivity  {

    /**
     * Filled by EquipmentStatisticLookActivity_ViewBinding from the layout returned by
     * getContentViewId, so these fields must not be read before binding has run.
     */
    @BindView(R.id.refreshlayoutinworkerlook)
    SmartRefreshLayout refreshLayoutInWorkerLook;
    @BindView(R.id.recyclerviewinworkerlook)
    RecyclerView recyclerViewInWorkerLook;

    private WorkerLookAdapter workerLookAdapter;

    private final String messageNull = "暂无数据";

    /**
     * The adapter is built around this same list instance, so rows are changed by clearing and
     * adding here and then calling notifyDataSetChanged; the list is never replaced.
     */
    private final ArrayList<LookBean> mDataResources = new ArrayList<>();//内容列表展示数据

    /**
     * Chooses the toolbar title, the isDone request value and the header label: 252 and 271 mean
     * done, 253 and 272 mean not done.
     */
    private int jumpFromFlag;//跳转前从哪里来
    /**
     * Gates the request: getServerDatas sends nothing unless this is 295, and with no extras it
     * stays 0.
     */
    private int jumpFromFlagFather;//跳转过来的父界面从哪里来


    /**
     * The period and date range are passed to the request unchanged; with no extras they stay 0
     * and null.
     */
    private int timePeriodPass;//接收到的统计周期
    private String repairDateMinPass;//接收到的时间段最小时间
    private String repairDateMaxPass;//接收到的时间段最大时间
    private int inspectionTypeIdPass;//接收到的排查类型

    //接口错误回调，请求码795时展示空数据页面
    private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {
        @Override
        public void onErrorServerResponse(int what, boolean isNeedToast, Activity activity, int errorCode, String errorMessage) {
            super.onErrorServerResponse(what, isNeedToast, activity, errorCode, errorMessage);
            // Every onErrorServerResponse call in this file passes 795, so any server, empty-list
            // or network error ends on the empty-data page with the error message.
            if (what == 795) {
                CommUtils.checkCurrently(EquipmentStatisticLookActivity.this, R.drawable.errorrepair, errorMessage, "暂无数据");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any request, because the converter and the listener calls receive
        // mActivityInstance.
        mActivityInstance = this;

        // The extras must be parsed before gainDatas, which reads them, and initViews must run
        // before it so the adapter exists when the response arrives.
        processExtraData();//解析传递过来的值
        initloading();//第一步先初始化加载页面图片，避免加载出问题
        initViews();//第二步初始化控件
        gainDatas();//第三步请求获取服务器数据
    }


    /**
     * 处理传递过来的值
     */
    private void processExtraData() {

        // With no extras every flag stays 0 and both dates stay null, so no request is sent.
        final Bundle extras = getIntent().getExtras();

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

    /**
     * 初始化ToolBar
     */
    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {

        final Bundle bundleFromOuter = getIntent().getExtras();
        if (bundleFromOuter != null) {

            // Reads the flag straight from the intent, so the title does not depend on
            // processExtraData having run first; flags other than the four below leave the title
            // unset.
            jumpFromFlag = bundleFromOuter.getInt("extra_jumpfrom_where");
            //主标题
            if (jumpFromFlag == 252 || jumpFromFlag == 271) {
                toolbarHelper.setTitle("已完成");
            }else if (jumpFromFlag == 253 || jumpFromFlag == 272) {
                toolbarHelper.setTitle("未完成");
            }
        }

        //左侧
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        //左部扫一扫按钮
        toolbarHelper.setLayoutSao(false, null);
        //返回箭头
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });

        //右侧
        toolbarHelper.setLayoutClose(false, "", null);

        toolbarHelper.setLayoutRight(false, 0, "", null);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_worker_look;
    }

    /**
     * A tap on the empty-data page retries the same request with the stored extras.
     */
    @Override
    protected void onClickNodata(View view) {
        gainDatas();
    }

    /**
     * 初始化页面控件
     */
    @Override
    protected void initViews() {

        recyclerViewInWorkerLook.setLayoutManager(new MyLinearLayoutManager(this));
        workerLookAdapter = new WorkerLookAdapter(R.layout.workerlookadapter, mDataResources);
        recyclerViewInWorkerLook.setAdapter(workerLookAdapter);
        // The list is still empty at this point; rows arrive later from onResponse.
        workerLookAdapter.notifyDataSetChanged();

        workerLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can give null for a position with no row, so the null check guards the
                // launch.
                LookBean OriginalData = (LookBean) adapter.getItem(position);
                LogUtils.d("itchen------点击条目查看--lookBean--->" + OriginalData);

                if (OriginalData != null) {
                    //定义通过intent传递数据
                    ExtraEquipmentStatisticsLook extraEquipmentStatisticsLook = new ExtraEquipmentStatisticsLook();

                    //排查班组用户id
                    extraEquipmentStatisticsLook.setCustomerId(OriginalData.getCustomerId());//排查班组用户id
                    extraEquipmentStatisticsLook.setUserName(OriginalData.getUserName());//排查人员姓名
                    extraEquipmentStatisticsLook.setInspectionStatus(OriginalData.getInspectionStatus());
                    extraEquipmentStatisticsLook.setTaskStatus(OriginalData.getTaskStatus());
                    // The start and end times are the range the server returned, which onResponse
                    // copies into every row.
                    extraEquipmentStatisticsLook.setStartTime(OriginalData.getMinTimeMyCostom());
                    extraEquipmentStatisticsLook.setEndTime(OriginalData.getMaxTimeMyCostom());

                    //通过Bundle打包数据集
                    Bundle bundleLook= new Bundle();
                    // 881 tells the opened screen which caller started it, because that screen is
                    // shared by several callers.
                    bundleLook.putInt("extra_jumpfrom_where", 881);//本身需要知道是从哪里来，不然共用此界面仍然无法区分
                    bundleLook.putParcelable("extra_statisticslook_extraequipmentstatisticslook", extraEquipmentStatisticsLook);
                    ActivityUtils.startActivity(bundleLook, EquipmentLookStatisticsSingleActivity.class);
                }
            }
        });

        // Pull-to-refresh empties the shown list first, so stale rows disappear while the reload
        // runs.
        refreshLayoutInWorkerLook.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before reloading, and onResponse clears it again before
                // adding, so no row appears twice.
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                    if (workerLookAdapter != null) {
                        workerLookAdapter.notifyDataSetChanged();
                    }
                }
                gainDatas();
                // Finishes the refresh animation right away, before the asynchronous request has
                // returned.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void gainDatas() {

        // When offline, netWorkError runs and no request is made.
        if (NetworkUtils.isConnected()) {
            getServerDatas(timePeriodPass, repairDateMinPass, repairDateMaxPass);
        } else {
            netWorkError();
        }
    }

    /**
     * 获取服务器数据
     */
    private void getServerDatas(int timePeriod, String repairDateMin, String repairDateMax) {

        //任务完成情况查看
        if (jumpFromFlagFather == 295) {

            //特意抽离出来，便于打印
            final String finalRequestUrl = Constants.getInstance().queryTaskStatisticsDetail();
            //任务完成情况查看传递参数
            final HashMap<String, Object> refreshAndLoadMoreMapParam = new HashMap<>();

            // Only 252 and 253 set isDone, to 1 and 2; flags 271 and 272 send the request without
            // it.
            if (jumpFromFlag == 252) {
                refreshAndLoadMoreMapParam.put("isDone", 1);
            } else if(jumpFromFlag == 253) {
                refreshAndLoadMoreMapParam.put("isDone", 2);
            }

            refreshAndLoadMoreMapParam.put("communityId", mSession.getCommunityId());
            refreshAndLoadMoreMapParam.put("timePeriod", timePeriod);
            refreshAndLoadMoreMapParam.put("repairDateMin", repairDateMin);
            refreshAndLoadMoreMapParam.put("repairDateMax", repairDateMax);

            // tag(this) ties the request to this activity; JsonConverterStrong gets request code
            // 795 and the same listener used in the callbacks below.
            Kalle.post(finalRequestUrl)
                    .body(new JsonBody(JSON.toJSONString(refreshAndLoadMoreMapParam)))
                    .converter(new JsonConverterStrong(795, 201, mActivityInstance, apiRequestSubListener))
                    .tag(this)
                    .perform(new SimpleCallback<HttpEntityProperty<StatisticsLookEquipmentBean>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Hides the loading view as soon as the request starts.
                            loadingGone();
                            setEnableLoadmore(refreshLayoutInWorkerLook, true);
                        }

                        @Override
                        public void onResponse(SimpleResponse<HttpEntityProperty<StatisticsLookEquipmentBean>, String> response) {

                            if (response.isSucceed()) {

                                // Only the code "20000" counts as success; any other code is
                                // logged with the request and reported as an error.
                                if ("20000".equals(response.succeed().getCode())) {

                                    final StatisticsLookEquipmentBean resultsBeanData = response.succeed().getData();
                                    // When data is null, nothing is shown or reported and the
                                    // previous rows stay in place.
                                    if (resultsBeanData != null) {

                                        final ArrayList<LookBean> lookBeans = resultsBeanData.getList();
                                        if (lookBeans != null && !lookBeans.isEmpty()) {
                                            // The list is cleared again just before it is filled,
                                            // so rows never double up even without a
                                            // pull-to-refresh. For example, three server rows
                                            // become numbers 1, 2 and 3.
                                            mDataResources.clear();
                                            for (int dataI = 0; dataI < lookBeans.size(); dataI++) {

                                                final LookBean lookBean = new LookBean();
                                                lookBean.setNumber(dataI + 1);
                                                lookBean.setCustomerId(lookBeans.get(dataI).getCustomerId());
                                                lookBean.setUserName(lookBeans.get(dataI).getUserName());
                                                lookBean.setTrueName(lookBeans.get(dataI).getUserName());
                                                lookBean.setOrderCount(lookBeans.get(dataI).getOrderCount());
                                                lookBean.setInspectionStatus(lookBeans.get(dataI).getInspectionStatus());
                                                lookBean.setTaskStatus(lookBeans.get(dataI).getTaskStatus());
                                                // The range is taken from the response, not from
                                                // each server row, so every row carries the same
                                                // start and end times for the click handler.
                                                lookBean.setMinTimeMyCostom(resultsBeanData.getRepairDateMin());
                                                lookBean.setMaxTimeMyCostom(resultsBeanData.getRepairDateMax());
                                                mDataResources.add(lookBean);
                                            }

                                            if (workerLookAdapter != null) {
                                                // Removing the header before adding it keeps exactly
                                                // one header over repeated loads.
                                                workerLookAdapter.removeAllHeaderView();
                                                workerLookAdapter.addHeaderView(getHeaderView(recyclerViewInWorkerLook));
                                                workerLookAdapter.notifyDataSetChanged();
                                            }

                                        } else {
                                            if(apiRequestSubListener != null) {
                                                // An empty list counts as an error, reported with
                                                // the success code parsed as an int.
                                                apiRequestSubListener.onErrorServerResponse(795, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                            }
                                        }
                                    }

                                } else {

                                    //接口错误信息回调监听
                                    if (apiRequestSubListener != null) {
                                        apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, finalRequestUrl, refreshAndLoadMoreMapParam, response, "");//将请求失败的信息以及服务器返回的信息传递过去进行回调
                                        // The server code is parsed with Integer.parseInt, so
                                        // non-numeric code text throws NumberFormatException here.
                                        apiRequestSubListener.onErrorServerResponse(795, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                    }
                                }
                            } else {    //网络连接错误

                                //网络连接错误信息回调监听
                                if (apiRequestSubListener != null) {
                                    // A connection failure is reported with a fixed code and
                                    // message; there is no server response for it.
                                    apiRequestSubListener.onErrorServerResponse(795, true, mActivityInstance, 39527, "网络不给力，请稍后重试");
                                    //接口错误信息回调监听
                                    apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, finalRequestUrl, refreshAndLoadMoreMapParam, response, "执行到response.failed方法报错");//将请求失败的信息以及服务器返回的信息传递过去进行回调
                                }
                            }

                        }

                        @Override
                        public void onException(Exception e) {
                            super.onException(e);
                            //网络连接错误信息回调监听
                            if (apiRequestSubListener != null) {
                                // Thrown exceptions go to onExceptionRequest, and the log gets a
                                // null response plus the formatted exception text.
                                apiRequestSubListener.onExceptionRequest(795, mActivityInstance, e);
                                //接口错误信息回调监听
                                apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, finalRequestUrl, refreshAndLoadMoreMapParam, null, CommUtils.addLogFormatException(e));//将请求失败的信息以及服务器返回的信息传递过去进行回调
                            }
                        }
                    });
        }
    }

    /**
     * 代替xml文件注入事件,抽离出来便于处理数据适配
     *
     * @param recyclerView 列表布局
     */
    private View getHeaderView(RecyclerView recyclerView) {

        View headerView;

        // When a RecyclerView is passed in, the header is inflated against its parent, unattached,
        // so its layout params fit; otherwise it is inflated with no root.
        if (!ObjectUtils.isEmpty(recyclerView)) {
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, (ViewGroup) recyclerView.getParent(), false);
        } else {
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, null);
        }

        TextView textViewCount = headerView.findViewById(R.id.textviewworkercount);

        //完成情况查看
        if (jumpFromFlag == 252 || jumpFromFlag == 271) {
            //任务完成数量
            textViewCount.setText("已完成数量");

        } else if (jumpFromFlag == 253 || jumpFromFlag == 272) {

            //任务未完成数量
            textViewCount.setText("未完成数量");
        }

        return headerView;
    }


    /**
     * 返回方法
     */
    @Override
    protected void methodBack() {
        // Back closes only this screen.
        ActivityUtils.finishActivity(this);
    }



}
