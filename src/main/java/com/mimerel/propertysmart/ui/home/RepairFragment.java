/*
 * Shows the repair categories for one of two tabs, picked by the status argument, and opens the
 * repair submission screen for a tapped category. newInstance packs the arguments, and onCreate
 * maps the status to the request flag and the person type. gainDatas loads only once the view is
 * built and the tab is visible, so onCreateView and setUserVisibleHint both call it and the load
 * runs when both conditions hold. getServerDatas posts the community id and flag, fills the shared
 * mDatasResources list that the adapter renders, and routes an empty reply to
 * ApiRequestSonListener, which shows the no-data view. Pull-to-refresh and the no-data retry use
 * the same request path.
 */
package com.mimerel.propertysmart.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.PropertyRepairTransAdapter;
import com.mimerel.propertysmart.event.EventBusToHomeMain;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.property.RepairAddSubmitActivity;
import com.mimerel.propertysmart.response.PropertyRepairTransBean;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 根据状态进行分类展示
 */
public class RepairFragment extends FragmentClamour {
    /**
     * Bundle keys written by newInstance; onCreate reads back only status and jumpfrom.
     */
    private static final String ARG_STATUS = "status";
    private static final String ARG_LABELID = "labelid";
    private static final String ARG_LABELNAME = "labelname";
    private static final String ARG_JUMPFROM = "jumpfrom";

    /**
     * Root view cached across onCreateView calls so the views, adapter and listeners are built
     * once.
     */
    private View viewRepairFragment;

    private SmartRefreshLayout refreshLayoutPropertyRepairtrans;
    private RecyclerView recyclerViewinPropertyRepairtrans;
    private PropertyRepairTransAdapter propertyRepairTransAdapter;

    private final String messageNull = "暂无数据~";
    /**
     * Set in onCreateView after the views exist; gainDatas needs both this and isVisible to be
     * true before it loads.
     */
    private boolean isViewPrepared; // 界面是否已创建完成
    protected boolean isVisible; // 是否对用户可见

    private int flag_jumpfrom_where;//从首页、订单列表哪里跳转来的

    /**
     * Stays -1 unless status is 905 or 906; it is handed to the submission screen on each item
     * tap.
     */
    private int repairPersonTypeMyselfInRepairFragment = -1;

    /**
     * Sent as isProperty: 905 gives 2, 906 gives 1, any other status leaves -1; onDestroy resets
     * it to -1.
     */
    private int repairTypeIdPass = -1;

    /**
     * The adapter is constructed over this list, so the code changes it in place and then notifies
     * the adapter instead of swapping in a new list.
     */
    private final ArrayList<PropertyRepairTransBean> mDatasResources = new ArrayList<>();
    /**
     * Holds the delayed event timers from onHiddenChanged so onDestroy can cancel a pending one.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Stays 0 when no arguments are given, and then neither branch in onCreate runs.
     */
    private int arg_status = 0;//905 ：报修  906：代业主报修



    public RepairFragment() {
        super();
    }

    /**
     * For example, newInstance(906, ...) yields a tab whose requests send isProperty 1 and whose
     * taps pass person type 1.
     */
    public static RepairFragment newInstance(int status, String labelid, String labelname, int jumpfrom) {
        RepairFragment repairFragment = new RepairFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        args.putString(ARG_LABELID, labelid);
        args.putString(ARG_LABELNAME, labelname);
        args.putInt(ARG_JUMPFROM, jumpfrom);
        repairFragment.setArguments(args);
        return repairFragment;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInstance = this;
        mActivityInstance = getActivity();
        // Without arguments the flag and person type keep their -1 defaults.
        if (getArguments() != null) {
            arg_status = getArguments().getInt(ARG_STATUS);
            flag_jumpfrom_where = getArguments().getInt(ARG_JUMPFROM);
            // 905 (staff repair) maps to flag 2 and person type 0; 906 maps to flag 1 and person
            // type 1.
            if (arg_status == 905) {
                repairTypeIdPass = 2;
                repairPersonTypeMyselfInRepairFragment = 0;
            } else if (arg_status == 906) {
                repairTypeIdPass = 1;//代业主报修
                repairPersonTypeMyselfInRepairFragment = 1;
            }
        }
    }

