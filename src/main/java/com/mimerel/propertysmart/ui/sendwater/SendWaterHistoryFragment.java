/*
 * Shows a paged list of orders fetched from the getMyComboConsumeList endpoint, filtered by a
 * consume status chosen from the tab index in the arguments. Loading is lazy: gainDatas starts
 * again from page 1 only once the view is inflated and the page is visible. Pull-to-refresh,
 * load-more and a matching EventBus event all feed the same getServerDatas request. Each request
 * cancels the one before it, appends the returned rows to the list given to the adapter, and keeps
 * the server's next page number for the following load-more. Tapping a row opens its detail screen
 * with the row passed as a Parcelable.
 */
package com.mimerel.propertysmart.ui.sendwater;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.SendWaterHistoryRecordAdapter;
import com.mimerel.propertysmart.event.EventBusFromSendWaterSubmit;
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
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendWaterHistoryFragment extends FragmentClamour {
    private static final String ARG_STATUS = "status";
    private static final String ARG_LABELID = "labelid";
    private static final String ARG_LABELNAME = "labelname";
    private static final String ARG_JUMPFROM = "jumpfrom";
    /**
     * Tab index from the arguments. onCreate maps 0 to consume status "3" and 1 to "4".
     */
    private int arg_status = 0;
    private int flag_jumpfrom_where;
    private Session session;
    private final String messageNull = "暂无记录~";
    /**
     * gainDatas loads only when this and isViewPrepared are both true. This flag follows the
     * user-visible hint, and isViewPrepared turns true once the view is inflated, so loading waits
     * for whichever of the two comes last.
     */
    protected boolean isVisible;
    private boolean isViewPrepared;
    private SmartRefreshLayout refreshLayoutInWaterHistory;
    private RecyclerView recyclerViewInWaterHistory;
    /**
     * Stays null when arg_status is neither 0 nor 1. The request still sends the consumeStatus key
     * in that case, with a null value, because of WriteMapNullValue.
     */
    private String consumeStatus_Pass;//消费状态
    /**
     * Page to ask for next. It is reset to 1 on each full reload and replaced by the server's next
     * page after each non-null response.
     */
    private int pagination_Pass = 1;//分页

    private SendWaterHistoryRecordAdapter sendWaterHistoryRecordAdapter;
    /**
     * Rows shown by the adapter, which receives this list when it is built. Every change here is
     * followed by notifyDataSetChanged.
     */
    private final ArrayList<SendWaterOrderListBean> mDataResources = new ArrayList<>();
    /**
     * The list page request in flight, if any.
     */
    private Disposable mPageDisposable;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * onCreateView inflates and wires this root only on its first call and returns the same view
     * afterwards, so initViews runs once per fragment instance.
     */
    private View view_sendWaterHistoryFragment;
    public SendWaterHistoryFragment() {
    }

    /**
     * 创建送水记录页
     *
     * @param arg_status 0对应消费状态3,1对应消费状态4
     * @param labelid    标签id
     * @param labelname  标签名称
     * @param flag_jumpfrom_where 跳入来源
     * @return 新的送水记录页
     */
    public static SendWaterHistoryFragment newInstance(int arg_status, String labelid, String labelname, int flag_jumpfrom_where) {
        // All four values travel in the arguments bundle, so they are restored along with the
        // fragment.
        SendWaterHistoryFragment fragment = new SendWaterHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, arg_status);
        args.putString(ARG_LABELID, labelid);
        args.putString(ARG_LABELNAME, labelname);
        args.putInt(ARG_JUMPFROM, flag_jumpfrom_where);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInstance = this;
        mActivityInstance = getActivity();
        session = Session.get(getActivity());
        if (getArguments() != null) {
            arg_status = getArguments().getInt(ARG_STATUS);
            flag_jumpfrom_where = getArguments().getInt(ARG_JUMPFROM);
            // For example, arg_status 1 sets consumeStatus_Pass to "4", which getServerDatas sends
            // as consumeStatus.
            if (arg_status == 0) {
                consumeStatus_Pass = "3";
            } else if (arg_status == 1) {
                consumeStatus_Pass = "4";
            }
        }
        // Guarded because EventBus throws when a subscriber that is already registered registers
        // again. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void gainDatas() {
        // A full reload from page 1. The rows are cleared and the adapter is notified before the
        // request, so the old list disappears even when offline. Without a network, the error view
        // is shown and load-more is switched off.
        if (isViewPrepared && isVisible) {
            pagination_Pass = 1;
            if (mDataResources != null && !mDataResources.isEmpty())
                mDataResources.clear();
            if (sendWaterHistoryRecordAdapter != null)
                sendWaterHistoryRecordAdapter.notifyDataSetChanged();
            //有网络
            if (NetworkUtils.isConnected()) {
                getServerDatas(consumeStatus_Pass, pagination_Pass);
            } else {//没有网络
                netWorkError();
                setEnableLoadmore(refreshLayoutInWaterHistory, false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists. gainDatas then does nothing, and the call at the
        // end of onCreateView loads once the view is ready.
        if (getUserVisibleHint()) {
            isVisible = true;
            gainDatas();
        } else {
            isVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view_sendWaterHistoryFragment == null) {
            view_sendWaterHistoryFragment = inflater.inflate(R.layout.fragment_send_water_history, container, false);
            initLoading(view_sendWaterHistoryFragment);
            initViews(view_sendWaterHistoryFragment);//初始化view
            // Set before gainDatas so that this call can load when the page is already visible.
            isViewPrepared = true;
            gainDatas();
        }
        Session.handlerFragment(view_sendWaterHistoryFragment);
        return view_sendWaterHistoryFragment;
    }


    /**
     * 初始化界面
     *
     * @param view
     */
    private void initViews(View view) {
        refreshLayoutInWaterHistory = view.findViewById(R.id.refreshlayoutinwaterhistory);
        recyclerViewInWaterHistory = view.findViewById(R.id.recyclerviewinwaterhistory);
        recyclerViewInWaterHistory.clearAnimation();//取消动画,解决只含有图片的recycleView导致闪烁问题
        if (ActivityUtils.isActivityAlive(mActivityInstance)) {
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mActivityInstance);
            recyclerViewInWaterHistory.setLayoutManager(linearLayoutManager);
        } else {
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mActivityInstance);
            recyclerViewInWaterHistory.setLayoutManager(linearLayoutManager);
        }
        //填充Adapter
        sendWaterHistoryRecordAdapter = new SendWaterHistoryRecordAdapter(R.layout.sendwaterhistoyrecordadapter, mDataResources);
        sendWaterHistoryRecordAdapter.closeLoadAnimation();//避免闪烁花屏
        recyclerViewInWaterHistory.setAdapter(sendWaterHistoryRecordAdapter);
        sendWaterHistoryRecordAdapter.notifyDataSetChanged();//刷新适配器
        //条目点击跳转详情
        sendWaterHistoryRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem gives the row at the clicked position. A null row shows an alert instead
                // of opening the detail screen.
                SendWaterOrderListBean sendWaterOrderListBean = (SendWaterOrderListBean) adapter.getItem(position);
                if (sendWaterOrderListBean != null) {//不为空,传值过去,并跳转
                    Bundle bundle = new Bundle();
                    // The detail screen reads the row back as a Parcelable under this key.
                    bundle.putParcelable("extra_sendwaterorderlistbean", sendWaterOrderListBean);
                    ActivityUtils.startActivity(bundle, SendWaterOrderDetailActivity.class);

                } else {
                    CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "数据异常~", true);
                }
            }
        });
        //刷新监听
        refreshLayoutInWaterHistory.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                // Posted to the layout's message queue, so the work runs after the current refresh
                // callback returns.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {//执行下拉刷新一些动作,获取网络数据,重置集合当前页调用接口
                        // Unlike gainDatas, this path skips the network check. finishRefresh runs
                        // right after the request starts, not when its response arrives.
                        if (mDataResources != null && !mDataResources.isEmpty())
                            mDataResources.clear();
                        if (sendWaterHistoryRecordAdapter != null) {
                            sendWaterHistoryRecordAdapter.notifyDataSetChanged();
                        }
                        pagination_Pass = 1;
                        getServerDatas(consumeStatus_Pass, pagination_Pass);
                        refreshLayout.finishRefresh();//关闭刷新,可传入false(或不传入)表示刷新失败
                    }
                });
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//上拉加载
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {//执行刷新一些动作,加入网络请求服务器数据后,适配器调用notifyDataSetChanged方法
                        //有网络
                        if (NetworkUtils.isConnected()) {
                            // pagination_Pass holds the page that the last response reported as
                            // next. For example, after page 2 arrives with a next page of 3, this
                            // asks for page 3. finishLoadMore likewise runs before that page
                            // returns.
                            getServerDatas(consumeStatus_Pass, pagination_Pass);
                        } else {//没有网络
                            netWorkError();
                        }
                        refreshLayout.finishLoadMore();//关闭刷新,可传入false(或不传入)表示加载失败
                    }
                });
            }
        });
    }

    //获取服务器数据
    private void getServerDatas(String consumeStatus, int pagination) {
        // A newer page request replaces one still in flight, so no page is appended twice
        // and no old page lands in a refreshed list.
        if (mPageDisposable != null && !mPageDisposable.isDisposed()) {
            mPageDisposable.dispose();
        }
        // The same map is serialized as the JSON request body and also attached to the request
        // details below.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pagination", pagination);
        map.put("consumeStatus", consumeStatus);//消费状态
        // These request details go to ResponseTransformer together with the listener built below.
        AddLogUpLoadInfo data = new AddLogUpLoadInfo();
        data.setActivity(mActivityInstance);
        data.setWhat(871);//消息标识
        data.setUrlPath("/auth/v1/shop/combooperator/getMyComboConsumeList");
        data.setRequestMethod("POST");
        data.setToastToUser(true);//提示给用户
        data.setHashMapParameter(map);//参数
        // The request is cancelled at fragment DESTROY. ResponseTransformer applies the request
        // details and listener to the response, doOnSubscribe hides the loading view and turns
        // load-more on, and the result reaches the success consumer or the ErrorConsumer.
        mPageDisposable = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getMyComboConsumeList(RequestBody.create(JSON.toJSONString(map, SerializerFeature.PrettyFormat,
                        SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(new ResponseTransformer<SendWaterOrderListOutBean>(data, 201
                        , new ApiRequestSubListener<SendWaterOrderListOutBean>(2,
                        SendWaterHistoryFragment.this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String errorType, String message) {
                        // After the default handling, the adapter is notified so the list redraws
                        // with whatever rows it holds.
                        super.handlerSomeThingNotSuccessDataForItSelf(errorCode, errorType, message);
                        //通知接收数据为空
                        if (sendWaterHistoryRecordAdapter != null)
                            sendWaterHistoryRecordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int code, boolean error, Activity activity, String errorType, String errorMessage) {
                        super.onErrorServerNotSuccessDataResponse(code, error, activity, errorType, errorMessage);
                        // errorTokenOrEqument receives the error type, message and session and
                        // runs the callback below. The empty state with the server's message
                        // appears only while no rows are held, so an error on a later page keeps
                        // the rows already shown.
                        CommTools.errorTokenOrEqument(mActivityInstance, errorType, errorMessage, session, new SequenceListener() {
                            @Override
                            public void doSomeThing() {
                                if (mDataResources != null && mDataResources.isEmpty()) {
                                    setEnableLoadmore(refreshLayoutInWaterHistory, false);
                                    CommUtils.checkCurrently(mFragmentInstance, R.drawable.errorsear, errorMessage, messageNull);
                                }
                            }
                        });
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // This runs at subscribe time, before any response arrives. Load-more is
                        // turned back on for every request, then off again if the page comes back
                        // empty or the request fails.
                        loadingGone();
                        setEnableLoadmore(refreshLayoutInWaterHistory, true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SendWaterOrderListOutBean>() {
                    @Override
                    public void accept(SendWaterOrderListOutBean dataShow) throws Exception {
                        //检测处理返回响应数据
                        if (!ObjectUtils.isEmpty(dataShow)) {
                            ArrayList<SendWaterOrderListBean> dataResource = dataShow.getDataList();
                            // A non-empty page is appended to the rows already shown. An empty
                            // page stops load-more and shows the empty state if no rows are held.
                            if (dataResource != null && !dataResource.isEmpty()) {
                                mDataResources.addAll(dataResource);
                            } else {
                                //停止自动加载
                                setEnableLoadmore(refreshLayoutInWaterHistory, false);
                                // The empty state is shown only while no rows are held, as in the
                                // error path; an empty page after the last one keeps the rows.
                                if (mDataResources.isEmpty()) {
                                    CommUtils.checkCurrently(mFragmentInstance, R.drawable.errorsear, "查询数据为空值", messageNull);
                                }
                            }
                            // Taken from every non-null response, even one with an empty page. For
                            // example, page 1 answered with a next page of 2 makes the next
                            // load-more ask for page 2.
                            pagination_Pass = dataShow.getNextPagination();
                        } else {//查询数据为空值
                            //停止自动加载
                            setEnableLoadmore(refreshLayoutInWaterHistory, false);
                            // A null or empty response object shows the empty state whatever rows
                            // are held, and leaves pagination_Pass unchanged.
                            CommUtils.checkCurrently(mFragmentInstance, R.drawable.errorsear, "查询数据为空值", messageNull);
                        }
                        //刷新数据适配器
                        if (sendWaterHistoryRecordAdapter != null) {
                            sendWaterHistoryRecordAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorConsumer() {//onError告知后续不接受数据
                    @Override
                    protected void error(ApiException e) {
                        //停止自动加载
                        setEnableLoadmore(refreshLayoutInWaterHistory, false);
                    }
                });
    }

    //在主(UI)线程中调用
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSendWaterHistoryRecord(EventBusFromSendWaterSubmit event) {
        // Only events whose message is 878 reload the list. The reload goes through gainDatas, so
        // nothing happens unless the view is ready and the page is visible.
        if (event != null && event.getMessage() == 878) {
            //处理事件EventBus(当前页面进行刷新,调用初始加载界面的方法即可)
            gainDatas();
        }
    }

    @Override
    public void onClickNodata(View view) {

    }

    @Override
    public void onDestroy() {
        // A page request still in flight is cancelled by bindUntilEvent at DESTROY.
        super.onDestroy();
        // Set to 0 here. gainDatas sets it back to 1 before any new request.
        pagination_Pass = 0;//恢复初始状态
        if (mDataResources != null && !mDataResources.isEmpty()) {
            mDataResources.clear();
            //刷新数据适配器
            if (sendWaterHistoryRecordAdapter != null) {
                sendWaterHistoryRecordAdapter.notifyDataSetChanged();
            }
        }
        if (sendWaterHistoryRecordAdapter != null)
            sendWaterHistoryRecordAdapter = null;

        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();
        // Unregistering stops EventBus from delivering reload events to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
