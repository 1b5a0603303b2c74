/*
 * Shows a paged list of maintenance work-pool items for one status and date range, filtered by
 * values from a Parcelable that the previous screen passes in its extras. onCreate reads the
 * extras, then gainDatas resets paging and calls getServerDatas, which POSTs the filters and the
 * current page number as JSON. methodLoadPage appends each returned page to mDatasResources, the
 * list the adapter displays, and stores the server's next page number in paginationPass.
 * Pull-to-refresh clears the list and restarts at page 1, and load-more asks for paginationPass
 * only when no request is running. Empty results go through ApiRequestSonListenerInSingle, which
 * shows a placeholder only while the list has no rows.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.app.Activity;
import android.os.Bundle;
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
import com.mimerel.propertysmart.adapter.EquipmentMineMaintainAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.SequenceListener;
import com.mimerel.propertysmart.response.EquipmentWorkPoolBean;
import com.mimerel.propertysmart.response.EquipmentWorkPoolBeanOutside;
import com.mimerel.propertysmart.response.ExtraEquipmentStatisticsLook;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//设施设备的-【统计】查看的 具体某一天状态的统计 对应查看结果页面-单日统计的列表
public class EquipmentLookStatisticsSingleActivity extends ErrorActivity {
    /**
     * Filled from the layout by EquipmentLookStatisticsSingleActivity_ViewBinding; initViews sets
     * its refresh and load-more callbacks.
     */
    @BindView(R.id.refreshlayoutequipmentlookstatisticssingle)
    SmartRefreshLayout refreshLayoutEquipmentLookStatisticsSingle;//上下刷新控件
    @BindView(R.id.recyclerviewequipmentlookstatisticssingle)
    RecyclerView recyclerViewEquipmentLookStatisticsSingle;

    /**
     * Used as the description of every no-data report and as the placeholder text when the list is
     * empty.
     */
    private final String messageNull = "暂无保养数据~";
    private int jumpFromFlag;//进入此界面的上个界面的来源
    /**
     * Stays null when the intent has no such extra; getServerDatas then sends empty-string
     * filters.
     */
    private ExtraEquipmentStatisticsLook extra_equipmentStatisticsLook;//上个界面传递的extra

    /**
     * The adapter gets this same list object, so it is only changed in place (clear, addAll) and
     * followed by notifyDataSetChanged; replacing it would disconnect the adapter.
     */
    private final ArrayList<EquipmentWorkPoolBean> mDatasResources = new ArrayList<>();
    private AlertView mAlertView;
    private EquipmentMineMaintainAdapter equipmentMineMaintainAdapter;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Page number sent with the next request. It starts at 1, goes back to 1 on pull-to-refresh
     * and in gainDatas, and after each response takes the server's next pagination value.
     */
    private int paginationPass = 1;//分页查询的pagination  默认的第一个
    /**
     * The list request that is running, if any. getServerDatas disposes the previous one before it
     * starts a new one, so at most one is live.
     */
    private Disposable listDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // Extras must be read before gainDatas runs, because getServerDatas builds its filters
        // from extra_equipmentStatisticsLook; mActivityInstance is set first because the request
        // log info uses it.
        processExtraData();

        if (null == mCompositeDisposable) mCompositeDisposable = new CompositeDisposable();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected void setStatusBar() {
        //必须执行的代码，这是让布局内容避免导航栏和状态栏的遮挡
        super.setStatusBarParent(findViewById(R.id.equipmentlookstatisticssingleoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Reads the extras itself instead of relying on onCreate having read them first; reading
        // twice only reassigns the same two fields.
        processExtraData();
        //App版本号
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        //扫一扫那个图标和事件监听
        toolbarHelper.setLayoutSao(false, null);
        //标题
        if (null != extra_equipmentStatisticsLook) {
            // The title is the user name carried by the extra, with a fixed fallback title when
            // there is no extra.
            toolbarHelper.setTitle(extra_equipmentStatisticsLook.getUserName());
        } else {
            toolbarHelper.setTitle("查询结果");
        }
        //左侧的那个图标(一般约定是返回上个页面)
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        //关闭按钮
        toolbarHelper.setLayoutClose(false, "", null);
        //右侧文字
        toolbarHelper.setLayoutRight(false, 0, "", null);
        //右侧图标
        toolbarHelper.setImageViewRight(false, 0, null);
    }

    @Override
    protected void onClickNodata(View view) {
        // Tapping the no-data view retries through gainDatas, which does nothing while offline.
        gainDatas();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_equipment_look_statistics_single;
    }

    @Override
    protected void initViews() {
        recyclerViewEquipmentLookStatisticsSingle.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerViewEquipmentLookStatisticsSingle.clearAnimation();
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewEquipmentLookStatisticsSingle);
        // The adapter is built over mDatasResources, so every later change to that list shows up
        // after a notify.
        equipmentMineMaintainAdapter = new EquipmentMineMaintainAdapter(R.layout.equipmentminemaintainadapter, mDatasResources);
        recyclerViewEquipmentLookStatisticsSingle.setAdapter(equipmentMineMaintainAdapter);
        equipmentMineMaintainAdapter.notifyDataSetChanged();
        equipmentMineMaintainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EquipmentWorkPoolBean equipmentWorkPoolBean = (EquipmentWorkPoolBean) adapter.getItem(position);
                // Nothing opens when the item is null or the tap follows the previous one too
                // quickly.
                if (null != equipmentWorkPoolBean && !DoubleClickListener.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives a fixed flag, the tapped item and its task id
                    // under these keys.
                    bundle.putInt("extra_jumpfrom_where", 882);
                    bundle.putParcelable("extra_equipment_workpoolbean", equipmentWorkPoolBean);
                    bundle.putInt("extra_equipment_maintain_taskid", equipmentWorkPoolBean.getTaskId());
                    ActivityUtils.startActivity(bundle, EquipmentWorkDetailActivity.class);
                }
            }
        });
        refreshLayoutEquipmentLookStatisticsSingle.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Posted to the layout's queue, so the reset runs after the current refresh
                // callback returns.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Paging restarts at 1, and the old rows are cleared and the adapter
                        // notified before the request, so stale rows are gone while page 1 loads.
                        // finishRefresh runs right after the asynchronous request starts, not when
                        // its response arrives.
                        paginationPass = 1;

                        if (null != mDatasResources && !mDatasResources.isEmpty())
                            mDatasResources.clear();
                        if (null != equipmentMineMaintainAdapter)
                            equipmentMineMaintainAdapter.notifyDataSetChanged();
                        getServerDatas(paginationPass);
                        refreshlayout.finishRefresh();//结束刷新操作
                    }
                });
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        //分页的pagination
                        if (listDisposable == null || listDisposable.isDisposed()) {
                            getServerDatas(paginationPass);
                        }
                        //结束加载更多操作
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void gainDatas() {
        // When offline this does nothing. When online it empties the list and requests page 1.
        if (NetworkUtils.isConnected()) {
            // Same reset as pull-to-refresh: page 1, empty list, adapter notified, then the
            // request.
            paginationPass = 1;

            if (null != mDatasResources && !mDatasResources.isEmpty())
                mDatasResources.clear();
            if (null != equipmentMineMaintainAdapter) equipmentMineMaintainAdapter.notifyDataSetChanged();
            getServerDatas(paginationPass);
        }
    }

    /**
     * this is to get the lest datas from backStage interface
     */
    private void getServerDatas(int pagination) {
        /*******************【【下面的是      POST提交的形式 请求网络】】*****************/
        //设置Map，放入相对应的参数
        HashMap<String, Object> hashMap = new HashMap<>();
        // The body always has all six keys. With no extra, the four filters are sent as empty
        // strings and the same toast is shown twice, once for each date.
        hashMap.put("communityId", mSession.getCommunityId());//社区ID
        hashMap.put("pagination", pagination);//分页参数，第几页
        //客户ID
        if (null != extra_equipmentStatisticsLook) {
            hashMap.put("customerId", extra_equipmentStatisticsLook.getCustomerId());
        } else {
            hashMap.put("customerId", "");
        }
        //检修状态
        if (null != extra_equipmentStatisticsLook) {
            hashMap.put("inspectionStatus", extra_equipmentStatisticsLook.getInspectionStatus());
        } else {
            hashMap.put("inspectionStatus", "");
        }
        //开始日期
        if (null != extra_equipmentStatisticsLook) {
            hashMap.put("repairDateMin", extra_equipmentStatisticsLook.getStartTime());
        } else {
            hashMap.put("repairDateMin", "");
            CommUtils.displayToastShortCenter("上个界面传递的extra_equipmentStatisticsLook是空值~");
        }
        //结束日期
        if (null != extra_equipmentStatisticsLook) {
            hashMap.put("repairDateMax", extra_equipmentStatisticsLook.getEndTime());
        } else {
            hashMap.put("repairDateMax", "");
            CommUtils.displayToastShortCenter("上个界面传递的extra_equipmentStatisticsLook是空值~");
        }

        // Describes the request (the fixed what value, path, method, toast flag and parameters)
        // for ResponseTransformer and the no-data reports.
        final AddLogUpLoadInfo addLogUpLoadInfo_ = new AddLogUpLoadInfo();
        addLogUpLoadInfo_.setActivity(mActivityInstance);
        addLogUpLoadInfo_.setWhat(880);
        addLogUpLoadInfo_.setUrlPath("/auth/v1/upkeep/maintenanceTask/queryTaskStatisticsForSingleStatus");
        addLogUpLoadInfo_.setRequestMethod("POST");
        addLogUpLoadInfo_.setToastToUser(true);
        addLogUpLoadInfo_.setHashMapParameter(hashMap);

        // Disposing the older request stops a late response for an old page from appending rows
        // after a reset.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        // The map is sent as a JSON body; WriteMapNullValue keeps keys whose value is null instead
        // of dropping them. bindUntilEvent ends the stream when the activity is destroyed, and
        // ResponseTransformer gets the log info, a fixed code and a listener.
        listDisposable = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).queryTaskStatisticsForSingleStatus(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8"))).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<>(addLogUpLoadInfo_, 201, new ApiRequestSonListenerInSingle(1, this))).subscribeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // As soon as the request is subscribed, the loading view is hidden and load-more
                // is enabled again.
                loadingGone();
                setEnableLoadmore(refreshLayoutEquipmentLookStatisticsSingle, true);
            }
        }).subscribe(new Consumer<EquipmentWorkPoolBeanOutside>() {
            @Override
            public void accept(EquipmentWorkPoolBeanOutside equipmentWorkPoolBeanOutside) throws Exception {
                // An empty response object is reported as no data, with the same fixed code that
                // methodLoadPage uses.
                if (!ObjectUtils.isEmpty(equipmentWorkPoolBeanOutside)) {
                    methodLoadPage(equipmentWorkPoolBeanOutside);
                } else {
                    ApiRequestSubListener apiRequestSubListener = new ApiRequestSonListenerInSingle(1, EquipmentLookStatisticsSingleActivity.this);
                    apiRequestSubListener.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo_.getWhat(), true, addLogUpLoadInfo_.getActivity(), "39527", messageNull);
                }
            }
        }, new ErrorConsumer() {
            @Override
            protected void error(ApiException ex) {
            }
        });
    }

    /**
     * Appends a non-empty page; an empty or null page list is reported as no data instead. The
     * adapter is notified and paginationPass takes the server's next value in both cases. For
     * example, with 20 rows, a page of 5 with next pagination 3 gives 25 rows and paginationPass
     * 3; an empty page leaves the 20 rows in place.
     */
    private void methodLoadPage(EquipmentWorkPoolBeanOutside equipmentWorkPoolBeanOutside) {
        if (null != equipmentWorkPoolBeanOutside.getDataList() && !equipmentWorkPoolBeanOutside.getDataList().isEmpty()) {
            if (null != mDatasResources) {
                //总的数据
                mDatasResources.addAll(equipmentWorkPoolBeanOutside.getDataList());
            }
        } else {
            ApiRequestSubListener apiRequestSubListener = new ApiRequestSonListenerInSingle(1, this);
            apiRequestSubListener.onErrorServerNotSuccessDataResponse(880, true, mActivityInstance, "39527", messageNull);
        }
        if (null != equipmentMineMaintainAdapter) equipmentMineMaintainAdapter.notifyDataSetChanged();
        paginationPass = equipmentWorkPoolBeanOutside.getNextPagination();
    }

    /**
     * Every instance is built with what = 1 and this activity.
     */
    private final class ApiRequestSonListenerInSingle extends ApiRequestSubListener {
        public ApiRequestSonListenerInSingle(int what, ErrorActivity errorActivity) {
            super(what, errorActivity);
        }

        @Override
        public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String message) {
            super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
        }

        @Override
        public void onErrorServerNotSuccessDataResponse(int what, boolean isNeedShowToast, Activity activity, String errorCode, String descrip) {
            // The superclass handling runs first, then CommTools.errorTokenOrEqument gets the code
            // and description with a callback.
            super.onErrorServerNotSuccessDataResponse(what, isNeedShowToast, activity, errorCode, descrip);
            CommTools.errorTokenOrEqument(mActivityInstance, errorCode, descrip, mSession, new SequenceListener() {
                @Override
                public void doSomeThing() {
                    // The placeholder appears only when the list is empty, so a no-data report for
                    // a later page keeps the rows already shown.
                    if (null != mDatasResources && mDatasResources.isEmpty()) {
                        CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, messageNull, "暂无数据");
                    }
                }
            });
        }
    }

    /**
     * 用来拿到上个页面传递过来的extra
     */
    private void processExtraData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, both fields keep their earlier values (0 and null on first use).
        if (null != bundle) {
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            extra_equipmentStatisticsLook = bundle.getParcelable("extra_statisticslook_extraequipmentstatisticslook");
        }
    }

    /**
     * 设备界面退出当前页面
     */
    @Override
    protected void methodBack() {
        // Finishes only while the activity is still alive.
        if (ActivityUtils.isActivityAlive(mActivityInstance)) {
            ActivityUtils.finishActivity(mActivityInstance);
        }
    }
}
