/*
 * Lets an owner pick a community, then a building, then a room from three cascading spinners, and
 * hands the chosen room's house id to EventBus subscribers. The community list comes from a
 * parcelable extra of the launching intent or, when that is absent or empty and the device is
 * online, from the server. A community result requests the first community's buildings, and a
 * building result requests the first building's rooms; each step clears and refills a bean list
 * kept index-aligned with its spinner's names. The chosen id lives in a shared field, set from the
 * first loaded room or a room selection and emptied when rooms or buildings fail. The confirm
 * button checks all three lists and the id before posting the event and finishing.
 */
package com.mimerel.propertysmart.ui.owner;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.event.EventMessageToOwnerMain;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.response.OwnerBuildingBean;
import com.mimerel.propertysmart.response.OwnerCommunityBean;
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
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述: 住户地址信息 小区 楼栋 房间
 */
public class OwnerHouseAddressActivity extends ErrorActivity implements ErrorParentSingleListener {

    /**
     * Three spinners form the cascade. A selected position indexes straight into the matching bean
     * list below, so each list and its spinner must hold the same entries in the same order.
     */
    @BindView(R.id.nice_spinner_community)
    NiceSpinner niceSpinnerCommunity;
    @BindView(R.id.nice_spinner_building)
    NiceSpinner niceSpinnerBuilding;
    @BindView(R.id.nice_spinner_room)
    NiceSpinner niceSpinnerRoom;
    /**
     * Confirm button; the OnClick binding routes its tap to clickInOwnerHouse.
     */
    @BindView(R.id.buttonownerhouseaddresssure)
    RoundTextView buttonOwnerHouseAddressSure;


    /**
     * Single placeholder entry that fillNoDataTextInside shows when a level has nothing to choose.
     */
    private final String nullData = "暂无数据";
    /**
     * Prefix of the placeholder shown by fillErrorDataTextInside, followed directly by the
     * server's code.
     */
    private final String errorData = "数据报错";
    /**
     * Communities that have a name, in spinner order. Filled from the intent extra in
     * processExtraData or from the server response, and checked by the confirm button.
     */
    private ArrayList<OwnerCommunityBean> ownerCommunityDataResource = new ArrayList<>();
    /**
     * Buildings of the current community that have a name, in spinner order. Cleared when a
     * building request fails and replaced when a new response arrives.
     */
    private ArrayList<OwnerBuildingBean> ownerBuildingDataResource = new ArrayList<>();
    /**
     * Rooms of the current building that have a house number, in spinner order. Cleared on room or
     * building failures and before each new response is copied in.
     */
    private ArrayList<OwnerHouseRoomBean> ownerHouseRoomDataResource = new ArrayList<>();
    /**
     * House id sent on confirm. Set to the first loaded room's id, overwritten by a room
     * selection, and set to an empty string when rooms fail to load or none are listed.
     */
    private String houseId_for_fathers_data;
    /**
     * Loading dialog shared by the building and room requests. Before a new one is assigned, the
     * old one is passed to CommUtils.checkMaterialDialog, and it is passed again on result, error
     * and destroy.
     */
    private MaterialDialog materialDialogLoadList;
    /**
     * Alert reused by the confirm checks; the previous one goes to CommUtils.checkDialog before it
     * is replaced.
     */
    private AlertView alertViewDialogSure;

