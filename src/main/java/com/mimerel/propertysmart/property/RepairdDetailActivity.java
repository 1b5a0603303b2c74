/*
 * Shows one repair request in detail and lets the user cancel it while it is still pending.
 * onCreate reads the repair id from the launching intent and then calls gainDatas. gainDatas posts
 * that id to the server, and the reply fills the category, content, contact, photo, signature,
 * fee, evaluation and feedback views. The repair status and the evaluation and feedback flags
 * decide which sections appear. The switch on the status must run before methodEva and
 * methodFeedBack, because both read the visibility it sets. A confirmed cancel sends a GET
 * request; on success it posts an EventRepair and then closes the screen.
 */
package com.mimerel.propertysmart.property;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.event.EventRepair;
import com.mimerel.propertysmart.listener.ApiRequestSubListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.response.PropertyRepairBean;
import com.mimerel.propertysmart.response.RatingBarBean;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.mimerel.propertysmart.views.RatingBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 报修详情
 */
public class RepairdDetailActivity extends ErrorActivity {

    /**
     * Pull-to-refresh container. initViews gives it a listener that runs gainDatas again.
     */
    @BindView(R.id.refreshLayoutinrepairdetail)
    SmartRefreshLayout refreshLayoutInRepairdetail;
    @BindView(R.id.textcategorydetail)
    TextView textCategoryDetail;
    @BindView(R.id.textpricetotalcurdetail)
    TextView textPriceTotalCurDetail;
    /**
     * Holds the evaluation rating rows. methodEva gives it a new layout manager and adapter each
     * time it shows them.
     */
    @BindView(R.id.recyclerviewindetailbottom)
    RecyclerView recyclerViewInDetailBottom;
    @BindView(R.id.layoutcontentevacomplaterepair)
    LinearLayout layoutContentEvaComplateRepair;
    @BindView(R.id.layoutcontentevatextcompleterepair)
    RelativeLayout layoutContentEvaTextCompleteRepair;
    @BindView(R.id.textviewcategory)
    TextView textviewCategoryName;
    @BindView(R.id.textviewcontenttext)
    TextView textviewcontenttext;
    @BindView(R.id.textviewevacompleterepair)
    TextView textviewEvaCompleteRepair;
    @BindView(R.id.textviewroomcode)
    TextView textviewroomcode;
    @BindView(R.id.textviewroomname)
    TextView textviewroomname;
    @BindView(R.id.textpriceusershoulder)
    TextView textPriceUserShoulder;
    @BindView(R.id.textviewroomphone)
    TextView textviewroomphone;
    @BindView(R.id.textviewroomtime)
    TextView textviewroomtime;
    @BindView(R.id.layoutbuttoninrepair)
    LinearLayout layoutButtoninRepair;
    @BindView(R.id.textviewstatebaoxiuren)
    TextView textviewstatebaoxiuren;
    @BindView(R.id.layoutcontentfeedbackcomplaterepair)
    LinearLayout layoutContentFeedBackComplateRepair;//反馈的线性布局
    @BindView(R.id.layoutcontentfeedbacktextcompleterepair)
    RelativeLayout layoutContentFeedBackTextCompleteRepair;
    @BindView(R.id.textviewfeedbackcompleterepair)
    TextView textviewFeedBackCompleteRepair;
    /**
     * Holds the feedback rating rows. methodFeedBack fills it in the same way that methodEva fills
     * the evaluation list.
     */
    @BindView(R.id.recyclerviewfeedbackrattingbarrepair)
    RecyclerView recyclerViewFeedBackRattingBarrepair;
    @BindView(R.id.textcontentcategorydetail)
    TextView textcontentCategoryDetail;
    /**
     * Grid of the photos attached to the request. It is filled only when the server's image list
     * is non-empty, and tapping a cell opens a full-screen gallery.
     */
    @BindView(R.id.gridviewpics)
    NoScrollGridView gridviewpics;
    @BindView(R.id.layoutbaoxiupics)
    RelativeLayout layoutBaoXiuPics;
    @BindView(R.id.textviewlinefeedbacktop)
    TextView textviewLineFeedBackTop;//反馈的线条view
    @BindView(R.id.layoutrepairfeesmiddleout)
    LinearLayout layoutRepairFeesMiddle;
    @BindView(R.id.imageviewcategorydetail)
    ImageView imageviewCategoryDetail;
    @BindView(R.id.layoutweixiucontent)
    LinearLayout layoutWeiXiuContent;//完工的布局
    @BindView(R.id.gridviewpicswx)
    ImageView gridViewPicsWx;//完工图片
    @BindView(R.id.textviewlineweixiuhuiinforepair)
    TextView textviewLineWeiXiuHuiinfoRepair;//完工的线条view
    @BindView(R.id.textviewuseparts)
    TextView textviewUseParts;

