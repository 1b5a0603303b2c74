/*
 * Shows a paged list of complaint entries fetched from one of two server endpoints, chosen by the
 * launch extra "extra_jumpfrom_where". Flags 860 and 861 query by customer, time range and state
 * taken from a parcelable; flag 787 queries by house id; any other flag sends no request. onCreate
 * reads the extras and builds the list, then gainDatas clears the rows and requests the first
 * page. The last row's suggestionId, kept in suggestionIdPass, is the cursor for the next page.
 * Pull-to-refresh resets that cursor, load-more reuses it, and methodLoadPage appends each page or
 * ends paging.
 */
package com.mimerel.propertysmart.ui.complaint;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.ComplainFeedBackListAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.ComplaintFeedBackBean;
import com.mimerel.propertysmart.response.ExtraComplainStatisticsLook;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 投诉回访 或 投诉记录 的分页列表界面
 */
public class ComplaintFeedBackLookStatisticsSingleActivity extends ErrorActivity implements ErrorParentSingleListener {
    /**
     * Assigned by the view-binding class from the layout ids and set back to null by its unbind.
     */
    @BindView(R.id.refreshlayoutincomplainfeedbacklooksingle)
    SmartRefreshLayout refreshLayoutInComplaInFeedBackLookSingle;
    @BindView(R.id.recyclerviewinfeedbacklooksingle)
    RecyclerView recyclerViewInFeedBackLookSingle;

    /**
     * Empty-state text for both no-data paths, though the two calls pass it in different argument
     * positions.
     */
    private final String messageNull = "暂无消息~";
    /**
     * Backing list shared with the adapter: pages are appended in place and the adapter is
     * notified, so this object must not be replaced.
     */
    private final ArrayList<ComplaintFeedBackBean> mDatasResources = new ArrayList<>();
    private ComplainFeedBackListAdapter complainFeedBackListAdapter;
    /**
     * Paging cursor: empty for the first page, otherwise the suggestionId of the last loaded row.
     */
    private String suggestionIdPass = "";
    /**
     * The current page request; a new request disposes it first, and load-more checks it to avoid
     * overlapping requests.
     */
    private Disposable listDisposable;
    /**
     * Passed with mAlertView to CommTools.methodPhone when the phone icon is tapped; mAlertView is
     * also handed to CommUtils.checkDialog in onDestroy.
     */
    private PermissionSetting mSetting;
    private AlertView mAlertView;

