/*
 * Shows a paged list of notices for a search keyword, with two header tabs that pick sort rule "1"
 * or "2". A keyword arrives through an EventSearchResult bus event, and gainDatas resets page,
 * sort and header look. getServerDatas then posts a JSON request and appends the returned page
 * into mDataResources, the list the adapter displays. Pull-to-refresh restarts at page 1, and load
 * more asks for the page number the last response returned. A request serial drops responses from
 * requests that a newer one has replaced, and EventFromNoticeDetail events patch like counts and
 * read flags of listed items.
 */
package com.mimerel.propertysmart.comdynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.event.EventFromNoticeDetail;
import com.mimerel.propertysmart.event.EventSearchResult;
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
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Header look is driven only through mHandler messages, and list contents only through
 * mDataResources followed by notifyDataSetChanged on the adapter.
 */
public class SearchResultFragment extends FragmentClamour {

    /**
     * Kept after the first onCreateView, so later calls return the same inflated view without
     * running initLoading or initViews again.
     */
    private View view_searchresultfragment;
    private SuperTextView superTextViewHotLeft, superTextViewNewRight;
    private final String messageNull = "未搜索到您找的内容~";

    /**
     * Page number sent with the next request. Resets set it to 1, and each handled response sets
     * it to the server's next page.
     */
    private int paginationPass = 1;
    /**
     * "1" is the left header's rule and "2" the right's. keywordsPass stays null until a search
     * event sets it, and is sent as the search value exactly as held.
     */
    private String orderRulePass = "1", keywordsPass;
    /**
     * The adapter is built on this same list, so it is cleared and appended in place and never
     * replaced; each change is followed by notifyDataSetChanged.
     */
    private final ArrayList<ComDynamicBean> mDataResources = new ArrayList<>();

    private ComDynamicAdapter comDynamicAdapter;
    private SmartRefreshLayout refreshLayoutInFragment;
    private Session mSession;
    /**
     * Counter raised by each request. A response is used only if its captured serial still equals
     * this value. Example: a sort-1 request takes serial 1, then a right-header click sends serial
     * 2. The late sort-1 reply sees 1 != 2 and is dropped, so two sort orders never mix in one
     * list.
     */
    private int requestSerial;
    /**
     * These codes serve both as Handler message ids and as the values compared inside the EventBus
     * handlers below.
     */
    private static final int HANDLER_HEADER_RESET = 215;
    private static final int HANDLER_HOTLEFT_DEFAULT = 216;
    private static final int HANDLER_NEWRIGHT_DEFAULT = 217;
    private static final int HANDLER_HOTLEFT_CLICKED = 218;
    private static final int HANDLER_NEWRIGHT_CLICKED = 219;

    private static final String ARG_PARAM1 = "labelid";
    private static final String ARG_PARAM2 = "labelname";


