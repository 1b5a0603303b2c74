/*
 * Shows one page of rectification orders for a single status, loaded from the server in
 * cursor-based pages and shown in a pull-to-refresh list. A load starts only once the fragment is
 * both visible and has built its view. Whichever of setUserVisibleHint or onCreateView comes
 * second triggers the first request. Each request posts the stored community id, the status, and
 * the rectify id of the last row already shown. Refreshing or receiving event 291 restarts from an
 * empty cursor, while load-more appends the next page. Tapping a row opens the detail screen for
 * that order.
 */
package com.mimerel.propertysmart.ui.quality;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.QualityMineModifyAdapter;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.event.EventBusQualityModify;
import com.mimerel.propertysmart.listener.ApiRequestSubListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.response.QualityMineModifyItemBean;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Description:  品质管理-我的整改列表</p>
 */
public class QualityMineModifyFragment extends FragmentClamour {

    private String messageNull = "暂无数据~";
    private static final String ARG_STATUS = "status";
    private static final String ARG_LABELID = "labelid";
    private static final String ARG_LABELNAME = "labelname";
    private static final String ARG_JUMPFROM = "jumpfrom";

    /**
     * isVisible and isViewPrepared together gate gainDatas, so no request is sent before both the
     * visibility hint and the view are in place.
     */
    protected boolean isVisible;
    private boolean isViewPrepared;
    private int arg_status = 0;
    /**
     * Taken from the labelid argument and sent as the request's "status"; with the activity's tabs
     * this is "0" or "1".
     */
    private String repairStatusPass;
    /**
     * Paging cursor: the rectifyId of the last row loaded. Every reload sets it to "" first, and
     * methodLoadPage advances it after each page.
     */
    private String rectifyIdPass = "=";
    /**
     * The adapter is built on this list, so the code mutates it in place and then calls
     * notifyDataSetChanged to redraw the rows.
     */
    private ArrayList<QualityMineModifyItemBean> mDataResources = new ArrayList<>();
    private int flag_jumpfrom_where;

    private SmartRefreshLayout refreshLayoutInQualityMine;
    private RecyclerView recyclerViewInQualityMine;
    private QualityMineModifyAdapter qualityMineModifyAdapter;
    private View view_qualityminemodifyfragment;

    /**
     * Packs the page arguments into a Bundle so that they survive fragment re-creation; onCreate
     * reads them back.
     */
    public static QualityMineModifyFragment newInstance(int status, String labelID, String labelName, int jumpFromWhere) {
        QualityMineModifyFragment fragment = new QualityMineModifyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        args.putString(ARG_LABELID, labelID);
        args.putString(ARG_LABELNAME, labelName);
        args.putInt(ARG_JUMPFROM, jumpFromWhere);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            arg_status = getArguments().getInt(ARG_STATUS);
            repairStatusPass = getArguments().getString(ARG_LABELID);
            flag_jumpfrom_where = getArguments().getInt(ARG_JUMPFROM);
        }

