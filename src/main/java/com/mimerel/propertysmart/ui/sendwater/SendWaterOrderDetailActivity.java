/*
 * Shows one consumption record's details, lets the user complete it by entering its check number
 * and a recycle count, and sends the completion to the server. The record arrives as a parcelable
 * intent extra and is then refreshed from the server. onCreate reads the extra first; initViews
 * and the fetch's success callback each call methodHandlerBottomView, which picks the bottom panel
 * from the record's consume status. Status 3 gets a code field, a counter and a submit button, and
 * status 4 gets a read-only summary. Submitting goes through a confirmation dialog to
 * method_upLoadPickupInfo, which posts an EventBus event and closes the screen about a second
 * later. The back key and the toolbar back icon share checkEdit, which asks before throwing away
 * typed input.
 */
package com.mimerel.propertysmart.ui.sendwater;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusFromSendWaterSubmit;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.SendWaterOrderListBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.AmountView;
import com.mimerel.propertysmart.views.ClearEditTextUser;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.flyco.roundview.RoundTextView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills in the hooks of the ErrorActivity base class (layout id, toolbar, initViews, gainDatas,
 * the no-data retry, methodBack); mActivityInstance is inherited from that base and is set in
 * onCreate.
 */
public class SendWaterOrderDetailActivity extends ErrorActivity {

    /**
     * Holds only the subscription that watches the check-number field; it is cleared before each
     * new subscription and disposed in onDestroy, and being final it is never swapped.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * One reference shared by the info alert, both submit confirmations, the leave prompt and the
     * success notice; each new dialog replaces the previous one, and checkEdit reads a non-null
     * value as "a dialog is being tracked".
     */
    private AlertView mAlertView;
    /**
     * Last non-negative value reported by the AmountView, sent to the server as recycleCount; it
     * stays 0 until the user changes the counter.
     */
    private int currentNumber = 0;
    /**
     * Expected check number copied from the intent's bean; while it is empty or null the live
     * match check in the text watcher does nothing.
     */
    private String extra_PickupCode = "";

    /**
     * Becomes true as soon as a completion request subscribes, and stays true on success or error;
     * from then on the toolbar back icon closes the screen without the unsaved-input prompt, while
     * the hardware back key still goes through checkEdit.
     */
    private boolean isClickSubmitButton = false;

    /**
     * Views injected by ButterKnife from activity_send_water_order_detail; most uses below
     * null-check them before touching them.
     */
    @BindView(R.id.textviewordernumberinsendwaterorderdetail)
    TextView textViewOrderNumberInSendWaterOrderDetail;
    @BindView(R.id.textviewsendwatercreatetimedetail)
    TextView textViewSendWaterCreateTimeDetail;
    @BindView(R.id.textviewsendwaterproductnamedetail)
    MarqueTextView textViewSendWaterProductNameDetail;
    @BindView(R.id.textviewsendwaterservicetypedetail)
    TextView textViewSendWaterServiceTypeDesDetail;
    @BindView(R.id.textviewsendwaterdeliverymethoddetail)
    TextView textViewSendWaterDeliveryMethodDetail;
    @BindView(R.id.textviewcontactpersonindetail)
    TextView textViewContactPersonInDetail;
    @BindView(R.id.textviewsendwateraddressdetail)
    TextView textViewSendWaterAddressDetail;
    @BindView(R.id.textviewsendwaterservicehomedetail)
    TextView textViewSendWaterServiceHomeDetail;
    @BindView(R.id.textviewsendwatercountdetail)
    TextView textViewSendWaterCountDetail;
    @BindView(R.id.textviewsendwaterremarkdetail)
    TextView textViewSendWaterRemarkDetail;
    @BindView(R.id.textviewsendwaterstatusdetail)
    TextView textViewSendWaterStatusDetail;
    @BindView(R.id.layoutbuttoninsendwaterdetail)
    LinearLayout layoutButtonInSendWaterDetail;
    @BindView(R.id.amount_viewinsendwaterdetail)
    AmountView amount_ViewInSendWaterDetail;
    @BindView(R.id.editviewpickupcodedetail)
    ClearEditTextUser editViewPickupCodeDetail;
    @BindView(R.id.buttonsubmitinsendwaterdetail)
    RoundTextView buttonSubmitInSendWaterDetail;
    @BindView(R.id.layoutcontenordercompleted)
    LinearLayout layoutContenOrderCompleted;
    @BindView(R.id.layoutcontenorderreceived)
    LinearLayout layoutContenOrderReceived;
    @BindView(R.id.textviewpickupcodedetail)
    TextView textViewPickupCodeDetail;
    @BindView(R.id.textviewsendwaterrecyclecountnumber)
    TextView textViewSendWaterRecycleCountNumber;

