/*
 * Lets a user pick one staff member from a server-supplied list and submit that choice for a work
 * item. The integer extra read into jumpFromFlag decides the toolbar title, which list endpoint
 * getServerDatas calls, and which submit endpoint methodDispatchUpload calls. Data flows from
 * onCreate through processExtraData, initViews and gainDatas into getServerDatas, whose results
 * are converted to DispathchMiddleBean rows in mDatasResources, the list the adapter displays. A
 * checked row plus the bottom button and a confirm dialog leads to methodDispatchUpload, then
 * methodLoadPage and methodToast, which after one second posts EventBus refresh events and
 * finishes. For flags 289 and 2891 there is no button: tapping a row posts the choice and closes
 * at once.
 */
package com.mimerel.propertysmart.ui.worker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.DispatchAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.datepicker.CustomDatePicker;
import com.mimerel.propertysmart.datepicker.DateFormatUtils;
import com.mimerel.propertysmart.event.EventBusEquipment;
import com.mimerel.propertysmart.event.EventBusFromSendWaterDispatch;
import com.mimerel.propertysmart.event.EventBusInspectButton;
import com.mimerel.propertysmart.event.EventBusMaintain;
import com.mimerel.propertysmart.event.EventBusQualityModifyPerson;
import com.mimerel.propertysmart.event.EventBusWorkPool;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.DispathchMiddleBean;
import com.mimerel.propertysmart.response.EquipmentDispathBean;
import com.mimerel.propertysmart.response.QualityCheckModifyPersonBean;
import com.mimerel.propertysmart.response.WorkerPersonBean;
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
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills in the hooks it overrides from ErrorActivity (toolbar, views, data loading, retry on the
 * no-data view, layout id and back handling). All per-mode behaviour is chosen by comparing
 * jumpFromFlag with fixed values, so adding a mode means touching initToolBar, initViews,
 * methodDispatchUpload, methodLoadPage, methodToast and getServerDatas together.
 */
public class WorkDispatchActivity extends ErrorActivity {
    /**
     * ButterKnife-injected views; initViews dereferences the refresh layout, recycler view and
     * button without null checks, so they must already be bound when onCreate reaches initViews.
     */
    @BindView(R.id.refreshlayoutindispatch)
    SmartRefreshLayout refreshLayoutinDispatch;
    @BindView(R.id.recyclerviewindispatch)
    RecyclerView recyclerViewinDispatch;
    @BindView(R.id.buttontodispatch)
    RoundTextView buttonToDispatch;
    /**
     * Created in initViews; the callbacks below check it for null before notifying, so a response
     * that arrives without an adapter only updates the backing list.
     */
    private DispatchAdapter dispatchAdapter;
    /**
     * One shared dialog slot reused by the confirm dialog, the phone dialog and the result toast;
     * each new dialog first passes the previous one to CommUtils.checkDialog before the field is
     * overwritten.
     */
    private AlertView mAlertView;
    private PermissionSetting mSetting;

    /**
     * Mode selector from the "extra_jumpfrom_where" extra; the code compares it with 264, 265,
     * 268, 270, 284, 289, 2891 and 872. Bundle.getInt returns 0 for a missing key, and 0 matches
     * no branch, so such a screen gets no title, loads no list and submits nothing.
     */
    private int jumpFromFlag;
    /**
     * Id of the item being handled, sent under a different key per mode: repairId for 264 and 265,
     * taskId for 268 and 284, inspectionOrderId for 270, and consumeId when submitting for 872.
     * The quality-check modes 289 and 2891 do not send it.
     */
    private String repairIdForItemMainIdFlagExtra;
    //时间日期上传记录
    private String serviceTimeUpload = "";

    /**
     * Backing list handed by reference to DispatchAdapter; it is final and only mutated in place
     * (clear, addAll, set) followed by notifyDataSetChanged, so replacing it with a new list would
     * detach it from the adapter.
     */
    private final ArrayList<DispathchMiddleBean> mDatasResources = new ArrayList<>();
    /**
     * Holds only the one-second timer started by methodToast. onDestroy clears it and sets it to
     * null, which is why onCreate re-creates it when null.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Container for the bottom submit button; hidden in the quality-check modes 289 and 2891,
     * where a single row tap makes the choice instead.
     */
    @BindView(R.id.layoutbuttonindispatch)
    LinearLayout layoutButtonInDispatch;

