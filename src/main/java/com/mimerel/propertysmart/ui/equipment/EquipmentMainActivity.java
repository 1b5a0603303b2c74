/*
 * Drives the equipment maintenance home screen: it loads summary counts from the upkeep-home
 * endpoint, or from cached JSON when offline, and renders them into a donut chart and count
 * labels. It keeps the order-pool and my-task lists so the two tiles can hand them to
 * EquipmentWorkPoolsActivity. Locally stored unsubmitted tasks, read from Session, are counted and
 * can be uploaded by binding a task service. Progress comes back either through the binder
 * callback or through EventBus events; both update one progress dialog, and the service is unbound
 * when the remaining count reaches zero. The activity registers with EventBus at the end of
 * onCreate and unregisters it in onDestroy.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusEquipmentWork;
import com.mimerel.propertysmart.event.EvnetBusEquipmentMainCloseDialog;
import com.mimerel.propertysmart.event.EvnetBusEquipmentMainHandler;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.EquipmentMainBean;
import com.mimerel.propertysmart.response.EquipmentWorkPoolBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.PieChartUtils;
import com.flyco.roundview.RoundTextView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EquipmentMainActivity extends ErrorActivity {
    @BindView(R.id.buttongoequipmaintain)
    RoundTextView buttonGoEquipMaintain;
    @BindView(R.id.buttongoequipsubmit)
    RoundTextView buttonGoEquipSubmit;
    @BindView(R.id.textviewhascompletedequip)
    TextView textViewHasCompletedEquip;
    @BindView(R.id.textviewdotallequip)
    TextView textViewDotAllEquip;
    @BindView(R.id.textviewprocessingcountequip)
    TextView textViewProcessingCountEquip;
    @BindView(R.id.textviewunstartcountequip)
    TextView textViewUnstartcountEquip;
    @BindView(R.id.laycontentequipworkorder)
    RelativeLayout laycontentEquipWorkorder;
    @BindView(R.id.laycontentequipworktask)
    RelativeLayout laycontentEquipWorkTask;
    @BindView(R.id.laycontentequipunsubmitted)
    RelativeLayout laycontentEquipUnSubmitted;
    @BindView(R.id.mydonut_progressequipment)
    PieChart myDonut_progressequipment;
    @BindView(R.id.textequipunsubmitted)
    TextView textEquipUnSubmitted;
    @BindView(R.id.textequipworkorder)
    TextView textEquipWorkOrder;
    @BindView(R.id.textequipworktast)
    TextView textEquipWorkTast;
    /**
     * Read from the "extra_jumpfrom_where" intent extra by processExtraData; stays 0 when the
     * activity is started without extras.
     */
    private int jumpFromFlag;
    private final int REQUEST_CODE_SCAN = 110;
    private PermissionSetting mSetting;
    private AlertView mAlertView;
    //上传task任务的dialog
    private MaterialDialog materialDialogUploadEquipmentTasks;
    /**
     * Set only in onServiceConnected, so it is null until the task service binds.
     */
    private EquipmentBinderInterface equipmentBinderInterface;
    //设备服务
    private MyServiceConnectionEquipment myServiceConnectionEquipment;
    /**
     * True only while the task service is bound by this activity; it guards every unbindService
     * call, because unbinding a connection that is not bound throws IllegalArgumentException and
     * completion can be signalled more than once.
     */
    private boolean isConnected_equipment;
    /**
     * Snapshot of the order pool from the last loaded page; it is refilled on every load and
     * passed by reference into the bundle for the work-pool screen.
     */
    private final ArrayList<EquipmentWorkPoolBean> orderPoolPass = new ArrayList<>();
    /**
     * Same as orderPoolPass but for the user's own tasks, sent with jump flag 262 instead of 261.
     */
    private final ArrayList<EquipmentWorkPoolBean> myTasksPass = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session registration comes before the first load. initViews shows the local
        // unsubmitted count and gainDatas fetches the server page before any event can arrive,
        // because EventBus registration is the last step.
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        mSession = Session.get(this);
        mSession.setEquipmentMainActivity(this);
        mSetting = new PermissionSetting(this);
        processExtraData();
        initloading();
        initViews();
        gainDatas();
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    private void processExtraData() {
        // getInt returns 0 when the key is missing, so jumpFromFlag is 0 for launches without that
        // extra. The method is called both here and from initToolBar.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_equipment_main;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.equipmentmainactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper mHelper) {
        // Re-reads the launch extras, because the base class may build the toolbar before onCreate
        // reaches its own processExtraData call.
        processExtraData();
        mHelper.setVersionName(true, AppUtils.getAppVersionName());
        mHelper.setLayoutSao(false, null);
        mHelper.setTitle("保养");
        mHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        mHelper.setLayoutClose(false, "", null);
        mHelper.setLayoutRight(false, 0, "", null);
    }


    @Override
    protected void onClickNodata(View v) {
        // The retry on the no-data view repeats the full online/offline load decision.
        gainDatas();
    }

    @Override
    protected void initViews() {
        methodTextUnSubmit();
    }

    @Override
    protected void gainDatas() {
        // Offline loads fall back to the JSON last saved by getServerDatas under the same MMKV
        // key. If nothing was ever saved, the decoded string is empty or null, and methodLoadCache
        // then renders an all-zero page.
        if (NetworkUtils.isConnected()) {
            getServerDatas();
        } else {
            CommUtils.displayToastShort(this, "网络未连接~");
            methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_equipmentmainactivity"));
        }
    }

    public void getServerDatas() {
        // The endpoint call takes no arguments; this map and the request metadata below are only
        // handed to AddLogUpLoadInfo, which describes the request (what code 147, path, POST) to
        // the ResponseTransformer.
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", "空参数的post~");

        AddLogUpLoadInfo upLoadInfo = new AddLogUpLoadInfo();
        upLoadInfo.setActivity(mActivityInstance);
        upLoadInfo.setWhat(147);
        upLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/getAppUpkeepHome");
        upLoadInfo.setRequestMethod("POST");
        upLoadInfo.setToastToUser(false);
        upLoadInfo.setHashMapParameter(map);
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so the
        // callbacks below do not run against a dead screen. Server-side failures are routed
        // through ApiRequestSonInEquipmentMain, whose overrides render a zero page.
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getAppUpkeepHome()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<EquipmentMainBean>(upLoadInfo, 202, new ApiRequestSonInEquipmentMain(1, this)))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Hides the loading view as soon as the request is subscribed, not when it
                        // completes.
                        loadingGone();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EquipmentMainBean>() {
                    @Override
                    public void accept(EquipmentMainBean mainBean) throws Exception {
                        // A non-empty response is cached as fastjson text before rendering, so a
                        // later offline open shows the last successful page. An empty body is
                        // reported as error code "39527", which ends in the zero-filled page.
                        if (!ObjectUtils.isEmpty(mainBean)) {
                            String data = JSON.toJSONString(mainBean);
                            MMKV.defaultMMKV().encode("p_what_equipmentmainactivity", data);
                            methodLoadPage(mainBean);
                        } else {
                            new ApiRequestSonInEquipmentMain(1, EquipmentMainActivity.this).onErrorServerNotSuccessDataResponse(147, true, mActivityInstance, "39527", "暂无数据");
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                    }
                });
    }

    private void methodLoadPage(EquipmentMainBean mainBean) {
        // Both lists are cleared and refilled on every load, so tiles always pass the latest
        // page's data. The bean's list getters must return non-null lists, because addAll rejects
        // null.
        if (orderPoolPass != null && !orderPoolPass.isEmpty()) {
            orderPoolPass.clear();
        }
        orderPoolPass.addAll(mainBean.getOrderPool());
        // 我的任务
        if (myTasksPass != null && !myTasksPass.isEmpty()) {
            myTasksPass.clear();
        }
        myTasksPass.addAll(mainBean.getMyTasks());
        //设备总数
        String dotTotalCount = mainBean.getTotalDeviceNum();
        //设备已完成总数
        String dottedCountCount = mainBean.getCompleteDeviceNum();
        //已完成任务
        String doneTaskNum = mainBean.getDoneTaskNum();
        //进行中
        String processingCount = mainBean.getDoingTaskNum();
        //未开始
        String unstartCount = mainBean.getUndoTaskNum();
        // 工单池数
        String equipmentPoolCount = mainBean.getOrderPoolNum();
        //我的任务数
        String equipmentTaskCount = mainBean.getMyTaskNum();
        // All view changes go through Delivery.getInstance().post. Values are captured as locals
        // first so the runnable reads one consistent snapshot.
        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Total device count decides the chart. If it is missing or "0", a single grey 100
                // slice is drawn with the boolean flags false. Otherwise three slices are drawn
                // from the task counts: for example doing "3", undo "5", done "2" gives slices 3,
                // 5 and 2, i.e. 30%, 50% and 20% of the donut.
                if (!TextUtils.isEmpty(dotTotalCount)) {
                    if (TextUtils.equals(dotTotalCount, "0")) {
                        // The label is completed/total, e.g. "4/10". When the total is missing the
                        // label still uses the completed value, e.g. "4/0".
                        textViewDotAllEquip.setText(dottedCountCount + "/" + dotTotalCount);
                        List<PieEntry> pieEntries = new ArrayList<>();
                        pieEntries.add(new PieEntry(Float.parseFloat("100"), ""));
                        List<Integer> colours = new ArrayList<>();
                        colours.add(Color.parseColor("#CCCCCC"));
                        PieChartUtils.setPieChartTwo(myDonut_progressequipment, pieEntries, colours, false, false);
                    } else {
                        textViewDotAllEquip.setText(dottedCountCount + "/" + dotTotalCount);
                        List<PieEntry> pieEntries = new ArrayList<>();
                        // Empty task counts become 0 slices; any non-numeric string here throws
                        // NumberFormatException inside the posted runnable.
                        pieEntries.add(new PieEntry(TextUtils.isEmpty(processingCount) ? 0 : Float.parseFloat(processingCount), "进行中"));
                        pieEntries.add(new PieEntry(TextUtils.isEmpty(unstartCount) ? 0 : Float.parseFloat(unstartCount), "未开始"));
                        pieEntries.add(new PieEntry(TextUtils.isEmpty(doneTaskNum) ? 0 : Float.parseFloat(doneTaskNum), "已完成"));
                        List<Integer> colours = new ArrayList<>();
                        colours.add(Color.parseColor("#FFC420"));
                        colours.add(Color.parseColor("#FE4B19"));
                        colours.add(Color.parseColor("#0ACB74"));
                        PieChartUtils.setPieChartTwo(myDonut_progressequipment, pieEntries, colours, true, false);
                    }
                } else {
                    textViewDotAllEquip.setText(dottedCountCount + "/" + 0);
                    List<PieEntry> pieEntries = new ArrayList<>();
                    pieEntries.add(new PieEntry(Float.parseFloat("100"), ""));
                    List<Integer> colours = new ArrayList<>();
                    colours.add(Color.parseColor("#CCCCCC"));
                    PieChartUtils.setPieChartTwo(myDonut_progressequipment, pieEntries, colours, false, false);
                }
                // Labels fall back to "0" for null or empty values. The zero page from
                // methodLoadCache never sets doneTaskNum, so it reaches this line as null and
                // shows "0".
                textViewProcessingCountEquip.setText(!TextUtils.isEmpty(processingCount) ? processingCount : "0");
                textViewHasCompletedEquip.setText(!TextUtils.isEmpty(doneTaskNum) ? doneTaskNum : "0");
                textViewUnstartcountEquip.setText(!TextUtils.isEmpty(unstartCount) ? unstartCount : "0");
                textEquipWorkOrder.setText(!TextUtils.isEmpty(equipmentPoolCount) ? equipmentPoolCount : "0");
                textEquipWorkTast.setText(!TextUtils.isEmpty(equipmentTaskCount) ? equipmentTaskCount : "0");
            }
        });
    }

    private void methodTextUnSubmit() {
        if (mSession != null) {
            // The list size is the number of locally saved tasks still waiting to be submitted;
            // null and empty both show 0.
            List tempDatas = mSession.getEquipmentPoolAll();
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (tempDatas != null && !tempDatas.isEmpty()) {
                        // The view is null-checked because the runnable runs later, possibly after
                        // the views are gone.
                        if (textEquipUnSubmitted != null) {
                            textEquipUnSubmitted.setText(String.valueOf(tempDatas.size()));
                        }
                    } else {
                        if (textEquipUnSubmitted != null) {
                            textEquipUnSubmitted.setText(String.valueOf(0));
                        }
                    }
                }
            });
        }
    }

    /**
     * Request listener with request code 1. Both failure overrides first let the base class handle
     * the error, then render the all-zero page with methodLoadCache(""), so a failed request never
     * leaves the counts blank.
     */
    private final class ApiRequestSonInEquipmentMain extends ApiRequestSubListener {

        public ApiRequestSonInEquipmentMain(int requestCode, ErrorActivity errorActivity) {
            super(requestCode, errorActivity);
        }

        @Override
        public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String errorDetail) {
            super.handlerSomeThingNotSuccessDataForItSelf(what, code, errorDetail);
        }

        @Override
        public void onErrorServerNotSuccessDataResponse(int what, boolean isprintError, Activity activity, String code, String errorDetail) {
            super.onErrorServerNotSuccessDataResponse(what, isprintError, activity, code, errorDetail);
            // Passing "" chooses the zero-filled branch of methodLoadCache, not the MMKV cache.
            methodLoadCache("");
        }

        @Override
        public void onExceptionResponse(int what, int errorCode, Activity mActivity, Exception exception) {
            super.onExceptionResponse(what, errorCode, mActivity, exception);
            methodLoadCache("");
        }
    }

    @Override
    protected void methodLoadCache(String cacheData) {
        super.methodLoadCache(cacheData);
        if (!TextUtils.isEmpty(cacheData)) {
            // A non-empty argument must be JSON in the shape written by getServerDatas; it is
            // parsed back into EquipmentMainBean and rendered like a live response.
            EquipmentMainBean mainBean = JSON.parseObject(cacheData, EquipmentMainBean.class);
            methodLoadPage(mainBean);
        } else {
            // Zero page: the total is "0", so methodLoadPage takes the grey single-slice branch
            // and every label shows "0". The two lists are not set on this bean.
            EquipmentMainBean mainBean = new EquipmentMainBean();
            mainBean.setCompleteDeviceNum("0");
            mainBean.setTotalDeviceNum("0");
            mainBean.setDoingTaskNum("0");
            mainBean.setUndoTaskNum("0");
            mainBean.setOrderPoolNum("0");
            mainBean.setMyTaskNum("0");
            methodLoadPage(mainBean);
        }

    }


    private void methodHandlerSuccess(String maintenanceDetailId) {
        // Removes the finished task from the local pool by id, refreshes the unsubmitted count,
        // then posts event 267. This activity also subscribes to 267, so the same call also
        // triggers a server reload.
        if (mSession != null && !TextUtils.isEmpty(maintenanceDetailId)) {
            mSession.deleteEquipmentPool(maintenanceDetailId, mActivityInstance);
        }
        methodTextUnSubmit();
        EventBus.getDefault().post(new EventBusEquipmentWork(267));
    }


    //接受eventbus传递的消息，更新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventEquipmentNumber(EventBusInEquipmentService event) {
        if (event != null) {//更新ui
            // 762 means the service finished and triggers completion handling. 761 carries the
            // remaining task count for the progress dialog. Other codes are ignored.
            if (event.getMessage() == 762)
                methodDoSomeThingInActivity();
            else if (event.getMessage() == 761) {
                methodUpdateDialogMessage(event.getSurPlusNumber());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEquipmentMainHandler(EvnetBusEquipmentMainHandler event) {
        if (event != null) {
            // Only event 754 with a non-empty detail id counts as a successfully handled task.
            if (event.getMessage() == 754 && (!TextUtils.isEmpty(event.getMaintenanceDetailId()))) {
                methodHandlerSuccess(event.getMaintenanceDetailId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEquipmentWorkMain(EventBusEquipmentWork event) {
        if (event != null) {
            if (event.getMessage() == 267) {
                // Unlike gainDatas, this path does not load the cache when offline; it only shows
                // a toast. The local unsubmitted count is refreshed either way.
                if (NetworkUtils.isConnected()) {
                    gainDatas();
                } else {
                    CommUtils.displayToastShort(mActivityInstance, "网络未连接~");
                }
                methodTextUnSubmit();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventEquipmentCloseDialog(EvnetBusEquipmentMainCloseDialog event) {
        if (event != null) {
            // Event 751 only closes the upload dialog; the service stays bound.
            if (event.getMessage() == 751) {
                // The alive check avoids touching a dialog whose window belongs to a finishing or
                // destroyed activity.
                if (ActivityUtils.isActivityAlive(this)) {
                    CommUtils.checkMaterialDialog(materialDialogUploadEquipmentTasks);
                }
            }
        }
    }

    /**
     * 在服务中执行完任务后-->在activity中要做的事情(解绑服务,dialog消失,...)
     */
    private void methodDoSomeThingInActivity() {
        // Reachable from the binder callback, from event 762 and from a remaining count of 0, so
        // it may run several times for one upload. The isConnected_equipment flag makes the unbind
        // happen once.
        if (ActivityUtils.isActivityAlive(this)) {
            CommUtils.checkMaterialDialog(materialDialogUploadEquipmentTasks);
        }
        if (myServiceConnectionEquipment != null && isConnected_equipment) {
            unbindService(myServiceConnectionEquipment);
            isConnected_equipment = false;
        }
    }

    //更新dialog的文本数据
    private void methodUpdateDialogMessage(int dataBaseCount) {
        // The text shows the remaining count, e.g. 3 gives "提交还剩余-->3". A count of 0 also closes
        // the dialog and unbinds the service.
        if (materialDialogUploadEquipmentTasks != null) {
            materialDialogUploadEquipmentTasks.getContentView().setText("提交还剩余-->" + dataBaseCount);
        }
        if (dataBaseCount == 0) {
            methodDoSomeThingInActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes both dialogs and unbinds the service before unregistering from EventBus, so an
        // upload still running cannot deliver callbacks into this destroyed activity.
        super.onDestroy();
        if (mSetting != null) {
            mSetting = null;
        }
        CommUtils.checkMaterialDialog(materialDialogUploadEquipmentTasks);
        CommUtils.checkDialog(mAlertView);
        //服务解绑
        if (myServiceConnectionEquipment != null && isConnected_equipment) {
            unbindService(myServiceConnectionEquipment);
            isConnected_equipment = false;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void methodBack() {
        // Finishes only when the activity is still alive, so a repeated back press does nothing.
        if (ActivityUtils.isActivityAlive(EquipmentMainActivity.this)) {
            ActivityUtils.finishActivity(EquipmentMainActivity.this);
        }
    }

    @OnClick({R.id.laycontentequipworkorder, R.id.laycontentequipworktask, R.id.laycontentequipunsubmitted})
    public void ClickInEquipMainTain(View v) {
        // Each tile is guarded by DoubleClickListener.isFastDoubleClick, so a rapid second tap
        // does not open a second dialog or screen.
        switch (v.getId()) {
            case R.id.buttongoequipsubmit:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    MaterialDialog builder = new MaterialDialog.Builder(this)
                            .title("本地有未完成的单据，请选择：")
                            .items(new CharSequence[]{"只提交完成单据"})
                            .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    return true;
                                }
                            })
                            .widgetColor(ColorUtils.getColor(R.color.buttonnomcolor))
                            .itemsColor(ColorUtils.getColor(R.color.textColor_alert_button_others))
                            .positiveText("确定")
                            .positiveColor(ColorUtils.getColor(R.color.buttonnomcolor))
                            .negativeText("取消")
                            .negativeColor(ColorUtils.getColor(R.color.textColor_alert_button_others))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            })
                            .dismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            })
                            .canceledOnTouchOutside((true))
                            .show();

                    builder.getTitleView().setTextSize(14f);
                    builder.getActionButton(DialogAction.POSITIVE).setTextSize(16f);
                    builder.getActionButton(DialogAction.NEGATIVE).setTextSize(15f);
                }
                break;
            case R.id.laycontentequipunsubmitted:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    // The submit dialog is offered only when Session holds unsubmitted tasks;
                    // otherwise a single-button notice is shown instead.
                    if (mSession.getEquipmentPoolAll() != null && !mSession.getEquipmentPoolAll().isEmpty()) {
                        // Any previous AlertView is passed to CommUtils.checkDialog before being
                        // replaced, so two prompts never stack.
                        CommUtils.checkDialog(mAlertView);
                        mAlertView = new AlertView("提示", "确定提交保养任务吗？",
                                "取消", new String[]{"确定"}, null, mActivityInstance,
                                AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position -1 is ignored; any other position from the confirm
                                // prompt starts the upload.
                                if (position != -1) {
                                    // An upload needs a network. Without one, the wireless
                                    // settings screen opens and nothing is bound.
                                    if (NetworkUtils.isConnected()) {
                                        CommUtils.checkMaterialDialog(materialDialogUploadEquipmentTasks);
                                        // The dialog starts at the current size of the local pool,
                                        // e.g. "提交还剩余-->5", and is then updated by
                                        // methodUpdateDialogMessage as the service reports
                                        // progress.
                                        materialDialogUploadEquipmentTasks = new MaterialDialog.Builder(mActivityInstance)
                                                .content("提交还剩余-->" + mSession.getEquipmentPoolAll().size())
                                                .contentColor(ContextCompat.getColor(Utils.getApp(), R.color.graycontent))
                                                .progress(true, 0)
                                                .progressIndeterminateStyle(false)
                                                .cancelable(true)
                                                .show();
                                        myServiceConnectionEquipment = new MyServiceConnectionEquipment();
                                        if (myServiceConnectionEquipment != null) {
                                            // The value returned by startEquipmentTaskService,
                                            // called with code 749, becomes the bound flag that
                                            // later unbind calls check.
                                            isConnected_equipment = EquipmentUtils.startEquipmentTaskService(mActivityInstance, myServiceConnectionEquipment, 749);
                                        }
                                    } else {
                                        CommUtils.openWirelessSettings(mActivityInstance);
                                    }
                                }
                            }
                        });
                        mAlertView.setCancelable(true);
                        mAlertView.show();
                    } else {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "本地暂无可提交的任务~", true);
                    }

                }
                break;
            case R.id.laycontentequipworkorder:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_jumpfrom_where", 261);
                    // Both tiles open the same screen. The extra_jumpfrom_where value (261 for the
                    // order pool, 262 for my tasks) tells which list was sent under
                    // extra_equipmentworkpool_datas.
                    bundle.putParcelableArrayList("extra_equipmentworkpool_datas", orderPoolPass);
                    ActivityUtils.startActivity(bundle, EquipmentWorkPoolsActivity.class);
                }
                break;
            case R.id.laycontentequipworktask:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_jumpfrom_where", 262);
                    bundle.putParcelableArrayList("extra_equipmentworkpool_datas", myTasksPass);
                    ActivityUtils.startActivity(bundle, EquipmentWorkPoolsActivity.class);
                }
                break;
            default:
                break;
        }
    }

    private void method_QRcode() {
        // The runtime request runs only when at least one of camera, write storage or read storage
        // is not yet granted. CommUtils.authorityRequest shows the explanation first and starts
        // the request from its callback.
        if (!AndPermission.hasPermissions(mActivityInstance, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {
            //检查相机权限、读写本地图片权限：android.permission.WRITE_EXTERNAL_STORAGE写入权限  android.permission.READ_EXTERNAL_STORAGE读权限
            CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                @Override
                public void doSomeThing() {
                    AndPermission.with(mActivityInstance)
                            .runtime()
                            .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .rationale(new RuntimeRationale())
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // When a permission is permanently denied, the request can no
                                    // longer prompt, so mSetting is asked to show the settings
                                    // screen with code 237.
                                    CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                    if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                        mSetting.showSetting(237, mActivityInstance, permissions);
                                    }
                                }
                            })
                            .start();
                }
            });
        }

    }

    /**
     * Bridges the bound task service to this activity. The binder is cast to
     * EquipmentTaskService.EqupimentTaskBinder, so the service must return that binder type.
     */
    private final class MyServiceConnectionEquipment implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            equipmentBinderInterface = (EquipmentTaskService.EqupimentTaskBinder) service;
            // The callback is registered before the upload starts, so remaining-count updates from
            // the start of the upload reach the dialog. It routes to the same methods as events
            // 762 and 761.
            equipmentBinderInterface.addCallBack(new EquipmentCallBackInService() {
                @Override
                public void doSomethingInActivity() {
                    methodDoSomeThingInActivity();
                }

                @Override
                public void sendSurPlusNumberInDao(int surPlusNumber) {
                    methodUpdateDialogMessage(surPlusNumber);
                }
            });
            // Starts the upload of the locally stored tasks; progress and completion then come
            // back through the callback above.
            equipmentBinderInterface.prepareExecuteUploadLocalEquipmentTask();
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }
}
