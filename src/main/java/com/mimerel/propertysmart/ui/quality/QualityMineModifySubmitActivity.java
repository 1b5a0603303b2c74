/*
 * Collects a written rectification result and at least one camera photo, then posts them as a
 * multipart form to the quality rectify endpoint. Photos come from the camera only after a runtime
 * permission grant. Each shot is compressed with Tiny, watermarked, and added both to the picker
 * view and to uploadImageListPass, which the upload reads and the delete helpers clear. Submitting
 * checks the text and images, asks for confirmation in an AlertView, then uploads. On code "20000"
 * it posts two EventBusQualityModify events, deletes local photo files and finishes; onDestroy
 * deletes them too, unless the session holds offline pool data.
 */
package com.mimerel.propertysmart.ui.quality;

import android.Manifest;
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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.event.EventBusQualityModify;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerListener;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.imagespick.Loader;
import com.mimerel.propertysmart.listener.ApiRequestSubListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.TaskPicUtils;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.mimerel.propertysmart.views.FJEditTextCount;
import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.kalle.FormBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.yanzhenjie.permission.AndPermission;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description  整改详情  提交
 */
public class QualityMineModifySubmitActivity extends ErrorActivity {

    /**
     * These four fields are filled by QualityMineModifySubmitActivity_ViewBinding and set back to
     * null by its unbind().
     */
    @BindView(R.id.editinqualitycontentmodify)//整改详情。
    FJEditTextCount editInQualityContentModify;
    @BindView(R.id.it_picker_viewqualitymodify)
    ImageShowPickerView it_picker_viewQualityModify;
    @BindView(R.id.buttontoaddinqualitymodify)//提交
    RoundTextView buttonToAddInQualityModify;
    @BindView(R.id.textviewinqualitymodifysubmit)//提交   置底
            TextView textViewInQualityModifySubmit;

    /**
     * Read from the "extra_jumpfrom_where" extra; stays 0 when the intent carries no extras.
     */
    private int jumpFromFlag;

    /**
     * Sent as "rectifyId" in the upload; stays null when the intent carries no extras.
     */
    private String extra_qualityOrderid;

    /**
     * Kept so a previous confirmation dialog can be dismissed before a new one is built, and again
     * in onDestroy.
     */
    private AlertView mAlertView;

    /**
     * Holds the photos in the same order as the picker view, so delOnClickListener can remove an
     * entry by the picker's position. Upload and file deletion both read this list.
     */
    private ArrayList<ImageBean> uploadImageListPass = new ArrayList<>();