    /**
     * Holds the two-step cancel-then-close sequence. It is created in onCreate before any request
     * can answer and cleared in onDestroy, so a step still pending after destruction does not run.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Set once from the intent extra "extra_repair_repairid" and left null when the intent has no
     * extras. Both the detail request and the cancel request use it, and onDestroy resets it to an
     * empty string.
     */
    private String repairIdPass;//报修id
    /**
     * The confirmation dialog that is currently or was last shown. It is replaced on every
     * accepted cancel click and dismissed in onDestroy only if it is still showing.
     */
    private AlertView mAlertView;
    //异常回调
    private ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {
        // The base handler runs first for every flag. The flag then picks the extra reaction: 119
        // (cancel request) shows the server message as a short toast, 120 (detail request) shows
        // the no-data view with the repair error image, and any other flag gets only the base
        // handling.
        @Override
        public void onErrorServerResponse(int mflag, boolean isReLoadHanldData, Activity mActivity, int mErrorCode, String mStrMsg) {
            super.onErrorServerResponse(mflag, isReLoadHanldData, mActivity, mErrorCode, mStrMsg);
            switch (mflag) {
                case 119:
                    CommUtils.displayToastShort(RepairdDetailActivity.this, mStrMsg);
                    break;
                case 120:
                    CommUtils.checkCurrently(RepairdDetailActivity.this, R.drawable.errorrepair, "", "目前暂无数据");
                    break;
            }
        }
    };

