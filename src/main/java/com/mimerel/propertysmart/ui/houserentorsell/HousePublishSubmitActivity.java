/*
 * Collects a rental listing (title, community, contacts, area, room/hall/toilet counts,
 * orientation, floor, monthly rent, pay mode, amenity tags, description and photos) and posts it
 * to the server as one multipart form. On create it starts two requests that fill mDatasBottom,
 * which backs a three-column amenity grid, and mDatasPayType, which feeds the pay-type picker.
 * Picker dialogs and an EventBus community event write into label views and state fields, and
 * photos from camera or album are compressed and kept in uploadImageListPass in the same order as
 * the picker view. The publish button validates the fields in a fixed order, asks for
 * confirmation, then builds and sends the form. After a success notice the screen closes 1.5 s
 * later, and both back paths go through checkEdit.
 */
package com.mimerel.propertysmart.ui.houserentorsell;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.HouseConfigAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventCommunity;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerListener;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.imagespick.Loader;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.picker.HouseFaceDialogFragment;
import com.mimerel.propertysmart.picker.HousePayTypeDialogFragment;
import com.mimerel.propertysmart.picker.RoomHallToiletDialogFragment;
import com.mimerel.propertysmart.response.HouseConfigBottomBean;
import com.mimerel.propertysmart.response.HousePayTypeBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.home.CityPickerActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.FJEditTextCountPublish;
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.ImageCameraWrapper;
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

/*
 * 房源-出租-添加出租提交
 */
public class HousePublishSubmitActivity extends ErrorActivity implements ErrorParentSingleListener {
    @BindView(R.id.layoutrentandsellcommunityname)
    LinearLayout layoutRentAndSellCommunityName;
    /**
     * Contact person and phone are required by the submit validation but are not part of
     * checkEdit's unsaved-data test.
     */
    @BindView(R.id.editviewcontactperson)
    TextView textViewEditViewContactPerson;
    @BindView(R.id.editviewcontactphone)
    TextView textViewEditViewContactPhone;
    @BindView(R.id.layoutrentandsellhouseface)
    LinearLayout layoutRentAndSellHouseFace;
    @BindView(R.id.layoutrentandsellhousepaytype)
    LinearLayout layoutRentAndSellHousePayType;
    @BindView(R.id.laycontentaddhouseimages)
    RelativeLayout layContentAddHouseImages;
    @BindView(R.id.it_picker_view_rentandsell)
    ImageShowPickerView it_picker_view_rentandsell;
    @BindView(R.id.recyclerviewcategorybottominhousepublish)
    RecyclerView recyclerViewCategoryBottomInHousePublish;
    @BindView(R.id.textviewhelpbottominrentandsell)
    TextView textViewHelpBottomInRentAndSell;
    @BindView(R.id.button_to_add_publish_houserent)
    RoundTextView button_to_add_publish_houserent;
    @BindView(R.id.layoutrentandsellhousetype)
    LinearLayout layoutRentAndSellHouseType;
    @BindView(R.id.textviewhousetype)
    TextView textViewHouseType;
    @BindView(R.id.textviewhouseface)
    TextView textViewHouseFace;
    @BindView(R.id.textviewhousepaytype)
    TextView textViewHousePayType;
    /**
     * Filled only by the EventBus handler below; submit validates this label while the form sends
     * house_communityId_upload from the same event.
     */
    @BindView(R.id.textvieweditviewcommunityname)
    TextView textViewEditViewCommunityName;

    @BindView(R.id.editviewtitle)
    ClearEditText editViewTitle;
    /**
     * Unlike the other inputs, the description is not validated and is sent as typed, so it may be
     * empty.
     */
    @BindView(R.id.editviewcontentpulishinrentandsell)
    FJEditTextCountPublish editViewContentPulishInRentAndSell;
    @BindView(R.id.editviewhousearea)
    ClearEditText editViewHouseArea;
    @BindView(R.id.editviewhousefloor)
    ClearEditText editViewHouseFloor;
    @BindView(R.id.editviewhousemonthlyrent)
    ClearEditText editViewHouseMonthlyRent;

    /**
     * 权限被拒绝后跳转设置页面的封装
     */
    private PermissionSetting mSetting;
    //动画加载框
    private MaterialDialog materialDialogUpLoading;
    //动画加载框
    private MaterialDialog materialDialog;
    //保存rxjava订阅句柄到容器
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    //弹出窗口
    private AlertView mAlertView;
    //请求的小区id
    private String house_communityId_upload;
    //请求的户型room
    private String houseType_roomInteger = "0";
    /**
     * The three counts stay strings from the start, so roomNum, hallNum and toiletNum are sent as
     * "0" unless the layout picker writes them; onDestroy resets them to "0".
     */
    private String houseType_hallInteger = "0";
    private String houseType_toiletInteger = "0";
    //请求的朝向
    private String houseFace_pass;
    //请求要显示的最终户型信息
    private String houseType_pass;
    //请求上传的画廊数据
    private ArrayList<ImageBean> uploadImageListPass = new ArrayList<>();
    //原图压缩选项
    private Tiny.FileCompressOptions compressOptions;
    //房源配置，请求的附件标签
    private ArrayList<String> house_config_tagIds_pass = new ArrayList<>();
    //底部配置数据
    private HouseConfigAdapter houseConfigAdapter;
    /**
     * The adapter holds this exact list, so it is cleared and refilled in place rather than
     * replaced; replacing it would leave the grid showing the old list.
     */
    private ArrayList<HouseConfigBottomBean> mDatasBottom = new ArrayList<>();
    //渲染的支付方式数据
    private ArrayList<HousePayTypeBean> mDatasPayType = new ArrayList<>();
    //请求的支付方式
    private String housePayType_currentSelected_name;
    /**
     * Set only when a picked pay-type name matches an entry in mDatasPayType; it stays null until
     * then and is sent as payModeCode.
     */
    private String housePayType_currentSelected_code_pass;

