/*
 * Shows one maintenance task's detail. The detail is loaded by task id from the server, or offline
 * from the last copy cached in MMKV. Its task details are flattened into rows held in
 * mDatasResources, which back a RecyclerView, and action buttons are toggled by jumpFromFlag and
 * executeStatus. processExtraData must run before initViews and gainDatas, because both read the
 * fields it fills from the intent extras. The button handlers open dispatch screens, send a grab
 * request, or begin work and open a QR scanner. Scanned text arrives as an EventBus event and is
 * matched against the server or the loaded rows, and a match opens EquipmentTaskActivity.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.EquipmentDetailAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusEquipment;
import com.mimerel.propertysmart.event.EventBusEquipmentWork;
import com.mimerel.propertysmart.listener.AfterListenerOnClickDialog;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.EquipmentTaskBean;
import com.mimerel.propertysmart.response.EquipmentWorkPoolBean;
import com.mimerel.propertysmart.response.EquipmentWorkPoolDetailBean;
import com.mimerel.propertysmart.response.EquipmentWorkPoolTaskBean;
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
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.mimerel.propertysmart.zxing.MyBGAQRCodeActivity;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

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
 * Extends ErrorActivity and overrides its content-view, toolbar, view, data, cache, no-data and
 * back hooks. Two EventBus subscriber methods let other screens drive it: one ends the screen or
 * starts the task, the other updates completed rows.
 */
public class EquipmentWorkDetailActivity extends ErrorActivity{

    /**
     * Container made visible only for jumpFromFlag 261; every other flag hides it.
     */
    @BindView(R.id.laycontentequipworkpools)
    RelativeLayout layContentEquipWorkpools;
    /**
     * Container made visible only for jumpFromFlag 262; methodHandlerStartOrQRcode hides it again
     * for executeStatus 0 or 3.
     */
    @BindView(R.id.laycontentequipworktask)
    LinearLayout layContentEquipWorkTask;
    @BindView(R.id.refreshlayoutequipmentdetail)
    SmartRefreshLayout refreshLayoutEquipMentDetail;
    @BindView(R.id.recyclerviewequipmentdetail)
    RecyclerView recyclerViewEquipMentDetail;
    /**
     * Its visibility follows executeStatus and the MMKV flag
     * p_setviewgone_equipmentmain_buttonzhuandan in methodHandlerStartOrQRcode, and it is hidden
     * when event 2961 arrives.
     */
    @BindView(R.id.buttongoequipmentzhuan)
    RoundTextView buttonGoEquipmentZhuan;
    /**
     * Shown for flag 261 only when the loaded detail has isManager equal to 1.
     */
    @BindView(R.id.buttongoequipmentpai)
    RoundTextView buttonGoEquipmentPai;
    @BindView(R.id.buttongoequipmentzengyuan)
    RoundTextView buttonGoEquipmentZengyuan;
    /**
     * Starts begin-work and the scanner; it is hidden for every flag except 261 until
     * methodHandlerStartOrQRcode shows it for status 1 or 2.
     */
    @BindView(R.id.buttongoequipmentsaoyisao)
    RoundTextView buttonGoEquipmentSaoYiSao;
    @BindView(R.id.buttongoequipmentqiang)
    RoundTextView buttonGoEquipmentQiang;

