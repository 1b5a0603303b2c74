/*
 * Builds a form for adding a quality rectification record. On create it loads the quality types
 * from the server, and each chosen type triggers a second request for that type's standards, whose
 * mark and method texts are shown through a main-looper Handler. The selected type id, standard
 * id, content text and rectifier id are kept in the *_Pass fields. The rectifier id arrives as an
 * EventBus event after the user picks a person in WorkDispatchActivity. Photos are taken with the
 * camera, compressed with Tiny, watermarked and kept in uploadImageList_Pass in step with the
 * picker view. Submitting checks the four values, asks for confirmation and posts a multipart
 * form; on success it posts an EventBus event and closes the screen.
 */
package com.mimerel.propertysmart.ui.quality;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PathUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusQualityModify;
import com.mimerel.propertysmart.event.EventBusQualityModifyPerson;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerListener;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.imagespick.Loader;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.listener.SequenceListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.DispathchMiddleBean;
import com.mimerel.propertysmart.response.QualityAddSubmitStandardBean;
import com.mimerel.propertysmart.response.QualityAddSubmitTypeBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.worker.WorkDispatchActivity;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.TaskPicUtils;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.mimerel.propertysmart.views.FJEditTextCount;
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.AndPermission;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 添加品质整改单
 */
public class QualityModifyAddSubmitActivity extends ErrorActivity implements ErrorParentSingleListener {
    /**
     * Picker grid for the photos; its add, tap and delete callbacks are wired in
     * methodRxImagePickerViewListener.
     */
    @BindView(R.id.it_picker_view_quality_addmodify)
    ImageShowPickerView it_Picker_View_Quality_AddModify;
    /**
     * Type spinner: it starts with a prompt entry and is refilled with the non-empty type names
     * from getServerDatasForType.
     */
    @BindView(R.id.nice_spinner_quality_type)
    NiceSpinner nice_Spinner_Quality_Type;
    /**
     * Standard spinner, rebuilt by each getServerDatasForStandard response, so its entries always
     * belong to the last type that was requested.
     */
    @BindView(R.id.nice_spinner_quality_standard)
    NiceSpinner nice_Spinner_Quality_Standard;
    /**
     * Its trimmed text becomes qualityTextContent_Pass on submit, and checkEdit also reads it to
     * decide whether leaving needs a prompt.
     */
    @BindView(R.id.editqualitysubmitmodifycontent)
    FJEditTextCount editQualitySubmitModifyContent;
    /**
     * Tapping this row opens WorkDispatchActivity to pick the rectifier.
     */
    @BindView(R.id.layoutselectmodifypersonsubmit)
    RelativeLayout layoutSelectModifyPersonSubmit;
    /**
     * Shows the chosen person's true name, set by the handler; checkEdit treats non-empty text
     * here as unsaved input.
     */
    @BindView(R.id.textviewselectmodifypersonsubmit)
    TextView textViewSelectModifyPersonSubmit;
    @BindView(R.id.textviewinqualityaddsubmit)
    TextView textViewInQualityAddSubmit;
    /**
     * Submit button; its listener validates the form before any upload.
     */
    @BindView(R.id.buttontoaddinaddqualitymodify)
    RoundTextView buttonToAddInAddQualityModify;


    private final String nullData = "暂无数据";
    private final String errorData = "数据报错";
    /**
     * Type beans whose name is non-empty, in the same order as the type spinner entries, so a
     * spinner position selects the matching bean; cleared and refilled on every successful type
     * response.
     */
    private final ArrayList<QualityAddSubmitTypeBean> qualityAddSubmitTypeDataResource = new ArrayList<>();
    /**
     * Standard beans with a non-empty name, kept in the same order as the standard spinner
     * entries; cleared and refilled on every successful standards response.
     */
    private final ArrayList<QualityAddSubmitStandardBean> qualityAddSubmitStandardDataResource = new ArrayList<>();

    /**
     * Shows the selected standard's quality mark, set only by the handler.
     */
    @BindView(R.id.textviewstandardname)
    TextView textViewStandardName;
    /**
     * Shows the selected standard's quality method, set only by the handler.
     */
    @BindView(R.id.textviewfashionname)
    TextView textViewFashionName;

    //-----------------用来Handler传递过来的一些重要数据--------------------
    public static final int HANDLER_FILLDATA_STANDARDANDFASHION = 886;
    /**
     * Handler message code whose obj is a DispathchMiddleBean; the handler writes its true name
     * into the person text view.
     */
    public static final int HANDLER_FILLDATA_PERSON_NAME = 887;

