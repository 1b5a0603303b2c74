/*
 * Loads a per-worker statistics list for quality inspections and shows it split into finished and
 * unfinished counts. onCreate keeps the activity instance, reads the intent extras, wires the
 * adapter to mDataResources and then fetches data. The request is a Kalle JSON POST, and it is
 * sent only when the parent flag is 266. A successful response with code "20000" replaces the list
 * rows and the header. Every failure goes through apiRequestSubListener under request code 797,
 * which shows an error state with a default message. Tapping a row opens
 * QualityLookStatisticsSingleActivity with that row's details.
 */
package com.mimerel.propertysmart.ui.quality;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.mimerel.propertysmart.response.ExtraQualityStatisticsLook;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.response.LookBean;
import com.mimerel.propertysmart.response.StatisticsLookBean;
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
import java.util.Map;

/**
 * 品质管理-品质质检统计-单个员工查看-已完成  未完成
 */
public class QualityStatisticLookActivity extends ErrorActivity {
    /**
     * Set by QualityStatisticLookActivity_ViewBinding and cleared to null again by its unbind.
     */
    @BindView(R.id.recyclerviewinworkerlook)
    RecyclerView recyclerViewInWorkerLook;

    @BindView(R.id.refreshlayoutinworkerlook)
    SmartRefreshLayout refreshLayoutInWorkerLook;

    /**
     * With 252 the request sends status 1 and the text reads 已完成. With 253 it sends status 0 and
     * reads 未完成. Values 271 and 272 change only the text, and they add no status field.
     */
    private int jumpFromFlag;

