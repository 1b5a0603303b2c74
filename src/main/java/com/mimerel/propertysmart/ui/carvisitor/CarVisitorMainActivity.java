/*
 * Shows a paged list of visitor cars, filtered by community, by status (left, not left, not
 * entered) and by a plate keyword, and lets staff mark a car that is still inside as having left.
 * The filter state lives in the pass_* fields. Each change of community, status or keyword, and
 * each pull-to-refresh or outside event, resets the page to 1, clears mDataResources and calls
 * getServerDatas. getServerDatas posts the filters and appends the returned page to the list the
 * adapter shares. onCreate must fill the community list before initViews reads it, and initViews
 * must run before gainDatas uses the adapter.
 */
package com.mimerel.propertysmart.ui.carvisitor;

import android.graphics.drawable.Drawable;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.CarVisitorMainAdapter;
import com.mimerel.propertysmart.adapter.CarVisitorMainBean;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventCarVisitorMain;
import com.mimerel.propertysmart.greendao.CommunityDaoManager;
import com.mimerel.propertysmart.greendao.CommunityEntity;
import com.mimerel.propertysmart.listener.CarVisitorCardMoveOffListener;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.response.CarVisitorMainOutSideBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;

import es.dmoral.toasty.Toasty;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.angmarch.views.SpinnerTextFormatter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客车辆
 */
public class CarVisitorMainActivity extends ErrorActivity implements ErrorParentSingleListener {
    /**
     * Bound by ButterKnife to the search box, so it is only usable after the layout from
     * getContentViewId is set up by the parent class.
     */
    @BindView(R.id.et_searchcarcard)
    ClearEditText et_SearchCarCard;//关键字搜索
    @BindView(R.id.textviewsearchincarcard)
    TextView textViewSearchInCarCard;//搜索
    @BindView(R.id.refreshlayoutincarcardmain)
    SmartRefreshLayout refreshLayoutInCarCardMain;
    @BindView(R.id.recyclerviewincarcardlist)
    RecyclerView recyclerViewInCarCardList;//列表
    /**
     * Progress dialog shown while a leave submission is in flight; it is replaced on each
     * submission and closed on success, on failure and in onDestroy.
     */
    private MaterialDialog materialDialogUpLoadSomething;//upload data
    /**
     * Confirmation dialog for a leave submission; it is kept so it can be handled again before a
     * new one replaces it, and once more in onDestroy.
     */
    private AlertView mAlertView;

    private CarVisitorMainAdapter carVisitorMainAdapter;

    /**
     * Page number sent as "pagination" on the next list request. It is reset to 1 for any fresh
     * query and is otherwise overwritten with the server's getNextPagination, so load-more asks
     * for whatever page the server named.
     */
    private int pass_pagination = 1;
    /**
     * Handle of the current list request. Load-more checks it to avoid a second request while one
     * is running, and getServerDatas disposes it before starting another.
     */
    private Disposable listDisposable;
    /**
     * Starts from the stored "p_communityid" value, or "" if none is stored; the community spinner
     * and the fallback in initViews overwrite it.
     */
    private String pass_communityId = MMKV.defaultMMKV().decodeString("p_communityid", "");
    /**
     * Status filter sent as "status". The empty string matches the first spinner entry, "全部", so
     * the first load uses the same filter the spinner shows.
     */
    private String pass_moveOff_status = "";
    /**
     * Trimmed plate keyword sent as "carNo". Every reset path clears it, but only a refresh clears
     * the text box.
     */
    private String pass_keyWords = "";

