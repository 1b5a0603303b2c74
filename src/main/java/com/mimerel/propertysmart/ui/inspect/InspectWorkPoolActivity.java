/*
 * Shows a list of inspection work orders and lets the user act on them. jumpFromFlag (257 or 258)
 * and extra_purviewCode together pick the server endpoint when online, or the MMKV JSON cache key
 * when offline, and every non-empty server result overwrites that cache. Tapping a row copies its
 * spots into the greenDAO table through InspectTaskSportDotManager and opens
 * InspectWorkPoolDetailActivity. Each row's grab, start, cancel and dispatch buttons trigger
 * requests or screens, mostly behind a confirmation AlertView, and results appear through
 * methodToast. A success toast posts EventBusInspectButton(276), which this activity also receives
 * to reload online; EventBusInspectTask(278) patches spots in memory while offline.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
import com.mimerel.propertysmart.adapter.InspectWorkpoolAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.event.EventBusInspectButton;
import com.mimerel.propertysmart.event.EventBusInspectTask;
import com.mimerel.propertysmart.greendao.InspectTaskSportDot;
import com.mimerel.propertysmart.greendao.InspectTaskSportDotManager;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.InspectWorkPoolBean;
import com.mimerel.propertysmart.response.InspectWorkPoolDotSpotBeanTransMySelf;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.worker.WorkDispatchActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds on ErrorActivity and fills in its hooks for layout, toolbar, status bar, view setup, data
 * loading, cache loading, empty-state handling and back navigation; the empty view's retry and the
 * base error paths call back into these overrides.
 */
public class InspectWorkPoolActivity extends ErrorActivity {

    /**
     * 加载的时候，空界面上的显示提示
     */
    private final String messageNull = "暂无工单数据~";

    /**
     * Both views are injected by ButterKnife from the layout returned by getContentViewId, and
     * initViews dereferences them directly, so initViews must only run once the views are bound.
     */
    @BindView(R.id.recyclerviewinspectworkpool)
    RecyclerView recyclerViewInspectWorkpool;
    @BindView(R.id.refreshlayoutinspectworkpool)
    SmartRefreshLayout refreshLayoutInspectWorkpool;

    /**
     * 从哪里跳转过来的
     */
    private int jumpFromFlag;

    /**
     * Read from the "extra_purviewcode_inspect" extra. It is sent as inspectionTypeId in both list
     * requests and picks the suffix of the MMKV cache key; only 806, 808, 813 and 815 have keys,
     * so any other value means no cache is read or written.
     */
    private int extra_purviewCode;

    /**
     * Created once in initViews over the shared mDatasResources list, so every change to that list
     * must be followed by a notify call. It is set to null in onDestroy, which is why callbacks
     * check it before use.
     */
    private InspectWorkpoolAdapter inspectWorkpoolAdapter;

    /**
     * 数据  datas
     */
    private final ArrayList<InspectWorkPoolBean> mDatasResources = new ArrayList<>();

