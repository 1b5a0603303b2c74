package com.mimerel.propertysmart.ui.worker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoBean;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoDaoManager;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.RepairTypeConfig;
import com.mimerel.propertysmart.response.WorkPoolBean;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.zxy.tiny.Tiny;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail screen for one work-pool order. The order id, state, source flag and bean all come from
 * the launching intent's extras.
 */
public class WorkPoolDetailActivity extends ErrorActivity {

    @BindView(R.id.linearlayoutrepaircomback)
    LinearLayout linearLayoutRepairComBack;
    @BindView(R.id.textcategorydetailwork)
    TextView textCategoryDetailwork;
    @BindView(R.id.imageviewcategorydetailwork)
    ImageView imageviewVategoryDetailwork;
    @BindView(R.id.textviewstatebaoxiurenwork)
    TextView textviewStatework;
    @BindView(R.id.textviewcategorywork)
    TextView textviewCategorywork;
    @BindView(R.id.textviewordertimework)
    TextView textViewOrderTimeWork;
    @BindView(R.id.textviewroomtimework)
    TextView textviewRoomTimework;
    @BindView(R.id.textviewcompletiontimelimitwork)
    TextView textViewCompletionTimeLimitWork;
    @BindView(R.id.textviewxiaoqunamework)
    TextView textViewXiaoQuNameWork;
    @BindView(R.id.textviewbuildnamework)
    TextView textViewBuildNameWork;
    @BindView(R.id.textviewcontenttextwork)
    TextView textviewContentTextwork;
    @BindView(R.id.textviewspacetextwork)
    TextView textviewSpaceTextWork;
    @BindView(R.id.textviewroomnamework)
    TextView textviewRooManwork;
    @BindView(R.id.textviewroomcodework)
    TextView textviewRoomCodework;
    @BindView(R.id.textviewroomphonework)
    TextView textviewRoomPhonework;
    @BindView(R.id.textviewhometimeworkerpoolindetail)
    TextView textViewHomeTimeWorkerPoolInDetail;
    //接受工单的机会次数
    @BindView(R.id.textviewcanreceiveorder)
    TextView textViewCanReceiveOrder;
    private String serviceManOutSide;
    //跳转来源标记
    private int jumpFromFlag;
    //工单状态
    private String workState_repairStatus;
    //工单id
    private String workIdPass_repairId;
    @BindView(R.id.textviewshutdownorhanguporder)
    TextView textViewShutDownOrHangUporder;
    @BindView(R.id.textviewshutdownorhanguporderdes)
    TextView textViewShutDownOrHangUporderDES;
    @BindView(R.id.layoutrepairfeesmiddleout)
    LinearLayout layoutRepairFeesMiddleOut;
    @BindView(R.id.recyclersatisfactionpingjia)
    RecyclerView recyclerSatisfactionPingJia;
    @BindView(R.id.layoutcontentevatextcomplete)
    RelativeLayout layoutContentEvaTextComplete;
    @BindView(R.id.recyclersatisfactionhuifang)
    RecyclerView recyclerSatisfactionHuiFang;
    @BindView(R.id.layoutcontentfeedbacktextcomplete)
    RelativeLayout layoutContentFeedBackTextComplete;
    @BindView(R.id.layoutcontentfeedbackcomplatework)
    LinearLayout layoutContentFeedBackComplateWork;
    @BindView(R.id.textviewfeedbackcompletework)
    TextView textviewFeedBackCompleteWork;
    @BindView(R.id.layoutcontentevacomplatework)
    LinearLayout layoutContentEvaComplateWork;
    @BindView(R.id.textviewevacompletework)
    TextView textviewEvaCompleteWork;
    @BindView(R.id.recyclerviewinrepairdetailcomeback)
    RecyclerView recyclerViewInRepairDetailComeBack;
    @BindView(R.id.textviewresultcontent)
    TextView textviewResultContent;
    @BindView(R.id.textviewresultcompletiontime)
    TextView textviewResultCompletionTime;
    @BindView(R.id.textviewcompletiondes)
    TextView textviewCompletionDes;
    @BindView(R.id.textviewuseparts)
    TextView textviewUseParts;
    @BindView(R.id.textviewstartingtimework)
    TextView textViewStartingTimeWork;
    @BindView(R.id.textviewendtimework)
    TextView textViewEndTimeWork;