    /**
     * Used only by mode 872 as the shopInfoId and communityId of the list request.
     * processExtraData overwrites the empty defaults with Bundle.getString results, which are null
     * when the keys are absent; note the community key is read as
     * "extra_communityId_sendwater_pai_dan" with a capital I.
     */
    private String extra_shopinfoid_sendwater_pai_dan = "";
    private String extra_communityid_sendwater_pai_dan = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, then the extras are read; processExtraData must come
        // before initViews and gainDatas because both branch on jumpFromFlag and gainDatas sends
        // repairIdForItemMainIdFlagExtra.
        super.onCreate(savedInstanceState);
        // mActivityInstance serves as the context for dialogs and toasts, and is cast to
        // ErrorActivity for the empty-state calls in the response handlers.
        mActivityInstance = this;
        mSession = Session.get(this);
        processExtraData();
        // The field initializer already creates the container, but onDestroy sets it to null; this
        // check guarantees methodToast has a non-null container to add its timer to.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Loading state shown here is hidden by loadingGone inside each request's doOnSubscribe,
        // i.e. as soon as the list request is subscribed rather than when its response arrives.
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected void initToolBar(ErrorActivity.ToolbarHelper helper) {
        // Reads the extras again so jumpFromFlag is set here whether the base class calls
        // initToolBar before or after onCreate's own read; a second read just writes the same
        // values again.
        processExtraData();
        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        // Title per mode: 264, 270, 284 and 872 show "派单" (dispatch), 265 "改签工单" (reassign order),
        // 268 "转单" (transfer), 289 and 2891 "选择整改人" (choose rectifier); any other value leaves the
        // title as the base class set it.
        if (jumpFromFlag == 264 || jumpFromFlag == 270 || jumpFromFlag == 284) {
            helper.setTitle("派单");
        } else if (jumpFromFlag == 265) {
            helper.setTitle("改签工单");
        } else if (jumpFromFlag == 268) {
            helper.setTitle("转单");
        } else if (jumpFromFlag == 289 || jumpFromFlag == 2891) {
            helper.setTitle("选择整改人");
        } else if (jumpFromFlag == 872) {
            helper.setTitle("派单");
        }
        // The back icon goes through methodBack, the same exit path as the success timer, so both
        // share its aliveness check.
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        helper.setLayoutClose(false, "", null);
        helper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void setStatusBar() {
        // Passes the root view of this layout to the base class so the status bar treatment is
        // applied to this screen's outermost container.
        setStatusBarParent(findViewById(R.id.workdispatchactivityoutside));
    }

    @Override
    protected void onClickNodata(View view) {
        // Tapping the no-data placeholder retries by running the same network check and reload as
        // the first load.
        gainDatas();
    }

    @Override
    protected void initViews() {
        // Button visibility is set inside posted runnables rather than directly; each runnable
        // re-checks the view for null because it runs later than this method.
        if (jumpFromFlag == 289 || jumpFromFlag == 2891) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (layoutButtonInDispatch != null) {
                        layoutButtonInDispatch.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (layoutButtonInDispatch != null) {
                        layoutButtonInDispatch.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        recyclerViewinDispatch.setLayoutManager(new MyLinearLayoutManager(WorkDispatchActivity.this));
        // The adapter receives mDatasResources itself, so every later notifyDataSetChanged
        // reflects changes made directly to that list.
        dispatchAdapter = new DispatchAdapter(R.layout.dispatchadapter, mDatasResources);
        recyclerViewinDispatch.setAdapter(dispatchAdapter);
        dispatchAdapter.notifyDataSetChanged();
        // Row taps behave differently by mode: quality-check modes choose immediately and close,
        // all other modes toggle a single check mark that the bottom button later reads.
        dispatchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DispathchMiddleBean item = (DispathchMiddleBean) adapter.getItem(position);
                if (item != null) {
                    // Posts an EventBusQualityModifyPerson with code 290 carrying the tapped row
                    // object itself, then closes this screen; nothing is sent to the server from
                    // here in these modes.
                    if (jumpFromFlag == 289 || jumpFromFlag == 2891) {
                        //质检为单选
                        EventBusQualityModifyPerson qualityModifyPerson = new EventBusQualityModifyPerson(290);
                        qualityModifyPerson.setDispathchMiddleBean(item);
                        EventBus.getDefault().post(qualityModifyPerson);
                        methodBack();
                    } else {
                        //点击取消之前所有的选中状态
                        for (int i = 0; i < mDatasResources.size(); i++) {
                            if (mDatasResources.get(i).getIsChecked() == 1) {
                                mDatasResources.get(i).setIsChecked(0);
                            }
                        }
                        item.setIsChecked(1);
                        // The item came from the adapter's view of the same list, so this writes
                        // the same object back at the same index; the following notify redraws
                        // every row so the old check mark disappears.
                        mDatasResources.set(position, item);
                        if (dispatchAdapter != null) {
                            dispatchAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // Child click handling covers only the phone icon; other child views fall through the
        // switch with no effect.
        dispatchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DispathchMiddleBean item = (DispathchMiddleBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.imageviewdispatchphone:
                        // Fast repeated taps are dropped so a double tap does not open the dialer
                        // twice.
                        if (DoubleClickListener.isFastDoubleClick()) {
                            return;
                        }
                        // Both a null row and a row with a null or empty phone end in the same
                        // "电话信息获取失败~" (failed to get phone) toast; only a non-empty number reaches
                        // the dial intent.
                        if (!ObjectUtils.isEmpty(item)) {
                            if (!TextUtils.isEmpty(item.getPhone())) {
                                startActivity(CommUtils.callThePhoneNumAction_dial(item.getPhone()));
                            } else {
                                CommUtils.displayToastShort(mActivityInstance, "电话信息获取失败~");
                            }
                        } else {
                            CommUtils.displayToastShort(mActivityInstance, "电话信息获取失败~");
                        }
                        break;
                }
            }
        });
        recyclerViewinDispatch.setLayoutManager(new MyLinearLayoutManager(WorkDispatchActivity.this));
        // Pull-to-refresh posts the reload onto the refresh layout's view, then calls
        // finishRefresh straight after gainDatas returns, so the spinner stops when the request is
        // started, not when its response arrives.
        refreshLayoutinDispatch.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        gainDatas();
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
        // Bottom button flow: find the checked row, ask for confirmation with that person's name,
        // and submit only on confirmation; with nothing checked a single "请选择人员~" (please choose a
        // person) alert is shown instead.
        buttonToDispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                DispathchMiddleBean dispathchMiddleBeanResult = null;
                // The scan keeps the last row with isChecked 1; since the row click handler leaves
                // at most one checked row, that is the single selected person.
                for (DispathchMiddleBean dispathchMiddleBean : mDatasResources) {
                    if (dispathchMiddleBean.getIsChecked() == 1) {
                        dispathchMiddleBeanResult = dispathchMiddleBean;
                    }
                }
                if (dispathchMiddleBeanResult != null) {
                    CommUtils.checkDialog(mAlertView);
                    // Copied into a final local because the anonymous dialog listener below can
                    // only capture effectively final variables.
                    DispathchMiddleBean finalDispathchMiddleBeanResult = dispathchMiddleBeanResult;
                    mAlertView = new AlertView(
                            "提示",
                            "确定选择【" + dispathchMiddleBeanResult.getTrueName() + "】吗？",
                            "取消",
                            new String[]{"确定"},
                            null,
                            mActivityInstance,
                            AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Position -1 is skipped; any other position, here the single
                                    // "确定" (confirm) button, submits the chosen row through
                                    // methodDispatchUpload.
                                    if (position != -1) {
                                        //派单或者转单
                                        methodDispatchUpload(finalDispathchMiddleBeanResult);
                                    }
                                }
                            });
                    mAlertView.setCancelable(true);
                    mAlertView.show();
                } else {
                    CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请选择人员~", true);
                }
            }
        });
    }

    /**
     * Shows phoneNum in an alert whose destructive button is labelled "复制" (copy); any non-cancel
     * choice, i.e. any position other than -1, opens the dialer with the number via the same
     * CommUtils intent the phone icon uses.
     */
    private void showAlertViewPhoneNumber(String phoneNum) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView.Builder()
                .setContext(this)
                .setStyle(AlertView.Style.Alert)
                .setTitle("提示")
                .setMessage(phoneNum)
                .setCancelText("取消")
                .setDestructive("复制")
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            startActivity(CommUtils.callThePhoneNumAction_dial(phoneNum));
                        }
                    }
                })
                .setOthers(null)
                .build();
        mAlertView.setCancelable(true).show();
    }

    /**
     * 提交转单或者派单
     */
    private void methodDispatchUpload(DispathchMiddleBean dispathchMiddleBean) {
        // Builds and sends one submit request chosen by jumpFromFlag; each branch fills hashMap,
        // describes the call in an AddLogUpLoadInfo, and routes a non-empty result to
        // methodLoadPage. For 289, 2891 or any unlisted flag no branch matches and nothing is
        // sent.
        HashMap<String, Object> hashMap = new HashMap<>();
        // Mode 264 sends repairId, the chosen person's customerId and serviceTime. serviceTime is
        // the extra's value unless the header time picker changed it, in which case it is the
        // picked time with ":00" appended.
        if (jumpFromFlag == 264) {
            //派单维修
            hashMap.put("repairId", repairIdForItemMainIdFlagExtra);
            hashMap.put("customerId", dispathchMiddleBean.getCustomerId());
            hashMap.put("serviceTime", serviceTimeUpload);

            // Each submit branch gets its own what code (820 to 824, and 874 for mode 872)
            // together with the path, method and parameters; the object is passed into
            // ResponseTransformer and is also reused below when reporting an empty result.
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(820);
            addLogUpLoadInfo.setUrlPath("/auth/v1/repair/allocationRepairForAppPage");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            // fastjson serializes the map with WriteMapNullValue, so keys whose value is null stay
            // in the JSON body as null instead of being dropped; bindUntilEvent(DESTROY) ends the
            // request's stream if the screen is destroyed before it completes.
            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .allocationRepairForAppPage(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, WorkDispatchActivity.this) {
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String eCode, String eMsg) {
                            super.handlerSomeThingNotSuccessDataForItSelf(what, eCode, eMsg);
                            CommUtils.errorAlertViewFullAll(mActivityInstance, Integer.parseInt(eCode), eMsg);
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            if (!TextUtils.isEmpty(eMsg)) {
                                methodToast(false, "提示", eMsg, "");
                            } else {
                                methodToast(false, "提示", "派单失败~", "");
                            }
                        }
                    }))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            // A null or empty result is not treated as success: a throwaway
                            // listener is created and its error callback is invoked directly with
                            // code "39527" and "响应数据值为空~" (response value empty), so the user sees
                            // the same failure toast as for a server error.
                            if (!ObjectUtils.isEmpty(result)) {
                                methodLoadPage(result);
                            } else {
                                new ApiRequestSubListener<Object>(1, WorkDispatchActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                                        super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                                        if (!TextUtils.isEmpty(eMsg)) {
                                            methodToast(false, "提示", eMsg, "");
                                        } else {
                                            methodToast(false, "提示", "派单失败~", "");
                                        }
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, addLogUpLoadInfo.getActivity(), "39527", "响应数据值为空~");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else if (jumpFromFlag == 265) {
            //维修改签
            hashMap.put("repairId", repairIdForItemMainIdFlagExtra);
            // Mode 265 sends only repairId and the new person's customerId; unlike 264 it carries
            // no service time.
            hashMap.put("customerId", dispathchMiddleBean.getCustomerId());

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(821);
            addLogUpLoadInfo.setUrlPath("/auth/v1/repair/updateOrderForChange");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .updateOrderForChange(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, WorkDispatchActivity.this) {
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String eCode, String eMsg) {
                            super.handlerSomeThingNotSuccessDataForItSelf(what, eCode, eMsg);
                            CommUtils.errorAlertViewFullAll(mActivityInstance, Integer.parseInt(eCode), eMsg);
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            if (!TextUtils.isEmpty(eMsg)) {
                                methodToast(false, "提示", eMsg, "");
                            } else {
                                // Fallback text "改签失败~" (reassign failed) when the server gives no
                                // message; the failure path never finishes the screen.
                                methodToast(false, "提示", "改签失败~", "");
                            }
                        }
                    }))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            if (!TextUtils.isEmpty(result)) {
                                methodLoadPage(result);
                            } else {
                                new ApiRequestSubListener<Object>(1, WorkDispatchActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                                        super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                                        if (!TextUtils.isEmpty(eMsg)) {
                                            methodToast(false, "提示", eMsg, "");
                                        } else {
                                            methodToast(false, "提示", "改签失败~", "");
                                        }
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, addLogUpLoadInfo.getActivity(), "39527", "响应数据值为空~");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else if (jumpFromFlag == 268) {
            //工单维修状态确认中转单
            hashMap.put("receiveUserId", dispathchMiddleBean.getCustomerId());
            // Modes 268 and 284 send the chosen person's customerId under receiveUserId and the
            // item id under taskId; they differ only in endpoint (transportTask versus
            // distributeTask) and what code.
            hashMap.put("taskId", repairIdForItemMainIdFlagExtra);

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(822);
            addLogUpLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/transportTask");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .transportTask(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, WorkDispatchActivity.this) {
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String eCode, String eMsg) {
                            super.handlerSomeThingNotSuccessDataForItSelf(what, eCode, eMsg);
                            CommUtils.errorAlertViewFullAll(mActivityInstance, Integer.parseInt(eCode), eMsg);
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            if (!TextUtils.isEmpty(eMsg)) {
                                methodToast(false, "提示", eMsg, "");
                            } else {
                                // Fallback text "转单失败~" (transfer failed) when the server gives no
                                // message.
                                methodToast(false, "提示", "转单失败~", "");
                            }
                        }
                    }))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            if (!TextUtils.isEmpty(result)) {
                                methodLoadPage(result);
                            } else {
                                new ApiRequestSubListener<Object>(1, WorkDispatchActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                                        super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                                        if (!TextUtils.isEmpty(eMsg)) {
                                            methodToast(false, "提示", eMsg, "");
                                        } else {
                                            methodToast(false, "提示", "转单失败~", "");
                                        }
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, addLogUpLoadInfo.getActivity(), "39527", "响应数据值为空~");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else if (jumpFromFlag == 284) {
            //工单维修状态确认中派单
            hashMap.put("receiveUserId", dispathchMiddleBean.getCustomerId());
            // Same body shape as mode 268, but posted to distributeTask with what code 823; the
            // success path for both goes through methodEquipmentZhuanOrPai.
            hashMap.put("taskId", repairIdForItemMainIdFlagExtra);

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(823);
            addLogUpLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/distributeTask");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .distributeTask(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, WorkDispatchActivity.this) {
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String eCode, String eMsg) {
                            super.handlerSomeThingNotSuccessDataForItSelf(what, eCode, eMsg);
                            CommUtils.errorAlertViewFullAll(mActivityInstance, Integer.parseInt(eCode), eMsg);
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            if (!TextUtils.isEmpty(eMsg)) {
                                methodToast(false, "提示", eMsg, "");
                            } else {
                                methodToast(false, "提示", "派单失败~", "");
                            }
                        }
                    }))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            if (!TextUtils.isEmpty(result)) {
                                methodLoadPage(result);
                            } else {
                                new ApiRequestSubListener<Object>(1, WorkDispatchActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                                        super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                                        if (!TextUtils.isEmpty(eMsg)) {
                                            methodToast(false, "提示", eMsg, "");
                                        } else {
                                            methodToast(false, "提示", "派单失败~", "");
                                        }
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, addLogUpLoadInfo.getActivity(), "39527", "响应数据值为空~");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else if (jumpFromFlag == 270) {
            //巡检任务派单
            hashMap.put("customerId", dispathchMiddleBean.getCustomerId());
            // Mode 270 sends the person's customerId and the item id as inspectionOrderId, the
            // same key its list request uses.
            hashMap.put("inspectionOrderId", repairIdForItemMainIdFlagExtra);

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(824);
            addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/assignOrder");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .assignOrder(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, WorkDispatchActivity.this) {
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String eCode, String eMsg) {
                            super.handlerSomeThingNotSuccessDataForItSelf(what, eCode, eMsg);
                            CommUtils.errorAlertViewFullAll(mActivityInstance, Integer.parseInt(eCode), eMsg);
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            if (!TextUtils.isEmpty(eMsg)) {
                                methodToast(false, "提示", eMsg, "");
                            } else {
                                methodToast(false, "提示", "派单失败~", "");
                            }
                        }
                    }))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            if (!TextUtils.isEmpty(result)) {
                                methodLoadPage(result);
                            } else {
                                new ApiRequestSubListener<Object>(1, WorkDispatchActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                                        super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                                        if (!TextUtils.isEmpty(eMsg)) {
                                            methodToast(false, "提示", eMsg, "");
                                        } else {
                                            methodToast(false, "提示", "派单失败~", "");
                                        }
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, addLogUpLoadInfo.getActivity(), "39527", "响应数据值为空~");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else if (jumpFromFlag == 872) {
            //分配上水任务，customerId:被分配人员的ID, consumeId:上水缴费id
            hashMap.put("customerId", dispathchMiddleBean.getCustomerId());
            // Mode 872 reuses the item id as consumeId; the shop and community extras that select
            // its candidate list are not sent with the submission.
            hashMap.put("consumeId", repairIdForItemMainIdFlagExtra);

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(874);
            addLogUpLoadInfo.setUrlPath("/auth/v1/shop/combooperator/saveComboOperatorFromSender");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .saveComboOperatorFromSender(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, WorkDispatchActivity.this) {
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String eCode, String eMsg) {
                            super.handlerSomeThingNotSuccessDataForItSelf(what, eCode, eMsg);
                            CommUtils.errorAlertViewFullAll(mActivityInstance, Integer.parseInt(eCode), eMsg);
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            if (!TextUtils.isEmpty(eMsg)) {
                                methodToast(false, "提示", eMsg, "");
                            } else {
                                methodToast(false, "提示", "派单失败~", "");
                            }
                        }
                    }))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            if (!TextUtils.isEmpty(result)) {
                                methodLoadPage(result);
                            } else {
                                new ApiRequestSubListener<Object>(1, WorkDispatchActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                                        super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                                        if (!TextUtils.isEmpty(eMsg)) {
                                            methodToast(false, "提示", eMsg, "");
                                        } else {
                                            methodToast(false, "提示", "派单失败~", "");
                                        }
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, addLogUpLoadInfo.getActivity(), "39527", "响应数据值为空~");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        }
    }

    //加载页面，点击确认之后
    private void methodLoadPage(String result) {
        // Maps the mode to its success text and passes the raw server result on as data; only
        // modes 268 and 284 later use that data, the others ignore it. An unlisted flag shows
        // nothing.
        if (jumpFromFlag == 264) {
            methodToast(true, "提示", "派单成功~", result);
        } else if (jumpFromFlag == 265) {
            methodToast(true, "提示", "改签工单成功~", result);
        } else if (jumpFromFlag == 268) {
            methodToast(true, "提示", "转单成功~", result);
        } else if (jumpFromFlag == 284) {
            methodToast(true, "提示", "派单成功~", result);
        } else if (jumpFromFlag == 270) {
            methodToast(true, "提示", "派单成功~", result);
        } else if (jumpFromFlag == 872) {
            methodToast(true, "提示", "派单成功~", result);
        }
    }

    /**
     * 吐丝
     */
    private void methodToast(boolean isSuccessed, String title, String msg, String data) {
        // Shows the result alert at once, then after a 1000 ms timer closes it. With isSuccessed
        // false nothing else happens; with true it posts the mode's refresh event and finishes.
        // Example: a 264 success shows "派单成功~" at 0 ms, and at 1000 ms posts
        // EventBusWorkPool(260), rewrites the session values and calls methodBack.
        CommUtils.checkDialog(mAlertView);
        mAlertView = CommUtils.method_showAlertViewToast(mActivityInstance, title, msg, true);
        mAlertView.show();

        // The timer is subscribed and observed on the main thread because its callback touches
        // dialogs and finishes the activity; it is both tracked in mCompositeDisposable and bound
        // to DESTROY, so it stops if the screen goes away first.
        mCompositeDisposable.add(Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        CommUtils.checkDialog(mAlertView);
                        if (isSuccessed) {
                            // Each successful mode notifies other screens through EventBus before
                            // closing; receivers are registered elsewhere, so the event codes here
                            // must match what those screens listen for.
                            if (jumpFromFlag == 264) {
                                //派单，刷新待办事项-刷新我的工单列表
                                EventBus.getDefault().post(new EventBusWorkPool(260));
                                // Writes the session's current community id and
                                // shop-info-or-community name back through
                                // setCommunityIdAndShopInfoId, using the session's own getters as
                                // the arguments.
                                mSession.setCommunityIdAndShopInfoId(mSession.getCommunityId(), mSession.getShopInfoOrCommunityName());
                            } else if (jumpFromFlag == 265) {
                                //改签工单，刷新待办事项与我的待办
                                if (ActivityUtils.isActivityExistsInStack(WorkPoolDetailActivity.class)) {
                                    ActivityUtils.finishActivity(WorkPoolDetailActivity.class);
                                }
                                EventBus.getDefault().post(new EventBusWorkPool(277));
                                mSession.setCommunityIdAndShopInfoId(mSession.getCommunityId(), mSession.getShopInfoOrCommunityName());
                            } else if (jumpFromFlag == 268) {
                                // Modes 268 and 284 share one success path that forwards the
                                // server result string to the equipment detail refresh.
                                methodEquipmentZhuanOrPai(data);
                            } else if (jumpFromFlag == 284) {
                                methodEquipmentZhuanOrPai(data);
                            } else if (jumpFromFlag == 270) {
                                //巡检任务派单
                                EventBus.getDefault().post(new EventBusInspectButton(276));
                            } else if (jumpFromFlag == 872) {
                                //上水缴费的派单请求成功--刷新上一页面
                                EventBus.getDefault().post(new EventBusFromSendWaterDispatch(875));
                            }
                            // Runs for every successful mode once its events are posted;
                            // methodBack finishes only if the activity is still alive.
                            methodBack();
                        }
                    }
                }));
    }

    private void methodEquipmentZhuanOrPai(String data) {
        // Order matters: the work pool detail screen is closed first, then the detail event 296
        // carries the raw result as its content, followed by the list refresh 267 and the
        // maintenance refresh 294.
        if (ActivityUtils.isActivityExistsInStack(WorkPoolDetailActivity.class)) {
            ActivityUtils.finishActivity(WorkPoolDetailActivity.class);
        }
        EventBusEquipment equipment = new EventBusEquipment(296);
        equipment.setContentValue(data);
        //刷新设备详情
        EventBus.getDefault().post(equipment);
        //刷新设备列表
        EventBus.getDefault().post(new EventBusEquipment(267));
        //刷新待办事项
        EventBus.getDefault().post(new EventBusMaintain(294));
    }

    @Override
    protected void gainDatas() {
        // The connectivity check happens before any request; when offline, the list is left as it
        // is and netWorkError is shown instead.
        boolean networkConnected = NetworkUtils.isConnected();
        if (networkConnected) {
            // Clears stale rows and redraws before requesting, so a reload does not show the
            // previous list while the new one is in flight.
            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                mDatasResources.clear();
                if (dispatchAdapter != null) {
                    dispatchAdapter.notifyDataSetChanged();
                }
            }
            getServerDatas(repairIdForItemMainIdFlagExtra);
        } else {
            netWorkError();
        }
    }

    /**
     * 获取工单维修人
     */
    private void getServerDatas(String repairId) {
        HashMap<String, Object> hashMap = new HashMap<>();

        if (jumpFromFlag == 264) {
            //派单维修
            hashMap.put("repairId", repairId);

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(825);
            addLogUpLoadInfo.setUrlPath("/auth/v1/repair/getRepairManList");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            // List requests pass 201 to ResponseTransformer where submissions pass 202, together
            // with the request description built above.
            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getRepairManList(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<ArrayList<WorkerPersonBean>>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<WorkerPersonBean>>(1, WorkDispatchActivity.this) {
                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            // The empty-state view is shown only when no rows are present; if rows
                            // are already on screen, a failed reload leaves them visible.
                            if (mDatasResources != null && mDatasResources.isEmpty()) {
                                CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, eMsg, "暂无数据");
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
                    .subscribe(new Consumer<ArrayList<WorkerPersonBean>>() {
                        @Override
                        public void accept(ArrayList<WorkerPersonBean> workerPersonBeansResult) throws Exception {
                            // Clears again on arrival because gainDatas cleared only before the
                            // request; if two reloads overlap, e.g. two quick pulls, both
                            // responses would otherwise append and show each person twice.
                            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                mDatasResources.clear();
                                if (dispatchAdapter != null) {
                                    dispatchAdapter.notifyDataSetChanged();
                                }
                            }
                            // Mode 264 goes through methodLoadPage_DatasWork, which also installs
                            // the service time header for this mode.
                            methodLoadPage_DatasWork(workerPersonBeansResult);
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else if (jumpFromFlag == 265) {
            //维修改签
            hashMap.put("repairId", repairId);

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(826);
            addLogUpLoadInfo.setUrlPath("/auth/v1/repair/getRepairMenForChange");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getRepairMenForChange(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<ArrayList<WorkerPersonBean>>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<WorkerPersonBean>>(1, WorkDispatchActivity.this) {
                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            if (mDatasResources != null && mDatasResources.isEmpty()) {
                                CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, eMsg, "暂无数据");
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
                    .subscribe(new Consumer<ArrayList<WorkerPersonBean>>() {
                        @Override
                        public void accept(ArrayList<WorkerPersonBean> workerPersonBeansResult) throws Exception {
                            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                mDatasResources.clear();
                                if (dispatchAdapter != null) {
                                    dispatchAdapter.notifyDataSetChanged();
                                }
                            }
                            methodLoadPage_DatasWork(workerPersonBeansResult);
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else if (jumpFromFlag == 268) {
            //确认中转单
            hashMap.put("taskId", repairId);
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(828);
            addLogUpLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/getIdentitiesBeforeTransport");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getIdentitiesBeforeTransport(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<ArrayList<EquipmentDispathBean>>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<EquipmentDispathBean>>(1, WorkDispatchActivity.this) {
                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            if (mDatasResources != null && mDatasResources.isEmpty()) {
                                CommUtils.checkCurrently(WorkDispatchActivity.this, R.drawable.errorsear, eMsg, "暂无数据");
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
                    .subscribe(new Consumer<ArrayList<EquipmentDispathBean>>() {
                        @Override
                        public void accept(ArrayList<EquipmentDispathBean> equipmentDispathBeans) throws Exception {
                            // Equipment candidates come back as EquipmentDispathBean and are
                            // converted by methodLoadPage_DatasEquipment rather than the worker
                            // converter.
                            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                mDatasResources.clear();
                                if (dispatchAdapter != null) {
                                    dispatchAdapter.notifyDataSetChanged();
                                }
                            }
                            methodLoadPage_DatasEquipment(equipmentDispathBeans);
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else if (jumpFromFlag == 284) {
            //确认中派单
            hashMap.put("taskId", repairId);
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(828);
            addLogUpLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/getIdentitiesBeforeTransport");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getIdentitiesBeforeTransport(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<ArrayList<EquipmentDispathBean>>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<EquipmentDispathBean>>(1, WorkDispatchActivity.this) {
                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            if (mDatasResources != null && mDatasResources.isEmpty()) {
                                CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, eMsg, "暂无数据");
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
                    .subscribe(new Consumer<ArrayList<EquipmentDispathBean>>() {
                        @Override
                        public void accept(ArrayList<EquipmentDispathBean> equipmentDispathBeans) throws Exception {
                            // Here the redraw happens even when the list was already empty, so the
                            // adapter is notified before the converter appends the new rows.
                            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                mDatasResources.clear();
                            }
                            if (dispatchAdapter != null) {
                                dispatchAdapter.notifyDataSetChanged();
                            }
                            methodLoadPage_DatasEquipment(equipmentDispathBeans);
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else if (jumpFromFlag == 270) {
            //巡检任务派单
            hashMap.put("inspectionOrderId", repairId);
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(827);
            addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getChangeOrderCustomer");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getChangeOrderCustomer(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<ArrayList<WorkerPersonBean>>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<WorkerPersonBean>>(1, WorkDispatchActivity.this) {
                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            if (mDatasResources != null && mDatasResources.isEmpty()) {
                                CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, eMsg, "暂无数据");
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
                    .subscribe(new Consumer<ArrayList<WorkerPersonBean>>() {
                        @Override
                        public void accept(ArrayList<WorkerPersonBean> equipmentDispathBeans) throws Exception {
                            // Mode 270 uses the worker converter like 264, but
                            // methodLoadPage_DatasWork adds the time header only for 264, so this
                            // list has none.
                            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                mDatasResources.clear();
                            }
                            if (dispatchAdapter != null) {
                                dispatchAdapter.notifyDataSetChanged();
                            }
                            methodLoadPage_DatasWork(equipmentDispathBeans);
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else if (jumpFromFlag == 289 || jumpFromFlag == 2891) {
            //质检——选择整改人
            hashMap.put("communityId", mSession.getCommunityId());

            // The quality-check modes send the session's community id rather than the item id;
            // what code 835 identifies this staff-list call.
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(835);
            addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/quality/rectify/getStaffList");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getStaffList(RequestBody.create(
                            JSON.toJSONString(hashMap,
                                    SerializerFeature.PrettyFormat,
                                    SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<ArrayList<QualityCheckModifyPersonBean>>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<QualityCheckModifyPersonBean>>(1, WorkDispatchActivity.this) {
                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                            super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                            if (mDatasResources != null && mDatasResources.isEmpty()) {
                                CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, eMsg, "暂无数据");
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
                    .subscribe(new Consumer<ArrayList<QualityCheckModifyPersonBean>>() {
                        @Override
                        public void accept(ArrayList<QualityCheckModifyPersonBean> qualityCheckModifyPersonBeansResult) throws Exception {
                            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                mDatasResources.clear();
                            }
                            if (dispatchAdapter != null) {
                                dispatchAdapter.notifyDataSetChanged();
                            }

                            // Each staff entry is copied into a display row; signStr is wrapped in
                            // full-width brackets, e.g. "X" becomes "（X）", and string
                            // concatenation turns a null signStr into "（null）".
                            ArrayList<DispathchMiddleBean> additionsDatas = new ArrayList<>();

                            if (qualityCheckModifyPersonBeansResult != null && !qualityCheckModifyPersonBeansResult.isEmpty()) {
                                for (QualityCheckModifyPersonBean qualityCheckModifyPersonBean : qualityCheckModifyPersonBeansResult) {
                                    DispathchMiddleBean dispathchMiddleBean = new DispathchMiddleBean();
                                    dispathchMiddleBean.setCustomerId(qualityCheckModifyPersonBean.getCustomerId());
                                    dispathchMiddleBean.setTrueName(qualityCheckModifyPersonBean.getTrueName());
                                    dispathchMiddleBean.setSignStr("（" + qualityCheckModifyPersonBean.getSignStr() + "）");
                                    dispathchMiddleBean.setIsSign(qualityCheckModifyPersonBean.getIsSign());
                                    dispathchMiddleBean.setPhone(qualityCheckModifyPersonBean.getPhone());

                                    additionsDatas.add(dispathchMiddleBean);
                                }
                                mDatasResources.addAll(additionsDatas);
                                if (dispatchAdapter != null) {
                                    dispatchAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty or null staff list is reported through a throwaway
                                // listener's error callback with code "39527" and "数据结果是空值"
                                // (result is empty), which shows the empty-state view when no rows
                                // exist.
                                new ApiRequestSubListener<Object>(1, WorkDispatchActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                                        super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                                        if (mDatasResources != null && mDatasResources.isEmpty()) {
                                            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, eMsg, "暂无数据");
                                        }
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", "数据结果是空值");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        } else if (jumpFromFlag == 872) {
            // Mode 872 sends the shop and community ids from the extras; if the extras lacked
            // those keys the values are null and, with WriteMapNullValue, go out as JSON null.
            hashMap.put("communityId", extra_communityid_sendwater_pai_dan);
            hashMap.put("shopInfoId", extra_shopinfoid_sendwater_pai_dan);

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(873);
            addLogUpLoadInfo.setUrlPath("/auth/v1/shop/combooperator/getTakerListForCombo");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getTakerListForCombo(RequestBody.create(JSON.toJSONString(
                            hashMap,
                            SerializerFeature.PrettyFormat,
                            SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<ArrayList<WorkerPersonBean>>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<WorkerPersonBean>>(1, WorkDispatchActivity.this) {
                        // Unlike the other list branches, mode 872 overrides
                        // handlerSomeThingNotSuccessDataForItSelf rather than
                        // onErrorServerNotSuccessDataResponse to show the empty state.
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int what, String eCode, String eMsg) {
                            super.handlerSomeThingNotSuccessDataForItSelf(what, eCode, eMsg);
                            if (mDatasResources != null && mDatasResources.isEmpty()) {
                                CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, eMsg, "暂无数据");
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
                    .subscribe(new Consumer<ArrayList<WorkerPersonBean>>() {
                        @Override
                        public void accept(ArrayList<WorkerPersonBean> qualityCheckModifyPersonBeansResult) throws Exception {
                            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                mDatasResources.clear();
                                if (dispatchAdapter != null) {
                                    dispatchAdapter.notifyDataSetChanged();
                                }
                            }

                            ArrayList<DispathchMiddleBean> additionsDatas = new ArrayList<>();
                            if (qualityCheckModifyPersonBeansResult != null && !qualityCheckModifyPersonBeansResult.isEmpty()) {
                                // Name, sign text and phone are copied only when non-empty, so
                                // missing values leave the row's defaults; isSign is forced to 1
                                // for every row in this mode.
                                for (WorkerPersonBean qualityCheckModifyPersonBean : qualityCheckModifyPersonBeansResult) {
                                    DispathchMiddleBean dispathchMiddleBean = new DispathchMiddleBean();
                                    dispathchMiddleBean.setCustomerId(qualityCheckModifyPersonBean.getCustomerId());
                                    if (!TextUtils.isEmpty(qualityCheckModifyPersonBean.getCustomerName()))
                                        dispathchMiddleBean.setTrueName(qualityCheckModifyPersonBean.getCustomerName());
                                    if (!TextUtils.isEmpty(qualityCheckModifyPersonBean.getSignStr()))
                                        dispathchMiddleBean.setSignStr(qualityCheckModifyPersonBean.getSignStr());
                                    dispathchMiddleBean.setIsSign(1);
                                    if (!TextUtils.isEmpty(qualityCheckModifyPersonBean.getPhone()))
                                        dispathchMiddleBean.setPhone(qualityCheckModifyPersonBean.getPhone());
                                    additionsDatas.add(dispathchMiddleBean);
                                }
                                mDatasResources.addAll(additionsDatas);
                                if (dispatchAdapter != null) {
                                    dispatchAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Built with the no-argument constructor and driven through
                                // handlerSomeThingNotSuccessDataForItSelf, matching this branch's
                                // error override above, with code "39527".
                                new ApiRequestSubListener<Object>() {
                                    @Override
                                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String eCode, String eMsg) {
                                        super.handlerSomeThingNotSuccessDataForItSelf(what, eCode, eMsg);
                                        if (mDatasResources != null && mDatasResources.isEmpty()) {
                                            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, eMsg, "暂无数据");
                                        }
                                    }
                                }.handlerSomeThingNotSuccessDataForItSelf(addLogUpLoadInfo.getWhat(), "39527", "数据结果是空值");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException e) {
                        }
                    });
        }
    }

    //    DispathchMiddleBean.java即是设备的中间类，也是工单的中间类，作为适配器展示的Bean
    private void methodLoadPage_DatasEquipment(ArrayList<EquipmentDispathBean> equipmentDispathBeansResult) {
        // Converts equipment candidates: nickName becomes the displayed name and signStr is
        // wrapped in full-width brackets; rows are appended to the list, which callers have
        // already cleared. An empty or null list is reported with what code 130 and code "39527".
        ArrayList<DispathchMiddleBean> additionsDatas = new ArrayList<>();
        if (equipmentDispathBeansResult != null && !equipmentDispathBeansResult.isEmpty()) {
            for (EquipmentDispathBean equipmentDispathBean : equipmentDispathBeansResult) {
                DispathchMiddleBean dispathchMiddleBean = new DispathchMiddleBean();
                dispathchMiddleBean.setCustomerId(equipmentDispathBean.getCustomerId());
                dispathchMiddleBean.setTrueName(equipmentDispathBean.getNickName());
                dispathchMiddleBean.setSignStr("（" + equipmentDispathBean.getSignStr() + "）");
                dispathchMiddleBean.setIsSign(equipmentDispathBean.getIsSign());
                dispathchMiddleBean.setPhone(equipmentDispathBean.getPhone());

                additionsDatas.add(dispathchMiddleBean);
            }
            mDatasResources.addAll(additionsDatas);
            if (dispatchAdapter != null) {
                dispatchAdapter.notifyDataSetChanged();
            }
        } else {
            new ApiRequestSubListener<Object>(1, WorkDispatchActivity.this) {
                @Override
                public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                    super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);
                    if (mDatasResources != null && mDatasResources.isEmpty()) {
                        CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, eMsg, "暂无数据");
                    }
                }
            }.onErrorServerNotSuccessDataResponse(130, true, mActivityInstance, "39527", "数据结果是空值");
        }
    }

    //工单获取的是别的类，需要意义转换
    private void methodLoadPage_DatasWork(ArrayList<WorkerPersonBean> workerPersonBeansResult) {
        // Converts worker candidates, copying signStr as it is without brackets. For mode 264 it
        // also installs the header that shows and edits serviceTimeUpload; an empty or null list
        // is reported like the equipment case, with an extra redraw.
        ArrayList<DispathchMiddleBean> additionsDatas = new ArrayList<>();
        if (workerPersonBeansResult != null && !workerPersonBeansResult.isEmpty()) {
            for (WorkerPersonBean workerPersonBean : workerPersonBeansResult) {
                DispathchMiddleBean dispathchMiddleBean = new DispathchMiddleBean();
                dispathchMiddleBean.setCustomerId(workerPersonBean.getCustomerId());
                dispathchMiddleBean.setTrueName(workerPersonBean.getTrueName());
                dispathchMiddleBean.setSignStr(workerPersonBean.getSignStr());
                dispathchMiddleBean.setIsSign(workerPersonBean.getIsSign());
                dispathchMiddleBean.setPhone(workerPersonBean.getPhone());

                additionsDatas.add(dispathchMiddleBean);
            }
            mDatasResources.addAll(additionsDatas);
            if (dispatchAdapter != null) {
                if (jumpFromFlag == 264) {
                    // Removes any earlier header before adding a fresh one, so a pull-to-refresh
                    // does not stack headers: after two loads there is still exactly one time
                    // header, showing the current serviceTimeUpload.
                    dispatchAdapter.removeAllHeaderView();
                    dispatchAdapter.addHeaderView(getHeaderView(recyclerViewinDispatch, serviceTimeUpload));
                }
                dispatchAdapter.notifyDataSetChanged();
            }
        } else {
            new ApiRequestSubListener<Object>(1, WorkDispatchActivity.this) {
                @Override
                public void onErrorServerNotSuccessDataResponse(int what, boolean isHandlerNotSuccessDataItself, Activity activity, String eCode, String eMsg) {
                    super.onErrorServerNotSuccessDataResponse(what, isHandlerNotSuccessDataItself, activity, eCode, eMsg);

                    if (mDatasResources != null && mDatasResources.isEmpty()) {
                        CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, eMsg, "暂无数据");
                    }

                    if (dispatchAdapter != null) {
                        dispatchAdapter.notifyDataSetChanged();
                    }
                }
            }.onErrorServerNotSuccessDataResponse(130, true, mActivityInstance, "39527", "数据结果是空值");
        }
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_dispatch;
    }

    /**
     * Copies the launch extras into fields; Bundle.getInt yields 0 and getString yields null for
     * absent keys, so serviceTimeUpload and the two mode-872 ids can become null even though their
     * fields start as empty strings.
     */
    private void processExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");

            repairIdForItemMainIdFlagExtra = extras.getString("extra_repairid");
            serviceTimeUpload = extras.getString("extra_repair_servicetime");

            extra_shopinfoid_sendwater_pai_dan = extras.getString("extra_shopinfoid_sendwater_pai_dan");
            extra_communityid_sendwater_pai_dan = extras.getString("extra_communityId_sendwater_pai_dan");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the session on each resume so later requests and the success path see the
        // current session object.
        mSession = Session.get(this);
    }

    /**
     * Inflates the mode-264 header against the recycler's parent so its layout params resolve,
     * without attaching it; the adapter attaches it. Tapping the time row opens the picker, which
     * writes back into this same TextView.
     */
    private View getHeaderView(RecyclerView recyclerView, String serviceTimeUpload) {
        View headerView;
        if (!ObjectUtils.isEmpty(recyclerView)) {
            headerView = getLayoutInflater().inflate(R.layout.headerdispatchtop, (ViewGroup) recyclerView.getParent(), false);
        } else {
            headerView = getLayoutInflater().inflate(R.layout.headerdispatchtop, null);
        }
        RelativeLayout layoutContentHomeTimeAllInHeader = headerView.findViewById(R.id.laycontenthometimeallinheader);
        TextView textViewTimeInfo = headerView.findViewById(R.id.textviewhometimeinfoinheader);
        textViewTimeInfo.setText(serviceTimeUpload);
        layoutContentHomeTimeAllInHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimerPicker(textViewTimeInfo);
            }
        });
        return headerView;
    }

    private View getFootView(Context context, RecyclerView recyclerViewWork) {
        View footView;
        // The footer layout is inflated against the recycler's parent when one exists, otherwise
        // with no parent, using the context's layout inflater service.
        if (!ObjectUtils.isEmpty((ViewGroup) recyclerViewWork.getParent())) {
            footView = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footerdispatchbottom, (ViewGroup) recyclerViewWork.getParent(), false);
        } else {
            footView = ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footerdispatchbottom, null);
        }

        return footView;
    }

    private void initTimerPicker(TextView textViewTimeInfo) {
        // The earliest selectable time is now, formatted by DateFormatUtils.long2Str with its
        // second argument true; the end bound is the fixed string passed after the callback.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Posts the update rather than applying it inside the picker callback. The upload
                // value is the label text with ":00" appended, so a label "T" is sent as "T:00",
                // while the label itself omits the seconds.
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        serviceTimeUpload = DateFormatUtils.long2Str(timestamp, true) + ":00";
                        if (textViewTimeInfo != null) {
                            textViewTimeInfo.setText(DateFormatUtils.long2Str(timestamp, true));
                        }
                    }
                });
            }
        }, beginTime, "2030-10-17 18:00");
// 允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(true);
// 显示时和分
        customDatePicker.setCanShowPreciseTime(true);
// 允许循环滚动
        customDatePicker.setScrollLoop(true);
// 允许滚动动画
        customDatePicker.setCanShowAnim(true);
        // Opens with the current time preselected, formatted as yyyy-MM-dd HH:mm to match the
        // picker's bounds.
        customDatePicker.show(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm")));
    }



    @Override
    protected void onDestroy() {
        // Clears the mode-872 ids and disposes the pending toast timer; nulling the container is
        // why onCreate re-creates it when it is null.
        super.onDestroy();

        extra_communityid_sendwater_pai_dan = "";
        extra_shopinfoid_sendwater_pai_dan = "";

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is still alive, so the back icon and the success timer
        // can both call this without finishing twice.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }
}