    /**
     * Collects the one-second dismiss timers created by methodToast. The network chains are not
     * added here; they end through bindUntilEvent(ActivityEvent.DESTROY) instead.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The single slot for whatever dialog is showing. Every confirmation or toast first hands the
     * previous one to CommUtils.checkDialog and then replaces it. It is package-visible so
     * InspectWorkPoolAlertDismissListener can dismiss it.
     */
    AlertView mAlertView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_inspect_work_pool;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialogs, toasts, request log info and empty-state calls below all use
        // mActivityInstance as their Activity, so it must be set before any of them run.
        mActivityInstance = InspectWorkPoolActivity.this;
        // Extras must be read before initViews and gainDatas: the adapter receives jumpFromFlag,
        // and both the endpoint and the cache key depend on jumpFromFlag and extra_purviewCode.
        processExtraData();
        if (null == mCompositeDisposable) {
            mCompositeDisposable = new CompositeDisposable();
        }
        initloading();
        initViews();
        // The first load runs right after the adapter is attached, so the data it appends is
        // displayed immediately.
        gainDatas();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this instance is already subscribed.
        if (!EventBus.getDefault().isRegistered(InspectWorkPoolActivity.this)) {
            EventBus.getDefault().register(InspectWorkPoolActivity.this);
        }

    }

    /**
     * With no extras, or missing keys, both flags stay 0. The toolbar then falls back to the
     * default title, and gainDatas and getServerDatas match neither 257 nor 258, so nothing is
     * loaded.
     */
    private void processExtraData() {
        Bundle bundleExtra = getIntent().getExtras();
        if (null != bundleExtra) {
            jumpFromFlag = bundleExtra.getInt("extra_jumpfrom_where");
            extra_purviewCode = bundleExtra.getInt("extra_purviewcode_inspect");
        }
    }

    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.inspectworkpoolactivityoutside));
    }

    /**
     * 初始化 Toolbar
     */
    @Override
    protected void initToolBar(ErrorActivity.ToolbarHelper helper) {
        // Extras are read here as well, so the title is correct whether or not onCreate has
        // already called processExtraData when the base class builds the toolbar.
        processExtraData();
        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        // Flag 258 gives the title "当前巡检任务". Flag 257 and every other value, including 0 from a
        // missing extra, give "巡检工单池".
        if (jumpFromFlag == 257) {
            helper.setTitle("巡检工单池");
        } else if (jumpFromFlag == 258) {
            helper.setTitle("当前巡检任务");
        } else {
            helper.setTitle("巡检工单池");
        }
        // The back arrow routes to methodBack. The close button, right layout and right image are
        // all hidden, so back is the only toolbar action.
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        helper.setLayoutClose(false, "", null);
        helper.setLayoutRight(false, 0, "", null);
        helper.setImageViewRight(false, 0, null);
    }

    @Override
    protected void onClickNodata(View v) {
        // Retry on the empty or error view reruns the whole load: it clears the list, then reads
        // the network or the cache.
        gainDatas();
    }

    @Override
    protected void initViews() {
        final MyLinearLayoutManager mLayoutManager = new MyLinearLayoutManager(InspectWorkPoolActivity.this);
        recyclerViewInspectWorkpool.setLayoutManager(mLayoutManager);
        recyclerViewInspectWorkpool.clearAnimation();
        // The adapter gets the live mDatasResources list and jumpFromFlag, so rows can differ
        // between the two modes; this is why processExtraData must run first.
        inspectWorkpoolAdapter = new InspectWorkpoolAdapter(R.layout.inspectworkpooladapter, mDatasResources, jumpFromFlag);
        /*
         * 关闭 item 的加载动画
         */
        inspectWorkpoolAdapter.closeLoadAnimation();
        recyclerViewInspectWorkpool.setAdapter(inspectWorkpoolAdapter);
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewInspectWorkpool);
        inspectWorkpoolAdapter.notifyDataSetChanged();
        inspectWorkpoolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that DoubleClickListener.isFastDoubleClick rejects are ignored, so one
                // quick double tap cannot insert the spots twice or start two detail screens.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    InspectWorkPoolBean inspectWorkPoolBean = (InspectWorkPoolBean) adapter.getItem(position);
                    if (null != inspectWorkPoolBean) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("extra_jumpfrom_where", jumpFromFlag);
                        bundle.putParcelable("extra_inspectworkpoolbean", inspectWorkPoolBean);

                        /**
                         * 插入详情数据到数据库中
                         */
                        ArrayList<InspectWorkPoolDotSpotBeanTransMySelf> spots = inspectWorkPoolBean.getSpots();
                        // Each spot of the tapped order becomes one InspectTaskSportDot, and all
                        // of them are inserted in one batch before the detail screen starts. A
                        // null or empty spot list skips the insert, but the detail screen still
                        // opens.
                        if (null != spots && !spots.isEmpty()) {
                            ArrayList<InspectTaskSportDot> inspectTaskSportDots = new ArrayList<>();
                            for (InspectWorkPoolDotSpotBeanTransMySelf spot : spots) {
                                InspectTaskSportDot inspectTaskSportDot = new InspectTaskSportDot();
                                // The detail id passes through its text to become a long, so a
                                // value whose text is not a plain integer makes parseLong throw.
                                inspectTaskSportDot.setDetailedId(Long.parseLong(String.valueOf(spot.getDetailedId())));
                                inspectTaskSportDot.setInspectionOrderId(spot.getInspectionOrderId());
                                inspectTaskSportDot.setInspectionSpotName(spot.getInspectionSpotName());
                                inspectTaskSportDot.setInspectionSpotNo(spot.getInspectionSpotNo());
                                inspectTaskSportDot.setIsAbnormal(spot.getIsAbnormal());
                                inspectTaskSportDot.setAbnormalEventDescription(spot.getAbnormalEventDescription());
                                inspectTaskSportDot.setFileList(spot.getFileList());

                                // The label is chosen in priority order. A non-empty abnormal
                                // description gives "异常" even when a completion time exists;
                                // otherwise a completion time gives "正常"; otherwise the label is
                                // empty. Example: description "" and completeTime "10:20" give
                                // "正常".
                                if (!TextUtils.isEmpty(spot.getAbnormalEventDescription())) {
                                    inspectTaskSportDot.setAbnormalText("异常");
                                } else if (!TextUtils.isEmpty(spot.getCompleteTime())) {
                                    inspectTaskSportDot.setAbnormalText("正常");
                                } else {
                                    inspectTaskSportDot.setAbnormalText("");
                                }

                                inspectTaskSportDot.setRealEndTime(spot.getCompleteTime());
                                
                                inspectTaskSportDot.setInspectionStatus(spot.getInspectionStatus());
                                // Status 0 marks the dot as not yet saved. Any other status,
                                // negative values included, marks it saved.
                                if (spot.getInspectionStatus() == 0) {
                                    inspectTaskSportDot.setIsClickSaveInspect(false);
                                } else {
                                    inspectTaskSportDot.setIsClickSaveInspect(true);
                                }

                                // Type id and type name come from the parent order, not from the
                                // spot, so every dot of one order carries the same pair.
                                inspectTaskSportDot.setInspectionTypeId(String.valueOf(inspectWorkPoolBean.getInspectionTypeId()));
                                inspectTaskSportDot.setTypeName(inspectWorkPoolBean.getTypeName());
                                inspectTaskSportDots.add(inspectTaskSportDot);
                            }
                            InspectTaskSportDotManager.getInstance().insertMultInspectTaskSportDot(inspectTaskSportDots);
                        }

                        // The bundle carries the current jumpFromFlag and the whole order as a
                        // Parcelable under "extra_inspectworkpoolbean".
                        ActivityUtils.startActivity(bundle, InspectWorkPoolDetailActivity.class);
                    }
                }
            }
        });
        // Child clicks share the fast-double-click guard and the null-item check. The button id
        // then picks grab, start, cancel or dispatch.
        inspectWorkpoolAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int positionItem) {
                if (!DoubleClickListener.isFastDoubleClick()) {
                    InspectWorkPoolBean inspectWorkPoolBean = (InspectWorkPoolBean) adapter.getItem(positionItem);
                    if (null != inspectWorkPoolBean) {
                        switch (view.getId()) {
                            case R.id.buttoninspectqiang:
                                // The offline check only warns; the confirmation dialog is still
                                // shown, and what happens next is decided when the user confirms.
                                if (!NetworkUtils.isConnected()) {
                                    CommUtils.displayToastLong(mActivityInstance, "网络未连接~");
                                }
                                // The previous dialog goes through CommUtils.checkDialog before
                                // mAlertView is overwritten, so the old instance is not left
                                // behind unreferenced.
                                CommUtils.checkDialog(mAlertView);
                                mAlertView = new AlertView("提示", "确定抢单吗？", "取消", new String[]{"确定"},
                                        null, mActivityInstance, AlertView.Style.Alert,
                                        new com.mimerel.propertysmart.alertview.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                // Position -1 is skipped. Every other position
                                                // proceeds, which here can only be the single "确定"
                                                // entry in the buttons array.
                                                if (position != -1) {
                                                    HashMap<String, Object> inspectionOrderId = new HashMap<>();
                                                    // The body is {"inspectionOrderId": id},
                                                    // pretty-printed by fastjson. WriteMapNullValue
                                                    // keeps the key in the JSON even when the id is
                                                    // null.
                                                    inspectionOrderId.put("inspectionOrderId", inspectWorkPoolBean.getInspectionOrderId());
                                                    // AddLogUpLoadInfo records the request's what code,
                                                    // path, method, toast flag and parameters, and is
                                                    // handed to ResponseTransformer with the request.
                                                    // Grab is the only action here that sets the toast
                                                    // flag to true.
                                                    AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                                    addLogUpLoadInfo.setActivity(mActivityInstance);
                                                    addLogUpLoadInfo.setWhat(129);
                                                    addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/GrabSheet");
                                                    addLogUpLoadInfo.setRequestMethod("POST");
                                                    addLogUpLoadInfo.setToastToUser(true);
                                                    addLogUpLoadInfo.setHashMapParameter(inspectionOrderId);
                                                    NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                                                            .GrabSheet(RequestBody.create(JSON.toJSONString(inspectionOrderId,
                                                                    SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                                                                    MediaType.parse("application/json; charset=utf-8")))
                                                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                                            .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202,
                                                                    new ApiRequestSubListener<Integer>(1, InspectWorkPoolActivity.this) {
                                                                        @Override
                                                                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorServiceCode, String errorMessage) {
                                                                            super.handlerSomeThingNotSuccessDataForItSelf(what, errorServiceCode, errorMessage);
                                                                        }

                                                                        @Override
                                                                        public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activity, String errorCode, String errorMessage) {
                                                                            super.onErrorServerNotSuccessDataResponse(what, isToastToUser, activity, errorCode, errorMessage);
                                                                            // Any error code other than "29105" shows the server
                                                                            // message, or "抢单失败~" when it is empty. "29105" is
                                                                            // shown with its code, e.g. "错误码=29105" followed by
                                                                            // the message if there is one.
                                                                            if (!TextUtils.equals(errorCode, "29105")) {
                                                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                                                    methodToast(false, "提示", errorMessage);
                                                                                } else {
                                                                                    methodToast(false, "提示", "抢单失败~");
                                                                                }
                                                                            } else {
                                                                                if (TextUtils.equals(errorCode, "21105")) {
                                                                                    methodHandlerSuccess();
                                                                                } else {
                                                                                    if (!TextUtils.isEmpty(errorMessage)) {
                                                                                        methodToast(false, "提示", "错误码=" + errorCode + errorMessage);
                                                                                    } else {
                                                                                        methodToast(false, "提示", "错误码=" + errorCode);
                                                                                    }
                                                                                }
                                                                            }

                                                                        }
                                                                    }))
                                                            .subscribe(new Consumer<Integer>() {
                                                                @Override
                                                                public void accept(Integer integer) throws Exception {
                                                                    // A success toast also triggers methodHandlerSuccess
                                                                    // after one second, and that reloads the list.
                                                                    methodToast(true, "提示", "抢单成功~");
                                                                }
                                                            }, new ErrorConsumer() {
                                                                @Override
                                                                protected void error(ApiException ex) {

                                                                }
                                                            });
                                                }
                                            }
                                        });
                                // Cancelable lets the user dismiss the confirmation without
                                // choosing a button.
                                mAlertView.setCancelable(true);
                                mAlertView.show();
                                break;
                            case R.id.buttoninspectstart:
                                if (!NetworkUtils.isConnected()) {
                                    CommUtils.displayToastLong(mActivityInstance, "网络未连接~");
                                }
                                CommUtils.checkDialog(mAlertView);
                                mAlertView = new AlertView("提示", "是否确定开始操作？", "取消", new String[]{"确定"},
                                        null, mActivityInstance, AlertView.Style.Alert,
                                        new com.mimerel.propertysmart.alertview.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                if (position != -1) {
                                                    HashMap<String, Object> inspectionOrderId = new HashMap<>();
                                                    inspectionOrderId.put("inspectionOrderId", inspectWorkPoolBean.getInspectionOrderId());
                                                    // Connectivity is checked again at confirm time,
                                                    // because it may have changed since the tap. When
                                                    // offline, no request is sent: the order gets state
                                                    // 2, its row is refreshed, and the whole list is
                                                    // cached.
                                                    if (!NetworkUtils.isConnected()) {
                                                        // 离线时先在本地标记为已开始并写入缓存
                                                        inspectWorkPoolBean.setState(2);
                                                        // The bean is already changed in place. Writing it
                                                        // back at the same adapter position keeps
                                                        // mDatasResources and the row notified just after it
                                                        // in step.
                                                        mDatasResources.set(positionItem, inspectWorkPoolBean);
                                                        if (null != inspectWorkpoolAdapter) {
                                                            inspectWorkpoolAdapter.notifyItemChanged(positionItem);
                                                        }
                                                        // The whole list is serialized, so the cache is
                                                        // replaced rather than merged. It is stored under
                                                        // the p_what_inspect_workpool_ key for the purview
                                                        // code, and the next offline gainDatas on that key
                                                        // reads state 2 back.
                                                        String s_mDatasResources = JSON.toJSONString(mDatasResources);
                                                        if (extra_purviewCode == 806) {
                                                            MMKV.defaultMMKV().encode("p_what_inspect_workpool_806", s_mDatasResources);
                                                        } else if (extra_purviewCode == 808) {
                                                            MMKV.defaultMMKV().encode("p_what_inspect_workpool_808", s_mDatasResources);
                                                        } else if (extra_purviewCode == 813) {
                                                            MMKV.defaultMMKV().encode("p_what_inspect_workpool_813", s_mDatasResources);
                                                        } else if (extra_purviewCode == 815) {
                                                            MMKV.defaultMMKV().encode("p_what_inspect_workpool_815", s_mDatasResources);
                                                        }
                                                    } else {
                                                        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                                        addLogUpLoadInfo.setActivity(mActivityInstance);
                                                        // OrderStart logs with what 1291 and toast off,
                                                        // which makes the ErrorConsumer below responsible
                                                        // for its failure message.
                                                        addLogUpLoadInfo.setWhat(1291);
                                                        addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/OrderStart");
                                                        addLogUpLoadInfo.setRequestMethod("POST");
                                                        addLogUpLoadInfo.setToastToUser(false);
                                                        addLogUpLoadInfo.setHashMapParameter(inspectionOrderId);

                                                        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                                                                .OrderStart(RequestBody.create(JSON.toJSONString(inspectionOrderId,
                                                                        SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                                                                        MediaType.parse("application/json; charset=utf-8")))
                                                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                                                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202,
                                                                        new ApiRequestSubListener<String>(1, InspectWorkPoolActivity.this) {
                                                                            @Override
                                                                            public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorServiceCode, String errorMessage) {
                                                                                super.handlerSomeThingNotSuccessDataForItSelf(what, errorServiceCode, errorMessage);
                                                                            }

                                                                            @Override
                                                                            public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activity, String errorCode, String errorMessage) {
                                                                                super.onErrorServerNotSuccessDataResponse(what, isToastToUser, activity, errorCode, errorMessage);
                                                                                // The server message comes before the code: message
                                                                                // "M" with code "E" shows "M错误码=E". An empty message
                                                                                // shows "巡检开始失败~错误码=E".
                                                                                if (!TextUtils.isEmpty(errorMessage)) {
                                                                                    methodToast(false, "提示", errorMessage + "错误码=" + errorCode);
                                                                                } else {
                                                                                    methodToast(false, "提示", "巡检开始失败~错误码=" + errorCode);
                                                                                }
                                                                            }
                                                                        }))
                                                                .doOnSubscribe(new Consumer<Disposable>() {
                                                                    @Override
                                                                    public void accept(Disposable disposable) throws Exception {
                                                                        loadingGone();
                                                                    }
                                                                })
                                                                .subscribeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(new Consumer<String>() {
                                                                    @Override
                                                                    public void accept(String s) throws Exception {
                                                                        // The success toast posts event 276 after its
                                                                        // one-second delay, and this activity then reloads
                                                                        // the list from the server.
                                                                        methodToast(true, "提示", "巡检已开始~");
                                                                    }
                                                                }, new ErrorConsumer() {
                                                                    @Override
                                                                    protected void error(ApiException ex) {
                                                                        // 只有不需要前台提示的请求才在这里提示
                                                                        if (!addLogUpLoadInfo.isToastToUser()) {
                                                                            // ObjectUtils.isEmpty treats a null exception as
                                                                            // empty, so a null ex gets the plain "巡检开始失败~" text
                                                                            // instead of a message lookup.
                                                                            if (!ObjectUtils.isEmpty(ex)) {
                                                                                methodToast(false, "提示", "巡检开始失败~" + ex.getMessage());
                                                                            } else {
                                                                                methodToast(false, "提示", "巡检开始失败~");
                                                                            }
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                }
                                            }
                                        });
                                mAlertView.setCancelable(true);
                                mAlertView.show();
                                break;
                            case R.id.buttoninspectcancel:
                                if (!NetworkUtils.isConnected()) {
                                    CommUtils.displayToastLong(mActivityInstance, "网络未连接~");
                                }
                                CommUtils.checkDialog(mAlertView);
                                mAlertView = new AlertView("提示", "确定取消接单吗？", "取消", new String[]{"确定"},
                                        null, mActivityInstance, AlertView.Style.Alert,
                                        new com.mimerel.propertysmart.alertview.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                if (position != -1) {
                                                    HashMap<String, Object> inspectionOrderId = new HashMap<>();
                                                    inspectionOrderId.put("inspectionOrderId", inspectWorkPoolBean.getInspectionOrderId());
                                                    AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                                    addLogUpLoadInfo.setActivity(mActivityInstance);
                                                    addLogUpLoadInfo.setWhat(129);
                                                    addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/cancelCustomerOrder");
                                                    addLogUpLoadInfo.setRequestMethod("POST");
                                                    // Toast is off for cancel as well, so the
                                                    // not-success override and the ErrorConsumer below
                                                    // show their own messages.
                                                    addLogUpLoadInfo.setToastToUser(false);
                                                    addLogUpLoadInfo.setHashMapParameter(inspectionOrderId);

                                                    NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                                                            .cancelCustomerOrder(RequestBody.create(JSON.toJSONString(inspectionOrderId,
                                                                    SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                                                                    MediaType.parse("application/json; charset=utf-8")))
                                                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                                            .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202,
                                                                    new ApiRequestSubListener<Integer>(1, InspectWorkPoolActivity.this) {
                                                                        @Override
                                                                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorServiceCode, String errorMessage) {
                                                                            super.handlerSomeThingNotSuccessDataForItSelf(what, errorServiceCode, errorMessage);
                                                                        }

                                                                        @Override
                                                                        public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activity, String errorCode, String errorMessage) {
                                                                            super.onErrorServerNotSuccessDataResponse(what, isToastToUser, activity, errorCode, errorMessage);
                                                                            // The format is the same as for start: message
                                                                            // followed by "错误码=" and the code, or the fixed
                                                                            // "取消接单失败~" prefix when the message is empty.
                                                                            if (!TextUtils.isEmpty(errorMessage)) {
                                                                                methodToast(false, "提示", errorMessage + "错误码=" + errorCode);
                                                                            } else {
                                                                                methodToast(false, "提示", "取消接单失败~错误码=" + errorCode);
                                                                            }
                                                                        }
                                                                    }))
                                                            .subscribe(new Consumer<Integer>() {
                                                                @Override
                                                                public void accept(Integer integer) throws Exception {
                                                                    // The adapter is notified straight away without
                                                                    // changing the list. The row is only updated when
                                                                    // the 276 event posted after the one-second toast
                                                                    // reloads the data while online.
                                                                    methodToast(true, "提示", "取消接单成功~");
                                                                    if (null != inspectWorkpoolAdapter) {
                                                                        inspectWorkpoolAdapter.notifyDataSetChanged();
                                                                    }
                                                                }
                                                            }, new ErrorConsumer() {
                                                                @Override
                                                                protected void error(ApiException ex) {
                                                                    // The failure text appends whatever
                                                                    // CommUtils.addLogFormatException produces for the
                                                                    // exception. A null exception gets only "取消接单异常~".
                                                                    if (!ObjectUtils.isEmpty(ex)) {
                                                                        methodToast(false, "提示", "取消接单异常~" + CommUtils.addLogFormatException(ex));
                                                                    } else {
                                                                        methodToast(false, "提示", "取消接单异常~");
                                                                    }
                                                                }
                                                            });
                                                }
                                            }
                                        });
                                mAlertView.setCancelable(true);
                                mAlertView.show();
                                break;
                            // Dispatch has no confirmation dialog and no network check. It opens
                            // WorkDispatchActivity with the fixed flag 270 and the order id as a
                            // string under "extra_repairid".
                            case R.id.buttoninspectpai:
                                Bundle bundle = new Bundle();
                                bundle.putInt("extra_jumpfrom_where", 270);
                                bundle.putString("extra_repairid", String.valueOf(inspectWorkPoolBean.getInspectionOrderId()));
                                ActivityUtils.startActivity(bundle, WorkDispatchActivity.class);
                                break;
                        }
                    }
                }
            }
        });

        // gainDatas runs from the layout's message queue, and finishRefresh follows at once. On
        // the online path the spinner therefore stops before the response arrives, and the rows
        // fill in later.
        refreshLayoutInspectWorkpool.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        gainDatas();
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });

    }

    /**
     * Shows title and content in an alert through CommUtils and closes it after 1000 ms. When
     * isSuccess is true, it then posts the 276 reload event. Failures only close the alert.
     */
    private void methodToast(boolean isSuccess, String title, String content) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = CommUtils.method_showAlertViewToast(mActivityInstance, title, content, true);
        mAlertView.show();
        // The timer holds this exact dialog, so if mAlertView is replaced within the second, the
        // timer still closes the toast it opened and not the newer dialog.
        final AlertView toastView = mAlertView;
        // The timer is kept in mCompositeDisposable and also bound to DESTROY, so after
        // destruction neither the dismiss nor the success event fires.
        mCompositeDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        CommUtils.checkDialog(toastView);
                        if (isSuccess) {
                            methodHandlerSuccess();
                        }
                    }
                })
        );
    }

    private void methodHandlerSuccess() {
        // Message 276 is handled by onEventMainThreadEventDispatch below, so every success toast
        // leads to a reload when the device is online.
        EventBus.getDefault().post(new EventBusInspectButton(276));
    }

    @Override
    protected void gainDatas() {
        if (null != mDatasResources) {
            mDatasResources.clear();
        }
        if (null != inspectWorkpoolAdapter) {
            inspectWorkpoolAdapter.notifyDataSetChanged();
        }

        if (!NetworkUtils.isConnected()) {
            if (jumpFromFlag == 257) {
                if (extra_purviewCode == 806) {
                    String s_mDatasResources = MMKV.defaultMMKV().decodeString("p_what_inspect_workpool_806");
                    methodLoadCache(s_mDatasResources);
                } else if (extra_purviewCode == 808) {
                    String s_mDatasResources = MMKV.defaultMMKV().decodeString("p_what_inspect_workpool_808");
                    methodLoadCache(s_mDatasResources);
                } else if (extra_purviewCode == 813) {
                    String s_mDatasResources = MMKV.defaultMMKV().decodeString("p_what_inspect_workpool_813");
                    methodLoadCache(s_mDatasResources);
                } else if (extra_purviewCode == 815) {
                    String s_mDatasResources = MMKV.defaultMMKV().decodeString("p_what_inspect_workpool_815");
                    methodLoadCache(s_mDatasResources);
                }
            } else if (jumpFromFlag == 258) {
                if (extra_purviewCode == 806) {
                    String s_mDatasResources = MMKV.defaultMMKV().decodeString("p_what_inspect_worktask_806");
                    methodLoadCache(s_mDatasResources);
                } else if (extra_purviewCode == 808) {
                    String s_mDatasResources = MMKV.defaultMMKV().decodeString("p_what_inspect_worktask_808");
                    methodLoadCache(s_mDatasResources);
                } else if (extra_purviewCode == 813) {
                    String s_mDatasResources = MMKV.defaultMMKV().decodeString("p_what_inspect_worktask_813");
                    methodLoadCache(s_mDatasResources);
                } else if (extra_purviewCode == 815) {
                    String s_mDatasResources = MMKV.defaultMMKV().decodeString("p_what_inspect_worktask_815");
                    methodLoadCache(s_mDatasResources);
                }
            }
        } else {
            getServerDatas();
        }

    }

    /**
     * Appends and never replaces, so every caller must clear mDatasResources first or the rows
     * will be duplicated.
     */
    private void methodLoadPage(List<InspectWorkPoolBean> inspectWorkPoolBeans) {
        mDatasResources.addAll(inspectWorkPoolBeans);
        if (null != inspectWorkpoolAdapter) {
            inspectWorkpoolAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void methodLoadCache(String s_mDatasResources) {
        // Null or empty cache text goes to netWorkError. Text such as "[]" parses to an empty list
        // and appends nothing, with no error view.
        super.methodLoadCache(s_mDatasResources);
        if (!TextUtils.isEmpty(s_mDatasResources)) {
            // 加载缓存
            List<InspectWorkPoolBean> inspectWorkPoolBeans1 = JSON.parseArray(s_mDatasResources, InspectWorkPoolBean.class);
            methodLoadPage(inspectWorkPoolBeans1);
        } else {
            netWorkError();
        }
    }

    /**
     * The body is {"inspectionTypeId": extra_purviewCode}. Flag 257 posts to getAppOrderListBak
     * logging what 814, flag 258 posts to getCustomerOrder logging what 141, and any other flag
     * sends nothing.
     */
    private void getServerDatas() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("inspectionTypeId", extra_purviewCode);
        if (jumpFromFlag == 257) {
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(814);
            addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getAppOrderListBak");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(false);
            addLogUpLoadInfo.setHashMapParameter(stringObjectHashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getAppOrderListBak(RequestBody.create(JSON.toJSONString(stringObjectHashMap,
                            SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                            MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202,
                            new ApiRequestSubListener<ArrayList<InspectWorkPoolBean>>(1, InspectWorkPoolActivity.this) {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorServiceCode, String errorMessage) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(what, errorServiceCode, errorMessage);
                                    // gainDatas has already cleared the list, so this notify makes
                                    // the empty list show after a not-success reply.
                                    if (null != inspectWorkpoolAdapter) {
                                        inspectWorkpoolAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activity, String errorCode, String errorMessage) {
                                    super.onErrorServerNotSuccessDataResponse(what, isToastToUser, activity, errorCode, errorMessage);
                                }
                            }))
                    .subscribe(new Consumer<ArrayList<InspectWorkPoolBean>>() {
                        @Override
                        public void accept(ArrayList<InspectWorkPoolBean> inspectWorkPoolBeans) throws Exception {
                            // The list is cleared again because refresh, retry and the 276 event
                            // can start overlapping requests. Without this, two responses arriving
                            // after one clear would both append and duplicate the rows.
                            if (null != mDatasResources && !mDatasResources.isEmpty()) {
                                mDatasResources.clear();
                                if (null != inspectWorkpoolAdapter) {
                                    inspectWorkpoolAdapter.notifyDataSetChanged();
                                }
                            }
                            methodLoadPageAccept(inspectWorkPoolBeans);
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException ex) {
                            // A failed request leaves the list as gainDatas cleared it, and this
                            // notify redraws it empty.
                            if (null != inspectWorkpoolAdapter) {
                                inspectWorkpoolAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        } else if (jumpFromFlag == 258) {
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(141);
            addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getCustomerOrder");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(false);
            addLogUpLoadInfo.setHashMapParameter(stringObjectHashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getCustomerOrder(RequestBody.create(JSON.toJSONString(stringObjectHashMap,
                            SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                            MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202,
                            new ApiRequestSubListener<ArrayList<InspectWorkPoolBean>>(1, InspectWorkPoolActivity.this) {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorServiceCode, String errorMessage) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(what, errorServiceCode, errorMessage);
                                }
                            }))
                    .subscribe(new Consumer<ArrayList<InspectWorkPoolBean>>() {
                        @Override
                        public void accept(ArrayList<InspectWorkPoolBean> inspectWorkPoolBeans) throws Exception {
                            if (null != mDatasResources && !mDatasResources.isEmpty()) {
                                mDatasResources.clear();
                                if (null != inspectWorkpoolAdapter) {
                                    inspectWorkpoolAdapter.notifyDataSetChanged();
                                }
                            }
                            methodLoadPageAccept(inspectWorkPoolBeans);
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException ex) {

                        }
                    });
        }
    }

    // 异常提示
    @Override
    public void methodNotSuccessData(int what, String errorCode, String errorMessage) {
        // After the base handling, an empty list switches to the empty-state view with the
        // errorrepair image, messageNull and "暂无数据". A non-empty list keeps showing its rows.
        super.methodNotSuccessData(what, errorCode, errorMessage);
        if (mDatasResources != null && mDatasResources.isEmpty()) {
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, messageNull, "暂无数据");
        }
    }

    /**
     * A non-empty response is serialized whole and stored under the key for the flag and purview
     * code, then appended to the list. A null or empty response leaves the old cache as it is and
     * is reported through the not-success path instead.
     */
    private void methodLoadPageAccept(ArrayList<InspectWorkPoolBean> inspectWorkPoolBeans) {
        if (null != inspectWorkPoolBeans && !inspectWorkPoolBeans.isEmpty()) {
            if (jumpFromFlag == 257) {
                String s = JSON.toJSONString(inspectWorkPoolBeans);
                if (extra_purviewCode == 806) {
                    MMKV.defaultMMKV().encode("p_what_inspect_workpool_806", s);
                } else if (extra_purviewCode == 808) {
                    MMKV.defaultMMKV().encode("p_what_inspect_workpool_808", s);
                } else if (extra_purviewCode == 813) {
                    MMKV.defaultMMKV().encode("p_what_inspect_workpool_813", s);
                } else if (extra_purviewCode == 815) {
                    MMKV.defaultMMKV().encode("p_what_inspect_workpool_815", s);
                }
                // Caching happens before display, so the next offline load shows exactly this
                // response, including any state later changed offline by the start button.
                methodLoadPage(inspectWorkPoolBeans);
            } else if (jumpFromFlag == 258) {
                String s = JSON.toJSONString(inspectWorkPoolBeans);
                if (extra_purviewCode == 806) {
                    MMKV.defaultMMKV().encode("p_what_inspect_worktask_806", s);
                } else if (extra_purviewCode == 808) {
                    MMKV.defaultMMKV().encode("p_what_inspect_worktask_808", s);
                } else if (extra_purviewCode == 813) {
                    MMKV.defaultMMKV().encode("p_what_inspect_worktask_813", s);
                } else if (extra_purviewCode == 815) {
                    MMKV.defaultMMKV().encode("p_what_inspect_worktask_815", s);
                }
                methodLoadPage(inspectWorkPoolBeans);
            }
        } else {
            // A throwaway listener sends an empty result through the same not-success handling as
            // a server error. It always uses what 141, toast on, the fixed code "39527" and
            // messageNull as the text, whichever flag loaded the data.
            ApiRequestSubListener<Object> objectApiRequestSubListener = new ApiRequestSubListener<Object>(1, InspectWorkPoolActivity.this) {
                @Override
                public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activity, String errorCode, String errorMessage) {
                    super.onErrorServerNotSuccessDataResponse(what, isToastToUser, activity, errorCode, errorMessage);
                }
            };
            objectApiRequestSubListener.onErrorServerNotSuccessDataResponse(141, true, mActivityInstance, "39527", messageNull);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is released only when the list still holds rows. With an empty list it stays
        // referenced.
        if (null != mDatasResources && !mDatasResources.isEmpty()) {
            if (null != inspectWorkpoolAdapter) {
                inspectWorkpoolAdapter.notifyDataSetChanged();
                inspectWorkpoolAdapter = null;
            }
        }
        // Every onCreate registers this instance, so it is unregistered here without a check.
        EventBus.getDefault().unregister(InspectWorkPoolActivity.this);
    }

    @Override
    protected void methodBack() {
        // Finishing happens only while the activity is alive, so a back press during teardown does
        // nothing.
        if (ActivityUtils.isActivityAlive(InspectWorkPoolActivity.this)) {
            ActivityUtils.finishActivity(InspectWorkPoolActivity.this);
        }
    }

    /**
     * 接收 EventBus 的消息事件（主线程）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventDispatch(EventBusInspectButton value) {
        // Only message 276 reloads, and only online. Offline the in-memory list, which may hold
        // offline edits, is kept rather than cleared and reread from the cache.
        if (value != null && value.getMessage() == 276) {
            if (NetworkUtils.isConnected()) {
                gainDatas();
            }
        }
    }

    /**
     * 接收 EventBus 的消息事件（主线程）
     * 离线时更新列表中的点位数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventOnLineOffline(EventBusInspectTask value) {
        // Message 278 is ignored online. Offline, each order's spot list is passed with the event
        // to InspectUtils.updateOntItemInspectTask, and then the whole list is redrawn.
        if (value != null && value.getMessage() == 278) {
            if (NetworkUtils.isConnected()) {
                /**
                 * 在线不处理
                 */
            } else {
                /**
                 * 离线更新逻辑
                 */
                for (int ii = 0; ii < mDatasResources.size(); ii++) {
                    InspectUtils.updateOntItemInspectTask(value, mDatasResources.get(ii).getSpots());
                }
                if (null != inspectWorkpoolAdapter) {
                    inspectWorkpoolAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