    @BindView(R.id.layoutcontentworknotstart)
    RelativeLayout layoutContentWorkNotStart;
    @BindView(R.id.layoutcontentworkstartorendinfo)
    LinearLayout layoutContentWorkStartOrEndInfo;
    @BindView(R.id.layoutcontentworkjinxing)
    RelativeLayout layoutContentWorkJinXing;
    @BindView(R.id.layoutcontentweixiuresult)
    LinearLayout layoutContentWeixiuResult;
    @BindView(R.id.layoucontshowdownreasoncontent)
    RelativeLayout layouContShowDownReasonContent;

    @BindView(R.id.layoutcontentworkbuttons)
    LinearLayout layoutContentWorkButtons;
    @BindView(R.id.buttondetailshutdownsomething)
    RoundTextView buttonDetailShutDownSomething;
    @BindView(R.id.buttondetailhangupsomething)
    RoundTextView buttondetailHangUpSomething;
    @BindView(R.id.buttondetailworkpai)
    RoundTextView buttonDetailWorkPai;
    @BindView(R.id.buttondetailworkjie)
    RoundTextView buttonDetailWorkJie;
    @BindView(R.id.buttondetailworkforcedclose)
    RoundTextView buttonDetailWorkForcedClose;
    @BindView(R.id.buttondetailworkcomplete)
    RoundTextView buttonDetailWorkComplete;
    @BindView(R.id.buttondetailworkstartupload)
    RoundTextView buttonDetailWorkStartUpload;
    @BindView(R.id.buttondetailworkoneclickrepair)
    RoundTextView buttonDetailWorkOneClickRepair;
    @BindView(R.id.layoutbuttoninrepaircancel)
    LinearLayout layoutButtonInRepairCancel;
    @BindView(R.id.buttontoacancel)
    RoundTextView buttonToACancel;

    @BindView(R.id.layoutiszhibaoqaindetail)
    RelativeLayout layoutIsZhiBaoQAIndetail;
    @BindView(R.id.radiogroupiszhibaoqaindetail)
    RadioGroup radioGroupIsZhiBaoQAInDetail;
    @BindView(R.id.radiaobuttonyeschoosezhibaoindetail)
    RadioButton radiaoButtonYesChooseZhiBaoInDetail;
    @BindView(R.id.radiaobuttonnochoosezhibaoindetail)
    RadioButton radiaoButtonNoChooseZhiBaoInDetail;
    @BindView(R.id.textviewweixiumanname)
    TextView textviewWeixiuManName; //维修人员名字

    @BindView(R.id.layoutcontentmanname) //用以显示维修人员姓名
            RelativeLayout layoutContentManName;
    @BindView(R.id.textpricetotalcurdetail)
            TextView textPriceTotalCurDetail;
    @BindView(R.id.layoutcontentphoneright)
    RelativeLayout layoutContentPhoneRight;

