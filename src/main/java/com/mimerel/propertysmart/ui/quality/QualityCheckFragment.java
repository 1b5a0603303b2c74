/*
 * Shows a paged, refreshable list of quality-check orders for one status label, and loads only
 * once its view exists and it is visible to the user. gainDatas resets to page one, clears the
 * shared list and calls getServerDatas. getServerDatas posts the community id, page and status as
 * JSON, appends the returned items to the list the adapter renders, and keeps the server's next
 * page number for load-more. Tapping a row opens the detail screen, and tapping a child view opens
 * the submit screen. An EventBus message reloads the list, and onDestroy empties the list and
 * unregisters from EventBus.
 */
package com.mimerel.propertysmart.ui.quality;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.QualityCheckAdapter;
import com.mimerel.propertysmart.event.EventBusQualityCheck;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.QualityCheckBean;
import com.mimerel.propertysmart.response.QualityCheckOutsideBean;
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
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 质检列表
 */
public class QualityCheckFragment extends FragmentClamour {
    /**
     * Bundle keys written by newInstance; only the label id is read back, in onCreate.
     */
    private static final String ARG_LABELID = "labelid";
    private static final String ARG_LABELNAME = "labelname";
    private static final String ARG_JUMPFROM = "jumpfrom";

    private Session mSession;
    private View view_qualitycheckfragment;

    /**
     * Sent as the status field of every page request; it stays null if no arguments were set.
     */
    private String labelIdPass;
    /**
     * Message handed to the not-success handler when a response is null or has no items.
     */
    private final String messageNull = "暂无数据~";
    /**
     * Page number for the next request. gainDatas and onDestroy reset it to 1, and each non-null
     * response replaces it with the server's next pagination, so load-more continues from where
     * the last page ended.
     */
    private int paginationPass = 1;

    /**
     * This list is shared by reference with the adapter; being final keeps the adapter's reference
     * valid across clears and appends. Every change must be followed by notifyDataSetChanged for
     * the screen to match.
     */
    private final ArrayList<QualityCheckBean> mDataResources = new ArrayList<>();
    /**
     * The list page request in flight, if any.
     */
    private Disposable mPageDisposable;
    private SmartRefreshLayout refreshLayoutInQualityCheck;
    private QualityCheckAdapter qualityCheckAdapter;

    /*Fragment延迟加载和数据更新*/
    private boolean isViewPrepared;//视图创建之后的标志位
    protected boolean isVisible;//是否对用户可见

    /**
     * @param labelId   质检状态
     * @param labelName 标签
     * @param jumpFrom  来源
     * @return A new instance of fragment QualityCheckFragment.
     */
    public static QualityCheckFragment newInstance(String labelId, String labelName, int jumpFrom) {
        // Passing values through setArguments lets them come back in onCreate even when the system
        // recreates the fragment.
        QualityCheckFragment fragment = new QualityCheckFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LABELID, labelId);
        args.putString(ARG_LABELNAME, labelName);
        args.putInt(ARG_JUMPFROM, jumpFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            labelIdPass = getArguments().getString(ARG_LABELID);
        }
        mSession = Session.get(getContext());
        // EventBus throws if the same subscriber registers twice, so the check covers onCreate
        // running again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field. Later calls return the same view without
        // inflating, initialising or fetching again, so only the first creation triggers a load.
        if (view_qualitycheckfragment == null) {
            view_qualitycheckfragment = inflater.inflate(R.layout.fragment_quality_check, container, false);
            initLoading(view_qualitycheckfragment);

            //初始化控件
            initViews(view_qualitycheckfragment);
            // Must be set before gainDatas, whose guard returns early while this flag is false.
            isViewPrepared = true;
            //请求数据
            gainDatas();
        }
        Session.handlerFragment(view_qualitycheckfragment);