    /**
     * Only the cancel button is handled. A click that DoubleClickListener reports as a fast repeat
     * is ignored. Otherwise the old dialog reference is passed to CommUtils.checkDialog, and a new
     * cancelable dialog with one confirm button is built and kept in mAlertView so onDestroy can
     * dismiss it.
     */
    @OnClick(2131230883)
    public void ClickInRepairDetail(View view) {
        switch (view.getId()) {
            case R.id.buttontoacancel://取消报修
                if (!DoubleClickListener.isFastDoubleClick()) {
                    CommUtils.checkDialog(mAlertView);
                    (mAlertView = new AlertView("提示", "确认取消报修吗？", "取消", new String[]{"确定"}, null, RepairdDetailActivity.this, AlertView.Style.Alert, new com.mimerel.propertysmart.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Any position other than -1 counts as confirmation and starts the
                            // cancel request for the id read in onCreate.
                            if (position != -1) {
                                methodRepairCancel(repairIdPass);
                            }
                        }
                    })).setCancelable(true)
                            .show();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before any request, because the converters, error callbacks and log
        // calls all receive mActivityInstance.
        mActivityInstance = this;
        // The id has to be read before gainDatas, otherwise the first request would send a null
        // repair id.
        processExtraData();
        mCompositeDisposable = new CompositeDisposable();
        initloading();
        // The refresh listener is attached before the first load, so pulling down works as soon as
        // the screen appears.
        initViews();
        gainDatas();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    private void processExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            repairIdPass = extras.getString("extra_repair_repairid");
        }
    }

    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.repairddetailactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbar) {
        toolbar.setLayoutSao(false, null);//不显示左侧
        toolbar.setTitle("报修详情");//标题
        toolbar.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {//左侧
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbar.setLayoutClose(false, "", null);//右侧第一位
        toolbar.setLayoutRight(false, 0, "", null);
    }

    /**
     * Tapping the no-data view runs the same load path as the first open and a pull-to-refresh.
     */
    @Override
    protected void onClickNodata(View v) {
        gainDatas();
    }

    @Override
    protected void initViews() {
        refreshLayoutInRepairdetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The work is posted to the layout's queue. Kalle's perform runs the request
                // asynchronously, so finishRefresh closes the indicator right after the request is
                // started, not when the reply arrives.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        gainDatas();
                        refreshlayout.finishRefresh();
                    }
                });
            }
        });
    }


    @Override
    protected void gainDatas() {
        // Without a connection no request is sent, and netWorkError handles what the user sees.
        if (NetworkUtils.isConnected()) {
            //发起网络请求
            getServerDatas(repairIdPass);
        } else {
            netWorkError();
        }
    }

    /**
     * Sends a GET request to cancel one repair and tags it with this activity. The converter and
     * every failure path use flag 119, so errors end up as toasts through apiRequestSubListener.
     * Only the server code "20000" counts as success.
     */
    private void methodRepairCancel(String repairId) {
        //请求服务器数据
        if (NetworkUtils.isConnected()) {
            // The id is appended as a path segment. For example, repair id "42" gives the
            // update-by-id base URL followed by "/42". A null id is appended as the text "null".
            String requestUrl = Constants.getInstance().updateRepairById() + File.separator + repairId;
            Kalle.get(requestUrl)
                    .tag(this)
                    .converter(new JsonConverterStrong(119, 202, mActivityInstance, apiRequestSubListener))
                    .perform(new SimpleCallback<HttpEntityProperty<String>>() {
                        @Override
                        public void onResponse(SimpleResponse<HttpEntityProperty<String>, String> response) {
                            // isSucceed separates a converted reply from a failed one. The literal
                            // is placed first in the equals call, so a null code counts as a
                            // failure instead of throwing.
                            if (response.isSucceed()) {
                                if ("20000".equals(response.succeed().getCode())) {
                                    // The two values run as ordered steps on the main thread. Step
                                    // 1 posts the cancellation event while the screen is still
                                    // alive, and step 2 then closes it. The container cleared in
                                    // onDestroy stops a step that would run after the activity is
                                    // gone.
                                    mCompositeDisposable.add(Observable.just(1, 2)
                                            .subscribeOn(AndroidSchedulers.mainThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Integer>() {
                                                @Override
                                                public void accept(Integer step) throws Exception {
                                                    if (step == 1) {
                                                        EventBus.getDefault().post(new EventRepair(210));//通知报修已取消
                                                    } else if (step == 2) {
                                                        methodBack();
                                                    }
                                                }
                                            }));

                                } else {
                                    //错误的提示语
                                    if (apiRequestSubListener != null) {
                                        // The response is logged and then reported under flag 119.
                                        // The server code must be a numeric string, or
                                        // Integer.parseInt throws.
                                        apiRequestSubListener.addLogInApiRequestListenerGet(mActivityInstance, requestUrl, response, "");
                                        apiRequestSubListener.onErrorServerResponse(119, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                    }
                                }

                            } else {
                                if (apiRequestSubListener != null) {
                                    // A transport failure has no usable server code, so a fixed
                                    // code and a generic "network is weak" message are reported
                                    // instead.
                                    apiRequestSubListener.onErrorServerResponse(119, true, mActivityInstance, 39527, "网络不给力，请稍后重试");
                                }
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            // Exceptions are reported under the same flag 119 and logged with the
                            // formatted exception and no response.
                            super.onException(e);
                            if (apiRequestSubListener != null) {
                                apiRequestSubListener.onExceptionRequest(119, mActivityInstance, e);
                                apiRequestSubListener.addLogInApiRequestListenerGet(mActivityInstance, requestUrl, null, CommUtils.addLogFormatException(e));
                            }
                        }

                    });

        } else {
            // Without a connection nothing is sent; the user only gets a short toast.
            CommUtils.displayToastShort(this, "网络未连接~");
        }
    }

    /**
     * Posts the repair id as a JSON body and fills every section from the reply. The converter and
     * all error paths use flag 120, so failures show the no-data view. Field setters run only when
     * the code is "20000" and the data is non-null.
     */
    private void getServerDatas(String repairId) {

        // The map is final because the callbacks below reuse it when they log a failed request.
        final Map<String, String> params = new HashMap<>();
        params.put("repairId", repairId);
        Kalle.post(Constants.getInstance().getRepairWeb())
                .body(new JsonBody(JSON.toJSONString(params)))
                .converter(new JsonConverterStrong(120, 201, mActivityInstance, apiRequestSubListener))
                .tag(this)
                .perform(new SimpleCallback<HttpEntityProperty<PropertyRepairBean>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading view is hidden as soon as the request starts, not when the
                        // reply arrives.
                        loadingGone();
                    }

                    @Override
                    public void onResponse(SimpleResponse<HttpEntityProperty<PropertyRepairBean>, String> response) {
                        if (response.isSucceed()) {
                            if ("20000".equals(response.succeed().getCode())) {
                                PropertyRepairBean data = response.succeed().getData();
                                if (data != null) {
                                    // The same drawable serves as placeholder, error and fallback
                                    // image, so the category icon never stays blank, even for a
                                    // null URL.
                                    GlideApp.with(RepairdDetailActivity.this)
                                            .load(data.getImgUrl())
                                            .fallback(R.drawable.iconerroryuan)
                                            .error(R.drawable.iconerroryuan)
                                            .placeholder(R.drawable.iconerroryuan)
                                            .into(imageviewCategoryDetail);

                                    CommUtils.setText(textCategoryDetail, data.getTypeName());//报修分类
                                    // Content, phone and user name are trimmed, so the reply must
                                    // carry these fields as non-null, or trim throws a
                                    // NullPointerException.
                                    CommUtils.setText(textcontentCategoryDetail, data.getContent().trim());//需要报修的内容
                                    CommUtils.setText(textviewroomcode, data.getOrderArea());//房间号
                                    CommUtils.setText(textviewroomtime, data.getCreateTime());//报修时间
                                    CommUtils.setText(textviewroomphone, data.getUserPhone().trim());//联系电话
                                    CommUtils.setText(textviewroomname, data.getUserName().trim());//联系人
                                    CommUtils.setText(textviewstatebaoxiuren, data.getRepairStatusInfo());//报修信息状态
                                    CommUtils.setText(textviewCategoryName, data.getTypeName().trim());//报修分类名称
                                    CommUtils.setText(textviewcontenttext, data.getContent().trim());//报修内容
                                    ArrayList<String> imglist = data.getImglist();//报修的图片
                                    // A null or empty list hides the whole photo block. Any other
                                    // list makes it visible and builds a new grid adapter over
                                    // that list.
                                    if (imglist == null || imglist.isEmpty()) {//数据为空
                                        CommUtils.setViewGone(layoutBaoXiuPics);
                                    } else {
                                        CommUtils.setViewVisible(layoutBaoXiuPics);
                                        initGridView(imglist);
                                    }
                                    //签名图片
                                    final String imageViewcompleted = data.getTenantsautographimage();
                                    // The signature section appears only for a non-empty image
                                    // URL. Tapping the image opens it in large view through
                                    // CommUtils.
                                    if (!TextUtils.isEmpty(imageViewcompleted)) {
                                        layoutWeiXiuContent.setVisibility(View.VISIBLE);
                                        GlideApp.with(RepairdDetailActivity.this)
                                                .load(imageViewcompleted)
                                                .fallback(R.drawable.icon_errorfang)
                                                .error(R.drawable.icon_errorfang)
                                                .placeholder(R.drawable.icon_errorfang)
                                                .into(gridViewPicsWx);
                                        gridViewPicsWx.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                CommUtils.methodBigImageView(RepairdDetailActivity.this, imageViewcompleted);
                                            }
                                        });
                                    } else {
                                        layoutWeiXiuContent.setVisibility(View.GONE);
                                    }
                                    //维修部分信息
                                    String totalPrice = mSession.getCurrencySymbol() + data.getServiceCost();//总价
                                    String engineeringPrice = data.getServiceExplain();//更换的零件
                                    String priceUserShoulder = mSession.getCurrencySymbol() + data.getMoney();//用户自己的钱
                                    CommUtils.setText(textPriceTotalCurDetail, totalPrice);
                                    CommUtils.setText(textviewUseParts, engineeringPrice);
                                    CommUtils.setText(textPriceUserShoulder, priceUserShoulder);

                                    int repairStatus = data.getRepairStatus();//状态
                                    boolean Evaluate = data.isEvaluate();
                                    boolean isReplyService = data.isEvaluate();
                                    int feedBack = data.getIsFeedBack();//意见反馈
                                    String serviceUserName = data.getServiceman();//维修人员名字

                                    // Statuses 20, 21 and 22 show the fee block and then set the
                                    // evaluation and feedback containers from the flags. Every
                                    // other status only hides the fee block and leaves those two
                                    // containers as they were.
                                    switch (repairStatus) {
                                        case 20:
                                        case 22:
                                        case 21:
                                            CommUtils.setViewVisible(layoutRepairFeesMiddle);//维修费用的中间部分
                                            if (Evaluate) {//评价管理员
                                                CommUtils.setViewVisible(layoutContentEvaComplateRepair);
                                            } else {//没有评价
                                                CommUtils.setViewGone(layoutContentEvaComplateRepair);
                                            }

                                            // Only feedBack values 0 and 1 change the container.
                                            // Any other value leaves its visibility unchanged.
                                            if (feedBack == 1) {//意见管理员
                                                CommUtils.setViewVisible(layoutContentFeedBackComplateRepair);
                                            } else if (feedBack == 0) {//无意见
                                                CommUtils.setViewGone(layoutContentFeedBackComplateRepair);
                                            }
                                            break;
                                        case 0:
                                        case 30:
                                        case 10:
                                        default:
                                            CommUtils.setViewGone(layoutRepairFeesMiddle);//维修费用的中间部分
                                            break;
                                    }

                                    //评论的部分
                                    ArrayList<RatingBarBean> evaluateList = data.getEvaluateList();//评论的集合部分
                                    String evaluateContent = data.getEvaluateContent();//评论的内容
                                    // methodEva and methodFeedBack decide from the visibility the
                                    // switch above just set, so these calls must stay after the
                                    // switch.
                                    methodEva(Evaluate, evaluateList, evaluateContent);
                                    //反馈的部分
                                    ArrayList<RatingBarBean> feedBackList = data.getFeedBackList();//反馈的集合部分
                                    String feedBackContent = data.getFeedBackContent();//反馈内容的部分
                                    methodFeedBack(feedBack, feedBackContent, feedBackList);

                                    // The cancel button is offered only while the status is 0;
                                    // every other status hides it.
                                    if (repairStatus == 0) {//待维修
                                        CommUtils.setViewVisible(layoutButtoninRepair);
                                    } else {
                                        CommUtils.setViewGone(layoutButtoninRepair);
                                    }

                                } else {
                                    // A success code with no data is still sent to the flag-120
                                    // error path, together with that code.
                                    if (apiRequestSubListener != null) {
                                        apiRequestSubListener.onErrorServerResponse(120, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                    }
                                }


                            } else {
                                // A non-success code is logged with the request parameters before
                                // it is reported under flag 120.
                                if (apiRequestSubListener != null) {
                                    apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getRepairWeb(), params, response, "");
                                    apiRequestSubListener.onErrorServerResponse(120, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                }
                            }

                        } else {
                            // On a failed reply a fixed code and a generic message are reported
                            // first, and then the failure is logged.
                            if (apiRequestSubListener != null) {
                                apiRequestSubListener.onErrorServerResponse(120, true, mActivityInstance, 39527, "网络不给力，请稍后重试");
                                apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getRepairWeb(), params, response, "执行到response.failed方法报错");
                            }
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // Exceptions are reported under flag 120 and logged with the request
                        // parameters and the formatted exception.
                        super.onException(e);
                        if (apiRequestSubListener != null) {
                            apiRequestSubListener.onExceptionRequest(120, mActivityInstance, e);
                            apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getRepairWeb(), params, null, CommUtils.addLogFormatException(e));
                        }
                    }
                });
    }

    /*******************************************基础方法******************************************************************/
    @Override
    protected void methodBack() {
        // The alive check means a second call, such as a back tap after the cancel sequence has
        // already closed the screen, does nothing.
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    /**
     * Acts only when the switch in getServerDatas has left the evaluation container visible. If it
     * has, the text row appears only for non-empty content, and the rating list is always rebuilt
     * from evaluateList. A null evaluateList is passed to the adapter as it is.
     */
    private void methodEva(boolean Evaluate, ArrayList<RatingBarBean> evaluateList, String evaluateContent) {
        if (layoutContentEvaComplateRepair.getVisibility() == View.VISIBLE) {//已经评论完成
            if (Evaluate) {//评价管理员
                if (!TextUtils.isEmpty(evaluateContent)) {
                    CommUtils.setViewVisible(layoutContentEvaTextCompleteRepair);//评论内容线性布局
                    CommUtils.setViewVisible(textviewEvaCompleteRepair);//评论内容
                    textviewEvaCompleteRepair.setText(evaluateContent);
                } else {
                    CommUtils.setViewGone(layoutContentEvaTextCompleteRepair);
                    CommUtils.setViewGone(textviewEvaCompleteRepair);
                }

                // A new layout manager and adapter are made on every refresh, so earlier rows are
                // replaced, not appended.
                CommUtils.setViewVisible(recyclerViewInDetailBottom);
                recyclerViewInDetailBottom.setLayoutManager(new LinearLayoutManager(Utils.getApp()));
                RatingBarAdapter ratingBarAdapter = new RatingBarAdapter(R.layout.ratingbaradapter, evaluateList);
                recyclerViewInDetailBottom.setAdapter(ratingBarAdapter);
                ratingBarAdapter.notifyDataSetChanged();

            } else {//没有评价
                CommUtils.setViewGone(layoutContentEvaTextCompleteRepair);
                CommUtils.setViewGone(layoutContentEvaTextCompleteRepair);
                CommUtils.setViewGone(recyclerViewInDetailBottom);
            }
        }

    }


    /**
     * Acts only when the feedback container is visible. In that case the divider line is shown,
     * and the content row and rating list follow the same rules as in methodEva. If the container
     * is hidden, only the divider line is hidden.
     */
    private void methodFeedBack(int feedBack, String feedBackContent, ArrayList<RatingBarBean> feedBackList) {
        if (layoutContentFeedBackComplateRepair.getVisibility() == View.VISIBLE) {//已经反馈完提交处理完成

            textviewLineFeedBackTop.setVisibility(View.VISIBLE);

            if (feedBack == 1) {//意见反馈
                if (!TextUtils.isEmpty(feedBackContent)) {
                    CommUtils.setViewVisible(layoutContentFeedBackTextCompleteRepair);//反馈内容线性布局
                    CommUtils.setViewVisible(textviewFeedBackCompleteRepair);//反馈内容
                    textviewFeedBackCompleteRepair.setText(feedBackContent);
                } else {
                    CommUtils.setViewGone(layoutContentFeedBackTextCompleteRepair);
                    CommUtils.setViewGone(textviewFeedBackCompleteRepair);
                }
                CommUtils.setViewVisible(recyclerViewFeedBackRattingBarrepair);
                recyclerViewFeedBackRattingBarrepair.setLayoutManager(new LinearLayoutManager(Utils.getApp()));
                RatingBarAdapter ratingBarAdapter = new RatingBarAdapter(R.layout.ratingbaradapter, feedBackList);
                recyclerViewFeedBackRattingBarrepair.setAdapter(ratingBarAdapter);
                ratingBarAdapter.notifyDataSetChanged();

                if (feedBackList != null) {
                    feedBackList.isEmpty();
                }

            } else if (feedBack == 0) {//无意见反馈
                // These views are hidden only when feedBack is 0 while the feedback container is
                // visible.
                CommUtils.setViewGone(textviewLineWeiXiuHuiinfoRepair);
                CommUtils.setViewGone(layoutContentEvaComplateRepair);
                CommUtils.setViewGone(layoutContentEvaTextCompleteRepair);
                CommUtils.setViewGone(recyclerViewFeedBackRattingBarrepair);

            }

        } else {
            CommUtils.setViewGone(textviewLineFeedBackTop);
        }
    }

    /**
     * Inflates the header layout and puts the given name into its repair-person text view. When
     * ObjectUtils does not report the RecyclerView's parent as empty, that parent supplies the
     * layout params without attaching the view. Otherwise the view is inflated with no root.
     */
    private View getHeadView(Context mContext, RecyclerView parentView, String ManName) {
        View view = null;
        if (!ObjectUtils.isEmpty((ViewGroup) parentView.getParent())) {
            view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headerinrepairdetail, (ViewGroup) parentView.getParent(), false);
        } else {
            view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headerinrepairdetail, null);
        }
        TextView textViewRepairman = (TextView) view.findViewById(R.id.textviewrepairman);
        textViewRepairman.setText(ManName);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The superclass runs first. Then the id is reset, a dialog that is still showing is
        // dismissed, and pending steps are cleared.
        repairIdPass = "";
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }


        if (mCompositeDisposable != null) {
            // clear cancels whatever is still queued, such as step 2 of the cancel sequence, and
            // leaves the container usable.
            mCompositeDisposable.clear();
        }
    }


    /***************************************************************************显示返回的图片布局的数据***********************************************************************/
    private void initGridView(final ArrayList<String> mDatasImageList) {

        // The adapter reads the very list it is given. Tapping a cell opens the gallery at that
        // cell's position.
        ImageInDetailAdapter imageInDetailAdapter = new ImageInDetailAdapter(mDatasImageList);
        gridviewpics.setAdapter(imageInDetailAdapter);
        imageInDetailAdapter.notifyDataSetChanged();
        gridviewpics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The gallery shows the whole list starting at the tapped position, with selection
                // turned off, a white status bar and a fixed title. Its result action is empty, so
                // nothing comes back to this screen.
                Album.gallery(RepairdDetailActivity.this)
                        .checkedList(mDatasImageList)
                        .currentPosition(position)
                        .checkable(false)
                        .widget(Widget.newLightBuilder(RepairdDetailActivity.this)
                                .statusBarColor(Color.WHITE)
                                .title("查看大图")
                                .build())
                        .onResult(new Action<ArrayList<String>>() {
                            @Override
                            public void onAction(ArrayList<String> result) {
                            }
                        }).start();
            }
        });


    }

    /**
     * Grid adapter that builds one square image cell per photo URL. The constructor keeps the
     * caller's list, not a copy, so clearData also empties that list.
     */
    private class ImageInDetailAdapter extends BaseAdapter {
        private ArrayList<String> filesReplace = new ArrayList<>();

        public ImageInDetailAdapter(ArrayList<String> filesReplace) {
            this.filesReplace = filesReplace;
        }

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grid stays empty instead of throwing.
            return filesReplace == null ? 0 : filesReplace.size();
        }

        @Override
        public Object getItem(int position) {
            if (position > getCount()) return null;
            return filesReplace.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new ImageView is made on every call, and the recycled view argument is not reused.
            ImageView imageView = new ImageView(RepairdDetailActivity.this);
            // 100 dp is converted to pixels by the screen density and then truncated. For example,
            // a density of 2.75 gives 275 px, and 1.5 gives 150 px.
            int px1 = (int) (getResources().getDisplayMetrics().density * 100);
            int px2 = (int) (getResources().getDisplayMetrics().density * 100);
            imageView.setLayoutParams(new AbsListView.LayoutParams(px1, px2));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String imageUrl = filesReplace.get(position);
            // The bitmap is loaded with a cross-fade. The same drawable covers placeholder, error
            // and fallback.
            GlideApp.with(RepairdDetailActivity.this)
                    .asBitmap()
                    .load(imageUrl)
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .fallback(R.drawable.iconerrorone)
                    .error(R.drawable.iconerrorone)
                    .placeholder(R.drawable.iconerrorone)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                        }
                    });
            return imageView;
        }

        /**
         * Empties the list only when it is non-empty, but notifies the grid whenever the list is
         * non-null.
         */
        public void clearData() {
            if (filesReplace != null) {
                if (!filesReplace.isEmpty()) {
                    filesReplace.clear();
                }
                notifyDataSetChanged();
            }
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_repaird_detail;
    }

    /**
     * Binds one read-only rating row per RatingBarBean: a title, a star count and an optional
     * remark.
     */
    private class RatingBarAdapter extends BaseQuickAdapter<RatingBarBean, BaseViewHolder> {//显示评语的数据

        public RatingBarAdapter(int layoutResId, List<RatingBarBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, RatingBarBean ratingBarBean) {
            String name = ratingBarBean.getTitle();//名字
            int select = ratingBarBean.getNum();
            String postil = ratingBarBean.getEvaluate();//批注
            RatingBarView barView = baseViewHolder.getView(R.id.ratingbarcontent);
            barView.setClickable(false);
            // The view is given a count one below the stored number, with a floor of 0. For
            // example, num 4 sets 3, while num 1, 0 or a negative number all set 0.
            if (select > 0) {
                baseViewHolder.<RatingBarView>getView(R.id.ratingbarcontent).setSelectedCount(select - 1);
            } else {
                baseViewHolder.<RatingBarView>getView(R.id.ratingbarcontent).setSelectedCount(0);
            }
            // An empty remark leaves the text view untouched, so a recycled row keeps whatever
            // text it showed before.
            if (!TextUtils.isEmpty(postil)) {//评论的批注
                CommUtils.setText(baseViewHolder.<TextView>getView(R.id.textviewratinglevel), postil);
            }
            // A null or empty title is written as an empty string, so the name view is always
            // reset.
            CommUtils.setText(baseViewHolder.<TextView>getView(R.id.textviewratingname), TextUtils.isEmpty(name) ? "" : name);//名字
        }


    }
}
