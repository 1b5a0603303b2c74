package com.mimerel.propertysmart.ui.worker;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusWorkPool;
import com.mimerel.propertysmart.event.EventRepair;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoBean;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoDaoManager;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoWhatListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.RepairTypeConfig;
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
import com.mimerel.propertysmart.views.FJEditTextCountDialog;
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle4.android.ActivityEvent;

import es.dmoral.toasty.Toasty;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * This is the detail page of one work-pool repair order. Its buttons take the order through
 * cancel, start, hang-up, shut-down, forced close, dispatch, accept, rework and complete, all
 * handled by ButtonClickListener.
 */
public class WorkPoolDetailActivity extends ErrorActivity {


    //布局中的view
    @BindView(R.id.layoutcontentworkstartorendinfo)
    LinearLayout layoutContentWorkStartOrEndInfo;
    @BindView(R.id.textviewweixiumanname)
    TextView textviewWeixiuManName;
    @BindView(R.id.layoutcontentmanname)
    RelativeLayout layoutContentManName;
    @BindView(R.id.layoutiszhibaoqaindetail)
    RelativeLayout layoutIsZhiBaoQAIndetail;
    @BindView(R.id.radiaobuttonyeschoosezhibaoindetail)
    RadioButton radiaoButtonYesChooseZhiBaoInDetail;
    @BindView(R.id.radiaobuttonnochoosezhibaoindetail)
    RadioButton radiaoButtonNoChooseZhiBaoInDetail;
    @BindView(R.id.layoutpicsworkstartuploadpickerview)
    RelativeLayout layoutPicsWorkStartUploadPickerView;
    @BindView(R.id.layoutpicsworkstartgridviewshow)
    RelativeLayout layoutPicsWorkStartGridViewShow;
    @BindView(R.id.textviewhelpbetweengridpics)
    TextView textViewHelpBetweenGridPics;
    @BindView(R.id.layoutpicsworkendgridviewshow)
    RelativeLayout layoutPicsWorkEndGridViewShow;
    @BindView(R.id.layoutcontentweixiuresult)
    LinearLayout layoutContentWeixiuResult;
    @BindView(R.id.layoutweixiuqianziwork)
    LinearLayout layoutWeixiuQianziwork;
    @BindView(R.id.layoutcontentevacomplatework)
    LinearLayout layoutContentEvaComplateWork;
    @BindView(R.id.layoutcontentworknotstart)
    RelativeLayout layoutContentWorkNotStart;
    @BindView(R.id.layoutcontentworkjinxing)
    RelativeLayout layoutContentWorkJinXing;
    @BindView(R.id.buttondetailshutdownsomething)
    RoundTextView buttonDetailShutDownSomething;
    @BindView(R.id.buttondetailhangupsomething)
    RoundTextView buttondetailHangUpSomething;
    @BindView(R.id.buttondetailworkcomplete)
    RoundTextView buttonDetailWorkComplete;


    /**
     * These are the pre-work photos. The complete button refuses to continue while this list is
     * empty.
     */
    private ArrayList<ImageBean> uploadImageList_workStart = new ArrayList<>();
    //关单或者接单以及返修的时候的 RepairId
    private String workIdPass_repairId;
    /**
     * This is the outside repairer's name, shown only when it is not empty.
     */
    private String serviceManOutSide;
    //判断是否是质保期内的工单
    private RepairTypeConfig repairTypeConfig = null;
    /**
     * This holds whichever of the hang-up or shut-down dialogs is open, since both share this one
     * field.
     */
    private MaterialDialog materialDialogShutDown;
    /**
     * This is the local offline record for this order. It is deleted after a successful cancel and
     * passed on to the completion screen.
     */
    private WorkerOffLineInfoBean workerOffLineInfoBean;
    /**
     * This is the order bean. Its content is sent with a rework request, and the bean is passed to
     * the completion screen.
     */
    private WorkPoolBean extra_repair_workpoolbean;
    /**
     * This is the one alert in use. Every confirmation or notice replaces it after passing the old
     * one to checkDialog.
     */
    private AlertView mAlertView;


