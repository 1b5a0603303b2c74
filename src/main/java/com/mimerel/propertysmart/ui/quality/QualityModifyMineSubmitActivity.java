/*
 * Screen where a user records the result of a quality rectification order: they type a result,
 * take photos with the camera, and submit both as one multipart POST. Photos flow from the
 * permission check through the camera callback into fillImagesLogic, which compresses and
 * watermarks each one and appends it to both the picker view and uploadImageListPass. That list is
 * shared state read by the upload, the file deletion and the picker's delete handler. After a
 * successful submit, four ordered steps post two events, delete the local image files and close
 * the screen.
 */
package com.mimerel.propertysmart.ui.quality;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusQualityModify;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerListener;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.imagespick.Loader;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的品检-整改-详情
 */
public class QualityModifyMineSubmitActivity extends ErrorActivity {

    @BindView(R.id.editinqualitycontentmodify)
    FJEditTextCount editInQualityContentModify;
    @BindView(R.id.it_picker_viewqualitymodify)
    ImageShowPickerView it_picker_viewQualityModify;
    @BindView(R.id.buttontoaddinqualitymodify)
    RoundTextView buttonToAddInQualityModify;
    @BindView(R.id.textviewinqualitymodifysubmit)
    TextView textViewInQualityModifySubmit;
    /**
     * Photos to upload, in the order they were added; it must stay index-aligned with the picker
     * view, because delOnClickListener removes entries by the picker's position.
     */
    private ArrayList<ImageBean> uploadImageListPass = new ArrayList<>();