    @BindView(R.id.textviewhelpbottomauto)
    TextView textViewHelpBottomAuto;

    /**
     * Starts as the intent's bean and is replaced by the server's copy once getServerDatas
     * succeeds; its communityId and consumeId feed both requests.
     */
    private SendWaterOrderListBean extra_sendWaterOrderListBean;

    /**
     * Progress dialog shown while the completion request runs; it is dismissed on success, on both
     * failure paths and in onDestroy.
     */
    private MaterialDialog materialDialogSendWaterUpLoad;

    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.sendwaterorderdetailactivityoutside));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_water_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else because dialogs, request logging and keyboard calls below all
        // take this instance.
        mActivityInstance = this;
        // Must run first: the runnable posted by initViews and the request built by gainDatas both
        // dereference extra_sendWaterOrderListBean, so the screen needs the extra to be present.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected void initToolBar(ToolbarHelper helper) {
        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        helper.setTitle("预约详情");
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a submit has started, leave straight away; before that, route through the
                // unsaved-input check.
                if(isClickSubmitButton){
                    methodBack();
                }else{
                    checkEdit();
                }
            }
        });
        helper.setLayoutClose(false, "", null);
        helper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View view) {
        // The base class's no-data view retries the same connectivity check and fetch.
        gainDatas();
    }

    @Override
    protected void initViews() {
        // Posted through Delivery rather than run inline; it sizes the help view and renders the
        // bottom panel from the intent's bean, so the panel shows before the server reply, which
        // renders it a second time.
        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if(textViewHelpBottomAuto != null){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textViewHelpBottomAuto.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    // Half the app screen height; for example, a 2000-pixel-high screen gives the
                    // help view 1000 pixels.
                    layoutParams.height = ScreenUtils.getAppScreenHeight() / 2;
                    textViewHelpBottomAuto.setLayoutParams(layoutParams);
                }

                methodHandlerBottomView(extra_sendWaterOrderListBean);
            }
        });

        if(amount_ViewInSendWaterDetail != null){
            amount_ViewInSendWaterDetail.setGoods_storage(100);
            amount_ViewInSendWaterDetail.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, int amount) {
                    // A negative amount only shows a toast and leaves currentNumber at its
                    // previous value.
                    if(amount >= 0){
                        currentNumber = amount;
                    }else{
                        CommUtils.displayToastShortCenter("请输入有效数字~");
                    }
                }
            });
        }
    }

    private void method_showAlert(String manyAlertText){
        // Dismisses whatever mAlertView still shows before replacing it, so two alerts never
        // stack.
        CommUtils.checkDialog(mAlertView);
        // One close button and no listener, so tapping it only closes the alert.
        mAlertView = new AlertView("提示", manyAlertText, null, new String[]{"关    闭"},
                null, mActivityInstance, AlertView.Style.Alert, null);
        mAlertView.setCancelable(true).show();
    }

    @Override
    protected void gainDatas() {
        // When offline, no request is made and the base class's network-error view is shown
        // instead.
        if (NetworkUtils.isConnected()) {
            getServerDatas();
        } else {
            netWorkError();
        }
    }

    private void getServerDatas(){
        // Raw map serialized by fastjson; WriteMapNullValue keeps keys with null values as
        // explicit nulls in the JSON body instead of dropping them.
        HashMap hashMap_send = new HashMap();
        hashMap_send.put("communityId", extra_sendWaterOrderListBean.getCommunityId());
        hashMap_send.put("consumeId", extra_sendWaterOrderListBean.getConsumeId());

        // Request metadata handed to ResponseTransformer along with the code 201; toast-to-user is
        // on here, unlike the completion request below.
        AddLogUpLoadInfo logUpLoadInfo = new AddLogUpLoadInfo();
        logUpLoadInfo.setActivity(mActivityInstance);
        logUpLoadInfo.setWhat(876);
        logUpLoadInfo.setUrlPath("/auth/v1/shop/combooperator/getComboConsumeDetail");
        logUpLoadInfo.setRequestMethod("POST");
        logUpLoadInfo.setToastToUser(true);
        logUpLoadInfo.setHashMapParameter(hashMap_send);

        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getComboConsumeDetail(
                        RequestBody.create(JSON.toJSONString(hashMap_send,
                                SerializerFeature.PrettyFormat,SerializerFeature.WriteMapNullValue),
                                MediaType.parse("application/json; charset=utf-8"))
                ).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer(logUpLoadInfo, 201, new ApiRequestSubListener<SendWaterOrderListBean>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String errorCodeText, String message) {
                        super.handlerSomeThingNotSuccessDataForItSelf(errorCode, errorCodeText, message);

                        // A not-success reply swaps the content for the base class's empty-state
                        // view, showing the server's message.
                        CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorsear,message,"暂无数据");
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int code, boolean flagMsg, Activity activity, String errorCodeText, String errorMsg) {
                        super.onErrorServerNotSuccessDataResponse(code, flagMsg, activity, errorCodeText, errorMsg);
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Hides the loading view as soon as the request subscribes, before any
                        // response arrives.
                        loadingGone();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SendWaterOrderListBean>() {
                    @Override
                    public void accept(final SendWaterOrderListBean sendWaterOrderListBeanFromServer) throws Exception {
                        // A null result leaves both the bean and the current display untouched.
                        if (sendWaterOrderListBeanFromServer != null) {
                            /**
                             * 赋值全局变量
                             */
                            extra_sendWaterOrderListBean = sendWaterOrderListBeanFromServer;

                            // The bean is replaced before this runnable is posted, so a later
                            // submit uses the server's consumeId even if the display has not been
                            // updated yet.
                            Delivery.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    CommUtils.setText(textViewOrderNumberInSendWaterOrderDetail, sendWaterOrderListBeanFromServer.getConsumeNo());
                                    CommUtils.setText(textViewSendWaterCreateTimeDetail, sendWaterOrderListBeanFromServer.getCreateTime());
                                    CommUtils.setText(textViewSendWaterProductNameDetail, sendWaterOrderListBeanFromServer.getConsumeName());
                                    CommUtils.setText(textViewSendWaterServiceTypeDesDetail, sendWaterOrderListBeanFromServer.getConsumetypeName());
                                    CommUtils.setText(textViewSendWaterDeliveryMethodDetail, sendWaterOrderListBeanFromServer.getSendTypeView());

                                    // Joins consignee and phone with two spaces; for example, "A"
                                    // and "123" display as "A  123".
                                    String completeName_Tel = sendWaterOrderListBeanFromServer.getConsignee() + "  " + sendWaterOrderListBeanFromServer.getPhone();
                                    CommUtils.setText(textViewContactPersonInDetail, completeName_Tel);

                                    CommUtils.setText(textViewSendWaterAddressDetail, sendWaterOrderListBeanFromServer.getCompleteAddress());
                                    CommUtils.setText(textViewSendWaterServiceHomeDetail, sendWaterOrderListBeanFromServer.getExpectedPeriodView());
                                    CommUtils.setText(textViewSendWaterCountDetail, sendWaterOrderListBeanFromServer.getOrderedNum());
                                    //备注为空时显示"无"
                                    String commentOne = sendWaterOrderListBeanFromServer.getComment();
                                    if(TextUtils.isEmpty(commentOne)){
                                        textViewSendWaterRemarkDetail.setText("无");
                                        textViewSendWaterRemarkDetail.setTextColor(ColorUtils.getColor(R.color.gray14));
                                    }else{
                                        textViewSendWaterRemarkDetail.setText(commentOne);
                                        textViewSendWaterRemarkDetail.setTextColor(ColorUtils.getColor(R.color.graycontent));
                                    }

                                    /**
                                     * 显示底部
                                     */
                                    methodHandlerBottomView(sendWaterOrderListBeanFromServer);
                                }
                            });
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {}
                });
    }

    /**
     * Reads the parcelable stored under "extra_sendwaterorderlistbean"; with no extras or no bean,
     * both fields keep their defaults (null bean, empty code).
     */
    private void processExtraData() {
        Bundle bundleExtras = getIntent().getExtras();
        if (bundleExtras != null) {

            SendWaterOrderListBean extra_sendWaterOrderListBeanTest = bundleExtras.getParcelable("extra_sendwaterorderlistbean");
            extra_sendWaterOrderListBean = extra_sendWaterOrderListBeanTest;

            if(extra_sendWaterOrderListBean != null){
                // getCheckNum may return null, and the watcher's TextUtils.isEmpty check treats
                // that the same as an empty code.
                extra_PickupCode = extra_sendWaterOrderListBean.getCheckNum();
            }
        }
    }

    /**
     * 处理底部
     * @param sendWaterOrderListBeanTest
     */
    private void methodHandlerBottomView(SendWaterOrderListBean sendWaterOrderListBeanTest){
        /**
         * 根据预约状态显示底部
         */
        if(sendWaterOrderListBeanTest.getConsumeStatus() == 3){
            // Status 3 shows the received block and the button row and hides the completed block,
            // then wires the code watcher and submit button; a status other than 3 or 4 changes
            // nothing.
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if(layoutContenOrderReceived != null){
                        layoutContenOrderReceived.setVisibility(View.VISIBLE);
                    }
                    if(layoutButtonInSendWaterDetail != null){
                        layoutButtonInSendWaterDetail.setVisibility(View.VISIBLE);
                    }
                    if(layoutContenOrderCompleted != null){
                        layoutContenOrderCompleted.setVisibility(View.GONE);
                    }

                    //AmountView与editViewPickupCodeDetail和buttonSubmitInSendWaterDetail统一
                    if(layoutButtonInSendWaterDetail.getVisibility() == View.VISIBLE){
                        //editViewPickupCodeDetail内容变化加监听
                        if(editViewPickupCodeDetail != null){
                            // This method runs twice (intent bean, then server bean), so clearing
                            // first leaves exactly one watcher on the field.
                            mCompositeDisposable.clear();
                            // The 300 ms debounce waits for typing to pause; skip(1) drops the
                            // first debounced event, normally the field's current text emitted on
                            // subscription.
                            mCompositeDisposable.add(RxTextView.textChangeEvents(editViewPickupCodeDetail)
                                    .debounce(300, TimeUnit.MILLISECONDS)
                                    .skip(1)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<TextViewTextChangeEvent>() {
                                        @Override
                                        public void accept(TextViewTextChangeEvent changeEvent){
                                            // Checks only once the trimmed input has the expected
                                            // length; with an expected code "123456", typing
                                            // "12345" does nothing and "123457" shows the
                                            // wrong-code toast.
                                            if(!TextUtils.isEmpty(extra_PickupCode)
                                                    && changeEvent.getText().toString().trim().length() == extra_PickupCode.length()
                                            ){
                                                if(TextUtils.equals(changeEvent.getText().toString().trim(),extra_PickupCode)){
                                                    // A match only hides the keyboard; the user still
                                                    // has to press submit.
                                                    KeyboardUtils.hideSoftInput(mActivityInstance);
                                                }else{
                                                    CommUtils.displayToastShortCenterLong("核销码错误~");
                                                }
                                            }
                                        }
                                    }));
                        }

                        //buttonSubmitInSendWaterDetail设置
                        if(buttonSubmitInSendWaterDetail != null){
                            // setOnClickListener replaces any earlier listener, so rendering twice
                            // does not stack submit handlers.
                            buttonSubmitInSendWaterDetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    method_sendWaterUploadHttp();
                                }
                            });
                        }
                    }
                }
            });
        }else if(sendWaterOrderListBeanTest.getConsumeStatus() == 4){
            // Status 4 hides the entry controls and shows the completed block, filled from the
            // passed bean rather than from any typed input.
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if(layoutContenOrderReceived != null){
                        layoutContenOrderReceived.setVisibility(View.GONE);
                    }
                    if(layoutButtonInSendWaterDetail != null){
                        layoutButtonInSendWaterDetail.setVisibility(View.GONE);
                    }
                    if(layoutContenOrderCompleted != null){
                        layoutContenOrderCompleted.setVisibility(View.VISIBLE);

                        if(layoutContenOrderCompleted.getVisibility() == View.VISIBLE){
                            textViewPickupCodeDetail.setText(sendWaterOrderListBeanTest.getCheckNum());
                            textViewSendWaterRecycleCountNumber.setText(sendWaterOrderListBeanTest.getRecycleCount());
                        }
                    }
                }
            });
        }
    }

    /**
     * Only checks that the field is not blank; the trimmed text is sent as typed, and any mismatch
     * with the expected code is left for the server to reject.
     */
    private void method_sendWaterUploadHttp(){
        final String pickupCodeNeedChecked = editViewPickupCodeDetail.getText().toString().trim();
        if(TextUtils.isEmpty(pickupCodeNeedChecked)){
            method_showAlert("请输入核销码~");
        }else{
            // A zero recycle count gets a confirmation that spells out the zero; any other count
            // gets the plain confirmation.
            if(currentNumber == 0){
                mAlertView = new AlertView("提示","您的【回收桶数量】是"+"【0】，"+StringUtils.getString(R.string.testtabhuh)+"确认提交吗？","取消",new String[]{"确定"},
                        null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener(){
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The code treats position -1 as cancel and any other position as confirm;
                        // the fast-double-click guard stops one confirmation from starting two
                        // uploads.
                        if(position != -1){
                            if(!DoubleClickListener.isFastDoubleClick()){
                                method_upLoadPickupInfo(pickupCodeNeedChecked);
                            }else{
                                CommUtils.displayToastShortCenter("重复点击~");
                            }
                        }
                    }
                });
                mAlertView.setCancelable(true);
                mAlertView.show();
            }else{
                mAlertView = new AlertView("提示", "确定提交吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener(){
                    @Override
                    public void onItemClick(Object o,int position){
                        // Same confirm handling as the zero-count dialog: cancel does nothing, and
                        // a fast repeat tap only shows a toast.
                        if(position != -1){
                            if(!DoubleClickListener.isFastDoubleClick()){
                                method_upLoadPickupInfo(pickupCodeNeedChecked);
                            }else{
                                CommUtils.displayToastShortCenter("重复点击~");
                            }
                        }
                    }
                });
                mAlertView.setCancelable(true);
                mAlertView.show();
            }
        }
    }

    private void checkEdit(){
        // The keyboard is hidden whichever path follows.
        if(KeyboardUtils.isSoftInputVisible(mActivityInstance)){
            KeyboardUtils.hideSoftInput(mActivityInstance);
        }

        // Input counts as unsaved when the code field has non-blank text or the counter is above
        // zero; for example, a count of 2 with an empty field still prompts.
        if(!TextUtils.isEmpty(editViewPickupCodeDetail.getText().toString().trim())
                || currentNumber > 0){
            // With no tracked dialog the leave prompt is built; otherwise this press only
            // dismisses the tracked dialog and clears the field, so the next press shows the
            // prompt.
            if(mAlertView == null){
                mAlertView = new AlertView("提示", "您还未提交，确定退出吗？", "取消",
                        new String[]{"退出"}, null, mActivityInstance, AlertView.Style.Alert,
                        new OnItemClickListener(){
                            @Override
                            public void onItemClick(Object o,int position){
                                if(position != -1){
                                    methodBack();
                                }else{
                                    /**
                                     * 关闭对话框
                                     */
                                    CommUtils.checkDialog(mAlertView);
                                    // Clearing the reference lets the next back press build a
                                    // fresh prompt.
                                    if(mAlertView != null){
                                        mAlertView = null;
                                    }
                                }
                            }
                        });
                mAlertView.setCancelable(true).show();
            }else{
                /**
                 * 关闭对话框
                 */
                CommUtils.checkDialog(mAlertView);
                mAlertView = null;
            }
        }else{
            methodBack();
        }
    }

    /**
     * Sends the typed code, the current bean's consumeId and currentNumber as recycleCount; the
     * bean may already be the server's copy.
     */
    private void method_upLoadPickupInfo(final String pickupCodeNeedChecked){
        HashMap hashMap_send = new HashMap();
        hashMap_send.put("checkNum", pickupCodeNeedChecked);
        hashMap_send.put("consumeId", extra_sendWaterOrderListBean.getConsumeId());
        hashMap_send.put("recycleCount", currentNumber);

        AddLogUpLoadInfo logUpLoadInfo = new AddLogUpLoadInfo();
        logUpLoadInfo.setActivity(mActivityInstance);
        logUpLoadInfo.setWhat(877);
        logUpLoadInfo.setUrlPath("/auth/v1/shop/combooperator/completeConsumed");
        logUpLoadInfo.setRequestMethod("POST");
        // Toasts are off here; failures are shown instead by the listener override below as a full
        // alert.
        logUpLoadInfo.setToastToUser(false);
        logUpLoadInfo.setHashMapParameter(hashMap_send);

        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .completeConsumed(
                        RequestBody.create(JSON.toJSONString(hashMap_send,
                                SerializerFeature.PrettyFormat,SerializerFeature.WriteMapNullValue),
                                MediaType.parse("application/json; charset=utf-8"))
                )
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer(logUpLoadInfo, 202,new ApiRequestSubListener<Boolean>(1,this){
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String errorCodeText, String mesBackServer) {
                        super.handlerSomeThingNotSuccessDataForItSelf(errorCode, errorCodeText, mesBackServer);

                        CommUtils.checkMaterialDialog(materialDialogSendWaterUpLoad);
                        // The error code text is passed through Integer.parseInt, so this path
                        // expects a numeric code.
                        CommUtils.errorAlertViewFullAll(mActivityInstance,Integer.parseInt(errorCodeText),mesBackServer);
                    }
                }))
                .flatMap(new Function<Boolean, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Boolean resultBack) throws Throwable {

                        CommUtils.checkMaterialDialog(materialDialogSendWaterUpLoad);

                        isClickSubmitButton = true;

                        // Notifies other EventBus subscribers of the completion, tagged with 878,
                        // before this screen closes.
                        EventBus.getDefault().post(new EventBusFromSendWaterSubmit(878));

                        CommUtils.checkDialog(mAlertView);
                        mAlertView = new AlertView("提示", "提交成功", null, null, null, mActivityInstance, AlertView.Style.Alert, null);
                        mAlertView.setCancelable(true).show();

                        return Observable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Set at subscription, so while the request is still in flight the toolbar
                        // back icon already closes without prompting.
                        isClickSubmitButton = true;

                        CommUtils.checkMaterialDialog(materialDialogSendWaterUpLoad);
                        // Any earlier progress dialog is dismissed first, so only one is ever
                        // open.
                        materialDialogSendWaterUpLoad = CommUtils.createMaterialDialog(mActivityInstance,"提交中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Runs once, when the timer fires: the screen is finished first, then the
                        // success notice is dismissed and the reference cleared.
                        methodBack();
                        if(mAlertView != null && mAlertView.isShowing()){
                            mAlertView.dismiss();
                            mAlertView = null;
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                        // On failure the flag stays set and the progress dialog is removed; the
                        // error message itself comes from the listener override or the
                        // transformer.
                        isClickSubmitButton = true;

                        CommUtils.checkMaterialDialog(materialDialogSendWaterUpLoad);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, so holding the key does not rerun checkEdit;
        // returning true stops the default finish, and other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            checkEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the text watcher; the network requests are ended separately by their DESTROY
        // binding.
        mCompositeDisposable.dispose();

        extra_PickupCode = "";

        if (extra_sendWaterOrderListBean != null) {
            extra_sendWaterOrderListBean = null;
        }

        // Dismisses any dialog still showing so that no window outlives the activity.
        CommUtils.checkDialog(mAlertView);

        CommUtils.checkMaterialDialog(materialDialogSendWaterUpLoad);
    }

    @Override
    protected void methodBack() {
        // The liveness check keeps a late callback, such as the success timer, from finishing an
        // activity that is already finishing or gone.
        if(ActivityUtils.isActivityAlive(this)){
            ActivityUtils.finishActivity(this);
        }
    }
}
