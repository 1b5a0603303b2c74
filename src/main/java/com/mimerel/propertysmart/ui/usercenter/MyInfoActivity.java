/*
 * Shows and edits the current customer's profile: avatar, nickname, real name, gender, occupation,
 * constellation, marital status and hobby, all read from the shared Session when the screen is
 * built. Free-text fields are edited in MyInfoModifyActivity and come back as RxBus events that
 * rewrite the matching labels. Gender, constellation and marital status are picked from fixed id
 * tables in a dialog and posted to the update endpoint, and the Session and label change only in
 * the response consumer. The avatar goes through capture or pick, a square crop of at most 500
 * pixels, a multipart upload and a reload from the returned URL. The id tables must be filled
 * before initViews runs, because every label lookup searches them.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.alertview.OperationBean;
import com.mimerel.propertysmart.event.EventInfo;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.OnDialogCancelClickListener;
import com.mimerel.propertysmart.listener.OnDialogItemClickListener;
import com.mimerel.propertysmart.listener.RxBus;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.AvatarBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.mimerel.propertysmart.views.EditListDialog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.permission.AndPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * Fills the hooks its base class calls (content view id, status bar, toolbar, views, back and
 * no-data handling), and uses the inherited mActivityInstance and bindUntilEvent for its network
 * calls.
 */
public class MyInfoActivity extends ErrorActivity {

    /**
     * Labels are filled from Session in initViews, then rewritten either by RxBus events or by a
     * successful update or upload.
     */
    @BindView(R.id.imageviewheadinfo)
    CircleImageView imageviewheadinfo;
    @BindView(R.id.textviewnickname)
    TextView textviewnickname;
    @BindView(R.id.textviewnickgender)
    TextView textviewnickgender;
    @BindView(R.id.textviewinfotruename)
    TextView textviewInfoTrueName;
    @BindView(R.id.textviewjob)
    TextView textviewjob;
    @BindView(R.id.textviewhobby)
    TextView textviewhobby;
    @BindView(R.id.textviewconstion)
    TextView textviewconstion;
    @BindView(R.id.textviewemotion)
    TextView textviewemotion;

    /**
     * Assigned in onCreate before initViews dereferences it, and fetched again in onResume; every
     * profile value shown or saved here goes through it.
     */
    private Session mSession;

    /**
     * Fixed id-to-label tables for the three choice fields, filled once in onCreate.
     * EditListDialog shows them, and the lookup methods search them; the ids are what gets sent to
     * the server and stored in Session.
     */
    final ArrayList<OperationBean> mDatasGender = new ArrayList<>();
    final ArrayList<OperationBean> mDatasXingzuo = new ArrayList<>();
    final ArrayList<OperationBean> mDatasEmotion = new ArrayList<>();

    /**
     * Opens the settings prompt with code 237 when a runtime permission has been denied
     * permanently.
     */
    private PermissionSetting mSetting;
    private static final int PERMISSION_READ_AND_CAMERA = 0, PERMISSION_READ = 1;

    private static final String CROP_IMAGE_FILE_NAME = "bala_crop.jpg";

    /**
     * Kept so that a new tap can dismiss an action sheet still on screen before a new one is
     * built.
     */
    private AlertView mAlertView;

    private MaterialDialog materialDialog;

    /**
     * Routes the action-sheet choice to a capture flow and ignores the flag argument. On Xiaomi
     * devices the album choice uses the system picker and system crop, whose results arrive under
     * CODE_GALLERY_REQUEST and then CODE_RESULT_REQUEST. Elsewhere it uses the Album library
     * picker followed by a Durban crop with request code 300.
     */
    private PicCallBack picCallBackListener = new PicCallBack() {
        @Override
        public void clickCamera(int flag) {
            methodPicCallBackCamera();
        }

        @Override
        public void clickAlbum(int flag) {
            if (RomUtils.isXiaomi()) {
                methodPicInLoal2();
            } else {
                methodPicAlbum();
            }
        }
    };


    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";//临时图片名

    //使用照相机拍照获取图片
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    //使用相册中的图片
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    //裁剪
    private static final int CODE_RESULT_REQUEST = 0xa2;

    //设置照片输出时的画质
    private static final int output_X = 500;
    private static final int output_Y = 500;