    /**
     * The same list instance is handed to the adapter, so it is mutated in place and never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private final ArrayList<CarVisitorMainBean> mDataResources = new ArrayList<>();
    @BindView(R.id.nice_spinner_communitycar)
    NiceSpinner nice_Spinner_Community;//小区
    @BindView(R.id.nice_spinner_status)
    NiceSpinner nice_Spinner_Status;//状态
    /**
     * Community choices as maps with the keys "communityId" and "communityName", filled by
     * loadDatas and used by the community spinner.
     */
    private LinkedList<HashMap<String, String>> dataCommunityInfosList = new LinkedList<>();
    /**
     * Status choices as maps with the keys "statusId" and "statusName", built in initViews.
     */
    private ArrayList<HashMap<String, String>> dataStatusInfosHashMap = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return R.layout.carvisitormainactivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the steps below because the dialogs, the request log info and the error
        // screen all use mActivityInstance as their context.
        mActivityInstance = this;
        //获取上级页面传过来的数据
        processExtraData();
        initloading();
        //initViews
        initViews();
        // get Data/
        gainDatas();
        // The check keeps a second register call from throwing if this instance is already
        // subscribed; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.carvisitormainactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        mToolbarHelper.setLayoutSao(false, null);
        mToolbarHelper.setTitle("访客车辆");
        mToolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        mToolbarHelper.setLayoutClose(false, "", null);
        try {
            // If the string resource is empty, the button falls back to the text "添加".
            String resource_string = StringUtils.getString(R.string.addcarcardsubmit);
            mToolbarHelper.setLayoutRight(true, 6, TextUtils.isEmpty(StringUtils.getString(R.string.addcarcardsubmit)) ? "添加" : resource_string, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //check
                    if (KeyboardUtils.isSoftInputVisible(CarVisitorMainActivity.this)) {
                        KeyboardUtils.hideSoftInput(CarVisitorMainActivity.this);
                    }
                    // Opens the add screen with an empty bundle. This screen reloads only when an
                    // EventCarVisitorMain with message 611 arrives, not when it regains focus.
                    ActivityUtils.startActivity(new Bundle(), CarVisitorAddSubmitActivity.class);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Retry from the no-data view runs the same full reload as a refresh.
     */
    @Override
    protected void onClickNodata(View view) {
        gainDatas();
    }

    @Override
    protected void initViews() {
        //第一个是editTextView
        if (et_SearchCarCard != null) {
            // Cleared so the keyboard does not open on entry.
            et_SearchCarCard.clearFocus();
            // After the text has been still for 1000 ms, this only drops the focus from the box;
            // it does not start a search. skip(1) discards the first debounced event, which comes
            // from the value RxBinding emits when subscribing, so the box is not touched at
            // startup.
            RxTextView.afterTextChangeEvents(et_SearchCarCard)
                    .debounce(1000, TimeUnit.MILLISECONDS)
                    .skip(1)
                    .subscribeOn(AndroidSchedulers.mainThread())//主线程发射数据
                    .observeOn(AndroidSchedulers.mainThread())//防抖之后是  主线程跟下游回调
                    .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                        @Override
                        public void accept(@NonNull TextViewAfterTextChangeEvent stringOptional) throws Throwable {
                            if (et_SearchCarCard.isFocused()) {
                                et_SearchCarCard.clearFocus();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Throwable {
                        }
                    });
            et_SearchCarCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Either the keyboard's search action or a hardware Enter starts a search.
                    // Returning true consumes the event so the IME does not treat it further.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        if (KeyboardUtils.isSoftInputVisible(CarVisitorMainActivity.this)) {
                            KeyboardUtils.hideSoftInput(CarVisitorMainActivity.this);
                        }
                        method_SearchSomeThing();
                        return true;
                    }
                    return false;
                }
            });
        }
        //第二个是 textView
        if (textViewSearchInCarCard != null) {
            // The debouncing listener drops rapid repeat taps, so a double tap cannot start two
            // overlapping searches.
            textViewSearchInCarCard.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if (KeyboardUtils.isSoftInputVisible(CarVisitorMainActivity.this)) {
                        KeyboardUtils.hideSoftInput(CarVisitorMainActivity.this);
                    }
                    method_SearchSomeThing();
                }
            });
        }
        //小区
        if (dataCommunityInfosList != null && !dataCommunityInfosList.isEmpty()) {
            SpinnerTextFormatter<HashMap<String, String>> spinnerTextFormatter = new SpinnerTextFormatter<HashMap<String, String>>() {
                @Override
                public Spannable format(HashMap<String, String> item) {
                    // The spinner row and the selected text both show the map's "communityName"
                    // value.
                    return new SpannableString(item.get("communityName"));
                }
            };
            nice_Spinner_Community.setSpinnerTextFormatter(spinnerTextFormatter);
            nice_Spinner_Community.setSelectedTextFormatter(spinnerTextFormatter);
            nice_Spinner_Community.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    if (et_SearchCarCard != null && et_SearchCarCard.isFocused()) {
                        et_SearchCarCard.clearFocus();
                    }
                    if (KeyboardUtils.isSoftInputVisible(CarVisitorMainActivity.this)) {
                        KeyboardUtils.hideSoftInput(CarVisitorMainActivity.this);
                    }
                    // The selected map's "communityId" becomes the filter. The keyword is reset to
                    // "" here, so the next request ignores any text still left in the search box.
                    HashMap<String, String> communityHashMap = (HashMap<String, String>) nice_Spinner_Community.getSelectedItem();
                    if (communityHashMap != null) {
                        pass_communityId = communityHashMap.get("communityId");
                    }
                    pass_pagination = 1;
                    pass_keyWords = "";
                    if (mDataResources != null && !mDataResources.isEmpty()) {
                        mDataResources.clear();
                        if (carVisitorMainAdapter != null) {
                            carVisitorMainAdapter.notifyDataSetChanged();
                        }
                    }
                    // The list was cleared above, so this first page replaces the old results
                    // instead of adding to them.
                    getServerDatas();
                }
            });
            // Attaching the data after setting the listener is what the spinner shows first, which
            // is the session community placed first by loadDatas.
            nice_Spinner_Community.attachDataSource(dataCommunityInfosList);
        } else {
            // The placeholder "暂无数据" is attached, but the single-entry list attached a few lines
            // below replaces it as the spinner's data.
            fillNoDataTextInside(nice_Spinner_Community);
            if (mSession != null) {
                // The stored "p_communityid" is preferred. The session's community id is used only
                // when nothing is stored.
                pass_communityId = MMKV.defaultMMKV().decodeString("p_communityid", mSession.getCommunityId());
            } else {
                pass_communityId = MMKV.defaultMMKV().decodeString("p_communityid");
            }
            HashMap<String, String> singles_map = new HashMap();
            singles_map.put("communityId", pass_communityId);
            // The name comes from the session even when the id came from storage, so the label
            // shows the session's community.
            singles_map.put("communityName", mSession.getShopInfoOrCommunityName());
            if (dataCommunityInfosList != null && !dataCommunityInfosList.isEmpty()) {
                dataCommunityInfosList.clear();
            }
            dataCommunityInfosList.add(singles_map);
            nice_Spinner_Community.attachDataSource(dataCommunityInfosList);
        }
        //状态
        HashMap<String, String> status_zero_map = new HashMap();
        status_zero_map.put("statusId", "");
        status_zero_map.put("statusName", "全部");
        dataStatusInfosHashMap.add(status_zero_map);

        HashMap<String, String> status_second_map = new HashMap();
        status_second_map.put("statusId", String.valueOf(2));
        status_second_map.put("statusName", "已离场");
        dataStatusInfosHashMap.add(status_second_map);

        HashMap<String, String> status_first_map = new HashMap();
        status_first_map.put("statusId", String.valueOf(1));
        status_first_map.put("statusName", "未离场");
        dataStatusInfosHashMap.add(status_first_map);

        HashMap<String, String> status_three_map = new HashMap();
        status_three_map.put("statusId", String.valueOf(0));
        status_three_map.put("statusName", "未入场");
        dataStatusInfosHashMap.add(status_three_map);

        SpinnerTextFormatter<HashMap<String, String>> statusTextFormatter = new SpinnerTextFormatter<HashMap<String, String>>() {
            @Override
            public Spannable format(HashMap<String, String> item) {
                return new SpannableString(item.get("statusName"));
            }
        };
        nice_Spinner_Status.setSpinnerTextFormatter(statusTextFormatter);
        nice_Spinner_Status.setSelectedTextFormatter(statusTextFormatter);
        nice_Spinner_Status.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                if (et_SearchCarCard != null && et_SearchCarCard.isFocused()) {
                    et_SearchCarCard.clearFocus();
                }
                if (KeyboardUtils.isSoftInputVisible(CarVisitorMainActivity.this)) {
                    KeyboardUtils.hideSoftInput(CarVisitorMainActivity.this);
                }
                // The selected map's "statusId" becomes pass_moveOff_status; choosing "全部" sends
                // "".
                HashMap<String, String> moveOffHashMap = (HashMap<String, String>) nice_Spinner_Status.getSelectedItem();
                if (moveOffHashMap != null) {
                    pass_moveOff_status = moveOffHashMap.get("statusId");
                }
                pass_pagination = 1;
                pass_keyWords = "";
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                    if (carVisitorMainAdapter != null) {
                        carVisitorMainAdapter.notifyDataSetChanged();
                    }
                }
                getServerDatas();
            }
        });
        // The first entry, "全部", is shown selected at startup, which matches the initial
        // pass_moveOff_status of "".
        nice_Spinner_Status.attachDataSource(dataStatusInfosHashMap);
        recyclerViewInCarCardList.setLayoutManager(new MyLinearLayoutManager(this));
        // The adapter gets mDataResources itself, so the clears and addAll calls elsewhere change
        // what it shows once it is notified.
        carVisitorMainAdapter = new CarVisitorMainAdapter(R.layout.carcardlistadapter, mDataResources);
        carVisitorMainAdapter.closeLoadAnimation();
        recyclerViewInCarCardList.setAdapter(carVisitorMainAdapter);
        // The leave action depends on the row's status. 0 (not entered) and 2 (already left) only
        // show a toast. 1 asks for confirmation and then submits. Any other value does nothing.
        carVisitorMainAdapter.setCarVisitorCardMoveOffListener(new CarVisitorCardMoveOffListener() {
            @Override
            public void moveOffClick(CarVisitorMainBean carVisitorMainBean) {
                if (carVisitorMainBean != null) {
                    // Status is compared as a string, so an int 1 becomes "1" and takes the submit
                    // branch.
                    if (TextUtils.equals(String.valueOf(carVisitorMainBean.getStatus()), "0")) {
                        Drawable drawable = ResourceUtils.getDrawable(R.drawable.aboutus);
                        Toasty.normal(CarVisitorMainActivity.this, "未入场", drawable).show();
                    } else if (TextUtils.equals(String.valueOf(carVisitorMainBean.getStatus()), "2")) {
                        Drawable drawable = ResourceUtils.getDrawable(R.drawable.aboutus);
                        Toasty.normal(CarVisitorMainActivity.this, "已离场", drawable).show();
                    } else if (TextUtils.equals(String.valueOf(carVisitorMainBean.getStatus()), "1")) {
                        //离场
                        CommUtils.checkDialog(mAlertView);
                        // Only a click reported with a position other than -1 submits the row's
                        // carNo and visitorId.
                        mAlertView = new AlertView("提示", "确定提交吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                            public void onItemClick(Object object, int position) {
                                if (position != -1) {
                                    method_submit_car_moveoff(carVisitorMainBean.getCarNo(), carVisitorMainBean.getVisitorId());
                                }
                            }
                        });
                        mAlertView.setCancelable(true);
                        mAlertView.show();
                    }
                }
            }
        });
        carVisitorMainAdapter.notifyDataSetChanged();
        // Both callbacks end the spinner animation at once and post the real work to the layout,
        // so the fetch runs after the current gesture has been handled.
        refreshLayoutInCarCardMain.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // A running request counts as busy. A completed or errored RxJava lambda
                        // subscriber reports itself disposed, so after any finished request this
                        // lets load-more fetch pass_pagination.
                        if (listDisposable == null || listDisposable.isDisposed()) {
                            getServerDatas();
                        }
                    }
                });
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        if (et_SearchCarCard != null) {
                            // Clearing the text starts the debounce subscriber, which only drops
                            // the focus; the reload itself comes from gainDatas below.
                            et_SearchCarCard.setText("");
                            if (et_SearchCarCard.isFocused()) {
                                et_SearchCarCard.clearFocus();
                            }
                        }
                        if (KeyboardUtils.isSoftInputVisible(CarVisitorMainActivity.this)) {
                            KeyboardUtils.hideSoftInput(CarVisitorMainActivity.this);
                        }
                        gainDatas();
                    }
                });
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 当前列表填充文字
     *
     * @param niceSpinner
     */
    private void fillNoDataTextInside(NiceSpinner niceSpinner) {
        // Builds a one-item placeholder list for a spinner that has no real choices.
        ArrayList<String> noData = new ArrayList<>();
        noData.add("暂无数据");
        if (niceSpinner != null) {
            niceSpinner.attachDataSource(noData);
        }
    }

    @Override
    protected void gainDatas() {
        // Full reload state: page 1, no keyword, empty list. The adapter is notified at once so
        // the list view never keeps a stale count.
        pass_pagination = 1;
        pass_keyWords = "";
        if (mDataResources != null && !mDataResources.isEmpty()) {
            mDataResources.clear();
            if (carVisitorMainAdapter != null) {
                carVisitorMainAdapter.notifyDataSetChanged();
            }
        }
        // Offline, no request is made: the network error view is shown and load-more is disabled
        // until a later reload succeeds in subscribing, which turns it back on.
        if (NetworkUtils.isConnected()) {
            getServerDatas();
        } else {
            netWorkError();
            setEnableLoadmore(refreshLayoutInCarCardMain, false);
        }

    }

    private void method_SearchSomeThing() {
        // An empty or all-space box gives "", which still fetches page 1 unfiltered by plate
        // before the hint below is shown.
        pass_keyWords = et_SearchCarCard.getText().toString().trim();
        pass_pagination = 1;
        if (mDataResources != null && !mDataResources.isEmpty()) {
            mDataResources.clear();
            if (carVisitorMainAdapter != null) {
                carVisitorMainAdapter.notifyDataSetChanged();
            }
        }
        getServerDatas();
        if (TextUtils.isEmpty(pass_keyWords)) {
            // Gravity is set on the ToastUtils instance that shows the toast, so this toast
            // appears centred.
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请输入搜索关键字");
        }
    }

    /**
     * Submits {carNo, visitorId} as JSON to the leave endpoint. On true it reloads the list and
     * keeps the progress dialog for about one more second. On false it closes the dialog, shows a
     * toast and ends the stream with error code "39528".
     */
    private void method_submit_car_moveoff(String carNo, int visitorId) {
        if (KeyboardUtils.isSoftInputVisible(CarVisitorMainActivity.this)) {
            KeyboardUtils.hideSoftInput(CarVisitorMainActivity.this);
        }
        HashMap<String, Object> moveoff_single_map = new HashMap();
        moveoff_single_map.put("carNo", carNo);
        moveoff_single_map.put("visitorId", visitorId);
        //retrofit
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        // The request is tagged 612 with code 202 in the transformer, so its failures and logs can
        // be told apart from the list request's 602 and 201.
        addLogUpLoadInfo.setWhat(612);
        addLogUpLoadInfo.setUrlPath("/auth/v1/property/carvisitor/getPageForApp");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(moveoff_single_map);
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .carVisitorMoveOff(RequestBody.create(JSON.toJSONString(moveoff_single_map, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Boolean>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int addWhat, String displayCode, String msg) {
                        super.handlerSomeThingNotSuccessDataForItSelf(addWhat, displayCode, msg);
                        // Server-reported failures close the progress dialog here, because the
                        // flatMap below is never reached on that path.
                        CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
                    }
                }))
                .flatMap(new Function<Boolean, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(@NonNull Boolean addCustomerResult) throws Throwable {
                        // For true, the list is reset and reloaded, then a 1000 ms timer on the
                        // main thread is returned. Its single emission is what closes the progress
                        // dialog in the subscriber.
                        if (addCustomerResult) {
                            pass_pagination = 1;
                            pass_keyWords = "";
                            if (mDataResources != null && !mDataResources.isEmpty()) {
                                mDataResources.clear();
                                if (carVisitorMainAdapter != null) {
                                    carVisitorMainAdapter.notifyDataSetChanged();
                                }
                            }
                            getServerDatas();
                            return Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                        } else {
                            CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
                            CommUtils.displayToastLong(mActivityInstance, "离场提交失败");
                            // The error ends the chain, so the success consumer, which would close
                            // the dialog, does not run; the dialog was already closed above.
                            return Observable.error(new ApiException("39528", "离场提交失败~"));
                        }
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Any earlier progress dialog is handed to checkMaterialDialog first, so
                        // only the newly created "提交中" dialog is kept in the field.
                        CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
                        materialDialogUpLoadSomething = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())//触发到主线程，资源回收也是出发到主线程的资源。dispose()也是触发到主线程。
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Throwable {
                        CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        if (e != null) {
                            if (TextUtils.equals(e.getDisplayCode(), "39528")) {
                            }
                        }
                    }
                });
    }

    /**
     * Sends the current filters (communityId, pagination, status, carNo) as JSON and appends the
     * returned rows to mDataResources. Callers that want a fresh list must clear it and set
     * pass_pagination to 1 first, because this method only appends.
     */
    private void getServerDatas() {
        if (KeyboardUtils.isSoftInputVisible(CarVisitorMainActivity.this)) {
            KeyboardUtils.hideSoftInput(CarVisitorMainActivity.this);
        }
        HashMap<String, Object> paramsObject = new HashMap();
        paramsObject.put("communityId", pass_communityId);
        paramsObject.put("pagination", pass_pagination);
        paramsObject.put("status", pass_moveOff_status);
        paramsObject.put("carNo", pass_keyWords);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(602);
        addLogUpLoadInfo.setUrlPath("/auth/v1/property/carvisitor/getPageForApp");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(paramsObject);
        // Dropping the previous request means a slow response from old filters cannot be appended
        // after the list was cleared for new ones.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        listDisposable = NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getCarVisitor(RequestBody.create(JSON.toJSONString(paramsObject, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Runs on subscribe: the loading view is hidden and load-more is turned
                        // back on, which undoes an earlier offline or empty-result disable.
                        loadingGone();
                        setEnableLoadmore(refreshLayoutInCarCardMain, true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<CarVisitorMainOutSideBean>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int addWhat, String displayCode, String msg) {
                        super.handlerSomeThingNotSuccessDataForItSelf(addWhat, displayCode, msg);
                    }
                }))
                .subscribe(new Consumer<CarVisitorMainOutSideBean>() {
                    @Override
                    public void accept(CarVisitorMainOutSideBean carVisitorMainOutSideBean) throws Throwable {
                        // The page is appended before pass_pagination is advanced. For example,
                        // after page 1 returns with nextPagination 2, the next load-more requests
                        // 2.
                        if (carVisitorMainOutSideBean != null) {
                            methodLoadPage(carVisitorMainOutSideBean.getDataList());
                            pass_pagination = carVisitorMainOutSideBean.getNextPagination();
                        } else {
                            // A null body is treated like an empty result: a listener reports code
                            // "39527" under this request's what (602), which reaches
                            // methodNotSuccessData and shows the empty state if nothing is listed.
                            ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener<Object>(1, CarVisitorMainActivity.this) {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int addWhat, String displayCode, String msg) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(addWhat, displayCode, msg);
                                    methodNotSuccessData(addWhat, displayCode, msg);
                                }
                            };
                            apiRequestSubListener.handlerSomeThingNotSuccessDataForItSelf(addLogUpLoadInfo.getWhat(), "39527", "数据结果是空值");
                            pass_pagination = 1;
                            pass_keyWords = "";
                            if (carVisitorMainAdapter != null) {
                                carVisitorMainAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {

                    }
                });
    }

    /**
     * Appends one page of rows. An empty or null page is reported as "39527" under what 602, and
     * methodNotSuccessData shows the empty state only if no earlier page loaded; otherwise the
     * rows already shown stay.
     */
    private void methodLoadPage(ArrayList<CarVisitorMainBean> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            mDataResources.addAll(dataList);
            if (carVisitorMainAdapter != null) {
                carVisitorMainAdapter.notifyDataSetChanged();
            }
        } else {
            ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener<Object>(1, CarVisitorMainActivity.this) {
                @Override
                public void handlerSomeThingNotSuccessDataForItSelf(int addWhat, String displayCode, String msg) {
                    super.handlerSomeThingNotSuccessDataForItSelf(addWhat, displayCode, msg);
                    methodNotSuccessData(addWhat, displayCode, msg);
                }
            };
            apiRequestSubListener.handlerSomeThingNotSuccessDataForItSelf(602, "39527", "数据结果是空值");
            if (carVisitorMainAdapter != null) {
                carVisitorMainAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * After the parent handles the failure, the empty-state view and disabled load-more apply only
     * when mDataResources is empty. A failure on a later page leaves the loaded rows and load-more
     * in place.
     */
    @Override
    public void methodNotSuccessData(int addWhat, String displayCode, String msg) {
        super.methodNotSuccessData(addWhat, displayCode, msg);
        if (mDataResources != null && mDataResources.isEmpty()) {
            setEnableLoadmore(refreshLayoutInCarCardMain, false);
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear, "数据结果是空值", "暂无数据");
        }
    }

    @Override
    protected void methodBack() {
        // Finishes only a live activity, so a back press during teardown does not call finish
        // twice.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void processExtraData() {
        //load datas
        loadDatas();
    }

    /**
     * Builds the community choices with the session's community first, then each locally stored
     * community. The LinkedHashSet drops maps whose id and name are equal while keeping the order.
     * The choices are copied into the list only when the database returns at least one community;
     * otherwise the list stays empty and initViews uses its single-entry fallback.
     */
    private void loadDatas() {
        LinkedHashSet<HashMap<String, String>> set = new LinkedHashSet<>();
        HashMap<String, String> map = new HashMap();
        // mSession is read without a null check, so this runs only once the parent has set up the
        // session.
        map.put("communityId", mSession.getCommunityId());
        map.put("communityName", mSession.getShopInfoOrCommunityName());
        set.add(map);
        ArrayList<CommunityEntity> allCommunityEntityBeans = CommunityDaoManager.getInstance().getAllCommunityEntityBeans();
        if (allCommunityEntityBeans != null && !allCommunityEntityBeans.isEmpty()) {
            for (CommunityEntity communityEntity : allCommunityEntityBeans) {
                map = new HashMap();
                map.put("communityId", communityEntity.getCommunityIdString());
                map.put("communityName", communityEntity.getCommunityName());
                set.add(map);
            }
            for (HashMap<String, String> single : set) {
                dataCommunityInfosList.add(single);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialogs are released and the EventBus subscription removed so that no event or
        // dialog refers to this finished activity.
        super.onDestroy();
        CommUtils.checkDialog(mAlertView);
        CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, because gainDatas touches the list, the adapter and the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadInCarVisitorMain(EventCarVisitorMain e) {
        if (e != null) {
            // Only message 611 triggers a full reload; other messages of this event type are
            // ignored.
            if (e.getMessage() == 611) {
                gainDatas();//刷新动作
            }
        }
    }
}
