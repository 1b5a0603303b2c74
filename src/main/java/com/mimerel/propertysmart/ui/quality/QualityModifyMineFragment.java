/*
 * Shows one status tab of quality rectification orders as a paged list with pull-to-refresh and
 * load-more. A full reload (first show, no-data retry, pull-down, or a change event from EventBus)
 * clears mDataResources and the cursor rectifyIdPass. getServerDatas then posts the community id,
 * the cursor and the status as JSON, and methodLoadPage appends each non-empty page and moves the
 * cursor to the last row's id for the next load-more. Loading waits until the view is built and
 * the tab is visible, and mPageDisposable keeps only one page request live at a time.
 */
package com.mimerel.propertysmart.ui.quality;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.QualityMineModifyAdapter;
import com.mimerel.propertysmart.event.EventBusQualityModify;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.QualityMineModifyItemBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc: 　质检整改列表
 */
public class QualityModifyMineFragment extends FragmentClamour {

    /**
     * Bundle keys written by newInstance; onCreate reads back the label id and jump-from values
     * under these keys.
     */
    private static final String ARG_STATUS = "status";
    private static final String ARG_LABELID = "labelid";
    private static final String ARG_LABELNAME = "labelname";
    private static final String ARG_JUMPFROM = "jumpfrom";
    //类型标签
    private String repairStatusPass;
    /**
     * Copied from the jump-from argument. The value 887 selects the alternate endpoint in
     * getServerDatas, and the value is forwarded to the detail screen when a row is tapped.
     */
    private int flag_jumpfrom_where;
    /**
     * Set once the view is inflated. Together with isVisible it gates gainDatas, so a tab that
     * becomes visible before its view exists does not request yet.
     */
    private boolean isViewPrepared;
    //是否显示 防止刷新多次
    protected boolean isVisible;
    /**
     * UI
     */
    private View view_qualityminemodifyfragment;
    private SmartRefreshLayout refreshLayoutInQualityMine;
    private RecyclerView recyclerViewInQualityMine;
    /**
     * Text passed to the not-success handling when a page comes back empty, and to the error view
     * when the list stays empty.
     */
    private final String messageNull = "暂无数据~";

    /**
     * Paging cursor holding the rectify id of the last loaded row, sent as rectifyId. Full reloads
     * reset it to an empty string before requesting, to ask for the first page.
     */
    private String rectifyIdPass = "=";
    /**
     * Backing list for the adapter built in initViews; after each change here the adapter is
     * notified so the list redraws.
     */
    private final ArrayList<QualityMineModifyItemBean> mDataResources;
    /**
     * The list page request in flight, if any.
     */
    private Disposable mPageDisposable;
    private QualityMineModifyAdapter qualityMineModifyAdapter;

    public QualityModifyMineFragment() {
        // Created in the constructor so it is non-null before the view exists and after onDestroy
        // clears it.
        mDataResources = new ArrayList<>();
    }

