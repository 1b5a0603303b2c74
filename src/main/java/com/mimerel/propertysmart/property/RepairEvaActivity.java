/*
 * Lets the user rate a finished repair: at start it reads the repair id from the launching intent,
 * loads the satisfaction levels from the server and shows them as a single-choice list beside a
 * free-text comment box. Tapping a level stores its value in satisfactionPass and marks only the
 * matching rows as checked. The submit button needs a chosen level and a confirmation, then posts
 * the repair id, level and trimmed comment as JSON; on success it posts an EventRepair on the
 * default EventBus and closes the screen. The toolbar back icon and the hardware back key both go
 * through checkEdit, which asks before discarding typed text. The satisfaction list is shared by
 * reference with SatisfactionAdapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.mimerel.propertysmart.property;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.SatisfactionAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventRepair;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.EvaReapirAll;
import com.mimerel.propertysmart.response.EvaReapirBean;
import com.mimerel.propertysmart.response.EvaReapirSatisfactionBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.FJEditTextCount;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Evaluation screen built on ErrorActivity, which supplies the layout hook, toolbar helper,
 * loading and no-network views, and the not-success callbacks overridden below.
 */
public class RepairEvaActivity extends ErrorActivity {

    @BindView(R.id.textonelevelright)
    TextView textOneLevelRight;
    @BindView(R.id.texttwolevelright)
    TextView textTwoLevelRight;
    @BindView(R.id.textthreelevelright)
    TextView textThreeLevelRight;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private AlertView mAlertView;


    private final ArrayList<EvaReapirBean> mDatas = new ArrayList<>();

    /**
     * Backing list handed to SatisfactionAdapter in initViews; it is cleared and refilled in
     * place, never replaced, so the adapter keeps seeing the same list.
     */
    private final ArrayList<EvaReapirSatisfactionBean> mDatasSatisfaction = new ArrayList<>();

    private SatisfactionAdapter satisfactionAdapter;

