/*
 * Lets the user pick a community, a building in it and a room in that building from three
 * cascading NiceSpinner dropdowns, then posts the choice over EventBus and closes. Each level
 * keeps a list of beans, a selected id and a selected display name. The lists may arrive
 * pre-filled through intent extras, and any missing level is fetched from the server through
 * Retrofit and RxJava. A successful community response selects its first entry and requests that
 * community's buildings, and a building response does the same for rooms. Picking a spinner item
 * re-requests the level below it, and the submit button sends the event only when all three levels
 * are loaded and the community and house ids are set.
 */
package com.mimerel.propertysmart.ui.carvisitor;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.event.EventMessageToCarVisitorAddSubmit;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.response.CarVisitorBuildingBean;
import com.mimerel.propertysmart.response.CarVisitorCommunityBean;
import com.mimerel.propertysmart.response.CarVisitorHouseRoomBean;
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
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.greenrobot.eventbus.EventBus;

/**
 * Every request callback, spinner listener and click handler rewrites the same per-level fields in
 * place, so the spinners and the submitted event always read the latest shared selection.
 */
public class CarVisitorAddressActivity extends ErrorActivity implements ErrorParentSingleListener {

    /**
     * Submit button; ButterKnife routes its clicks to clickInCarVisitorAddressHouse.
     */
    @BindView(R.id.buttonownerhouseaddresssurecar)
    RoundTextView buttonOwnerHouseAddressSure;

    /**
     * The selected position from this spinner is used directly as an index into
     * carVisitorCommunityDataResource.
     */
    @BindView(R.id.nice_spinner_communitycar)
    NiceSpinner niceSpinnerCommunity;
    @BindView(R.id.nice_spinner_buildingcar)
    NiceSpinner niceSpinnerBuilding;
    @BindView(R.id.nice_spinner_roomcar)
    NiceSpinner niceSpinnerRoom;
    /**
     * Text shown as the only spinner item when a level has no data to list.
     */
    private final String nullData = "暂无数据";
    /**
     * Prefix for the only spinner item when a request reports a non-success code;
     * fillErrorDataTextInside appends the code itself.
     */
    private final String errorData = "数据报错";
    /**
     * Community beans behind the community spinner. Each community response clears and refills
     * this list, and processExtraData may replace it with the list from the extras, which can be
     * null.
     */
    private ArrayList<CarVisitorCommunityBean> carVisitorCommunityDataResource = new ArrayList<>();
    /**
     * Selected community id. It is the parameter of the building request and is copied into the
     * submitted event.
     */
    private String communityId_for_fathers_data;
    /**
     * Display name of the selected community; it only feeds the address text of the submitted
     * event.
     */
    private String select_carVisitorCommunityName = "";

    /**
     * Building beans behind the building spinner, cleared and refilled by each building response.
     */
    private ArrayList<CarVisitorBuildingBean> carVisitorBuildingDataResource = new ArrayList<>();
    /**
     * Selected building id. It is the parameter of the room request and is copied into the
     * submitted event.
     */
    private String buildingId_for_fathers_data = "";
    private String select_carVisitorBuildingName = "";

    /**
     * Room beans behind the room spinner, cleared and refilled by each room response.
     */
    private ArrayList<CarVisitorHouseRoomBean> carVisitorHouseRoomDataResource = new ArrayList<>();
    /**
     * House number of the selected room, used as the last part of the address text.
     */
    private String select_carVisitorHouseRoomName = "";
    /**
     * Selected house id; submit refuses to proceed while it is empty.
     */
    private String houseId_for_fathers_data;

    /**
     * One alert shared by all submit checks. The previous alert is handed to CommUtils.checkDialog
     * before a new one is assigned here.
     */
    private AlertView alertViewDialogSure;
    /**
     * Loading dialog created when the building request subscribes; every request callback passes
     * it to CommUtils.checkMaterialDialog.
     */
    private MaterialDialog materialDialogLoadList;