    /**
     * Fallback text passed to the empty-state helper and to the error listener whenever the detail
     * has no rows or the response is empty.
     */
    private final String messageNull = "暂无保养数据~";
    /**
     * Loading dialog for getServerDatas; every outcome of that request, and onDestroy, close it
     * through CommUtils.checkMaterialDialog.
     */
    private MaterialDialog materialDialog;
    private EquipmentDetailAdapter equipmentDetailAdapter;
    /**
     * Single slot for the AlertView currently on screen; each new alert first passes the old one
     * to CommUtils.checkDialog before replacing it.
     */
    private AlertView mAlertView;
    private PermissionSetting mSetting; //运行时权限处理辅助类.
    /**
     * Holds the delayed-close timers created by methodToast.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Same list instance handed to the adapter in initViews, so it is only changed in place with
     * clear, addAll and set, never reassigned.
     */
    private final ArrayList<EquipmentWorkPoolTaskBean> mDatasResources = new ArrayList<>();
    /**
     * Non-null while the not-found dialog exists; methodShowDialogHasNoEquipment does nothing in
     * that state, so at most one such dialog is open, and methodHandlerDialog resets it.
     */
    private MaterialDialog materialDialogForQRCode = null;
    /**
     * Text placed inside the not-found dialog body and the log entry built with it.
     */
    private final String alertMessage = "没有此保养设备";
    /**
     * Read from the extras, 0 when absent; initViews and methodLoadPage compare it with 261, 262
     * and 882 to pick which sections and buttons show.
     */
    private int jumpFromFlag;
    /**
     * Optional parcelable from the extras; it seeds executeStatus and supplies the task code shown
     * in the not-found dialog, so when it is null that dialog is replaced by a toast.
     */
    private EquipmentWorkPoolBean extra_equipment_workpoolbean;
    /**
     * Task id from the extras, 0 when absent; it is the request parameter for every call here and
     * must equal the stored id for the offline cache to be used.
     */
    private int extra_equipment_maintain_taskid;
    /**
     * Holds statuses 0 to 3, which methodHandlerStartOrQRcode maps to button states; it is set
     * from the passed bean, from the server detail for flag 262, and forced to 2 by event 2961.
     */
    private int executeStatus;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_equipment_work_detail;
    }

    /**
     * One handler for five buttons, dispatched by view id; each branch reads
     * extra_equipment_maintain_taskid, so it relies on processExtraData having run.
     */
    @OnClick({R.id.buttongoequipmentzhuan, R.id.buttongoequipmentpai, R.id.buttongoequipmentzengyuan, R.id.buttongoequipmentsaoyisao, R.id.buttongoequipmentqiang})
    public void ClickInEquipment(View _view){
        switch (_view.getId()){
            case R.id.buttongoequipmentzhuan:
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                // Both dispatch buttons pass the task id as a string under extra_repairid and
                // differ only in the flag they send to WorkDispatchActivity, 268 or 284.
                Bundle bundle_dispatch_zhuan = new Bundle();
                bundle_dispatch_zhuan.putInt("extra_jumpfrom_where", 268);
                bundle_dispatch_zhuan.putString("extra_repairid", String.valueOf(extra_equipment_maintain_taskid));
                ActivityUtils.startActivity(bundle_dispatch_zhuan, WorkDispatchActivity.class);
                break;
            case R.id.buttongoequipmentpai:
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                Bundle bundle_dispatch_pai = new Bundle();
                bundle_dispatch_pai.putInt("extra_jumpfrom_where", 284);
                bundle_dispatch_pai.putString("extra_repairid", String.valueOf(extra_equipment_maintain_taskid));
                ActivityUtils.startActivity(bundle_dispatch_pai, WorkDispatchActivity.class);
                break;
            case R.id.buttongoequipmentzengyuan:
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                CommUtils.displayToastShortCenter("暂未开通此功能~");
                break;
            case R.id.buttongoequipmentsaoyisao:
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                // Begin-work is sent only when online, but the scanner opens either way; offline,
                // the scanned text is later matched against the loaded rows instead of the server.
                if (NetworkUtils.isConnected()) {
                    method_Handler_Upload_BeginWork();
                }
                method_QRcode();
                break;
            case R.id.buttongoequipmentqiang:
                // Any alert still open is closed before the confirmation replaces it in
                // mAlertView.
                CommUtils.checkDialog(mAlertView);
                mAlertView = new AlertView("提示", "确定开始吗？", "取消",
                        new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object obj, int position) {
                        // Position -1 is skipped; the single offered button sends the grab request
                        // with the task id.
                        if (position != -1) {
                            HashMap<String, Object> mapqiangdan = new HashMap<>();
                            mapqiangdan.put("taskId", extra_equipment_maintain_taskid);

                            AddLogUpLoadInfo mInfoQiangDan = new AddLogUpLoadInfo();
                            mInfoQiangDan.setActivity(mActivityInstance);
                            mInfoQiangDan.setWhat(798);
                            mInfoQiangDan.setUrlPath("/auth/v1/upkeep/maintenanceTask/grabTask");
                            mInfoQiangDan.setRequestMethod("POST");
                            mInfoQiangDan.setToastToUser(true);
                            mInfoQiangDan.setHashMapParameter(mapqiangdan);
                            // The map is sent as JSON with PrettyFormat and WriteMapNullValue,
                            // e.g. {"taskId": 57} for task 57.
                            String mHashMapJsonPost = JSON.toJSONString(mapqiangdan, SerializerFeature.PrettyFormat,
                                    SerializerFeature.WriteMapNullValue);
                            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                                    .grabTask(RequestBody.create(mHashMapJsonPost, MediaType.parse("application/json; charset=utf-8")))
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .compose(new ResponseTransformer<>(mInfoQiangDan, 202, new ApiRequestSubListener<String>(1,EquipmentWorkDetailActivity.this) {
                                        @Override
                                        public void handlerSomeThingNotSuccessDataForItSelf(int _what, String _error_code, String _message) {
                                            super.handlerSomeThingNotSuccessDataForItSelf(_what, _error_code, _message);
                                            // Only error code 29105 gets its own alert here,
                                            // showing the server message or a default text when
                                            // the message is empty; other codes get only the
                                            // superclass handling.
                                            if (TextUtils.equals(_error_code, "29105")) {
                                                if (!TextUtils.isEmpty(_message)) {
                                                    methodToast("提示",_message);
                                                } else {
                                                    methodToast("提示","抢单失败~");
                                                }
                                            }
                                        }
                                        @Override
                                        public void onErrorServerNotSuccessDataResponse(int _what, boolean _bool, Activity _activity, String _error_code, String _message) {
                                            super.onErrorServerNotSuccessDataResponse(_what,_bool,_activity,_error_code,_message);
                                        }
                                    })).subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String grabTaskpojoResponse) throws Exception {
                                            // After the alert, EventBusEquipmentWork(267) is
                                            // posted for other subscribers; this class's own
                                            // EventBusEquipmentWork handler reacts only to 297.
                                            methodToast("提示","抢单成功~");
                                            EventBus.getDefault().post(new EventBusEquipmentWork(267));
                                        }
                                    }, new ErrorConsumer() {
                                        @Override
                                        protected void error(ApiException ex) {
                                            methodToast("提示","抢单失败~");
                                        }
                                    });
                        }
                    }
                });
                // The confirmation can be dismissed without choosing, in which case no request is
                // sent.
                mAlertView.setCancelable(true);
                mAlertView.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows _content under title _type in a toast-style AlertView that replaces any open alert; it
     * is used for the grab results.
     */
    private void methodToast(String _type, String _content) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = CommUtils.method_showAlertViewToast(mActivityInstance, _type, _content, true);
        mAlertView.show();
        final AlertView _toastAlertView = mAlertView;
        // After 1000 ms this closes the alert opened here, not a newer one held by mAlertView.
        // The timer is disposed on DESTROY and through mCompositeDisposable.
        mCompositeDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                CommUtils.checkDialog(_toastAlertView);
            }
        }));
    }

    /**
     * processExtraData runs before initViews and gainDatas because both read the flag, the task id
     * and executeStatus. mActivityInstance is set first since requests and dialogs use it.
     */
    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        mActivityInstance = this;
        // mSetting is used only when the user has permanently denied a scanner permission.
        mSetting = new PermissionSetting(this);
        processExtraData();
        if (mCompositeDisposable == null){
            mCompositeDisposable = new CompositeDisposable();
        }
        initloading();
        initViews();
        gainDatas();
        // The isRegistered check avoids registering twice, which EventBus rejects; onDestroy
        // unregisters to match.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Without extras every field keeps its default: flag 0, task id 0, bean null and executeStatus
     * 0.
     */
    private void processExtraData() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");
            extra_equipment_maintain_taskid = extras.getInt("extra_equipment_maintain_taskid");
            extra_equipment_workpoolbean = (EquipmentWorkPoolBean) extras.getParcelable("extra_equipment_workpoolbean");
            // executeStatus comes from the bean only when it was passed; otherwise it stays 0
            // until methodLoadPage sets it for flag 262.
            if (extra_equipment_workpoolbean != null){
                executeStatus = extra_equipment_workpoolbean.getExecuteStatus();
            }
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.equipmentworkdetailactivityoutside));
    }

    /**
     * Only the version, the title and the back button are enabled; the false arguments switch off
     * the other toolbar slots. Back goes through methodBack, which finishes only a live activity.
     */
    @Override
    protected void initToolBar(ToolbarHelper _helper) {
        /* 设置版本号 */
        _helper.setVersionName(true, AppUtils.getAppVersionName());
        /* 设置扫一扫图标 */
        _helper.setLayoutSao(false, null);
        /* 设置标题 */
        _helper.setTitle("单据详情");
        /* 设置返回按钮 */
        _helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        /* 设置关闭按钮 */
        _helper.setLayoutClose(false, "", null);
        /* 设置右边控件 */
        _helper.setLayoutRight(false, 0, "", null);
        /* 设置右边图标 */
        _helper.setImageViewRight(false, 0, null);
    }

    /**
     * The no-data retry simply reruns the full load, including its offline cache path.
     */
    @Override
    protected void onClickNodata(View _view) {
        gainDatas();
    }

    /**
     * Wires the list, the item clicks and pull-to-refresh, then sets the first section layout from
     * jumpFromFlag before any data arrives; methodLoadPage adjusts it again once the detail loads.
     */
    @Override
    protected void initViews() {
        recyclerViewEquipMentDetail.setLayoutManager((new MyLinearLayoutManager(this)));
        equipmentDetailAdapter = new EquipmentDetailAdapter(R.layout.equipmentdetailadapter, mDatasResources);
        recyclerViewEquipMentDetail.setAdapter(equipmentDetailAdapter);
        // At this point the list is empty, so this only gives the adapter its initial empty state.
        equipmentDetailAdapter.notifyDataSetChanged();
        equipmentDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped row opens its task screen with flag 281; methodToEquipTask uses 282 for
                // the same screen when the match comes from a scan.
                EquipmentWorkPoolTaskBean _detailItem = (EquipmentWorkPoolTaskBean) (adapter.getItem(position));
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                methodToTask(_detailItem, 281);
            }
        });
        refreshLayoutEquipMentDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The reload is posted to the refresh layout so it runs after this callback
                // returns; offline nothing reloads and the list keeps what it has.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isConnected()){
                            gainDatas();
                        }
                        // finishRefresh is called right after gainDatas starts the request, not
                        // when it ends, so the refresh header closes while the loading dialog
                        // takes over.
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
        // Flag 261 shows the first container; buttonGoEquipmentPai stays hidden until
        // methodLoadPage sees isManager equal to 1.
        if (jumpFromFlag == 261) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    layContentEquipWorkpools.setVisibility(View.VISIBLE);
                    layContentEquipWorkTask.setVisibility(View.GONE);
                    buttonGoEquipmentPai.setVisibility(View.GONE);
                }
            });
        } else if (jumpFromFlag == 262) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    layContentEquipWorkpools.setVisibility(View.GONE);
                    layContentEquipWorkTask.setVisibility(View.VISIBLE);
                    buttonGoEquipmentSaoYiSao.setVisibility(View.GONE);
                }
            });
            // methodHandlerStartOrQRcode posts its own Runnable after this one, and for status 1
            // or 2 that Runnable sets the scan button visible again.
            methodHandlerStartOrQRcode(executeStatus);
        } else if (jumpFromFlag == 882){
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    layContentEquipWorkpools.setVisibility(View.GONE);
                    layContentEquipWorkTask.setVisibility(View.GONE);
                    buttonGoEquipmentSaoYiSao.setVisibility(View.GONE);
                }
            });
        }
        else{
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    layContentEquipWorkpools.setVisibility(View.GONE);
                    layContentEquipWorkTask.setVisibility(View.GONE);
                    buttonGoEquipmentSaoYiSao.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Packs the whole row plus its device id, task id, detail id, device name and standards list
     * as separate extras, so EquipmentTaskActivity can read them either way.
     */
    private void methodToTask(EquipmentWorkPoolTaskBean _equipmentMaintainTaskBean, int _jumpFrom) {
        /* 是任务列表点击请求方式 和 扫一扫跳转情况 下 额外逻辑处理 */
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_equipment_maintaintask_bean", _equipmentMaintainTaskBean);
        bundle.putInt("extra_jumpfrom_where", _jumpFrom);
        bundle.putInt("extra_equipment_maintaintask_deviceid",_equipmentMaintainTaskBean.getDeviceId());
        bundle.putInt("extra_equipment_maintaintask_taskid", _equipmentMaintainTaskBean.getTaskId());
        bundle.putInt("extra_equipment_maintaintask_maintenancedetailid", _equipmentMaintainTaskBean.getMaintenanceDetailId());
        bundle.putString("extra_equipment_maintaintask_devicename", _equipmentMaintainTaskBean.getDeviceName());
        // The standards list goes in as a parcelable ArrayList; methodToEquipTask checks that it
        // is non-empty before calling here from a scan.
        bundle.putParcelableArrayList("extra_equipment_maintaintask_datas", _equipmentMaintainTaskBean.getStandardsItemCopies());
        ActivityUtils.startActivity(bundle, this, EquipmentTaskActivity.class);
    }

    /**
     * Reloads the rows: online it asks the server by task id, offline it uses the cache only when
     * the stored task id matches.
     */
    @Override
    protected void gainDatas() {
        // The list is cleared and the adapter notified before the reload.
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
            if (equipmentDetailAdapter != null) {
                equipmentDetailAdapter.notifyDataSetChanged();
            }
        }
        /* 如果网络正常，下列请求操作 */
        if (NetworkUtils.isConnected()) {
            /* 从服务器获取所有的数据，无分页数据 */
            getServerDatas(extra_equipment_maintain_taskid);

        } else {
            // Only the task detail stored last is cached, so it is shown only when it is the detail
            // of extra_equipment_maintain_taskid. Otherwise, as with an empty cache, methodLoadCache
            // falls through to netWorkError().
            CommUtils.displayToastShort(this, "网络未连接~");
            // Offline, executeStatus falls back to the passed bean; for flag 262, methodLoadPage
            // overwrites it from the cached detail if one loads.
            if (extra_equipment_workpoolbean != null) {
                executeStatus = extra_equipment_workpoolbean.getExecuteStatus();
            }
            // MMKV returns 0 for a missing int, so with no stored id only task id 0 passes the
            // check and then reads a string that may be null. Example: stored id 57; opening task
            // 57 offline renders the cached JSON, while opening 58 gets null and falls through to
            // netWorkError.
            String _equipmentDetailBeanStr = MMKV.defaultMMKV().decodeInt("p_what_equipmentworkdetailactivity_taskid") == extra_equipment_maintain_taskid
                    ? MMKV.defaultMMKV().decodeString("p_what_equipmentworkdetailactivity") : null;
            methodLoadCache(_equipmentDetailBeanStr);
        }
    }

    /**
     * The id is passed straight to getViewById; the map only goes into mInfo, which describes the
     * request for ResponseTransformer and the listener.
     */
    private void getServerDatas(final int _equipment_maintain_taskid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("equipment_maintain_taskid", _equipment_maintain_taskid);

        AddLogUpLoadInfo mInfo = new AddLogUpLoadInfo();
        mInfo.setActivity(mActivityInstance);
        // What code 149 is reused by methodLoadPage when it reports a detail with no rows, so both
        // empty cases report under the same code.
        mInfo.setWhat(149);
        mInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/getViewById/");
        mInfo.setRequestMethod("GET");
        mInfo.setToastToUser(true);
        mInfo.setHashMapParameter(map);
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getViewById(_equipment_maintain_taskid)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(mInfo, 201, new ApiRequestSubListener<EquipmentWorkPoolDetailBean>(1,EquipmentWorkDetailActivity.this) {
                    /* 重写 父类中 数据为空的处理 */
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int _what, String _error_code, String _message) {
                        super.handlerSomeThingNotSuccessDataForItSelf(_what, _error_code, _message);
                        // The loading dialog is closed first, then the empty-state page is shown
                        // only while no rows are loaded, using the server message with messageNull
                        // as the fallback.
                        CommUtils.checkMaterialDialog(materialDialog);
                            /* 如果数据本身已经有数据了，不管 服务器返回非已封装请求 */
                            if (mDatasResources.isEmpty()){
                                CommUtils.checkCurrently(EquipmentWorkDetailActivity.this, R.drawable.errornotice, _message, messageNull);
                            }
                    }
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int _what, boolean _bool, Activity _activity, String _error_code, String _message) {
                        super.onErrorServerNotSuccessDataResponse(_what,_bool,_activity,_error_code,_message);
                        CommUtils.checkMaterialDialog(materialDialog);
                    }
                })).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Any previous loading dialog is closed before a new one is made, so
                        // repeated reloads do not stack dialogs.
                        CommUtils.checkMaterialDialog(materialDialog);
                        materialDialog = CommUtils.createMaterialDialog(mActivityInstance, "加载中");
                        loadingGone();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EquipmentWorkPoolDetailBean>() {
                    @Override
                    public void accept(EquipmentWorkPoolDetailBean _equipmentWorkPoolDetailBean) throws Exception {
                        CommUtils.checkMaterialDialog(materialDialog);
                        // A non-empty response is cached as JSON with its task id before
                        // rendering, so a later offline open of the same task can show it.
                        if (!ObjectUtils.isEmpty(_equipmentWorkPoolDetailBean)){
                            // The task id is stored alongside the JSON because gainDatas compares
                            // it before using the cache offline.
                            String _equipmentDetailBeanStr = JSON.toJSONString(_equipmentWorkPoolDetailBean);
                            MMKV.defaultMMKV().encode("p_what_equipmentworkdetailactivity", _equipmentDetailBeanStr);
                            MMKV.defaultMMKV().encode("p_what_equipmentworkdetailactivity_taskid", _equipment_maintain_taskid);
                            methodLoadPage(_equipmentWorkPoolDetailBean);
                        }else{
                            // An empty response is reported through a fresh listener with code
                            // 39527 and messageNull, the same call methodLoadPage makes for a
                            // detail with no rows.
                            new ApiRequestSubListener<Object>(1,EquipmentWorkDetailActivity.this){
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int _what, String _error_code, String _message) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(_what, _error_code, _message);
                                }
                                @Override
                                public void onErrorServerNotSuccessDataResponse(int _what, boolean _bool, Activity _activity, String _error_code, String _message) {
                                    super.onErrorServerNotSuccessDataResponse(_what,_bool,_activity,_error_code,_message);
                                }
                            }.onErrorServerNotSuccessDataResponse(mInfo.getWhat(),true,mActivityInstance,"39527",messageNull);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                        // On a request error only the loading dialog is closed here; the rows stay
                        // as gainDatas left them, which is empty.
                        CommUtils.checkMaterialDialog(materialDialog);
                    }
                });
    }

    /**
     * A non-empty string is parsed with fastjson into the detail type and rendered exactly like a
     * server response; null or empty shows the network error page.
     */
    @Override
    protected void methodLoadCache(String _Str) {
        super.methodLoadCache(_Str);
        if (!TextUtils.isEmpty(_Str)){
            EquipmentWorkPoolDetailBean _equipmentWorkPoolDetailBean = JSON.parseObject(_Str, EquipmentWorkPoolDetailBean.class);
            methodLoadPage(_equipmentWorkPoolDetailBean);
        }else{
            netWorkError();
        }
    }

    /**
     * Applies the layout for the flag from the loaded detail, then turns its task details into
     * rows. The rows are appended with addAll and the list is not cleared here; gainDatas clears
     * it before each request.
     */
    private void methodLoadPage(final EquipmentWorkPoolDetailBean _equipmentWorkPoolDetailBean) {
        if (jumpFromFlag == 261) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    layContentEquipWorkpools.setVisibility(View.VISIBLE);
                    layContentEquipWorkTask.setVisibility(View.GONE);
                    // isManager 1 shows buttonGoEquipmentPai; 2 and any other value hide it.
                    int isManager = _equipmentWorkPoolDetailBean.getIsManager();
                    if (isManager == 1) {
                        buttonGoEquipmentPai.setVisibility(View.VISIBLE);
                    } else if (isManager == 2) {
                        buttonGoEquipmentPai.setVisibility(View.GONE);
                    } else {
                        buttonGoEquipmentPai.setVisibility(View.GONE);
                    }
                }
            });
        } else if (jumpFromFlag == 262) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    layContentEquipWorkpools.setVisibility(View.GONE);
                    layContentEquipWorkTask.setVisibility(View.VISIBLE);
                    buttonGoEquipmentSaoYiSao.setVisibility(View.GONE);
                }
            });
            // For flag 262 the server's status replaces the one from the extras before the buttons
            // are set; for other flags executeStatus is left unchanged.
            executeStatus = _equipmentWorkPoolDetailBean.getExecuteStatus();
            methodHandlerStartOrQRcode(executeStatus);
        }
        ArrayList<EquipmentWorkPoolTaskBean> _taskdetails = _equipmentWorkPoolDetailBean.getTaskdetails();
        final ArrayList<EquipmentWorkPoolTaskBean> _mDataArrayList = new ArrayList<>();
        // Each row is a new bean that combines the parent's task code, task name, plan times and
        // type name, stored through the OutSide setters, with the row's own device and progress
        // fields. Only the fields set below are carried; any other field of the source row keeps
        // the new bean's default.
        if (_taskdetails != null && !_taskdetails.isEmpty()) {
            for (EquipmentWorkPoolTaskBean _bean : _taskdetails) {
                EquipmentWorkPoolTaskBean _oBean = new EquipmentWorkPoolTaskBean();
                _oBean.setTaskCodeOutSide(_equipmentWorkPoolDetailBean.getTaskCode());
                _oBean.setTaskNameOutSide(_equipmentWorkPoolDetailBean.getTaskName());
                _oBean.setDeviceName(_bean.getDeviceName());
                _oBean.setDeviceCode(_bean.getDeviceCode());
                _oBean.setMaintenanceDetailId(_bean.getMaintenanceDetailId());
                _oBean.setTaskId(_bean.getTaskId());
                _oBean.setDeviceId(_bean.getDeviceId());
                _oBean.setPlanBeginTimeOutSide(_equipmentWorkPoolDetailBean.getPlanBeginTime());
                _oBean.setPlanEndTimeOutSide(_equipmentWorkPoolDetailBean.getPlanEndTime());
                _oBean.setTypeNameOutSide(_equipmentWorkPoolDetailBean.getTypeName());
                _oBean.setDeviceLocation(_bean.getDeviceLocation());
                _oBean.setTrueName(_bean.getTrueName());
                _oBean.setTaskStatus(_bean.getTaskStatus());
                _oBean.setStandardsItemCopies(_bean.getStandardsItemCopies());
                _oBean.setFileList(_bean.getFileList());
                _oBean.setAbnormalEventDescription(_bean.getAbnormalEventDescription());
                _oBean.setRealEndTime(_bean.getRealEndTime());
                _mDataArrayList.add(_oBean);
            }
            mDatasResources.addAll(_mDataArrayList);
        } else {
            // A detail with no task details adds no rows and is reported with code 39527 and
            // messageNull under what 149.
            new ApiRequestSubListener<Object>(1,EquipmentWorkDetailActivity.this){
                @Override
                public void onErrorServerNotSuccessDataResponse(int _what, boolean _bool, Activity _activity, String _error_code, String _message) {
                    super.onErrorServerNotSuccessDataResponse(_what,_bool,_activity,_error_code,_message);
                }
            }.onErrorServerNotSuccessDataResponse(149,true,mActivityInstance,"39527",messageNull);
        }
        // Removing all footers before adding one keeps a single footer after repeated loads.
        if (equipmentDetailAdapter != null) {
            equipmentDetailAdapter.removeAllFooterView();
            equipmentDetailAdapter.addFooterView(getFootView(mActivityInstance, recyclerViewEquipMentDetail));
            equipmentDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the footer against the RecyclerView's parent without attaching it, so the footer
     * root keeps its layout params; without a parent it is inflated with no root and those params
     * are not applied.
     */
    private View getFootView(Context _context, RecyclerView _recyclerView) {
        View _footView;
        if (!ObjectUtils.isEmpty((ViewGroup) _recyclerView.getParent())) {
            _footView = ((LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footerequipment, (ViewGroup) _recyclerView.getParent(), false);
        } else {
            _footView = ((LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footerequipment, null);
        }
        return _footView;
    }

    /**
     * Posts the task id to beginWork with user toasts off. Error code 29999 stays silent, and any
     * other non-success code that carries a message shows a slow alert. Any emitted value,
     * whatever the Boolean, sets p_setviewgone_equipmentmain_buttonzhuandan to false;
     * methodHandlerStartOrQRcode reads that flag for status 1. The error callback does nothing.
     */
    private void method_Handler_Upload_BeginWork() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("taskId", extra_equipment_maintain_taskid);

        AddLogUpLoadInfo mInfo = new AddLogUpLoadInfo();
        mInfo.setActivity(mActivityInstance);
        mInfo.setWhat(158);
        mInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/beginWork");
        mInfo.setRequestMethod("POST");
        mInfo.setToastToUser(false);
        mInfo.setHashMapParameter(map);
        String mHashMapJsonPost = JSON.toJSONString(map, SerializerFeature.PrettyFormat,
                SerializerFeature.WriteMapNullValue);
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .beginWork(RequestBody.create(mHashMapJsonPost, MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(mInfo, 202, new ApiRequestSubListener<Boolean>(1,EquipmentWorkDetailActivity.this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int _what, String _error_code, String _message) {
                        super.handlerSomeThingNotSuccessDataForItSelf(_what, _error_code, _message);
                        // Error code 29999 is left to the superclass with no alert; other codes
                        // alert only when the message is non-empty.
                        if (!TextUtils.equals(_error_code, "29999")) {
                            if (!TextUtils.isEmpty(_message)) {
                                CommUtils.checkDialog(mAlertView);
                                mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", _message, true);
                                mAlertView.show();
                            }
                        }
                    }
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int _what, boolean _bool, Activity _activity, String _error_code, String _message) {
                        super.onErrorServerNotSuccessDataResponse(_what,_bool,_activity,_error_code,_message);
                    }
                })).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccessUpload) throws Exception {
                        MMKV.defaultMMKV().encode("p_setviewgone_equipmentmain_buttonzhuandan", false);
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {

                    }
                });
    }

    /**
     * With camera and both storage permissions granted the scanner opens at once. Otherwise an
     * explanation is shown first and a runtime request follows from its callback. A grant opens
     * the scanner; a denial shows a toast and, if any permission is permanently denied, opens the
     * settings prompt with code 237.
     */
    private void method_QRcode() {
        /* 申请相机、相册权限   */
        if (AndPermission.hasPermissions(mActivityInstance, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            method_inside();
        } else {
            CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能" +
                    "拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                @Override
                public void doSomeThing() {
                    AndPermission.with(EquipmentWorkDetailActivity.this)
                            .runtime()
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .rationale(new RuntimeRationale())
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    method_inside();
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(@NonNull List<String> permissions) {
                                    CommUtils.displayToastShort(EquipmentWorkDetailActivity.this, "获取权限失败");
                                    if (AndPermission.hasAlwaysDeniedPermission(EquipmentWorkDetailActivity.this, permissions)) {
                                        mSetting.showSetting(237, EquipmentWorkDetailActivity.this, permissions);
                                    }
                                }
                            })
                            .start();
                }
            });
        }
    }

    /**
     * Opens MyBGAQRCodeActivity with bgaqrcode_key 168. onEventMainThreadEventEquipmentDetail
     * treats the content of message 2961 as scanned text.
     */
    private void method_inside() {
        Bundle bundle = new Bundle();
        bundle.putInt("bgaqrcode_key", 168);
        ActivityUtils.startActivity(bundle, this, MyBGAQRCodeActivity.class);
    }

    /**
     * Dismisses the open alert, clears the rows, and closes the not-found and loading dialogs
     * before unregistering from EventBus. The adapter reference is dropped only when there were
     * rows to clear.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSetting != null) {
            mSetting = null;
        }
        if (mAlertView != null) {
            mAlertView.dismiss();
            mAlertView = null;
        }
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
            if (equipmentDetailAdapter != null){
                equipmentDetailAdapter.notifyDataSetChanged();
                equipmentDetailAdapter = null;
            }
        }
        methodHandlerDialog();
        CommUtils.checkMaterialDialog(materialDialog);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Message 296 closes the screen. Message 2961 marks the task as started and then handles its
     * content value as scanned text. Any other message, or a null event, does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventEquipmentDetail(final EventBusEquipment _eventBusEquipment){
        if (_eventBusEquipment != null){
            if (_eventBusEquipment.getMessage() == 296){
                methodBack();
            }else if (_eventBusEquipment.getMessage() == 2961){
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 2 is set on the field, on the passed bean and in the MMKV flag,
                        // and EventBusEquipment 293 carries the task id as text so other screens
                        // can update that task; without a bean only the field and
                        // buttonGoEquipmentZhuan change.
                        executeStatus = 2;
                        if (extra_equipment_workpoolbean != null){
                            MMKV.defaultMMKV().encode("p_setviewgone_equipmentmain_buttonzhuandan", true);
                            extra_equipment_workpoolbean.setExecuteStatus(2);
                            EventBusEquipment _eventBusEquipment = new EventBusEquipment(293);
                            _eventBusEquipment.setContentValue(String.valueOf(extra_equipment_workpoolbean.getTaskId()));
                            EventBus.getDefault().post(_eventBusEquipment);
                        }
                        if (buttonGoEquipmentZhuan != null) {
                            buttonGoEquipmentZhuan.setVisibility(View.GONE);
                        }
                    }
                });
                // Empty content ends handling after the status change; non-empty content is always
                // checked below, whether or not it looks like a link.
                if (!TextUtils.isEmpty(_eventBusEquipment.getContentValue())){
                    // The test is a case-sensitive substring match, so "xhttpy" also opens the
                    // warning dialog. The dialog offers to open the text as a URI through a
                    // browser chooser.
                    if (_eventBusEquipment.getContentValue().contains("http")) {
                        new MaterialDialog.Builder(mActivityInstance)
                                .title("安全警告")
                                .content("该链接将跳转到外部页面，可能存在风险：" + _eventBusEquipment.getContentValue())
                                .positiveText("打开链接")
                                .negativeText("关闭")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent= new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(_eventBusEquipment.getContentValue());
                                        intent.setData(content_url);
                                        //intent.resolveActivity(getPackageManager())可以获取到哪个应用程序的包名能够处理你的这个意图。如果你的手机没有应用程序
                                        //可以处理这个意图就返回一个null。你应该养成一个习惯验证你要执行的隐式意图。
                                        if (intent.resolveActivity(getPackageManager()) != null) {  //确定有匹配的Activity来处理意图
                                            intent.resolveActivity(getPackageManager());
                                            startActivity(Intent.createChooser(intent, "请选择浏览器"));
                                            ///这个方法可以让用户选择哪个应用程序来打开URL.
                                        } else {
                                            CommUtils.displayToastShort(mActivityInstance, "没有匹配的程序打开该链接");
                                        }
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    }
                                })
                                .cancelable(true)
                                .show();
                    }
                    // show() does not block, so the device check starts at once, before and
                    // independently of the user's answer in the link dialog.
                    if(NetworkUtils.isConnected()){
                        methodScanQRcodeHasNetWork(_eventBusEquipment.getContentValue());
                    }else{
                        methodScanQRcodeHandler(_eventBusEquipment.getContentValue());
                    }
                }
            }
        }
    }

    /**
     * Message 297 carries a maintenance detail id and a completion time. Every row with that id
     * gets the time as its real end time and is redrawn individually. The loop does not stop at
     * the first match, so duplicate ids are all updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventEquipmentComplete(EventBusEquipmentWork _eventBusEquipmentWork){
        if (_eventBusEquipmentWork != null){
            if (_eventBusEquipmentWork.getMessage() == 297){
                for(int i = 0; i < mDatasResources.size(); i++){
                    EquipmentWorkPoolTaskBean _bean =  mDatasResources.get(i);
                    if (_bean.getMaintenanceDetailId() == _eventBusEquipmentWork.getMaintenanceDetailId()){
                        _bean.setRealEndTime(_eventBusEquipmentWork.getCompleteTime());
                        // set writes back the same object that was just changed; notifyItemChanged
                        // is what makes the row redraw.
                        mDatasResources.set(i,_bean);
                        if (equipmentDetailAdapter != null){
                            equipmentDetailAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes only while the activity is alive, so a second back press or event 296 arriving
     * during teardown does nothing.
     */
    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(this)){
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * Asks the server whether deviceCode belongs to this task. true continues to the local row
     * match; false or null shows the not-found dialog; a failed request does nothing further here.
     */
    private void methodScanQRcodeHasNetWork(final String _content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceCode", _content);
        map.put("taskId", extra_equipment_maintain_taskid);

        AddLogUpLoadInfo mInfo = new AddLogUpLoadInfo();
        mInfo.setActivity(mActivityInstance);
        mInfo.setWhat(159);
        mInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/scanQRcode");
        mInfo.setRequestMethod("POST");
        mInfo.setToastToUser(false);
        mInfo.setHashMapParameter(map);
        String mHashMapJsonPost = JSON.toJSONString(map, SerializerFeature.PrettyFormat,
                SerializerFeature.WriteMapNullValue);
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .scanQRcode(RequestBody.create(mHashMapJsonPost, MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(mInfo, 202, new ApiRequestSubListener<Boolean>(1,EquipmentWorkDetailActivity.this) {
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int _what, boolean _bool, Activity _activity, String _error_code, String _message) {
                        super.onErrorServerNotSuccessDataResponse(_what,_bool,_activity,_error_code,_message);
                    }
                })).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (success != null){
                            if (success){
                                methodScanQRcodeHandler(_content);
                            }else{
                                methodShowDialogHasNoEquipment(_content);
                            }
                        }else{
                            methodShowDialogHasNoEquipment(_content);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                    }
                });
    }

    /**
     * With no rows loaded there is nothing to match, so the not-found dialog opens directly.
     */
    private void methodScanQRcodeHandler(String _content) {
        //二维码内容，与计划内列表中的item中的
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            methodToEquipTask(_content);
        } else {
            methodShowDialogHasNoEquipment(_content);
        }
    }

    private void methodToEquipTask(String _content) {
        // Rows with an empty device code are skipped. The first row whose code equals the scan
        // wins. If no row matches, a not-found alert is shown.
        boolean _found = false;
        for (EquipmentWorkPoolTaskBean _equipPoolItem : mDatasResources) {
            String _devicedeCode_N = _equipPoolItem.getDeviceCode();
            if (TextUtils.isEmpty(_devicedeCode_N)) {
                continue;
            }
            if (TextUtils.equals(_content, _devicedeCode_N)) {
                _found = true;
                final ArrayList<EquipmentTaskBean> _detialTaskList = _equipPoolItem.getStandardsItemCopies();
                // A matched row without standard items gets an alert instead of the task screen,
                // since that list is what EquipmentTaskActivity receives.
                if (_detialTaskList != null && !_detialTaskList.isEmpty()) {
                    methodToTask(_equipPoolItem, 282);
                } else {
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = CommUtils.method_showAlertView(mActivityInstance, "设备保养没有标准项~", null);
                    mAlertView.setCancelable(true);
                    mAlertView.show();
                }
                break;
            }
        }
        if (!_found) {
            CommUtils.checkDialog(mAlertView);
            mAlertView = CommUtils.method_showAlertView(mActivityInstance, "没找到到保养设备~", null);
            mAlertView.setCancelable(true);
            mAlertView.show();
        }
    }

    /**
     * The parameter shadows the field of the same name. Status 1 shows the scan button, and shows
     * buttonGoEquipmentZhuan unless the MMKV flag is true; a missing key reads as false, so the
     * button shows. Status 2 shows scan, hides buttonGoEquipmentZhuan and clears the flag only
     * when online. Statuses 3 and 0 clear the flag and hide both containers, and 0 also hides both
     * buttons. Any other value changes nothing. Example: after event 2961 sets the flag, status 1
     * hides buttonGoEquipmentZhuan.
     */
    private void methodHandlerStartOrQRcode(int executeStatus) {
        if (executeStatus == 1) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    buttonGoEquipmentSaoYiSao.setVisibility(View.VISIBLE);
                    if (MMKV.defaultMMKV().decodeBool("p_setviewgone_equipmentmain_buttonzhuandan")){
                        buttonGoEquipmentZhuan.setVisibility(View.GONE);
                    }else{
                        buttonGoEquipmentZhuan.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (executeStatus == 2) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    buttonGoEquipmentSaoYiSao.setVisibility(View.VISIBLE);
                    if (NetworkUtils.isConnected()) {
                        MMKV.defaultMMKV().encode("p_setviewgone_equipmentmain_buttonzhuandan", false);
                    }
                    buttonGoEquipmentZhuan.setVisibility(View.GONE);
                }
            });
        } else if (executeStatus == 3) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MMKV.defaultMMKV().encode("p_setviewgone_equipmentmain_buttonzhuandan", false);
                    layContentEquipWorkpools.setVisibility(View.GONE);
                    layContentEquipWorkTask.setVisibility(View.GONE);
                }
            });
        } else if (executeStatus == 0) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    MMKV.defaultMMKV().encode("p_setviewgone_equipmentmain_buttonzhuandan", false);
                    layContentEquipWorkpools.setVisibility(View.GONE);
                    layContentEquipWorkTask.setVisibility(View.GONE);
                    if (buttonGoEquipmentSaoYiSao != null) {
                        buttonGoEquipmentSaoYiSao.setVisibility(View.GONE);
                    }
                    if (buttonGoEquipmentZhuan != null) {
                        buttonGoEquipmentZhuan.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Runs only while no not-found dialog exists, and needs the passed bean for its task code;
     * without the bean it shows a toast instead. The body joins the task code, scanned text,
     * alertMessage, app version and screen name with R.string.testtabhuh between parts. Each
     * dialog button closes through methodHandlerDialog, and the neutral one toasts the scanned
     * text first. The same text is logged through CommUtils.addLog.
     */
    private void methodShowDialogHasNoEquipment(final String _content) {
        if (materialDialogForQRCode == null) {
            if (extra_equipment_workpoolbean != null){
                String _errorinfoFirst = "工单编号:" + StringUtils.getString(R.string.testtabhuh) + extra_equipment_workpoolbean.getTaskCode() + StringUtils.getString(R.string.testtabhuh);
                String _errorinfoSecond = "扫码结果:" + StringUtils.getString(R.string.testtabhuh) + _content + StringUtils.getString(R.string.testtabhuh);
                String _errorinfoA = _errorinfoFirst + _errorinfoSecond + (alertMessage + StringUtils.getString(R.string.testtabhuh) + "当前版本:" + AppUtils.getAppVersionName() + StringUtils.getString(R.string.testtabhuh) + "操作界面:EquipmentWorkDetail");
                materialDialogForQRCode = CommUtils.createQRCodeErrorDialog(mActivityInstance, _errorinfoA, _content, new AfterListenerOnClickDialog() {
                    @Override
                    public void doSomethingByNeutral() {
                        ToastUtils.showShort(_content);
                        methodHandlerDialog();
                    }
                    @Override
                    public void doSomethingByPositive() {
                        methodHandlerDialog();
                    }
                    @Override
                    public void doSomethingByNegative() {
                        methodHandlerDialog();
                    }
                });
                HashMap<String, Object> _hashMap = new HashMap<>();
                _hashMap.put("key", "空参数的post~");
                CommUtils.addLog(mActivityInstance, "无地址，提交扫码不在任务单内容", "POST", _hashMap, _errorinfoA);
            }else{
                CommUtils.displayToastShortCenter("extra_equipment_workpoolbean对象是null~");
            }
        }
    }

    /**
     * Dismisses the not-found dialog if it is showing and always clears the reference, so the next
     * failed scan can open a new one; the dialog buttons and onDestroy both call it.
     */
    private void methodHandlerDialog() {
        if (materialDialogForQRCode != null) {
            if (materialDialogForQRCode.isShowing()) {
                materialDialogForQRCode.dismiss();
            }
            materialDialogForQRCode = null;
        }
    }
}