    /**
     * Each case posts its Runnable through the header view, so the colour and drawable change runs
     * on that view's queue. The null checks matter because gainDatas can run from a bus event
     * before initViews has found the views, since registration happens in onCreate.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reset gives the same look as a left-header click: the left header gets grayshop
                // with iconshei, and the right gets graydynamic with iconshui.
                case HANDLER_HEADER_RESET:
                    if (superTextViewHotLeft != null) {
                        superTextViewHotLeft.post(new Runnable() {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void run() {
                                superTextViewHotLeft.setCenterTextColor(ColorUtils.getColor(R.color.grayshop));
                                superTextViewHotLeft.setCenterTvDrawableRight(ContextCompat.getDrawable(getActivity(), R.drawable.iconshei));
                            }
                        });
                    }

                    if (superTextViewNewRight != null) {
                        superTextViewNewRight.post(new Runnable() {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void run() {
                                superTextViewNewRight.setCenterTextColor(ColorUtils.getColor(R.color.graydynamic));
                                superTextViewNewRight.setCenterTvDrawableRight(ContextCompat.getDrawable(getActivity(), R.drawable.iconshui));
                            }
                        });
                    }
                    break;
                case HANDLER_HOTLEFT_CLICKED:
                    if (superTextViewHotLeft != null) {
                        superTextViewHotLeft.post(new Runnable() {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void run() {
                                superTextViewHotLeft.setCenterTextColor(ColorUtils.getColor(R.color.grayshop));
                                superTextViewHotLeft.setCenterTvDrawableRight(ContextCompat.getDrawable(getActivity(), R.drawable.iconshei));
                            }
                        });
                    }

                    if (superTextViewNewRight != null) {
                        superTextViewNewRight.post(new Runnable() {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void run() {
                                superTextViewNewRight.setCenterTextColor(ColorUtils.getColor(R.color.graydynamic));
                                superTextViewNewRight.setCenterTvDrawableRight(ContextCompat.getDrawable(getActivity(), R.drawable.iconshui));
                            }
                        });
                    }
                    break;
                // Swaps the two styles, so the right header takes grayshop with iconshei and the
                // left falls back to graydynamic with iconshui.
                case HANDLER_NEWRIGHT_CLICKED:
                    if (superTextViewHotLeft != null) {
                        superTextViewHotLeft.post(new Runnable() {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void run() {
                                superTextViewHotLeft.setCenterTextColor(ColorUtils.getColor(R.color.graydynamic));
                                superTextViewHotLeft.setCenterTvDrawableRight(ContextCompat.getDrawable(getActivity(), R.drawable.iconshui));
                            }
                        });
                    }

                    if (superTextViewNewRight != null) {
                        superTextViewNewRight.post(new Runnable() {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void run() {
                                superTextViewNewRight.setCenterTextColor(ColorUtils.getColor(R.color.grayshop));
                                superTextViewNewRight.setCenterTvDrawableRight(ContextCompat.getDrawable(getActivity(), R.drawable.iconshei));
                            }
                        });
                    }
                    break;
                // The single-header codes restyle one view only and leave the other header as it
                // is.
                case HANDLER_HOTLEFT_DEFAULT:
                    if (superTextViewHotLeft != null) {
                        superTextViewHotLeft.post(new Runnable() {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void run() {
                                superTextViewHotLeft.setCenterTextColor(ColorUtils.getColor(R.color.grayshop));
                                superTextViewHotLeft.setCenterTvDrawableRight(ContextCompat.getDrawable(getActivity(), R.drawable.iconshei));
                            }
                        });
                    }
                    break;
                case HANDLER_NEWRIGHT_DEFAULT:
                    if (superTextViewNewRight != null) {
                        superTextViewNewRight.post(new Runnable() {
                            @SuppressLint("UseCompatLoadingForDrawables")
                            @Override
                            public void run() {
                                superTextViewNewRight.setCenterTextColor(ColorUtils.getColor(R.color.graydynamic));
                                superTextViewNewRight.setCenterTvDrawableRight(ContextCompat.getDrawable(getActivity(), R.drawable.iconshui));
                            }
                        });
                    }
                    break;
            }
        }
    };

    public SearchResultFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments bundle under the "labelid" and "labelname" keys before
     * returning the fragment.
     */
    public static SearchResultFragment newInstance(String param1, String param2) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base-class fields. mActivityInstance is passed to the response converter and to every
        // error report in getServerDatas.
        mFragmentInstance = this;
        mActivityInstance = getActivity();
        mSession = Session.get(getActivity());
        // The check stops a second register call for the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once. The loading view is set up before initViews wires the headers, list
        // and refresh callbacks.
        if (view_searchresultfragment == null) {
            view_searchresultfragment = inflater.inflate(R.layout.fragment_search_result, container, false);
            initLoading(view_searchresultfragment);

            initViews(view_searchresultfragment);
        }
        Session.handlerFragment(view_searchresultfragment);
        return view_searchresultfragment;
    }

    private void initViews(View view_super) {

        superTextViewHotLeft = view_super.findViewById(R.id.supertextviewhotleft);
        superTextViewNewRight = view_super.findViewById(R.id.supertextviewnewright);
        // Sets the starting header look before either header can be clicked.
        sendMsg(mHandler, HANDLER_HEADER_RESET, null);

        // Starting over with sort "1" needs page 1 and an empty list before the request. Otherwise
        // the new page would be appended below results sorted the other way.
        superTextViewHotLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderRulePass = "1";
                paginationPass = 1;
                sendMsg(mHandler, HANDLER_HOTLEFT_CLICKED, null);

                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                }

                if (comDynamicAdapter != null) {
                    comDynamicAdapter.notifyDataSetChanged();
                }
                getServerDatas(paginationPass, keywordsPass, orderRulePass);
            }
        });

        // Same as the left header but with sort "2" and the swapped header style.
        superTextViewNewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderRulePass = "2";
                paginationPass = 1;
                sendMsg(mHandler, HANDLER_NEWRIGHT_CLICKED, null);

                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                }

                if (comDynamicAdapter != null) {
                    comDynamicAdapter.notifyDataSetChanged();
                }
                getServerDatas(paginationPass, keywordsPass, orderRulePass);
            }
        });

        refreshLayoutInFragment = view_super.findViewById(R.id.refreshLayoutinresult);
        RecyclerView recyclerView_super = view_super.findViewById(R.id.recyclerviewinresult);
        recyclerView_super.clearAnimation();

        // The layout manager is set only while the host activity is alive. Without one the
        // RecyclerView lays out no rows.
        if (ActivityUtils.isActivityAlive(getActivity())) {
            recyclerView_super.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        }

        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerView_super);

        comDynamicAdapter = new ComDynamicAdapter(R.layout.comdynamicadapterout, mDataResources);
        recyclerView_super.setAdapter(comDynamicAdapter);
        comDynamicAdapter.notifyDataSetChanged();
        comDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Ignores a second tap that comes too soon, so the notice page is not opened
                // twice.
                if (!DoubleClickListener.isFastDoubleClick()) {

                    ComDynamicBean comDynamicBean = (ComDynamicBean) adapter.getItem(position);
                    if (comDynamicBean != null) {
                        Bundle bundle = new Bundle();
                        // Falls back to a fixed category title when the item has no label name.
                        if (!TextUtils.isEmpty(comDynamicBean.getLabelName())) {
                            bundle.putString("extra_category_name", comDynamicBean.getLabelName());
                        } else {
                            bundle.putString("extra_category_name", "通知公告");
                        }
                        // The flag and the notice id tell WebViewNormalActivity which notice to
                        // load.
                        bundle.putInt("extra_webview_flag", 1);
                        bundle.putString("extra_webview_noticeid", comDynamicBean.getNoticeId());
                        ActivityUtils.startActivity(bundle, WebViewNormalActivity.class);
                    }
                }
            }
        });

        refreshLayoutInFragment.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests paginationPass, which holds the next page from the previous response.
                // For example, after page 1 returns next page 2, this asks for page 2.
                // finishLoadMore runs right after the request starts, not when data arrives.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        getServerDatas(paginationPass, keywordsPass, orderRulePass);

                        refreshLayoutInFragment.finishLoadMore();
                    }
                });
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the list and restarts at page 1. With a keyword it keeps the current
                // sort. Without one, gainDatas also resets the sort to "1" and the header look.
                // finishRefresh is called without waiting for the reply.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDataResources != null && !mDataResources.isEmpty()) {
                            mDataResources.clear();
                        }

                        if (comDynamicAdapter != null) {
                            comDynamicAdapter.notifyDataSetChanged();
                        }

                        paginationPass = 1;
                        if (!TextUtils.isEmpty(keywordsPass)) {
                            getServerDatas(paginationPass, keywordsPass, orderRulePass);
                        } else {
                            gainDatas();
                        }

                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    @Override
    protected void gainDatas() {
        // With no connection the list and paging are left untouched. Only the error view is shown,
        // and load more is turned off.
        if (NetworkUtils.isConnected()) {

            // Order matters here: page and sort are reset, and the list is emptied, before
            // getServerDatas reads the fields.
            paginationPass = 1;
            orderRulePass = "1";
            sendMsg(mHandler, HANDLER_HEADER_RESET, null);
            if (mDataResources != null && !mDataResources.isEmpty()) {
                mDataResources.clear();
            }
            if (comDynamicAdapter != null) {
                comDynamicAdapter.notifyDataSetChanged();
            }

            getServerDatas(paginationPass, keywordsPass, orderRulePass);
        } else {
            netWorkError();
            setEnableLoadmore(refreshLayoutInFragment, false);
        }
    }


    /**
     * Only calls the parent method, so error handling is whatever ApiRequestSubListener does for
     * the request code passed in.
     */
    private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {
        @Override
        public void onErrorServerResponse(int requestPoint, boolean isShowToast, Activity context, int code, String errorMsg) {
            super.onErrorServerResponse(requestPoint, isShowToast, context, code, errorMsg);
        }
    };

    private void getServerDatas(int paginationparamet, String searchWord, String orderRuleparamet) {
        // Captured for the callbacks so onResponse can tell whether a newer request has started
        // since this one.
        final int serial = ++requestSerial;

        // Body fields: community and shop come from the session, and noticeLabelId is sent as an
        // empty string. The same map is passed to the error logs below.
        Map<String, Object> params = new HashMap<>();
        params.put("communityId", mSession.getCommunityId());
        params.put("shopInfoId", mSession.getShopInfoId());
        params.put("orderRule", orderRuleparamet);
        params.put("search", searchWord);
        params.put("noticeLabelId", "");
        params.put("pagination", paginationparamet);

        // POSTs the map as JSON. The activity is the request tag, and JsonConverterStrong turns
        // the reply into HttpEntityProperty<ComDynamicBeanOut>.
        SimpleBodyRequest.Api simpleBodyRequest = Kalle.post(Constants.getInstance().getAPPNoticeInfoList())
                .body(new JsonBody((JSON.toJSONString(params))))
                .converter(new JsonConverterStrong(113, 201, mActivityInstance, apiRequestSubListener))
                .tag(getActivity());
        simpleBodyRequest.perform(new SimpleCallback<HttpEntityProperty<ComDynamicBeanOut>>() {

            // Hides the loading view and turns load more on before each request. This undoes a
            // disable left by an earlier empty page.
            @Override
            public void onStart() {
                super.onStart();
                loadingGone();
                setEnableLoadmore(refreshLayoutInFragment, true);
            }

            @Override
            public void onResponse(SimpleResponse<HttpEntityProperty<ComDynamicBeanOut>, String> response) {
                if (serial != requestSerial) {
                    return;
                }
                if (response.isSucceed()) {
                    // Only body code "20000" is treated as data. Any other code goes to the
                    // listener as an error, with the code parsed to an int.
                    if ("20000".equals(response.succeed().getCode())) {

                        ComDynamicBeanOut comDynamicBeanOut = response.succeed().getData();
                        // A null or empty page turns off load more, and shows the no-data view
                        // when nothing is listed.
                        // onStart turns load more back on before every request, so the next search
                        // can page again.
                        if (comDynamicBeanOut.getDataList() != null) {
                            if (!comDynamicBeanOut.getDataList().isEmpty()) {
                                // Pages are appended, never replaced. Callers that start from page
                                // 1 clear the list first.
                                mDataResources.addAll(comDynamicBeanOut.getDataList());
                                if (comDynamicAdapter != null) {
                                    comDynamicAdapter.notifyDataSetChanged();
                                }
                            } else {
                                setEnableLoadmore(refreshLayoutInFragment, false);
                                if (mDataResources.isEmpty()) {
                                    CommUtils.checkCurrently(SearchResultFragment.this, R.drawable.errorsear, messageNull, "目前暂无数据");
                                }
                                if (comDynamicAdapter != null) {
                                    comDynamicAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            setEnableLoadmore(refreshLayoutInFragment, false);
                            if (mDataResources.isEmpty()) {
                                CommUtils.checkCurrently(SearchResultFragment.this, R.drawable.errorsear, messageNull, "目前暂无数据");
                            }
                            if (comDynamicAdapter != null) {
                                comDynamicAdapter.notifyDataSetChanged();
                            }
                        }
                        // Read after the empty and null cases too, so the next load-more request
                        // asks for whatever page the server named.
                        paginationPass = comDynamicBeanOut.getNextPagination();

                    } else {
                        // Server-side error: it is reported with toast enabled, and the URL,
                        // params and response are logged.
                        if (apiRequestSubListener != null) {
                            apiRequestSubListener.onErrorServerResponse(113, true,
                                    mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());

                            apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getAPPNoticeInfoList(), params, response, "");
                        }
                    }
                } else {
                    // Transport failure: it is reported with a fixed code and message, and logged
                    // with the response and a fixed note.
                    if (apiRequestSubListener != null) {
                        apiRequestSubListener.onErrorServerResponse(113, true,
                                mActivityInstance, 39527, "网络不给力，请稍后重试");

                        apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getAPPNoticeInfoList(),
                                params, response, "执行到response.failed方法报错");
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                if (apiRequestSubListener != null) {
                    apiRequestSubListener.onExceptionRequest(113, getActivity(), e);
                    apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getAPPNoticeInfoList(), params, null,
                            CommUtils.addLogFormatException(e));
                }
            }
        });
    }

    /**
     * Outer code must be 216. Inner code 217 unlikes, lowering the count without going below zero,
     * so 3 becomes 2 and 0 stays 0. Inner code 218 likes and adds one, and 219 marks the item
     * read. The loop does not stop at the first match, so every entry with that notice id changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInDetail(EventFromNoticeDetail detail) {
        if (detail != null) {
            if (detail.getMessage() == HANDLER_HOTLEFT_DEFAULT) {
                for (ComDynamicBean bean : mDataResources) {
                    if (TextUtils.equals(bean.getNoticeId(), detail.getNoticeId())) {
                        if (detail.getValueContent() == HANDLER_NEWRIGHT_DEFAULT) {
                            int totalFabulousInt = bean.getSpotFabulousTotal();
                            if (totalFabulousInt > 0) {
                                totalFabulousInt--;
                                bean.setSpotFabulousTotal(totalFabulousInt);
                            }
                            bean.setIsLiked(0);
                            if (comDynamicAdapter != null) {
                                comDynamicAdapter.notifyDataSetChanged();
                            }
                        } else if (detail.getValueContent() == HANDLER_HOTLEFT_CLICKED) {
                            bean.setSpotFabulousTotal(bean.getSpotFabulousTotal() + 1);
                            bean.setIsLiked(1);
                            if (comDynamicAdapter != null) {
                                comDynamicAdapter.notifyDataSetChanged();
                            }
                        } else if (detail.getValueContent() == HANDLER_NEWRIGHT_CLICKED) {
                            bean.setIsReaded(1);
                            if (comDynamicAdapter != null) {
                                comDynamicAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInSearch(EventSearchResult event) {
        if (event != null) {
            // 215 + 26 = 241 stores the new keyword and runs a fresh search. 215 + 27 = 242 clears
            // the keyword, paging, sort, header and list without sending a request.
            if (event.getMsg() == HANDLER_HEADER_RESET + 26) {
                keywordsPass = event.getKeyWord();
                gainDatas();
            } else if (event.getMsg() == HANDLER_HEADER_RESET + 27) {
                keywordsPass = "";
                paginationPass = 1;
                orderRulePass = "1";
                sendMsg(mHandler, HANDLER_HEADER_RESET, "");
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                }

                if (comDynamicAdapter != null) {
                    comDynamicAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears only mHandler's own queue. Runnables already posted to the header views sit in
        // the views' queues instead. Unregistering is skipped when the fragment is no longer
        // added.
        paginationPass = 1;

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (isAdded()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Retrying from the no-data view drops the keyword. gainDatas then sends page 1 with sort "1"
     * and an empty search value.
     */
    @Override
    public void onClickNodata(View view) {
        paginationPass = 1;
        keywordsPass = "";
        orderRulePass = "1";
        sendMsg(mHandler, HANDLER_HEADER_RESET, "");

        gainDatas();
    }
}
