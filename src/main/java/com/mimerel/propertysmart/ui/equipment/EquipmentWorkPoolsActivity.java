/*
 * Shows a list of maintenance work orders in one of two modes, chosen by the integer extra
 * "extra_jumpfrom_where". Mode 261 loads the order pool from the server, caches it in MMKV, falls
 * back to that cache when offline, and offers pull-to-refresh and a grab button on each row. Mode
 * 262 shows the list passed in "extra_equipmentworkpool_datas" and has refresh turned off. Every
 * path writes into the one list mDatasResources that the adapter displays and then calls
 * notifyDataSetChanged. EventBusEquipment messages posted elsewhere reload the pool, drop a
 * transferred order or mark an order as executed.
 */
package com.mimerel.propertysmart.ui.equipment;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.EquipmentWorkpoolAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusEquipment;
import com.mimerel.propertysmart.event.EventBusEquipmentWork;
import com.mimerel.propertysmart.listener.DoubleClickListener;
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
 * 保养工单池
 */
public class EquipmentWorkPoolsActivity extends ErrorActivity {

    /**
     * Created in initViews over mDatasResources, so it is null until initViews has run; that is
     * why callers check it before notifying.
     */
    private EquipmentWorkpoolAdapter equipmentWorkpoolAdapter;
    @BindView(R.id.recyclerviewequipmentworkpool)
    RecyclerView recyclerViewEquipmentWorkpool;
    @BindView(R.id.refreshlayoutequipmentworkpool)
    SmartRefreshLayout refreshlayoutEquipmentWorkpool;
    /**
     * Screen mode read from the extras: 261 for the order pool, 262 for the caller's own list.
     * Every branch tests exactly these two values, so any other value loads no data and sets no
     * refresh behaviour.
     */
    private int jumpFromFlag;
    /**
     * Text for the empty page, also passed as the server message when the handed-over list is
     * empty.
     */
    private final String messageNull = "暂无保养数据~";
    /**
     * Backing list held by the adapter; being final, it is cleared and refilled in place so the
     * adapter keeps seeing the same instance.
     */
    private final ArrayList<EquipmentWorkPoolBean> mDatasResources = new ArrayList<>();
    /**
     * Collects the timers that close toasts in methodToast; onCreate recreates it if it is null.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    //弹窗
    private AlertView mAlertView;

    /**
     * Orders handed over by the caller for mode 262; processExtraData replaces it with the extras'
     * value, which is null when the key is absent, so readers check for null.
     */
    private ArrayList<EquipmentWorkPoolBean> extra_equipmentworkpool_datas = new ArrayList<>();//我的保养

    @Override
    protected int getContentViewId() {
        return R.layout.activity_equipment_pools;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for dialogs and request logs built inside anonymous callbacks, where "this" would
        // mean the inner class.
        mActivityInstance = this;
        // Must run before initViews and gainDatas, because both branch on jumpFromFlag.
        processExtraData();
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        initloading();
        initViews();
        // First load, routed by mode to the server, the cache or the passed list.
        gainDatas();
        // The check avoids a second registration of the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reads the mode and the passed list; it is called from both onCreate and initToolBar. Without
     * extras both fields keep their current values, which at first are mode 0 and an empty list.
     */
    private void processExtraData() {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            // getInt yields 0 when the key is missing, and 0 matches neither mode.
            jumpFromFlag = intent.getInt("extra_jumpfrom_where");
            extra_equipmentworkpool_datas = intent.getParcelableArrayList("extra_equipmentworkpool_datas");
        }
    }

