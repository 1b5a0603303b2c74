/*
 * Shows the progress log of one repair request as a timeline list that can be pulled to refresh.
 * onCreate reads the repair id from the launch extras, calls initloading and initViews, then
 * starts gainDatas. gainDatas checks the network, empties the shared mDataList and calls
 * getServerDatas. getServerDatas builds a Retrofit/RxJava request tied to the activity's destroy
 * event and passes the response through ResponseTransformer with 201 as the success code. A
 * non-empty result fills mDataList behind a new adapter; an empty one goes through the
 * server-failure callback, so methodNotSuccessData can show the empty page while the list is still
 * empty.
 */
package com.mimerel.propertysmart.property;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.OrderProgrAdapter;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.response.TimeLineModel;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报修进度界面
 */
public class RepairProgresstwoActivity extends ErrorActivity {

    /*******标志位****/
    private String repairIdPass;
    /*****UI控件****/
    private ListView mRecyclerView;
    private SmartRefreshLayout refreshLayoutinProgress;

    /**
     * Rebuilt on every successful load rather than refilled; it stays null until the first
     * non-empty response arrives.
     */
    private OrderProgrAdapter mTimeLineAdapter;
    /**
     * Shared buffer: gainDatas clears it, the success consumer appends to it, and
     * methodNotSuccessData checks whether it is empty. onDestroy sets it to null only when it held
     * items.
     */
    private List<TimeLineModel> mDataList = new ArrayList<>();
    /**
     * Text for the empty page, used both when the server returns an empty list and as the fallback
     * passed to CommUtils.checkCurrently.
     */
    private final String messageNull = "暂无报修进度~";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any request, because getServerDatas hands this instance to the log info and
        // to the empty-data handler.
        mActivityInstance = this;
        // Must run before gainDatas, since the request reads repairIdPass; with no extras the id
        // stays null.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    private void processExtraData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The string stored under this key is what getServerDatas later sends to
            // getRepairLogById as the repair id.
            repairIdPass = bundle.getString("extra_payment_receiptid");
        }
    }

    @Override
    protected void setStatusBar() {
        // Passes the layout's root view so the base class can fit the status bar to this page.
        super.setStatusBarParent(findViewById(R.id.repairprogresstwoactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper helper) {
        // Only the back arrow is shown; the scan icon, close button and right-hand action are all
        // turned off below.
        helper.setLayoutSao(false, null);//设置扫描图标是否显示
        helper.setTitle("报修进度");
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
    protected void onClickNodata(View noDataView) {
        // Tapping the no-data view retries the whole load, including the network check.
        gainDatas();
    }


    @Override
    protected void initViews() {

        /****refreshLayout****/
        refreshLayoutinProgress = findViewById(R.id.refreshLayoutinpro);
        mRecyclerView = findViewById(R.id.recyclerViewinpro);
        /**添加刷新监听事件**/
        refreshLayoutinProgress.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // finishRefresh runs as soon as gainDatas returns, and gainDatas only starts the
                // asynchronous request, so the refresh header closes before the data arrive.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {

                        gainDatas();

                        refreshlayout.finishRefresh();

                    }
                });
            }
        });

    }


    @Override
    protected void gainDatas() {
        // With no connection, nothing is cleared, so rows already on screen stay visible beside
        // the network error.
        if (!NetworkUtils.isConnected()) {
            netWorkError();
            return;
        }
        // Old rows are removed and the adapter is told before the new request starts. The success
        // path uses addAll, so without this each refresh would append a second copy of the log.
        if(!mDataList.isEmpty()){
            mDataList.clear();
            if (mTimeLineAdapter != null) {
                mTimeLineAdapter.notifyDataSetChanged();
            }
        }
        getServerDatas(repairIdPass);
    }

    /**
     * The id is sent as part of the endpoint call, and the result arrives as a list of
     * TimeLineModel. The method returns at once; the list and the empty-page state are updated
     * later in the subscriber.
     */
    private void getServerDatas(String repairId) {
        HashMap<String, Object> paramProgress = new HashMap<>();
        // Filled only so the log info has a parameter map; the request itself takes just the id.
        paramProgress.put("key", "空参数的get~");

        // Describes the call for ResponseTransformer with request code 121, path, GET and toast
        // enabled. The same object's getWhat value is reused when an empty list is reported as a
        // failure.
        final AddLogUpLoadInfo info = new AddLogUpLoadInfo();
        info.setActivity(mActivityInstance);
        info.setWhat(121);
        info.setUrlPath("/auth/v1/repair/log/getRepairLogById/");
        info.setRequestMethod("GET");
        info.setToastToUser(true);
        info.setHashMapParameter(paramProgress);

//////// 1   api====创建service
        ApiService apiProgress = NetworkManager.getInstance()
                .initRetrofitRxJava().create(ApiService.class);
//////// 2   引用service====生成数据的被观察者=====
        Observable<HttpEntityProperty<ArrayList<TimeLineModel>>> ovResponse = apiProgress.getRepairLogById(repairId);

//////// 3   绑定生命周期，页面销毁时取消请求
        ovResponse = ovResponse.compose(this.<HttpEntityProperty<ArrayList<TimeLineModel>>>bindUntilEvent(ActivityEvent.DESTROY));

//////// 6   处理http响应============第二个参数是：正确返回码
        Observable<ArrayList<TimeLineModel>> ovProgress = ovResponse.compose(new ResponseTransformer<>(info,
                201, new ApiRequestSubListener<ArrayList<TimeLineModel>>(1, this) {


            @Override
            public void handlerSomeThingNotSuccessDataForItSelf(int responseCode, String URLCONST, String message) {
                super.handlerSomeThingNotSuccessDataForItSelf(responseCode, URLCONST, message);
            }

            @Override
            public void onErrorServerNotSuccessDataResponse(
                    int errorType, boolean isToastShow, Activity mActivityInstance, String errorCode, String errorMsg) {
                super.onErrorServerNotSuccessDataResponse(errorType, isToastShow, mActivityInstance, errorCode, errorMsg);
            }
        }));
////////      7  loading============subscribeOn上面，订阅之后隐藏loading
        ovProgress = ovProgress.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                loadingGone();
            }
        });
