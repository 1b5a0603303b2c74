/*
 * Shows the spots of one inspection work order as a list under a header of order fields, and sends
 * a tapped or scanned spot on to InspectTaskActivity. The int extra "extra_jumpfrom_where"
 * (jumpFromFlag) drives every choice. With 2581 the order is fetched through getStatisticsFour,
 * with 2582 or 257 through getMyOrderSpot, and with any other value the parcelable order passed in
 * is used directly. Every path then runs method_extraFromWorkPool, which rebuilds
 * mDatasResourceSpots, the list the adapter displays, from extra_inspectWorkPoolBean. Scan results
 * and task updates arrive through EventBus, and onDestroy clears the cached spot dots for the
 * order's inspection type.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.InspectWorkPoolDetailAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.dao.InspectPool;
import com.mimerel.propertysmart.event.EventBusInspectTask;
import com.mimerel.propertysmart.greendao.InspectTaskSportDot;
import com.mimerel.propertysmart.greendao.InspectTaskSportDotManager;
import com.mimerel.propertysmart.listener.AfterListenerOnClickDialog;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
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
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.DateUtilFir;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.mimerel.propertysmart.zxing.MyBGAQRCodeActivity;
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

public class InspectWorkPoolDetailActivity extends ErrorActivity {

    /**
     * Entry code read from the extras. Bundle.getInt yields 0 when the key is missing, so 0 takes
     * every default branch: no scan button, the list is built from the passed bean, and taps send
     * 770/279/258.
     */
    private int jumpFromFlag;
    private PermissionSetting mSetting;

    /**
     * Main message passed to CommUtils.checkCurrently for the empty state when the order extra is
     * missing.
     */
    private final String messageNull = "暂无查询数据~";

    /**
     * Holds the delayed cache-merge timers scheduled in onResume. onDestroy clears it, which
     * cancels a timer that has not fired yet, and then sets it to null.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private AlertView mAlertView;

    @BindView(R.id.recyclerviewinspectworkpooldetail)
    RecyclerView recyclerViewInspectWorkPoolDetail;

    /**
     * The adapter is built over this same instance, so clearing or adding here changes what it
     * shows once it is notified. The field is final and is only cleared or refilled, never
     * replaced.
     */
    private final ArrayList<InspectWorkPoolDotSpotBeanTransMySelf> mDatasResourceSpots = new ArrayList<>();

    private InspectWorkPoolDetailAdapter inspectWorkPoolDetailAdapter;

    private final int REQUEST_CODE_SCAN = 110;

    private MaterialDialog materialDialog;

    /**
     * The order being shown. It comes from the extras or is replaced by a server response, and it
     * is the only source of rows and header values.
     */
    private InspectWorkPoolBean extra_inspectWorkPoolBean;

    /**
     * Non-null while a "not in this order" scan dialog exists. It lets only one such dialog be
     * created, and methodHandlerDialog resets it.
     */
    private MaterialDialog materialDialogForQRCode = null;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_inspect_work_pool_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the other setup calls because the permission, dialog and network helpers
        // below all take mActivityInstance.
        mActivityInstance = InspectWorkPoolDetailActivity.this;
        // Must run before gainDatas, because the flag and the bean read here pick the load path.
        processExtraData();
        mSetting = new PermissionSetting(this);

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        // The loading view is set up first. The network loads hide it as soon as they subscribe.
        initloading();
        initViews();

        gainDatas();

        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The merge below runs only for entry code 258, and it is scheduled again on every resume,
        // including the first one.
        if (jumpFromFlag == 258) {
            if (ActivityUtils.isActivityAlive(this)) {
                //延迟2秒，等待缓存更新后再查询本地数据库
                mCompositeDisposable.add(Observable.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Rows and cached dots are matched by detailedId compared as strings, in a
                        // nested loop over both lists. Only dots with getIsClickSaveInspect true
                        // change a row. For example, row detailedId 15 and cached dot 15 with the
                        // flag set give the row that dot's real end time and abnormal text.
                        List<InspectTaskSportDot> taskSportDots = InspectTaskSportDotManager.getInstance().queryAll();
                        if (mDatasResourceSpots != null && !mDatasResourceSpots.isEmpty()) {
                            for (InspectWorkPoolDotSpotBeanTransMySelf item : mDatasResourceSpots) {
                                String detailedId = String.valueOf(item.getDetailedId());
                                for (InspectTaskSportDot taskSportDot : taskSportDots) {
                                    if (TextUtils.equals(detailedId, String.valueOf(taskSportDot.getDetailedId()))) {
                                        if (taskSportDot.getIsClickSaveInspect()) {
                                            item.setCompleteTime(taskSportDot.getRealEndTime());
                                            item.setAbnormaleventOutSide(taskSportDot.getAbnormalText());
                                        }
                                    }
                                }
                            }
                        }

                        if (inspectWorkPoolDetailAdapter != null) {
                            // Hands the same list back to the adapter so the merged values are
                            // drawn.
                            inspectWorkPoolDetailAdapter.setNewData(mDatasResourceSpots);
                        }
                    }
                }));
            }
        }
    }

    /**
     * Without extras, jumpFromFlag stays 0 and the bean stays null. gainDatas then follows its
     * default branch, and method_extraFromWorkPool skips everything because the bean is null.
     */
    private void processExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            extra_inspectWorkPoolBean = bundle.getParcelable("extra_inspectworkpoolbean");
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.inspectworkpooldetailactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper helper) {
        // Reads the extras here as well, so jumpFromFlag is set whenever the base class calls this
        // method, even before onCreate's own read.
        processExtraData();

        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        helper.setTitle("单据详情");
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });

        helper.setLayoutClose(false, "", null);

        // Only codes 258 and 2582 get the right-hand "扫码" button. Codes 257 and 2581, and any
        // other value, leave it hidden.
        if (jumpFromFlag == 257 || jumpFromFlag == 2581) {
            helper.setLayoutRight(false, 0, "", null);
        } else if (jumpFromFlag == 258 || jumpFromFlag == 2582) {
            helper.setLayoutRight(true, 3, "扫码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    method_QRcode();
                }
            });
        } else {
            helper.setLayoutRight(false, 0, "", null);
        }
    }


    /**
     * If the camera and both storage permissions are already granted, the scanner opens at once.
     * Otherwise an explanation is shown through CommUtils.authorityRequest, and the runtime
     * request starts only from its doSomeThing callback.
     */
    private void method_QRcode() {//扫码逻辑
        if (AndPermission.hasPermissions(mActivityInstance, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {
            method_inside();
        } else {
            CommUtils.authorityRequest(mActivityInstance, "\u9700\u8981\u6253\u5f00\u76f8\u673a\u548c\u76f8\u518c\u6743\u9650\uff0c\u4ee5\u4fbf\u4e8e\u5b8c\u6210\u8be5\u529f\u80fd\u62cd\u6444\u8be5\u6a21\u5757\u62cd\u6444\u56fe\u7247\u3001\u5b58\u50a8\u56fe\u7247\u5230SD\u5361\u3001\u626b\u63cf\u4e8c\u7ef4\u7801\u3001\u6dfb\u52a0\u610f\u89c1\u53cd\u9988\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd\u3002\u5426\u5219\u65e0\u6cd5\u5b8c\u6210\u5bf9\u5e94\u6a21\u5757\u529f\u80fd", new AuthorityCallbackListener() {
                @Override
                public void doSomeThing() {
                    AndPermission.with(mActivityInstance)
                            .runtime()
                            .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .rationale(new RuntimeRationale())
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    method_inside();
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                    // When a permission is permanently denied, asking again cannot
                                    // show the system prompt, so mSetting is used to send the user
                                    // to the settings screen, with 237 as its code.
                                    if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, data)) {
                                        // 这些权限被用户总是拒绝。
                                        mSetting.showSetting(237, mActivityInstance, data);
                                    }
                                }
                            })
                            .start();
                }
            });
        }
    }

    /**
     * Opens the scanner with bgaqrcode_key 167. The scanned text is handled here when an
     * EventBusInspectTask with message 2781 arrives.
     */
    private void method_inside() {
        Bundle bundle = new Bundle();
        bundle.putInt("bgaqrcode_key", 167);
        ActivityUtils.startActivity(bundle, this, MyBGAQRCodeActivity.class);
    }

    @Override
    protected void onClickNodata(View view) {
        // Retry from the empty-state view. It reruns the same load path, chosen by jumpFromFlag.
        gainDatas();
    }


    @Override
    protected void initViews() {
        // The adapter wraps mDatasResourceSpots, so later code only has to change the list and
        // notify the adapter.
        recyclerViewInspectWorkPoolDetail.setLayoutManager(new MyLinearLayoutManager(InspectWorkPoolDetailActivity.this));
        inspectWorkPoolDetailAdapter = new InspectWorkPoolDetailAdapter(R.layout.inspectworkpooldetailadapter, mDatasResourceSpots);
        recyclerViewInspectWorkPoolDetail.setAdapter(inspectWorkPoolDetailAdapter);

        inspectWorkPoolDetailAdapter.closeLoadAnimation();
        inspectWorkPoolDetailAdapter.notifyDataSetChanged();

        inspectWorkPoolDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, and that tap is
                // ignored. Fast double taps are dropped as well, so the task screen opens only
                // once.
                InspectWorkPoolDotSpotBeanTransMySelf spot = (InspectWorkPoolDotSpotBeanTransMySelf) adapter.getItem(position);
                if (spot == null) {
                    return;
                }


                if (!DoubleClickListener.isFastDoubleClick()) {
                    // The entry code picks the action flag and the item flag: 2581 gives 771/279,
                    // 257 gives 771/279, 2582 gives 771/280, 258 gives 770/280, and any other code
                    // gives 770/279 with 258 as the parent code. Every tap passes 285, and scans
                    // pass 286.
                    if (jumpFromFlag == 2581) {
                        method_To_Task_From_WorkPoolDetail(771, spot, 279, 2581, 285);
                    } else if (jumpFromFlag == 257) {
                        method_To_Task_From_WorkPoolDetail(771, spot, 279, 257, 285);
                    } else if (jumpFromFlag == 2582) {
                        method_To_Task_From_WorkPoolDetail(771, spot, 280, 2582, 285);
                    } else if (jumpFromFlag == 258) {
                        method_To_Task_From_WorkPoolDetail(770, spot, 280, 258, 285);
                    } else {
                        method_To_Task_From_WorkPoolDetail(770, spot, 279, 258, 285);
                    }

                }

            }
        });
    }

    /**
     * Packs the four ints and the chosen spot into the extras under the keys shown, then starts
     * InspectTaskActivity.
     */
    private void method_To_Task_From_WorkPoolDetail(int actionFlag, InspectWorkPoolDotSpotBeanTransMySelf spot, int itemFlag, int jumpFrom_where_father, int clickFlag) {
        Bundle bundle = new Bundle();
        bundle.putInt("gaindatas_offline_or_online_actionflag", actionFlag);
        bundle.putParcelable("extra_inspectworkpooldotspotbean", spot);
        bundle.putInt("extra_item_flag_actionable_or_notaction", itemFlag);
        bundle.putInt("extra_jumpfrom_where_father", jumpFrom_where_father);
        bundle.putInt("extra_other_clickitem_or_scancode_to_control_editable", clickFlag);
        ActivityUtils.startActivity(bundle, InspectWorkPoolDetailActivity.this, InspectTaskActivity.class);
    }


    @Override
    protected void gainDatas() {

        // Code 2581 needs a connection and a passed bean, and it looks the order up again by the
        // bean's inspectionOrderId. Without a bean it shows the empty state and a toast. Without a
        // network it shows the network error view.
        if (jumpFromFlag == 2581) {
            if (NetworkUtils.isConnected()) {
                if (extra_inspectWorkPoolBean != null) {
                    getServerDatasForStatisticsLookSingle(extra_inspectWorkPoolBean.getInspectionOrderId());
                } else {
                    CommUtils.checkCurrently((ErrorActivity) mActivityInstance,
                            R.drawable.errorsear,
                            messageNull, "携带查询参数为空~");
                    CommUtils.displayToastShort(InspectWorkPoolDetailActivity.this, "携带查询id为空~");
                }
            } else {
                netWorkError();
                CommUtils.displayToastShort(InspectWorkPoolDetailActivity.this, "网络不给力，请稍后重试");
            }
        } else if (jumpFromFlag == 2582 || jumpFromFlag == 257) {
            if (NetworkUtils.isConnected()) {
                if (extra_inspectWorkPoolBean != null) {
                    if (jumpFromFlag == 2582) {
                        getServerDatasForMyOrderSpot(extra_inspectWorkPoolBean.getInspectionOrderId(), 836);
                    } else if (jumpFromFlag == 257) {
                        getServerDatasForMyOrderSpot(extra_inspectWorkPoolBean.getInspectionOrderId(), 837);
                    } else {
                        getServerDatasForMyOrderSpot(extra_inspectWorkPoolBean.getInspectionOrderId(), 808);
                    }
                } else {
                    CommUtils.checkCurrently((ErrorActivity) mActivityInstance,
                            R.drawable.errorsear,
                            messageNull, "携带查询参数为空~");
                    CommUtils.displayToastShort(InspectWorkPoolDetailActivity.this, "携带查询id为空~");
                }
            } else {
                netWorkError();
                CommUtils.displayToastShort(InspectWorkPoolDetailActivity.this, "网络不给力，请稍后重试");
            }
        } else if (jumpFromFlag == 258) {
            method_extraFromWorkPool();
        } else {
            method_extraFromWorkPool();
        }
    }


    /**
     * Rebuilds every row from extra_inspectWorkPoolBean, so calling it again after a server
     * response or a retry replaces the rows instead of adding to them.
     */
    private void method_extraFromWorkPool() {//不同入口逻辑一样
        if (mDatasResourceSpots != null && !mDatasResourceSpots.isEmpty()) {
            mDatasResourceSpots.clear();
        }
        if (extra_inspectWorkPoolBean != null) {
            if ((extra_inspectWorkPoolBean.getSpots() != null) && !extra_inspectWorkPoolBean.getSpots().isEmpty()) {
                for (int index = 0; index < extra_inspectWorkPoolBean.getSpots().size(); index++) {
                    InspectWorkPoolDotSpotBeanTransMySelf bean = new InspectWorkPoolDotSpotBeanTransMySelf();
                    // Rows are numbered from 1 in spot order, so three spots are numbered "1",
                    // "2", "3".
                    bean.setNumber(String.valueOf((index + 1)));
                    // A local InspectPool record keyed by detailedId takes priority. When one
                    // exists, the status is forced to 1 and the description comes from the record,
                    // and the completion time is overwritten only if the record's time is
                    // non-empty. Without a record, the spot's server values are used. When
                    // mSession is null, none of the three is set here.
                    if (mSession != null) {
                        InspectPool inspectPool = mSession.getInspectPool(String.valueOf(extra_inspectWorkPoolBean.getSpots().get(index).getDetailedId()));
                        if (inspectPool != null) {
                            String realEndTime = inspectPool.getRealEndTime();
                            if (!TextUtils.isEmpty(realEndTime)) {
                                bean.setCompleteTime(realEndTime);
                            }
                            bean.setInspectionStatus(1);
                            bean.setAbnormalEventDescription(inspectPool.getAbnormalEventDescription());

                        } else {
                            bean.setCompleteTime(extra_inspectWorkPoolBean.getSpots().get(index).getCompleteTime());
                            bean.setInspectionStatus(extra_inspectWorkPoolBean.getSpots().get(index).getInspectionStatus());
                            bean.setAbnormalEventDescription(extra_inspectWorkPoolBean.getSpots().get(index).getAbnormalEventDescription());
                        }
                    }
                    // Order-level fields are copied onto every row, so each row carries the order
                    // id as a string, the type, and the start, end and actual end times.
                    bean.setInspectionOrderId(String.valueOf(extra_inspectWorkPoolBean.getInspectionOrderId()));
                    bean.setInspectionTypeId(extra_inspectWorkPoolBean.getInspectionTypeId());
                    bean.setTypeName(extra_inspectWorkPoolBean.getTypeName());
                    bean.setInspectionSpotId(extra_inspectWorkPoolBean.getSpots().get(index).getInspectionSpotId());
                    bean.setInspectionSpotName(extra_inspectWorkPoolBean.getSpots().get(index).getInspectionSpotName());
                    bean.setLocationStr(extra_inspectWorkPoolBean.getSpots().get(index).getLocationStr());
                    bean.setEndTimeOutSide(extra_inspectWorkPoolBean.getEndTime());
                    bean.setDetailedId(extra_inspectWorkPoolBean.getSpots().get(index).getDetailedId());
                    bean.setTasks(extra_inspectWorkPoolBean.getSpots().get(index).getTasks());
                    bean.setInspectionSpotNo(extra_inspectWorkPoolBean.getSpots().get(index).getInspectionSpotNo());

                    bean.setStartTimeOutSide(extra_inspectWorkPoolBean.getStartTime());
                    bean.setActualEndTimeOutSide(extra_inspectWorkPoolBean.getActualEndTime());

                    // Label rule for status 0. Codes 2581, 2582 and 257 show the spot's explain
                    // text. Code 258 shows "漏检" only when isgtnow reports the order end time as
                    // not later than now. Other codes get no label.
                    if (bean.getInspectionStatus() == 0) {//尚未巡检
                        if (jumpFromFlag == 2581 || jumpFromFlag == 2582 || jumpFromFlag == 257) {
                            bean.setAbnormaleventOutSide(extra_inspectWorkPoolBean.getSpots().get(index).getExplain());
                        } else if (jumpFromFlag == 258) {
                            if (!DateUtilFir.isgtnow(extra_inspectWorkPoolBean.getEndTime(), "yyyy-MM-dd HH:mm:ss")) {
                                bean.setAbnormaleventOutSide("漏检");
                            }
                        }
                    } else if (bean.getInspectionStatus() == 1) {
                        // For status 1, code 258 shows "异常" when an abnormal description exists
                        // and "正常" when it does not. Codes 2581, 2582 and 257 use the explain
                        // text, and any other status always does.
                        if (jumpFromFlag == 2581 || jumpFromFlag == 2582 || jumpFromFlag == 257) {
                            bean.setAbnormaleventOutSide(extra_inspectWorkPoolBean.getSpots().get(index).getExplain());
                        } else if (jumpFromFlag == 258) {
                            if (!TextUtils.isEmpty(bean.getAbnormalEventDescription())) {
                                bean.setAbnormaleventOutSide("异常");
                            } else {
                                bean.setAbnormaleventOutSide("正常");
                            }
                        }
                    } else {
                        bean.setAbnormaleventOutSide(extra_inspectWorkPoolBean.getSpots().get(index).getExplain());
                    }
                    mDatasResourceSpots.add(bean);
                }
            }

            // Any existing header is removed before one is added, so repeated rebuilds show
            // exactly one header.
            if(inspectWorkPoolDetailAdapter != null) {
                inspectWorkPoolDetailAdapter.removeAllHeaderView();//先移除已有的头布局
                inspectWorkPoolDetailAdapter.addHeaderView(getHeaderView(recyclerViewInspectWorkPoolDetail, extra_inspectWorkPoolBean));
                inspectWorkPoolDetailAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Inflates against the RecyclerView's parent for layout params with attachToRoot false,
     * because the adapter adds the view itself. If the RecyclerView has no parent yet, it inflates
     * with a null root. The application context is used for inflating.
     */
    private View getHeaderView(RecyclerView recyclerView, InspectWorkPoolBean extra_inspectWorkPoolBean) {
        View parent;
        if (!ObjectUtils.isEmpty(recyclerView.getParent())) {
            parent = LayoutInflater.from(Utils.getApp()).inflate(R.layout.headerinspectworkpooldetail, (ViewGroup) recyclerView.getParent(), false);
        } else {
            parent = LayoutInflater.from(Utils.getApp()).inflate(R.layout.headerinspectworkpooldetail, null);
        }

        MarqueTextView textOrderNumber = parent.findViewById(R.id.textviewinspectworkordernumberdetail);
        MarqueTextView textProjectName = parent.findViewById(R.id.textviewprojectnameheader);
        TextView labPatrolLineName = parent.findViewById(R.id.textviewinspectlinenameheader);
        TextView labPatrolTypeName = parent.findViewById(R.id.textviewinspectypenameheader);
        TextView labPatrolSatrtTime = parent.findViewById(R.id.textviewinspectstarttime);
        TextView labPatrolEndTime = parent.findViewById(R.id.textviewinspectstartendtimeheader);
        TextView labRealEndTime = parent.findViewById(R.id.textviewinspectlastendtimeheader);
        TextView labTotal = parent.findViewById(R.id.textviewinspectdottotalheader);

        // Each of the eight header fields is filled from the order through CommUtils.setText.
        CommUtils.setText(textOrderNumber, extra_inspectWorkPoolBean.getInspectionOrderNo());
        CommUtils.setText(textProjectName, extra_inspectWorkPoolBean.getCommunityName());
        CommUtils.setText(labPatrolLineName, extra_inspectWorkPoolBean.getRouteName());
        CommUtils.setText(labPatrolTypeName, extra_inspectWorkPoolBean.getTypeName());
        CommUtils.setText(labPatrolSatrtTime, extra_inspectWorkPoolBean.getStartTime());
        CommUtils.setText(labPatrolEndTime, extra_inspectWorkPoolBean.getEndTime());
        CommUtils.setText(labRealEndTime, extra_inspectWorkPoolBean.getActualEndTime());
        CommUtils.setText(labTotal, extra_inspectWorkPoolBean.getTotal());
        return parent;
    }

    /**
     * Scanned text is handled in three ways, checked in order: text containing "XJD" is matched
     * against the spot numbers, text containing "http" is offered as a link, and anything else is
     * shown with a copy option. A link containing "XJD" therefore goes to spot matching.
     */
    private void methodScanQRcode(String content) {
        //扫码结果必须有XJD
        if (content.contains("XJD")) {

            // Rows are scanned in order. The first exact match on inspectionSpotNo opens the task
            // screen with scan flag 286 and returns, so later rows are not checked.
            for (InspectWorkPoolDotSpotBeanTransMySelf bean : mDatasResourceSpots) {
                String orderNoSpot = bean.getInspectionSpotNo();//巡检点编号
                LogUtils.d("itchen--inspectionOrderNo-->" + orderNoSpot);

                if (!TextUtils.isEmpty(orderNoSpot)) {
                    if (TextUtils.equals(content, orderNoSpot)) {
                        if (jumpFromFlag == 2582) {
                            method_To_Task_From_WorkPoolDetail(771, bean, 280, 2582, 286);
                        } else if (jumpFromFlag == 258) {
                            method_To_Task_From_WorkPoolDetail(770, bean, 280, 258, 286);
                        } else {
                            method_To_Task_From_WorkPoolDetail(770, bean, 280, 258, 286);
                        }
                        return;//立刻结束循环
                    } else {
                        // A mismatch raises the error only when the current row is the last one by
                        // indexOf. With three rows and no match, the third row has index 2, which
                        // equals size - 1, so the dialog is built. A row with an empty spot number
                        // shows a toast instead, and that also happens when the last row's number
                        // is empty.
                        if ((mDatasResourceSpots.size() - 1) == mDatasResourceSpots.indexOf(bean)) {
                            if (materialDialogForQRCode == null) {
                                String messageQRCodeErrorEnd = "工单编号:" + StringUtils.getString(R.string.testtabhuh) +
                                        extra_inspectWorkPoolBean.getInspectionOrderNo() +
                                        StringUtils.getString(R.string.testtabhuh) +
                                        "扫码结果:" + StringUtils.getString(R.string.testtabhuh) +
                                        content + StringUtils.getString(R.string.testtabhuh) +
                                        "不在该任务单内" +
                                        StringUtils.getString(R.string.testtabhuh) +
                                        "当前版本:" + AppUtils.getAppVersionName() +
                                        StringUtils.getString(R.string.testtabhuh) +
                                        "操作界面:" + "InspectWorkPoolDetail";
                                materialDialogForQRCode = CommUtils.createQRCodeErrorDialog(mActivityInstance, messageQRCodeErrorEnd, content, new AfterListenerOnClickDialog() {
                                    @Override
                                    public void doSomethingByNeutral() {
                                        ToastUtils.showShort(content);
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

                                // The log call takes a one-entry parameter map plus the dialog
                                // message, which lists the order number, the scanned text and the
                                // app version.
                                HashMap<String, Object> hashMapParameter = new HashMap<>();
                                hashMapParameter.put("key", "空参数的post~");
                                CommUtils.addLog(mActivityInstance, "无地址，提交扫码不在任务单内容", "POST", hashMapParameter, messageQRCodeErrorEnd);
                            }

                        }
                    }
                } else {
                    ToastUtils.showShort(StringUtils.getString(R.string.inspectionordernoisnull));
                }
            }

        } else if (content.contains("http")) {//扫描结果若包含http，则打开网页
            // The link opens only after the user confirms in a warning dialog. It goes through a
            // chooser, and resolveActivity is checked first so that no ActivityNotFoundException
            // is thrown when no app can handle it.
            new MaterialDialog.Builder(InspectWorkPoolDetailActivity.this)
                    .title("安全警告")
                    .content("该链接将跳转到外部页面，可能存在风险：" + content)
                    .positiveText("打开链接")
                    .negativeText("关闭")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(content));

                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(intent, "请选择浏览器"));
                            } else {
                                CommUtils.displayToastShort(mActivityInstance, "没有匹配的程序打开该链接~");
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .cancelable(true)
                    .show();
        } else {//复制扫描结果
            new MaterialDialog.Builder(mActivityInstance)
                    .title("扫描结果")
                    .content(content)
                    .positiveText("复制文本")
                    .negativeText("关闭")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // "clipboard" is the value of Context.CLIPBOARD_SERVICE. The raw
                            // scanned text is placed on the clipboard as plain text.
                            ClipData clip = ClipData.newPlainText("newPlainTextLabel", content);
                            ((ClipboardManager) getSystemService("clipboard")).setPrimaryClip(clip);
                            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("复制成功~");
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .cancelable(true)
                    .show();
        }

    }

    /**
     * Delivered on the main thread, so the list and adapter can be touched directly. Message 278
     * updates one row through InspectUtils and redraws. Message 2781 carries scan text, and empty
     * text gives a failure toast. Other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadWorkPoolDetail(EventBusInspectTask eventBusInspectTask) {
        if (eventBusInspectTask == null) {
            return;
        }
        if (eventBusInspectTask.getMessage() == 278) {
            InspectUtils.updateOntItemInspectTask(eventBusInspectTask, mDatasResourceSpots);
            inspectWorkPoolDetailAdapter.setNewData(mDatasResourceSpots);
        } else if (eventBusInspectTask.getMessage() == 2781) {
            //2781-扫码
            if (!TextUtils.isEmpty(eventBusInspectTask.getValueContent())) {
                methodScanQRcode(eventBusInspectTask.getValueContent());
            } else {
                CommUtils.displayToastShort(mActivityInstance, "扫码失败~");
            }
        }

    }

    /**
     * Dismisses the dialog if it is still showing and clears the reference, so the next unmatched
     * scan can build a new dialog.
     */
    private void methodHandlerDialog() {
        if (materialDialogForQRCode != null) {
            if (materialDialogForQRCode.isShowing()) {
                materialDialogForQRCode.dismiss();
            }
            materialDialogForQRCode = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mSetting != null) {
            mSetting = null;
        }

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }

        if (mAlertView != null) {
            mAlertView.dismiss();
            mAlertView = null;
        }

        if (materialDialogForQRCode != null) {
            materialDialogForQRCode.dismiss();
            materialDialogForQRCode = null;
        }

        if (extra_inspectWorkPoolBean != null) {
            //根据巡检类型id删除该巡检单所有点位的缓存
            InspectTaskSportDotManager.getInstance().deleteMultInspectTaskSportDotByClickAndInspectionTypeId(String.valueOf(extra_inspectWorkPoolBean.getInspectionTypeId()));
            extra_inspectWorkPoolBean = null;
        }
        // The adapter reference is dropped only when the list still had rows. An empty list leaves
        // it set.
        if (mDatasResourceSpots != null && !mDatasResourceSpots.isEmpty()) {
            mDatasResourceSpots.clear();
            if (inspectWorkPoolDetailAdapter != null) {
                inspectWorkPoolDetailAdapter.notifyDataSetChanged();
                inspectWorkPoolDetailAdapter = null;
            }
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void methodBack() {
        // Back closes this screen only.
        ActivityUtils.finishActivity(this);
    }


    /**
     * Posts {"inspectionOrderId": id} as JSON, with null values written. AddLogUpLoadInfo carries
     * the what flag, path, method and parameters for logging by ResponseTransformer, with a toast
     * to the user enabled.
     */
    private void getServerDatasForMyOrderSpot(int id, final int _methodFlag) {
        final HashMap<String, Object> hashMapParameter = new HashMap<>();
        hashMapParameter.put("inspectionOrderId", id);

        final AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(_methodFlag);
        addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getMyOrderSpot");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed. doOnSubscribe
        // hides the loading view at subscription, before any response arrives.
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getMyOrderSpot(RequestBody.create(JSON.toJSONString(hashMapParameter, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<InspectWorkPoolBean>(addLogUpLoadInfo, 201, new ApiRequestSonSubListener(1, InspectWorkPoolDetailActivity.this)))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        loadingGone();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InspectWorkPoolBean>() {
                    @Override
                    public void accept(InspectWorkPoolBean response) throws Exception {
                        // A non-empty response replaces the order and rebuilds the rows and
                        // header. An empty one reports "暂无查询数据~" under code _methodFlag and writes
                        // a log entry for the path.
                        if (!ObjectUtils.isEmpty(response)) {
                            extra_inspectWorkPoolBean = response;
                            method_extraFromWorkPool();
                        } else {
                            new ApiRequestSonSubListener(1, InspectWorkPoolDetailActivity.this).onErrorServerNotSuccessDataResponse(_methodFlag, true,
                                    mActivityInstance, "39527", "暂无查询数据~");
                            new ApiRequestSonSubListener(1, InspectWorkPoolDetailActivity.this).addLogInApiRequestListener(mActivityInstance,
                                    addLogUpLoadInfo.getUrlPath(), addLogUpLoadInfo.getRequestMethod(), addLogUpLoadInfo.getHashMapParameter(), "查询接口getStatisticsFour响应为空~");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {

                    }
                });
    }

    /**
     * Same flow as getServerDatasForMyOrderSpot, but it calls getStatisticsFour with what value
     * 144 and no toast to the user, and it reports an empty response under code 144.
     */
    private void getServerDatasForStatisticsLookSingle(int id) {
        final HashMap<String, Object> hashMapParameter = new HashMap<>();
        hashMapParameter.put("inspectionOrderId", id);

        final AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(144);
        addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getStatisticsFour");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getStatisticsFour(RequestBody.create(JSON.toJSONString(hashMapParameter, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<InspectWorkPoolBean>(addLogUpLoadInfo, 201, new ApiRequestSonSubListener(1, InspectWorkPoolDetailActivity.this)))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        loadingGone();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InspectWorkPoolBean>() {
                    @Override
                    public void accept(InspectWorkPoolBean response) throws Exception {
                        if (!ObjectUtils.isEmpty(response)) {
                            extra_inspectWorkPoolBean = response;
                            method_extraFromWorkPool();
                        } else {
                            new ApiRequestSonSubListener(1, InspectWorkPoolDetailActivity.this).onErrorServerNotSuccessDataResponse(144, true,
                                    mActivityInstance, "39527", "暂无查询数据~");
                            new ApiRequestSonSubListener(1, InspectWorkPoolDetailActivity.this).addLogInApiRequestListener(mActivityInstance,
                                    addLogUpLoadInfo.getUrlPath(), addLogUpLoadInfo.getRequestMethod(), addLogUpLoadInfo.getHashMapParameter(), "查询接口getStatisticsFour响应为空~");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {

                    }
                });
    }

    /**
     * Listener passed to ResponseTransformer with FLAG 1 and this activity. Both overrides only
     * delegate to ApiRequestSubListener.
     */
    private class ApiRequestSonSubListener extends ApiRequestSubListener {

        public ApiRequestSonSubListener(int FLAG, ErrorActivity mActivity) {
            super(FLAG, mActivity);
        }

        @Override
        public void handlerSomeThingNotSuccessDataForItSelf(int code, String result, String url) {
            super.handlerSomeThingNotSuccessDataForItSelf(code, result, url);
        }


        @Override
        public void onErrorServerNotSuccessDataResponse(int code, boolean override, final Activity mActivity, String url, String errorMessageInit) {
            super.onErrorServerNotSuccessDataResponse(code, override, mActivity, url, errorMessageInit);
        }
    }
}
