/*
 * Shows one label's property notices in a pull-to-refresh, paged list and opens a notice's web
 * detail on tap. Every reload goes through gainDatas, which runs only once the view is built and
 * the page is user-visible; it resets to page 1, clears the list and calls getServerDatas.
 * Load-more calls getServerDatas with the next page number that the last response returned.
 * Responses append to mDataResources, the list the adapter renders, and requestSerial drops any
 * response that is not from the newest request. EventBus messages either reload the list or patch
 * like and read state in place.
 */
package com.mimerel.propertysmart.comdynamic;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.event.EventFromNoticeDetail;
import com.mimerel.propertysmart.event.EventFromPublish;
import com.mimerel.propertysmart.listener.ApiRequestSubListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.ComDynamicBean;
import com.mimerel.propertysmart.response.ComDynamicBeanOut;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.ui.usercenter.WebViewNormalActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 物业通知

public class ComDynamicFragment extends FragmentClamour {

    /**
     * Argument key for the label id, which onCreate reads into labelIdPass and every request sends
     * as noticeLabelId.
     */
    private static final String ARG_PARAM1 = "labelid";
    private static final String ARG_PARAM2 = "labelname";

    private Session mSession;

    private View view_comdynamicfragment;

    private ComDynamicAdapter comDynamicAdapter;
    private SmartRefreshLayout refreshLayoutInFragment;

    /**
     * Set by setUserVisibleHint; together with isViewPrepared it gates gainDatas, so no request
     * runs for a hidden page or before the views exist.
     */
    protected boolean isVisible;
    private boolean isViewPrepared;
    private String labelIdPass;//标签id
    private final String messageNull = "还未发布动态~";

    /**
     * Page to request next: reset to 1 on reload, then replaced by the server's nextPagination
     * after each successful response.
     */
    private int paginationPass = 1;//返回第几页数据
    /**
     * Incremented for each request. A callback whose captured serial differs is ignored, so an
     * older page that arrives late cannot append to a list that a newer reload has cleared.
     */
    private int requestSerial;
    /**
     * The adapter is built on this same list object, so additions, clears and in-place edits show
     * once notifyDataSetChanged is called.
     */
    private final ArrayList<ComDynamicBean> mDataResources = new ArrayList<>();

    public ComDynamicFragment() {
        // do nothing
    }

    /**
     * Stores both values as arguments on a new instance.
     */
    public static ComDynamicFragment newInstance(String param1, String param2) {
        ComDynamicFragment fragment = new ComDynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFragmentInstance = this;
        mActivityInstance = getActivity();
        mSession = Session.get(getActivity());
        if (getArguments() != null) {
            labelIdPass = getArguments().getString(ARG_PARAM1);
        }
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The registration check comes first because EventBus throws when the same subscriber
            // is registered twice.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, gainDatas reloads page 1, so switching back to this
        // tab refreshes it.
        if (getUserVisibleHint()) {
            isVisible = true;
            gainDatas();
        } else {
            isVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view_comdynamicfragment == null) {
            // The inflated view is kept and returned on later calls, so views, adapter and
            // listeners are set up once per fragment instance.
            view_comdynamicfragment = inflater.inflate(R.layout.fragment_com_dynamic, container, false);
            initLoading(view_comdynamicfragment);
            initViews(view_comdynamicfragment);
            isViewPrepared = true;
            // Covers the case where the visibility hint arrived before the view existed, when
            // gainDatas returned early.
            gainDatas();
        }
        Session.handlerFragment(view_comdynamicfragment);
        return view_comdynamicfragment;
    }

