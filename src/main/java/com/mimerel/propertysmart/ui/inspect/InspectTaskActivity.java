/*
 * Shows one inspection point's task items, lets the user tick results, mark the point normal or
 * abnormal with a description, attach photos and submit. onCreate reads the intent extras, which
 * may be replaced by a cached copy from the Session. gainDatas then picks either a server endpoint
 * or that local bean by the jump-from and editable extras. Either way the data ends in
 * mDatasResourceTasks, the list the adapter renders, under a rebuilt header and footer; the footer
 * holds the photo picker and the abnormal radio group. On save it checks the inputs and always
 * writes the result to two local caches first, the Session pool and the greenDAO sport-dot table.
 * It then finishes at once when offline, or sends a multipart upload and, on success, posts
 * EventBus events and deletes the cached pool entry.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.InspectTaskAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.dao.InspectPool;
import com.mimerel.propertysmart.event.EventBusInspectButton;
import com.mimerel.propertysmart.event.EventBusInspectMine;
import com.mimerel.propertysmart.event.EventBusInspectTask;
import com.mimerel.propertysmart.greendao.InspectTaskSportDot;
import com.mimerel.propertysmart.greendao.InspectTaskSportDotManager;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerListener;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.imagespick.Loader;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.FillDataChangeAfterInspect;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.InspectWorkPoolDotSpotBeanTransMySelf;
import com.mimerel.propertysmart.response.InspectWorkPoolDotSpotSingle;
import com.mimerel.propertysmart.response.TaskDotCheckItem;
import com.mimerel.propertysmart.response.TaskDotItemBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.DownloadApi;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.FileDownloadObserver;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.DateUtilFir;
import com.mimerel.propertysmart.utils.TaskPicUtils;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.AndPermission;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclass of ErrorActivity that overrides its lifecycle hooks: setStatusBar, initToolBar,
 * getContentViewId, initViews, gainDatas, onClickNodata and methodBack. mActivityInstance,
 * mSession, realBegin-style helpers such as bindUntilEvent, loadingGone, initloading and
 * netWorkError are not declared here and come from that superclass chain.
 */
public class InspectTaskActivity extends ErrorActivity {

    /**
     * Filled by ButterKnife from activity_inspect_task; initViews sets a layout manager and
     * adapter on this list straight away, so the binding must already have happened when initViews
     * runs.
     */
    @BindView(R.id.recyclerviewinspecttask)
    RecyclerView recyclerViewInspectTask;
    /**
     * Container of the save button; it is shown or hidden only through runnables posted with
     * Delivery, and every runnable checks it for null before touching it.
     */
    @BindView(R.id.layoutbuttoninspecettask)
    LinearLayout layoutButtonInspecetTask;
    /**
     * Tapping it runs the save flow wired in initViews: validation, a confirm dialog, then
     * methodUploadTask.
     */
    @BindView(R.id.buttoninspectsave)
    RoundTextView buttonInspectSave;


    //底部图片相关view
    private ImageShowPickerView it_picker_viewFooterInspect;

    //item可编辑 flag
    private int extra_item_flag_actionable_or_notaction;
    //异常时候的编辑框
    private RelativeLayout layoutContentXunJiandes;
    /**
     * Abnormal-description input from the footer; save and checkEdit read it trimmed, and
     * checkEdit falls back to an empty string while no footer has been built.
     */
    private ClearEditText edittextViewXunJianDes;

    /**
     * Holds the same list instance as mDatasResourceTasks, so clearing or refilling that list
     * followed by notifyDataSetChanged is how the screen refreshes; it is nulled in onDestroy.
     */
    private InspectTaskAdapter inspectTaskAdapter;

    /**
     * Point being inspected. It comes from the intent, may be swapped for the cached JSON copy, is
     * overwritten field by field by server responses and is mutated again at save. Most paths
     * dereference it without a null check.
     */
    private InspectWorkPoolDotSpotBeanTransMySelf extra_inspectWorkPoolDotSpotBean;

    /**
     * Selects the data source in gainDatas (2581, 257, 2582 or 258). 258 also triggers the cache
     * swap in processExtraData and keeps the bean's own status when a server response is merged.
     */
    private int extra_jumpfrom_where_father;
    /**
     * 286 lets the user add photos, makes items editable and can show the save button; 285 keeps
     * everything read-only and hides the button. getInt yields 0 when the extra is missing, which
     * matches neither branch.
     */
    private int extra_other_clickitem_or_scancode_to_control_editable;
    /**
     * Copied from the bean's inspectionStatus inside gainDatas for the 2582/286 and 258 routes
     * only, so it stays 0 on the others. checkEdit exits without prompting when it is 1.
     */
    private int extra_inspectWorkPoolDotSpot_state;
    //是否异常，0否，1是
    private int haveAbnormalEvent = 0;

    /**
     * A single loading dialog slot: every creator first dismisses the previous dialog via
     * checkMaterialDialog, so at most one is shown, and it is dismissed on responses, errors, the
     * last failed download and onDestroy.
     */
    private MaterialDialog materialDialog;

    /**
     * Created in onCreate and nulled in onDestroy; the always-denied branches use it to open the
     * app's permission settings with request code 237.
     */
    private PermissionSetting mPermissionSetting;

    /**
     * Item list shared with the adapter. setFilter_TaskDotItem... refills it, the adapter
     * callbacks edit it in place, and methodUploadTask serialises it to JSON as the task result.
     */
    private final ArrayList<TaskDotItemBean> mDatasResourceTasks = new ArrayList<>();

    //压缩配置
    private Tiny.FileCompressOptions compressOptions;

    /**
     * Original paths of every camera or album image, before compression; the LinkedHashSet drops
     * repeated paths while keeping pick order, and its files are deleted only on the offline-save
     * path.
     */
    private final LinkedHashSet<String> imagesCameraGeneratedOrTinySet = new LinkedHashSet<>();

    //-----------------------------------------------------回调接口区-----------------------------------------------------------------------

