/*
 * Shows a paged list of the user's inspection orders, filtered by the status passed in at
 * creation. When the device is online it fetches pages from the server, caches each non-empty
 * response as JSON in MMKV under a key chosen by argStatus, and appends the orders to
 * mDataResources. When offline it loads the cached JSON instead. gainDatas always restarts from
 * page 1 with a cleared list, but only once the view is inflated and the page is visible to the
 * user. Load-more continues from the server's nextPagination. Pull-to-refresh, the no-data retry
 * and an EventBus message with value 276 all reload through gainDatas.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.InspectMineTaskAdapter;
import com.mimerel.propertysmart.event.EventBusInspectMine;
import com.mimerel.propertysmart.greendao.InspectTaskSportDotManager;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.InspectWorkPoolBean;
import com.mimerel.propertysmart.response.InspectWorkPoolMineOutBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InspectMineTaskFragment extends FragmentClamour {

    /**
     * Argument keys written by newInstance; onCreate reads back only the status and the label id.
     */
    private static final String ARG_STATUS = "status";
    private static final String ARG_LABELID="labelid";
    private static final String ARG_LABELNAME="labelname";
    private static final String ARG_JUMPFROM="jumpfrom";

    /**
     * The root view is inflated once and then returned again on later onCreateView calls, so the
     * list keeps its views and data when the fragment's view is recreated.
     */
    private View inspectMineTaskView;



    /**
     * Set by setUserVisibleHint. Together with isViewPrepared it gates gainDatas: both must be
     * true before any load starts.
     */
    protected boolean isVisible;
    private boolean isViewPrepared; // 标识fragment视图已经初始化完毕

    /**
     * The adapter receives this same list object in initViews, so adding or clearing items here
     * and then calling notifyDataSetChanged updates the screen. Being final keeps the adapter's
     * reference valid.
     */
    private final ArrayList<InspectWorkPoolBean> mDataResources;
    private SmartRefreshLayout refreshLayoutInspectMineTask;
    private InspectMineTaskAdapter inspectMineTaskAdapter;
    private final String messageNull = "暂无数据~";

    /**
     * Page number for the next request. It is reset to 1 on every full reload and replaced by the
     * server's nextPagination after each page is shown.
     */
    private int paginationPass=1;
    /**
     * Filter sent as the request's "state". "0" is sent as an empty string, and "3" also triggers
     * deletion of locally stored dots for the listed orders.
     */
    private String labelIdPass="";
    /**
     * Selects the MMKV cache key used for both writing and reading: 0 all, 1 not started, 2
     * processing, 3 completed. Any other value neither writes nor reads a cache.
     */
    private int argStatus = 0;

    public InspectMineTaskFragment() {
        mDataResources = new ArrayList<InspectWorkPoolBean>();
    }

    public static InspectMineTaskFragment newInstance(int status,String labelId,String labelName,int jumpFrom) {
        InspectMineTaskFragment fragment = new InspectMineTaskFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        args.putString(ARG_LABELID, labelId);
        args.putString(ARG_LABELNAME, labelName);
        args.putInt(ARG_JUMPFROM, jumpFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getString yields null when the label id was stored as null; TextUtils.equals then treats
        // it as not "0", so null is sent as the state.
        if (getArguments() != null) {
            argStatus = getArguments().getInt(ARG_STATUS);
            labelIdPass=getArguments().getString(ARG_LABELID);
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can fire before onCreateView. gainDatas then returns early, and the call at the end
        // of view creation performs the first load instead.
        if (getUserVisibleHint()) {
            isVisible = true;
            gainDatas();
        } else {
            isVisible = false;
        }
    }

    @Override
    protected void gainDatas() {
        // Precondition for loading: the view must exist and be visible; otherwise the call does
        // nothing.
        if (!isViewPrepared || !isVisible) {
            return;
        }
        // Resetting the page and clearing the list makes a reload replace the rows rather than
        // append to them. The adapter is notified at once so the cleared rows are not shown stale.
        paginationPass = 1;
        if ((this.mDataResources != null) && !this.mDataResources.isEmpty()) {
            this.mDataResources.clear();
        }
        if (inspectMineTaskAdapter != null) {
            inspectMineTaskAdapter.notifyDataSetChanged();
        }
        if (NetworkUtils.isConnected()) {
            getServerDatas(labelIdPass, paginationPass);
        } else {
            // These keys must match the ones written after a successful fetch. An offline status
            // outside 0 to 3 leaves the list empty.
            if(argStatus==0){
                methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_inspect_mine_all"));
            }else if(argStatus==1){
                methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_inspect_mine_notstart"));
            }else if(argStatus==2){
                methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_inspect_mine_processing"));
            }else if(argStatus==3){
                methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_inspect_mine_completed"));
            }

        }
    }


    /**
     * 分页获取我的巡检任务
     */
    private void getServerDatas(String labelIdPass, int pagination) {
        // Builds the request map. For example, labelIdPass "2" and page 1 give inspectionTypeId
        // "", state "2" and pagination 1.
        HashMap<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("inspectionTypeId", "");
        if (TextUtils.equals(labelIdPass, "0")) {
            parameter.put("state", "");
        } else {
            parameter.put("state", labelIdPass);
        }
        parameter.put("pagination", pagination);

        // Describes this request to ResponseTransformer; its what value is reused when reporting
        // an empty response.
        final AddLogUpLoadInfo addlogupload = new AddLogUpLoadInfo();
        addlogupload.setActivity(mActivityInstance);
        addlogupload.setWhat(791);
        addlogupload.setUrlPath("/auth/v1/inspectionorder/getMyCustomerOrder0");
        addlogupload.setRequestMethod("POST");
        addlogupload.setToastToUser(true);
        addlogupload.setHashMapParameter(parameter);
        NetworkManager
                .getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .getMyCustomerOrder0(RequestBody.create(JSON.toJSONString(parameter, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(new ResponseTransformer<InspectWorkPoolMineOutBean>(addlogupload, 201, new ApiRequestSubListener<InspectWorkPoolMineOutBean>(2, this) {

                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String respCode, String messageStr) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, respCode, messageStr);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean isToastMsg, Activity activityInstance, String serverDataRespondCode, String messageStr) {
                        super.onErrorServerNotSuccessDataResponse(what, isToastMsg, activityInstance, serverDataRespondCode, messageStr);
                    }
                }))
                .subscribe(new Consumer<InspectWorkPoolMineOutBean>() {
                    @Override
                    public void accept(InspectWorkPoolMineOutBean mInspectWorkPoolMineOutBean) throws Exception {
                        // A non-empty response is cached under the status key and then shown. An
                        // empty one is reported as no data through ApiRequestSubListener with the
                        // fixed code "39527".
                        if (!ObjectUtils.isEmpty(mInspectWorkPoolMineOutBean)) {
                            // The whole bean is serialized, so methodLoadCache can parse it back
                            // with the same class.
                            String entityCase = JSON.toJSONString(mInspectWorkPoolMineOutBean);
                            if(argStatus==0){
                                MMKV.defaultMMKV().encode("p_what_inspect_mine_all", entityCase);
                            }else if(argStatus==1){
                                MMKV.defaultMMKV().encode("p_what_inspect_mine_notstart", entityCase);
                            }else if(argStatus==2){
                                MMKV.defaultMMKV().encode("p_what_inspect_mine_processing", entityCase);
                            }else if(argStatus==3){
                                MMKV.defaultMMKV().encode("p_what_inspect_mine_completed", entityCase);
                            }

                            methodLoadPage(mInspectWorkPoolMineOutBean);
                        } else {
                            // 服务器数据没有,出现的其他状况0
                            new ApiRequestSubListener<Object>(2, InspectMineTaskFragment.this) {
                                @Override
                                public void onErrorServerNotSuccessDataResponse(int what, boolean isToastMsg, Activity activityInstance, String serverDataRespondCode, String messageStr) {
                                    super.onErrorServerNotSuccessDataResponse(what, isToastMsg, activityInstance, serverDataRespondCode, messageStr);
                                }
                            }.onErrorServerNotSuccessDataResponse(addlogupload.getWhat(), true, mActivityInstance, "39527", messageNull);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                    }
                });

    }


    @Override
    public void methodNotSuccessData(int what, String respCode, String messageStr) {
        super.methodNotSuccessData(what, respCode, messageStr);
        if ((this.mDataResources != null) && this.mDataResources.isEmpty()) {
            setEnableLoadmore(refreshLayoutInspectMineTask, false);
            CommUtils.checkCurrently(mFragmentInstance, R.drawable.errornoticne, messageNull, "暂无数据");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inspectMineTaskView == null) {
            inspectMineTaskView = inflater.inflate(R.layout.fragment_inspect_mine_task, container, false);
            initLoading(inspectMineTaskView);

            initViews(inspectMineTaskView);
            // The flag is set before gainDatas so the guard passes if the page is already visible.
            isViewPrepared = true;
            gainDatas();
        }

        Session.handlerFragment(inspectMineTaskView);
        return inspectMineTaskView;
    }


    /**
     * Binds the refresh layout and recycler view, attaches the adapter over mDataResources, and
     * wires item clicks, refresh and load-more.
     */
    private void initViews(View inspectMineTaskView) {
        refreshLayoutInspectMineTask = inspectMineTaskView.findViewById(R.id.refreshlayoutinspectminetask);
        RecyclerView recyclerviewInspectMineTaskView = (RecyclerView) inspectMineTaskView.findViewById(R.id.recyclerviewinspectminetask);
        recyclerviewInspectMineTaskView.clearAnimation();
        // Uses the activity for the layout manager while it is alive, otherwise the fragment's
        // context.
        if (ActivityUtils.isActivityAlive(getActivity())) {
            recyclerviewInspectMineTaskView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        } else {
            recyclerviewInspectMineTaskView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        }
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerviewInspectMineTaskView);
        inspectMineTaskAdapter = new InspectMineTaskAdapter(R.layout.inspectminetaskadapter, this.mDataResources);
        inspectMineTaskAdapter.closeLoadAnimation();
        recyclerviewInspectMineTaskView.setAdapter(inspectMineTaskAdapter);
        inspectMineTaskAdapter.notifyDataSetChanged();
        inspectMineTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens InspectWorkPoolDetailActivity with the tapped order and
                // jump-from value 2582. DoubleClickListener drops rapid repeat taps.
                InspectWorkPoolBean mItemInspectWorkPoolBean = (InspectWorkPoolBean) adapter.getItem(position);
                if((mItemInspectWorkPoolBean!=null)&& !DoubleClickListener.isFastDoubleClick()){
                    if(mItemInspectWorkPoolBean!=null){
                        Bundle mBundle=new Bundle();
                        mBundle.putInt("extra_jumpfrom_where",2582);
                        mBundle.putParcelable("extra_inspectworkpoolbean",mItemInspectWorkPoolBean);
                        ActivityUtils.startActivity(mBundle,InspectWorkPoolDetailActivity.class);
                    }
                }

            }
        });

        refreshLayoutInspectMineTask.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Posted to the layout's queue. Refresh runs a full reload and then ends the
                // refresh animation right after the request starts, without waiting for the
                // result.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        paginationPass = 1;
                        gainDatas();
                        refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page that methodLoadPage stored from the server, and the results
                // are appended. For example, after page 1 returns nextPagination 2, this asks for
                // page 2.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        getServerDatas(labelIdPass, paginationPass);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    public void onClickNodata(View view) {
        gainDatas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadMaintain(EventBusInspectMine message) {
        // Only message 276 reloads the list; other values and null are ignored.
        if ((message != null) && (message.getMessage() == 276)) {
            gainDatas();
        }
    }


    @Override
    protected void methodLoadCache(String entityCase) {
        super.methodLoadCache(entityCase);
        if(!TextUtils.isEmpty(entityCase)){
            methodLoadPage(JSON.parseObject(entityCase, InspectWorkPoolMineOutBean.class));
        }else {
            // 没有缓存数据
            netWorkError();
            setEnableLoadmore(refreshLayoutInspectMineTask, false);
        }
    }
    /**
     * 核心填充公共数据
     */
    private void methodLoadPage(InspectWorkPoolMineOutBean mInspectWorkPoolMineOutBean){
        if ((mInspectWorkPoolMineOutBean.getDataList() != null) && !mInspectWorkPoolMineOutBean.getDataList().isEmpty()) {
            mDataResources.addAll(mInspectWorkPoolMineOutBean.getDataList());
        } else {
            // 服务器数据没有,出现的其他状况0
            new ApiRequestSubListener<Object>(2, this) {
                @Override
                public void onErrorServerNotSuccessDataResponse(int what, boolean isToastMsg, Activity activityInstance, String serverDataRespondCode, String messageStr) {
                    super.onErrorServerNotSuccessDataResponse(what, isToastMsg, activityInstance, serverDataRespondCode, messageStr);
                }
            }.onErrorServerNotSuccessDataResponse(791, true, mActivityInstance, "39527", messageNull);
        }
        if (inspectMineTaskAdapter != null) {
            inspectMineTaskAdapter.notifyDataSetChanged();
        }
        paginationPass = mInspectWorkPoolMineOutBean.getNextPagination();
        // For label "3", removes locally stored dots for every order in the whole accumulated
        // list, not only the page just added.
        if(TextUtils.equals(labelIdPass,"3")){
            // 检查缓存是否有所属巡检订单,删除缓存
            for (InspectWorkPoolBean mInspectWorkPoolBean : mDataResources) {
                InspectTaskSportDotManager.getInstance().deleteDotsByInspectionOrderId(mInspectWorkPoolBean.getInspectionOrderId());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        paginationPass = 1;
        if ((this.mDataResources != null) && !this.mDataResources.isEmpty()) {
            this.mDataResources.clear();
            if (inspectMineTaskAdapter != null) {
                inspectMineTaskAdapter.notifyDataSetChanged();
                inspectMineTaskAdapter = null;
            }
        }

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }


    }
}
