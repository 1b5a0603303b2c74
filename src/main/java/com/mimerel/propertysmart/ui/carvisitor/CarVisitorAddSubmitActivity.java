/*
 * Collects a visiting car's house address, plate number, visitor name and phone, entry passage and
 * parking area, checks the plate with the server, and posts a new car-visitor record. On create it
 * loads the communities, then the first community's buildings, then that building's houses, and
 * passes these lists to CarVisitorAddressActivity when the address row is tapped. An EventBus
 * message with code 603 then supplies the chosen community, building and house ids; the handler
 * moves the matching list items to the front, shows the address, re-checks a valid plate and
 * fetches parking areas after a 600 ms delay. The submit button runs local checks in a fixed
 * order, a confirm dialog, the server plate check and finally the upload, with fields shared
 * between these steps and reset in onDestroy.
 */
package com.mimerel.propertysmart.ui.carvisitor;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventCarVisitorMain;
import com.mimerel.propertysmart.event.EventMessageToCarVisitorAddSubmit;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.response.CarVisitorBuildingBean;
import com.mimerel.propertysmart.response.CarVisitorCommunityBean;
import com.mimerel.propertysmart.response.CarVisitorHouseRoomBean;
import com.mimerel.propertysmart.response.CarVisitorParkingPlaceBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CarKeyboardUtil;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.VehiclePlateNoUtil;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding4.widget.TextViewBeforeTextChangeEvent;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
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
 * Form screen for one car-visitor entry. It implements ErrorParentSingleListener so it can be
 * passed to the house-room request listener in getServerDatasForHouseRoom. The three tree lists,
 * the selected ids and the parking-area list are instance state filled by network callbacks and
 * EventBus events and read when submitting or opening the address picker.
 */
public class CarVisitorAddSubmitActivity extends ErrorActivity implements ErrorParentSingleListener {
    /**
     * Shown when the plate text is exactly 8 characters and hidden for any other length, as
     * decided in the TextWatcher set up in initViews.
     */
    @BindView(R.id.imgicon)
    ImageView imgIcon;
    //键盘布局
    private CarKeyboardUtil keyboardUtil;
    //车牌号输入框
    @BindView(R.id.etplatenumber)
    EditText etPlateNumber;
    @BindView(R.id.layoutplatenumber)
    RelativeLayout layoutPlateNumber;
    //房屋地址布局
    @BindView(R.id.layoutinputaddressincar)
    RelativeLayout layoutInputAddressInCar;
    /**
     * Shows the address text delivered by the 603 event; submission is refused while its trimmed
     * text is empty or upload_CommunityId is empty.
     */
    @BindView(R.id.textviewroomaddressincar)
    MarqueTextView textViewRoomAddressInCar;
    //访客姓名 电话
    @BindView(R.id.editviewvisitorcarperson)
    ClearEditText editViewVisitorCarPerson;
    /**
     * The phone value must be non-empty and pass both CommUtils.isMobileNumber and
     * RegexUtils.isMobileExact before the confirm dialog opens; typing here or in the name field
     * hides the car keyboard after a 1200 ms debounce.
     */
    @BindView(R.id.editviewvisitorcarphone)
    ClearEditText editViewVisitorCarPhone;
    /**
     * Set just before upload from the radio buttons: "0" when the up button is checked, "1" when
     * the down button is checked; left unchanged if neither is checked, which the submit checks
     * already prevent.
     */
    private String upload_CarVisitorPassageWay;
    /**
     * Changing the selection is only accepted after a community id is known; otherwise both
     * buttons are unchecked and reset to the dark text color.
     */
    @BindView(R.id.radiogrouppassagewayincar)
    RadioGroup radioGroupPassageWayInCar;
    @BindView(R.id.radiaobuttonfloorup)
    RadioButton radioButtonFloorUp;
    @BindView(R.id.radiaobuttonfloordown)
    RadioButton radioButtonFloorDown;
    /**
     * Parking-area picker row, made visible when the down passage is chosen and hidden when the up
     * passage is chosen.
     */
    @BindView(R.id.linearlayoutparkingplace)
    LinearLayout linearLayoutParkingPlace;
    /**
     * Spacer whose height is set to half the screen height in initViews.
     */
    @BindView(R.id.textviewbootomheighthelp)
    TextView textViewBootomHeightHelp;

    //车场
    @BindView(R.id.nice_spinner_parkingplace)
    NiceSpinner nice_Spinner_ParkingPlace;

    /**
     * Single slot for every validation or server-error prompt; the previous instance is handed to
     * CommUtils.checkDialog before the field is reassigned, so at most one prompt is referenced at
     * a time.
     */
    private AlertView alertViewDialogSure;
    /**
     * Progress dialog created when the plate check subscribes and kept open through the upload;
     * the check's false or error path and the upload's failure, success and doFinally paths pass
     * it to CommUtils.checkMaterialDialog.
     */
    private MaterialDialog materialDialogUpLoadSomething;
    /**
     * Confirm dialog that shows the entered plate and starts the server plate check on its
     * positive button.
     */
    private MaterialDialog materialDialogUpLoadTwoSure;
    /**
     * Holds either the fallback confirm dialog or the short success prompt shown after upload.
     */
    private AlertView mAlertView;

    //树控件数据源 -小区 楼宇 房屋
    private ArrayList<CarVisitorCommunityBean> communityDataList = new ArrayList<>();
    /**
     * Building list passed to the address picker; filled for the first community at startup and
     * replaced by 603 or 615 events.
     */
    private ArrayList<CarVisitorBuildingBean> buildingDataList = new ArrayList<>();
    /**
     * House list passed to the address picker; filled for the first building at startup and
     * replaced by 603 or 616 events.
     */
    private ArrayList<CarVisitorHouseRoomBean> houseRoomDataList = new ArrayList<>();

    /**
     * Community id chosen through the 603 event; it gates submission, the passage radio buttons,
     * the plate check while typing and the parking-area request body.
     */
    private String upload_CommunityId;
    /**
     * House id from the 603 event, sent as "houseId" in the upload body; it is not checked before
     * submit, so an unset value is serialized as JSON null.
     */
    private String upload_HouseIdOwner;
    /**
     * Ids of the picked community, building and house, starting as ""; they decide which list
     * items are moved to the front and are passed back to the address picker.
     */
    private String communityId_for_fathers_data = "";
    private String buildingId_for_fathers_data = "";
    private String houseId_for_fathers_data = "";
    /**
     * Names of the items matched while reordering the three lists; when several items share the
     * id, the last match's name is kept.
     */
    private String select_carVisitorCommunityName = "";
    private String select_carVisitorBuildingName = "";
    private String select_carVisitorHouseRoomName = "";