    /**
     * Output file of the system crop. It is set in cropRawPhoto and read back in onActivityResult
     * under CODE_RESULT_REQUEST, so it holds a value only once cropRawPhoto has run.
     */
    private Uri mUriPath;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void setStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Pushes the root layout down by the status bar height so content is not drawn under the
        // white, light-mode status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.myinfoactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper helper) {
        helper.setLayoutSao(false, null);
        helper.setTitle("我的资料");
        // Only the left back button is shown; it leads to methodBack, which hides the keyboard
        // before finishing.
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        helper.setLayoutClose(false, "", null);
        helper.setLayoutRight(false, 0, "", null);
    }

    /**
     * Renders each profile field from mSession. Free-text fields are copied as they are, while the
     * three id fields go through the lookup methods. An id with no entry in its table, such as 0,
     * leaves that label with whatever text the layout gave it.
     */
    @Override
    public void initViews() {


        //头像
        method_touxiang(mSession.getPhotoUrl());
        //昵称
        CommUtils.setText(textviewnickname, mSession.getNickName());
        //姓名
        CommUtils.setText(textviewInfoTrueName, mSession.getTrueName());
        //性别: 1：男，2：女，3：保密
        method_sex(mSession.getSex());
        //职业
        CommUtils.setText(textviewjob, mSession.getOccupation());
        //星座 1：白羊座 2：金牛座 3：双子座 4：巨蟹座 5：狮子座 6：处女座 7：天秤座 8：天蝎座 9：射手座 10：摩羯座 11：水瓶座 12：双鱼座
        method_constellation(mSession.getConstellation());
        //情感状况 1 单身 2 恋爱中 3 已婚 4 保密
        method_maritalStatus(mSession.getMaritalStatus());
        //兴趣爱好
        CommUtils.setText(textviewhobby, mSession.getHobby());

        //call back pic if to operation
        setPicCallBackListener(picCallBackListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        mSetting = new PermissionSetting(this);
        // Must come before initViews below, which reads every field from mSession.
        mSession = Session.get(MyInfoActivity.this);
        //性别: 1：男，2：女，3：保密
        mDatasGender.add(new OperationBean(1, "男"));
        mDatasGender.add(new OperationBean(2, "女"));
        mDatasGender.add(new OperationBean(3, "保密"));

        //星座 1：白羊座 2：金牛座 3：双子座 4：巨蟹座 5：狮子座 6：处女座 7：天秤座 8：天蝎座 9：射手座 10：摩羯座 11：水瓶座 12：双鱼座
        mDatasXingzuo.add(new OperationBean(1, "白羊座"));
        mDatasXingzuo.add(new OperationBean(2, "金牛座"));
        mDatasXingzuo.add(new OperationBean(3, "双子座"));
        mDatasXingzuo.add(new OperationBean(4, "巨蟹座"));
        mDatasXingzuo.add(new OperationBean(5, "狮子座"));
        mDatasXingzuo.add(new OperationBean(6, "处女座"));
        mDatasXingzuo.add(new OperationBean(7, "天秤座"));
        mDatasXingzuo.add(new OperationBean(8, "天蝎座"));
        mDatasXingzuo.add(new OperationBean(9, "射手座"));
        mDatasXingzuo.add(new OperationBean(10, "摩羯座"));
        mDatasXingzuo.add(new OperationBean(11, "水瓶座"));
        mDatasXingzuo.add(new OperationBean(12, "双鱼座"));

        //情感状况 1 单身 2 恋爱中 3 已婚 4 保密
        mDatasEmotion.add(new OperationBean(1, "单身"));
        mDatasEmotion.add(new OperationBean(2, "恋爱中"));
        mDatasEmotion.add(new OperationBean(3, "已婚"));
        mDatasEmotion.add(new OperationBean(4, "保密"));

        // Runs after the three tables are filled. Called any earlier, each lookup would search an
        // empty list, and the gender, constellation and marital labels would stay blank.
        initViews();

        // The field initializer has already created a container by the time onCreate runs, so this
        // branch creates one only if that initializer is gone.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Listens for profile edits broadcast on RxBus while this screen exists. Flag 212 rewrites
        // the nickname, 1 the occupation, 2 the hobby and 3 the real name; 1 to 3 are the same
        // numbers used as extra_jumpfrom_where for those fields. Any other flag is ignored,
        // including the 213 this screen posts after a gender change. The subscription lives in
        // mCompositeDisposable and ends in onDestroy.
        mCompositeDisposable.add(RxBus.getInstance().toObserverable(EventInfo.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventInfo>() {
                    @Override
                    public void accept(EventInfo eventInfo) throws Exception {
                        int flag = eventInfo.getActionFlag();
                        String obj = eventInfo.getMsg();
                        if (flag == 212) {
                            CommUtils.setText(textviewnickname, obj);
                        } else if (flag == 1) {
                            CommUtils.setText(textviewjob, obj);
                        } else if (flag == 2) {
                            CommUtils.setText(textviewhobby, obj);
                        } else if (flag == 3) {
                            CommUtils.setText(textviewInfoTrueName, obj);
                        }
                    }
                }));

    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the Session reference on each return to the foreground. Labels are not redrawn
        // here; the RxBus events keep them current.
        mSession = Session.get(MyInfoActivity.this);
    }


    //设置性别
    private void method_sex(int sexId) {
        // Linear search where the first bean whose id equals sexId sets the label; for example
        // sexId 2 matches the second entry. With no match the label keeps its previous text.
        for (OperationBean bean : mDatasGender) {
            if (sexId == bean.getNameId()) {
                CommUtils.setText(textviewnickgender, bean.getName());
                break;
            }
        }
    }

    //设置星座
    private void method_constellation(int constellationId) {
        // Same search over the twelve constellation ids 1 to 12. An id outside that range leaves
        // the label as it was.
        for (OperationBean bean : mDatasXingzuo) {
            if (constellationId == bean.getNameId()) {
                CommUtils.setText(textviewconstion, bean.getName());
                break;
            }
        }
    }

    //设置情感
    private void method_maritalStatus(int maritalStatusId) {
        // Same search over the four marital-status ids 1 to 4.
        for (OperationBean bean : mDatasEmotion) {
            if (maritalStatusId == bean.getNameId()) {
                CommUtils.setText(textviewemotion, bean.getName());
                break;
            }
        }
    }

    //设置头像
    private void method_touxiang(String touxiangUrl) {
        // A non-empty URL is fetched with the memory cache skipped and the disk strategy set to
        // NONE, so every call downloads the image again instead of reusing a copy cached under the
        // same URL. While loading, or on failure, the bundled default avatar is shown.
        if (!TextUtils.isEmpty(touxiangUrl)) {
            GlideApp.with(this)
                    .load(touxiangUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.defaulttoub)
                    .error(R.drawable.defaulttoub)//请求失败默认图
                    .fallback(R.drawable.defaulttoub)//加载null默认图
                    .centerCrop()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageviewheadinfo.setImageDrawable(resource);
                        }
                    });
        } else {
            // A null or empty URL loads the bundled default avatar through the same request
            // settings.
            GlideApp.with(this)
                    .load(R.drawable.defaulttoub)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.defaulttoub)
                    .error(R.drawable.defaulttoub)//请求失败默认图
                    .fallback(R.drawable.defaulttoub)//加载null默认图
                    .centerCrop()
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageviewheadinfo.setImageDrawable(resource);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the RxBus subscription, so its consumer stops touching this activity's
        // views after destruction. Network calls are ended separately by bindUntilEvent(DESTROY).
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void gainDatas() {

    }

    @Override
    public void methodBack() {
        //关闭软键盘
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onClickNodata(View view) {

    }

    /**
     * Nickname, hobby, occupation and real name open MyInfoModifyActivity with a field code and
     * the label's current trimmed text; a tap that DoubleClickListener reports as a fast repeat
     * does nothing. Gender, marital status and constellation instead open a non-cancelable
     * EditListDialog over their id table.
     */
    @OnClick({R.id.layoutinfotruename, R.id.layoutsetnick, R.id.layoutsethobby, R.id.layoutsetjob, R.id.layoutsetgender, R.id.layoutsetemotion, R.id.layoutsetxingzuo})
    public void ClickinMyinfo(final View view) {
        switch (view.getId()) {
            case R.id.layoutsetnick: {//设置昵称
                if (DoubleClickListener.isFastDoubleClick()) {
                } else {

                    Bundle bundle = new Bundle();
                    //跳转来源：0 修改昵称 1 修改职业  2 修改爱好 3 修改姓名
                    bundle.putInt("extra_jumpfrom_where", 0);
                    bundle.putString("extra_jumpfrom_content", textviewnickname.getText().toString().trim());
                    ActivityUtils.startActivity(bundle, MyInfoModifyActivity.class);
                }
            }
            break;
            case R.id.layoutsethobby://设置爱好
                if (DoubleClickListener.isFastDoubleClick()) {
                } else {
                    Bundle bundle = new Bundle();
                    //跳转来源：0 修改昵称 1 修改职业  2 修改爱好 3 修改姓名
                    bundle.putInt("extra_jumpfrom_where", 2);
                    bundle.putString("extra_jumpfrom_content", textviewhobby.getText().toString().trim());
                    ActivityUtils.startActivity(bundle, MyInfoModifyActivity.class);
                }
                break;
            case R.id.layoutsetjob://设置职业
                if (DoubleClickListener.isFastDoubleClick()) {
                } else {
                    Bundle bundle = new Bundle();
                    //跳转来源：0 修改昵称 1 修改职业  2 修改爱好 3 修改姓名
                    bundle.putInt("extra_jumpfrom_where", 1);
                    bundle.putString("extra_jumpfrom_content", textviewjob.getText().toString().trim());
                    ActivityUtils.startActivity(bundle, MyInfoModifyActivity.class);
                }
                break;
            case R.id.layoutsetgender: {//设置性别
                // setCancelable(false) blocks back-press and outside taps, so only the cancel
                // button closes the dialog. dismissAllowingStateLoss lets that dismissal go
                // through even after the activity's state has been saved.
                final EditListDialog editListDialog = EditListDialog.newInstance("选择性别", mDatasGender);
                editListDialog.setonCancelListener(new OnDialogCancelClickListener() {
                    @Override
                    public void onCancelClick(int id) {
                        if (null != editListDialog) {
                            editListDialog.dismissAllowingStateLoss();
                        }
                    }
                });
                editListDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onItemClick(OperationBean operationBean) {
                        // With no connection the dialog stays open, a toast is shown and nothing
                        // is sent. With a connection the dialog closes before the request, and the
                        // label changes only when the response consumer runs; action code 1 means
                        // gender.
                        if (NetworkUtils.isConnected()) {
                            if (null != editListDialog) {
                                editListDialog.dismissAllowingStateLoss();
                            }
                            MyInfoActivity.this.flag_acion = 1;
                            MyInfoActivity.this.nameIdFinal = operationBean.getNameId();
                            method_updateCustomerInfo(operationBean.getNameId(), flag_acion);
                        } else {
                            CommUtils.displayToastShort(MyInfoActivity.this, "网络未连接~");
                        }
                    }
                });
                editListDialog.setCancelable(false);
                editListDialog.show(getSupportFragmentManager(), "layoutsetgender");
            }
            break;
            case R.id.layoutsetemotion: {//设置情感
                final EditListDialog editListDialogEmotion = EditListDialog.newInstance("选择情感状况", mDatasEmotion);
                editListDialogEmotion.setonCancelListener(new OnDialogCancelClickListener() {
                    @Override
                    public void onCancelClick(int id) {
                        if (null != editListDialogEmotion) {
                            editListDialogEmotion.dismissAllowingStateLoss();
                        }
                    }
                });
                editListDialogEmotion.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onItemClick(OperationBean operationBean) {
                        if (NetworkUtils.isConnected()) {
                            if (null != editListDialogEmotion) {
                                editListDialogEmotion.dismissAllowingStateLoss();
                            }
                            // Same flow as gender, but action code 3 sends the chosen id as
                            // maritalStatus.
                            MyInfoActivity.this.flag_acion = 3;
                            MyInfoActivity.this.nameIdFinal = operationBean.getNameId();
                            method_updateCustomerInfo(operationBean.getNameId(), flag_acion);
                        } else {
                            CommUtils.displayToastShort(MyInfoActivity.this, "网络未连接~");
                        }
                    }
                });
                editListDialogEmotion.setCancelable(false);
                editListDialogEmotion.show(getSupportFragmentManager(), "layoutsetemotion");
            }
            break;
            case R.id.layoutsetxingzuo: {//设置星座
                final EditListDialog editListDialogXingzuo = EditListDialog.newInstance("选择星座", mDatasXingzuo);
                editListDialogXingzuo.setonCancelListener(new OnDialogCancelClickListener() {
                    @Override
                    public void onCancelClick(int id) {
                        if (null != editListDialogXingzuo) {
                            editListDialogXingzuo.dismissAllowingStateLoss();
                        }
                    }
                });
                editListDialogXingzuo.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onItemClick(OperationBean operationBean) {
                        if (NetworkUtils.isConnected()) {
                            if (null != editListDialogXingzuo) {
                                editListDialogXingzuo.dismissAllowingStateLoss();
                            }
                            // Action code 2 sends the chosen id as constellation.
                            MyInfoActivity.this.flag_acion = 2;
                            MyInfoActivity.this.nameIdFinal = operationBean.getNameId();
                            method_updateCustomerInfo(operationBean.getNameId(), flag_acion);
                        } else {
                            CommUtils.displayToastShort(MyInfoActivity.this, "网络未连接~");
                        }
                    }
                });
                editListDialogXingzuo.setCancelable(false);
                editListDialogXingzuo.show(getSupportFragmentManager(), "layoutsetxingzuo");
            }
            break;
            case R.id.layoutinfotruename:
                if (DoubleClickListener.isFastDoubleClick()) {
                } else {
                    Bundle bundle = new Bundle();
                    //修改姓名
                    bundle.putInt("extra_jumpfrom_where", 3);
                    bundle.putString("extra_jumpfrom_content", textviewInfoTrueName.getText().toString().trim());
                    ActivityUtils.startActivity(bundle, MyInfoModifyActivity.class);
                }
                break;
        }
    }

    /**
     * Each dialog sets these two fields just before calling method_updateCustomerInfo. The success
     * handler uses the call's own arguments to decide which session field and label get updated.
     * Values: 1 gender, 2 constellation, 3 marital status.
     */
    private int flag_acion = 0;//1性别 2星座 3情感状况
    private int nameIdFinal = 0;

    /**
     * 修改用户信息
     */
    private void method_updateCustomerInfo(final int modifyId, final int actionFlag) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("customerId", mSession.getCustomerId());
        if (actionFlag == 1) {//性别
            hashMap.put("sex", modifyId);
        } else if (actionFlag == 2) {//星座
            hashMap.put("constellation", modifyId);
        } else if (actionFlag == 3) {//情感
            hashMap.put("maritalStatus", modifyId);
        }

        // The same map and endpoint path go into AddLogUpLoadInfo along with code 106 and the
        // activity. That record is handed to ResponseTransformer together with the listener that
        // receives non-success replies.
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(106);
        addLogUpLoadInfo.setUrlPath("/auth/v1/customerInfo/updateCustomerInfo");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMap);

        // WriteMapNullValue keeps entries whose value is null as JSON null instead of dropping
        // them, for example a null customerId; PrettyFormat only adds whitespace.
        // bindUntilEvent(DESTROY) ends the call when the activity is destroyed, so no callback
        // runs against a finished screen.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .updateCustomerInfo(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int returnCode, String returnMsg, String rightJsonData) {
                        super.handlerSomeThingNotSuccessDataForItSelf(returnCode, returnMsg, rightJsonData);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean hasExtraURL, Activity activity, String returnMsg, String rightJsonData) {
                        super.onErrorServerNotSuccessDataResponse(what, hasExtraURL, activity, returnMsg, rightJsonData);
                        // After the base handling runs, the raw response text is shown as a toast.
                        CommUtils.displayToastShort(mActivityInstance, rightJsonData);
                    }
                }))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String strData) throws Exception {
                        // Branches on this call's own arguments, so a later selection does not
                        // change what this response stores.
                        if (actionFlag == 1) {
                            // A gender change is also posted on RxBus as event 213, with the id as
                            // text such as "2", for other subscribers.
                            mSession.setSex(modifyId);
                            method_sex(modifyId);
                            //发送广播，主动推送给其它的Fragment
                            RxBus.getInstance().post(new EventInfo(213, String.valueOf(modifyId)));
                        } else if (actionFlag == 2) {
                            mSession.setConstellation(modifyId);
                            method_constellation(modifyId);
                        } else if (actionFlag == 3) {//maritalStatus
                            mSession.setMaritalStatus(modifyId);
                            method_maritalStatus(modifyId);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                    }
                });
    }

    //第一步选择照片
    private void methodPicCallBackCamera() {
        // The capture is saved in the app's external files directory under a name starting with
        // "avatar". The upload success handler deletes leftovers by that prefix, so a file named
        // differently would stay on disk. The captured path goes straight to the Durban crop.
        Album.camera(MyInfoActivity.this)
                .image()// Image capture.
                .filePath(PathUtils.getExternalAppFilesPath() + File.separator + "avatar" + TimeUtilSer.getNowPic() + ".jpg")
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(String path) {
                        takePicture(path);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        CommUtils.displayToastShort(MyInfoActivity.this, "取消了");
                    }
                })
                .start();
    }


    //使用相册
    private void methodPicAlbum() {
        // Library picker limited to one image, with a camera tile inside the picker and three
        // columns. The one chosen file, read at index 0, goes to the crop; cancelling shows a
        // toast and ends the flow.
        Album.image(MyInfoActivity.this) // Image selection.
                .singleChoice()
                .camera(true)
                .columnCount(3)
                .widget(Widget.newLightBuilder(this)
                        .title("选择图库")
                        .statusBarColor(Color.BLACK)
                        .toolBarColor(Color.WHITE)
                        .mediaItemCheckSelector(Color.WHITE, Color.BLUE) // Image or video selection box.
                        .bucketItemCheckSelector(Color.WHITE, Color.BLUE) // Select the folder selection box.
                        .buttonStyle(
                                Widget.ButtonStyle.newLightBuilder(this)
                                        .setButtonSelector(Color.BLUE, Color.WHITE)
                                        .build()) // Button style.
                        .build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        takePicture(result.get(0).getPath());
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        CommUtils.displayToastShort(MyInfoActivity.this, "取消了");
                    }
                })
                .start();
    }

    //第二步裁剪照片
    private void takePicture(String pathImageCropRawFilePath) {
        // Crops one image to a 1:1 square no larger than 500 by 500 at quality 90 and writes it to
        // the app's external files directory. onActivityResult matches request code 300 to upload
        // the first cropped path, so the two values must change together.
        Durban.with(MyInfoActivity.this)
                .title("裁剪图库")
                // StatusBar color.
                .statusBarColor(ContextCompat.getColor(Utils.getApp(),R.color.black))
                // ToolBar color.
                .toolBarColor(ContextCompat.getColor(Utils.getApp(),R.color.gray13))
                // Set navigation color.
                .navigationBarColor(ContextCompat.getColor(Utils.getApp(),R.color.black))
                // Image path list/Array.
                .inputImagePaths(pathImageCropRawFilePath)
                // Image output directory.
                .outputDirectory(PathUtils.getExternalAppFilesPath())
                .maxWidthHeight(500, 500)  // Image output size, in pixels.
                .aspectRatio(1,1)  // Aspect ratio.
                .compressFormat(0) // Image output format.
                .compressQuality(90) // The compression level of output pictures.
                .gesture(3) // Gesture mode.
                .controller(Controller.newBuilder()
                        .enable(false)  // Whether to enable all controllers. If it is set to false, all the following menus are invalid.
                        .rotation(true)  // Rotation button
                        .rotationTitle(true) // Show the name of the rotary button
                        .scale(true)  // Zoom in and out button
                        .scaleTitle(true) // Show the name of the zoom button
                        .build())
                .requestCode(300) // Returned unchanged in onActivityResult.
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that carries no Intent is dropped here, before the cancel check and without
        // calling super.
        if (data == null) {
            return;
        }
        // 0 is Activity.RESULT_CANCELED; it shows a toast and returns. Any other non-OK code also
        // returns, at the default branch, so super is reached only for RESULT_OK.
        switch (resultCode) {
            case 0:
                CommUtils.displayToastShort(this, "取消操作~");
                return;
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case CODE_GALLERY_REQUEST:
                        // System picker result from the Xiaomi path; the chosen content URI goes
                        // on to the system crop.
                        cropRawPhoto(data.getData());
                        break;
                    case CODE_RESULT_REQUEST:
                        try {
                            //The temporary file for shearing needs to be saved
                            File pathImageCropRawFile = UriUtils.uri2File(mUriPath);
                            // Uploads the file the system crop wrote to mUriPath. A null file, or
                            // an exception while converting the URI, shows a toast instead of
                            // uploading.
                            if (null != pathImageCropRawFile) {
                                method_uploadNoHttp(pathImageCropRawFile.getPath());
                            } else {
                                CommUtils.displayToastShort(this, "无图片信息");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommUtils.displayToastShort(this, "无图片信息");
                        }
                        break;
                    case 300:
                        // Durban result: the first cropped path is uploaded, and an empty list
                        // shows a toast instead.
                        if (!Durban.parseResult(data).isEmpty()) {
                            method_uploadNoHttp((String) Durban.parseResult(data).get(0));
                        } else {
                            CommUtils.displayToastShort(this, "无图片信息");
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void method_uploadNoHttp(final String pathImageNow) {
        //包装请求参数
        HashMap<String, Object> hashMap = new HashMap<>();
        String userId = mSession.getCustomerId();
        hashMap.put("customerId", userId);
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("image/*");// 上传的图片类型
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("customerId", userId);
        File file = new File(pathImageNow);
        builder.addFormDataPart("imageFile", file.getName(), RequestBody.create(file, MEDIA_TYPE_MARKDOWN));

        MultipartBody body = builder.build();

        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(123);
        addLogUpLoadInfo.setUrlPath("/auth/v1/customerInfo/uploadPhoto");//上传修改的头像
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMap);

        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .uploadPhoto(body)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<AvatarBean>(1, this) {
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean hasExtraURL, Activity activity, String returnMsg, String rightJsonData) {
                        super.onErrorServerNotSuccessDataResponse(what, hasExtraURL, activity, returnMsg, rightJsonData);
                        CommUtils.displayToastShort(mActivityInstance, rightJsonData);
                    }
                }))
                .subscribe(new Consumer<AvatarBean>() {
                    @Override
                    public void accept(AvatarBean baseHttpBeanGengeral) throws Exception {
                        // A null bean shows a retry toast and leaves the avatar unchanged.
                        // Otherwise the new URL is saved to Session and loaded, and then cleanup
                        // runs. The uploaded file is deleted if it is a regular file, and every
                        // file in the external files directory whose name starts with "avatar" is
                        // removed, which covers raw captures from methodPicCallBackCamera.
                        if (baseHttpBeanGengeral != null) {
                            //图片头像返回的地址
                            mSession.setPhotoUrl(baseHttpBeanGengeral.getUrl());
                            method_touxiang(baseHttpBeanGengeral.getUrl());
                            //删除上传的图片文件
                            if (!TextUtils.isEmpty(pathImageNow) && FileUtils.isFileExists(pathImageNow) && FileUtils.isFile(pathImageNow)) {
                                FileUtils.delete(pathImageNow);
                            }
                            //删除拍照生成的avatar开头的原照片
                            FileUtils.deleteFilesInDirWithFilter(PathUtils.getExternalAppFilesPath(), new FileFilter() {
                                @Override
                                public boolean accept(File pathname) {
                                    return pathname.isFile() && (pathname.getName().startsWith("avatar"));

                                }
                            });
                        } else {
                            CommUtils.displayToastShort(MyInfoActivity.this, "网络不给力，请稍后重试");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                    }
                });
    }

    /**
     * Shows the avatar action sheet, dismissing any sheet still on screen first. Position 0 is
     * capture and needs CAMERA; position 1 is album and needs read and write storage. If the
     * permission is already held, the callback runs at once. If not, CommUtils.authorityRequest
     * shows an explanation first, and its callback starts the AndPermission request.
     */
    @OnClick({R.id.layouttouxianginfo})
    public void ClickEventInMyInfo(final View view) {

        switch (view.getId()) {
            case R.id.layouttouxianginfo://点击编辑头像
                if (mAlertView != null && mAlertView.isShowing()) {
                    mAlertView.dismiss();
                    mAlertView = null;
                }
                mAlertView = new AlertView.Builder()
                        .setContext(this)
                        .setStyle(AlertView.Style.ActionSheet)
                        .setTitle("请上传头像")
                        .setMessage(null)
                        .setCancelText("取消")
                        .setOthers(new String[]{"拍照", "相册选择"})
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {//拍照
                                    if (!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.CAMERA)) {
                                        CommUtils.authorityRequest(mActivityInstance, "\u9700\u8981\u6253\u5f00\u76f8\u673a\u548c\u76f8\u518c\u6743\u9650\uff0c\u4ee5\u4fbf\u4e8e\u5b8c\u6210\u8be5\u529f\u80fd\u62cd\u6444\u8be5\u6a21\u5757\u62cd\u6444\u56fe\u7247\u3001\u5b58\u50a8\u56fe\u7247\u5230SD\u5361\u3001\u626b\u63cf\u4e8c\u7ef4\u7801\u3001\u6dfb\u52a0\u610f\u89c1\u53cd\u9988\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd\u3002\u5426\u5219\u65e0\u6cd5\u5b8c\u6210\u5bf9\u5e94\u6a21\u5757\u529f\u80fd", new AuthorityCallbackListener() {
                                            @Override
                                            public void doSomeThing() {
                                                AndPermission.with(MyInfoActivity.this)
                                                        .runtime()
                                                        .permission(Manifest.permission.CAMERA)
                                                        .rationale(new RuntimeRationale())
                                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                                            @Override
                                                            public void onAction(List<String> permissions) {
                                                                if (null != picCallBackListener) {
                                                                    picCallBackListener.clickCamera(0);
                                                                }
                                                            }
                                                        })
                                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                                            @Override
                                                            public void onAction(List<String> permissions) {
                                                                // A denial shows a toast. If the permission is
                                                                // denied permanently, mSetting offers the system
                                                                // settings under code 237, because a new runtime
                                                                // request would show no prompt.
                                                                CommUtils.displayToastShort(MyInfoActivity.this, "获取权限失败");
                                                                if (AndPermission.hasAlwaysDeniedPermission(MyInfoActivity.this, permissions)) {
                                                                    mSetting.showSetting(237, MyInfoActivity.this, permissions);
                                                                }
                                                            }
                                                        })
                                                        .start();
                                            }
                                        });
                                    } else {
                                        if (null != picCallBackListener) {
                                            picCallBackListener.clickCamera(0);
                                        }
                                    }
                                } else if (position == 1) {//相册选择
                                    // Both storage permissions must already be held to skip the
                                    // request. On Xiaomi, methodPicInLoal2 then requests CAMERA as
                                    // well.
                                    if (!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        CommUtils.authorityRequest(mActivityInstance, "\u9700\u8981\u6253\u5f00\u60a8\u7684\u76f8\u518c\u548c\u8bfb\u53d6\u5b58\u50a8\u7684\u6743\u9650\uff0c\u4ee5\u4fbf\u4e8e\u5b8c\u6210\u8be5\u6a21\u5757\u4ece\u76f8\u518c\u9009\u62e9\u56fe\u7247\u3001\u4eceSD\u5361\u9009\u62e9\u56fe\u7247\u3001\u626b\u63cf\u4e8c\u7ef4\u7801\u3001\u6dfb\u52a0\u610f\u89c1\u53cd\u9988\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd\u3002\u5426\u5219\u65e0\u6cd5\u5b8c\u6210\u5bf9\u5e94\u6a21\u5757\u529f\u80fd", new AuthorityCallbackListener() {
                                            @Override
                                            public void doSomeThing() {
                                                AndPermission.with(MyInfoActivity.this)
                                                        .runtime()
                                                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                        .rationale(new RuntimeRationale())
                                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                                            @Override
                                                            public void onAction(List<String> permissions) {
                                                                if (null != picCallBackListener) {
                                                                    picCallBackListener.clickAlbum(1);
                                                                }
                                                            }
                                                        })
                                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                                            @Override
                                                            public void onAction(List<String> permissions) {
                                                                CommUtils.displayToastShort(MyInfoActivity.this, "获取权限失败");
                                                                if (AndPermission.hasAlwaysDeniedPermission(MyInfoActivity.this, permissions)) {
                                                                    mSetting.showSetting(237, MyInfoActivity.this, permissions);
                                                                }
                                                            }
                                                        })
                                                        .start();
                                            }
                                        });
                                    } else {
                                        if (null != picCallBackListener) {
                                            picCallBackListener.clickAlbum(1);
                                        }
                                    }
                                }
                            }
                        }).build();
                mAlertView.setCancelable(false);
                mAlertView.show();

                break;
        }
    }

    private void setPicCallBackListener(PicCallBack picCallBackListener) {
        this.picCallBackListener = picCallBackListener;
    }

    /**
     * Receives the capture choice from the action sheet. Callers pass 0 for camera and 1 for
     * album, and the implementation in this class ignores the value.
     */
    interface PicCallBack {
        void clickCamera(int flag);

        void clickAlbum(int flag);
    }

    /**
     * Requests CAMERA and both storage permissions in one call. RxPermissions emits true only when
     * all three are granted, which opens the system gallery; otherwise it emits false, which shows
     * a toast.
     */
    private void methodPicInLoal2() {
        // new一个Fragment 来接收系统返回的结果
        RxPermissions rxPermissions = new RxPermissions(MyInfoActivity.this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    choseHeadImageFromGallery();
                } else {
                    Toast.makeText(MyInfoActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /*
     *从相册中获取
     */
    private void choseHeadImageFromGallery() {
        // ACTION_PICK over MediaStore images. The result comes back under CODE_GALLERY_REQUEST and
        // is routed to cropRawPhoto.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }


    /**
     * 裁剪原图片的方法
     */
    public void cropRawPhoto(Uri uri) {
        // Starts the system crop to produce a square 500 by 500 JPEG, written to a new timestamped
        // file in the external files directory.
        Intent intent = new Intent("com.android.camera.action.CROP");//打开系统自带的裁剪图片的intent
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 设置裁剪
        intent.putExtra("aspectX", 1);// aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);// outputX,outputY 是剪切的图片的宽高
        intent.putExtra("outputY", 500);
        intent.putExtra("return-data", true);
        //The temporary file for shearing needs to be saved
        File fileCropRaw = new File(PathUtils.getExternalAppFilesPath(), TimeUtilSer.getNowPic() + ".jpg");
        // mUriPath must be set before the crop starts, because onActivityResult reads it under
        // CODE_RESULT_REQUEST to find the output. This file name has no "avatar" prefix, so the
        // directory cleanup after upload does not match it; only the delete by path removes it.
        mUriPath = Uri.parse("file://" + fileCropRaw.getAbsolutePath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriPath);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // This second put replaces the earlier true, because Intent extras keep one value per key.
        // The cropped image therefore arrives through the EXTRA_OUTPUT file rather than inside the
        // result Intent.
        intent.putExtra("return-data", false);//若为false则表示不返回数据
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }
}