////////      8    订阅=================线程切换
        ovProgress.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<TimeLineModel>>() {
                    @Override
                    public void accept(ArrayList<TimeLineModel> items) throws Exception {
                        // Both a null list and an empty list take the else branch and end on the
                        // empty page.
                        if (items != null && !items.isEmpty()) {
                            mDataList.addAll(items);
                            // A new adapter is built over the shared mDataList each time; the cast
                            // holds because mDataList is created as an ArrayList.
                            mTimeLineAdapter = new OrderProgrAdapter(RepairProgresstwoActivity.this, RepairProgresstwoActivity.this, (ArrayList<TimeLineModel>) mDataList);
                            if(mTimeLineAdapter!=null){
                                mRecyclerView.setAdapter(mTimeLineAdapter);
                                mTimeLineAdapter.notifyDataSetChanged();
                            }

                        } else {
                            //空数据按服务端失败处理，展示空页面
                            new ApiRequestSubListener<Object>(1, RepairProgresstwoActivity.this) {
                                @Override
                                public void onErrorServerNotSuccessDataResponse(
                                        int errorType, boolean isToastShow, Activity activity, String errorCode, String errorMsg) {
                                    super.onErrorServerNotSuccessDataResponse(errorType, isToastShow, activity, errorCode, errorMsg);
                                }
                            }.onErrorServerNotSuccessDataResponse(info.getWhat(), true,
                                    mActivityInstance, "39527", messageNull);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(final ApiException e) {

                    }
                });
    }

    @Override
    public void methodNotSuccessData(int apiRequestWhat, String urlconst, String message) {
        super.methodNotSuccessData(apiRequestWhat, urlconst, message);
        if (mDataList != null && mDataList.isEmpty()) {
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance,
                    R.drawable.errorrepsingle, message, messageNull);

        }
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first. mDataList becomes null only if it held items; an empty
        // list stays allocated.
        super.onDestroy();
        repairIdPass = "";
        if (mDataList != null && !mDataList.isEmpty()) {
            mDataList.clear();
            mDataList = null;
        }
    }

    @Override
    protected void methodBack() {
        ActivityUtils.finishActivity(this);
    }


    @Override
    protected int getContentViewId() {
        // This layout supplies the ids looked up above: repairprogresstwoactivityoutside,
        // refreshLayoutinpro and recyclerViewinpro.
        return R.layout.repairprogresstwoactivity;
    }

}