    @BindView(R.id.textpriceusershoulder)
    TextView textPriceUserShoulder;
    //CW待接单显示的区域。
    @BindView(R.id.layoutcontentworkdaijiedandetail)
    RelativeLayout layoutContentWorkDaiJieDanDetail;
//    CW客户展示的修复区域，带内容的view
    @BindView(R.id.gridviewpicsworkreal)
    NoScrollGridView gridviewPicsworkReal;
    @BindView(R.id.layoutbaoxiupicsworkreal)
    RelativeLayout layoutBaoXiuPicsworkReal;
//    CW客户展示的完工照片区域 gridviewPicsworkEnd
    @BindView(R.id.gridviewpicsworkend)
    NoScrollGridView gridviewPicsworkEnd;
    @BindView(R.id.layoutpicsworkstartgridviewshow)
    RelativeLayout layoutPicsWorkStartGridViewShow;
//    CW客户展示的开工照片区域 gridviewPicsworkStart
    @BindView(R.id.gridviewpicsworkstart)
    NoScrollGridView gridviewPicsworkStart;
//    CW开工后，上传图片的控件
    @BindView(R.id.it_picker_viewworkstartupload)
    ImageShowPickerView it_picker_viewWorkStartUpload;
    @BindView(R.id.layoutpicsworkendgridviewshow)
    RelativeLayout layoutPicsWorkEndGridViewShow;
    @BindView(R.id.layoutpicsworkstartuploadpickerview)
    RelativeLayout layoutPicsWorkStartUploadPickerView;
    @BindView(R.id.textviewhelpbetweengridpics)
    TextView textViewHelpBetweenGridPics;


    //CW签字后的区域
    @BindView(R.id.layoutweixiuqianziwork)
    LinearLayout layoutWeixiuQianziwork;
    @BindView(R.id.imageviewqianziwork)
    ImageView imageviewQianziwork;

    //CW进行重要判断的一些参数
    private WorkerOffLineInfoBean workerOffLineInfoBean;
    private RepairTypeConfig repairTypeConfig = null;
    private WorkPoolBean extra_repair_workpoolbean;
    private MaterialDialog materialDialog, materialDialogShutDown;

    /**
     * Compression settings for picked photos. ARGB_8888 uses four bytes per pixel, so a 2000x1500
     * photo decodes to about 12,000,000 bytes before it is compressed.
     */
    private Tiny.FileCompressOptions compressOptions;

    /**
     * Photos added after work starts. initViews hands this same list instance to the picker, so
     * assigning a new list afterwards would leave the picker filling the old one.
     */
    private ArrayList<ImageBean> uploadImageList_workStart = new ArrayList<>();//开工图片

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private PermissionSetting mSetting;

    /**
     * DialogBottom控件id.
     */
    private AlertView mAlertView;

    /**
     * Callback from the photo picker for either the album or the camera.
     */
    interface PicChooseCallbackInWorkDetail {
        /**
         * @param position 图片的位置
         */
        void clickAlbum(int position, int left);

        void clickCamera(int position);
    }

