/*
 * Shows a paged list of blacklisted visitor cars for one community, fetched from the server, with
 * a car-number search, a community picker, pull-to-refresh and load-more. onCreate calls
 * processExtraData first, which fills dataCommunityInfosList from the session and the local
 * database. initViews then checks whether that list is empty to decide how the spinner behaves,
 * and gainDatas starts the first fetch. Every fetch goes through getServerDatas, which reads the
 * shared fields pass_communityId, pass_pagination and pass_keyWords. Search, community selection
 * and refresh reset those fields and clear mDataResources before fetching. Load-more sends the
 * page number taken from the last response. Pages are appended to mDataResources, and empty
 * results lead to methodNotSuccessData.
 */
package com.mimerel.propertysmart.ui.carvisitor;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.CarBlackListAdapter;
import com.mimerel.propertysmart.greendao.CommunityDaoManager;
import com.mimerel.propertysmart.greendao.CommunityEntity;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.response.CarVisitorBlackBean;
import com.mimerel.propertysmart.response.CarVisitorBlackOutSideBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.ClearEditTextNoClear;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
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
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.angmarch.views.SpinnerTextFormatter;

public class CarBlackListActivity extends ErrorActivity implements ErrorParentSingleListener {
    @BindView(R.id.refreshlayoutincarbacklist)
    SmartRefreshLayout refreshLayoutInCarBlackList;//上拉控件
    @BindView(R.id.recyclerviewincarbacklist)
    RecyclerView recyclerViewInCarBlackList;//列表控件
    @BindView(R.id.et_searchcarblacklist)
    ClearEditTextNoClear et_SearchCarBlackList;//搜索关键字
    @BindView(R.id.textviewsearchincarblacklist)
    TextView textViewSearchInCarBlackList;//搜索操作按钮
    @BindView(R.id.nice_spinner_communityblacklist)
    NiceSpinner nice_Spinner_Community;
    /**
     * The adapter is built on this same list instance, so rows change only by mutating this list
     * and then calling notifyDataSetChanged. It is never reassigned.
     */
    private final ArrayList<CarVisitorBlackBean> mDataResources = new ArrayList<>();//数据源
    private CarBlackListAdapter carBlackListAdapter;
    /**
     * Starts at 1. After each successful response it is replaced by the server's nextPagination,
     * so load-more asks for whatever page the server named.
     */
    private int pass_pagination = 1;//分页页码
    /**
     * The latest list request. getServerDatas disposes it before starting a new one, and load-more
     * fetches only when it is null or already disposed.
     */
    private Disposable listDisposable;
    /**
     * Read from MMKV when the field is initialised, with an empty default. The single-community
     * branch of initViews reads it again with the session community as the default.
     */
    private String pass_communityId = MMKV.defaultMMKV().decodeString("p_communityid", "");
    private String pass_keyWords = "";
    /**
     * Each entry maps "communityId" and "communityName". loadDatas fills it, the spinner displays
     * it, and onDestroy clears it and sets it to null.
     */
    private List<HashMap<String, String>> dataCommunityInfosList = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the calls below, because the spinner listener, the request log info
        // and methodNotSuccessData all use mActivityInstance.
        mActivityInstance = this;
        // This order matters: the community list has to be filled before initViews checks whether
        // it is empty.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.layoutcarblacklistactivityout));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("访客黑名单");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View v) {
        gainDatas();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.carblacklistactivity;
    }

    @Override
    protected void initViews() {
        if (et_SearchCarBlackList != null) {
            et_SearchCarBlackList.clearFocus();
            // Typing only clears focus after one second with no changes; it does not search.
            // skip(1) drops the first debounced event, which comes from the text the box holds
            // when the subscription starts.
            RxTextView.afterTextChangeEvents(et_SearchCarBlackList).debounce(1000, TimeUnit.MILLISECONDS).skip(1).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                        @Override
                        public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Throwable {
                            if (et_SearchCarBlackList.isFocused()) {
                                et_SearchCarBlackList.clearFocus();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {

                        }
                    });
            et_SearchCarBlackList.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action or an Enter key event triggers a search. Anything
                    // else returns false so the editor's default handling still runs.
                    if (actionId != EditorInfo.IME_ACTION_SEARCH
                            && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                        return false;
                    }
                    if (KeyboardUtils.isSoftInputVisible(CarBlackListActivity.this)) {
                        KeyboardUtils.hideSoftInput(CarBlackListActivity.this);
                    }
                    method_SearchSomeThing();
                    return true;
                }
            });
        }
        if (textViewSearchInCarBlackList != null) {
            // The debouncing listener ignores rapid repeat taps, so one tap sends one search.
            textViewSearchInCarBlackList.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if (KeyboardUtils.isSoftInputVisible(CarBlackListActivity.this)) {
                        KeyboardUtils.hideSoftInput(CarBlackListActivity.this);
                    }
                    method_SearchSomeThing();
                }
            });
        }
        // The list is empty when the local database has no communities, because loadDatas adds
        // nothing in that case. The placeholder set first is replaced at once by a single entry
        // for the session community. No selection listener is attached here, so the community
        // cannot be changed.
        if (dataCommunityInfosList == null || dataCommunityInfosList.isEmpty()) {
            fillNoDataTextInside(nice_Spinner_Community);
            // Falls back to the session community ID when MMKV has no stored value.
            pass_communityId = MMKV.defaultMMKV().decodeString("p_communityid", mSession.getCommunityId());
            HashMap<String, String> daoHashMap = new HashMap<>();
            daoHashMap.put("communityId", mSession.getCommunityId());
            daoHashMap.put("communityName", mSession.getShopInfoOrCommunityName());
            if (dataCommunityInfosList != null && !dataCommunityInfosList.isEmpty()) {
                dataCommunityInfosList.clear();
            }
            dataCommunityInfosList.add(daoHashMap);
            nice_Spinner_Community.attachDataSource(dataCommunityInfosList);
        } else {
            // One formatter shows the "communityName" value for both the dropdown rows and the
            // selected text.
            SpinnerTextFormatter<HashMap<String, String>> hashMapSpinnerTextFormatter = new SpinnerTextFormatter<HashMap<String, String>>() {
                @NonNull
                @Override
                public Spannable format(HashMap<String, String> item) {
                    return new SpannableString(item.get("communityName"));
                }
            };
            nice_Spinner_Community.setSpinnerTextFormatter(hashMapSpinnerTextFormatter);
            nice_Spinner_Community.setSelectedTextFormatter(hashMapSpinnerTextFormatter);
            // Picking a community resets the page to 1, clears the keyword and the rows, and
            // fetches again. The text in the search box is left as it is.
            nice_Spinner_Community.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    if (et_SearchCarBlackList != null && et_SearchCarBlackList.isFocused()) {
                        et_SearchCarBlackList.clearFocus();
                    }
                    if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
                        KeyboardUtils.hideSoftInput(mActivityInstance);
                    }
                    HashMap<String, String> stringStringHashMap = (HashMap<String, String>) nice_Spinner_Community.getSelectedItem();
                    // If no item is selected, the previous community ID is kept.
                    if (stringStringHashMap != null) {
                        pass_communityId = stringStringHashMap.get("communityId");
                    }
                    pass_pagination = 1;
                    pass_keyWords = "";
                    if (mDataResources != null && !mDataResources.isEmpty()) {
                        mDataResources.clear();
                        if (carBlackListAdapter != null) {
                            carBlackListAdapter.notifyDataSetChanged();
                        }
                    }
                    getServerDatas();
                }
            });

            nice_Spinner_Community.attachDataSource(dataCommunityInfosList);
        }

        recyclerViewInCarBlackList.setLayoutManager(new MyLinearLayoutManager(this));
        carBlackListAdapter = new CarBlackListAdapter(R.layout.carbacklistadapter, mDataResources);
        carBlackListAdapter.closeLoadAnimation();
        recyclerViewInCarBlackList.setAdapter(carBlackListAdapter);
        carBlackListAdapter.notifyDataSetChanged();
        // In both callbacks the work is posted to the layout, and the indicator is closed straight
        // away without waiting for the network result.
        refreshLayoutInCarBlackList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        if (et_SearchCarBlackList != null) {
                            // Clears the search box. gainDatas also resets pass_keyWords, so the
                            // refresh loads page 1 with no filter.
                            et_SearchCarBlackList.setText("");
                            if (et_SearchCarBlackList.isFocused()) {
                                et_SearchCarBlackList.clearFocus();
                            }
                        }
                        if (KeyboardUtils.isSoftInputVisible(CarBlackListActivity.this)) {
                            KeyboardUtils.hideSoftInput(CarBlackListActivity.this);
                        }
                        gainDatas();
                    }
                });
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // A new page is fetched only when no request is running, so quick repeated
                        // pulls cannot request the same page twice.
                        if (listDisposable == null || listDisposable.isDisposed()) {
                            getServerDatas();
                        }
                    }
                });
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Trims the box text and uses it as the car-number keyword, then restarts at page 1 on a
     * cleared list. An empty keyword still fetches the unfiltered first page, and the prompt toast
     * is shown after the request starts.
     */
    private void method_SearchSomeThing() {
        pass_keyWords = et_SearchCarBlackList.getText().toString().trim();
        pass_pagination = 1;
        if (mDataResources != null && !mDataResources.isEmpty()) {
            mDataResources.clear();
            if (carBlackListAdapter != null) {
                carBlackListAdapter.notifyDataSetChanged();
            }
        }
        getServerDatas();
        if (TextUtils.isEmpty(pass_keyWords)) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请输入搜索关键字");
        }
    }

    /**
     * Puts a single "no data" text item into the spinner as a placeholder.
     */
    private void fillNoDataTextInside(NiceSpinner niceSpinner) {
        //如果拉取本地数据库全部也没有，就证明真的没有数据
        ArrayList<String> datas = new ArrayList<>();
        datas.add("暂无数据");
        if (niceSpinner != null) {
            niceSpinner.attachDataSource(datas);
        }

    }


    /**
     * A full reset: page 1, no keyword, empty rows. When offline it shows the network error state
     * and turns off load-more without sending any request.
     */
    @Override
    protected void gainDatas() {
        pass_pagination = 1;
        pass_keyWords = "";
        if (mDataResources != null && !mDataResources.isEmpty()) {
            mDataResources.clear();
            if (carBlackListAdapter != null) {
                carBlackListAdapter.notifyDataSetChanged();
            }
        }
        if (NetworkUtils.isConnected()) {
            getServerDatas();
        } else {
            netWorkError();
            setEnableLoadmore(refreshLayoutInCarBlackList, false);
        }
    }

    /**
     * Example body for a first unfiltered page: {"communityId":"<id>","pagination":1,"carNo":""}.
     * WriteMapNullValue keeps null values, for example a null ID read from a spinner map, as
     * explicit nulls instead of leaving the keys out.
     */
    private void getServerDatas() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        HashMap<String, Object> rParams = new HashMap<>();
        rParams.put("communityId", pass_communityId);
        rParams.put("pagination", pass_pagination);//1开始
        rParams.put("carNo", pass_keyWords);//关键字
        // This log info, with code 608 and the endpoint path, is handed to ResponseTransformer.
        // The empty-result branches below report with the same code.
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(608);
        addLogUpLoadInfo.setUrlPath("/auth/v1/property/carnovel/getPageForApp");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(rParams);
        // Cancelling the previous request stops a late reply from an earlier page or community
        // being added after the fields were reset.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        listDisposable = NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getCarVisitorBlackList(RequestBody.create(JSON.toJSONString(rParams, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                        MediaType.parse("application/json; charset=utf-8")))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingGone();//隐藏初始Loading
                        setEnableLoadmore(refreshLayoutInCarBlackList, true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<CarVisitorBlackOutSideBean>(addLogUpLoadInfo, 201, new ApiRequestSubListener<CarVisitorBlackOutSideBean>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String response, String message) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, response, message);
                    }
                }))
                .subscribe(new Consumer<CarVisitorBlackOutSideBean>() {
                    @Override
                    public void accept(CarVisitorBlackOutSideBean blackOutSideBean) throws Throwable {
                        // Example: page 1 returns ten rows and nextPagination 2. The rows are
                        // appended, and the next load-more sends pagination 2.
                        if (blackOutSideBean != null) {
                            methodLoadPage(blackOutSideBean.getDataList());
                            pass_pagination = blackOutSideBean.getNextPagination();
                        } else {
                            new ApiRequestSubListener<Object>(1, CarBlackListActivity.this) {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int what, String response, String message) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(what, response, message);
                                    methodNotSuccessData(what, response, message);
                                }
                            }.handlerSomeThingNotSuccessDataForItSelf(addLogUpLoadInfo.getWhat(), "39527", "数据结果是空值");
                            pass_pagination = 1;
                            pass_keyWords = "";
                            if (carBlackListAdapter != null) {
                                carBlackListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        //重写了ErrorConsumer，所有错误都在里面处理了，不需要在这边处理，但是这里必须重写error方法
                    }
                });
    }

    /**
     * Appends a non-empty page. For an empty page it reports through methodNotSuccessData, which
     * shows the empty state only when no rows were loaded before. An empty page 3 keeps the rows
     * from pages 1 and 2 visible.
     */
    private void methodLoadPage(ArrayList<CarVisitorBlackBean> dataListBean) {
        if (dataListBean != null && !dataListBean.isEmpty()) {
            this.mDataResources.addAll(dataListBean);
            if (carBlackListAdapter != null) {
                carBlackListAdapter.notifyDataSetChanged();
            }
        } else {
            new ApiRequestSubListener<Object>(1, this) {
                @Override
                public void handlerSomeThingNotSuccessDataForItSelf(int what, String response, String message) {
                    super.handlerSomeThingNotSuccessDataForItSelf(what, response, message);
                    methodNotSuccessData(what, response, message);
                }
            }.handlerSomeThingNotSuccessDataForItSelf(608, "39527", "数据结果是空值");
            if (carBlackListAdapter != null) {
                carBlackListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The mDataResources null check is always true because the field is final. The empty-state
     * view and the disabled load-more therefore depend only on whether any rows are loaded.
     */
    @Override
    public void methodNotSuccessData(int what, String response, String message) {
        super.methodNotSuccessData(what, response, message);
        if (mDataResources != null && mDataResources.isEmpty()) {  //原来是空的，后来还是空的
            setEnableLoadmore(refreshLayoutInCarBlackList, false);
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, "数据结果是空值", "暂无数据");
        }
    }

    /**
     * The adapter reference is set to null only when rows were present. With an empty list it
     * stays set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pass_keyWords = "";
        pass_pagination = 1;
        pass_communityId = "";
        if (dataCommunityInfosList != null && !dataCommunityInfosList.isEmpty()) {
            dataCommunityInfosList.clear();
            dataCommunityInfosList = null;
        }
        if (mDataResources != null && !mDataResources.isEmpty()) {
            mDataResources.clear();
            if (carBlackListAdapter != null) {
                carBlackListAdapter.notifyDataSetChanged();
                carBlackListAdapter = null;
            }
        }
    }

    /**
     * Finishes the activity only if it is still alive.
     */
    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * 加载小区列表
     */
    @Override
    public void processExtraData() {
        loadDatas();
    }

    /**
     * The LinkedHashSet drops maps whose ID and name both equal an earlier entry, and it keeps
     * insertion order, so the session community comes first. Example: session {A,"X"} plus
     * database [{A,"X"},{B,"Y"}] gives [{A,"X"},{B,"Y"}]. Nothing is copied when the database is
     * empty, which leaves the list empty for initViews.
     */
    private void loadDatas() {
        LinkedHashSet<HashMap<String, String>> hashMapLinkedHashSet = new LinkedHashSet<>();
        HashMap<String, String> daoHashMap = new HashMap<>();//初始值为当前登录小区
        daoHashMap.put("communityId", mSession.getCommunityId());
        daoHashMap.put("communityName", mSession.getShopInfoOrCommunityName());
        hashMapLinkedHashSet.add(daoHashMap);
        ArrayList<CommunityEntity> allCommunityEntityBeans = CommunityDaoManager.getInstance().getAllCommunityEntityBeans();//拉取本地数据库
        if (allCommunityEntityBeans != null && !allCommunityEntityBeans.isEmpty()) {
            for (CommunityEntity communityEntityBean : allCommunityEntityBeans) {
                HashMap<String, String> daoHashMap2 = new HashMap<>();//初始值为本地数据库
                daoHashMap2.put("communityId", communityEntityBean.getCommunityIdString());
                daoHashMap2.put("communityName", communityEntityBean.getCommunityName());
                hashMapLinkedHashSet.add(daoHashMap2);
            }
            for (HashMap<String, String> item : hashMapLinkedHashSet) {
                dataCommunityInfosList.add(item);
            }
        }
    }
}
