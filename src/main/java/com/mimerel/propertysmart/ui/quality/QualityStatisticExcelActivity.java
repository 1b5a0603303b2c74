/*
 * Shows a per-customer list of quality order counts for a time window passed in through intent
 * extras, with the toolbar title and header label picked by the jump-from flag. processExtraData
 * copies the extras into fields, then gainDatas checks connectivity and getServerDatas posts a
 * JSON body built from those fields and the session's community id. Response entries are copied
 * into mDataResources, which is the same list the WorkerLookAdapter was built on, numbered from 1,
 * and given a fresh header. Tapping a row opens QualityLookStatisticsSingleActivity for that row's
 * customer, status and time range. Pull-to-refresh and the no-data view both reload.
 */
package com.mimerel.propertysmart.ui.quality;

import android.app.Activity;
import android.content.Context;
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
import com.mimerel.propertysmart.response.ExtraQualityStatisticsLook;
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

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QualityStatisticExcelActivity extends ErrorActivity {
    @BindView(R.id.refreshlayoutinworkerlook)
    SmartRefreshLayout refreshLayoutInWorkerLook;
    @BindView(R.id.recyclerviewinworkerlook)
    RecyclerView recyclerViewInWorkerLook;
    private WorkerLookAdapter workerLookAdapter;
    /**
     * The date strings go unchanged into the request as beginTime and endTime; they stay null if
     * the intent has no extras.
     */
    private String repairDateMinPass;
    private String repairDateMaxPass;
    /**
     * Picks both the status and the labels: 252 and 271 share one title and header text, 253 and
     * 272 the other, but only 252 and 253 add a status value (1 and 0) to the request.
     */
    private int jumpFromFlag;
    /**
     * getServerDatas sends a request only when this equals 266, so any other value, including 0
     * when the extras are absent, makes every load do nothing.
     */
    private int jumpFromFlagFather;
    private int inspectionTypeIdPass;
    private int timePeriodPass;//周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before any load because the request log info, the error reports and the
        // empty-state display all take mActivityInstance.
        mActivityInstance = QualityStatisticExcelActivity.this;
        // Extras must be read before gainDatas, because getServerDatas builds its request from
        // these fields.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    /**
     * Without a bundle the int fields stay 0 and the dates stay null; Bundle.getInt also returns 0
     * for a missing key.
     */
    private void processExtraData() {
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            jumpFromFlagFather = bundleExtra.getInt("extra_jumpfrom_where_father");
            inspectionTypeIdPass = bundleExtra.getInt("extra_jumpfrom_inspecttype");
            jumpFromFlag = bundleExtra.getInt("extra_jumpfrom_where");
            timePeriodPass = bundleExtra.getInt("extra_timeperiod_pass");
            repairDateMinPass = bundleExtra.getString("extra_repairdatemin_pass");
            repairDateMaxPass = bundleExtra.getString("extra_repairdatemax_pass");
        }
    }

    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.workerlookactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // The flag is read again from the intent here instead of taken from the field, so the
        // title does not depend on processExtraData having run first.
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            jumpFromFlag = bundleExtra.getInt("extra_jumpfrom_where");
            if (jumpFromFlag == 252 || jumpFromFlag == 271) {
                toolbarHelper.setTitle("已完成");
            } else if (jumpFromFlag == 253 || jumpFromFlag == 272) {
                toolbarHelper.setTitle("未完成");
            }
        }
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View v) {
        gainDatas();
    }

    @Override
    protected void initViews() {
        recyclerViewInWorkerLook.setLayoutManager(new MyLinearLayoutManager(this));
        // The adapter is given mDataResources itself, so later clear and add calls on that list
        // are what it shows after notifyDataSetChanged.
        workerLookAdapter = new WorkerLookAdapter(R.layout.workerlookadapter, mDataResources);
        recyclerViewInWorkerLook.setAdapter(workerLookAdapter);
        workerLookAdapter.notifyDataSetChanged();
        workerLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is skipped, so no screen is opened for it.
                LookBean myLookBean = (LookBean) adapter.getItem(position);
                if (myLookBean != null) {
                    ExtraQualityStatisticsLook extraQualityStatisticsLook = new ExtraQualityStatisticsLook();
                    extraQualityStatisticsLook.setCustomerId(myLookBean.getCustomerId());
                    extraQualityStatisticsLook.setUserName(myLookBean.getUserName());
                    extraQualityStatisticsLook.setInspectionStatus(myLookBean.getInspectionStatus());
                    extraQualityStatisticsLook.setStartTime(myLookBean.getMinTimeMyCostom());
                    // Every row holds the response's overall start and end time, so each detail
                    // screen gets the same range that this list was loaded for.
                    extraQualityStatisticsLook.setEndTime(myLookBean.getMaxTimeMyCostom());
                    Bundle bundle = new Bundle();
                    // 773 becomes the jump-from flag of the detail screen, and the row data
                    // travels as a parcelable.
                    bundle.putInt("extra_jumpfrom_where", 773);
                    bundle.putParcelable("extra_statisticslook_extraqualitystatisticslook", extraQualityStatisticsLook);
                    ActivityUtils.startActivity(bundle, QualityLookStatisticsSingleActivity.class);
                }
            }
        });

        refreshLayoutInWorkerLook.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is emptied before refetching so that old rows are not shown while the
                // new ones load.
                if (mDataResources != null && !(mDataResources.isEmpty())) {
                    mDataResources.clear();
                    workerLookAdapter.notifyDataSetChanged();
                }
                gainDatas();
                // The refresh indicator is closed right after the request is started, before any
                // response arrives; the list is refilled later in the subscriber.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_worker_look;
    }

    //数据
    private final String messageNull = "暂无数据";
    /**
     * Final and set at construction, so it is never null when initViews hands it to the adapter.
     */
    private final ArrayList<LookBean> mDataResources = new ArrayList<>();

    @Override
    protected void gainDatas() {
        // When offline no request is made and netWorkError handles the screen instead.
        if (NetworkUtils.isConnected()) {//检测网络连接情况
            getServerDatas(timePeriodPass, repairDateMinPass, repairDateMaxPass);
        } else {
            netWorkError();
        }
    }

    private void getServerDatas(int timePeriod, String repairDateMin, String repairDateMax) {
        // The whole request, including its parameters, is built only inside this branch.
        if (jumpFromFlagFather == 266) {
            HashMap<String, Object> hashMapParameter = new HashMap<>();
            if (jumpFromFlag == 252) {
                hashMapParameter.put("status", 1);
            } else if (jumpFromFlag == 253) {
                hashMapParameter.put("status", 0);
            }
            // For flags 271 and 272 the map has no status key, only community, period and the two
            // dates.
            hashMapParameter.put("communityId", mSession.getCommunityId());
            hashMapParameter.put("timePeriod", timePeriod);
            hashMapParameter.put("beginTime", repairDateMin);
            hashMapParameter.put("endTime", repairDateMax);
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            // 797 is the what code for this request; the null-response branch below reports with
            // the same literal.
            addLogUpLoadInfo.setWhat(797);
            addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/quality/order/getNewCountForCustomer");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMapParameter);
            ApiService apiService = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
            // WriteMapNullValue keeps keys whose value is null, so a missing beginTime is sent as
            // "beginTime":null instead of being dropped; bindUntilEvent ties the stream to the
            // activity's DESTROY event.
            apiService.getCountForCustomer(RequestBody.create(
                    JSON.toJSONString(hashMapParameter, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                    MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<StatisticsLookBean>(addLogUpLoadInfo, 201, new ApiRequestSubListener<StatisticsLookBean>(1, QualityStatisticExcelActivity.this) {
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String publicResultCode, String msg) {
                            super.handlerSomeThingNotSuccessDataForItSelf(what, publicResultCode, msg);
                        }
                    }))
                    .subscribe(new Consumer<StatisticsLookBean>() {
                        @Override
                        public void accept(StatisticsLookBean statisticsLookBean) throws Exception {
                            if (statisticsLookBean != null) {
                                ArrayList<LookBean> lookBeanList = statisticsLookBean.getList();
                                // Only a non-empty list replaces the old rows; an empty or missing
                                // list leaves whatever was shown before.
                                if (lookBeanList != null && !(lookBeanList.isEmpty())) {
                                    mDataResources.clear();
                                    for (int i = 0; i < lookBeanList.size(); i++) {
                                        LookBean myLookBean = new LookBean();
                                        // Numbers run from 1 in response order, so the third entry
                                        // gets 3.
                                        myLookBean.setNumber(i + 1);
                                        myLookBean.setCustomerId(lookBeanList.get(i).getCustomerId());
                                        myLookBean.setUserName(lookBeanList.get(i).getUserName());
                                        myLookBean.setOrderCount(lookBeanList.get(i).getOrderCount());
                                        myLookBean.setInspectionStatus(lookBeanList.get(i).getInspectionStatus());
                                        myLookBean.setMinTimeMyCostom(statisticsLookBean.getStartTime());
                                        myLookBean.setMaxTimeMyCostom(statisticsLookBean.getEndTime());
                                        mDataResources.add(myLookBean);
                                    }
                                    if (workerLookAdapter != null) {
                                        // Removing old headers first keeps a single header after
                                        // repeated loads.
                                        workerLookAdapter.removeAllHeaderView();
                                        workerLookAdapter.addHeaderView(getHeaderView(recyclerViewInWorkerLook));
                                        workerLookAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty or missing list is reported through a one-off
                                    // listener's not-success handler, with code "39527" and
                                    // messageNull as the message.
                                    new ApiRequestSubListener<Object>(1, QualityStatisticExcelActivity.this) {
                                        @Override
                                        public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activtiyInstance, String publicResultCode, String msg) {
                                            super.onErrorServerNotSuccessDataResponse(what, isToastToUser, activtiyInstance, publicResultCode, msg);
                                        }
                                    }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", messageNull);
                                }
                            } else {
                                // A null response body is reported the same way and is then also
                                // written to the request log, together with the URL, method and
                                // parameters.
                                new ApiRequestSubListener<Object>(1, QualityStatisticExcelActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activityInstance, String publicResultCode, String msg) {
                                        super.onErrorServerNotSuccessDataResponse(what, isToastToUser, activityInstance, publicResultCode, msg);
                                    }
                                }.onErrorServerNotSuccessDataResponse(797, true, mActivityInstance, "39527", messageNull);
                                new ApiRequestSubListener<Object>(1, QualityStatisticExcelActivity.this) {
                                    @Override
                                    public void addLogInApiRequestListener(Context mContext, String urlPath, String requestMethod, HashMap<String, Object> hashMapParameter, String responseContent) {
                                        super.addLogInApiRequestListener(mContext, urlPath, requestMethod, hashMapParameter, responseContent);
                                    }
                                }.addLogInApiRequestListener(mActivityInstance, addLogUpLoadInfo.getUrlPath(), addLogUpLoadInfo.getRequestMethod(), hashMapParameter, "StatisticsLookBean 数据值 返回来是空值null");
                            }
                        }
                    }, new ErrorConsumer() {
                        // Errors that reach this consumer are ignored here, so this method changes
                        // nothing on screen for them.
                        @Override
                        protected void error(ApiException ex) {
                        }
                    });
        }
    }

    @Override
    public void methodNotSuccessData(int what, String publicResultCode, String msg) {
        super.methodNotSuccessData(what, publicResultCode, msg);
        // The empty-state view is shown only when no rows are loaded, so a failed reload keeps
        // earlier rows on screen.
        if (mDataResources != null && (mDataResources.isEmpty())) {
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, msg, messageNull);
        }
    }

    /**
     * @param recyclerViewParrent adaperheaderviewrv实例对象
     * @return view
     * 获取不同人员的条目数量
     */

    private View getHeaderView(RecyclerView recyclerViewParrent) {
        View view;
        // Inflating against the RecyclerView's parent gives the header proper layout params, while
        // false leaves attaching it to the adapter; a missing parent falls back to a null root.
        if (!ObjectUtils.isEmpty(recyclerViewParrent)) {
            view = getLayoutInflater().inflate(R.layout.headerlookstatistic, (ViewGroup) recyclerViewParrent.getParent(), false);
        } else {
            view = getLayoutInflater().inflate(R.layout.headerlookstatistic, null);
        }
        TextView countWorker = view.findViewById(R.id.textviewworkercountinheader);
        // Same flag mapping as the toolbar title; any other flag leaves the layout's own text.
        if (jumpFromFlag == 252 || jumpFromFlag == 271) {
            countWorker.setText("已完成数量");
        } else if (jumpFromFlag == 253 || jumpFromFlag == 272) {
            countWorker.setText("未完成数量");
        }
        return view;
    }

    @Override
    protected void methodBack() {
        ActivityUtils.finishActivity(QualityStatisticExcelActivity.this);
    }
}
