/*
 * Shows one page of complaint-feedback records, picked by a status and an entry-point code taken
 * from its arguments, in a list with pull-to-refresh and load-more. onCreate turns the arguments
 * into the state string sent to the server. gainDatas clears the list and requests the first page,
 * but only once the view exists and the page is visible. getServerDatas posts the state and a
 * cursor, and methodLoadPage appends the results and advances the cursor. Item clicks open a
 * detail or submit screen chosen by entry point and record state, and an EventBus message with
 * value 859 triggers a reload.
 */
package com.mimerel.propertysmart.ui.complaint;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.ComplainFeedBackListAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.event.EventBusComplaintFeedBack;
import com.mimerel.propertysmart.listener.SequenceListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.ComplaintFeedBackBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.ui.worker.WorkPoolFeedBackAddSubmitActivity;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.android.FragmentEvent;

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

//投诉反馈-反馈
public class ComplaintFeedBackOrHandlerFragment extends FragmentClamour {
    private static final String ARG_STATUS = "status";//状态
    private static final String ARG_LABELID = "labelid";//标签作用
    private static final String ARG_LABELNAME = "labelname";//标签名称
    private static final String ARG_JUMPFROM = "jumpfrom";//从哪里跳转过来
    /**
     * Index read from the arguments; with flag_jumpfrom_where it selects suggestionStatusPass in
     * onCreate, and only 0 and 1 are mapped.
     */
    private int arg_status = 0;
    private Session session;//全局公用类

    /**
     * Entry-point code; 862 and 863 are the only values with branches, both for the status mapping
     * and for item-click routing.
     */
    private int flag_jumpfrom_where;//标志位，从哪里跳转来的

    /**
     * Used both as the placeholder text when the list is empty and as the message passed along
     * when the server returns no rows.
     */
    private final String messageNull = "暂无数据~";

