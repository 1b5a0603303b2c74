package com.mimerel.propertysmart.ui.worker;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.response.WorkPoolBean;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;
import java.util.ArrayList;
import java.util.List;

/**
 * 工单池详情
 */
public class WorkPoolDetailActivity extends ErrorActivity {
    /**
     * Compared against 880, 881 and 777 when deciding which sections and buttons are shown.
     */
    private int jumpFromFlag;//跳转过来的路径标志
    /**
     * Holds the status as a string so it can be compared with the string values of
     * WorkerRepairStatus.
     */
    private String workState_repairStatus;// 维修状态
    @BindView(R.id.buttontoacancel)
    RoundTextView buttonToACancel;
    @BindView(R.id.layoutbuttoninrepaircancel)
    LinearLayout layoutButtonInRepairCancel;//撤单
    @BindView(R.id.textpricetotalcurdetail)
    TextView textPriceTotalCurDetail;//总计
    @BindView(R.id.textpriceusershoulder)
    TextView textPriceUserShoulder;//应自付
    @BindView(R.id.imageviewcategorydetailwork)
    ImageView imageviewVategoryDetailwork;//工单类别
    @BindView(R.id.textcategorydetailwork)
    TextView textCategoryDetailwork;//工单类别

    @BindView(R.id.layoucontshowdownreasoncontent)
    RelativeLayout layouContShowDownReasonContent;//维修内容的暂停原因
    //施工部位  真实图片
    @BindView(R.id.gridviewpicsworkreal)
    NoScrollGridView gridviewPicsworkReal;

    @BindView(R.id.layoutbaoxiupicsworkreal)
    RelativeLayout layoutBaoXiuPicsworkReal;

    //施工前部位 图片展示
    @BindView(R.id.layoutpicsworkstartgridviewshow)
    RelativeLayout layoutPicsWorkStartGridViewShow;//施工前 部位 图片  网格视图显示布局
    @BindView(R.id.layoutpicsworkstartuploadpickerview)
    RelativeLayout layoutPicsWorkStartUploadPickerView;
    @BindView(R.id.gridviewpicsworkstart)
    NoScrollGridView gridviewPicsworkStart;

    //施工后部位 图片展示
    @BindView(R.id.layoutpicsworkendgridviewshow)
    RelativeLayout layoutPicsWorkEndGridViewShow;
    @BindView(R.id.gridviewpicsworkend)
    NoScrollGridView gridviewPicsworkEnd;

    @BindView(R.id.layoutcontentweixiuresult)
    LinearLayout layoutContentWeixiuResult;//维修结果 布局
    @BindView(R.id.layoutrepairfeesmiddleout)
    LinearLayout layoutRepairFeesMiddleOut;
    //签字 任务详情 部分
    @BindView(R.id.layoutweixiuqianziwork)
    LinearLayout layoutWeixiuQianziwork;

    //维修 完成后 部分
    //评价
    @BindView(R.id.layoutcontentevacomplatework)
    LinearLayout layoutContentEvaComplateWork;
    //回访
    @BindView(R.id.layoutcontentfeedbackcomplatework)
    LinearLayout layoutContentFeedBackComplateWork;

    //维修按钮群  共享同一个布局 按钮数目动态显示
    @BindView(R.id.layoutcontentworkbuttons)
    LinearLayout layoutContentWorkButtons;
    //待接单时的按钮
    @BindView(R.id.layoutcontentworkdaijiedandetail)
    RelativeLayout layoutContentWorkDaiJieDanDetail;
    //维修退回
    @BindView(R.id.linearlayoutrepaircomback)
    LinearLayout linearLayoutRepairComBack;
    //待开工 开工上报 挂单 停单
    @BindView(R.id.layoutcontentworknotstart)
    RelativeLayout layoutContentWorkNotStart;
    //进行中 维修完工上报
    @BindView(R.id.layoutcontentworkjinxing)
    RelativeLayout layoutContentWorkJinXing;
    //施工开始或结束信息
    @BindView(R.id.layoutcontentworkstartorendinfo)
    LinearLayout layoutContentWorkStartOrEndInfo;
    //回显实际维修人员名字
    @BindView(R.id.layoutcontentmanname)
    RelativeLayout layoutContentManName;