    @Override
    protected void setStatusBar() {
        // 设置状态栏背景颜色
        super.setStatusBarParent(findViewById(R.id.equipmentpoolsactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Reads the extras here as well, so the title check sees the mode whenever this runs
        // relative to onCreate's own call.
        processExtraData();
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        // 261 titles the screen as the order pool and 262 as my maintenance; any other mode leaves
        // the helper's title as it was.
        if (jumpFromFlag == 261) {
            toolbarHelper.setTitle("保养工单池");
        } else if (jumpFromFlag == 262) {
            toolbarHelper.setTitle("我的保养");
        }
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
        toolbarHelper.setImageViewRight(false, 0, null);
    }

    /**
     * Retry from the empty or error page repeats the same mode-dependent load as onCreate.
     */
    @Override
    protected void onClickNodata(View nodatasView) {
        //错误点击重试
        gainDatas();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        // 初始化RecyclerView控件
        recyclerViewEquipmentWorkpool.setLayoutManager(new MyLinearLayoutManager(this));
        // Together with closeDefaultAnimator, this turns off item animations, so the many full
        // notifyDataSetChanged calls redraw rows without the default animator.
        recyclerViewEquipmentWorkpool.clearAnimation();
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewEquipmentWorkpool);

        // The adapter gets the same list object, so any later change to mDatasResources appears
        // after a notify call.
        equipmentWorkpoolAdapter = new EquipmentWorkpoolAdapter(R.layout.equipmentworkpooladapter, mDatasResources);
        recyclerViewEquipmentWorkpool.setAdapter(equipmentWorkpoolAdapter);
        equipmentWorkpoolAdapter.notifyDataSetChanged();

        //item的点击事件
        equipmentWorkpoolAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // A tap on a row opens the detail screen for that order.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EquipmentWorkPoolBean equipmentWorkPoolBean = (EquipmentWorkPoolBean) adapter.getItem(position);
                // The null check skips a position that no longer maps to an item;
                // isFastDoubleClick drops a quick second tap so the detail screen is opened once.
                if (equipmentWorkPoolBean != null && !DoubleClickListener.isFastDoubleClick()) {
                    //跳到详情界面 - 传任务id
                    Bundle bundle = new Bundle();
                    // The detail screen receives the mode, the whole bean and its task id as a
                    // separate int.
                    bundle.putInt("extra_jumpfrom_where", jumpFromFlag);
                    bundle.putParcelable("extra_equipment_workpoolbean", equipmentWorkPoolBean);
                    bundle.putInt("extra_equipment_maintain_taskid", equipmentWorkPoolBean.getTaskId());
                    ActivityUtils.startActivity(bundle, EquipmentWorkDetailActivity.class);
                }
            }
        });
        //adapter内部控件的点击事件
        equipmentWorkpoolAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Only the grab button is handled; clicks on other child views fall through and do
            // nothing.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int positionOutSide) {
                if (view.getId() == R.id.buttonequipqiang) {
                    EquipmentWorkPoolBean equipmentWorkPoolBean = (EquipmentWorkPoolBean) adapter.getItem(positionOutSide);
                    if (equipmentWorkPoolBean != null && !DoubleClickListener.isFastDoubleClick()) {
                        // Closes any dialog still open before mAlertView is pointed at the new
                        // confirm dialog.
                        CommUtils.checkDialog(mAlertView);
                        mAlertView = new AlertView("提示", "确定抢单吗？", "取消", new String[]{"确定"}, null,
                                mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                //这里写默认点击确定需要进行的业务
                                if (position == -1) {
                                    // Position -1 returns without sending anything; any other
                                    // position, here the single 确定 button, goes on to grab the
                                    // task.
                                    return;
                                }
                                // The body is the JSON object {"taskId": id}, written by fastjson
                                // pretty-printed and keeping null values.
                                HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                                objectObjectHashMap.put("taskId", equipmentWorkPoolBean.getTaskId());
                                // Log record for this call: what 799, the grab path, POST, and no
                                // toast to the user. ResponseTransformer uses it, and so does the
                                // empty-body log below.
                                AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                addLogUpLoadInfo.setActivity(mActivityInstance);
                                addLogUpLoadInfo.setWhat(799);
                                addLogUpLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/grabTask");
                                addLogUpLoadInfo.setRequestMethod("POST");
                                addLogUpLoadInfo.setToastToUser(false);
                                addLogUpLoadInfo.setHashMapParameter(objectObjectHashMap);
                                // The call is bound to DESTROY, so a reply arriving after the
                                // activity is destroyed is not delivered. Not-success replies go
                                // through ResponseTransformer (code 202) to the listener below.
                                NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).grabTask(
                                        RequestBody.create(JSON.toJSONString(objectObjectHashMap, new SerializerFeature[]{SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue}),
                                                MediaType.parse("application/json; charset=utf-8")))
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, EquipmentWorkPoolsActivity.this) {
                                            @Override
                                            public void handlerSomeThingNotSuccessDataForItSelf(int what, String serverCode, String serverMessage) {
                                                super.handlerSomeThingNotSuccessDataForItSelf(what, serverCode, serverMessage);
                                                // Server code 29105 shows no message. Any other
                                                // failure code shows the server's message, or the
                                                // fallback "抢单失败~" when that message is empty.
                                                if (!TextUtils.equals(serverCode, "29105")) {
                                                    if (!TextUtils.isEmpty(serverMessage)) {
                                                        methodToast("提示", serverMessage);
                                                    } else {
                                                        methodToast("提示", "抢单失败~");
                                                    }
                                                }
                                            }
                                        }))
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String response) throws Exception {
                                                // A non-empty body is parsed with Integer.parseInt
                                                // as the new task status, which requires numeric
                                                // text, and the grabbed row then leaves the pool.
                                                if (!TextUtils.isEmpty(response)) {
                                                    //抢单成功
                                                    equipmentWorkPoolBean.setTaskStatus(Integer.parseInt(response));
                                                    // The grabbed bean is removed by identity, not by
                                                    // the row index captured at tap time. The row is
                                                    // removed before the emptiness check so that
                                                    // grabbing the last item switches to the empty page.
                                                    mDatasResources.remove(equipmentWorkPoolBean);
                                                    if (mDatasResources != null && mDatasResources.isEmpty()) {
                                                        CommUtils.checkCurrently(EquipmentWorkPoolsActivity.this, R.drawable.errorrepair, messageNull, "暂无数据");
                                                    }
                                                    if (equipmentWorkpoolAdapter != null) {
                                                        equipmentWorkpoolAdapter.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    // With an empty body, the request details are logged
                                                    // through a bare ApiRequestSubListener with
                                                    // messageNull and the list stays unchanged. The
                                                    // success toast and the event post after this
                                                    // if/else run in both branches.
                                                    new ApiRequestSubListener<Object>(1, EquipmentWorkPoolsActivity.this) {

                                                    }.addLogInApiRequestListener(addLogUpLoadInfo.getActivity(), addLogUpLoadInfo.getUrlPath(), addLogUpLoadInfo.getRequestMethod(), addLogUpLoadInfo.getHashMapParameter(), messageNull);
                                                }
                                                //弹窗
                                                methodToast("提示", "抢单成功~");
                                                //通知刷新
                                                EventBus.getDefault().post(new EventBusEquipmentWork(267));
                                            }
                                        }, new ErrorConsumer() {
                                            @Override
                                            protected void error(ApiException error) {
                                                //弹窗
                                                methodToast("提示", "抢单失败~");
                                            }
                                        });
                            }
                        });
                        // Lets a tap outside dismiss the confirm dialog.
                        mAlertView.setCancelable(true);
                        mAlertView.show();
                    }
                }
            }
        });
        //设置下拉刷新
        if (jumpFromFlag == 261) {
            //保养工单池
            refreshlayoutEquipmentWorkpool.setEnableRefresh(true);
            // Only mode 261 gets a refresh listener; mode 262 disables refresh below.
            refreshlayoutEquipmentWorkpool.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Posted to the layout's queue, so it runs after the refresh callback returns.
                    // finishRefresh is called right after the request is started, so the spinner
                    // closes before the reply arrives.
                    refreshLayout.getLayout().post(new Runnable() {
                        @Override
                        public void run() {
                            //准备刷新操作
                            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                // Clearing and notifying before the request removes stale rows
                                // while the new data loads.
                                mDatasResources.clear();
                            }
                            if (equipmentWorkpoolAdapter != null) {
                                equipmentWorkpoolAdapter.notifyDataSetChanged();
                            }
                            //重新加载数据
                            getServerDatas();
                            //关闭刷新
                            refreshLayout.finishRefresh();
                        }
                    });
                }
            });
        } else if (jumpFromFlag == 262) {
            //我的保养 - 不支持刷新
            refreshlayoutEquipmentWorkpool.setEnableRefresh(false);
        }
    }

    /**
     * 弹出提示，1秒后关闭
     */
    private void methodToast(String titleMsg, String smallMsg) {
        // Closes whatever dialog mAlertView holds, confirm dialogs included, before it is replaced
        // by the toast.
        CommUtils.checkDialog(mAlertView);
        // Builds an alert-style toast with the given title and text and makes it the current
        // mAlertView.
        mAlertView = CommUtils.method_showAlertViewToast(mActivityInstance, titleMsg, smallMsg, true);
        mAlertView.show();
        final AlertView toastView = mAlertView;
        // The 1000 ms timer closes only this toast, so a newer dialog that replaced it in the
        // meantime stays open. Binding to DESTROY stops the timer with the activity.
        mCompositeDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Closes only the captured toast, using the same checkDialog helper that closes
                // dialogs before they are replaced.
                CommUtils.checkDialog(toastView);
            }
        }));
    }

    /**
     * 获取数据
     */
    @Override
    protected void gainDatas() {
        // Mode 261 online clears the list and fetches from the server. Mode 261 offline loads the
        // JSON last stored under "p_what_equipmentworkpoolactivity". Mode 262 copies the
        // handed-over list.
        if (jumpFromFlag == 261) {
            //保养工单池
            if (NetworkUtils.isConnected()) {
                if (mDatasResources != null && !mDatasResources.isEmpty()) {
                    mDatasResources.clear();
                }
                if (equipmentWorkpoolAdapter != null) {
                    equipmentWorkpoolAdapter.notifyDataSetChanged();
                }
                // The reply handler refills the list and refreshes the cache.
                getServerDatas();
            } else {
                //读取缓存
                methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_equipmentworkpoolactivity"));
            }
        } else if (jumpFromFlag == 262) {
            //我的保养
            method_extraDatas();
        }
    }

    /**
     * 首页传递过来的参数就可以
     */
    private void method_extraDatas() {
        // Clearing first means a retry replaces the rows instead of appending a second copy.
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
        }
        if (jumpFromFlag == 262) {
            if (extra_equipmentworkpool_datas != null && !extra_equipmentworkpool_datas.isEmpty()) {//我的保养
                if (mDatasResources != null) {
                    // addAll copies references, so this list and the extras list hold the same
                    // bean objects; a later setExecuteStatus shows in both.
                    mDatasResources.addAll(extra_equipmentworkpool_datas);
                }
                if (equipmentWorkpoolAdapter != null) {
                    equipmentWorkpoolAdapter.notifyDataSetChanged();
                }
            } else {
                //没有数据时显示空页面
                new ApiRequestSubListener<Object>(1, EquipmentWorkPoolsActivity.this) {

                    // For an empty or missing list, a not-success response is invoked directly
                    // with what 150, code "39527" and messageNull. After the parent handling, this
                    // override shows the empty page.
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean toastToUser, Activity context, String serverCode, String serverMessage) {
                        super.onErrorServerNotSuccessDataResponse(what, toastToUser, context, serverCode, serverMessage);
                        if (mDatasResources.isEmpty()) {
                            CommUtils.checkCurrently(EquipmentWorkPoolsActivity.this, R.drawable.errorrepair, messageNull, "暂无数据");
                        }
                    }
                }.onErrorServerNotSuccessDataResponse(150, true, mActivityInstance, "39527", messageNull);
            }
        }
    }

    /**
     * 页面调接口加载网络数据
     */
    private void getServerDatas() {
        // The GET takes no parameters; this map only fills the parameter field of the log record.
        HashMap<String, Object> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("key", "空参数的get~");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        // what 148, the reload path, GET, and a toast to the user on failure make up this
        // request's log record.
        addLogUpLoadInfo.setWhat(148);
        addLogUpLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/reloadOrderPool");
        addLogUpLoadInfo.setRequestMethod("GET");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(objectObjectHashMap);
        // Bound to DESTROY like the grab call; not-success replies go through ResponseTransformer
        // with code 201 to the listener below.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).reloadOrderPool()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<EquipmentWorkPoolBean>>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String serverCode, String serverMessage) {
                        // Adds nothing beyond the parent handling.
                        super.handlerSomeThingNotSuccessDataForItSelf(what, serverCode, serverMessage);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean toastToUser, Activity context, String serverCode, String serverMessage) {
                        // After the parent handling, shows the empty page only when no rows are
                        // present; rows already shown stay.
                        super.onErrorServerNotSuccessDataResponse(what, toastToUser, context, serverCode, serverMessage);
                        if (mDatasResources.isEmpty()) {
                            CommUtils.checkCurrently(EquipmentWorkPoolsActivity.this, R.drawable.errorrepair, messageNull, "暂无数据");
                        }
                    }
                }))
                .subscribe(new Consumer<ArrayList<EquipmentWorkPoolBean>>() {
                    @Override
                    public void accept(ArrayList<EquipmentWorkPoolBean> equipmentWorkPoolBeans) throws Exception {
                        // Clears again on arrival, so when two loads overlap, such as a refresh
                        // and an event reload, the later reply replaces rows instead of appending.
                        if (mDatasResources != null && !mDatasResources.isEmpty()) {
                            mDatasResources.clear();
                        }
                        if (equipmentWorkpoolAdapter != null) {
                            equipmentWorkpoolAdapter.notifyDataSetChanged();
                        }
                        if (equipmentWorkPoolBeans != null && !equipmentWorkPoolBeans.isEmpty()) {
                            // A non-empty result is cached as JSON under the key gainDatas reads
                            // when offline. An empty result leaves the old cache untouched and
                            // shows the empty page.
                            String equipmentworkpool_array = JSON.toJSONString(equipmentWorkPoolBeans);
                            MMKV.defaultMMKV().encode("p_what_equipmentworkpoolactivity", equipmentworkpool_array);
                            methodLoadPage(equipmentWorkPoolBeans);
                        } else {
                            //无数据
                            CommUtils.checkCurrently(EquipmentWorkPoolsActivity.this, R.drawable.errorrepair, messageNull, "暂无数据");
                        }
                    }
                }, new ErrorConsumer() {
                    // Does nothing on error, so the list keeps whatever the earlier clear left,
                    // and any error page comes from the listener above.
                    @Override
                    protected void error(ApiException error) {

                    }
                });
    }

    /**
     * 消息机制，保养与报修的区别处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventEquipmentPool(EventBusEquipment result) {
        // Message 267 reloads the pool, in mode 261 only. Message 296 removes the order whose task
        // id equals getContentValue, in mode 262 only. Message 293 marks the matching order as
        // executed, in either mode.
        if (result != null) {
            if (result.getMessage() == 267) {
                if (jumpFromFlag == 261) {
                    //保养刷新即可，报修的暂无需要
                    if (mDatasResources != null && !mDatasResources.isEmpty()) {
                        mDatasResources.clear();
                    }
                    if (equipmentWorkpoolAdapter != null) {
                        equipmentWorkpoolAdapter.notifyDataSetChanged();
                    }
                    gainDatas();
                }
            } else if (result.getMessage() == 296) {
                //转单 - 删除item
                if (jumpFromFlag == 262) {
                    for (int i = 0; i < mDatasResources.size(); i++) {
                        EquipmentWorkPoolBean equipmentWorkPoolBean = mDatasResources.get(i);
                        // The task id is compared as text: id 57 becomes "57" and matches a
                        // content value of "57".
                        if (TextUtils.equals(String.valueOf(equipmentWorkPoolBean.getTaskId()), result.getContentValue())) {
                            // The break right after remove(i) stops the loop before the shifted
                            // indexes matter, so only the first match is removed.
                            mDatasResources.remove(i);
                            if (equipmentWorkpoolAdapter != null) {
                                equipmentWorkpoolAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            } else if (result.getMessage() == 293) {
                //保养完成 taskId
                for (int i = 0; i < mDatasResources.size(); i++) {
                    EquipmentWorkPoolBean equipmentWorkPoolBean = mDatasResources.get(i);
                    // Same text match as the transfer case; only the first matching order is
                    // updated.
                    if (TextUtils.equals(String.valueOf(equipmentWorkPoolBean.getTaskId()), result.getContentValue())) {
                        //1=未执行，2=已执行
                        equipmentWorkPoolBean.setExecuteStatus(2);
                        // The bean was already changed in place; set writes the same object back
                        // at its index.
                        mDatasResources.set(i, equipmentWorkPoolBean);
                        if (equipmentWorkpoolAdapter != null) {
                            equipmentWorkpoolAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Parses the cached JSON array into beans and appends them. A null or empty cache, as when
     * nothing was ever stored, shows the network error page instead.
     */
    @Override
    protected void methodLoadCache(String cacheResponse) {
        super.methodLoadCache(cacheResponse);
        if (!TextUtils.isEmpty(cacheResponse)) {
            List<EquipmentWorkPoolBean> equipmentWorkPoolBeans = JSON.parseArray(cacheResponse, EquipmentWorkPoolBean.class);
            methodLoadPage(equipmentWorkPoolBeans);
        } else {
            netWorkError();
        }
    }

    /**
     * Appends without clearing; the server reply handler clears before calling it.
     */
    private void methodLoadPage(List<EquipmentWorkPoolBean> equipmentWorkPoolBeans) {
        mDatasResources.addAll(equipmentWorkPoolBeans);
        if (equipmentWorkpoolAdapter != null) {
            equipmentWorkpoolAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that later EventBusEquipment posts no longer reach this finished screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is alive, so a back tap during teardown does nothing.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }
}