    private final PicChooseCallbackInSpect picChooseCallbackInSpect = new PicChooseCallbackInSpect() {

        // Takes a photo into the external app files directory under a name made of "inspecttask",
        // the current picture timestamp and ".jpg"; selectImageNum is not used, and the saved path
        // goes through fillImagesLogic for compression and watermarking.
        @Override
        public void clickCamera(int selectImageNum) {
            // Camera.
            Album.camera(mActivityInstance)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + "inspecttask" + TimeUtilSer.getNowPic() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {
                            fillImagesLogic(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {
                            CommUtils.displayToastShort(mActivityInstance, getResources().getString(R.string.camera_cancel));
                        }
                    })
                    .start();
        }

        // Passes only the remaining slot count on to executeAlum, which checks permissions before
        // opening the album picker.
        @Override
        public void clickAlbum(int selectImageNum, int _remainNum) {
            executeAlum(_remainNum);
        }
    };
    /**
     * Images to submit. Every add appends to this list and to the picker view in the same
     * callback, so index n here is the n-th thumbnail; delOnClickListener relies on that to remove
     * by position.
     */
    private ArrayList<ImageBean> uploadImageListPass = new ArrayList<>();
    /**
     * Shared by the save confirmation and the exit prompt; callers dismiss the previous dialog
     * with checkDialog before replacing it.
     */
    private AlertView mAlertView;
    /**
     * Collects the local subscriptions (save deferral, staggered downloads, the finish timer) so
     * onDestroy can clear them; the network calls are tied to the lifecycle with bindUntilEvent
     * instead.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Adapter write-back hooks: edits in a row are copied into mDatasResourceTasks by id, not by
     * adapter position, so every bean with a matching id is updated.
     */
    private final FillDataChangeAfterInspect fillDataChangeAfterInspect = new FillDataChangeAfterInspect() {
        @Override
        public void changeCheckedInspect(int _adapterBindmPosition, String taskId, TaskDotCheckItem _itBeanSub, ArrayList<TaskDotCheckItem> _taskValuesRebulid) {
            // Matches on taskId and replaces the whole selection list, so the bean holds exactly
            // what the adapter rebuilt.
            for (TaskDotItemBean beanX : mDatasResourceTasks
            ) {
                if (TextUtils.equals(beanX.getTaskId(), taskId)) {
                    beanX.setTaskValues(_taskValuesRebulid);
                }
            }
        }

        @Override
        public void changeEdittextInspect(String pointsId, String inspectionStandardId, String _sopeTexplain) {
            LogUtils.d("itchen--->item的外层---取出的 inspectionTaskId---->" + pointsId);
            // Matches on pointsId rather than taskId; that is the id setFilter_TaskDotItem...
            // copies from the source, so each row's explanation lands on the row with the same
            // point id.
            for (TaskDotItemBean beanX : mDatasResourceTasks
            ) {
                if (TextUtils.equals(pointsId, beanX.getPointsId())) {
                    beanX.setSopeTexplain(_sopeTexplain);
                }
            }
        }
    };
    /**
     * Within this class it is only invoked from methodLoadPageForoneOrMoreParameter when a
     * response body is empty, and that call uses errorDoWhat 145.
     */
    private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener(1, this) {

        @Override
        public void onErrorServerNotSuccessDataResponse(int errorDoWhat, boolean errorToast, Activity _activityInstance, String errorCode, String returnErrorBody) {
            super.onErrorServerNotSuccessDataResponse(errorDoWhat, errorToast, _activityInstance, errorCode, returnErrorBody);
            // For 145 the error page shows the returned body when there is one, otherwise "错误码"
            // followed by the code, e.g. code 39527 gives "错误码39527".
            if (errorDoWhat == 145) {
                if (!TextUtils.isEmpty(returnErrorBody)) {
                    CommUtils.checkCurrently(((ErrorActivity) mActivityInstance), R.drawable.errornoticne, returnErrorBody, "暂无数据");
                } else {
                    CommUtils.checkCurrently(((ErrorActivity) mActivityInstance), R.drawable.errornoticne, "错误码" + errorCode, "暂无数据");
                }
            }
        }
    };
    /**
     * Set on the footer picker in both editable and read-only modes; each callback checks the
     * editable extra itself where it matters.
     */
    private final ImageShowPickerListener imageShowPickerListener = new ImageShowPickerListener() {
        @Override
        public void addOnClickListener(int _maxSelectedNum) {
            // The keyboard is hidden first so the description field does not stay open over the
            // camera. The add button always leads to the camera, never the album, and does so only
            // when the editable extra is 286.
            KeyboardUtils.hideSoftInput(mActivityInstance);
            if (extra_other_clickitem_or_scancode_to_control_editable == 286) {
                if (!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.CAMERA
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // authorityRequest shows the explanation text first; doSomeThing then runs the
                    // real runtime request for camera and both storage permissions together.
                    CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                        @Override
                        public void doSomeThing() {
                            AndPermission.with(mActivityInstance)
                                    .runtime()
                                    .permission(Manifest.permission.CAMERA
                                            , Manifest.permission.READ_EXTERNAL_STORAGE
                                            , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .rationale(new RuntimeRationale())
                                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(@NonNull List<String> permissions) {
                                            picChooseCallbackInSpect.clickCamera(0);
                                        }
                                    })
                                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                            // When the user chose never to be asked again, the
                                            // settings page is offered with request code 237; this
                                            // path checks mPermissionSetting for null because it
                                            // may already have been released.
                                            if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                                if (mPermissionSetting != null) {
                                                    mPermissionSetting.showSetting(237, mActivityInstance, permissions);
                                                }
                                            }
                                        }
                                    })
                                    .start();
                        }
                    });
                } else {
                    // All three permissions are already held, so the camera opens directly with no
                    // explanation dialog.
                    picChooseCallbackInSpect.clickCamera(0);
                }
            } else if (extra_other_clickitem_or_scancode_to_control_editable == 285) {
                //处于不可编辑状态
                CommUtils.displayToastShort(mActivityInstance, "处于不可编辑状态~");
            }
        }

        // Preview only: thumbnail URLs are collected in picker order and opened in the gallery at
        // the tapped index with checking disabled, and the gallery result is ignored.
        @Override
        public void picOnClickListener(List<ImageShowPickerBean> imageList, int currentPosition, int _maxSelectedNum) {
            ArrayList<String> imageUrlList = new ArrayList<>();
            for (ImageShowPickerBean imageShowPickerBean : imageList
            ) {
                imageUrlList.add(imageShowPickerBean.getImageShowPickerUrl());
            }
            Album.gallery(mActivityInstance)
                    .checkedList(imageUrlList)
                    .checkable(false) // Whether the gallery show selected button.
                    .currentPosition(currentPosition) // First display which of the pictures.
                    .widget(
                            Widget.newLightBuilder(mActivityInstance)
                                    .title("图片查看")
                                    .toolBarColor(Color.WHITE)
                                    .statusBarColor(Color.WHITE)
                                    .build())
                    .onResult(new Action<ArrayList<String>>() {
                        @Override
                        public void onAction(@NonNull ArrayList<String> result) {

                        }
                    })
                    .start();
        }

        @Override
        public void longClickListener(List<ImageShowPickerBean> imageList, int currentPosition, int _maxSelectedNum) {

        }

        // Removes the same index from the upload list that the picker removed from its view. An
        // index beyond the list would throw, so the paired appends elsewhere must keep both in
        // step.
        @Override
        public void delOnClickListener(int currentPosition, int _maxSelectedNum) {
            if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
                uploadImageListPass.remove(currentPosition);
            }
        }
    };

    //-----------------------------------------------------回调接口区-----------------------------------------------------------------------

    interface PicChooseCallbackInSpect {
        /**
         * _remainNum is the number of further images the picker still accepts; clickAlum widens it
         * by one when setting the album's selection limit.
         */
        void clickAlbum(int selectImageNum, int _remainNum);

        void clickCamera(int selectImageNum);
    }

    //相册功能
    private void executeAlum(int _remainNum) {
        // All three permissions must be present; if any one is missing the explanation dialog is
        // shown and all three are requested again.
        if (!AndPermission.hasPermissions(mActivityInstance
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA)) {
            CommUtils.authorityRequest(mActivityInstance, "需要打开您的相册和读取存储的权限，以便于完成该模块从相册选择图片、从SD卡选择图片、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                @Override
                public void doSomeThing() {
                    AndPermission.with(mActivityInstance)
                            .runtime()
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.CAMERA)
                            .rationale(new RuntimeRationale())
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(@NonNull List<String> permissions) {
                                    // Granted: opens the album with the remaining count that was
                                    // captured when the picker was tapped.
                                    clickAlum(_remainNum);
                                }
                            })
                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                    if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                        mPermissionSetting.showSetting(237, mActivityInstance, permissions);
                                    }
                                }
                            })
                            .start();
                }
            });
        } else {
            clickAlum(_remainNum);
        }
    }

    /**
     * Multi-select album with a camera tile and three columns. The limit is remainNum3 + 1, e.g. 2
     * remaining slots allow 3 picks. Each chosen path is compressed separately and appears once
     * its own compression callback fires.
     */
    public void clickAlum(int remainNum3) {
        Album.image(mActivityInstance)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(remainNum3 + 1)
                .widget(
                        Widget.newLightBuilder(mActivityInstance)
                                .title("选择图库")
                                .statusBarColor(Color.WHITE)
                                .toolBarColor(Color.WHITE)
                                .mediaItemCheckSelector(Color.BLUE, Color.RED) // 图片或者视频选择框的选择框颜色。
                                .bucketItemCheckSelector(Color.BLUE, Color.WHITE) // 切换相册的的选择框颜色。
                                .buttonStyle(
                                        Widget.ButtonStyle.newLightBuilder(mActivityInstance)
                                                .setButtonSelector(Color.BLUE, Color.WHITE)
                                                .build()) // 按钮选择器。
                                .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Walks the results in the album's order, so originals enter
                        // imagesCameraGeneratedOrTinySet in pick order.
                        for (int i = 0; i < result.size(); i++) {
                            fillImagesLogic(result.get(i).getPath());
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        CommUtils.displayToastShort(mActivityInstance, "取消了");
                    }
                })
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the instance and session are set first because processExtraData may
        // read the cache through mSession, and the extras are read before initViews and gainDatas,
        // which both depend on them.
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        mSession = Session.get(this);

        // Registers this activity with the session.
        mSession.setInspectTaskActivity(mActivityInstance);

        // The field initialiser already creates these objects, so these checks only take effect if
        // something has nulled them before onCreate runs.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        if (uploadImageListPass == null) {
            uploadImageListPass = new ArrayList<>();
        }

        //压缩配置信息
        compressOptions = new Tiny.FileCompressOptions();
        // ARGB_8888 at quality 70 applies to every compression done in fillImagesLogic; both
        // values must be set before the first image is picked.
        compressOptions.config = Bitmap.Config.ARGB_8888;
        compressOptions.quality = 70;

        mPermissionSetting = new PermissionSetting(this);

        processExtraData();

        initloading();

        initViews();

        // Starts the load. When the extras match no branch, nothing is requested and the list
        // stays empty.
        gainDatas();
    }

    @Override
    protected void onNewIntent(Intent _intent) {
        // setIntent makes getIntent return the new extras, which processExtraData re-reads and
        // which restart realBeginTime. gainDatas is not called here, so the list keeps showing the
        // earlier data.
        super.onNewIntent(_intent);
        setIntent(_intent);
        processExtraData();
    }

    //获取页面跳转传过来的数据
    private void processExtraData() {
        // The start time stamped here is the one submitted as realBeginTime, so it marks when the
        // extras were last read, not when the data arrived.
        realBeginTime = TimeUtilSer.getNowPass();
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // getInt returns 0 for missing keys, and getParcelable returns null, which later code
            // mostly does not guard against.
            extra_jumpfrom_where_father = extras.getInt("extra_jumpfrom_where_father");
            extra_item_flag_actionable_or_notaction = extras.getInt("extra_item_flag_actionable_or_notaction");
            extra_other_clickitem_or_scancode_to_control_editable = extras.getInt("extra_other_clickitem_or_scancode_to_control_editable");
            extra_inspectWorkPoolDotSpotBean = extras.getParcelable("extra_inspectworkpooldotspotbean");
            LogUtils.d("itchen--巡检点--从详情携带到巡检任务的数据-->" + JSON.toJSONString(extra_inspectWorkPoolDotSpotBean));
            // Only the 258 route swaps in the local cache, so a saved but unsent result is shown
            // again when the point is reopened from that entry.
            if (extra_jumpfrom_where_father == 258) {
                //用本地缓存的数据去替换
                methodReplaceLocalData();
            }
        }
    }

    //准备替换本地的缓存
    private void methodReplaceLocalData() {
        // Each guard returns early and leaves the intent's bean in place: no session, no bean, no
        // pool entry for this detailedId, or an entry with empty JSON.
        if (mSession == null) {
            return;
        }
        if (extra_inspectWorkPoolDotSpotBean == null) {
            return;
        }
        // The pool is keyed by the detailedId as text, the same key methodSaveOutLineData writes
        // and methodCleanData deletes.
        InspectPool _inspectPool = mSession.getInspectPool(String.valueOf(extra_inspectWorkPoolDotSpotBean.getDetailedId()));
        if (_inspectPool == null) {
            return;
        }
        if (TextUtils.isEmpty(_inspectPool.getInspectworkpooldotspotbean())) {
            return;
        }
        // Replaces the bean with a fresh object from the cached JSON, so fields set at save
        // (status 1, description, file paths, tasks) come back exactly as stored.
        extra_inspectWorkPoolDotSpotBean = JSON.parseObject(_inspectPool.getInspectworkpooldotspotbean(), InspectWorkPoolDotSpotBeanTransMySelf.class);
    }

    @Override
    protected void setStatusBar() {
        // Passes the root view of the layout to the base class, which applies the status-bar
        // styling to it.
        super.setStatusBarParent(findViewById(R.id.inspecttaskactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper _toolbarHelper) {
        _toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        _toolbarHelper.setLayoutSao(false, null);
        _toolbarHelper.setTitle("巡检任务");
        // The toolbar back arrow goes through checkEdit, the same prompt as the hardware back key,
        // so unsaved photos or text cannot be dropped without a prompt.
        _toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEdit();
            }
        });
        _toolbarHelper.setLayoutClose(false, "", null);
        _toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_inspect_task;
    }

    @Override
    protected void onClickNodata(View v) {
        // Retrying from the no-data page simply reruns the whole gainDatas route choice.
        gainDatas();
    }

    @Override
    protected void initViews() {
        // The adapter is created over the still-empty shared list; later loads fill that list and
        // notify, and do not create a new adapter.
        recyclerViewInspectTask.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerViewInspectTask.clearAnimation();
        inspectTaskAdapter = new InspectTaskAdapter(R.layout.inspecttaskadapter, mDatasResourceTasks);
        recyclerViewInspectTask.setAdapter(inspectTaskAdapter);
        inspectTaskAdapter.notifyDataSetChanged();

        inspectTaskAdapter.setFillDataChangeAfter(fillDataChangeAfterInspect);

        buttonInspectSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within the DoubleClickListener window is dropped, so two confirm
                // dialogs cannot stack up.
                if (DoubleClickListener.isFastDoubleClick()) {
                    return;
                }

                String useResult = "";

                //异常时必须填写异常内容
                if (haveAbnormalEvent == 1) {
                    if (edittextViewXunJianDes != null) {
                        useResult = edittextViewXunJianDes.getText().toString().trim();
                    }
                    if (TextUtils.isEmpty(useResult)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请填写异常内容~", true);
                        return;
                    }
                }

                // Each item with values must have at least one marked with selection 1. Example:
                // an item whose values are [0, 0] reaches its last index without a 1, the flag is
                // set and the alert stops the save. Items with null or empty value lists are
                // skipped.
                boolean flagInspectResult = false;
                for (TaskDotItemBean dotItemX : mDatasResourceTasks
                ) {
                    ArrayList<Integer> _isSelectedList = new ArrayList<>();
                    if (dotItemX.getTaskValues() != null && !dotItemX.getTaskValues().isEmpty()) {
                        for (int i = 0; i < dotItemX.getTaskValues().size(); i++) {
                            _isSelectedList.add(dotItemX.getTaskValues().get(i).getIsSelection());
                            if (i == dotItemX.getTaskValues().size() - 1) {
                                if (!_isSelectedList.contains(1)) {
                                    //如果判断整个点对应的任务项都没有勾选模式
                                    flagInspectResult = true;
                                }
                            }
                        }
                    }
                    // Checked after each item, so the alert appears on the first item that fails
                    // and the rest are not inspected.
                    if (flagInspectResult) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请勾选巡检结果~", true);
                        return;
                    }
                }

                //校验图片是否上传
                if (uploadImageListPass == null || uploadImageListPass.isEmpty()) {
                    CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请上传巡检图片~", true);
                    return;
                }

                // Dismisses any dialog still held in mAlertView before replacing it, so only one
                // is visible.
                CommUtils.checkDialog(mAlertView);
                // Copied into a final local variable so the anonymous listener can capture the
                // validated text.
                String finalUseResult = useResult;
                mAlertView = new AlertView("提示", "确定保存吗？", "取消"
                        , new String[]{"确定"}
                        , null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // -1 is the cancel button; the only other button is "确定".
                        if (position == -1) {
                            return;
                        }
                        // Observable.just(0) emits a single value on the main thread, and the
                        // upload runs in the subscriber; adding it to mCompositeDisposable lets
                        // onDestroy drop it if the activity goes away first.
                        mCompositeDisposable.add(Observable.just(0)
                                .retry(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        //保存并提交
                                        methodUploadTask(finalUseResult, uploadImageListPass);
                                    }
                                }));
                    }
                });
                mAlertView.setCancelable(true);
                mAlertView.show();

            }
        });
    }

    /**
     * Turns the picker beans into file paths, serialises the task list and stamps the end time. It
     * always writes the local caches before deciding between finishing offline and uploading, so a
     * failed or missing network call never loses the result.
     */
    private void methodUploadTask(String useResult, ArrayList<ImageBean> _uploadImageListPass) {
        ArrayList<File> fileList = new ArrayList<>();
        ArrayList<String> uploadImageList = new ArrayList<>();
        for (ImageBean x : _uploadImageListPass
        ) {
            fileList.add(new File(x.getImageShowPickerUrl()));
            uploadImageList.add(x.getImageShowPickerUrl());
        }

        new ArrayList<>();

        // This JSON is both the cached taskString and the form part sent to the server, so the two
        // always carry the same snapshot.
        String _tasksString = JSON.toJSONString(mDatasResourceTasks);

        // End time is taken at submission and paired with the begin time from processExtraData.
        realEndTime = TimeUtilSer.getNowPass();

        String fileListString = JSON.toJSONString(uploadImageList);

        //离线缓存
        //无论如何都插入本地缓存，如果在网络良好的情况下成功了就清空缓存
        extra_inspectWorkPoolDotSpotBean.setInspectionStatus(1);
        // The bean is updated in memory before being cached, so the full JSON stored with the pool
        // entry already carries status 1 and the submitted data.
        extra_inspectWorkPoolDotSpotBean.setAbnormalEventDescription(useResult);
        extra_inspectWorkPoolDotSpotBean.setFileList(uploadImageList);
        extra_inspectWorkPoolDotSpotBean.setTasks(mDatasResourceTasks);
        // Writes both caches: the pool entry holding the full bean, and the sport-dot row for
        // lists.
        methodSaveOutLineData(realBeginTime, realEndTime, extra_inspectWorkPoolDotSpotBean.getDetailedId(), extra_inspectWorkPoolDotSpotBean.getInspectionOrderId(),
                haveAbnormalEvent, useResult, _tasksString, fileListString);

        // Offline: the success events are posted straight away and the camera originals are
        // deleted, while the cached pool entry is kept. Only an online success or a 21116/21118
        // response deletes that entry.
        if (!NetworkUtils.isConnected()) {
            methodHandlerSuccess(String.valueOf(extra_inspectWorkPoolDotSpotBean.getDetailedId()));
            methodDeleteImageFileInImagesCameraGeneratedOrTinySet();
            if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                ActivityUtils.finishActivity(mActivityInstance);
            }
            return;
        }

        // Online: the same values go out as a multipart request; the activity stays open until the
        // response arrives.
        upLoadOnLine(fileListString, useResult, _tasksString, uploadImageList);

    }

    /**
     * Sends the save as a multipart form, one text part per field plus one "fileList" file part
     * per image. A parallel map records the same fields, with fileList as the JSON string, for the
     * request log under what 163.
     */
    private void upLoadOnLine(String fileListString, String useResult, String _tasksString, ArrayList<String> uploadImageList) {

        // Parses the JSON path list back only to log each entry; the upload itself uses the
        // uploadImageList argument.
        List<String> parseArray = JSON.parseArray(fileListString, String.class);
        for (String x : parseArray
        ) {
            LogUtils.d("itchen----->解析存入的图片的地址信息是------->" + x);
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("realBeginTime", realBeginTime);
        builder.addFormDataPart("realEndTime", realEndTime);
        builder.addFormDataPart("detailedId", String.valueOf(extra_inspectWorkPoolDotSpotBean.getDetailedId()));
        builder.addFormDataPart("inspectionOrderId", extra_inspectWorkPoolDotSpotBean.getInspectionOrderId());
        builder.addFormDataPart("isAbnormal", String.valueOf(haveAbnormalEvent));
        builder.addFormDataPart("abnormalEventDescription", useResult);
        builder.addFormDataPart("taskString", _tasksString);

        for (String x : uploadImageList
        ) {
            File file = new File(x);
            RequestBody requestFileImg = RequestBody.create(file, MediaType.parse("image/*"));
            builder.addFormDataPart("fileList", file.getName(), requestFileImg);
        }

        HashMap<String, Object> hashMapParameter = new HashMap<>();
        hashMapParameter.put("realBeginTime", realBeginTime);
        hashMapParameter.put("realEndTime", realEndTime);
        hashMapParameter.put("detailedId", String.valueOf(extra_inspectWorkPoolDotSpotBean.getDetailedId()));
        hashMapParameter.put("inspectionOrderId", extra_inspectWorkPoolDotSpotBean.getInspectionOrderId());
        hashMapParameter.put("isAbnormal", String.valueOf(haveAbnormalEvent));
        hashMapParameter.put("abnormalEventDescription", useResult);
        hashMapParameter.put("taskString", _tasksString);
        hashMapParameter.put("fileList", fileListString);

        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(163);
        addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/insertSingleSpot");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

        // bindUntilEvent(DESTROY) drops the response if the activity is destroyed first.
        // ResponseTransformer unwraps the body to the returned detailedId string and calls the
        // listener below for non-success results.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .insertSingleSpot(builder.build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int errorDoWhat, String errorCode, String returnErrorBody) {
                        super.handlerSomeThingNotSuccessDataForItSelf(errorDoWhat, errorCode, returnErrorBody);
                        CommUtils.checkMaterialDialog(materialDialog);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int errorDoWhat, boolean errorToast, Activity _activityInstance, String errorCode, String returnErrorBody) {
                        super.onErrorServerNotSuccessDataResponse(errorDoWhat, errorToast, _activityInstance, errorCode, returnErrorBody);
                        // For 21116 or 21118 the cached pool entry for this point is deleted; any
                        // other code is shown to the user with the code and body, and the cache
                        // stays.
                        if (TextUtils.equals(errorCode, "21116") || TextUtils.equals(errorCode, "21118")) {
                            methodCleanData(String.valueOf(extra_inspectWorkPoolDotSpotBean.getDetailedId()));
                        } else {
                            CommUtils.displayToastLong(mActivityInstance, "提交巡检任务返回:" + errorCode + "==>" + returnErrorBody);
                        }
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable __disposable) throws Throwable {
                        // The "提交中" dialog opens on subscribe after any older one is dismissed;
                        // success, error and handler callbacks all close it.
                        CommUtils.checkMaterialDialog(materialDialog);
                        materialDialog = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(@NonNull String detailedIdData) throws Exception {
                                   // On a non-empty detailedId the events are posted, the pool
                                   // entry for the returned id is removed and a toast confirms.
                                   // The dialog stays up for 1500 ms before closing and the
                                   // activity finishes.
                                   if (!TextUtils.isEmpty(detailedIdData)) {
                                       methodHandlerSuccess(detailedIdData);
                                       methodCleanData(detailedIdData);
                                       if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                                           CommUtils.displayToastLong(mActivityInstance, "在线提交成功~");
                                       }
                                       // The timer is added to mCompositeDisposable, so if the
                                       // activity is destroyed within the 1500 ms the delayed
                                       // finish never runs.
                                       mCompositeDisposable.add(Observable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                               .subscribe(new Consumer<Long>() {
                                                   @Override
                                                   public void accept(@NonNull Long aLong) throws Exception {
                                                       CommUtils.checkMaterialDialog(materialDialog);
                                                       if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                                                           ActivityUtils.finishActivity(mActivityInstance);
                                                       }
                                                   }
                                               }));
                                   } else {
                                       CommUtils.displayToastLong(mActivityInstance, "提交巡检任务响应失败:" + "detailedIdData值为空~");
                                   }
                               }
                           }
                        , new ErrorConsumer() {
                            @Override
                            protected void error(ApiException ex) {
                                // Transport or parse failures only close the dialog and toast the
                                // message; the local cache written before the upload stays for a
                                // later attempt.
                                CommUtils.checkMaterialDialog(materialDialog);
                                if (ex != null) {
                                    CommUtils.displayToastLong(mActivityInstance, "提交巡检任务返回:" + ex.getLocalizedMessage());
                                } else {
                                    CommUtils.displayToastLong(mActivityInstance, "提交巡检任务执行异常");
                                }
                            }
                        });
    }

    /**
     * No-op without a session or id; otherwise removes the cached pool entry keyed by that
     * detailedId.
     */
    private void methodCleanData(String detailedId) {
        if (mSession == null || TextUtils.isEmpty(detailedId)) {
            return;
        }

        //清空数据库缓存数据
        mSession.deleteInspectPool(detailedId, mActivityInstance);
    }

    /**
     * Broadcasts the saved result. The content id is taken from the bean, not from the argument.
     * The task event carries message 278, the current time, the id and both the abnormal flag and
     * its label; button event 276 always follows.
     */
    private void methodHandlerSuccess(String detailedIdData) {
        EventBusInspectTask _eventBusInspectTask = new EventBusInspectTask();
        _eventBusInspectTask.setMessage(278);
        _eventBusInspectTask.setValueTimeCur(TimeUtilSer.getNow());
        _eventBusInspectTask.setValueContent(String.valueOf(extra_inspectWorkPoolDotSpotBean.getDetailedId()));
        if (haveAbnormalEvent == 1) {
            _eventBusInspectTask.setIsAbnormal(1);
            _eventBusInspectTask.setValueAbnormal("异常");
        } else if (haveAbnormalEvent == 0) {
            _eventBusInspectTask.setIsAbnormal(0);
            _eventBusInspectTask.setValueAbnormal("正常");
        }
        EventBus.getDefault().post(_eventBusInspectTask);
        EventBusInspectButton _eventBusInspectButton = new EventBusInspectButton(276);
        EventBus.getDefault().post(_eventBusInspectButton);
        // The mine-list event is posted only when InspectMineTaskActivity is in the back stack.
        if (ActivityUtils.isActivityExistsInStack(InspectMineTaskActivity.class)) {
            EventBus.getDefault().post(new EventBusInspectMine(276));
        }
    }

    /**
     * Both times are strings from TimeUtilSer.getNowPass; the begin time is set in
     * processExtraData and the end time at submission, and they are cached and sent unchanged.
     */
    private String realBeginTime;
    private String realEndTime;

    //离线缓存
    private InspectPool methodSaveOutLineData(String _realBeginTime, String _realEndTime, int _detailedId, String _inspectionOrderId
            , int _isAbnormal, String _abnormalEventDescription, String _tasksString, String _fileListString) {
        // The pool entry carries every submitted field plus the full bean JSON;
        // methodReplaceLocalData later reads that JSON back on the 258 route.
        InspectPool _inspectPool = new InspectPool();
        _inspectPool.setDetailedId(String.valueOf(_detailedId));
        _inspectPool.setRealBeginTime(_realBeginTime);
        _inspectPool.setRealEndTime(_realEndTime);
        _inspectPool.setInspectionOrderId(_inspectionOrderId);
        _inspectPool.setIsAbnormal(_isAbnormal);
        _inspectPool.setAbnormalEventDescription(_abnormalEventDescription);
        _inspectPool.setTaskString(_tasksString);
        _inspectPool.setFileList(_fileListString);

        //整个对象数据
        if (extra_inspectWorkPoolDotSpotBean != null) {
            _inspectPool.setInspectworkpooldotspotbean(JSON.toJSONString(extra_inspectWorkPoolDotSpotBean));
        }

        //列表info数据
        InspectTaskSportDot _inspectTaskSportDot = new InspectTaskSportDot();
        // The int id is widened to long through its decimal text, e.g. 42 becomes "42" and then
        // 42L, matching the table's long key.
        _inspectTaskSportDot.setDetailedId(Long.parseLong(String.valueOf(_detailedId)));
        _inspectTaskSportDot.setInspectionSpotName(extra_inspectWorkPoolDotSpotBean.getInspectionSpotName());
        _inspectTaskSportDot.setInspectionSpotNo(extra_inspectWorkPoolDotSpotBean.getInspectionSpotNo());
        _inspectTaskSportDot.setRealBeginTime(_realBeginTime);
        _inspectTaskSportDot.setRealEndTime(_realEndTime);
        _inspectTaskSportDot.setInspectionOrderId(_inspectionOrderId);
        _inspectTaskSportDot.setIsAbnormal(_isAbnormal);
        // The label follows the flag: 1 gives "异常", 0 gives "正常"; any other value leaves the label
        // unset.
        if (_isAbnormal == 1) {
            _inspectTaskSportDot.setAbnormalText("异常");
        } else if (_isAbnormal == 0) {
            _inspectTaskSportDot.setAbnormalText("正常");
        }
        _inspectTaskSportDot.setAbnormalEventDescription(_abnormalEventDescription);
        _inspectTaskSportDot.setInspectionStatus(1);
        // The path JSON is parsed back into a list because the sport-dot row stores a list, while
        // the pool entry keeps the raw JSON string.
        _inspectTaskSportDot.setFileList(JSON.parseArray(_fileListString, String.class));
        _inspectTaskSportDot.setIsClickSaveInspect(true);
        _inspectTaskSportDot.setInspectionTypeId(String.valueOf(extra_inspectWorkPoolDotSpotBean.getInspectionTypeId()));
        _inspectTaskSportDot.setTypeName(extra_inspectWorkPoolDotSpotBean.getTypeName());
        // Upsert by detailedId: an existing row is updated, otherwise a new row is inserted, so
        // saving the same point twice keeps one row.
        if (InspectTaskSportDotManager.getInstance().queryRowOne(Long.parseLong(String.valueOf(_detailedId))) != null) {
            InspectTaskSportDotManager.getInstance().updateInspectTaskSportDot(_inspectTaskSportDot);
        } else {
            InspectTaskSportDotManager.getInstance().insertInspectTaskSportDot(_inspectTaskSportDot);
        }

        //数据总集缓存
        if (mSession != null) {
            // The "保存成功~" toast appears only when the session reports that the pool insert
            // succeeded.
            if (mSession.insertInspectPool(_inspectPool, mActivityInstance)) {
                CommUtils.displayToastLong(mActivityInstance, "保存成功~");
            }
        }
        return _inspectPool;
    }

    /**
     * Route table. 2581 loads getStatisticsFive and 257 loads getOneSpotDetailed. 2582 read-only
     * also loads detail; 2582 editable loads detail for status 0 and getVerificationQR for 1 to 3.
     * 258 works from the local bean. Any other jump value requests nothing.
     */
    @Override
    protected void gainDatas() {
        if (extra_jumpfrom_where_father == 2581) {
            getServerDatasForCompletedStatusOrForStatisticsLookSingle("/auth/v1/inspectionorder/getStatisticsFive", 13, 816);
        } else if (extra_jumpfrom_where_father == 257) {
            getServerDatasForCompletedStatusOrForStatisticsLookSingle("/auth/v1/inspectionorder/getOneSpotDetailed", 1, 8171);
        } else if (extra_jumpfrom_where_father == 2582) {
            if (extra_other_clickitem_or_scancode_to_control_editable == 285) {
                getServerDatasForCompletedStatusOrForStatisticsLookSingle("/auth/v1/inspectionorder/getOneSpotDetailed", 1, 817);
            } else if (extra_other_clickitem_or_scancode_to_control_editable == 286) {
                if (extra_inspectWorkPoolDotSpotBean != null) {
                    extra_inspectWorkPoolDotSpot_state = extra_inspectWorkPoolDotSpotBean.getInspectionStatus();
                }
                // For the 286 route, status 0 reads the detail endpoint and statuses 1 to 3 read
                // the verification endpoint; other statuses request nothing.
                if (extra_inspectWorkPoolDotSpot_state == 0) {
                    getServerDatasForCompletedStatusOrForStatisticsLookSingle("/auth/v1/inspectionorder/getOneSpotDetailed", 1, 817);
                } else if (extra_inspectWorkPoolDotSpot_state == 1 || extra_inspectWorkPoolDotSpot_state == 2 || extra_inspectWorkPoolDotSpot_state == 3) {
                    getServerDatasForCompletedStatusOrForStatisticsLookSingle("/auth/v1/inspectionorder/getVerificationQR", 2, 818);
                }
            }
        } else if (extra_jumpfrom_where_father == 258) {
            if (extra_inspectWorkPoolDotSpotBean != null) {
                extra_inspectWorkPoolDotSpot_state = extra_inspectWorkPoolDotSpotBean.getInspectionStatus();
                // Status 0 on the 258 route first rebuilds by the end-time rule and then by state.
                // The second call clears and refills the list using the intent's item flag, so
                // that flag decides how the rows are built.
                if (extra_inspectWorkPoolDotSpot_state == 0) {
                    methodHandlerButtonAndAdapterByCompareEndTimeAndNowTime(extra_inspectWorkPoolDotSpotBean.getTasks());
                    methodHandlerButtonAndAdapterByState();
                } else if (extra_inspectWorkPoolDotSpot_state == 1
                        || extra_inspectWorkPoolDotSpot_state == 2 || extra_inspectWorkPoolDotSpot_state == 3
                ) {
                    // Statuses 1 to 3 on the 258 route: online with a cached entry or offline, the
                    // local bean is shown; online without a cache, the verification endpoint is
                    // queried.
                    if (NetworkUtils.isConnected()) {
                        if (mSession != null && extra_inspectWorkPoolDotSpotBean != null) {
                            InspectPool _inspectPool = mSession.getInspectPool(String.valueOf(extra_inspectWorkPoolDotSpotBean.getDetailedId()));
                            if (_inspectPool != null) {
                                //本地已有缓存，无需请求
                                methodHandlerButtonAndAdapterByCompareEndTimeAndNowTime(extra_inspectWorkPoolDotSpotBean.getTasks());
                                methodHandlerButtonAndAdapterByState();
                            } else {
                                //请求网络
                                getServerDatasForCompletedStatusOrForStatisticsLookSingle("/auth/v1/inspectionorder/getVerificationQR", 2, 818);
                            }
                        }
                    } else {
                        if (extra_inspectWorkPoolDotSpotBean != null) {
                            methodHandlerButtonAndAdapterByCompareEndTimeAndNowTime(extra_inspectWorkPoolDotSpotBean.getTasks());
                        }
                        methodHandlerButtonAndAdapterByState();
                    }
                }
            } else {
                // A 258 route without a bean falls through to the base class's network-error page.
                netWorkError();
            }
        }
    }

    /**
     * Rebuilds the screen from the local bean with no network call: it refills items with the
     * intent's item flag, sets the save button by status, and replaces header and footer before
     * notifying.
     */
    private void methodHandlerButtonAndAdapterByState() {
        if (mDatasResourceTasks != null && !mDatasResourceTasks.isEmpty()) {
            mDatasResourceTasks.clear();
        }
        if (extra_inspectWorkPoolDotSpotBean != null) {
            setFilter_TaskDotItem_Resource_Number_Tasks_By_Flag_Actionable_Or_NotAction(extra_inspectWorkPoolDotSpotBean.getTasks(), extra_item_flag_actionable_or_notaction);
            methodHandlerButtonByStateSingle(extra_inspectWorkPoolDotSpotBean.getInspectionStatus());
        }
        if (inspectTaskAdapter != null) {
            // Header and footer are removed before new ones are added, so repeated loads never
            // stack duplicate footers or pickers.
            inspectTaskAdapter.removeAllHeaderView();
            inspectTaskAdapter.removeAllFooterView();
            inspectTaskAdapter.addHeaderView(getHeaderView(recyclerViewInspectTask));
            inspectTaskAdapter.addFooterView(getFooterView(recyclerViewInspectTask, extra_inspectWorkPoolDotSpotBean));
            inspectTaskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Button visibility by mode and status. 285 always hides it. For 286, status 0 shows it with
     * item flag 280 and hides it with 279, and status 1 hides it. Statuses 2 and 3 leave the
     * visibility as it was.
     */
    private void methodHandlerButtonByStateSingle(int _inspectionStatus) {
        if (extra_other_clickitem_or_scancode_to_control_editable == 285) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (layoutButtonInspecetTask != null) {
                        layoutButtonInspecetTask.setVisibility(View.GONE);
                    }
                }
            });
        } else if (extra_other_clickitem_or_scancode_to_control_editable == 286) {
            if (_inspectionStatus == 0) {
                if (extra_item_flag_actionable_or_notaction == 280) {
                    //可被编辑
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutButtonInspecetTask != null) {
                                layoutButtonInspecetTask.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else if (extra_item_flag_actionable_or_notaction == 279) {
                    //不可被编辑
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutButtonInspecetTask != null) {
                                layoutButtonInspecetTask.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else if (_inspectionStatus == 1) {
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (layoutButtonInspecetTask != null) {
                            layoutButtonInspecetTask.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    //按可编辑标记重建任务项
    private void setFilter_TaskDotItem_Resource_Number_Tasks_By_Flag_Actionable_Or_NotAction(ArrayList<TaskDotItemBean> _dataSource, int _flag) {
        // The list is always emptied first, so a null or empty source leaves the screen with no
        // items rather than stale ones.
        if (mDatasResourceTasks != null && !mDatasResourceTasks.isEmpty()) {
            mDatasResourceTasks.clear();
        }
        if (_dataSource == null || _dataSource.isEmpty()) {
            return;
        }
        // Copies each source item into a fresh bean stamped with the given flag and a 1-based
        // position number, e.g. the first item gets "1" and the third "3".
        for (int i = 0; i < _dataSource.size(); i++) {
            TaskDotItemBean _taskDotItemBean = new TaskDotItemBean();
            _taskDotItemBean.setNumber(String.valueOf(i + 1));
            _taskDotItemBean.setActionable(_flag);

            _taskDotItemBean.setTaskId(_dataSource.get(i).getTaskId());
            _taskDotItemBean.setInspectionStandardId(_dataSource.get(i).getInspectionStandardId());
            _taskDotItemBean.setPointsId(_dataSource.get(i).getPointsId());

            LogUtils.d("itchen------> 各个巡检任务点 位置的 getPointsId = >" + _taskDotItemBean.getPointsId());

            _taskDotItemBean.setWorkPoint(_dataSource.get(i).getWorkPoint());
            _taskDotItemBean.setRequirement(_dataSource.get(i).getRequirement());
            _taskDotItemBean.setInspectionMethod(_dataSource.get(i).getInspectionMethod());

            _taskDotItemBean.setTaskValues(_dataSource.get(i).getTaskValues());
            _taskDotItemBean.setDetailedId(_dataSource.get(i).getDetailedId());

            _taskDotItemBean.setSopeTexplain(_dataSource.get(i).getSopeTexplain());

            mDatasResourceTasks.add(_taskDotItemBean);
        }
    }

    /**
     * Loads one point from the server. categoryFlag chooses the endpoint and body: 1 sends
     * detailedId to getOneSpotDetailed, 2 adds the order id and spot number for getVerificationQR,
     * 13 sends detailedId to getStatisticsFive. All three feed
     * methodLoadPageForoneOrMoreParameter; the bean must be non-null.
     */
    private void getServerDatasForCompletedStatusOrForStatisticsLookSingle(String urlPath, int categoryFlag, int what) {
        HashMap<String, Object> hashMapParameter = new HashMap<>();
        if (categoryFlag == 1) {
            hashMapParameter.put("detailedId", extra_inspectWorkPoolDotSpotBean.getDetailedId());

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(what);
            addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getOneSpotDetailed");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(false);
            addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

            // The body is the parameter map as JSON, with WriteMapNullValue so null values still
            // appear as keys.
            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getOneSpotDetailed(RequestBody.create(JSON.toJSONString(hashMapParameter, SerializerFeature.PrettyFormat
                                    , SerializerFeature.WriteMapNullValue)
                            , MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<InspectWorkPoolDotSpotSingle>(addLogUpLoadInfo, 201, new ApiRequestSubListener<InspectWorkPoolDotSpotSingle>(1, this) {

                        // A non-success body closes the loading dialog and shows the returned text
                        // as a short toast when there is one.
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int errorDoWhat, String errorCode, String returnErrorBody) {
                            super.handlerSomeThingNotSuccessDataForItSelf(errorDoWhat, errorCode, returnErrorBody);
                            CommUtils.checkMaterialDialog(materialDialog);
                            if (!TextUtils.isEmpty(returnErrorBody)) {
                                ToastUtils.showShort(returnErrorBody);
                            }
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int errorDoWhat, boolean errorToast, Activity _activityInstance, String errorCode, String returnErrorBody) {
                            super.onErrorServerNotSuccessDataResponse(errorDoWhat, errorToast, _activityInstance, errorCode, returnErrorBody);
                            CommUtils.checkMaterialDialog(materialDialog);
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable __disposable) throws Exception {
                            // Only the detail category shows a "加载中" dialog, which can be
                            // dismissed by touching outside; all three hide the base loading view
                            // on subscribe.
                            CommUtils.checkMaterialDialog(materialDialog);
                            materialDialog = CommUtils.createMaterialDialog(mActivityInstance, "加载中");
                            materialDialog.setCanceledOnTouchOutside(true);
                            loadingGone();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<InspectWorkPoolDotSpotSingle>() {
                                   @Override
                                   public void accept(@NonNull InspectWorkPoolDotSpotSingle inspectWorkPoolDotSpotSingle) throws Exception {
                                       CommUtils.checkMaterialDialog(materialDialog);
                                       // The dialog is closed before the page is rebuilt;
                                       // getFooterView may leave a new wait pending while images
                                       // download.
                                       methodLoadPageForoneOrMoreParameter(inspectWorkPoolDotSpotSingle);
                                   }
                               }
                            , new ErrorConsumer() {
                                @Override
                                protected void error(ApiException ex) {
                                    CommUtils.checkMaterialDialog(materialDialog);
                                }
                            });
        } else if (categoryFlag == 2) {
            hashMapParameter.put("detailedId", extra_inspectWorkPoolDotSpotBean.getDetailedId());
            hashMapParameter.put("inspectionOrderId", extra_inspectWorkPoolDotSpotBean.getInspectionOrderId());
            hashMapParameter.put("inspectionSpotNo", extra_inspectWorkPoolDotSpotBean.getInspectionSpotNo());

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(what);
            addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getVerificationQR");
            addLogUpLoadInfo.setRequestMethod("POST");
            // Only the verification request has setToastToUser(true); the other two categories set
            // it false.
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getVerificationQR(RequestBody.create(JSON.toJSONString(hashMapParameter, SerializerFeature.PrettyFormat
                                    , SerializerFeature.WriteMapNullValue)
                            , MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<InspectWorkPoolDotSpotSingle>(addLogUpLoadInfo, 201, new ApiRequestSubListener<InspectWorkPoolDotSpotSingle>(1, this) {

                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int errorDoWhat, String errorCode, String returnErrorBody) {
                            super.handlerSomeThingNotSuccessDataForItSelf(errorDoWhat, errorCode, returnErrorBody);
                            CommUtils.checkMaterialDialog(materialDialog);
                            if (!TextUtils.isEmpty(returnErrorBody)) {
                                ToastUtils.showShort(returnErrorBody);
                            }
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable __disposable) throws Exception {
                            // No loading dialog is created for this category, yet the success and
                            // error paths still call checkMaterialDialog, which also closes any
                            // dialog left from an earlier request.
                            loadingGone();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<InspectWorkPoolDotSpotSingle>() {
                                   @Override
                                   public void accept(@NonNull InspectWorkPoolDotSpotSingle inspectWorkPoolDotSpotSingle) throws Exception {
                                       CommUtils.checkMaterialDialog(materialDialog);
                                       methodLoadPageForoneOrMoreParameter(inspectWorkPoolDotSpotSingle);
                                   }
                               }
                            , new ErrorConsumer() {
                                @Override
                                protected void error(ApiException ex) {
                                    CommUtils.checkMaterialDialog(materialDialog);
                                }
                            });
        } else if (categoryFlag == 13) {
            hashMapParameter.put("detailedId", extra_inspectWorkPoolDotSpotBean.getDetailedId());

            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(what);
            addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getStatisticsFive");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(false);
            addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

            NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                    .getStatisticsFive(RequestBody.create(JSON.toJSONString(hashMapParameter, SerializerFeature.PrettyFormat
                                    , SerializerFeature.WriteMapNullValue)
                            , MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<InspectWorkPoolDotSpotSingle>(addLogUpLoadInfo, 201, new ApiRequestSubListener<InspectWorkPoolDotSpotSingle>(1, this) {

                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int errorDoWhat, String errorCode, String returnErrorBody) {
                            super.handlerSomeThingNotSuccessDataForItSelf(errorDoWhat, errorCode, returnErrorBody);
                            CommUtils.checkMaterialDialog(materialDialog);
                            if (!TextUtils.isEmpty(returnErrorBody)) {
                                ToastUtils.showShort(returnErrorBody);
                            }
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable __disposable) throws Exception {
                            loadingGone();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<InspectWorkPoolDotSpotSingle>() {
                                   @Override
                                   public void accept(@NonNull InspectWorkPoolDotSpotSingle inspectWorkPoolDotSpotSingle) throws Exception {
                                       CommUtils.checkMaterialDialog(materialDialog);
                                       methodLoadPageForoneOrMoreParameter(inspectWorkPoolDotSpotSingle);
                                   }
                               }
                            , new ErrorConsumer() {
                                @Override
                                protected void error(ApiException ex) {
                                    CommUtils.checkMaterialDialog(materialDialog);
                                }
                            });
        }
    }

    /**
     * Merges a non-empty response into the bean (spot number, ids, abnormal data, attachments,
     * tasks) and rebuilds rows, button and header/footer. An empty response goes to the error
     * listener with errorDoWhat 145 and code "39527".
     */
    private void methodLoadPageForoneOrMoreParameter(InspectWorkPoolDotSpotSingle inspectWorkPoolDotSpotSingle) {
        if (!ObjectUtils.isEmpty(inspectWorkPoolDotSpotSingle)) {
            extra_inspectWorkPoolDotSpotBean.setInspectionSpotNo(inspectWorkPoolDotSpotSingle.getInspectionSpotNo());
            extra_inspectWorkPoolDotSpotBean.setDetailedId(inspectWorkPoolDotSpotSingle.getDetailedId());
            extra_inspectWorkPoolDotSpotBean.setInspectionOrderId(inspectWorkPoolDotSpotSingle.getInspectionOrderId());
            extra_inspectWorkPoolDotSpotBean.setIsAbnormal(inspectWorkPoolDotSpotSingle.getIsAbnormal());
            extra_inspectWorkPoolDotSpotBean.setAbnormalEventDescription(inspectWorkPoolDotSpotSingle.getAbnormalEventDescription());
            extra_inspectWorkPoolDotSpotBean.setFileList(inspectWorkPoolDotSpotSingle.getAnnexsList());
            // Status is copied only for routes 2581, 257 and 2582; on the 258 route the bean keeps
            // the status it already had.
            if (extra_jumpfrom_where_father == 2581 || extra_jumpfrom_where_father == 257 || extra_jumpfrom_where_father == 2582) {
                extra_inspectWorkPoolDotSpotBean.setInspectionStatus(inspectWorkPoolDotSpotSingle.getInspectionStatus());
            }
            extra_inspectWorkPoolDotSpotBean.setTasks(inspectWorkPoolDotSpotSingle.getTasksList());

            // 285 forces read-only rows (279) and hides the button; 286 defers to the end-time
            // rule. Any other value leaves the item list as it was.
            if (extra_other_clickitem_or_scancode_to_control_editable == 285) {
                setFilter_TaskDotItem_Resource_Number_Tasks_By_Flag_Actionable_Or_NotAction(inspectWorkPoolDotSpotSingle.getTasksList(), 279);
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (layoutButtonInspecetTask != null) {
                            layoutButtonInspecetTask.setVisibility(View.GONE);
                        }
                    }
                });
            } else if (extra_other_clickitem_or_scancode_to_control_editable == 286) {
                methodHandlerButtonAndAdapterByCompareEndTimeAndNowTime(inspectWorkPoolDotSpotSingle.getTasksList());
            }
            if (inspectTaskAdapter != null) {
                inspectTaskAdapter.removeAllHeaderView();
                inspectTaskAdapter.removeAllFooterView();
                inspectTaskAdapter.addHeaderView(getHeaderView(recyclerViewInspectTask));
                inspectTaskAdapter.addFooterView(getFooterView(recyclerViewInspectTask, extra_inspectWorkPoolDotSpotBean));
                inspectTaskAdapter.notifyDataSetChanged();
            }
        } else {
            if (apiRequestSubListener != null) {
                apiRequestSubListener.onErrorServerNotSuccessDataResponse(145, true, mActivityInstance, "39527", "inspectWorkPoolDotSpotSingle值为空~");
            }
        }
    }

    /**
     * Editability depends on the bean's end time, parsed as "yyyy-MM-dd HH:mm:ss". Before that
     * time, 286 gives editable rows (280) with the button shown and 285 gives read-only rows with
     * it hidden. At or after that time, rows are always read-only and the button hidden.
     */
    private void methodHandlerButtonAndAdapterByCompareEndTimeAndNowTime(ArrayList<TaskDotItemBean> tasksList) {
        if (DateUtilFir.isgtnow(extra_inspectWorkPoolDotSpotBean.getEndTimeOutSide(), "yyyy-MM-dd HH:mm:ss")) {
            //END时间大于当前时间
            if (extra_other_clickitem_or_scancode_to_control_editable == 286) {
                setFilter_TaskDotItem_Resource_Number_Tasks_By_Flag_Actionable_Or_NotAction(tasksList, 280);
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (layoutButtonInspecetTask != null) {
                            layoutButtonInspecetTask.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if (extra_other_clickitem_or_scancode_to_control_editable == 285) {
                setFilter_TaskDotItem_Resource_Number_Tasks_By_Flag_Actionable_Or_NotAction(tasksList, 279);
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (layoutButtonInspecetTask != null) {
                            layoutButtonInspecetTask.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            setFilter_TaskDotItem_Resource_Number_Tasks_By_Flag_Actionable_Or_NotAction(tasksList, 279);
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (layoutButtonInspecetTask != null) {
                        layoutButtonInspecetTask.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Builds the footer: photo picker, abnormal radio group, description field and a bottom
     * spacer. Being rebuilt on every load, it re-assigns the picker and edit-text fields and
     * re-reads the bean's files and description. The bean argument must be non-null.
     */
    private View getFooterView(RecyclerView recyclerViewInspectTask, InspectWorkPoolDotSpotBeanTransMySelf _inspectWorkPoolDotSpotBeanInside) {
        View inflater;
        // ObjectUtils.isEmpty is true for a null parent, so without a parent the layout is
        // inflated with no root and gets default layout params.
        if (!ObjectUtils.isEmpty(((ViewGroup) recyclerViewInspectTask.getParent()))) {
            inflater = getLayoutInflater().inflate(R.layout.footerinspecttask, (ViewGroup) recyclerViewInspectTask.getParent(), false);
        } else {
            inflater = getLayoutInflater().inflate(R.layout.footerinspecttask, null);
        }

        it_picker_viewFooterInspect = inflater.findViewById(R.id.it_picker_viewfooterinspect);
        it_picker_viewFooterInspect.setImageLoaderInterface(new Loader());
        it_picker_viewFooterInspect.setShowAnim(true);
        it_picker_viewFooterInspect.setmAddLabel(R.drawable.addpublish);

        // Both modes install the same listener, whose add handler checks the editable extra again;
        // only long-click support differs.
        if (extra_other_clickitem_or_scancode_to_control_editable == 286) {
            //可编辑
            it_picker_viewFooterInspect.setIsCanOnLongClick(true);
            it_picker_viewFooterInspect.setPickerListener(imageShowPickerListener);
        } else if (extra_other_clickitem_or_scancode_to_control_editable == 285) {
            //不可编辑
            it_picker_viewFooterInspect.setIsCanOnLongClick(false);
            it_picker_viewFooterInspect.setPickerListener(imageShowPickerListener);
        }

        it_picker_viewFooterInspect.show();

        // Stored attachments are loaded into the picker only after storage permission is granted;
        // with no attachments the loading dialog is closed here because no download will follow.
        if (_inspectWorkPoolDotSpotBeanInside.getFileList() != null && !_inspectWorkPoolDotSpotBeanInside.getFileList().isEmpty()) {
            if (!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                CommUtils.authorityRequest(mActivityInstance, "需要打开您的存储权限，读取本地相册文件、打开本地文件、APP部分缓存的目录存储在SD卡内、本地可能已经下载过最新的apk安装文件也需要读取存储权限，需要动态申请存储权限。否则无法完成对应模块的功能", new AuthorityCallbackListener() {
                    @Override
                    public void doSomeThing() {
                        AndPermission.with(mActivityInstance)
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE
                                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .rationale(new RuntimeRationale())
                                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(@NonNull List<String> permissions) {
                                        method_inside(_inspectWorkPoolDotSpotBeanInside);
                                    }
                                })
                                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                        if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                            mPermissionSetting.showSetting(237, mActivityInstance, permissions);
                                        }
                                    }
                                })
                                .start();
                    }
                });
            } else {
                method_inside(_inspectWorkPoolDotSpotBeanInside);
            }
        } else {
            //无图片时关闭弹框
            CommUtils.checkMaterialDialog(materialDialog);
        }

        RadioGroup radiogroupoutsiderectifyinpectbottom = inflater.findViewById(R.id.radiogroupoutsiderectifyinpectbottom);
        RadioButton radiaobuttonabnomal = inflater.findViewById(R.id.radiaobuttonabnomal);
        RadioButton radiaobuttonnomal = inflater.findViewById(R.id.radiaobuttonnomal);
        layoutContentXunJiandes = inflater.findViewById(R.id.layoutcontentxunjiandes);
        edittextViewXunJianDes = inflater.findViewById(R.id.edittextviewxunjiandes);
        // The description field follows the intent's item flag: 280 enables it, 279 disables it,
        // and any other value leaves the layout default.
        if (extra_item_flag_actionable_or_notaction == 280) {
            edittextViewXunJianDes.setEnabled(true);
        } else if (extra_item_flag_actionable_or_notaction == 279) {
            edittextViewXunJianDes.setEnabled(false);
        }

        // A non-empty stored description means the point was abnormal, so the flag, radio buttons
        // and visible filled field are restored together. The text is set in a posted runnable,
        // after the footer view is attached.
        final String abnormalevent = _inspectWorkPoolDotSpotBeanInside.getAbnormalEventDescription();
        if (!TextUtils.isEmpty(abnormalevent)) {
            haveAbnormalEvent = 1;
            radiaobuttonabnomal.setChecked(true);
            radiaobuttonnomal.setChecked(false);

            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (layoutContentXunJiandes != null) {
                        layoutContentXunJiandes.setVisibility(View.VISIBLE);
                    }
                    if (edittextViewXunJianDes != null) {
                        edittextViewXunJianDes.setText(abnormalevent);
                    }
                }
            });

        } else {
            haveAbnormalEvent = 0;
            radiaobuttonabnomal.setChecked(false);
            radiaobuttonnomal.setChecked(true);

            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (layoutContentXunJiandes != null) {
                        layoutContentXunJiandes.setVisibility(View.GONE);
                    }
                }
            });
        }

        // The radio choice updates haveAbnormalEvent, which save and checkEdit read, and shows or
        // hides the description area to match.
        radiogroupoutsiderectifyinpectbottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radiaobuttonabnomal) {
                    haveAbnormalEvent = 1;

                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutContentXunJiandes != null) {
                                layoutContentXunJiandes.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                } else if (checkedId == R.id.radiaobuttonnomal) {
                    haveAbnormalEvent = 0;

                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutContentXunJiandes != null) {
                                layoutContentXunJiandes.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            }
        });

        //底部占位高度为屏幕高度的三分之一
        TextView textviewbottomheightinspect = inflater.findViewById(R.id.textviewbottomheightinspect);
        // Spacer height is a third of the screen height, e.g. 2400 px gives 800 px, so the last
        // rows can scroll up past the footer controls.
        ViewGroup.LayoutParams layoutParams = textviewbottomheightinspect.getLayoutParams();
        layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.getScreenHeight() / 3;
        textviewbottomheightinspect.setLayoutParams(layoutParams);

        return inflater;
    }

    /**
     * Fills picker and upload list from stored paths. Online with a cached pool entry, the paths
     * are local files and are added at once. Online without one, they are downloaded one by one.
     * Offline, they are added as they are after a toast. Online with no session, nothing is added.
     */
    private void method_inside(InspectWorkPoolDotSpotBeanTransMySelf _inspectWorkPoolDotSpotBeanInside) {
        if (NetworkUtils.isConnected()) {
            if (mSession != null) {
                InspectPool _inspectPool = mSession.getInspectPool(String.valueOf(_inspectWorkPoolDotSpotBeanInside.getDetailedId()));
                if (_inspectPool != null) {
                    //本地已缓存，直接使用本地图片
                    for (String x : _inspectWorkPoolDotSpotBeanInside.getFileList()
                    ) {
                        ImageBean imageBeanSub = new ImageBean(x);
                        if (it_picker_viewFooterInspect != null) {
                            it_picker_viewFooterInspect.addData(imageBeanSub);
                        }
                        //立即放入
                        if (uploadImageListPass != null) {
                            uploadImageListPass.add(imageBeanSub);
                        }
                    }
                } else {
                    //逐个下载图片
                    mCompositeDisposable.add(Observable.fromIterable(_inspectWorkPoolDotSpotBeanInside.getFileList())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .zipWith(Observable.interval(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                                    , new BiFunction<String, Long, String>() {
                                        @Override
                                        public String apply(String imagePathBasicMore, Long aLong) throws Exception {
                                            return aLong + "#" + imagePathBasicMore;
                                        }
                                    })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(@NonNull String stringIntegerPair) throws Exception {
                                    // Splits the pair back into tick index and URL. The index is
                                    // passed on with the last index (size - 1) so tryDownload can
                                    // tell when the final download has failed.
                                    final String[] split = stringIntegerPair.split("#");
                                    if (!ObjectUtils.isEmpty(split)) {
                                        String imagePathBasic = split[1];
                                        tryDownload(split[0], imagePathBasic, String.valueOf(_inspectWorkPoolDotSpotBeanInside.getFileList().size() - 1));
                                    } else {
                                        CommUtils.checkMaterialDialog(materialDialog);
                                        ToastUtils.showLong("图片地址解析报错~");
                                    }
                                }
                            }));
                }
            }
        } else {
            CommUtils.displayToastShort(mActivityInstance, "网络不给力，请稍后重试");
            if (_inspectWorkPoolDotSpotBeanInside != null) {
                for (String x : _inspectWorkPoolDotSpotBeanInside.getFileList()
                ) {
                    ImageBean imageBeanSub = new ImageBean(x);
                    if (it_picker_viewFooterInspect != null) {
                        it_picker_viewFooterInspect.addData(imageBeanSub);
                    }
                    //立即放入
                    if (uploadImageListPass != null) {
                        uploadImageListPass.add(imageBeanSub);
                    }
                }
            }
        }
    }

    /**
     * Inflates the header without attaching it, like the footer, and sets its title.
     */
    private View getHeaderView(RecyclerView recyclerViewInspectTask) {
        View inflater;
        if (!ObjectUtils.isEmpty(((ViewGroup) recyclerViewInspectTask.getParent()))) {
            inflater = getLayoutInflater().inflate(R.layout.headerinspecttask, (ViewGroup) recyclerViewInspectTask.getParent(), false);
        } else {
            inflater = getLayoutInflater().inflate(R.layout.headerinspecttask, null);
        }

        TextView textViewHeaderTitleRed = inflater.findViewById(R.id.textviewheadertitlered);
        textViewHeaderTitleRed.setText("检查要求");

        return inflater;
    }

    @Override
    protected void onDestroy() {
        // Releases in order: the alert dialog; the item list, which is cleared and notified while
        // the adapter still exists; then the adapter reference, the loading dialog, the permission
        // helper and the local subscriptions.
        super.onDestroy();


        //释放弹框
        if (mAlertView != null) {
            CommUtils.checkDialog(mAlertView);
            mAlertView = null;
        }

        //释放数据源
        if (mDatasResourceTasks != null && !mDatasResourceTasks.isEmpty()) {
            mDatasResourceTasks.clear();
            if (inspectTaskAdapter != null) {
                inspectTaskAdapter.notifyDataSetChanged();
            }
        }

        //防止内存泄露
        if (inspectTaskAdapter != null) {
            inspectTaskAdapter = null;
        }

        //关闭网络请求框
        CommUtils.checkMaterialDialog(materialDialog);

        if (mPermissionSetting != null) {
            mPermissionSetting = null;
        }

        if (uploadImageListPass != null) {
            uploadImageListPass.isEmpty();
        }

        // clear() disposes the pending deferral, downloads and finish timer but leaves the
        // container usable.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Deletes the original camera and album files on a fixed pool of two background threads. The
     * set is cleared afterwards on the main thread in onSuccess, so the deletion always reads the
     * full set.
     */
    private void methodDeleteImageFileInImagesCameraGeneratedOrTinySet() {
        //先从子线程删除拍照生成了并且没有上传的图片
        ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                TaskPicUtils.methodDeleteImageFileInImagesCameraGeneratedOrTinySet(imagesCameraGeneratedOrTinySet, "inspecttask");
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                //再从主线程删除记录，滞空
                if (imagesCameraGeneratedOrTinySet != null) {
                    imagesCameraGeneratedOrTinySet.clear();
                }
            }
        });
    }

    private void methodDeleteImageFileInUpLoadList() {
        if (mSession.getInspectPoolAll() != null && !mSession.getInspectPoolAll().isEmpty()) {
            //离线任务列表仍有数据，不删除图片
        } else {
            //先从子线程删除拍照生成了并且没有上传的图片
            ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() throws Throwable {
                    TaskPicUtils.methodDeleteImageFileInUpLoadList(uploadImageListPass, "inspecttask");
                    return null;
                }

                @Override
                public void onSuccess(Void result) {
                    //再从主线程删除记录，滞空
                    if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
                        uploadImageListPass.clear();
                    }
                }
            });
        }
    }

    /**
     * Only the first back event (repeat count 0) is intercepted and routed to checkEdit; repeats
     * from a held key fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            checkEdit();
            return true;//拦截事件传递
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Decides whether leaving needs a prompt: status 1 exits at once, and otherwise any non-empty
     * abnormal text or any attached photo triggers the exit prompt. Example: normal mode with no
     * photos exits straight away; abnormal mode with text but no photos prompts.
     */
    private void checkEdit() {
        CommUtils.checkMaterialDialog(materialDialog);
        KeyboardUtils.hideSoftInput(mActivityInstance);
        if (extra_inspectWorkPoolDotSpot_state == 1) {
            //状态为1时直接退出
            methodBack();
            return;
        }
        if (haveAbnormalEvent == 1) {
            String finalUseResult = edittextViewXunJianDes != null ? edittextViewXunJianDes.getText().toString().trim() : "";
            if (!TextUtils.isEmpty(finalUseResult)) {
                methodAlertView();
            } else {
                if (uploadImageListPass == null || uploadImageListPass.isEmpty()) {
                    //没做任何操作
                    methodBack();
                } else {
                    methodAlertView();
                }
            }
        } else {
            if (uploadImageListPass == null || uploadImageListPass.isEmpty()) {
                //没做任何操作
                methodBack();
            } else {
                methodAlertView();
            }
        }
    }

    /**
     * Toggles the exit prompt. With no dialog held, it builds and shows one; if mAlertView already
     * holds any dialog, including an earlier save confirmation, this call only dismisses it and
     * clears the field.
     */
    private void methodAlertView() {
        if (mAlertView == null) {
            mAlertView = new AlertView("提示", "您确定退出吗？", "取消"
                    , new String[]{"退出"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Any button other than cancel (-1) finishes the activity; cancel dismisses
                    // the dialog and clears the field so the next back press can build a new
                    // prompt.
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

    /**
     * Finishes only while the activity is alive, so repeated calls during finishing are harmless.
     */
    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * Downloads one attachment into the external app files directory under a millisecond-stamped
     * name. On success the local path is added to both the upload list and picker on the main
     * thread. s is the tick index and _size the last index, e.g. "2" and "2" for the third of
     * three files.
     */
    private void tryDownload(String s, String imagePathBasic, String _size) {
        DownloadApi.downloadFile(imagePathBasic, PathUtils.getExternalAppFilesPath(), "inspecttask" + TimeUtils.getNowMills() + ".jpg", new FileDownloadObserver<File>() {
            @Override
            public void onDownLoadSuccess(@NonNull File file) {
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        ImageBean imageBeanSub = new ImageBean(file.getPath());
                        //立即放入
                        if (uploadImageListPass != null) {
                            uploadImageListPass.add(imageBeanSub);
                        }
                        if (it_picker_viewFooterInspect != null) {
                            it_picker_viewFooterInspect.addData(imageBeanSub);
                        }
                    }
                });
            }

            @Override
            public void onDownLoadFail(Throwable e) {
                // The loading dialog is closed only when the final download fails; earlier
                // failures just skip that image.
                if (TextUtils.equals(s, _size)) {
                    CommUtils.checkMaterialDialog(materialDialog);
                }
            }

            @Override
            public void onProgress(int progress, long total) {

            }
        });
    }

    /**
     * Records the original path, compresses it with compressOptions and adds a timestamp
     * watermark. Success with an output path adds the watermarked compressed file to picker and
     * upload list. Success with an empty path adds nothing. Failure watermarks and adds the
     * original instead.
     */
    private void fillImagesLogic(String _imagePathOriginal) {
        if (imagesCameraGeneratedOrTinySet != null) {
            imagesCameraGeneratedOrTinySet.add(_imagePathOriginal);
        }

        //开始压缩
        Tiny.getInstance().source(_imagePathOriginal).asFile().withOptions(compressOptions).compress(new FileCallback() {

            //回调方法，在其中就拿到了压缩后图片的存储路径；
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {
                if (isSuccess) {
                    if (!TextUtils.isEmpty(outfile)) {
                        //加时间戳水印
                        ImageBean imageBeanSub = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("inspecttask", outfile));
                        if (it_picker_viewFooterInspect != null) {
                            it_picker_viewFooterInspect.addData(imageBeanSub);
                        }
                        if (uploadImageListPass != null) {
                            uploadImageListPass.add(imageBeanSub);
                        }
                    }
                } else {
                    final String s = TaskPicUtils.methodAddTimestampWatermark("inspecttask", _imagePathOriginal);
                    ImageBean imageBeanSub = new ImageBean(s);
                    if (it_picker_viewFooterInspect != null) {
                        it_picker_viewFooterInspect.addData(imageBeanSub);
                    }
                    if (uploadImageListPass != null) {
                        uploadImageListPass.add(imageBeanSub);
                    }
                }
            }
        });
    }
}
