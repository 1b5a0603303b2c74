/*
 * Drives the empty-bucket recovery screen, where a staff user picks a community, a building and a
 * house and submits how many buckets were collected. On start, gainDatas loads the communities.
 * That success auto-selects the first community and loads its buildings, whose success
 * auto-selects the first building and loads its rooms, whose success defaults houseNo to the first
 * room. Spinner listeners rerun the lower steps of the same chain when the user picks a different
 * entry. The three bean lists, communityId_can_use_outside and houseNo_for_upload_data are shared
 * between loaders, listeners and the submit handler. Submitting goes through a confirm dialog,
 * posts communityId, houseNo and the count, shows a success dialog for one second and closes the
 * screen.
 */
package com.mimerel.propertysmart.ui.sendwater;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.response.CommunityBean;
import com.mimerel.propertysmart.response.OwnerBuildingBean;
import com.mimerel.propertysmart.response.OwnerHouseRoomBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.flyco.roundview.RoundTextView;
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

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 目的：实现空桶回收页面加载数据的逻辑
 * */
public class RecoveryBucketActivity extends ErrorActivity implements ErrorParentSingleListener {

    /**
     * Single placeholder entry shown in a spinner when a load returns nothing or fails; the
     * matching bean list is empty then, so the listeners ignore a pick of this entry.
     */
    private final String nullData = "暂无数据";

    /**
     * Prefix for the error placeholder; fillErrorDataTextInside appends the server code, e.g. code
     * "500" gives "数据报错500".
     */
    private final String errorData = "数据报错";

    /**
     * Holds the submit confirm dialog and, after a successful submit, the success dialog; each new
     * one closes the previous one first, and onDestroy closes it.
     */
    private AlertView mAlertView;

    /**
     * Holds the validation prompt shown by the submit button; each failed check closes the
     * previous prompt before creating a new one.
     */
    private AlertView alertViewDialogSure;

    /**
     * Loading dialog shared by the building load ("加载中") and the submit ("提交中"); it is closed on
     * their success and error paths and in onDestroy.
     */
    private MaterialDialog materialDialogLoadList;

    @BindView(R.id.editmiddle_in_bucket)
    TextView editMiddleInBucket;

    @BindView(R.id.layoutremoveleft_in_bucket)
    RelativeLayout layoutRemoveLeftInBucket;

    @BindView(R.id.layoutaddright_in_bucket)
    RelativeLayout layoutAddRightInBucket;

    @BindView(R.id.button_sure_in_bucket)
    RoundTextView buttonSureInBucket;

    @BindView(R.id.nice_spinner_community_in_bucket)
    NiceSpinner niceSpinnerCommunityInBucket;

    @BindView(R.id.nice_spinner_building_in_bucket)
    NiceSpinner niceSpinnerBuildingInBucket;

    @BindView(R.id.nice_spinner_room_in_bucket)
    NiceSpinner niceSpinnerRoomInBucket;

    /**
     * Bean lists kept next to the spinners. A selected spinner position is used as an index into
     * the matching list. Each list is refilled only when its request succeeds; a community pick
     * clears the building and room lists, and a failed room request clears the room list.
     */
    private ArrayList<CommunityBean> employeeCommunityDataResource = new ArrayList<>();

    private ArrayList<OwnerBuildingBean> employeeBuildingDataResource = new ArrayList<>();

    private ArrayList<OwnerHouseRoomBean> employeeHouseRoomDataResource = new ArrayList<>();

    /**
     * Community id sent with building, room and submit requests; set to the first community after
     * the community load and to the picked community by the community spinner.
     */
    private String communityId_can_use_outside;

    /**
     * Reset to "" on a community pick and on a room request that is not a success or that returns
     * no rooms, so a house from an earlier building or community is never submitted.
     */
    private String houseNo_for_upload_data;