    //图片控件的添加、查看、删除回调
    private ImageShowPickerListener imageShowPickerListener = new ImageShowPickerListener() {
        // The plus layout also calls this directly with 8, so every add path goes through the same
        // action sheet.
        @Override
        public void addOnClickListener(int currentSelectCount) {
            //弹出拍照或相册选择
            methodShowSelectDialog(currentSelectCount);
        }

        @Override
        public void picOnClickListener(List<ImageShowPickerBean> data, int pos, int currentSelectCount) {
            // The keyboard is hidden first so it does not cover the full-screen gallery.
            KeyboardUtils.hideSoftInput(mActivityInstance);
            //打开画廊查看大图

            ArrayList<String> listPathUrls = new ArrayList<String>();
            // Builds the viewer list from the picker's own items, so pos indexes the same order
            // the user sees.
            for (ImageShowPickerBean imageShowPickerBean : data) {
                listPathUrls.add(imageShowPickerBean.getImageShowPickerUrl());
            }
            // Opened with checkable(false), so the gallery is view-only and cannot change the
            // selection.
            GalleryWrapper mImageWrapper = Album.gallery(mActivityInstance)
                    .checkedList(listPathUrls)// 要查看的图片列表。
                    .checkable(false)// 是否可以选择，表现就是图片右上角有一个勾选框，并且可以每个图片有个角标，快速查看选择的序号。
                    .currentPosition(pos)// 当前正在查看的图片索引。
                    .widget(
                            Widget.newDarkBuilder(mActivityInstance)
                                    .title("图片查看")
                                    .build()
                    )
                    .onResult(new Action<ArrayList<String>>() {
                        // Nothing comes back from the viewer, so the result is ignored.
                        @Override
                        public void onAction(@NonNull ArrayList<String> result) {

                        }
                    });
            mImageWrapper.start();
        }

        // The view and uploadImageListPass are appended in the same order in fillImagesLogic, so
        // removing by the view's position keeps them aligned; e.g. deleting the second thumbnail
        // removes index 1 from both.
        @Override
        public void delOnClickListener(int postion, int currentImageCount) {
            //该回调主要目的就是在集合中删除本地的数据！
            if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
                uploadImageListPass.remove(postion);
            }

            // When the last image is deleted, the list becomes empty and the plus layout is shown
            // again in place of the picker view.
            method_CheckHouseImages();
        }

