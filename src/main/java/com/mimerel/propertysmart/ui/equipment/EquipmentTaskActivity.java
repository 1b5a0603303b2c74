/*
 * Shows one equipment maintenance task as a list of standard items with selectable result options,
 * plus a footer holding an abnormal-event switch, a description box and an image picker, and saves
 * the filled-in result. Task data comes from the launching intent or, when the device is offline,
 * from the JSON last stored in the local equipment pool under the same maintenance detail id.
 * Saving checks the form, writes a local pool record first, then either finishes at once when
 * offline or posts a multipart form to the upkeep result endpoint. After a successful or offline
 * save, two EventBus events (267 and 297) tell other screens about the completion before this
 * screen closes. The fields haveAbnormalEvent and uploadImageListPass, and the adapter's backing
 * list, are written by footer and adapter callbacks and read by the save and back handlers.
 */
package com.mimerel.propertysmart.ui.equipment;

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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.EquipmentTaskAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.dao.EquipmentPool;
import com.mimerel.propertysmart.event.EventBusEquipmentWork;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerListener;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.imagespick.Loader;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.FillDataChangeAfter;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.DotCheckItem;
import com.mimerel.propertysmart.response.EquipmentTaskBean;
import com.mimerel.propertysmart.response.EquipmentWorkPoolTaskBean;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills in the content-view, views, data and back hooks of ErrorActivity, and uses the inherited
 * mActivityInstance, mSession and bindUntilEvent for dialogs, local storage and tying the upload
 * request to this screen's lifetime.
 */
public class EquipmentTaskActivity extends ErrorActivity {
    /**
     * Message passed to the error listener when the intent delivers an empty item list; it is
     * shown as the empty-data text under label 150.
     */
    private final String messageNull = "暂无保养设备数据~";
    /**
     * Raw standard items from the intent, or from the stored task JSON when offline; setDatas
     * copies them into the adapter's list, and onDestroy empties this list.
     */
    private ArrayList<EquipmentTaskBean> extra_equipment_maintaintask_datas = new ArrayList<>();
    /**
     * Read from the "extra_jumpfrom_where" extra; 282 turns on adding pictures, long click on
     * pictures, the abnormal radio group and (with a suitable task status) the save bar, while 281
     * turns these off.
     */
    private int jumpFromFlag;
    /**
     * Ids read with Bundle.getInt, so a missing extra gives 0; the maintenance detail id also keys
     * the local equipment pool record used for offline reading, draft saving and deletion.
     */
    private int extra_equipment_maintaintask_maintenancedetailid, extra_equipment_maintaintask_deviceid, extra_equipment_maintaintask_taskid;
    /**
     * Bar holding the save button; method_extraDatas shows or hides it from task status and
     * jumpFromFlag.
     */
    @BindView(R.id.layoutbuttoninequipment)
    LinearLayout layoutButtonInEquipment;//条目按钮
    @BindView(R.id.buttonequipmentsave)
    RoundTextView buttonEquipmentSave;//保存
    @BindView(R.id.recyclerviewequipmenttask)
    RecyclerView recyclerViewEquipmentTask;

    /**
     * Abnormal description box in the footer; it stays null until getFooterView runs, so every
     * read guards against null and falls back to an empty string.
     */
    private ClearEditText edittextViewDescriptionEquipment;
    /**
     * Receives non-success responses for the upload (label 202) and the empty-data report from
     * setDatas (label 150).
     */
    ApiRequestSonListenerInEquipmentTask apiRequestSonListenerInEquipmentTask;
    /**
     * Both hold TimeUtilSer.getNowPass strings; the begin time is taken each time extras are
     * processed, the end time at the moment of saving, and both go to the server and the local
     * record.
     */
    private String realBeginTime, realEndTime;
    /**
     * Task header bean; it supplies status, plan end time, file list and abnormal description, is
     * updated at save and is stored as JSON inside the pool record for offline restore.
     */
    private EquipmentWorkPoolTaskBean extra_equipment_maintaintask_bean;
    private EquipmentTaskAdapter equipmentTaskAdapter;
    /**
     * Backing list handed to the adapter, so it must be changed in place rather than replaced;
     * setDatas fills it, fillDataChangeAfter edits its rows, and the save path reads the selected
     * options from it.
     */
    private final ArrayList<EquipmentTaskBean> mDatasResourceStandardsItemCopies = new ArrayList<>();
    /**
     * True while the abnormal radio button is checked; it decides whether a description is
     * required at save and whether Back asks for confirmation.
     */
    private boolean haveAbnormalEvent;
    /**
     * Progress dialog shown during upload; it is dismissed before each replacement and on every
     * exit path.
     */
    private MaterialDialog materialDialog;
    /**
     * Holds at most one confirm dialog at a time; methodAlertView and the save handler dismiss or
     * replace it before showing a new one.
     */
    private AlertView mAlertView;
    private String extra_equipment_maintaintask_devicename;
    /**
     * Holds the staggered image download stream and the post-confirmation save stream so onDestroy
     * can stop both.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Compression settings reused for every picked or captured image in fillImagesLogic.
     */
    private Tiny.FileCompressOptions compressOptions;
    /**
     * Opens the system permission settings when a storage or camera permission was permanently
     * denied.
     */
    private PermissionSetting mSetting;

    //上传时的
    private ImageShowPickerView it_picker_viewFooterInEquipment;
    /**
     * Images that will be uploaded, in the order they were added; an empty list blocks saving, and
     * a non-empty list makes Back ask for confirmation.
     */
    private ArrayList<ImageBean> uploadImageListPass = new ArrayList<>();
    /**
     * Paths of original captured or picked images, kept in insertion order without duplicates, so
     * they can be deleted from disk after a successful upload.
     */
    private LinkedHashSet<String> imagesCameraGeneratedOrTinySet = new LinkedHashSet<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_equipment_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        mSession = Session.get(this);
        if(mCompositeDisposable == null){
            mCompositeDisposable = new CompositeDisposable();
        }
        if (uploadImageListPass == null) {
            uploadImageListPass = new ArrayList<>();
        }
        if(imagesCameraGeneratedOrTinySet == null){
            imagesCameraGeneratedOrTinySet = new LinkedHashSet<>();
        }
        // ARGB_8888 keeps four bytes per pixel, so compression reduces file size without dropping
        // color depth.
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;

        mSetting = new PermissionSetting(this);

        // Created before processExtraData and gainDatas because setDatas may already report empty
        // data through this listener.
        apiRequestSonListenerInEquipmentTask = new ApiRequestSonListenerInEquipmentTask(1,this);

        // Order matters: extras must be read before the views and data steps use them, and
        // initViews must create the adapter before gainDatas calls setDatas, which adds rows,
        // header and footer to it.
        processExtraData();