    /**
     * Checks run in a fixed order: community list, then building list, then room list, then
     * community id, then house id. The first failing check shows an alert and stops. Only when all
     * pass is the event posted and the screen finished.
     */
    @OnClick({R.id.buttonownerhouseaddresssurecar})
    public void clickInCarVisitorAddressHouse() {
        //小区数据已经不是空值
        if (carVisitorCommunityDataResource != null && !carVisitorCommunityDataResource.isEmpty()) {
            //楼栋数据已经不是空值
            if (carVisitorBuildingDataResource != null && !carVisitorBuildingDataResource.isEmpty()) {
                //房间数据已经不是空值
                if (carVisitorHouseRoomDataResource != null && !carVisitorHouseRoomDataResource.isEmpty()) {
                    // The lists can be non-empty while the id is blank, for example when a bean
                    // carries no id, so the id is checked separately.
                    if (TextUtils.isEmpty(communityId_for_fathers_data)) {
                        CommUtils.checkDialog(alertViewDialogSure);
                        alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "小区Id值是空~", true);
                        alertViewDialogSure.show();
                        return;
                    }

                    if (TextUtils.isEmpty(houseId_for_fathers_data)) {
                        CommUtils.checkDialog(alertViewDialogSure);
                        alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "房屋编号值是空~", true);
                        alertViewDialogSure.show();
                        return;
                    }
                    // Being offline only shows a toast here; the event is still built and posted
                    // from the data already loaded.
                    if (!NetworkUtils.isConnected()) {
                        CommUtils.displayToastShortCenter("网络未连接，请设置网络~");
                    }
                    // The event is created with 603. The guard below always holds at this point,
                    // because an empty house id has already returned above.
                    EventMessageToCarVisitorAddSubmit eventMessageToCarVisitorAddSubmit = new EventMessageToCarVisitorAddSubmit(603);
                    if (!TextUtils.isEmpty(houseId_for_fathers_data)) {
                        eventMessageToCarVisitorAddSubmit.setCommunityId_extra(communityId_for_fathers_data);
                        eventMessageToCarVisitorAddSubmit.setBuildId_extra(buildingId_for_fathers_data);
                        eventMessageToCarVisitorAddSubmit.setHouseId_extra(houseId_for_fathers_data);
                        eventMessageToCarVisitorAddSubmit.setCarVisitorCommunityDataResource(carVisitorCommunityDataResource);
                        eventMessageToCarVisitorAddSubmit.setCarVisitorBuildingDataResource(carVisitorBuildingDataResource);
                        eventMessageToCarVisitorAddSubmit.setCarVisitorHouseRoomDataResource(carVisitorHouseRoomDataResource);
                        // Each name is followed by the R.string.kongge0 separator, the last one
                        // included. For community "A", building "B" and room "101" the text is A,
                        // sep, B, sep, 101, sep.
                        eventMessageToCarVisitorAddSubmit.setAddressCommunityBuildingHouseRoom(
                                select_carVisitorCommunityName + StringUtils.getString(R.string.kongge0)
                                        + select_carVisitorBuildingName + StringUtils.getString(R.string.kongge0)
                                        + select_carVisitorHouseRoomName + StringUtils.getString(R.string.kongge0)
                        );
                    }
                    // The event is posted before methodBack finishes this activity.
                    EventBus.getDefault().post(eventMessageToCarVisitorAddSubmit);
                    methodBack();
                } else {
                    // Room list empty: the house id and number are cleared so a stale room can't
                    // be submitted on a later tap.
                    houseId_for_fathers_data = "";
                    select_carVisitorHouseRoomName = "";
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择房屋编号~", true);
                    alertViewDialogSure.show();
                }
            } else {
                // Building list empty: only the building name is cleared here, and
                // buildingId_for_fathers_data keeps its value.
                select_carVisitorBuildingName = "";
                CommUtils.checkDialog(alertViewDialogSure);
                alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择楼栋~", true);
                alertViewDialogSure.show();
            }
        } else {
            // Community list empty: the community id and name are cleared before the alert is
            // shown.
            communityId_for_fathers_data = "";
            select_carVisitorCommunityName = "";
            CommUtils.checkDialog(alertViewDialogSure);
            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择小区~", true);
            alertViewDialogSure.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists are null-guarded, then processExtraData fills state from the extras before
        // initViews wires the spinners. gainDatas runs last, so it sees the passed-in lists and
        // only requests the levels that are missing.
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // These guards run before processExtraData, which can assign null again from missing
        // extras; that is why later code checks each list for null once more.
        if (carVisitorCommunityDataResource == null) {
            carVisitorCommunityDataResource = new ArrayList<>();
        }
        if (carVisitorBuildingDataResource == null) {
            carVisitorBuildingDataResource = new ArrayList<>();
        }
        if (carVisitorHouseRoomDataResource == null) {
            carVisitorHouseRoomDataResource = new ArrayList<>();
        }
        processExtraData();
        initViews();
        gainDatas();
    }

    @Override
    protected void setStatusBar() {
        // The status bar is set up on the activity's outer layout view.
        super.setStatusBarParent(findViewById(R.id.carvisitoraddressactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper helper) {
        // Toolbar: version name shown, scan and close areas hidden, the back arrow calls
        // methodBack, and a debounced right-hand "刷新" button reloads everything.
        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        helper.setTitle("房屋地址");
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        helper.setLayoutClose(false, "", null);
        helper.setLayoutRight(true, 1, "刷新", new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Refresh wipes all ids, names and lists. gainDatas then finds the community list
                // empty and restarts the whole cascade from the community request.
                communityId_for_fathers_data = "";
                buildingId_for_fathers_data = "";
                houseId_for_fathers_data = "";
                select_carVisitorCommunityName = "";
                select_carVisitorBuildingName = "";
                select_carVisitorHouseRoomName = "";
                if (carVisitorCommunityDataResource != null && !carVisitorCommunityDataResource.isEmpty()) {
                    carVisitorCommunityDataResource.clear();
                }
                if (carVisitorBuildingDataResource != null && !carVisitorBuildingDataResource.isEmpty()) {
                    carVisitorBuildingDataResource.clear();
                }
                if (carVisitorHouseRoomDataResource != null && !carVisitorHouseRoomDataResource.isEmpty()) {
                    carVisitorHouseRoomDataResource.clear();
                }
                gainDatas();
            }
        });
    }

    @Override
    protected void initViews() {
        if (niceSpinnerCommunity != null) {
            niceSpinnerCommunity.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
            // Choosing a community records its id and name and reloads the buildings for it.
            niceSpinnerCommunity.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    //小区数据已经不是空值
                    if (carVisitorCommunityDataResource != null
                            && !carVisitorCommunityDataResource.isEmpty()) {
                        // The non-empty guard keeps get(position) off an empty list, as when the
                        // spinner only shows the placeholder text.
                        communityId_for_fathers_data = carVisitorCommunityDataResource.get(position).getCommunityId();
                        select_carVisitorCommunityName = carVisitorCommunityDataResource.get(position).getCommunityName();
                        // A blank id still triggers a building request, with an empty string,
                        // after the toast.
                        if (!TextUtils.isEmpty(communityId_for_fathers_data)) {
                            getServerDatasForBuilding(communityId_for_fathers_data);
                        } else {
                            CommUtils.displayToastShort(mActivityInstance, "传递的小区id是空值~");
                            getServerDatasForBuilding("");
                        }
                    } else {
                        CommUtils.displayToastShort(mActivityInstance, "小区列表是空值~");
                    }
                }
            });
        }

        if (niceSpinnerBuilding != null) {
            niceSpinnerBuilding.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
            // Choosing a building records its id and name and reloads that building's rooms.
            niceSpinnerBuilding.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    //楼栋数据已经不是空值
                    if (carVisitorBuildingDataResource != null
                            && !carVisitorBuildingDataResource.isEmpty()) {
                        buildingId_for_fathers_data = carVisitorBuildingDataResource.get(position).getBuildingId();
                        select_carVisitorBuildingName = carVisitorBuildingDataResource.get(position).getBuildingName();
                        // A blank building id also still triggers a room request with an empty
                        // string, after a toast.
                        if (!TextUtils.isEmpty(buildingId_for_fathers_data)) {
                            getServerDatasForHouseRoom(buildingId_for_fathers_data);
                        } else {
                            CommUtils.displayToastShort(mActivityInstance, "传递的楼栋id是空值~");
                            getServerDatasForHouseRoom("");
                        }
                    }
                }
            });
        }

        if (niceSpinnerRoom != null) {
            niceSpinnerRoom.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
            // Choosing a room only records its id and number; nothing below it needs reloading,
            // and an empty list is silently ignored.
            niceSpinnerRoom.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    //房间数据已经不是空值
                    if (carVisitorHouseRoomDataResource != null
                            && !carVisitorHouseRoomDataResource.isEmpty()) {
                        houseId_for_fathers_data = carVisitorHouseRoomDataResource.get(position).getHouseId();
                        select_carVisitorHouseRoomName = carVisitorHouseRoomDataResource.get(position).getHouseNo();
                    }
                }
            });
        }
    }

    @Override
    protected void gainDatas() {
        // While online, missing data is requested from the top-most empty level down and loaded
        // levels are shown from memory. For example, with communities and buildings passed in but
        // no rooms, the first two spinners are filled from the lists and rooms are requested for
        // buildingId_for_fathers_data.
        if (NetworkUtils.isConnected()) {
            //小区数据无
            if (carVisitorCommunityDataResource == null || carVisitorCommunityDataResource.isEmpty()) {
                // The community list is made non-null first because the community response adds to
                // it.
                if (carVisitorCommunityDataResource == null) {
                    carVisitorCommunityDataResource = new ArrayList<>();
                }
                getServerDatasForCommunity();
            } else {
                //1小区数据不为空 2楼栋数据不为空 3房屋数据不为空
                List<String> communityList = new ArrayList<>();
                // Beans with an empty name are left out of the spinner entries but stay in the
                // bean list.
                for (CarVisitorCommunityBean carVisitorCommunityDataResourceBean : carVisitorCommunityDataResource) {
                    if (!TextUtils.isEmpty(carVisitorCommunityDataResourceBean.getCommunityName())) {
                        communityList.add(carVisitorCommunityDataResourceBean.getCommunityName());
                    }
                }
                if (niceSpinnerCommunity != null) {
                    if (!communityList.isEmpty()) {
                        niceSpinnerCommunity.attachDataSource(communityList);
                    } else {
                        fillNoDataTextInside(niceSpinnerCommunity);
                    }
                }
                // Building data exists, so it is shown. Then rooms are either shown or requested
                // for the current building id.
                if (carVisitorBuildingDataResource != null && !carVisitorBuildingDataResource.isEmpty()) {
                    List<String> buildingList = new ArrayList<>();
                    for (CarVisitorBuildingBean carVisitorBuildingDataResourceBean : carVisitorBuildingDataResource) {
                        if (!TextUtils.isEmpty(carVisitorBuildingDataResourceBean.getBuildingName())) {
                            buildingList.add(carVisitorBuildingDataResourceBean.getBuildingName());
                        }
                    }
                    if (niceSpinnerBuilding != null) {
                        if (!buildingList.isEmpty()) {
                            niceSpinnerBuilding.attachDataSource(buildingList);
                        } else {
                            fillNoDataTextInside(niceSpinnerBuilding);
                        }
                    }
                    if (carVisitorHouseRoomDataResource != null && !carVisitorHouseRoomDataResource.isEmpty()) {
                        List<String> houseRoomList = new ArrayList<>();
                        for (CarVisitorHouseRoomBean carVisitorHouseRoomDataResourceBean : carVisitorHouseRoomDataResource) {
                            if (!TextUtils.isEmpty(carVisitorHouseRoomDataResourceBean.getHouseNo())) {
                                houseRoomList.add(carVisitorHouseRoomDataResourceBean.getHouseNo());
                            }
                        }

                        if (niceSpinnerRoom != null) {
                            if (!houseRoomList.isEmpty()) {
                                niceSpinnerRoom.attachDataSource(houseRoomList);
                            } else {
                                fillNoDataTextInside(niceSpinnerRoom);
                            }
                        }
                    } else {
                        // No room data: the list is made non-null, then rooms are requested only
                        // if a building id is known, otherwise only a toast appears.
                        if (carVisitorHouseRoomDataResource == null) {
                            carVisitorHouseRoomDataResource = new ArrayList<>();
                        }
                        if (!TextUtils.isEmpty(buildingId_for_fathers_data)) {
                            getServerDatasForHouseRoom(buildingId_for_fathers_data);
                        } else {
                            CommUtils.displayToastShort(mActivityInstance, "获取房屋编号时提交参数buildingId为空~");
                        }
                    }
                } else {
                    // No building data: buildings are requested only if a community id is known,
                    // otherwise only a toast appears.
                    if (carVisitorBuildingDataResource == null) {
                        carVisitorBuildingDataResource = new ArrayList<>();
                    }
                    if (!TextUtils.isEmpty(communityId_for_fathers_data)) {
                        getServerDatasForBuilding(communityId_for_fathers_data);
                    } else {
                        CommUtils.displayToastShort(mActivityInstance, "获取楼栋时提交参数communityId为空~");
                    }
                }
            }
        } else {
            // Offline: all selections are cleared but the bean lists are kept, and all three
            // spinners show the no-data text.
            communityId_for_fathers_data = "";
            buildingId_for_fathers_data = "";
            houseId_for_fathers_data = "";
            select_carVisitorCommunityName = "";
            select_carVisitorBuildingName = "";
            select_carVisitorHouseRoomName = "";
            // CommUtils.setNetwork is called only when the community list is non-null.
            if (carVisitorCommunityDataResource != null) {
                CommUtils.setNetwork(mActivityInstance);
            }
            fillNoDataTextInside(niceSpinnerCommunity);
            fillNoDataTextInside(niceSpinnerBuilding);
            fillNoDataTextInside(niceSpinnerRoom);
        }
    }

    /**
     * 获取房屋编号
     */
    private void getServerDatasForHouseRoom(String buildingId) {
        // This map only goes into the log info; the building id reaches the server as the direct
        // argument of the service call.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("buildingId", buildingId);
        // Log info for this request: what 607, the path, GET, with toasts to the user enabled. It
        // is passed to ResponseTransformer together with 202.
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(607);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/getHouseByBuildingId/");
        addLogUpLoadInfo.setRequestMethod("GET");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(parameters);
        // bindUntilEvent(ActivityEvent.DESTROY) ends the stream when the activity is destroyed, so
        // the callbacks below stop touching its fields and views after that.
        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .getHouseByBuildingIdInCarVisitor(buildingId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<CarVisitorHouseRoomBean>>(1, CarVisitorAddressActivity.this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorCode, String errorMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, errorCode, errorMessage);
                        houseId_for_fathers_data = "";
                        select_carVisitorHouseRoomName = "";
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean handleTokenChanged, Activity mActivityInstance, String errorCode, String errorMessage) {
                        super.onErrorServerNotSuccessDataResponse(what, handleTokenChanged, mActivityInstance, errorCode, errorMessage);
                        CommUtils.displayToastShortCenterLong("房屋信息:"+errorMessage);
                        if (TextUtils.equals(errorCode, "20002")) {
                            fillNoDataTextInside(niceSpinnerRoom);
                        }else{
                            fillErrorDataTextInside(errorCode,niceSpinnerRoom);
                        }
                    }
                }))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<CarVisitorHouseRoomBean>>() {
                    @Override
                    public void accept(ArrayList<CarVisitorHouseRoomBean> carVisitorHouseRoomBeanArrayList) throws Exception {
                        // This request opens no loading dialog of its own, but the shared dialog
                        // field is still passed to checkMaterialDialog on success and on error.
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        // The old rooms are cleared first, so a response fully replaces the list
                        // instead of adding to it.
                        if (carVisitorHouseRoomDataResource != null && !carVisitorHouseRoomDataResource.isEmpty()) {
                            carVisitorHouseRoomDataResource.clear();
                        }
                        if (carVisitorHouseRoomBeanArrayList != null && !carVisitorHouseRoomBeanArrayList.isEmpty()) {
                            List<String> houseRoomList = new ArrayList<>();
                            for (CarVisitorHouseRoomBean carVisitorHouseRoomBean : carVisitorHouseRoomBeanArrayList) {
                                if (carVisitorHouseRoomDataResource != null) {
                                    carVisitorHouseRoomDataResource.add(carVisitorHouseRoomBean);
                                }
                                if (!TextUtils.isEmpty(carVisitorHouseRoomBean.getHouseNo())) {
                                    houseRoomList.add(carVisitorHouseRoomBean.getHouseNo());
                                }
                            }
                            // The first room becomes the default selection, matching the first
                            // entry the spinner shows when every house number is non-empty.
                            if (carVisitorHouseRoomDataResource != null && !carVisitorHouseRoomDataResource.isEmpty()) {
                                houseId_for_fathers_data = carVisitorHouseRoomDataResource.get(0).getHouseId();
                                select_carVisitorHouseRoomName = carVisitorHouseRoomDataResource.get(0).getHouseNo();
                            } else {
                                houseId_for_fathers_data = "";
                            }
                            if (niceSpinnerRoom != null) {
                                if (!houseRoomList.isEmpty()) {
                                    niceSpinnerRoom.attachDataSource(houseRoomList);
                                } else {
                                    // Rooms exist but none has a house number: the id is cleared
                                    // and the placeholder is shown.
                                    houseId_for_fathers_data = "";
                                    fillNoDataTextInside(niceSpinnerRoom);
                                }
                            }
                        } else {
                            // A null or empty response clears the selection and shows the no-data
                            // text.
                            houseId_for_fathers_data = "";
                            select_carVisitorHouseRoomName = "";
                            fillNoDataTextInside(niceSpinnerRoom);
                        }
                    }
                }, new ErrorConsumer() {
                    // On a failed request only the dialog and the room name are reset;
                    // houseId_for_fathers_data keeps its previous value.
                    @Override
                    protected void error(ApiException exception) {
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        select_carVisitorHouseRoomName = "";
                    }
                });
    }

    /**
     * 获取楼栋数据
     */
    private void getServerDatasForBuilding(String communityId) {
        HashMap<String, Object> parameters = new HashMap<>();
        // As with rooms, the map only feeds the log info. Here toasts to the user are turned off
        // (what 605), and the listener shows its own toast instead.
        parameters.put("communityId", communityId);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(605);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/getBuildingByCommunityId/");
        addLogUpLoadInfo.setRequestMethod("GET");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(parameters);
        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .getBuildingByCommunityIdInCarVisitor(communityId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<CarVisitorBuildingBean>>() {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorCode, String errorMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, errorCode, errorMessage);
                        select_carVisitorBuildingName = "";
                        buildingId_for_fathers_data = "";
                        CommUtils.displayToastShortCenterLong("楼栋数据:"+errorMessage);
                        if (TextUtils.equals(errorCode, "20002")) {
                            fillNoDataTextInside(niceSpinnerBuilding);
                        }else{
                            fillErrorDataTextInside(errorCode,niceSpinnerBuilding);
                        }
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The previous dialog is handed over before a new one is stored, so the
                        // field holds only the latest. Because subscribeOn(mainThread) sits below
                        // this step, this callback runs on the main thread.
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        materialDialogLoadList = CommUtils.createMaterialDialog(mActivityInstance, "加载中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<CarVisitorBuildingBean>>() {
                    @Override
                    public void accept(ArrayList<CarVisitorBuildingBean> carVisitorBuildingBeanArrayList) throws Exception {
                        // The old buildings are cleared before the dialog is closed and the
                        // response is copied in.
                        if (carVisitorBuildingDataResource != null && !carVisitorBuildingDataResource.isEmpty()) {
                            carVisitorBuildingDataResource.clear();
                        }
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        if (carVisitorBuildingBeanArrayList != null && !carVisitorBuildingBeanArrayList.isEmpty()) {
                            List<String> buildingList = new ArrayList<>();
                            for (CarVisitorBuildingBean carVisitorBuildingBean : carVisitorBuildingBeanArrayList) {
                                if (carVisitorBuildingDataResource != null) {
                                    carVisitorBuildingDataResource.add(carVisitorBuildingBean);
                                }
                                if (!TextUtils.isEmpty(carVisitorBuildingBean.getBuildingName())) {
                                    buildingList.add(carVisitorBuildingBean.getBuildingName());
                                }
                            }
                            if (niceSpinnerBuilding != null) {
                                if (!buildingList.isEmpty()) {
                                    niceSpinnerBuilding.attachDataSource(buildingList);
                                } else {
                                    fillNoDataTextInside(niceSpinnerBuilding);
                                }
                            }
                            // The first building becomes the default and its rooms are requested
                            // at once. This continues the cascade that the community response
                            // started.
                            if (carVisitorBuildingDataResource != null && !carVisitorBuildingDataResource.isEmpty()) {
                                buildingId_for_fathers_data = carVisitorBuildingDataResource.get(0).getBuildingId();
                                select_carVisitorBuildingName = carVisitorBuildingDataResource.get(0).getBuildingName();
                                if (!TextUtils.isEmpty(buildingId_for_fathers_data)) {
                                    getServerDatasForHouseRoom(buildingId_for_fathers_data);
                                } else {
                                    CommUtils.displayToastShort(mActivityInstance, "提交参数buildingId为空~");
                                }
                            }
                        } else {
                            // An empty response clears the building name and shows the no-data
                            // text. The room spinner and the building id are left as they were.
                            select_carVisitorBuildingName = "";
                            fillNoDataTextInside(niceSpinnerBuilding);
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException exception) {
                        // On error only the dialog and building name are reset.
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        select_carVisitorBuildingName = "";
                    }
                });

    }

    /**
     * 获取小区
     */
    private void getServerDatasForCommunity() {
        //获取小区网络请求
        HashMap<String, Object> parameters = new HashMap<>();
        // Only logged through AddLogUpLoadInfo; the community service call itself takes no
        // arguments.
        parameters.put("key", "空参数的post~");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        // Log info for the community request: what 604, POST, with toasts to the user enabled.
        // Unlike the other two requests, this chain sets no subscribeOn and opens no loading
        // dialog.
        addLogUpLoadInfo.setWhat(604);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/home/getCommunityListByCustomerId");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(parameters);
        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .getCommunityListByCustomerIdCarVisitor()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<CarVisitorCommunityBean>>() {

                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorCode, String errorMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, errorCode, errorMessage);
                        select_carVisitorCommunityName = "";
                        communityId_for_fathers_data = "";
                        CommUtils.displayToastShortCenterLong("小区数据:"+errorMessage);
                        if (TextUtils.equals(errorCode, "20002")) {
                            fillNoDataTextInside(niceSpinnerCommunity);
                        }else{
                            fillErrorDataTextInside(errorCode,niceSpinnerCommunity);
                        }
                    }
                }))
                .subscribe(new Consumer<ArrayList<CarVisitorCommunityBean>>() {
                    @Override
                    public void accept(ArrayList<CarVisitorCommunityBean> carVisitorCommunityBeanArrayList) throws Exception {
                        // The old communities are cleared, then the response is copied into the
                        // list and its non-empty names go into the spinner.
                        if (carVisitorCommunityDataResource != null && !carVisitorCommunityDataResource.isEmpty()) {
                            carVisitorCommunityDataResource.clear();
                        }
                        if (carVisitorCommunityBeanArrayList != null && !carVisitorCommunityBeanArrayList.isEmpty()) {
                            List<String> communityList = new ArrayList<>();
                            for (CarVisitorCommunityBean carVisitorCommunityBean : carVisitorCommunityBeanArrayList) {
                                if (carVisitorCommunityDataResource != null) {
                                    carVisitorCommunityDataResource.add(carVisitorCommunityBean);
                                }
                                if (!TextUtils.isEmpty(carVisitorCommunityBean.getCommunityName())) {
                                    communityList.add(carVisitorCommunityBean.getCommunityName());
                                }
                            }
                            if (niceSpinnerCommunity != null) {
                                if (!communityList.isEmpty()) {
                                    niceSpinnerCommunity.attachDataSource(communityList);
                                } else {
                                    fillNoDataTextInside(niceSpinnerCommunity);
                                }
                            }
                            // The first community becomes the default and its buildings are
                            // requested, starting the chain community, building, room.
                            if (carVisitorCommunityDataResource != null && !carVisitorCommunityDataResource.isEmpty()) {
                                communityId_for_fathers_data = carVisitorCommunityDataResource.get(0).getCommunityId();
                                select_carVisitorCommunityName = carVisitorCommunityDataResource.get(0).getCommunityName();
                                if (!TextUtils.isEmpty(communityId_for_fathers_data)) {
                                    getServerDatasForBuilding(communityId_for_fathers_data);
                                } else {
                                    CommUtils.displayToastShort(mActivityInstance, "获取楼栋时提交参数communityId为空~");
                                }
                            }
                        } else {
                            // An empty success response is routed through a one-off
                            // ApiRequestSubListener. Its handler is called with the request's what
                            // value, code "39527" and a message, so the base handling runs, then
                            // the override toasts and clears the community selection.
                            fillNoDataTextInside(niceSpinnerCommunity);
                            new ApiRequestSubListener<Object>() {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorCode, String errorMessage) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(what, errorCode, errorMessage);
                                    CommUtils.displayToastShort(mActivityInstance, errorMessage);
                                    select_carVisitorCommunityName = "";
                                    communityId_for_fathers_data = "";
                                }
                            }.handlerSomeThingNotSuccessDataForItSelf(addLogUpLoadInfo.getWhat(), "39527", "小区数据：响应的ownerCommunityBeanDatas为空值~");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException exception) {
                        // On error the community selection is cleared but the spinner is left as
                        // it was.
                        select_carVisitorCommunityName = "";
                        communityId_for_fathers_data = "";
                    }
                });
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is still alive, so repeated back or submit taps don't
        // finish it twice.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void processExtraData() {
        // Without extras the fields keep their initial empty lists and blank ids. With extras,
        // each missing id falls back to the first bean of its list.
        Bundle bundleHouse = getIntent().getExtras();
        if (bundleHouse != null) {
            // getParcelableArrayList returns null when a key is absent, which is why every later
            // use of these lists checks for null.
            carVisitorCommunityDataResource = bundleHouse.getParcelableArrayList("carvisitor_communitydatalist");
            carVisitorBuildingDataResource = bundleHouse.getParcelableArrayList("carvisitor_buildingdatalist");
            carVisitorHouseRoomDataResource = bundleHouse.getParcelableArrayList("carvisitor_houseroomdatalist");
            // Ids default to an empty string when missing, so the TextUtils.isEmpty fallbacks
            // below apply to them.
            communityId_for_fathers_data = bundleHouse.getString("carvisitor_communityid_for_fathers_data", "");
            buildingId_for_fathers_data = bundleHouse.getString("carvisitor_buildingid_for_fathers_data", "");
            houseId_for_fathers_data = bundleHouse.getString("carvisitor_houseid_for_fathers_data", "");
            if (carVisitorCommunityDataResource != null && !carVisitorCommunityDataResource.isEmpty()) {
                if (TextUtils.isEmpty(communityId_for_fathers_data)) {
                    communityId_for_fathers_data = carVisitorCommunityDataResource.get(0).getCommunityId();
                }
                // The display names never come from the extras and start out blank, so they are
                // always taken from the first bean of each non-empty list.
                if (TextUtils.isEmpty(select_carVisitorCommunityName)) {
                    select_carVisitorCommunityName = carVisitorCommunityDataResource.get(0).getCommunityName();
                }
            }
            if (carVisitorBuildingDataResource != null && !carVisitorBuildingDataResource.isEmpty()) {
                if (TextUtils.isEmpty(buildingId_for_fathers_data)) {
                    buildingId_for_fathers_data = carVisitorBuildingDataResource.get(0).getBuildingId();
                }
                if (TextUtils.isEmpty(select_carVisitorBuildingName)) {
                    select_carVisitorBuildingName = carVisitorBuildingDataResource.get(0).getBuildingName();
                }
            }
            if (carVisitorHouseRoomDataResource != null && !carVisitorHouseRoomDataResource.isEmpty()) {
                if (TextUtils.isEmpty(houseId_for_fathers_data)) {
                    houseId_for_fathers_data = carVisitorHouseRoomDataResource.get(0).getHouseId();
                }
                if (TextUtils.isEmpty(select_carVisitorHouseRoomName)) {
                    select_carVisitorHouseRoomName = carVisitorHouseRoomDataResource.get(0).getHouseNo();
                }
            }
        }
    }

    @Override
    protected void onClickNodata(View v) {

    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the ids, names and all three bean lists are reset, and the
        // loading dialog is passed to checkMaterialDialog.
        super.onDestroy();
        if (!TextUtils.isEmpty(communityId_for_fathers_data)) {
            communityId_for_fathers_data = "";
        }
        if (!TextUtils.isEmpty(houseId_for_fathers_data)) {
            houseId_for_fathers_data = "";
        }

        select_carVisitorCommunityName = "";
        select_carVisitorBuildingName = "";
        select_carVisitorHouseRoomName = "";
        if (carVisitorCommunityDataResource != null && !carVisitorCommunityDataResource.isEmpty()) {
            carVisitorCommunityDataResource.clear();
        }
        if (carVisitorBuildingDataResource != null && !carVisitorBuildingDataResource.isEmpty()) {
            carVisitorBuildingDataResource.clear();
        }
        if (carVisitorHouseRoomDataResource != null && !carVisitorHouseRoomDataResource.isEmpty()) {
            carVisitorHouseRoomDataResource.clear();
        }
        CommUtils.checkMaterialDialog(materialDialogLoadList);
    }

    /**
     * 填充空值
     */
    private void fillNoDataTextInside(NiceSpinner specificNiceSpinner) {
        //数据是空值
        List<String> dataList = new ArrayList<>();
        // The spinner gets a single entry holding nullData, replacing whatever it listed before; a
        // null spinner is ignored.
        dataList.add(nullData);
        if (specificNiceSpinner != null) {
            specificNiceSpinner.attachDataSource(dataList);
        }
    }

    /**
     * 填充错误码
     */
    private void fillErrorDataTextInside(String error, NiceSpinner specificNiceSpinner) {
        //数据报错
        List<String> dataList = new ArrayList<>();
        // For error code "500" the single entry reads errorData followed by 500.
        dataList.add(errorData + error);
        if (specificNiceSpinner != null) {
            specificNiceSpinner.attachDataSource(dataList);
        }
    }

    @Override
    protected int getContentViewId() {
        // Layout holding the three spinners, the submit button and the outer view used by
        // setStatusBar.
        return R.layout.activity_car_visitor_address;
    }
}
