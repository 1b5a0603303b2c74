/*
 * Records the result of one quality check order and submits it. The order id and standard name
 * come in as intent extras. The user types a check result and may mark that rectification is
 * needed, which also requires rectification content and a responsible person. That person is
 * chosen on WorkDispatchActivity and arrives back through an EventBusQualityModifyPerson event.
 * Photos from the camera or album are compressed, watermarked and appended both to the picker view
 * and to uploadImageListPass; submit requires that list to be non-empty. One multipart POST sends
 * everything, and a successful response closes the dialog, posts EventBusQualityCheck, deletes the
 * local photo files and finishes the screen.
 */
package com.mimerel.propertysmart.ui.quality;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusQualityCheck;
import com.mimerel.propertysmart.event.EventBusQualityModifyPerson;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerListener;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.imagespick.Loader;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.worker.WorkDispatchActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.TaskPicUtils;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.mimerel.propertysmart.views.FJEditTextCount;
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 包名：com.mimerel.propertysmart.ui.quality
 * 说明：提交品质核查
 */

public class QualityCheckSubmitActivity extends ErrorActivity {
    /**
     * Displays extra_qualityMark, the standard name passed in the intent extras.
     */
    @BindView(R.id.textviewstandardname)
    TextView textViewStandardName;
    private int jumpFromFlag;
    /**
     * Order id from the extras; it is sent as the qualityOrderId form field and forwarded to the
     * person-selection screen as extra_repairid.
     */
    private String extra_qualityOrderid;
    private String extra_qualityMark;
    /**
     * Flag values passed to the picture callback; its shown implementations do not read the flag.
     */
    private static final int TAKE_PHOTO = 0;
    private static final int IMAGE_ALBUM = 1;
    private PermissionSetting mSetting;
    /**
     * Local paths of the attached photos, in the order they were added, kept in step with the
     * picker view so a delete by position removes the matching entry. Submit is refused while it
     * is empty, and its files are deleted from disk after a successful upload or when the activity
     * is destroyed.
     */
    private ArrayList<ImageBean> uploadImageListPass = new ArrayList<>();
    /**
     * Customer id of the chosen rectifier, set by the EventBus subscriber. It stays 0 until
     * someone is chosen and is always sent as staffId, so a submit without rectification and with
     * no selection sends "0".
     */
    private int staffId_CustomerId;
    @BindView(R.id.textviewselectmodifyperson)
    TextView textviewSelectModifyPerson;
    @BindView(R.id.layoutselectmodifyperson)
    RelativeLayout layoutSelectModifyPerson;
    @BindView(R.id.buttontoaddinqualitycheck)
    RoundTextView buttonToAddinQualityCheck;
    @BindView(R.id.radiaobuttonrectify)
    RadioButton radiaoButtonRectify;
    @BindView(R.id.radiaobuttonrectifynot)
    RadioButton radiaoButtonRectifyNot;
    @BindView(R.id.radiogroupoutsiderectify)
    RadioGroup radioGroupOutsideRectify;
    @BindView(R.id.textviewinqualitychecksubmit)
    TextView textViewInQualityCheckSubmit;
    @BindView(R.id.layoutcontentqualityrectify)
    LinearLayout layoutContentQualityRectify;
    @BindView(R.id.editinrectifycontent)
    FJEditTextCount editInRectifyContent;
    @BindView(R.id.editinqualitycontentconfirm)
    FJEditTextCount editinQualityContentConfirm;
    @BindView(R.id.it_picker_viewqualitycheck)
    ImageShowPickerView it_picker_viewqualitycheck;
    /**
     * One reference shared by the submit confirmation dialog and the photo-source action sheet;
     * CommUtils.checkDialog is called with the old instance before a new one replaces it.
     */
    private AlertView mAlertView;
    /**
     * Compression settings for Tiny, created in onCreate with ARGB_8888 and used for every image
     * passed through fillImagesLogic.
     */
    private Tiny.FileCompressOptions compressOptions;
    private Session mSession;
    /**
     * Progress dialog shown while the upload runs; every success, error and failure path closes it
     * through CommUtils.checkMaterialDialog.
     */
    private MaterialDialog materialDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_quality_check_sbumit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        if (uploadImageListPass == null){
            uploadImageListPass = new ArrayList<>();
        }
        // initViews reads the @BindView fields directly, so it depends on them being bound by this
        // point.
        initViews();
        // Runs after initViews, but the Runnable posted there reads extra_qualityMark when it
        // executes, not when it was posted, so it can pick up the value set here.
        processExtraData();
        mSetting = new PermissionSetting(this);
        //初始化Tiny的一些配置
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;
        // The guard prevents a second registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void processExtraData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their defaults: jumpFromFlag 0 and both strings null.
        if (bundle != null) {
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            extra_qualityOrderid = bundle.getString("extra_qualityorderid");
            extra_qualityMark = bundle.getString("extra_qualitymark");
        }
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.qualitychecksubmitactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Shows the version name and title and wires only the left back icon, which calls
        // methodBack; the scan, close and right-side slots are hidden.
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("品质核查");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
        toolbarHelper.setImageViewRight(false, 0, null);
    }

    @Override
    protected void initViews() {
        // Fixes the text view to full width and half the screen height, e.g. a 2400 px tall screen
        // gives it 1200 px.
        ViewGroup.LayoutParams lp1 = textViewInQualityCheckSubmit.getLayoutParams();
        lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp1.height = ScreenUtils.getScreenHeight() / 2;
        textViewInQualityCheckSubmit.setLayoutParams(lp1);
        if (textViewStandardName != null) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    textViewStandardName.setText(extra_qualityMark);
                }
            });
        }
        //图片选择器设置监听
        methodRxImagePickerViewListener();
        // The choice only shows or hides the rectification section; the submit handler reads
        // radiaoButtonRectify.isChecked() itself rather than any state stored here.
        radioGroupOutsideRectify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radiaobuttonrectify) {
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutContentQualityRectify != null)
                                layoutContentQualityRectify.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (checkedId == R.id.radiaobuttonrectifynot) {
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutContentQualityRectify != null)
                                layoutContentQualityRectify.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        layoutSelectModifyPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-double-click filter keeps one tap from opening the selection screen
                // twice.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    //选择整改人
                    Bundle bundle = new Bundle();
                    // Opens WorkDispatchActivity with flag 289 and the order id; the chosen person
                    // returns through onEventMainThreadQualityCheck when the event message is 290.
                    bundle.putInt("extra_jumpfrom_where", 289);
                    bundle.putString("extra_repairid", String.valueOf(extra_qualityOrderid));
                    ActivityUtils.startActivity(bundle, WorkDispatchActivity.class);
                }
            }
        });
        // Validation runs in a fixed order and stops at the first failure with an alert: check
        // result, then (only when rectification is checked) rectification content, then rectifier,
        // then at least one photo, and finally a confirmation dialog.
        buttonToAddinQualityCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //处理内容
                String editContentConfirm = editinQualityContentConfirm.getText().trim();
                if (TextUtils.isEmpty(editContentConfirm)) {
                    CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请填写核查结果~", true);
                    return;
                }
                //有无整改
                int radiaoButtonRectifyPass = 0;
                //整改内容
                String editrectifyfill = "";
                if (radiaoButtonRectify.isChecked()) {
                    //整改内容、整改人
                    editrectifyfill = editInRectifyContent.getText().trim();
                    if (TextUtils.isEmpty(editrectifyfill)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请填写整改内容~", true);
                        return;
                    }
                    // The rectifier check looks at the label text set by the event handler, not at
                    // staffId_CustomerId.
                    if (TextUtils.isEmpty(textviewSelectModifyPerson.getText().toString().trim())) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请选择整改人~", true);
                        return;
                    }
                    radiaoButtonRectifyPass = 1;
                }
                if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
                    // Guards the confirmation dialog against a rapid second tap.
                    if (!DoubleClickListener.isFastDoubleClick()) {
                        CommUtils.checkDialog(mAlertView);
                        // The anonymous listener can capture only effectively final locals, so the
                        // two values that change above are copied here.
                        int finalRadiaoButtonRectifyPass = radiaoButtonRectifyPass;
                        String finalEditrectifyfill = editrectifyfill;
                        mAlertView = new AlertView("提示", "确定提交吗？", "取消", new String[]{"确定"}, null,
                                mActivityInstance, AlertView.Style.Alert, new com.mimerel.propertysmart.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Any position other than -1 starts the upload with the values
                                // captured at the time of the tap.
                                if (position != -1) {
                                    //提交参数
                                    method_uploadQuality(editContentConfirm, finalRadiaoButtonRectifyPass, finalEditrectifyfill, uploadImageListPass);
                                }
                            }
                        });
                        mAlertView.setCancelable(true);
                        mAlertView.show();
                    }
                } else {
                    CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请上传图片~", true);
                }

            }
        });
    }

    /**
     * Builds a multipart form from the validated inputs and posts it. The list parameter is the
     * field uploadImageListPass passed in, so it holds the current attached photos.
     */
    private void method_uploadQuality(String editContentConfirm, int radiaoButtonRectifyPass, String editrectifyfill, ArrayList<ImageBean> uploadImageListPass) {
        //提交的时候将image的字符串替换成把文件放进去
        ArrayList<File> fileArrayList = new ArrayList<>();
        ArrayList<String> stringPathList = new ArrayList<>();
        for (ImageBean imageBean : uploadImageListPass) {
            // Each ImageBean URL is used as a local file path; the file is read when the request
            // body is written, not here.
            File f = new File(imageBean.getImageShowPickerUrl());
            fileArrayList.add(f);
            stringPathList.add(imageBean.getImageShowPickerUrl());
        }
        //打包要上传的图片和参数
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multiBuilder.addFormDataPart("handleContent", editContentConfirm);
        multiBuilder.addFormDataPart("isRectify", String.valueOf(radiaoButtonRectifyPass));
        multiBuilder.addFormDataPart("qualityOrderId", extra_qualityOrderid);
        multiBuilder.addFormDataPart("rectifyContent", editrectifyfill);
        multiBuilder.addFormDataPart("staffId", String.valueOf(staffId_CustomerId));
        for (int i = 0; i < fileArrayList.size(); i++) {
            File file = fileArrayList.get(i);
            RequestBody fileBody = RequestBody.create(file, MediaType.parse("image/*"));
            multiBuilder.addFormDataPart("files", file.getName(), fileBody);
        }
        //打印参数
        HashMap<String, Object> hashMapPrint = new HashMap<>();
        hashMapPrint.put("handleContent", editContentConfirm);
        hashMapPrint.put("isRectify", radiaoButtonRectifyPass);
        hashMapPrint.put("qualityOrderId", extra_qualityOrderid);
        hashMapPrint.put("rectifyContent", editrectifyfill);
        hashMapPrint.put("staffId", staffId_CustomerId);
        hashMapPrint.put("files", stringPathList);
        AddLogUpLoadInfo api_addLogUploadInfo = new AddLogUpLoadInfo();
        api_addLogUploadInfo.setActivity(mActivityInstance);
        api_addLogUploadInfo.setWhat(811);
        api_addLogUploadInfo.setUrlPath("/auth/v1/tenement/quality/order/updateQualityOrder");
        api_addLogUploadInfo.setRequestMethod("POST");
        api_addLogUploadInfo.setToastToUser(true);
        api_addLogUploadInfo.setHashMapParameter(hashMapPrint);
        // The request is cut off at the activity's DESTROY event. ResponseTransformer handles the
        // response using the 202 value and the listener below. doOnSubscribe opens the progress
        // dialog, and a successful String is expanded into four ordered steps handled by the
        // subscriber.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .updateQualityOrder(multiBuilder.build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(api_addLogUploadInfo, 202, new ApiRequestSubListener<String>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String code, String message) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
                        CommUtils.checkMaterialDialog(materialDialog);
                        // Closes the progress dialog, then passes the server code, parsed as an
                        // int, and the message to CommUtils for display.
                        CommUtils.errorAlertView10001to19999(QualityCheckSubmitActivity.this, Integer.parseInt(code), message);
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Closes any dialog left from an earlier attempt before opening a new one,
                        // so at most one is referenced.
                        CommUtils.checkMaterialDialog(materialDialog);
                        materialDialog = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(String s) throws Exception {
                        // The response text is ignored; emitting 0, 1, 2, 3 in sequence makes the
                        // subscriber run its success steps one after another in that order.
                        return Observable.just(0, 1, 2, 3);
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer == 0) {
                            CommUtils.checkMaterialDialog(materialDialog);
                        } else if (integer == 1) {
                            // Notifies subscribers with code 274 that a check was submitted,
                            // before this screen closes.
                            EventBus.getDefault().post(new EventBusQualityCheck(274));
                        } else if (integer == 2) {
                            // The deletion is queued on a background thread, so step 3 finishes
                            // the activity without waiting for it.
                            methodDeleteImageFileInUpLoadList();
                        } else if (integer == 3) {
                            //finish
                            if (ActivityUtils.isActivityAlive(QualityCheckSubmitActivity.this)){
                                ActivityUtils.finishActivity(QualityCheckSubmitActivity.this);
                            }
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        // Any error other than the handled not-success path only closes the
                        // progress dialog; the entered data stays on screen for a retry.
                        CommUtils.checkMaterialDialog(materialDialog);
                    }
                });
    }

    /**
     * 添加图片选择功能
     */
    private void methodRxImagePickerViewListener() {
        // Sets the loader, animation and add tile, then attaches the listener whose add, view and
        // delete callbacks keep uploadImageListPass in step with the displayed images.
        it_picker_viewqualitycheck.setImageLoaderInterface(new Loader());
        it_picker_viewqualitycheck.setShowAnim(true);
        it_picker_viewqualitycheck.setmAddLabel(R.drawable.addpublish);
        it_picker_viewqualitycheck.setPickerListener(new ImageShowPickerListener() {

            @Override
            public void addOnClickListener(int position) {
                // The add tile hides the keyboard and goes straight to the camera through
                // executeCamera.
                KeyboardUtils.hideSoftInput(mActivityInstance);
                //添加
                methodCamera();
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> images, int position, int childPosition) {
                KeyboardUtils.hideSoftInput(QualityCheckSubmitActivity.this);
                // Opens a read-only gallery of all current image URLs starting at the tapped one;
                // the gallery result is ignored.
                ArrayList<String> imagePath = new ArrayList<>();
                for (ImageShowPickerBean imageShowPickerBean : images) {
                    //轮播
                    imagePath.add(imageShowPickerBean.getImageShowPickerUrl());
                }
                Album.gallery(QualityCheckSubmitActivity.this)
                        .checkedList(imagePath)
                        .checkable(false)
                        .currentPosition(position)
                        .widget(Widget.newDarkBuilder(QualityCheckSubmitActivity.this).title("图片查看").build())
                        .onResult(new Action<ArrayList<String>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<String> result) {
                            }
                        }).start();
            }

            @Override
            public void delOnClickListener(int position, int childPosition) {
                //删除了指定的图片
                if (!uploadImageListPass.isEmpty()) {
                    // Removes the same index the view removed; this works only because
                    // fillImagesLogic appends each ImageBean to both the view and this list. The
                    // empty check stops remove from throwing.
                    uploadImageListPass.remove(position);
                }
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> images, int position, int childPosition) {

            }
        });
        it_picker_viewqualitycheck.show();
    }

    /*************************************************************以下是图片选择添加************************************************************/

    /**
     * 执行相机权限
     */
    private void executeCamera() {
        // Camera capture needs camera plus read and write storage permissions. If any is missing,
        // an explanation is shown first, and its callback makes the runtime request. A grant opens
        // the camera; a denial shows a toast and, for permissions the user has permanently
        // blocked, opens the settings prompt with code 237.
        if (!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                @Override
                public void doSomeThing() {
                    AndPermission.with(QualityCheckSubmitActivity.this)
                            .runtime()
                            .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(new RuntimeRationale())
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    picChooseCallbackInQuality.clickCamera(TAKE_PHOTO);
                                }
                            })
                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    CommUtils.displayToastShort(QualityCheckSubmitActivity.this, "获取权限失败");
                                    // 判断这些权限中，哪些权限经过了用户选择禁止并且勾选了`以后不再提醒`选项。
                                    if (AndPermission.hasAlwaysDeniedPermission(QualityCheckSubmitActivity.this, data)) {
                                        mSetting.showSetting(237, QualityCheckSubmitActivity.this, data);
                                    }
                                }
                            }).start();
                }
            });
        } else {
            // With all permissions already granted, the camera opens at once.
            if (picChooseCallbackInQuality != null) {
                picChooseCallbackInQuality.clickCamera(TAKE_PHOTO);
            }
        }
    }

    private void methodCamera() {
        executeCamera();
    }

    /**
     * 选择什么逻辑
     *
     * @param _remainNum
     */
    private void methodShowSelectDialog(int _remainNum) {
        // Action sheet with two choices: position 0 takes a photo under the same camera and
        // storage permissions, and position 1 opens the album under only the two storage
        // permissions. _remainNum is passed to the album.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", null, "取消", null,
                new String[]{"拍照", "相册选择"},
                this, AlertView.Style.ActionSheet, new com.mimerel.propertysmart.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {//拍照
                    if (!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                            @Override
                            public void doSomeThing() {
                                AndPermission.with(QualityCheckSubmitActivity.this)
                                        .runtime()
                                        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .rationale(new RuntimeRationale())
                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                picChooseCallbackInQuality.clickCamera(TAKE_PHOTO);
                                            }
                                        })
                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                CommUtils.displayToastShort(QualityCheckSubmitActivity.this, "获取权限失败");
                                                // 判断这些权限中，哪些权限经过了用户选择禁止并且勾选了`以后不再提醒`选项。
                                                if (AndPermission.hasAlwaysDeniedPermission(QualityCheckSubmitActivity.this, data)) {
                                                    mSetting.showSetting(237, QualityCheckSubmitActivity.this, data);
                                                }
                                            }
                                        }).start();
                            }
                        });
                    } else {
                        picChooseCallbackInQuality.clickCamera(TAKE_PHOTO);
                    }
                } else if (position == 1) {//相册选择
                    if (!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        CommUtils.authorityRequest(mActivityInstance, "需要打开您的相册和读取存储的权限，以便于完成该模块从相册选择图片、从SD卡选择图片、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                            @Override
                            public void doSomeThing() {
                                AndPermission.with(QualityCheckSubmitActivity.this)
                                        .runtime()
                                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .rationale(new RuntimeRationale())
                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                // _remainNum reaches clickAlum, which allows one
                                                // more selection than this number.
                                                picChooseCallbackInQuality.clickAlbum(IMAGE_ALBUM, _remainNum);
                                            }
                                        })
                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> data) {
                                                CommUtils.displayToastShort(QualityCheckSubmitActivity.this, "获取权限失败");
                                                // 判断这些权限中，哪些权限经过了用户选择禁止并且勾选了`以后不再提醒`选项。
                                                if (AndPermission.hasAlwaysDeniedPermission(QualityCheckSubmitActivity.this, data)) {
                                                    mSetting.showSetting(237, QualityCheckSubmitActivity.this, data);
                                                }
                                            }
                                        }).start();
                            }
                        });
                    } else {
                        picChooseCallbackInQuality.clickAlbum(IMAGE_ALBUM, _remainNum);
                    }
                }
            }
        });
        mAlertView.setCancelable(true);
        mAlertView.show();
    }

    /**
     * 点击拍照或者相册后的回调
     */
    private final PicChooseCallbackInQuality picChooseCallbackInQuality = new PicChooseCallbackInQuality() {
        @Override
        public void clickCamera(int flag) {
            Album.camera(QualityCheckSubmitActivity.this)
                    .image().filePath(PathUtils.getExternalAppFilesPath() + File.separator + "qualitycheck" + TimeUtilSer.getNowPic() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(@NonNull String filePath) {
                            // Each captured file goes through the same compress-and-watermark path
                            // as album picks.
                            fillImagesLogic(filePath);
                        }
                    }).onCancel(new Action<String>() {
                @Override
                public void onAction(@NonNull String filePath) {
                    CommUtils.displayToastShort(QualityCheckSubmitActivity.this, "拍照取消了");
                }
            }).start();
        }

        @Override
        public void clickAlbum(int flag, int remainNum) {
            // Delegates to clickAlum; the flag argument is dropped.
            clickAlum(remainNum);
        }
    };

    /**
     * Compresses one image with Tiny and adds the watermarked result. If compression fails, the
     * original path is watermarked instead. A success with an empty output path adds nothing, and
     * an empty input path is skipped entirely. The same ImageBean goes to the view and the list,
     * which keeps their positions aligned.
     */
    private void fillImagesLogic(String _imagePath) {
        if (!TextUtils.isEmpty(_imagePath)) {
            Tiny.getInstance().source(_imagePath).asFile().withOptions(compressOptions).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile, Throwable t) {
                    if (!isSuccess) {
                        //压缩失败则使用原图
                        ImageBean imageBean = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("qualitycheck", _imagePath));
                        if (it_picker_viewqualitycheck != null)
                            it_picker_viewqualitycheck.addData(imageBean);
                        if (uploadImageListPass != null)
                            uploadImageListPass.add(imageBean);
                    } else {
                        if (!TextUtils.isEmpty(outfile)) {
                            //使用压缩后的图片
                            ImageBean imageBean = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("qualitycheck", outfile));
                            if (it_picker_viewqualitycheck != null)
                                it_picker_viewqualitycheck.addData(imageBean);
                            if (uploadImageListPass != null)
                                uploadImageListPass.add(imageBean);
                        }
                    }
                }
            });
        }
    }

    /**
     * 点击相册
     *
     * @param remainNum
     */
    public void clickAlum(int remainNum) {
        // Multi-select album in a three-column grid with its own camera tile. At most remainNum +
        // 1 images can be chosen, e.g. remainNum 2 allows 3.
        Album.image(this) // Image selection.
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(remainNum + 1)
                .widget(
                        Widget.newLightBuilder(this)
                                .title("选择图库")
                                .statusBarColor(Color.WHITE)
                                .toolBarColor(Color.WHITE)
                                .mediaItemCheckSelector(Color.BLUE, Color.RED)
                                .bucketItemCheckSelector(Color.BLUE, Color.WHITE)
                                .buttonStyle(
                                        Widget.ButtonStyle.newLightBuilder(this)
                                                .setButtonSelector(Color.BLUE, Color.WHITE)
                                                .build()
                                )
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Each chosen path is compressed and added separately, with one
                        // fillImagesLogic call per file.
                        if (result != null && !(result.isEmpty())) {
                            for (int i = 0; i < result.size(); i++) {
                                String imagePath = result.get(i).getPath();
                                fillImagesLogic(imagePath);
                            }
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        CommUtils.displayToastShort(QualityCheckSubmitActivity.this, "取消了");
                    }
                })
                .start();
    }

    /**
     * Callback used once a permission check has passed: one method opens the camera and the other
     * opens the album with a selection limit.
     */
    interface PicChooseCallbackInQuality {
        /**
         * 点击 相机
         *
         * @param flag
         */
        void clickCamera(int flag);

        /**
         * 点击 图片库
         *
         * @param flag      x
         * @param remainNum 支持最多选择的
         */
        void clickAlbum(int flag, int remainNum);
    }

    /*************************************************************以上是图片选择添加************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadQualityCheck(EventBusQualityModifyPerson eventBusQualityModifyPerson) {
        if (eventBusQualityModifyPerson == null) {
            return;
        }
        //修改整改负责人
        if (eventBusQualityModifyPerson.getMessage() == 290) {
            if (eventBusQualityModifyPerson.getDispathchMiddleBean() != null) {
                staffId_CustomerId = eventBusQualityModifyPerson.getDispathchMiddleBean().getCustomerId();
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (textviewSelectModifyPerson != null) {
                            // The label is what the submit check reads to decide whether a
                            // rectifier has been chosen.
                            CommUtils.setText(textviewSelectModifyPerson, eventBusQualityModifyPerson.getDispathchMiddleBean().getTrueName());
                        }
                    }
                });
            }
        }
    }

    /**
     * Uri转Bitmap
     *
     * @param uri
     * @return
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onClickNodata(View view) {

    }

    @Override
    protected void onDestroy() {
        // Resets the selected rectifier id and unregisters from EventBus, matching the
        // registration done in onCreate.
        super.onDestroy();
        staffId_CustomerId = 0;
        EventBus.getDefault().unregister(this);
        // Photos still attached when the screen closes are deleted from local storage, the same as
        // after a successful upload.
        if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
            //如果退出就删除此时的图片释放一些空间
            methodDeleteImageFileInUpLoadList();
        }
    }

    /**
     * Deletes the files for the listed images through TaskPicUtils with the "qualitycheck" tag on
     * a single background executor. The list is cleared only after that task succeeds, so it still
     * holds the entries while deletion runs.
     */
    private void methodDeleteImageFileInUpLoadList() {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                //删除图片本地地址
                TaskPicUtils.methodDeleteImageFileInUpLoadList(uploadImageListPass, "qualitycheck" );
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
                    uploadImageListPass.clear();
                }

            }
        });
    }

    @Override
    protected void methodBack() {
        // Called by the toolbar back icon; finishes only while the activity is still alive.
        if (ActivityUtils.isActivityAlive(QualityCheckSubmitActivity.this)){
            ActivityUtils.finishActivity(QualityCheckSubmitActivity.this);
        }
    }
}
