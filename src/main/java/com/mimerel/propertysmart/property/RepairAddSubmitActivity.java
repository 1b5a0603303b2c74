/*
 * Collects a repair request from either an employee or a room owner and submits it as a multipart
 * form. On creation it reads the reporter type and repair type from the intent extras, shows the
 * matching form section, and fetches repair items and spaces into two grids. Tapping the grids
 * sets one item id and a list of space ids. Captured or album photos are compressed, watermarked
 * and listed for upload, and their files are deleted after a successful submit or on destroy.
 * Submitting validates, confirms, uploads, opens the created work order and finishes; the chosen
 * room arrives through an EventBus event.
 */
package com.mimerel.propertysmart.property;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.datepicker.CustomDatePicker;
import com.mimerel.propertysmart.datepicker.DateFormatUtils;
import com.mimerel.propertysmart.event.EventMessageToOwnerMain;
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
import com.mimerel.propertysmart.response.CategoryAddBottomBean;
import com.mimerel.propertysmart.response.CategoryAddTopBean;
import com.mimerel.propertysmart.response.OwnerCommunityBean;
import com.mimerel.propertysmart.response.PropertyAddSubmitTwoBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.worker.WorkPoolDetailActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.MaxLengthWatcher;
import com.mimerel.propertysmart.utils.TaskPicUtils;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.FJEditTextCountRepair;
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
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功    能：添加报修界面
 */
public class RepairAddSubmitActivity extends ErrorActivity {

    @BindView(R.id.radiogrouphometimeinrepair)
    RadioGroup radioGroupHomeTimeInRepair;

    @BindView(R.id.laycontenthometimeall)
    RelativeLayout layContentHomeTimeAll;

    @BindView(R.id.radiaobuttonyeschooseinrepair)
    RadioButton radiaoButtonYesChooseInRepair;

    @BindView(R.id.radiaobuttonnochooseinrepair)
    RadioButton radiaoButtonNoChooseInRepair;

    @BindView(R.id.textviewhometimeinfo)
    TextView textViewHomeTimeInfo;

    /**
     * Employee section, made visible when extra_repair_person_type is 0; it holds the typed work
     * location and the reporter name.
     */
    @BindView(R.id.linelayoutrepairaddemployee)
    LinearLayout lineLayoutRepairAddEmployee;

    @BindView(R.id.editviewaddressemployee)
    ClearEditText editViewAddressEmployee;

    @BindView(R.id.editviewnameemployee)
    ClearEditText editViewNameEmployee;

    /**
     * Owner section, made visible when extra_repair_person_type is 1; it holds the room label
     * filled by the room chooser event and the owner name.
     */
    @BindView(R.id.linelayoutrepairaddowner)
    LinearLayout lineLayoutRepairAddOwner;

    @BindView(R.id.textviewroomaddressowner)
    TextView textViewRoomAddressOwner;

    @BindView(R.id.layoutinputaddressowner)
    RelativeLayout layoutInputAddressOwner;

    @BindView(R.id.editviewnameowner)
    ClearEditText editViewNameOwner;

    /**
     * A ClearEditText despite the textview id; both form variants share it as the phone field, and
     * validation reads it through editphonenumber.
     */
    @BindView(R.id.textviewphonenumber)
    ClearEditText editphonenumber;

    /**
     * Its getText returns a String directly, which is why callers trim it without calling
     * toString.
     */
    @BindView(R.id.edittextviewbaoxiu)
    FJEditTextCountRepair edittextviewbaoxiu;

    @BindView(R.id.recyclercategorytopintrans)
    RecyclerView recyclerCategoryTopintrans;

    @BindView(R.id.recyclercategorybottomintrans)
    RecyclerView recyclerCategoryBottomintrans;

    /**
     * Shows the same images, in the same order, as uploadImageListPass; fillImagesLogic adds to
     * both together.
     */
    @BindView(R.id.it_picker_view)
    ImageShowPickerView it_picker_view;

    @BindView(R.id.buttontoadd)
    RoundTextView buttontoadd;

    /**
     * Repair type id from the "extra_repairtypeid" extra; it is sent only in the category request
     * in getServerDatas, not in the submit body, and reset in onDestroy.
     */
    private String repairtypeID; //报修类型ID

    private Session mSession;
    private AlertView mAlertView;
    private PermissionSetting mSetting;
    private MaterialDialog materialDialog;
    private Tiny.FileCompressOptions compressOptions;//Tiny配置
    /**
     * Watermarked images in the order they were added, matching the picker view order;
     * delOnClickListener depends on that match to remove by position. After a successful submit
     * the background delete empties it but keeps the list object.
     */
    private ArrayList<ImageBean> uploadImageListPass = new ArrayList<>(); //最终上传的照片列表
    private CompositeDisposable mCompositeDisposable;//管理集合
    private CategoryAddTopAdapter categoryTopAdapter;
    private CategoryAddBottomAdapter categoryBottomAdapter;
    /**
     * Sent to EmployeeSelectRoomActivity under "extra_owner_communitydatalist"; the chosen room
     * comes back through onEventMainThreadOwnerFillData, not as an activity result.
     */
    private ArrayList<OwnerCommunityBean> communityDataList = new ArrayList<>();//小区的房间信息

    //拍照或者从相册选择的原图路径，这个Set用于清空缓存
    private LinkedHashSet<String> imagesCameraGeneratedOrTinySet = new LinkedHashSet<>();
    /**
     * Both cases drop fast repeated taps through DoubleClickListener. Submit hides the keyboard
     * and passes any open alert to CommUtils.checkDialog before validation, because validation
     * writes a new AlertView into mAlertView.
     */
    @OnClick({R.id.buttontoadd, R.id.layoutinputaddressowner})
    public void ClickInRepairAddSubmit(View view){
            switch (view.getId()) {
                case R.id.buttontoadd: //添加报修
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    KeyboardUtils.hideSoftInput(this);

                    CommUtils.checkDialog(mAlertView);
                    // The live list is passed by reference, so images added or removed before the
                    // user confirms are still reflected when method_uploadRepairInfo iterates it.
                    method_uploadRepairInfoCheck(uploadImageListPass);

                    break;

                case R.id.layoutinputaddressowner: //选择小区房间号信息
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelableArrayList("extra_owner_communitydatalist", communityDataList);
                    // No result is read from this launch; the house id and room address reach this
                    // screen only through onEventMainThreadOwnerFillData, which reacts to an
                    // EventMessageToOwnerMain carrying message 846.
                    ActivityUtils.startActivity(mBundle, EmployeeSelectRoomActivity.class);
                    break;
            }
    }