    private void initViews(View view) {

        refreshLayoutInFragment = view.findViewById(R.id.refreshLayoutindynamic);
        RecyclerView recyclerViewInFragemnt = view.findViewById(R.id.recyclerviewindynamic);
        recyclerViewInFragemnt.clearAnimation();
        if (ActivityUtils.isActivityAlive(getActivity())) {
            recyclerViewInFragemnt.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        }
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewInFragemnt);
        comDynamicAdapter = new ComDynamicAdapter(R.layout.comdynamicadapterout, mDataResources);
        recyclerViewInFragemnt.setAdapter(comDynamicAdapter);
        comDynamicAdapter.notifyDataSetChanged();
        comDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are ignored so a single tap opens a single detail screen.
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                ComDynamicBean comDynamicBean = (ComDynamicBean) adapter.getItem(position);
                if (comDynamicBean != null) {
                    Bundle bundle = new Bundle();

                    //传递给详情页面
                    if (!TextUtils.isEmpty(comDynamicBean.getLabelName())) {
                        bundle.putString("extra_category_name", comDynamicBean.getLabelName());
                    } else {
                        bundle.putString("extra_category_name", "通知公告");
                    }
                    bundle.putInt("extra_webview_flag", 1);
                    bundle.putString("extra_webview_noticeid", comDynamicBean.getNoticeId());
                    ActivityUtils.startActivity(bundle, WebViewNormalActivity.class);
                }

            }
        });

        refreshLayoutInFragment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests paginationPass, the page number saved from the previous response. The
                // load-more indicator is finished straight after the request starts, not when its
                // response arrives.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // API 请求数据
                        getServerDatas(labelIdPass, paginationPass);
                        refreshLayoutInFragment.finishLoadMore();
                    }
                });
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        //pagination sets initial value
                        paginationPass = 1;
                        gainDatas();
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
    }


    @Override
    protected void gainDatas() {

        if (!isViewPrepared || !isVisible) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            // When offline, the network-error state is shown and load-more is disabled; rows
            // already listed are left untouched.
            netWorkError();
            setEnableLoadmore(refreshLayoutInFragment, false);
        } else {
            paginationPass = 1;

            // Clearing before the request makes the new page-1 rows replace the old ones instead
            // of being appended to them.
            if (mDataResources != null && !mDataResources.isEmpty()) {
                mDataResources.clear();
            }
            getServerDatas(labelIdPass, paginationPass);
        }
    }


    /* 请求通知列表
     * @param labelId   String
     * @param pagination int
     */
    private void getServerDatas(String labelId, int pagination) {
        final int serial = ++requestSerial;
        final HashMap<String, Object> hashMapParameter = new HashMap<>();
        // communityId and shopInfoId come from the session, and search is always sent empty.
        hashMapParameter.put("communityId", mSession.getCommunityId());
        hashMapParameter.put("shopInfoId", mSession.getShopInfoId());
        hashMapParameter.put("search", "");
        hashMapParameter.put("noticeLabelId", labelId);


        hashMapParameter.put("pagination", pagination);
        // The body is posted as JSON. JsonConverterStrong is given request code 110 and
        // apiRequestSubListener, and tag(this) marks the request with this fragment.
        Kalle.post(Constants.getInstance().getAPPNoticeInfoList())
                .body(new JsonBody(JSON.toJSONString(hashMapParameter)))
                .tag(this)
                .converter(new JsonConverterStrong(110, 201,
                        getActivity(), apiRequestSubListener))
                .perform(new SimpleCallback<HttpEntityProperty<ComDynamicBeanOut>>() {
                    @Override
                    public void onStart() {
                        // The spinner is hidden and load-more re-enabled as soon as the request
                        // starts, before any data arrives.
                        super.onStart();
                        // 隐藏进度圈
                        loadingGone();
                        //启用上拉加载
                        setEnableLoadmore(refreshLayoutInFragment, true);
                    }

                    @Override
                    public void onResponse(SimpleResponse<HttpEntityProperty<ComDynamicBeanOut>, String> response) {
                        // Drops the response if another request has started since this one.
                        if (serial != requestSerial) {
                            return;
                        }
                        if (response.isSucceed()) {
                            // Only code "20000" counts as success; any other code is passed to the
                            // listener as an integer together with the server's message.
                            if ("20000".equals(response.succeed().getCode())) {
                                // After the rows are handled, paginationPass takes the server's
                                // nextPagination, which the next load-more will request.
                                final ComDynamicBeanOut entityProperty = response.succeed().getData();
                                if (entityProperty.getDataList() != null) {
                                    if (!entityProperty.getDataList().isEmpty()) {
                                        mDataResources.addAll(entityProperty.getDataList());
                                        if (comDynamicAdapter!=null){
                                            comDynamicAdapter.notifyDataSetChanged();
                                        }
                                    } else {//假如没有数据
                                        // An empty page stops further paging and, when no rows are
                                        // listed, shows the empty placeholder with messageNull.
                                        setEnableLoadmore(refreshLayoutInFragment, false);
                                        if (mDataResources.isEmpty()) {
                                            CommUtils.checkCurrently(ComDynamicFragment.this, R.drawable.errornoticne, messageNull, "目前暂无数据");
                                        }
                                        if (comDynamicAdapter!=null){
                                            comDynamicAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // A null data list is handled the same way as an empty page.
                                    setEnableLoadmore(refreshLayoutInFragment, false);
                                    if (mDataResources.isEmpty()) {
                                        CommUtils.checkCurrently(ComDynamicFragment.this, R.drawable.errornoticne, messageNull, "目前暂无数据");
                                    }
                                    if (comDynamicAdapter!=null){
                                        comDynamicAdapter.notifyDataSetChanged();
                                    }
                                }
                                //下一页页码
                                paginationPass = entityProperty.getNextPagination();

                            } else {
                                // Server-side errors are shown through onErrorServerResponse with
                                // a toast and logged with the request parameters and response.
                                if (apiRequestSubListener != null) {
                                    apiRequestSubListener.onErrorServerResponse(110, true, getActivity(),
                                            Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                    apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getAPPNoticeInfoList(),
                                            hashMapParameter, response, "");
                                }
                            }
                        } else {
                            // A failed response is reported with code 39527 and a generic network
                            // message, then logged with the request parameters.
                            if (apiRequestSubListener != null) {
                                //意外状态处理
                                apiRequestSubListener.onErrorServerResponse(110, true, getActivity(),
                                        39527, "网络不给力，请稍后重试");
                                apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getAPPNoticeInfoList(),
                                        hashMapParameter, response, "执行到response.failed方法报错");
                            }
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        // An exception during the request goes to onExceptionRequest and is logged
                        // with the formatted exception and no response.
                        if (apiRequestSubListener != null) {
                            apiRequestSubListener.onExceptionRequest(110, getActivity(), e);
                            apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getAPPNoticeInfoList(),
                                    hashMapParameter, null, CommUtils.addLogFormatException(e));
                        }
                    }
                });

    }

    /**
     * Overrides only onErrorServerResponse, and that override just calls the base behaviour.
     */
    private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {

        @Override
        public void onErrorServerResponse(int requestCode, boolean toast, Activity activity, int message, String info) {
            super.onErrorServerResponse(requestCode, toast, activity, message, info);
        }

    };


    //================ 使用EventBus 刷新列表  ==============================//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventFromPublish(EventFromPublish message) {
        if (message != null) {
            // Message 220 reloads the list from page 1, subject to the same visibility and view
            // gating as any reload.
            if (message.getMessage() == 220) {
                // 刷新
                gainDatas();

            }
        }
    }

    /* 通知列表刷新，
     进入详情修改点赞数
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventFromDetail(EventFromNoticeDetail message) {
        if (message != null) {
            // Message 216 patches every row whose notice id matches. Value 217 marks it unliked
            // and lowers the like count by one, but not below zero, so a count of 0 stays 0. Value
            // 218 marks it liked and raises the count by one, so 3 becomes 4. Value 219 marks it
            // read.
            if (message.getMessage() == 216) {
                for (ComDynamicBean li : mDataResources) {

                    //性能较差，list遍历
                    if (TextUtils.equals(li.getNoticeId(), message.getNoticeId())) {
                        if (message.getValueContent() == 217) {
                            int count = li.getSpotFabulousTotal();
                            if (count > 0) {
                                count--;
                                li.setSpotFabulousTotal(count);
                            }
                            li.setIsLiked(0);
                            if (comDynamicAdapter != null) {
                                comDynamicAdapter.notifyDataSetChanged();
                            }
                        } else if (message.getValueContent() == 218) {
                            int count = li.getSpotFabulousTotal();
                            count++;
                            li.setSpotFabulousTotal(count);
                            li.setIsLiked(1);
                            if (comDynamicAdapter != null) {
                                comDynamicAdapter.notifyDataSetChanged();
                            }
                        } else if (message.getValueContent() == 219) {
                            li.setIsReaded(1);
                            if (comDynamicAdapter != null) {
                                comDynamicAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        //释放资源
        paginationPass = 1;

        // Clears the list and drops the adapter; EventBus is unregistered if this instance is
        // still registered.
        if (mDataResources != null && !mDataResources.isEmpty()) {
            mDataResources.clear();
        }
        if (comDynamicAdapter != null) {
            comDynamicAdapter.notifyDataSetChanged();
            comDynamicAdapter = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClickNodata(View v) {
        // A tap on the empty or error placeholder retries through gainDatas.
        gainDatas();
    }
}