    /**
     * 施工前 本地图片上传展示
     */
    @BindView(R.id.it_picker_viewworkstartupload)
    ImageShowPickerView it_picker_viewWorkStartUpload;

    //工单按钮群  待接单  已接单
    @BindView(R.id.buttondetailworkstartupload)
    RoundTextView buttonDetailWorkStartUpload;
    @BindView(R.id.buttondetailhangupsomething)
    RoundTextView buttondetailHangUpSomething;
    @BindView(R.id.buttondetailshutdownsomething)
    RoundTextView buttonDetailShutDownSomething;
    //工单完工  进行中
    @BindView(R.id.buttondetailworkcomplete)
    RoundTextView buttonDetailWorkComplete;
    //工单一键报修
    @BindView(R.id.buttondetailworkoneclickrepair)
    RoundTextView buttonDetailWorkOneClickRepair;
    //强制关闭工单按钮
    @BindView(R.id.buttondetailworkforcedclose)
    RoundTextView buttonDetailWorkForcedClose;
    /**
     * Taken from the bean each time the detail is loaded.
     */
    private String workIdPass_repairId;
    /**
     * Taken from the bean's serviceman field each time the detail is loaded.
     */
    private String serviceManOutSide;


    /**
     * Fills the work-pool detail screen from one WorkPoolBean. Visibility of every section and
     * button is chosen by the repair status string combined with jumpFromFlag. Flag 880 mostly
     * hides actions, 881 hides button groups, and 777 modifies buttons instead of wiring clicks.
     */
    private void methodHandlerSuccess(WorkPoolBean workPoolBean) {
        // Status is turned into a string because every check below compares it with
        // TextUtils.equals against the string values of WorkerRepairStatus. A value that matches
        // none of them falls through to the final else branch.
        workState_repairStatus = String.valueOf(workPoolBean.getRepairStatus());

        // Overwritten on every load together with the other bean-derived fields.
        repairTypeConfig = workPoolBean.getRepairTypeConfig();
        workIdPass_repairId = workPoolBean.getRepairId();

        serviceManOutSide = workPoolBean.getServiceman();

        // Glide refuses to start a load for a destroyed activity, so a late response must not
        // reach the image load.
        if (!mActivityInstance.isDestroyed()) {
            // The same drawable serves as placeholder, error image and fallback, so a null URL, a
            // failed load and a pending load all look the same.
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
        // The phone number is trimmed before it is handed to methodPhone.
        methodPhone(workPoolBean.getUserPhone().trim());
        String userName = workPoolBean.getUserName();
        CommUtils.setText(textviewRooManwork, userName);
        CommUtils.setText(textviewStatework, workPoolBean.getRepairStatusInfo());
        CommUtils.setText(textviewCategorywork, workPoolBean.getTypeName());
        // The day count gets a two-space "天" suffix. A limit of 3 shows as "3  天".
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

        // The pause reason block appears only when the reason text is non-empty. Its label depends
        // on the status: 6 gets the hang-up label, 5 the shutdown label, and anything else a
        // generic suspend label.
        String layUpInfo = workPoolBean.getLayUpInfo();//暂停原因 有就展示 没有就不展示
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

        // The comeback section is handled for every flag except 881, which simply hides it.
        if (jumpFromFlag != 881) {
            methodHandler_Repair_ComeBack(workPoolBean);

        } else {
            CommUtils.setViewGone(linearLayoutRepairComBack);
        }

        //===================真实图片=============================
        ArrayList<String> imglist = workPoolBean.getImglist();
        // A null or empty image list hides the whole photo block rather than showing an empty
        // grid.
        if (imglist != null && !imglist.isEmpty()) {
            CommUtils.setViewVisible(layoutBaoXiuPicsworkReal);
            initGridViewReal(imglist, gridviewPicsworkReal);
        } else {
            CommUtils.setViewGone(layoutBaoXiuPicsworkReal);
        }
        //====================================================================

        if (jumpFromFlag == 880) {
            String serviceCostText = mSession.getCurrencySymbol() + workPoolBean.getServiceCost();
            String serviceExplainText = workPoolBean.getServiceExplain();//这是维修用料
            String moneyText = mSession.getCurrencySymbol() + workPoolBean.getMoney();

            CommUtils.setText(textPriceTotalCurDetail, serviceCostText);
            CommUtils.setText(textviewUseParts, serviceExplainText);
            CommUtils.setText(textPriceUserShoulder, moneyText);
        }
        //====================================================================================

        boolean isEvaluate = workPoolBean.isEvaluate();
        int isFeedBack = workPoolBean.getIsFeedBack();
        // Status 0. With flag 880, the only action shown is the cancel button inside the button
        // group. With other flags, the pending-acceptance handler decides the buttons.
        if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_0.getRepairStatus())) {
            if (jumpFromFlag == 880) {
                // In this branch every content section is hidden, and only the button group with
                // the cancel action remains.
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

                // The button group must be visible for the cancel button inside it to show.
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

                // Flag 881 hides the whole button group, but the pending-acceptance handler still
                // runs below.
                if (jumpFromFlag == 881) {
                    CommUtils.setViewGone(layoutContentWorkButtons);
                } else {
                    CommUtils.setViewVisible(layoutContentWorkButtons);
                }
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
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

                if (jumpFromFlag == 881) {
                    CommUtils.setViewGone(layoutContentWorkButtons);
                    CommUtils.setViewGone(layoutContentWorkNotStart);
                    CommUtils.setViewGone(buttonDetailShutDownSomething);
                    CommUtils.setViewGone(buttondetailHangUpSomething);
                } else {
                    CommUtils.setViewVisible(layoutContentWorkButtons);
                    // The group and both side buttons are shown together, so the check below sees
                    // the group as visible.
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
                CommUtils.setViewVisible(layoutContentWorkButtons);
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewVisible(layoutContentWorkNotStart);
                // The start-upload button sits inside the not-started group that was made visible
                // just above.
                CommUtils.setViewVisible(buttonDetailWorkStartUpload);
                CommUtils.setViewGone(buttonDetailShutDownSomething);
                CommUtils.setViewGone(buttondetailHangUpSomething);

                CommUtils.setViewGone(layoutContentWorkJinXing);
                CommUtils.setViewGone(layoutButtonInRepairCancel); //撤单按钮不显示
                CommUtils.setViewGone(buttonDetailWorkForcedClose);
                CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
                //按钮群 开工上报
                if (layoutContentWorkNotStart.getVisibility() == View.VISIBLE) {
                    if (jumpFromFlag == 777) {
                        CommUtils.RoundTextViewButtonModify(buttonDetailWorkStartUpload);
                    } else {
                        buttonDetailWorkStartUpload.setOnClickListener(new ButtonClickListener());
                    }
                }
            }
        }
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_10.getRepairStatus())) {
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
                // The work info section and the repairman name are visible here, so the backfill
                // further below fills them in.
                CommUtils.setViewVisible(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewVisible(layoutContentManName);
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
                if (jumpFromFlag == 881) {
                    CommUtils.setViewGone(layoutContentWorkButtons);
                } else {
                    CommUtils.setViewVisible(layoutContentWorkButtons);
                }
                CommUtils.setViewGone(layoutContentWorkDaiJieDanDetail);
                CommUtils.setViewGone(layoutContentWorkNotStart);

                // Flag 881 hides the in-progress group, so the complete button below is never
                // wired for it.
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
                    if (jumpFromFlag == 777) {
                        CommUtils.RoundTextViewButtonModify(buttonDetailWorkComplete);
                    } else {
                        buttonDetailWorkComplete.setOnClickListener(new ButtonClickListener());
                    }
                }
            }

            //清空已有的施工前上传图片
            if (uploadImageList_workStart != null && !uploadImageList_workStart.isEmpty()) {
                uploadImageList_workStart.clear();
            }
            ArrayList<String> beforeImgList = workPoolBean.getBeforeImgList();
            if (beforeImgList != null && !beforeImgList.isEmpty()) {
                // With a connection, the before-photos go into the read-only grid, and only if
                // that grid was made visible above. Without one, each URL is instead fed into the
                // upload picker and the upload list, so the photos appear as pending uploads.
                if (NetworkUtils.isConnected()) {
                    if (layoutPicsWorkStartGridViewShow.getVisibility() == View.VISIBLE) {
                        initGridViewBerfore(beforeImgList, gridviewPicsworkStart);
                    }
                } else {
                    for (String itemString : beforeImgList) {
                        // One runnable is posted through Delivery per image rather than added
                        // inline. Each runnable captures its own loop item, so the order of the
                        // posts follows the order of the list.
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
            if (jumpFromFlag == 880) {
                CommUtils.setViewVisible(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewVisible(layoutContentManName);
                // False here, unlike status 10, which passes true.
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
                // Same call as on the 880 path, so both kinds of flag treat this part alike.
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

                // Flag 881 never gets the one-click repair button.
                if (jumpFromFlag == 881) {
                    CommUtils.setViewGone(buttonDetailWorkOneClickRepair);
                } else {
                    CommUtils.setViewVisible(buttonDetailWorkOneClickRepair);
                }
                // The one-click repair button gets its listener only when it was made visible just
                // above, which excludes flag 881.
                if (buttonDetailWorkOneClickRepair != null && buttonDetailWorkOneClickRepair.getVisibility() == View.VISIBLE) {
                    buttonDetailWorkOneClickRepair.setOnClickListener(new ButtonClickListener());
                }
            }
            // These checks ignore the flag and override the grid visibility set in the branch
            // above. For example, the 880 path hides the before grid, but a non-empty before list
            // shows it again here.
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
            // The signature section shows even when there are no photos.
            CommUtils.setViewVisible(layoutWeixiuQianziwork);

            if (isEvaluate) {
                CommUtils.setViewVisible(layoutContentEvaComplateWork);
            } else {
                CommUtils.setViewGone(layoutContentEvaComplateWork);
            }

            // Only 1 and 0 are handled. Any other feedback value leaves the section as the branch
            // above set it.
            if (isFeedBack == 1) {
                CommUtils.setViewVisible(layoutContentFeedBackComplateWork);
            } else if (isFeedBack == 0) {
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
            }
        }
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_30.getRepairStatus())) {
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
            // Status 31 first hides everything. Then the presence of before or after photos turns
            // the work info section and the repairman name back on. With no photos at all, that
            // section stays hidden.
            ArrayList<String> mBeforeImgList = workPoolBean.getBeforeImgList();
            if (mBeforeImgList != null && !mBeforeImgList.isEmpty()) {
                CommUtils.setViewVisible(layoutContentWorkStartOrEndInfo);
                CommUtils.setViewVisible(layoutContentManName);
                setIsQAZhiBaoQiWorker_radioGroup_showOrHide(workPoolBean, false);
                CommUtils.setViewVisible(layoutPicsWorkStartGridViewShow);
            } else {
                CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
            }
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
            // For status 31 the result section depends only on whether a finish description
            // exists, not on the flag.
            if (!TextUtils.isEmpty(workPoolBean.getFinishsituation())) {
                CommUtils.setViewVisible(layoutContentWeixiuResult);
            } else {
                CommUtils.setViewGone(layoutContentWeixiuResult);
            }
            CommUtils.setViewVisible(layoutWeixiuQianziwork);
            if (isEvaluate) {
                CommUtils.setViewVisible(layoutContentEvaComplateWork);
            } else {
                CommUtils.setViewGone(layoutContentEvaComplateWork);
            }
            // Same rule as for statuses 20 to 22: 1 shows the feedback section, 0 hides it, and
            // any other value leaves it unchanged.
            if (isFeedBack == 1) {
                CommUtils.setViewVisible(layoutContentFeedBackComplateWork);
            } else if (isFeedBack == 0) {
                CommUtils.setViewGone(layoutContentFeedBackComplateWork);
            }
        }
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_40.getRepairStatus())) {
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
        else if (TextUtils.equals(workState_repairStatus, WorkerRepairStatus.REPAIR_STATUS_FU1.getRepairStatus())) {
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
                // Flag 881 hides the button group, but the pending-acceptance layout is still set
                // visible inside it.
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
            // The repairman name is written only when the name row is visible and the bean carries
            // a non-empty name. Otherwise the row keeps its earlier text.
            if (layoutContentManName.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(workPoolBean.getServiceman())) {
                String serviceMan = workPoolBean.getServiceman();
                CommUtils.setText(textviewWeixiuManName, serviceMan);
            }
            if (layoutPicsWorkStartGridViewShow.getVisibility() == View.VISIBLE) {
                ArrayList<String> beforeImgList = workPoolBean.getBeforeImgList();
                if (beforeImgList != null && !beforeImgList.isEmpty()) {
                    CommUtils.setViewVisible(layoutPicsWorkStartGridViewShow);
                    initGridViewBerfore(beforeImgList, gridviewPicsworkStart);
                } else {
                    CommUtils.setViewGone(layoutPicsWorkStartGridViewShow);
                }
            }

            // The helper text between the two grids follows the after-photo grid, so it shows only
            // when there are after photos.
            if (layoutPicsWorkEndGridViewShow.getVisibility() == View.VISIBLE) {
                ArrayList<String> afterImgList = workPoolBean.getAfterImgList();
                if (afterImgList != null && !afterImgList.isEmpty()) {
                    CommUtils.setViewVisible(textViewHelpBetweenGridPics);
                    CommUtils.setViewVisible(layoutPicsWorkEndGridViewShow);
                    initGridViewAfter(afterImgList, gridviewPicsworkEnd);
                } else {
                    CommUtils.setViewGone(textViewHelpBetweenGridPics);
                    CommUtils.setViewGone(layoutPicsWorkEndGridViewShow);
                }
            }

            // Result texts are filled only while the result section is visible. An empty field is
            // passed through to CommUtils.setText as is.
            if (layoutContentWeixiuResult.getVisibility() == View.VISIBLE) {
                String finishsituation = workPoolBean.getFinishsituation();
                CommUtils.setText(textviewResultContent, finishsituation);
                String repairTime = workPoolBean.getRepairTime();
                CommUtils.setText(textviewResultCompletionTime, repairTime);
                String serviceExplain = workPoolBean.getServiceExplain();
                CommUtils.setText(textviewCompletionDes, serviceExplain);
                String meetTime = workPoolBean.getMeetTime();
                CommUtils.setText(textViewOrderTimeWork, meetTime);
                String beginTime = workPoolBean.getBeginTime();
                CommUtils.setText(textViewStartingTimeWork, beginTime);
                String finishTime = workPoolBean.getFinishTime();
                CommUtils.setText(textViewEndTimeWork, finishTime);
            }

        }
        //签字and评价
        methodQianZi(workPoolBean);
        String evaluateContent = workPoolBean.getEvaluateContent();
        methodSatisfactionListForPJ(isEvaluate, workPoolBean.getSatisfactionListForPJ(), evaluateContent);
        methodsatisfactionListForHF(isFeedBack, workPoolBean.getFeedBackContent(), workPoolBean.getSatisfactionListForHF());

        //强制关闭按钮 根据isClosed显示
        if (!(jumpFromFlag == 881) && !TextUtils.equals(workState_repairStatus, "31")) {
            // True shows the forced-close button. False hides it.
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
            List<String> beforeList = workerOffLineInfoBean.getBeforeList();
            for (String beforeFilePath : beforeList) {
                // The existence check runs per path, so one missing file does not stop the rest.
                if (FileUtils.isFileExists(beforeFilePath)) {
                    ImageBean imageBeanBefore = new ImageBean(beforeFilePath);
                    if (it_picker_viewWorkStartUpload != null) {
                        it_picker_viewWorkStartUpload.addData(imageBeanBefore);
                    }
                    if (uploadImageList_workStart != null) {
                        uploadImageList_workStart.add(new ImageBean(beforeFilePath));
                    }
                }
            }
        }
    }

}