    /**
     * 详情页各个按钮的点击事件
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttontoacancel:
                    // Every case starts with this guard. A second tap that comes too soon after
                    // the first returns before any dialog, request or screen change happens.
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //取消报修
                    CommUtils.checkDialog(mAlertView);
                    // mAlertView is shared by all the alert-based cases. The previous instance is
                    // handed to checkDialog before the field is replaced.
                    mAlertView = new AlertView("提示", "确认取消报修吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Only a press on the "确定" entry goes on. A position of -1 leaves the
                            // order untouched.
                            if (position != -1) {
                                // Only the cancel path checks connectivity first. With no network
                                // it shows a toast and sends nothing.
                                if (NetworkUtils.isConnected()) {
                                    HashMap<String, Object> hashMapParameter = new HashMap<>();
                                    // This map only feeds addLogUpLoadInfo. The request itself
                                    // takes workIdPass_repairId as its only argument.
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
                                                // This runs only for a result that got through
                                                // ResponseTransformer. So the local offline record
                                                // in workerOffLineInfoBean is deleted only after the
                                                // server has accepted the cancel. A failed request
                                                // leaves the record in the database.
                                                @Override
                                                public ObservableSource<Integer> apply(Integer integer) throws Exception {
                                                    //操作数据库 先删除workerOffLineInfoBean
                                                    WorkerOffLineInfoDaoManager.getInstance().deleteWorkerOffLineInfoBean(workerOffLineInfoBean);
                                                    // The single success is turned into two ordered
                                                    // items, 1 then 2. This way the EventRepair
                                                    // broadcast always goes out before methodBack leaves
                                                    // the screen. The subscriber below acts only on
                                                    // these two values.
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
                                    CommUtils.displayToastShort(mActivityInstance, "网络未连接~");
                                }
                            }
                        }
                    });
                    mAlertView.setCancelable(true).show();
                    break;
                // This switches the page into the in-progress layout for taking pre-work photos.
                // It shows the photo pick area and the repairer row. It hides the result,
                // signature, evaluation and finished-photo sections, and also the shut-down and
                // hang-up buttons.
                case R.id.buttondetailworkstartupload:
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //切换到作业前拍照的界面
                    //显示相关信息到界面
                    CommUtils.setViewVisible(layoutContentWorkStartOrEndInfo);
                    CommUtils.setViewVisible(layoutContentManName);
                    //按配置决定是否显示质保ZhiBao的选择
                    if (repairTypeConfig != null) {
                        String warrantyShow = repairTypeConfig.getWarrantyShow();
                        if (!TextUtils.isEmpty(warrantyShow)) {
                            //显示选择
                            if (TextUtils.equals(warrantyShow, WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                                // The change is posted through Delivery, so it runs later. The
                                // field is checked for null at that later time, not now.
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
                        // An empty serviceManOutSide leaves the text view with its previous
                        // content.
                        textviewWeixiuManName.setText(serviceManOutSide);
                    }
                    //作业前拍照显示
                    CommUtils.setViewVisible(layoutPicsWorkStartUploadPickerView);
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

                    // This checks the state that was just set above. When the section is visible,
                    // the complete button gets a new ButtonClickListener, and its click lands in
                    // case buttondetailworkcomplete.
                    if (layoutContentWorkJinXing.getVisibility() == View.VISIBLE) {
                        //点击作业完工按钮
                        buttonDetailWorkComplete.setOnClickListener(new ButtonClickListener());
                    }
                    //标记作业状态
                    methodMarkWorkStatus();
                    break;
                // Hang-up and shut-down build the same dialog layout. They differ only in title,
                // hint text, empty-reason message and the upload method called. Both keep their
                // dialog in materialDialogShutDown, so opening one passes the other to
                // checkMaterialDialog first.
                case R.id.buttondetailhangupsomething:
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //挂起报修
                    CommUtils.checkMaterialDialog(materialDialogShutDown);
                    //初始化视图
                    View inflateHangUp = View.inflate(mActivityInstance, R.layout.materialdialogshutdown, null);
                    // A new view tree is inflated on every open, so the radio choice and the
                    // reason text start empty each time.
                    final RelativeLayout relativeLayoutContentRadioGroup_HangUp = inflateHangUp.findViewById(R.id.relativelayoutcontentradiogroup);
                    RadioGroup radioGroupIsZhiBaoQA_HangUp = inflateHangUp.findViewById(R.id.radiogroupiszhibaoqa);
                    //显示是否质保
                    if (repairTypeConfig != null) {
                        String warrantyShow = repairTypeConfig.getWarrantyShow();
                        if (!TextUtils.isEmpty(warrantyShow)) {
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
                        // With no config the radio group is hidden. The submit check then skips
                        // the warranty rule, and the value sent falls back to NOTTWOCHOOSE.
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                relativeLayoutContentRadioGroup_HangUp.setVisibility(View.GONE);
                            }
                        });
                    }
                    RadioButton radiaoButton_YesChooseZhiBao_HangUp = inflateHangUp.findViewById(R.id.radiaobuttonyeschoosezhibao);
                    RadioButton radiaoButton_NoChooseZhiBao_HangUp = inflateHangUp.findViewById(R.id.radiaobuttonnochoosezhibao);
                    final FJEditTextCountDialog editText_hangUp = inflateHangUp.findViewById(R.id.edittextviewinshutdownsubmit);
                    TextView textViewTinggongOrGuaqiReasonDes_hangUp = inflateHangUp.findViewById(R.id.textviewtinggongorguaqireasondes);
                    textViewTinggongOrGuaqiReasonDes_hangUp.setText(StringUtils.getString(R.string.texthangupreasioninputstring));
                    // The two buttons are kept mutually exclusive by setting both states
                    // explicitly on each change. Any other checked id is ignored.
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
                                        // The choice is required only when the config says SHOW.
                                        // In every other case an unanswered choice is allowed and
                                        // is sent as NOTTWOCHOOSE.
                                        if (TextUtils.equals(repairTypeConfig.getWarrantyShow(), WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                                            if (!radiaoButton_YesChooseZhiBao_HangUp.isChecked() && !radiaoButton_NoChooseZhiBao_HangUp.isChecked()) {
                                                Toasty.warning(WorkPoolDetailActivity.this, "请选择是否是质保期工单~", Toast.LENGTH_SHORT, true).show();
                                                return;
                                            }
                                        }
                                    }
                                    // The reason is trimmed before both the empty check and the
                                    // upload. A reason made only of spaces is refused, and
                                    // surrounding spaces are never sent.
                                    if (TextUtils.isEmpty(editText_hangUp.getText().trim())) {
                                        Toasty.warning(WorkPoolDetailActivity.this, "请输入挂起原因~", Toast.LENGTH_SHORT, true).show();
                                        return;
                                    } else {
                                        //第一步隐藏键盘
                                        KeyboardUtils.hideSoftInput(mActivityInstance);
                                        //判断是否是质保内的报修工单
                                        String isQaValue_HangUp = radiaoButton_YesChooseZhiBao_HangUp.isChecked() ? WorkerIsQAZhiBao.YESCHOOSEZHIBAO.getValue() : radiaoButton_NoChooseZhiBao_HangUp.isChecked() ? WorkerIsQAZhiBao.NOCHOOSEZHIBAO.getValue() : WorkerIsQAZhiBao.NOTTWOCHOOSE.getValue();

                                        // The warranty value is checked in the order yes, then no,
                                        // then neither. For example, with the group hidden and
                                        // nothing checked, the value is NOTTWOCHOOSE.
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

                            // The 300 ms delay gives the dialog window time to take focus before
                            // the field asks for the keyboard. A keyboard request made before the
                            // window has focus can be dropped.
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
                            ((InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                        }
                    });


                    break;
                // This is the shut-down flow. It mirrors the hang-up case above step for step and
                // ends in method_upload_repairLayUp_shutDown.
                case R.id.buttondetailshutdownsomething:
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //停工待料
                    CommUtils.checkMaterialDialog(materialDialogShutDown);
                    //初始化视图
                    View inflate = View.inflate(mActivityInstance, R.layout.materialdialogshutdown, null);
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
                                        if (TextUtils.equals(repairTypeConfig.getWarrantyShow(), WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                                            if (!radiaoButton_YesChooseZhiBao_shutDown.isChecked() && !radiaoButton_NoChooseZhiBao_shutDown.isChecked()) {
                                                Toasty.warning(WorkPoolDetailActivity.this, "请选择是否是质保期工单~", Toast.LENGTH_SHORT, true).show();
                                                return;
                                            }
                                        }
                                    }
                                    if (TextUtils.isEmpty(editText_shutDown.getText().trim())) {
                                        Toasty.warning(WorkPoolDetailActivity.this, "请输入停工待料的原因~", Toast.LENGTH_SHORT, true).show();
                                        return;
                                    } else {
                                        //第一步隐藏键盘
                                        KeyboardUtils.hideSoftInput(mActivityInstance);
                                        //判断是否是质保内的报修工单
                                        String isQaValue = radiaoButton_YesChooseZhiBao_shutDown.isChecked() ? WorkerIsQAZhiBao.YESCHOOSEZHIBAO.getValue() : radiaoButton_NoChooseZhiBao_shutDown.isChecked() ? WorkerIsQAZhiBao.NOCHOOSEZHIBAO.getValue() : WorkerIsQAZhiBao.NOTTWOCHOOSE.getValue();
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
                            ((InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                        }
                    });
                    break;
                // Forced close needs no network check and no reason. The confirmation alone sends
                // updateRepairVoided.
                case R.id.buttondetailworkforcedclose:
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //执行该工单的强制关闭的操作逻辑
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = new AlertView("提示", "确定强制关单吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position != -1) {
                                //请求关单方法
                                HashMap<String, Object> hashMapParameter = new HashMap<>();
                                // The map given to the log info stays empty here. The order id
                                // reaches the server only through
                                // updateRepairVoided(workIdPass_repairId).
                                AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                addLogUpLoadInfo.setActivity(mActivityInstance);
                                addLogUpLoadInfo.setWhat(801);
                                addLogUpLoadInfo.setUrlPath("/auth/v1/repair/updateRepairVoided/");
                                addLogUpLoadInfo.setRequestMethod("GET");
                                // Unlike the cancel, accept and rework requests, this one sets
                                // toast-to-user to false. Its failures reach the user through the
                                // methodToast calls below instead.
                                addLogUpLoadInfo.setToastToUser(false);
                                addLogUpLoadInfo.setHashMapParameter(hashMapParameter);
                                // bindUntilEvent(DESTROY) ends the chain when the activity is
                                // destroyed. After that, no toast, event or methodBack fires for a
                                // screen that is gone.
                                NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                                        .updateRepairVoided(workIdPass_repairId)
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, WorkPoolDetailActivity.this) {
                                            // A refusal from the server shows the server's message
                                            // when there is one, and otherwise a fixed failure
                                            // text. Accept and rework use the same pattern.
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
                                                // This uses the same two-step pattern as the cancel
                                                // path. 1 posts EventBusWorkPool(2603), and 2 shows
                                                // the success toast whose callback goes back. The
                                                // response string itself is not used.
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
                                                // The exception message is appended only when the
                                                // exception object is present.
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
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //跳转到派单页面
                    Bundle bundleDispatch = new Bundle();
                    // The dispatch screen gets the order id under extra_repairid and 264 under
                    // extra_jumpfrom_where. This page itself is left as it is.
                    bundleDispatch.putInt("extra_jumpfrom_where", 264);
                    bundleDispatch.putString("extra_repairid", workIdPass_repairId);
                    ActivityUtils.startActivity(bundleDispatch, WorkDispatchActivity.class);
                    break;
                case R.id.buttondetailworkjie:
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    //接单
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = new AlertView("提示", "确定接单吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position != -1) {
                                HashMap<String, Object> hashMapParameter = new HashMap<>();
                                hashMapParameter.put("repairId", workIdPass_repairId);
                                AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                addLogUpLoadInfo.setActivity(mActivityInstance);
                                addLogUpLoadInfo.setWhat(801);
                                addLogUpLoadInfo.setUrlPath("/auth/v1/repair/receiveRepairForAppPage");
                                addLogUpLoadInfo.setRequestMethod("POST");
                                addLogUpLoadInfo.setToastToUser(true);
                                addLogUpLoadInfo.setHashMapParameter(hashMapParameter);
                                // The request is sent as a JSON body. WriteMapNullValue keeps a
                                // null repairId in the JSON as "repairId": null instead of
                                // dropping the key, and PrettyFormat only adds whitespace. The
                                // same map is also stored in addLogUpLoadInfo.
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
                                                // On success the user stays on this page. The list
                                                // refresh event is posted only from the toast
                                                // callback, but gainDatas() just below runs at once
                                                // and reloads this order without waiting for the
                                                // toast.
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
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = new AlertView("提示", "确定返修吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position != -1) {
                                HashMap<String, Object> hashMapParameter = new HashMap<>();
                                hashMapParameter.put("repairId", workIdPass_repairId);
                                // extra_repair_workpoolbean must be set before this runs, because
                                // getContent() is called on it without a null check. A null
                                // content is still sent as a key with a null value, because of
                                // WriteMapNullValue.
                                hashMapParameter.put("content", extra_repair_workpoolbean.getContent());
                                AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                                addLogUpLoadInfo.setActivity(mActivityInstance);
                                addLogUpLoadInfo.setWhat(801);
                                addLogUpLoadInfo.setUrlPath("/auth/v1/repair/saveReworkRepairForApp");
                                addLogUpLoadInfo.setRequestMethod("POST");
                                addLogUpLoadInfo.setToastToUser(true);
                                addLogUpLoadInfo.setHashMapParameter(hashMapParameter);
                                // This uses the same JSON encoding as the accept request. The body
                                // carries repairId and the order's content.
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
                                                // 1 posts the rework event, and 2 shows the toast
                                                // whose callback goes back. The returned string is
                                                // discarded.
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
                                                methodToast("提示", "返修失败~", null);
                                            }
                                        });
                            }
                        }
                    });
                    mAlertView.setCancelable(true).show();

                    break;
                // Completing needs two things. First, the warranty choice must be answered when
                // the config says SHOW, read from the in-page buttons. Second,
                // uploadImageList_workStart must hold at least one pre-work photo.
                case R.id.buttondetailworkcomplete:
                    //调起 完成维修的界面   需要拍照的
                    if (DoubleClickListener.isFastDoubleClick()) return;
                    /**
                     * 判断是否是质保工单
                     */
                    if (repairTypeConfig != null) {
                        if (TextUtils.equals(repairTypeConfig.getWarrantyShow(), WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                            if (!radiaoButtonYesChooseZhiBaoInDetail.isChecked() && !radiaoButtonNoChooseZhiBaoInDetail.isChecked()) {
                                Toasty.warning(WorkPoolDetailActivity.this, "请选择是否是质保期工单~", Toast.LENGTH_SHORT, true).show();
                                return;
                            }
                        }
                    }

                    // When photos are present, the completion screen gets the order id, the order
                    // bean, the photo list and the offline record. With no photos, this page only
                    // shows a notice and stays here.
                    if (uploadImageList_workStart != null && !uploadImageList_workStart.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_work_workid", workIdPass_repairId);
                        bundle.putParcelable("extra_repair_workpoolbean", extra_repair_workpoolbean);
                        bundle.putParcelableArrayList("take_photos_before_repairs", uploadImageList_workStart);
                        bundle.putParcelable("extra_repair_workerofflineinfobean", workerOffLineInfoBean);
                        ActivityUtils.startActivity(bundle, WorkCompleteActivity.class);
                    } else {
                        CommUtils.checkDialog(mAlertView);
                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "您当前单据还未上传维修前拍照~", true);
                        mAlertView.show();
                    }
                    break;
            }

        }
    }

}