        initloading();

        initViews();

        gainDatas();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets processExtraData read the new extras; this path only re-reads
        // the extras and restarts the begin time, and the list itself is rebuilt only through
        // gainDatas.
        setIntent(intent);

        processExtraData();
    }

    private void processExtraData() {
        // Taken before the extras are read, so every processing of the intent restarts the timing
        // that is later sent as both taskFirstBeginTime and realBeginTime.
        realBeginTime = TimeUtilSer.getNowPass();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            extra_equipment_maintaintask_datas = bundle.getParcelableArrayList("extra_equipment_maintaintask_datas");
            extra_equipment_maintaintask_devicename = bundle.getString("extra_equipment_maintaintask_devicename");
            extra_equipment_maintaintask_maintenancedetailid = bundle.getInt("extra_equipment_maintaintask_maintenancedetailid");
            extra_equipment_maintaintask_deviceid = bundle.getInt("extra_equipment_maintaintask_deviceid");
            extra_equipment_maintaintask_taskid = bundle.getInt("extra_equipment_maintaintask_taskid");
            extra_equipment_maintaintask_bean = bundle.getParcelable("extra_equipment_maintaintask_bean");

            // Offline, the intent data is replaced by the task JSON stored at the last save, so
            // the screen shows what was entered before; when no stored JSON exists, the intent
            // values stay.
            if (!NetworkUtils.isConnected()) {
                //离线时读取本地库保存的数据
                if (mSession != null) {
                    EquipmentPool _equipmentpool = mSession.getEquipmentPool(String.valueOf(extra_equipment_maintaintask_maintenancedetailid));
                    if (_equipmentpool != null && !TextUtils.isEmpty(_equipmentpool.getEquipmentworkpooltaskbeanlasttime())) {
                        extra_equipment_maintaintask_bean = JSON.parseObject(_equipmentpool.getEquipmentworkpooltaskbeanlasttime(), EquipmentWorkPoolTaskBean.class);
                        // The stored bean's standard item list replaces the intent list, so rows,
                        // chosen options and result notes all come from the saved snapshot.
                        extra_equipment_maintaintask_datas = extra_equipment_maintaintask_bean.getStandardsItemCopies();
                    }
                }
            }
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.equipmenttaskactivityoutside));
    }

    /**
     * 各个布局初始化
     */
    @Override
    protected void initViews() {
        // Only the row list is bound here; header and footer are added later in setDatas because
        // the footer needs the task bean.
        recyclerViewEquipmentTask.setLayoutManager(new MyLinearLayoutManager(this));

        equipmentTaskAdapter = new EquipmentTaskAdapter(R.layout.equipmenttaskadapter, mDatasResourceStandardsItemCopies);
        recyclerViewEquipmentTask.setAdapter(equipmentTaskAdapter);
        equipmentTaskAdapter.notifyDataSetChanged();
        // The adapter reports option ticks and result-note edits through this callback, which
        // writes them back into the backing list that the save path reads.
        equipmentTaskAdapter.setFillDataChangeAfter(fillDataChangeAfter);
    }

    /**
     * 保存数据到数据库
     * */
    private EquipmentPool methodSaveOutLineData(String taskFirstBeginTime,String realBeginTime,String realEndTime,int deviceId,int taskId,
                                                int maintenanceDetailId,boolean haveAbnormalEvent,String abnormalEventDescription,String itemValues,
                                                String fileList){
        // Builds a pool record keyed by the maintenance detail id from the same values sent to the
        // server, storing the abnormal flag as "1" or "0" and, when the task bean exists, the bean
        // as JSON so processExtraData can restore the task offline; the record is inserted only
        // when a session is present.
        EquipmentPool _equipmentPool = new EquipmentPool();
        _equipmentPool.setMaintenanceDetailId(String.valueOf(maintenanceDetailId));
        _equipmentPool.setTaskFirstBeginTime(taskFirstBeginTime);
        _equipmentPool.setRealBeginTime(realBeginTime);
        _equipmentPool.setRealEndTime(realEndTime);
        _equipmentPool.setDeviceId(String.valueOf(deviceId));
        _equipmentPool.setTaskId(String.valueOf(taskId));
        if(haveAbnormalEvent){
            _equipmentPool.setHaveAbnormalEvent("1");
        }else{
            _equipmentPool.setHaveAbnormalEvent("0");
        }
        _equipmentPool.setAbnormalEventDesc(abnormalEventDescription);
        _equipmentPool.setItemValues(itemValues);
        _equipmentPool.setFileList(fileList);
        if(extra_equipment_maintaintask_bean != null){
            _equipmentPool.setEquipmentworkpooltaskbeanlasttime(JSON.toJSONString(extra_equipment_maintaintask_bean));
        }
        if(mSession != null){
            mSession.insertEquipmentPool(_equipmentPool,mActivityInstance);
        }
        return _equipmentPool;
    }

    /**
     * 初始化数据(依赖initviews)
     */
    @Override
    protected void gainDatas() {
        // Also called by onClickNodata, so the data step can run more than once and must tolerate
        // already filled lists.
        method_extraDatas();
    }

    /**额外数据*/
    private void method_extraDatas() {
        // Clearing before refilling keeps repeated calls from duplicating rows in the adapter's
        // list.
        if (mDatasResourceStandardsItemCopies != null) {
            if (!mDatasResourceStandardsItemCopies.isEmpty()) {
                mDatasResourceStandardsItemCopies.clear();
            }
        }

        // Visibility of the save bar: 282 with status "1" or "2" shows it, 282 with status "3"
        // shows it only while the plan end time is later than now, and 281 hides it; other
        // statuses or flags leave it as it was.
        if (extra_equipment_maintaintask_bean != null) {
            String _taskstatus = extra_equipment_maintaintask_bean.getTaskStatus();
            if (TextUtils.equals(_taskstatus, "1")) {
                if (jumpFromFlag == 282) {
                    // The visibility change is posted through Delivery rather than applied
                    // directly, and each posted runnable checks the view for null before using it.
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutButtonInEquipment != null) {
                                layoutButtonInEquipment.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                } else if (jumpFromFlag == 281) {
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutButtonInEquipment != null) {
                                layoutButtonInEquipment.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else if (TextUtils.equals(_taskstatus, "2")) {
                if (jumpFromFlag == 282) {
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutButtonInEquipment != null) {
                                layoutButtonInEquipment.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                } else if (jumpFromFlag == 281) {
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutButtonInEquipment != null) {
                                layoutButtonInEquipment.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else if (TextUtils.equals(_taskstatus, "3")) {
                if (jumpFromFlag == 282) {
                    //根据PlanEndTime判断大于当前时间能修改数据  小于大于则不能修改
                    if (DateUtilFir.isgtnow(extra_equipment_maintaintask_bean.getPlanEndTimeOutSide(),"yyyy-MM-dd HH:mm:ss")) {
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (layoutButtonInEquipment != null) {
                                    layoutButtonInEquipment.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    }else {
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (layoutButtonInEquipment != null) {
                                    layoutButtonInEquipment.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else if (jumpFromFlag == 281) {
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutButtonInEquipment != null) {
                                layoutButtonInEquipment.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }
        // Runs even when the task bean is null, so the rows still appear; only the footer is then
        // skipped.
        setDatas(extra_equipment_maintaintask_datas,jumpFromFlag);
    }

    /**
     * Copies each source item into a fresh bean rather than reusing it, adding a one-based display
     * number and the jumpFromFlag as its actionable flag; for three source items the rows are
     * numbered "1", "2" and "3".
     */
    private void setDatas(ArrayList<EquipmentTaskBean> _data,int _jumpFromFlag){
        if (_data != null) {
            // A null list does nothing here, while an empty list is reported as empty data; in
            // both cases the header and footer are still rebuilt below.
            if (_data != null && !_data.isEmpty()) {
                for (int i = 0; i < _data.size(); i++) {
                    EquipmentTaskBean _rectifyUrgent = new EquipmentTaskBean();
                    _rectifyUrgent.setActionable(_jumpFromFlag);
                    _rectifyUrgent.setNumber(String.valueOf(i + 1));
                    _rectifyUrgent.setStandardItemName(_data.get(i).getStandardItemName());
                    _rectifyUrgent.setStandardItemCopyId(_data.get(i).getStandardItemCopyId());
                    _rectifyUrgent.setEquipmentTaskType(_data.get(i).getEquipmentTaskType());
                    _rectifyUrgent.setWorkHour(_data.get(i).getWorkHour());
                    _rectifyUrgent.setItemClaim(_data.get(i).getItemClaim());
                    _rectifyUrgent.setCheckMethod(_data.get(i).getCheckMethod());
                    _rectifyUrgent.setItemvalueCopies(_data.get(i).getItemvalueCopies());
                    _rectifyUrgent.setResultExplain(_data.get(i).getResultExplain());
                    mDatasResourceStandardsItemCopies.add(_rectifyUrgent);
                }
            } else {
                //数据成功返回但是为空
                if(apiRequestSonListenerInEquipmentTask != null){
                    // Reports empty data under label 150 with the empty-message text so the base
                    // listener can show the empty state.
                    apiRequestSonListenerInEquipmentTask.onErrorServerNotSuccessDataResponse(150,
                            true,mActivityInstance, "39527",messageNull);
                }
            }
        }

        if (equipmentTaskAdapter != null) {
            // Removing both first keeps repeated calls from stacking extra headers and footers on
            // the adapter.
            equipmentTaskAdapter.removeAllHeaderView();
            equipmentTaskAdapter.removeAllFooterView();
            equipmentTaskAdapter.addHeaderView(getHeaderView(recyclerViewEquipmentTask));
            if(extra_equipment_maintaintask_bean != null){
                // The footer reads status, files and abnormal description from the task bean, so
                // without a bean only a toast appears and no footer is shown.
                equipmentTaskAdapter.addFooterView(getFooterView(recyclerViewEquipmentTask,extra_equipment_maintaintask_bean));
            }else{
                CommUtils.displayToastShortCenter("extra_equipment_maintaintask_bean 数据为空，导致无法getFooterView~");
            }

            equipmentTaskAdapter.notifyDataSetChanged();
        }
    }

    private View getHeaderView(RecyclerView _root) {
        View view;
        // Inflating against the parent without attaching gives the header that parent's layout
        // parameters; when there is no parent, it falls back to inflating with no root.
        if (!ObjectUtils.isEmpty((ViewGroup) _root.getParent())) {
            view = getLayoutInflater().inflate(R.layout.headerinspecttask, ((ViewGroup) _root.getParent()), false);
        } else {
            view = getLayoutInflater().inflate(R.layout.headerinspecttask, null);
        }
        //--title--
        TextView _headerHintRed = view.findViewById(R.id.textviewheadertitlered);
        // The device name replaces the header title only when it is non-empty; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(extra_equipment_maintaintask_devicename)) {
            _headerHintRed.setText(extra_equipment_maintaintask_devicename);
        }
        return view;
    }

    /**有图片*/
    private void method_fillImages(EquipmentWorkPoolTaskBean _equipment_maintaintask_bean) {
        //添加图片
        if (_equipment_maintaintask_bean.getFileList() != null && !_equipment_maintaintask_bean.getFileList().isEmpty()) {
            // Runs only when the task already has stored file URLs; storage permission is checked
            // first, and the download starts immediately when granted or after the user grants it
            // through the explanation and request flow.
            if (!AndPermission.hasPermissions(mActivityInstance, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                CommUtils.authorityRequest(mActivityInstance,
                        "\u9700\u8981\u6253\u5f00\u60a8\u7684\u5b58\u50a8\u6743\u9650\uff0c\u8bfb\u53d6\u672c\u5730\u76f8\u518c\u6587\u4ef6\u3001\u6253\u5f00\u672c\u5730\u6587\u4ef6\u3001APP\u90e8\u5206\u7f13\u5b58\u7684\u76ee\u5f55\u5b58\u50a8\u5728SD\u5361\u5185\u3001\u672c\u5730\u53ef\u80fd\u5df2\u7ecf\u4e0b\u8f7d\u8fc7\u6700\u65b0\u7684apk\u5b89\u88c5\u6587\u4ef6\u4e5f\u9700\u8981\u8bfb\u53d6\u5b58\u50a8\u6743\u9650\uff0c\u9700\u8981\u52a8\u6001\u7533\u8bf7\u5b58\u50a8\u6743\u9650\u3002\u5426\u5219\u65e0\u6cd5\u5b8c\u6210\u5bf9\u5e94\u6a21\u5757\u7684\u529f\u80fd",
                        new AuthorityCallbackListener() {
                            @Override
                            public void doSomeThing() {
                                AndPermission
                                        .with(mActivityInstance)
                                        .runtime()
                                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                                        .rationale(new RuntimeRationale())
                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                //请求成功
                                                method_inside(_equipment_maintaintask_bean);
                                            }
                                        })
                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                //请求失败
                                                CommUtils.displayToastShort(
                                                        mActivityInstance,
                                                        "获取权限失败");
                                                // When the permission is permanently denied, the
                                                // settings page is offered under request code 237,
                                                // since the runtime request will no longer prompt.
                                                if (AndPermission
                                                        .hasAlwaysDeniedPermission(
                                                                mActivityInstance,
                                                                permissions)) {
                                                    mSetting.showSetting(
                                                            237,
                                                            mActivityInstance,
                                                            permissions);
                                                }
                                            }
                                        })
                                        .start();
                            }
                        });
            } else {
                method_inside(_equipment_maintaintask_bean);
            }
        }
    }

    /**
     * Clears the upload list first so that reloading the stored images does not add them next to
     * earlier copies, then downloads each stored URL one after another.
     */
    private void method_inside(EquipmentWorkPoolTaskBean _equipment_maintaintask_bean) {
        if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
            uploadImageListPass.clear();
        }
        // Zipping each URL with a 300 ms interval tick releases one URL per tick; for two URLs,
        // "0#a" arrives after about 300 ms and "1#b" after about 600 ms, so downloads start
        // staggered rather than all at once.
        Observable<String> _observableContent = Observable.fromIterable(_equipment_maintaintask_bean.getFileList()).subscribeOn(AndroidSchedulers.mainThread());
        Observable<Long> _inNumbers = Observable.interval(300L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread());
        mCompositeDisposable.add(Observable
                .zip(_observableContent, _inNumbers, new BiFunction<String, Long, String>() {
                    @Override
                    public String apply(String s, Long aLong) throws Exception {
                        StringBuilder builder = new StringBuilder();
                        builder.append(aLong);
                        builder.append("#");
                        builder.append(s);
                        return builder.toString();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Splits the "tick#url" string back apart; the tick goes to tryDownload's
                        // first argument and the URL to its second.
                        String[] _splitRecord = s.split("#");
                        if (!ObjectUtils.isEmpty(_splitRecord)) {
                            tryDownload(_splitRecord[0], _splitRecord[1],
                                    String.valueOf(_equipment_maintaintask_bean.getFileList().size() - 1));
                        } else {
                            CommUtils.checkMaterialDialog(materialDialog);
                            ToastUtils.showLong("图片地址解析报错~");
                            return;
                        }
                    }
                }));
    }

    /**
     * 底部footer
     */
    private View getFooterView(RecyclerView _root, EquipmentWorkPoolTaskBean _equipment_maintaintask_bean) {
        View view;
        if (!ObjectUtils.isEmpty((ViewGroup) _root.getParent())) {
            view = getLayoutInflater().inflate(R.layout.footerequipmenttask, ((ViewGroup) _root.getParent()), false);
        } else {
            view = getLayoutInflater().inflate(R.layout.footerequipmenttask, null);
        }
        //--------------图片选择器------------------
        it_picker_viewFooterInEquipment = view.findViewById(R.id.it_picker_viewfooterinequipment);
        it_picker_viewFooterInEquipment.setImageLoaderInterface(new Loader());
        it_picker_viewFooterInEquipment.setShowAnim(true);
        it_picker_viewFooterInEquipment.setmAddLabel(R.drawable.addpublish);
        //是否是长按模式
        if (jumpFromFlag == 282) {
            it_picker_viewFooterInEquipment.setIsCanOnLongClick(true);
        } else if (jumpFromFlag == 281) {
            it_picker_viewFooterInEquipment.setIsCanOnLongClick(false);
        }
        //监听事件
        it_picker_viewFooterInEquipment.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int maxSum) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                // Tapping the add tile opens the camera only for flag 282, after the camera and
                // storage permissions are granted; any other flag just shows a toast.
                if (jumpFromFlag == 282) {
                    if (!AndPermission.hasPermissions(mActivityInstance,
                            new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                        CommUtils.authorityRequest(mActivityInstance,
                                "\u9700\u8981\u6253\u5f00\u76f8\u673a\u548c\u76f8\u518c\u6743\u9650\uff0c\u4ee5\u4fbf\u4e8e\u5b8c\u6210\u8be5\u529f\u80fd\u62cd\u6444\u8be5\u6a21\u5757\u62cd\u6444\u56fe\u7247\u3001\u5b58\u50a8\u56fe\u7247\u5230SD\u5361\u3001\u626b\u63cf\u4e8c\u7ef4\u7801\u3001\u6dfb\u52a0\u610f\u89c1\u53cd\u9988\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd\u3002\u5426\u5219\u65e0\u6cd5\u5b8c\u6210\u5bf9\u5e94\u6a21\u5757\u529f\u80fd",
                                new AuthorityCallbackListener() {
                                    @Override
                                    public void doSomeThing() {
                                        AndPermission
                                                .with(mActivityInstance)
                                                .runtime()
                                                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                                                .rationale(new RuntimeRationale())
                                                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                                    @Override
                                                    public void onAction(List<String> permissions) {
                                                        //请求成功
                                                        picChooseCallbackInEquipment.clickCamera(0);
                                                    }
                                                })
                                                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                                    @Override
                                                    public void onAction(List<String> permissions) {
                                                        //请求失败
                                                        CommUtils.displayToastShort(
                                                                mActivityInstance,
                                                                "获取权限失败");
                                                        if (AndPermission
                                                                .hasAlwaysDeniedPermission(
                                                                        mActivityInstance,
                                                                        permissions)) {
                                                            mSetting.showSetting(
                                                                    237,
                                                                    mActivityInstance,
                                                                    permissions);
                                                        }

                                                    }
                                                })
                                                .start();
                                    }
                                });
                    } else {
                        // The camera path ignores maxSum; it always adds a single shot through
                        // fillImagesLogic.
                        picChooseCallbackInEquipment.clickCamera(0);
                    }
                } else {
                    CommUtils.displayToastShort(EquipmentTaskActivity.this,"处于不可编辑状态~");
                }
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> getDataList, int position, int kind) {
                //图片浏览器
                ArrayList<String> checkedList = new ArrayList<>();
                for(ImageShowPickerBean _equipmenttaskImageLook : getDataList){
                    checkedList.add(_equipmenttaskImageLook.getImageShowPickerUrl());
                }
                Album.gallery(mActivityInstance)
                        .checkedList(checkedList)
                        .checkable(false)
                        .currentPosition(position)
                        .widget(
                                Widget.newLightBuilder(mActivityInstance)
                                        .title("图片查看")
                                        .toolBarColor(Color.WHITE)
                                        .statusBarColor(Color.WHITE)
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
            public void delOnClickListener(int position, int kind) {
                // Removes the same position from the upload list when the picker deletes an image,
                // keeping both lists aligned as long as images were added to them in the same
                // order.
                if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
                    uploadImageListPass.remove(position);
                }
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> getDataList, int position, int kind) {
                //长按事件
            }
        });

        // Must run after the loader and listener are set so the picker draws with this
        // configuration.
        it_picker_viewFooterInEquipment.show();

        RadioGroup _radiogroupoutsiderectify = view.findViewById(R.id.radiogroupoutsiderectifyinequipment);
        RadioButton _radiaobuttonabnomal = view.findViewById(R.id.radiaobuttonabnomalequipment);
        RadioButton _radiaobuttonnomal = view.findViewById(R.id.radiaobuttonnomalequipment);
        final RelativeLayout layoutContentDescriptionEquipmentOutSide
                = view.findViewById(R.id.layoutcontentdescriptionequipmentdes);
        edittextViewDescriptionEquipment = view.findViewById(R.id.edittextviewdescriptionequipment);

        // The radio group is enabled only for flag 282, so with 281 the shown abnormal state is
        // read-only.
        if (jumpFromFlag == 282) {
            _radiogroupoutsiderectify.setEnabled(true);
        } else if (jumpFromFlag == 281) {
            _radiogroupoutsiderectify.setEnabled(false);
        }
        TextView _textviewbottomheight = view.findViewById(R.id.textviewbottomheightequipment);
        ViewGroup.LayoutParams _layoutParams = _textviewbottomheight.getLayoutParams();
        _layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A blank spacer a third of the screen tall is placed at the bottom of the footer; on a
        // 1920-pixel-high screen it is 640 pixels.
        _layoutParams.height = ScreenUtils.getScreenHeight() / 3;
        _textviewbottomheight.setLayoutParams(_layoutParams);

        // Existing images are loaded only for status "2" or "3"; status "1" and empty statuses
        // start with an empty picker.
        if (!TextUtils.isEmpty(_equipment_maintaintask_bean.getTaskStatus())) {
            if (TextUtils.equals(_equipment_maintaintask_bean.getTaskStatus(), "1")) {
            } else if (TextUtils.equals(_equipment_maintaintask_bean.getTaskStatus(), "2")) {
                //添加图片
                method_fillImages(_equipment_maintaintask_bean);

            } else if (TextUtils.equals(_equipment_maintaintask_bean.getTaskStatus(), "3")) {
                method_fillImages(_equipment_maintaintask_bean);
            }
        }

        // A non-empty stored description means the task was saved as abnormal: the abnormal button
        // is checked, the description box is shown and prefilled, and haveAbnormalEvent starts
        // true; otherwise the normal button is checked and the box hidden.
        String abnormalevent = _equipment_maintaintask_bean.getAbnormalEventDescription();
        if (!TextUtils.isEmpty(abnormalevent)) {
            haveAbnormalEvent = true;
            _radiaobuttonabnomal.setChecked(true);
            _radiaobuttonnomal.setChecked(false);

            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (layoutContentDescriptionEquipmentOutSide != null) {
                        layoutContentDescriptionEquipmentOutSide.setVisibility(View.VISIBLE);
                    }
                    if (edittextViewDescriptionEquipment != null) {
                        edittextViewDescriptionEquipment.setText(abnormalevent);
                    }
                }
            });

        } else {
            haveAbnormalEvent = false;
            _radiaobuttonabnomal.setChecked(false);
            _radiaobuttonnomal.setChecked(true);

            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (layoutContentDescriptionEquipmentOutSide != null) {
                        layoutContentDescriptionEquipmentOutSide.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Keeps haveAbnormalEvent in step with the radio buttons and shows the description box
        // only for the abnormal choice; the typed text is kept when the box is hidden.
        _radiogroupoutsiderectify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radiaobuttonabnomalequipment) {
                    haveAbnormalEvent = true;
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutContentDescriptionEquipmentOutSide != null) {
                                layoutContentDescriptionEquipmentOutSide.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                } else if (checkedId == R.id.radiaobuttonnomalequipment) {
                    haveAbnormalEvent = false;
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (layoutContentDescriptionEquipmentOutSide != null) {
                                layoutContentDescriptionEquipmentOutSide.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });

        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back key event is routed to checkEdit and consumed; repeated events from
        // a held key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            checkEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for confirmation before leaving when there is unsaved input, meaning any picked image
     * or, in the abnormal case, a typed description; with neither, the screen closes at once.
     */
    private void checkEdit() {
        CommUtils.checkMaterialDialog(materialDialog);
        KeyboardUtils.hideSoftInput(this);
        if (haveAbnormalEvent) {
            String _abnormalContent = edittextViewDescriptionEquipment != null ? edittextViewDescriptionEquipment.getText().toString().trim() : "";
            if (TextUtils.isEmpty(_abnormalContent)) {
                if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
                    methodAlertView();
                } else {
                    methodBack();
                }
            } else {
                methodAlertView();
            }
        } else {
            if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
                methodAlertView();
            } else {
                methodBack();
            }
        }
    }

    private void methodAlertView() {
        // Acts as a toggle: with no dialog open it shows the exit confirmation, and if one is
        // already open it dismisses it instead of showing a second.
        if (mAlertView == null) {
            mAlertView = new AlertView("提示", "您确定退出吗？", "取消", new String[]
                    {
                            "退出"
                    },
                    null,
                    this,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Position -1 is the cancel button, which dismisses and forgets the dialog;
                    // the single exit button closes the screen.
                    if (position != -1) {
                        methodBack();
                    } else {
                        CommUtils.checkDialog(mAlertView);
                        if (mAlertView != null) {
                            mAlertView = null;
                        }
                    }
                }
            }).setCancelable(true);
            mAlertView.show();
        } else {
            CommUtils.checkDialog(mAlertView);
            mAlertView = null;
        }
    }

    @Override
    protected void onClickNodata(View view) {
        // Retry from the no-data view rebuilds rows, header and footer from the current extras.
        gainDatas();
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // The toolbar shows the app version and title with a back icon only; its back tap follows
        // the same confirmation rules as the Back key.
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("保养任务");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击返回按钮
                checkEdit();
            }
        });

        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    /**
     * 保存按钮
     */
    @OnClick(R.id.buttonequipmentsave)
    public void ClickInEquipmentTask(View _view) {
        // Checks in order, stopping at the first failure with an alert: a description when
        // abnormal, at least one selected option in each row, and at least one image; only then is
        // the save confirmation shown.
        if (_view.getId() == R.id.buttonequipmentsave) {
            // Fast repeated taps are ignored so only one confirmation dialog is built.
            if (!DoubleClickListener.isFastDoubleClick()) {
                String _abnormalContent = "";
                //判断异常相关
                if (haveAbnormalEvent) {
                     _abnormalContent = edittextViewDescriptionEquipment != null ? edittextViewDescriptionEquipment.getText().toString().trim() : "";
                    if (TextUtils.isEmpty(_abnormalContent)) {
                        CommUtils.method_showAlertViewSingle(mActivityInstance,"提示","请填写异常内容~",true);
                        return;
                    }
                }

                // A row fails when it has options but none has isDefault equal to 1; for isDefault
                // values [0, 0] the check fails, for [0, 1] it passes, and a row with an empty
                // option list passes because the loop never runs.
                for(EquipmentTaskBean item : mDatasResourceStandardsItemCopies){
                    String _standardItemCopyId = item.getStandardItemCopyId();

                    List<Integer> _isDefaultList = new ArrayList<>();
                    boolean _result = false;
                    for(int i = 0;i<item.getItemvalueCopies().size();i++){
                        _isDefaultList.add(item.getItemvalueCopies().get(i).getIsDefault());
                        if(i == item.getItemvalueCopies().size() - 1){
                            if(!_isDefaultList.contains(1)){
                                _result = true;
                            }
                        }
                    }
                    if(_result){
                        CommUtils.method_showAlertViewSingle(mActivityInstance,"提示","请勾选保养结果~",true);
                        return;
                    }
                }

                //判断图片相关
                if(uploadImageListPass == null || uploadImageListPass.isEmpty()){
                    CommUtils.method_showAlertViewSingle(mActivityInstance,"提示","请上传保养图片~",true);
                    return;
                }

                // Any open dialog is dismissed before the confirmation replaces it in the same
                // field.
                CommUtils.checkDialog(mAlertView);
                String finalAbnormalContent = _abnormalContent;
                mAlertView = new AlertView("提示", "确定保存吗？", "取消", new String[]
                        {
                                "确定"
                        },
                        null,
                        mActivityInstance,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The confirm button starts the upload through a one-item stream held in
                        // the disposable set, so onDestroy can cancel it if it has not yet run.
                        if (position != -1) {
                            mCompositeDisposable.add(
                                    Observable.just(0)
                                            .retry(1)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Integer>() {
                                                @Override
                                                public void accept(Integer integer) throws Exception {
                                                    method_uploadEquipmentTask(finalAbnormalContent,uploadImageListPass);
                                                }
                                            }));
                        }
                    }
                }).setCancelable(true);
                mAlertView.show();
            }
        }
    }

    /**
     * Saves the result: it gathers image paths and selected options, updates the task bean, writes
     * the local draft, then finishes offline or uploads online.
     */
    private void method_uploadEquipmentTask(String _abnormalContent, ArrayList<ImageBean> _imageBeans) {
        List<File> _files = new ArrayList<>();
        ArrayList<String> _fileListPoints = new ArrayList<>();
        List<Map<String, Object>> _standardItems = new ArrayList<>();

        // The picker URLs are local file paths here, from captures, picks or downloads, and they
        // are sent as file parts below.
        for (ImageBean _bean : _imageBeans) {
            _files.add(new File(_bean.getImageShowPickerUrl()));
            _fileListPoints.add(_bean.getImageShowPickerUrl());
        }

        // Sends one entry per selected option; a row with options A (isDefault 0) and B (isDefault
        // 1) contributes only B's itemValueCopyId and standardItemId, together with the row's
        // resultExplain.
        for (EquipmentTaskBean item : mDatasResourceStandardsItemCopies) {
            for (int i = 0; i < item.getItemvalueCopies().size(); i++) {
                DotCheckItem _mDotCheckItem = item.getItemvalueCopies().get(i);
                if(_mDotCheckItem.getIsDefault() == 1){
                    Map<String, Object> _standardItem = new HashMap<>();
                    _standardItem.put("itemValueCopyId", _mDotCheckItem.getItemValueCopyId());
                    _standardItem.put("resultExplain", item.getResultExplain());
                    _standardItem.put("standardItemId",_mDotCheckItem.getStandardItemId());
                    _standardItems.add(_standardItem);
                }
            }
        }

        String _itemValuesStr = JSON.toJSONString(_standardItems);
        realEndTime = TimeUtilSer.getNowPass();
        String _fileListPointsStr = JSON.toJSONString(_fileListPoints);
        // The bean is marked status "3" with the new description, files and rows before the draft
        // is written, so an offline reopen restores the completed state.
        extra_equipment_maintaintask_bean.setTaskStatus(String.valueOf(3));
        extra_equipment_maintaintask_bean.setAbnormalEventDescription(_abnormalContent);
        extra_equipment_maintaintask_bean.setFileList(_fileListPoints);
        extra_equipment_maintaintask_bean.setStandardsItemCopies(mDatasResourceStandardsItemCopies);

        //保存草稿
        methodSaveOutLineData(realBeginTime,realBeginTime,realEndTime,extra_equipment_maintaintask_deviceid,
                extra_equipment_maintaintask_taskid,extra_equipment_maintaintask_maintenancedetailid
                ,haveAbnormalEvent,_abnormalContent,_itemValuesStr,_fileListPointsStr);

        // The draft above is written before this check, so an offline save keeps only the local
        // record and reports success without contacting the server.
        if(!NetworkUtils.isConnected()){
            CommUtils.checkMaterialDialog(materialDialog);
            CommUtils.displayToastShort(mActivityInstance,"保存成功~");

            //发送给列表页
            EventBus.getDefault().post(new EventBusEquipmentWork(267));
            EventBusEquipmentWork _mEventBusEquipmentWork = new EventBusEquipmentWork(297);
            _mEventBusEquipmentWork.setMaintenanceDetailId(extra_equipment_maintaintask_maintenancedetailid);
            _mEventBusEquipmentWork.setCompleteTime(realEndTime);
            EventBus.getDefault().post(_mEventBusEquipmentWork);

            if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                ActivityUtils.finishActivity(mActivityInstance);
            }
            return;
        }

        // The form fields match the keys stored in the local record, except that haveAbnormalEvent
        // is sent as "true" or "false" here and stored as "1" or "0" locally.
        MultipartBody.Builder _multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //接口原始入参
        _multiBuilder.addFormDataPart("taskFirstBeginTime", realBeginTime);
        _multiBuilder.addFormDataPart("realBeginTime", realBeginTime);
        _multiBuilder.addFormDataPart("realEndTime", realEndTime);
        _multiBuilder.addFormDataPart("deviceId", String.valueOf(extra_equipment_maintaintask_deviceid));
        _multiBuilder.addFormDataPart("taskId", String.valueOf(extra_equipment_maintaintask_taskid));
        _multiBuilder.addFormDataPart("maintenanceDetailId", String.valueOf(extra_equipment_maintaintask_maintenancedetailid));
        _multiBuilder.addFormDataPart("haveAbnormalEvent", String.valueOf(haveAbnormalEvent));
        _multiBuilder.addFormDataPart("abnormalEventDesc", _abnormalContent);
        _multiBuilder.addFormDataPart("itemValues", _itemValuesStr);

        // Every image path becomes its own "fileList" part with an image media type and the file's
        // name.
        for (String _pic : _fileListPoints) {
            File _file = new File(_pic);
            _multiBuilder.addFormDataPart("fileList", _file.getName(), RequestBody.create(_file, MediaType.parse("image/*")));
        }

        // The same parameters, with the file list as a JSON string, go into the upload log info
        // rather than into the request.
        HashMap<String, Object> _hashMap = new HashMap<>();
        //接口原始入参
        _hashMap.put("taskFirstBeginTime", realBeginTime);
        _hashMap.put("realBeginTime", realBeginTime);
        _hashMap.put("realEndTime", realEndTime);
        _hashMap.put("deviceId", String.valueOf(extra_equipment_maintaintask_deviceid));
        _hashMap.put("taskId", String.valueOf(extra_equipment_maintaintask_taskid));
        _hashMap.put("maintenanceDetailId", String.valueOf(extra_equipment_maintaintask_maintenancedetailid));
        _hashMap.put("haveAbnormalEvent", String.valueOf(haveAbnormalEvent));
        _hashMap.put("abnormalEventDesc", _abnormalContent);
        _hashMap.put("itemValues", _itemValuesStr);
        _hashMap.put("fileList", _fileListPointsStr);

        // Describes the request for logging and error handling: label 160, the endpoint path,
        // POST, and user-visible error toasts.
        AddLogUpLoadInfo _addLogUpLoadInfo = new AddLogUpLoadInfo();
        _addLogUpLoadInfo.setActivity(mActivityInstance);
        _addLogUpLoadInfo.setWhat(160);
        _addLogUpLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/saveUpkeepResult");
        _addLogUpLoadInfo.setRequestMethod("POST");
        _addLogUpLoadInfo.setToastToUser(true);
        _addLogUpLoadInfo.setHashMapParameter(_hashMap);

        // The request is bound to this screen's destruction and passed through ResponseTransformer
        // with label 202, which routes non-success replies to the sub-listener.
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .saveUpkeepResult(_multiBuilder.build())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<String>(_addLogUpLoadInfo, 202, apiRequestSonListenerInEquipmentTask))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        // A progress dialog appears when the request is subscribed; doFinally and
                        // both result paths dismiss it.
                        CommUtils.checkMaterialDialog(materialDialog);
                        materialDialog = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
                    }
                })
                .doFinally(new io.reactivex.rxjava3.functions.Action() {
                    @Override
                    public void run() throws Throwable {
                        CommUtils.checkMaterialDialog(materialDialog);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        CommUtils.checkMaterialDialog(materialDialog);

                        //删除之前的数据
                        if(mSession != null && !TextUtils.isEmpty(s)){
                            mSession.deleteEquipmentPool(s,mActivityInstance);
                        }

                        //发送给列表页
                        EventBus.getDefault().post(new EventBusEquipmentWork(267));
                        EventBusEquipmentWork _mEventBusEquipmentWork = new EventBusEquipmentWork(297);
                        _mEventBusEquipmentWork.setMaintenanceDetailId(extra_equipment_maintaintask_maintenancedetailid);
                        _mEventBusEquipmentWork.setCompleteTime(realEndTime);
                        EventBus.getDefault().post(_mEventBusEquipmentWork);
                        // Original camera and album files are deleted only after the upload
                        // succeeds, because the upload needs them until then.
                        methodDeleteImageFileInImagesCameraGeneratedOrTinySet();

                        if (ActivityUtils.isActivityAlive(EquipmentTaskActivity.this)) {
                            ActivityUtils.finishActivity(EquipmentTaskActivity.this);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        // On failure only the dialog is dismissed; the local draft stays, so the
                        // entered data can still be restored.
                        CommUtils.checkMaterialDialog(materialDialog);
                    }
                });
    }

    @Override
    protected void methodBack() {
        // Finishes only when the activity is still alive, which avoids finishing twice after save
        // and Back race.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the timestamps, dialogs and lists, then stops pending streams so that download
        // ticks or a queued save do not run after the screen is gone.
        if (!TextUtils.isEmpty(realBeginTime)) {
            realBeginTime = "";
        }
        if (!TextUtils.isEmpty(realEndTime)) {
            realEndTime = "";
        }

        CommUtils.checkMaterialDialog(materialDialog);
        if (mAlertView != null) {
            CommUtils.checkDialog(mAlertView);
            mAlertView = null;
        }
        if (extra_equipment_maintaintask_datas != null && !extra_equipment_maintaintask_datas.isEmpty()) {
            extra_equipment_maintaintask_datas.clear();
        }
        if (mDatasResourceStandardsItemCopies != null && !mDatasResourceStandardsItemCopies.isEmpty()) {
            mDatasResourceStandardsItemCopies.clear();
            // The adapter is notified before being dropped so the emptied list is not left showing
            // stale rows.
            if (equipmentTaskAdapter != null) {
                equipmentTaskAdapter.notifyDataSetChanged();
                equipmentTaskAdapter = null;
            }
        }

        if(uploadImageListPass != null && !uploadImageListPass.isEmpty()){
            NetworkUtils.isConnected();
        }

        if (mCompositeDisposable != null) {
            // clear disposes the zip download stream and any save stream still waiting, and leaves
            // the container usable.
            mCompositeDisposable.clear();
        }

    }

    /**
     * Image source choices for the picker; only clickCamera is reached from the add tile in the
     * code shown.
     */
    interface PicChooseCallbackInEquipment {
        void clickCamera(int maxSum);

        void clickAlbum(int selectedNumber, int maxSum);
    }

    private final EquipmentTaskActivity.PicChooseCallbackInEquipment picChooseCallbackInEquipment = new EquipmentTaskActivity.PicChooseCallbackInEquipment() {
        @Override
        public void clickCamera(int maxSum) {
            // Each shot is written to the external app files folder as "equipmenttask" plus a
            // TimeUtilSer timestamp and ".jpg", then passed to fillImagesLogic.
            Album.camera(mActivityInstance)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + "equipmenttask" + TimeUtilSer.getNowPic() +".jpg")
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
        public void clickAlbum(int selectedNumber, int maxSum) {
            clickAlum(maxSum);
        }
    };

    /**
     * Opens a multi-choice album with a built-in camera entry, three columns and a limit of maxSum
     * + 1, so maxSum 0 allows one image; each chosen path goes through fillImagesLogic.
     */
    public void clickAlum(int maxSum) {
        Album.image(mActivityInstance)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(maxSum + 1)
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
                                                .build())
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        for (int i = 0; i < result.size(); i++) {
                            fillImagesLogic(result.get(i).getPath());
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

    /**
     * 添加图片方法
     */
    private void fillImagesLogic(String _imagePathOriginal){
        // Records the original path for later deletion; once the set has been nulled after a
        // successful upload, nothing more is recorded.
        if(imagesCameraGeneratedOrTinySet != null){
            imagesCameraGeneratedOrTinySet.add(_imagePathOriginal);
        }

        // Compression runs asynchronously; the result callback adds the image to both the picker
        // and the upload list.
        Tiny.getInstance().source(_imagePathOriginal).asFile().withOptions(compressOptions).compress(new FileCallback() {
            @Override
            public void callback(boolean _tinyPress, String _outfile, Throwable t) {
                //return the compressed file path
                if (!_tinyPress) {
                    ImageBean _bean = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("equipmenttask",_imagePathOriginal));
                    if(it_picker_viewFooterInEquipment != null){
                        it_picker_viewFooterInEquipment.addData(_bean);
                    }
                    if(uploadImageListPass != null){
                        uploadImageListPass.add(_bean);
                    }
                } else {
                    if(!TextUtils.isEmpty(_outfile)){
                        ImageBean _bean = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("equipmenttask",_outfile));
                        if(it_picker_viewFooterInEquipment != null){
                            it_picker_viewFooterInEquipment.addData(_bean);
                        }
                        if(uploadImageListPass != null){
                            uploadImageListPass.add(_bean);
                        }
                    }
                }
            }
        });
    }

    /**
     * Writes adapter edits back into the backing list by matching standardItemCopyId, so the save
     * path sees the ticks and notes; every row sharing the id is updated.
     */
    private final FillDataChangeAfter fillDataChangeAfter = new FillDataChangeAfter() {
        @Override
        public void changeChecked(int positon, String standardItemCopyId, DotCheckItem _dotCaheckItem, ArrayList<DotCheckItem> itemvalue) {
            for (EquipmentTaskBean item : mDatasResourceStandardsItemCopies) {
                if(TextUtils.equals(item.getStandardItemCopyId(),standardItemCopyId)){
                    // The adapter's whole option list replaces the row's list, carrying the new
                    // isDefault values that the save check and item values read.
                    item.setItemvalueCopies(itemvalue);
                    for(DotCheckItem itemCheck : item.getItemvalueCopies()){
                        int _notifyFlag = itemCheck.getIsDefault();
                    }
                }
            }

            for (EquipmentTaskBean item : mDatasResourceStandardsItemCopies) {
                for(DotCheckItem itemCheck : item.getItemvalueCopies()){
                }
            }
        }

        @Override
        public void changeEdittext(String standardItemCopyId,String _editInputContent,String resultExplain) {
            for (EquipmentTaskBean item : mDatasResourceStandardsItemCopies) {
                if(TextUtils.equals(standardItemCopyId,item.getStandardItemCopyId())){
                    // Stores the row's result note, which is sent as resultExplain with each of
                    // that row's selected options.
                    item.setResultExplain(resultExplain);
                }
            }
        }
    };

    /**
     * 接口请求回调的子类
     */
    private class ApiRequestSonListenerInEquipmentTask extends ApiRequestSubListener {

        /**
         * Passes the request label and this activity to the base listener; label 1 is used for
         * this screen.
         */
        public ApiRequestSonListenerInEquipmentTask(int whatYouWant, ErrorActivity mBased) {
            super(whatYouWant, mBased);
        }

        @Override
        public void handlerSomeThingNotSuccessDataForItSelf(int apiReturnLabel, String errorMsgOutSideServer, String errorMsgInsideServerSimple) {
            // The base handling runs first, then the progress dialog is closed so it does not stay
            // up after a failed upload.
            super.handlerSomeThingNotSuccessDataForItSelf(apiReturnLabel,errorMsgOutSideServer,errorMsgInsideServerSimple);
            //服务返回失败~
            CommUtils.checkMaterialDialog(materialDialog);

            //删除数据库对应数据
            if(TextUtils.equals(errorMsgOutSideServer,"22219")){
                if(mSession != null && !TextUtils.isEmpty(String.valueOf(extra_equipment_maintaintask_maintenancedetailid))){
                    mSession.deleteEquipmentPool(String.valueOf(extra_equipment_maintaintask_maintenancedetailid),mActivityInstance);
                }
            }
        }

        @Override
        public void onErrorServerNotSuccessDataResponse(int apiReturnLabel, boolean isDataEmpty,Activity pointToActivity ,String errorMsgOutSideServer, String errorMsgInsideServerSimple) {
            super.onErrorServerNotSuccessDataResponse(apiReturnLabel,isDataEmpty,pointToActivity,errorMsgOutSideServer,errorMsgInsideServerSimple);
        }
    }

    /**
     * Deletes the recorded original image files on a fixed pool of two threads, then empties and
     * nulls the set on success.
     */
    private void methodDeleteImageFileInImagesCameraGeneratedOrTinySet(){
        //在新线程中执行耗时的方法
        ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<Void>() {

            @Override
            public Void doInBackground() {
                TaskPicUtils.methodDeleteImageFileInImagesCameraGeneratedOrTinySet(imagesCameraGeneratedOrTinySet,"equipmenttask");
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                if(imagesCameraGeneratedOrTinySet != null){
                    imagesCameraGeneratedOrTinySet.clear();
                    imagesCameraGeneratedOrTinySet = null;
                }
            }
        });
    }

    private void methodDeleteImageFileInUpLoadList(){
        // Deletes the upload images only when the local pool holds no records, since stored drafts
        // refer to these paths.
        if(mSession.getEquipmentPoolAll() == null || mSession.getEquipmentPoolAll().isEmpty()){//数据库没有内容
            //在新线程中执行耗时的方法
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() {
                    // File deletion runs on a single background thread; the list is emptied after
                    // it succeeds.
                    TaskPicUtils.methodDeleteImageFileInUpLoadList(uploadImageListPass,"equipmenttask");
                    return null;
                }

                @Override
                public void onSuccess(Void result) {
                    if(uploadImageListPass != null && !uploadImageListPass.isEmpty()){
                        uploadImageListPass.clear();
                    }
                }
            });
        }
    }

    /**
     * Downloads one stored image URL into the external app files folder, naming it with the
     * current milliseconds so consecutive downloads get distinct names.
     */
    private void tryDownload(String s, String s1,String lastIndex) {
        DownloadApi.downloadFile(s1, PathUtils.getExternalAppFilesPath(), "equipmenttask" + TimeUtils.getNowMills() + ".jpg",
                new FileDownloadObserver<File>() {
            @Override
            public void onDownLoadSuccess(final File file) {
                // The new file is added to the upload list and the picker through Delivery, so it
                // is uploaded again with the next save like a newly picked image.
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        //图片处理
                        ImageBean _bean = new ImageBean(file.getPath());
                        if(uploadImageListPass != null){
                            uploadImageListPass.add(_bean);
                        }

                        //界面控制
                        if(it_picker_viewFooterInEquipment != null){
                            it_picker_viewFooterInEquipment.addData(_bean);
                        }
                    }
                });
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                ObjectUtils.isEmpty(throwable);
            }

            @Override
            public void onProgress(int progress, long total) {

            }
        });
    }
}
