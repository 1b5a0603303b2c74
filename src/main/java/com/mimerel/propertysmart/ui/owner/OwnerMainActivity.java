/*
 * Shows the owner page for one house: a header with address, owner, phone, occupancy, area and
 * parking details, a three-column grid of feature modules, and a footer, all held by one
 * RecyclerView adapter backed by mDatasResources. A house id arrives through an EventBus message
 * with code 780, and each id triggers getServerDatas, which replaces the module list and rebuilds
 * the header and footer from the response. Every onStart fetches the customer's community list, so
 * the address picker opened from the header receives the latest list. Module clicks, the contact
 * row and pull-to-refresh all need houseId_extra to be non-empty first; otherwise a prompt asks
 * the user to choose a house.
 */
package com.mimerel.propertysmart.ui.owner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.OwnerMainAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventMessageToOwnerMain;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.property.PropertyRepairActivity;
import com.mimerel.propertysmart.response.OwnerCommunityBean;
import com.mimerel.propertysmart.response.OwnerHouseCustomer;
import com.mimerel.propertysmart.response.OwnerMainOutSideBean;
import com.mimerel.propertysmart.response.OwnerStatisticsListBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.complaint.ComplaintFeedBackLookStatisticsSingleActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.ViewUitls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends ErrorActivity, which supplies the hooks overridden here (content view id, toolbar,
 * views, data loading, back handling) and the mActivityInstance field used throughout.
 */
public class OwnerMainActivity extends ErrorActivity implements ErrorParentSingleListener {
    @BindView(R.id.recyclerviewinownermain)
    RecyclerView recyclerViewInOwnerMain;
    @BindView(R.id.refreshlayoutinownermain)
    SmartRefreshLayout refreshLayoutInOwnerMain;
    private MaterialDialog materialDialogLoadPage;
    private PermissionSetting mSetting;
    /**
     * Backing list handed to ownerMainAdapter in initViews. Being final, the adapter keeps seeing
     * this same list, and every clear or addAll on it must be followed by notifyDataSetChanged for
     * the grid to update.
     */
    private final ArrayList<OwnerStatisticsListBean> mDatasResources = new ArrayList<>();
    private OwnerMainAdapter ownerMainAdapter;
    /**
     * Last non-null house response, stored after each successful getServerDatas; initViews resets
     * it to null.
     */
    private OwnerMainOutSideBean ownerMainOutSideBeanListener;
    /**
     * Selected house id. It is set from the 780 event, then overwritten by the id the server
     * returns, and emptied in onDestroy. An empty value blocks module clicks, the contact row and
     * refresh.
     */
    private String houseId_extra;
    /**
     * Communities from gainThreeAddressDatas, passed to OwnerHouseAddressActivity; each response
     * replaces the list wholesale rather than merging into it.
     */
    private ArrayList<OwnerCommunityBean> communityDataList = new ArrayList<>();
    /**
     * Read from the launching intent in processExtraData; it is 0 when the extra is absent, as
     * Bundle.getInt defaults to 0.
     */
    private int jumpFromFlag;
    /**
     * One dialog reference reused by every prompt; the previous dialog is passed to
     * CommUtils.checkDialog before the reference is replaced.
     */
    private AlertView mAlertView;


