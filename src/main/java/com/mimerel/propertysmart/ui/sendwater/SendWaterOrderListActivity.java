/*
 * Shows an employee a paged list of send-water orders and lets them take an order or pass it on
 * for dispatch. onCreate reads the intent extras, wires the adapter and pull-to-refresh in
 * initViews, then loads page 1 through gainDatas. getServerDatas posts a page number to
 * getListForEmployeeEnd and appends the rows to mDatasResources, which is the same list the
 * adapter draws from. paginationPass holds the page number the last response gave as next. A
 * successful take, failure code "29106", the no-data retry and an EventBus event with message 875
 * all restart the list from page 1 through gainDatas.
 */
package com.mimerel.propertysmart.ui.sendwater;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.SendWaterOtderListAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusFromSendWaterDispatch;
import com.mimerel.propertysmart.listener.SendWaterReceiveOrDispatchEventListener;
import com.mimerel.propertysmart.listener.SequenceListener;
import com.mimerel.propertysmart.response.SendWaterOrderListBean;
import com.mimerel.propertysmart.response.SendWaterOrderListOutBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.worker.WorkDispatchActivity;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 送水工 抢单 列表页面
 */
public class SendWaterOrderListActivity extends ErrorActivity {

    /*暂无单据*/
    private final String messageNull="暂无单据~";

    // 上一个界面传递过来的标记
    private int jumpFromFlag;

    /**
     * ButterKnife fills these two fields in SendWaterOrderListActivity_ViewBinding, so they cannot
     * be private.
     */
    @BindView(R.id.refreshlayoutinsendwaterorder)
    SmartRefreshLayout refreshLayoutInSendWaterOrder;
    @BindView(R.id.recyclerviewinsendwaterorder)
    RecyclerView recyclerViewInSendWaterOrder;

    /**
     * Final, so the adapter built in initViews keeps this exact instance; the list is only cleared
     * or appended to, and each change must be followed by notifyDataSetChanged for the rows to
     * update.
     */
    private final ArrayList<SendWaterOrderListBean> mDatasResources=new ArrayList();
    /**
     * The list page request in flight, if any.
     */
    private Disposable mPageDisposable;
    /**
     * Set in initViews and set to null in onDestroy, which is why every use below checks for null.
     */
    private SendWaterOtderListAdapter sendWaterOtderListAdapter;

    // 分页参数
    private int paginationPass=1;

    /**
     * The dialog currently held, either the take confirmation or a methodToast toast; each new one
     * passes the old one to CommUtils.checkDialog before replacing it.
     */
    private AlertView mAlerView;