    /**
     * Builds the fragment with all four values in its arguments so onCreate can read them back;
     * labelId and labelName are stored but never read by the code here.
     */
    public static ComplaintFeedBackOrHandlerFragment newInstance(int suggestionStatus, String labelId, String labelName, int jumpFrom) {
        ComplaintFeedBackOrHandlerFragment fragment = new ComplaintFeedBackOrHandlerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_STATUS, suggestionStatus);
        bundle.putString(ARG_LABELID, labelId);
        bundle.putString(ARG_LABELNAME, labelName);
        bundle.putInt(ARG_JUMPFROM, jumpFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Caches the activity, fragment, permission helper and session for later callbacks, derives
     * the query state, and registers for EventBus before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全局公用
        mFragmentInstance = this;
        mActivityInstance = getActivity();
        mSetting = new PermissionSetting(getContext());
        session = Session.get(getActivity());

        // Example: jumpFrom 862 with status 1 gives "4", and jumpFrom 863 with status 1 gives "6".
        // Any other pair leaves suggestionStatusPass null, and WriteMapNullValue then sends it as
        // a JSON null.
        if (getArguments() != null) {
            arg_status = getArguments().getInt(ARG_STATUS);
            flag_jumpfrom_where = getArguments().getInt(ARG_JUMPFROM);
            if (flag_jumpfrom_where == 862) {
                if (arg_status == 0) {
                    suggestionStatusPass = "2";//待处理
                } else if (arg_status == 1) {
                    suggestionStatusPass = "4";//处理中
                }
            } else if (flag_jumpfrom_where == 863) {
                if (arg_status == 0) {
                    suggestionStatusPass = "4";//处理中
                } else if (arg_status == 1) {
                    suggestionStatusPass = "6";//已完结
                }
            }
        }

        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Entry point for a first-page load, called from onCreateView, setUserVisibleHint and the 859
     * event.
     */
    @Override
    protected void gainDatas() {
        // Both flags must be true: a visibility call that comes before onCreateView does nothing,
        // and the later onCreateView call performs the load instead.
        if (isViewPrepared && isVisible) {
            // An empty cursor makes the request start from the first page; the list and adapter
            // are emptied first so old rows are not kept under the new results.
            suggestionIdPass = "";
            if (mDataResources != null && !mDataResources.isEmpty()) {
                mDataResources.clear();
            }

            if (complainFeedBackListAdapter != null) {
                complainFeedBackListAdapter.notifyDataSetChanged();
            }

            if (NetworkUtils.isConnected()) {
                //获取网络数据
                getServerDatas(suggestionStatusPass, suggestionIdPass);
            } else {
                netWorkError();
            }
        }
    }

    //数据请求
    private String suggestionStatusPass;//传递的值，当前界面要查询的状态
    /**
     * Holds the current list request so a new one can cancel it and onLoadMore can tell whether
     * one is held.
     */
    private Disposable listDisposable;

    /**
     * Posts a JSON body with suggestionId as the paging cursor and suggestionState as the filter.
     * What 851 is attached to the log info, reused when the server returns nothing, and the
     * request is bound to the fragment's DESTROY event.
     */
    private void getServerDatas(String suggestionStatus, String suggestionId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("suggestionId", suggestionId);
        params.put("suggestionState", suggestionStatus);//当前状态

        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(851);
        addLogUpLoadInfo.setUrlPath("/auth/v1/suggestion/getSuggestionPageBySolveCustomerId");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(params);

        // Disposing the previous request before starting another means a refresh cancels a pending
        // load-more, so its page cannot be appended after the list was cleared.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        listDisposable = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getSuggestionPageBySolveCustomerId(RequestBody.create(JSON.toJSONString(params, SerializerFeature.PrettyFormat,
                        SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<ComplaintFeedBackBean>>(2, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int code, String type, String message) {
                        super.handlerSomeThingNotSuccessDataForItSelf(code, type, message);
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs as each request starts; it turns load-more back on because
                        // methodNotSuccessData turns it off when showing the empty placeholder.
                        loadingGone();
                        setEnableLoadmore(refreshLayoutInComplainFeedBack, true);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<ComplaintFeedBackBean>>() {
                    @Override
                    public void accept(ArrayList<ComplaintFeedBackBean> returnFieldRepairList) throws Exception {
                        // A non-empty page is appended, and an empty or null page leaves the list
                        // as it is.
                        if (returnFieldRepairList != null && !returnFieldRepairList.isEmpty()) {
                            methodLoadPage(returnFieldRepairList);
                        } else {
                            //无数据进行刷新
                            if (complainFeedBackListAdapter != null) {
                                complainFeedBackListAdapter.notifyDataSetChanged();
                            }

                            // Hands the no-data text, code "20000" and the 851 tag to a new
                            // ApiRequestSubListener bound to this fragment, as if the server had
                            // reported a non-success answer.
                            new ApiRequestSubListener<Object>(2, ComplaintFeedBackOrHandlerFragment.this) {
                                @Override
                                public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity activity, String code, String message) {
                                    super.onErrorServerNotSuccessDataResponse(what, isToastToUser, activity, code, message);
                                }
                            }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "20000", messageNull);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {

                    }
                });
    }

    //自定义错误情况，缺省页的显示
    @Override
    public void methodNotSuccessData(int code, String message, final String data) {
        // Runs the shared token or device check from CommTools, and only its callback decides
        // whether to show the empty-state page.
        super.methodNotSuccessData(code, message, data);
        CommTools.errorTokenOrEqument(mActivityInstance, message, data, session, new SequenceListener() {
            @Override
            public void doSomeThing() {
                // The placeholder only replaces an empty list, so a failed load-more leaves the
                // rows already shown and just disables further paging.
                if (mDataResources != null && mDataResources.isEmpty()) {
                    setEnableLoadmore(refreshLayoutInComplainFeedBack, false);
                    CommUtils.checkCurrently(mFragmentInstance, R.drawable.errorrepair, data, messageNull);
                }
            }
        });
    }

    //获取更多数据，让此页面加入数据
    private void methodLoadPage(List<ComplaintFeedBackBean> complaintFeedBackBeans) {
        // Appends the page and sets the cursor to the last row's suggestionId. Example: after rows
        // with ids a, b, c, the next load-more sends "c".
        if (mDataResources != null) {
            mDataResources.addAll(complaintFeedBackBeans);
            suggestionIdPass = mDataResources.get(mDataResources.size() - 1).getSuggestionId();
        }

        if (complainFeedBackListAdapter != null) {
            complainFeedBackListAdapter.notifyDataSetChanged();
        }
    }

    //可见时加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Tracks visibility for gainDatas; each time the page becomes visible it reloads from the
        // first page.
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            isVisible = true;
            gainDatas();
        } else {
            isVisible = false;
        }
    }

    //标记初始化
    private boolean isViewPrepared = false;
    protected boolean isVisible;//可见页面
    //数据刷新
    private ComplainFeedBackListAdapter complainFeedBackListAdapter;
    /**
     * The only list of rows; it is passed to the adapter at construction, and every change here is
     * followed by notifyDataSetChanged so the view matches.
     */
    private final ArrayList<ComplaintFeedBackBean> mDataResources = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once and reused on later calls, so initViews and the
        // gainDatas call here run once for each fragment instance.
        if (view_complainFeedBackFragment == null) {
            view_complainFeedBackFragment = inflater.inflate(R.layout.fragment_complain_feed_back, container, false);
            initLoading(view_complainFeedBackFragment);
            initViews(view_complainFeedBackFragment);
            //标志布局已初始化
            isViewPrepared = true;
            //此处也可进行数据加载
            gainDatas();
        }
        Session.handlerFragment(view_complainFeedBackFragment);
        return view_complainFeedBackFragment;
    }

    //布局初始化
    private View view_complainFeedBackFragment;
    private SmartRefreshLayout refreshLayoutInComplainFeedBack;
    private RecyclerView recyclerViewInComplaInFeedBack;
    /**
     * Paging cursor: empty means first page, otherwise the suggestionId of the last row loaded.
     */
    private String suggestionIdPass;//传递的值，区分是否是列表的第一次加载
    private AlertView mAlertView;//电话拨打dialog
    private PermissionSetting mSetting;

    /**
     * Binds the list, adapter, click handlers and refresh handlers; it needs mActivityInstance and
     * mSetting, which onCreate sets.
     */
    private void initViews(View view_complainFeedBackFragment) {
        refreshLayoutInComplainFeedBack = view_complainFeedBackFragment.findViewById(R.id.refreshlayoutincomplainfeedback);
        recyclerViewInComplaInFeedBack = view_complainFeedBackFragment.findViewById(R.id.recyclerviewincomplainfeedback);
        recyclerViewInComplaInFeedBack.clearAnimation();
        if (ActivityUtils.isActivityAlive(mActivityInstance)) {
            recyclerViewInComplaInFeedBack.setLayoutManager(new MyLinearLayoutManager(mActivityInstance));
        } else {
            recyclerViewInComplaInFeedBack.setLayoutManager(new MyLinearLayoutManager(mActivityInstance));
        }
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewInComplaInFeedBack);
        complainFeedBackListAdapter = new ComplainFeedBackListAdapter(R.layout.complaintfeedbacklistadapter, mDataResources);
        recyclerViewInComplaInFeedBack.setAdapter(complainFeedBackListAdapter);
        complainFeedBackListAdapter.notifyDataSetChanged();

        //item子条目点击事件监听
        complainFeedBackListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null, in which case a toast is shown instead of dialling.
                ComplaintFeedBackBean itemDatas = (ComplaintFeedBackBean) adapter.getItem(position);
                switch (view.getId()) {
                    //打电话
                    case R.id.imageviewphoneinfeedbacklist:
                        if (itemDatas != null) {
                            CommTools.methodPhone(mActivityInstance, itemDatas.getPhone(), mAlertView, mSetting);
                        } else {
                            CommUtils.displayToastShort(mActivityInstance, "未获取到电话信息");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        complainFeedBackListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ComplaintFeedBackBean itemDatas = (ComplaintFeedBackBean) adapter.getItem(position);
                if (itemDatas != null) {
                    // The state is compared as text, so an int state 4 becomes "4" before the
                    // TextUtils.equals checks.
                    String suggestionStatus = String.valueOf(itemDatas.getSuggestionState());
                    /**
                     //extra_complaint_feedback_or_handler_type为866时
                     //suggestionStatus为4（处理中）状态时，跳转至反馈处理页面
                     //suggestionStatus为6（已完结）状态时，跳转投诉反馈详情页面
                     //flag_jumpfrom_where  标志位，不同跳来的进行不同的操作，限定条件
                     */
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_complaintfeedback_suggestionid", itemDatas.getSuggestionId());
                    bundle.putInt("extra_complaintfeedback_suggestion_state", itemDatas.getSuggestionState());
                    // Entry point 863: state 4 opens the submit screen with type 866, jump code
                    // 868 and the id repeated under a second key; state 6 opens the detail screen
                    // with type 866. Other states do nothing.
                    if (flag_jumpfrom_where == 863) {
                        /**反馈*/
                        if (TextUtils.equals(suggestionStatus, "4")) {//处理中
                            bundle.putInt("extra_complaint_feedback_or_handler_type", 866);//反馈标志位
                            bundle.putInt("extra_jumpfrom_where", 868);//跳转标志位
                            bundle.putString("extra_complaint_feedback_suggestionid", itemDatas.getSuggestionId());
                            ActivityUtils.startActivity(bundle, WorkPoolFeedBackAddSubmitActivity.class);
                        } else if (TextUtils.equals(suggestionStatus, "6")) {//已完结
                            bundle.putInt("extra_complaint_feedback_or_handler_type", 866);//反馈标志位
                            ActivityUtils.startActivity(bundle, ComplainFeedBackOrHandlerDetailActivity.class);//投诉反馈详情界面
                        }
                    } else if (flag_jumpfrom_where == 862) {
                        //投诉处理
                        if (TextUtils.equals(suggestionStatus, "1") ||
                                TextUtils.equals(suggestionStatus, "2")) {
                            bundle.putInt("extra_complaint_feedback_or_handler_type", 865);
                            bundle.putInt("extra_complaintfeedback_suggestion_status_inlist", 857);
                            ActivityUtils.startActivity(bundle, ComplainFeedBackOrHandlerDetailActivity.class);
                        } else if (TextUtils.equals(suggestionStatus, "4")) {//处理中
                            bundle.putInt("extra_complaint_feedback_or_handler_type", 865);
                            ActivityUtils.startActivity(bundle, ComplainFeedBackOrHandlerDetailActivity.class);
                        }
                    }
                }
            }
        });

        // Both handlers post to the layout's queue and call finish right after starting the
        // request, so the refresh indicator stops before the data arrives.
        refreshLayoutInComplainFeedBack.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh does the same reset as gainDatas but skips the visibility
                        // check, since the user triggered it.
                        if (NetworkUtils.isConnected()) {
                            // 清空后从第一页重新获取数据
                            if (mDataResources != null && !mDataResources.isEmpty()) {
                                mDataResources.clear();
                            }

                            if (complainFeedBackListAdapter != null) {
                                complainFeedBackListAdapter.notifyDataSetChanged();
                            }

                            suggestionIdPass = "";

                            getServerDatas(suggestionStatusPass, suggestionIdPass);
                        } else {
                            netWorkError();
                        }
                        //结束刷新
                        refreshlayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        //以最后一条的suggestionId继续加载
                        if (NetworkUtils.isConnected()) {
                            // Starts a load-more only if no request is held or the held one is
                            // disposed, so repeated swipes during a request do not send the same
                            // cursor twice.
                            if (listDisposable == null || listDisposable.isDisposed()) {
                                getServerDatas(suggestionStatusPass, suggestionIdPass);
                            }
                        } else {
                            netWorkError();
                        }

                        refreshlayout.finishLoadMore();
                    }
                });
            }
        });
    }

    /**
     * 通过eventbus标记，刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadInComplaintFeedBack(EventBusComplaintFeedBack eventBusComplaintFeedBack) {
        // Only message 859 causes a reload, and gainDatas still skips it when the page is hidden
        // or has no view yet.
        if (eventBusComplaintFeedBack != null) {
            //-859-对应的标志位提交成功界面
            if (eventBusComplaintFeedBack.getMessage() == 859) {
                //重新加载数据
                gainDatas();
            }
        }
    }

    @Override
    public void onClickNodata(View view) {

    }

    /**
     * Resets the cursor and state and clears the list; the adapter is dropped only when the list
     * had rows. It then closes the phone dialog and unregisters from EventBus, matching onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        suggestionIdPass = "";
        suggestionStatusPass = "";
        if (mDataResources != null && !mDataResources.isEmpty()) {
            mDataResources.clear();
            if (complainFeedBackListAdapter != null) {
                complainFeedBackListAdapter.notifyDataSetChanged();
                complainFeedBackListAdapter = null;
            }
        }

        if (mSetting != null) {
            mSetting = null;
        }

        CommUtils.checkDialog(mAlertView);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
