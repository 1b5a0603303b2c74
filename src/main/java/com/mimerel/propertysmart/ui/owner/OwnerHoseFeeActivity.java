/*
 * Shows a paged list of fee records for one house and lets the user send a payment reminder for
 * any record. onCreate reads the house id from the intent extras, builds the list and refresh
 * layout, then gainDatas fetches page 0. Later pages come from load-more, using the next page
 * number that each response reports, and pull-to-refresh clears the rows and starts again at page
 * 0. Each row's reminder button opens a two-choice dialog whose pick sends a second request, with
 * a sending dialog, a result alert and error alerts. Both requests share apiRequestSubListener,
 * which tells them apart by their what codes 784 and 869.
 */
package com.mimerel.propertysmart.ui.owner;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.OwnerHouseFeeAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.listener.ButtonFeeCallToPersonListener;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.response.OwnerHouseFeeBean;
import com.mimerel.propertysmart.response.OwnerHouseFeeBeanOutSide;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OwnerHoseFeeActivity extends ErrorActivity implements ErrorParentSingleListener
{
    /**
     * Text for the empty-state screen. When the first page comes back empty it is passed as both
     * messages to CommUtils.checkCurrently; the server-error path passes it only as the second
     * message.
     */
    private final String messageNull = "暂无数据";
    /**
     * Rows behind the adapter, which is built over this same list, so adding or clearing here and
     * then calling notifyDataSetChanged is how the screen updates. Pages are appended, and the
     * list is cleared only on refresh.
     */
    private final ArrayList<OwnerHouseFeeBean> mDataResources = new ArrayList<>();

    @BindView(R.id.recyclerviewinownerhousefee)
    RecyclerView recyclerViewInOwnerHouseFee;
    @BindView(R.id.refreshlayoutinownerhousefee)
    SmartRefreshLayout refreshLayoutInOwnerHouseFee;

    private OwnerHouseFeeAdapter ownerHoseFeeAdapter;
    private AlertView mAlertView;
    /**
     * House id sent with every list request. It stays empty when the intent has no extras, and
     * becomes null if the extras lack the key, which the request body then carries as a JSON null
     * because of WriteMapNullValue.
     */
    private String houseIdPass = "";
    /**
     * Page number for the next list request. gainDatas and refresh reset it to 0, and each
     * non-null response overwrites it with the server's next page. Load-more sends it unchanged.
     */
    private int paginationPass;
    /**
     * The list request in progress, if any; it counts as finished once disposed.
     */
    private Disposable mListDisposable;

    /**
     * Holds the two-second timers that close the reminder success alert.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Type-choice dialog for a reminder, replaced each time a row's reminder button is tapped.
     */
    private MaterialDialog materialDialogSubmit;
    /**
     * Progress dialog shown while a reminder request runs. It is handed to CommUtils when the
     * result arrives, when the server reports non-success and on error.
     */
    private MaterialDialog materialDialogSending;

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_owner_hose_fee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Stored before anything else, because the request setup passes mActivityInstance to
        // AddLogUpLoadInfo and the dialog builders.
        mActivityInstance = this;

        // Extras are read first so houseIdPass is set before gainDatas sends the first request.
        processExtraData();

        initloading();

        // Views and listeners must exist before gainDatas, because the response handler writes to
        // the adapter and the refresh layout.
        initViews();
        gainDatas();
    }

    @Override
    protected void setStatusBar()
    {
        setStatusBarParent(findViewById(R.id.ownerhosefeeactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper)
    {
        toolbarHelper.setTitle("房屋费用");
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View view)
    {
        // Retry from the no-data screen runs the same first-page load as onCreate, including the
        // network check.
        gainDatas();
    }

    @Override
    protected void initViews()
    {
        RecyclerView.LayoutManager layoutManager = new MyLinearLayoutManager(OwnerHoseFeeActivity.this);
        recyclerViewInOwnerHouseFee.setLayoutManager(layoutManager);

        ownerHoseFeeAdapter = new OwnerHouseFeeAdapter(R.layout.ownerhousefeeadapter, mDataResources);
        ownerHoseFeeAdapter.closeLoadAnimation();
        // Each row's reminder button reports its group code and house id, which go straight into
        // the type-choice dialog.
        ownerHoseFeeAdapter.setButtonFeeCallToPersonListener(new ButtonFeeCallToPersonListener()
        {
            @Override
            public void buttonFeeCallToPerson(String groupCode, String houseId)
            {
                method_callToPersonDialog(groupCode, houseId);
            }
        });
        recyclerViewInOwnerHouseFee.setAdapter(ownerHoseFeeAdapter);
        ownerHoseFeeAdapter.notifyDataSetChanged();
        // Row taps do nothing; only the reminder button reacts.
        ownerHoseFeeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
            }
        });

        refreshLayoutInOwnerHouseFee.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout)
            {
                // The work is posted to the layout's message queue, so it runs after the current
                // refresh callback has returned.
                refreshlayout.getLayout().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Refresh restarts at page 0 and drops the shown rows first, so the
                        // response's rows are not appended after the old ones.
                        paginationPass = 0;
                        if (mDataResources != null && !mDataResources.isEmpty())
                        {
                            mDataResources.clear();
                            ownerHoseFeeAdapter.notifyDataSetChanged();
                        }
                        getServerDatas(houseIdPass, paginationPass);
                        // The refresh indicator is closed at once, without waiting for the
                        // response.
                        refreshlayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshlayout)
            {
                refreshlayout.getLayout().post(new Runnable()
                {
                    @Override
                    public void run()
                    {//加载更多
                        // Requests whatever page the last response reported as next, once the
                        // previous list request has finished.
                        if (mListDisposable == null || mListDisposable.isDisposed())
                        {
                            getServerDatas(houseIdPass, paginationPass);
                        }
                        // Load-more is finished even when the guard skipped the request, so the
                        // footer does not stay in its loading state.
                        refreshlayout.finishLoadMore();
                    }
                });
            }
        });
    }

    /**
     * Requests one page of fee records for houseId and appends them. It also decides when
     * load-more is turned off and when the empty-state screen shows. Example: a first call with
     * pagination 0 returns rows and reports next page 1, so paginationPass becomes 1 and the next
     * load-more asks for page 1. A later page with an empty list disables load-more and leaves the
     * earlier rows on screen.
     */
    private void getServerDatas(final String houseId, final int pagination)
    {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("houseId", houseId);
        hashMap.put("pagination", pagination);

        // Describes the request for ResponseTransformer. What 784 is the code the shared listener
        // switches on for this request. Toast-to-user is on here but off for the reminder request.
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(784);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/getHousePaymentPage");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMap);

        // The subscription is kept so load-more can tell whether this request has finished. It is
        // bound to DESTROY, so a response that arrives after the activity is gone does not reach
        // the views.
        mListDisposable = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getHousePaymentPage(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue)
                        , MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, apiRequestSubListener))
                .doOnSubscribe(new Consumer<Disposable>()
                {
                    @Override
                    public void accept(Disposable disposable) throws Exception
                    {
                        // On subscribe the loading view is hidden and load-more is turned back on,
                        // undoing the switch-off from an earlier empty page so that a refresh can
                        // page again.
                        loadingGone();
                        setEnableLoadmore(refreshLayoutInOwnerHouseFee, true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OwnerHouseFeeBeanOutSide>()
                {
                    @Override
                    public void accept(OwnerHouseFeeBeanOutSide ownerFeeOutside) throws Exception
                    {
                        // A null body changes nothing, not even the page number.
                        if (ownerFeeOutside != null)
                        {
                            ArrayList<OwnerHouseFeeBean> ownerHoseFeeBeanArray = ownerFeeOutside.getDataList();
                            if (ownerHoseFeeBeanArray != null && !ownerHoseFeeBeanArray.isEmpty())
                            {
                                if (mDataResources != null)
                                {
                                    mDataResources.addAll(ownerHoseFeeBeanArray);
                                }
                                if (ownerHoseFeeAdapter != null)
                                {
                                    ownerHoseFeeAdapter.notifyDataSetChanged();
                                }
                            }
                            else
                            {
                                //数据为空
                                setEnableLoadmore(refreshLayoutInOwnerHouseFee, false);
                                // Load-more stays off after an empty page. The empty-state screen
                                // appears only when no rows were loaded before, so an empty later
                                // page keeps the earlier rows visible.
                                if (mDataResources != null && mDataResources.isEmpty())
                                {
                                    CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorjiaofei, messageNull, messageNull);
                                }
                                if (ownerHoseFeeAdapter != null)
                                {
                                    ownerHoseFeeAdapter.notifyDataSetChanged();
                                }
                            }
                            // The next page number is taken from the server for full pages and
                            // empty pages alike.
                            int nextPagination = ownerFeeOutside.getNextPagination();
                            paginationPass = nextPagination;
                        }
                    }
                }, new ErrorConsumer()
                {
                    @Override
                    protected void error(ApiException ex)
                    {

                    }
                });
    }

    /**
     * Shared by both requests through ResponseTransformer. Its callbacks branch on the what value
     * set in AddLogUpLoadInfo: 784 for the list and 869 for the reminder. As a field initializer
     * it is built with the activity, so it exists before onCreate starts any request.
     */
    private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener(1, this)
    {
        @Override
        public void handlerSomeThingNotSuccessDataForItSelf(int what, String codeMessage, String backMessage)
        {
            // The base handling runs first; the switch only adds cleanup for this screen.
            super.handlerSomeThingNotSuccessDataForItSelf(what, codeMessage, backMessage);

            switch (what)
            {
                case 784:
                    // For the list, the adapter is refreshed so it matches mDataResources.
                    if (ownerHoseFeeAdapter != null)
                    {
                        ownerHoseFeeAdapter.notifyDataSetChanged();
                    }
                    break;
                case 869:
                    // For a reminder, the sending dialog is handed to CommUtils so that it does
                    // not stay on screen after a failed result.
                    CommUtils.checkMaterialDialog(materialDialogSending);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onErrorServerNotSuccessDataResponse(int what, boolean isSuccess, Activity activity, String codeMessage, String backMessage)
        {
            super.onErrorServerNotSuccessDataResponse(what, isSuccess, activity, codeMessage, backMessage);

            switch (what)
            {
                case 784:
                    //第一次请求的时候，如果没有数据，则提示界面无数据
                    if (mDataResources != null && mDataResources.isEmpty())
                    {
                        // Load-more is turned off so that no further page is requested while the
                        // empty screen shows.
                        setEnableLoadmore(refreshLayoutInOwnerHouseFee, false);
                        CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorjiaofei, backMessage, messageNull);
                    }
                    else
                    {
                        // Rows are already shown, so the message appears as a toast and the rows
                        // stay.
                        CommUtils.displayToastShortCenter(backMessage);
                    }
                    break;
                case 869:
                    // Any earlier alert is handled before the new one replaces mAlertView, since
                    // only one reference is kept.
                    CommUtils.checkDialog(mAlertView);
                    // The message joins codeMessage, a fixed label and backMessage.
                    mAlertView = new AlertView("提示", codeMessage + "催缴报错:" + backMessage, null, null,
                            null, OwnerHoseFeeActivity.this, AlertView.Style.Alert, null);
                    mAlertView.setCancelable(true).show();
                    break;
            }
        }
    };

    @Override
    protected void gainDatas()
    {
        // Loads page 0 when a connection exists. Without one, it shows the network-error screen
        // and turns load-more off so that paging cannot start.
        if (NetworkUtils.isConnected())
        {
            paginationPass = 0;
            getServerDatas(houseIdPass, paginationPass);
        }
        else
        {
            //没有网络
            netWorkError();
            setEnableLoadmore(refreshLayoutInOwnerHouseFee, false);
        }
    }

    @Override
    protected void methodBack()
    {
        // Finishes only while the activity is still alive, so a second back press during finishing
        // does nothing.
        if (ActivityUtils.isActivityAlive(OwnerHoseFeeActivity.this))
        {
            ActivityUtils.finishActivity(OwnerHoseFeeActivity.this);
        }
    }

    @Override
    public void processExtraData()
    {
        // getExtras returns null when the intent carries no extras, and houseIdPass then keeps its
        // empty string.
        Bundle bb = getIntent().getExtras();
        if (bb != null)
        {
            houseIdPass = bb.getString("extra_owner_houseid");
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // All three dialog references go through the same CommUtils helpers that are used before a
        // dialog is replaced.
        CommUtils.checkDialog(mAlertView);
        CommUtils.checkMaterialDialog(materialDialogSubmit);
        CommUtils.checkMaterialDialog(materialDialogSending);
    }

    /**
     * Opens a single-choice dialog for the reminder type. Item 0 sends type "1" and item 1 sends
     * type "2" for the given group and house. The -1 start index means no item is preselected.
     */
    private void method_callToPersonDialog(final String _groupCode, final String _houseId)
    {
        CommUtils.checkMaterialDialog(materialDialogSubmit);
        materialDialogSubmit = new MaterialDialog.Builder(mActivityInstance)
                .title("请选择类型")
                .items("推送催缴", "短信催缴")
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice()
                {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
                    {
                        if (which == 0)
                        {
                            method_callToPersonUpload(_groupCode, _houseId, "1");
                        }
                        else if (which == 1)
                        {
                            method_callToPersonUpload(_groupCode, _houseId, "2");
                        }
                        return true;
                    }
                })
                .canceledOnTouchOutside(true)
                .show();
        // The title size is set after show, once the dialog has been built and its title view
        // exists.
        materialDialogSubmit.getTitleView().setTextSize(16.0F);
    }

    /**
     * Sends the reminder request with the group code, house id and type, then drives the dialogs.
     * The sending dialog appears on subscribe and is handed off when the result arrives. A success
     * alert is then shown and closed two seconds later. On error the sending dialog is handed off
     * and an alert shows the exception's display message or a fallback.
     */
    private void method_callToPersonUpload(String _groupCode, String _houseId, final String _callToPersonType)
    {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("groupCode", _groupCode);
        hashMap.put("houseId", _houseId);
        hashMap.put("type", _callToPersonType);

        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        // What 869 routes this request's non-success results to the reminder branches of
        // apiRequestSubListener.
        addLogUpLoadInfo.setWhat(869);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/saveAndPushPaymentUrge");
        addLogUpLoadInfo.setRequestMethod("POST");
        // Toast-to-user is off; results reach the user through the alerts below instead.
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(hashMap);

        // Bound to DESTROY, so a response that arrives after the activity is gone is dropped.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .saveAndPushPaymentUrge(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue)
                        , MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, apiRequestSubListener))
                .doOnSubscribe(new Consumer<Disposable>()
                {
                    @Override
                    public void accept(Disposable disposable) throws Exception
                    {
                        // Any previous sending dialog is handled before a new one is stored, since
                        // only one reference is kept.
                        CommUtils.checkMaterialDialog(materialDialogSending);
                        materialDialogSending = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Integer, ObservableSource<Integer>>()
                {
                    @Override
                    public ObservableSource<Integer> apply(Integer integer) throws Exception
                    {
                        // The server's Integer result is not inspected; any successful value
                        // closes the sending dialog and leads to the same two steps.
                        CommUtils.checkMaterialDialog(materialDialogSending);

                        // 1: show the result dialog, 2: close it after a delay
                        return Observable.just(1, 2);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer _integer) throws Exception
                    {
                        if (_integer == 1)
                        {
                            // The alert text depends on the type chosen in the dialog, with a
                            // general message for any other type.
                            String messageStrings = "";
                            if (_callToPersonType == "1")
                            {
                                messageStrings = "推送催缴成功~";
                            }
                            else if (_callToPersonType == "2")
                            {
                                messageStrings = "短信催缴成功~";
                            }
                            else
                            {
                                messageStrings = "催缴成功~";
                            }
                            CommUtils.checkDialog(mAlertView);
                            mAlertView = new AlertView("提示", messageStrings, null, null,
                                    null, OwnerHoseFeeActivity.this, AlertView.Style.Alert, null);
                            mAlertView.setCancelable(true).show();
                        }
                        else if (_integer == 2)
                        {
                            // The timer joins mCompositeDisposable and is also bound to DESTROY,
                            // so it stops if the activity is destroyed before the two seconds
                            // pass.
                            mCompositeDisposable.add(Observable
                                    .timer(2000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(OwnerHoseFeeActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Long>()
                                    {
                                        @Override
                                        public void accept(Long aLong) throws Exception
                                        {
                                            CommUtils.checkDialog(mAlertView);
                                        }
                                    })
                            );
                        }
                    }
                }, new ErrorConsumer()
                {
                    @Override
                    protected void error(ApiException ex)
                    {
                        // On error the sending dialog and any earlier alert are handled first.
                        // With a null exception no new alert is shown.
                        CommUtils.checkMaterialDialog(materialDialogSending);
                        CommUtils.checkDialog(mAlertView);
                        if (ex != null)
                        {
                            // An empty display message falls back to a fixed text.
                            if (!TextUtils.isEmpty(ex.getDisplayMessage()))
                            {
                                mAlertView = new AlertView("提示", ex.getDisplayMessage(), null, null, null,
                                        OwnerHoseFeeActivity.this, AlertView.Style.Alert, null);
                            }
                            else
                            {
                                mAlertView = new AlertView("提示", "催缴发生异常~", null, null, null,
                                        OwnerHoseFeeActivity.this, AlertView.Style.Alert, null);
                            }

                            mAlertView.setCancelable(true).show();
                        }
                    }
                });
    }
}
