/*
 * Shows a pull-to-refresh list of abnormal inspection events for one inspection type, read from
 * the launching intent. onCreate reads the extras and sets up the RecyclerView and adapter, then
 * calls gainDatas. gainDatas clears the shared list mDatasResources. When the network is connected
 * it posts the type to the server; otherwise it loads a JSON copy saved in MMKV. A non-empty
 * server reply is saved under a per-type MMKV key and appended to the list through methodLoadPage.
 * An empty reply or a missing cache goes to the empty-page or network-error handling of the
 * ErrorActivity base. The adapter holds the same ArrayList instance, so list changes become
 * visible through notifyDataSetChanged.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.InspectWorkAbnormalOutsideAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.response.InspectWorkPoolAbnormalBean;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 异常事件
 */
public class InspectWorkAbnormalActivity extends ErrorActivity {

    /**
     * Assigned by InspectWorkAbnormalActivity_ViewBinding from the layout ids and set back to null
     * when that binding is unbound.
     */
    @BindView(R.id.refreshlayoutinspectworkabnormal)
    SmartRefreshLayout refreshLayoutInspectWorkAbnormal;

    @BindView(R.id.recyclerviewinspectworkabnormal)
    RecyclerView recyclerViewInspectWorkAbnormal;

    /**
     * Used both as the empty-page text and as the message of the not-success response raised when
     * the server returns no rows.
     */
    private final String messageNull = "暂无工单数据~";
    /**
     * Passed by reference to the adapter in initViews, so rows are changed only by clear and
     * addAll on this same list.
     */
    private final ArrayList<InspectWorkPoolAbnormalBean> mDatasResources = new ArrayList<>();
    private AlertView mAlerView;
    private InspectWorkAbnormalOutsideAdapter inspectWorkAbnormalOutsideAdapter;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Sent to the server as inspectionTypeId and used to pick the MMKV cache key. Only 806, 808,
     * 813 and 815 have a key; for any other value nothing is cached, and offline nothing is loaded
     * and no error page is shown.
     */
    private int extra_purviewCode;//权限编码
    /**
     * Only used to choose the toolbar title.
     */
    private int jumpFromFlag;//标记点击内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // Must run before gainDatas so that extra_purviewCode holds the intent value when the
        // request body and cache key are built.
        processExtraData();
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        initloading();
        initViews();
        gainDatas();
    }

    /**
     * With no extras both fields stay 0, so the toolbar gets the default title and the offline
     * path matches no cache key.
     */
    private void processExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");
            extra_purviewCode = extras.getInt("extra_purviewcode_inspect");
        }
    }

    //设置状态栏颜色
    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.inspectabnormalactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolHelper) {
        // Reads the extras here as well, so jumpFromFlag holds the intent value when the title is
        // chosen.
        processExtraData();

        toolHelper.setVersionName(true,AppUtils.getAppVersionName());
        toolHelper.setLayoutSao(false,null);

        // 257 and every value other than 258 or 259 give the same title; for example a missing
        // extra (0) takes the final else branch.
        if (jumpFromFlag == 257) {
            toolHelper.setTitle("巡检工单池");
        } else if (jumpFromFlag == 258) {
            toolHelper.setTitle("当前巡检任务");
        } else if (jumpFromFlag == 259) {
            toolHelper.setTitle("异常事件");
        } else {
            toolHelper.setTitle("巡检工单池");
        }

        //设置左侧返回
        toolHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        //设置右侧完成按钮
        toolHelper.setLayoutClose(false, "", null);
        //设置右侧
        toolHelper.setLayoutRight(false, 0, "", null);
        //设置右侧图标
        toolHelper.setImageViewRight(false, 0, null);
    }

    @Override
    protected void onClickNodata(View view) {
        // Tapping the no-data view retries the whole load, including the network check and the
        // cache fallback.
        gainDatas();
    }

    @Override
    protected void initViews() {
        recyclerViewInspectWorkAbnormal.setLayoutManager(new MyLinearLayoutManager(InspectWorkAbnormalActivity.this));
        // The adapter gets mDatasResources itself rather than a copy, so later clear and addAll
        // calls on that list are what it displays.
        inspectWorkAbnormalOutsideAdapter = new InspectWorkAbnormalOutsideAdapter(R.layout.inspectworkabnormaladapter, mDatasResources);
        recyclerViewInspectWorkAbnormal.setAdapter(inspectWorkAbnormalOutsideAdapter);

        inspectWorkAbnormalOutsideAdapter.notifyDataSetChanged();
        inspectWorkAbnormalOutsideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        //下拉刷新
        refreshLayoutInspectWorkAbnormal.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // gainDatas runs later on the UI thread. finishRefresh is called as soon as
                // gainDatas returns, which is before the asynchronous server reply arrives.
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

    @Override
    protected void gainDatas() {
        // Clears the list first because both the server path and the cache path append through
        // methodLoadPage. The notify call keeps the RecyclerView in step with the now-empty list.
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
            if (inspectWorkAbnormalOutsideAdapter != null) {
                inspectWorkAbnormalOutsideAdapter.notifyDataSetChanged();
            }
        }

        if (NetworkUtils.isConnected()) {
            getServerDatas();
        } else {
            // Each type reads the key that the success path in getServerDatas writes. For example,
            // 808 reads "p_what_inspect_workabnomal_808".
            if (extra_purviewCode == 806) {
                methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_inspect_workabnomal_806"));
            } else if (extra_purviewCode == 808) {
                methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_inspect_workabnomal_808"));
            } else if (extra_purviewCode == 813) {
                methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_inspect_workabnomal_813"));
            } else if (extra_purviewCode == 815) {
                methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_inspect_workabnomal_815"));
            }
        }
    }

    /**
     * The body is the JSON object {"inspectionTypeId": code}. AddLogUpLoadInfo carries the request
     * id 161, the path, the method and the parameters to ResponseTransformer together with the
     * request.
     */
    private void getServerDatas() {
        HashMap<String, Object> paraMap = new HashMap<>();
        paraMap.put("inspectionTypeId", extra_purviewCode);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(161);
        addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getSoptDetailedAbnormal");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(paraMap);
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so accept
        // does not touch the list after that.
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class).getSoptDetailedAbnormal(RequestBody.create(com.alibaba.fastjson.JSON.toJSONString(paraMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<InspectWorkPoolAbnormalBean>>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int whatRequest, String codeResponse, String messageResponse) {
                        super.handlerSomeThingNotSuccessDataForItSelf(whatRequest, codeResponse, messageResponse);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int operatorSon, boolean requestServerIsSuccess, Activity mActivityInstance, String codeResponse, String messageResponse) {
                        super.onErrorServerNotSuccessDataResponse(operatorSon, requestServerIsSuccess, mActivityInstance, codeResponse, messageResponse);

                    }
                })).subscribe(new Consumer<ArrayList<InspectWorkPoolAbnormalBean>>() {
            @Override
            public void accept(ArrayList<InspectWorkPoolAbnormalBean> inspectWorkPoolDetailBeans) throws Exception {
                // Cleared again because another load, started by a refresh or a retry, may have
                // appended rows since gainDatas cleared the list. Each accepted reply therefore
                // replaces the contents instead of adding to them.
                if (mDatasResources != null && !mDatasResources.isEmpty()) {
                    mDatasResources.clear();
                }

                if (inspectWorkPoolDetailBeans != null && !inspectWorkPoolDetailBeans.isEmpty()) {
                    // Stores the reply as a JSON array string, which methodLoadCache later turns
                    // back into beans with parseArray.
                    String jsonStr = com.alibaba.fastjson.JSON.toJSONString(inspectWorkPoolDetailBeans);
                    if (extra_purviewCode == 806) {
                        MMKV.defaultMMKV().encode("p_what_inspect_workabnomal_806", jsonStr);
                    } else if (extra_purviewCode == 808) {
                        MMKV.defaultMMKV().encode("p_what_inspect_workabnomal_808", jsonStr);
                    } else if (extra_purviewCode == 813) {
                        MMKV.defaultMMKV().encode("p_what_inspect_workabnomal_813", jsonStr);
                    } else if (extra_purviewCode == 815) {
                        MMKV.defaultMMKV().encode("p_what_inspect_workabnomal_815", jsonStr);
                    }

                    methodLoadPage(inspectWorkPoolDetailBeans);

                } else {
                    // A null or empty reply is treated like a not-success server response, using
                    // the code "39527" and messageNull, with the request id and activity taken
                    // from addLogUpLoadInfo.
                    new ApiRequestSubListener<Object>(1, InspectWorkAbnormalActivity.this) {
                        @Override
                        public void onErrorServerNotSuccessDataResponse(int operatorSon, boolean requestServerIsSuccess, Activity mActivityInstance, String codeResponse, String messageResponse) {
                            super.onErrorServerNotSuccessDataResponse(operatorSon, requestServerIsSuccess, mActivityInstance, codeResponse, messageResponse);
                        }
                    }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, addLogUpLoadInfo.getActivity(), "39527", messageNull);
                }
            }
        }, new ErrorConsumer() {
            @Override
            protected void error(ApiException e) {
            }
        });
    }

    @Override
    public void methodNotSuccessData(int operatorSon, String codeResponse, String messageResponse) {
        super.methodNotSuccessData(operatorSon, codeResponse, messageResponse);
        // Shows the empty page only while no rows are loaded, so a failed refresh leaves rows that
        // are already on screen.
        if (mDatasResources != null && mDatasResources.isEmpty()) {
            //无数据时展示空页面
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, messageNull, "暂无数据");
        }
    }

    /**
     * Appends without clearing, so callers must empty the list first to avoid duplicate rows.
     */
    private void methodLoadPage(List<InspectWorkPoolAbnormalBean> datas) {
        mDatasResources.addAll(datas);
        if (inspectWorkAbnormalOutsideAdapter != null) {
            inspectWorkAbnormalOutsideAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void methodLoadCache(String datasCache) {
        super.methodLoadCache(datasCache);
        // A null or empty cache string, for example when offline before any successful fetch for
        // this type, calls netWorkError instead of parsing.
        if (!TextUtils.isEmpty(datasCache)) {
            List<InspectWorkPoolAbnormalBean> datas = com.alibaba.fastjson.JSON.parseArray(datasCache, InspectWorkPoolAbnormalBean.class);
            methodLoadPage(datas);
        } else {
            netWorkError();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_inspect_abnormal;
    }

    @Override
    protected void methodBack() {
        // Finishes the activity only while it is still alive, so a repeated back action does not
        // finish it twice.
        if (ActivityUtils.isActivityAlive(InspectWorkAbnormalActivity.this)) {
            ActivityUtils.finishActivity(InspectWorkAbnormalActivity.this);
        }
    }
}