    /**
     * Turns one captured or picked image path into an uploadable image. The source path is
     * recorded first so the file can be deleted later, then Tiny compresses it asynchronously with
     * compressOptions. The callback watermarks either the compressed file or, on failure, the
     * original, and appends the same ImageBean to both the picker view and uploadImageListPass,
     * keeping their positions aligned.
     */
    private void fillImagesLogic(final String _imagePath) {
        // The set becomes null once a successful submit's cleanup task finishes, so paths added
        // after that are not tracked rather than causing a NullPointerException.
        if (imagesCameraGeneratedOrTinySet != null) {
            imagesCameraGeneratedOrTinySet.add(_imagePath);//拍照的照片加入 set 中，便于之后删除本地文件
        }
        Tiny.getInstance().source(_imagePath).asFile().withOptions(compressOptions).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile,Throwable t) {
                // On compression failure the original path is watermarked and used, so a photo is
                // not dropped just because compression failed.
                if (!isSuccess) {
                    //压缩失败时使用原图
                    ImageBean image = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("repair", _imagePath));
                    if (it_picker_view != null) {
                        it_picker_view.addData(image);
                    }
                    if (uploadImageListPass != null) {
                        uploadImageListPass.add(image);//最终要上传的照片列表
                    }
                } else {
                    // A successful compression that reports an empty output path adds nothing: the
                    // photo appears neither in the picker nor in the upload.
                    if (!TextUtils.isEmpty(outfile)) {
                        ImageBean image = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("repair", outfile));

                        if (it_picker_view != null) {
                            it_picker_view.addData(image);
                        }
                        if (uploadImageListPass != null) {
                            uploadImageListPass.add(image);//最终要上传的照片列表
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks in a fixed order and stops at the first failure with an alert: repair item, at least
     * one space, work location for an employee or room for an owner, name, mobile number via
     * RegexUtils.isMobileExact, then content. Only when all pass does it show a confirmation, and
     * the upload starts from that confirmation's callback.
     */
    private void method_uploadRepairInfoCheck(final ArrayList<ImageBean> _uploadImageListPass) {

        // The name comes from whichever form is showing; for any type other than 0 or 1 the field
        // keeps its previous value, "" at first, so the name check below fails.
        if (extra_repair_person_type == 0) {
            inputPersonName_employeeOrOwner = editViewNameEmployee.getText().toString().trim();
        } else if (extra_repair_person_type == 1) {
            inputPersonName_employeeOrOwner = editViewNameOwner.getText().toString().trim();
        }

        final String phoneNumber = editphonenumber.getText().toString().trim();
        final String repairContent = edittextviewbaoxiu.getText().trim();

        // tagmaterialIdsPass holds the single repair item id set by methodMaterialTags; empty
        // means no item in the top grid is checked.
        if (TextUtils.isEmpty(tagmaterialIdsPass)) {
            method_showAlert("请选择维修物品~");
            return;
        }

        // tagSpaceIdsPass is rebuilt by methodSpaceTags after every toggle in the space grid, so
        // it tracks the currently checked spaces.
        if (tagSpaceIdsPass.isEmpty()) {
            method_showAlert("请选择物品所属空间~");
            return;
        }

        if (extra_repair_person_type == 0) {
            if (TextUtils.isEmpty(editViewAddressEmployee.getText().toString().trim())) {
                method_showAlert("请输入工单位置~");
                return;
            }
        } else if (extra_repair_person_type == 1) {
            if (TextUtils.isEmpty(textViewRoomAddressOwner.getText().toString().trim())) {
                method_showAlert("请选择房间号~");
                return;
            }
        }

        if (TextUtils.isEmpty(inputPersonName_employeeOrOwner)) {
            method_showAlert("请填写姓名~");
            return;
        }

        // The phone is prefilled from the session for employees and cleared for owners in
        // initViews, so owners must type it.
        if (!RegexUtils.isMobileExact(phoneNumber)) {
            method_showAlert("请输入有效手机号~");
            return;
        }

        if (TextUtils.isEmpty(repairContent)) {
            method_showAlert("请填写报修内容~");
            return;
        }

        // Phone and content are captured as finals, so the confirmation sends exactly the
        // validated values. Only the employee path sends the typed work location as orderArea; the
        // owner path sends "" there and identifies the room by houseIdPass.
        mAlertView = new AlertView("提示", "确定提交吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new com.mimerel.propertysmart.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    if (extra_repair_person_type == 0) {
                        //员工
                        method_uploadRepairInfo(_uploadImageListPass, inputPersonName_employeeOrOwner, phoneNumber, repairContent,editViewAddressEmployee.getText().toString().trim());
                    } else if (extra_repair_person_type == 1) {
                        //房间人
                        method_uploadRepairInfo(_uploadImageListPass, inputPersonName_employeeOrOwner, phoneNumber, repairContent,"");
                    }
                }
            }
        }).setCancelable(true);
        mAlertView.show();
    }

    private String inputPersonName_employeeOrOwner = ""; //报修人填写的姓名
    private int extra_repair_person_type = -1;//员工或者业主报修
    /**
     * Collects the non-empty picker paths and maps the reporter type to isProperty: 0 becomes 2, 1
     * becomes 1, and anything else 0. The HashMap with the same fields only feeds the request log,
     * while the multipart body is what is sent, so a field added to one must be added to the
     * other. On success the returned string opens the work order detail, then the stream emits 1
     * and then 2.
     */
    @SuppressLint("CheckResult")
    private void method_uploadRepairInfo(final ArrayList<ImageBean> _uploadImageListPass, String _name, String phone, String bxcontent,String _newRoom) {
        //图片相关


        final ArrayList<String> imageList = new ArrayList<>();

        for (ImageBean item : _uploadImageListPass) {
            String _itemPath = item.getImageShowPickerUrl();
            if (!TextUtils.isEmpty(_itemPath)) {
                imageList.add(_itemPath);
            }
        }

        int _workUserType = 0;

        if (extra_repair_person_type == 0) {
            _workUserType = 2;
        } else if (extra_repair_person_type == 1) {
            _workUserType = 1;
        }


        //关于请求参数的...
        final HashMap<String, Object> params = new HashMap<>();
        params.put("communityId", mSession.getCommunityId());
        params.put("isProperty", _workUserType);
        params.put("userName", _name);
        params.put("userPhone", phone);
        params.put("content", bxcontent);
        params.put("serviceTime", serviceTimeUpload);
        params.put("houseId", houseIdPass);
        params.put("orderArea", _newRoom);
        params.put("repairTypeId", tagmaterialIdsPass);
        // ArrayList.toString gives "[a, b]", and removing the brackets leaves a comma-and-space
        // separated string; for example, ids "3" and "7" become "3, 7". The same conversion is
        // repeated for the multipart part below.
        params.put("spaceIds", tagSpaceIdsPass.toString().replace("[", "").replace("]", ""));
        params.put("fileList", imageList);

        //创建日志实体
        AddLogUpLoadInfo logUpLoadInfo = new AddLogUpLoadInfo();
        // The what code 151, URL path and method only describe this request to AddLogUpLoadInfo;
        // the call itself goes through ApiService.addRepairBak with the multipart body.
        logUpLoadInfo.setActivity(mActivityInstance);
        logUpLoadInfo.setWhat(151);
        logUpLoadInfo.setUrlPath("/auth/v1/repair/addRepairBak");
        logUpLoadInfo.setRequestMethod("POST");
        logUpLoadInfo.setToastToUser(true);
        logUpLoadInfo.setHashMapParameter(params);

        //关于Body参数的....
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("communityId", mSession.getCommunityId());
        builder.addFormDataPart("isProperty", String.valueOf(_workUserType));
        builder.addFormDataPart("userName", _name);
        builder.addFormDataPart("userPhone", phone);
        builder.addFormDataPart("content", bxcontent);
        builder.addFormDataPart("serviceTime", serviceTimeUpload);
        builder.addFormDataPart("houseId", houseIdPass);
        builder.addFormDataPart("orderArea", _newRoom);
        builder.addFormDataPart("repairTypeId", tagmaterialIdsPass);
        builder.addFormDataPart("spaceIds", tagSpaceIdsPass.toString().replace("[", "").replace("]", ""));
        for (int i = 0; i < imageList.size(); i++) {
            File _file = new File(imageList.get(i));
            RequestBody requestBody = RequestBody.create(_file, MediaType.parse("image/*"));
            builder.addFormDataPart("fileList", _file.getName(), requestBody);
        }
        // bindUntilEvent(DESTROY) ends the request if the screen closes. ResponseTransformer turns
        // the reply into the String passed to flatMap, and its not-success hook also closes the
        // progress dialog.
        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .addRepairBak(builder.build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(logUpLoadInfo, 202, new ApiRequestSubListener<String>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int requestDataType, String _dataCode, String msgToUser) {
                        super.handlerSomeThingNotSuccessDataForItSelf(requestDataType, _dataCode, msgToUser);
                        CommUtils.checkMaterialDialog(materialDialog);
                    }
                }))
                .flatMap(new Function<String, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(String s) throws Throwable {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("extra_work_workid", s);
                        mBundle.putInt("extra_jumpfrom_where", 880);
                        ActivityUtils.startActivity(mBundle, WorkPoolDetailActivity.class);
                        return Observable.just(1, 2);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        CommUtils.checkMaterialDialog(materialDialog);
                        materialDialog = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integerresult) throws Exception {
                        // 1 starts background deletion of the uploaded images and their source
                        // files; 2 leaves through methodBack.
                        if (integerresult == 1) {
                            //清除可能有的照片
                            methodDeleteImageFileInUpLoadList();
                            methodDeleteImageFileInImagesCameraGeneratedOrTinySet();
                        } else if (integerresult == 2) {
                            methodBack();
                        }
                    }
                }, new ErrorConsumer() {
                    // A failed request only closes the progress dialog, so the form stays filled
                    // and the user can submit again.
                    @Override
                    protected void error(ApiException exception) {
                        CommUtils.checkMaterialDialog(materialDialog);
                    }
                });
    }

    @Override
    public void methodNotSuccessData(int dataCode, String dataMeaning, String dataRaw) {
        super.methodNotSuccessData(dataCode, dataMeaning, dataRaw);
        CommUtils.checkMaterialDialog(materialDialog);
        CommUtils.displayToastShort(mActivityInstance, dataRaw);
    }
    /**
     * Shows msg with one close button; the previous alert goes through CommUtils.checkDialog
     * before mAlertView is overwritten.
     */
    private void method_showAlert(String msg) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", msg, null, new String[]{"关    闭"}, null, this, AlertView.Style.Alert, null);
        mAlertView.setCancelable(true).show();
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_repair_submit;
    }

    /**
     * Order matters here. processExtraData must run before initViews, which picks the form by
     * extra_repair_person_type. initViews must run before gainDatas so the adapters exist when
     * category data arrives. compressOptions is set up here and read only when an image is
     * compressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // The keyboard stays hidden when the screen opens, and the window pans instead of resizing
        // when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mSession = Session.get(this);
        if (uploadImageListPass == null) {
            uploadImageListPass = new ArrayList<>();
        }
        if (imagesCameraGeneratedOrTinySet == null) {
            imagesCameraGeneratedOrTinySet = new LinkedHashSet<>();
        }
        if (communityDataList == null) {
            communityDataList = new ArrayList<>();
        }
        processExtraData();
        initloading();
        initViews();
        gainDatas();
        mSetting = new PermissionSetting(this);
        mCompositeDisposable = new CompositeDisposable();
        compressOptions = new Tiny.FileCompressOptions();

        // Tiny decodes with 32-bit ARGB_8888 bitmaps, keeping full color depth at the cost of
        // memory.
        compressOptions.config = Bitmap.Config.ARGB_8888;
        // Guarded because EventBus throws if the same subscriber registers twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the session on every resume, so later reads of communityId, name and phone use
        // a fresh Session.get result.
        mSession = Session.get(this);
    }
    /**
     * Reads both extras once at creation; when the intent has no extras, repairtypeID stays null
     * and extra_repair_person_type stays -1.
     */
    private void processExtraData() {
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        if (mBundle != null) {
            repairtypeID = mBundle.getString("extra_repairtypeid");
            extra_repair_person_type = mBundle.getInt("extra_repair_person_type");
        }
    }

    /**
     * Handles only message 846 from the room chooser. A non-empty house id replaces houseIdPass,
     * while an empty one keeps the old value and shows a toast. The room address label updates
     * only when the event carries user info. Because it is delivered on the main thread, views are
     * set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadOwnerFillData(EventMessageToOwnerMain event) {
        if (event != null && event.getMessage() == 846) {
            if (!TextUtils.isEmpty(event.getHouseId_extra())) {
                houseIdPass = event.getHouseId_extra();
            } else {
                CommUtils.displayToastShortCenterLong("参数 houseId 是空值~");
            }
            if (event.getOwnerUserInfoBeanEvent() != null) {

                if (textViewRoomAddressOwner != null) {
                    textViewRoomAddressOwner.setText(event.getOwnerUserInfoBeanEvent().getHouseAddress());
                }
            }
        }
    }

    /**
     * House id from the room chooser event. Both form variants send it as houseId, and it stays ""
     * until a room is picked.
     */
    private String houseIdPass = "";


    /**
     * Releases screen state. It clears the category lists and drops the adapters, empties the text
     * fields and ids, dismisses a showing alert, and closes the progress dialog. It then starts
     * background deletion of image files, clears the composite disposables and unregisters from
     * EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDatasTop != null && !mDatasTop.isEmpty()) {
            mDatasTop.clear();
        }
        if (categoryTopAdapter != null) {
            categoryTopAdapter = null;
        }

        if (mDatasBottom != null && !mDatasBottom.isEmpty()) {
            mDatasBottom.clear();
        }
        if (categoryBottomAdapter != null) {
            categoryBottomAdapter = null;
        }

        if (editViewAddressEmployee != null && !TextUtils.isEmpty(editViewAddressEmployee.getText().toString().trim())) {
            editViewAddressEmployee.setText("");
        }

        if (editViewNameEmployee != null && !TextUtils.isEmpty(editViewNameEmployee.getText().toString().trim())) {
            editViewNameEmployee.setText("");
        }

        if (textViewRoomAddressOwner != null && !TextUtils.isEmpty(textViewRoomAddressOwner.getText().toString().trim())) {
            textViewRoomAddressOwner.setText("");
        }

        //当前以业主身份报修
        if (editViewNameOwner != null && !TextUtils.isEmpty(editViewNameOwner.getText().toString().trim())) {
            editViewNameOwner.setText("");
        }

        if (editphonenumber != null && !TextUtils.isEmpty(editphonenumber.getText().toString().trim())) {
            editphonenumber.setText("");
        }
        if(edittextviewbaoxiu != null && !TextUtils.isEmpty(edittextviewbaoxiu.getText().trim())){
            edittextviewbaoxiu.setText("");
        }
        if (!TextUtils.isEmpty(repairtypeID)) {
            repairtypeID = "";

        }
        if (!TextUtils.isEmpty(houseIdPass)) {
            houseIdPass = "";

        }

        if (!TextUtils.isEmpty(areaIdFromRoom)) {
            areaIdFromRoom = "";
        }

        if (mSetting != null) {
            mSetting = null;
        }
        // Only an alert that is currently showing is dismissed and released; a hidden one stays
        // referenced.
        if (mAlertView != null) {
            if (mAlertView.isShowing()) {
                mAlertView.dismiss();
                mAlertView = null;
            }
        }
        //关闭对话框
        CommUtils.checkMaterialDialog(materialDialog);

        //删除上传列表中的照片
        if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
            methodDeleteImageFileInUpLoadList();
        }

        // Runs whenever the set exists, even if empty; after a successful submit's cleanup it is
        // null and this is skipped.
        if (imagesCameraGeneratedOrTinySet != null) {
            methodDeleteImageFileInImagesCameraGeneratedOrTinySet();
        }

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Deletes the files recorded in the set on a fixed pool of two threads, through TaskPicUtils
     * with the "repair" tag. Once that succeeds, the set is cleared and set to null, which makes
     * fillImagesLogic stop recording new paths.
     */
    @SuppressLint("CheckResult")
    private void methodDeleteImageFileInImagesCameraGeneratedOrTinySet() {
        ThreadUtils.executeByFixed(2, new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                TaskPicUtils.methodDeleteImageFileInImagesCameraGeneratedOrTinySet(imagesCameraGeneratedOrTinySet, "repair");
                return null;
            }
            @Override
            public void onSuccess(Void result) {
                if (imagesCameraGeneratedOrTinySet != null) {
                    imagesCameraGeneratedOrTinySet.clear();
                    imagesCameraGeneratedOrTinySet = null;
                }
            }
        });
    }

    /**
     * Deletes the files behind the upload list on a single background thread, then empties the
     * list; the list object stays, so later picks can still be added to it.
     */
    @SuppressLint("CheckResult")
    private void methodDeleteImageFileInUpLoadList() {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                TaskPicUtils.methodDeleteImageFileInUpLoadList(uploadImageListPass, "repair");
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
    protected void setStatusBar() {
        // Status bar styling is applied relative to the root view with id activityrepairoutside.
        super.setStatusBarParent(findViewById(R.id.activityrepairoutside));
    }

    /**
     * Only the title and the back icon are shown. The back icon goes through checkEdit, like the
     * hardware back key, so a partly filled form asks for confirmation before leaving.
     */
    @Override
    protected void initToolBar(ToolbarHelper _helper) {
        _helper.setLayoutSao(false, null);
        _helper.setTitle("添加报修");
        _helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                checkEdit();
            }
        });
        _helper.setLayoutClose(false, "", null);
        _helper.setLayoutRight(false, 0, "", null);
    }

    /**
     * Retry from the no-data view: it hides the loading view, rebuilds adapters and listeners with
     * initViews, and requests the categories again.
     */
    @Override
    public void onClickNodata(View v) {
        loadingGone();
        initViews();
        gainDatas();
    }
    /**
     * Rebuilds tagSpaceIdsPass from mDatasBottom. The list is emptied on subscribe, then the id of
     * each checked space is appended in grid order; for example, checked spaces at positions 0 and
     * 2 give their two ids in that order.
     */
    private void methodSpaceTags() {
        //处理从上往下面，谁Check了的逻辑问题
        Observable.fromIterable(mDatasBottom)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (!tagSpaceIdsPass.isEmpty()) {
                            tagSpaceIdsPass.clear();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CategoryAddBottomBean>() {
                    @Override
                    public boolean test(CategoryAddBottomBean categoryTopBean) throws Exception {
                        return categoryTopBean.isChecked();
                    }
                }).subscribe(new Consumer<CategoryAddBottomBean>() {
                    @Override
                    public void accept(CategoryAddBottomBean categoryTopBean) throws Exception {
                        tagSpaceIdsPass.add(categoryTopBean.getSpaceId());
                    }
                });
    }

    /**
     * Sets tagmaterialIdsPass to the id of the checked repair item, or "" when none is checked. If
     * several were checked the last in list order would win, but the top grid's click handler
     * keeps at most one checked.
     */
    private void methodMaterialTags() {
        //处理从上往下面，谁Check了的逻辑问题
        Observable.fromIterable(mDatasTop)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .filter(new Predicate<CategoryAddTopBean>() {
                    @Override
                    public boolean test(CategoryAddTopBean categoryTopBean) throws Exception {
                        return categoryTopBean.isChecked();
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        tagmaterialIdsPass = "";
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CategoryAddTopBean>() {
                    @Override
                    public void accept(CategoryAddTopBean categoryTopBean) throws Exception {
                        tagmaterialIdsPass = categoryTopBean.getRepairTypeId();
                    }
                });
    }

    /**
     * Opens a date-time picker starting at the current time, with minute precision, looping wheels
     * and the current time preselected. The chosen time is stored in serviceTimeUpload with ":00"
     * appended as seconds, and shown in textViewHomeTimeInfo without that suffix.
     */
    private void initTimerPicker() {
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);

        CustomDatePicker customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        serviceTimeUpload = DateFormatUtils.long2Str(timestamp, true) + ":00";
                        if (textViewHomeTimeInfo != null) {
                            textViewHomeTimeInfo.setText(DateFormatUtils.long2Str(timestamp, true));
                        }
                    }
                });
            }
        }, beginTime, "2030-10-17 18:00");

        customDatePicker1.setCancelable(true);
        customDatePicker1.setCanShowPreciseTime(true);
        customDatePicker1.setScrollLoop(true);
        customDatePicker1.setCanShowAnim(true);
        customDatePicker1.show(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd HH:mm")));
    }

    /**
     * Sets up both category grids at four columns, the form variant for the reporter type, the
     * image picker and the visit-time radio group. The form setup for each reporter type is posted
     * through Delivery rather than done inline.
     */
    @Override
    public void initViews() {
        //初始化物品类型
        GridLayoutManager mGl1 = new GridLayoutManager(this, 4);
        recyclerCategoryTopintrans.setLayoutManager(mGl1);

        //初始化物品空间
        GridLayoutManager mGl2 = new GridLayoutManager(this, 4);
        recyclerCategoryBottomintrans.setLayoutManager(mGl2);

        categoryTopAdapter = new CategoryAddTopAdapter(R.layout.categorybottomtransadapter, mDatasTop);
        categoryTopAdapter.setHasStableIds(true);
        recyclerCategoryTopintrans.setAdapter(categoryTopAdapter);
        // Repair items are single choice. Tapping the already checked item does nothing; otherwise
        // the tapped item becomes the only checked one, the old and new rows are redrawn, and
        // tagmaterialIdsPass is refreshed.
        categoryTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(KeyboardUtils.isSoftInputVisible(RepairAddSubmitActivity.this)){
                    KeyboardUtils.hideSoftInput(RepairAddSubmitActivity.this);
                }
                CategoryAddTopBean mAdapterItem1 = (CategoryAddTopBean) adapter.getItem(position);
                if (mAdapterItem1.isChecked()) {
                    return;
                }
                // Finds the previously checked index so its row can be redrawn. For example, with
                // item 1 checked and item 3 tapped, rows 3 and 1 are refreshed. If nothing was
                // checked, the index stays 0 and row 0 is redrawn without effect.
                int sectionNum = 0;
                //找到点击前的值...
                for (int k = 0; k < mDatasTop.size(); k++) {
                    if (mDatasTop.get(k).isChecked()) {
                        sectionNum = k;
                    }
                }

                for (int i = 0; i < mDatasTop.size(); i++) {
                    if (i == position) {
                        mDatasTop.get(i).setChecked(true);
                        if (categoryTopAdapter != null) {
                            categoryTopAdapter.notifyItemChanged(position);
                        }
                    } else {
                        mDatasTop.get(i).setChecked(false);
                    }
                }

                if (categoryTopAdapter != null) categoryTopAdapter.notifyItemChanged(sectionNum);
                methodMaterialTags();
            }
        });
        categoryBottomAdapter = new CategoryAddBottomAdapter(R.layout.categorytoptransadapter, mDatasBottom);
        categoryBottomAdapter.setHasStableIds(true);
        recyclerCategoryBottomintrans.setAdapter(categoryBottomAdapter);
        // Spaces are multiple choice and react only to the tag text view that the adapter
        // registers through addOnClickListener. Each tap flips that item, redraws the whole grid
        // and rebuilds tagSpaceIdsPass.
        categoryBottomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(KeyboardUtils.isSoftInputVisible(RepairAddSubmitActivity.this)){
                    KeyboardUtils.hideSoftInput(RepairAddSubmitActivity.this);
                }
                CategoryAddBottomBean mAdapterItem2 = (CategoryAddBottomBean) adapter.getItem(position);
                switch (view.getId()) {
                    //多选...
                    case R.id.textviewtagevabottom:
                        mAdapterItem2.setChecked(!mAdapterItem2.isChecked());
                        if (categoryBottomAdapter != null) {
                            categoryBottomAdapter.notifyDataSetChanged();
                        }
                        methodSpaceTags();
                        break;
                    default:
                        break;
                }
            }
        });


        // Employee form: it shows the employee section and clears the location. It prefills the
        // name from the session with a 12-character MaxLengthWatcher and prefills the phone from
        // the session. The owner fields are cleared.
        if (extra_repair_person_type == 0) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if(lineLayoutRepairAddEmployee != null){
                        lineLayoutRepairAddEmployee.setVisibility(View.VISIBLE);
                    }
                    if(lineLayoutRepairAddOwner != null){
                        lineLayoutRepairAddOwner.setVisibility(View.GONE);
                    }
                    if(editViewAddressEmployee != null){
                        editViewAddressEmployee.setText("");
                    }
                    if(editViewNameEmployee != null){
                        editViewNameEmployee.setText(mSession.getTrueName());
                        editViewNameEmployee.addTextChangedListener(new MaxLengthWatcher(12, editViewNameEmployee, "文本不能超出12个字"));
                    }
                    editphonenumber.setText(mSession.getUserPhone());
                    if(textViewRoomAddressOwner != null){
                        textViewRoomAddressOwner.setText("");
                    }
                    if(editViewNameOwner != null){
                        editViewNameOwner.setText("");
                    }
                }
            });

        } else if (extra_repair_person_type == 1) {
            // Owner form: it shows the owner section and clears the room label, employee name and
            // phone; the owner name field is left as it is.
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if(lineLayoutRepairAddOwner != null){
                        lineLayoutRepairAddOwner.setVisibility(View.VISIBLE);
                    }
                    if(lineLayoutRepairAddEmployee != null){
                        lineLayoutRepairAddEmployee.setVisibility(View.GONE);
                    }
                    if(textViewRoomAddressOwner != null){
                        textViewRoomAddressOwner.setText("");
                    }
                    if(editViewNameEmployee != null){
                        editViewNameEmployee.setText("");
                    }
                    if(editphonenumber != null){
                        editphonenumber.setText("");
                    }
                }
            });

        }

        // Thumbnails load through Loader, and the addpublish drawable serves as the add tile.
        it_picker_view.setImageLoaderInterface(new Loader());
        it_picker_view.setShowAnim(true);

        it_picker_view.setmAddLabel(R.drawable.addpublish);
        it_picker_view.setPickerListener(new ImageShowPickerListener() {
            // The add tile skips the camera-or-album sheet and goes straight to the camera through
            // methodCamera; MaxSize is not used.
            @Override
            public void addOnClickListener(int MaxSize) {
                //点击添加图片的方法...
                KeyboardUtils.hideSoftInput(mActivityInstance);
                methodCamera();

            }
            @Override
            public void picOnClickListener(List<ImageShowPickerBean> images, int position, int type) {
                // Opens a read-only gallery of every current image at the tapped position; the
                // gallery's result list is ignored.
                ArrayList<String> imagepath = new ArrayList<>();
                for (ImageShowPickerBean imageShow : images) {
                    imagepath.add(imageShow.getImageShowPickerUrl());
                }
                Album.gallery(RepairAddSubmitActivity.this).checkedList(imagepath)
                        .checkable(false)
                        .currentPosition(position)
                        .widget(Widget.newLightBuilder(RepairAddSubmitActivity.this)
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

            // Removes the image at the same index from uploadImageListPass, relying on
            // fillImagesLogic adding to the picker and the list in the same order. The source file
            // stays in imagesCameraGeneratedOrTinySet and is deleted with the rest during cleanup.
            @Override
            public void delOnClickListener(int position, int type) {
                //确定需要删除对应的图片逻辑
                //移除集合中的对应位置照片....
                if (!uploadImageListPass.isEmpty()) {
                    uploadImageListPass.remove(position);
                }
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> images, int position, int type) {

            }
        });
        it_picker_view.show();

        // The initial state is "no visit time": the no button is checked and red, and the yes
        // button is unchecked and dark, matching serviceTimeUpload being "". Both are set before
        // the listener is attached, so they do not fire it.
        RadioButton mRdb1 = radiaoButtonYesChooseInRepair;
        if (mRdb1 != null) {
            mRdb1.setChecked(false);
            mRdb1.setTextColor(ColorUtils.getColor(R.color.dark));
        }
        RadioButton mRdb2 = radiaoButtonNoChooseInRepair;
        if (mRdb2 != null) {
            mRdb2.setChecked(true);
            mRdb2.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
        }

        radioGroupHomeTimeInRepair.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroupHomeTimeInRepair, int checkedId) {
                switch (checkedId) {
                    // Choosing "no" hides the time row and resets serviceTimeUpload and its label,
                    // so a time picked earlier is neither sent nor shown again under "yes".
                    case R.id.radiaobuttonnochooseinrepair:
                        serviceTimeUpload = "";
                        if (textViewHomeTimeInfo != null) {
                            textViewHomeTimeInfo.setText("");
                        }
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if(radiaoButtonNoChooseInRepair !=null){
                                    radiaoButtonNoChooseInRepair.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
                                }
                                if(radiaoButtonYesChooseInRepair != null){
                                    radiaoButtonYesChooseInRepair.setTextColor(ColorUtils.getColor(R.color.dark));
                                }
                                CommUtils.setViewGone(layContentHomeTimeAll);
                            }
                        });
                        break;

                    // "Yes" only reveals the time row and makes tapping it open the picker.
                    // serviceTimeUpload stays "" until a time is chosen, so submitting without
                    // picking one sends an empty serviceTime.
                    case R.id.radiaobuttonyeschooseinrepair:
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if(radiaoButtonYesChooseInRepair != null){
                                    radiaoButtonYesChooseInRepair.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
                                }
                                if(radiaoButtonNoChooseInRepair != null){
                                    radiaoButtonNoChooseInRepair.setTextColor(ColorUtils.getColor(R.color.dark));
                                }
                                CommUtils.setViewVisible(layContentHomeTimeAll);
                                if(layContentHomeTimeAll != null){
                                    layContentHomeTimeAll.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initTimerPicker();
                                        }
                                    });
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * If camera, read storage or write storage is missing, CommUtils.authorityRequest shows an
     * explanation first, then the runtime request runs. On grant the camera opens. On denial a
     * toast shows, and for permanently denied permissions mSetting.showSetting is called with code
     * 237. When all three are already granted, the camera opens directly.
     */
    private void methodCamera() {
        if (!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            CommUtils.authorityRequest(mActivityInstance, "需要打开您的存储权限，以便于完成该模块拍照存储、从相册选择图片、从SD卡选择图片、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                @Override
                public void doSomeThing() {
                    AndPermission.with(RepairAddSubmitActivity.this)
                            .runtime()
                            .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .rationale(new RuntimeRationale())
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    //响应权限同意
                                    picChooseCallback.clickCamera(0);
                                }
                            })
                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    //权限拒绝
                                    CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                    if (AndPermission.hasAlwaysDeniedPermission(RepairAddSubmitActivity.this, permissions)) {
                                        // 这些权限被用户总是拒绝。
                                        //权限对话框
                                        mSetting.showSetting(237, RepairAddSubmitActivity.this, permissions);
                                    }
                                }
                            })
                            .start();
                }
            });
        } else {
            if (picChooseCallback != null) {
                picChooseCallback.clickCamera(0);
            }
        }
    }

    private void methodShowSelectDialog(int _remainNum) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("选择图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new com.mimerel.propertysmart.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    if (!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        CommUtils.authorityRequest(mActivityInstance, "需要打开您的存储权限，读取本地相册文件、打开本地文件、APP部分缓存的目录存储在SD卡内、本地可能已经下载过最新的apk安装文件也需要读取存储权限，需要动态申请存储权限。否则无法完成对应模块的功能", new AuthorityCallbackListener() {
                            @Override
                            public void doSomeThing() {
                                AndPermission.with(RepairAddSubmitActivity.this)
                                        .runtime()
                                        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .rationale(new RuntimeRationale())
                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                //响应权限同意
                                                picChooseCallback.clickCamera(0);
                                            }
                                        })
                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                //权限拒绝
                                                CommUtils.displayToastShort(RepairAddSubmitActivity.this, "获取权限失败");
                                                if (AndPermission.hasAlwaysDeniedPermission(RepairAddSubmitActivity.this, permissions)) {
                                                    // 这些权限被用户总是拒绝。
                                                    //权限对话框
                                                    mSetting.showSetting(237, RepairAddSubmitActivity.this, permissions);
                                                }
                                            }
                                        })
                                        .start();
                            }
                        });
                    } else {
                        picChooseCallback.clickCamera(0);
                    }
                } else if (position == 1) {
                    if (!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        CommUtils.authorityRequest(mActivityInstance, "需要打开您的存储权限，读取本地相册文件、打开本地文件、APP部分缓存的目录存储在SD卡内、本地可能已经下载过最新的apk安装文件也需要读取存储权限，需要动态申请存储权限。否则无法完成对应模块的功能", new AuthorityCallbackListener() {
                            @Override
                            public void doSomeThing() {
                                AndPermission.with(RepairAddSubmitActivity.this)
                                        .runtime()
                                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .rationale(new RuntimeRationale())
                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                //响应权限同意
                                                picChooseCallback.clickAlbum(1, _remainNum);
                                            }
                                        })
                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                //权限拒绝
                                                CommUtils.displayToastShort(RepairAddSubmitActivity.this, "获取权限失败");
                                                if (AndPermission.hasAlwaysDeniedPermission(RepairAddSubmitActivity.this, permissions)) {
                                                    // 这些权限被用户总是拒绝。
                                                    //权限对话框
                                                    mSetting.showSetting(237, RepairAddSubmitActivity.this, permissions);
                                                }
                                            }
                                        })
                                        .start();
                            }
                        });
                    } else {
                        picChooseCallback.clickAlbum(1, _remainNum);
                    }
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * Separates choosing an image source from starting it. The which argument names the source and
     * is not read by the implementation below, while _remainNum bounds the album selection.
     */
    interface PicChooseCallback {
        void clickCamera(int which);
        void clickAlbum(int which, int _remainNum);
    }

    //从相册选择图片
    public void clickAlum(int _remainNum) {
        // Opens a multi-select album with a camera tile and three columns, allowing _remainNum + 1
        // picks; for example, 2 allows at most 3. Each picked path goes through fillImagesLogic,
        // so album picks are compressed, watermarked and tracked for deletion exactly like camera
        // shots. Cancelling shows a toast.
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(_remainNum + 1)
                .widget(Widget.newLightBuilder(this)
                        .title("选择图库")
                        .statusBarColor(Color.WHITE)
                        .toolBarColor(Color.WHITE)
                        .mediaItemCheckSelector(Color.BLUE, Color.RED) // 图片或视频选中效果，第一个参数未选中状态下的背景，第二个参数是选中后的背景。
                        .bucketItemCheckSelector(Color.BLUE, Color.WHITE) // 相册目录选中效果，第一个参数未选中状态下的背景，第二个参数是选中后的背景。
                        .buttonStyle( // 照片按钮风格。
                                Widget.ButtonStyle.newLightBuilder(this)
                                        .setButtonSelector(Color.BLUE, Color.WHITE) // 设置按钮选择器。
                                        .build()
                        )
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        for (int i = 0; i < result.size(); i++) {
                            AlbumFile _image = result.get(i);
                            String _path = _image.getPath();
                            //从相册中选择的图片视为拍照路径...
                            fillImagesLogic(_path);
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        CommUtils.displayToastShort(RepairAddSubmitActivity.this, "取消了");
                    }
                })
                .start();
    }

    //拍照或从相册选择
    private final PicChooseCallback picChooseCallback = new PicChooseCallback() {
        // The camera writes a new file in the app's external files directory, named "repair" plus
        // TimeUtilSer.getNowPic() and ".jpg". The resulting path feeds fillImagesLogic, and
        // cancelling shows the camera_cancel string.
        @Override
        public void clickCamera(int which) {
            Album.camera(RepairAddSubmitActivity.this)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + "repair" + TimeUtilSer.getNowPic() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {
                            fillImagesLogic(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {
                            CommUtils.displayToastShort(RepairAddSubmitActivity.this, getResources().getString(R.string.camera_cancel));
                        }
                    })
                    .start();
        }

        // Checks storage and camera permissions with the same explain-then-request flow as
        // methodCamera, then calls clickAlum with the remaining count.
        @Override
        public void clickAlbum(int which, int _remainNum) {
            if (!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                    @Override
                    public void doSomeThing() {
                        AndPermission.with(RepairAddSubmitActivity.this)
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .rationale(new RuntimeRationale())
                                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        //响应权限同意
                                        clickAlum(_remainNum);
                                    }
                                })
                                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        //权限拒绝
                                        CommUtils.displayToastShort(RepairAddSubmitActivity.this, "获取权限失败");
                                        if (AndPermission.hasAlwaysDeniedPermission(RepairAddSubmitActivity.this, permissions)) {
                                            // 这些权限被用户总是拒绝。
                                            //权限对话框
                                            mSetting.showSetting(237, RepairAddSubmitActivity.this, permissions);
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
    };

    /**
     * When offline, it hands off to the base class's netWorkError and loads nothing. When online,
     * it empties both category lists before requesting, so a retry does not append to old items.
     */
    @SuppressLint("CheckResult")
    @Override
    public void gainDatas() {
        if (NetworkUtils.isConnected()) {
            if (mDatasTop != null && !mDatasTop.isEmpty()) {
                mDatasTop.clear();
            }
            if (mDatasBottom != null && !mDatasBottom.isEmpty()) {
                mDatasBottom.clear();
            }
            getServerDatas();
        } else {
            netWorkError();
        }
    }

    /**
     * Repair items for the top grid; each item's checked flag is the selection state. The adapter
     * was built on this exact list object, so it is cleared and refilled, never replaced.
     */
    private final ArrayList<CategoryAddTopBean> mDatasTop = new ArrayList<>();//物品种类
    /**
     * Spaces for the bottom grid, handled like mDatasTop: the adapter holds this list object and
     * each item's checked flag is its selection.
     */
    private final ArrayList<CategoryAddBottomBean> mDatasBottom = new ArrayList<>();//物品空间
    /**
     * Ids of the checked spaces in grid order, cleared and refilled by methodSpaceTags.
     */
    private final ArrayList<String> tagSpaceIdsPass = new ArrayList<>();//物品所属空间id
    /**
     * Id of the single checked repair item, or "" when none is checked.
     */
    private String tagmaterialIdsPass = "";//物品对应的id
    /**
     * Sends repairTypeId, isProperty (with the same 0 to 2, 1 to 1 mapping as the submit) and
     * communityId as pretty-printed JSON. WriteMapNullValue keeps a null repairTypeId as an
     * explicit null key. The reply is applied in three ordered steps on the main thread: 0 clears
     * both lists, 1 fills the item grid, 2 fills the space grid, each step redrawing its adapter.
     * Errors are ignored, leaving the grids empty.
     */
    @SuppressLint("CheckResult")
    private void getServerDatas() {
        int _workUserType = 0;
        if (extra_repair_person_type == 0) {
            _workUserType = 2;
        } else if (extra_repair_person_type == 1) {
            _workUserType = 1;
        }
        //请求参数的...
        final HashMap<String, Object> params = new HashMap<>();
        params.put("repairTypeId", repairtypeID);
        params.put("isProperty", _workUserType);
        params.put("communityId", mSession.getCommunityId());
        //创建日志实体
        AddLogUpLoadInfo logUpLoadInfo = new AddLogUpLoadInfo();
        logUpLoadInfo.setActivity(mActivityInstance);
        logUpLoadInfo.setWhat(125);
        logUpLoadInfo.setUrlPath("/auth/v1/repair/type/getTwoStairRepairTypeBak");
        logUpLoadInfo.setRequestMethod("POST");
        logUpLoadInfo.setToastToUser(true);
        logUpLoadInfo.setHashMapParameter(params);

        RequestBody requestBody = RequestBody.create(JSON.toJSONString(params,
                SerializerFeature.PrettyFormat,
                SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8"));

        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .getTwoStairRepairTypeBak(requestBody)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(logUpLoadInfo, 202, new ApiRequestSubListener<PropertyAddSubmitTwoBean>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int requestDataType, String _dataCode, String msgToUser) {
                        super.handlerSomeThingNotSuccessDataForItSelf(requestDataType, _dataCode, msgToUser);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int requestDataType, boolean isNull, Activity mActivity, String dataCode, String dataRaw) {
                        super.onErrorServerNotSuccessDataResponse(requestDataType, isNull, mActivity, dataCode, dataRaw);
                    }
                }))
                .subscribe(new Consumer<PropertyAddSubmitTwoBean>() {
                    @Override
                    public void accept(PropertyAddSubmitTwoBean addSubmitTwoBean) throws Exception {
                        // The three-step stream is tracked by mCompositeDisposable, which
                        // onDestroy clears, and is also bound to the DESTROY event.
                        mCompositeDisposable
                                .add(Observable.just(0, 1, 2)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .compose(RepairAddSubmitActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer _order) throws Exception {
                                                if (_order == 0) {
                                                    if (mDatasTop != null && !mDatasTop.isEmpty()) {
                                                        mDatasTop.clear();
                                                    }
                                                    if (mDatasBottom != null && !mDatasBottom.isEmpty()) {
                                                        mDatasBottom.clear();
                                                    }
                                                } else if (_order == 1) {
                                                    ArrayList<CategoryAddTopBean> datalist1 = addSubmitTwoBean.getRepairTypes();
                                                    if (datalist1 != null && !datalist1.isEmpty()) {
                                                        mDatasTop.addAll(datalist1);
                                                    }
                                                    if (categoryTopAdapter != null) {
                                                        categoryTopAdapter.notifyDataSetChanged();
                                                    }

                                                } else if (_order == 2) {
                                                    ArrayList<CategoryAddBottomBean> datalist2 = addSubmitTwoBean.getSpaces();
                                                    if (datalist2 != null && !datalist2.isEmpty()) {
                                                        mDatasBottom.addAll(datalist2);
                                                    }
                                                    if (categoryBottomAdapter != null) {
                                                        categoryBottomAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }));
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException exception) {
                    }
                });
    }

    /**
     * Leaves at once when the employee location and name, the room label, the owner name, the
     * content and the image list are all empty; otherwise it asks before leaving. The phone field
     * is not part of this check. The employee name is prefilled from the session, so it is
     * non-empty whenever the session has a name.
     */
    private void checkEdit() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        String area = editViewAddressEmployee.getText().toString();
        String nameEmployee = editViewNameEmployee.getText().toString();
        String nameOwner = textViewRoomAddressOwner.getText().toString();
        String employee = editViewNameOwner.getText().toString();
        String content = edittextviewbaoxiu.getText();


        if (TextUtils.isEmpty(area) &&
            TextUtils.isEmpty(nameEmployee) &&
            TextUtils.isEmpty(nameOwner) &&
            TextUtils.isEmpty(employee) &&
            TextUtils.isEmpty(content) &&
            uploadImageListPass.isEmpty()) {
            methodBack();
            return;
        }
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", "退出此次编辑?", "取消", new String[]{"退出"}, null, this, AlertView.Style.Alert, new com.mimerel.propertysmart.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position != -1) {
                    methodBack();
                }
            }
        });
        mAlertView.setCancelable(true).show();
    }

    @Override
    public void methodBack() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        ActivityUtils.finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back-key press and routes it through checkEdit; repeated events from
        // a held key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            checkEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 二级分类的Adapter
     */
    class CategoryAddTopAdapter extends BaseQuickAdapter<CategoryAddTopBean, BaseViewHolder> {
        public CategoryAddTopAdapter(int layoutResId, @Nullable List<CategoryAddTopBean> data) {
            super(layoutResId, data);
        }

        /**
         * Shows the type name, or "" when missing, and its icon: in full color when checked, in
         * grayscale when not. An empty URL or one ending in "/" gets the iconerroryuan
         * placeholder, fallback and error images, while any other URL loads without them.
         */
        @Override
        protected void convert(BaseViewHolder helper, CategoryAddTopBean subitem) {
            String titlename = subitem.getTypeName();
            String imagurl = subitem.getImgUrl();
            if (TextUtils.isEmpty(titlename)) {
                titlename = "";
            }
            helper.setText(R.id.textviewcatetop, titlename);
            if (subitem.isChecked()) {
                if (TextUtils.isEmpty(imagurl) || imagurl.toLowerCase().endsWith("/")) {
                    Glide.with(mContext)
                            .load(imagurl)
                            .centerInside()
                            .placeholder(R.drawable.iconerroryuan)
                            .fallback(R.drawable.iconerroryuan)
                            .error(R.drawable.iconerroryuan)
                            .into((ImageView) helper.getView(R.id.imageviewcatetop));
                } else {
                    Glide.with(mContext)
                            .load(imagurl)
                            .centerInside()
                            .into((ImageView) helper.getView(R.id.imageviewcatetop));
                }
            } else {
                if (TextUtils.isEmpty(imagurl) || imagurl.toLowerCase().endsWith("/")) {
                    Glide.with(mContext)
                            .load(imagurl)
                            .centerInside()
                            .apply(RequestOptions.bitmapTransform(new GrayscaleTransformation()))
                            .placeholder(R.drawable.iconerroryuan)
                            .fallback(R.drawable.iconerroryuan)
                            .error(R.drawable.iconerroryuan)
                            .into((ImageView) helper.getView(R.id.imageviewcatetop));
                } else {
                    Glide.with(mContext)
                            .load(imagurl)
                            .centerInside()
                            .apply(RequestOptions.bitmapTransform(new GrayscaleTransformation()))
                            .into((ImageView) helper.getView(R.id.imageviewcatetop));
                }
            }
        }
    }

    /**
     * 二级分类的Adapter
     */
    class CategoryAddBottomAdapter extends BaseQuickAdapter<CategoryAddBottomBean, BaseViewHolder> {
        public CategoryAddBottomAdapter(int layoutResId, @Nullable List<CategoryAddBottomBean> data) {
            super(layoutResId, data);
        }

        /**
         * Shows the space name and registers its text view as a child click target, which the
         * activity's OnItemChildClickListener needs. Text size follows screen width in pixels: up
         * to 720 gives 12, above 720 up to 1080 gives 13, above 1080 gives 14; for example, 1080
         * gives 13. Checked tags get white text on a workerbuttonend fill, and unchecked ones dark
         * text on white with a graybian border.
         */
        @Override
        protected void convert(BaseViewHolder helper, CategoryAddBottomBean subitem2) {
            String titlename = subitem2.getSpaceKind();
            if (TextUtils.isEmpty(titlename)) {
                titlename = "";
            }
            helper.setText(R.id.textviewtagevabottom, titlename);
            helper.addOnClickListener(R.id.textviewtagevabottom);
            RoundTextView mTv = helper.getView(R.id.textviewtagevabottom);
            if (ScreenUtils.getScreenWidth() <= 720) {
                mTv.setTextSize(12);

            } else if (720 < ScreenUtils.getScreenWidth() && ScreenUtils.getScreenWidth() <= 1080) {
                mTv.setTextSize(13);

            } else if (ScreenUtils.getScreenWidth() > 1080) {
                mTv.setTextSize(14);
            }


            if (subitem2.isChecked()) {
                mTv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mTv.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.workerbuttonend));
                mTv.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.workerbuttonend));// 边框颜色
                mTv.getDelegate().setBackgroundPressColor(ContextCompat.getColor(mContext, R.color.workerbuttonend));
            } else {
                mTv.setTextColor(ContextCompat.getColor(mContext, R.color.dark));
                mTv.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                mTv.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.graybian));// 边框颜色
                mTv.getDelegate().setBackgroundPressColor(ContextCompat.getColor(mContext, R.color.graybian));
            }
        }
    }

    private String areaIdFromRoom = ""; //区域id

    /**
     * Visit time sent as serviceTime. It is "" unless a time was picked, and choosing "no" resets
     * it to "".
     */
    private String serviceTimeUpload = "";
}
