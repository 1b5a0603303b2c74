/*
 * Shows a numbered per-customer list of complaint follow-up counts for one community and time
 * window, configured by Intent extras that pick the request filter and the title. onCreate reads
 * the extras, sets up the list and its adapter, then loads data; pull-to-refresh and a click on
 * the no-data view repeat the load. getServerDatas posts a JSON filter with Kalle. On success it
 * rebuilds mDataResources, which the adapter displays directly, and re-adds one header row. Every
 * failure path goes through apiRequestSubListener, which switches to the error or empty view for
 * request code 854, and tapping a row opens a detail screen for that row's customer and time
 * window.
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
import com.mimerel.propertysmart.response.ExtraComplainStatisticsLook;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.response.LookBean;
import com.mimerel.propertysmart.response.StatisticsLookComplaintBean;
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

public class ComplaintFeedBackStatisticLookActivity extends ErrorActivity {

    @BindView(R.id.refreshlayoutincomplainfeedbacklook)
    SmartRefreshLayout refreshLayoutInComplaInFeedBackLook;
    @BindView(R.id.recyclerviewincomplainfeedbacklook)
    RecyclerView recyclerViewInComplainfeedbacklook;

    /**
     * Text for the empty view when a load yields no rows; apiRequestSubListener passes it to
     * CommUtils.checkCurrently along with the server message.
     */
    private final String messageNull = "暂无数据";
    private WorkerLookAdapter workerLookAdapter;
    /**
     * The adapter is given this same list instance, so rows change by mutating this list and then
     * calling notifyDataSetChanged; being final keeps that shared reference fixed.
     */
    private final ArrayList<LookBean> mDataResources = new ArrayList<>();
    /**
     * Only the value 838 makes getServerDatas send a request; with any other value the screen
     * never loads rows.
     */
    private int jumpFromFlagFather;
    private int inspectionTypeIdPass;
    /**
     * Drives the request's suggestionState filter as well as the title and the header label;
     * 252/271 and 253/272 are treated as pairs for the labels, but only 252 and 253 add a filter.
     */
    private int jumpFromFlag;
    /**
     * This value and the two date strings below are sent unchanged as timePeriod, beginTime and
     * endTime in every request.
     */
    private int timePeriodPass;
    private String repairDateMinPass;
    private String repairDateMaxPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("devtag--onCreate-->" + getClass().getName());
        mActivityInstance = this;
        // Extras must be read before gainDatas, because getServerDatas branches on
        // jumpFromFlagFather and jumpFromFlag and sends the time values.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_complaint_feed_back_statistic_look;
    }

    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.complaintfeedbackstatisticlookactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbar) {
        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // This reads the same extra as processExtraData, so jumpFromFlag ends up with the same
            // value whichever of the two runs first.
            int flag = bundle.getInt("extra_jumpfrom_where");
            jumpFromFlag = flag;
            // For any other flag value, no title is set here.
            if (flag == 252 || flag == 271) {
                toolbar.setTitle("已回访");
            } else if (flag == 253 || flag == 272) {
                toolbar.setTitle("未回访");
            }
        }
        toolbar.setVersionName(true, AppUtils.getAppVersionName());
        toolbar.setLayoutSao(false, null);
        toolbar.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                methodBack();
            }
        });
        toolbar.setLayoutClose(false, "", null);
        toolbar.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View view) {
        // Retrying from the no-data or error view repeats the full load with the same stored
        // filter values.
        gainDatas();
    }

    /**
     * 处理跳转参数
     */
    private void processExtraData() {
        Bundle bundle = this.getIntent().getExtras();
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
    protected void initViews() {
        recyclerViewInComplainfeedbacklook.setLayoutManager(new MyLinearLayoutManager(this));
        workerLookAdapter = new WorkerLookAdapter(R.layout.workerlookadapter, mDataResources);
        recyclerViewInComplainfeedbacklook.setAdapter(workerLookAdapter);
        workerLookAdapter.notifyDataSetChanged();
        workerLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's LookBean carries the time window copied from the response's begin and
                // end time, and that window is passed on as the detail screen's start and end
                // time.
                LookBean lookBean = (LookBean) adapter.getItem(position);
                LogUtils.d("devtag------点击条目查看--lookBean--->" + lookBean);
                if (lookBean != null) {
                    ExtraComplainStatisticsLook extraComplainStatisticsLook = new ExtraComplainStatisticsLook();
                    extraComplainStatisticsLook.setCustomerId(lookBean.getCustomerId());
                    extraComplainStatisticsLook.setUserName(lookBean.getUserName());
                    extraComplainStatisticsLook.setSuggestionState(lookBean.getSuggestionState());
                    extraComplainStatisticsLook.setStartTime(lookBean.getMinTimeMyCostom());
                    extraComplainStatisticsLook.setEndTime(lookBean.getMaxTimeMyCostom());
                    Bundle bundle = new Bundle();
                    // States 1 and 2 map to one flag and state 6 to another; any other state
                    // leaves extra_jumpfrom_where out of the bundle.
                    if (lookBean.getSuggestionState() == 1 || lookBean.getSuggestionState() == 2) {
                        bundle.putInt("extra_jumpfrom_where", 860);
                    } else if (lookBean.getSuggestionState() == 6) {
                        bundle.putInt("extra_jumpfrom_where", 861);
                    }
                    bundle.putParcelable("statisticslook_extracomplainstatisticslook", extraComplainStatisticsLook);
                    ActivityUtils.startActivity(bundle, ComplaintFeedBackLookStatisticsSingleActivity.class);
                }
            }
        });
        refreshLayoutInComplaInFeedBackLook.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cleared first, and a successful load clears mDataResources again before adding,
                // so the rows are replaced rather than appended.
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                    if (workerLookAdapter != null) {
                        workerLookAdapter.notifyDataSetChanged();
                    }
                }
                gainDatas();
                // finishRefresh runs right after gainDatas starts the request, so the pull
                // indicator closes without waiting for the response.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void gainDatas() {
        // When offline, no request is made and netWorkError takes over the screen.
        if (NetworkUtils.isConnected()) {
            getServerDatas(timePeriodPass, repairDateMinPass, repairDateMaxPass);
        } else {
            netWorkError();
        }
    }

    private void getServerDatas(int tmPeriod, String repairDateBegin, String repairDateEnd) {
        // Nothing else in this method runs for other values, so no callback, loading change or
        // empty view follows.
        if (jumpFromFlagFather == 838) {
            String url = Constants.getInstance().getSuggestionCountByCustomerIdForApp();
            Map<String, Object> hashMapKwy = new HashMap<>();
            // For flags 271 and 272 no suggestionState key is added, so the request carries only
            // the community and time fields.
            if (jumpFromFlag == 252) {
                hashMapKwy.put("suggestionState", 6);//已回访状态
            } else if (jumpFromFlag == 253) {
                hashMapKwy.put("suggestionState", 1);//待回访状态
            }
            hashMapKwy.put("communityId", mSession.getCommunityId());
            hashMapKwy.put("timePeriod", tmPeriod);
            hashMapKwy.put("beginTime", repairDateBegin);
            hashMapKwy.put("endTime", repairDateEnd);
            // fastjson serialises the map into the JSON body of the POST, and the same map is
            // later passed to the listener's request log.
            String jsonData = JSON.toJSONString(hashMapKwy);
            Kalle.post(url)
                    .body(new JsonBody(jsonData))
                    .converter(new JsonConverterStrong(854, 201, mActivityInstance, apiRequestSubListener))
                    .tag(this)
                    .perform(new SimpleCallback<HttpEntityProperty<StatisticsLookComplaintBean>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            loadingGone();
                            // Once the request starts, the loading view is hidden and load-more is
                            // enabled on the refresh layout.
                            setEnableLoadmore(refreshLayoutInComplaInFeedBackLook, true);
                        }

                        @Override
                        public void onResponse(SimpleResponse<HttpEntityProperty<StatisticsLookComplaintBean>, String> response) {
                            if (response.isSucceed()) {
                                // Only the code "20000" counts as success; any other code is
                                // logged together with the request and then reported through the
                                // listener.
                                if ("20000".equals(response.succeed().getCode())) {
                                    //回调成功之后
                                    StatisticsLookComplaintBean statisticsLookComplaintBean = response.succeed().getData();
                                    if (statisticsLookComplaintBean != null) {
                                        ArrayList<LookBean> list = statisticsLookComplaintBean.getList();
                                        if (list != null && !list.isEmpty()) {
                                            // Clearing here as well as in onRefresh means a retry
                                            // from the no-data view also replaces the rows instead
                                            // of appending to them.
                                            mDataResources.clear();
                                            for (int i = 0; i < list.size(); i++) {
                                                LookBean lookBean = new LookBean();
                                                // Row numbers are 1-based in response order: a
                                                // three-item list gives the numbers 1, 2 and 3.
                                                lookBean.setNumber(i + 1);
                                                lookBean.setCustomerId(list.get(i).getCustomerId());//客户id
                                                // userName and trueName both take the server's
                                                // trueName, and inspectionStatus and isDone both
                                                // take its isDone.
                                                lookBean.setUserName(list.get(i).getTrueName());//用户名
                                                lookBean.setTrueName(list.get(i).getTrueName());//用户名
                                                lookBean.setOrderCount(list.get(i).getCount());//工单条目数
                                                lookBean.setInspectionStatus(list.get(i).getIsDone());
                                                lookBean.setIsDone(list.get(i).getIsDone());
                                                lookBean.setSuggestionState(list.get(i).getSuggestionState());
                                                // Every row gets the same begin and end time from
                                                // the outer response object rather than from its own
                                                // item.
                                                lookBean.setMinTimeMyCostom(statisticsLookComplaintBean.getBeginTime());
                                                lookBean.setMaxTimeMyCostom(statisticsLookComplaintBean.getEndTime());
                                                mDataResources.add(lookBean);

                                            }
                                            if (workerLookAdapter != null) {
                                                // Removing all headers first keeps exactly one
                                                // header after repeated loads.
                                                workerLookAdapter.removeAllHeaderView();
                                                workerLookAdapter.addHeaderView(getHeaderView(recyclerViewInComplainfeedbacklook));
                                                workerLookAdapter.notifyDataSetChanged();
                                            }
                                        } else {//列表为空之后，显示没有数据的界面效果
                                            // A null or empty list is reported with the server's
                                            // success code and message, which the listener turns
                                            // into the empty view.
                                            if (apiRequestSubListener != null) {
                                                apiRequestSubListener.onErrorServerResponse(854, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                            }
                                        }
                                    } else {//获取不到统计对象
                                        if (apiRequestSubListener != null) {
                                            apiRequestSubListener.onErrorServerResponse(854, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                            apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, url, hashMapKwy, response, "工单统计的统计表格内 StatisticsLookWorkerBean 对象是空的");
                                        }
                                    }
                                } else {
                                    if (apiRequestSubListener != null) {
                                        apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, url, hashMapKwy, response, "");
                                        apiRequestSubListener.onErrorServerResponse(854, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                    }
                                }
                            } else {
                                if (apiRequestSubListener != null) {
                                    // A failed response has no server code, so a fixed code and
                                    // message are passed instead.
                                    apiRequestSubListener.onErrorServerResponse(854, true, mActivityInstance, 39527, "网络不给力，请稍后重试");
                                }
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            super.onException(e);
                            if (apiRequestSubListener != null) {
                                // The exception is reported and then logged with the request map;
                                // the response argument is null because none arrived.
                                apiRequestSubListener.onExceptionRequest(854, mActivityInstance, e);
                                apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, url, hashMapKwy, null, CommUtils.addLogFormatException(e));
                            }
                        }
                    });
        }
    }

    private View getHeaderView(RecyclerView recyclerView) {
        View headerView;
        if (!ObjectUtils.isEmpty(recyclerView)) {
            // Inflating against the RecyclerView's parent with attachToRoot false gives the header
            // proper layout params and leaves attaching it to the adapter.
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, (ViewGroup) recyclerView.getParent(), false);
        } else {
            // Without a RecyclerView, the header is inflated with no parent.
            headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, null);
        }
        TextView textView = headerView.findViewById(R.id.textviewworkercount);
        // Uses the same flag pairs as the toolbar title; any other flag keeps the layout's own
        // text.
        if (jumpFromFlag == 252 || jumpFromFlag == 271) {
            textView.setText("已回访数量");
        } else if (jumpFromFlag == 253 || jumpFromFlag == 272) {
            textView.setText("未回访数量");
        }
        return headerView;
    }

    /**
     * Activity搜索数据响应界面显示
     */
    private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {

        @Override
        public void onErrorServerResponse(int requestCodeFlag, boolean needEncloseClickLogMsg, Activity activity, int errorCode, String errorStrMsg) {
            super.onErrorServerResponse(requestCodeFlag, needEncloseClickLogMsg, activity, errorCode, errorStrMsg);
            // Only request code 854 switches the screen to the error or empty view, using the
            // errorrepair drawable and the given message.
            if (requestCodeFlag == 854) {
                CommUtils.checkCurrently(((ErrorActivity) mActivityInstance), R.drawable.errorrepair, errorStrMsg, messageNull);
            }
        }
    };

    @Override
    protected void methodBack() {
        // Going back from the toolbar finishes only this activity.
        ActivityUtils.finishActivity(this);
    }

}