    /**
     * methodCamera calls this callback once the permissions are granted.
     */
    private PicChooseCallbackInQualityModify picChooseCallbackInQualityModify = new PicChooseCallbackInQualityModify() {

        @Override
        public void clickCamera(int flag) {
            //  调用 相机。
            String photoPath = PathUtils.getExternalAppFilesPath() + File.separator + "qualitycheck" + TimeUtilSer.getNowPic() + ".jpg";

            Album.camera(QualityMineModifySubmitActivity.this) // 相机功能。
                    .image() // 拍照图片功能。
                    .filePath(photoPath) //自定义相机拍照  拍照图片   保存的位置。
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            // result is the saved photo path; it is compressed and added to the
                            // picker and upload list.
                            fillImagesLogic(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            CommUtils.displayToastShort(QualityMineModifySubmitActivity.this, getResources().getString(R.string.camera_cancel));
                        }
                    })
                    .start();
        }
    };

    private MaterialDialog materialDialog;
    /**
     * Created in onCreate and read only when a photo comes back from the camera.
     */
    private Tiny.FileCompressOptions compressOptions;//图片  压缩
    /**
     * Supplies the community id for the upload and the offline pools that decide whether local
     * photos may be deleted.
     */
    private Session mSession;
    /**
     * Opens the app settings screen when a permission has been denied for good.
     */
    private PermissionSetting mSetting;
    /**
     * Submit handler: skips fast repeat taps, requires non-empty text and at least one photo, then
     * asks for confirmation before uploading.
     */
    @OnClick(R.id.buttontoaddinqualitymodify)
    public void ClinckInQualityModify(View v) {
        switch (v.getId()) {
            case R.id.buttontoaddinqualitymodify://提交
                if (!DoubleClickListener.isFastDoubleClick()) {
                    // The text is trimmed, so input that is only whitespace counts as empty.
                    final String editContentConfirm = editInQualityContentModify.getText().toString().trim();
                    if (TextUtils.isEmpty(editContentConfirm)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请填写整改结果~", true);
                        return;
                    }

                    if (uploadImageListPass == null || uploadImageListPass.isEmpty()) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请上传整改图片~", true);
                        return;
                    }

                    // Dismisses any earlier confirmation dialog so that two are never stacked.
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = new AlertView("提示", "确定提交吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        public void onItemClick(Object o, int position) {
                            // Position -1 is the cancel button; the only other button is "确定".
                            if (position != -1) {
                                //上传。
                                method_uploadQuality(editContentConfirm);
                            }
                        }
                    });
                    mAlertView.setCancelable(true);
                    mAlertView.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before initViews, because the picker listeners use mActivityInstance to hide the
        // keyboard and show toasts.
        mActivityInstance = this;

        if (uploadImageListPass == null) {
            uploadImageListPass = new ArrayList<>();
        }

        mSession = Session.get(this);

        initViews();
        processExtraData();

        mSetting = new PermissionSetting(this);

        compressOptions = new Tiny.FileCompressOptions();
        // ARGB_8888 keeps full colour depth in the compressed output.
        compressOptions.config = Bitmap.Config.ARGB_8888;

    }

    /**
     * Without extras, both fields keep their defaults: 0 and null.
     */
    private void processExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            extra_qualityOrderid = bundle.getString("extra_qualityorderid");
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.qualitychecksubmitminemodifyoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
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
    protected void gainDatas() {

    }

    @Override
    protected void initViews() {

        // Sets the bottom TextView to full width and half the screen height, for example 960 px on
        // a 1920 px screen.
        if (textViewInQualityModifySubmit != null) {
            ViewGroup.LayoutParams layoutParams_helpRequest = textViewInQualityModifySubmit.getLayoutParams();
            layoutParams_helpRequest.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams_helpRequest.height = ScreenUtils.getScreenHeight() / 2;
            textViewInQualityModifySubmit.setLayoutParams(layoutParams_helpRequest);
        }

        methodRxImagePickerViewListener();
    }

    //图片
    private void methodRxImagePickerViewListener() {

        // Sets the image loader, animation and add icon before show(); the listener handles add,
        // preview and delete.
        it_picker_viewQualityModify.setImageLoaderInterface(new Loader());
        it_picker_viewQualityModify.setShowAnim(true);
        it_picker_viewQualityModify.setmAddLabel(R.drawable.addpublish);//设置 添加的圆圈 图案的资源ID

        it_picker_viewQualityModify.setPickerListener(new ImageShowPickerListener() {

            @Override
            public void addOnClickListener(int remain) {
                // Hides the keyboard before the permission request and camera open on top of the
                // edit text.
                KeyboardUtils.hideSoftInput(mActivityInstance);
                //点击添加跳转
                methodCamera();
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> mImageShowPickers, int currentPosition, int clickViewPosition) {
                /**点击图片跳转，传递已选择的集合以及当前位置*/

                KeyboardUtils.hideSoftInput(QualityMineModifySubmitActivity.this);

                // Collects the picker's paths in display order, so currentPosition indexes the
                // same image in the gallery.
                ArrayList<String> mArrayListRx = new ArrayList<>();
                for (ImageShowPickerBean imageItemRx : mImageShowPickers) {
                    mArrayListRx.add(imageItemRx.getImageShowPickerUrl());
                }

                // A read-only preview: checkable(false) blocks selection, and the result callback
                // does nothing.
                Album.gallery(QualityMineModifySubmitActivity.this) // 相册功能。
                        .checkedList(mArrayListRx)
                        .checkable(false)
                        .currentPosition(currentPosition)
                        .widget(
                                Widget.newDarkBuilder(QualityMineModifySubmitActivity.this)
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
            public void delOnClickListener(int removePosition, int remain) {//点击删除回调
                // Removing by removePosition relies on the list and the picker staying in the same
                // order; the isEmpty guard avoids a remove on an empty list.
                if (!uploadImageListPass.isEmpty()) {
                    uploadImageListPass.remove(removePosition);
                }

            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> list, int currentPosition, int clickViewPosition) {

            }
        });

        it_picker_viewQualityModify.show();

    }

    private void methodCamera() {
        // Camera and storage permissions are asked for together; the camera opens only from
        // onGranted.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RuntimeRationale())
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        picChooseCallbackInQualityModify.clickCamera(0);
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                        // Only when the user chose not to be asked again does it open the settings
                        // prompt, passing code 237.
                        if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                            mSetting.showSetting(237, mActivityInstance, permissions);
                        }
                    }
                })
                .start();
    }

    /**
     * Lets the camera launch be started from the permission callback; the flag argument is passed
     * through to clickCamera.
     */
    interface PicChooseCallbackInQualityModify {
        void clickCamera(int flag);

    }

    /**
     * Compresses the photo. On failure it watermarks and adds the original file. On success it
     * watermarks and adds the compressed file, then deletes the original. An empty path adds
     * nothing.
     */
    private void fillImagesLogic(final String _imagePath) {

        /**
         * 压缩失败时，使用原图；压缩成功时，使用新图并删除原图。
         */

        if (TextUtils.isEmpty(_imagePath)) {
            return;
        }

        //压缩图片。
        Tiny.getInstance().source(_imagePath).asFile().withOptions(compressOptions).compress(
                new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile, Throwable t) {

                        // The original file is kept here, because it is the image that gets
                        // uploaded.
                        if (!isSuccess) {

                            /**图片  压缩失败时，使用原图加水印。*/
                            ImageBean imageItemRx = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("qualitycheck", _imagePath));
                            if (it_picker_viewQualityModify != null) {
                                it_picker_viewQualityModify.addData(imageItemRx);
                            }
                            if (uploadImageListPass != null) {
                                uploadImageListPass.add(imageItemRx);
                            }

                        } else {

                            // Compression reported success but gave no output path: nothing is
                            // added, and the original file stays on disk.
                            if (!TextUtils.isEmpty(outfile)) {
                                /**图片  压缩 成功 时，生成了新的 图片文件，原图片文件随后删除。 */

                                ImageBean imageItemRx = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("qualitycheck", outfile));

                                if (it_picker_viewQualityModify != null) {
                                    it_picker_viewQualityModify.addData(imageItemRx);
                                }
                                if (uploadImageListPass != null) {
                                    uploadImageListPass.add(imageItemRx);
                                }

                                // The original is deleted only after the compressed copy has been
                                // added, and only if it is an existing regular file.
                                if (FileUtils.isFileExists(_imagePath) && FileUtils.isFile(_imagePath)) {
                                    FileUtils.delete(_imagePath);
                                }
                            }
                        }
                    }
                }
        );

    }

    @Override
    protected void onClickNodata(View view) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_quality_mine_modify_submit;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses the confirmation dialog so it does not outlive the activity.
        CommUtils.checkDialog(mAlertView);
        if (mAlertView != null) {
            mAlertView = null;
        }

        // Local photo files are removed when the screen closes, whether or not they were uploaded;
        // methodDeleteImageFileInUpLoadList may still keep them.
        if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
            //删除上传图片——》本地 图片内容。
            methodDeleteImageFileInUpLoadList();
        }
    }

    /**
     * Runs from onDestroy and after a successful upload. It returns early if any of the inspect,
     * work or equipment pools is non-empty.
     */
    private void methodDeleteImageFileInUpLoadList() {
        if ((mSession.getInspectPoolAll() != null && !mSession.getInspectPoolAll().isEmpty())
                || (mSession.getWorkPoolAll() != null && !mSession.getWorkPoolAll().isEmpty())
                || (mSession.getEquipmentPoolAll() != null && !mSession.getEquipmentPoolAll().isEmpty())) {
            //当前 本地有 离线 下载 到 本地的 保养/巡场/工单  数据。所以 此时  该 Activity 中 使用的图片 不能删除。
            LogUtils.d("itchen---QualityMineModifySubmitActivity--->本地有离线的 数据，所以  本地的图片 不能删除。");
            return;
        }
        // Deletes on a single background thread. Clearing the list in onSuccess lets a later
        // onDestroy skip a second deletion, once the clear has run.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                //删除上传图片——》本地 图片内容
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

    /**
     * Builds a File list for the form and a path list for logging, both in picker order.
     */
    private void method_uploadQuality(String editContentConfirm) {

        ArrayList<File> mFiles = new ArrayList<>();
        ArrayList<String> mPictures = new ArrayList<>();

        for (ImageBean imageItemRx : uploadImageListPass) {
            mFiles.add(new File(imageItemRx.getImageShowPickerUrl()));
            mPictures.add(imageItemRx.getImageShowPickerUrl());
        }

        // The progress dialog is closed on every outcome: success, error code, failed response or
        // exception.
        materialDialog = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
        // The text fields and all images go in one multipart form, with every image under the same
        // "files" field.
        FormBody body = FormBody.newBuilder()
                .param("communityId", mSession.getCommunityId())//小区id
                .param("rectifyId", extra_qualityOrderid)//整改Id
                .param("rectifyInfo", editContentConfirm)//整改 结果
                .files("files", mFiles)
                .build();

        // Mirrors the form fields, with paths in place of files, for the request log on error or
        // exception.
        final HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("communityId", mSession.getCommunityId());
        objectHashMap.put("rectifyId", extra_qualityOrderid);
        objectHashMap.put("rectifyInfo", editContentConfirm);
        objectHashMap.put("files", mPictures);

        // Tagged with the activity; the response is parsed by JsonConverterStrong, which is given
        // this activity and apiRequestSubListener.
        Kalle.post(Constants.getInstance().saveQualityRectify())
                .body(body)
                .tag(this)
                .converter(new JsonConverterStrong(166, 202, mActivityInstance, apiRequestSubListener))
                .perform(new SimpleCallback<HttpEntityProperty<String>>() {
                    @Override
                    public void onResponse(SimpleResponse<HttpEntityProperty<String>, String> response) {

                        if (response.isSucceed()) {
                            // Only the code "20000" counts as success; any other code goes to the
                            // error branch.
                            if ("20000".equals(response.succeed().getCode())) {
                                //请求成功。
                                CommUtils.checkMaterialDialog(materialDialog);

                                //发送两个刷新事件。
                                EventBus.getDefault().post(new EventBusQualityModify(291));
                                EventBus.getDefault().post(new EventBusQualityModify(292));

                                methodDeleteImageFileInUpLoadList();//删除 上传图片
                                if (ActivityUtils.isActivityAlive( QualityMineModifySubmitActivity.this )) {//返回
                                    ActivityUtils.finishActivity(QualityMineModifySubmitActivity.this);
                                }

                            } else {
                                //回调错误信息。
                                CommUtils.checkMaterialDialog(materialDialog);
                                if (apiRequestSubListener != null) {
                                    apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().saveQualityRectify(), objectHashMap, response, "");
                                    // The server code string is parsed to an int and passed on
                                    // with the server message.
                                    apiRequestSubListener.onErrorServerResponse(166, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                }
                            }
                        } else {
                            CommUtils.checkMaterialDialog(materialDialog);
                            if (apiRequestSubListener != null) {
                                //网络不给力。
                                apiRequestSubListener.onErrorServerResponse(166, true, mActivityInstance, 39527, "网络不给力，请稍后重试");
                            }
                        }

                    }

                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        // On an exception, the dialog is closed and the error is passed to the
                        // listener, with the formatted exception added to the request log.
                        CommUtils.checkMaterialDialog(materialDialog);
                        apiRequestSubListener.onExceptionRequest(166, mActivityInstance, e);
                        apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().saveQualityRectify(), objectHashMap, null, CommUtils.addLogFormatException(e));

                    }
                });

    }

    /**
     * Only delegates to the base ApiRequestSubListener behaviour.
     */
    private ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {
        @Override
        public void onErrorServerResponse(int uriServerFlag, boolean isTipUser, Activity activity, int errorCode, String msg) {
            super.onErrorServerResponse(uriServerFlag, isTipUser, activity, errorCode, msg);


        }

    };

    @Override
    protected void methodBack() {
        // Finishes only if the activity is still alive; the toolbar back icon calls this.
        if (ActivityUtils.isActivityAlive(this)) {//返回
            ActivityUtils.finishActivity(this);
        }
    }

}
