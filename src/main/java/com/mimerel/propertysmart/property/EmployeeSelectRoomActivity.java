/*
 * Lets the user pick a community, then a building in it, then a room in that building, using three
 * cascading spinners. It then posts the chosen house id and any matching owner info on the default
 * EventBus and closes. Communities come from the intent extras or, when those give none, from a
 * server request. Each level's reply fills its spinner and at once requests the next level for the
 * first entry, and picking a spinner entry repeats that request for the chosen one. The three bean
 * lists, the selected house id and the owner info are shared fields: the request callbacks write
 * them and the confirm click reads them, while one loading dialog field spans a building request
 * and the room request it starts.
 */
package com.mimerel.propertysmart.property;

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
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.event.EventMessageToOwnerMain;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.listener.SequenceListener;
import com.mimerel.propertysmart.response.OwnerBuildingBean;
import com.mimerel.propertysmart.response.OwnerCommunityBean;
import com.mimerel.propertysmart.response.OwnerHouseRoomBean;
import com.mimerel.propertysmart.response.OwnerUserInfoBean;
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
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.greenrobot.eventbus.EventBus;

/**
 * Overrides the base activity's lifecycle hooks for layout, toolbar, status bar, extras, views,
 * data and back handling. Through ErrorParentSingleListener it also receives not-success reports,
 * which methodNotSuccessData shows as a toast.
 */
public class EmployeeSelectRoomActivity extends ErrorActivity implements ErrorParentSingleListener {

    /**
     * The confirm button; ButterKnife routes its clicks to clickInOwnerHouse.
     */
    @BindView(R.id.buttonownerhouseaddresssure)
    RoundTextView buttonOwnerHouseAddressSure;

    /**
     * Each spinner's labels are built from the same named beans that fill the matching list below,
     * so after a server reply a spinner position indexes that list directly.
     */
    @BindView(R.id.nice_spinner_community)
    NiceSpinner niceSpinnerCommunity;
    @BindView(R.id.nice_spinner_building)
    NiceSpinner niceSpinnerBuilding;
    @BindView(R.id.nice_spinner_room)
    NiceSpinner niceSpinnerRoom;


    /**
     * Keeps the last validation alert so it can be passed to CommUtils.checkDialog before a new
     * alert replaces it.
     */
    private AlertView alertViewDialogSure;

    /**
     * House id of the selected room. A room pick or the first room of a reply sets it. A failed or
     * unusable room reply empties it, and so does onDestroy. While it is empty the confirm click
     * stops, and an owner-info reply is kept only if its id still equals this one.
     */
    private String houseId_for_fathers_data;

    /**
     * Cleared when a lookup starts, and set when the lookup for the current room returns a non-null
     * bean. A failed or null lookup leaves it empty.
     */
    private OwnerUserInfoBean ownerUserInfoBeanEventPost;//仅仅用于处理切换房屋后的传递给界面用的

    /**
     * Created when a building request is subscribed. Dismissed by the room request that follows
     * it, by the building reply when no room request follows, or by either request's error
     * handler.
     */
    private MaterialDialog materialDialogLoadList;

    /**
     * Placeholder spinner labels. nullData is shown alone when a level has nothing to list;
     * errorData is joined with a status code, so code 500 gives the single label errorData +
     * "500".
     */
    private final String nullData = "暂无数据";
    private final String errorData = "数据报错";

    /**
     * Communities in spinner order. processExtraData may replace this list with the one from the
     * extras, or with null, in which case it puts an empty list back.
     */
    private ArrayList<OwnerCommunityBean> ownerCommunityDataResource = new ArrayList<>();

    //当前选中的小区的全部的楼盘

    private ArrayList<OwnerBuildingBean> ownerBuildingDataResource = new ArrayList<>();

    //当前选中的楼盘的底下的全部的房屋

    private ArrayList<OwnerHouseRoomBean> ownerHouseRoomDataResource = new ArrayList<>();