    //-----------待提交的数据----------
    private String qualityTypeId_Pass = "";
    /**
     * Each submitted value starts empty, and the submit button stops at the first empty one. This
     * id is reset to empty at the start of every standards response, so a failed or empty
     * standards load blocks submission until a standard exists.
     */
    private String qualityStandardId_Pass = "";
    /**
     * Taken from the content field only when submit is pressed, after the type and standard checks
     * have passed.
     */
    private String qualityTextContent_Pass = "";
    /**
     * Set only by the EventBus handler, from the picked person's customer id.
     */
    private String qualityCustomerId_Pass = "";

    /**
     * Created in onCreate with ARGB_8888 and passed to every Tiny compression in fillImagesLogic.
     */
    private Tiny.FileCompressOptions compressOptions;

    /**
     * 提示弹框
     */
    private AlertView mAlertView;
    /**
     * Camera callback; created once in onCreate and used by methodCamera after the permission
     * check.
     */
    private MyPicChooseCallBackInAddQualitySubmit picChooseCallbackInAddQualitySubmit;
    /**
     * Used only when the camera permission has been always denied, to open the settings screen.
     */
    private PermissionSetting mSetting;
    /**
     * Images to upload, appended in the same order as the picker view's entries, so the picker's
     * delete position removes the matching bean.
     */
    private final ArrayList<ImageBean> uploadImageList_Pass = new ArrayList<>();
    /**
     * Set to null in onDestroy, which is why every sender checks it for null first.
     */
    private BetterHandlerInAddSubmit betterHandlerInAddSubmit;
    private MaterialDialog materialDialog;

