/*
 * Shows an inspection dashboard: a donut chart of dotted against total points, counters for
 * in-progress, not-started, abnormal, missed, pool and my orders, and the number of locally stored
 * unsubmitted tasks. On create it reads the jump source and inspection type from the intent, then
 * gainDatas either posts to the server when online or reads a per-type MMKV cache. Successful
 * responses are written back to that cache, and every path ends in methodLoadPage, which fills the
 * views inside a Delivery runnable. Submitting local tasks binds InspectTaskService and tracks
 * progress through a binder callback or EventBus events, unbinding when the upload finishes or the
 * screen is destroyed.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.app.Activity;
import android.content.ComponentName;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusInspectButton;
import com.mimerel.propertysmart.event.EvnetBusInspectMainCloseDialog;
import com.mimerel.propertysmart.event.EvnetBusInspectMainHandler;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.InspectMainBean;
import com.mimerel.propertysmart.response.InspectWorkPoolBean;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 巡检总代码
 */
public class InspectMainActivity extends ErrorActivity {

    /**
     * Counters bound by ButterKnife from activity_inspect_main; methodLoadPage writes each one and
     * substitutes "0" when the server value is empty.
     */
    @BindView(R.id.textviewprocessingcount)
    TextView textViewProcessingcount;    //   进行中
    @BindView(R.id.textviewunstartcount)
    TextView textViewUnstartcount;    //   未开始
    @BindView(R.id.textviewabnormalcount)
    TextView textViewAbnormalcount;    //   异常
    @BindView(R.id.textviewmissedcheckcount)
    TextView textViewMissedcheckcount;   // 漏检
    @BindView(R.id.textinspectworkorder)
    TextView textViewInspectWorkorder;   //  工单池
    /**
     * Filled only by methodTextUnSubmit from the session's local pool size, never from server
     * data.
     */
    @BindView(R.id.textinspectworkunsubmit)
    TextView textViewInspectWorkunsubmit;    //  未提交
    @BindView(R.id.textinspectworktasktopmy)
    TextView textViewInspectWorktaskTopMy;  //  我的任务
    @BindView(R.id.textinspectworktaskbottomtaskwill)
    TextView textViewInspectWorktaskBottomTaskWill;   // 待接工单
    @BindView(R.id.textinspectworkabnomal)
    TextView textViewInspectWorkabnomal;   //   异常事件总数
    /**
     * Its id is also one of the click targets handled in ClickInsecptMain.
     */
    @BindView(R.id.laycontentinspectworkorder)
    RelativeLayout laycontentInspectWorkorder;  // 工单池


    /**
     * Read from "extra_jumpfrom_where"; 255, 256, 275 and 298 pick the toolbar title and add the
     * type id to the request, while any other value does neither.
     */
    private int jumpFromFlag;
    /**
     * Read from "extra_purviewcode_inspect", defaulting to 0. It is sent as inspectionTypeId and
     * selects the cache key, but only 806, 808, 813 and 815 have a key, so other codes are never
     * cached or read offline.
     */
    private int extra_purviewCode;
    /**
     * Holds the result of the last startInspectTaskService call. Every unbindService call is
     * guarded by it and it is reset afterwards, so a repeated finish signal does not unbind twice.
     */
    private boolean isConnected_inspect = false;
    private MyServiceConnectionInspect myServiceConnectionInspect;