    /**
     * Parking-area id sent as "areaid"; set to the first fetched area's id and replaced by the
     * spinner selection, and required when the down passage is chosen.
     */
    private String upload_CarVisitorParkingPlaceId;
    /**
     * Backing list for the spinner; the spinner listener reads it by position, so its contents are
     * replaced together with the spinner's data source.
     */
    private ArrayList<CarVisitorParkingPlaceBean> parkingPlaceDataList = new ArrayList<>();

    /**
     * Non-empty after a parking-area request fails with an errorCode other than "20000"; cleared
     * when a request subscribes or succeeds, and a non-empty value makes choosing the down passage
     * retry the request.
     */
    private String pakingPlaceErrorMessage = "";

    //防止内存泄漏
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Handles both the submit button and the address row; for submit, the checks run in order and
     * the first one that fails shows its prompt and returns.
     */
    @OnClick({R.id.buttontoaddincar, R.id.layoutinputaddressincar})
    public void ClickInCarVisitor(View view) {
        switch (view.getId()) {
            case R.id.buttontoaddincar:
                // Address first: both the displayed address text and the community id must be
                // present, because the plate check and the upload both send upload_CommunityId.
                if (TextUtils.isEmpty(textViewRoomAddressInCar.getText().toString().trim()) || TextUtils.isEmpty(upload_CommunityId)) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择房屋地址~", true);
                    alertViewDialogSure.show();
                    return;
                }
                if (TextUtils.isEmpty(etPlateNumber.getText().toString().trim())) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请输入车牌号~", true);
                    alertViewDialogSure.show();
                    return;
                }
                // Format check: VehiclePlateNoUtil.getVehiclePlateNo returning null means the
                // trimmed plate is rejected; the same test gates the plate check while typing.
                if (VehiclePlateNoUtil.getVehiclePlateNo(etPlateNumber.getText().toString().trim()) == null) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请输入正确车牌~", true);
                    alertViewDialogSure.show();
                    return;
                }
                if (TextUtils.isEmpty(editViewVisitorCarPerson.getText().toString().trim())) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请填写访客姓名~", true);
                    alertViewDialogSure.show();
                    return;
                }
                if (TextUtils.isEmpty(editViewVisitorCarPhone.getText().toString().trim())) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请填写访客电话~", true);
                    alertViewDialogSure.show();
                    return;
                }
                // Two phone checks in sequence: CommUtils.isMobileNumber first, then
                // RegexUtils.isMobileExact, each with its own prompt, so a number must pass both.
                if (!CommUtils.isMobileNumber(editViewVisitorCarPhone.getText().toString().trim())) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "电话格式不对~", true);
                    alertViewDialogSure.show();
                    return;
                }
                if (!RegexUtils.isMobileExact(editViewVisitorCarPhone.getText().toString().trim())) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请输入有效手机号~"
                            , true);
                    alertViewDialogSure.show();
                    return;
                }
                // A passage must be chosen; the radio listener clears both buttons when no
                // community is chosen, so this also catches that case.
                if (!radioButtonFloorUp.isChecked() && !radioButtonFloorDown.isChecked()) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择驶入通道~"
                            , true);
                    alertViewDialogSure.show();
                    return;
                }
                //选择地下时 必须选择车场
                if (radioButtonFloorDown.isChecked() && TextUtils.isEmpty(upload_CarVisitorParkingPlaceId)) {
                    // The down passage needs a parking-area id; it is normally present as soon as
                    // a non-empty area list was fetched, since the first area is taken as the
                    // default.
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择车场~"
                            , true);
                    alertViewDialogSure.show();
                    return;
                }

                //加载自定义的布局文件
                View customView = View.inflate(mActivityInstance, R.layout.event_parking_inside, null);
                // The confirm dialog uses the inflated layout when it is available and falls back
                // to a plain AlertView otherwise; both paths lead to method_checkVisitorCarIsSure.
                if (customView != null) {
                    TextView textViewCardNumber = customView.findViewById(R.id.textviewcardnumber);
                    // The plate is shown as typed, without trimming, matching what the plate check
                    // and upload send.
                    textViewCardNumber.setText(etPlateNumber.getText().toString());
                    // Touching outside does not cancel this dialog; only "提交" (submit) continues,
                    // "取消" (cancel) does nothing beyond closing it.
                    materialDialogUpLoadTwoSure = new MaterialDialog.Builder(this).title("提示:")
                            .customView(customView, false)
                            .contentColor(ColorUtils.getColor(R.color.buttonnomcolor))
                            .positiveText("提交")
                            .positiveColor(ColorUtils.getColor(R.color.buttonnomcolor))
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Submitting starts with the server plate check rather than
                                    // the upload; the upload runs only when that check returns
                                    // true.
                                    method_checkVisitorCarIsSure();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            })
                            .canceledOnTouchOutside(false)
                            .show();
                    // Title text size is adjusted after show(), once the dialog's title view
                    // exists.
                    TextView messageTitleView = materialDialogUpLoadTwoSure.getTitleView();
                    messageTitleView.setTextSize(16.0f);
                } else {
                    // Fallback confirm; the callback ignores position -1 and runs the plate check
                    // for the confirm button.
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = new AlertView("提示", "确定提交吗？", "取消",
                            new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            //-1 为取消
                            if (position != -1) {
                                //进行上传操作
                                method_checkVisitorCarIsSure();
                            }
                        }
                    });
                    mAlertView.setCancelable(true);
                    mAlertView.show();
                }
                break;
            case R.id.layoutinputaddressincar:
                // Both the system soft keyboard and the custom car keyboard are hidden before
                // leaving for the picker.
                if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
                    KeyboardUtils.hideSoftInput(mActivityInstance);
                }
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                // The picker receives the current lists and the previously picked ids, so a second
                // visit starts from the earlier selection; before the first 603 event the ids are
                // "".
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("carvisitor_communitydatalist", communityDataList);
                bundle.putParcelableArrayList("carvisitor_buildingdatalist", buildingDataList);
                bundle.putParcelableArrayList("carvisitor_houseroomdatalist", houseRoomDataList);
                bundle.putString("carvisitor_communityid_for_fathers_data", communityId_for_fathers_data);
                bundle.putString("carvisitor_buildingid_for_fathers_data", buildingId_for_fathers_data);
                bundle.putString("carvisitor_houseid_for_fathers_data", houseId_for_fathers_data);
                // The chosen address is applied when an EventMessageToCarVisitorAddSubmit with
                // message 603 reaches onEventMainThreadCarVisitorAddSubmit.
                ActivityUtils.startActivity(bundle, CarVisitorAddressActivity.class);
                break;
            default:
                break;
        }
    }

    //验证车牌真实性 和 在场
    private void method_checkVisitorCarIsSure_afterTextChange() {
        // Same request body as method_checkVisitorCarIsSure but used while typing or after an
        // address pick: no progress dialog, the result value is ignored, and only failure
        // responses surface as a prompt.
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("communityId", upload_CommunityId);
        objectHashMap.put("carNo", etPlateNumber.getText().toString());
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        // Log code and path match method_checkVisitorCarIsSure, so both checks are logged under
        // the same entry.
        addLogUpLoadInfo.setWhat(613);
        addLogUpLoadInfo.setUrlPath(" /auth/v1/property/carvisitor/checkCarNoStayIn");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(objectHashMap);
        // The map is serialized with fastjson; WriteMapNullValue keeps null entries as JSON null
        // instead of dropping them, and PrettyFormat only adds whitespace.
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .checkCarNoStayIn(RequestBody.create(JSON.toJSONString(objectHashMap,
                        new SerializerFeature[]{SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue}),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<Boolean>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Boolean>() {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int result, String errorCode, String errorMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(result, errorCode, errorMessage);
                        // Shows the server's message when one is given, otherwise a generic
                        // plate-check failure prompt.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            CommUtils.checkDialog(alertViewDialogSure);
                            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", errorMessage, true);
                            alertViewDialogSure.show();
                        } else {
                            CommUtils.checkDialog(alertViewDialogSure);
                            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "校验车牌异常~" , true);
                            alertViewDialogSure.show();
                        }
                    }
                }))
                .subscribe(new Consumer<Boolean>() {
                    // A successful result is not acted on here; a valid plate only matters at
                    // submit time.
                    @Override
                    public void accept(Boolean booleanObject) throws Throwable {
                    }
                }, new ErrorConsumer() {
                    // Errors are ignored so a failed background check does not interrupt typing.
                    @Override
                    protected void error(ApiException ex) {

                    }
                });
    }


    /**
     * Submit-time plate check: shows a progress dialog on subscribe, then uploads the form when
     * the server returns true and shows a wrong-plate prompt when it returns false.
     */
    private void method_checkVisitorCarIsSure() {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("communityId", upload_CommunityId);
        objectHashMap.put("carNo", etPlateNumber.getText().toString());
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(613);
        addLogUpLoadInfo.setUrlPath(" /auth/v1/property/carvisitor/checkCarNoStayIn");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(objectHashMap);
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .checkCarNoStayIn(RequestBody.create(JSON.toJSONString(objectHashMap,
                        new SerializerFeature[]{SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue}),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<Boolean>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Boolean>() {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int result, String errorCode, String errorMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(result, errorCode, errorMessage);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            CommUtils.checkDialog(alertViewDialogSure);
                            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", errorMessage, true);
                            alertViewDialogSure.show();
                        } else {
                            CommUtils.checkDialog(alertViewDialogSure);
                            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "校验车牌异常~" , true);
                            alertViewDialogSure.show();
                        }
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    // The progress dialog is created here, before the request runs, and is left
                    // open on the true path for method_upLoadInfoForm to dismiss.
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
                        materialDialogUpLoadSomething = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean booleanObject) throws Throwable {
                        // true chains straight into the upload, which reuses the same progress
                        // dialog field.
                        if (booleanObject) {
                            method_upLoadInfoForm();
                        } else {
                            // On false the progress dialog is dismissed first, then the
                            // wrong-plate prompt replaces any earlier prompt.
                            CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
                            CommUtils.checkDialog(alertViewDialogSure);
                            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请输入正确车牌~", true);
                            alertViewDialogSure.show();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                        // On error only the progress dialog is dismissed; no prompt is shown here.
                        CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
                    }
                });
    }

    //临时访客添加
    private void method_upLoadInfoForm() {
        // The passage value is derived at submit time from the buttons, e.g. down checked gives
        // passWay "1".
        if (radioButtonFloorUp.isChecked()) {
            upload_CarVisitorPassageWay = "0";
        } else if (radioButtonFloorDown.isChecked()) {
            upload_CarVisitorPassageWay = "1";
        }
        // Request body for the upload; every value is read at call time, and null ids are sent as
        // JSON null.
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("communityId", upload_CommunityId);
        objectHashMap.put("houseId", upload_HouseIdOwner);
        objectHashMap.put("carNo", etPlateNumber.getText().toString());
        objectHashMap.put("visitorName", editViewVisitorCarPerson.getText().toString());
        objectHashMap.put("visitorPhone", editViewVisitorCarPhone.getText().toString());
        objectHashMap.put("passWay", upload_CarVisitorPassageWay);
        // areaid is sent for both passages; with the up passage it carries whatever id was last
        // fetched or selected, or null if none.
        objectHashMap.put("areaid", upload_CarVisitorParkingPlaceId);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        // Log code and path describe this upload for the ResponseTransformer's logging.
        addLogUpLoadInfo.setWhat(610);
        addLogUpLoadInfo.setUrlPath("/auth/v1/property/carvisitor/addCarVisitor");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(objectHashMap);
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .addCarVisitor(RequestBody.create(JSON.toJSONString(objectHashMap,
                        new SerializerFeature[]{SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue}),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<Integer>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Integer>() {
                    // On an unsuccessful response the progress dialog is dismissed before any
                    // prompt, and the fallback prompt appends errorCode so the code is visible to
                    // the user.
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int result, String errorCode, String errorMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(result, errorCode, errorMessage);
                        CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            CommUtils.checkDialog(alertViewDialogSure);
                            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", errorMessage, true);
                            alertViewDialogSure.show();
                        } else {
                            CommUtils.checkDialog(alertViewDialogSure);
                            alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "提交异常&错误码=" + errorCode, true);
                            alertViewDialogSure.show();
                        }
                    }
                }))
                .flatMap(new Function<Integer, ObservableSource<Long>>() {
                    // Success side effects run here, then a 1000 ms timer on the main thread
                    // delays closing so the success prompt stays visible.
                    @Override
                    public ObservableSource<Long> apply(Integer booleanObject) throws Throwable {
                        //通知访客车辆主页面
                        EventCarVisitorMain eventMessageToCarVisitorMain = new EventCarVisitorMain();
                        // Notifies subscribers of EventCarVisitorMain with message 611 through
                        // EventBus.
                        eventMessageToCarVisitorMain.setMessage(611);
                        EventBus.getDefault().post(eventMessageToCarVisitorMain);
                        CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
                        CommUtils.checkDialog(mAlertView);
                        mAlertView = CommUtils.method_showAlertViewToast(mActivityInstance, "提示", "提交成功", true);
                        mAlertView.show();
                        // The timer emits a single value after 1000 ms, which the subscriber below
                        // turns into closing the screen.
                        return Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }
                })
                .doFinally(new Action() {
                    // Runs on completion, error or disposal, so the progress dialog is released
                    // even if the timer never fires.
                    @Override
                    public void run() throws Throwable {
                        CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        // Closes the success prompt and then finishes the activity through
                        // methodBack.
                        CommUtils.checkDialog(mAlertView);
                        methodBack();
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first; initViews relies on the bound views and creates
        // keyboardUtil, which later listeners and touch handling read.
        super.onCreate(savedInstanceState);
        // Stores this activity in mActivityInstance, which the dialogs, keyboard helpers and
        // request log info use as their context.
        mActivityInstance = this;
        // The list is created at field initialization, so this only matters if it was set to null
        // earlier.
        if (communityDataList == null) {
            communityDataList = new ArrayList<>();
        }
        // processExtraData is empty, then views are wired, then the community → building → house
        // chain of requests starts.
        processExtraData();
        initViews();
        gainDatas();

        // EventBus throws if the same subscriber is registered twice, hence the check; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void setStatusBar() {
        // Status bar handling is applied to the screen's outer layout.
        super.setStatusBarParent(findViewById(R.id.carvisitoraddsubmitactivityoutside));
    }

    @Override
    protected int getContentViewId() {
        // Layout supplied to the base activity.
        return R.layout.activity_car_visitor_add_submit;
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Toolbar: version name shown, title set, back icon routed to checkEdit so it behaves like
        // the hardware back key; scan, close and right actions are hidden.
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("添加访客车辆");
        // The back icon goes through checkEdit, so a visible car keyboard is hidden first instead
        // of leaving.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEdit();
            }
        });
        // Close and right-side actions are turned off.
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {
        // Spacer height = screen height / 2; e.g. a 1920 px tall screen gives 960 px.
        ViewGroup.LayoutParams layoutParams = textViewBootomHeightHelp.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.getScreenHeight() / 2;
        textViewBootomHeightHelp.setLayoutParams(layoutParams);
        // The car keyboard is bound to the plate field before any listener that calls isShow,
        // showKeyboard or hideKeyboard.
        keyboardUtil = new CarKeyboardUtil(this, etPlateNumber);
        // Touching the plate field hides the system keyboard and opens the car keyboard instead.
        etPlateNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.etplatenumber:
                        KeyboardUtils.hideSoftInput(mActivityInstance);
                        if (!keyboardUtil.isShow()) {
                            keyboardUtil.showKeyboard();
                        }
                        break;
                    default:
                        if (keyboardUtil.isShow()) {
                            keyboardUtil.hideKeyboard();
                        }
                        break;
                }
                // Returning false lets the EditText still process the touch for focus and cursor
                // placement.
                return false;
            }
        });
        // Length rules are recomputed on every change so they follow the current content.
        etPlateNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s = charSequence.toString();
                // Exactly 8 characters shows imgIcon; e.g. 7 characters hides it, adding an 8th
                // shows it.
                if (charSequence.length() == 8) {
                    imgIcon.setVisibility(View.VISIBLE);
                } else {
                    imgIcon.setVisibility(View.GONE);
                }
                // Plates containing 港, 澳 or 学 are limited to 7 characters; all others to 8.
                if (s.contains("港") || s.contains("澳") || s.contains("学")) {
                    etPlateNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                } else {
                    etPlateNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // 500毫秒归并一次 防止多次请求接口
        mCompositeDisposable.add(RxTextView.afterTextChangeEvents(etPlateNumber)
                .skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    // Fires 500 ms after the last edit (the initial value is skipped); debounce
                    // emits on RxJava's computation scheduler, so observeOn moves the work back to
                    // the main thread before touching views.
                    @Override
                    public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Throwable {
                        // Any exception here is logged through a throwaway ApiRequestSubListener
                        // and printed, so the subscription stays alive.
                        try {
                            //文字改变
                            if (textViewAfterTextChangeEvent != null) {
                                // Empty text or a plate rejected by VehiclePlateNoUtil triggers
                                // nothing; only a valid plate leads to a check or a prompt.
                                if (!TextUtils.isEmpty(textViewAfterTextChangeEvent.getView().getText().toString())) {
                                    // With a valid plate, a known community starts the background
                                    // server check; otherwise the user is prompted to pick an
                                    // address.
                                    if (VehiclePlateNoUtil.getVehiclePlateNo(etPlateNumber.getText().toString().trim()) != null) {
                                        //已选择地址时 验证车牌
                                        if (!TextUtils.isEmpty(upload_CommunityId)) {
                                            //验证车牌真实性
                                            method_checkVisitorCarIsSure_afterTextChange();
                                        } else {
                                            // Reached only when upload_CommunityId is empty, so
                                            // this condition holds whenever it is evaluated and
                                            // the prompt is shown.
                                            if (TextUtils.isEmpty(textViewRoomAddressInCar.getText().toString().trim()) || TextUtils.isEmpty(upload_CommunityId)) {
                                                CommUtils.checkDialog(alertViewDialogSure);
                                                alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择房屋地址~", true);
                                                alertViewDialogSure.show();
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            // The log call concatenates e.getMessage(), so it assumes the
                            // exception carries a message.
                            new ApiRequestSubListener<Object>() {
                            }.addLogInApiRequestListener(mActivityInstance, "POST", "只是校验车牌出错", null, "校验车牌的正确性出错" + e.getMessage().toString());
                            e.printStackTrace();
                        }
                    }
                }));

        // Typing in the name field hides the car keyboard 1200 ms after the last change; without
        // skipInitialValue, the initial value also triggers one hide 1200 ms after setup.
        mCompositeDisposable.add(RxTextView.beforeTextChangeEvents(editViewVisitorCarPerson)
                .debounce(1200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextViewBeforeTextChangeEvent>() {
                    @Override
                    public void accept(TextViewBeforeTextChangeEvent textViewBeforeTextChangeEvent) throws Throwable {
                        if (keyboardUtil.isShow()) {
                            keyboardUtil.hideKeyboard();
                        }
                    }
                }));

        // Same rule for the phone field: a debounced hide of the car keyboard when the user moves
        // to typing the phone.
        mCompositeDisposable.add(RxTextView.beforeTextChangeEvents(editViewVisitorCarPhone)
                .debounce(1200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextViewBeforeTextChangeEvent>() {
                    @Override
                    public void accept(TextViewBeforeTextChangeEvent textViewBeforeTextChangeEvent) throws Throwable {
                        if (keyboardUtil.isShow()) {
                            keyboardUtil.hideKeyboard();
                        }
                    }
                }));

        // Changing the passage hides both keyboards, then requires a chosen community before
        // showing or hiding the parking picker.
        radioGroupPassageWayInCar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int idChecked) {
                // The system soft keyboard is hidden if visible, independent of the car keyboard
                // check below.
                if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
                    KeyboardUtils.hideSoftInput(mActivityInstance);
                }
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }

                // Without a community, no parking area can be fetched, so the choice is undone and
                // the user is prompted.
                if (TextUtils.isEmpty(upload_CommunityId)) {
                    CommUtils.checkDialog(alertViewDialogSure);
                    alertViewDialogSure = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择房屋地址~", true);
                    alertViewDialogSure.show();

                    // Both buttons are unchecked and reset to the dark color, leaving no passage
                    // selected.
                    if (radioButtonFloorUp != null) {
                        radioButtonFloorUp.setChecked(false);
                        radioButtonFloorUp.setTextColor(ColorUtils.getColor(R.color.dark));
                    }
                    if (radioButtonFloorDown != null) {
                        radioButtonFloorDown.setChecked(false);
                        radioButtonFloorDown.setTextColor(ColorUtils.getColor(R.color.dark));
                    }

                    return;
                }

                // The chosen button is colored red and the other dark; UI updates are posted
                // through Delivery.
                switch (idChecked) {
                    case R.id.radiaobuttonfloorup:
                        // Up passage: parking area is not needed, so its row is hidden.
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (radioButtonFloorUp != null) {
                                    radioButtonFloorUp.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
                                }
                                if (radioButtonFloorDown != null) {
                                    radioButtonFloorDown.setTextColor(ColorUtils.getColor(R.color.dark));
                                }
                                // Hiding the row does not clear upload_CarVisitorParkingPlaceId;
                                // it is still sent as areaid.
                                CommUtils.setViewGone(linearLayoutParkingPlace);
                            }
                        });
                        break;
                    // Down passage: the parking row is shown.
                    case R.id.radiaobuttonfloordown:
                        //偿试去重新获取车场服务接口
                        if (!TextUtils.isEmpty(pakingPlaceErrorMessage)) {
                            // A previous failure recorded in pakingPlaceErrorMessage triggers a
                            // retry of the parking-area request, which also shows a toast if it
                            // fails again.
                            getServiceDataAboutPakingPlaces();
                        }

                        // Colors and visibility are updated after the retry is started, so the row
                        // appears while the request runs.
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (radioButtonFloorUp != null) {
                                    radioButtonFloorUp.setTextColor(ColorUtils.getColor(R.color.dark));
                                }
                                if (radioButtonFloorDown != null) {
                                    radioButtonFloorDown.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
                                }
                                CommUtils.setViewVisible(linearLayoutParkingPlace);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        // The spinner shows each area's getAreaname() in both the drop-down rows and the selected
        // text.
        SpinnerTextFormatter spinnerTextFormatter = new SpinnerTextFormatter<CarVisitorParkingPlaceBean>() {
            @Override
            public Spannable format(CarVisitorParkingPlaceBean item) {
                return new SpannableString(item.getAreaname());
            }
        };
        nice_Spinner_ParkingPlace.setSpinnerTextFormatter(spinnerTextFormatter);
        nice_Spinner_ParkingPlace.setSelectedTextFormatter(spinnerTextFormatter);
        // Selection maps the spinner position into parkingPlaceDataList; e.g. areas [A (id 11), B
        // (id 12)] default to 11, and choosing position 1 sets 12.
        nice_Spinner_ParkingPlace.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // An empty or null list leaves the current id unchanged.
                if (parkingPlaceDataList != null && !parkingPlaceDataList.isEmpty()) {
                    CarVisitorParkingPlaceBean carVisitorParkingPlaceBeanItem = parkingPlaceDataList.get(position);
                    if (carVisitorParkingPlaceBeanItem != null) {
                        upload_CarVisitorParkingPlaceId = carVisitorParkingPlaceBeanItem.getAreaid();
                    }
                }
            }
        });
        // The spinner starts with the empty backing list; fetches later attach the received list
        // after copying it into parkingPlaceDataList.
        nice_Spinner_ParkingPlace.attachDataSource(parkingPlaceDataList);

    }

    @Override
    protected void gainDatas() {
        // Initial load starts with communities; buildings and houses follow from inside its
        // success callback.
        getServerDatasForCommunity();
    }

    /**
     * Empty overrides required by the base activity.
     */
    @Override
    protected void onClickNodata(View view) {

    }

    @Override
    public void processExtraData() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach the activity and close the car keyboard.
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按键按下时 执行内容
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first press of back is consumed and routed to checkEdit; repeated key events
            // from holding the key fall through to super.
            checkEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back behavior: hides the system keyboard, then either hides a visible car keyboard or, if it
     * is already hidden, closes the screen; e.g. with the car keyboard open, the first back only
     * hides it and the second leaves.
     */
    private void checkEdit() {
        if (KeyboardUtils.isSoftInputVisible(CarVisitorAddSubmitActivity.this)) {
            KeyboardUtils.hideSoftInput(CarVisitorAddSubmitActivity.this);
        }
        if (keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        } else {
            methodBack();
        }
    }

    @Override
    protected void methodBack() {
        // The system keyboard is hidden before finishing so it does not remain over the previous
        // screen.
        if (KeyboardUtils.isSoftInputVisible(CarVisitorAddSubmitActivity.this)) {
            KeyboardUtils.hideSoftInput(CarVisitorAddSubmitActivity.this);
        }
        // Finishes through ActivityUtils; also reached after a successful upload.
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The base onDestroy runs first, which also ends the bindUntilEvent(DESTROY) request
        // streams.
        super.onDestroy();
        // clear() disposes the three text-change subscriptions; the container stays usable.
        mCompositeDisposable.clear();
        // keyboardUtil is released; callbacks that still run after this would see null.
        if (keyboardUtil != null) {
            keyboardUtil = null;
        }
        // The community and parking lists are emptied and nulled only when non-empty; empty lists
        // stay as they are.
        if (communityDataList != null && !communityDataList.isEmpty()) {
            communityDataList.clear();
            communityDataList = null;
        }
        if (parkingPlaceDataList != null && !parkingPlaceDataList.isEmpty()) {
            parkingPlaceDataList.clear();
            parkingPlaceDataList = null;
        }
        // Selection ids are reset to "" rather than null.
        upload_CommunityId = "";
        upload_HouseIdOwner = "";
        upload_CarVisitorPassageWay = "";
        upload_CarVisitorParkingPlaceId = "";
        // All four dialog fields are passed to CommUtils so none is left referenced by the
        // finishing activity.
        CommUtils.checkDialog(alertViewDialogSure);
        CommUtils.checkDialog(mAlertView);
        CommUtils.checkMaterialDialog(materialDialogUpLoadSomething);
        CommUtils.checkMaterialDialog(materialDialogUpLoadTwoSure);
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    //eventBus--CarVisitorAddSubmitActivity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadCarVisitorAddSubmit(EventMessageToCarVisitorAddSubmit eventMessageToCarVistorAddSubmit) {
        // 603 applies a full address selection; 614, 615 and 616 each replace one list using the
        // ids already stored from an earlier 603.
        if (eventMessageToCarVistorAddSubmit != null) {
            // Order matters: the ids are stored before the lists are refreshed, because the
            // refresh methods read them to decide what moves to the front.
            if (eventMessageToCarVistorAddSubmit.getMessage() == 603) {
                // Community and house ids used for submission come directly from the event; the
                // building id is only kept for reordering.
                upload_CommunityId = eventMessageToCarVistorAddSubmit.getCommunityId_extra();
                upload_HouseIdOwner = eventMessageToCarVistorAddSubmit.getHouseId_extra();
                //虽然上面已经选中相关数据 依然要更新所有楼盘、楼宇、房屋的资源
                //对某一项相关数据进行调序处理 因为要展示到主界面和树节点选择页面
                communityId_for_fathers_data = eventMessageToCarVistorAddSubmit.getCommunityId_extra();
                buildingId_for_fathers_data = eventMessageToCarVistorAddSubmit.getBuildId_extra();
                houseId_for_fathers_data = eventMessageToCarVistorAddSubmit.getHouseId_extra();
                // Each list is replaced by the event's list and reordered with the new id.
                method_edit_and_refresh_community(eventMessageToCarVistorAddSubmit);
                method_edit_and_refresh_building(eventMessageToCarVistorAddSubmit);
                method_edit_and_refresh_houseRoom(eventMessageToCarVistorAddSubmit);

                // The address text is set through Delivery; an empty address only shows a short
                // toast and leaves the old text.
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        //展示选中的地址
                        if (!TextUtils.isEmpty(eventMessageToCarVistorAddSubmit.getAddressCommunityBuildingHouseRoom())) {
                            CommUtils.setText(textViewRoomAddressInCar, eventMessageToCarVistorAddSubmit.getAddressCommunityBuildingHouseRoom());
                        } else {
                            CommUtils.displayToastShort(mActivityInstance, "添加地址信息是空值~");
                        }
                    }
                });
                //这里进行验证车辆是否已经存在的校验逻辑
                if (etPlateNumber != null) {
                    // A non-empty, valid plate is re-checked against the newly chosen community,
                    // since the server check takes communityId.
                    if (!TextUtils.isEmpty(etPlateNumber.getText().toString())) {
                        if (!TextUtils.isEmpty(upload_CommunityId)) {
                            if (VehiclePlateNoUtil.getVehiclePlateNo(etPlateNumber.getText().toString().trim()) != null) {
                                //验证车牌真实性
                                method_checkVisitorCarIsSure_afterTextChange();
                            }
                        }
                    }
                }
                //获得车场请求
                Observable.timer(600, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            // After a 600 ms delay, parking areas for the new community are
                            // fetched with the silent variant that shows no error toast.
                            @Override
                            public void accept(Long aLong) throws Exception {
                                getServiceDataAboutPakingPlacesAfterChooseCommunity();
                            }
                        });

            } else if (eventMessageToCarVistorAddSubmit.getMessage() == 614) {
                // Only the community list is refreshed, using the id stored at the last 603 event.
                method_edit_and_refresh_community(eventMessageToCarVistorAddSubmit);
            } else if (eventMessageToCarVistorAddSubmit.getMessage() == 615) {
                method_edit_and_refresh_building(eventMessageToCarVistorAddSubmit);
            } else if (eventMessageToCarVistorAddSubmit.getMessage() == 616) {
                method_edit_and_refresh_houseRoom(eventMessageToCarVistorAddSubmit);
            }
        }
    }

    /**
     * Replaces communityDataList with the event's list and moves the item whose id equals
     * communityId_for_fathers_data to the front; e.g. [C1, C2, C3] with id C2 becomes [C2, C1,
     * C3]. If no item matches, the order is unchanged.
     */
    private void method_edit_and_refresh_community(EventMessageToCarVisitorAddSubmit eventMessageToCarVisitorAddSubmit) {
        // ArrayList.addAll throws on null, so the event must carry a non-null list.
        if (communityDataList != null && !communityDataList.isEmpty()) {
            communityDataList.clear();
        }
        communityDataList.addAll(eventMessageToCarVisitorAddSubmit.getCarVisitorCommunityDataResource());
        // With no selected id ("" before the first 603), the event's order is kept as is.
        if (!TextUtils.isEmpty(communityId_for_fathers_data)) {
            ArrayList<CarVisitorCommunityBean> carVisitorCommunityBeansOne = new ArrayList<>();
            if (communityDataList != null && !communityDataList.isEmpty()) {
                for (CarVisitorCommunityBean carTreeBuildingBean : communityDataList) {
                    if (TextUtils.equals(communityId_for_fathers_data, carTreeBuildingBean.getCommunityId())) {
                        // Each match is inserted at index 0, so if two items share the id the
                        // later one ends up first: [X1, X2] both matching gives [X2, X1].
                        carVisitorCommunityBeansOne.add(0, carTreeBuildingBean);
                        select_carVisitorCommunityName = carTreeBuildingBean.getCommunityName();
                    } else {
                        carVisitorCommunityBeansOne.add(carTreeBuildingBean);
                    }
                }
                // The reordered copy replaces the contents in place, so the list object passed to
                // the picker stays the same instance.
                communityDataList.clear();
                communityDataList.addAll(carVisitorCommunityBeansOne);
            }
        }
    }

    /**
     * Same replace-and-reorder rule for buildings, keyed by buildingId_for_fathers_data and
     * recording the matched building's name.
     */
    private void method_edit_and_refresh_building(EventMessageToCarVisitorAddSubmit eventMessageToCarVisitorAddSubmit) {
        if (buildingDataList != null && !buildingDataList.isEmpty()) {
            buildingDataList.clear();
        }
        buildingDataList.addAll(eventMessageToCarVisitorAddSubmit.getCarVisitorBuildingDataResource());
        if (!TextUtils.isEmpty(buildingId_for_fathers_data)) {
            ArrayList<CarVisitorBuildingBean> carVisitorBuildingBeansOne = new ArrayList<>();
            if (buildingDataList != null && !buildingDataList.isEmpty()) {
                for (CarVisitorBuildingBean carVisitorBuildingBean : buildingDataList) {
                    if (TextUtils.equals(buildingId_for_fathers_data, carVisitorBuildingBean.getBuildingId())) {
                        carVisitorBuildingBeansOne.add(0, carVisitorBuildingBean);
                        select_carVisitorBuildingName = carVisitorBuildingBean.getBuildingName();
                    } else {
                        carVisitorBuildingBeansOne.add(carVisitorBuildingBean);
                    }
                }
                buildingDataList.clear();
                buildingDataList.addAll(carVisitorBuildingBeansOne);
            }
        }
    }

    /**
     * Same replace-and-reorder rule for houses, keyed by houseId_for_fathers_data and recording
     * the matched house number.
     */
    private void method_edit_and_refresh_houseRoom(EventMessageToCarVisitorAddSubmit eventMessageToCarVisitorAddSubmit) {
        if (houseRoomDataList != null && !houseRoomDataList.isEmpty()) {
            houseRoomDataList.clear();
        }
        houseRoomDataList.addAll(eventMessageToCarVisitorAddSubmit.getCarVisitorHouseRoomDataResource());
        // The copy-back here sits outside the non-empty check; with an empty list the copy is also
        // empty, so the result is the same.
        if (!TextUtils.isEmpty(houseId_for_fathers_data)) {
            ArrayList<CarVisitorHouseRoomBean> carVisitorHouseRoomBeansOne = new ArrayList<>();
            if (houseRoomDataList != null && !houseRoomDataList.isEmpty()) {
                for (CarVisitorHouseRoomBean carVisitorHouseRoomBean : houseRoomDataList) {
                    if (TextUtils.equals(houseId_for_fathers_data, carVisitorHouseRoomBean.getHouseId())) {
                        carVisitorHouseRoomBeansOne.add(0, carVisitorHouseRoomBean);
                        select_carVisitorHouseRoomName = carVisitorHouseRoomBean.getHouseNo();
                    } else {
                        carVisitorHouseRoomBeansOne.add(carVisitorHouseRoomBean);
                    }
                }
            }
            houseRoomDataList.clear();
            houseRoomDataList.addAll(carVisitorHouseRoomBeansOne);
        }
    }

    //有车场数据的api
    private void getServiceDataAboutPakingPlacesAfterChooseCommunity() {
        // Parking-area request for the chosen community; failures are recorded in
        // pakingPlaceErrorMessage without a toast.
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("communityId", upload_CommunityId);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(609);
        addLogUpLoadInfo.setUrlPath("/auth/v1/property/carvisitor/getAreaList");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(objectHashMap);
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getServiceDataAboutPakingPlaceAfterChooseCommunity(RequestBody.create(JSON.toJSONString(objectHashMap,
                        new SerializerFeature[]{SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue}),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<CarVisitorParkingPlaceBean>>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<CarVisitorParkingPlaceBean>>() {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int result, String errorCode, String errorMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(result, errorCode, errorMessage);
                        // errorCode "20000" leaves the message unchanged; any other code stores
                        // the server message, or the code when the message is empty.
                        if (!TextUtils.equals(errorCode, "20000")) {
                            if (!TextUtils.isEmpty(errorMessage)) {
                                pakingPlaceErrorMessage = "车场数据：" + errorMessage;
                            } else {
                                pakingPlaceErrorMessage = "车场数据：错误码" + errorCode;
                            }
                        }
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        //订阅时清空错误信息
                        pakingPlaceErrorMessage = "";
                    }
                })
                .subscribe(new Consumer<ArrayList<CarVisitorParkingPlaceBean>>() {
                    @Override
                    public void accept(ArrayList<CarVisitorParkingPlaceBean> carVisitorDeviceDataBeans) throws Exception {
                        // Success clears any recorded failure, so choosing the down passage no
                        // longer retries.
                        pakingPlaceErrorMessage = "";
                        // A non-empty list replaces the spinner data; an empty list shows a toast
                        // and keeps the previous areas and id.
                        if (carVisitorDeviceDataBeans != null && !carVisitorDeviceDataBeans.isEmpty()) {
                            //保持与下拉框一致 以便按位置取车场
                            if (parkingPlaceDataList != null) {
                                // Copying into parkingPlaceDataList keeps spinner positions
                                // aligned with the list the selection listener reads.
                                parkingPlaceDataList.clear();
                                parkingPlaceDataList.addAll(carVisitorDeviceDataBeans);
                            }
                            if (nice_Spinner_ParkingPlace != null) {
                                SpinnerTextFormatter spinnerTextFormatter = new SpinnerTextFormatter<CarVisitorParkingPlaceBean>() {
                                    @Override
                                    public Spannable format(CarVisitorParkingPlaceBean item) {
                                        return new SpannableString(item.getAreaname());
                                    }
                                };
                                nice_Spinner_ParkingPlace.setSpinnerTextFormatter(spinnerTextFormatter);
                                nice_Spinner_ParkingPlace.setSelectedTextFormatter(spinnerTextFormatter);
                                // The spinner is given the received list itself; the backing list
                                // holds the same items in the same order.
                                nice_Spinner_ParkingPlace.attachDataSource(carVisitorDeviceDataBeans);
                            }

                            // The first area becomes the default id, so the down passage passes
                            // the submit check without a manual selection.
                            upload_CarVisitorParkingPlaceId = carVisitorDeviceDataBeans.get(0).getAreaid();
                        } else {
                            ToastUtils.make().show("获取车场列表为空~");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {

                    }
                });
    }

    //有车场数据的api
    private void getServiceDataAboutPakingPlaces() {
        // Same request as the silent variant, but reached when choosing the down passage after a
        // failure; it also shows failures as a toast.
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("communityId", upload_CommunityId);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(609);
        addLogUpLoadInfo.setUrlPath("/auth/v1/property/carvisitor/getAreaList");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(objectHashMap);
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getServiceDataAboutPakingPlace(RequestBody.create(JSON.toJSONString(objectHashMap,
                        new SerializerFeature[]{SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue}),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<CarVisitorParkingPlaceBean>>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<CarVisitorParkingPlaceBean>>() {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int result, String errorCode, String errorMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(result, errorCode, errorMessage);
                        // As in the silent variant, only codes other than "20000" are recorded,
                        // and here each is also toasted.
                        if (!TextUtils.equals(errorCode, "20000")) {
                            if (!TextUtils.isEmpty(errorMessage)) {
                                pakingPlaceErrorMessage = "车场数据：" + errorMessage;
                                ToastUtils.make().show("车场数据：" + errorMessage);
                            } else {
                                pakingPlaceErrorMessage = "车场数据：错误码" + errorCode;
                                ToastUtils.make().show("车场数据：错误码" + errorCode);
                            }
                        }
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        //订阅时清空错误信息
                        pakingPlaceErrorMessage = "";
                    }
                })
                .subscribe(new Consumer<ArrayList<CarVisitorParkingPlaceBean>>() {
                    @Override
                    public void accept(ArrayList<CarVisitorParkingPlaceBean> carVisitorDeviceDataBeans) throws Exception {
                        pakingPlaceErrorMessage = "";
                        if (carVisitorDeviceDataBeans != null && !carVisitorDeviceDataBeans.isEmpty()) {
                            //保持与下拉框一致 以便按位置取车场
                            if (parkingPlaceDataList != null) {
                                parkingPlaceDataList.clear();
                                parkingPlaceDataList.addAll(carVisitorDeviceDataBeans);
                            }
                            if (nice_Spinner_ParkingPlace != null) {
                                SpinnerTextFormatter spinnerTextFormatter = new SpinnerTextFormatter<CarVisitorParkingPlaceBean>() {
                                    @Override
                                    public Spannable format(CarVisitorParkingPlaceBean item) {
                                        return new SpannableString(item.getAreaname());
                                    }
                                };
                                nice_Spinner_ParkingPlace.setSpinnerTextFormatter(spinnerTextFormatter);
                                nice_Spinner_ParkingPlace.setSelectedTextFormatter(spinnerTextFormatter);
                                nice_Spinner_ParkingPlace.attachDataSource(carVisitorDeviceDataBeans);
                            }
                            // Default id is the first area, as in the silent variant.
                            upload_CarVisitorParkingPlaceId = carVisitorDeviceDataBeans.get(0).getAreaid();
                        } else {
                            ToastUtils.make().show("获取车场列表为空~");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {

                    }
                });
    }

    /**
     * First link of the startup chain: communities, then buildings for the first community, then
     * houses for its first building.
     */
    private void getServerDatasForCommunity() {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        // This map only feeds the request log; the API call itself sends no body.
        objectHashMap.put("key", "空参数的post~");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(604);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/home/getCommunityListByCustomerId");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(objectHashMap);
        // Unsuccessful responses only go through the base handler; nothing is shown here.
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getCommunityListByCustomerIdCarVisitor()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<CarVisitorCommunityBean>>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<CarVisitorCommunityBean>>() {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int result, String errorCode, String errorMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(result, errorCode, errorMessage);
                    }
                }))
                .subscribe(new Consumer<ArrayList<CarVisitorCommunityBean>>() {
                    @Override
                    public void accept(ArrayList<CarVisitorCommunityBean> carTreeCommunityBeans) throws Exception {
                        // An empty or null response leaves the existing community list untouched
                        // and stops the chain.
                        if (carTreeCommunityBeans != null && !carTreeCommunityBeans.isEmpty()) {
                            if (communityDataList != null && !communityDataList.isEmpty()) {
                                communityDataList.clear();
                            }
                            communityDataList.addAll(carTreeCommunityBeans);
                            // Buildings are loaded for the first community only, and only when its
                            // id is non-empty.
                            if (carTreeCommunityBeans != null && !carTreeCommunityBeans.isEmpty() && !TextUtils.isEmpty(carTreeCommunityBeans.get(0).getCommunityId())) {
                                getServerDatasForBuilding(carTreeCommunityBeans.get(0).getCommunityId());
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                    }
                });
    }

    //加载楼宇
    private void getServerDatasForBuilding(String communityId) {
        // Loads buildings for one community id; the id is passed to the API call and recorded in
        // the log map.
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("communityId", communityId);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(605);
        // Log entry for a GET request keyed by communityId.
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/getBuildingByCommunityId/");
        addLogUpLoadInfo.setRequestMethod("GET");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(objectHashMap);
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getBuildingByCommunityIdInCarVisitor(communityId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<CarVisitorBuildingBean>>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<CarVisitorBuildingBean>>() {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int result, String errorCode, String errorMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(result, errorCode, errorMessage);
                    }
                }))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<CarVisitorBuildingBean>>() {
                    @Override
                    public void accept(ArrayList<CarVisitorBuildingBean> carVisitorBuildingBeans) throws Exception {
                        // The building list is cleared before checking the response, so an empty
                        // response leaves it empty.
                        if (buildingDataList != null && !buildingDataList.isEmpty()) {
                            buildingDataList.clear();
                        }
                        // Items are copied one by one, and the first building's id, if non-empty,
                        // starts the house request.
                        if (carVisitorBuildingBeans != null && !carVisitorBuildingBeans.isEmpty()) {
                            for (CarVisitorBuildingBean carVisitorBuildingBean : carVisitorBuildingBeans) {
                                if (buildingDataList != null) {
                                    buildingDataList.add(carVisitorBuildingBean);
                                }
                            }

                            if (!TextUtils.isEmpty(carVisitorBuildingBeans.get(0).getBuildingId())) {
                                getServerDatasForHouseRoom(carVisitorBuildingBeans.get(0).getBuildingId());
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {

                    }
                });
    }

    //加载房屋号
    private void getServerDatasForHouseRoom(String buildingId) {
        // Loads houses for one building id; unlike the other requests, toastToUser is true and the
        // listener receives this activity as its ErrorParentSingleListener.
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("buildingId", buildingId);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(607);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/houseCustomer/getHouseByBuildingId/");
        addLogUpLoadInfo.setRequestMethod("GET");
        // This is the only request here with toastToUser set to true.
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(objectHashMap);
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getHouseByBuildingIdInCarVisitor(buildingId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<CarVisitorHouseRoomBean>>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<CarVisitorHouseRoomBean>>(1, this) {
                    // The base handler is called with no extra handling.
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int result, String errorCode, String errorMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(result, errorCode, errorMessage);
                    }
                }))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<CarVisitorHouseRoomBean>>() {
                    @Override
                    public void accept(ArrayList<CarVisitorHouseRoomBean> carVisitorHouseRoomBeans) throws Exception {
                        // The house list is cleared before checking the response, so an empty or
                        // null response leaves it empty.
                        if (houseRoomDataList != null && !houseRoomDataList.isEmpty()) {
                            houseRoomDataList.clear();
                        }
                        // Houses are copied one by one into the list later handed to the address
                        // picker.
                        if (carVisitorHouseRoomBeans != null && !carVisitorHouseRoomBeans.isEmpty()) {
                            for (CarVisitorHouseRoomBean carVisitorHouseRoomBean : carVisitorHouseRoomBeans) {
                                if (houseRoomDataList != null) {
                                    houseRoomDataList.add(carVisitorHouseRoomBean);
                                }
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {

                    }
                });
    }
}