    /**
     * 860 and 861 select the customer endpoint and 787 the house endpoint; it stays 0 when the
     * extras are absent.
     */
    private int jumpFromFlag;
    private String extra_owner_houseid;
    /**
     * Read only in the 860/861 branch of getServerDatas, which calls its getters, so it must be
     * non-null for those flags.
     */
    private ExtraComplainStatisticsLook extra_complainStatisticsLook;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_complaint_feedback_look_statistics_single;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any other step because toasts, request logging and the empty-state calls use
        // it as their Activity.
        mActivityInstance = this;
        mSetting = new PermissionSetting(this);
        // Must run before initViews and gainDatas, since the click listeners and the request body
        // read jumpFromFlag and the extras.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.complaintfeedbacklookstatisticssingleoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper mToolbarHelper) {
        // Reads the extras here as well, so the title comes from the launch flag whatever the call
        // order relative to onCreate.
        processExtraData();
        mToolbarHelper.setLayoutSao(false, null);
        // 787 gives the title "投诉记录"; every other flag, including 860 and 861, gives "投诉回访".
        if (jumpFromFlag == 860 || jumpFromFlag == 861) {
            mToolbarHelper.setTitle("投诉回访");
        } else if (jumpFromFlag == 787) {
            mToolbarHelper.setTitle("投诉记录");
        } else {
            mToolbarHelper.setTitle("投诉回访");
        }
        mToolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        mToolbarHelper.setLayoutClose(false, "", null);
        mToolbarHelper.setLayoutRight(false, 0, "", null);
    }


    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onClickNodata(View v) {
        // A retry from the empty-state view does a full reset and reloads the first page.
        gainDatas();
    }

    @Override
    protected void initViews() {
        complainFeedBackListAdapter = new ComplainFeedBackListAdapter(R.layout.complaintfeedbacklistadapter, mDatasResources);

        recyclerViewInFeedBackLookSingle.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewInFeedBackLookSingle.setAdapter(complainFeedBackListAdapter);

        complainFeedBackListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null, so a tap opens the detail screen only for a real row,
                // passing on the flag, id and state.
                ComplaintFeedBackBean complaintFeedBackBean = (ComplaintFeedBackBean) adapter.getItem(position);
                if (complaintFeedBackBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_jumpfrom_where", jumpFromFlag);
                    bundle.putString("extra_complaintfeedback_suggestionid", complaintFeedBackBean.getSuggestionId());
                    bundle.putInt("extra_complaintfeedback_suggestion_state", complaintFeedBackBean.getSuggestionState());
                    ActivityUtils.startActivity(bundle, ComplainFeedBackOrHandlerDetailActivity.class);
                }
            }
        });

        complainFeedBackListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ComplaintFeedBackBean complaintFeedBackBean = (ComplaintFeedBackBean) adapter.getItem(position);
                // Only the phone icon is handled; taps on other child views are ignored.
                switch (view.getId()) {
                    case R.id.imageviewphoneinfeedbacklist:
                        if (complaintFeedBackBean != null) {
                            CommTools.methodPhone(mActivityInstance, complaintFeedBackBean.getPhone(), mAlertView, mSetting);
                        } else {
                            CommUtils.displayToastShort(mActivityInstance, "未获取到电话信息");
                        }
                        break;
                }
            }
        });

        refreshLayoutInComplaInFeedBackLookSingle.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Posted to the layout's queue, so the reload runs after the current gesture
                // handling has returned.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isConnected()) {
                            // Clears the rows and the cursor before asking for the first page, so
                            // the response replaces the list rather than extending it.
                            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                mDatasResources.clear();
                                complainFeedBackListAdapter.notifyDataSetChanged();
                            }
                            suggestionIdPass = "";
                            getServerDatas(suggestionIdPass);
                        } else {
                            netWorkError();
                        }
                        // Ends the refresh animation as soon as the request is started, not when
                        // its response arrives.
                        refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isConnected()) {
                            // Reuses the cursor left by the previous page. A load-more that fires
                            // before the last response lands is skipped.
                            if (listDisposable == null || listDisposable.isDisposed()) {
                                getServerDatas(suggestionIdPass);
                            }
                        } else {
                            netWorkError();
                        }
                        // Like finishRefresh above, this ends the indicator without waiting for
                        // the page to load.
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void gainDatas() {

        // Resets rows and cursor, the same steps as pull-to-refresh; the adapter null check
        // protects calls made before initViews.
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
            if (complainFeedBackListAdapter != null) {
                complainFeedBackListAdapter.notifyDataSetChanged();
            }
        }
        suggestionIdPass = "";
        if (NetworkUtils.isConnected()) {
            getServerDatas(suggestionIdPass);
        } else {
            netWorkError();
            // Offline with an empty cursor, load-more is switched off so it cannot page from
            // nothing; a later successful subscribe turns it back on.
            setEnableLoadmore(refreshLayoutInComplaInFeedBackLookSingle, false);
        }
    }

    /**
     * Builds the request body for the current flag; both branches then run the same pipeline and
     * differ only in endpoint and keys.
     */
    private void getServerDatas(String suggestionId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Example: flag 860 with cursor "" sends the time range, customerId, suggestionState and
        // suggestionId "", which asks for the first page.
        if (jumpFromFlag == 860 || jumpFromFlag == 861) {
            hashMap.put("beginTime", extra_complainStatisticsLook.getStartTime());
            hashMap.put("endTime", extra_complainStatisticsLook.getEndTime());
            hashMap.put("customerId", extra_complainStatisticsLook.getCustomerId());
            // WriteMapNullValue in the serializer below keeps null getter values as explicit JSON
            // nulls instead of dropping the key.
            hashMap.put("suggestionId", suggestionId);
            hashMap.put("suggestionState", extra_complainStatisticsLook.getSuggestionState());

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(856);
            addLogUpLoadInfo.setUrlPath("/auth/v1/suggestion/getSuggestionByCustomerIdForApp");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            // Disposing the old request keeps only one page request alive, so a response for a
            // replaced cursor is not appended.
            if (listDisposable != null) {
                listDisposable.dispose();
            }
            // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed.
            // ResponseTransformer receives the log info, the code 202 and a listener that gets
            // this activity as its ErrorParentSingleListener.
            listDisposable = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getSuggestionByCustomerIdForApp(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202,
                            new ApiRequestSubListener<ArrayList<ComplaintFeedBackBean>>(1, this) {
                                // Both overrides only delegate to the superclass.
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int errorServerCode, String errorServerMessage, String pagination) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(errorServerCode, errorServerMessage, pagination);
                                }

                                @Override
                                public void onErrorServerNotSuccessDataResponse(int errorServerCode, boolean isLogErrorMessage, Activity activity, String msgError, String pagination) {
                                    super.onErrorServerNotSuccessDataResponse(errorServerCode, isLogErrorMessage, activity, msgError, pagination);
                                }
                            }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Hides the loading view and turns load-more back on, since an earlier
                            // empty page or offline load may have disabled it.
                            loadingGone();
                            setEnableLoadmore(refreshLayoutInComplaInFeedBackLookSingle, true);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<ComplaintFeedBackBean>>() {
                                   @Override
                                   public void accept(ArrayList<ComplaintFeedBackBean> complaintFeedBackBeans) throws Exception {
                                       // Each successful page goes to methodLoadPage, which
                                       // appends it and moves the cursor.
                                       methodLoadPage(complaintFeedBackBeans);
                                   }
                               }
                            , new ErrorConsumer() {
                                // The error callback is empty in this class.
                                @Override
                                protected void error(ApiException ex) {
                                }
                            }
                    );
        } else if (jumpFromFlag == 787) {
            // The house query sends only the house id and the paging cursor.
            hashMap.put("houseId", extra_owner_houseid);
            hashMap.put("suggestionId", suggestionId);

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(856);
            addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/getHouseSuggestionPageByHouseId");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            if (listDisposable != null) {
                listDisposable.dispose();
            }
            // Same pipeline as the customer branch, aimed at the house endpoint.
            listDisposable = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getHouseSuggestionPageByHouseId(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202,
                            new ApiRequestSubListener<ArrayList<ComplaintFeedBackBean>>(1, this) {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int errorServerCode, String errorServerMessage, String pagination) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(errorServerCode, errorServerMessage, pagination);
                                }

                                @Override
                                public void onErrorServerNotSuccessDataResponse(int errorServerCode, boolean isLogErrorMessage, Activity activity, String msgError, String pagination) {
                                    super.onErrorServerNotSuccessDataResponse(errorServerCode, isLogErrorMessage, activity, msgError, pagination);
                                }
                            }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            loadingGone();
                            setEnableLoadmore(refreshLayoutInComplaInFeedBackLookSingle, true);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<ComplaintFeedBackBean>>() {
                                   @Override
                                   public void accept(ArrayList<ComplaintFeedBackBean> complaintFeedBackBeans) throws Exception {
                                       methodLoadPage(complaintFeedBackBeans);
                                   }
                               }
                            , new ErrorConsumer() {
                                @Override
                                protected void error(ApiException ex) {
                                }
                            }
                    );
        }
    }

    @Override
    public void methodNotSuccessData(int errorServerCode, String errorServerMessage, String pagination) {
        super.methodNotSuccessData(errorServerCode, errorServerMessage, pagination);
        if (mDatasResources != null && mDatasResources.isEmpty()) {
            setEnableLoadmore(refreshLayoutInComplaInFeedBackLookSingle, false);
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, pagination, messageNull);
        }
    }

    private void methodLoadPage(ArrayList<ComplaintFeedBackBean> complaintFeedBackBeans) {
        // A null or empty page ends paging: load-more is disabled and the empty-state view is
        // requested only when no rows are loaded.
        if (complaintFeedBackBeans != null && !complaintFeedBackBeans.isEmpty()) {
            mDatasResources.addAll(complaintFeedBackBeans);
            // Example: after a page with ids A, B, C the cursor becomes "C", and the next
            // load-more sends suggestionId "C".
            suggestionIdPass = mDatasResources.get(mDatasResources.size() - 1).getSuggestionId();
        } else {
            setEnableLoadmore(refreshLayoutInComplaInFeedBackLookSingle, false);
            if (mDatasResources.isEmpty()) {
                // Here messageNull is the first message argument, whereas methodNotSuccessData
                // passes it second, after pagination.
                CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, messageNull, "暂无数据");
            }
        }
        // The adapter is notified on both branches, so a cleared list is redrawn even when the
        // page came back empty.
        if (complainFeedBackListAdapter != null) {
            complainFeedBackListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs after super.onDestroy, by which point bindUntilEvent has ended any request still in
        // flight.
        super.onDestroy();
        suggestionIdPass = "";
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
        }

        // Handles the phone dialog view passed to CommTools.methodPhone, so it does not outlive
        // the activity.
        CommUtils.checkDialog(mAlertView);
    }

    @Override
    protected void methodBack() {
        // Finishes only a live activity, so a repeated back press does not finish it again.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void processExtraData() {
        Bundle extras = getIntent().getExtras();
        // Without extras all fields keep their defaults: flag 0 and null strings, so
        // getServerDatas sends no request.
        if (null == extras) {
            return;
        }
        // getInt returns 0 when the key is missing, which matches neither endpoint flag.
        jumpFromFlag = extras.getInt("extra_jumpfrom_where");
        extra_complainStatisticsLook = extras.getParcelable("statisticslook_extracomplainstatisticslook");
        extra_owner_houseid = extras.getString("extra_owner_houseid");
    }
}