    /**
     * Donut chart drawn by PieChartUtils.setPieChartTwo in methodLoadPage.
     */
    @BindView(R.id.mydonut_progressinspect)
    PieChart myDonut_progressInspect;
    /**
     * Shows "dotted/total", for example "8/20".
     */
    @BindView(R.id.textviewdotall)
    TextView textviewDotAll;
    private AlertView mAlertView;
    private MaterialDialog materialDialogUploadInspectTasks;
    /**
     * Assigned only in onServiceConnected, so it stays null until the service has connected.
     */
    private InspectBinderInterface inspectBinderInterface;
    /**
     * These three lists are replaced by reference in methodLoadPage and handed to the next screens
     * in ClickInsecptMain; before the first load they are empty.
     */
    private ArrayList<InspectWorkPoolBean> inspectionOrderPools = new ArrayList<>();
    private ArrayList<InspectWorkPoolBean> inspectionMyOrders = new ArrayList<>();
    private ArrayList<InspectWorkPoolBean> inspectionAbnormalevents = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_inspect_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before gainDatas, because both the request body and the cache
        // key depend on extra_purviewCode.
        super.onCreate(savedInstanceState);
        mActivityInstance = InspectMainActivity.this;
        mSession = Session.get(this);
        // The session keeps a reference to this activity, and the session also owns the local
        // unsubmitted pool used below.
        mSession.setInspectMainActivity(mActivityInstance);
        processExtraData();
        initloading();
        initViews();
        gainDatas();
        //注册事件
        if (!EventBus.getDefault().isRegistered(mActivityInstance)) {
            EventBus.getDefault().register(mActivityInstance);
        }
    }

    /**
     * getInt returns 0 for missing keys, so without extras no title is set, no type id is sent and
     * no cache is used. Reading the same extras again yields the same values, so calling this more
     * than once is harmless.
     */
    private void processExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");
            extra_purviewCode = extras.getInt("extra_purviewcode_inspect", 0);
        }
    }

    /**
     * On connect, the binder is cast to InspectTaskService.InspectTaskBinder and a callback is
     * registered that forwards the remaining count and the finish signal to the same methods the
     * EventBus handlers use. The upload is started only after the callback is added, so counts
     * reported from the first step reach the dialog.
     */
    private class MyServiceConnectionInspect implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            //服务已连接，获取Binder对象
            inspectBinderInterface = (InspectTaskService.InspectTaskBinder) iBinder;
            //注册回调
            inspectBinderInterface.addCallBack(new InspectCallBackInService() {
                @Override
                public void sendSurPlusNumberInDao(final int surplusNumber) {
                    methodUpdateDialogMessage(surplusNumber);
                }

                @Override
                public void doSomethingInActivity() {
                    methodDoSomeThingInActivity();
                }
            });
            // 开始执行上传本地巡检任务
            inspectBinderInterface.prepareExecuteUploadLocalInspectTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }


    @Override
    public Resources getResources() {
        return super.getResources();
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.inspectmainactivityoutside));
    }

    /**
     * Only the back button is visible, and it routes to methodBack; an unknown jumpFromFlag leaves
     * the title untouched.
     */
    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        //设置标题
        processExtraData();
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        switch (jumpFromFlag) {
            case 255:
                toolbarHelper.setTitle("工程巡检");
                break;
            case 256:
                toolbarHelper.setTitle("保安巡检");
                break;
            case 275:
                toolbarHelper.setTitle("保洁巡检");
                break;
            case 298:
                toolbarHelper.setTitle("客服巡检");
                break;
        }
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }


    /**
     * The retry action on the no-data view simply reruns the normal load.
     */
    @Override
    protected void onClickNodata(View v) {
        gainDatas();
    }

    /**
     * Only the local unsubmitted count can be shown immediately; the server-driven counters wait
     * for gainDatas.
     */
    @Override
    protected void initViews() {
        methodTextUnSubmit();
    }

    @Override
    protected void gainDatas() {
        // Online always means a server request; the cache is used only when there is no connection
        // at all.
        if (NetworkUtils.isConnected()) {
            getServerDatas();
        } else {
            // For example, with code 808 offline it reads "p_what_inspectmainactivity_808". A
            // missing key gives an empty or null string, which methodLoadCache turns into an
            // all-zero page. Codes outside these four load nothing and the page keeps whatever it
            // showed before.
            switch (extra_purviewCode) {
                case 806:
                    String  cache806 = MMKV.defaultMMKV().decodeString("p_what_inspectmainactivity_806");
                    methodLoadCache(cache806);
                    break;
                case 808:
                    String  cache808 = MMKV.defaultMMKV().decodeString("p_what_inspectmainactivity_808");
                    methodLoadCache(cache808);
                    break;
                case 813:
                    String  cache813 = MMKV.defaultMMKV().decodeString("p_what_inspectmainactivity_813");
                    methodLoadCache(cache813);
                    break;
                case 815:
                    String  cache815 = MMKV.defaultMMKV().decodeString("p_what_inspectmainactivity_815");
                    methodLoadCache(cache815);
                    break;
            }

        }
    }


    public void getServerDatas() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // All four known sources put the same key and value; any other jumpFromFlag sends an empty
        // JSON object.
        switch (jumpFromFlag) {
            case 255:
                //工程巡检
                hashMap.put("inspectionTypeId", extra_purviewCode);
                break;
            case 256:
                //保安巡检
                hashMap.put("inspectionTypeId", extra_purviewCode);
                break;
            case 275:
                //保洁巡检
                hashMap.put("inspectionTypeId", extra_purviewCode);
                break;
            case 298:
                //客服巡检
                hashMap.put("inspectionTypeId", extra_purviewCode);
                break;
        }

        // Describes this request (what 140, path, POST, toast on) for ResponseTransformer, which
        // receives it together with 202 and the listener below.
        final AddLogUpLoadInfo logUpRequestParams = new AddLogUpLoadInfo();
        logUpRequestParams.setActivity(mActivityInstance);
        logUpRequestParams.setWhat(140);
        logUpRequestParams.setUrlPath("/auth/v1/inspectionorder/getAppInspectionPools");
        logUpRequestParams.setRequestMethod("POST");
        logUpRequestParams.setToastToUser(true);
        logUpRequestParams.setHashMapParameter(hashMap);

        //进行网络请求
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getAppInspectionPools(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<InspectMainBean>(logUpRequestParams, 202, new ApiRequestSubListener<InspectMainBean>(1, InspectMainActivity.this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int requestCode, String eventExtraCode, String tips) {
                        super.handlerSomeThingNotSuccessDataForItSelf(requestCode, eventExtraCode, tips);
                    }

                    // After the shared non-success handling, the page is reset to zeros through
                    // methodLoadCache with an empty string.
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int requestCode, boolean isCodeToUser, Activity mactivityInstance, String eventExtraCode, String tips) {
                        super.onErrorServerNotSuccessDataResponse(requestCode, isCodeToUser, mactivityInstance, eventExtraCode, tips);
                        methodLoadCache("");
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Hides the loading view as soon as the request is subscribed.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingGone();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InspectMainBean>() {
                    @Override
                    public void accept(InspectMainBean inspectMainBean) throws Exception {
                        // An empty bean is treated like a server failure: a fresh listener reports
                        // it with code "39527" and the what value 140, and its override also
                        // resets the page to zeros.
                        if (ObjectUtils.isEmpty(inspectMainBean)) {
                            new ApiRequestSubListener<Object>(1, InspectMainActivity.this) {
                                @Override
                                public void onErrorServerNotSuccessDataResponse(int requestCode, boolean isCodeToUser, Activity mactivityInstance, String eventExtraCode, String tips) {
                                    super.onErrorServerNotSuccessDataResponse(requestCode, isCodeToUser, mactivityInstance, eventExtraCode, tips);
                                    methodLoadCache("");
                                }
                            }.onErrorServerNotSuccessDataResponse(logUpRequestParams.getWhat(), true, mActivityInstance, "39527", "inspectMainBean值为空~");
                        } else {
                            // The successful bean is serialized and stored under the type-specific
                            // key, so a later offline visit can show it; unknown codes skip
                            // storing but still render.
                            String json2 = JSON.toJSONString(inspectMainBean);
                            switch (extra_purviewCode) {
                                case 806:
                                    MMKV.defaultMMKV().encode("p_what_inspectmainactivity_806", json2);
                                    break;
                                case 808:
                                    MMKV.defaultMMKV().encode("p_what_inspectmainactivity_808", json2);
                                    break;
                                case 813:
                                    MMKV.defaultMMKV().encode("p_what_inspectmainactivity_813", json2);
                                    break;
                                case 815:
                                    MMKV.defaultMMKV().encode("p_what_inspectmainactivity_815", json2);
                                    break;

                            }
                            methodLoadPage(inspectMainBean);
                        }
                    }

                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        methodLoadCache("");
                    }
                });
    }

    /**
     * Values are read and the three lists assigned on the calling thread, and all view updates are
     * posted through Delivery. Counts are numeric strings; an empty count is shown as "0" and
     * charted as 0.
     */
    private void methodLoadPage(InspectMainBean bean) {//主页面
        final String dottedCountCount = bean.getInspectionStatus();  //   当前（已打点数）
        final String dotTotalCount = bean.getTotals();  //   总（总任务数）
        final String processingCount = bean.getConducts();   //     进行中（总进行中数）
        final String unstartCount = bean.getNotInspectionStatus();   // 未开始 (总任务未开始数)
        final String missedCheckCount = bean.getMissings();   // 漏检 (总任务漏检数）
        final String abnormalCount = bean.getAbnormaleventSum();   //异常 （异常事件总数）
        final String workerPoolCount = bean.getOrderSum();   //（工单池数）
        final String minePendingCount = bean.getChangeSum();//（我的待接单数)
        final String mineReceivedCount = bean.getMyOrderSum();  //（我的接单数）
        inspectionOrderPools = bean.getInspectionOrderPools(); //list工单池数据
        inspectionMyOrders = bean.getInspectionMyOrders(); //list我的工单
        inspectionAbnormalevents = bean.getInspectionAbnormalevents(); //异常事件list

        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                //总任务数
                if (!TextUtils.isEmpty(dotTotalCount)) {
                    // A total of "0" or an empty total draws a single grey slice of 100, so the
                    // chart is never empty. For example, "0" and dotted "0" show "0/0".
                    if (TextUtils.equals(dotTotalCount, "0")) {
                        textviewDotAll.setText(dottedCountCount + "/" + dotTotalCount);
                        List<PieEntry> yVals = new ArrayList<PieEntry>();
                        yVals.add(new PieEntry(Float.parseFloat("100"), ""));
                        List<Integer> colors = new ArrayList<Integer>();
                        colors.add(Color.parseColor("#CCCCCC"));
                        PieChartUtils.setPieChartTwo(myDonut_progressInspect, yVals, colors, false, false);
                    } else {
                        // Otherwise five slices are drawn in this order: in progress, not started,
                        // abnormal, missed and dotted, each with the colour added at the same
                        // position below. For example, a total of "20" with dotted "8", processing
                        // "5" and unstarted "7" shows "8/20" with slices 5, 7, 0, 0 and 8 when the
                        // other counts are empty.
                        textviewDotAll.setText(dottedCountCount + "/" + dotTotalCount);
                        List<PieEntry> yVals = new ArrayList<PieEntry>();
                        yVals.add(new PieEntry(TextUtils.isEmpty(processingCount) ? 0 : Float.parseFloat(processingCount), "进行中"));
                        yVals.add(new PieEntry(TextUtils.isEmpty(unstartCount) ? 0 : Float.parseFloat(unstartCount), "未开始"));
                        yVals.add(new PieEntry(TextUtils.isEmpty(abnormalCount) ? 0 : Float.parseFloat(abnormalCount), "异常点"));
                        yVals.add(new PieEntry(TextUtils.isEmpty(missedCheckCount) ? 0 : Float.parseFloat(missedCheckCount), "漏检"));
                        yVals.add(new PieEntry(!TextUtils.isEmpty(dottedCountCount) ? Float.parseFloat(dottedCountCount) : 0, "已打点"));
                        List<Integer> colors = new ArrayList<Integer>();
                        // The colour order must match the order of yVals, because the two lists
                        // are paired by index.
                        colors.add(Color.parseColor("#FFC420"));//进行中
                        colors.add(Color.parseColor("#FE4B19"));//未开始
                        colors.add(Color.parseColor("#0ACB74"));//异常
                        colors.add(Color.parseColor("#688CFD"));//漏检
                        colors.add(Color.parseColor("#FF9306"));//已打点
                        PieChartUtils.setPieChartTwo(myDonut_progressInspect, yVals, colors, true, false);
                    }
                }else{
                    // With an empty total, the text falls back to "/0" after the dotted value.
                    textviewDotAll.setText(dottedCountCount + "/0");
                    List<PieEntry> yVals = new ArrayList<PieEntry>();
                    yVals.add(new PieEntry(Float.parseFloat("100"), ""));
                    List<Integer> colors = new ArrayList<Integer>();
                    colors.add(Color.parseColor("#CCCCCC"));
                    PieChartUtils.setPieChartTwo(myDonut_progressInspect, yVals, colors, false, false);
                }
                textViewProcessingcount.setText((!TextUtils.isEmpty(processingCount)) ? processingCount : "0");//进行中
                textViewUnstartcount.setText((!TextUtils.isEmpty(unstartCount)) ? unstartCount : "0");//未开始
                textViewAbnormalcount.setText((!TextUtils.isEmpty(abnormalCount)) ? abnormalCount : "0");//异常
                textViewMissedcheckcount.setText((!TextUtils.isEmpty(missedCheckCount)) ? missedCheckCount : "0");//漏检
                textViewInspectWorkorder.setText((!TextUtils.isEmpty(workerPoolCount)) ? workerPoolCount : "0");//工单池
                // Builds "我的", the kongge0 string, ":", kongge0 again and then the received count,
                // for example "我的" … ":" … "3".
                textViewInspectWorktaskTopMy.setText(new StringBuilder().append("我的").append(StringUtils.getString(R.string.kongge0)).append(":").append(StringUtils.getString(R.string.kongge0)).append((!TextUtils.isEmpty(mineReceivedCount)) ? mineReceivedCount : "0").toString());//我的接单
                textViewInspectWorktaskBottomTaskWill.setText(new StringBuilder().append("待接单").append(StringUtils.getString(R.string.kongge0)).append(":").append(StringUtils.getString(R.string.kongge0)).append((!TextUtils.isEmpty(minePendingCount)) ? minePendingCount : "0").toString());//自己的待接单
                textViewInspectWorkabnomal.setText((!TextUtils.isEmpty(abnormalCount)) ? abnormalCount : "0");//异常事件数
                // The unsubmitted counter is refreshed with every render, because a reload often
                // follows a change to the local pool.
                methodTextUnSubmit();
            }
        });

    }

    /**
     * Removes one local record by its id; it is skipped when there is no session or the id is
     * empty.
     */
    private void methodCleanData(String dataCode) {
        if (mSession != null && !TextUtils.isEmpty(dataCode)) {
            mSession.deleteInspectPool(dataCode, mActivityInstance);
        }
    }

    /**
     * Reads the whole local pool on the calling thread and posts only the text update. A null or
     * empty pool shows 0, and the view null check keeps the posted runnable from touching an
     * unbound view.
     */
    private void methodTextUnSubmit() {//初始化展示未提交数据
        if (mSession != null) {
            final List tempDatas = mSession.getInspectPoolAll();
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (tempDatas != null && !tempDatas.isEmpty()) {
                        if (textViewInspectWorkunsubmit != null) {
                            textViewInspectWorkunsubmit.setText(String.valueOf(tempDatas.size()));
                        }
                    } else {
                        if (textViewInspectWorkunsubmit != null) {
                            textViewInspectWorkunsubmit.setText(String.valueOf(0));
                        }
                    }
                }
            });

        }
    }

    @Override
    protected void methodLoadCache(String cache) {
        super.methodLoadCache(cache);
        if (!TextUtils.isEmpty(cache)) {
            InspectMainBean  mAppInspectionPools = JSON.parseObject(cache, InspectMainBean.class);
            methodLoadPage(mAppInspectionPools);
        } else {
            InspectMainBean tempBean = new InspectMainBean();
            tempBean.setInspectionStatus("0");
            tempBean.setTotals("0");
            tempBean.setConducts("0");
            tempBean.setNotInspectionStatus("0");
            tempBean.setMissings("0");
            tempBean.setMyOrderSum("0");
            tempBean.setChangeSum("0");
            tempBean.setAbnormaleventSum("0");
            methodLoadPage(tempBean);
        }
    }

    @OnClick({R.id.laycontentinspectworkorder, R.id.laycontentworkunsubmit, R.id.laycontentinspectworktask, R.id.laycontentabnomal})
    public void ClickInsecptMain(View view) {
        // Every branch ignores fast repeated taps through DoubleClickListener before doing
        // anything.
        switch (view.getId()) {
            case R.id.laycontentinspectworkorder: //工单池
                if (!DoubleClickListener.isFastDoubleClick()) {
                        Bundle bundleinspectpool = new Bundle();
                        bundleinspectpool.putInt("extra_purviewcode_inspect", extra_purviewCode);
                        // Opens InspectWorkPoolActivity with jump code 257 and the pool list from
                        // the last render.
                        bundleinspectpool.putInt("extra_jumpfrom_where", 257);
                        bundleinspectpool.putParcelableArrayList("extra_inspectworkpool_datas", inspectionOrderPools);
                        ActivityUtils.startActivity(bundleinspectpool, InspectWorkPoolActivity.class);
                }
                break;
            case R.id.laycontentworkunsubmit://本地未提交
                if (!DoubleClickListener.isFastDoubleClick()) {
                    // The confirmation appears only when the session holds local tasks; otherwise
                    // a single-button notice is shown.
                    boolean hasLocalUnsubmitDatas = mSession.getInspectPoolAll() != null && !mSession.getInspectPoolAll().isEmpty();
                    if (hasLocalUnsubmitDatas) {
                        // Any earlier alert is handled by checkDialog before the field is replaced
                        // with a new one.
                        CommUtils.checkDialog(mAlertView);
                        mAlertView = new AlertView("提示", "确定提交巡检任务吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == -1) { //取消或者点击返回键时会触发
                                } else {
                                    // Offline, no upload is attempted and the wireless settings
                                    // screen is opened instead.
                                    if (NetworkUtils.isConnected()) { //判断网络
                                        //显示上传进度弹窗
                                        CommUtils.checkMaterialDialog(materialDialogUploadInspectTasks);
                                        // The progress dialog starts with the current local pool
                                        // size and is later updated by methodUpdateDialogMessage.
                                        materialDialogUploadInspectTasks = new MaterialDialog.Builder(mActivityInstance)
                                                .content("提交还剩余-->" + mSession.getInspectPoolAll().size())
                                                .contentColor(ContextCompat.getColor(Utils.getApp(), R.color.graycontent))
                                                .progress(true, 0)
                                                .progressIndeterminateStyle(false)
                                                .cancelable(true)
                                                .show();
                                        // A previous binding is released first, so only one
                                        // connection is held and isConnected_inspect describes
                                        // that one.
                                        if (myServiceConnectionInspect != null && isConnected_inspect) {
                                            unbindService(myServiceConnectionInspect);
                                            isConnected_inspect = false;
                                        }
                                        myServiceConnectionInspect = new MyServiceConnectionInspect();
                                        if (myServiceConnectionInspect != null) {
                                            // The service is started and bound with code 744; the
                                            // returned flag decides whether later paths unbind it.
                                            isConnected_inspect = InspectUtils.startInspectTaskService(InspectMainActivity.this, myServiceConnectionInspect, 744);
                                        }
                                    } else {
                                        //跳转到网络设置界面
                                        CommUtils.openWirelessSettings(InspectMainActivity.this);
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
            case R.id.laycontentinspectworktask://我的任务
                if (!DoubleClickListener.isFastDoubleClick()) {
                    Bundle bundleminepool = new Bundle();
                    bundleminepool.putInt("extra_purviewcode_inspect", extra_purviewCode);
                    // Opens the same pool screen with jump code 258 and the my-orders list instead
                    // of the pool list.
                    bundleminepool.putInt("extra_jumpfrom_where", 258);
                    bundleminepool.putParcelableArrayList("extra_inspectworkpool_datas", inspectionMyOrders);
                    ActivityUtils.startActivity(bundleminepool, InspectWorkPoolActivity.class);
                }
                break;

            case R.id.laycontentabnomal://异常
                if (!DoubleClickListener.isFastDoubleClick()) {
                    Bundle bundleinspectmainabnormal = new Bundle();
                    bundleinspectmainabnormal.putInt("extra_purviewcode_inspect", extra_purviewCode);
                    // Opens the abnormal screen with jump code 259 and passes no list; only the
                    // type code travels.
                    bundleinspectmainabnormal.putInt("extra_jumpfrom_where", 259);
                    ActivityUtils.startActivity(bundleinspectmainabnormal, InspectWorkAbnormalActivity.class);
                }
                break;
        }
    }


    @Override
    protected void methodBack() {
        // The activity is finished only if it is still alive, so repeated back presses do nothing
        // extra.
        if(ActivityUtils.isActivityAlive(this)){
            ActivityUtils.finishActivity(this);
        }
    }


    // 上传更新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInspectNumber(EventBusInspectService event) {
        // Mirrors the binder callback: 759 carries a remaining count and 760 signals the end, so
        // progress arrives whichever channel the service uses.
        if (event != null) {
            if (event.getMessage() == 759) {
                methodUpdateDialogMessage(event.getSurPlusNumber());
            } else if (event.getMessage() == 760) {
                methodDoSomeThingInActivity();
            }
        }
    }

    // 上传完成之后处理
    private void methodDoSomeThingInActivity() {
        // The dialog is touched only while the activity is alive, but the unbind below runs
        // regardless.
        if (ActivityUtils.isActivityAlive(mActivityInstance)) {
            CommUtils.checkMaterialDialog(materialDialogUploadInspectTasks);
        }
        // This can be reached from the binder callback, event 760 or a count of zero, so it may
        // run more than once; resetting the flag turns later unbind attempts into no-ops.
        if (myServiceConnectionInspect != null && isConnected_inspect) {
            unbindService(myServiceConnectionInspect);
            isConnected_inspect = false;
        }
    }

    // 显示上传的进度
    private void methodUpdateDialogMessage(int surplusNumber) {
        // For example, a count of 3 sets the text "提交还剩余-->3". A count of 0 updates the text and
        // then ends the upload through methodDoSomeThingInActivity.
        if (materialDialogUploadInspectTasks != null) {
            materialDialogUploadInspectTasks.getContentView().setText("提交还剩余-->" + surplusNumber);
        }
        if (surplusNumber == 0) {
            methodDoSomeThingInActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInspectCloseDialog(EvnetBusInspectMainCloseDialog event) {
        if (event != null) {
            // Event 745 only closes the progress dialog and leaves any service binding in place.
            if (event.getMessage() == 745) {
                if (ActivityUtils.isActivityAlive(this)) {
                    CommUtils.checkMaterialDialog(materialDialogUploadInspectTasks);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInspectHandler(EvnetBusInspectMainHandler event) {
        if (event != null) {
            // Event 2761 deletes the local record named by the event, recounts the pool and then
            // posts EventBusInspectButton(276). Because this activity is itself subscribed, that
            // event also reloads this page through onEventMainThreadEventInspect.
            if (event.getMessage() == 2761) {
                if (ActivityUtils.isActivityExistsInStack(mActivityInstance)) {
                    if (!TextUtils.isEmpty(event.getDetailedIdData())) {
                        methodCleanData(event.getDetailedIdData());
                    }
                    methodTextUnSubmit();
                    EventBus.getDefault().post(new EventBusInspectButton(276));
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInspect(EventBusInspectButton event) {
        if (event != null) {
            // Event 276 reloads server data only when online, so an offline page keeps its last
            // content, but the local unsubmitted count is always refreshed.
            if (event.getMessage() == 276) {
                if (NetworkUtils.isConnected()) {
                    gainDatas();
                }
                methodTextUnSubmit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are closed and any live binding is released before unregistering, so no
        // service callback or event can reach this activity after it is gone.
        super.onDestroy();
        CommUtils.checkMaterialDialog(materialDialogUploadInspectTasks);
        CommUtils.checkDialog(mAlertView);
        if (myServiceConnectionInspect != null && isConnected_inspect) {
            unbindService(myServiceConnectionInspect);
            isConnected_inspect = false;
        }
        EventBus.getDefault().unregister(mActivityInstance);
    }


}
