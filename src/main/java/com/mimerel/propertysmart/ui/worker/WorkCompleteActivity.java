/*
 * Lets a worker close a repair order by writing a service note, adding after-repair photos and
 * attaching an owner signature, then submitting them as one multipart form. Every edit is mirrored
 * into the WorkerOffLineInfoBean passed in the intent, and onCreate reads that bean back so unsent
 * work reappears. Submitting first saves a WorkPool record through the Session. When there is no
 * network, it posts the updated order on EventBus and finishes. When online, it uploads, deletes
 * the local copies on success and finishes. uploadImageList_after_repairs, extra_qianziFile and
 * isLoadQianZiSuccessed are the state shared by the picker, signature and submit paths.
 */
package com.mimerel.propertysmart.ui.worker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.dao.WorkPool;
import com.mimerel.propertysmart.event.EventBusQianZi;
import com.mimerel.propertysmart.event.EventBusWorkPool;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoBean;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoDaoManager;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerListener;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.imagespick.Loader;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.WorkPoolBean;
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
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.AndPermission;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkCompleteActivity extends ErrorActivity {
    @BindView(R.id.it_picker_viewworkcomplete)
    ImageShowPickerView it_picker_viewWorkComplete;
    @BindView(R.id.editinworkcompletecontent)
    FJEditTextCount editinWorkCompleteContent;
    @BindView(R.id.buttontoworksubmit)
    RoundTextView buttonToWorkSubmit;
    //服务上传的图片
    private ArrayList<ImageBean> uploadImageList_after_repairs = new ArrayList<>();
    //维修前拍照的图片
    private ArrayList<ImageBean> extra_take_photos_before_repairs;
    @BindView(R.id.laycontentcompleteworkqianzi)
    RelativeLayout layContentCompleteWorkQianzi;
    /**
     * Path of the signature image that is uploaded. An empty string means no signature, so submit
     * leaves out the userSignImg part and saves "" offline. Restoring from the offline record sets
     * it to the copy path; a new signature sets it to the compressed file path.
     */
    private String extra_qianziFile = "";
    //签字大图
    @BindView(R.id.imageviewqianzibig)
    ImageView imageViewQianZiBig;
    //点击签字
    @BindView(R.id.linarincenterworkqianzi)
    LinearLayout linarInCenterWorkQianzi;
    /**
     * Reused for each prompt. CommUtils.checkDialog is called on the old one before most
     * reassignments.
     */
    private AlertView mAlertView;
    /**
     * The "提交中" progress dialog. Every upload exit path closes it: offline completion, success,
     * API failure and error.
     */
    private MaterialDialog materialDialog;
    /**
     * Holds the deferred upload started from the confirm dialog; onDestroy clears it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Source of warrantyState for every submit and the object updated and posted on offline
     * completion, so submit requires it to be non-null.
     */
    private WorkPoolBean extra_repair_workpoolbean;
    /**
     * Becomes true only when Glide has actually rendered the signature, not when a path is merely
     * set. checkAfterWorkImages reads it to choose between the "not signed" warning and a plain
     * confirmation.
     */
    private boolean isLoadQianZiSuccessed = false;
    /**
     * Sent as beginTime. It comes from the MMKV value when one is stored, otherwise from the time
     * the screen opened.
     */
    private String realBeginTime;
    /**
     * Same start value as realBeginTime. Kept separately because the offline repair duration pairs
     * it with realEndTimeOffline, which uses TimeUtils' default format.
     */
    private String realBeginTimeOffline;
    /**
     * Set at submit from TimeUtilSer.getNowPass and sent as finishTime.
     */
    private String realEndTime;
    /**
     * Set at submit in TimeUtils' default format and used only for the offline duration.
     */
    private String realEndTimeOffline;
    @BindView(R.id.textviewqianziworkdescomplete)
    TextView textViewQianZiDesWorkComplete;
    /**
     * Order id from the intent. It is sent as repairId, stored in the WorkPool record, and
     * compared by methodOnlyOwnWorkPool.
     */
    private String workIdPass_repairId;
    /**
     * Offline mirror of this screen's inputs. When it is null (no extra, or after onDestroy), the
     * method_putLocal_* writers skip the database update.
     */
    private WorkerOffLineInfoBean extra_repair_workerOffLineInfoBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_complete;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.workcompleteactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("工单完成");
        // Back arrow goes through methodBack, which finishes only while the activity is alive.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else because dialogs, toasts, permission requests and pickers all
        // use mActivityInstance as their context.
        mActivityInstance = this;
        if (null == uploadImageList_after_repairs) {
            uploadImageList_after_repairs = new ArrayList<>();
        }
        mSession = Session.get(this);
        // Registers this instance with the Session so other code holding the Session can reach
        // this screen.
        mSession.setWorkCompleteActivity(this);
        // Must run before initViews. initViews rebuilds the photo list from
        // extra_repair_workerOffLineInfoBean, which this call reads from the intent. It also
        // writes the restored text and signature into the views, so the views must already be
        // bound.
        processExtraData();
        if (null == mCompositeDisposable) {
            mCompositeDisposable = new CompositeDisposable();
        }
        initViews();
        mSetting = new PermissionSetting(this);
        // Only used in the compression callbacks, which start from user actions after onCreate, so
        // creating it after initViews is early enough. ARGB_8888 keeps full colour and alpha in
        // the compressed output.
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void processExtraData() {
        // A non-empty stored value wins. For example, if the detail screen stored a start time
        // earlier, that value becomes both begin times; if nothing was stored, both become the
        // current time.
        String workPoolDetailButtonUpdate = MMKV.defaultMMKV().decodeString("workpool_detail_button_updateorderstatus");
        if (!TextUtils.isEmpty(workPoolDetailButtonUpdate)) {
            realBeginTime = workPoolDetailButtonUpdate;
            realBeginTimeOffline = workPoolDetailButtonUpdate;
        } else {
            realBeginTime = TimeUtils.getNowString();
            realBeginTimeOffline = TimeUtils.getNowString();
        }
        Bundle extras_bundle = getIntent().getExtras();
        // With no extras, the repair id, order bean, before-photos and offline record all stay
        // null, and no offline state is restored.
        if (null != extras_bundle) {
            //报修工单的id 进行唯一的标识
            workIdPass_repairId = extras_bundle.getString("extra_work_workid");
            //报修对象
            extra_repair_workpoolbean = extras_bundle.getParcelable("extra_repair_workpoolbean");
            //维修前拍照的图片集合
            extra_take_photos_before_repairs = extras_bundle.getParcelableArrayList("take_photos_before_repairs");
            extra_repair_workerOffLineInfoBean = extras_bundle.getParcelable("extra_repair_workerofflineinfobean");
            method_loadWorkPoolPutLocal();
        }
    }

    /**
     * Restores the note and signature saved by an earlier session. extra_qianziFile is set before
     * the signature is displayed so that a submit without re-signing still finds the file.
     */
    private void method_loadWorkPoolPutLocal() {
        if (null != extra_repair_workerOffLineInfoBean) {
            if (!TextUtils.isEmpty(extra_repair_workerOffLineInfoBean.getServiceExplain())) {
                editinWorkCompleteContent.setText(extra_repair_workerOffLineInfoBean.getServiceExplain());
            }
            if (!TextUtils.isEmpty(extra_repair_workerOffLineInfoBean.getUserSignImg())) {
                extra_qianziFile = extra_repair_workerOffLineInfoBean.getUserSignImg();
                method_HandlerUserSignBigImage(extra_repair_workerOffLineInfoBean.getUserSignImg());
            }
        }
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    //签字获取到的 位图数据回调方法~
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventWorkComplete(EventBusQianZi _event) {
        // Acts only on action flag 222 with a non-empty message, and treats the message as the
        // signature image path. Other flags, such as the 283 this class posts itself, are ignored
        // here.
        if ((null != _event) && (222 == _event.getActionFlag()) && (!TextUtils.isEmpty(_event.getMsg()))) {
            tinyCoverImageView(_event.getMsg());
        }
    }


    /**
     * Compresses the signature before use. If compression fails, the original path is used
     * instead. If it succeeds but gives an empty outfile, nothing happens and the previous
     * signature stays.
     */
    private void tinyCoverImageView(String _imagePath) {
        if (!TextUtils.isEmpty(_imagePath)) {
            Tiny.getInstance()
                    .source(_imagePath)
                    .asFile()
                    .withOptions(compressOptions)
                    .compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile, Throwable t) {
                            if (!isSuccess) {
                                fillCoverImageView(_imagePath);
                            } else {
                                if (!TextUtils.isEmpty(outfile)) {
                                    fillCoverImageView(outfile);
                                }
                            }
                        }
                    });
        }
    }

    private void fillCoverImageView(String _imagePath) {
        // Order matters. The field gets the compressed path used for upload, then a copy is
        // written to the offline folder, and the offline record points at that copy, not at this
        // path.
        extra_qianziFile = _imagePath;
        //保存到离线调试库
        method_putLocal_userSignImg(extra_qianziFile);
        //显示签字大图
        method_HandlerUserSignBigImage(_imagePath);
    }

    /**
     * Swaps the "tap to sign" panel for the signature image and wires tap-to-re-sign and
     * long-press-to-preview. The GONE/VISIBLE fallback in the else branch runs only when
     * imageViewQianZiBig is not bound.
     */
    private void method_HandlerUserSignBigImage(String _imagePath) {
        if (!TextUtils.isEmpty(_imagePath)) {
            if (null != linarInCenterWorkQianzi) {
                linarInCenterWorkQianzi.setVisibility(View.GONE);
            }
            if (null != imageViewQianZiBig) {
                imageViewQianZiBig.setVisibility(View.VISIBLE);
                // A tap on the existing signature reopens the signing screen, replacing the
                // signature rather than adding another.
                imageViewQianZiBig.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(WorkCompleteActivity.this);
                        methodToQianZi();
                    }
                });
                // Opens a read-only gallery of just this one path. Returning true consumes the
                // long press, so the tap listener does not also fire.
                imageViewQianZiBig.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //查看大图
                        if (KeyboardUtils.isSoftInputVisible(WorkCompleteActivity.this)) {
                            KeyboardUtils.hideSoftInput(WorkCompleteActivity.this);
                        }
                        ArrayList<String> binaryPaths = new ArrayList<>();
                        binaryPaths.add(_imagePath);
                        Album.gallery(WorkCompleteActivity.this).checkedList(binaryPaths).checkable(false)
                                .widget(Widget.newDarkBuilder(WorkCompleteActivity.this).title("图片查看").build())
                                .onResult(new Action<ArrayList<String>>() {

                                    @Override
                                    public void onAction(ArrayList<String> result) {

                                    }
                                }).start();
                        return true;
                    }
                });
                //安全校验
                if (ActivityUtils.isActivityAlive(WorkCompleteActivity.this)) {
                    GlideApp.with(WorkCompleteActivity.this)
                            .load(new File(_imagePath))
                            .centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(new RequestListener<Drawable>() {

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // This is the only place the flag becomes true. If the load
                                    // fails, onLoadFailed leaves it false and submit shows the
                                    // "not signed" warning.
                                    if (resource != null) {
                                        isLoadQianZiSuccessed = true;
                                    }
                                    return false;
                                }
                            }).into(imageViewQianZiBig);
                }
                // Posted with an empty message, so this activity's own subscriber, which needs
                // flag 222 and a message, ignores it.
                EventBus.getDefault().post(new EventBusQianZi(283, ""));
                textViewQianZiDesWorkComplete.setText("业主签字：（长按查看大图）");
            } else {
                if (null != imageViewQianZiBig) {
                    imageViewQianZiBig.setVisibility(View.GONE);
                }
                if (null != linarInCenterWorkQianzi) {
                    linarInCenterWorkQianzi.setVisibility(View.VISIBLE);
                }
            }
        } else {
            CommUtils.displayToastLong(mActivityInstance, "签字文件的路径 extra_qianziFile 为空~");
        }
    }

    @Override
    protected void onClickNodata(View view) {
        // gainDatas is empty here, so the no-data retry does nothing on this screen.
        gainDatas();
    }

    @Override
    protected void gainDatas() {
    }

    @Override
    protected void initViews() {
        // Saves the note to the offline record at most once per 600 ms pause in typing. The
        // observable emits the current text on subscribe, and skip(1) drops the first debounced
        // value, so the text restored in onCreate is not written back.
        RxTextView.textChangeEvents(editinWorkCompleteContent.getEditText())
                                         .debounce(600, TimeUnit.MILLISECONDS)//距离下次输入的时间间隔为0.6秒
                                         .skip(1)//跳过第一次数据
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribeOn(AndroidSchedulers.mainThread())
                                         .subscribe(new Consumer<TextViewTextChangeEvent>() {
                                             @Override
                                             public void accept(TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                                                 //服务说明离线上传数据
                                                 method_putLocal_serviceExplain(textViewTextChangeEvent.getText().toString().trim());
                                             }
                                         });
        //照片选择器
        methodRxImagePickerViewListener();
        // The whole signature area opens the signing screen. isFastDoubleClick filters rapid
        // repeats so the screen is not started twice.
        layContentCompleteWorkQianzi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!DoubleClickListener.isFastDoubleClick()) {
                    methodToQianZi();
                }
            }
        });
        buttonToWorkSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //提交
                if (TextUtils.isEmpty(editinWorkCompleteContent.getText().trim())) {
                    CommUtils.method_showAlertViewSingle(WorkCompleteActivity.this.mActivityInstance, "提示", "请输入完成情况~", true);
                } else {
                    if ((null != uploadImageList_after_repairs) && (!uploadImageList_after_repairs.isEmpty())) {
                        checkAfterWorkImages();
                    } else {
                        CommUtils.checkDialog(mAlertView);
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "您当前单据还未上传维修后拍照~", true);
                        mAlertView.show();
                    }
                }
            }
        });

        // Re-adds after-repair photos saved offline, skipping paths whose files no longer exist.
        // The view and the list each get their own ImageBean for the same path, which keeps their
        // indexes aligned.
        if ((null != extra_repair_workerOffLineInfoBean) && (null != extra_repair_workerOffLineInfoBean.getAfterList())) {
            for (String s : extra_repair_workerOffLineInfoBean.getAfterList()) {
                if (FileUtils.isFileExists(s)) {
                    if (null != it_picker_viewWorkComplete) {
                        it_picker_viewWorkComplete.addData(new ImageBean(s));
                    }
                    if (null != uploadImageList_after_repairs) {
                        uploadImageList_after_repairs.add(new ImageBean(s));
                    }
                }
            }
        }
    }


    /**
     * 验证维修对应的图片
     */
    public void checkAfterWorkImages() {
        // Without a loaded signature the user can still submit after confirming "继续". With one, a
        // plain "确定提交吗？" confirmation is shown instead.
        if (!isLoadQianZiSuccessed) {
            CommUtils.checkDialog(mAlertView);
            mAlertView = new AlertView("提示", "您当前单据还未签字，一旦工单完成将不可修改，是否继续？", "取消", new String[]{"继续"}, null, mActivityInstance, AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Any position other than -1 starts the upload; this alert offers one
                            // button besides cancel.
                            if (position != -1) {
                                CommUtils.checkDialog(mAlertView);
                                methodUploadKalle(uploadImageList_after_repairs);
                            }
                        }
                    });
            mAlertView.setCancelable(true).show();
        } else {
            mAlertView = new AlertView("提示", "确定提交吗？", "取消",
                    new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        // Runs methodUploadKalle on the main thread through a subscription held in
                        // mCompositeDisposable, so clearing it in onDestroy drops an upload that
                        // has not started yet.
                        mCompositeDisposable.add(Observable.just(0).retry(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        methodUploadKalle(uploadImageList_after_repairs);
                                    }
                                }));
                    }
                }
            });
            mAlertView.setCancelable(true);
            mAlertView.show();
        }
    }

    /**
     * Builds the completion form from the before-photos, the after-photos and the signature. It
     * always saves a WorkPool record locally, then either completes offline or uploads. The
     * progress dialog opens here and every exit path closes it.
     */
    private void methodUploadKalle(ArrayList<ImageBean> uploadImageList) {
        CommUtils.checkMaterialDialog(materialDialog);
        materialDialog = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
        ArrayList<File> listTakeBeforeFiles = new ArrayList<>();
        //[拍照前的图片路径址数集合]
        ArrayList<String> listTakeBeforePath = new ArrayList<>();
        //拍照前集合、照片文件数组集合
        if ((null != extra_take_photos_before_repairs) && (!extra_take_photos_before_repairs.isEmpty())) {
            for (ImageBean imageBeanTest : extra_take_photos_before_repairs) {
                if (FileUtils.isFileExists(new File(imageBeanTest.getImageShowPickerUrl()))) {
                    listTakeBeforeFiles.add(new File(imageBeanTest.getImageShowPickerUrl()));
                    listTakeBeforePath.add(imageBeanTest.getImageShowPickerUrl());
                }
            }
        }
        ArrayList<File> listUploadFiles = new ArrayList<>();
        ArrayList<String> listUploadPath = new ArrayList<>();
        // Same existence filter for the after-photos. Callers make sure uploadImageList is
        // non-empty, but it may still yield zero files if every file was removed.
        for (ImageBean imageBeanTest : uploadImageList) {
            File file = new File(imageBeanTest.getImageShowPickerUrl());
            if (FileUtils.isFileExists(file)) {
                listUploadFiles.add(file);
                listUploadPath.add(imageBeanTest.getImageShowPickerUrl());
            }
        }

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Serialised as JSON string arrays of the filtered paths, for example
        // ["/p/a.jpg","/p/b.jpg"]. These go into the offline WorkPool record and the request log,
        // not into the multipart body.
        String listBeforeJson = JSON.toJSONString(listTakeBeforePath);
        String listAfterJson = JSON.toJSONString(listUploadPath);
        realEndTime = TimeUtilSer.getNowPass();
        realEndTimeOffline = TimeUtils.getNowString();
        // Three cases: the signature path is set and the file exists, so the form gets a
        // userSignImg part; the path is set but the file is gone, so there is no part but the path
        // is still saved offline; the path is empty, so there is no part and "" is saved.
        if (!TextUtils.isEmpty(extra_qianziFile)) {
            File fileQianZi = new File(extra_qianziFile);
            if (FileUtils.isFileExists(fileQianZi)) {
                multipartBodyBuilder.addFormDataPart("beginTime", realBeginTime);
                multipartBodyBuilder.addFormDataPart("finishTime", realEndTime);
                multipartBodyBuilder.addFormDataPart("repairId", workIdPass_repairId);
                multipartBodyBuilder.addFormDataPart("serviceExplain", editinWorkCompleteContent.getText().trim());
                //延保期内
                multipartBodyBuilder.addFormDataPart("warrantyState", extra_repair_workpoolbean.getWarrantyState());
                //维修前照片
                for (File file : listTakeBeforeFiles) {
                    // File existence is checked again when each part is built, because the lists
                    // were filtered a moment earlier and files can disappear in between.
                    if ((null != file) && (FileUtils.isFileExists(file))) {
                        multipartBodyBuilder.addFormDataPart("beforeList", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
                    }
                }
                //维修后完成照片片
                for (File file : listUploadFiles) {
                    if ((null != file) && (FileUtils.isFileExists(file))) {
                        multipartBodyBuilder.addFormDataPart("afterList", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
                    }
                }
                //业主签字照片
                multipartBodyBuilder.addFormDataPart("userSignImg",
                        fileQianZi.getName(), RequestBody.create(fileQianZi, MediaType.parse("image/*")));
            } else {
                multipartBodyBuilder.addFormDataPart("beginTime", realBeginTime);
                multipartBodyBuilder.addFormDataPart("finishTime", realEndTime);
                multipartBodyBuilder.addFormDataPart("repairId", workIdPass_repairId);
                multipartBodyBuilder.addFormDataPart("serviceExplain", editinWorkCompleteContent.getText().trim());
                //延保期内
                multipartBodyBuilder.addFormDataPart("warrantyState", extra_repair_workpoolbean.getWarrantyState());
                //维修前照片
                for (File file : listTakeBeforeFiles) {
                    if ((null != file) && (FileUtils.isFileExists(file))) {
                        multipartBodyBuilder.addFormDataPart("beforeList", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
                    }
                }
                //维修后完成照片片
                for (File file : listUploadFiles) {
                    if ((null != file) && (FileUtils.isFileExists(file))) {
                        multipartBodyBuilder.addFormDataPart("afterList", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
                    }
                }
            }
            // The WorkPool record is inserted before the connectivity check, so it exists in both
            // the offline and the online paths.
            methodSaveOutLineData(realBeginTime, realEndTime, workIdPass_repairId,
                    editinWorkCompleteContent.getText().trim(), listBeforeJson, listAfterJson, extra_qianziFile);
        } else {
            multipartBodyBuilder.addFormDataPart("beginTime", realBeginTime);
            multipartBodyBuilder.addFormDataPart("finishTime", realEndTime);
            multipartBodyBuilder.addFormDataPart("repairId", workIdPass_repairId);
            multipartBodyBuilder.addFormDataPart("serviceExplain", editinWorkCompleteContent.getText().trim());
            //延保期内
            multipartBodyBuilder.addFormDataPart("warrantyState", extra_repair_workpoolbean.getWarrantyState());
            //维修前照片
            for (File file : listTakeBeforeFiles) {
                if ((null != file) && (FileUtils.isFileExists(file))) {
                    multipartBodyBuilder.addFormDataPart("beforeList", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
                }
            }
            //维修后完成照片片
            for (File file : listUploadFiles) {
                if ((null != file) && (FileUtils.isFileExists(file))) {
                    multipartBodyBuilder.addFormDataPart("afterList", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
                }
            }
            methodSaveOutLineData(realBeginTime, realEndTime, workIdPass_repairId,
                    editinWorkCompleteContent.getText().trim(), listBeforeJson, listAfterJson, "");
        }
        // Offline, the order is completed locally and the screen is finished, and no request is
        // sent from here.
        if (!NetworkUtils.isConnected()) {
            CommUtils.checkMaterialDialog(materialDialog);
            // Passes the repair id, but methodHandlerSuccess checks connectivity again itself, and
            // with no connection it takes the offline branch regardless of what is passed.
            methodHandlerSuccess(workIdPass_repairId);
            return;
        }
        // requestMap is not the request body. It goes into addLogUpLoadInfo together with the path
        // and method for the ResponseTransformer. userSignImg here is the path string, and
        // userIsOnLine is always "online" because this point is reached only when connected.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("beginTime", realBeginTime);
        requestMap.put("finishTime", realEndTime);
        requestMap.put("repairId", workIdPass_repairId);
        requestMap.put("serviceExplain", editinWorkCompleteContent.getText().trim());
        requestMap.put("warrantyState", extra_repair_workpoolbean.getWarrantyState());
        requestMap.put("beforeList", listBeforeJson);
        requestMap.put("afterList", listAfterJson);
        requestMap.put("userSignImg", extra_qianziFile);
        requestMap.put("userIsOnLine", "online");

        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(812);
        addLogUpLoadInfo.setUrlPath("/auth/v1/repair/updateOrderDoneForApp");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(requestMap);
        NetworkManager.getInstance().initRetrofitRxJava()
                      .create(ApiService.class)
                      .updateOrderDoneForApp(multipartBodyBuilder.build())
                      .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                      .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, WorkCompleteActivity.this) {

                                    @Override
                                    public void handlerSomeThingNotSuccessDataForItSelf(int _onFinishWhat, String errorCode, String errorMsg) {
                                        super.handlerSomeThingNotSuccessDataForItSelf(_onFinishWhat, errorCode, errorMsg);
                                        CommUtils.checkMaterialDialog(materialDialog);
                                    }
                                }))
                      .subscribe(new Consumer<String>() {
                          @Override
                          public void accept(String data) throws Exception {
                              // Order on success: delete the offline copies and the offline
                              // record, delete the upload images when no other work is pending,
                              // delete the signature file, then finish through
                              // methodHandlerSuccess.
                              CommUtils.checkMaterialDialog(materialDialog);
                              // Offline copies are deleted only when an offline record came with
                              // the intent. The record is deleted right after the delete task is
                              // queued, and the task captured the bean before this deletion.
                              if (null != extra_repair_workerOffLineInfoBean) {
                                  //删除报修离线复制文件
                                  methodDeleteImageFileInGreenDaoCopy();
                                  WorkerOffLineInfoDaoManager.getInstance().deleteWorkerOffLineInfoBean(extra_repair_workerOffLineInfoBean);
                              }
                              // Runs before methodHandlerSuccess removes this order's WorkPool
                              // record, so methodOnlyOwnWorkPool still sees that record at this
                              // point.
                              methodDeleteImageFileInUpLoadList();
                              // Deletes the signature file only when the path exists and is a
                              // regular file, so an empty or directory path is left alone.
                              if (FileUtils.isFileExists(extra_qianziFile) && FileUtils.isFile(extra_qianziFile)) {
                                  FileUtils.delete(extra_qianziFile);
                              }
                              methodHandlerSuccess(data);
                          }
                      }, new ErrorConsumer() {
                          @Override
                          protected void error(ApiException e) {
                              CommUtils.checkMaterialDialog(materialDialog);
                          }
                      });
    }

    /**
     * Connected: asks the Session to delete the WorkPool record named by data1 (skipped when data1
     * is empty) and posts event 260. Offline: updates the order bean in memory and posts it. Both
     * paths then finish the screen.
     */
    private void methodHandlerSuccess(String data1) {
        if (NetworkUtils.isConnected()) {
            if ((null != mSession) && (!TextUtils.isEmpty(data1))) {
                mSession.deleteWorkPool(data1, mActivityInstance);
            }
            EventBusWorkPool eventBusWorkPool = new EventBusWorkPool(260);
            EventBus.getDefault().post(eventBusWorkPool);
        } else {
            // Offline, the posted lists hold every path from the in-memory lists, including files
            // that no longer exist, unlike the filtered lists used for the upload form.
            ArrayList<String> listTakePhoto = new ArrayList<>();
            ArrayList<String> listAfterPhoto = new ArrayList<>();
            if ((null != extra_take_photos_before_repairs) && (!extra_take_photos_before_repairs.isEmpty())) {
                for (ImageBean imageBean : extra_take_photos_before_repairs) {
                    listTakePhoto.add(imageBean.getImageShowPickerUrl());
                }
            }
            if ((null != uploadImageList_after_repairs) && (!uploadImageList_after_repairs.isEmpty())) {
                for (ImageBean imageBean : uploadImageList_after_repairs) {
                    listAfterPhoto.add(imageBean.getImageShowPickerUrl());
                }
            }
            // Requires extra_repair_workpoolbean to be non-null. The bean is changed in place, and
            // both events below carry this same object.
            extra_repair_workpoolbean.setRepairStatus(20);
            extra_repair_workpoolbean.setServiceExplain(editinWorkCompleteContent.getText().trim());
            extra_repair_workpoolbean.setBeforeImgList(listTakePhoto);
            extra_repair_workpoolbean.setAfterImgList(listAfterPhoto);
            extra_repair_workpoolbean.setTenantsautographimage(extra_qianziFile);
            //这里可以考虑完成状态的修改了~
            extra_repair_workpoolbean.setFinishsituation("完成");
            // The duration uses the two offline timestamps at precision 4 of
            // TimeUtils.getFitTimeSpan. For example, a 1 hour 5 minute 30 second gap gives hour,
            // minute and second parts.
            extra_repair_workpoolbean.setRepairTime(TimeUtils.getFitTimeSpan(realEndTimeOffline, realBeginTimeOffline, 4));
            EventBusWorkPool eventBusWorkPoolOutLine = new EventBusWorkPool(288);
            eventBusWorkPoolOutLine.setWorkPoolBean(extra_repair_workpoolbean);
            EventBus.getDefault().post(eventBusWorkPoolOutLine);

            // Both event 288 and event 287 carry the same updated bean, posted one after the
            // other.
            final EventBusWorkPool eventBusWorkPoolOffLine = new EventBusWorkPool(287);
            eventBusWorkPoolOffLine.setWorkPoolBean(extra_repair_workpoolbean);
            EventBus.getDefault().post(eventBusWorkPoolOffLine);
        }
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    //保存数据
    private WorkPool methodSaveOutLineData(String realBeginTime, String realEndTime, String repairId,
                                           String serviceExplain, String listBeforeJson, String listAfterJson, String extra_qianziFile) {
        // Shows a "保存中" dialog that is closed here once insertWorkPool reports success. Both JSON
        // lists and the signature path are stored as strings.
        MaterialDialog materialDialogSave = CommUtils.createMaterialDialog(mActivityInstance, "保存中");
        WorkPool workPool = new WorkPool();
        workPool.setRepairId(repairId);
        workPool.setRealBeginTime(realBeginTime);
        workPool.setRealEndTime(realEndTime);
        workPool.setServiceExplain(serviceExplain);
        workPool.setBeforeList(listBeforeJson);
        workPool.setAfterList(listAfterJson);
        workPool.setUserSignImg(extra_qianziFile);

        if ((null != mSession) && (mSession.insertWorkPool(workPool, mActivityInstance))) {
            CommUtils.checkMaterialDialog(materialDialogSave);
        }
        return workPool;
    }

    /**
     * Starts the signing screen with an empty bundle and reads no result. This activity only takes
     * a signature path from EventBusQianZi events handled by its subscriber.
     */
    private void methodToQianZi() {
        Bundle extrasBundle = new Bundle();
        ActivityUtils.startActivity(extrasBundle, WorkQianZiActivity.class);
    }

    private void methodRxImagePickerViewListener() {
        it_picker_viewWorkComplete.setImageLoaderInterface(new Loader());
        it_picker_viewWorkComplete.setShowAnim(true);
        it_picker_viewWorkComplete.setmAddLabel(R.drawable.addpublish);
        it_picker_viewWorkComplete.setPickerListener(new ImageShowPickerListener() {

            @Override
            public void addOnClickListener(int _remainNum) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                methodCamera();
            }

            @Override
            public void delOnClickListener(int recyclerViewPostion, int picPostion) {
                // recyclerViewPostion is used as an index into uploadImageList_after_repairs,
                // which works because additions keep the list in the picker's order. For example,
                // deleting the second photo removes index 1 and its offline entries and files.
                if ((null != uploadImageList_after_repairs)
                        && (!uploadImageList_after_repairs.isEmpty())) {
                    //删除图片离线复制文件
                    method_pubLocal_deletePic(uploadImageList_after_repairs.get(recyclerViewPostion).getImageShowPickerUrl());
                    uploadImageList_after_repairs.remove(recyclerViewPostion);
                }
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> mimageList, int position, int recyclerViewPostion) {

            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> mimageList, int position, int recyclerViewPostion) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                //查看大图
                ArrayList<String> binaryPaths = new ArrayList<>();
                // Previews every photo shown in the picker, starting at the tapped position, in a
                // read-only gallery.
                for (ImageShowPickerBean imageBeanTest : mimageList) {
                    binaryPaths.add(imageBeanTest.getImageShowPickerUrl());
                }
                GalleryWrapper galleryWrapper = Album.gallery(mActivityInstance)
                                                     .checkedList(binaryPaths).checkable(false).currentPosition(position)
                                                     .widget(Widget.newDarkBuilder(mActivityInstance).title("图片查看").build());
                galleryWrapper.onResult(new Action<ArrayList<String>>() {

                    @Override
                    public void onAction(ArrayList<String> result) {

                    }
                }).start();
            }
        });
        it_picker_viewWorkComplete.show();
    }

    private PermissionSetting mSetting;

    interface PicChooseCallbackInComplete {
        void clickCamera(int _remainNum);

        void clickAlbum(int _remainNum, int type);
    }

    /**
     * The camera writes to "workpool" plus a TimeUtilSer.getNowPic stamp plus ".jpg" in the app's
     * external files folder. The captured path then goes through the same compress, watermark and
     * add flow as album picks.
     */
    private final PicChooseCallbackInComplete picChooseCallbackInComplete = new PicChooseCallbackInComplete() {

        @Override
        public void clickCamera(int _remainNum) {
            Album.camera(mActivityInstance).image()
                 .filePath(PathUtils.getExternalAppFilesPath() + File.separator + "workpool" + TimeUtilSer.getNowPic() + ".jpg")
                 .onResult(new Action<String>() {
                     @Override
                     public void onAction(String result) {
                         fillImagesLogic(result);
                     }
                 })
                 .onCancel(new Action<String>() {
                     @Override
                     public void onAction(String result) {
                         CommUtils.displayToastShort(mActivityInstance, getResources().getString(R.string.camera_cancel));
                     }
                 })
                 .start();
        }

        @Override
        public void clickAlbum(int _remainNum, int type) {
            clickAlum(_remainNum);
        }
    };

    public void clickAlum(int _remainNum) {
        // Multiple choice with up to _remainNum + 1 items. For example, _remainNum 2 allows three.
        // Each returned path goes through fillImagesLogic separately.
        Album.image(mActivityInstance)
             .multipleChoice()
             .camera(true)
             .columnCount(3)
             .selectCount(_remainNum + 1)
             .widget(
                     Widget.newLightBuilder(mActivityInstance)
                           .title("选择图库")
                           .statusBarColor(Color.WHITE)
                           .toolBarColor(Color.WHITE)
                           .mediaItemCheckSelector(Color.BLUE, Color.RED)
                           .bucketItemCheckSelector(Color.BLUE, Color.WHITE)
                           .buttonStyle(
                                   Widget.ButtonStyle.newLightBuilder(mActivityInstance)
                                                     .setButtonSelector(Color.BLUE, Color.WHITE)
                                                     .build()
                           )
                           .build()
             )
             .onResult(new Action<ArrayList<AlbumFile>>() {
                 @Override
                 public void onAction(ArrayList<AlbumFile> result) {
                     if (result != null && !result.isEmpty()) {
                         for (int i = 0; i < result.size(); i++) {
                             fillImagesLogic(result.get(i).getPath());
                         }
                     }
                 }
             })
             .onCancel(new Action<String>() {
                 @Override
                 public void onAction(String result) {
                     CommUtils.displayToastShort(mActivityInstance, "取消了");
                 }
             })
             .start();
    }


    private void methodCamera() {
        // Asks for camera and both storage permissions together. When all are granted the camera
        // opens with 0 as the remaining count.
        String[] needPerBigCameraPic = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (!AndPermission.hasPermissions(mActivityInstance, needPerBigCameraPic)) {
            //没有获取过权限
            CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                @Override
                public void doSomeThing() {
                    AndPermission.with(mActivityInstance)
                                 .runtime()
                                 .permission(needPerBigCameraPic[0], needPerBigCameraPic[1], needPerBigCameraPic[2])
                                 .rationale(new RuntimeRationale())
                                 .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                                //获取权限成功
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                    picChooseCallbackInComplete.clickCamera(0);
                                                }
                                            }
                                 )
                                 .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                               //获取权限失败
                                               @Override
                                               public void onAction(List<String> permissions) {
                                                   CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                                   // Only when Android reports a permission as
                                                   // permanently denied does it open the settings
                                                   // prompt with request code 237. Otherwise only the
                                                   // toast is shown.
                                                   if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                                       mSetting.showSetting(237, mActivityInstance, permissions);
                                                   }
                                               }
                                           }
                                 )
                                 .start();
                }
            });
        } else {
            //已获得权限
            if (null != picChooseCallbackInComplete) {
                picChooseCallbackInComplete.clickCamera(0);
            }
        }
    }

    /**
     * Action sheet with two choices. Position 0 asks only for CAMERA before opening the camera,
     * and position 1 asks for the two storage permissions before opening the album with
     * _remainNum.
     */
    private void methodShowSelectDialog(int _remainNum) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView(
                "提示",
                null,
                "取消",
                null,
                new String[]{"拍照", "相册选择"},
                mActivityInstance,
                AlertView.Style.ActionSheet,
                new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            //拍照
                            String[] needPerBigCameraPic = new String[]{"android.permission.CAMERA"};
                            if (!AndPermission.hasPermissions(mActivityInstance, needPerBigCameraPic)) {
                                //没有获取过权限
                                CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                                    @Override
                                    public void doSomeThing() {
                                        AndPermission.with(mActivityInstance)
                                                     .runtime()
                                                     .permission(needPerBigCameraPic[0])
                                                     .rationale(new RuntimeRationale())
                                                     .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                                                    //获取权限成功
                                                                    @Override
                                                                    public void onAction(List<String> permissions) {
                                                                        picChooseCallbackInComplete.clickCamera(0);
                                                                    }
                                                                }
                                                     )
                                                     .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                                                   //获取权限失败
                                                                   @Override
                                                                   public void onAction(List<String> permissions) {
                                                                       CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                                                       if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                                                           mSetting.showSetting(237, mActivityInstance, permissions);
                                                                       }
                                                                   }
                                                               }
                                                     )
                                                     .start();
                                    }
                                });
                            } else {
                                //已获得权限
                                picChooseCallbackInComplete.clickCamera(0);
                            }
                        } else if (position == 1) {
                            //相册选择
                            String[] needPerGallery = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"};
                            if (!AndPermission.hasPermissions(mActivityInstance, needPerGallery)) {
                                //没有获取过权限
                                CommUtils.authorityRequest(mActivityInstance, "需要打开您的相册和读取存储的权限，以便于完成该模块从相册选择图片、从SD卡选择图片、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                                    @Override
                                    public void doSomeThing() {
                                        AndPermission.with(mActivityInstance)
                                                     .runtime()
                                                     .permission(needPerGallery[0], needPerGallery[1])
                                                     .rationale(new RuntimeRationale())
                                                     .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                                                    //获取权限成功
                                                                    @Override
                                                                    public void onAction(List<String> permissions) {
                                                                        picChooseCallbackInComplete.clickAlbum(_remainNum, 1);
                                                                    }
                                                                }
                                                     )
                                                     .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                                                   //获取权限失败
                                                                   @Override
                                                                   public void onAction(List<String> permissions) {
                                                                       CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                                                       if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                                                           mSetting.showSetting(237, mActivityInstance, permissions);
                                                                       }
                                                                   }
                                                               }
                                                     )
                                                     .start();
                                    }
                                });
                            } else {
                                //已获得权限
                                picChooseCallbackInComplete.clickAlbum(_remainNum, 1);
                            }
                        }
                    }
                }
        );
        mAlertView.setCancelable(true).show();
    }

    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * Compresses the picked image, then stamps it through TaskPicUtils.methodAddTimestampWatermark
     * and adds the stamped path to the picker, to the upload list and to the offline store, in
     * that order. If compression fails, the original file is stamped instead. If it succeeds but
     * gives an empty outfile, nothing is added.
     */
    private void fillImagesLogic(String path_1) {
        if (!TextUtils.isEmpty(path_1)) {
            final String _imagePath = path_1;
            Tiny.getInstance()
                .source(_imagePath)
                .asFile()
                .withOptions(compressOptions)
                .compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile, Throwable t) {
                        if (!isSuccess) {
                            ImageBean bean = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("workpool", _imagePath));
                            if (null != it_picker_viewWorkComplete) {
                                it_picker_viewWorkComplete.addData(bean);
                            }
                            if (null != uploadImageList_after_repairs) {
                                uploadImageList_after_repairs.add(bean);
                            }
                            method_putLocal_afterPicPath(bean.getImageShowPickerUrl());
                        } else {
                            if (!TextUtils.isEmpty(outfile)) {
                                ImageBean bean = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("workpool", outfile));
                                if (null != it_picker_viewWorkComplete) {
                                    it_picker_viewWorkComplete.addData(bean);
                                }
                                if (null != uploadImageList_after_repairs) {
                                    uploadImageList_after_repairs.add(bean);
                                }
                                method_putLocal_afterPicPath(bean.getImageShowPickerUrl());
                            }
                        }
                    }
                });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the signature label back from the "长按查看大图" text set when a signature is shown.
        if (null != textViewQianZiDesWorkComplete) {
            textViewQianZiDesWorkComplete.setText("业主签字：");
        }
        if ((null != extra_take_photos_before_repairs) && (!extra_take_photos_before_repairs.isEmpty())) {
            extra_take_photos_before_repairs.clear();
        }
        CommUtils.checkMaterialDialog(materialDialog);
        // Dropping the offline record stops later callbacks on this instance from writing to it.
        // The background delete task keeps its own captured reference.
        if (null != extra_repair_workerOffLineInfoBean) {
            extra_repair_workerOffLineInfoBean = null;
        }
        if (null != mCompositeDisposable) {
            // Cancels a pending deferred upload started from the confirm dialog.
            mCompositeDisposable.clear();
        }
    }

    private Tiny.FileCompressOptions compressOptions;

    /**
     * Copies the signature into the "workeroffline" folder under the same file name. For example,
     * a path ending in sign1.png becomes that folder plus sign1.png. The copy is made even without
     * an offline record, but only the record stores the copy path.
     */
    private void method_putLocal_userSignImg(String _qianZiFile) {
        String newFilePath = PathUtils.getExternalAppFilesPath() + File.separator + "workeroffline" + File.separator
                + FileUtils.getFileName(_qianZiFile);
        FileUtils.copy(_qianZiFile, newFilePath);
        if (null != extra_repair_workerOffLineInfoBean) {
            extra_repair_workerOffLineInfoBean.setUserSignImg(newFilePath);
            WorkerOffLineInfoDaoManager.getInstance().updateWorkerOffLineInfoBean(extra_repair_workerOffLineInfoBean);
        }
    }

    private void method_putLocal_serviceExplain(String _serviceExplain) {
        // With no offline record the note is not saved anywhere; the text view remains the only
        // copy.
        if (null != extra_repair_workerOffLineInfoBean) {
            extra_repair_workerOffLineInfoBean.setServiceExplain(_serviceExplain);
            WorkerOffLineInfoDaoManager.getInstance().updateWorkerOffLineInfoBean(extra_repair_workerOffLineInfoBean);
        }
    }

    private void method_pubLocal_deletePic(String deletePositionPath) {
        if ((null != extra_repair_workerOffLineInfoBean)
                && (null != extra_repair_workerOffLineInfoBean.getAfterList())
                && (!extra_repair_workerOffLineInfoBean.getAfterList().isEmpty())
                && (!TextUtils.isEmpty(deletePositionPath))) {
            // Removal is by exact path equality. An entry equal to the picker path or to its copy
            // under workeroffline is removed, and the files are deleted only inside this branch.
            String copyPath = PathUtils.getExternalAppFilesPath() + File.separator + "workeroffline" + File.separator
                    + FileUtils.getFileName(deletePositionPath);
            // For example, deleting "/a/workpool9.jpg" removes the list entries "/a/workpool9.jpg"
            // and "<external files>/workeroffline/workpool9.jpg", then deletes whichever of those
            // files exist.
            extra_repair_workerOffLineInfoBean.getAfterList().remove(deletePositionPath);
            extra_repair_workerOffLineInfoBean.getAfterList().remove(copyPath);
            WorkerOffLineInfoDaoManager.getInstance().updateWorkerOffLineInfoBean(extra_repair_workerOffLineInfoBean);
            if (FileUtils.isFileExists(deletePositionPath)) {
                FileUtils.delete(deletePositionPath);
            }
            if (FileUtils.isFileExists(copyPath)) {
                FileUtils.delete(copyPath);
            }
        }
    }

    /**
     * Copies an after-repair photo into the "workeroffline" folder and adds the copy path to the
     * offline list, but only when the source file exists. The record is saved even when nothing
     * was added.
     */
    private void method_putLocal_afterPicPath(String _qianZiFile) {
        String newFilePath = PathUtils.getExternalAppFilesPath() + File.separator + "workeroffline" + File.separator
                + FileUtils.getFileName(_qianZiFile);
        FileUtils.copy(_qianZiFile, newFilePath);
        if (null != extra_repair_workerOffLineInfoBean) {
            if ((null != extra_repair_workerOffLineInfoBean.getAfterList()) && (FileUtils.isFileExists(_qianZiFile))) {
                extra_repair_workerOffLineInfoBean.getAfterList().add(newFilePath);
            }
            WorkerOffLineInfoDaoManager.getInstance().updateWorkerOffLineInfoBean(extra_repair_workerOffLineInfoBean);
        }
    }

    /**
     * This runs on a background single-thread executor. It uses the
     * extra_repair_workerOffLineInfoBean captured when the task is queued.
     */
    private void methodDeleteImageFileInGreenDaoCopy() {
        // The final local is needed because onDestroy sets the field to null, and the task may run
        // after that.
        final WorkerOffLineInfoBean offLineInfoBean = extra_repair_workerOffLineInfoBean;
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {

            @Override
            public Void doInBackground() throws Throwable {
                TaskPicUtils.methodDeleteImageFileInGreenDaoCopy(offLineInfoBean);
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    /**
     * True when every stored record has this order's repair id, including when there are none. For
     * example, ids [A, A] with current A give true, and [A, B] give false. Callers must check
     * getWorkPoolAll for null first.
     */
    private boolean methodOnlyOwnWorkPool() {
        for (WorkPool workPool : mSession.getWorkPoolAll()) {
            if (!TextUtils.equals(workPool.getRepairId(), workIdPass_repairId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Upload images are deleted only when no WorkPool records other than this order's remain. The
     * list is cleared back on the main thread after the files are removed.
     */
    private void methodDeleteImageFileInUpLoadList() {
        //没有未完成工作，删除没用的图片
        if ((null == mSession.getWorkPoolAll()) || (mSession.getWorkPoolAll().isEmpty()) || methodOnlyOwnWorkPool()) {
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {

                @Override
                public Void doInBackground() throws Throwable {
                    // Reads the live field, not a snapshot, so the file list is taken when the
                    // task runs on the single background thread.
                    TaskPicUtils.methodDeleteImageFileInUpLoadList(uploadImageList_after_repairs, "workpool");
                    return null;
                }

                @Override
                public void onSuccess(Void result) {
                    if ((null != uploadImageList_after_repairs) && (!uploadImageList_after_repairs.isEmpty())) {
                        uploadImageList_after_repairs.clear();
                    }
                }
            });
        }
    }

}