    /**
     * Holds only the one-second timers from methodToast; onDestroy clears it.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();//管理观察者

    /**
     * 生命周期,方法,onCreate()
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before anything else because the dialogs, the log info and the error helpers
        // below all take mActivityInstance.
        mActivityInstance=this;

        // 上一个界面传递过来的数据
        processExtraData();

        // initViews runs before gainDatas so the adapter and refresh layout exist when the first
        // page's callbacks use them.
        initloading();
        initViews();
        gainDatas();

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard matters because EventBus throws if the same subscriber is
            // registered twice.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on each resume; the list error path passes mSession to
        // CommTools.errorTokenOrEqument.
        mSession= Session.get(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_water_order_list;
    }

    @Override
    public Resources getResources() {

        return super.getResources();
    }

    @Override
    protected void setStatusBar() {

        // Hands the activity's outer layout to the base class as the status bar parent.
        super.setStatusBarParent(findViewById(R.id.sendwaterorderlistactivityoutside));
    }

    /**
     * Title and Logo
     *
     * @param helper
     */
    @Override
    protected void initToolBar(ToolbarHelper helper) {
        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        helper.setTitle("服务单");
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });

        helper.setLayoutClose(false, "", null);
        // Debounced, so repeated taps do not open the history tab screen more than once.
        helper.setLayoutRight(true, 4,"我的服务单",new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                /*跳转到我的历史单据*/
                ActivityUtils.startActivity(SendWaterHistoyRecordTabActivity.class);
            }
        });
    }

    @Override
    protected void onClickNodata(View view) {
        // The no-data view's retry restarts from page 1, the same as a first load.
        gainDatas();
    }

    @Override
    protected void initViews() {

        // 创建Adapter
        sendWaterOtderListAdapter=new SendWaterOtderListAdapter(R.layout.sendwaterotderlistadapter,mDatasResources);

        // 接单、派单
        sendWaterOtderListAdapter.setSendWaterReceiveOrDispatchEventListener(new SendWaterReceiveOrDispatchEventListener(){

            @Override
            public void sendWaterReceive(SendWaterOrderListBean listBean) {

                 /* isTaker
                true：能接单
                false：不能接单
                isSender
                true：能派单
                false：不能派单*/

                if(listBean.isTaker()) {

                    // Whatever dialog is currently held goes to CommUtils.checkDialog before the
                    // confirmation replaces it in mAlerView.
                    CommUtils.checkDialog(mAlerView);
                    // The listener gets position -1 for the "取消" button; any other position means
                    // the user confirmed taking the order.
                    mAlerView = new AlertView("提示", "确定接单吗？", "取消", new String[]{"接单"}, null,
                            mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            /*取消*/
                            if (position == -1) {
                                return;
                            }
                            /*接单*/
                            else {

                                // 网络请求,log添加
                                HashMap<String, Object> hashMapParameter = new HashMap<>();
                                // The take request body carries only the order's consumeId.
                                hashMapParameter.put("consumeId", listBean.getConsumeId());
                                AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                addLogUpLoadInfo.setActivity(mActivityInstance);
                                addLogUpLoadInfo.setWhat(800);
                                addLogUpLoadInfo.setUrlPath("/auth/v1/shop/combooperator/saveComboOperatorFromTaker");
                                addLogUpLoadInfo.setRequestMethod("POST");
                                // No toast from the log layer here, because this flow shows its
                                // own success and failure messages through methodToast.
                                addLogUpLoadInfo.setToastToUser(false);
                                addLogUpLoadInfo.setHashMapParameter(hashMapParameter);


                                // fastjson serialises the map with WriteMapNullValue, so a null
                                // consumeId is sent as an explicit null rather than dropped.
                                // bindUntilEvent(DESTROY) ends the request if the activity is
                                // destroyed first.
                                NetworkManager.getInstance().initRetrofitRxJava()
                                        .create(ApiService.class)
                                        .saveComboOperatorFromTaker(RequestBody.create(JSON.
                                                        toJSONString(hashMapParameter,
                                                                SerializerFeature.PrettyFormat,
                                                                SerializerFeature.WriteMapNullValue),
                                                MediaType.parse("application/json; charset=utf-8")))
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .compose(new ResponseTransformer<>(addLogUpLoadInfo,
                                                202,
                                                new ApiRequestSubListener<Integer>(1, SendWaterOrderListActivity.this) {
                                                    @Override
                                                    public void handlerSomeThingNotSuccessDataForItSelf(int errorCode,
                                                                                                        String apiMethodCode,
                                                                                                        String errorMessage) {
                                                        // The base class handles the failure first; then the
                                                        // server's message is shown, or a fixed fallback
                                                        // when it is empty, and only code "29106" also
                                                        // reloads the list.
                                                        super.handlerSomeThingNotSuccessDataForItSelf(errorCode, apiMethodCode, errorMessage);

                                                        if (!TextUtils.isEmpty(errorMessage)) {
                                                            methodToast("提示", errorMessage);
                                                        } else {
                                                            methodToast("提示", "接单失败~");
                                                        }

                                                        /*重新 刷新列表*/
                                                        if (TextUtils.equals(apiMethodCode, "29106")) {
                                                            methodHandlerGradOrder();
                                                        }

                                                    }
                                                }))
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                // On success the list is reloaded from page 1, so
                                                // the taken order's new state is fetched rather than
                                                // patched locally.
                                                methodToast("提示", "接单成功~");

                                                /*重新 刷新列表*/
                                                methodHandlerGradOrder();

                                            }
                                        }, new ErrorConsumer() {
                                            @Override
                                            protected void error(ApiException ex) {

                                                // A transport or parse failure only shows the
                                                // failure toast; the list is left as it is.
                                                methodToast("提示", "接单失败~");

                                            }
                                        });
                            }
                        }
                    });
                    // Cancelable, so tapping outside closes it without calling onItemClick.
                    mAlerView.setCancelable(true);
                    mAlerView.show();
                }
                else
                {
                    /*接单false*/
                    CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "isTaker=false不可以接单~", true);
                }
            }

            @Override
            public void sendWaterDispatch(SendWaterOrderListBean listBean) {

                /* isTaker
                true：能接单
                false：不能接单
                isSender
                true：能派单
                false：不能派单*/

                if(listBean.isSender()) {

                    // WorkDispatchActivity gets the order id, shop and community through these
                    // extras; this screen does not reload itself here, but only when the
                    // message-875 event arrives.
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_jumpfrom_where", 872);
                    bundle.putString("extra_repairid", listBean.getConsumeId());
                    bundle.putString("extra_shopinfoid_sendwater_pai_dan", listBean.getShopInfoId());
                    bundle.putString("extra_communityId_sendwater_pai_dan", listBean.getCommunityId());
                    ActivityUtils.startActivity(bundle, WorkDispatchActivity.class);

                }
                 else {
                    /*派单false*/
                    CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "isSender=false不可以派单~", true);
                }
            }
        });

        // 关闭加载动画
        sendWaterOtderListAdapter.closeLoadAnimation();

        // 绑定Adapter
        recyclerViewInSendWaterOrder.setLayoutManager(new MyLinearLayoutManager(this));
        // notifyDataSetChanged right after setAdapter draws whatever rows mDatasResources already
        // holds, which is none on a first create.
        recyclerViewInSendWaterOrder.setAdapter(sendWaterOtderListAdapter);
        sendWaterOtderListAdapter.notifyDataSetChanged();

        // 设置Item,Click Listener
        sendWaterOtderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            // Tapping a row does nothing; only the adapter's take and dispatch buttons act.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // 设置刷新监听
        refreshLayoutInSendWaterOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Posted to the layout's queue; it clears the rows, resets to page 1 and fetches.
                // finishRefresh runs as soon as the request starts, not when the page arrives.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {

                        // 清空集合数据
                        if(mDatasResources!=null&&!mDatasResources.isEmpty()) {
                            mDatasResources.clear();
                        }
                        // 刷新数据
                        if(sendWaterOtderListAdapter!=null) {
                            sendWaterOtderListAdapter.notifyDataSetChanged();
                        }
                        // 初始化
                        paginationPass = 1;
                        // 获取服务端数据
                        getServerDatas(paginationPass);
                        // 刷新完成
                        refreshlayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Load-more asks for paginationPass as the previous response left it. Example:
                // page 1 returns nextPagination 2, so the next pull requests page 2 and its rows
                // are appended after the first page's.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {

                        // 已连接网络
                        if (NetworkUtils.isConnected()) {

                            getServerDatas(paginationPass);

                        }
                        // 未连接网络
                        else {
                            // When offline, the base class's netWorkError handles it and no
                            // request is made, but the footer is still finished below.
                            netWorkError();
                        }

                        //  加载完成
                        refreshlayout.finishLoadMore();
                    }
                });
            }
        });

    }

    /**
     * Clears the rows, then loads page 1 when online. When offline it shows the network error and
     * turns off load-more, leaving an empty list until a later reload.
     */
    @Override
    protected void gainDatas() {

        // 清空集合数据
        if(mDatasResources!=null&&!mDatasResources.isEmpty()) {
            mDatasResources.clear();
        }

        // 刷新数据
        if(sendWaterOtderListAdapter!=null) {
            sendWaterOtderListAdapter.notifyDataSetChanged();
        }

        // 网络请求
        if(NetworkUtils.isConnected()) {

            // 初始化
            paginationPass = 1;
            // paginationPass is reset only on the online path; offline it keeps its old value.
            getServerDatas(paginationPass);
        }
        // 无网络连接
        else {
            netWorkError();
            // 禁用上拉功能
            setEnableLoadmore(refreshLayoutInSendWaterOrder,false);
        }
    }

    /**
     * Requests one page and appends its rows. A response with rows adds them; an empty page or
     * empty response turns off load-more and shows the no-data view only while no rows are held; a
     * server failure goes through CommTools; a transport failure only turns off load-more. Either
     * way, paginationPass takes the response's nextPagination when a response body arrives.
     */
    private void getServerDatas(int pagination) {
        // A newer page request replaces one still in flight, so no page is appended twice
        // and no old page lands in a refreshed list.
        if (mPageDisposable != null && !mPageDisposable.isDisposed()) {
            mPageDisposable.dispose();
        }

        HashMap<String,Object> hashMapParameter=new HashMap<>();
        // The request body is just {"pagination": n}.
        hashMapParameter.put("pagination", pagination);

        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(870);
        addLogUpLoadInfo.setUrlPath("/auth/v1/shop/comboconsumed/getListForEmployeeEnd");
        addLogUpLoadInfo.setRequestMethod("POST");
        // Unlike the take request, this one lets the log layer toast the user.
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

        // Stored so the next call can dispose this request before it lands.
        mPageDisposable = NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getListForEmployeeEnd(RequestBody.create(JSON.
                                toJSONString(hashMapParameter,
                                        SerializerFeature.PrettyFormat,
                                        SerializerFeature.WriteMapNullValue),
                        MediaType.parse("application/json; charset=utf-8") ))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo,
                        201,
                        new ApiRequestSubListener<SendWaterOrderListOutBean>(1,SendWaterOrderListActivity.this){
                            @Override
                            public void handlerSomeThingNotSuccessDataForItSelf(int errorCode,
                                                                                String apiMethodCode,
                                                                                String errorMessage) {
                                // After the base handler runs, the list is redrawn and CommTools
                                // handles token or device errors; its callback shows the
                                // empty-state view only when no rows are held, so a failed later
                                // page keeps earlier rows visible.
                                super.handlerSomeThingNotSuccessDataForItSelf(errorCode, apiMethodCode,
                                        errorMessage);
                                // 刷新数据
                                if(sendWaterOtderListAdapter!=null) {
                                    sendWaterOtderListAdapter.notifyDataSetChanged();
                                }
                                /*错误处理*/
                                CommTools.errorTokenOrEqument(mActivityInstance, apiMethodCode, errorMessage,mSession,new SequenceListener() {
                                    @Override
                                    public void doSomeThing() {
                                        if (mDatasResources != null && mDatasResources.isEmpty()) {
                                            /*关闭加载控件*/
                                            setEnableLoadmore(refreshLayoutInSendWaterOrder,false);
                                            CommUtils.checkCurrently((ErrorActivity)mActivityInstance, R.drawable.errorsear,errorMessage,messageNull);

                                        }
                                    }
                                });

                            }
                        }
                    ))
                .doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Runs as each request starts: hides the loading view and turns load-more back on,
                // undoing any earlier disable caused by an empty page or an error.
                loadingGone();
                setEnableLoadmore(refreshLayoutInSendWaterOrder,true);
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SendWaterOrderListOutBean>() {
                    @Override
                    public void accept(SendWaterOrderListOutBean sendWWaterOrderListOutBean) throws Exception {
                        // 获取数据集合成功
                        if (!ObjectUtils.isEmpty(sendWWaterOrderListOutBean)) {

                            /*分页*/
                            int nextPagination = sendWWaterOrderListOutBean.getNextPagination();

                            // Rows of this page only; the outer bean also carries the next page
                            // number read above.
                            ArrayList<SendWaterOrderListBean> sendWWaterOrderListBeanArrayList = sendWWaterOrderListOutBean.getDataList();
                            // 获取数据集合成功
                            if (sendWWaterOrderListBeanArrayList != null && !sendWWaterOrderListBeanArrayList.isEmpty()) {

                                // 追加数据到集合
                                mDatasResources.addAll(sendWWaterOrderListBeanArrayList);
                                // 刷新数据
                                if(sendWaterOtderListAdapter!=null) {
                                    // Rows are appended, never deduplicated; disposing the prior
                                    // request above is what keeps the same page from being added
                                    // twice.
                                    sendWaterOtderListAdapter.notifyDataSetChanged();
                                }

                            }
                            // 获取数据集合失败,提示数据的错误信息
                            else {
                                /*关闭加载控件*/
                                setEnableLoadmore(refreshLayoutInSendWaterOrder,false);

                                /*文字说明错误的原因*/
                                // Only while no rows are held, as in the error path; an empty page
                                // after the last one keeps the rows on screen.
                                if (mDatasResources.isEmpty()) {
                                    CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, messageNull, "暂无数据");
                                }

                                // 刷新数据
                                if(sendWaterOtderListAdapter!=null) {
                                    sendWaterOtderListAdapter.notifyDataSetChanged();
                                }
                            }

                            // Updated even when the page was empty, so a later refresh starts
                            // clean from 1 but a further load-more would request this value.
                            paginationPass = nextPagination;

                        }
                        // 获取数据集合失败,提示数据的错误信息
                        else {
                            /*关闭加载控件*/
                            setEnableLoadmore(refreshLayoutInSendWaterOrder,false);

                            /*文字说明错误的原因*/
                            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear,messageNull, "暂无数据");

                            // 刷新数据
                            if(sendWaterOtderListAdapter!=null) {

                                sendWaterOtderListAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {

                        // Transport or parse failures only turn off load-more; rows and
                        // paginationPass stay unchanged.
                        setEnableLoadmore(refreshLayoutInSendWaterOrder,false);
                    }
                });
    }

    // 处理上一个界面传递过来的额外数据
    private void processExtraData() {

        // Extras may be absent when the screen is opened without a bundle; then jumpFromFlag stays
        // 0.
        Bundle bundle=getIntent().getExtras();


        if(bundle!=null) {

            // 上一个界面传递的标记
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
        }
    }

    @Override
    protected void methodBack() {
        // 关闭Activity显示上一个界面
        if(ActivityUtils.isActivityAlive(this)) {

            // Finishes only while the activity is still alive, so a second back press after
            // finishing does nothing more.
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * 订阅事件,设置在主线程
     * @param danYuanEvent 派单事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSendWater(EventBusFromSendWaterDispatch danYuanEvent) {

        /*派单*/
        if(danYuanEvent!=null&&danYuanEvent.getMessage()==875) {
            /*重新 刷新列表*/
            gainDatas();
        }
    }

    /**
     * 生命周期,方法,onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Destroying the activity makes the bindUntilEvent(DESTROY) chains, including both
        // requests, dispose themselves.
        super.onDestroy();

        this.jumpFromFlag=0;
        this.paginationPass=0;

        // Passes any open confirmation or toast dialog to CommUtils.checkDialog before the
        // activity goes.
        CommUtils.checkDialog(mAlerView);

        // 清空集合数据
        if(mDatasResources!=null&&!mDatasResources.isEmpty()) {
            mDatasResources.clear();
            // 刷新Adapter
            if(sendWaterOtderListAdapter!=null) {

                sendWaterOtderListAdapter.notifyDataSetChanged();
                // The adapter is set to null only when rows were held; with an empty list the
                // reference stays.
                sendWaterOtderListAdapter=null;
            }
        }

        //取消观察者
        if (this.mCompositeDisposable != null) {
            // clear disposes the pending toast timers but keeps the container usable.
            this.mCompositeDisposable.clear();
        }

        //反注册事件
        EventBus.getDefault().unregister(this);

    }

    /**
     * 方法,接单,返回，成功信息，刷新列表
     */
    private void methodHandlerGradOrder()
    {
        // Taking an order reloads the whole list from page 1 through gainDatas.
        gainDatas();
    }


    /**
     * 方法,显示toast,等提示信息
     * @param title,标题
     * @param message,提示信息
     */
    private void methodToast(String title,String message)
    {
        CommUtils.checkDialog(mAlerView);
        // The new toast replaces mAlerView, so a confirmation still open at that moment is passed
        // to checkDialog first.
        mAlerView= CommUtils.method_showAlertViewToast(mActivityInstance,title,message,true);
        // The timer closes this toast after 1000 ms, even if another dialog has taken mAlerView
        // by then.
        mAlerView.show();
        final AlertView toastView = mAlerView;
        /*1秒后关闭提示*/
        mCompositeDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        CommUtils.checkDialog(toastView);
                    }
                }));
    }
}
