/*
 * Shows one repair work order to a worker and lets them act on it: take it, dispatch it, cancel
 * it, start work, hang it up, pause it for materials, force-close it, finish it or send it back
 * for rework. onCreate reads the intent extras, wires the start-photo picker and calls gainDatas.
 * gainDatas fetches the order from the server, or when offline reuses the bean held in
 * extra_repair_workpoolbean. Every render goes through methodHandlerSuccess, which chooses the
 * visible sections and wires the buttons from the status string and jumpFromFlag. Each action
 * sends a JSON or id request and reports through methodToast, EventBus messages and a reload or
 * finish. Start photos are compressed, watermarked, appended to the picker and
 * uploadImageList_workStart together, and copied into a greenDAO offline record that is replayed
 * on later renders.
 */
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
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.afollestad.materialdialogs.DialogAction;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.adapter.RepairComBackAdapter;
import com.mimerel.propertysmart.adapter.SatisfactionAdapter;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusWorkPool;
import com.mimerel.propertysmart.event.EventRepair;
import com.mimerel.propertysmart.imagespick.ImageShowPickerBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerListener;
import com.mimerel.propertysmart.imagespick.Loader;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoWhatListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.permission.RuntimeRationale;
import com.mimerel.propertysmart.response.EvaReapirSatisfactionBean;
import com.mimerel.propertysmart.response.RatingBarBean;
import com.mimerel.propertysmart.response.WorkPoolOneClickRepairHistoryBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.TaskPicUtils;
import com.mimerel.propertysmart.views.FJEditTextCountDialog;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.mimerel.propertysmart.views.RatingBarView;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.AndPermission;
import com.zxy.tiny.callback.FileCallback;
import es.dmoral.toasty.Toasty;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkPoolDetailActivity extends ErrorActivity {

    //维修退回
    @BindView(R.id.linearlayoutrepaircomback)
    LinearLayout linearLayoutRepairComBack;
    //工单类别
    @BindView(R.id.textcategorydetailwork)
    TextView textCategoryDetailwork;
    //工单类别
    @BindView(R.id.imageviewcategorydetailwork)
    ImageView imageviewVategoryDetailwork;
    /**
     * Receives getRepairStatusInfo, the server's display text for the status; the branch logic in
     * methodHandlerSuccess compares workState_repairStatus instead, so this text never decides
     * what is shown.
     */
    @BindView(R.id.textviewstatebaoxiurenwork)
    TextView textviewStatework;
    /**
     * Receives getTypeName, the same value that textCategoryDetailwork shows in the header.
     */
    @BindView(R.id.textviewcategorywork)
    TextView textviewCategorywork;
    /**
     * Receives getMeetTime, but only when the repair result section is still visible at the end of
     * methodHandlerSuccess; in every other case it keeps whatever text it had before.
     */
    @BindView(R.id.textviewordertimework)
    TextView textViewOrderTimeWork;
    /**
     * Receives getCreateTime, the moment the order was created.
     */
    @BindView(R.id.textviewroomtimework)
    TextView textviewRoomTimework;
    /**
     * Receives getTimeLimitWC with two spaces and a day unit appended, so a limit of 3 is shown as
     * the digit 3 followed by that suffix.
     */
    @BindView(R.id.textviewcompletiontimelimitwork)
    TextView textViewCompletionTimeLimitWork;
    /**
     * Community and building names are copied straight from the bean on every render, with no
     * fallback text when they are empty.
     */
    @BindView(R.id.textviewxiaoqunamework)
    TextView textViewXiaoQuNameWork;
    @BindView(R.id.textviewbuildnamework)
    TextView textViewBuildNameWork;
    @BindView(R.id.textviewcontenttextwork)
    TextView textviewContentTextwork;
    @BindView(R.id.textviewspacetextwork)
    TextView textviewSpaceTextWork;
    /**
     * Receives getUserName, the person who reported the order, not the worker; the worker's name
     * goes to textviewWeixiuManName.
     */
    @BindView(R.id.textviewroomnamework)
    TextView textviewRooManwork;
    /**
     * Receives getOrderArea on every render.
     */
    @BindView(R.id.textviewroomcodework)
    TextView textviewRoomCodework;
    /**
     * Receives the trimmed phone through methodPhone; the dial action itself sits on
     * layoutContentPhoneRight, not on this text view.
     */
    @BindView(R.id.textviewroomphonework)
    TextView textviewRoomPhonework;
    /**
     * Shows getServiceTime in black, or a fixed placeholder in the gray content colour when the
     * bean has no service time.
     */
    @BindView(R.id.textviewhometimeworkerpoolindetail)
    TextView textViewHomeTimeWorkerPoolInDetail;
    //接受工单的机会次数
    @BindView(R.id.textviewcanreceiveorder)
    TextView textViewCanReceiveOrder;
    /**
     * Taken from the bean's serviceman field each time the detail is loaded.
     *
     * This is the outside repairer's name, shown only when it is not empty.
     */
    //外服人员的code
    private String serviceManOutSide;
    //跳转来源标记
    /**
     * Compared against 880, 881 and 777 when deciding which sections and buttons are shown.
     */
    //跳转过来的路径标志
    private int jumpFromFlag;
    //工单状态
    /**
     * Holds the status as a string so it can be compared with the string values of
     * WorkerRepairStatus.
     */
    // 维修状态
    private String workState_repairStatus;
    //工单id
    /**
     * Taken from the bean each time the detail is loaded.
     */
    //repairId
    //关单或者接单以及返修的时候的 RepairId
    private String workIdPass_repairId;
    /**
     * Holds getLayUpInfo, the pause reason; its row is shown only while that reason is non-empty.
     */
    @BindView(R.id.textviewshutdownorhanguporder)
    TextView textViewShutDownOrHangUporder;
    /**
     * Label above the pause reason: one string for REPAIR_STATUS_6, another for REPAIR_STATUS_5
     * and a generic one for every other status that still carries a reason.
     */
    @BindView(R.id.textviewshutdownorhanguporderdes)
    TextView textViewShutDownOrHangUporderDES;
    /**
     * Fee breakdown section. Checking each branch of methodHandlerSuccess, it ends visible only
     * for REPAIR_STATUS_20, 21 or 22 opened with flag 880, because the status 4, 5 and 6 branches
     * follow their visible call with a gone call.
     */
    @BindView(R.id.layoutrepairfeesmiddleout)
    LinearLayout layoutRepairFeesMiddleOut;
    /**
     * Evaluation rating list; methodSatisfactionListForPJ builds a new adapter and layout manager
     * for it on every render.
     */
    @BindView(R.id.recyclersatisfactionpingjia)
    RecyclerView recyclerSatisfactionPingJia;
    @BindView(R.id.layoutcontentevatextcomplete)
    RelativeLayout layoutContentEvaTextComplete;
    /**
     * Follow-up rating list; methodsatisfactionListForHF rebuilds it the same way on every render.
     */
    @BindView(R.id.recyclersatisfactionhuifang)
    RecyclerView recyclerSatisfactionHuiFang;
    @BindView(R.id.layoutcontentfeedbacktextcomplete)
    RelativeLayout layoutContentFeedBackTextComplete;
    //回访
    @BindView(R.id.layoutcontentfeedbackcomplatework)
    LinearLayout layoutContentFeedBackComplateWork;
    @BindView(R.id.textviewfeedbackcompletework)
    TextView textviewFeedBackCompleteWork;
    //维修 完成后 部分
    //评价
    @BindView(R.id.layoutcontentevacomplatework)
    LinearLayout layoutContentEvaComplateWork;
    @BindView(R.id.textviewevacompletework)
    TextView textviewEvaCompleteWork;
    /**
     * Rework history rows from getRepairReworkList; tapping a row opens another instance of this
     * screen for that row's order.
     */
    @BindView(R.id.recyclerviewinrepairdetailcomeback)
    RecyclerView recyclerViewInRepairDetailComeBack;
    @BindView(R.id.textviewresultcontent)
    TextView textviewResultContent;
    /**
     * Receives getRepairTime while the result section is visible.
     */
    @BindView(R.id.textviewresultcompletiontime)
    TextView textviewResultCompletionTime;
    /**
     * Receives getServiceExplain; under flag 880 the same text is also written into
     * textviewUseParts.
     */
    @BindView(R.id.textviewcompletiondes)
    TextView textviewCompletionDes;
    @BindView(R.id.textviewuseparts)
    TextView textviewUseParts;
    /**
     * Start and end times are written only when the result section is visible at the end of a
     * render, otherwise they keep their old text.
     */
    @BindView(R.id.textviewstartingtimework)
    TextView textViewStartingTimeWork;
    @BindView(R.id.textviewendtimework)
    TextView textViewEndTimeWork;

    //待开工 开工上报 挂单 停单
    @BindView(R.id.layoutcontentworknotstart)
    RelativeLayout layoutContentWorkNotStart;
    //施工开始或结束信息
    //布局中的view
    @BindView(R.id.layoutcontentworkstartorendinfo)
    LinearLayout layoutContentWorkStartOrEndInfo;
    //进行中 维修完工上报
    @BindView(R.id.layoutcontentworkjinxing)
    RelativeLayout layoutContentWorkJinXing;
    //维修结果 布局
    @BindView(R.id.layoutcontentweixiuresult)
    LinearLayout layoutContentWeixiuResult;
    //维修内容的暂停原因
    @BindView(R.id.layoucontshowdownreasoncontent)
    RelativeLayout layouContShowDownReasonContent;

    //维修按钮群  共享同一个布局 按钮数目动态显示
    @BindView(R.id.layoutcontentworkbuttons)
    LinearLayout layoutContentWorkButtons;
    /**
     * Opens the pause-for-materials dialog. Only the REPAIR_STATUS_1 branch outside flags 880 and
     * 881 makes it visible.
     */
    @BindView(R.id.buttondetailshutdownsomething)
    RoundTextView buttonDetailShutDownSomething;
    /**
     * Opens the hang-up dialog and follows the same visibility rule as
     * buttonDetailShutDownSomething.
     */
    @BindView(R.id.buttondetailhangupsomething)
    RoundTextView buttondetailHangUpSomething;
    /**
     * Dispatch button; methodHandler_DaiJieDan shows and wires it only when the order's isAllocate
     * is true and the flag is not 777.
     */
    @BindView(R.id.buttondetailworkpai)
    RoundTextView buttonDetailWorkPai;
    /**
     * Take-order button; shown and wired only when isReceive is true and the flag is not 777.
     */
    @BindView(R.id.buttondetailworkjie)
    RoundTextView buttonDetailWorkJie;
    //强制关闭工单按钮
    @BindView(R.id.buttondetailworkforcedclose)
    RoundTextView buttonDetailWorkForcedClose;
    //工单完工  进行中
    @BindView(R.id.buttondetailworkcomplete)
    RoundTextView buttonDetailWorkComplete;
    //工单按钮群  待接单  已接单
    @BindView(R.id.buttondetailworkstartupload)
    RoundTextView buttonDetailWorkStartUpload;
    //工单一键报修
    @BindView(R.id.buttondetailworkoneclickrepair)
    RoundTextView buttonDetailWorkOneClickRepair;
    //撤单
    @BindView(R.id.layoutbuttoninrepaircancel)
    LinearLayout layoutButtonInRepairCancel;
    /**
     * Cancel button; its listener is attached only in the REPAIR_STATUS_0 branch under flag 880.
     */
    @BindView(R.id.buttontoacancel)
    RoundTextView buttonToACancel;

    /**
     * ========是否选择质保======radioGroup======
     */
    //是否选择质保
    @BindView(R.id.layoutiszhibaoqaindetail)
    RelativeLayout layoutIsZhiBaoQAIndetail;
    @BindView(R.id.radiogroupiszhibaoqaindetail)
    RadioGroup radioGroupIsZhiBaoQAInDetail;
    @BindView(R.id.radiaobuttonyeschoosezhibaoindetail)
    RadioButton radiaoButtonYesChooseZhiBaoInDetail;
    @BindView(R.id.radiaobuttonnochoosezhibaoindetail)
    RadioButton radiaoButtonNoChooseZhiBaoInDetail;
    /**
     * Receives getServiceman after a render, or serviceManOutSide when the start button switches
     * the page to in-progress.
     */
    @BindView(R.id.textviewweixiumanname)
    TextView textviewWeixiuManName; //维修人员名字

    //回显实际维修人员名字
    @BindView(R.id.layoutcontentmanname) //用以显示维修人员姓名
            RelativeLayout layoutContentManName;
    //总计
    @BindView(R.id.textpricetotalcurdetail)
            TextView textPriceTotalCurDetail;
    /**
     * Tap target for dialing; methodPhone attaches its listener only when the phone number is
     * non-empty.
     */
    @BindView(R.id.layoutcontentphoneright)
    RelativeLayout layoutContentPhoneRight;

    //应自付
    @BindView(R.id.textpriceusershoulder)
    TextView textPriceUserShoulder;
    //CW待接单显示的区域。
    //待接单时的按钮
    @BindView(R.id.layoutcontentworkdaijiedandetail)
    RelativeLayout layoutContentWorkDaiJieDanDetail;
//    CW客户展示的修复区域，带内容的view
    //施工部位  真实图片
    @BindView(R.id.gridviewpicsworkreal)
    NoScrollGridView gridviewPicsworkReal;
    /**
     * Reporter's photo grid, shown whenever getImglist has at least one entry, whatever the status
     * or flag.
     */
    @BindView(R.id.layoutbaoxiupicsworkreal)
    RelativeLayout layoutBaoXiuPicsworkReal;
//    CW客户展示的完工照片区域 gridviewPicsworkEnd
    @BindView(R.id.gridviewpicsworkend)
    NoScrollGridView gridviewPicsworkEnd;
    //施工前部位 图片展示
    //施工前 部位 图片  网格视图显示布局
    @BindView(R.id.layoutpicsworkstartgridviewshow)
    RelativeLayout layoutPicsWorkStartGridViewShow;
//    CW客户展示的开工照片区域 gridviewPicsworkStart
    @BindView(R.id.gridviewpicsworkstart)
    NoScrollGridView gridviewPicsworkStart;
//    CW开工后，上传图片的控件
    /**
     * 施工前 本地图片上传展示
     */
    @BindView(R.id.it_picker_viewworkstartupload)
    ImageShowPickerView it_picker_viewWorkStartUpload;
    //施工后部位 图片展示
    @BindView(R.id.layoutpicsworkendgridviewshow)
    RelativeLayout layoutPicsWorkEndGridViewShow;
    /**
     * Container of the start-photo picker. It is visible for REPAIR_STATUS_10 outside flag 880,
     * and after the start button is pressed.
     */
    @BindView(R.id.layoutpicsworkstartuploadpickerview)
    RelativeLayout layoutPicsWorkStartUploadPickerView;
    /**
     * Divider text shown together with the after-photo grid, and only when getAfterImgList has
     * entries.
     */
    @BindView(R.id.textviewhelpbetweengridpics)
    TextView textViewHelpBetweenGridPics;


    //CW签字后的区域
    //签字 任务详情 部分
    @BindView(R.id.layoutweixiuqianziwork)
    LinearLayout layoutWeixiuQianziwork;
    /**
     * Loaded from getTenantsautographimage; a tap opens the same URL full size through
     * CommUtils.methodBigImageView.
     */
    @BindView(R.id.imageviewqianziwork)
    ImageView imageviewQianziwork;

    //CW进行重要判断的一些参数
    /**
     * Offline record for this order. Its before-list holds paths of copies under the workeroffline
     * folder, not the picker paths.
     *
     * This is the local offline record for this order. It is deleted after a successful cancel and
     * passed on to the completion screen.
     */
    private WorkerOffLineInfoBean workerOffLineInfoBean;
    /**
     * When this stays null, the warranty row is always hidden.
     */
    //设置里面的配置的维修对象
    //判断是否是质保期内的工单
    private RepairTypeConfig repairTypeConfig = null;
    /**
     * The warranty choice made on this screen is written into this object by the radio listener.
     *
     * This is the order bean. Its content is sent with a rework request, and the bean is passed to
     * the completion screen.
     */
    //从上一个页面传过来的维修对象
    private WorkPoolBean extra_repair_workpoolbean;
    /**
     * This holds whichever of the hang-up or shut-down dialogs is open, since both share this one
     * field.
     */
    //暂缓维修
    private MaterialDialog materialDialog, materialDialogShutDown;

    /**
     * Created in onCreate with the ARGB_8888 bitmap config, so every photo that fillImagesLogic
     * hands to Tiny is compressed with those options. It stays null until onCreate reaches that
     * step.
     */
    private Tiny.FileCompressOptions compressOptions;

    /**
     * Photos added after work starts. initViews hands this same list instance to the picker, so
     * assigning a new list afterwards would leave the picker filling the old one.
     *
     * Images picked for the work-start step. Entries are added in the same order as they are added
     * to the picker view. While offline, this whole list becomes the order's before-image list.
     *
     * These are the pre-work photos. The complete button refuses to continue while this list is
     * empty.
     */
    //1.工单 开始施工
    private ArrayList<ImageBean> uploadImageList_workStart = new ArrayList<>();//开工图片

    /**
     * Holds the one-second methodToast timers and is cleared in onDestroy. The network calls are
     * not added here; each one ends through its own bindUntilEvent(DESTROY).
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Built in onCreate and used after a permission is permanently denied, to show the settings
     * prompt with request code 237, and by methodPhone's dial action.
     */
    private PermissionSetting mSetting;

    /**
     * DialogBottom控件id.
     *
     * This is the one alert in use. Every confirmation or notice replaces it after passing the old
     * one to checkDialog.
     */
    private AlertView mAlertView;

    /**
     * Callback for the two photo sources. Both implementations below ignore the position argument,
     * and clickAlbum forwards only its second argument.
     */
    interface PicChooseCallbackInWorkDetail {
        /**
         * @param position 图片的位置
         */
        void clickAlbum(int position, int left);

        /**
         * The implementation ignores position and always writes the photo to a new file named from
         * the current time.
         */
        void clickCamera(int position);
    }

    //拍照或从相册选择图片的回调
    private final PicChooseCallbackInWorkDetail picChooseCallbackInWorkDetail = new PicChooseCallbackInWorkDetail() {
        @Override
        public void clickCamera(int position) {
            // The photo file goes straight into the app's external files folder, named "workpool"
            // immediately followed by TimeUtilSer.getNowPic() and ".jpg" with no separator in
            // between; for example, a value X from getNowPic gives workpoolX.jpg. On success the
            // path goes through fillImagesLogic, exactly like an album pick.
            Album.camera(mActivityInstance)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + "workpool"
                            + TimeUtilSer.getNowPic() + ".jpg")
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            // The camera result is a single path, so one call to fillImagesLogic
                            // adds at most one image.
                            fillImagesLogic(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {
                            // Cancelling only shows a toast; nothing is added to the picker, the
                            // list or the offline record.
                            CommUtils.displayToastShort(mActivityInstance,
                                    getResources().getString(R.string.camera_cancel));
                        }
                    })
                    .start();
        }

        @Override
        public void clickAlbum(int position, int left) {
            // left becomes clickAlum's checkNum, which allows left + 1 selections; position is
            // dropped.
            clickAlum(left);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because every later step, including the picker wiring, Glide loads and request
        // logging, uses mActivityInstance.
        mActivityInstance = this;
        // The field initializer already creates this list; initViews must receive the final
        // instance, because the picker's delete callback keeps a reference to whatever list it was
        // given.
        if (null == uploadImageList_workStart) {
            uploadImageList_workStart = new ArrayList<>();
        }
        mSession = Session.get(this);
        // Hands this instance to the session object before any data is loaded.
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
        // Order matters here: the extras are read first so jumpFromFlag and the id are set, then
        // the loading view, then the picker, then gainDatas. compressOptions is built after the
        // first load, which is fine because it is read only later, when a photo arrives.
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mSession = Session.get(this);
        // The offline record is looked up or created only while online. When onResume runs
        // offline, workerOffLineInfoBean keeps its earlier value, or stays null if it was never
        // loaded, and then fillImagesLogic copies files without recording them.
        if (NetworkUtils.isConnected()) {
            // 查询或创建本地离线工单记录
            this.method_loadWorkPutLocal();
        }
    }

    @Override
    public Resources getResources() {
        // Only delegates to the superclass; nothing is changed.
        return super.getResources();
    }

    //处理传递过来的数据
    private void processExtraData() {
        // Missing extras fall back to defaults: getInt gives 0, and getString and getParcelable
        // give null. A launch from the rework list passes no bean and no state, so
        // extra_repair_workpoolbean and workState_repairStatus start out null there.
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

    private void method_loadWorkPutLocal() {
        // Looks up the record for the current id; on a miss it builds a new one stamped with the
        // current time and inserts it at once, so later photo updates have a stored row to update.
        workerOffLineInfoBean = WorkerOffLineInfoDaoManager.getInstance().queryRawOne(workIdPass_repairId);
        if (null == workerOffLineInfoBean) {
            workerOffLineInfoBean = new WorkerOffLineInfoBean();
            // An empty id still inserts a record, only without a repair id; a non-numeric id makes
            // Long.parseLong throw NumberFormatException.
            if (!TextUtils.isEmpty(workIdPass_repairId)) {
                workerOffLineInfoBean.setRepairId(Long.parseLong(workIdPass_repairId));
            }
            workerOffLineInfoBean.setTimeStampCurrent(TimeUtils.getNowString());
            WorkerOffLineInfoDaoManager.getInstance().insertWorkerOffLineInfoBean(workerOffLineInfoBean);
        }
    }

    @Override
    protected void setStatusBar() {
        // Passes the root view with id workpooldetailactivity to the base class's status bar
        // handling.
        super.setStatusBarParent(findViewById(R.id.workpooldetailactivity));
    }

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
            // processExtraData runs again at the top of this hook, so jumpFromFlag is read from
            // the intent before it is compared here, whatever order the base class uses. Flags 880
            // and 881 get their own titles; 777, 882, 883 and any other value share one title.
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
            // Flag 881 screens, which this class opens from a rework history row, show a close
            // icon instead of the back arrow; both icons call methodBack.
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
        // Repeats the close-button call made in both branches, so the right close button is hidden
        // for every flag.
        mToolbarHelper.setLayoutClose(false, "", null);
        //设置右布局
        mToolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View v) {
        // Tapping the no-data view retries through the same gainDatas path that onCreate uses.
        gainDatas();
    }

    @Override
    protected void initViews() {
        //相册选择器的
        methodRxImagePickerViewListener(mActivityInstance, it_picker_viewWorkStartUpload, uploadImageList_workStart);
    }

    private void methodRxImagePickerViewListener(Activity _activity, ImageShowPickerView mRXImagePickerView,
                                                 ArrayList<ImageBean> _uploadImageList) {
        // Configures the loader, disables the show animation and sets the add icon before the
        // listener is attached and show is called.
        mRXImagePickerView.setImageLoaderInterface(new Loader());
        mRXImagePickerView.setShowAnim(false);
        mRXImagePickerView.setmAddLabel(R.drawable.addpublish);
        mRXImagePickerView.setPickerListener(new ImageShowPickerListener() {
            /**
             * 点击添加图片的监听事件
             */
            @Override
            public void addOnClickListener(int itemPosition) {
                // Writes a click timestamp under the same MMKV key that methodMarkWorkStatus uses,
                // but only while the key is still empty; methodMarkWorkStatus overwrites it on
                // every call.
                if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("workpool_detail_button_updateorderstatus"))) {
                    MMKV.defaultMMKV().encode("workpool_detail_button_updateorderstatus", TimeUtilSer.getNowPass());
                }
                // Flag 777 marks a read-only view, so the add tile only shows a toast. Otherwise
                // the keyboard is hidden and methodCamera opens the camera directly; this tile
                // never offers the album.
                if (jumpFromFlag == 777) {
                    CommUtils.displayToastShortCenter("处于不可编辑状态~");
                } else {
                    KeyboardUtils.hideSoftInput(WorkPoolDetailActivity.this);
                    methodCamera();
                }
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> mBitmapShowPickerList, int position, int itemPosition) {
                // The keyboard is hidden before the gallery opens over the page.
                KeyboardUtils.hideSoftInput(_activity);
                // Collects every picker URL so the gallery can page through all of them, starting
                // at the tapped one.
                ArrayList<String> picArrayList = new ArrayList<String>();
                for (ImageShowPickerBean bean : mBitmapShowPickerList) {
                    picArrayList.add(bean.getImageShowPickerUrl());
                }
                // checkable(false) makes the gallery a viewer only, and its onResult does nothing.
                Album.gallery(_activity)
                        .checkedList(picArrayList)//弹出窗口的数据集
                        .checkable(false)
                        .currentPosition(position)//打开窗口浏览的位置
                        .widget(
                                Widget.newDarkBuilder(_activity)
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

            /**
             * 点击删除图片的监听事件
             */
            @Override
            public void delOnClickListener(final int itemPosition, int mSelPicSize) {
                // A null or empty list means there is nothing to remove.
                if (_uploadImageList == null || _uploadImageList.isEmpty()) {
                    return;
                }
                // itemPosition indexes the list directly. That lines up because fillImagesLogic,
                // the status-10 branch and the offline replay each append to the picker and the
                // list in the same order.
                ImageBean delBean = _uploadImageList.get(itemPosition);
                if (delBean != null) {
                    // The file and its offline entries are removed before the list entry, while
                    // the bean's URL is still at hand.
                    method_pubLocal_deletePic(delBean.getImageShowPickerUrl());
                }
                _uploadImageList.remove(itemPosition);
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> mBitmapShowPickerList, int position, int itemPosition) {
            }
        });
        // Draws the picker with the settings above; images are added later through addData.
        mRXImagePickerView.show();
    }

    @Override
    protected void gainDatas() {
        // Online always refetches, even when the intent carried a bean. Offline falls back to
        // extra_repair_workpoolbean, which holds the intent bean or the last server result.
        if (NetworkUtils.isConnected()) {//联网
            getServerDatas(workIdPass_repairId);
        } else {//断网
            if (extra_repair_workpoolbean != null) {
                methodHandlerSuccess(extra_repair_workpoolbean);
            } else {
                // Offline with no bean, for example a screen opened from a rework row, ends in the
                // network error view.
                netWorkError();// 网络错误
            }
        }
    }

    private void getServerDatas(final String workIdPass_repairId) {
        // The body is the JSON of a one-key map. WriteMapNullValue keeps a null id as an explicit
        // null instead of dropping the key, so a missing id is sent as "repairId": null; an id of
        // 1024 is sent as "repairId": "1024".
        HashMap<String, Object> xMap = new HashMap<>();
        xMap.put("repairId", workIdPass_repairId);
        AddLogUpLoadInfo mClickUpLoadInfo = new AddLogUpLoadInfo();
        mClickUpLoadInfo.setActivity(mActivityInstance);
        // what 128 is the code that methodNotSuccessData checks to swap in the empty-data page for
        // this request only.
        mClickUpLoadInfo.setWhat(128);
        mClickUpLoadInfo.setUrlPath("/auth/v1/repair/getRepairWeb");
        mClickUpLoadInfo.setRequestMethod("POST");
        mClickUpLoadInfo.setToastToUser(true);
        mClickUpLoadInfo.setHashMapParameter(xMap);
        // A new ApiService is created for each call.
        ApiService mApiServiceBean = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
        mApiServiceBean.getRepairWeb(
                RequestBody.create(JSON.toJSONString(xMap, new SerializerFeature[]{SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue}),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<WorkPoolBean>(mClickUpLoadInfo, 202, new ApiRequestSubListener<WorkPoolBean>(1, this) {

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean isStop, Activity mActivity,
                                                                    String ErrorCode, String errorMessage) {
                        super.onErrorServerNotSuccessDataResponse(what, isStop, mActivity, ErrorCode, errorMessage);
                    }
                }))//结果判断
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading view is dismissed as soon as the request is subscribed,
                        // before any answer arrives.
                        loadingGone();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WorkPoolBean>() {
                    @Override
                    public void accept(WorkPoolBean mWorkPoolBean) throws Exception {
                        // A non-null result replaces the cached bean before rendering, so the
                        // later rework and complete actions read the fresh content.
                        if (mWorkPoolBean != null) {
                            extra_repair_workpoolbean = mWorkPoolBean;
                            methodHandlerSuccess(mWorkPoolBean);
                        } else {
                            // A null payload clears the cached bean, so a later offline gainDatas
                            // ends in the error view. It is reported through a throwaway
                            // ApiRequestSubListener with the request's what value, the same path a
                            // server refusal would take.
                            extra_repair_workpoolbean = null;
                            new ApiRequestSubListener<Object>(1, WorkPoolDetailActivity.this) {

                                @Override
                                public void onErrorServerNotSuccessDataResponse(int what, boolean isStop, Activity mActivity, String ErrorCode, String errorMessage) {
                                    super.onErrorServerNotSuccessDataResponse(what, isStop, mActivity, ErrorCode, errorMessage);
                                }
                            }
                                    .onErrorServerNotSuccessDataResponse(
                                            mClickUpLoadInfo.getWhat(),
                                            true, mActivityInstance, "39527", "数据结果是空值");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException error) {

                    }
                });
    }

    @Override
    public void methodNotSuccessData(int _what, String mCode, String mErrorMessage) {
        super.methodNotSuccessData(_what, mCode, mErrorMessage);
        // Only the detail load, what 128, swaps in the error page; failures of other requests are
        // left to the superclass.
        if (_what == 128) {
            CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, mErrorMessage, "暂无数据");
        }
    }

    /*
     * 工单池详情
     */

    private void methodHandlerSuccess(WorkPoolBean workPoolBean) {
        // These four fields are refreshed first because everything below, and the button handlers
        // that run later, read them rather than the bean.
        workState_repairStatus = String.valueOf(workPoolBean.getRepairStatus());

        repairTypeConfig = workPoolBean.getRepairTypeConfig();
        workIdPass_repairId = workPoolBean.getRepairId();

        serviceManOutSide = workPoolBean.getServiceman();

        // Glide refuses to start a load for a destroyed activity, so the category icon is skipped
        // once the screen is gone.
        if (!mActivityInstance.isDestroyed()) {
            GlideApp.with(mActivityInstance).load(workPoolBean.getImgUrl()).fallback(R.drawable.iconerroryuan).error(R.drawable.iconerroryuan).placeholder(R.drawable.iconerroryuan).into(imageviewVategoryDetailwork);
        }


        //工单种类
        CommUtils.setText(textCategoryDetailwork, workPoolBean.getTypeName());
        //小区 楼栋名称
        CommUtils.setText(textViewXiaoQuNameWork, workPoolBean.getCommunityName());
        CommUtils.setText(textViewBuildNameWork, workPoolBean.getBuildingName());

        //房间号  下单时间  电话  报修人  状态  类别  完成时限
        CommUtils.setText(textviewRoomCodework, workPoolBean.getOrderArea());
        CommUtils.setText(textviewRoomTimework, workPoolBean.getCreateTime());
        // getUserPhone is trimmed before methodPhone sees it, so a null phone in the bean would
        // throw here.
        methodPhone(workPoolBean.getUserPhone().trim());
        String userName = workPoolBean.getUserName();
        CommUtils.setText(textviewRooManwork, userName);
        CommUtils.setText(textviewStatework, workPoolBean.getRepairStatusInfo());
        CommUtils.setText(textviewCategorywork, workPoolBean.getTypeName());
        // The limit is joined as text; a limit of 3 gives "3" plus two spaces and the day unit.
        CommUtils.setText(textViewCompletionTimeLimitWork, workPoolBean.getTimeLimitWC() + "  天");
        //空间  维修内容
        CommUtils.setText(textviewSpaceTextWork, workPoolBean.getSpaceKind());
        CommUtils.setText(textviewContentTextwork, workPoolBean.getContent());
        //上门时间
        if (!TextUtils.isEmpty(workPoolBean.getServiceTime())) {
            CommUtils.setText(textViewHomeTimeWorkerPoolInDetail, workPoolBean.getServiceTime());
            textViewHomeTimeWorkerPoolInDetail.setTextColor(ColorUtils.getColor(R.color.black));
        } else {
            CommUtils.setText(textViewHomeTimeWorkerPoolInDetail, "无");
            textViewHomeTimeWorkerPoolInDetail.setTextColor(ColorUtils.getColor(R.color.graycontent));
        }

        //可接单人员
        if (!TextUtils.isEmpty(workPoolBean.getManagerNames())) {
            CommUtils.setText(textViewCanReceiveOrder, workPoolBean.getManagerNames());
            textViewCanReceiveOrder.setTextColor(ColorUtils.getColor(R.color.black));
        } else {
            CommUtils.setText(textViewCanReceiveOrder, "无");
            textViewCanReceiveOrder.setTextColor(ColorUtils.getColor(R.color.graycontent));
        }

        String layUpInfo = workPoolBean.getLayUpInfo();//暂停原因 有就展示 没有就不展示
        // With no pause reason the whole row is hidden; otherwise the label is picked by status
        // before the reason text is set.
        if (!TextUtils.isEmpty(layUpInfo)) {
            if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_6.getRepairStatus())) {
                textViewShutDownOrHangUporderDES.setText(StringUtils.getString(R.string.texthangupindetailstring));
            } else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_5.getRepairStatus())) {
                textViewShutDownOrHangUporderDES.setText(StringUtils.getString(R.string.textshutdownindetailstring));
            } else {
                textViewShutDownOrHangUporderDES.setText(StringUtils.getString(R.string.textothersuspendindetailstring));
            }
            layouContShowDownReasonContent.setVisibility(View.VISIBLE);
            textViewShutDownOrHangUporder.setText(layUpInfo);
        } else {
            layouContShowDownReasonContent.setVisibility(View.GONE);
        }

        // Rework history is hidden on screens opened from a history row (881), so a child screen
        // never lists rework rows again.
        if (jumpFromFlag != 881) {
            methodHandler_Repair_ComeBack(workPoolBean);

        } else {
            CommUtils.setViewGone(linearLayoutRepairComBack);
        }

        //===================真实图片=============================
        ArrayList<String> imglist = workPoolBean.getImglist();
        // The reporter's photos are shown whenever present, before and independent of the status
        // branches.
        if (imglist != null && !imglist.isEmpty()) {
            CommUtils.setViewVisible(layoutBaoXiuPicsworkReal);
            initGridViewReal(imglist, gridviewPicsworkReal);
        } else {
            CommUtils.setViewGone(layoutBaoXiuPicsworkReal);
        }
        //====================================================================

        if (jumpFromFlag == 880) {
            // Fee texts are filled only for flag 880. For example, a currency symbol ¥ with
            // getServiceCost 50 and getMoney 20 gives ¥50 as the total and ¥20 as the user's
            // share; other flags leave these views untouched.
            String serviceCostText = mSession.getCurrencySymbol() + workPoolBean.getServiceCost();
            String serviceExplainText = workPoolBean.getServiceExplain();//这是维修用料
            String moneyText = mSession.getCurrencySymbol() + workPoolBean.getMoney();

            CommUtils.setText(textPriceTotalCurDetail, serviceCostText);
            CommUtils.setText(textviewUseParts, serviceExplainText);
            CommUtils.setText(textPriceUserShoulder, moneyText);
        }
        //====================================================================================

        boolean isEvaluate = workPoolBean.isEvaluate();
        // isEvaluate and isFeedBack are read once; the completed-status branches and the two
        // satisfaction methods after the chain both use them.
        int isFeedBack = workPoolBean.getIsFeedBack();
        // Each status branch sets the page sections one by one, split into flag 880 and the worker
        // views. The code after the chain reads getVisibility, so which sections get filled
        // depends on what the branch left visible, and a view a branch does not touch keeps its
        // state from an earlier render.
        if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_0.getRepairStatus())) {
            // With flag 880, a new order offers only the cancel button; every detail and action
            // section is hidden.
            if (jumpFromFlag == 880) {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);

                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);

                CommUtils.setViewVisible(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(buttonDetailShutDownSomething);
                CommUtils.setViewGone(buttondetailHangUpSomething);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewVisible(layoutButtonInRepairCancel);//撤单按钮显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);

                //撤单按钮群
                if (layoutButtonInRepairCancel != null && layoutButtonInRepairCancel.getVisibility() == View.VISIBLE) {
                    // The cancel listener is attached only here, so the cancel button works only
                    // for this status under flag 880.
                    buttonToACancel.setOnClickListener(new ButtonClickListener());
                }
            } else {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);

                // 881 screens hide the whole button row, so the take and dispatch buttons stay out
                // of reach even though methodHandler_DaiJieDan still runs below.
                if (jumpFromFlag == 881) {
                    CommUtils.setViewGone(layoutContentWorkButtons);
                } else {
                    CommUtils.setViewVisible(layoutContentWorkButtons);
                }
                CommUtils.setViewVisible(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(buttonDetailShutDownSomething);
                CommUtils.setViewGone(buttondetailHangUpSomething);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel);
                //待接单按钮群
                methodHandler_DaiJieDan(workPoolBean);
                //强制关闭工单不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            }
        }
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_1.getRepairStatus())) {
            // Flag 880 with REPAIR_STATUS_1 hides every action and detail section; only the header
            // data filled above remains.
            if (jumpFromFlag == 880) {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(buttonDetailShutDownSomething);
                CommUtils.setViewGone(buttondetailHangUpSomething);

                CommUtils.setViewGone(layoutContentWorkJinXing);

                CommUtils.setViewGone(layoutButtonInRepairCancel);//撤单按钮不显示

                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            } else {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);

                // Outside 881, REPAIR_STATUS_1 opens the not-started section with the
                // pause-for-materials and hang-up buttons; the start button's own visibility is
                // not set in this branch.
                if (jumpFromFlag == 881) {
                    CommUtils.setViewGone(layoutContentWorkButtons);
                    CommUtils.setViewGone(layoutContentWorkNotStart);
                    CommUtils.setViewGone(buttonDetailShutDownSomething);
                    CommUtils.setViewGone(buttondetailHangUpSomething);
                } else {
                    CommUtils.setViewVisible(layoutContentWorkButtons);
                    CommUtils.setViewVisible(layoutContentWorkNotStart);
                    CommUtils.setViewVisible(buttonDetailShutDownSomething);
                    CommUtils.setViewVisible(buttondetailHangUpSomething);
                }
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel);//撤单按钮不显示

                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
                //按钮群
                if (layoutContentWorkNotStart.getVisibility() == View.VISIBLE) {
                    // Flag 777 restyles the three buttons through RoundTextViewButtonModify and
                    // attaches no listeners; every other flag wires them to a new
                    // ButtonClickListener.
                    if (jumpFromFlag == 777) {
                        CommUtils.RoundTextViewButtonModify(buttonDetailWorkStartUpload);
                        CommUtils.RoundTextViewButtonModify(buttonDetailShutDownSomething);
                        CommUtils.RoundTextViewButtonModify(buttondetailHangUpSomething);
                    } else {
                        buttonDetailWorkStartUpload.setOnClickListener(new ButtonClickListener());
                        buttonDetailShutDownSomething.setOnClickListener(new ButtonClickListener());
                        buttondetailHangUpSomething.setOnClickListener(new ButtonClickListener());
                    }
                }
            }
        }
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_4.getRepairStatus())) {
            // REPAIR_STATUS_4 shows no action or detail section for any flag.
            if (jumpFromFlag == 880) {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewVisible(layoutRepairFeesMiddleOut);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示

                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            } else {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            }
        }
        //5:已停单  6:已挂单
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_5.getRepairStatus())
                || TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_6.getRepairStatus())) {
            // REPAIR_STATUS_5 and 6 hide everything under flag 880, including the start button.
            if (jumpFromFlag == 880) {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewVisible(layoutRepairFeesMiddleOut);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(buttonDetailWorkStartUpload);
                CommUtils.setViewGone(buttonDetailShutDownSomething);
                CommUtils.setViewGone(buttondetailHangUpSomething);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            } else {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                // For workers only the start button remains, without the pause-for-materials and
                // hang-up buttons, so work can be resumed.
                CommUtils.setViewVisible(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewVisible(layoutContentWorkNotStart);
                CommUtils.setViewVisible(buttonDetailWorkStartUpload);
                CommUtils.setViewGone(buttonDetailShutDownSomething);
                CommUtils.setViewGone(buttondetailHangUpSomething);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
                //按钮群 开工上报
                if (layoutContentWorkNotStart.getVisibility() == View.VISIBLE) {
                    // Flag 777 restyles the start button instead of wiring it.
                    if (jumpFromFlag == 777) {
                        CommUtils.RoundTextViewButtonModify(buttonDetailWorkStartUpload);
                    } else {
                        buttonDetailWorkStartUpload.setOnClickListener(new ButtonClickListener());
                    }
                }
            }
        }
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_10.getRepairStatus())) {
            // With flag 880, REPAIR_STATUS_10 shows the start info, the worker name and the
            // before-photo grid, all read-only; the picker stays hidden.
            if (jumpFromFlag == 880) {
                CommUtils.setViewVisible(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewVisible(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewVisible(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            } else {
                CommUtils.setViewVisible(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewVisible(layoutContentManName);
                // This is the only place the warranty radios are made editable (true); the
                // completed branches show them read-only.
                setIsQAZhiBaoQiWorker_radioGroup_showOrHide(workPoolBean, true);
                CommUtils.setViewVisible(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewVisible(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                // 881 hides both the button row and the in-progress section, so the complete
                // button is never reachable there.
                if (jumpFromFlag == 881) {
                    CommUtils.setViewGone(layoutContentWorkButtons);
                } else {
                    CommUtils.setViewVisible(layoutContentWorkButtons);
                }
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);

                if (jumpFromFlag == 881) {
                    CommUtils.setViewGone(layoutContentWorkJinXing);
                } else {
                    CommUtils.setViewVisible(layoutContentWorkJinXing);
                }
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
                //按钮群 完工上报
                if (layoutContentWorkJinXing.getVisibility() == View.VISIBLE) {
                    // Flag 777 restyles the complete button instead of wiring it.
                    if (jumpFromFlag == 777) {
                        CommUtils.RoundTextViewButtonModify(buttonDetailWorkComplete);
                    } else {
                        buttonDetailWorkComplete.setOnClickListener(new ButtonClickListener());
                    }
                }
            }

            //清空已有的施工前上传图片
            if (uploadImageList_workStart != null && !uploadImageList_workStart.isEmpty()) {
                // Only the list is cleared here, not the picker view; the offline replay at the
                // end of this method clears both.
                uploadImageList_workStart.clear();
            }
            // This runs for both flags, after the visibility of the before-photo grid has been
            // decided above.
            ArrayList<String> beforeImgList = workPoolBean.getBeforeImgList();
            if (beforeImgList != null && !beforeImgList.isEmpty()) {
                // Online, the server's before-photos go to the read-only grid, and only when that
                // grid is visible. Offline, each URL is queued through Delivery to be added to
                // both the picker and the upload list, so they count toward the complete button's
                // check.
                if (NetworkUtils.isConnected()) {
                    if (layoutPicsWorkStartGridViewShow.getVisibility() == View.VISIBLE) {
                        initGridViewBerfore(beforeImgList, gridviewPicsworkStart);
                    }
                } else {
                    for (String itemString : beforeImgList) {
                        // One Runnable per URL; each adds to the picker first and then to the
                        // list, keeping the two in the same order.
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                //先显示到上传图片
                                ImageBean imageBean_from_loadonline = new ImageBean(itemString);
                                if (it_picker_viewWorkStartUpload != null) {
                                    it_picker_viewWorkStartUpload.addData(imageBean_from_loadonline);
                                }
                                uploadImageList_workStart.add(imageBean_from_loadonline);
                            }
                        });
                    }
                }
            }
        }
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_20.getRepairStatus())
                || TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_21.getRepairStatus())
                || TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_22.getRepairStatus())) {
            // Completed statuses 20, 21 and 22 show the start info and read-only warranty radios
            // for every flag; under flag 880 the fee breakdown is the only extra section.
            if (jumpFromFlag == 880) {
                CommUtils.setViewVisible(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewVisible(layoutContentManName);
                setIsQAZhiBaoQiWorker_radioGroup_showOrHide(workPoolBean, false);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewVisible(layoutRepairFeesMiddleOut);//维修费用明细 布局显示
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            } else {
                CommUtils.setViewVisible(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewVisible(layoutContentManName);
                setIsQAZhiBaoQiWorker_radioGroup_showOrHide(workPoolBean, false);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示

                CommUtils.setViewGone(buttonDetailWorkForcedClose);

                // Workers outside 881 get one-click rework, and it is wired only while the button
                // is visible.
                if (jumpFromFlag == 881) {
                    CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
                } else {
                    CommUtils.setViewVisible(buttonDetailWorkOneClickRepair);
                }
                if (buttonDetailWorkOneClickRepair != null && buttonDetailWorkOneClickRepair.getVisibility() == View.VISIBLE) {
                    buttonDetailWorkOneClickRepair.setOnClickListener(new ButtonClickListener());
                }
            }
            // The photo grids, result, signature, evaluation and feedback sections are decided
            // after the flag split, from the bean's data alone, so both flags see them.
            ArrayList<String> beforeImgList = workPoolBean.getBeforeImgList();
            if (beforeImgList != null && !beforeImgList.isEmpty()) {
                CommUtils.setViewVisible(layoutPicsWorkStartGridViewShow);
            } else {
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
            }
            ArrayList<String> afterImgList = workPoolBean.getAfterImgList();
            if (afterImgList != null && !afterImgList.isEmpty()) {
                CommUtils.setViewVisible(textViewHelpBetweenGridPics);
                CommUtils.setViewVisible(layoutPicsWorkEndGridViewShow);
            } else {
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
            }

            //维修结果显示设置可见
            CommUtils.setViewVisible(layoutContentWeixiuResult);
            // The result and signature sections are opened unconditionally here; methodQianZi
            // later hides the signature again when the bean has no signature URL.
            CommUtils.setViewVisible(layoutWeixiuQianziwork);

            // Evaluation shows only when isEvaluate is true.
            if (isEvaluate) {
                CommUtils.setViewVisible(layoutContentEvaComplateWork);
            } else {
                CommUtils.setViewGone(layoutContentEvaComplateWork);
            }

            // isFeedBack values other than 0 and 1 leave the feedback section as it was.
            if (isFeedBack == 1) {
                CommUtils.setViewVisible(layoutContentFeedBackComplateWork);
            } else if (isFeedBack == 0) {
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
            }
        }
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_30.getRepairStatus())) {
            // REPAIR_STATUS_30 hides everything for both flags, and no images or results are
            // shown.
            if (jumpFromFlag == 880) {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            } else {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            }
        }
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_31.getRepairStatus())) {
            // REPAIR_STATUS_31 starts with everything hidden for both flags, then reopens sections
            // from the bean's data below.
            if (jumpFromFlag == 880) {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            } else {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            }
            // Any before-photo reopens the start info, the worker name, the read-only warranty
            // radios and the before grid.
            ArrayList<String> mBeforeImgList = workPoolBean.getBeforeImgList();
            if (mBeforeImgList != null && !mBeforeImgList.isEmpty()) {
                CommUtils.setViewVisible(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewVisible(layoutContentManName);
                setIsQAZhiBaoQiWorker_radioGroup_showOrHide(workPoolBean, false);
                CommUtils.setViewVisible(layoutPicsWorkStartGridViewShow);
            } else {
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
            }
            // Any after-photo reopens the same header plus the after grid. With neither list,
            // layoutContentWorkStartOrEndInfo stays hidden and the post-pass below fills nothing.
            ArrayList<String> mAfterImgList = workPoolBean.getAfterImgList();
            if (mAfterImgList != null && !mAfterImgList.isEmpty()) {
                CommUtils.setViewVisible(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewVisible(layoutContentManName);
                setIsQAZhiBaoQiWorker_radioGroup_showOrHide(workPoolBean, false);
                CommUtils.setViewVisible(textViewHelpBetweenGridPics);
                CommUtils.setViewVisible(layoutPicsWorkEndGridViewShow);
            } else {
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
            }
            // The result section opens only when getFinishsituation is non-empty.
            if (!TextUtils.isEmpty(workPoolBean.getFinishsituation())) {
                CommUtils.setViewVisible(layoutContentWeixiuResult);
            } else {
                CommUtils.setViewGone(layoutContentWeixiuResult);
            }
            // The signature section is always opened for this status; methodQianZi hides it again
            // when there is no signature URL.
            CommUtils.setViewVisible(layoutWeixiuQianziwork);
            if (isEvaluate) {
                CommUtils.setViewVisible(layoutContentEvaComplateWork);
            } else {
                CommUtils.setViewGone(layoutContentEvaComplateWork);
            }
            if (isFeedBack == 1) {
                CommUtils.setViewVisible(layoutContentFeedBackComplateWork);
            } else if (isFeedBack == 0) {
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
            }
        }
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_40.getRepairStatus())) {
            // REPAIR_STATUS_40 looks like a new order to workers: the waiting-to-take section with
            // buttons from methodHandler_DaiJieDan; flag 880 sees nothing.
            if (jumpFromFlag == 880) {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);

                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);

                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            } else {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);

                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);

                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                if (jumpFromFlag == 881) {
                    CommUtils.setViewGone(layoutContentWorkButtons);
                } else {
                    CommUtils.setViewVisible(layoutContentWorkButtons);
                }
                // The waiting-to-take section is opened before methodHandler_DaiJieDan runs,
                // because that method checks its visibility.
                CommUtils.setViewVisible(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
                //待接单按钮群
                methodHandler_DaiJieDan(workPoolBean);
            }
        }
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_FU1.getRepairStatus())) {
            // REPAIR_STATUS_FU1 hides every section for both flags.
            if (jumpFromFlag == 880) {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            } else {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            }
        }
        //Other
        else {
            // Any status matched by none of the branches above: flag 880 hides everything, and
            // workers get the waiting-to-take section, the same as REPAIR_STATUS_0 and 40.
            if (jumpFromFlag == 880) {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);

                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);

                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
            } else {
                CommUtils.setViewGone(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewGone(layoutContentManName);
                CommUtils.setViewGone(layoutPicsWorkStartUploadPickerView);
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                CommUtils.setViewGone(textViewHelpBetweenGridPics);
                CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                CommUtils.setViewGone(layoutContentWeixiuResult);
                CommUtils.setViewGone(layoutRepairFeesMiddleOut);//维修费用明细 布局不显示
                CommUtils.setViewGone(layoutWeixiuQianziwork);
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                if (jumpFromFlag == 881) {
                    CommUtils.setViewGone(layoutContentWorkButtons);
                } else {
                    CommUtils.setViewVisible(layoutContentWorkButtons);
                }
                CommUtils.setViewVisible(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);
                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
                //待接单按钮群
                methodHandler_DaiJieDan(workPoolBean);
            }
        }

        //施工信息可见时 回显维修人 图片 维修结果
        if (layoutContentWorkStartOrEndInfo.getVisibility() == View.VISIBLE) {
            // The post-pass fills only what the branches left open: the name when the bean has
            // one, each grid only if it is visible and has data, and the times and results only
            // while the result section is open.
            if (layoutContentManName.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(workPoolBean.getServiceman())) {
                String serviceMan = workPoolBean.getServiceman();
                CommUtils.setText(textviewWeixiuManName, serviceMan);
            }
            if (layoutPicsWorkStartGridViewShow.getVisibility() == View.VISIBLE) {
                ArrayList<String> beforeImgList = workPoolBean.getBeforeImgList();
                if (beforeImgList != null && !beforeImgList.isEmpty()) {
                    CommUtils.setViewVisible(layoutPicsWorkStartGridViewShow);
                    // The before grid gets a new adapter over the bean's list on every render.
                    initGridViewBerfore(beforeImgList, gridviewPicsworkStart);
                } else {
                    CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                }
            }

            if (layoutPicsWorkEndGridViewShow.getVisibility() == View.VISIBLE) {
                ArrayList<String> afterImgList = workPoolBean.getAfterImgList();
                if (afterImgList != null && !afterImgList.isEmpty()) {
                    CommUtils.setViewVisible(textViewHelpBetweenGridPics);
                    CommUtils.setViewVisible(layoutPicsWorkEndGridViewShow);
                    // The divider text and the after grid are shown or hidden together.
                    initGridViewAfter(afterImgList, gridviewPicsworkEnd);
                } else {
                    CommUtils.setViewGone(textViewHelpBetweenGridPics);
                    CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                }
            }

            if (layoutContentWeixiuResult.getVisibility() == View.VISIBLE) {
                String finishsituation = workPoolBean.getFinishsituation();
                CommUtils.setText(textviewResultContent, finishsituation);
                String repairTime = workPoolBean.getRepairTime();
                CommUtils.setText(textviewResultCompletionTime, repairTime);
                String serviceExplain = workPoolBean.getServiceExplain();
                CommUtils.setText(textviewCompletionDes, serviceExplain);
                String meetTime = workPoolBean.getMeetTime();
                // getMeetTime is written to textViewOrderTimeWork, next to the start and finish
                // times.
                CommUtils.setText(textViewOrderTimeWork, meetTime);
                String beginTime = workPoolBean.getBeginTime();
                CommUtils.setText(textViewStartingTimeWork, beginTime);
                String finishTime = workPoolBean.getFinishTime();
                CommUtils.setText(textViewEndTimeWork, finishTime);
            }

        }
        //签字and评价
        methodQianZi(workPoolBean);
        // The signature, evaluation and feedback steps each check their own section's visibility,
        // so they must run after the status chain and the post-pass.
        String evaluateContent = workPoolBean.getEvaluateContent();
        methodSatisfactionListForPJ(isEvaluate, workPoolBean.getSatisfactionListForPJ(), evaluateContent);
        methodsatisfactionListForHF(isFeedBack, workPoolBean.getFeedBackContent(), workPoolBean.getSatisfactionListForHF());

        //强制关闭按钮 根据isClosed显示
        if (!(jumpFromFlag == 881) && !TextUtils.equals(workState_repairStatus, "31")) {
            // This runs after every status branch has hidden the button, so it alone decides:
            // force close is offered only when the server reports isClosed, outside 881, and for
            // any status string other than "31".
            boolean isClosed = workPoolBean.isClosed();
            if (isClosed) {
                CommUtils.setViewVisible(buttonDetailWorkForcedClose);
                buttonDetailWorkForcedClose.setOnClickListener(new ButtonClickListener());
            } else {
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
            }
        } else {
            CommUtils.setViewGone(buttonDetailWorkForcedClose);
        }

        //离线保存的施工前图片 文件存在则回显
        if (workerOffLineInfoBean != null && workerOffLineInfoBean.getBeforeList() != null) {
            // The record holds every photo taken, so each load shows them afresh instead of
            // adding them once more to the picker and the upload list.
            if (it_picker_viewWorkStartUpload != null) {
                // clearData is called on the picker before the record's paths are added back, so
                // each render shows exactly the recorded photos once.
                it_picker_viewWorkStartUpload.clearData();
            }
            if (uploadImageList_workStart != null) {
                uploadImageList_workStart.clear();
            }
            List<String> beforeList = workerOffLineInfoBean.getBeforeList();
            for (String beforeFilePath : beforeList) {
                // Only files that still exist on disk are restored; a recorded path whose file is
                // gone is skipped but stays in the record.
                if (FileUtils.isFileExists(beforeFilePath)) {
                    ImageBean imageBeanBefore = new ImageBean(beforeFilePath);
                    if (it_picker_viewWorkStartUpload != null) {
                        it_picker_viewWorkStartUpload.addData(imageBeanBefore);
                    }
                    // Each existing file gets a new ImageBean for the list, separate from the one
                    // added to the picker.
                    if (uploadImageList_workStart != null) {
                        uploadImageList_workStart.add(new ImageBean(beforeFilePath));
                    }
                }
            }
        }
    }


    private void methodHandler_Repair_ComeBack(WorkPoolBean workPoolBean) {
        ArrayList<WorkPoolOneClickRepairHistoryBean> repairReworkList = workPoolBean.getRepairReworkList();
        // An absent or empty rework list hides the section and skips the adapter setup.
        if (repairReworkList == null || repairReworkList.isEmpty()) {
            CommUtils.setViewGone(linearLayoutRepairComBack);
            return;
        }

        CommUtils.setViewVisible(linearLayoutRepairComBack);
        // A new layout manager and adapter are built on every render from the bean's list.
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mActivityInstance.getBaseContext());
        recyclerViewInRepairDetailComeBack.setLayoutManager(myLinearLayoutManager);

        RepairComBackAdapter repairComBackAdapter = new RepairComBackAdapter(R.layout.repairdetailcomebackadapter, repairReworkList);
        repairComBackAdapter.closeLoadAnimation();
        if (recyclerViewInRepairDetailComeBack != null) {
            // The adapter is set only when the RecyclerView is bound; the item listener below is
            // attached either way.
            recyclerViewInRepairDetailComeBack.setAdapter(repairComBackAdapter);
            recyclerViewInRepairDetailComeBack.clearAnimation();
            repairComBackAdapter.notifyDataSetChanged();
        }

        //触发 条目的单击事件
        repairComBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //进行显示条目对应的 单据的明细
                WorkPoolOneClickRepairHistoryBean workPoolOneClickRepairHistoryBean =
                        (WorkPoolOneClickRepairHistoryBean) adapter.getItem(position);
                if (workPoolOneClickRepairHistoryBean != null) {
                    Bundle bundle = new Bundle();
                    // The child screen gets flag 881 and only the id, with no bean or status, so
                    // it must load online; offline it ends in the error view.
                    bundle.putInt("extra_jumpfrom_where", 881);
                    bundle.putString("extra_work_workid", String.valueOf(workPoolOneClickRepairHistoryBean.getRepairId()));
                    // Each tap stacks a new instance of this class on top of the current one.
                    ActivityUtils.startActivity(bundle, WorkPoolDetailActivity.class);
                }
            }
        });
    }

    private void methodHandler_DaiJieDan(WorkPoolBean _workPoolBean) {
        // The check runs inside a posted Runnable, so it reads the section's visibility when the
        // Runnable runs, not at the call.
        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (layoutContentWorkDaiJieDanDetail.getVisibility() == View.VISIBLE) {
                    // Flag 777 restyles both buttons and attaches no listeners.
                    if (jumpFromFlag == 777) {
                        //待接单已经点击条目中
                        CommUtils.RoundTextViewButtonModify(buttonDetailWorkJie);
                        CommUtils.RoundTextViewButtonModify(buttonDetailWorkPai);
                    } else {
                        boolean isallocate = _workPoolBean.isAllocate();
                        boolean isReceive = _workPoolBean.isReceive();
                        // isAllocate controls the dispatch button and isReceive the take button,
                        // independently; both, one or neither may show.
                        if (isallocate) {
                            if (buttonDetailWorkPai != null) {
                                CommUtils.setViewVisible(buttonDetailWorkPai);
                                buttonDetailWorkPai.setOnClickListener(new ButtonClickListener());
                            }
                        } else {
                            if (buttonDetailWorkPai != null) {
                                CommUtils.setViewGone(buttonDetailWorkPai);
                            }
                        }
                        if (isReceive) {
                            //可以接单
                            if (buttonDetailWorkJie != null) {
                                CommUtils.setViewVisible(buttonDetailWorkJie);
                                buttonDetailWorkJie.setOnClickListener(new ButtonClickListener());
                            }
                        } else {
                            //不可以接单
                            if (buttonDetailWorkJie != null) {
                                CommUtils.setViewGone(buttonDetailWorkJie);
                            }
                        }
                    }
                }

            }
        });
    }

    //显示提示框，一秒后关闭并执行回调
    private void methodToast(String title, String content, DoWhatListener doWhatListener) {
        // Any alert still held in mAlertView is passed to checkDialog before this one replaces it.
        CommUtils.checkDialog(mAlertView);
        mAlertView = CommUtils.method_showAlertViewToast(mActivityInstance, title, content, true);
        mAlertView.show();
        // After 1000 ms on the main thread, the alert held in mAlertView at that moment is passed
        // to checkDialog and then the callback runs; a null callback only closes it. The timer is
        // bound to DESTROY, so a closed screen never runs the callback.
        mCompositeDisposable.add(Observable
                .timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        CommUtils.checkDialog(mAlertView);
                        if (doWhatListener != null) {
                            doWhatListener.doWhat();
                        }
                    }
                }));
    }

    private void methodQianZi(WorkPoolBean repairTaskInfoModel) {
        // Acts only if a status branch left the signature section visible; an empty signature URL
        // then hides it.
        if (layoutWeixiuQianziwork.getVisibility() == View.VISIBLE) {

            String qianzi = repairTaskInfoModel.getTenantsautographimage();

            if (!TextUtils.isEmpty(qianzi)) {
                layoutWeixiuQianziwork.setVisibility(View.VISIBLE);
                // Glide refuses destroyed activities, so the signature load is skipped once the
                // screen is gone.
                if (!mActivityInstance.isDestroyed()) {
                    GlideApp.with(this).load(qianzi).fallback(R.drawable.icon_errorfang).error(R.drawable.icon_errorfang).placeholder(R.drawable.icon_errorfang).into(imageviewQianziwork);
                }

                final String imageViewcompleted = qianzi;
                // The listener captures the URL of this render, so a later render replaces it with
                // its own.
                imageviewQianziwork.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommUtils.methodBigImageView(WorkPoolDetailActivity.this, imageViewcompleted);
                    }
                });
            } else {
                layoutWeixiuQianziwork.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 生成评价标签列表
     */
    private void methodSatisfactionListForPJ(boolean ifShiYi, ArrayList<EvaReapirSatisfactionBean> list, String pingjiacompletecontent) {
        // Nothing happens unless the status branch opened the evaluation section; ifShiYi is the
        // bean's isEvaluate.
        if (layoutContentEvaComplateWork.getVisibility() == View.VISIBLE) {

            if (ifShiYi) {
                // The text row appears only with non-empty evaluation text; the rating list is
                // shown either way.
                if (!TextUtils.isEmpty(pingjiacompletecontent)) {
                    //需要显示评价内容
                    CommUtils.setViewVisible(layoutContentEvaTextComplete);
                    CommUtils.setViewVisible(textviewEvaCompleteWork);
                    textviewEvaCompleteWork.setText(pingjiacompletecontent);
                } else {
                    //不显示评价内容
                    CommUtils.setViewGone(layoutContentEvaTextComplete);
                    CommUtils.setViewGone(textviewEvaCompleteWork);
                }

                CommUtils.setViewVisible(recyclerSatisfactionPingJia);
                //进行界面的设置显示
                recyclerSatisfactionPingJia.setLayoutManager(new MyLinearLayoutManager(Utils.getApp()));
                recyclerSatisfactionPingJia.clearAnimation();
                // A new SatisfactionAdapter is built over the given list on every call; the list
                // may be null, which is handed to the adapter unchanged.
                SatisfactionAdapter adapter = new SatisfactionAdapter(R.layout.satisfactionadapter, list);
                adapter.closeLoadAnimation();
                recyclerSatisfactionPingJia.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                //不显示评价列表
                CommUtils.setViewGone(layoutContentEvaComplateWork);
                CommUtils.setViewGone(layoutContentEvaTextComplete);
                // With no evaluation, the whole section, its text row and its list are hidden
                // together.
                CommUtils.setViewGone(recyclerSatisfactionPingJia);
            }
        }
    }

    /**
     * 回访标签
     */
    private void methodsatisfactionListForHF(int ifhuifang, String huifangcompletecontent, ArrayList<EvaReapirSatisfactionBean> list) {
        // Runs only if the feedback section is visible. Value 1 shows the list, 0 hides the
        // section, and any other value leaves the views untouched.
        if (layoutContentFeedBackComplateWork.getVisibility() == View.VISIBLE) {
            if (ifhuifang == 1) {
                // The text row appears only with non-empty follow-up text.
                if (!TextUtils.isEmpty(huifangcompletecontent)) {
                    //需要显示回访内容
                    CommUtils.setViewVisible(layoutContentFeedBackTextComplete);
                    CommUtils.setViewVisible(textviewFeedBackCompleteWork);

                    textviewFeedBackCompleteWork.setText(huifangcompletecontent);
                } else {
                    //不显示回访内容
                    CommUtils.setViewGone(layoutContentFeedBackTextComplete);
                    CommUtils.setViewGone(textviewFeedBackCompleteWork);
                }
                CommUtils.setViewVisible(recyclerSatisfactionHuiFang);

                //进行界面的设置显示
                recyclerSatisfactionHuiFang.setLayoutManager(new MyLinearLayoutManager(Utils.getApp()));
                recyclerSatisfactionHuiFang.clearAnimation();

                // A new SatisfactionAdapter is built over the follow-up list on every call.
                SatisfactionAdapter adapter = new SatisfactionAdapter(R.layout.satisfactionadapter, list);
                adapter.closeLoadAnimation();
                recyclerSatisfactionHuiFang.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else if (ifhuifang == 0) {
                //不显示回访列表
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
                CommUtils.setViewGone(layoutContentFeedBackTextComplete);
                CommUtils.setViewGone(recyclerSatisfactionHuiFang);
            }
        }
    }

    /**
     * 生产 列表复用 头部
     */
    private View getHeadView(Context context, RecyclerView recyclerView, String headername) {
        View view;
        // When ObjectUtils.isEmpty reports the RecyclerView's parent as non-empty, the header is
        // inflated against it to get layout params but not attached (false); otherwise it is
        // inflated with a null root.
        if (!ObjectUtils.isEmpty((ViewGroup) recyclerView.getParent())) {
            view = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headerinworkevatop,
                    (ViewGroup) recyclerView.getParent(), false);
        } else {
            view = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headerinworkevatop, null);
        }
        TextView tv = view.findViewById(R.id.textviewheaderinworkevatop);
        // The given name is the only text set on the header.
        tv.setText(headername);
        return view;
    }

    @Override
    protected void methodBack() {
        // Finishes through ActivityUtils; every success path that leaves the screen ends here.
        ActivityUtils.finishActivity(this);
    }

    private void methodPhone(String buildname) {
        CommUtils.setText(textviewRoomPhonework, buildname);//电话
        // The listener is attached only for a non-empty number; CommTools.methodPhone receives
        // mAlertView and mSetting for its own prompts.
        if (!TextUtils.isEmpty(buildname)) {
            final String userPhone = buildname;
            layoutContentPhoneRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommTools.methodPhone(mActivityInstance, userPhone, mAlertView, mSetting);
                }
            });
        }
    }

    /**
     * 初始化 二维列表 图纸数据 完成之后.
     */
    private void initGridViewAfter(ArrayList<String> mDatasImageList, NoScrollGridView noScrollGridView) {
        // The adapter keeps the given list itself, not a copy, so changes to that list appear on
        // the next notifyDataSetChanged.
        ImageInDetailWorkAdapter gridViewImageAdapter = new ImageInDetailWorkAdapter(mDatasImageList);
        if (noScrollGridView != null) {
            noScrollGridView.setAdapter(gridViewImageAdapter);
            gridViewImageAdapter.notifyDataSetChanged();
            noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the gallery on the tapped image with the whole list; checkable(false)
                    // makes it view-only and onResult does nothing.
                    Album.gallery(mActivityInstance)
                            .checkedList(mDatasImageList)
                            .currentPosition(position) // 指定选中的位置。
                            .checkable(false) // 设置是否显示选择组件。
                            .widget(
                                    Widget.newLightBuilder(mActivityInstance)
                                            .statusBarColor(Color.WHITE) // 状态栏颜色。
                                            .title("\u67e5\u770b\u5927\u56fe")
                                            .build()
                            )
                            .onResult(new Action<ArrayList<String>>() {
                                @Override
                                public void onAction(@NonNull ArrayList<String> result) {

                                }
                            })
                            .start();
                }
            });
        }
    }

    //初始化 二维列表 图纸数据
    private void initGridViewBerfore(ArrayList<String> mDatasImageList, NoScrollGridView noScrollGridView) {
        // Same flow as initGridViewAfter, used for the before-photo grid.
        ImageInDetailWorkAdapter gridViewImageAdapter = new ImageInDetailWorkAdapter(mDatasImageList);
        if (noScrollGridView != null) {
            noScrollGridView.setAdapter(gridViewImageAdapter);
            gridViewImageAdapter.notifyDataSetChanged();
            noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Album.gallery(mActivityInstance)
                            .checkedList(mDatasImageList)
                            .currentPosition(position) // 指定选中的位置。
                            .checkable(false) // 设置是否显示选择组件。
                            .widget(
                                    Widget.newLightBuilder(mActivityInstance)
                                            .statusBarColor(Color.WHITE) // 状态栏颜色。
                                            .title("\u67e5\u770b\u5927\u56fe")
                                            .build()
                            )
                            .onResult(new Action<ArrayList<String>>() {
                                @Override
                                public void onAction(@NonNull ArrayList<String> result) {

                                }
                            })
                            .start();
                }
            });
        }
    }

    private void initGridViewReal(ArrayList<String> mDatasImageList, NoScrollGridView noScrollGridView) {
        // Same flow again, for the reporter's photos.
        ImageInDetailWorkAdapter gridViewImageAdapter = new ImageInDetailWorkAdapter(mDatasImageList);
        if (noScrollGridView != null) {
            noScrollGridView.setAdapter(gridViewImageAdapter);
            gridViewImageAdapter.notifyDataSetChanged();
            noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Album.gallery(mActivityInstance)
                            .checkedList(mDatasImageList)
                            .currentPosition(position) // 指定选中的位置。
                            .checkable(false) // 设置是否显示选择组件。
                            .widget(
                                    Widget.newLightBuilder(mActivityInstance)
                                            .statusBarColor(Color.WHITE) // 状态栏颜色。
                                            .title("\u67e5\u770b\u5927\u56fe")
                                            .build()
                            )
                            .onResult(new Action<ArrayList<String>>() {
                                @Override
                                public void onAction(@NonNull ArrayList<String> result) {

                                }
                            })
                            .start();
                }
            });
        }
    }

    public void clickAlum(int checkNum) {
        // Allows checkNum + 1 picks; for example, checkNum 2 lets the user choose up to 3 images
        // from a three-column grid, with the camera tile enabled.
        Album.image(mActivityInstance)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(checkNum + 1)
                .widget(
                        Widget.newLightBuilder(mActivityInstance)
                                .title("\u9009\u62e9\u56fe\u5e93")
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
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        //处理获取到的数据
                        if (result == null || result.isEmpty()) {
                            // A null or empty result is ignored.
                            return;
                        }
                        for (int i = 0; i < result.size(); i++) {
                            // Each selected path is passed to fillImagesLogic in the order the
                            // album returns them.
                            fillImagesLogic(result.get(i).getPath());
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        // Cancelling only shows a toast.
                        CommUtils.displayToastShort(mActivityInstance, "\u53d6\u6d88\u4e86");
                    }
                })
                .start();
    }
	
	/**
	 * Called for every camera or album path; it is the only place that appends new start photos to
	 * the picker, the upload list and the offline record.
	 */
	private void fillImagesLogic(String _imagePath)
	{
		// An empty path is ignored without any message.
		if(!TextUtils.isEmpty(_imagePath))
		{
			// Compresses to a file with the ARGB_8888 options from onCreate; the result comes back
			// through the callback below.
			Tiny.getInstance().source(_imagePath)
					.asFile()
					.withOptions(compressOptions)
					.compress(new FileCallback()
					{
						@Override
						public void callback(boolean isSuccess, String pressedImgPath, Throwable t)
						{
							
							// Compression failed, so the original path is watermarked and used
							// instead; the original path, not the watermarked one, is copied into
							// the offline record.
							if(!isSuccess)
							{
								// 压缩失败，那么就用原图
								ImageBean tempImageBean =
										new ImageBean(TaskPicUtils.methodAddTimestampWatermark("workpool",
												                                                      _imagePath));
								// The picker and the list each get the same bean instance, in the
								// same order.
								if(WorkPoolDetailActivity.this.it_picker_viewWorkStartUpload != null)
								{
									WorkPoolDetailActivity.this.it_picker_viewWorkStartUpload.addData(
											tempImageBean);
								}
								if(WorkPoolDetailActivity.this.uploadImageList_workStart != null)
								{
									WorkPoolDetailActivity.this.uploadImageList_workStart.add(tempImageBean);
								}
								
								method_putLocal_addPic(_imagePath);
							}
							else if(!TextUtils.isEmpty(pressedImgPath))
							{
								// Compression succeeded. The compressed file is watermarked and
								// used, the watermarked path is copied into the offline record,
								// and the original camera or album file is deleted when it exists
								// as a regular file.
								ImageBean tempImageBean =
										new ImageBean(TaskPicUtils.methodAddTimestampWatermark("workpool",
												                                                      pressedImgPath));
								if(WorkPoolDetailActivity.this.it_picker_viewWorkStartUpload != null)
								{
									WorkPoolDetailActivity.this.it_picker_viewWorkStartUpload.addData(
											tempImageBean);
								}
								if(WorkPoolDetailActivity.this.uploadImageList_workStart != null)
								{
									WorkPoolDetailActivity.this.uploadImageList_workStart.add(tempImageBean);
								}
								
								// The offline copy is made from the watermarked path, so the
								// restored photo carries the watermark too.
								method_putLocal_addPic(tempImageBean.getImageShowPickerUrl());
								
								if(FileUtils.isFileExists(_imagePath) && FileUtils.isFile(_imagePath))
								{
									FileUtils.delete(_imagePath);
								}
							}
							
							// Runs after either branch, including the case where compression
							// succeeded with an empty path and nothing was added. Offline, the
							// whole list becomes the cached bean's before-image list.
							if(!NetworkUtils.isConnected())
							{
								// Example: after two photos the list holds two paths, and the
								// bean's before-image list is replaced by those two.
								ArrayList<String> beforeImgList = new ArrayList<>();
								for(ImageBean _groundMonitorImg : uploadImageList_workStart)
								{
									beforeImgList.add(_groundMonitorImg.getImageShowPickerUrl());
								}
								
								if(extra_repair_workpoolbean != null)
								{
									// The bean is set to status 10 and posted as EventBusWorkPool
									// code 287; this class's own subscriber handles only 260 and
									// 288.
									extra_repair_workpoolbean.setRepairStatus(10);
									extra_repair_workpoolbean.setBeforeImgList(beforeImgList);
									
									EventBusWorkPool workPoolDetail =
											new EventBusWorkPool(287);
									workPoolDetail.setWorkPoolBean(extra_repair_workpoolbean);
									EventBus.getDefault().post(workPoolDetail);
								}
							}
						}
					});
		}
		
	}
	
	private void method_pubLocal_deletePic(String _deletePicUrlPath)
	{
		// Needs a record with a non-empty before-list; otherwise neither the record nor any file
		// is touched.
		if(workerOffLineInfoBean != null && workerOffLineInfoBean.getBeforeList() != null && !workerOffLineInfoBean.getBeforeList()
				.isEmpty())
		{
			if(!TextUtils.isEmpty(_deletePicUrlPath))
			{
				// Both the given path and its workeroffline copy path are removed, since the list
				// may hold either. Example: /a/b/x.jpg removes that entry and the app files path
				// /workeroffline/x.jpg.
				workerOffLineInfoBean.getBeforeList().remove(_deletePicUrlPath);
				String offLineCopyPath = PathUtils.getExternalAppFilesPath() + File.separator + "workeroffline" + File.separator + FileUtils
						.getFileName(_deletePicUrlPath);
				workerOffLineInfoBean.getBeforeList().remove(offLineCopyPath);
				// The updated record is saved at once, before the file is deleted.
				WorkerOffLineInfoDaoManager.getInstance().updateWorkerOffLineInfoBean(workerOffLineInfoBean);
				
				// Only the given file is deleted; the copy under workeroffline stays on disk.
				if(FileUtils.isFileExists(_deletePicUrlPath))
				{
					FileUtils.delete(_deletePicUrlPath);
				}
				
				
			}
			
		}
	}
	
	private void method_putLocal_addPic(String _publicImageUrlPath)
	{
		// The copy keeps the source file name: /a/workpool1.jpg becomes the external app files
		// folder plus /workeroffline/workpool1.jpg, so two sources with the same name map to the
		// same copy path.
		String tempFilePath = PathUtils.getExternalAppFilesPath() + File.separator + "workeroffline" + File.separator + FileUtils
				.getFileName(_publicImageUrlPath);
		
		// The copy is made even when workerOffLineInfoBean is null; in that case it is simply not
		// recorded.
		FileUtils.copy(_publicImageUrlPath, tempFilePath);
		
		if(workerOffLineInfoBean != null)
		{
			// A null before-list skips adding the path, but the record is still saved.
			if(workerOffLineInfoBean.getBeforeList() != null)
			{
				workerOffLineInfoBean.getBeforeList().add(tempFilePath);
			}
			
			WorkerOffLineInfoDaoManager.getInstance().updateWorkerOffLineInfoBean(workerOffLineInfoBean);
		}
	}
	
	/**
	 * Tells the server that work on this order has started.
	 */
	private void methodMarkWorkStatus()
	{
		/**
		 * 记录当前的点击时间，禁止多次点击 */
		MMKV.defaultMMKV().encode("workpool_detail_button_updateorderstatus", TimeUtilSer.getNowPass());
		
		// The body is the one-key repairId map; what 157 tags this request in the shared error
		// handling.
		HashMap<String, Object> stringStringHashMap = new HashMap<>();
		stringStringHashMap.put("repairId", workIdPass_repairId);
		
		AddLogUpLoadInfo logUpLoadInfo_requestInfo = new AddLogUpLoadInfo();
		logUpLoadInfo_requestInfo.setActivity(mActivityInstance);
		logUpLoadInfo_requestInfo.setWhat(157);
		logUpLoadInfo_requestInfo.setUrlPath("/auth/v1/repair/updateOrderStatus");
		logUpLoadInfo_requestInfo.setRequestMethod("POST");
		logUpLoadInfo_requestInfo.setToastToUser(true);
		logUpLoadInfo_requestInfo.setHashMapParameter(stringStringHashMap);
		
		// No scheduler is set on this chain; its result handler touches views directly.
		NetworkManager.getInstance()
				.initRetrofitRxJava()
				.create(ApiService.class)
				.updateOrderStatus(RequestBody.create(JSON.toJSONString(stringStringHashMap,
				                                                               SerializerFeature.PrettyFormat,
				                                                               SerializerFeature.WriteMapNullValue),
				                                                    MediaType.parse("application/json; charset=utf-8")))
				.compose(this.bindUntilEvent(ActivityEvent.DESTROY))
				.compose(new ResponseTransformer<String>(logUpLoadInfo_requestInfo,
				                                                202,
				                                                new ApiRequestSubListener<String>(1,
				                                                                                         WorkPoolDetailActivity.this)
				                                                {
					                                                @Override
					                                                public void handlerSomeThingNotSuccessDataForItSelf(int resultCode, String resultData, String networkMessage)
					                                                {
						                                                super.handlerSomeThingNotSuccessDataForItSelf(resultCode,
						                                                                                             resultData,
						                                                                                             networkMessage);
					                                                }
				                                                }))
				.subscribe(new Consumer<String>()
				{
					@Override
					public void accept(String responseBody) throws Exception
					{
                        /*
                         * 更改界面布局
                         * */
						CommUtils.setViewGone(layoutContentWorkNotStart);
						// Any successful response first hides the not-started section and the
						// pause-for-materials and hang-up buttons, whatever the body says.
						CommUtils.setViewGone(buttonDetailShutDownSomething);
						CommUtils.setViewGone(buttondetailHangUpSomething);
						// A non-empty body reapplies the session's current community and shop
						// values and reloads the order, so methodHandlerSuccess lays the page out
						// for the new status.
						if(!TextUtils.isEmpty(responseBody))
						{
							mSession.setCommunityIdAndShopInfoId(mSession.getCommunityId(),
							                                            mSession.getShopInfoOrCommunityName());
						
							gainDatas();
						}
						else
						{
							// An empty body is reported as an empty-result failure, with what 157,
							// through a throwaway listener.
							new ApiRequestSubListener<Object>(1, WorkPoolDetailActivity.this)
							{
								@Override
								public void handlerSomeThingNotSuccessDataForItSelf(int resultCode, String resultData, String networkMessage)
								{
									super.handlerSomeThingNotSuccessDataForItSelf(resultCode,
									                                                     resultData,
									                                                     networkMessage);
								}
							}.handlerSomeThingNotSuccessDataForItSelf(logUpLoadInfo_requestInfo.getWhat(),
							                                                 "39527",
							                                                 "\u6570\u636e\u7ed3\u679c\u662f\u7a7a\u503c");
						}


					}
				}, new ErrorConsumer()
				{
					@Override
					protected void error(ApiException netWorkException)
					{
					
					}
					
				});
	}
	
	private void methodCamera()
	{
		// All three permissions are needed. If any is missing, the runtime request asks for all
		// three and opens the camera only once they are granted.
		if(!AndPermission.hasPermissions(mActivityInstance,
		                                        Manifest.permission.CAMERA,
		                                        Manifest.permission.READ_EXTERNAL_STORAGE,
		                                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{
			AndPermission.with(mActivityInstance)
					.runtime()
					.permission(Manifest.permission.CAMERA,
					                   Manifest.permission.READ_EXTERNAL_STORAGE,
					                   Manifest.permission.WRITE_EXTERNAL_STORAGE)
					.rationale(new RuntimeRationale())
					.onGranted(new com.yanzhenjie.permission.Action<List<String>>()
					{
						@Override
						public void onAction(List<String> permissions)
						{
							if(picChooseCallbackInWorkDetail != null)
							{
								picChooseCallbackInWorkDetail.clickCamera(0);
							}
						}
					})
					.onDenied(new com.yanzhenjie.permission.Action<List<String>>()
					{
						@Override
						public void onAction(List<String> permissions)
						{
							CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
							// After a permanent denial, mSetting shows the settings prompt with
							// request code 237; a one-time denial only shows the toast.
							if(AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions))
							{
								mSetting.showSetting(237, mActivityInstance, permissions);
							}
						}
					})
					.start();
		}
		else
		{
			// With every permission already granted, the camera opens at once.
			if(picChooseCallbackInWorkDetail != null)
			{
				picChooseCallbackInWorkDetail.clickCamera(0);
			}
			
		}
		
	}
	
	private void methodShowSelectDialog(final int selectNum)
	{
		// The previous alert is passed to checkDialog before mAlertView is replaced.
		CommUtils.checkDialog(mAlertView);
		// Action sheet: position 0 takes a photo, position 1 opens the album with selectNum, and
		// any other position does nothing.
		mAlertView = new AlertView("提示", null, "取消", null, new String[]{"拍照", "相册选择"}, mActivityInstance, AlertView.Style.ActionSheet, new com.mimerel.propertysmart.alertview.OnItemClickListener()
		{
			@Override
			public void onItemClick(Object o, int position)
			{
				if(position == 0)
				{
					// The camera choice checks only CAMERA, unlike methodCamera, which also
					// requires the two storage permissions.
					if(!AndPermission.hasPermissions(mActivityInstance, Manifest.permission.CAMERA))
					{
						// authorityRequest shows the explanation first; the runtime request starts
						// only from its callback.
						CommUtils.authorityRequest(mActivityInstance,
						                                  "\u9700\u8981\u6253\u5f00\u76f8\u673a\u548c\u76f8\u518c\u6743\u9650\uff0c\u4ee5\u4fbf\u4e8e\u5b8c\u6210\u8be5\u529f\u80fd\u62cd\u6444\u8be5\u6a21\u5757\u62cd\u6444\u56fe\u7247\u3001\u5b58\u50a8\u56fe\u7247\u5230SD\u5361\u3001\u626b\u63cf\u4e8c\u7ef4\u7801\u3001\u6dfb\u52a0\u610f\u89c1\u53cd\u9988\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd\u3002\u5426\u5219\u65e0\u6cd5\u5b8c\u6210\u5bf9\u5e94\u6a21\u5757\u529f\u80fd",
						                                  new AuthorityCallbackListener()
						                                  {
							                                  @Override
							                                  public void doSomeThing()
							                                  {
								                                  AndPermission.with(mActivityInstance)
										                                  .runtime()
										                                  .permission(Manifest.permission.CAMERA)
										                                  .rationale(new RuntimeRationale())
										                                  .onGranted(new com.yanzhenjie.permission.Action<List<String>>()
										                                  {
											                                  @Override
											                                  public void onAction(List<String> permissions)
											                                  {
												                                  picChooseCallbackInWorkDetail.clickCamera(0);
											                                  }
										                                  })
										                                  .onDenied(new com.yanzhenjie.permission.Action<List<String>>()
										                                  {
											                                  @Override
											                                  public void onAction(List<String> permissions)
											                                  {
												                                  CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
												                                  if(AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions))
												                                  {
													                                  mSetting.showSetting(237, mActivityInstance, permissions);
												                                  }
											                                  }
										                                  })
										                                  .start();
							                                  }
						                                  });
					}
					else
					{
						picChooseCallbackInWorkDetail.clickCamera(0);
					}
					
				}
				else
				{
					if(position == 1)
					{
						
						// The album choice needs both storage permissions and requests them
						// through the same explanation-then-runtime flow.
						if(!AndPermission.hasPermissions(mActivityInstance,
						                                        Manifest.permission.READ_EXTERNAL_STORAGE,
						                                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
						{
							CommUtils.authorityRequest(mActivityInstance,
							                                  "\u9700\u8981\u6253\u5f00\u60a8\u7684\u76f8\u518c\u548c\u8bfb\u53d6\u5b58\u50a8\u7684\u6743\u9650\uff0c\u4ee5\u4fbf\u4e8e\u5b8c\u6210\u8be5\u6a21\u5757\u4ece\u76f8\u518c\u9009\u62e9\u56fe\u7247\u3001\u4eceSD\u5361\u9009\u62e9\u56fe\u7247\u3001\u626b\u63cf\u4e8c\u7ef4\u7801\u3001\u6dfb\u52a0\u610f\u89c1\u53cd\u9988\u4e0a\u4f20\u56fe\u7247\u7684\u529f\u80fd\u3002\u5426\u5219\u65e0\u6cd5\u5b8c\u6210\u5bf9\u5e94\u6a21\u5757\u529f\u80fd",
							                                  new AuthorityCallbackListener()
							                                  {
								                                  @Override
								                                  public void doSomeThing()
								                                  {
									                                  AndPermission.with(mActivityInstance)
											                                  .runtime()
											                                  .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
											                                                     Manifest.permission.WRITE_EXTERNAL_STORAGE)
											                                  .rationale(new RuntimeRationale())
											                                  .onGranted(new com.yanzhenjie.permission.Action<List<String>>()
											                                  {
												                                  @Override
												                                  public void onAction(List<String> permissions)
												                                  {
													                                  // selectNum becomes the album's extra count, so up
													                                  // to selectNum + 1 images can be picked.
													                                  picChooseCallbackInWorkDetail.clickAlbum(1, selectNum);
												                                  }
											                                  })
											                                  .onDenied(new com.yanzhenjie.permission.Action<List<String>>()
											                                  {
												                                  @Override
												                                  public void onAction(List<String> permissions)
												                                  {
													                                  CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
													                                  if(AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions))
													                                  {
														                                  mSetting.showSetting(237, mActivityInstance, permissions);
													                                  }
												                                  }
											                                  })
											                                  .start();
								                                  }
							                                  });
						}
						else
						{
							picChooseCallbackInWorkDetail.clickAlbum(1, selectNum);
						}
						
					}
					
				}
			}
		});
		// The sheet is made cancelable before it is shown.
		mAlertView.setCancelable(true).show();
	}

	/**
	 * Registered in onCreate, so events posted anywhere in the app reach this screen until
	 * onDestroy.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThreadWorkPoolDetail(EventBusWorkPool eventInfo)
	{
		if(eventInfo != null)
		{
			// 260 reloads only when the network is up. 288 renders the bean carried by the event
			// without fetching and without replacing extra_repair_workpoolbean. Every other code
			// is ignored here.
			if(eventInfo.getMessage() == 260)
			{
				// 网络状态改变了
				if(NetworkUtils.isConnected())
				{
					// 如果有网络进行同步数据
					gainDatas();
				}
			}
			else if(eventInfo.getMessage() == 288)
			{
				// A 288 event without a bean is ignored.
				if(eventInfo.getWorkPoolBean() != null)
				{
					methodHandlerSuccess(eventInfo.getWorkPoolBean());
				}
			}
		}
	}

    /*
     * @describe : 工作池的详情
     */

    private void method_upload_repair_hangUp(String warrantyState, String layUpInfoMessage) {
        // The body carries repairId, layUpInfo (the reason) and warrantyState; WriteMapNullValue
        // keeps any null among them as an explicit null.
        final HashMap<String, Object> hashMapHangUp = new HashMap<>();
        hashMapHangUp.put("repairId", workIdPass_repairId);
        hashMapHangUp.put("layUpInfo", layUpInfoMessage);
        hashMapHangUp.put("warrantyState", warrantyState);
        //
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        // what 883 is also used by the pause-for-materials request below.
        addLogUpLoadInfo.setWhat(883);
        addLogUpLoadInfo.setUrlPath("/auth/v1/repair/updateRepairHangUp");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);//提示用户
        addLogUpLoadInfo.setHashMapParameter(hashMapHangUp);
        //
        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .updateRepairHangUp(RequestBody.create(JSON.toJSONString(hashMapHangUp, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<Integer>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Integer>(1,
                        this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int codeNotNormal, String message, String stringMessage) {
                        // A non-success response shows the server message through methodToast, or
                        // a default failure text when that message is empty.
                        super.handlerSomeThingNotSuccessDataForItSelf(codeNotNormal, message, stringMessage);
                        if (!TextUtils.isEmpty(stringMessage)) {
                            methodToast("提示", stringMessage, null);
                        } else {
                            methodToast("提示", "提交失败~", null);
                        }
                    }
                }))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // On success the toast closes after one second, then code 2604 is posted
                        // and the screen finishes.
                        methodToast("提示", "提交成功~", new DoWhatListener() {
                            @Override
                            public void doWhat() {
                                EventBusWorkPool eventBusWorkPool = new EventBusWorkPool(2604);
                                EventBus.getDefault().post(eventBusWorkPool);
                                methodBack();
                            }
                        });
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        // Transport errors show a failure text, with the exception message
                        // appended when one is present.
                        if (!ObjectUtils.isEmpty(e)) {
                            methodToast("提示", "提交失败~" + e.getMessage(), null);
                        } else {
                            methodToast("提示", "提交失败~", null);
                        }
                    }
                });
    }//end method


    private void method_upload_repairLayUp_shutDown(String warrantyState, String layUpInfoShutDown) {
        // Same flow as method_upload_repair_hangUp against updateRepairLayUp; only the endpoint
        // and the success text differ.
        final HashMap<String, Object> hashMapShutDown = new HashMap<>();
        hashMapShutDown.put("repairId", workIdPass_repairId);
        hashMapShutDown.put("layUpInfo", layUpInfoShutDown);//暂缓维修的原因
        hashMapShutDown.put("warrantyState", warrantyState);
        //
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(883);
        // Shares what 883 with the hang-up request.
        addLogUpLoadInfo.setUrlPath("/auth/v1/repair/updateRepairLayUp");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMapShutDown);
        //
        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .updateRepairLayUp(RequestBody.create(JSON.toJSONString(hashMapShutDown, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<Integer>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Integer>(1,
                        this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int codeNotNormal, String message, String stringMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(codeNotNormal, message, stringMessage);
                        if (!TextUtils.isEmpty(stringMessage)) {
                            methodToast("提示", stringMessage, null);
                        } else {
                            methodToast("提示", "提交失败~", null);
                        }
                    }
                }))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // On success, code 2604 is posted and the screen finishes one second after
                        // the toast appears, as with hang-up.
                        methodToast("提示", "提交成功", new DoWhatListener() {
                            @Override
                            public void doWhat() {
                                EventBusWorkPool eventBusWorkPool = new EventBusWorkPool(2604);
                                EventBus.getDefault().post(eventBusWorkPool);
                                methodBack();
                            }
                        });
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        if (!ObjectUtils.isEmpty(e)) {
                            methodToast("提示", "提交失败~" + e.getMessage(), null);
                        } else {
                            methodToast("提示", "提交失败~", null);
                        }
                    }
                });
    }//end Shutdown


    /*==============是否质保期==========start==*/
    private void setIsQAZhiBaoQiWorker_radioGroup_showOrHide(WorkPoolBean extra_repair_workpoolbean, boolean enableChooseOrNot) {
        // An empty warrantyShow changes nothing, not even visibility. SHOW makes the row visible
        // and sets the radios; HIDE, NOT_TWO and any other value hide it.
        if (repairTypeConfig != null) {
            if (!TextUtils.isEmpty(repairTypeConfig.getWarrantyShow())) {
                if (TextUtils.equals(repairTypeConfig.getWarrantyShow(),
                        WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                    /**显示*/
                    CommUtils.setViewVisible(layoutIsZhiBaoQAIndetail);
                    // The parameter shadows the field of the same name; the bean passed in is the
                    // one being rendered.
                    setIsQAZhiBaoQiWorker_RadioButtonStatus(extra_repair_workpoolbean, enableChooseOrNot);

                } else if (TextUtils.equals(repairTypeConfig.getWarrantyShow(),
                        WorkerWarrantyShow.WARRANTYSHOW_HIDE.getWorkerWarrantyShowValue())) {
                    /**隐藏*/
                    CommUtils.setViewGone(layoutIsZhiBaoQAIndetail);
                } else if (TextUtils.equals(repairTypeConfig.getWarrantyShow(), WorkerWarrantyShow.WARRANTYSHOW_NOT_TWO.getWorkerWarrantyShowValue())) {
                    CommUtils.setViewGone(layoutIsZhiBaoQAIndetail);
                } else {
                    CommUtils.setViewGone(layoutIsZhiBaoQAIndetail);
                }
            }

        } else {
            CommUtils.setViewGone(layoutIsZhiBaoQAIndetail);
        }
    }

    private void setIsQAZhiBaoQiWorker_RadioButtonStatus(final WorkPoolBean extra_repair_workpoolbean, boolean enableChooseOrNot) {
        // warrantyState picks the radio state: YESCHOOSEZHIBAO checks the first button,
        // NOCHOOSEZHIBAO the second, NOTTWOCHOOSE neither, while enableChooseOrNot decides
        // editability. Any other non-empty value hides the row and locks both buttons.
        if (!TextUtils.isEmpty(extra_repair_workpoolbean.getWarrantyState())) {
            if (TextUtils.equals(extra_repair_workpoolbean.getWarrantyState(), WorkerIsQAZhiBao.YESCHOOSEZHIBAO.getValue())) {
                /**是*/
                methodRadioGroupCheckChoose(extra_repair_workpoolbean, enableChooseOrNot);
                // methodRadioGroupCheckChoose runs first because its disabled path unchecks both
                // buttons; these setChecked calls then restore the displayed choice.
                radiaoButtonYesChooseZhiBaoInDetail.setChecked(true);
                radiaoButtonNoChooseZhiBaoInDetail.setChecked(false);
            } else if (TextUtils.equals(extra_repair_workpoolbean.getWarrantyState(), WorkerIsQAZhiBao.NOCHOOSEZHIBAO.getValue())) {
                /**否*/
                methodRadioGroupCheckChoose(extra_repair_workpoolbean, enableChooseOrNot);
                radiaoButtonYesChooseZhiBaoInDetail.setChecked(false);
                radiaoButtonNoChooseZhiBaoInDetail.setChecked(true);
            } else if (TextUtils.equals(extra_repair_workpoolbean.getWarrantyState(), WorkerIsQAZhiBao.NOTTWOCHOOSE.getValue())) {
                /**不是2选择，进行都不选择【显示-显示】*/
                methodRadioGroupCheckChoose(extra_repair_workpoolbean, enableChooseOrNot);
                radiaoButtonYesChooseZhiBaoInDetail.setChecked(false);
                radiaoButtonNoChooseZhiBaoInDetail.setChecked(false);
            } else {
                // An unknown warranty value hides the row and locks and unchecks both buttons.
                CommUtils.setViewGone(layoutIsZhiBaoQAIndetail);
                radioGroupIsZhiBaoQAInDetail.setFocusable(false);
                radioGroupIsZhiBaoQAInDetail.setClickable(false);
                radiaoButtonYesChooseZhiBaoInDetail.setChecked(false);
                radiaoButtonYesChooseZhiBaoInDetail.setFocusable(false);
                radiaoButtonYesChooseZhiBaoInDetail.setClickable(false);
                radiaoButtonNoChooseZhiBaoInDetail.setChecked(false);
                radiaoButtonNoChooseZhiBaoInDetail.setFocusable(false);
                radiaoButtonNoChooseZhiBaoInDetail.setClickable(false);
            }
        } else {
            // An empty warrantyState locks and unchecks both buttons but leaves the row visible as
            // the caller set it.
            radioGroupIsZhiBaoQAInDetail.setFocusable(false);
            radioGroupIsZhiBaoQAInDetail.setClickable(false);
            radiaoButtonYesChooseZhiBaoInDetail.setChecked(false);
            radiaoButtonYesChooseZhiBaoInDetail.setFocusable(false);
            radiaoButtonYesChooseZhiBaoInDetail.setClickable(false);
            radiaoButtonNoChooseZhiBaoInDetail.setChecked(false);
            radiaoButtonNoChooseZhiBaoInDetail.setFocusable(false);
            radiaoButtonNoChooseZhiBaoInDetail.setClickable(false);
        }
    }

    private void methodRadioGroupCheckChoose(final WorkPoolBean _workPoolBean, boolean enableChooseOrNot) {
        // Enabled means the group and both buttons become focusable and clickable, and a listener
        // records each choice.
        if (enableChooseOrNot) {
            /**可以选择*/
            radioGroupIsZhiBaoQAInDetail.setFocusable(true);
            radioGroupIsZhiBaoQAInDetail.setClickable(true);
            radiaoButtonYesChooseZhiBaoInDetail.setFocusable(true);
            radiaoButtonYesChooseZhiBaoInDetail.setClickable(true);
            radiaoButtonNoChooseZhiBaoInDetail.setFocusable(true);
            radiaoButtonNoChooseZhiBaoInDetail.setClickable(true);
            // The listener copies each choice into both the passed bean and
            // extra_repair_workpoolbean, which the complete button later passes on. The caller's
            // setChecked calls run after this listener is set, so they fire it once and write back
            // the value already held.
            radioGroupIsZhiBaoQAInDetail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radiaobuttonyeschoosezhibaoindetail) {
                        radiaoButtonYesChooseZhiBaoInDetail.setChecked(true);
                        radiaoButtonNoChooseZhiBaoInDetail.setChecked(false);
                        _workPoolBean.setWarrantyState(WorkerIsQAZhiBao.YESCHOOSEZHIBAO.getValue());
                        /*都要默认赋值*/
                        extra_repair_workpoolbean.setWarrantyState(WorkerIsQAZhiBao.YESCHOOSEZHIBAO.getValue());
                    } else if (checkedId == R.id.radiaobuttonnochoosezhibaoindetail) {
                        radiaoButtonYesChooseZhiBaoInDetail.setChecked(false);
                        radiaoButtonNoChooseZhiBaoInDetail.setChecked(true);
                        _workPoolBean.setWarrantyState(WorkerIsQAZhiBao.NOCHOOSEZHIBAO.getValue());
                        /*都要默认赋值*/
                        extra_repair_workpoolbean.setWarrantyState(WorkerIsQAZhiBao.NOCHOOSEZHIBAO.getValue());
                    }
                }
            });
        } else {
            // Disabled means both buttons are unchecked and made non-focusable and non-clickable.
            radioGroupIsZhiBaoQAInDetail.setFocusable(false);
            radioGroupIsZhiBaoQAInDetail.setClickable(false);
            radiaoButtonYesChooseZhiBaoInDetail.setChecked(false);
            radiaoButtonYesChooseZhiBaoInDetail.setFocusable(false);
            radiaoButtonYesChooseZhiBaoInDetail.setClickable(false);
            radiaoButtonNoChooseZhiBaoInDetail.setChecked(false);
            radiaoButtonNoChooseZhiBaoInDetail.setFocusable(false);
            radiaoButtonNoChooseZhiBaoInDetail.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last pause or hang-up dialog, clears serviceManOutSide, unregisters from
        // EventBus and clears pending toast timers; request subscriptions end through their own
        // DESTROY binding.
        super.onDestroy();
        CommUtils.checkMaterialDialog(materialDialogShutDown);
        serviceManOutSide = "";
        EventBus.getDefault().unregister(this);
        //
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * @describe 清除或者删除图片
     */
    private void methodDeleteImageFileInUpLoadList() {
        // Deletes image files only when the session's work pool list is null or empty. The
        // deletion runs on a single background thread, and onSuccess then clears the in-memory
        // list.
        if (mSession.getWorkPoolAll() == null || mSession.getWorkPoolAll().isEmpty()) {
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() throws Throwable {
                    // The "workpool" tag matches the prefix used for camera files and watermarks
                    // in this class.
                    TaskPicUtils.methodDeleteImageFileInUpLoadList(uploadImageList_workStart, "workpool");

                    return null;
                }

                @Override
                public void onSuccess(Void result) {
                    if (uploadImageList_workStart != null && !uploadImageList_workStart.isEmpty()) {
                        uploadImageList_workStart.clear();
                    }
                }
            });
        }
    }//end method

    @Override
    protected int getContentViewId() {
        // The layout that the @BindView fields refer to.
        return R.layout.activity_work_pool_detail;
    }

    /**
     * Row adapter for ratings: a title, a read-only star bar and optional evaluation text.
     */
    private class RatingBarInWrokAdapter extends BaseQuickAdapter<RatingBarBean, BaseViewHolder> {

        public RatingBarInWrokAdapter(int layoutResId, List<RatingBarBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RatingBarBean item) {
            String titleItem = item.getTitle();
            int num = item.getNum();
            String evaluate = item.getEvaluate();
            ((RatingBarView) helper.getView(R.id.ratingbarcontent)).setClickable(false);
            // The bar gets num - 1, floored at 0: a rating of 3 selects 2, and both 1 and 0 select
            // 0.
            if (num > 0) {
                ((RatingBarView) helper.getView(R.id.ratingbarcontent)).setSelectedCount(num - 1);
            } else {
                ((RatingBarView) helper.getView(R.id.ratingbarcontent)).setSelectedCount(0);
            }
            //评价意见
            if (!TextUtils.isEmpty(evaluate)) {
                // Empty evaluation text leaves the row's previous text in place.
                CommUtils.setText(((TextView) helper.getView(R.id.textviewratinglevel)), evaluate);
            }
            //title 标题
            CommUtils.setText(((TextView) helper.getView(R.id.textviewratingname)), TextUtils.isEmpty(titleItem) ? "" : titleItem);
        }//end method convert
    }//end class

    /**
     * Grid adapter over image paths or URLs; it keeps the caller's list rather than a copy.
     */
    private class ImageInDetailWorkAdapter extends BaseAdapter {
        private ArrayList<String> filesReplace = new ArrayList<>();

        public ImageInDetailWorkAdapter(ArrayList<String> filesReplace) {
            this.filesReplace = filesReplace;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns null only for positions greater than the count.
            if (position > getCount()) {
                return null;
            } else {
                return filesReplace.get(position);
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return filesReplace == null ? 0 : filesReplace.size();
        }

        /**
         * 清除数据
         */
        public void clearData() {
            // Clears the shared list itself, which is also the list the grid's click handler pages
            // through.
            if (filesReplace != null) {
                if (!filesReplace.isEmpty()) {
                    filesReplace.clear();
                }
                this.notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is created on every call; convertView is not reused.
            ImageView imageView = new ImageView(mActivityInstance);
            // Each cell is 100 dp square: at density 2.0 that is 200 by 200 pixels, and at 2.75 it
            // is 275 by 275.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams((int) (100 * getResources().getDisplayMetrics().density),
                    (int) (100 * getResources().getDisplayMetrics().density));
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = filesReplace.get(position);
            // Skipped after destruction, which leaves an empty ImageView in the cell.
            if (!mActivityInstance.isDestroyed()) {
                GlideApp
                        .with((Activity) mActivityInstance)//Activity or fragment
                        .asBitmap()
                        .load(path)//String url/local path
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .fallback(R.drawable.iconerrorone)
                        .error(R.drawable.iconerrorone)
                        .placeholder(R.drawable.iconerrorone)//default show
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                            }
                        });
            }
            return imageView;
        }
    }//end class


    /**
     * 详情页各个按钮的点击事件
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // One listener type serves every action button. A new instance is made for each
            // setOnClickListener call, dispatches on the view id, and each case begins with the
            // shared fast double-click guard.
            switch (view.getId()) {
                case R.id.buttontoacancel:
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //取消报修
                    CommUtils.checkDialog(mAlertView);
                    // Asks for confirmation first; any position other than -1 counts as
                    // confirmation.
                    mAlertView = new AlertView("提示", "确认取消报修吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position != -1) {
                                // Offline cancellation is refused with a toast, and nothing is
                                // queued for later.
                                if (NetworkUtils.isConnected()) {
                                    HashMap<String, Object> hashMapParameter = new HashMap<>();
                                    // This map only feeds the request log. The call itself sends
                                    // the id through updateRepairById, and the log key differs
                                    // from the repairId key the other requests use.
                                    hashMapParameter.put("workIdPass_repairId", workIdPass_repairId);
                                    AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                    addLogUpLoadInfo.setActivity(mActivityInstance);
                                    addLogUpLoadInfo.setWhat(119);
                                    addLogUpLoadInfo.setUrlPath("/auth/v1/repair/updateRepairById/");
                                    addLogUpLoadInfo.setRequestMethod("GET");
                                    addLogUpLoadInfo.setToastToUser(true);
                                    addLogUpLoadInfo.setHashMapParameter(hashMapParameter);
                                    //调用接口
                                    NetworkManager.getInstance()
                                            .initRetrofitRxJava().create(ApiService.class)
                                            .updateRepairById(workIdPass_repairId)
                                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                            .compose(new ResponseTransformer<Integer>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Integer>(1, WorkPoolDetailActivity.this) {
                                                @Override
                                                public void handlerSomeThingNotSuccessDataForItSelf(int code, String datas, String message) {
                                                    super.handlerSomeThingNotSuccessDataForItSelf(code, datas, message);
                                                }
                                            }))
                                            .flatMap(new Function<Integer, ObservableSource<Integer>>() {
                                                @Override
                                                public ObservableSource<Integer> apply(Integer integer) throws Exception {
                                                    //操作数据库 先删除workerOffLineInfoBean
                                                    WorkerOffLineInfoDaoManager.getInstance().deleteWorkerOffLineInfoBean(workerOffLineInfoBean);
                                                    // Once the server accepts, the local offline record
                                                    // is deleted, then 1 and 2 are emitted in order: 1
                                                    // posts EventRepair 210 and 2 finishes the screen,
                                                    // so the event is out before the screen closes.
                                                    return Observable.just(1, 2);
                                                }
                                            })
                                            .subscribe(new Consumer<Integer>() {
                                                @Override
                                                public void accept(Integer integer) throws Exception {
                                                    if (integer == 1) {
                                                        EventBus.getDefault().post(new EventRepair(210));
                                                    } else if (integer == 2) {
                                                        //返回上一个页面
                                                        methodBack();
                                                    }
                                                }
                                            }, new ErrorConsumer() {
                                                @Override
                                                protected void error(ApiException exception) {

                                                }
                                            });
                                } else {
                                    // A plain toast, with no retry.
                                    CommUtils.displayToastShort(mActivityInstance, "网络未连接~");
                                }
                            }
                        }
                    });
                    mAlertView.setCancelable(true).show();
                    break;
                case R.id.buttondetailworkstartupload:
                    // Switches the page to the in-progress layout locally, then tells the server
                    // through methodMarkWorkStatus; after a non-empty response the reload redraws
                    // the page from the new status.
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //切换到作业前拍照的界面
                    //显示相关信息到界面
                    CommUtils.setViewVisible(layoutContentWorkStartOrEndInfo);
                    CommUtils.setViewVisible(layoutContentManName);
                    //按配置决定是否显示质保ZhiBao的选择
                    if (repairTypeConfig != null) {
                        // The warranty row's visibility is set through Delivery posts here; only
                        // SHOW makes it visible, and an empty warrantyShow leaves it unchanged.
                        String warrantyShow = repairTypeConfig.getWarrantyShow();
                        if (!TextUtils.isEmpty(warrantyShow)) {
                            //显示选择
                            if (TextUtils.equals(warrantyShow, WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                                Delivery.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (layoutIsZhiBaoQAIndetail != null) {
                                            layoutIsZhiBaoQAIndetail.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                            } else if (TextUtils.equals(warrantyShow, WorkerWarrantyShow.WARRANTYSHOW_HIDE.getWorkerWarrantyShowValue())) {
                                Delivery.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (layoutIsZhiBaoQAIndetail != null) {
                                            layoutIsZhiBaoQAIndetail.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else if (TextUtils.equals(warrantyShow, WorkerWarrantyShow.WARRANTYSHOW_NOT_TWO.getWorkerWarrantyShowValue())) {
                                Delivery.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (layoutIsZhiBaoQAIndetail != null) {
                                            layoutIsZhiBaoQAIndetail.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }

                        }
                    } else {
                        // With no config the row is hidden.
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (layoutIsZhiBaoQAIndetail != null) {
                                    layoutIsZhiBaoQAIndetail.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    //显示外修人名字
                    if (!TextUtils.isEmpty(serviceManOutSide)) {
                        // serviceManOutSide is the serviceman saved at the last render; an empty
                        // value leaves the name as it was.
                        textviewWeixiuManName.setText(serviceManOutSide);
                    }
                    //作业前拍照显示
                    CommUtils.setViewVisible(layoutPicsWorkStartUploadPickerView);
                    // The picker replaces every read-only grid and the result, signature and
                    // evaluation sections while work is in progress.
                    CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                    CommUtils.setViewGone(textViewHelpBetweenGridPics);
                    CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                    CommUtils.setViewGone(layoutContentWeixiuResult);
                    CommUtils.setViewGone(layoutWeixiuQianziwork);
                    CommUtils.setViewGone(layoutContentEvaComplateWork);
                    //作业未开始隐藏
                    CommUtils.setViewGone(layoutContentWorkNotStart);
                    //停工待料
                    CommUtils.setViewGone(buttonDetailShutDownSomething);
                    //挂起报修
                    CommUtils.setViewGone(buttondetailHangUpSomething);
                    //任务进行中
                    CommUtils.setViewVisible(layoutContentWorkJinXing);

                    // The complete button is wired here because the status-10 branch that normally
                    // wires it has not run yet.
                    if (layoutContentWorkJinXing.getVisibility() == View.VISIBLE) {
                        //点击作业完工按钮
                        buttonDetailWorkComplete.setOnClickListener(new ButtonClickListener());
                    }
                    //标记作业状态
                    methodMarkWorkStatus();
                    break;
                case R.id.buttondetailhangupsomething:
                    // The previous pause or hang-up dialog is dismissed before a new one is built.
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //挂起报修
                    CommUtils.checkMaterialDialog(materialDialogShutDown);
                    //初始化视图
                    View inflateHangUp = View.inflate(mActivityInstance, R.layout.materialdialogshutdown, null);
                    // A fresh dialog view is inflated on each tap; its warranty radios are
                    // separate from the page's radios, and its choice is read only on submit.
                    final RelativeLayout relativeLayoutContentRadioGroup_HangUp = inflateHangUp.findViewById(R.id.relativelayoutcontentradiogroup);
                    RadioGroup radioGroupIsZhiBaoQA_HangUp = inflateHangUp.findViewById(R.id.radiogroupiszhibaoqa);
                    //显示是否质保
                    if (repairTypeConfig != null) {
                        String warrantyShow = repairTypeConfig.getWarrantyShow();
                        if (!TextUtils.isEmpty(warrantyShow)) {
                            // Only SHOW reveals the dialog's warranty row; an empty warrantyShow
                            // leaves the inflated layout's own visibility.
                            if (TextUtils.equals(warrantyShow, WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                                Delivery.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (relativeLayoutContentRadioGroup_HangUp != null) {
                                            relativeLayoutContentRadioGroup_HangUp.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            } else if (TextUtils.equals(warrantyShow, WorkerWarrantyShow.WARRANTYSHOW_HIDE.getWorkerWarrantyShowValue())) {
                                Delivery.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (relativeLayoutContentRadioGroup_HangUp != null) {
                                            relativeLayoutContentRadioGroup_HangUp.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else if (TextUtils.equals(warrantyShow, WorkerWarrantyShow.WARRANTYSHOW_NOT_TWO.getWorkerWarrantyShowValue())) {
                                Delivery.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (relativeLayoutContentRadioGroup_HangUp != null) {
                                            relativeLayoutContentRadioGroup_HangUp.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                relativeLayoutContentRadioGroup_HangUp.setVisibility(View.GONE);
                            }
                        });
                    }
                    // The two radios are looked up after the visibility posts are queued; the
                    // submit handler reads their checked state.
                    RadioButton radiaoButton_YesChooseZhiBao_HangUp = inflateHangUp.findViewById(R.id.radiaobuttonyeschoosezhibao);
                    RadioButton radiaoButton_NoChooseZhiBao_HangUp = inflateHangUp.findViewById(R.id.radiaobuttonnochoosezhibao);
                    // The reason field; its trimmed text is validated and sent on submit.
                    final FJEditTextCountDialog editText_hangUp = inflateHangUp.findViewById(R.id.edittextviewinshutdownsubmit);
                    TextView textViewTinggongOrGuaqiReasonDes_hangUp = inflateHangUp.findViewById(R.id.textviewtinggongorguaqireasondes);
                    textViewTinggongOrGuaqiReasonDes_hangUp.setText(StringUtils.getString(R.string.texthangupreasioninputstring));
                    // The listener keeps the two buttons mutually exclusive by setting both
                    // explicitly.
                    radioGroupIsZhiBaoQA_HangUp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            if (i == R.id.radiaobuttonyeschoosezhibao) {
                                radiaoButton_YesChooseZhiBao_HangUp.setChecked(true);
                                radiaoButton_NoChooseZhiBao_HangUp.setChecked(false);

                            } else if (i == R.id.radiaobuttonnochoosezhibao) {
                                radiaoButton_YesChooseZhiBao_HangUp.setChecked(false);
                                radiaoButton_NoChooseZhiBao_HangUp.setChecked(true);
                            }
                        }
                    });
                    //实例化materialDialogShutDown对象
                    materialDialogShutDown = new MaterialDialog.Builder(mActivityInstance).title("挂起信息填写").customView(inflateHangUp, false).contentColor(ColorUtils.getColor(R.color.buttonnomcolor))
                            .positiveText("提交").positiveColor(ColorUtils.getColor(R.color.buttonnomcolor)).negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    //如果显示了radiogroup
                                    if (repairTypeConfig != null) {
                                        // Only a SHOW config demands a warranty choice; otherwise
                                        // an unchosen pair is sent as NOTTWOCHOOSE.
                                        if (TextUtils.equals(repairTypeConfig.getWarrantyShow(), WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                                            if (!radiaoButton_YesChooseZhiBao_HangUp.isChecked() && !radiaoButton_NoChooseZhiBao_HangUp.isChecked()) {
                                                Toasty.warning(WorkPoolDetailActivity.this, "请选择是否是质保期工单~", Toast.LENGTH_SHORT, true).show();
                                                return;
                                            }
                                        }
                                    }
                                    // The reason is trimmed before both the emptiness check and
                                    // the upload, so "  broken  " is sent as "broken" and a reason
                                    // of only spaces is rejected.
                                    if (TextUtils.isEmpty(editText_hangUp.getText().trim())) {
                                        Toasty.warning(WorkPoolDetailActivity.this, "请输入挂起原因~", Toast.LENGTH_SHORT, true).show();
                                        return;
                                    } else {
                                        //第一步隐藏键盘
                                        KeyboardUtils.hideSoftInput(mActivityInstance);
                                        //判断是否是质保内的报修工单
                                        String isQaValue_HangUp = radiaoButton_YesChooseZhiBao_HangUp.isChecked() ? WorkerIsQAZhiBao.YESCHOOSEZHIBAO.getValue() : radiaoButton_NoChooseZhiBao_HangUp.isChecked() ? WorkerIsQAZhiBao.NOCHOOSEZHIBAO.getValue() : WorkerIsQAZhiBao.NOTTWOCHOOSE.getValue();

                                        // The value is YES when the first radio is checked, NO
                                        // when the second is, and NOTTWOCHOOSE when neither is.
                                        method_upload_repair_hangUp(isQaValue_HangUp, editText_hangUp.getText().trim());
                                    }
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    //取消
                                    CommUtils.checkMaterialDialog(materialDialogShutDown);
                                }
                            })
                            .canceledOnTouchOutside(true).show();
                    //设置标题大小
                    materialDialogShutDown.getTitleView().setTextSize(15);
                    //设置positive按钮
                    materialDialogShutDown.getActionButton(DialogAction.POSITIVE).setTextSize(15);
                    //设置negative按钮
                    materialDialogShutDown.getActionButton(DialogAction.NEGATIVE).setTextSize(15);

                    //显示出来的时候  弹出键盘
                    materialDialogShutDown.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {

                            // Focus and the keyboard are requested 300 ms after the dialog is
                            // shown.
                            Delivery.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    editText_hangUp.setFocusable(true);
                                    editText_hangUp.setFocusableInTouchMode(true);
                                    editText_hangUp.requestFocus();
                                    KeyboardUtils.showSoftInput(editText_hangUp);
                                }
                            }, 300);
                        }
                    });
                    //消失的时候  隐藏键盘
                    materialDialogShutDown.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Every dismissal, whether by submit, cancel or an outside touch,
                            // hides the keyboard.
                            KeyboardUtils.hideSoftInput(mActivityInstance);
                        }
                    });


                    break;
                case R.id.buttondetailshutdownsomething:
                    // Same dialog and flow as hang-up, with the pause-for-materials label, title
                    // and endpoint.
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //停工待料
                    CommUtils.checkMaterialDialog(materialDialogShutDown);
                    //初始化视图
                    View inflate = View.inflate(mActivityInstance, R.layout.materialdialogshutdown, null);
                    // A fresh dialog view is inflated on every tap here as well.
                    final RelativeLayout relativeLayoutContentRadioGroup_shutDown = inflate.findViewById(R.id.relativelayoutcontentradiogroup);
                    RadioGroup radioGroupIsZhiBaoQA = inflate.findViewById(R.id.radiogroupiszhibaoqa);

                    //显示是否质保
                    if (repairTypeConfig != null) {
                        String warrantyShow = repairTypeConfig.getWarrantyShow();
                        if (!TextUtils.isEmpty(warrantyShow)) {
                            if (TextUtils.equals(warrantyShow, WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                                Delivery.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (relativeLayoutContentRadioGroup_shutDown != null) {
                                            relativeLayoutContentRadioGroup_shutDown.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            } else if (TextUtils.equals(warrantyShow, WorkerWarrantyShow.WARRANTYSHOW_HIDE.getWorkerWarrantyShowValue())) {
                                Delivery.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (relativeLayoutContentRadioGroup_shutDown != null) {
                                            relativeLayoutContentRadioGroup_shutDown.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else if (TextUtils.equals(warrantyShow, WorkerWarrantyShow.WARRANTYSHOW_NOT_TWO.getWorkerWarrantyShowValue())) {
                                Delivery.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (relativeLayoutContentRadioGroup_shutDown != null) {
                                            relativeLayoutContentRadioGroup_shutDown.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                relativeLayoutContentRadioGroup_shutDown.setVisibility(View.GONE);
                            }
                        });
                    }
                    RadioButton radiaoButton_YesChooseZhiBao_shutDown = inflate.findViewById(R.id.radiaobuttonyeschoosezhibao);
                    RadioButton radiaoButton_NoChooseZhiBao_shutDown = inflate.findViewById(R.id.radiaobuttonnochoosezhibao);

                    final FJEditTextCountDialog editText_shutDown = inflate.findViewById(R.id.edittextviewinshutdownsubmit);
                    TextView textViewTinggongOrGuaqiReasonDes_shutDown = inflate.findViewById(R.id.textviewtinggongorguaqireasondes);
                    // Only the label text differs from the hang-up dialog built from the same
                    // layout.
                    textViewTinggongOrGuaqiReasonDes_shutDown.setText(StringUtils.getString(R.string.textshutdownreasioninputstring));
                    radioGroupIsZhiBaoQA.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            if (i == R.id.radiaobuttonyeschoosezhibao) {
                                radiaoButton_YesChooseZhiBao_shutDown.setChecked(true);
                                radiaoButton_NoChooseZhiBao_shutDown.setChecked(false);

                            } else if (i == R.id.radiaobuttonnochoosezhibao) {
                                radiaoButton_YesChooseZhiBao_shutDown.setChecked(false);
                                radiaoButton_NoChooseZhiBao_shutDown.setChecked(true);
                            }
                        }
                    });
                    //实例化materialDialogShutDown对象
                    materialDialogShutDown = new MaterialDialog.Builder(mActivityInstance).title("停工待料信息填写").customView(inflate, false).contentColor(ColorUtils.getColor(R.color.buttonnomcolor))
                            .positiveText("提交").positiveColor(ColorUtils.getColor(R.color.buttonnomcolor)).negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    //如果显示了radiogroup
                                    if (repairTypeConfig != null) {
                                        // Same rule as hang-up: a SHOW config requires one of the
                                        // two radios.
                                        if (TextUtils.equals(repairTypeConfig.getWarrantyShow(), WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                                            if (!radiaoButton_YesChooseZhiBao_shutDown.isChecked() && !radiaoButton_NoChooseZhiBao_shutDown.isChecked()) {
                                                Toasty.warning(WorkPoolDetailActivity.this, "请选择是否是质保期工单~", Toast.LENGTH_SHORT, true).show();
                                                return;
                                            }
                                        }
                                    }
                                    // An empty or whitespace-only reason is rejected with a
                                    // warning.
                                    if (TextUtils.isEmpty(editText_shutDown.getText().trim())) {
                                        Toasty.warning(WorkPoolDetailActivity.this, "请输入停工待料的原因~", Toast.LENGTH_SHORT, true).show();
                                        return;
                                    } else {
                                        //第一步隐藏键盘
                                        KeyboardUtils.hideSoftInput(mActivityInstance);
                                        //判断是否是质保内的报修工单
                                        String isQaValue = radiaoButton_YesChooseZhiBao_shutDown.isChecked() ? WorkerIsQAZhiBao.YESCHOOSEZHIBAO.getValue() : radiaoButton_NoChooseZhiBao_shutDown.isChecked() ? WorkerIsQAZhiBao.NOCHOOSEZHIBAO.getValue() : WorkerIsQAZhiBao.NOTTWOCHOOSE.getValue();
                                        // The trimmed reason and the warranty value go to
                                        // updateRepairLayUp.
                                        method_upload_repairLayUp_shutDown(isQaValue, editText_shutDown.getText().trim());
                                    }
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    //取消
                                    CommUtils.checkMaterialDialog(materialDialogShutDown);
                                }
                            })
                            .canceledOnTouchOutside(true).show();
                    //设置标题大小
                    materialDialogShutDown.getTitleView().setTextSize(15);
                    //设置positive按钮
                    materialDialogShutDown.getActionButton(DialogAction.POSITIVE).setTextSize(15);
                    //设置negative按钮
                    materialDialogShutDown.getActionButton(DialogAction.NEGATIVE).setTextSize(15);

                    //显示出来的时候  弹出键盘
                    materialDialogShutDown.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {

                            Delivery.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    editText_shutDown.setFocusable(true);
                                    editText_shutDown.setFocusableInTouchMode(true);
                                    editText_shutDown.requestFocus();
                                    KeyboardUtils.showSoftInput(editText_shutDown);
                                }
                            }, 300);
                        }
                    });
                    //消失的时候  隐藏键盘
                    materialDialogShutDown.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            KeyboardUtils.hideSoftInput(mActivityInstance);
                        }
                    });
                    break;
                case R.id.buttondetailworkforcedclose:
                    // Force close asks for confirmation first, and any position other than -1
                    // counts as confirmation.
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //执行该工单的强制关闭的操作逻辑
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = new AlertView("提示", "确定强制关单吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position != -1) {
                                //请求关单方法
                                HashMap<String, Object> hashMapParameter = new HashMap<>();
                                AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                addLogUpLoadInfo.setActivity(mActivityInstance);
                                // what 801 is also used by the take-order and rework requests.
                                addLogUpLoadInfo.setWhat(801);
                                addLogUpLoadInfo.setUrlPath("/auth/v1/repair/updateRepairVoided/");
                                addLogUpLoadInfo.setRequestMethod("GET");
                                // setToastToUser is false only for this request; the failure
                                // toasts come from the handlers below.
                                addLogUpLoadInfo.setToastToUser(false);
                                addLogUpLoadInfo.setHashMapParameter(hashMapParameter);
                                // The id goes in through updateRepairVoided, so the logged
                                // parameter map stays empty.
                                NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                                        .updateRepairVoided(workIdPass_repairId)
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, WorkPoolDetailActivity.this) {
                                            @Override
                                            public void handlerSomeThingNotSuccessDataForItSelf(int code, String datas, String message) {
                                                super.handlerSomeThingNotSuccessDataForItSelf(code, datas, message);
                                                if (!TextUtils.isEmpty(message)) {
                                                    methodToast("提示", message, null);
                                                } else {
                                                    methodToast("提示", "关单失败~", null);
                                                }
                                            }
                                        }))
                                        .flatMap(new Function<String, ObservableSource<Integer>>() {
                                            @Override
                                            public ObservableSource<Integer> apply(String s) throws Throwable {
                                                // Emits 1 then 2: 1 posts code 2603, and 2 shows the
                                                // success toast and finishes one second later.
                                                return Observable.just(1, 2);
                                            }
                                        })
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                //先发出事件，再提示并返回
                                                if (integer == 1) {
                                                    EventBusWorkPool eventBusWorkPool = new EventBusWorkPool(2603);
                                                    EventBus.getDefault().post(eventBusWorkPool);
                                                } else if (integer == 2) {
                                                    methodToast("提示", "关单成功~", new DoWhatListener() {
                                                        @Override
                                                        public void doWhat() {
                                                            //返回上一个页面
                                                            methodBack();
                                                        }
                                                    });
                                                }
                                            }
                                        }, new ErrorConsumer() {
                                            @Override
                                            protected void error(ApiException e) {
                                                if (!ObjectUtils.isEmpty(e)) {
                                                    methodToast("提示", "关单失败~" + e.getMessage(), null);
                                                } else {
                                                    methodToast("提示", "关单失败~", null);
                                                }
                                            }
                                        });

                            }
                        }
                    });
                    mAlertView.setCancelable(true).show();
                    break;
                case R.id.buttondetailworkpai:
                    // Dispatch needs no confirmation.
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //跳转到派单页面
                    Bundle bundleDispatch = new Bundle();
                    // Opens WorkDispatchActivity with flag 264 and the id under extra_repairid, a
                    // different key from this screen's extra_work_workid.
                    bundleDispatch.putInt("extra_jumpfrom_where", 264);
                    bundleDispatch.putString("extra_repairid", workIdPass_repairId);
                    ActivityUtils.startActivity(bundleDispatch, WorkDispatchActivity.class);
                    break;
                case R.id.buttondetailworkjie:
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //接单
                    CommUtils.checkDialog(mAlertView);
                    // Taking the order asks for confirmation first.
                    mAlertView = new AlertView("提示", "确定接单吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position != -1) {
                                HashMap<String, Object> hashMapParameter = new HashMap<>();
                                // The body is the one-key repairId map.
                                hashMapParameter.put("repairId", workIdPass_repairId);
                                AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                addLogUpLoadInfo.setActivity(mActivityInstance);
                                addLogUpLoadInfo.setWhat(801);
                                addLogUpLoadInfo.setUrlPath("/auth/v1/repair/receiveRepairForAppPage");
                                addLogUpLoadInfo.setRequestMethod("POST");
                                addLogUpLoadInfo.setToastToUser(true);
                                addLogUpLoadInfo.setHashMapParameter(hashMapParameter);
                                // The request is serialized with the same PrettyFormat and
                                // WriteMapNullValue features as the other JSON bodies.
                                NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                                        .receiveRepairForAppPage(RequestBody.create(JSON.toJSONString(hashMapParameter, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .compose(new ResponseTransformer<Boolean>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Boolean>(1, WorkPoolDetailActivity.this) {
                                            @Override
                                            public void handlerSomeThingNotSuccessDataForItSelf(int code, String datas, String message) {
                                                super.handlerSomeThingNotSuccessDataForItSelf(code, datas, message);
                                                if (!TextUtils.isEmpty(message)) {
                                                    methodToast("提示", message, null);
                                                } else {
                                                    methodToast("提示", "接单失败~", null);
                                                }
                                            }
                                        }))
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                // On success the toast posts code 2601 when it
                                                // closes, while gainDatas reloads right away; the
                                                // screen stays open and redraws for the new status.
                                                methodToast("提示", "接单成功~", new DoWhatListener() {
                                                    @Override
                                                    public void doWhat() {
                                                        //通知刷新工单列表
                                                        EventBusWorkPool eventBusWorkPool = new EventBusWorkPool(2601);
                                                        EventBus.getDefault().post(eventBusWorkPool);
                                                    }
                                                });
                                                //刷新当前页面
                                                gainDatas();
                                            }
                                        }, new ErrorConsumer() {
                                            @Override
                                            protected void error(ApiException e) {
                                                // Transport errors show a fixed failure text without
                                                // the exception message.
                                                methodToast("提示", "接单失败~", null);
                                            }
                                        });
                            }
                        }
                    });
                    mAlertView.setCancelable(true).show();
                    break;
                case R.id.buttondetailworkoneclickrepair:
                    //一键返修
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    // Rework asks for confirmation first.
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = new AlertView("提示", "确定返修吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position != -1) {
                                HashMap<String, Object> hashMapParameter = new HashMap<>();
                                hashMapParameter.put("repairId", workIdPass_repairId);
                                // content comes from extra_repair_workpoolbean, the bean kept from
                                // the last server load or the intent, not from a bean delivered by
                                // event 288.
                                hashMapParameter.put("content", extra_repair_workpoolbean.getContent());
                                AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                addLogUpLoadInfo.setActivity(mActivityInstance);
                                addLogUpLoadInfo.setWhat(801);
                                addLogUpLoadInfo.setUrlPath("/auth/v1/repair/saveReworkRepairForApp");
                                addLogUpLoadInfo.setRequestMethod("POST");
                                addLogUpLoadInfo.setToastToUser(true);
                                addLogUpLoadInfo.setHashMapParameter(hashMapParameter);
                                NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                                        .saveReworkRepairForApp(RequestBody.create(JSON.toJSONString(hashMapParameter, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, WorkPoolDetailActivity.this) {
                                            @Override
                                            public void handlerSomeThingNotSuccessDataForItSelf(int code, String datas, String message) {
                                                super.handlerSomeThingNotSuccessDataForItSelf(code, datas, message);
                                                if (!TextUtils.isEmpty(message)) {
                                                    methodToast("提示", message, null);
                                                } else {
                                                    methodToast("提示", "返修失败~", null);
                                                }
                                            }
                                        }))
                                        .flatMap(new Function<String, ObservableSource<Integer>>() {
                                            @Override
                                            public ObservableSource<Integer> apply(String s) throws Throwable {
                                                // Same 1-then-2 emission as force close: 2602 is
                                                // posted first, then the toast, then the finish.
                                                return Observable.just(1, 2);
                                            }
                                        })
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                if (integer == 1) {
                                                    //返修的工单
                                                    EventBusWorkPool eventBusWorkPool = new EventBusWorkPool(2602);
                                                    EventBus.getDefault().post(eventBusWorkPool);
                                                } else if (integer == 2) {
                                                    methodToast("提示", "返修成功~", new DoWhatListener() {
                                                        @Override
                                                        public void doWhat() {
                                                            //返回上一个页面
                                                            methodBack();
                                                        }
                                                    });
                                                }
                                            }
                                        }, new ErrorConsumer() {
                                            @Override
                                            protected void error(ApiException e) {
                                                // Transport errors show a fixed failure text.
                                                methodToast("提示", "返修失败~", null);
                                            }
                                        });
                            }
                        }
                    });
                    mAlertView.setCancelable(true).show();

                    break;
                case R.id.buttondetailworkcomplete:
                    //调起 完成维修的界面   需要拍照的
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    /**
                     * 判断是否是质保工单
                     */
                    if (repairTypeConfig != null) {
                        // With a SHOW config, one of the page's warranty radios must be checked
                        // first.
                        if (TextUtils.equals(repairTypeConfig.getWarrantyShow(), WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                            if (!radiaoButtonYesChooseZhiBaoInDetail.isChecked() && !radiaoButtonNoChooseZhiBaoInDetail.isChecked()) {
                                Toasty.warning(WorkPoolDetailActivity.this, "请选择是否是质保期工单~", Toast.LENGTH_SHORT, true).show();
                                return;
                            }
                        }
                    }

                    // At least one start photo is required, whether taken now, restored from the
                    // offline record or queued from the offline bean.
                    if (uploadImageList_workStart != null && !uploadImageList_workStart.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_work_workid", workIdPass_repairId);
                        bundle.putParcelable("extra_repair_workpoolbean", extra_repair_workpoolbean);
                        // The list instance goes into the Bundle as is, along with the bean, whose
                        // warranty choice was written by the radio listener.
                        bundle.putParcelableArrayList("take_photos_before_repairs", uploadImageList_workStart);
                        bundle.putParcelable("extra_repair_workerofflineinfobean", workerOffLineInfoBean);
                        // This screen stays open underneath WorkCompleteActivity.
                        ActivityUtils.startActivity(bundle, WorkCompleteActivity.class);
                    } else {
                        CommUtils.checkDialog(mAlertView);
                        // An alert asks for a start photo instead of opening the completion
                        // screen.
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "您当前单据还未上传维修前拍照~", true);
                        mAlertView.show();
                    }
                    break;
            }

        }
    }

}