    /**
     * Each request keeps its own loading dialog, so the type, standard and submit steps do not
     * close one another's dialogs; onDestroy handles all three.
     */
    private MaterialDialog materialDialogLoadTypeList;
    private MaterialDialog materialDialogLoadStandardList;
    private MaterialDialog materialDialogUpLoadAddSubmit;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_quality_modify_submit;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.qualitymodifyaddsubmitactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper mToolbarHelper) {
        // Only the left back button is enabled; the close, right text and right image slots are
        // turned off.
        mToolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        mToolbarHelper.setLayoutSao(false, null);
        mToolbarHelper.setTitle("添加品质整改单");
        mToolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before checkEdit so any exit prompt is not covered.
                KeyboardUtils.hideSoftInput(mActivityInstance);
                checkEdit();
            }
        });

        mToolbarHelper.setLayoutClose(false, "", null);
        mToolbarHelper.setLayoutRight(false, 0, "", null);
        mToolbarHelper.setImageViewRight(false, 0, null);
    }

    @Override
    protected void onClickNodata(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored as the context that the listeners, dialogs and requests below use.
        mActivityInstance = this;

        // The callback and the handler are created only when they are absent, so there is one
        // instance of each.
        if (picChooseCallbackInAddQualitySubmit == null) {
            picChooseCallbackInAddQualitySubmit = new MyPicChooseCallBackInAddQualitySubmit();
        }
        if (betterHandlerInAddSubmit == null) {
            betterHandlerInAddSubmit = new BetterHandlerInAddSubmit(this);
        }
        // Needed by the permission-denied path in methodCamera.
        mSetting = new PermissionSetting(this);
        initViews();

        // Ready before any camera result can reach fillImagesLogic, which is the only code that
        // reads these options.
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;

        // Starts the type request; the standards request is chained from its success path.
        gainDatas();

        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initViews() {
        // Until types arrive the spinner shows only the prompt, and its listener returns early
        // because the bean list is still empty.
        if (nice_Spinner_Quality_Type != null) {
            List<String> dataset = new ArrayList<>();
            dataset.add("请选择品质类型");
            nice_Spinner_Quality_Type.attachDataSource(dataset);
            nice_Spinner_Quality_Type.setBackgroundResource(R.drawable.spinner_round_bordermin);
            nice_Spinner_Quality_Type.setTextColor(ColorUtils.getColor(R.color.red_normal));
            //Spinner的点击监听器
            nice_Spinner_Quality_Type.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    // An empty bean list means types have not loaded or failed, so the prompt or
                    // placeholder entry maps to no bean.
                    if (qualityAddSubmitTypeDataResource == null || qualityAddSubmitTypeDataResource.isEmpty()) {
                        return;
                    }
                    // The position indexes the bean list directly. Beans with an empty type name
                    // are left out of both the bean list and the spinner entries, so position and
                    // bean line up.
                    qualityTypeId_Pass = qualityAddSubmitTypeDataResource.get(position).getQualityTypeId();
                    // Choosing a type reloads the standards, and that response resets the standard
                    // id and the standard spinner.
                    getServerDatasForStandard(qualityAddSubmitTypeDataResource.get(position).getQualityTypeId());
                }
            });
        }

        // Same setup as the type spinner, with a prompt entry and an early return while no
        // standards are loaded.
        if (nice_Spinner_Quality_Standard != null) {
            List<String> dataset = new ArrayList<>();
            dataset.add("请选择品标准名称");
            nice_Spinner_Quality_Standard.attachDataSource(dataset);
            nice_Spinner_Quality_Standard.setBackgroundResource(R.drawable.spinner_round_bordermin);
            nice_Spinner_Quality_Standard.setTextColor(ColorUtils.getColor(R.color.red_normal));
            //Spinner的点击监听器
            nice_Spinner_Quality_Standard.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
                @Override
                public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                    if (qualityAddSubmitStandardDataResource == null || qualityAddSubmitStandardDataResource.isEmpty()) {
                        return;
                    }
                    // The same rule applies here: a standard with an empty name is left out of
                    // both lists, so the index matches the bean list.
                    qualityStandardId_Pass = qualityAddSubmitStandardDataResource.get(position).getQualityId();
                    // The chosen bean goes through the handler, which fills the mark and method
                    // text views on the main looper.
                    if (betterHandlerInAddSubmit != null) {
                        sendMsg(betterHandlerInAddSubmit, HANDLER_FILLDATA_STANDARDANDFASHION, qualityAddSubmitStandardDataResource.get(position));
                    }
                }
            });
        }

        // Opens WorkDispatchActivity with extra_jumpfrom_where set to 2891; the chosen person
        // comes back through onEventMainThreadQualityAddSubmit.
        layoutSelectModifyPersonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast second tap is ignored, so the picker screen opens once.
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }
                KeyboardUtils.hideSoftInput(mActivityInstance);
                Bundle bundle = new Bundle();
                bundle.putInt("extra_jumpfrom_where", 2891);
                ActivityUtils.startActivity(bundle, WorkDispatchActivity.class);
            }
        });

        // Connects the picker view to the camera, the preview gallery and the delete handling.
        methodRxImagePickerViewListener();

        CommTools.method_draw_height(textViewInQualityAddSubmit, 2);

        if (buttonToAddInAddQualityModify != null) {
            buttonToAddInAddQualityModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in a fixed order (type, standard, content, person), and the first
                    // empty value shows its own alert and stops. For example, with a type and a
                    // standard set but blank content, the alert asks for content and the person is
                    // not checked yet.
                    if (TextUtils.isEmpty(qualityTypeId_Pass)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请选择分类~", true);
                        return;
                    }

                    if (TextUtils.isEmpty(qualityStandardId_Pass)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请选择标准~", true);
                        return;
                    }

                    // Trimmed first, so content made only of spaces counts as empty.
                    qualityTextContent_Pass = editQualitySubmitModifyContent.getText().trim();
                    if (TextUtils.isEmpty(qualityTextContent_Pass)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请填写整改内容~", true);
                        return;
                    }

                    if (TextUtils.isEmpty(qualityCustomerId_Pass)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请选择整改人~", true);
                        return;
                    }

                    // The previous alert is passed to checkDialog before a new confirmation
                    // replaces it in mAlertView.
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = new AlertView("提示", "确定提交吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Any position other than -1 starts the upload with the current image
                            // list.
                            if (position != -1) {
                                method_uploadQualityAddSubmit(uploadImageList_Pass);
                            }
                        }
                    });
                    mAlertView.setCancelable(true);
                    mAlertView.show();
                }
            });
        }
    }

    @Override
    public void processExtraData() {
    }

    @Override
    protected void gainDatas() {
        // Only types are requested here; standards follow from the first type in the type
        // response.
        getServerDatasForType();
    }

    /**
     * Requests the standards for one type id and rebuilds the standard bean list and spinner. On
     * success the first standard becomes the selection, and its mark and method are shown at once.
     */
    private void getServerDatasForStandard(String qualityTypeId) {
        HashMap<String, Object> mapParamsStandard = new HashMap<>();
        mapParamsStandard.put("qualityTypeId", qualityTypeId);
        // Request details for ResponseTransformer: method, path, the type id parameter and what
        // code 885.
        AddLogUpLoadInfo addLogUpLoadInfoStandard = new AddLogUpLoadInfo();
        addLogUpLoadInfoStandard.setActivity(mActivityInstance);
        addLogUpLoadInfoStandard.setWhat(885);
        addLogUpLoadInfoStandard.setUrlPath("/auth/v1/tenement/quality/getQualityListByType/");
        addLogUpLoadInfoStandard.setRequestMethod("GET");
        addLogUpLoadInfoStandard.setToastToUser(true);
        addLogUpLoadInfoStandard.setHashMapParameter(mapParamsStandard);
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).getQualityListByType(qualityTypeId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfoStandard, 202, new ApiRequestSubListener<ArrayList<QualityAddSubmitStandardBean>>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String errorResultCode, String errorMsg) {
                        super.handlerSomeThingNotSuccessDataForItSelf(errorCode, errorResultCode, errorMsg);
                        // On a not-success response the standard id is cleared, so submit stops at
                        // the standard check. Code 20002 shows the no-data entry; any other code
                        // shows the error entry with that code.
                        qualityStandardId_Pass = "";
                        CommUtils.checkMaterialDialog(materialDialogLoadStandardList);
                        if (TextUtils.equals(errorResultCode, "20002")) {
                            fillNoDataTextInside(nice_Spinner_Quality_Standard);
                        } else {
                            fillErrorDataTextInside(errorResultCode, nice_Spinner_Quality_Standard);
                        }
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int errorCode, boolean isServerError, Activity activity, String errorResultCode, String errorMsg) {
                        super.onErrorServerNotSuccessDataResponse(errorCode, isServerError, activity, errorResultCode, errorMsg);
                        // The toast with the 选择标准 prefix is handed to
                        // CommTools.errorTokenOrEqument as its callback together with the session.
                        CommTools.errorTokenOrEqument(mActivityInstance, errorResultCode, errorMsg, mSession, new SequenceListener() {
                            @Override
                            public void doSomeThing() {
                                CommUtils.displayToastShortCenterLong("选择标准:" + errorMsg);
                            }
                        });
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when the request is subscribed. The previous standards dialog is
                        // passed to checkMaterialDialog before a new 加载中 dialog is stored;
                        // subscribeOn places this step on the main thread.
                        CommUtils.checkMaterialDialog(materialDialogLoadStandardList);
                        materialDialogLoadStandardList = CommUtils.createMaterialDialog(mActivityInstance, "加载中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<QualityAddSubmitStandardBean>>() {
                    @Override
                    public void accept(ArrayList<QualityAddSubmitStandardBean> sendE) throws Exception {
                        // The id and bean list are reset before filling, so no standard from the
                        // previously chosen type can be submitted.
                        qualityStandardId_Pass = "";
                        if (qualityAddSubmitStandardDataResource != null && !qualityAddSubmitStandardDataResource.isEmpty()) {
                            qualityAddSubmitStandardDataResource.clear();
                        }
                        CommUtils.checkMaterialDialog(materialDialogLoadStandardList);
                        if (sendE != null && !sendE.isEmpty()) {
                            List<String> dataset_Standard = new ArrayList<>();
                            // Both lists skip beans with an empty name, which keeps them aligned.
                            // For names [X, "", Y] the bean list and the entries are both [X, Y],
                            // and position 1 is Y.
                            for (QualityAddSubmitStandardBean qualityAddSubmitStandardBean : sendE) {
                                if (qualityAddSubmitStandardDataResource != null && !TextUtils.isEmpty(qualityAddSubmitStandardBean.getQualityName())) {
                                    qualityAddSubmitStandardDataResource.add(qualityAddSubmitStandardBean);
                                }
                                if (!TextUtils.isEmpty(qualityAddSubmitStandardBean.getQualityName())) {
                                    dataset_Standard.add(qualityAddSubmitStandardBean.getQualityName());
                                }
                            }
                            // If every name was empty, the spinner shows the no-data entry and the
                            // bean list stays empty.
                            if (nice_Spinner_Quality_Standard != null) {
                                if (!dataset_Standard.isEmpty()) {
                                    nice_Spinner_Quality_Standard.attachDataSource(dataset_Standard);
                                } else {
                                    fillNoDataTextInside(nice_Spinner_Quality_Standard);
                                }
                            }
                            // Does the same as selecting position 0: the handler shows the first
                            // bean's mark and method, and the id is set just after, so the user
                            // can submit without touching the spinner.
                            if ((qualityAddSubmitStandardDataResource != null && !qualityAddSubmitStandardDataResource.isEmpty()) && (betterHandlerInAddSubmit != null)) {
                                //刚开始就填充第一项的数据
                                sendMsg(betterHandlerInAddSubmit, HANDLER_FILLDATA_STANDARDANDFASHION, qualityAddSubmitStandardDataResource.get(0));
                            }
                            if (qualityAddSubmitStandardDataResource != null && !qualityAddSubmitStandardDataResource.isEmpty()) {
                                qualityStandardId_Pass = qualityAddSubmitStandardDataResource.get(0).getQualityId();
                            }
                        } else {
                            // An empty or null list leaves the id empty, so submit stops at the
                            // standard check.
                            fillNoDataTextInside(nice_Spinner_Quality_Standard);
                            CommUtils.displayToastShortCenterLong("选择标准：暂无数据");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException apiException) {
                        // On a transport error only the loading dialog is handled; the spinner and
                        // id keep their current state.
                        CommUtils.checkMaterialDialog(materialDialogLoadStandardList);
                    }
                });
    }

    /**
     * Requests the quality types. getQualityTypeList takes no argument; the key entry in mapParams
     * only goes into the request details.
     */
    private void getServerDatasForType() {
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("key", "空参数的post~");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(884);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/quality/type/getQualityTypeList");
        addLogUpLoadInfo.setRequestMethod("GET");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(mapParams);
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).getQualityTypeList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<QualityAddSubmitTypeBean>>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String errorResultCode, String errorMsg) {
                        super.handlerSomeThingNotSuccessDataForItSelf(errorCode, errorResultCode, errorMsg);
                        // On a not-success response the type id is cleared. Code 20002 shows no
                        // data in both spinners; any other code shows the error entry in the type
                        // spinner only.
                        qualityTypeId_Pass = "";
                        if (TextUtils.equals(errorResultCode, "20002")) {
                            fillNoDataTextInside(nice_Spinner_Quality_Type);
                            fillNoDataTextInside(nice_Spinner_Quality_Standard);
                        } else {
                            fillErrorDataTextInside(errorResultCode, nice_Spinner_Quality_Type);
                        }
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int errorCode, boolean isServerError, Activity activity, String errorResultCode, String errorMsg) {
                        super.onErrorServerNotSuccessDataResponse(errorCode, isServerError, activity, errorResultCode, errorMsg);
                        // The type dialog is handled here and in the ErrorConsumer, not in
                        // handlerSomeThingNotSuccessDataForItSelf.
                        CommUtils.checkMaterialDialog(materialDialogLoadTypeList);
                        CommTools.errorTokenOrEqument(mActivityInstance, errorResultCode, errorMsg, mSession, new SequenceListener() {
                            @Override
                            public void doSomeThing() {
                                CommUtils.displayToastShortCenterLong("选择分类:" + errorMsg);
                            }
                        });
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The previous type dialog is passed to checkMaterialDialog before a new
                        // 加载中 dialog is stored.
                        CommUtils.checkMaterialDialog(materialDialogLoadTypeList);
                        materialDialogLoadTypeList = CommUtils.createMaterialDialog(mActivityInstance, "加载中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<QualityAddSubmitTypeBean>>() {
                    @Override
                    public void accept(ArrayList<QualityAddSubmitTypeBean> sendE) throws Exception {
                        // Cleared before filling, so a stale type cannot survive a reload.
                        qualityTypeId_Pass = "";
                        if (qualityAddSubmitTypeDataResource != null && !qualityAddSubmitTypeDataResource.isEmpty()) {
                            qualityAddSubmitTypeDataResource.clear();
                        }
                        CommUtils.checkMaterialDialog(materialDialogLoadTypeList);
                        if (sendE != null && !sendE.isEmpty()) {
                            List<String> dataset_Type = new ArrayList<>();
                            // The same empty-name filter as the standards keeps type positions and
                            // beans aligned.
                            for (QualityAddSubmitTypeBean qualityAddSubmitTypeBean : sendE) {
                                if (qualityAddSubmitTypeDataResource != null && !TextUtils.isEmpty(qualityAddSubmitTypeBean.getQualityTypeName())) {
                                    qualityAddSubmitTypeDataResource.add(qualityAddSubmitTypeBean);
                                }
                                if (!TextUtils.isEmpty(qualityAddSubmitTypeBean.getQualityTypeName())) {
                                    dataset_Type.add(qualityAddSubmitTypeBean.getQualityTypeName());
                                }
                            }
                            if (!dataset_Type.isEmpty()) {
                                if (nice_Spinner_Quality_Type != null) {
                                    nice_Spinner_Quality_Type.attachDataSource(dataset_Type);
                                }
                            } else {
                                if (nice_Spinner_Quality_Type != null) {
                                    fillNoDataTextInside(nice_Spinner_Quality_Type);
                                }
                            }
                            // The first type becomes the selection and its id starts the standards
                            // request, so opening the screen runs the type and standard requests
                            // one after the other.
                            if (qualityAddSubmitTypeDataResource != null && !qualityAddSubmitTypeDataResource.isEmpty()) {
                                qualityTypeId_Pass = qualityAddSubmitTypeDataResource.get(0).getQualityTypeId();
                                if (!TextUtils.isEmpty(qualityTypeId_Pass)) {
                                    getServerDatasForStandard(qualityTypeId_Pass);
                                } else {
                                    fillNoDataTextInside(nice_Spinner_Quality_Standard);
                                    CommUtils.displayToastShortCenterLong("提交参数QualityTypeId为空~");
                                }
                            } else {
                                fillNoDataTextInside(nice_Spinner_Quality_Standard);
                                CommUtils.displayToastShortCenterLong("提交参数QualityTypeId为空~");
                            }
                        } else {
                            // With no types at all both spinners show no data and both ids stay
                            // empty.
                            fillNoDataTextInside(nice_Spinner_Quality_Type);
                            CommUtils.displayToastShortCenterLong("选择分类:暂无数据");
                            fillNoDataTextInside(nice_Spinner_Quality_Standard);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException apiException) {
                        CommUtils.checkMaterialDialog(materialDialogLoadTypeList);
                    }
                });
    }

    /**
     * Replaces the spinner entries with a single 暂无数据 entry and ignores a null spinner; the bean
     * lists are not changed here.
     */
    private void fillNoDataTextInside(NiceSpinner niceSpinnerInside) {
        List<String> dataset_InSide = new ArrayList<>();
        dataset_InSide.add("暂无数据");
        if (niceSpinnerInside != null) {
            niceSpinnerInside.attachDataSource(dataset_InSide);
        }
    }

    /**
     * Shows one 数据报错 entry with the code appended; for code "500" the entry reads 数据报错500.
     */
    private void fillErrorDataTextInside(String typeCode, NiceSpinner niceSpinnerInside) {
        List<String> dataset_InSide = new ArrayList<>();
        dataset_InSide.add("数据报错" + typeCode);
        if (niceSpinnerInside != null) {
            niceSpinnerInside.attachDataSource(dataset_InSide);
        }
    }

    /**
     * Runs on the main thread and accepts only message 290 with a non-null bean; other events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadQualityAddSubmit(EventBusQualityModifyPerson eventBusQualityModifyPerson) {
        if (eventBusQualityModifyPerson != null && eventBusQualityModifyPerson.getMessage() == 290
                && eventBusQualityModifyPerson.getDispathchMiddleBean() != null) {
            // The id is stored at once, so submit can pass the person check even before the name
            // is displayed.
            qualityCustomerId_Pass = String.valueOf(eventBusQualityModifyPerson.getDispathchMiddleBean().getCustomerId());
            // Delivery posts the runnable, and the runnable hands the bean to the handler, which
            // sets the name text.
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (betterHandlerInAddSubmit != null) {
                        sendMsg(betterHandlerInAddSubmit, HANDLER_FILLDATA_PERSON_NAME, eventBusQualityModifyPerson.getDispathchMiddleBean());
                    }
                }
            });
        }
    }

    /**
     * Static, holding the activity through a WeakReference, so queued messages do not keep the
     * activity alive.
     */
    private static class BetterHandlerInAddSubmit extends Handler {
        private final WeakReference<QualityModifyAddSubmitActivity> mActivity;

        public BetterHandlerInAddSubmit(QualityModifyAddSubmitActivity activityInside) {
            // Bound to the main looper, so handleMessage touches views on the UI thread whichever
            // thread sends.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activityInside);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, the message is dropped.
            QualityModifyAddSubmitActivity activityInside = mActivity.get();
            if (activityInside != null) {
                int messageWhat = msg.what;
                switch (messageWhat) {
                    case HANDLER_FILLDATA_PERSON_NAME:
                        // The obj is a DispathchMiddleBean because the EventBus handler sends one
                        // with this code.
                        DispathchMiddleBean dispathchMiddleBeanPS = (DispathchMiddleBean) msg.obj;
                        if (activityInside.textViewSelectModifyPersonSubmit != null) {
                            CommUtils.setText(activityInside.textViewSelectModifyPersonSubmit, dispathchMiddleBeanPS.getTrueName());
                        }
                        break;
                    case HANDLER_FILLDATA_STANDARDANDFASHION:
                        // A null bean leaves both text views unchanged.
                        QualityAddSubmitStandardBean qualityAddSubmitStandardBeanSTANDARDANDFASHION = (QualityAddSubmitStandardBean) msg.obj;
                        if (qualityAddSubmitStandardBeanSTANDARDANDFASHION != null) {
                            if (activityInside.textViewStandardName != null) {
                                activityInside.textViewStandardName.setText(qualityAddSubmitStandardBeanSTANDARDANDFASHION.getQualityMark());
                            }

                            if (activityInside.textViewFashionName != null) {
                                activityInside.textViewFashionName.setText(qualityAddSubmitStandardBeanSTANDARDANDFASHION.getQualityMethod());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Camera path for the picker: each photo is saved under the app's external files path with the
     * prefix qualitycheck and a timestamp, and the result path goes to fillImagesLogic.
     */
    private class MyPicChooseCallBackInAddQualitySubmit implements PicChooseCallBackInAddQualitySubmit {
        @Override
        public void clickCamera(int imageViewShowPickerActiveReference) {
            Album.camera(mActivityInstance) // Image capture.
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + "qualitycheck" + TimeUtilSer.getNowPic() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            fillImagesLogic(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            // Cancelling the camera adds nothing and only shows a toast.
                            CommUtils.displayToastShort(mActivityInstance, "拍照取消了");
                        }
                    })
                    .start();
        }

        /**
         * Album choice does nothing here; images reach the picker only through clickCamera.
         */
        @Override
        public void clickAlbum(int imageViewShowPickerActiveReference, int maxChooseNumberCache) {
        }
    }

    /**
     * Opens the camera after the CAMERA permission check. If the permission is missing, an
     * explanation is shown first and then the runtime request is made; granting it opens the
     * camera. Denying it shows a toast, and an always-denied permission opens settings with
     * request code 237. If the permission is already held, the camera opens directly.
     */
    private void methodCamera() {
        if (!AndPermission.hasPermissions(mActivityInstance, new String[]{"android.permission.CAMERA"})) {
            CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                @Override
                public void doSomeThing() {
                    AndPermission.with(mActivityInstance)
                            .runtime()
                            .permission("android.permission.CAMERA")
                            .rationale(new RuntimeRationale())
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    if (picChooseCallbackInAddQualitySubmit != null) {
                                        picChooseCallbackInAddQualitySubmit.clickCamera(0);
                                    }
                                }
                            })
                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                    if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                        mSetting.showSetting(237, mActivityInstance, permissions);
                                    }
                                }
                            })
                            .start();
                }
            });
        } else {
            if (picChooseCallbackInAddQualitySubmit != null) {
                picChooseCallbackInAddQualitySubmit.clickCamera(0);
            }
        }
    }

    /**
     * An empty path is ignored. Tiny compresses the file asynchronously. On failure the original
     * photo is watermarked; on success the compressed file is, and an empty output path is
     * dropped. Each bean is added to the picker and to uploadImageList_Pass together, which keeps
     * their positions aligned for deletes.
     */
    private void fillImagesLogic(String resultPath) {
        if (!TextUtils.isEmpty(resultPath)) {
            Tiny
                    .getInstance()
                    .source(resultPath)
                    .asFile()
                    .withOptions(compressOptions)
                    .compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile, Throwable t) {
                            if (!isSuccess) {
                                //压缩失败，则用原始图片
                                ImageBean imageBean = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("qualitycheck", resultPath));
                                if (it_Picker_View_Quality_AddModify != null) {
                                    it_Picker_View_Quality_AddModify.addData(imageBean);
                                }
                                if (uploadImageList_Pass != null) {
                                    uploadImageList_Pass.add(imageBean);
                                }
                            } else {
                                if (!TextUtils.isEmpty(outfile)) {
                                    ImageBean imageBean = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("qualitycheck", outfile));
                                    if (it_Picker_View_Quality_AddModify != null) {
                                        it_Picker_View_Quality_AddModify.addData(imageBean);
                                    }
                                    if (uploadImageList_Pass != null) {
                                        uploadImageList_Pass.add(imageBean);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Builds the form from the *_Pass fields and the given images and posts it. mapParams holds
     * the same values only as request details, while the multipart body built below is what
     * addQualityRectify sends.
     */
    private void method_uploadQualityAddSubmit(ArrayList<ImageBean> imageList) {
        ArrayList<File> listReturnUpLoadPicFiles = new ArrayList<>();
        ArrayList<String> listReturnUpLoadPic = new ArrayList<>();
        // Each bean's picker url gives both a File for the upload and a path string for the
        // request details.
        for (ImageBean imageBeanProVal : imageList) {
            listReturnUpLoadPicFiles.add(new File(imageBeanProVal.getImageShowPickerUrl()));
            listReturnUpLoadPic.add(imageBeanProVal.getImageShowPickerUrl());
        }

        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("communityId", mSession.getCommunityId());
        mapParams.put("qualityTypeId", qualityTypeId_Pass);
        mapParams.put("qualityId", qualityStandardId_Pass);
        mapParams.put("customerId", qualityCustomerId_Pass);
        mapParams.put("rectifyContent", qualityTextContent_Pass);
        mapParams.put("files", listReturnUpLoadPic);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(886);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/quality/rectify/addQualityRectify");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(mapParams);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("communityId", mSession.getCommunityId());
        builder.addFormDataPart("qualityTypeId", qualityTypeId_Pass);
        builder.addFormDataPart("qualityId", qualityStandardId_Pass);
        builder.addFormDataPart("customerId", qualityCustomerId_Pass);
        builder.addFormDataPart("rectifyContent", qualityTextContent_Pass);
        for (File file : listReturnUpLoadPicFiles) {
            builder.addFormDataPart("files", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
        }
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).addQualityRectify(builder.build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String errorResultCode, String errorMsg) {
                        super.handlerSomeThingNotSuccessDataForItSelf(errorCode, errorResultCode, errorMsg);
                    }
                }))
                .flatMap(new Function<String, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(String s) throws Throwable {
                        CommUtils.checkMaterialDialog(materialDialogUpLoadAddSubmit);
                        return Observable.just(1, 2, 3, 4);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The previous submit dialog is passed to checkMaterialDialog before the
                        // 提交中 dialog is stored.
                        CommUtils.checkMaterialDialog(materialDialogUpLoadAddSubmit);
                        materialDialogUpLoadAddSubmit = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer type) throws Exception {
                        if (type == 1) {
                            EventBus.getDefault().post(new EventBusQualityModify(291));
                        } else if (type == 4) {
                            methodBack();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException apiException) {
                        // On error only the dialog is handled; the form keeps its values, so the
                        // user can submit again.
                        CommUtils.checkMaterialDialog(materialDialogUpLoadAddSubmit);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event goes to checkEdit and is consumed; repeated events from a
        // held key fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            checkEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves at once when the content is blank, no person name is shown and no image is held. The
     * type and standard are not checked, because they are preselected from the server data.
     * Otherwise the exit prompt is toggled through mAlertView.
     */
    private void checkEdit() {
        CommUtils.checkMaterialDialog(materialDialogUpLoadAddSubmit);
        KeyboardUtils.hideSoftInput(mActivityInstance);
        if (TextUtils.isEmpty(editQualitySubmitModifyContent.getText().trim()) && TextUtils.isEmpty(textViewSelectModifyPersonSubmit.getText().toString().trim())
                && (uploadImageList_Pass == null || uploadImageList_Pass.isEmpty())) {
            methodBack();
        } else {
            // If no alert is held, an exit prompt is built and shown. If one is held (the exit
            // prompt or the submit confirmation), this press only passes it to checkDialog and
            // clears the field, so the next press builds the prompt.
            if (mAlertView == null) {
                mAlertView = new AlertView("提示", "还未提交，确定退出吗？", "取消", new String[]{"退出"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The 退出 button closes the screen; cancelling clears mAlertView so the
                        // next back press builds the prompt again.
                        if (position != -1) {
                            methodBack();
                        } else {
                            CommUtils.checkDialog(mAlertView);
                            if (mAlertView != null) {
                                mAlertView = null;
                            }
                        }
                    }
                });
                mAlertView.setCancelable(true).show();
            } else {
                CommUtils.checkDialog(mAlertView);
                mAlertView = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands all three dialogs to checkMaterialDialog and removes every queued handler message;
        // clearing the field makes later senders skip the handler.
        CommUtils.checkMaterialDialog(materialDialogLoadTypeList);
        CommUtils.checkMaterialDialog(materialDialogLoadStandardList);
        CommUtils.checkMaterialDialog(materialDialogUpLoadAddSubmit);
        if (betterHandlerInAddSubmit != null) {
            betterHandlerInAddSubmit.removeCallbacksAndMessages(null);
            betterHandlerInAddSubmit = null;
        }
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is alive, so a second call after finishing does
        // nothing.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    private void methodRxImagePickerViewListener() {
        // The picker uses Loader for images, animates changes and uses addpublish as its add tile.
        it_Picker_View_Quality_AddModify.setImageLoaderInterface(new Loader());
        it_Picker_View_Quality_AddModify.setShowAnim(true);
        it_Picker_View_Quality_AddModify.setmAddLabel(R.drawable.addpublish);
        it_Picker_View_Quality_AddModify.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int parentPosition) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                // The add tile always goes through the camera permission path.
                methodCamera();
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> itemlist, int position, int parentPosition) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                // Tapping a photo opens a dark read-only preview of all picker urls, starting at
                // the tapped position; the gallery result is ignored.
                ArrayList<String> images = new ArrayList<>();
                for (ImageShowPickerBean bean : itemlist) {
                    images.add(bean.getImageShowPickerUrl());
                }
                Album.gallery(mActivityInstance)
                        .checkedList(images)
                        .checkable(false)
                        .currentPosition(position)
                        .widget(
                                Widget.newDarkBuilder(mActivityInstance)
                                        .title("图片查看")
                                        .build()
                        )
                        .onResult(new Action<ArrayList<String>>() {
                            @Override
                            public void onAction(ArrayList<String> result) {

                            }
                        })
                        .start();
            }

            @Override
            public void delOnClickListener(int position, int parentPosition) {
                // Removes the same position from the upload list. This relies on fillImagesLogic
                // appending to both lists in the same order; the empty check skips the removal
                // when nothing is held.
                if (!uploadImageList_Pass.isEmpty()) {
                    uploadImageList_Pass.remove(position);//删除微标回调该位置 position
                }
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> itemlist, int position, int parentPosition) {

            }
        });
        // Called after the loader and listener are set, so the picker draws with them.
        it_Picker_View_Quality_AddModify.show();
    }

    /**
     * 点击事件的暴露接口
     */
    interface PicChooseCallBackInAddQualitySubmit {
        /**
         * Both calls in methodCamera pass 0 as the reference.
         */
        void clickCamera(int imageViewShowPickerActiveReference);

        void clickAlbum(int imageViewShowPickerActiveReference, int maxChooseNumberCache);
    }
}