    /**
     * Comment box; checkEdit reads it to decide whether to confirm leaving, and
     * methodUpLoadRepairEva reads and trims it for the upload.
     */
    private FJEditTextCount edittextEvaContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else runs, because the click handlers, dialogs and request log info
        // below all pass mActivityInstance as their context.
        mActivityInstance = this;
        // The repair id must be read before any upload; if the intent has no extras, repairIdPass
        // stays null.
        processExtraData();
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        // initViews runs before gainDatas, so the adapter already wraps mDatasSatisfaction when
        // the server response fills it.
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.repairevaactivity;
    }

    @Override
    protected  void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.repairevaactivityoutside));
    }

    @Override
    protected void initToolBar(@NonNull ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false,null);
        toolbarHelper.setTitle("用户评价");
        // The back icon goes through the same checkEdit path as the hardware back key, so both ask
        // before throwing away typed text.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEdit();
            }
        });
        toolbarHelper.setLayoutClose(false,"",null);
        toolbarHelper.setLayoutRight(false,0,"",null);
    }

    @Override
    protected void onClickNodata(View view) {

        // Tapping the no-data view retries the whole load, including the network check in
        // gainDatas.
        gainDatas();
    }

    /**
     * 参数
     */
    private String repairIdPass;
    /**
     * -1 means no level has been picked yet; the submit handler refuses to continue while it still
     * holds -1, and a tap in the list replaces it with that item's satisfaction value.
     */
    private int satisfactionPass = -1;

    private void processExtraData() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            repairIdPass = extras.getString("extra_repair_repairid");
        }
    }

    @Override
    protected void initViews() {

        // Sets up the single-choice list of satisfaction levels over the shared mDatasSatisfaction
        // list.
        RecyclerView recyclerviewtoupdate = findViewById(R.id.recyclersatisfaction);
        recyclerviewtoupdate.clearAnimation();
        recyclerviewtoupdate.setLayoutManager(new MyLinearLayoutManager(this));
        satisfactionAdapter = new SatisfactionAdapter(R.layout.satisfactionadapter, mDatasSatisfaction);
        satisfactionAdapter.closeLoadAnimation();
        recyclerviewtoupdate.setAdapter(satisfactionAdapter);
        satisfactionAdapter.notifyDataSetChanged();
        //点击事件
        satisfactionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The keyboard is hidden first so the comment box does not stay open over the list
                // after a choice.
                if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
                    KeyboardUtils.hideSoftInput(mActivityInstance);
                }
                EvaReapirSatisfactionBean item = (EvaReapirSatisfactionBean) adapter.getItem(position);
                if (item != null) {
                    // The chosen value is kept outside the list, so the upload does not depend on
                    // scanning checked flags later.
                    satisfactionPass = item.getSatisfaction();
                    // Checks every row whose satisfaction equals the tapped one and clears the
                    // rest; for levels 1 to 5, tapping 3 sets satisfactionPass to 3, gives row 3
                    // isChecked 1 and the others 0, and a duplicated value would leave both rows
                    // checked.
                    for (EvaReapirSatisfactionBean wOutDoorEvaluateTagUpdateBean : mDatasSatisfaction) {
                        int tageId = wOutDoorEvaluateTagUpdateBean.getSatisfaction();
                        if (item.getSatisfaction() == tageId) {
                            wOutDoorEvaluateTagUpdateBean.setIsChecked(1);
                        } else {
                            wOutDoorEvaluateTagUpdateBean.setIsChecked(0);
                        }
                    }
                    if (satisfactionAdapter != null) {
                        satisfactionAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

        edittextEvaContent = findViewById(R.id.edittextevacontent);
        TextView textviewhelpsupportheight = findViewById(R.id.textviewhelpsupportheight);
        ViewGroup.LayoutParams mLayoutParams = textviewhelpsupportheight.getLayoutParams();
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The helper view fills the width and takes half the screen height, for example 1200 px on
        // a 2400 px tall screen.
        mLayoutParams.height = ScreenUtils.getScreenHeight() / 2;
        textviewhelpsupportheight.setLayoutParams(mLayoutParams);


        RoundTextView buttontoeva = findViewById(R.id.buttontoeva);
        buttontoeva.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too fast after the previous one are ignored, so the confirmation
                // dialog is not stacked twice.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    CommUtils.checkDialog(mAlertView);
                    if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
                        KeyboardUtils.hideSoftInput(mActivityInstance);
                    }
                    // A level is required; the comment may be empty, since only satisfactionPass
                    // is checked here.
                    if (satisfactionPass == -1){
                        method_showAlert("请选择满意度~");
                        return;
                    }
                    mAlertView = new AlertView("提示", "确定提交吗？", "取消", new String[]{"提交"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Any position other than -1 is taken as pressing the 提交 button; only
                            // then is the upload started.
                            if (position != -1) {
                                // The upload is run from a one-item Observable held in
                                // mCompositeDisposable, so onDestroy clearing the container drops
                                // it if the screen goes away first.
                                mCompositeDisposable.add(Observable.just(0)
                                        .retry(1)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                methodUpLoadRepairEva();
                                            }
                                        }, new Consumer<Throwable>() {
                                            @SuppressLint("WrongConstant")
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
            }
        });


    }


    /**
     * 提交保存报修-评价
     */
    private void methodUpLoadRepairEva() {
        // The trimmed text is sent, so a comment of only spaces goes out as an empty string.
        String contentPass = edittextEvaContent.getText().trim();
        method_uploadInfo(repairIdPass,contentPass,satisfactionPass);
    }


    @SuppressLint("CheckResult")
    private void method_uploadInfo(String repairIdPass, String contentPass, int satisfactionPass) {
        HashMap<String, Object> hashMapParameter = new HashMap<>();
        // The same map is serialized as the request body and handed to AddLogUpLoadInfo, e.g.
        // repairId, satisfaction 3 and content "" become one JSON object.
        hashMapParameter.put("repairId", repairIdPass);
        hashMapParameter.put("satisfaction", satisfactionPass);
        hashMapParameter.put("content", contentPass);

        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        // The what code 118 tags this request in the log info and is passed back into the
        // not-success callbacks.
        addLogUpLoadInfo.setWhat(118);
        addLogUpLoadInfo.setUrlPath("/auth/v1/receipt/evaluate/saveEvaluate");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

        ApiService apiService = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
        // WriteMapNullValue keeps null entries in the JSON, so a missing repair id is sent as a
        // null repairId field instead of being dropped.
        apiService.saveEvaluate(RequestBody.create(JSON.toJSONString(hashMapParameter, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Integer>(1, this) {
                    // Business not-success results are left to the parent listener's handling.
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorCode, String msg) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, errorCode, msg);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean isSingleRetry, Activity activity, String errorType, String message) {
                        super.onErrorServerNotSuccessDataResponse(what, isSingleRetry, activity, errorType, message);
                        // Server-side failures are also shown to the user as a short toast with
                        // the server's message.
                        CommUtils.displayToastShort(mActivityInstance, message);
                    }
                }))
                .flatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Integer integer) throws Exception {
                        // A successful save first closes the "提交中" progress dialog before anything
                        // else happens.
                        CommUtils.checkMaterialDialog(materialDialogUpLoad);
                        // Emits 1 then 2 so the subscriber posts the repair event before it closes
                        // the screen; in the other order the event would be posted from an
                        // activity already finishing.
                        return Observable.just(1, 2);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Any earlier progress dialog is closed before a new one is created, so
                        // only one "提交中" dialog is held in materialDialogUpLoad.
                        CommUtils.checkMaterialDialog(materialDialogUpLoad);
                        materialDialogUpLoad = CommUtils.createMaterialDialog(RepairEvaActivity.this, "提交中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // 1 posts EventRepair(233) on the default EventBus, 2 leaves through
                        // methodBack.
                        if (integer == 1) {
                            EventBus.getDefault().post(new EventRepair(233));
                        } else if (integer == 2) {
                            methodBack();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                        // On a request error the progress dialog is closed and the screen stays
                        // open, so the user can submit again.
                        CommUtils.checkMaterialDialog(materialDialogUpLoad);
                    }
                });

    }


    private void method_showAlert(String string) {
        AlertView mAlertView = new AlertView("提示", string, null,
                new String[]{"关    闭"},
                null, mActivityInstance, AlertView.Style.Alert,
                null);
        mAlertView.setCancelable(true);
        mAlertView.show();
    }

    @Override
    protected void gainDatas() {
        //获取服务端的数据
        if (NetworkUtils.isConnected()) {
            //有网络
            getServerDatas();
        } else {
            //无网络
            this.netWorkError();
        }

    }

    private void getServerDatas() {

        HashMap<String, Object> hashMapParameter = new HashMap<>();
        // getEvaluateSum takes no arguments; this map only fills the log info for the GET request.
        hashMapParameter.put("key", "空参数的get~");

        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(794);
        // The what code 794 used here is reused below when a null payload or null list is
        // reported.
        addLogUpLoadInfo.setUrlPath("/auth/v1/receipt/evaluate/getEvaluateSum");
        addLogUpLoadInfo.setRequestMethod("GET");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(hashMapParameter);

        ApiService apiService = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
        // The stream is bound to DESTROY, so a response arriving after the activity is destroyed
        // is not delivered.
        apiService.getEvaluateSum()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<EvaReapirAll>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int what, String errorCode, String msg) {
                        super.handlerSomeThingNotSuccessDataForItSelf(what, errorCode, msg);
                        //业务异常
                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading view is hidden as soon as the request is subscribed, not
                        // when it completes.
                        loadingGone();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EvaReapirAll>() {
                    @Override
                    public void accept(EvaReapirAll evaReapirAll) throws Exception {
                        if (mDatas != null && !mDatas.isEmpty()) {
                            mDatas.clear();
                        }
                        if (evaReapirAll != null) {
                            // The old levels are cleared only when a response object arrived, so a
                            // null response leaves the previous list on screen.
                            if (mDatasSatisfaction != null && !mDatasSatisfaction.isEmpty()) {
                                mDatasSatisfaction.clear();
                            }
                            ArrayList<EvaReapirSatisfactionBean> satisfactionList = evaReapirAll.getSatisfactionList();
                            // An empty list just leaves the screen without levels; only a null
                            // list is reported as an error.
                            if (satisfactionList != null) {
                                if (!satisfactionList.isEmpty()) {
                                    mDatasSatisfaction.addAll(satisfactionList);
                                }
                            } else {
                                //异常  ---- getSatisfactionList 是空值
                                ApiRequestSubListener<Object> apiRequestSubListener = new ApiRequestSubListener<Object>(1, RepairEvaActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int code, boolean methodWillRetryRequest, Activity activity, String errorType, String errorMsg) {
                                        super.onErrorServerNotSuccessDataResponse(code, methodWillRetryRequest, activity, errorType, errorMsg);
                                    }
                                };
                                // A null satisfaction list is reported through a fresh listener's
                                // server not-success path with what 794 and type "39527", the same
                                // route used for a null response below.
                                apiRequestSubListener.onErrorServerNotSuccessDataResponse(794, true, mActivityInstance, "39527", "satisfactionList星星列表是空值");
                            }
                            if (satisfactionAdapter != null) {
                                satisfactionAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //异常  ---- RepairEvaActivity 之中 evaReapirAll 是空值
                            ApiRequestSubListener<Object> apiRequestSubListener = new ApiRequestSubListener<Object>(1, RepairEvaActivity.this) {
                                @Override
                                public void onErrorServerNotSuccessDataResponse(int code, boolean methodWillRetryRequest, Activity activity, String errorType, String errorMsg) {
                                    super.onErrorServerNotSuccessDataResponse(code, methodWillRetryRequest, activity, errorType, errorMsg);
                                }
                            };
                            // A null response body is reported the same way, with a message naming
                            // this activity.
                            apiRequestSubListener.onErrorServerNotSuccessDataResponse(794, true, mActivityInstance, "39527", "RepairEvaActivity之中evaReapirAll是空值");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                    }
                });
    }

    /**
     * 检查是否编辑过，编辑过则确认是否退出
     */
    private void checkEdit() {
        // Hides the keyboard first so the confirmation dialog is not covered.
        if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
            KeyboardUtils.hideSoftInput(mActivityInstance);
        }
        this.methodTags();
        // Only typed text triggers the exit confirmation; a chosen level with an empty comment
        // leaves at once.
        if (!TextUtils.isEmpty(edittextEvaContent.getText())) {
            CommUtils.checkDialog(mAlertView);
            mAlertView = new AlertView("提示", "退出此次编辑?", "取消", new String[]{"退出"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        // Any position other than -1 counts as choosing 退出 and closes the screen.
                        methodBack();
                    }
                }
            });
            mAlertView.setCancelable(true);
            mAlertView.show();
        } else {
            this.methodBack();
        }
    }


    private void methodTags() {
    }

    @Override
    public void methodNotSuccessData(int what, String errorCode, String msg) {
        // Every what code takes the default branch: the parent handling runs and then the message
        // is shown as a short toast.
        switch (what) {
            default:
                super.methodNotSuccessData(what, errorCode, msg);
                CommUtils.displayToastShort(mActivityInstance, msg);
                break;
        }
    }

    @Override
    protected void methodBack() {
        if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
            KeyboardUtils.hideSoftInput(mActivityInstance);
        }
        // Every exit path of this screen ends here, after the keyboard is hidden.
        ActivityUtils.finishActivity(mActivityInstance);
    }


    /**
     * 提示框
     */

    private MaterialDialog materialDialogUpLoad;

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; repeats from a held key, and all other
        // keys, go to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //判断是否编辑过，编辑过了就问用户是否要退出
            checkEdit();
            // Returning true consumes the key, so the activity closes only through checkEdit and
            // methodBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog that may still be open if the screen is destroyed mid-upload.
        CommUtils.checkMaterialDialog(materialDialogUpLoad);
        //清除数据
        if (mDatasSatisfaction != null) {
            // The shared list is emptied and the adapter notified before the adapter reference is
            // dropped.
            mDatasSatisfaction.clear();
            if (satisfactionAdapter != null) {
                satisfactionAdapter.notifyDataSetChanged();
                satisfactionAdapter = null;
            }
        }
        if (mCompositeDisposable != null) {
            // Clearing the container disposes the confirmation-triggered subscription if it has
            // not finished.
            mCompositeDisposable.clear();
        }

    }


}