    /**
     * Fragment Tab 切换懒加载
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the list reloads; before onCreateView finishes,
        // gainDatas returns early and the first load comes from onCreateView instead.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            gainDatas();
        } else {
            isVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the views; later calls return the cached root.
        if (viewRepairFragment == null) {
            viewRepairFragment = inflater.inflate(R.layout.fragment_repair, container, false);
            initLoading(viewRepairFragment);
            initViews(viewRepairFragment, inflater);
            // Must be set before gainDatas, which otherwise returns immediately.
            isViewPrepared = true;
            gainDatas();
        }
        Session.handlerFragment(viewRepairFragment);
        return viewRepairFragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, posts the home event after 200 ms on the main thread; the timer's
        // Disposable goes into mCompositeDisposable so onDestroy can cancel it.
        if (!hidden) {
            if (mCompositeDisposable != null) {
                mCompositeDisposable.add(Observable.timer(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aa) throws Exception {
                                EventBus.getDefault().post(new EventBusToHomeMain(2731));
                            }
                        }));
            }
        }
    }

    private void initViews(View view, LayoutInflater inflater) {
        refreshLayoutPropertyRepairtrans = view.findViewById(R.id.refreshLayoutpropertyrepairtrans);
        recyclerViewinPropertyRepairtrans = view.findViewById(R.id.recyclerviewinpropertyrepairtrans);
        recyclerViewinPropertyRepairtrans.setLayoutManager(new LinearLayoutManager(mActivityInstance));
        // Turns off the default item animations.
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewinPropertyRepairtrans);

        propertyRepairTransAdapter = new PropertyRepairTransAdapter(R.layout.pertyrepairtransadapter, mDatasResources);
        recyclerViewinPropertyRepairtrans.clearAnimation();
        recyclerViewinPropertyRepairtrans.setAdapter(propertyRepairTransAdapter);
        propertyRepairTransAdapter.notifyDataSetChanged();
        propertyRepairTransAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDatasResources directly because the adapter renders that
                // same list.
                PropertyRepairTransBean propertyRepairTransBean = mDatasResources.get(position);
                if (propertyRepairTransBean != null) {
                    // Drops a tap that comes too soon after the previous one, so one tap opens one
                    // submission screen.
                    if (DoubleClickListener.isFastDoubleClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // Passes the tapped category id and this tab's person type to the submission
                    // screen.
                    bundle.putString("extra_repairtypeid", propertyRepairTransBean.getRepairTypeId());
                    bundle.putInt("extra_repair_person_type", repairPersonTypeMyselfInRepairFragment);//0:本人（员工）报修 1：代业主报修

                    ActivityUtils.startActivity(bundle, RepairAddSubmitActivity.class);
                }
            }
        });

        // Only pull-down refresh is enabled; one request returns the whole list.
        refreshLayoutPropertyRepairtrans.setEnableLoadMore(false);
        refreshLayoutPropertyRepairtrans.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the rows, starts the request and calls finishRefresh straight away, so
                // the refresh header closes without waiting for the reply.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDatasResources != null && !mDatasResources.isEmpty()) {
                            mDatasResources.clear();
                            if (propertyRepairTransAdapter != null) {
                                propertyRepairTransAdapter.notifyDataSetChanged();
                            }
                        }
                        getServerDatas(repairTypeIdPass);
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onClickNodata(View view) {
        // The retry goes through the same visibility and network checks as a normal load.
        gainDatas();
    }

    @Override
    protected void gainDatas() {
        //host是否创建完成
        if (!isViewPrepared || !isVisible) {
            return;
        }
        // Empties the list before every load, so an offline or failed load leaves no old rows on
        // screen.
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
        }
        if (propertyRepairTransAdapter != null) {
            propertyRepairTransAdapter.notifyDataSetChanged();
        }
        // Derives the flag and person type from arg_status again with the same mapping as
        // onCreate; offline, netWorkError runs and no request is sent.
        if (NetworkUtils.isConnected()) {
            if (arg_status == 905) {
                repairTypeIdPass = 2;
                repairPersonTypeMyselfInRepairFragment = 0;
            } else if (arg_status == 906) {
                repairTypeIdPass = 1;//代业主报修
                repairPersonTypeMyselfInRepairFragment = 1;
            }
            getServerDatas(repairTypeIdPass);
        } else {
            netWorkError();
        }
    }

    private void getServerDatas(final int repairTypeId) {
        // The request body is {communityId, isProperty}; communityId is read from the default MMKV
        // store under p_communityid, and because of WriteMapNullValue a null value is still
        // written as null.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("communityId", MMKV.defaultMMKV().decodeString("p_communityid"));
        hashMap.put("isProperty", repairTypeId);

        // Request description passed to ResponseTransformer; its what code and activity are read
        // back when an empty reply is reported.
        final AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(116);
        addLogUpLoadInfo.setUrlPath("/auth/v1/village/repair/type/getOneStairVillageRepairTypeBak");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(hashMap);

        ApiService api = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
        // Bound to FragmentEvent.DESTROY, so the call is disposed when the fragment is destroyed.
        api.getOneStairVillageRepairTypeBak(
                RequestBody.create(
                        //是否格式化json数据   //  是否输出值为null的字段
                        JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                        MediaType.parse("application/json; charset=utf-8")
                )
        ).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201,
                        new ApiRequestSonListener(2, this)))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable aa) throws Exception {
                        // On subscribe, posts the home event and hides the loading view before any
                        // reply arrives.
                        EventBus.getDefault().post(new EventBusToHomeMain(2731));
                        loadingGone();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())//事件处理的线程
                .subscribe(new Consumer<ArrayList<PropertyRepairTransBean>>() {
                                @Override
                                public void accept(ArrayList<PropertyRepairTransBean> postBeenBao) {
                                    // A non-empty reply replaces the list contents; a null or
                                    // empty reply leaves the list empty and is reported to the
                                    // listener, which shows messageNull.
                                    if (postBeenBao != null && !postBeenBao.isEmpty()) {
                                        if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                            mDatasResources.clear();
                                        }
                                        mDatasResources.addAll(postBeenBao);
                                    } else {
                                        new ApiRequestSonListener(2, RepairFragment.this).onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true,
                                                addLogUpLoadInfo.getActivity(), "39527", messageNull);
                                    }
                                    if (propertyRepairTransAdapter != null) {
                                        propertyRepairTransAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                         , new ErrorConsumer() {
                            @Override
                            protected void error(ApiException apiException) {
                            }
                        }
                );
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 销毁视图与数据
     */
    @Override
    public void onDestroy() {
        // Clears the rows, drops the adapter reference and cancels pending timers; the server call
        // is already disposed through its DESTROY binding.
        super.onDestroy();
        repairTypeIdPass = -1;
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
            if (propertyRepairTransAdapter != null) {
                propertyRepairTransAdapter.notifyDataSetChanged();
            }
        }
        if (propertyRepairTransAdapter != null) {
            propertyRepairTransAdapter = null;
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Extends the shared request listener so both not-success paths also refresh the adapter.
     */
    private final class ApiRequestSonListener extends ApiRequestSubListener {

        public ApiRequestSonListener(int what, FragmentClamour fragmentClamour) {
            super(what, fragmentClamour);
        }

        @Override
        public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String message) {
            // Runs the base handling first, then redraws the list.
            super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
            if (propertyRepairTransAdapter != null) {
                propertyRepairTransAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onErrorServerNotSuccessDataResponse(int what, boolean returnSuccessOrFailCode, Activity activity, String repetitionFlag, String subMsg) {
            super.onErrorServerNotSuccessDataResponse(what, returnSuccessOrFailCode, activity, repetitionFlag, subMsg);
            if (propertyRepairTransAdapter != null) {
                propertyRepairTransAdapter.notifyDataSetChanged();
            }
            // The error image with subMsg is shown only while no rows are present.
            if (mDatasResources.isEmpty()) {
                CommUtils.checkCurrently(mFragmentInstance, R.drawable.errorrepsingle, subMsg, messageNull);
            }
        }
    }
}