    /**
     * Checks run in cascade order: community, building, room, then id. The first check that fails
     * shows its alert and returns, so each tap shows at most one alert and nothing is posted.
     */
    @OnClick(R.id.buttonownerhouseaddresssure)
    public void clickInOwnerHouse() {

        if (ownerCommunityDataResource == null || ownerCommunityDataResource.isEmpty()) {
            CommUtils.checkDialog(alertViewDialogSure);
            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(
                    mActivityInstance,
                    "提示",
                    "请选择小区~",
                    true);
            alertViewDialogSure.show();
            return;
        }
        if (ownerBuildingDataResource == null || ownerBuildingDataResource.isEmpty()) {
            CommUtils.checkDialog(alertViewDialogSure);
            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(
                    mActivityInstance,
                    "提示",
                    "请选择楼栋~",
                    true);
            alertViewDialogSure.show();
            return;
        }
        if (ownerHouseRoomDataResource == null || ownerHouseRoomDataResource.isEmpty()) {
            CommUtils.checkDialog(alertViewDialogSure);
            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(
                    mActivityInstance,
                    "提示",
                    "请选择房屋编号~",
                    true);
            alertViewDialogSure.show();
            return;
        }
        // The room list can be non-empty while the id is empty. For example, when the chosen
        // room has no houseId.
        if (TextUtils.isEmpty(houseId_for_fathers_data)) {
            CommUtils.checkDialog(alertViewDialogSure);
            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(
                    mActivityInstance,
                    "提示",
                    "房屋编号值是空~",
                    true);
            alertViewDialogSure.show();
            return;
        }


        // The event carries the house id to its EventBus subscribers. The id is non-empty here
        // because of the check above, so the setter always runs, and the activity then finishes
        // through methodBack.
        EventMessageToOwnerMain eventMessageToOwnerMain = new EventMessageToOwnerMain(780);
        if (!TextUtils.isEmpty(houseId_for_fathers_data)) {
            eventMessageToOwnerMain.setHouseId_extra(houseId_for_fathers_data);
        }
        EventBus.getDefault().post(eventMessageToOwnerMain);
        methodBack();

    }

    /**
     * Layout id handed to the ErrorActivity base for this screen.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_owner_house_address;
    }

    /**
     * The order of the three calls matters. processExtraData may fill the community spinner and
     * start a building request, initViews then registers the selection listeners, and gainDatas
     * asks the server for communities only if no usable list came from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Set before the other steps because the dialogs, toasts and request log info below use it
        // as their Activity.
        mActivityInstance = this;

        // The field initializers already make these lists non-null, so these checks only guard
        // against null; processExtraData handles a null extra on its own.
        if (ownerCommunityDataResource == null) {
            ownerCommunityDataResource = new ArrayList<>();
        }
        if (ownerBuildingDataResource == null) {
            ownerBuildingDataResource = new ArrayList<>();
        }
        if (ownerHouseRoomDataResource == null) {
            ownerHouseRoomDataResource = new ArrayList<>();
        }


        processExtraData();

        initViews();

        gainDatas();

    }


    /**
     * Hands the outer layout view to the base class's status-bar setup.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.ownerhouseaddressactivityoutside));

    }

    @Override
    protected void onClickNodata(View view) {
        //这个空实现
    }


    /**
     * The toolbar shows the version name, the title, and a back icon that finishes the screen
     * through methodBack. The scan, close and right areas are hidden.
     */
    @Override
    protected void initToolBar(final ToolbarHelper mToolbarHelper) {

        mToolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        mToolbarHelper.setLayoutSao(false, null);
        mToolbarHelper.setTitle("房屋位置");

        mToolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        mToolbarHelper.setLayoutClose(false, "", null);
        mToolbarHelper.setLayoutRight(false, 0, "", null);
    }