    /**
     * Submit handler: ignores rapid repeat taps, requires non-empty trimmed result text and at
     * least one photo, showing a prompt for each failure, then asks for confirmation before
     * uploading.
     */
    @OnClick(R.id.buttontoaddinqualitymodify)
    public void ClinckInQualityModify(View _view) {
        if (_view.getId() == R.id.buttontoaddinqualitymodify) {
            if (DoubleClickListener.isFastDoubleClick()) {
                return;
            }
            // The text is captured now, so edits made while the confirm dialog is open are not
            // sent.
            String editContentConfirm = editInQualityContentModify.getText().trim();
            if (TextUtils.isEmpty(editContentConfirm)) {
                CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请填写整改结果~", true);
                return;
            }
            if (uploadImageListPass == null || uploadImageListPass.isEmpty()) {
                CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请上传整改图片~", true);
                return;
            }
            // Any earlier dialog is passed to checkDialog before mAlertView is replaced by the new
            // one.
            CommUtils.checkDialog(mAlertView);
            mAlertView = new AlertView("提示", "确定提交吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object _o, int _position) {
                    // A position of -1 is skipped; any other position, here the single confirm
                    // button, starts the upload with the text captured above.
                    if (_position != -1) {
                        //上传
                        method_uploadQuality(editContentConfirm);
                    }
                }
            });
            mAlertView.setCancelable(true);
            mAlertView.show();
        }
    }

    /**
     * Read from the extras in processExtraData; stays 0 if the extra is absent.
     */
    private int jumpFromFlag;
    private Session mSession;
    private PermissionSetting mSetting;
    private AlertView mAlertView;
    /**
     * Opens the camera through Album, writing to a new jpg under the app's external files folder
     * named with the qualitycheck prefix plus the current time, so each shot gets its own file.
     * The saved path goes to fillImagesLogic, while cancelling only shows a toast. The int
     * argument is not read.
     */
    private final PicChooseCallbackInQualityModify picChooseCallbackInQualityModify = new PicChooseCallbackInQualityModify() {
        @Override
        public void clickCamera(int _method) {
            Album.camera(QualityModifyMineSubmitActivity.this)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + "qualitycheck" + TimeUtilSer.getNowPic() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            //填充图片逻辑
                            fillImagesLogic(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            CommUtils.displayToastShort(QualityModifyMineSubmitActivity.this, getResources().getString(R.string.camera_cancel));
                        }
                    })
                    .start();
        }
    };
    /**
     * Rectification order id from the intent extras, sent as rectifyId; null if the extra is
     * absent.
     */
    private String extra_qualityOrderid;
    /**
     * Progress dialog shown while submitting; dismissed on a non-success answer, on error and in
     * onDestroy.
     */
    private MaterialDialog materialDialog;
    //压缩参数
    private Tiny.FileCompressOptions compressOptions;

    /**
     * Hands the root layout view to the base class for its status bar handling.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.qualitychecksubmitminemodifyoutside));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_quality_mine_modify_submit;
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Shows the version name and a back arrow that calls methodBack, sets the title, and turns
        // the other toolbar items off.
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("整改详情");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
        toolbarHelper.setImageViewRight(false, 0, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initViews so the picker listeners and dialogs created later have an
        // activity to use.
        mActivityInstance = this;
        if (uploadImageListPass == null) {
            uploadImageListPass = new ArrayList<>();
        }
        mSession = Session.get(this);
        initViews();
        processExtraData();
        mSetting = new PermissionSetting(this);
        // Only read in fillImagesLogic, which runs after a camera result arrives, so creating it
        // here after initViews is early enough; ARGB_8888 keeps four bytes per pixel in the
        // compressed output.
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;
    }

    /**
     * Both extras are optional: a missing jump flag leaves 0 and a missing order id leaves null.
     */
    private void processExtraData() {
        Bundle _bundle = getIntent().getExtras();
        if (_bundle != null) {
            jumpFromFlag = _bundle.getInt("extra_jumpfrom_where");
            extra_qualityOrderid = _bundle.getString("extra_qualityorderid");
        }
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    protected void onClickNodata(View v) {

    }

    @Override
    protected void initViews() {
        // Stretches the text view to full width and half the screen height, for example 1000 px
        // tall on a 2000 px screen, then wires the photo picker.
        if (textViewInQualityModifySubmit != null) {
            ViewGroup.LayoutParams layoutParams = textViewInQualityModifySubmit.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenUtils.getScreenHeight() / 2;
            textViewInQualityModifySubmit.setLayoutParams(layoutParams);
        }
        //上传文件逻辑
        methodRxImagePickerViewListener();
    }

    private void methodRxImagePickerViewListener() {
        // Tapping the add tile hides the keyboard and starts the camera flow, tapping a photo
        // opens a read-only dark gallery starting at that photo, and deleting a photo drops the
        // same index from uploadImageListPass.
        it_picker_viewQualityModify.setImageLoaderInterface(new Loader());
        it_picker_viewQualityModify.setShowAnim(true);
        it_picker_viewQualityModify.setmAddLabel(R.drawable.addpublish);
        it_picker_viewQualityModify.setPickerListener(new ImageShowPickerListener() {

            @Override
            public void addOnClickListener(int _maxNum) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                methodCamera();
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> _imageBeans, int _position, int _maxNum) {
                KeyboardUtils.hideSoftInput(QualityModifyMineSubmitActivity.this);
                // The gallery takes plain paths, so each bean's URL is collected in picker order
                // to match _position.
                ArrayList<String> compressTrackPaths = new ArrayList<>();
                for (ImageShowPickerBean _bean : _imageBeans) {
                    compressTrackPaths.add(_bean.getImageShowPickerUrl());
                }
                Album.gallery(QualityModifyMineSubmitActivity.this)
                        .checkedList(compressTrackPaths) // 当前已选中的图片路径集合, 可以不传。
                        .checkable(false) // 是否可以选择。
                        .currentPosition(_position) // 当前第一个展示图片的位置。
                        .widget(
                                Widget.newDarkBuilder(QualityModifyMineSubmitActivity.this)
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
            public void delOnClickListener(int position, int maxNum) {
                // Removing by the picker's index relies on both lists being appended together, as
                // fillImagesLogic does; the empty check avoids an IndexOutOfBoundsException on an
                // empty list.
                if (!uploadImageListPass.isEmpty()) {
                    uploadImageListPass.remove(position);
                }
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> imageBeans, int position, int maxNum) {

            }
        });
        //显示控件
        it_picker_viewQualityModify.show();
    }

    /**
     * Android6.0以上需要动态申请拍照权限
     */
    private void methodCamera() {
        // Without camera permission, an explanation dialog comes first and only its callback
        // starts the runtime request; with permission already granted the camera opens straight
        // away.
        String[] methodCameraPermission = {"android.permission.CAMERA"};
        if (!AndPermission.hasPermissions(mActivityInstance, methodCameraPermission)) {
            CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {

                @Override
                public void doSomeThing() {
                    AndPermission.with(QualityModifyMineSubmitActivity.this).runtime().permission("android.permission.CAMERA").rationale(new RuntimeRationale()).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            picChooseCallbackInQualityModify.clickCamera(0);
                        }
                    }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            CommUtils.displayToastShort(QualityModifyMineSubmitActivity.this, "获取权限失败");
                            // Only a permanent refusal offers the settings screen; a plain refusal
                            // just shows the toast.
                            if (AndPermission.hasAlwaysDeniedPermission(QualityModifyMineSubmitActivity.this, permissions)) {
                                //这些权限被用户总是拒绝。询问他是否要重新设置权限,跳转到设置开启界面
                                mSetting.showSetting(237, QualityModifyMineSubmitActivity.this, permissions);
                            }
                        }
                    }).start();
                }
            });
        } else {
            if (picChooseCallbackInQualityModify != null) {
                picChooseCallbackInQualityModify.clickCamera(0);
            }
        }
    }

    /**
     * Compresses the camera photo, watermarks it and adds the result to both the picker and
     * uploadImageListPass. If compression fails, the original file is watermarked and used
     * instead; if it succeeds, the original is deleted afterwards because the compressed copy
     * replaces it. An empty path, or a successful compression with an empty output path, adds
     * nothing.
     */
    private void fillImagesLogic(String _imagePath) {
        if (TextUtils.isEmpty(_imagePath)) {
            return;
        }
        //压缩
        final String _imagePathAssets = _imagePath;
        Tiny.getInstance().source(_imagePath).asFile().withOptions(compressOptions).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {
                //return the compressed file path
                if (!isSuccess) {
                    final ImageBean _settingsBeanNow = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("qualitycheck", _imagePathAssets));
                    if (it_picker_viewQualityModify != null) {
                        it_picker_viewQualityModify.addData(_settingsBeanNow);
                    }
                    if (uploadImageListPass != null) {
                        uploadImageListPass.add(_settingsBeanNow);
                    }
                    return;
                }
                if (!TextUtils.isEmpty(outfile)) {
                    final ImageBean _settingsBeanNow = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("qualitycheck", outfile));
                    if (it_picker_viewQualityModify != null) {
                        it_picker_viewQualityModify.addData(_settingsBeanNow);
                    }
                    if (uploadImageListPass != null) {
                        uploadImageListPass.add(_settingsBeanNow);
                    }
                    // Deleting only after the compressed copy has been added keeps one usable file
                    // either way; the checks skip a missing path or a directory.
                    if (FileUtils.isFileExists(_imagePathAssets) && FileUtils.isFile(_imagePathAssets)) {
                        FileUtils.delete(_imagePathAssets);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses both dialogs, then deletes the photo files still listed; after a submit whose
        // cleanup succeeded the list is already empty and nothing is repeated.
        super.onDestroy();
        CommUtils.checkDialog(mAlertView);
        CommUtils.checkMaterialDialog(materialDialog);
        if (mAlertView != null) {
            mAlertView = null;
        }
        //删除照片等操作
        if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
            methodDeleteImageFileInUpLoadList();
        }
    }

    /**
     * 删除上传列表中的图片文件---------每次上传完成之后和当前类退出的时候调用----------
     * 前提：当前没有任务在巡检，工单，以及设备的上传---------（涉及到图片处理）
     */
    private void methodDeleteImageFileInUpLoadList() {
        //上传中有条目，则直接跳过，不执行下面方法
        if ((mSession.getInspectPoolAll() != null && !mSession.getInspectPoolAll().isEmpty())
                || (mSession.getWorkPoolAll() != null && !mSession.getWorkPoolAll().isEmpty())
                || (mSession.getEquipmentPoolAll() != null && !mSession.getEquipmentPoolAll().isEmpty())) {
            // Returning here leaves uploadImageListPass and its files untouched, so a later call
            // can still delete them.
            return;
        }
        // Deletion runs on a single background thread through TaskPicUtils; the list is cleared
        // only in onSuccess, so if deletion throws, the entries remain.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                TaskPicUtils.methodDeleteImageFileInUpLoadList(uploadImageListPass, "qualitycheck");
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

    //----------------------接口上传-----------------------
    private void method_uploadQuality(String _confirmcontent) {
        // Each ImageBean path becomes both a File for the multipart body and a plain string for
        // the log map, in list order.
        ArrayList<File> files = new ArrayList<>();
        ArrayList<String> filesUrl = new ArrayList<>();
        for (ImageBean __imageBean : uploadImageListPass) {
            File __file = new File(__imageBean.getImageShowPickerUrl());
            files.add(__file);
            filesUrl.add(__imageBean.getImageShowPickerUrl());
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //小区ID
        builder.addFormDataPart("communityId", mSession.getCommunityId());
        //整改单ID
        builder.addFormDataPart("rectifyId", extra_qualityOrderid);
        //整改结果
        builder.addFormDataPart("rectifyInfo", _confirmcontent);
        //图片
        for (File file : files) {
            // Every photo is a separate part under the same field name files, using the file's own
            // name, so the server receives them as a repeated field.
            builder.addFormDataPart("files", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
        }
        // Mirrors the form fields with paths in place of file bodies; it travels in
        // AddLogUpLoadInfo together with the what code, URL path and request method.
        HashMap<String, Object> hashmapParameter = new HashMap<>();
        hashmapParameter.put("communityId", mSession.getCommunityId());
        hashmapParameter.put("rectifyId", extra_qualityOrderid);
        hashmapParameter.put("rectifyInfo", _confirmcontent);
        hashmapParameter.put("files", filesUrl);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(166);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/quality/rectify/saveQualityRectify");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashmapParameter);
        // The call is bound to DESTROY so it stops when the screen is destroyed; a non-success
        // answer dismisses the progress dialog in the listener, and ResponseTransformer receives
        // the log info and 202.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).saveQualityRectify(builder.build()).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Boolean>(1, this) {
            @Override
            public void handlerSomeThingNotSuccessDataForItSelf(int _code, String _message, String _errorLog) {
                super.handlerSomeThingNotSuccessDataForItSelf(_code, _message, _errorLog);
                CommUtils.checkMaterialDialog(materialDialog);
            }

            @Override
            public void onErrorServerNotSuccessDataResponse(int _code, boolean _modelIsNull, Activity _activity, String _message, String _errorLog) {
                super.onErrorServerNotSuccessDataResponse(_code, _modelIsNull, _activity, _message, _errorLog);
            }
        })).flatMap(new Function<Boolean, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Boolean aBoolean) throws Exception {
                // The Boolean is ignored; each success becomes the values 1 to 4, emitted in order
                // so the two events are posted before the files are deleted and the screen closes
                // last.
                return Observable.just(1, 2, 3, 4);
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // The progress dialog is created when the subscription starts, dismissing any
                // earlier one first so only one is shown.
                CommUtils.checkMaterialDialog(materialDialog);
                materialDialog = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // 1 and 2 post EventBusQualityModify with 291 and 292, 3 deletes the photo files
                // and 4 finishes the activity if it is still alive; on this path the progress
                // dialog is closed by onDestroy.
                if (integer == 1) {
                    EventBus.getDefault().post(new EventBusQualityModify(291));
                } else if (integer == 2) {
                    EventBus.getDefault().post(new EventBusQualityModify(292));
                } else if (integer == 3) {
                    //删除图片操作
                    methodDeleteImageFileInUpLoadList();
                } else if (integer == 4) {
                    if (ActivityUtils.isActivityAlive(QualityModifyMineSubmitActivity.this)) {
                        ActivityUtils.finishActivity(QualityModifyMineSubmitActivity.this);
                    }
                }
            }
        }, new ErrorConsumer() {
            @Override
            protected void error(ApiException _e) {
                // Errors only close the progress dialog; the photos and text stay, so the user can
                // submit again.
                CommUtils.checkMaterialDialog(materialDialog);
            }
        });
    }

    @Override
    protected void methodBack() {
        // Back finishes the screen without confirming, if it is still alive; photo cleanup is left
        // to onDestroy.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * Lets the permission path and the direct path share the same camera launch.
     */
    interface PicChooseCallbackInQualityModify {
        void clickCamera(int _method);
    }
}