        return view_qualitycheckfragment;
    }

    private void initViews(View view) {

        refreshLayoutInQualityCheck = view.findViewById(R.id.refreshlayoutinqualitycheck);

        RecyclerView recyclerViewQualityCheck = view.findViewById(R.id.recyclerviewqualitycheck);

        recyclerViewQualityCheck.clearAnimation();
        // Falls back to the plain context for the layout manager when the hosting activity is not
        // alive.
        if (ActivityUtils.isActivityAlive(getActivity())) {
            recyclerViewQualityCheck.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        } else {
            recyclerViewQualityCheck.setLayoutManager(new MyLinearLayoutManager(getContext()));
        }

        //关闭默认动画，防止刷新闪烁
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewQualityCheck);

        // The adapter holds mDataResources itself, so addAll and clear on that list change what it
        // shows once it is notified.
        qualityCheckAdapter = new QualityCheckAdapter(R.layout.qualitycheckadapter, mDataResources);
        recyclerViewQualityCheck.setAdapter(qualityCheckAdapter);

        qualityCheckAdapter.notifyDataSetChanged();

        qualityCheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too quickly after the previous one are ignored, so one tap opens
                // only one screen.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    QualityCheckBean qualityCheckBean = (QualityCheckBean) adapter.getItem(position);

                    // A null item is skipped, so no screen opens without an order.
                    if (qualityCheckBean != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("extra_qualityorderid", qualityCheckBean.getQualityOrderId());
                        mBundle.putInt("extra_qualitycheck_status", qualityCheckBean.getStatus());
                        // The detail screen receives the order id and its numeric status under
                        // these extra keys.
                        ActivityUtils.startActivity(mBundle, QualityCheckDetailActivity.class);
                    }
                }
            }
        });

        qualityCheckAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!DoubleClickListener.isFastDoubleClick()) {
                    QualityCheckBean qualityCheckBean = (QualityCheckBean) adapter.getItem(position);
                    if (qualityCheckBean != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("extra_qualityorderid", qualityCheckBean.getQualityOrderId());
                        mBundle.putString("extra_qualitymark", qualityCheckBean.getQualityMark());
                        // A child click goes to the submit screen instead, passing the order id
                        // and the quality mark rather than the status.
                        ActivityUtils.startActivity(mBundle, QualityCheckSubmitActivity.class);
                    }
                }
            }
        });

        refreshLayoutInQualityCheck.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The reload is posted to the layout's queue. The refresh indicator is closed as
                // soon as the request is issued, not when the response arrives.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        gainDatas();
                        refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more asks for paginationPass, the next page the server reported,
                        // and appends to the list without clearing it.
                        getServerDatas(labelIdPass, paginationPass);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //setUserVisibleHint()有可能在fragment的生命周期外被调用
        if (getUserVisibleHint()) {
            // Becoming visible triggers a full reload to page one every time, not only the first
            // time; gainDatas still waits until the view is prepared.
            isVisible = true;
            gainDatas();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onClickNodata(View view) {
        // Retrying from the empty state does the same full reload as pull-to-refresh.
        gainDatas();
    }

    @Override
    protected void gainDatas() {
        // Both flags are required. When onCreateView calls this before the fragment is visible,
        // nothing loads, and the first fetch waits for setUserVisibleHint.
        if (!isViewPrepared || !isVisible) {
            return;
        }

        if (NetworkUtils.isConnected()) {
            // Going back to page 1 and emptying the list first makes the response replace what is
            // shown rather than extend it. For example, after pages 1 and 2 have loaded, a refresh
            // shows only the new page 1.
            paginationPass = 1;

            if (mDataResources != null && !mDataResources.isEmpty()) {
                mDataResources.clear();
                qualityCheckAdapter.notifyDataSetChanged();
            }

            getServerDatas(labelIdPass, paginationPass);
        } else {
            // Offline, the network error view is shown and load-more is disabled on the refresh
            // layout, so no page request is made.
            netWorkError();
            setEnableLoadmore(refreshLayoutInQualityCheck, false);
        }
    }

    private void getServerDatas(String labelId, int pagination) {
        // A newer page request replaces one still in flight, so no page is appended twice
        // and no old page lands in a refreshed list.
        if (mPageDisposable != null && !mPageDisposable.isDisposed()) {
            mPageDisposable.dispose();
        }
        // Request body fields. status carries the label id. WriteMapNullValue keeps null values in
        // the JSON as explicit nulls instead of dropping the key.
        HashMap<String, Object> map = new HashMap<>();
        map.put("communityId", mSession.getCommunityId());
        map.put("pagination", pagination);
        map.put("status", labelId);

        // Describes the call for ResponseTransformer. Its what value is also passed to the
        // empty-result handlers below.
        final AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(155);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/quality/order/getQualityPage");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(map);

        // bindUntilEvent(DESTROY) ends the stream when the fragment is destroyed, so no callback
        // touches the list after onDestroy has cleared it.
        mPageDisposable = NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .getQualityPage(RequestBody.create(JSON.toJSONString(map,
                        SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(new ResponseTransformer<QualityCheckOutsideBean>(addLogUpLoadInfo, 201,
                        new ApiRequestSubListener<QualityCheckOutsideBean>(2, this) {
                            @Override
                            public void handlerSomeThingNotSuccessDataForItSelf(int whatServer, String codeServer, String messageServer) {
                                super.handlerSomeThingNotSuccessDataForItSelf(whatServer, codeServer, messageServer);

                            }

                            @Override
                            public void onErrorServerNotSuccessDataResponse(int whatServer, boolean showDialog, Activity activity, String codeServer, String messageServer) {
                                super.onErrorServerNotSuccessDataResponse(whatServer, showDialog, activity, codeServer, messageServer);

                            }
                        }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    // On subscribe, the loading view is hidden and load-more is turned back on,
                    // undoing an earlier offline or empty-state disable.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingGone();
                        setEnableLoadmore(refreshLayoutInQualityCheck, true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QualityCheckOutsideBean>() {
                    @Override
                    public void accept(QualityCheckOutsideBean qualityCheckOutsideBean) throws Exception {

                        // A non-null response with items appends them. An empty or null item list,
                        // and a null response, both go to the not-success handler with the
                        // empty-list message.
                        if (qualityCheckOutsideBean != null) {
                            ArrayList<QualityCheckBean> myPropertyRepairInfoItems = qualityCheckOutsideBean.getDataList();
                            if (myPropertyRepairInfoItems != null && !myPropertyRepairInfoItems.isEmpty()) {
                                mDataResources.addAll(myPropertyRepairInfoItems);
                            } else {
                                // An empty page is reported through a one-off listener with a
                                // fixed code; items already loaded stay in the list.
                                new ApiRequestSubListener<Object>(2, QualityCheckFragment.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int whatServer, boolean showDialog, Activity activity, String codeServer, String messageServer) {
                                        super.onErrorServerNotSuccessDataResponse(whatServer, showDialog, activity, codeServer, messageServer);
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, getActivity(), "39527", messageNull);
                            }
                            if (qualityCheckAdapter != null) {
                                qualityCheckAdapter.notifyDataSetChanged();
                            }
                            // Updated only for a non-null response, including one with no items.
                            // After an error the value is unchanged, so the next load-more asks
                            // for the same page again.
                            paginationPass = qualityCheckOutsideBean.getNextPagination();
                        } else {
                            /**
                             * WhatServer服务器发起请求的what
                             * showDialog是否需要对话框显示
                             * Activity请求所在的Activity
                             * CodeServer服务器给的code
                             * MessageServer服务器给的message
                             */
                            new ApiRequestSubListener<Object>(2, QualityCheckFragment.this) {
                                @Override
                                public void onErrorServerNotSuccessDataResponse(int whatServer, boolean showDialog, Activity activity, String codeServer, String messageServer) {
                                    super.onErrorServerNotSuccessDataResponse(whatServer, showDialog, activity, codeServer, messageServer);
                                }
                            }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, getActivity(), "39527", messageNull);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {

                    }
                });
    }

    @Override
    public void methodNotSuccessData(int whatServer, String codeServer, String messageServer) {
        super.methodNotSuccessData(whatServer, codeServer, messageServer);
        // The empty-state view and disabled load-more appear only when nothing is loaded. If
        // earlier pages exist, a failed or empty later page leaves them on screen.
        if (mDataResources != null && mDataResources.isEmpty()) {
            setEnableLoadmore(refreshLayoutInQualityCheck, false);
            CommUtils.checkCurrently(mFragmentInstance, R.drawable.errornoticne, "暂无数据~", "暂无数据");
        }
    }

    /**
     * Delivered on the main thread, so the list and the adapter are changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventQualityCheck(EventBusQualityCheck eventBusQualityCheck) {
        if (eventBusQualityCheck != null) {
            // Only message 274 triggers a reload. If the fragment is not visible or its view is
            // not ready, gainDatas returns without fetching, and the list stays empty until the
            // next load.
            if (eventBusQualityCheck.getMessage() == 274) {
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                }
                if (qualityCheckAdapter != null) {
                    qualityCheckAdapter.notifyDataSetChanged();
                }

                gainDatas();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paging is reset and the shared list emptied, but the cached view field is left as it is.
        paginationPass = 1;

        //回收
        if (mDataResources != null && !mDataResources.isEmpty()) {
            mDataResources.clear();
        }

        // Unregistering pairs with the registration in onCreate, so no events reach the fragment
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