        // Long press has no action on this screen.
        @Override
        public void longClickListener(List<ImageShowPickerBean> data, int pos, int currentSelectCount) {

        }
    };
    //拍照或相册选择的回调
    private PicChooseCallbackInRentAndSell picChooseCallback = new PicChooseCallbackInRentAndSell() {
        // The type argument is not used; every camera shot goes to a new JPEG in the app's
        // external files folder, named by the current time in milliseconds so shots don't
        // overwrite each other.
        @Override
        public void clickCamera(int type) {
            ImageCameraWrapper cameraWrapper = Album.camera(mActivityInstance).image();
            cameraWrapper
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + TimeUtils.getNowMills() + ".jpg")// 保存图片的完整路径，包括图片名字。
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {
                            // The camera returns the saved path, which goes through the same
                            // compress-and-add step as album picks.
                            fillImagesLogic(result);
                        }
                    }).onCancel(new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {
                            // Cancelling only shows a toast and leaves the form unchanged.
                            CommUtils.displayToastShort(mActivityInstance, getResources().getString(R.string.camera_cancel));
                        }
                    })
                    .start();
        }

        // The type argument is not used; maxSelect is forwarded as-is and clickAlum adds one to
        // it.
        @Override
        public void clickAlbum(int type, int maxSelect) {
            clickAlum(maxSelect);
        }
    };


    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_publish_submit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After super.onCreate, the order is extras, views and listeners, disposable container,
        // permission helper, compress options, server data, then EventBus registration.
        super.onCreate(savedInstanceState);

        mActivityInstance = this;
        processExtraData();
        // initViews must run before gainDatas so houseConfigAdapter already exists when the
        // amenity list arrives and its success handler calls notifyDataSetChanged.
        initViews();
        // The field is already initialised at declaration, so this only recreates the container if
        // it was cleared to null.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mSetting = new PermissionSetting(this);
        compressOptions = new Tiny.FileCompressOptions();
        // ARGB_8888 keeps four bytes per pixel, so compressed photos keep full color depth and
        // alpha.
        compressOptions.config = Bitmap.Config.ARGB_8888;
        gainDatas();

        //订阅EventBus事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard is needed because EventBus throws if the same subscriber
            // registers twice; unregister happens in onDestroy.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A tap on the no-data view does nothing on this screen.
     */
    @Override
    protected void onClickNodata(View ignoredView) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is checked again on every resume, which covers the return from the camera,
        // album and settings screens.
        method_CheckHouseImages();
    }

    @Override
    protected void setStatusBar() {
        // The status bar is styled against the outermost layout of this screen.
        super.setStatusBarParent(findViewById(R.id.housepublishsubmitactivityoutside));
    }

    /**
     * Only the back icon is shown; the scan, close and right slots are all turned off.
     */
    @Override
    protected void initToolBar(ToolbarHelper tbHelper) {
        //塞值
        tbHelper.setLayoutSao(false, null);
        tbHelper.setTitle("发布房源");
        tbHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回退的逻辑
                checkEdit();
            }
        });
        tbHelper.setLayoutClose(false, "", null);
        tbHelper.setLayoutRight(false, 0, "", null);

    }

    @Override
    protected void initViews() {
        // Posted through Delivery instead of run inline, and null-checked because the view may be
        // gone by the time it runs.
        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (textViewHelpBottomInRentAndSell != null) {
                    // The cast needs the help text's parent to be a LinearLayout; with any other
                    // parent this line throws ClassCastException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textViewHelpBottomInRentAndSell.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    // The help text gets half the app screen height; e.g. a 2000 px screen gives a
                    // 1000 px block at the bottom of the form.
                    layoutParams.height = ScreenUtils.getAppScreenHeight() / 2;
                    textViewHelpBottomInRentAndSell.setLayoutParams(layoutParams);
                }
            }
        });

        //渲染底部集合Adapter
        houseConfigAdapter = new HouseConfigAdapter(R.layout.houseconfigadapter, mDatasBottom);
        houseConfigAdapter.closeLoadAnimation();
        // Stable ids let the RecyclerView keep each item's view when notifyDataSetChanged is
        // called after every toggle.
        houseConfigAdapter.setHasStableIds(true);
        //创建布局管理
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 3);
        //将布局管理器，设置给列表视图
        recyclerViewCategoryBottomInHousePublish.setLayoutManager(manager);
        recyclerViewCategoryBottomInHousePublish.clearAnimation();
        recyclerViewCategoryBottomInHousePublish.setAdapter(houseConfigAdapter);
        houseConfigAdapter.notifyDataSetChanged();
        // Tapping a tag flips its checked flag; at submit only checked beans become accessory ids,
        // so this flag is the whole amenity selection.
        houseConfigAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                // getItem returns null for an out-of-range position, and the method then returns
                // early.
                HouseConfigBottomBean mEntity = (HouseConfigBottomBean) adapter.getItem(position);
                if (mEntity == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.roundTextViewhouseconfigbottom:
                        if (mEntity.isChecked()) {
                            mEntity.setChecked(false);
                        } else {
                            mEntity.setChecked(true);
                        }
                        if (houseConfigAdapter != null) {
                            // The full list is redrawn rather than one item, which is fine for the
                            // small tag grid.
                            houseConfigAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        //回调初始化相关触发操作
        methodRxImagePickerViewListener();

        if (layoutRentAndSellCommunityName != null) {
            // The debouncing listener ignores rapid repeat taps, so one tap opens one city picker.
            layoutRentAndSellCommunityName.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    KeyboardUtils.hideSoftInput(mActivityInstance);
                    Bundle bundle1 = new Bundle();
                    // The picker gets the session's current shop or community name and the code
                    // 894; the chosen community comes back later as an EventCommunity whose msg
                    // the handler below checks for 895.
                    bundle1.putString("extra_jumpfrom_communityname", mSession.getShopInfoOrCommunityName());
                    bundle1.putInt("extra_jumpfrom_where", 894);
                    ActivityUtils.startActivity(bundle1, CityPickerActivity.class);
                }
            });
        }
        if (layoutRentAndSellHouseType != null) {
            layoutRentAndSellHouseType.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    KeyboardUtils.hideSoftInput(mActivityInstance);
                    RoomHallToiletDialogFragment roomHallToiletDialogFragment = RoomHallToiletDialogFragment.newInstance();
                    if (roomHallToiletDialogFragment != null) {
                        // The callback setter has a year-month-day name but sets the
                        // room/hall/toilet listener shown here.
                        roomHallToiletDialogFragment.setOnYearMonthDayChooseListener(new RoomHallToiletDialogFragment.OnRoomHallToiletChooseListener() {
                            @Override
                            public void OnRoomHallToiletChoose(int _roomInteger, String _room, int _hallInteger, String _hall, int _toiletInteger, String _toilet) {
                                // Numeric counts are stored for the request, e.g. _roomInteger 2
                                // becomes "2" for roomNum, while the label strings only drive the
                                // display.
                                houseType_roomInteger = String.valueOf(_roomInteger);
                                houseType_hallInteger = String.valueOf(_hallInteger);
                                houseType_toiletInteger = String.valueOf(_toiletInteger);

                                StringBuilder stringBuilder = new StringBuilder();
                                // The three label strings are joined with no separator to form the
                                // displayed layout text.
                                stringBuilder.append(_room).append(_hall).append(_toilet);
                                // An empty result means all three labels were empty; the counts
                                // above are still stored, but houseType_pass and the label keep
                                // their old values.
                                if (!TextUtils.isEmpty(stringBuilder)) {
                                    // houseType_pass is read again from the label at submit, so
                                    // the label text is what actually gets validated.
                                    houseType_pass = stringBuilder.toString().trim();
                                    if (textViewHouseType != null) {
                                        textViewHouseType.setText(stringBuilder.toString().trim());
                                    }
                                } else {
                                    CommUtils.displayToastShort(mActivityInstance, "房屋户型为空~");
                                }
                            }
                        });
                        roomHallToiletDialogFragment.show(getSupportFragmentManager(), "roomHallToiletDialogFragment");
                    }
                }
            });
        }
        if (layoutRentAndSellHouseFace != null) {
            layoutRentAndSellHouseFace.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    KeyboardUtils.hideSoftInput(mActivityInstance);
                    HouseFaceDialogFragment houseFaceDialogFragment = HouseFaceDialogFragment.newInstance();
                    if (houseFaceDialogFragment != null) {
                        houseFaceDialogFragment.setOnHoseFaceChooseListener(new HouseFaceDialogFragment.OnHouseFaceChooseListener() {
                            @Override
                            public void onHouseFaceChoose(int select, String value) {
                                if (!TextUtils.isEmpty(value)) {
                                    // The chosen orientation text is sent as-is in the orientation
                                    // field; value is already a String, so toString only returns
                                    // it.
                                    houseFace_pass = value.toString().trim();
                                    if (textViewHouseFace != null) {
                                        textViewHouseFace.setText(value.toString().trim());
                                    }
                                } else {
                                    CommUtils.displayToastShort(mActivityInstance, "房屋朝向信息是空~");
                                }
                            }
                        });
                        houseFaceDialogFragment.show(getSupportFragmentManager(), "houseFaceDialogFragment");
                    }
                }
            });
        }
        if (layoutRentAndSellHousePayType != null) {
            layoutRentAndSellHousePayType.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    KeyboardUtils.hideSoftInput(mActivityInstance);
                    // The picker gets the list filled by the second request in gainDatas, which is
                    // still empty if that request has not finished or failed.
                    HousePayTypeDialogFragment housePayTypeDialogFragment = HousePayTypeDialogFragment.newInstance(mDatasPayType);
                    if (housePayTypeDialogFragment != null) {
                        housePayTypeDialogFragment.setOnHosePayTypeChooseListener(new HousePayTypeDialogFragment.OnHousePayTypeChooseListener() {
                            @Override
                            public void onHousePayTypeChoose(int select, String value) {
                                if (!TextUtils.isEmpty(value)) {
                                    if (textViewHousePayType != null) {
                                        textViewHousePayType.setText(value.toString().trim());
                                    }
                                    //处理请求的code
                                    if (mDatasPayType == null || mDatasPayType.isEmpty()) {
                                        return;
                                    }
                                    for (HousePayTypeBean housePayTypeBean : mDatasPayType) {
                                        // Matches the picked text against each trimmed name, and
                                        // the first match supplies the code; e.g. a bean with code
                                        // 2 makes payModeCode "2".
                                        if (TextUtils.equals(housePayTypeBean.getName().trim(), value)) {
                                            housePayType_currentSelected_code_pass = String.valueOf(housePayTypeBean.getCode());
                                            break;
                                        }
                                    }
                                } else {
                                    CommUtils.displayToastShort(mActivityInstance, "支付方式是空值~");
                                }
                            }
                        });
                        housePayTypeDialogFragment.show(getSupportFragmentManager(), "housePayTypeDialogFragment");
                    }
                }
            });
        }

        if (button_to_add_publish_houserent != null) {
            button_to_add_publish_houserent.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    // Every value is read fresh from the views at tap time instead of from earlier
                    // callbacks.
                    KeyboardUtils.hideSoftInput(mActivityInstance);
                    String title = editViewTitle.getText().toString().trim();
                    String communityName = textViewEditViewCommunityName.getText().toString().trim();
                    String contactPerson = textViewEditViewContactPerson.getText().toString().trim();
                    String contactPhone = textViewEditViewContactPhone.getText().toString().trim();
                    String area = editViewHouseArea.getText().toString().trim();
                    // houseType_pass, houseFace_pass and the pay-type name are overwritten from
                    // their labels so what is validated is exactly what is shown.
                    houseType_pass = textViewHouseType.getText().toString().trim();
                    houseFace_pass = textViewHouseFace.getText().toString().trim();
                    String floor = editViewHouseFloor.getText().toString().trim();
                    String monthlyRent = editViewHouseMonthlyRent.getText().toString().trim();
                    housePayType_currentSelected_name = textViewHousePayType.getText().toString().trim();

                    // Any earlier alert is dismissed before a new one is assigned to mAlertView,
                    // so only one is ever shown.
                    CommUtils.checkDialog(mAlertView);

                    // Checks run top to bottom and stop at the first empty field with a single
                    // alert, so the user fixes one field per tap.
                    if (TextUtils.isEmpty(title)) {
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请填写标题~", true);
                        mAlertView.show();
                        return;
                    }
                    if (TextUtils.isEmpty(communityName)) {
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请填写小区名称~", true);
                        mAlertView.show();
                        return;
                    }
                    if (TextUtils.isEmpty(contactPerson)) {
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请填写联系人~", true);
                        mAlertView.show();
                        return;
                    }
                    if (TextUtils.isEmpty(contactPhone)) {
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请填写电话~", true);
                        mAlertView.show();
                        return;
                    }
                    if (TextUtils.isEmpty(area)) {
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请填写房屋面积~", true);
                        mAlertView.show();
                        return;
                    }
                    if (TextUtils.isEmpty(houseType_pass)) {
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择户型~", true);
                        mAlertView.show();
                        return;
                    }
                    if (TextUtils.isEmpty(houseFace_pass)) {
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择朝向~", true);
                        mAlertView.show();
                        return;
                    }
                    if (TextUtils.isEmpty(floor)) {
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请填写楼层~", true);
                        mAlertView.show();
                        return;
                    }
                    if (TextUtils.isEmpty(monthlyRent)) {
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请填写月租金~", true);
                        mAlertView.show();
                        return;
                    }
                    if (TextUtils.isEmpty(housePayType_currentSelected_name)) {
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请选择支付方式~", true);
                        mAlertView.show();
                        return;
                    }

                    // At least one photo is required; the check only runs when the list exists,
                    // and it always does because it is initialised at declaration.
                    if (uploadImageListPass != null && uploadImageListPass.isEmpty()) {
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "请添加房源图片~", true);
                        mAlertView.show();
                        return;
                    }
                    // Any position other than -1 counts as the submit button, and -1 is the cancel
                    // case.
                    mAlertView = new AlertView("提示", "确定发布吗？", "取消", new String[]{"提交"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object object, int position) {
                            if (position != -1) {
                                //确定的时候执行提交
                                mCompositeDisposable.add(io.reactivex.rxjava3.core.Observable.just(0).retry(1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        method_uploadHouseRentAndSellInfo();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                }));

                            }
                        }
                    });
                    mAlertView.setCancelable(true);
                    mAlertView.show();
                }
            });
        }
    }

    /**
     * 绑定相关事件
     */
    private void methodRxImagePickerViewListener() {
        // The plus layout is what the user sees while no image has been picked; the picker view
        // takes over once images exist.
        if (layContentAddHouseImages != null) {
            layContentAddHouseImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageShowPickerListener != null) {
                        // The literal 8 becomes maxSelect in the album; clickAlum then asks for 8
                        // + 1 = 9 choices.
                        imageShowPickerListener.addOnClickListener(8);
                    }
                }
            });
        }
        if (it_picker_view_rentandsell != null) {
            // Loader, add icon and listener are all set before show(), so the view draws with its
            // final setup.
            it_picker_view_rentandsell.setImageLoaderInterface(new Loader());
            it_picker_view_rentandsell.setShowAnim(true);
            it_picker_view_rentandsell.setmAddLabel(R.drawable.addpublish);
            it_picker_view_rentandsell.setPickerListener(imageShowPickerListener);
            it_picker_view_rentandsell.show();
        }
    }

    /**
     * 根据是否有图片，切换加号布局与图片控件的显示
     */
    private void method_CheckHouseImages() {
        // Posted through Delivery and safe to call from image callbacks; it only switches
        // visibility between the two image views.
        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // An empty list shows the plus layout and hides the picker; any image reverses
                // that.
                if (uploadImageListPass == null || uploadImageListPass.isEmpty()) {
                    if (layContentAddHouseImages != null) {
                        layContentAddHouseImages.setVisibility(View.VISIBLE);
                    }
                    if (it_picker_view_rentandsell != null) {
                        it_picker_view_rentandsell.setVisibility(View.GONE);
                    }
                } else {
                    if (layContentAddHouseImages != null) {
                        layContentAddHouseImages.setVisibility(View.GONE);
                    }
                    if (it_picker_view_rentandsell != null) {
                        it_picker_view_rentandsell.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Starts two separate requests, each tied to the DESTROY lifecycle event so responses arriving
     * after the screen closes are dropped.
     */
    @Override
    protected void gainDatas() {
        //获取房源配置底部数据
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("", "");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(891);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/rentingaccessory/getRentingAccessoryList");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMap);
        // The map is sent as pretty-printed JSON with null values kept, typed as UTF-8 JSON.
        RequestBody body = RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8"));
        // ResponseTransformer gets the log info, the value 202 and the listener, and only
        // successful data reaches the Consumer below.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).getRentingAccessoryList(body).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<ArrayList<HouseConfigBottomBean>>(addLogUpLoadInfo, 202, new ApiRequestSubListener<ArrayList<HouseConfigBottomBean>>(1, HousePublishSubmitActivity.this) {
            @Override
            public void handlerSomeThingNotSuccessDataForItSelf(int resultCode, String errText, String error) {
                super.handlerSomeThingNotSuccessDataForItSelf(resultCode, errText, error);

                // The toast shows the server text and detail when a detail exists, or a generic
                // message otherwise.
                if (!TextUtils.isEmpty(error)) {
                    CommUtils.displayToastShort(mActivityInstance, "提示" + errText + "-" + error);
                } else {
                    CommUtils.displayToastShort(mActivityInstance, "获取房源配置异常~");
                }
            }
        })).subscribe(new Consumer<ArrayList<HouseConfigBottomBean>>() {
                          @Override
                          public void accept(ArrayList<HouseConfigBottomBean> houseConfigBottomBeans) throws Exception {
                              // Clears first so a repeat load replaces the tags instead of adding
                              // duplicates; an empty reply leaves the grid empty with a toast.
                              if (mDatasBottom != null) {
                                  mDatasBottom.clear();
                              }
                              if (houseConfigBottomBeans == null || houseConfigBottomBeans.isEmpty()) {
                                  CommUtils.displayToastShort(mActivityInstance, "房源配置暂无数据~");
                              } else {
                                  mDatasBottom.addAll(houseConfigBottomBeans);
                              }
                              if (houseConfigAdapter != null) {
                                  houseConfigAdapter.notifyDataSetChanged();
                              }
                          }
                      },
                new ErrorConsumer() {
                    @Override
                    protected void error(ApiException exception) {

                    }
                }
        );


        //请求支付方式
        HashMap<String, Object> hashMap2 = new HashMap<>();
        // This map is only attached to the log info; getPayModeList itself is called with no
        // arguments.
        hashMap2.put("key", "空参数的get~");
        AddLogUpLoadInfo addLogUpLoadInfo2 = new AddLogUpLoadInfo();
        addLogUpLoadInfo2.setActivity(mActivityInstance);
        addLogUpLoadInfo2.setWhat(892);
        addLogUpLoadInfo2.setUrlPath("/auth/v1/tenement/rentinghouse/getPayModeList");
        addLogUpLoadInfo2.setRequestMethod("GET");
        // Toasts are off for this request, so a failed pay-mode load is silent and the picker just
        // opens empty.
        addLogUpLoadInfo2.setToastToUser(false);
        addLogUpLoadInfo2.setHashMapParameter(hashMap2);

        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).getPayModeList().compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<ArrayList<HousePayTypeBean>>(addLogUpLoadInfo2, 202, new ApiRequestSubListener<ArrayList<HousePayTypeBean>>(1, HousePublishSubmitActivity.this) {
            @Override
            public void handlerSomeThingNotSuccessDataForItSelf(int resultCode, String errText, String error) {
                super.handlerSomeThingNotSuccessDataForItSelf(resultCode, errText, error);

            }
        })).subscribe(new Consumer<ArrayList<HousePayTypeBean>>() {
                          @Override
                          public void accept(ArrayList<HousePayTypeBean> arrayList) throws Exception {
                              if (mDatasPayType != null) {
                                  mDatasPayType.clear();
                              }
                              if (arrayList != null && !arrayList.isEmpty()) {
                                  // A non-empty reply is also saved to the session as well as to
                                  // the local list the picker reads.
                                  mSession.setHousePayTypeBeans(arrayList);
                                  mDatasPayType.addAll(arrayList);
                              }
                          }
                      },
                new ErrorConsumer() {
                    @Override
                    protected void error(ApiException exception) {

                    }
                }
        );


    }

    /**
     * Implemented once above as picChooseCallback; its type arguments are passed but not read.
     */
    interface PicChooseCallbackInRentAndSell {
        void clickCamera(int type);

        void clickAlbum(int type, int maxSelect);
    }

    /**
     * Allows maxSelect + 1 picks with a camera tile in the grid; e.g. the plus layout's 8 allows 9
     * images per pick.
     */
    public void clickAlum(int maxSelect) {
        Album.image(mActivityInstance)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(maxSelect + 1)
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
                                ).build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Each returned file path goes through the same compress-and-add step as a
                        // camera shot.
                        if (result != null && !result.isEmpty()) {
                            //逐张压缩并添加到显示控件
                            for (int i = 0; i < result.size(); i++) {
                                fillImagesLogic(result.get(i).getPath());
                            }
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

    /**
     * 填充图片操作
     *
     * @param _imagePath 原图路径
     */
    private void fillImagesLogic(String _imagePath) {
        // An empty path is ignored, so nothing is added to the list or the view.
        if (TextUtils.isEmpty(_imagePath)) {
            return;
        }
        //进行压缩操作，压缩失败时使用原图
        Tiny.getInstance().source(_imagePath).asFile().withOptions(compressOptions).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {
                if (!isSuccess) {
                    // The original path is used here; both branches add the same ImageBean to
                    // uploadImageListPass and to the picker view.
                    ImageBean videoImage = new ImageBean(_imagePath);
                    if (uploadImageListPass != null) {
                        uploadImageListPass.add(videoImage);
                    }
                    // The visibility update runs before the image is added to the picker view, but
                    // both happen in the same callback.
                    method_CheckHouseImages();
                    //要去掉加号显示recyclerview
                    if (it_picker_view_rentandsell != null) {
                        it_picker_view_rentandsell.addData(videoImage);
                    }
                } else {
                    // outfile is the compressed copy, and its path is what submit later uploads.
                    ImageBean videoImage = new ImageBean(outfile);
                    if (uploadImageListPass != null) {
                        uploadImageListPass.add(videoImage);
                    }
                    method_CheckHouseImages();
                    //要去掉加号显示recyclerview
                    if (it_picker_view_rentandsell != null) {
                        it_picker_view_rentandsell.addData(videoImage);
                    }
                }
            }
        });
    }

    /**
     * 调用相机或者相册的弹窗处理或者进行权限请求动态处理
     */
    private void methodShowSelectDialog(int currentSelectCount) {
        // Any open alert is dismissed first, then a two-item sheet is built: index 0 takes a photo
        // and index 1 opens the album.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("", null, "取消", null, new String[]{"拍照", "相册选择"}, mActivityInstance, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    // Taking a photo needs only CAMERA; with it granted, the camera opens
                    // directly.
                    if (AndPermission.hasPermissions(mActivityInstance, Manifest.permission.CAMERA)) {
                        //获得权限了
                        if (picChooseCallback != null) {
                            picChooseCallback.clickCamera(0);
                        }
                    } else {
                        // Without the permission, a rationale text is shown first, and doSomeThing
                        // runs the system request only after that step.
                        CommUtils.authorityRequest(mActivityInstance, "\u9700\u8981\u6253\u5f00\u76f8\u673a\u548c\u76f8\u518c\u6743\u9650\uff0c\u4ee5\u4fbf\u4e8e\u5b8c\u6210\u8be5\u529f\u80fd\u62cd\u6444\u8be5\u6a21\u5757\u62cd\u6444\u56fe\u7247\u3001\u5b58\u50a8\u56fe\u7247\u5230SD\u5361\u3001\u626b\u63cf\u4e8c\u7ef4\u7801\u3001\u6dfb\u52a0\u610f\u89c1\u53cd\u9988\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd\u3002\u5426\u5219\u65e0\u6cd5\u5b8c\u6210\u5bf9\u5e94\u6a21\u5757\u529f\u80fd", new AuthorityCallbackListener() {
                            @Override
                            public void doSomeThing() {
                                AndPermission.with(mActivityInstance).runtime().permission(Manifest.permission.CAMERA).rationale(new RuntimeRationale()).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        if (picChooseCallback != null) {
                                            picChooseCallback.clickCamera(0);
                                        }
                                    }
                                }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        CommUtils.displayToastShort(mActivityInstance, "获取权限失败");

                                        // After a permanent denial the system dialog won't appear
                                        // again, so the settings screen is offered with request
                                        // code 237.
                                        if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                            //到设置界面操作
                                            mSetting.showSetting(237, mActivityInstance, permissions);
                                        }
                                    }
                                }).start();
                            }
                        });
                    }
                } else if (position == 1) {
                    // The album path needs CAMERA and both storage permissions together; missing
                    // any one of them goes to the request flow below.
                    if (AndPermission.hasPermissions(mActivityInstance, Manifest.permission.CAMERA) && AndPermission.hasPermissions(mActivityInstance, Manifest.permission.WRITE_EXTERNAL_STORAGE) && AndPermission.hasPermissions(mActivityInstance, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        //获得权限了
                        if (picChooseCallback != null) {
                            picChooseCallback.clickAlbum(1, currentSelectCount);
                        }
                    } else {
                        CommUtils.authorityRequest(mActivityInstance, "\u9700\u8981\u6253\u5f00\u60a8\u7684\u76f8\u518c\u548c\u8bfb\u53d6\u5b58\u50a8\u7684\u6743\u9650\uff0c\u4ee5\u4fbf\u4e8e\u5b8c\u6210\u8be5\u6a21\u5757\u4ece\u76f8\u518c\u9009\u62e9\u56fe\u7247\u3001\u4eceSD\u5361\u9009\u62e9\u56fe\u7247\u3001\u626b\u63cf\u4e8c\u7ef4\u7801\u3001\u6dfb\u52a0\u610f\u89c1\u53cd\u9988\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd\u3002\u5426\u5219\u65e0\u6cd5\u5b8c\u6210\u5bf9\u5e94\u6a21\u5757\u529f\u80fd", new AuthorityCallbackListener() {
                            @Override
                            public void doSomeThing() {
                                AndPermission.with(mActivityInstance).runtime().permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).rationale(new RuntimeRationale()).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        if (picChooseCallback != null) {
                                            // currentSelectCount is captured from the sheet's
                                            // caller, so the album limit is the same after the
                                            // permission grant.
                                            picChooseCallback.clickAlbum(1, currentSelectCount);
                                        }
                                    }
                                }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        CommUtils.displayToastShort(mActivityInstance, "获取权限失败");

                                        if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                            //到设置界面操作
                                            mSetting.showSetting(237, mActivityInstance, permissions);
                                        }
                                    }
                                }).start();
                            }
                        });
                    }
                }
            }
        });
        mAlertView.setCancelable(true);
        mAlertView.show();
    }

    //接收外部设置的最终位置数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadCommunityClickFromCity(final EventCommunity eventCommunity) {
        if (eventCommunity != null) {
            // Only msg 895 is handled, and other community events are ignored.
            if (eventCommunity.getMsg() == 895) {
                // The id is stored even if the name is empty; the label is updated only for a
                // non-empty name.
                house_communityId_upload = eventCommunity.getCommunityId();
                if (!TextUtils.isEmpty(eventCommunity.getCommunityName())) {
                    //刷新UI操作
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (textViewEditViewCommunityName != null) {
                                textViewEditViewCommunityName.setText(eventCommunity.getCommunityName());
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears community, layout text and count fields, hides the keyboard, dismisses both
        // dialogs and unregisters from EventBus.
        super.onDestroy();

        if (!TextUtils.isEmpty(house_communityId_upload)) {
            house_communityId_upload = "";
        }
        houseType_pass = "";
        houseType_roomInteger = "0";
        houseType_hallInteger = "0";
        houseType_toiletInteger = "0";

        KeyboardUtils.hideSoftInput(mActivityInstance);
        CommUtils.checkDialog(mAlertView);
        CommUtils.checkMaterialDialog(materialDialogUpLoading);

        // Paired with the guarded register in onCreate, so the activity stops getting community
        // events once destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 主动进行编辑的相关处理
     */
    private void checkEdit() {
        // The screen exits without asking only when every checked field is empty and no image was
        // added.
        KeyboardUtils.hideSoftInput(mActivityInstance);
        if (TextUtils.isEmpty(editViewTitle.getText().toString().trim()) && TextUtils.isEmpty(textViewEditViewCommunityName.getText().toString().trim()) && TextUtils.isEmpty(editViewHouseArea.getText().toString().trim()) && TextUtils.isEmpty(houseType_pass) && TextUtils.isEmpty(houseFace_pass) && TextUtils.isEmpty(editViewHouseFloor.getText().toString().trim()) && TextUtils.isEmpty(editViewHouseMonthlyRent.getText().toString().trim()) && TextUtils.isEmpty(textViewHousePayType.getText().toString().trim()) && (uploadImageListPass == null || uploadImageListPass.isEmpty())) {
            methodBack();
        } else {
            //有编辑操作，进行弹窗
            // A press while an alert is showing only closes it. An earlier alert that is no
            // longer showing does not hold back the exit prompt.
            if (mAlertView == null || !mAlertView.isShowing()) {
                mAlertView = new AlertView("提示", "退出此次编辑?", "取消", new String[]{"退出"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // As in the submit dialog, any position except -1 counts as the confirm
                        // button, so it exits.
                        if (position != -1) {
                            methodBack();
                        }
                    }
                });
                mAlertView.setCancelable(true);
                mAlertView.show();
            } else {
                CommUtils.checkDialog(mAlertView);
                mAlertView = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled and consumed; held-key repeats are passed to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            checkEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void methodBack() {
        KeyboardUtils.hideSoftInput(mActivityInstance);
        // Both dialogs are dismissed before finish so no window outlives the activity.
        CommUtils.checkDialog(mAlertView);
        CommUtils.checkMaterialDialog(materialDialogUpLoading);
        // finishActivity runs only when the activity is still alive, so a second call after
        // finishing does nothing.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void processExtraData() {
        Bundle extraData = getIntent().getExtras();
    }

    /**
     * 请求提交发布
     */
    private void method_uploadHouseRentAndSellInfo() {
        //先filter过滤出被选中的房源设施标签，并且收集放到集合中以逗号分隔开
        if (mDatasBottom != null && !mDatasBottom.isEmpty()) {
            // fromIterable with no scheduler runs synchronously here, so house_config_tagIds_pass
            // is complete before the form below reads it.
            Observable.fromIterable(mDatasBottom).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    //在做操作的时候，先清空请求接口所需的集合
                    if (house_config_tagIds_pass != null) {
                        house_config_tagIds_pass.clear();
                    }
                }
            }).filter(new Predicate<HouseConfigBottomBean>() {
                @Override
                public boolean test(HouseConfigBottomBean houseConfigBottomBean) throws Exception {
                    // Only amenity tags the user checked in the grid pass the filter.
                    return houseConfigBottomBean.isChecked();
                }
            }).subscribe(new Consumer<HouseConfigBottomBean>() {
                @Override
                public void accept(HouseConfigBottomBean houseConfigBottomBean) throws Exception {
                    if (house_config_tagIds_pass != null) {
                        house_config_tagIds_pass.add(houseConfigBottomBean.getId());
                    }
                }
            });
        }
        // Each image's local path goes in order; these become the file parts below.
        ArrayList<String> fileList = new ArrayList<>();
        if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
            for (ImageBean imageBean : uploadImageListPass) {
                fileList.add(imageBean.getImageShowPickerUrl());
            }
        }
        //接口请求
        HashMap<String, Object> hashMap = new HashMap<>();
        // This map mirrors the form for the log info only; the request body is the multipart
        // builder below.
        hashMap.put("title", editViewTitle.getText().toString().trim());
        hashMap.put("contactName", textViewEditViewContactPerson.getText().toString().trim());
        hashMap.put("contactPhone", textViewEditViewContactPhone.getText().toString().trim());
        hashMap.put("communityId", house_communityId_upload);
        hashMap.put("roomNum", houseType_roomInteger);
        hashMap.put("hallNum", houseType_hallInteger);
        hashMap.put("toiletNum", houseType_toiletInteger);
        hashMap.put("acreage", editViewHouseArea.getText().toString().trim());
        hashMap.put("orientation", houseFace_pass);
        hashMap.put("floor", editViewHouseFloor.getText().toString().trim());
        hashMap.put("rent", editViewHouseMonthlyRent.getText().toString().trim());
        hashMap.put("payModeCode", housePayType_currentSelected_code_pass);
        hashMap.put("description", editViewContentPulishInRentAndSell.getText().toString().trim());
        // ArrayList.toString gives "[3, 7]" for ids "3" and "7", and stripping the brackets sends
        // "3, 7", with a comma and space; no tags sends an empty string.
        hashMap.put("accessories", house_config_tagIds_pass.toString().replace("[", "").replace("]", ""));
        hashMap.put("fileList", fileList);


        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(1510);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/rentinghouse/publishRentingHouse");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMap);

        // FORM type sends multipart/form-data, with text fields first and then one part per image.
        MultipartBody.Builder mPartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        mPartBuilder.addFormDataPart("title", editViewTitle.getText().toString().trim());
        mPartBuilder.addFormDataPart("contactName", textViewEditViewContactPerson.getText().toString().trim());
        mPartBuilder.addFormDataPart("contactPhone", textViewEditViewContactPhone.getText().toString().trim());
        mPartBuilder.addFormDataPart("communityId", house_communityId_upload);
        mPartBuilder.addFormDataPart("acreage", editViewHouseArea.getText().toString().trim());
        mPartBuilder.addFormDataPart("roomNum", houseType_roomInteger);
        mPartBuilder.addFormDataPart("hallNum", houseType_hallInteger);
        mPartBuilder.addFormDataPart("toiletNum", houseType_toiletInteger);
        mPartBuilder.addFormDataPart("orientation", houseFace_pass);
        mPartBuilder.addFormDataPart("floor", editViewHouseFloor.getText().toString().trim());
        mPartBuilder.addFormDataPart("rent", editViewHouseMonthlyRent.getText().toString().trim());
        mPartBuilder.addFormDataPart("payModeCode", housePayType_currentSelected_code_pass);
        mPartBuilder.addFormDataPart("description", editViewContentPulishInRentAndSell.getText().toString().trim());
        mPartBuilder.addFormDataPart("accessories", house_config_tagIds_pass.toString().replace("[", "").replace("]", ""));
        // 提交文件
        for (String str : fileList) {
            File file = new File(str);
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(file, MediaType.parse("image/*"));
            String filename = file.getName();
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            mPartBuilder.addFormDataPart("fileList", filename, body);
        }

        // The chain tied to DESTROY runs: loading dialog on subscribe, request, close dialog,
        // success notice, a 1.5 s timer, then exit.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).publishRentingHouse(mPartBuilder.build()).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<Boolean>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Boolean>(1, HousePublishSubmitActivity.this) {
            @Override
            public void handlerSomeThingNotSuccessDataForItSelf(int resultCode, String errText, String error) {
                super.handlerSomeThingNotSuccessDataForItSelf(resultCode, errText, error);
            }

            @Override
            public void onErrorServerNotSuccessDataResponse(int what, boolean toastToUser, Activity activityInstance, String resultDesc, String error) {
                // A server non-success reply also closes the loading dialog, since the success
                // flatMaps below never run.
                super.onErrorServerNotSuccessDataResponse(what, toastToUser, activityInstance, resultDesc, error);
                CommUtils.checkMaterialDialog(materialDialogUpLoading);
            }
        })).flatMap(new Function<Boolean, ObservableSource<Integer>>() {
            // Runs only for a successful publish; the Boolean is not checked, it only closes the
            // loading dialog.
            @Override
            public ObservableSource<Integer> apply(Boolean _transformResult) throws Exception {
                //关闭加载框
                CommUtils.checkMaterialDialog(materialDialogUpLoading);
                return io.reactivex.rxjava3.core.Observable.just(0);
            }
        }).flatMap(new Function<Integer, ObservableSource<Long>>() {
            // Shows a success alert with no buttons, runs the image cleanup hook, then waits 1500
            // ms on the main thread before the subscriber exits.
            @Override
            public ObservableSource<Long> apply(Integer integer) throws Exception {
                CommUtils.checkDialog(mAlertView);
                mAlertView = new AlertView("提示", "提交成功", null, null, null, mActivityInstance, AlertView.Style.Alert, null);
                mAlertView.setCancelable(true).show();
                methodDeleteImageFileInImagesCameraGeneratedOrTinySet();
                return io.reactivex.rxjava3.core.Observable.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            // Runs before the request starts: any old loading dialog is closed and a new one
            // opened, so it covers the whole upload.
            @Override
            public void accept(Disposable disposable) throws Exception {
                CommUtils.checkMaterialDialog(materialDialogUpLoading);
                materialDialogUpLoading = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            // After the 1.5 s delay the success alert is dismissed if still showing, then
            // methodBack finishes the activity.
            @Override
            public void accept(Long aLong) throws Exception {
                if (mAlertView != null) {
                    if (mAlertView.isShowing()) {
                        mAlertView.dismiss();
                        mAlertView = null;
                    }
                }
                methodBack();
            }
        }, new ErrorConsumer() {
            // Any stream error closes the loading dialog; the form stays filled so the user can
            // submit again.
            @Override
            protected void error(ApiException exception) {
                CommUtils.checkMaterialDialog(materialDialogUpLoading);
            }
        });

    }

    /**
     * 删除相机生成或压缩产生的本地图片，目前为空实现
     */
    private void methodDeleteImageFileInImagesCameraGeneratedOrTinySet() {
    }

}