    private WorkerLookAdapter workerLookAdapter;
    /**
     * Passed unchanged as timePeriod, beginTime and endTime in the request body.
     */
    private int timePeriodPass;
    private int inspectionTypeIdPass;
    private String repairDateMinPass;
    private String repairDateMaxPass;
    /**
     * getServerDatas sends a request only when this is 266; any other value leaves the list
     * untouched.
     */
    private int jumpFromFlagFather;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The converter and the error callbacks are given mActivityInstance, so it is set before
        // gainDatas can start a request.
        mActivityInstance=this;
        // Extras are read first because getServerDatas uses the flags and dates. initViews runs
        // before gainDatas so the adapter is already bound to mDataResources when a response
        // arrives.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_worker_look;
    }

    /**
     * 处理接受到的数据
     */
    private void processExtraData() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Missing int keys read as 0 and missing strings as null. For example, with no
            // extra_jumpfrom_where_father the parent flag is 0, which is not 266, so no request is
            // sent.
            jumpFromFlagFather=extras.getInt("extra_jumpfrom_where_father");
            inspectionTypeIdPass=extras.getInt("extra_jumpfrom_inspecttype");
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");
            timePeriodPass = extras.getInt("extra_timeperiod_pass");
            repairDateMinPass= extras.getString("extra_repairdatemin_pass");
            repairDateMaxPass= extras.getString("extra_repairdatemax_pass");
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.workerlookactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // The flag is read straight from the intent, so the title does not depend on whether
            // processExtraData has run yet.
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");
            //区分是质检项目还是质检工单，没数据区分文本
            if (jumpFromFlag == 252 || jumpFromFlag == 271) {
                toolbarHelper.setTitle("已完成");
            } else if (jumpFromFlag == 253 || jumpFromFlag == 272) {
                toolbarHelper.setTitle("未完成");
            }
        }
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);

        // The back icon goes through methodBack, which finishes this activity.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false,0, "",null);
    }

    /**
     * 再次获取数据
     */
    @Override
    protected void onClickNodata(View noDataOrErrorView) {
        gainDatas();
    }

    @Override
    protected void initViews() {
        //列表
        recyclerViewInWorkerLook.setLayoutManager(new MyLinearLayoutManager(this));
        // The adapter holds the same mDataResources instance. Rows must therefore be changed in
        // place and followed by notifyDataSetChanged, never handled by swapping in a new list.
        workerLookAdapter = new WorkerLookAdapter(R.layout.workerlookadapter, mDataResources);
        recyclerViewInWorkerLook.setAdapter(workerLookAdapter);
        workerLookAdapter.notifyDataSetChanged();
        // The null check on the item skips navigation when there is no row. The extra passed on
        // carries the row's customer, name and status, plus the start and end times copied from
        // the response, with entry flag 773.
        workerLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LookBean lookBean = (LookBean) adapter.getItem(position);
                LogUtils.d("devtag------点击条目查看--lookBean--->" + lookBean);
                if (lookBean != null) {
                    ExtraQualityStatisticsLook extraQualityStatisticsLook = new ExtraQualityStatisticsLook();
                    extraQualityStatisticsLook.setCustomerId(lookBean.getCustomerId());
                    extraQualityStatisticsLook.setUserName(lookBean.getUserName());
                    extraQualityStatisticsLook.setInspectionStatus(lookBean.getInspectionStatus());

                    extraQualityStatisticsLook.setStartTime(lookBean.getMinTimeMyCostom());
                    extraQualityStatisticsLook.setEndTime(lookBean.getMaxTimeMyCostom());
                    Bundle extras = new Bundle();
                    extras.putInt("extra_jumpfrom_where", 773);
                    extras.putParcelable("extra_statisticslook_extraqualitystatisticslook", extraQualityStatisticsLook);
                    ActivityUtils.startActivity(extras, QualityLookStatisticsSingleActivity.class);
                }
            }
        });

        //刷新
        refreshLayoutInWorkerLook.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared first, and the response handler clears it again before
                // adding rows, so a refresh never shows a row twice.
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                    if (workerLookAdapter != null) {
                        workerLookAdapter.notifyDataSetChanged();
                    }
                }
                gainDatas();
                // finishRefresh runs right after the asynchronous request starts, so the refresh
                // indicator stops before the response comes back.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 获取数据
     */
    @Override
    protected void gainDatas() {
        if (NetworkUtils.isConnected()) {//有网络连接
                getServerDatas(timePeriodPass, repairDateMinPass, repairDateMaxPass);
        } else {
            // Without a connection no request is made and netWorkError handles the display.
            netWorkError();
        }
    }

    //获取网络数据
    private void getServerDatas(int timedate, String min, String max) {
        //仅仅是功能模块总操作，然后区分 完成不完成--工单或者 申请质检单
        if (jumpFromFlagFather == 266) {
            String requestUrl = Constants.getInstance().getCountForCustomer();
            Map<String, Object> stringObjectMap = new HashMap<>();
            // The status field is added only for flags 252 and 253, so with 271 or 272 the body
            // has no status.
            if (jumpFromFlag == 252) {
                stringObjectMap.put("status", 1);
            } else if (jumpFromFlag == 253) {
                stringObjectMap.put("status", 0);
            }
            stringObjectMap.put("communityId", mSession.getCommunityId());
            stringObjectMap.put("timePeriod", timedate);
            stringObjectMap.put("beginTime", min);
            stringObjectMap.put("endTime", max);
            // Request code 797 is given to the converter here and checked again in the listener.
            // The tag is this activity, which lets Kalle cancel requests that carry it.
            Kalle.post(requestUrl).body(new JsonBody(JSON.toJSONString(stringObjectMap)))
                    .converter(new JsonConverterStrong(797, 201, mActivityInstance, apiRequestSubListener))
                    .tag(this)
                    .perform(new SimpleCallback<HttpEntityProperty<StatisticsLookBean>>() {
                        @Override
                        public void onResponse(SimpleResponse<HttpEntityProperty<StatisticsLookBean>, String> responseJava) {
                            if (responseJava.isSucceed()) {
                                // Only the code string "20000" counts as success. Any other code,
                                // including one with a successful transport, goes to the error
                                // branch.
                                if ("20000".equals(responseJava.succeed().getCode())) {
                                    StatisticsLookBean data = responseJava.succeed().getData();
                                    if (data != null) {
                                        ArrayList<LookBean> list = data.getList();
                                        if (list != null && !list.isEmpty()) {
                                            mDataResources.clear();
                                            for (int i = 0; i < list.size(); i++) {
                                                LookBean lookBean = new LookBean();
                                                // Numbers are 1-based positions in the response, so
                                                // the first row gets 1 and the third gets 3.
                                                lookBean.setNumber(i + 1);
                                                lookBean.setCustomerId(list.get(i).getCustomerId());
                                                lookBean.setUserName(list.get(i).getUserName());

                                                lookBean.setOrderCount(list.get(i).getOrderCount());
                                                lookBean.setInspectionStatus(list.get(i).getInspectionStatus());

                                                // Every row gets the same start and end time, taken
                                                // from the response object rather than from each
                                                // row.
                                                lookBean.setMinTimeMyCostom(data.getStartTime());

                                                lookBean.setMaxTimeMyCostom(data.getEndTime());

                                                mDataResources.add(lookBean);
                                            }
                                            if (workerLookAdapter != null) {
                                                // Old headers are removed before one is added, so
                                                // repeated loads still leave exactly one header.
                                                workerLookAdapter.removeAllHeaderView();
                                                workerLookAdapter.addHeaderView(getHeaderView(recyclerViewInWorkerLook));
                                                workerLookAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            if (apiRequestSubListener != null) {
                                                // An empty or missing list under code "20000" is
                                                // reported as a server error with code 20000 and the
                                                // server's message. The rows already shown stay on
                                                // screen.
                                                apiRequestSubListener.onErrorServerResponse(797, true, mActivityInstance, Integer.parseInt(responseJava.succeed().getCode()), responseJava.succeed().getMessage());
                                            }
                                        }
                                    } else {
                                        if (apiRequestSubListener != null) {
                                            apiRequestSubListener.onErrorServerResponse(797, true, mActivityInstance, Integer.parseInt(responseJava.succeed().getCode()), responseJava.succeed().getMessage());
                                            apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, requestUrl, stringObjectMap, responseJava, "StatisticsLookBean 数据值 返回来是空值null");
                                        }
                                    }
                                } else {
                                    if (apiRequestSubListener != null) {
                                        apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, requestUrl, stringObjectMap, responseJava, "");
                                        // The code string must be numeric here, because
                                        // Integer.parseInt throws on any other text.
                                        apiRequestSubListener.onErrorServerResponse(797, true, mActivityInstance, Integer.parseInt(responseJava.succeed().getCode()), responseJava.succeed().getMessage());
                                    }
                                }
                            } else {
                                if (apiRequestSubListener != null) {
                                    // A failed transport is reported with a fixed local code and a
                                    // "network is poor, please try again later" message instead of
                                    // the server's values.
                                    apiRequestSubListener.onErrorServerResponse(797, true, mActivityInstance, 39527, "网络不给力，请稍后重试");
                                }
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            super.onException(e);
                            // Exceptions are reported and logged with a null response and the
                            // formatted exception text.
                            apiRequestSubListener.onExceptionRequest(797, mActivityInstance, e);
                            apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, requestUrl, stringObjectMap, null, CommUtils.addLogFormatException(e));
                        }
                    });
        }
    }

    /**
     * 头部布局
     *
     * @param recyclerView rv布局
     * @return 头部布局
     */
    private View getHeaderView(RecyclerView recyclerView) {
        View viewHead;
        // ObjectUtils.isEmpty is true for a null view. In that case the header is inflated with no
        // parent, so layout params from the parent are not applied.
        if (!ObjectUtils.isEmpty(recyclerView)) {
            // attachToRoot is false because the adapter adds the header itself.
            viewHead = getLayoutInflater().inflate(R.layout.headerlookstatistic, (ViewGroup) recyclerView.getParent(), false);
        } else {
            viewHead = getLayoutInflater().inflate(R.layout.headerlookstatistic, null);
        }
        TextView tvLocateNumber = viewHead.findViewById(R.id.textviewworkercount);
        //区分是质检项目还是质检工单，没数据区分文本(已完成 未完成区分)
        if (jumpFromFlag == 252 || jumpFromFlag == 271) {
            tvLocateNumber.setText("已完成数量");
        } else if (jumpFromFlag == 253 || jumpFromFlag == 272) {
            tvLocateNumber.setText("未完成数量");
        }
        return viewHead;
    }

    //数据
    private final String messageNull = "暂无数据";
    private final ArrayList<LookBean> mDataResources = new ArrayList<>();

    //网络响应抽离
    private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {
        @Override
        public void onErrorServerResponse(int requestCode, boolean httpResponse, Activity mActivityInstance, int responseCode, String responseMessage) {
            super.onErrorServerResponse(requestCode, httpResponse, mActivityInstance, responseCode, responseMessage);
            if (requestCode == 797) {
                CommUtils.checkCurrently(QualityStatisticLookActivity.this, R.drawable.errorrepair, responseMessage, messageNull);
            }
        }
    };

    @Override
    protected void methodBack() {
        ActivityUtils.finishActivity(this);
    }
}