    /**
     * Cleared in onDestroy; none of the requests in this class add to it, since they end with
     * bindUntilEvent(DESTROY) instead.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recovery_bucket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        if (employeeCommunityDataResource == null) {
            employeeCommunityDataResource = new ArrayList<>();
        }
        if (employeeBuildingDataResource == null) {
            employeeBuildingDataResource = new ArrayList<>();
        }
        if (employeeHouseRoomDataResource == null) {
            employeeHouseRoomDataResource = new ArrayList<>();
        }
        //方法执行
        processExtraData();
        // initViews attaches the spinner listeners and button handlers before gainDatas starts the
        // network chain.
        initViews();
        gainDatas();
    }

    //设置状态栏
    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.recoverybucketactivityoutside));
    }

    @Override
    protected void initToolBar(final ErrorActivity.ToolbarHelper mToolbarHelper) {
        // Shows the version name, hides the other toolbar slots, and makes the left back icon go
        // through methodBack.
        mToolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        mToolbarHelper.setLayoutSao(false, null);
        mToolbarHelper.setTitle("空桶回收");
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
    public void processExtraData() {
    }

    @Override
    protected void initViews() {
        // Each view is null-checked before wiring; every spinner gets the same red text colour and
        // a listener that maps the picked position back into the matching bean list.
        if (niceSpinnerCommunityInBucket != null) {
            niceSpinnerCommunityInBucket.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
            niceSpinnerCommunityInBucket.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    // Positions line up with the list because the loader adds a bean and its
                    // spinner label under the same non-empty-name test. For example, a response of
                    // [A, unnamed, B] gives list [A, B] and labels [A, B], so position 1 is B.
                    if (employeeCommunityDataResource != null && !employeeCommunityDataResource.isEmpty()) {
                        communityId_can_use_outside = employeeCommunityDataResource.get(position).getCommunityId();
                        if (employeeBuildingDataResource != null) {
                            employeeBuildingDataResource.clear();
                        }
                        if (employeeHouseRoomDataResource != null) {
                            employeeHouseRoomDataResource.clear();
                        }
                        // Clearing the lower lists and houseNo here means submit is blocked by the
                        // list checks until the new buildings and rooms arrive, instead of sending
                        // a house from the previous community.
                        houseNo_for_upload_data = "";
                        //下面调用方法获取对应的楼栋的信息
                        getServerDatasForBuilding(communityId_can_use_outside);
                    }
                }
            });
        }
        if (niceSpinnerBuildingInBucket != null) {
            niceSpinnerBuildingInBucket.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
            niceSpinnerBuildingInBucket.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    if (employeeBuildingDataResource != null && !employeeBuildingDataResource.isEmpty()) {
                        // Uses communityId_can_use_outside, the community last loaded or picked,
                        // as the parent for the room request.
                        String buildingId = employeeBuildingDataResource.get(position).getBuildingId();
                        // A building without an id triggers no room request, so the room list and
                        // houseNo keep whatever the last room load left.
                        if (!TextUtils.isEmpty(buildingId)) {
                            //下面调用方法获取对应的房屋的信息
                            getServerDatasForHouseRoom(communityId_can_use_outside, buildingId);
                        }
                    }
                }
            });
        }
        if (niceSpinnerRoomInBucket != null) {
            niceSpinnerRoomInBucket.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
            niceSpinnerRoomInBucket.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    // Only this listener, the community listener and the room loader set houseNo. The list check keeps a
                    // tap on the placeholder from indexing an empty list.
                    if (employeeHouseRoomDataResource != null && !employeeHouseRoomDataResource.isEmpty()) {
                        //不为空的话 对房屋编号进行赋值
                        houseNo_for_upload_data = employeeHouseRoomDataResource.get(position).getHouseNo();
                    }
                }
            });
        }
        if (layoutRemoveLeftInBucket != null) {
            layoutRemoveLeftInBucket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count text must parse as an int; an empty field is ignored.
                    if (editMiddleInBucket != null && !TextUtils.isEmpty(editMiddleInBucket.getText().toString().trim())) {
                        final int editNumber = Integer.parseInt(editMiddleInBucket.getText().toString().trim());
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // Decrements with a floor of 1: 3 becomes 2, while 1 stays 1 and
                                // shows a toast. A value of 0 or below matches neither branch and
                                // is left unchanged.
                                if (editNumber > 1) {
                                    editMiddleInBucket.setText(String.valueOf(editNumber - 1));
                                } else if (editNumber == 1) {
                                    editMiddleInBucket.setText(String.valueOf(1));
                                    CommUtils.displayToastShortCenter("最小是1~");
                                }
                            }
                        });
                    }
                }
            });
        }
        if (layoutAddRightInBucket != null) {
            layoutAddRightInBucket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMiddleInBucket != null && !TextUtils.isEmpty(editMiddleInBucket.getText().toString().trim())) {
                        final int editNumber = Integer.parseInt(editMiddleInBucket.getText().toString().trim());
                        // Increments any value of 0 or more, e.g. 0 becomes 1 and 5 becomes 6; a
                        // negative value is reset to 1 instead.
                        if (editNumber >= 0) {
                            Delivery.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    editMiddleInBucket.setText(String.valueOf(editNumber + 1));
                                }
                            });
                        } else {
                            Delivery.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    editMiddleInBucket.setText(String.valueOf(1));
                                }
                            });
                        }
                    }
                }
            });
        }
        buttonSureInBucket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that arrives too soon, so one press does not open two confirm
                // dialogs.
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                // The checks run in cascade order: community list, building list, room list, count
                // view, empty count, count "0". Only the first failing check is shown, and each
                // one returns before reaching the confirm dialog.
                if (employeeCommunityDataResource == null || employeeCommunityDataResource.isEmpty()) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择小区~", true);
                    alertViewDialogSure.show();
                    return;
                }
                if (employeeBuildingDataResource == null || employeeBuildingDataResource.isEmpty()) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择楼栋~", true);
                    alertViewDialogSure.show();
                    return;
                }
                // This checks only that rooms were loaded; the house actually sent is
                // houseNo_for_upload_data, which the room loader and room spinner keep in step
                // with this list.
                if (employeeHouseRoomDataResource == null || employeeHouseRoomDataResource.isEmpty()) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择房屋编号~", true);
                    alertViewDialogSure.show();
                    return;
                }
                if (editMiddleInBucket == null) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "回收桶数量异常~", true);
                    alertViewDialogSure.show();
                    return;
                }
                if (TextUtils.isEmpty(editMiddleInBucket.getText().toString().trim())) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "回收桶数量为空~", true);
                    alertViewDialogSure.show();
                    return;
                }
                // Rejects the exact text "0"; the stepper buttons cannot lower the count below 1,
                // so this catches a value typed into the field.
                if (TextUtils.equals(editMiddleInBucket.getText().toString().trim(), "0")) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "回收桶数量不能是0~", true);
                    alertViewDialogSure.show();
                    return;
                }
                // The trimmed count text goes to the confirm dialog and is submitted as a string.
                method_submit_upload_bucket_confirm(editMiddleInBucket.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onClickNodata(View n) {
        //空逻辑 暂时不需要
    }

    @Override
    protected void gainDatas() {
        // Offline, no request is made; the network prompt is shown and all three spinners get the
        // no-data placeholder so none of them is left blank.
        if (NetworkUtils.isConnected()) {
            getServerDatasForCommunity();
        } else {
            CommUtils.setNetwork(mActivityInstance);
            fillNoDataTextInside(niceSpinnerCommunityInBucket);
            fillNoDataTextInside(niceSpinnerBuildingInBucket);
            fillNoDataTextInside(niceSpinnerRoomInBucket);
        }
    }

    private void getServerDatasForCommunity() {
        // The body map holds one entry with an empty key and an empty value and is serialized as
        // the JSON body. The community list is not filtered by any user-entered parameter.
        final HashMap<String, Object> communityParameters = new HashMap<>();
        communityParameters.put("", "");
        // AddLogUpLoadInfo bundles the activity, the what tag, path, method, toast flag and
        // parameters; it is handed to ResponseTransformer together with this request's own numeric
        // argument.
        AddLogUpLoadInfo communityDataObject = new AddLogUpLoadInfo();
        communityDataObject.setActivity(mActivityInstance);
        communityDataObject.setWhat(896);
        communityDataObject.setUrlPath("/auth/v1/tenement/home/getCommunityListByCustomerId");
        communityDataObject.setRequestMethod("POST");
        communityDataObject.setToastToUser(true);
        communityDataObject.setHashMapParameter(communityParameters);
        // bindUntilEvent(DESTROY) stops results arriving after the activity is destroyed, so the
        // callbacks below never touch spinners of a dead screen.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getCommunityListByCustomerIdForRecoveryBucket(RequestBody.create(JSON.toJSONString(communityParameters, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<CommunityBean>>(communityDataObject, 201, new ApiRequestSubListener<ArrayList<CommunityBean>>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int code, String baseResultResponseCode, String baseResultResponseMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(code, baseResultResponseCode, baseResultResponseMessage);
                        CommUtils.displayToastShortCenterLong("小区数据:" + baseResultResponseMessage);
                        // Server code "20002" gets the no-data placeholder and any other code gets
                        // the error placeholder carrying that code. Both are applied only while
                        // the list is empty, so a list loaded earlier stays on screen.
                        if (TextUtils.equals(baseResultResponseCode, "20002")) {
                            //无数据
                            if (employeeCommunityDataResource != null && employeeCommunityDataResource.isEmpty()) {
                                fillNoDataTextInside(niceSpinnerCommunityInBucket);
                            }
                        } else {
                            //有错误
                            if (employeeCommunityDataResource != null && employeeCommunityDataResource.isEmpty()) {
                                fillErrorDataTextInside(baseResultResponseCode, niceSpinnerCommunityInBucket);
                            }
                        }
                    }
                })).subscribe(new Consumer<ArrayList<CommunityBean>>() {
            @Override
            public void accept(ArrayList<CommunityBean> communityBeans) throws Exception {
                //直接返回结果
                if (employeeCommunityDataResource != null && !employeeCommunityDataResource.isEmpty()) {
                    employeeCommunityDataResource.clear();
                }
                if (communityBeans != null && !communityBeans.isEmpty()) {// 不为空
                    final ArrayList<String> communityDataForShowResources = new ArrayList<>();
                    // Beans without a name are skipped both in the list and in the labels, keeping
                    // spinner positions equal to list indices.
                    for (CommunityBean communityBean : communityBeans) {
                        if (employeeCommunityDataResource != null && !TextUtils.isEmpty(communityBean.getCommunityName())) {
                            employeeCommunityDataResource.add(communityBean);
                        }
                        if (!TextUtils.isEmpty(communityBean.getCommunityName())) {
                            communityDataForShowResources.add(communityBean.getCommunityName());
                        }
                    }
                    if (niceSpinnerCommunityInBucket != null) {
                        if (!communityDataForShowResources.isEmpty()) {
                            niceSpinnerCommunityInBucket.attachDataSource(communityDataForShowResources);
                        } else {
                            fillNoDataTextInside(niceSpinnerCommunityInBucket);
                        }
                    }
                    // The first community becomes the default, and its buildings are loaded at
                    // once so the screen fills without any user pick.
                    if (employeeCommunityDataResource != null && !employeeCommunityDataResource.isEmpty()) {
                        //默认为第一条记录的小区
                        communityId_can_use_outside = employeeCommunityDataResource.get(0).getCommunityId();
                        //下面调用方法获取对应的楼栋的信息
                        if (!TextUtils.isEmpty(communityId_can_use_outside)) {
                            getServerDatasForBuilding(communityId_can_use_outside);
                        } else {
                            CommUtils.displayToastShort(mActivityInstance, "获取楼栋时提交参数communityId为空~");
                        }
                    }
                } else {
                    (new ApiRequestSubListener<Object>(1, RecoveryBucketActivity.this) {
                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity contextActivity, String baseResultResponseCode, String baseResultResponseMessage) {
                            super.onErrorServerNotSuccessDataResponse(what, isToastToUser, contextActivity, baseResultResponseCode, baseResultResponseMessage);
                        }
                    }).onErrorServerNotSuccessDataResponse(communityDataObject.getWhat(), true, mActivityInstance, "39527", "");
                }
            }
        }, new ErrorConsumer() {
            @Override
            protected void error(ApiException e) {
                // On a transport or parse error the placeholder is set only if nothing was loaded
                // before.
                if (employeeCommunityDataResource != null && employeeCommunityDataResource.isEmpty()) {
                    fillNoDataTextInside(niceSpinnerCommunityInBucket);
                }
            }
        });
    }

    //获取指定小区的楼栋信息
    private void getServerDatasForBuilding(final String _communityId) {
        // The map is only recorded in the log object; the request itself passes the community id
        // directly to the GET call.
        final HashMap<String, Object> sendWaterProjectIdParameters = new HashMap<>();
        sendWaterProjectIdParameters.put("communityId", _communityId);
        AddLogUpLoadInfo advanceDataObject = new AddLogUpLoadInfo();
        advanceDataObject.setActivity(mActivityInstance);
        advanceDataObject.setWhat(897);
        advanceDataObject.setUrlPath("/auth/v1/building/getBuildingByCommunityId/");
        advanceDataObject.setRequestMethod("GET");
        advanceDataObject.setToastToUser(true);
        advanceDataObject.setHashMapParameter(sendWaterProjectIdParameters);
        // Unlike the community load, this request shows a loading dialog, opened in doOnSubscribe
        // and closed on both success and error.
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getBuildingByCommunityIdInBucket(_communityId)
                .compose(RecoveryBucketActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<OwnerBuildingBean>>(advanceDataObject, 202, new ApiRequestSubListener<ArrayList<OwnerBuildingBean>>(1, RecoveryBucketActivity.this) {
                    // Not-success results toast the message and pick the placeholder by code as
                    // the community load does, again only while the building list is empty.
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity contextActivity, String baseResultResponseCode, String baseResultResponseMessage) {
                        super.onErrorServerNotSuccessDataResponse(what, isToastToUser, contextActivity, baseResultResponseCode, baseResultResponseMessage);
                        CommUtils.displayToastShortCenterLong("楼栋数据:" + baseResultResponseMessage);
                        if (TextUtils.equals(baseResultResponseCode, "20002")) {
                            //无数据
                            if (employeeBuildingDataResource != null && employeeBuildingDataResource.isEmpty()) {
                                fillNoDataTextInside(niceSpinnerBuildingInBucket);
                            }
                        } else {
                            //有错误
                            if (employeeBuildingDataResource != null && employeeBuildingDataResource.isEmpty()) {
                                fillErrorDataTextInside(baseResultResponseCode, niceSpinnerBuildingInBucket);
                            }
                        }
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Closes any loading dialog still open before creating a new one, so repeated
                    // community picks leave a single dialog.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        materialDialogLoadList = CommUtils.createMaterialDialog(mActivityInstance, "加载中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<OwnerBuildingBean>>() {
                    @Override
                    public void accept(ArrayList<OwnerBuildingBean> ownerBuildingBeans) throws Exception {
                        //对话框移除现有内容
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        if (employeeBuildingDataResource != null && !employeeBuildingDataResource.isEmpty()) {
                            employeeBuildingDataResource.clear();
                        }
                        if (ownerBuildingBeans != null && !ownerBuildingBeans.isEmpty()) {
                            //不为空的情况下
                            ArrayList<String> ownerBuildingBeanListData = new ArrayList<>();
                            for (OwnerBuildingBean ownerBuildingBean : ownerBuildingBeans) {
                                if (employeeBuildingDataResource != null && !TextUtils.isEmpty(ownerBuildingBean.getBuildingName())) {
                                    employeeBuildingDataResource.add(ownerBuildingBean);
                                }
                                if (!TextUtils.isEmpty(ownerBuildingBean.getBuildingName())) {
                                    ownerBuildingBeanListData.add(ownerBuildingBean.getBuildingName());
                                }
                            }
                            if (niceSpinnerBuildingInBucket != null) {
                                if (!ownerBuildingBeanListData.isEmpty()) {
                                    niceSpinnerBuildingInBucket.attachDataSource(ownerBuildingBeanListData);
                                } else {
                                    fillNoDataTextInside(niceSpinnerBuildingInBucket);
                                }
                            }
                            if (employeeBuildingDataResource != null && !employeeBuildingDataResource.isEmpty()) {
                                // Defaults to the first building and loads its rooms using the
                                // community id passed in, not the field, so the chain stays on the
                                // community that started it.
                                final String buildingId = employeeBuildingDataResource.get(0).getBuildingId();
                                if (!TextUtils.isEmpty(buildingId)) {
                                    getServerDatasForHouseRoom(_communityId, employeeBuildingDataResource.get(0).getBuildingId());
                                } else {
                                    CommUtils.displayToastShort(mActivityInstance, "提交参数buildingId为空~");
                                }
                            }
                        } else {
                            // An empty building list gets the placeholder; the room list and
                            // houseNo are not touched here, and the submit check on the building
                            // list still blocks submission.
                            if (employeeBuildingDataResource != null && employeeBuildingDataResource.isEmpty()) {
                                fillNoDataTextInside(niceSpinnerBuildingInBucket);
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        //对话框移除现有内容
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        if (employeeBuildingDataResource != null && employeeBuildingDataResource.isEmpty()) {
                            fillNoDataTextInside(niceSpinnerBuildingInBucket);
                        }
                    }
                });
    }

    //获取指定小区&楼栋号的房屋信息
    private void getServerDatasForHouseRoom(final String communityId, final String buildingId) {
        // Both ids go into the JSON body of the POST.
        final HashMap<String, Object> houseNoParameters = new HashMap<>();
        houseNoParameters.put("communityId", communityId);
        houseNoParameters.put("buildingId", buildingId);
        AddLogUpLoadInfo houseRoomDataObject = new AddLogUpLoadInfo();
        houseRoomDataObject.setActivity(mActivityInstance);
        houseRoomDataObject.setWhat(898);
        houseRoomDataObject.setUrlPath("/auth/v1/shop/comboconsumed/getConsumedHouse");
        houseRoomDataObject.setRequestMethod("POST");
        houseRoomDataObject.setToastToUser(true);
        houseRoomDataObject.setHashMapParameter(houseNoParameters);
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getConsumedHouseInBucket(RequestBody.create(JSON.toJSONString(houseNoParameters, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(RecoveryBucketActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<OwnerHouseRoomBean>>(houseRoomDataObject, 202, new ApiRequestSubListener<ArrayList<OwnerHouseRoomBean>>(1, RecoveryBucketActivity.this) {
                    // Runs for every not-success reply before the placeholder handling below, so a
                    // failed room load never leaves an older house selectable or submittable.
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int code, String baseResultResponseCode, String baseResultResponseMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(code, baseResultResponseCode, baseResultResponseMessage);
                        // Every non-success clears houseNo and the room list before the
                        // code-specific handling below.
                        houseNo_for_upload_data = "";
                        if (employeeHouseRoomDataResource != null) {
                            employeeHouseRoomDataResource.clear();
                        }
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity contextActivity, String baseResultResponseCode, String baseResultResponseMessage) {
                        // The placeholder is applied unconditionally here, because the room list
                        // has already been cleared above.
                        super.onErrorServerNotSuccessDataResponse(what, isToastToUser, contextActivity, baseResultResponseCode, baseResultResponseMessage);
                        CommUtils.displayToastShortCenterLong("房屋信息:" + baseResultResponseMessage);
                        if (TextUtils.equals(baseResultResponseCode, "20002")) {
                            //无数据
                            fillNoDataTextInside(niceSpinnerRoomInBucket);
                        } else {
                            //有错误
                            fillErrorDataTextInside(baseResultResponseCode, niceSpinnerRoomInBucket);
                        }
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    // This doOnSubscribe does nothing; no loading dialog is opened for the room
                    // load.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<OwnerHouseRoomBean>>() {
                    @Override
                    public void accept(ArrayList<OwnerHouseRoomBean> ownerHouseRoomBeanArrayList) throws Exception {
                        // A success replaces the room list; houseNo is then recomputed from the
                        // new list below.
                        if (employeeHouseRoomDataResource != null && !employeeHouseRoomDataResource.isEmpty()) {
                            employeeHouseRoomDataResource.clear();
                        }
                        if (ownerHouseRoomBeanArrayList != null && !ownerHouseRoomBeanArrayList.isEmpty()) {
                            //不为空的情况下
                            final ArrayList<String> ownerHouseNoResourceForNiceSpinner = new ArrayList<>();
                            // Rooms without a house number are skipped in both the list and the
                            // labels. For example, three rooms where the second has an empty
                            // number give two entries, and position 1 is the third room.
                            for (OwnerHouseRoomBean ownerHouseRoomBean : ownerHouseRoomBeanArrayList) {
                                if (employeeHouseRoomDataResource != null && !TextUtils.isEmpty(ownerHouseRoomBean.getHouseNo())) {
                                    employeeHouseRoomDataResource.add(ownerHouseRoomBean);
                                }
                                if (!TextUtils.isEmpty(ownerHouseRoomBean.getHouseNo())) {
                                    ownerHouseNoResourceForNiceSpinner.add(ownerHouseRoomBean.getHouseNo());
                                }
                            }
                            //上面处理正常的情况之后 处理默认的情况 房屋编号
                            if (employeeHouseRoomDataResource != null && !employeeHouseRoomDataResource.isEmpty()) {
                                //对默认房屋编号填充赋值
                                houseNo_for_upload_data = employeeHouseRoomDataResource.get(0).getHouseNo();
                            } else {
                                houseNo_for_upload_data = "";
                            }
                            // houseNo is set to the first room before the spinner is refilled,
                            // matching the entry the spinner shows first.
                            if (niceSpinnerRoomInBucket != null) {
                                if (!ownerHouseNoResourceForNiceSpinner.isEmpty()) {
                                    niceSpinnerRoomInBucket.attachDataSource(ownerHouseNoResourceForNiceSpinner);
                                } else {
                                    // This branch cannot be reached with a non-empty room list,
                                    // since labels and list use the same filter; it clears houseNo
                                    // for that case.
                                    houseNo_for_upload_data = "";

                                    if (employeeHouseRoomDataResource != null && employeeHouseRoomDataResource.isEmpty()) {
                                        fillNoDataTextInside(niceSpinnerRoomInBucket);
                                    }
                                }
                            }
                        } else {
                            // A null or empty reply clears houseNo and shows the placeholder; the
                            // room list was already cleared above, so submit is blocked by the
                            // room check.
                            houseNo_for_upload_data = "";
                            fillNoDataTextInside(niceSpinnerRoomInBucket);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        // Closes any loading dialog still referenced as well; the building load
                        // normally closed it before this request started.
                        if (employeeHouseRoomDataResource != null && employeeHouseRoomDataResource.isEmpty()) {
                            fillNoDataTextInside(niceSpinnerRoomInBucket);
                        }
                        //对话框移除现有内容
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                    }
                });
    }

    //在下拉框中填充暂无数据
    private void fillNoDataTextInside(final NiceSpinner niceSpinner) {
        // Replaces the spinner's entries with the single no-data entry; a null spinner is skipped.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(nullData);
        if (niceSpinner != null) {
            niceSpinner.attachDataSource(arrayList);
        }
    }

    //在下拉框中填充数据报错提示
    private void fillErrorDataTextInside(final String methodNumber, NiceSpinner niceSpinner) {
        // The code is appended straight to the prefix text; a null code would be appended by
        // string concatenation.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(errorData + methodNumber);
        if (niceSpinner != null) {
            niceSpinner.attachDataSource(arrayList);
        }
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is alive, so a back press and the post-submit timer
        // cannot finish it twice.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // After the superclass teardown, the selection fields are reset, the count text goes back
        // to 1, and the dialogs held in mAlertView and materialDialogLoadList are closed.
        super.onDestroy();
        //清理缓存
        if (!TextUtils.isEmpty(houseNo_for_upload_data)) {
            houseNo_for_upload_data = "";
        }
        if (communityId_can_use_outside != null) {
            communityId_can_use_outside = null;
        }
        if (editMiddleInBucket != null) {
            editMiddleInBucket.setText(String.valueOf(1));
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        //关闭对话框
        CommUtils.checkDialog(mAlertView);
        CommUtils.checkMaterialDialog(materialDialogLoadList);
    }

    private void method_submit_upload_bucket_confirm(final String _recycleCount) {
        CommUtils.checkDialog(mAlertView);
        // Confirm dialog with a cancel button and one "确定" button; the count is captured in the
        // listener so a later edit of the field does not change what is sent.
        mAlertView = new AlertView("提示",
                "确定提交吗？",
                "取消",
                new String[]{"确定"},
                null,
                mActivityInstance,
                AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Any position other than -1 submits; "确定" is the only button passed in
                        // the button array.
                        if (position != -1) {
                            method_submit_upload_bucketInfo(_recycleCount);
                        }
                    }
                });
        mAlertView.setCancelable(true);
        mAlertView.show();
    }

    private void method_submit_upload_bucketInfo(final String recycleCount) {
        // Sends the community and house currently held in the fields, which the loaders and
        // spinner listeners keep up to date; the count is sent as the trimmed text string.
        final HashMap<String, Object> mapParameterForUploadSure = new HashMap<>();
        mapParameterForUploadSure.put("communityId", communityId_can_use_outside);
        mapParameterForUploadSure.put("houseNo", houseNo_for_upload_data);
        mapParameterForUploadSure.put("recycleCount", recycleCount);
        AddLogUpLoadInfo adParkSeeForSureConfirmDataObject = new AddLogUpLoadInfo();
        adParkSeeForSureConfirmDataObject.setActivity(mActivityInstance);
        adParkSeeForSureConfirmDataObject.setWhat(899);
        adParkSeeForSureConfirmDataObject.setUrlPath("/auth/v1/shop/comboconsumed/addRecycleCount");
        adParkSeeForSureConfirmDataObject.setRequestMethod("POST");
        adParkSeeForSureConfirmDataObject.setToastToUser(true);
        adParkSeeForSureConfirmDataObject.setHashMapParameter(mapParameterForUploadSure);
        // WriteMapNullValue keeps null values as explicit JSON nulls instead of dropping the keys,
        // so the server always receives all three fields.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .addRecycleCount(RequestBody.create(JSON.toJSONString(mapParameterForUploadSure, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<Boolean>(adParkSeeForSureConfirmDataObject, 202, new ApiRequestSubListener<Boolean>(1, this) {
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity contextActivity, String baseResultResponseCode, String baseResultResponseMessage) {
                        // A not-success reply is shown to the user as a toast; the screen stays
                        // open so the user can retry.
                        super.onErrorServerNotSuccessDataResponse(what, isToastToUser, contextActivity, baseResultResponseCode, baseResultResponseMessage);
                        CommUtils.displayToastShortCenter(baseResultResponseMessage);

                    }
                }))
                .flatMap(new Function<Boolean, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Boolean aBoolean) throws Exception {
                        // Runs on any successful reply whatever the Boolean value: it closes the
                        // loading dialog, shows the success dialog, and starts a one-second timer
                        // on the main thread so the dialog is visible before the screen closes.
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        CommUtils.checkDialog(mAlertView);
                        mAlertView = CommUtils.method_showAlertViewToast(mActivityInstance, "提示", "提交成功", true);
                        mAlertView.show();
                        return Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Closes any earlier loading dialog and opens the "提交中" one before the
                        // request is sent.
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        materialDialogLoadList = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // When the timer fires, the success dialog is closed and the screen
                        // finishes through methodBack.
                        CommUtils.checkDialog(mAlertView);
                        methodBack();//执行方法
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        // On error only the loading dialog is closed; the confirm dialog was
                        // already dismissed by its button, so the user stays on the form.
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                    }
                });
    }
}