    //拍照或从相册选择图片的回调
    private final PicChooseCallbackInWorkDetail picChooseCallbackInWorkDetail = new PicChooseCallbackInWorkDetail() {
        // position is not used here. Each shot is saved under the app's external files directory,
        // with a name built from "workpool" and TimeUtilSer.getNowPic().
        @Override
        public void clickCamera(int position) {
            Album.camera(mActivityInstance)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + "workpool"
                            + TimeUtilSer.getNowPic() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            // The saved file path is passed to fillImagesLogic. A cancelled shot
                            // only shows a toast and adds nothing.
                            fillImagesLogic(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            CommUtils.displayToastShort(mActivityInstance,
                                    getResources().getString(R.string.camera_cancel));
                        }
                    })
                    .start();
        }

        // Only left is forwarded; position is ignored.
        @Override
        public void clickAlbum(int position, int left) {
            clickAlum(left);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // The field initializers already create these, so these checks only guarantee a non-null
        // list and container. They must be in place before processExtraData, initViews and
        // gainDatas run below.
        if (null == uploadImageList_workStart) {
            uploadImageList_workStart = new ArrayList<>();
        }
        // The session keeps a reference to this activity instance.
        mSession = Session.get(this);
        mSession.setWorkPoolDetailActivity(this);
        if (null == mCompositeDisposable) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // 初始化提取数据
        processExtraData();
        //初始化Contorller
        this.initloading();
        //初始化页面控件
        this.initViews();
        // 获取App基础数据
        this.gainDatas();
//       权限设置，相机权限
        mSetting = new PermissionSetting(this);
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mSession = Session.get(this);
        // The offline record is only looked up or created while connected. When offline,
        // workerOffLineInfoBean keeps the value from the last connected resume, or stays null if
        // there was none.
        if (NetworkUtils.isConnected()) {
            // 查询或创建本地离线工单记录
            this.method_loadWorkPutLocal();
        }
    }

    @Override
    public Resources getResources() {
        // Delegates to the superclass unchanged.
        return super.getResources();
    }

    //处理传递过来的数据
    private void processExtraData() {
        // With no extras, the fields keep their current values: on first run that is 0 for
        // jumpFromFlag and null for the id, state and bean. A missing key likewise gives 0 for the
        // int and null for the rest.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //跳转来源
            jumpFromFlag = extras.getInt("extra_jumpfrom_where");
            //工单id
            workIdPass_repairId = extras.getString("extra_work_workid");
            //工单状态
            workState_repairStatus = extras.getString("extra_work_state");
            //全局的bean对象
            extra_repair_workpoolbean = extras.getParcelable("extra_repair_workpoolbean");
        }
    }

    /**
     * Makes sure one local offline record exists for this order. If the query finds none, a new
     * record is created and stamped with the current time string.
     */
    private void method_loadWorkPutLocal() {
        workerOffLineInfoBean = WorkerOffLineInfoDaoManager.getInstance().queryRawOne(workIdPass_repairId);
        if (null == workerOffLineInfoBean) {
            workerOffLineInfoBean = new WorkerOffLineInfoBean();
            // A null or empty id still inserts a record, but without a repair id. A non-numeric id
            // makes Long.parseLong throw NumberFormatException before anything is inserted.
            if (!TextUtils.isEmpty(workIdPass_repairId)) {
                workerOffLineInfoBean.setRepairId(Long.parseLong(workIdPass_repairId));
            }
            workerOffLineInfoBean.setTimeStampCurrent(TimeUtils.getNowString());
            WorkerOffLineInfoDaoManager.getInstance().insertWorkerOffLineInfoBean(workerOffLineInfoBean);
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.workpooldetailactivity));
    }

    /**
     * The extras are read again here so that jumpFromFlag is set when the title and left button
     * are chosen. Reading them twice only reassigns the same values.
     */
    @Override
    protected void initToolBar(ToolbarHelper mToolbarHelper) {
        // 处理extra数据
        processExtraData();
        // 显示版本号
        mToolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        //CW隐藏扫一扫按钮
        mToolbarHelper.setLayoutSao(false, null);

        //根据跳转来源显示不同的标题
        if (jumpFromFlag == 880) {
            // Flags 880 and 881 get their own titles. Flags 777, 882, 883 and any other value all
            // share the generic title.
            mToolbarHelper.setTitle("报修详情");
        } else if (jumpFromFlag == 881) {
            mToolbarHelper.setTitle("返修详情");
        } else if (jumpFromFlag == 777 ||
                jumpFromFlag == 882 ||
                jumpFromFlag == 883) {
            mToolbarHelper.setTitle("工单详情");
        } else {
            mToolbarHelper.setTitle("工单详情");
        }

        //设置左侧按钮
        if (jumpFromFlag == 881) {
            // Flag 881 shows the iconose drawable in place of the back icon. Both buttons call
            // methodBack.
            mToolbarHelper.setLayoutLeft(true, R.drawable.iconose,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            methodBack();
                        }
                    });
            //设置右侧按钮
            mToolbarHelper.setLayoutClose(false, "", null);
        } else {
            mToolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    methodBack();
                }
            });

            //设置右侧按钮
            mToolbarHelper.setLayoutClose(false, "", null);
        }
        mToolbarHelper.setLayoutClose(false, "", null);
        //设置右布局
        mToolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View v) {
        // Tapping the no-data view refetches the data.
        gainDatas();
    }

    @Override
    protected void initViews() {
        //相册选择器的
        methodRxImagePickerViewListener(mActivityInstance, it_picker_viewWorkStartUpload, uploadImageList_workStart);
    }

}