        // Guarded so that a repeated onCreate does not register the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Becoming visible always calls gainDatas. If the view is not built yet, that call does
     * nothing, and the first load happens later in onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
            // 相当于Fragment的onResume
            isVisible = true;
            gainDatas();
        }else {
            // 相当于Fragment的onPause
            isVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so inflation, view setup and the first gainDatas happen
        // once per instance; later calls return the same view.
        if(null == view_qualityminemodifyfragment){
            view_qualityminemodifyfragment = inflater.inflate(R.layout.fragment_quality_mine_modify, container, false);
            initLoading(view_qualityminemodifyfragment);
            initViews(view_qualityminemodifyfragment);

            isViewPrepared = true;
            gainDatas();
        }
        Session.handlerFragment(view_qualityminemodifyfragment);

        return view_qualityminemodifyfragment;
    }

    private void initViews(View view) {
        refreshLayoutInQualityMine = view.findViewById(R.id.refreshlayoutinqualitymine);
        recyclerViewInQualityMine = view.findViewById(R.id.recyclerviewinqualitymine);
        // Prefers the activity as the layout manager's context, and falls back to getContext once
        // the activity is no longer alive.
        if(ActivityUtils.isActivityAlive(getActivity())){
            recyclerViewInQualityMine.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        }else {
            recyclerViewInQualityMine.setLayoutManager(new MyLinearLayoutManager(getContext()));
        }
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewInQualityMine);

        qualityMineModifyAdapter = new QualityMineModifyAdapter(R.layout.qualityminemodifyadapter, mDataResources);
        recyclerViewInQualityMine.setAdapter(qualityMineModifyAdapter);
        qualityMineModifyAdapter.notifyDataSetChanged();


        // Ignores rapid repeat taps. Otherwise it opens QualityModifyDetailActivity with the
        // tapped row's status and rectifyId as extras.
        qualityMineModifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!DoubleClickListener.isFastDoubleClick()){
                    QualityMineModifyItemBean modifiedWorkFormBean = (QualityMineModifyItemBean) adapter.getItem(position);
                    if(null != modifiedWorkFormBean){
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_qualitycheck_status", modifiedWorkFormBean.getStatus());
                        bundle.putString("extra_qualityorderid", modifiedWorkFormBean.getRectifyId());
                        ActivityUtils.startActivity(bundle, QualityModifyDetailActivity.class);
                    }
                }
            }
        });

        //上拉加载、下拉刷新
        refreshLayoutInQualityMine.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Refresh reloads from the first page through gainDatas, which clears the rows and
            // only runs while visible and prepared. The spinner is stopped right after the request
            // is issued, without waiting for the response.
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                //刷新
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        rectifyIdPass = "";
                        gainDatas();
                        refreshlayout.finishRefresh();
                    }
                });
            }

            // Load-more asks for the rows after the current cursor; methodLoadPage appends them
            // and moves the cursor on.
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                //加载
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        getServerDatas(repairStatusPass, rectifyIdPass);
                        refreshlayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    public void onClickNodata(View v) {
        gainDatas();
    }

    /**
     * Resets the cursor and empties the list before requesting, so a reload never appends onto old
     * rows. Offline, it shows the network error and turns load-more off.
     */
    @Override
    protected void gainDatas() {
        if (isVisible && isViewPrepared) {
            rectifyIdPass = "";
            if (null != mDataResources && !mDataResources.isEmpty()){
                mDataResources.clear();
                if (null != qualityMineModifyAdapter) {
                    qualityMineModifyAdapter.notifyDataSetChanged();
                }
            }
            if (NetworkUtils.isConnected()) {
                getServerDatas(repairStatusPass, rectifyIdPass);
            } else {
                netWorkError();
                setEnableLoadmore(refreshLayoutInQualityMine, false);
            }
        }
    }

    /**
     * The JSON body looks like {"communityId": stored id, "rectifyId": "", "status": "0"} for a
     * first page of the pending tab. The request is tagged with this fragment.
     */
    private void getServerDatas(String status, String rectifyIDPass) {
        HashMap<String, String> mHash = new HashMap<>();
        mHash.put("communityId", SPUtils.getInstance().getString("p_communityid"));
        mHash.put("rectifyId", rectifyIDPass);
        mHash.put("status", status);

        Kalle.post(Constants.getInstance().getQualityRectifyPage())
                .converter(new JsonConverterStrong(165, 201, getActivity(), apiRequestSubListener))
                .body(new JsonBody(JSON.toJSONString(mHash))).tag(this)
                .perform(new SimpleCallback<HttpEntityProperty<ArrayList<QualityMineModifyItemBean>>>() {
                    // Before each request, the loading view is hidden and load-more is turned back
                    // on, because an earlier empty or failed result may have disabled it.
                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingGone();
                        setEnableLoadmore(refreshLayoutInQualityMine, true);
                    }

                    @Override
                    public void onResponse(SimpleResponse<HttpEntityProperty<ArrayList<QualityMineModifyItemBean>>, String> response) {
                        // Only business code "20000" with a non-empty list appends rows. An empty
                        // page is reported to the listener, which reacts only while the list is
                        // still empty. So an empty later page leaves the rows already shown as
                        // they are.
                        if (response.isSucceed()) {
                            if ("20000".equals(response.succeed().getCode())) {
                                ArrayList<QualityMineModifyItemBean> data = response.succeed().getData();
                                if (null != data && !data.isEmpty()) {
                                    methodLoadPage(data);
                                } else {
                                    if(null != qualityMineModifyAdapter){
                                        qualityMineModifyAdapter.notifyDataSetChanged();
                                    }
                                    if (null != apiRequestSubListener){
                                        apiRequestSubListener.onErrorServerResponse(165,
                                                true, getActivity(), Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                    }
                                }
                            } else {
                                // For any other business code, the request and its response are
                                // logged, then the code and message are handed to the listener.
                                if(null != apiRequestSubListener){
                                    apiRequestSubListener.addLogInApiRequestListenerPost(getActivity(), Constants.getInstance().getQualityRectifyPage(),
                                            mHash, response, "");
                                    apiRequestSubListener.onErrorServerResponse(165,
                                            true, getActivity(), Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                }
                            }

                        } else {
                            // A transport-level failure is reported with a fixed "network is poor,
                            // try again later" message.
                            if(null != apiRequestSubListener){
                                apiRequestSubListener.onErrorServerResponse(165,
                                        true, getActivity(), 39527, "网络不给力，请稍后重试");
                            }
                        }
                    }

                    // Exceptions are passed to the listener and logged together with the request
                    // parameters.
                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        if(null != apiRequestSubListener){
                            apiRequestSubListener.onExceptionRequest(165, getActivity(), e);
                            apiRequestSubListener.addLogInApiRequestListenerPost(getActivity(), Constants.getInstance().getQualityRectifyPage(),
                                    mHash, null, CommUtils.addLogFormatException(e));
                        }
                    }
                });
    }

    /**
     * Callers pass only non-empty pages, so the last element always exists. Example: rows with ids
     * A, B, C are appended, the cursor becomes C, and the next load-more sends rectifyId C.
     */
    private void methodLoadPage(ArrayList<QualityMineModifyItemBean> caPagerChild) {
        mDataResources.addAll(caPagerChild);
        if(null != qualityMineModifyAdapter){
            qualityMineModifyAdapter.notifyDataSetChanged();
        }
        rectifyIdPass = mDataResources.get(mDataResources.size() - 1).getRectifyId();
    }

    /**
     * Acts only on errors from this fragment's request, flagged 165, and only when nothing is
     * shown. In that case it disables load-more and passes the server message and the no-data text
     * to CommUtils.checkCurrently.
     */
    private ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {
        @Override
        public void onErrorServerResponse(int flagWhere, boolean isBusinessError, Activity activity, int responseCode, String responseMsg) {
            super.onErrorServerResponse(flagWhere, isBusinessError, activity, responseCode, responseMsg);
            if (flagWhere == 165
                    && mDataResources.isEmpty()) {
                setEnableLoadmore(refreshLayoutInQualityMine, false);
                CommUtils.checkCurrently(QualityMineModifyFragment.this, R.drawable.errorrepair, responseMsg, messageNull);
            }
        }
    };

    /**
     * Event 291 forces a reload from the first page on the main thread. Unlike gainDatas, it does
     * not check visibility or whether the view is prepared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadQualityModify(EventBusQualityModify mWorkBenchType) {
        if (null != mWorkBenchType) {
            int what = mWorkBenchType.getMessage();
            if (what == 291){
                rectifyIdPass = "";
                if (null != mDataResources && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                    if(null != qualityMineModifyAdapter){
                        qualityMineModifyAdapter.notifyDataSetChanged();
                    }
                }
                if (NetworkUtils.isConnected()) {
                    getServerDatas(repairStatusPass, rectifyIdPass);
                } else {
                    netWorkError();
                    setEnableLoadmore(refreshLayoutInQualityMine, false);
                }
            }
        }
    }

    /**
     * Clears the rows and unregisters from EventBus so that reload events no longer reach this
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mDataResources && !mDataResources.isEmpty()) {
            mDataResources.clear();
            if(null != qualityMineModifyAdapter){
                qualityMineModifyAdapter.notifyDataSetChanged();
                qualityMineModifyAdapter = null;
            }
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
