/*
 * Shows a paged list of notices for the session's community, fetched by POST and cached in MMKV
 * for offline use. onCreate reads the intent flag, shows loading, wires the list and refresh
 * layout, then calls gainDatas, which resets to page 1, empties the list, and either requests from
 * the server or replays the cache. Each successful response is written to the cache and handed to
 * methodLoadPage, which appends rows and stores the next page number in paginationPass for
 * load-more. mDataResources is the list given to the adapter, and every change to it is followed
 * by notifyDataSetChanged. Tapping a row opens WebViewNormalActivity with that notice's id.
 */
package com.mimerel.propertysmart.comdynamic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.NoticeListAdapter;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.HomeDatas;
import com.mimerel.propertysmart.response.NoticeMainBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.usercenter.WebViewNormalActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NoticeListActivity extends ErrorActivity {

    @BindView(R.id.refreshlayoutinnoticelist)
    SmartRefreshLayout refreshLayoutInNoticeList;
    @BindView(R.id.recyclerviewinnoticelist)
    RecyclerView recyclerViewInNoticeList;
    private NoticeListAdapter noticeListAdapter;
    private final String messageNull = "暂无数据";

    /**
     * Page to request next; 1 means the first page, and later values come from the server's
     * nextPagination.
     */
    private int paginationPass = 1;
    /**
     * Handle of the request in flight, kept so a new request can cancel the old one.
     */
    private Disposable listDisposable;
    private final ArrayList<HomeDatas> mDataResources = new ArrayList<>();
    private int jumpFromFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }
    private void processExtraData() {
        Intent mIntent  = getIntent();
        Bundle mBundle = mIntent.getExtras();
        if(mBundle!=null){
            // Bundle.getInt yields 0 when the key is absent, so the flag is 0 unless the caller
            // set it.
            jumpFromFlag =mBundle.getInt("extra_jumpfrom_where");
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.noticelistactivityoutside));
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSession = Session.get(this);
    }

    @Override
    protected void initToolBar(ToolbarHelper helper) {
        helper.setLayoutSao(false, null);
        helper.setTitle("通知公告");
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
    protected void onClickNodata(View view) {
        // Tapping the empty-state view retries the full first-page load.
        gainDatas();
    }

    @Override
    protected void initViews() {
        recyclerViewInNoticeList.setLayoutManager(new MyLinearLayoutManager(this));
        noticeListAdapter = new NoticeListAdapter(R.layout.homelistadapterinlist, mDataResources);
        // Load animation and the default item animator are both turned off, so whole-list
        // refreshes redraw without row animations.
        noticeListAdapter.closeLoadAnimation();
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewInNoticeList);
        recyclerViewInNoticeList.setAdapter(noticeListAdapter);
        noticeListAdapter.notifyDataSetChanged();
        noticeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Ignores a second tap arriving too quickly, so one notice is not opened twice.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    final HomeDatas mHomeDatas = (HomeDatas) adapter.getItem(position);
                    final String noticeId = mHomeDatas.getNoticeId();
                    // A row without a notice id cannot be opened, so a toast is shown instead of
                    // starting the web view.
                    if(!TextUtils.isEmpty(noticeId)){
                        Bundle mBundle = new Bundle();
                        mBundle.putString("extra_category_name","通知公告");
                        mBundle.putInt("extra_webview_flag",1);
                        mBundle.putString("extra_webview_noticeid",noticeId);
                        ActivityUtils.startActivity(mBundle, WebViewNormalActivity.class);
                    }else{
                        CommUtils.displayToastShort(mActivityInstance, "数据异常~");
                    }
                }
            }
        });
        refreshLayoutInNoticeList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Work is posted to the layout's queue rather than run inside the callback.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Requests the page stored by the last methodLoadPage; the indicator is
                        // finished right after the request starts, not when its rows arrive.
                        getServerDatas(paginationPass);
                        refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before gainDatas, which resets the page again and clears the rows
                        // before requesting.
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
        paginationPass = 1;
        if (mDataResources != null && !mDataResources.isEmpty()) {
            // The rows are cleared and the adapter notified before the request, so the old list
            // disappears at once.
            mDataResources.clear();
        }
        if (noticeListAdapter != null) {
            noticeListAdapter.notifyDataSetChanged();
        }
        if (NetworkUtils.isConnected()) {
            getServerDatas(paginationPass);
        } else {
            CommUtils.displayToastShort(mActivityInstance, "网络未连接~");
            // Offline, the last cached response is shown instead; an empty cache leads
            // methodLoadCache to netWorkError.
            MMKV kv = MMKV.defaultMMKV();
            final String cacheString = kv.decodeString("p_what_noticelistactivity");
            methodLoadCache(cacheString);
        }
    }

    /**
     * The parameter, not the field, decides which page is sent.
     */
    private void getServerDatas(int paginationPass) {
        HashMap<String, Object> hmparas = new HashMap<>();
        hmparas.put("communityId", mSession.getCommunityId());
        hmparas.put("pagination", paginationPass);
        final AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(137);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/notice/getNoticePageList");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hmparas);
        // Cancels any earlier request, so a refresh that clears the list is not followed by an
        // older page appending stale rows.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        // The body is JSON with WriteMapNullValue, so a null communityId is still sent as a key
        // with a null value. bindUntilEvent disposes the request when the activity is destroyed.
        listDisposable = NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getNoticePageList(RequestBody.create(JSON.toJSONString(hmparas, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201,
                        new ApiRequestSubListener<NoticeMainBean>(1, NoticeListActivity.this) {
                            @Override
                            public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String message) {
                                super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
                            }

                            @Override
                            public void onErrorServerNotSuccessDataResponse(int what, boolean showToast, Activity activity, String code, String message) {
                                super.onErrorServerNotSuccessDataResponse(what, showToast, activity, code, message);
                            }
                        }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable)
                            throws Exception {
                        // Load-more is re-enabled on each new request because an earlier empty
                        // page turns it off.
                        loadingGone();
                        setEnableLoadmore(refreshLayoutInNoticeList, true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NoticeMainBean>() {
                               @Override
                               public void accept(@NonNull NoticeMainBean noticeMainRespons) {
                                   MMKV kv = MMKV.defaultMMKV();
                                   // Every success overwrites the same key, so the cache holds
                                   // only the latest page: after pages 1 and 2, an offline start
                                   // shows page 2's rows alone.
                                   kv.encode("p_what_noticelistactivity", JSON.toJSONString(noticeMainRespons));
                                   if (noticeMainRespons != null) {
                                       methodLoadPage(noticeMainRespons);
                                   }else{
                                       // A null body is routed through the same not-success path
                                       // as a server error, with a fixed code and the empty-state
                                       // message.
                                       new ApiRequestSubListener<Object>(1, NoticeListActivity.this) {
                                           @Override
                                           public void onErrorServerNotSuccessDataResponse(int what, boolean showToast, Activity activity, String code, String message) {
                                               super.onErrorServerNotSuccessDataResponse(what, showToast, activity, code, message);
                                           }
                                       }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(),true,mActivityInstance,"39527", messageNull);
                                   }
                               }
                           },
                        new ErrorConsumer() {
                            @Override
                            protected void error(ApiException throwable){

                            }
                        });
    }

    @Override
    public void methodNotSuccessData(int what, String code, String message) {
        super.methodNotSuccessData(what, code, message);
        // The empty state appears only when nothing is on screen; a failed later page leaves
        // earlier rows visible.
        if (mDataResources != null && mDataResources.isEmpty()) {
            setEnableLoadmore(refreshLayoutInNoticeList, false);
            CommUtils.checkCurrently(this, R.drawable.errornotice, "暂无数据", "暂无数据");
        }
    }

    @Override
    protected void methodLoadCache(String cacheString) {
        super.methodLoadCache(cacheString);
        if (!TextUtils.isEmpty(cacheString)) {
            // The list is cleared first so the cached page replaces rows rather than adding to
            // them.
            if (mDataResources != null && !mDataResources.isEmpty()) {
                mDataResources.clear();
            }
            NoticeMainBean noticeMainBean = JSON.parseObject(cacheString, NoticeMainBean.class);
            methodLoadPage(noticeMainBean);
        } else {
            netWorkError();
        }
    }


    /**
     * Appends one page of rows. An empty page turns off load-more and shows the empty state only
     * when no rows are on screen.
     */
    protected void methodLoadPage(NoticeMainBean noticeMainBean) {
        ArrayList<HomeDatas> homeDatasList = noticeMainBean.getDataList();
        if (homeDatasList != null && !homeDatasList.isEmpty()) {
            mDataResources.addAll(homeDatasList);
            // The next page number is taken from the response rather than incremented: if page 1
            // returns nextPagination 2, the next load-more sends 2.
            paginationPass = noticeMainBean.getNextPagination();
        } else {
            // An empty page means no more data, so load-more stops until the next request
            // re-enables it.
            setEnableLoadmore(refreshLayoutInNoticeList, false);
            if (mDataResources.isEmpty()) {
                CommUtils.checkCurrently(this, R.drawable.errornotice, "暂无数据", "暂无数据");
            }
        }
        if (noticeListAdapter != null) {
            noticeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void methodBack() {
        ActivityUtils.finishActivity(NoticeListActivity.this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notic_list;
    }
}