    /**
     * Checks in a fixed order: community list, building list, room list, then house id. The first
     * failed check closes the previous alert, shows a new one and returns, so at most one alert is
     * open. When every check passes, it posts an EventMessageToOwnerMain carrying the house id
     * and, if the lookup for that room has finished, the owner info, and then leaves.
     */
    @OnClick({R.id.buttonownerhouseaddresssure})
    public void clickInOwnerHouse() {

        if (ownerCommunityDataResource != null && !ownerCommunityDataResource.isEmpty()) {} else {
            CommUtils.checkDialog(alertViewDialogSure);
            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择小区~", true);
            alertViewDialogSure.show();
            return;
        }

        if (ownerBuildingDataResource != null && !ownerBuildingDataResource.isEmpty()) {} else {
            CommUtils.checkDialog(alertViewDialogSure);
            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择楼栋~", true);
            alertViewDialogSure.show();
            return;
        }

        if (ownerHouseRoomDataResource != null && !ownerHouseRoomDataResource.isEmpty()) {} else {
            CommUtils.checkDialog(alertViewDialogSure);
            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择房屋编号~", true);
            alertViewDialogSure.show();
            return;
        }

        if (!TextUtils.isEmpty(houseId_for_fathers_data)) {} else {
            CommUtils.checkDialog(alertViewDialogSure);
            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "房屋编号值是空~", true);
            alertViewDialogSure.show();
            return;
        }

        EventMessageToOwnerMain eventMessageToOwner = new EventMessageToOwnerMain(846);

        // Always true here, because the empty case returned above.
        if (!TextUtils.isEmpty(houseId_for_fathers_data)) {
            eventMessageToOwner.setHouseId_extra(houseId_for_fathers_data);
        }

        // Null while the current room's lookup is still running or after it failed; the event is
        // then posted without owner info.
        if (ownerUserInfoBeanEventPost != null) {
            eventMessageToOwner.setOwnerUserInfoBeanEvent(ownerUserInfoBeanEventPost);
        }

        EventBus.getDefault().post(eventMessageToOwner);