    /**
     * Each spinner gets the same red text and a selection listener. The listeners turn a position
     * back into a bean by indexing the matching list, which works only because each list holds
     * exactly the named entries shown.
     */
    @Override
    protected void initViews() {

        if (niceSpinnerCommunity != null) {
            niceSpinnerCommunity.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
            niceSpinnerCommunity.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    // When the list is empty the spinner shows a placeholder, and this guard keeps
                    // a tap on that placeholder from indexing an empty list.
                    if (ownerCommunityDataResource != null && !ownerCommunityDataResource.isEmpty()) {
                        OwnerCommunityBean ownerCommunityBeanChoiceItem = ownerCommunityDataResource.get(position);
                        String communityId = ownerCommunityBeanChoiceItem.getCommunityId();
                        getServerDatasForBuilding(communityId);
                    }
                }
            });
        }

        if (niceSpinnerBuilding != null) {
            niceSpinnerBuilding.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
            niceSpinnerBuilding.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    if (ownerBuildingDataResource != null && !ownerBuildingDataResource.isEmpty()) {
                        OwnerBuildingBean ownerBuildingBeanChoiceItem = ownerBuildingDataResource.get(position);
                        String buildingId = ownerBuildingBeanChoiceItem.getBuildingId();

                        // For a building without an id, no room request is made, and the room list
                        // and house id stay as they were.
                        if (!TextUtils.isEmpty(buildingId)) {
                            getServerDatasForHouseRoom(buildingId);
                        }

                    }
                }
            });
        }


        if (niceSpinnerRoom != null) {
            niceSpinnerRoom.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
            niceSpinnerRoom.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    if (ownerHouseRoomDataResource != null && !ownerHouseRoomDataResource.isEmpty()) {
                        OwnerHouseRoomBean ownerHouseRoomBeanChoiceItem = ownerHouseRoomDataResource.get(position);
                        // The room's id may be null or empty; the confirm check then stops
                        // submission with the empty-id alert.
                        houseId_for_fathers_data = ownerHouseRoomBeanChoiceItem.getHouseId();

                    }
                }
            });
        }
    }


    /**
     * 功能描述: 发送网络请求获取Data
     */
    @Override
    protected void gainDatas() {



        // When online and a list came from the intent, nothing more is needed, because
        // processExtraData has already requested the first community's buildings. When offline,
        // CommUtils.setNetwork is called and all three spinners get the no-data placeholder, with
        // no request made.
        if (NetworkUtils.isConnected()) {

            if (ownerCommunityDataResource != null && !ownerCommunityDataResource.isEmpty()) {
                //直接显示

            } else {
                //从服务器获取
                getServerDatasForCommunity();

            }


        } else {
            CommUtils.setNetwork(mActivityInstance);
            //1.填充没有数据
            fillNoDataTextInside(niceSpinnerCommunity);
            fillNoDataTextInside(niceSpinnerBuilding);
            fillNoDataTextInside(niceSpinnerRoom);

        }


    }

    /**
     * 功能描述: 根据楼栋id获取房屋房间数据
     *
     * @param buildingid 楼栋id
     */
    private void getServerDatasForHouseRoom(String buildingid) {
        // Loads the rooms of one building. The map and the log info describe the request for
        // ResponseTransformer (what 782, GET, the path and the building id), while the actual call
        // passes the id straight to ApiService. Binding to DESTROY ends the request when the
        // activity is destroyed. On success, the room list, house id and room spinner are replaced
        // in place.
        HashMap<String, Object> hashMapParameter = new HashMap<>();
        hashMapParameter.put("buildingId", buildingid);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(782);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/getHouseByBuildingId/");
        addLogUpLoadInfo.setRequestMethod("GET");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMapParameter);


        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getHouseByBuildingId(buildingid)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<OwnerHouseRoomBean>>(addLogUpLoadInfo,
                        202, new ApiRequestSubListener<ArrayList<OwnerHouseRoomBean>>(1, this) {

                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String message) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
                        // Clearing the id and the rooms stops the submit check, or a tap on the
                        // placeholder, from picking a room of the previously loaded building.
                        houseId_for_fathers_data = "";
                        ownerHouseRoomDataResource.clear();

                    }

                    // Receives the server's failure type and shows a toast with the room-info
                    // prefix. Type "20002" then gets the no-data placeholder, and any other type
                    // gets the error placeholder with that type.
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean showToast, Activity activity, String type, String message) {
                        super.onErrorServerNotSuccessDataResponse(what, showToast, activity, type, message);

                        CommUtils.displayToastShortCenterLong("房屋信息:" + message);
                        if (TextUtils.equals(type, "20002")) {
                            //1.填充没有数据
                            fillNoDataTextInside(niceSpinnerRoom);

                        } else {
                            //1.填充有错误的数据
                            fillErrorDataTextInside(type, niceSpinnerRoom);

                        }

                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs at subscription, before the response arrives: any dialog still tracked
                    // is passed to checkMaterialDialog, and a fresh loading dialog is created.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        CommUtils.checkMaterialDialog(materialDialogLoadList);

                        materialDialogLoadList = CommUtils.createMaterialDialog(mActivityInstance,
                                "加载中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<OwnerHouseRoomBean>>() {
                    @Override
                    public void accept(ArrayList<OwnerHouseRoomBean> houseRoomBeanListDatas) throws Exception {
                        CommUtils.checkMaterialDialog(materialDialogLoadList);

                        // The old building's rooms are dropped before copying, so results from two
                        // buildings never mix.
                        if (ownerHouseRoomDataResource != null && !ownerHouseRoomDataResource.isEmpty()) {
                            ownerHouseRoomDataResource.clear();
                        }

                        // Only rooms with a house number are kept, and one loop fills both lists.
                        // For example, rooms A (no 101, id h1), B (empty no) and C (no 103, id h3)
                        // give the list [A, C], the names [101, 103] and house id h1. A later pick
                        // at position 1 then sets h3.
                        if (houseRoomBeanListDatas != null && !houseRoomBeanListDatas.isEmpty()) {

                            ArrayList<String> houseRoomp = new ArrayList<>();

                            // Only beans with a house number go into the data list and the
                            // spinner names, so the two line up.
                            for (OwnerHouseRoomBean houseRoomBeanData : houseRoomBeanListDatas) {

                                if (ownerHouseRoomDataResource != null && !TextUtils.isEmpty(houseRoomBeanData.getHouseNo())) {
                                    ownerHouseRoomDataResource.add(houseRoomBeanData);
                                }

                                if (!TextUtils.isEmpty(houseRoomBeanData.getHouseNo())) {
                                    houseRoomp.add(houseRoomBeanData.getHouseNo());
                                }
                            }

                            // The first kept room becomes the choice without any selection event,
                            // so confirming straight away sends its id.
                            if (ownerHouseRoomDataResource != null && !ownerHouseRoomDataResource.isEmpty()) {
                                OwnerHouseRoomBean houseRoomBeanChoiceZeroItem = ownerHouseRoomDataResource.get(0);
                                houseId_for_fathers_data = houseRoomBeanChoiceZeroItem.getHouseId();
                            } else {
                                houseId_for_fathers_data = "";
                            }


                            if (niceSpinnerRoom != null) {
                                // Names and list are filled together, so an empty name list means
                                // the list is empty and the id was already cleared above.
                                if (!houseRoomp.isEmpty()) {

                                    niceSpinnerRoom.attachDataSource(houseRoomp);
                                } else {
                                    //1.1填充没有数据
                                    houseId_for_fathers_data = "";
                                    fillNoDataTextInside(niceSpinnerRoom);
                                }
                            }


                        } else {
                            //1.1填充没有数据
                            houseId_for_fathers_data = "";
                            // A null or empty response also clears the id. The room list is empty
                            // here too, so confirm stops at the room check instead of sending an
                            // id from the previous building.
                            fillNoDataTextInside(niceSpinnerRoom);

                        }

                    }
                }, new ErrorConsumer() {
                    // Errors only dismiss the loading dialog. ErrorConsumer has already run
                    // handlerSomeThingNotSuccessDataForItSelf above, which clears the chosen id.
                    @Override
                    protected void error(ApiException e) {
                        //出错时刚好也存在弹出框。
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                    }
                });
    }

    /**
     * 功能描述: 根据小区id，获取楼栋数据
     *
     * @param communityId 小区id
     */
    private void getServerDatasForBuilding(String communityId) {
        // Loads the buildings of one community (log info what 781, GET). On success it chains into
        // getServerDatasForHouseRoom for the first named building, so one community choice
        // refreshes both lower spinners.
        HashMap<String, Object> hashMapParameter = new HashMap<>();
        hashMapParameter.put("communityId", communityId);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(781);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/getBuildingByCommunityId/");
        addLogUpLoadInfo.setRequestMethod("GET");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMapParameter);


        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getBuildingByCommunityIdInOwner(communityId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<OwnerBuildingBean>>(addLogUpLoadInfo,
                        202, new ApiRequestSubListener<ArrayList<OwnerBuildingBean>>() {

                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String message) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
                        CommUtils.displayToastShortCenterLong("楼栋数据:" + message);
                        // "20002" is treated as the empty-result case. Building failures also
                        // clear the buildings, the rooms and the chosen id of the previous
                        // community.
                        ownerBuildingDataResource.clear();
                        ownerHouseRoomDataResource.clear();
                        houseId_for_fathers_data = "";
                        fillNoDataTextInside(niceSpinnerRoom);
                        if (TextUtils.equals(code, "20002")) {
                            //1.填充没有数据
                            fillNoDataTextInside(niceSpinnerBuilding);
                        } else {
                            //1.填充有错误的数据
                            fillErrorDataTextInside(code, niceSpinnerBuilding);

                        }

                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Same dialog handling as the room request: the tracked dialog is checked,
                    // then replaced.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        CommUtils.checkMaterialDialog(materialDialogLoadList);

                        materialDialogLoadList = CommUtils.createMaterialDialog(mActivityInstance,
                                "加载中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<OwnerBuildingBean>>() {
                    @Override
                    public void accept(ArrayList<OwnerBuildingBean> buildingBeanListDatas) throws Exception {

                        // Clearing first keeps the previous community's buildings out of the new
                        // list.
                        if (ownerBuildingDataResource != null && !ownerBuildingDataResource.isEmpty()) {
                            ownerBuildingDataResource.clear();
                        }
                        // The dialog is handled before parsing; the room request started below
                        // then creates its own dialog at subscription.
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        if (buildingBeanListDatas != null && !buildingBeanListDatas.isEmpty()) {

                            ArrayList<String> buildings = new ArrayList<>();

                            // Example: buildings X (name 1, id b1) and Y (empty name, id b2) give
                            // the list [X] and the names [1]. The spinner shows 1, and rooms are
                            // requested for b1.
                            for (OwnerBuildingBean buildingBeanData : buildingBeanListDatas) {

                                if (ownerBuildingDataResource != null && !TextUtils.isEmpty(buildingBeanData.getBuildingName())) {
                                    ownerBuildingDataResource.add(buildingBeanData);
                                }
                                if (!TextUtils.isEmpty(buildingBeanData.getBuildingName())) {
                                    buildings.add(buildingBeanData.getBuildingName());
                                }
                            }


                            if (niceSpinnerBuilding != null) {
                                if (!buildings.isEmpty()) {

                                    niceSpinnerBuilding.attachDataSource(buildings);
                                } else {
                                    //1.1填充没有数据
                                    fillNoDataTextInside(niceSpinnerBuilding);

                                }
                            }


                            if (ownerBuildingDataResource != null && !ownerBuildingDataResource.isEmpty()) {
                                OwnerBuildingBean buildingBeanChoiceZeroItem = ownerBuildingDataResource.get(0);
                                String buildingId = buildingBeanChoiceZeroItem.getBuildingId();
                                // When the first building has no id, only a toast is shown, so the
                                // room spinner and house id keep whatever they held before.
                                if (TextUtils.isEmpty(buildingId)) {
                                    CommUtils.displayToastShort(mActivityInstance, "提交参数buildingId为空~");
                                } else {
                                    getServerDatasForHouseRoom(buildingId);
                                }
                            }


                        } else {
                            //1.1填充没有数据
                            fillNoDataTextInside(niceSpinnerBuilding);
                        }


                    }
                }, new ErrorConsumer() {
                    // Only the loading dialog is handed to checkMaterialDialog here; the list and
                    // spinner resets live in the listener passed to ResponseTransformer.
                    @Override
                    protected void error(ApiException e) {
                        //出错时刚好也存在弹出框。
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                    }
                });
    }

    /**
     * 功能描述: 从服务器获取数据（小区）
     */
    private void getServerDatasForCommunity() {

        // Fetches the owner's communities with a POST that takes no arguments; the one-entry map
        // only feeds the log info (what 802). This request opens no loading dialog. A success
        // chains into the building and room requests for the first named community.
        HashMap<String, Object> hashMapParameter = new HashMap<>();
        hashMapParameter.put("key", "空参数的post~");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(802);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/home/getCommunityListByCustomerId");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getCommunityListByCustomerIdForOwner()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<OwnerCommunityBean>>(addLogUpLoadInfo,
                        202, new ApiRequestSubListener<ArrayList<OwnerCommunityBean>>() {

                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String message) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
                        CommUtils.displayToastShortCenterLong("小区数据:" + message);

                        // Code "20002" gets the no-data placeholder, and any other code gets the
                        // error placeholder with that code. The community list itself is left as
                        // it was.
                        if (TextUtils.equals(code, "20002")) {
                            //1.填充没有数据
                            fillNoDataTextInside(niceSpinnerCommunity);
                        } else {
                            //1.填充有错误的数据
                            fillErrorDataTextInside(code, niceSpinnerCommunity);
                        }

                    }


                }))
                .subscribe(new Consumer<ArrayList<OwnerCommunityBean>>() {
                    @Override
                    public void accept(ArrayList<OwnerCommunityBean> communityBeanListDatas) throws Exception {
                        // The list is replaced rather than appended to, so a second response does
                        // not duplicate entries.
                        if (ownerCommunityDataResource != null && !ownerCommunityDataResource.isEmpty()) {
                            ownerCommunityDataResource.clear();
                        }
                        if (communityBeanListDatas != null && !communityBeanListDatas.isEmpty()) {

                            ArrayList<String> communities = new ArrayList<>();

                            for (OwnerCommunityBean communityBeanData : communityBeanListDatas) {
                                if (ownerCommunityDataResource != null && !TextUtils.isEmpty(communityBeanData.getCommunityName())) {
                                    ownerCommunityDataResource.add(communityBeanData);
                                }

                                if (!TextUtils.isEmpty(communityBeanData.getCommunityName())) {
                                    communities.add(communityBeanData.getCommunityName());
                                }


                            }

                            if (niceSpinnerCommunity != null) {
                                if (!communities.isEmpty()) {
                                    niceSpinnerCommunity.attachDataSource(communities);
                                } else {
                                    //1.1填充没有数据
                                    fillNoDataTextInside(niceSpinnerCommunity);
                                }

                            }

                            // The first named community is loaded automatically, so the building
                            // spinner fills without a selection. An empty id only raises a toast
                            // and leaves buildings unrequested.
                            if (ownerCommunityDataResource != null && !ownerCommunityDataResource.isEmpty()) {
                                OwnerCommunityBean firstItem = ownerCommunityDataResource.get(0);
                                String communityId = firstItem.getCommunityId();
                                if (TextUtils.isEmpty(communityId)) {
                                    CommUtils.displayToastShort(mActivityInstance, "获取楼栋时提交参数communityId为空~");
                                } else {
                                    getServerDatasForBuilding(communityId);
                                }

                            }


                        } else {
                            //1.1填充没有数据
                            fillNoDataTextInside(niceSpinnerCommunity);
                            // The server reported no failure of its own, so an empty or null list
                            // is reported by calling a throwaway listener's base failure handling
                            // directly. The call passes this request's what value, the fixed code
                            // 39527 and a message.
                            ApiRequestSubListener<Object> apiRequestSubListener = new ApiRequestSubListener<Object>() {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String message) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
                                }
                            };
                            apiRequestSubListener.handlerSomeThingNotSuccessDataForItSelf(addLogUpLoadInfo.getWhat(), "39527", "小区数据：" + "响应的ownerCommunityBeanDatas为空值~");
                        }


                    }
                }, new ErrorConsumer() {
                    // Nothing to dismiss here, because this request opens no loading dialog.
                    @Override
                    protected void error(ApiException e) {

                    }
                });
    }


    /**
     * Finishes through ActivityUtils only while the activity is still alive, so a back tap after
     * finishing does nothing more.
     */
    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(OwnerHouseAddressActivity.this)) {
            ActivityUtils.finishActivity(OwnerHouseAddressActivity.this);
        }
    }


    @Override
    public void processExtraData() {
        // Reads the community list that the launching screen put in the extras. With a usable list
        // it fills the community spinner and requests the first community's buildings, before
        // initViews has attached the listeners.
        Bundle bundlerExtra = getIntent().getExtras();
        if (bundlerExtra != null) {
            // getParcelableArrayList returns null when the key is missing; the else branch below
            // turns that back into an empty list.
            ownerCommunityDataResource = bundlerExtra.getParcelableArrayList("extra_owner_communitydatalist");
        }

        // Any name-less community is removed from the list first, so the list lines up with the
        // spinner names that the position lookup relies on.
        if (ownerCommunityDataResource != null) {
            Iterator<OwnerCommunityBean> iterator = ownerCommunityDataResource.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.isEmpty(iterator.next().getCommunityName())) {
                    iterator.remove();
                }
            }
        }
        if (ownerCommunityDataResource != null && !ownerCommunityDataResource.isEmpty()) {


            //读取小区数据填充小区数据

            //1.先写出数据来
            ArrayList<String> communities = new ArrayList<>();

            // After the removal above every entry has a name, so this builds one name per bean at
            // the same index.
            for (OwnerCommunityBean ownerCommunityBeanChoiceItem : ownerCommunityDataResource) {

                if (!TextUtils.isEmpty(ownerCommunityBeanChoiceItem.getCommunityName())) {
                    communities.add(ownerCommunityBeanChoiceItem.getCommunityName());
                }


            }
            //小区spinner填充数据
            if (niceSpinnerCommunity != null) {
                if (!communities.isEmpty()) {

                    niceSpinnerCommunity.attachDataSource(communities);

                } else {
                    //1.1填充没有数据
                    fillNoDataTextInside(niceSpinnerCommunity);
                }

            }

            //2.根据小区的id获取楼栋的数据
            OwnerCommunityBean ownerCommunityBeanChoiceZeroItem = ownerCommunityDataResource.get(0);
            // Example: extras [P (empty name), Q (name A, id c1)] become [Q]. The spinner shows A,
            // and buildings are requested for c1.
            String communityId = ownerCommunityBeanChoiceZeroItem.getCommunityId();
            if (TextUtils.isEmpty(communityId)) {
                CommUtils.displayToastShort(mActivityInstance, "获取楼栋时提交参数communityId为空~");
            } else {
                getServerDatasForBuilding(communityId);
            }

        } else {
            // Keeps the field non-null so later isEmpty checks work; gainDatas then requests
            // communities from the server when online.
            if (ownerCommunityDataResource == null) {
                ownerCommunityDataResource = new ArrayList<>();
            }
        }
    }


    /**
     * super runs first. Then the chosen id is emptied and any loading dialog still tracked is
     * handed to checkMaterialDialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!TextUtils.isEmpty(houseId_for_fathers_data)) {
            houseId_for_fathers_data = "";
        }
        CommUtils.checkMaterialDialog(materialDialogLoadList);


    }

    /**
     * 功能描述: 没有数据时，显示暂无数据
     *
     * @param niceSpinner 显示data的spinner
     */
    private void fillNoDataTextInside(NiceSpinner niceSpinner) {
        // Replaces the spinner's entries with the single placeholder but leaves the bean list
        // alone. Callers that need the list empty clear it themselves, as the building failure
        // handler does.
        ArrayList<String> datanodata = new ArrayList<>();
        datanodata.add(nullData);

        if (niceSpinner != null) {
            //1.1填充没有数据
            niceSpinner.attachDataSource(datanodata);
        }
    }

    /**
     * 功能描述: 出错时，显示数据报错及错误码
     *
     * @param niceSpinner 显示data的spinner
     * @param code        错误码
     */
    private void fillErrorDataTextInside(String code, NiceSpinner niceSpinner) {
        // Example: code 500 shows the single entry 数据报错500. The bean list is left as it was.
        ArrayList<String> dataerror = new ArrayList<>();
        dataerror.add(errorData + code);

        if (niceSpinner != null) {
            //1.填充有错误的数据
            niceSpinner.attachDataSource(dataerror);
        }
    }

}