    /**
     * Stores the arguments in a Bundle so they are restored when the fragment is recreated;
     * qualityStatusPass becomes the status filter sent to the server and jumpfrom picks the
     * endpoint.
     */
    public static QualityModifyMineFragment newInstance(int status, String qualityStatusPass, String message, int jumpfrom) {
        QualityModifyMineFragment mineFragment = new QualityModifyMineFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_STATUS, status);
        b.putString(ARG_LABELID, qualityStatusPass);
        b.putString(ARG_LABELNAME, message);
        b.putInt(ARG_JUMPFROM, jumpfrom);
        mineFragment.setArguments(b);
        return mineFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them repairStatusPass stays null and flag_jumpfrom_where
        // stays 0, so the default endpoint is used and status is sent as null.
        if (getArguments() != null) {
            repairStatusPass = getArguments().getString(ARG_LABELID);
            flag_jumpfrom_where = getArguments().getInt(ARG_JUMPFROM);
        }
        // The guard prevents a second registration of the same instance; onDestroy removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * setUserVisibleHint
     * 在该tab可见时才去加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called when this tab is shown or hidden in a pager. Showing it triggers a full reload,
        // which only proceeds once the view is prepared.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            gainDatas();
        } else {
            isVisible = false;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and returned again on later calls, so views, listeners and
        // the first load are set up only once per fragment instance.
        if (null == view_qualityminemodifyfragment) {
            view_qualityminemodifyfragment = inflater.inflate(R.layout.fragment_quality_mine_modify, container, false);
            initLoading(view_qualityminemodifyfragment);
            initViews(view_qualityminemodifyfragment);
            // Set before gainDatas so the load can run now if the tab is already visible;
            // otherwise a later setUserVisibleHint(true) triggers it.
            isViewPrepared = true;
            gainDatas();
        }
        Session.handlerFragment(view_qualityminemodifyfragment);
        return view_qualityminemodifyfragment;
    }

    /**
     * Finds the refresh layout and list, attaches the adapter over mDataResources, and wires row
     * taps and the pull gestures to the loading methods below.
     */
    private void initViews(View inflate) {
        refreshLayoutInQualityMine = inflate.findViewById(R.id.refreshlayoutinqualitymine);
        recyclerViewInQualityMine = inflate.findViewById(R.id.recyclerviewinqualitymine);
        // Uses the activity as the layout manager context while it is alive, and getContext
        // otherwise.
        if (ActivityUtils.isActivityAlive(getActivity())) {
            recyclerViewInQualityMine.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        } else {
            recyclerViewInQualityMine.setLayoutManager(new MyLinearLayoutManager(getContext()));
        }
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewInQualityMine);
        // The adapter receives the same list object that paging appends to and reloads clear.
        qualityMineModifyAdapter = new QualityMineModifyAdapter(R.layout.qualityminemodifyadapter, mDataResources);
        recyclerViewInQualityMine.setAdapter(qualityMineModifyAdapter);
        qualityMineModifyAdapter.notifyDataSetChanged();
        qualityMineModifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a fast second tap so the detail screen is not opened twice.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    QualityMineModifyItemBean bean = (QualityMineModifyItemBean) adapter.getItem(position);
                    if (bean != null) {
                        Bundle bundle = new Bundle();
                        // Detail screen extras are the jump-from flag from the arguments plus the
                        // tapped row's status and rectify id.
                        bundle.putInt("extra_jumpfrom_where", flag_jumpfrom_where);
                        bundle.putInt("extra_qualitycheck_status", bean.getStatus());
                        bundle.putString("extra_qualityorderid", bean.getRectifyId());
                        ActivityUtils.startActivity(bundle, QualityModifyDetailActivity.class);
                    }
                }
            }
        });

        //下拉上提加载下一页
        refreshLayoutInQualityMine.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Posted to the layout's view so the reload runs on the UI thread after the
                // gesture callback. finishRefresh runs as soon as gainDatas returns, without
                // waiting for the response.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        rectifyIdPass = "";
                        gainDatas();
                        refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more sends the current cursor so the server returns rows after the
                        // last one shown. The indicator is closed straight away rather than when
                        // the page arrives.
                        getServerDatas(repairStatusPass, rectifyIdPass, true);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    public void onClickNodata(View v) {
        // Retrying from the no-data view is a full reload, subject to the same view and visibility
        // checks.
        gainDatas();
    }

    @Override
    protected void gainDatas() {
        // This is a full reload. It resets the cursor, clears the list and notifies the
        // adapter. The next non-empty page's notify, or the empty-result notify, redraws the list.
        if (isViewPrepared && isVisible) {
            // The cursor is reset first so the request below asks for the first page.
            rectifyIdPass = "";
            // The adapter is notified only when rows were removed; an already empty list needs no
            // redraw.
            if (null != mDataResources && !mDataResources.isEmpty()) {
                mDataResources.clear();
                if (null != qualityMineModifyAdapter) {
                    qualityMineModifyAdapter.notifyDataSetChanged();
                }
            }
            // Offline, no request is made. The network error state is shown and load-more is
            // disabled so an empty list cannot page.
            if (NetworkUtils.isConnected()) {
                getServerDatas(repairStatusPass, rectifyIdPass, true);
            } else {
                netWorkError();
                setEnableLoadmore(refreshLayoutInQualityMine, false);
            }
        }
    }

    /**
     * 请求数据
     *
     * @param repairStatusPass
     */
    private void getServerDatas(String repairStatusPass, String rectifyId, boolean flag_automatic_clickRetry) {
        // A newer page request replaces one still in flight, so no page is appended twice
        // and no old page lands in a refreshed list.
        if (mPageDisposable != null && !mPageDisposable.isDisposed()) {
            mPageDisposable.dispose();
        }
        // Body fields are the community id read from MMKV under p_communityid, the paging cursor
        // and the status filter. WriteMapNullValue keeps null entries, so a missing value is sent
        // as null rather than dropped.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("communityId", MMKV.defaultMMKV().decodeString("p_communityid"));
        hashMap.put("rectifyId", rectifyId);
        hashMap.put("status", repairStatusPass);
        //创建往期质检整改
        if (flag_jumpfrom_where == 887) {
            // Jump-from value 887 uses the ForCreate endpoint with what 1651 and toasts only when
            // flag_automatic_clickRetry is true. Every other value uses getQualityRectifyPage with
            // what 165 and always toasts.
            AddLogUpLoadInfo info = new AddLogUpLoadInfo();
            info.setActivity(mActivityInstance);
            info.setWhat(1651);
            info.setUrlPath("/auth/v1/tenement/quality/rectify/getQualityRectifyPageForCreate");
            info.setRequestMethod("POST");
            info.setToastToUser(flag_automatic_clickRetry);
            info.setHashMapParameter(hashMap);
            // bindUntilEvent(DESTROY) ends the stream when the fragment is destroyed.
            // ResponseTransformer receives the log info, 201 and a listener for non-success
            // responses.
            mPageDisposable = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getQualityRectifyPageForCreate(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(new ResponseTransformer<>(info, 201, new ApiRequestSubListener<ArrayList<QualityMineModifyItemBean>>(2, this) {
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int msgWhat, @Nullable String code, @Nullable String msg) {
                            super.handlerSomeThingNotSuccessDataForItSelf(msgWhat, code, msg);
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean toastUserShow, @Nullable Activity mActivityInstance, @Nullable String msgErrorCode, @Nullable String msgErrorInfo) {
                            super.onErrorServerNotSuccessDataResponse(what, toastUserShow, mActivityInstance, msgErrorCode, msgErrorInfo);
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // On subscribe the loading view is hidden and load-more is re-enabled,
                            // undoing a disabled state left by an earlier offline or empty-list
                            // failure.
                            loadingGone();
                            setEnableLoadmore(refreshLayoutInQualityMine, true);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<QualityMineModifyItemBean>>() {
                                   @Override
                                   public void accept(ArrayList<QualityMineModifyItemBean> result) throws Exception {
                                       // A non-empty page is appended. An empty or null page only
                                       // redraws the list and reports messageNull through the
                                       // not-success handler under this request's what code, with
                                       // toasting on.
                                       if (null != result && !result.isEmpty()) {
                                           methodLoadPage(result);
                                       } else {
                                           if (null != qualityMineModifyAdapter) {
                                               qualityMineModifyAdapter.notifyDataSetChanged();
                                           }
                                           new ApiRequestSubListener<Object>(2, QualityModifyMineFragment.this) {
                                               @Override
                                               public void onErrorServerNotSuccessDataResponse(int what, boolean toastUserShow, @Nullable Activity mActivityInstance, @Nullable String msgErrorCode, @Nullable String msgErrorInfo) {
                                                   super.onErrorServerNotSuccessDataResponse(what, toastUserShow, mActivityInstance, msgErrorCode, msgErrorInfo);
                                               }
                                           }.onErrorServerNotSuccessDataResponse(
                                                   info.getWhat(), true,
                                                   mActivityInstance, "39527", messageNull);
                                       }
                                   }
                               }
                            , new ErrorConsumer() {
                                @Override
                                protected void error(ApiException e) {
                                }
                            });
        } else {
            AddLogUpLoadInfo info = new AddLogUpLoadInfo();
            info.setActivity(mActivityInstance);
            info.setWhat(165);
            info.setUrlPath("/auth/v1/tenement/quality/rectify/getQualityRectifyPage");
            info.setRequestMethod("POST");
            info.setToastToUser(true);
            info.setHashMapParameter(hashMap);
            mPageDisposable = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getQualityRectifyPage(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(new ResponseTransformer<>(info, 201, new ApiRequestSubListener<ArrayList<QualityMineModifyItemBean>>(2, this) {
                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean toastUserShow, @Nullable Activity mActivityInstance, @Nullable String msgErrorCode, @Nullable String msgErrorInfo) {
                            super.onErrorServerNotSuccessDataResponse(what, toastUserShow, mActivityInstance, msgErrorCode, msgErrorInfo);
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            loadingGone();
                            setEnableLoadmore(refreshLayoutInQualityMine, true);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<QualityMineModifyItemBean>>() {
                                   @Override
                                   public void accept(ArrayList<QualityMineModifyItemBean> result) throws Exception {
                                       // Handled as in the other branch: a non-empty page is
                                       // appended, otherwise messageNull is reported with toasting
                                       // on.
                                       if (null != result && !result.isEmpty()) {
                                           methodLoadPage(result);
                                       } else {
                                           if (null != qualityMineModifyAdapter) {
                                               qualityMineModifyAdapter.notifyDataSetChanged();
                                           }
                                           new ApiRequestSubListener<Object>(2, QualityModifyMineFragment.this) {
                                               @Override
                                               public void onErrorServerNotSuccessDataResponse(int what, boolean toastUserShow, @Nullable Activity mActivityInstance, @Nullable String msgErrorCode, @Nullable String msgErrorInfo) {
                                                   super.onErrorServerNotSuccessDataResponse(what, toastUserShow, mActivityInstance, msgErrorCode, msgErrorInfo);
                                               }
                                           }.onErrorServerNotSuccessDataResponse(
                                                   info.getWhat(), true,
                                                   mActivityInstance, "39527", messageNull);
                                       }
                                   }
                               }
                            , new ErrorConsumer() {
                                @Override
                                protected void error(ApiException e) {
                                }
                            });
        }
    }

    @Override
    public void methodNotSuccessData(int what, String msgErrorCode, String msgErrorInfo) {
        super.methodNotSuccessData(what, msgErrorCode, msgErrorInfo);
        // Only an empty list switches to the error view and disables load-more. If earlier pages
        // are shown, a failed later page leaves them in place and paging stays enabled.
        if (mDataResources.isEmpty()) {
            setEnableLoadmore(refreshLayoutInQualityMine, false);
            // Passes the errorrepair image, the server message and messageNull to the shared
            // helper that draws the error view.
            CommUtils.checkCurrently(mFragmentInstance, R.drawable.errorrepair, msgErrorInfo, messageNull);
        }
    }

    /**
     * 追加一页数据，并记下最后一条的整改id用于加载下一页
     */
    private void methodLoadPage(ArrayList<QualityMineModifyItemBean> result) {
        // For example, with 10 rows loaded and a 3-row page, the list grows to 13 and the cursor
        // becomes the rectify id at index 12. Both callers pass only non-empty pages, so the last
        // element exists.
        mDataResources.addAll(result);
        if (null != qualityMineModifyAdapter) {
            qualityMineModifyAdapter.notifyDataSetChanged();
        }
        rectifyIdPass = mDataResources.get(mDataResources.size() - 1).getRectifyId();
    }

    /**
     * 接收整改变更事件，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadQualityModify(EventBusQualityModify busQualityModify) {
        // Only message 291 triggers the reload; other events of this type are ignored.
        if (null != busQualityModify && busQualityModify.getMessage() == 291) {
            rectifyIdPass = "";
            // Like gainDatas, this clears the list and redraws it before the request. Unlike it,
            // this runs regardless of visibility or whether the view is prepared.
            if (null != mDataResources && !mDataResources.isEmpty()) {
                mDataResources.clear();
                if (null != qualityMineModifyAdapter) {
                    qualityMineModifyAdapter.notifyDataSetChanged();
                }
            }
            if (NetworkUtils.isConnected()) {
                // Passes false for flag_automatic_clickRetry, which turns off toasts only in the
                // 887 branch; the other endpoint always toasts.
                getServerDatas(repairStatusPass, rectifyIdPass, false);
            } else {
                netWorkError();
                setEnableLoadmore(refreshLayoutInQualityMine, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Rows are cleared and the adapter reference is nulled only when the list holds rows. With
        // an empty list the adapter reference is kept.
        if (null != mDataResources && !mDataResources.isEmpty()) {
            mDataResources.clear();
            if (null != qualityMineModifyAdapter) {
                qualityMineModifyAdapter.notifyDataSetChanged();
                qualityMineModifyAdapter = null;
            }
        }
        // Unregistering happens whenever this fragment is registered. The registration made in
        // onCreate is removed here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