        // Runs after the post; finishing leads to onDestroy, which clears the house id and owner
        // info.
        methodBack();//返回


    }

    /**
     * Order matters. The fields start as empty lists, so the null checks only guard reuse.
     * processExtraData may fill the community list and start the building request, initViews
     * attaches the selection listeners, and gainDatas then sees a non-empty list and skips the
     * community request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used as the context for every dialog, toast and request log on this screen.
        mActivityInstance = this;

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

    @Override
    protected void setStatusBar() {
        // Gives the base class the root layout view, so the status bar styling applies to the
        // whole screen.
        super.setStatusBarParent(findViewById(R.id.ownerhouseaddressactivityoutside));
    }

    /**
     * Shows the version name and title, hides the other toolbar slots, and wires the left back
     * icon to methodBack.
     */
    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {

        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);

        toolbarHelper.setTitle("房屋位置");

        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, view -> methodBack());

        toolbarHelper.setLayoutClose(false, "", null);

        toolbarHelper.setLayoutRight(false, 0, "", null);

    }

    /**
     * Each listener maps the picked position into its bean list and requests the next level:
     * community to buildings, building to rooms, room to owner info. The emptiness checks skip the
     * work when a spinner shows only a placeholder label with no beans behind it.
     */
    @Override
    protected void initViews() {

        if (niceSpinnerCommunity != null) {
            niceSpinnerCommunity.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
            niceSpinnerCommunity.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    if (ownerCommunityDataResource != null && !ownerCommunityDataResource.isEmpty()) {
                        OwnerCommunityBean ownerCommunityBean = ownerCommunityDataResource.get(position);
                        String communityId = ownerCommunityBean.getCommunityId();
                        getServerDatasForBuilding(communityId);
                    } else {
                        ToastUtils.showShort("小区列表是空");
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
                        // An empty building id requests nothing; it only shows a toast, and the
                        // room spinner and list keep their current contents.
                        String buildingId = ownerBuildingDataResource.get(position).getBuildingId();
                        if (!TextUtils.isEmpty(buildingId)) {
                            getServerDatasForHouseRoom(buildingId);
                        } else {
                            ToastUtils.showShort("楼栋列表是空");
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
                        // The id is stored before the lookup starts. A late reply for an earlier
                        // room therefore fails the id comparison in getOwnerUserInfoByHouseId and
                        // is dropped.
                        houseId_for_fathers_data = ownerHouseRoomDataResource.get(position).getHouseId();
                        if (!TextUtils.isEmpty(houseId_for_fathers_data)) {
                            getOwnerUserInfoByHouseId(houseId_for_fathers_data);
                        } else {
                            ToastUtils.showShort("房屋列表是空");
                        }
                    }
                }
            });
        }

    }

    /**
     * When offline it passes the activity to CommUtils.setNetwork, puts the no-data label in all
     * three spinners and requests nothing. When online it fetches communities only if the extras
     * left the list empty.
     */
    @Override
    protected void gainDatas() {

        if (NetworkUtils.isConnected()) {} else {
            CommUtils.setNetwork(mActivityInstance);
            fillNoDataTextInside(niceSpinnerCommunity);
            fillNoDataTextInside(niceSpinnerBuilding);
            fillNoDataTextInside(niceSpinnerRoom);
            return;
        }

        if (ownerCommunityDataResource != null && !ownerCommunityDataResource.isEmpty()) {
            //不再获取服务器数据
        } else {
            getServerDatasForCommunity();
        }


    }


    /**
     * Clears the stored owner info first, so a confirm made during the request cannot send the
     * previous room's info. The request is logged with toasts off, but a null bean is still
     * reported with a toast. Failures leave the owner info null, and the confirm click then posts
     * the event without it.
     */
    private void getOwnerUserInfoByHouseId(String houseId) {
        ownerUserInfoBeanEventPost = null;
        HashMap<String, Object> hashMapUserInfo = new HashMap<>();
        hashMapUserInfo.put("roomID", houseId);

        // Describes the request for ResponseTransformer's logging and error handling: the what
        // code, path, method, toast flag and parameters.
        final AddLogUpLoadInfo addLogUpLoadInfoAddRepair = new AddLogUpLoadInfo();
        addLogUpLoadInfoAddRepair.setActivity(mActivityInstance);
        addLogUpLoadInfoAddRepair.setWhat(845);
        addLogUpLoadInfoAddRepair.setUrlPath("/auth/v1/repair/getUserInfoByHouseId/");
        addLogUpLoadInfoAddRepair.setRequestMethod("GET");
        addLogUpLoadInfoAddRepair.setToastToUser(false);
        addLogUpLoadInfoAddRepair.setHashMapParameter(hashMapUserInfo);

        final ApiService apiService = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);

        apiService.getUserInfoByHouseId(houseId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfoAddRepair, 202, new ApiRequestSubListener<OwnerUserInfoBean>(1, EmployeeSelectRoomActivity.this) {

                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OwnerUserInfoBean>() {
                    @Override
                    public void accept(OwnerUserInfoBean ownerUserInfoBean) throws Exception {

                        if (ownerUserInfoBean != null) {
                            // Compares the captured argument with the current field. Example: the
                            // user picks room A and then room B, and A's reply arrives after B was
                            // stored. A does not equal B, so the field keeps whatever B's reply
                            // set, or null.
                            ownerUserInfoBeanEventPost = TextUtils.equals(houseId, houseId_for_fathers_data) ? ownerUserInfoBean : ownerUserInfoBeanEventPost;
                            OwnerUserInfoBean ownerUserInfoBeanTemp = ownerUserInfoBeanEventPost;
                        } else {
                            // Sends a null bean down the same not-success path the transformer
                            // uses, with the toast on and a fixed status code, so the user gets a
                            // message even though this request logs with toasts off.
                            new ApiRequestSubListener<Object>(1, EmployeeSelectRoomActivity.this) {
                                @Override
                                public void onErrorServerNotSuccessDataResponse(int nextWhat, boolean isToastToUser, Activity activity, String statusCode, String message) {
                                    super.onErrorServerNotSuccessDataResponse(nextWhat, isToastToUser, activity, statusCode, message);
                                }
                            }.onErrorServerNotSuccessDataResponse(845, true, mActivityInstance, "20000", "获取ownerUserInfo为空~");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                        // The error path only dismisses the loading dialog. The owner info stays
                        // cleared and the house id is left unchanged.
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                    }
                });

    }

    /**
     * Runs the base handling first, then shows the server message as a short toast.
     */
    @Override
    public void methodNotSuccessData(int nextWhat, String statusCode, String message) {
        super.methodNotSuccessData(nextWhat, statusCode, message);
        CommUtils.displayToastShort(mActivityInstance, message);
    }

    /**
     * Fetches one building's rooms, refills the room list and spinner, selects the first usable
     * room and starts its owner lookup. It opens no dialog itself. It passes the shared dialog
     * field to CommUtils.checkMaterialDialog when the reply arrives, in the error handler and in
     * doFinally, so the dialog from getServerDatasForBuilding is closed whichever way the request
     * ends.
     */
    private void getServerDatasForHouseRoom(String buildingId) {
        HashMap<String, Object> hashMapHouseRoom = new HashMap<>();
        hashMapHouseRoom.put("buildingId", buildingId);

        final AddLogUpLoadInfo addLogUpLoadInfoAddRepair = new AddLogUpLoadInfo();
        addLogUpLoadInfoAddRepair.setActivity(mActivityInstance);
        addLogUpLoadInfoAddRepair.setWhat(844);
        addLogUpLoadInfoAddRepair.setUrlPath("/auth/v1/house/getHouseList/");
        addLogUpLoadInfoAddRepair.setRequestMethod("GET");
        addLogUpLoadInfoAddRepair.setToastToUser(true);
        addLogUpLoadInfoAddRepair.setHashMapParameter(hashMapHouseRoom);

        final ApiService apiService = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);

        apiService.getHouseList(buildingId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfoAddRepair, 202, new ApiRequestSubListener<ArrayList<OwnerHouseRoomBean>>(1, EmployeeSelectRoomActivity.this) {

                    // A not-success reply drops the selected id, so the confirm click stops until
                    // a room request succeeds or a room is picked.
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int nextWhat, String statusCode, String message) {
                        super.handlerSomeThingNotSuccessDataForItSelf(nextWhat, statusCode, message);
                        houseId_for_fathers_data = "";
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int nextWhat, boolean isToastToUser, Activity activity, String statusCode, String message) {
                        super.onErrorServerNotSuccessDataResponse(nextWhat, isToastToUser, activity, statusCode, message);

                        CommUtils.displayToastShortCenterLong("房屋信息:" + message);

                        // Status code 20002 shows the no-data label; any other code shows
                        // errorData followed by that code, for example errorData + "500".
                        if (TextUtils.equals(statusCode, "20002")) {
                            fillNoDataTextInside(niceSpinnerRoom);
                        } else {
                            fillErrorDataTextInside(statusCode,niceSpinnerRoom);
                        }

                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        // Clears the old rooms when the request is subscribed. During the request
                        // and after a failure the list is empty, so the room listener and the
                        // confirm click see no rooms.
                        if (ownerHouseRoomDataResource != null && !ownerHouseRoomDataResource.isEmpty()) {
                            ownerHouseRoomDataResource.clear();
                        }

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Runs on completion, error or disposal, including the disposal caused by
                        // DESTROY, so the dialog is not left open by this request.
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<OwnerHouseRoomBean>>() {
                    @Override
                    public void accept(ArrayList<OwnerHouseRoomBean> ownerHouseRoomBeans) throws Exception {

                        CommUtils.checkMaterialDialog(materialDialogLoadList);

                        // A null or empty reply falls to the else branch, which empties the id and
                        // shows the no-data label.
                        if (ownerHouseRoomBeans != null && !ownerHouseRoomBeans.isEmpty()) {

                            ArrayList<String> stringArrayListHouseRoom = new ArrayList<>();

                            // Only beans with a non-empty house number are kept in the list,
                            // and each of them gets a spinner label.
                            for (OwnerHouseRoomBean ownerHouseRoomBeanInner : ownerHouseRoomBeans) {

                                if (ownerHouseRoomDataResource != null && !TextUtils.isEmpty(ownerHouseRoomBeanInner.getHouseNo())) {
                                    ownerHouseRoomDataResource.add(ownerHouseRoomBeanInner);
                                }

                                if (!TextUtils.isEmpty(ownerHouseRoomBeanInner.getHouseNo())) {
                                    stringArrayListHouseRoom.add(ownerHouseRoomBeanInner.getHouseNo());
                                }

                            }


                            // The first kept room is the selection, which matches the spinner's
                            // first label because both come from the same named beans. Its owner
                            // lookup starts at once.
                            if (ownerHouseRoomDataResource != null && !ownerHouseRoomDataResource.isEmpty()) {
                                houseId_for_fathers_data = ownerHouseRoomDataResource.get(0).getHouseId();
                                getOwnerUserInfoByHouseId(houseId_for_fathers_data);
                            } else {
                                houseId_for_fathers_data = "";
                            }

                            if (niceSpinnerRoom != null) {
                                if (!stringArrayListHouseRoom.isEmpty()) {
                                    niceSpinnerRoom.attachDataSource(stringArrayListHouseRoom);
                                } else {
                                    // No room has a label to show, so the id is cleared and
                                    // the list holds no entries.
                                    houseId_for_fathers_data = "";
                                    fillNoDataTextInside(niceSpinnerRoom);
                                }
                            }

                        } else {
                            houseId_for_fathers_data = "";
                            fillNoDataTextInside(niceSpinnerRoom);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                    }
                });


    }

    /**
     * Loads the buildings of one community, then loads the rooms of the first building. The
     * loading dialog opened here stays up until that room request ends; when no room request
     * follows, the building reply closes it.
     */
    private void getServerDatasForBuilding(String communityId) {
        HashMap<String, Object> hashMapBuilding = new HashMap<>();
        hashMapBuilding.put("communityId", communityId);

        final AddLogUpLoadInfo addLogUpLoadInfoAddRepair = new AddLogUpLoadInfo();
        addLogUpLoadInfoAddRepair.setActivity(mActivityInstance);
        addLogUpLoadInfoAddRepair.setWhat(843);
        addLogUpLoadInfoAddRepair.setUrlPath("/auth/v1/building/getBuildingByCommunityId/");
        addLogUpLoadInfoAddRepair.setRequestMethod("GET");
        addLogUpLoadInfoAddRepair.setToastToUser(false);
        addLogUpLoadInfoAddRepair.setHashMapParameter(hashMapBuilding);

        final ApiService apiService = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);

        apiService.getBuildingByCommunityId(communityId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfoAddRepair, 202, new ApiRequestSubListener<ArrayList<OwnerBuildingBean>>(1, EmployeeSelectRoomActivity.this) {

                    // Status code 20002 shows the no-data label in the building spinner; any other
                    // code shows errorData joined with the code.
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int nextWhat, boolean isToastToUser, Activity activity, String statusCode, String message) {
                        super.onErrorServerNotSuccessDataResponse(nextWhat, isToastToUser, activity, statusCode, message);

                        CommUtils.displayToastShortCenterLong("楼栋数据:" + message);

                        if (TextUtils.equals(statusCode, "20002")) {
                            fillNoDataTextInside(niceSpinnerBuilding);
                        } else {
                            fillErrorDataTextInside(statusCode,niceSpinnerBuilding);
                        }

                    }

                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                        // Done at subscription time: the old buildings are dropped, any dialog
                        // still held in the field is closed, and then a new one is opened. The
                        // field therefore refers to a single loading dialog.
                        if (ownerBuildingDataResource != null && !ownerBuildingDataResource.isEmpty()) {
                            ownerBuildingDataResource.clear();
                        }

                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                        materialDialogLoadList = CommUtils.createMaterialDialog(mActivityInstance, "加载中");

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<OwnerBuildingBean>>() {
            @Override
            public void accept(ArrayList<OwnerBuildingBean> ownerBuildingBeans) throws Exception {
                if (ownerBuildingBeans != null && !ownerBuildingBeans.isEmpty()) {

                    ArrayList<String> stringArrayListBuilding = new ArrayList<>();

                    for (OwnerBuildingBean ownerBuildingBeanInner : ownerBuildingBeans) {

                        // Keeps only named buildings so the list stays aligned with the spinner
                        // labels built in the same loop.
                        if (ownerBuildingDataResource != null && !TextUtils.isEmpty(ownerBuildingBeanInner.getBuildingName())) {
                            ownerBuildingDataResource.add(ownerBuildingBeanInner);
                        }

                        if (!TextUtils.isEmpty(ownerBuildingBeanInner.getBuildingName())) {
                            stringArrayListBuilding.add(ownerBuildingBeanInner.getBuildingName());
                        }
                    }

                    // If no building has a name, the spinner shows the no-data text and the list
                    // stays empty, so no rooms are requested.
                    if (niceSpinnerBuilding != null) {
                        if (!stringArrayListBuilding.isEmpty()) {
                            niceSpinnerBuilding.attachDataSource(stringArrayListBuilding);
                        } else {
                            fillNoDataTextInside(niceSpinnerBuilding);
                        }
                    }

                    // Starts the room request for the first kept building, the one the spinner
                    // shows first; the room request will close the dialog.
                    if (ownerBuildingDataResource != null && !ownerBuildingDataResource.isEmpty())
                    {
                        OwnerBuildingBean ownerBuildingBean = ownerBuildingDataResource.get(0);
                        String buildingId = ownerBuildingBean.getBuildingId();
                        if (!TextUtils.isEmpty(buildingId)) {
                            getServerDatasForHouseRoom(buildingId);
                        } else {
                            // No room request follows an empty building id, so the dialog is
                            // closed here or it would stay open.
                            CommUtils.displayToastShort(mActivityInstance, "提交参数buildingId为空~");
                            CommUtils.checkMaterialDialog(materialDialogLoadList);
                        }

                    } else {
                        CommUtils.displayToastShortCenterLong("楼栋数据:是空值");
                        CommUtils.checkMaterialDialog(materialDialogLoadList);
                    }

                } else {
                    // A null or empty reply leaves the list that was cleared on subscribe empty,
                    // so the confirm click stops at the building check.
                    CommUtils.checkMaterialDialog(materialDialogLoadList);
                    fillNoDataTextInside(niceSpinnerBuilding);
                }

            }
        }, new ErrorConsumer() {
            @Override
            protected void error(ApiException ex) {
                CommUtils.checkMaterialDialog(materialDialogLoadList);
            }
        });

    }

    /**
     * Loads every community when the extras gave none. A not-success reply goes through
     * CommTools.errorTokenOrEqument, and the toast and spinner label are set in the
     * SequenceListener passed to it. This request opens no loading dialog; the building request
     * started from its reply opens one.
     */
    private void getServerDatasForCommunity() {

        HashMap<String, Object> hashMapCommunity = new HashMap<>();
        // Only recorded in the request log description; getAllCommunity itself takes no argument.
        hashMapCommunity.put("key", "空参数的post~");

        final AddLogUpLoadInfo addLogUpLoadInfoAddRepair = new AddLogUpLoadInfo();
        addLogUpLoadInfoAddRepair.setActivity(mActivityInstance);
        addLogUpLoadInfoAddRepair.setWhat(842);
        addLogUpLoadInfoAddRepair.setUrlPath("/auth/v1/community/getAllCommunity");
        addLogUpLoadInfoAddRepair.setRequestMethod("GET");
        addLogUpLoadInfoAddRepair.setToastToUser(true);
        addLogUpLoadInfoAddRepair.setHashMapParameter(hashMapCommunity);

        final ApiService apiService = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);

        apiService.getAllCommunity()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfoAddRepair, 201, new ApiRequestSubListener<ArrayList<OwnerCommunityBean>>(1, EmployeeSelectRoomActivity.this) {

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int nextWhat, final boolean isToastToUser, final Activity activity, final String statusCode, final String message) {
                        super.onErrorServerNotSuccessDataResponse(nextWhat, isToastToUser, activity, statusCode, message);

                        CommTools.errorTokenOrEqument(mActivityInstance, statusCode, message, mSession, new SequenceListener() {
                            @Override
                            public void doSomeThing() {
                                CommUtils.displayToastShortCenterLong("小区数据:" + message);

                                if (TextUtils.equals(statusCode, "20002")) {
                                    fillNoDataTextInside(niceSpinnerCommunity);
                                } else {
                                    fillErrorDataTextInside(statusCode, niceSpinnerCommunity);
                                }

                            }
                        });

                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {

                        // Cleared on subscribe so a reply rebuilds the list from scratch.
                        if (ownerCommunityDataResource != null && !ownerCommunityDataResource.isEmpty()) {
                            ownerCommunityDataResource.clear();
                        }

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<OwnerCommunityBean>>() {
                    @Override
                    public void accept(ArrayList<OwnerCommunityBean> ownerCommunityBeans) throws Exception {

                        if (ownerCommunityBeans != null && !ownerCommunityBeans.isEmpty()) {

                            ArrayList<String> stringArrayListCommunity = new ArrayList<>();

                            for (OwnerCommunityBean ownerCommunityBeanInner : ownerCommunityBeans) {

                                // Keeps only named communities, so spinner positions match list
                                // indices for the community listener.
                                if (ownerCommunityDataResource != null && !TextUtils.isEmpty(ownerCommunityBeanInner.getCommunityName())) {
                                    ownerCommunityDataResource.add(ownerCommunityBeanInner);
                                }

                                if (!TextUtils.isEmpty(ownerCommunityBeanInner.getCommunityName())) {
                                    stringArrayListCommunity.add(ownerCommunityBeanInner.getCommunityName());
                                }
                            }

                            if (niceSpinnerCommunity != null) {
                                if (!stringArrayListCommunity.isEmpty()) {
                                    niceSpinnerCommunity.attachDataSource(stringArrayListCommunity);
                                } else {
                                    fillNoDataTextInside(niceSpinnerCommunity);
                                }
                            }

                            // The first kept community starts the building request. If its id is
                            // empty, only a toast is shown and the building and room spinners keep
                            // their contents.
                            if (ownerCommunityDataResource != null && !ownerCommunityDataResource.isEmpty()) {
                                OwnerCommunityBean ownerCommunityBean = ownerCommunityDataResource.get(0);
                                String communityId = ownerCommunityBean.getCommunityId();
                                if (!TextUtils.isEmpty(communityId)) {
                                    getServerDatasForBuilding(communityId);
                                } else {
                                    CommUtils.displayToastShort(mActivityInstance, "获取楼栋时提交参数communityId为空~");
                                }

                            }

                        } else {

                            // An empty reply is reported as not-success with the fixed code 20000.
                            // Traced through the handler, 20000 is not 20002, so the community
                            // spinner shows errorData + "20000".
                            new ApiRequestSubListener<Object>(1, EmployeeSelectRoomActivity.this) {

                                @Override
                                public void onErrorServerNotSuccessDataResponse(int nextWhat, boolean isToastToUser, Activity activity, String statusCode, String message) {
                                    super.onErrorServerNotSuccessDataResponse(nextWhat, isToastToUser, activity, statusCode, message);
                                    CommUtils.displayToastShortCenterLong("小区数据:" + message);
                                    if (TextUtils.equals(statusCode, "20002")) {
                                        fillNoDataTextInside(niceSpinnerCommunity);
                                    } else {
                                        fillErrorDataTextInside(statusCode, niceSpinnerCommunity);
                                    }
                                }
                            }.onErrorServerNotSuccessDataResponse(842, true, mActivityInstance, "20000", "暂无数据");

                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {}
                });


    }


    /**
     * Finishes only while the activity is alive, so both the back icon and the confirm click can
     * call it.
     */
    @Override
    protected void methodBack() {

        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }

    }


    @Override
    public void processExtraData() {
        // With no extras at all, the community list keeps the empty list it started with, and
        // gainDatas fetches from the server.
        final Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {

            // A missing key gives null here; the else branch below then puts an empty list back.
            ownerCommunityDataResource = bundleExtra.getParcelableArrayList("extra_owner_communitydatalist");

            if (ownerCommunityDataResource != null && !ownerCommunityDataResource.isEmpty()) {

                ArrayList<String> stringsForSpinnerCommunityData = new ArrayList<>();

                // Labels are built only for named communities, while the list itself is kept as
                // passed in.
                for (OwnerCommunityBean ownerCommunityBeanInner : ownerCommunityDataResource) {
                    if (!TextUtils.isEmpty(ownerCommunityBeanInner.getCommunityName())) {
                        stringsForSpinnerCommunityData.add(ownerCommunityBeanInner.getCommunityName());
                    }
                }

                if (niceSpinnerCommunity != null) {
                    if (!stringsForSpinnerCommunityData.isEmpty()) {
                        niceSpinnerCommunity.attachDataSource(stringsForSpinnerCommunityData);
                    } else {
                        fillNoDataTextInside(niceSpinnerCommunity);
                    }
                }

                // The first bean's id starts the building request straight away, which opens the
                // loading dialog before initViews and gainDatas have run.
                String communityId = ownerCommunityDataResource.get(0).getCommunityId();
                if (!TextUtils.isEmpty(communityId)) {
                    getServerDatasForBuilding(communityId);
                } else {
                    CommUtils.displayToastShort(mActivityInstance, "获取楼栋时提交参数communityId为空~");
                }

            } else {
                if (ownerCommunityDataResource == null) {
                    ownerCommunityDataResource = new ArrayList<>();
                }
            }


        }
    }

    /**
     * Clicks on the no-data view trigger nothing on this screen.
     */
    @Override
    protected void onClickNodata(View view) {}

    @Override
    protected int getContentViewId() {
        // Must contain the three spinners, the confirm button and the root view used by
        // setStatusBar.
        return R.layout.activity_owner_house_address;
    }

    /**
     * Clears the selection and owner info, and closes any loading dialog still open. The requests
     * use bindUntilEvent(DESTROY), so their streams end here and their success callbacks no longer
     * run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(houseId_for_fathers_data)) {
            houseId_for_fathers_data = "";
        }

        if (ownerUserInfoBeanEventPost != null) {
            ownerUserInfoBeanEventPost = null;
        }

        CommUtils.checkMaterialDialog(materialDialogLoadList);

    }


    /**
     * Replaces the spinner's labels with the single no-data entry and ignores a null spinner. The
     * bean lists are left unchanged.
     */
    private void fillNoDataTextInside(final NiceSpinner niceSpinner) {
        final ArrayList<String> stringArraySpinnerData = new ArrayList<>();
        stringArraySpinnerData.add(nullData);
        if (niceSpinner != null) {
            niceSpinner.attachDataSource(stringArraySpinnerData);
        }
    }

    /**
     * Same as fillNoDataTextInside, but the single label is errorData followed by the status code,
     * so code 20000 gives errorData + "20000".
     */
    private void fillErrorDataTextInside(final String statusCodeError,final NiceSpinner niceSpinner) {

        final ArrayList<String> stringArraySpinnerData = new ArrayList<>();
        stringArraySpinnerData.add(errorData + statusCodeError);

        if (niceSpinner != null) {
            niceSpinner.attachDataSource(stringArraySpinnerData);
        }

    }

}