    @Override
    protected void onClickNodata(View view) {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_owner_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews so the listeners and requests built there and later can use it as
        // their context.
        mActivityInstance = this;
        mSetting = new PermissionSetting(this);
        if (this.communityDataList == null) {
            this.communityDataList = new ArrayList<>();
        }
        initViews();

        // The guard avoids a second registration, which EventBus rejects with an exception; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the address picker, so communityDataList is
        // refetched each time.
        gainThreeAddressDatas();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.ownermainactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // The toolbar shows the app version and a back icon that calls methodBack, and hides the
        // other three items.
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("业户信息");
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
    protected void initViews() {
        // Empties the shared list before it is given to the adapter, so the grid starts with no
        // modules.
        if (this.mDatasResources != null && !this.mDatasResources.isEmpty()) {
            this.mDatasResources.clear();
        }
        ownerMainAdapter = new OwnerMainAdapter(R.layout.ownermainadapter, this.mDatasResources);
        ownerMainAdapter.closeLoadAnimation();
        // Lays the modules out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(OwnerMainActivity.this, 3);
        recyclerViewInOwnerMain.setLayoutManager(gridLayoutManager);
        recyclerViewInOwnerMain.setAdapter(ownerMainAdapter);

        // Header and footer are removed before adding, so the adapter holds exactly one of each.
        // The header is built with a null response, which fills no details and shows getHeadView's
        // empty-house toast on first display.
        if (ownerMainAdapter != null) {
            ownerMainAdapter.removeAllHeaderView();
            ownerMainAdapter.removeAllFooterView();
            ownerMainOutSideBeanListener = null;
            ownerMainAdapter.addHeaderView(getHeadView(recyclerViewInOwnerMain, null));
            ownerMainAdapter.addFooterView(getFooterView(recyclerViewInOwnerMain));
        }
        if (ownerMainAdapter != null) {
            ownerMainAdapter.notifyDataSetChanged();
        }

        ownerMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns the module behind the tapped cell; a null item is ignored
                // without feedback.
                OwnerStatisticsListBean ownerStatisticsListBean = (OwnerStatisticsListBean) adapter.getItem(position);
                if (ownerStatisticsListBean != null) {
                    String statisticsCode = ownerStatisticsListBean.getStatisticsCode();
                    String statisticsName = ownerStatisticsListBean.getStatisticsName();
                    if (!TextUtils.isEmpty(statisticsCode)) {
                        Bundle b;
                        // A house must be chosen before any module opens; without one the prompt
                        // is shown and nothing starts.
                        if (TextUtils.isEmpty(houseId_extra)) {
                            //房屋信息是空值
                            CommUtils.checkDialog(mAlertView);
                            mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择房屋信息~", true);
                            mAlertView.show();
                        } else {
                            // Code "1" opens the house fee page with the house id. Codes "2" and
                            // "3" open the repair and complaint-statistics pages, each also
                            // putting an extra_jumpfrom_where value (786 or 787) next to the house
                            // id.
                            if (TextUtils.equals(statisticsCode, "1")) {
                                //房费
                                b = new Bundle();
                                b.putString("extra_owner_houseid", houseId_extra);
                                ActivityUtils.startActivity(b, OwnerHoseFeeActivity.class);
                            } else if (TextUtils.equals(statisticsCode, "2")) {
                                //跳转到报修页面
                                b = new Bundle();
                                b.putInt("extra_jumpfrom_where", 786);
                                b.putString("extra_owner_houseid", houseId_extra);
                                ActivityUtils.startActivity(b, PropertyRepairActivity.class);
                            } else if (TextUtils.equals(statisticsCode, "3")) {
                                //跳转到投诉建议页面
                                b = new Bundle();
                                b.putInt("extra_jumpfrom_where", 787);
                                b.putString("extra_owner_houseid", houseId_extra);
                                ActivityUtils.startActivity(b, ComplaintFeedBackLookStatisticsSingleActivity.class);
                            } else {
                                // Any other non-empty code, for example "4" on a module named X,
                                // shows an alert that names X followed by the mismatch text.
                                CommUtils.checkDialog(mAlertView);
                                mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", statisticsName + "模块的编号不符合~", true);
                                mAlertView.show();
                            }
                        }
                    } else {
                        // An empty code opens nothing and only shows a short toast.
                        CommUtils.displayToastShort(mActivityInstance, "参数statisticsCode是空的~");
                    }
                }
            }
        });
        refreshLayoutInOwnerMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload is posted to the layout's message queue. finishRefresh runs right
                // after gainDatas starts the request, so the pull spinner stops before the
                // response arrives, and the loading dialog from getServerDatas covers the wait.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        gainDatas();
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    @Override
    protected void gainDatas() {
        // Checks connectivity first; when offline it calls the base class netWorkError and leaves
        // the list as it is.
        boolean connected = NetworkUtils.isConnected();
        if (connected) {
            // Clearing and notifying before the request empties the grid while loading. Header and
            // footer stay until the response rebuilds them.
            if (this.mDatasResources != null && !this.mDatasResources.isEmpty()) {
                this.mDatasResources.clear();
                if (ownerMainAdapter != null) {
                    ownerMainAdapter.notifyDataSetChanged();
                }
            }
            // Without a house id no request is sent, and the choose-house prompt appears instead.
            if (!TextUtils.isEmpty(houseId_extra)) {
                getServerDatas(houseId_extra);
            } else {
                CommUtils.checkDialog(mAlertView);
                mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择房屋信息~", true);
                mAlertView.show();
            }
        } else {
            netWorkError();
        }
    }

    private void getServerDatas(String houseIdParam) {
        // The id goes straight into the API call. The map and AddLogUpLoadInfo describe the
        // request (code 788, path, GET, toast on failure) for ResponseTransformer and for the log
        // written when the body is null.
        HashMap<String, Object> paramsHashMap = new HashMap<>();
        paramsHashMap.put("houseId", houseIdParam);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(788);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/getHouseCustomerByHouseId/");
        addLogUpLoadInfo.setRequestMethod("GET");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(paramsHashMap);
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no
        // callback reaches the views after that. ResponseTransformer receives the log info and the
        // listener that handles non-success responses.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getHouseCustomerByHouseId(houseIdParam)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<OwnerMainOutSideBean>(addLogUpLoadInfo, 202, new ApiRequestSubListener<OwnerMainOutSideBean>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int httpStatus, String message, String errorTextDatasFromServer) {
                        // The base handling runs first, then the loading dialog is dismissed, so
                        // it does not stay open after a failed call.
                        super.handlerSomeThingNotSuccessDataForItSelf(httpStatus, message, errorTextDatasFromServer);
                        CommUtils.checkMaterialDialog(materialDialogLoadPage);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int mode, boolean isSystemSolveFlag, Activity activity, String errorMessage, String errorTextDatasFromServer) {
                        super.onErrorServerNotSuccessDataResponse(mode, isSystemSolveFlag, activity, errorMessage, errorTextDatasFromServer);
                    }
                })).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when the request is subscribed: it hides the base loading view and
                        // replaces any earlier loading dialog with a new one, so two quick reloads
                        // leave only one dialog open.
                        loadingGone();
                        CommUtils.checkMaterialDialog(materialDialogLoadPage);
                        materialDialogLoadPage = CommUtils.createMaterialDialog(mActivityInstance, "加载中");
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OwnerMainOutSideBean>() {
                    @Override
                    public void accept(OwnerMainOutSideBean ownerMainOutSideBeanParam) throws Exception {
                        // The loading dialog is dismissed first, whatever the body holds.
                        CommUtils.checkMaterialDialog(materialDialogLoadPage);
                        if (ownerMainOutSideBeanParam != null) {
                            ownerMainOutSideBeanListener = ownerMainOutSideBeanParam;
                            // The server's house id replaces the one that was sent, so later
                            // clicks and refreshes use the id from the response.
                            houseId_extra = ownerMainOutSideBeanParam.getHouseId();
                            // Modules are cleared and the header and footer removed before they
                            // are added again, so repeated loads never stack extra headers.
                            if (mDatasResources != null && !mDatasResources.isEmpty()) {
                                mDatasResources.clear();
                            }
                            if (ownerMainAdapter != null) {
                                ownerMainAdapter.removeAllHeaderView();
                                ownerMainAdapter.removeAllFooterView();
                                ownerMainAdapter.notifyDataSetChanged();
                            }
                            //模块数据
                            if (ownerMainOutSideBeanParam.getStatisticsList() != null && !ownerMainOutSideBeanParam.getStatisticsList().isEmpty()) {
                                mDatasResources.addAll(ownerMainOutSideBeanParam.getStatisticsList());
                                if (ownerMainAdapter != null) {
                                    ownerMainAdapter.addHeaderView(getHeadView(recyclerViewInOwnerMain, ownerMainOutSideBeanParam));
                                    ownerMainAdapter.addFooterView(getFooterView(recyclerViewInOwnerMain));
                                    ownerMainAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (ownerMainAdapter != null) {
                                    ownerMainAdapter.addHeaderView(getHeadView(recyclerViewInOwnerMain, ownerMainOutSideBeanParam));
                                    ownerMainAdapter.addFooterView(getFooterView(recyclerViewInOwnerMain));
                                    ownerMainAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // A null body is handled by building a throwaway ApiRequestSubListener
                            // just to call addLogInApiRequestListener with the path, method and
                            // params from addLogUpLoadInfo and a message tagged with this class
                            // name.
                            new ApiRequestSubListener<Object>(1, OwnerMainActivity.this) {
                                @Override
                                public void onErrorServerNotSuccessDataResponse(int mode, boolean isSystemSolveFlag, Activity activity, String errorMessage, String errorTextDatasFromServer) {
                                    super.onErrorServerNotSuccessDataResponse(mode, isSystemSolveFlag, activity, errorMessage, errorTextDatasFromServer);
                                }

                            }.addLogInApiRequestListener(mActivityInstance, addLogUpLoadInfo.getUrlPath(), addLogUpLoadInfo.getRequestMethod(), addLogUpLoadInfo.getHashMapParameter(), CommUtils.addLogWithClassName(mActivityInstance, "ownerMainOutSideBean响应数据是空值"));
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        // Errors routed to ErrorConsumer close the loading dialog here, and the
                        // grid keeps whatever it held when the request started.
                        CommUtils.checkMaterialDialog(materialDialogLoadPage);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selected id is not kept past destruction.
        if (!TextUtils.isEmpty(houseId_extra)) {
            houseId_extra = "";
        }
        EventBus.getDefault().unregister(this);
        // Both dialogs pass through the CommUtils check helpers when the activity is destroyed.
        CommUtils.checkDialog(mAlertView);
        CommUtils.checkMaterialDialog(materialDialogLoadPage);
        // The adapter reference is dropped only when the list still held modules; with an empty
        // list the reference stays.
        if (mDatasResources != null && !mDatasResources.isEmpty()) {
            mDatasResources.clear();
            if (ownerMainAdapter != null) {
                ownerMainAdapter.notifyDataSetChanged();
                ownerMainAdapter = null;
            }
        }
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is still alive, so a back press that arrives during
        // finishing does nothing.
        boolean activityAlive = ActivityUtils.isActivityAlive(this);
        if (activityAlive) {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * Delivered on the main thread, so the handler can start the request directly. Only message
     * code 780 is handled; null events and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadOwnerMainPage(EventMessageToOwnerMain eventMessageToOwnerMain) {
        if (eventMessageToOwnerMain != null && eventMessageToOwnerMain.getMessage() == 780) {
            boolean connected = NetworkUtils.isConnected();
            if (connected) {
                // An empty id leaves houseId_extra unchanged and shows a toast. A non-empty id is
                // stored before the request, so a failed request still leaves the chosen id in
                // place for refresh and module clicks.
                if (!TextUtils.isEmpty(eventMessageToOwnerMain.getHouseId_extra())) {
                    houseId_extra = eventMessageToOwnerMain.getHouseId_extra();
                    getServerDatas(houseId_extra);
                } else {
                    CommUtils.displayToastShortCenterLong("参数 houseId 是空值~");
                }
            } else {
                CommUtils.displayToastShortCenter("网络连接失败，请稍后重试");
            }
        }
    }

    @Override
    public void processExtraData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Only the jump-from flag is read; the house id does not come from the intent.
            this.jumpFromFlag = extras.getInt("extra_jumpfrom_where");
        }
    }

    //顶部布局
    private View getHeadView(RecyclerView recyclerViewParam, OwnerMainOutSideBean ownerMainOutSideBeanParam2) {
        // Builds a new header on each call. It wires the address, phone and contact rows, then
        // fills the details when a response is given; with null, only the listeners are set and a
        // toast reports the missing house info.
        View viewHead;
        // Inflating against the RecyclerView's parent gives the header its layout params without
        // attaching it (attachToRoot is false), so the adapter can attach it.
        if (!ObjectUtils.isEmpty((ViewGroup) recyclerViewParam.getParent())) {
            viewHead = getLayoutInflater().inflate(R.layout.owneraddressinfo, (ViewGroup) recyclerViewParam.getParent(), false);
        } else {
            viewHead = getLayoutInflater().inflate(R.layout.owneraddressinfo, null);
        }
        RelativeLayout layoutchooseaddressinowner = (RelativeLayout) viewHead.findViewById(R.id.layoutchooseaddressinowner);
        layoutchooseaddressinowner.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                Bundle b = new Bundle();
                // Sends whatever gainThreeAddressDatas last stored, which is still the empty list
                // if that request has not answered yet.
                b.putParcelableArrayList("extra_owner_communitydatalist", communityDataList);
                ActivityUtils.startActivity(b, OwnerHouseAddressActivity.class);
            }
        });
        TextView textviewchooseaddressinowner = (TextView) viewHead.findViewById(R.id.textviewchooseaddressinowner);
        TextView textviewchoosedesinowner = (TextView) viewHead.findViewById(R.id.textviewchoosedesinowner);
        TextView textviewownerroomaddress = (TextView) viewHead.findViewById(R.id.textviewownerroomaddress);
        TextView textviewownerroomhomeinstate = (TextView) viewHead.findViewById(R.id.textviewownerroomhomeinstate);
        TextView textviewownerroomcode = (TextView) viewHead.findViewById(R.id.textviewownerroomcode);
        TextView textviewownerroomarea = (TextView) viewHead.findViewById(R.id.textviewownerroomarea);
        ImageView imageviewownerroomareapingfang = (ImageView) viewHead.findViewById(R.id.imageviewownerroomareapingfang);
        TextView textviewparkingnumber = (TextView) viewHead.findViewById(R.id.textviewparkingnumber);
        TextView textviewownername = (TextView) viewHead.findViewById(R.id.textviewownername);
        RelativeLayout relativelayoutcallphoneinowner = (RelativeLayout) viewHead.findViewById(R.id.relativelayoutcallphoneinowner);
        TextView textviewownerphone = (TextView) viewHead.findViewById(R.id.textviewownerphone);
        if (ownerMainOutSideBeanParam2 != null) {
            OwnerHouseCustomer houseCustomer = ownerMainOutSideBeanParam2.getHouseCustomer();
            if (houseCustomer != null) {
                // Each text is set only when its value is non-empty, so the layout's default text
                // stays otherwise. The address fills both the chooser row and the detail row.
                String houseAddress = houseCustomer.getHouseAddress();
                if (!TextUtils.isEmpty(houseAddress)) {
                    if (textviewownerroomaddress != null) {
                        textviewownerroomaddress.setText(houseAddress);
                    }
                    if (textviewchooseaddressinowner != null) {
                        textviewchooseaddressinowner.setText(houseAddress);
                    }
                }
                String userName = houseCustomer.getUserName();
                if (!TextUtils.isEmpty(userName)) {
                    if (textviewownername != null) {
                        textviewownername.setText(userName);
                    }
                }
                String userPhone = houseCustomer.getUserPhone();
                if (!TextUtils.isEmpty(userPhone)) {
                    if (textviewownerphone != null) {
                        textviewownerphone.setText(userPhone);
                    }
                }
            } else {
                // With no customer object, the owner fields keep their defaults, but the house
                // fields below are still filled.
                CommUtils.displayToastShortCenter("业户信息是空值~");
            }
            String isOccupancyInfo = ownerMainOutSideBeanParam2.getIsOccupancyInfo();
            if (!TextUtils.isEmpty(isOccupancyInfo)) {
                if (textviewownerroomhomeinstate != null) {
                    textviewownerroomhomeinstate.setText(isOccupancyInfo);
                }
            }
            String houseNo = ownerMainOutSideBeanParam2.getHouseNo();
            if (!TextUtils.isEmpty(houseNo)) {
                if (textviewownerroomcode != null) {
                    textviewownerroomcode.setText(houseNo);
                }
            }
            // A missing area shows "0"; the unit icon is made visible in both cases.
            String structureArea = ownerMainOutSideBeanParam2.getStructureArea();
            if (!TextUtils.isEmpty(structureArea)) {
                if (textviewownerroomarea != null) {
                    textviewownerroomarea.setText(structureArea);
                    CommUtils.setViewVisible(imageviewownerroomareapingfang);
                }
            } else {
                if (textviewownerroomarea != null) {
                    textviewownerroomarea.setText("0");
                    CommUtils.setViewVisible(imageviewownerroomareapingfang);
                }
            }
            // A missing parking number shows the layout's "none" text rather than leaving the
            // field blank.
            String parkingSpaceNo = ownerMainOutSideBeanParam2.getParkingSpaceNo();
            if (!TextUtils.isEmpty(parkingSpaceNo)) {
                if (textviewparkingnumber != null) {
                    textviewparkingnumber.setText(parkingSpaceNo);
                }
            } else {
                textviewparkingnumber.setText("无");
            }
        } else {
            CommUtils.displayToastShortCenter("房屋信息是空值~");
        }
        ImageView imageviewinownerphone = (ImageView) viewHead.findViewById(R.id.imageviewinownerphone);
        // Runs after the fields are filled, so the helper receives the phone text view holding its
        // final text.
        ViewUitls.method_showImageViewByTextView(textviewownerphone, imageviewinownerphone);
        relativelayoutcallphoneinowner.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (textviewownerphone != null) {
                    // The number is read back from the text view at click time, not from the
                    // response.
                    final String mPhoneNumber = textviewownerphone.getText().toString().trim();
                    if (!TextUtils.isEmpty(mPhoneNumber)) {
                        CommUtils.checkDialog(mAlertView);
                        final ArrayList<String> tempNumberList = new ArrayList<>();
                        // Matches 11-digit numbers that start with 1 followed by 3, 5 or 8. For
                        // example, "13812345678/15987654321" gives two matches and an action
                        // sheet, "13812345678" alone gives one and a simple alert, and
                        // "12345678901" gives none and the parse-error toast.
                        String regex = "[1][358]\\d{9}";
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(mPhoneNumber);
                        while (matcher.find()) {
                            String matchPhoneStr = matcher.group();
                            if (!TextUtils.isEmpty(matchPhoneStr)) {
                                tempNumberList.add(matchPhoneStr);
                            }
                        }
                        if (!tempNumberList.isEmpty()) {
                            if (tempNumberList.size() == 1) {
                                // The message shows the whole phone text, not just the match, and
                                // the alert is cancelable, so a tap outside closes it.
                                mAlertView = new AlertView("提示", mPhoneNumber,
                                        "取消",
                                        new String[]{"复制"},
                                        null,
                                        mActivityInstance,
                                        AlertView.Style.Alert,
                                        new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                if (position != -1) {
                                                    // Position -1 is treated as the cancel button, so
                                                    // any other button dials the matched number.
                                                    method_callPhone(tempNumberList.get(0));
                                                }
                                            }
                                        });
                                mAlertView.setCancelable(true).show();
                            } else if (tempNumberList.size() > 1) {
                                // Buttons are built from the matches in order, and the tapped
                                // position is used directly as the index into tempNumberList.
                                // Cancelable is false, so only the cancel button closes the sheet.
                                String[] otherNumbers = tempNumberList.toArray(new String[tempNumberList.size()]);
                                AlertView.Builder builder = new AlertView.Builder()
                                        .setContext(mActivityInstance)
                                        .setStyle(AlertView.Style.ActionSheet)
                                        .setTitle("请选择要拨打的电话")
                                        .setMessage(null)
                                        .setCancelText("取消")
                                        .setOthers(otherNumbers)
                                        .setOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                if (position != -1) {
                                                    method_callPhone(tempNumberList.get(position));
                                                }
                                            }
                                        });
                                mAlertView = builder.build();
                                mAlertView.setCancelable(false);
                                mAlertView.show();
                            }
                        } else {
                            CommUtils.displayToastShortCenterLong("手机号值内容解析错误~");
                        }
                    } else {
                        CommUtils.displayToastShortCenterLong("手机号值内容解析错误~");
                    }
                }
            }
        });
        RelativeLayout layoutchoosecontactperson = (RelativeLayout) viewHead.findViewById(R.id.layoutchoosecontactperson);
        layoutchoosecontactperson.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // The contact page, like the modules, needs a chosen house and gets its id through
                // extra_owner_houseid.
                if (TextUtils.isEmpty(houseId_extra)) {
                    //房屋信息是空值
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择房屋信息~", true);
                    mAlertView.show();
                } else {
                    Bundle b = new Bundle();
                    b.putString("extra_owner_houseid", houseId_extra);
                    ActivityUtils.startActivity(b, OwnerContactInfoActivity.class);
                }
            }
        });
        return viewHead;
    }

    private void method_callPhone(String strPhone) {
        // Builds the dial intent through CommUtils and starts it from the activity; an empty
        // number shows a toast instead.
        if (!TextUtils.isEmpty(strPhone)) {
            Intent mIntent = CommUtils.callThePhoneNumAction_dial(strPhone);
            mActivityInstance.startActivity(mIntent);
        } else {
            CommUtils.displayToastShort(mActivityInstance, "电话信息获取失败~");
        }
    }

    //底部视图
    private View getFooterView(RecyclerView recyclerViewParam) {
        // Uses the same inflate-against-parent pattern as the header; no listeners or data are
        // attached to the footer.
        View viewFooter = null;
        if (!ObjectUtils.isEmpty((ViewGroup) recyclerViewParam.getParent())) {
            viewFooter = getLayoutInflater().inflate(R.layout.owneraddressinfofooter, (ViewGroup) recyclerViewParam.getParent(), false);
        } else {
            viewFooter = getLayoutInflater().inflate(R.layout.owneraddressinfofooter, null);
        }
        return viewFooter;
    }

    /**
     * Fetches the communities linked to the current customer. The API call takes no arguments; the
     * map with one fixed entry feeds the log info (code 803, POST, no toast to the user).
     */
    private void gainThreeAddressDatas() {
        HashMap<String, Object> mapParameter = new HashMap<>();
        mapParameter.put("key", "空参数的post~");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(803);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/home/getCommunityListByCustomerId");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(mapParameter);
        // Bound to DESTROY like the house request, so a late response is dropped once the activity
        // is gone.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getCommunityListByCustomerIdForOwner()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<OwnerCommunityBean>>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<OwnerCommunityBean>>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int httpStatus, String message, String errorTextDatasFromServer) {
                        super.handlerSomeThingNotSuccessDataForItSelf(httpStatus, message, errorTextDatasFromServer);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int mode, boolean isSystemSolveFlag, Activity activity, String errorMessage, String errorTextDatasFromServer) {
                        super.onErrorServerNotSuccessDataResponse(mode, isSystemSolveFlag, activity, errorMessage, errorTextDatasFromServer);

                    }
                })).subscribe(new Consumer<ArrayList<OwnerCommunityBean>>() {
                    @Override
                    public void accept(ArrayList<OwnerCommunityBean> ownerCommunityBeansParam) throws Exception {
                        // Replaces the list reference outright. Header click listeners read the
                        // field at click time, so they see the new list without rebuilding the
                        // header.
                        communityDataList = ownerCommunityBeansParam;
                    }
                }, new ErrorConsumer() {
                    // Failures are ignored here, and the previous list stays in place.
                    @Override
                    protected void error(ApiException e) {
                    }
                });
    }
}
