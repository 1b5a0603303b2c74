/*
 * Shows one complaint record loaded from the server and, in the handling states, lets the user
 * write a follow-up text, attach photos and submit them. onCreate reads the intent extras and sets
 * up a first layout from the intent state. gainDatas then requests the detail, and methodLoadPage
 * rebuilds the page from the server's state, which replaces the intent state. Photos come from the
 * camera or the album, are compressed in fillImagesLogic, and go into both the picker view and
 * uploadImageListPass. Submitting sends that list as a multipart form, and the cached photo files
 * are deleted after a successful submit and on destroy.
 */
package com.mimerel.propertysmart.ui.complaint;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.ImageInDetailAdapter;
import com.mimerel.propertysmart.adapter.SatisfactionAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusComplaintFeedBack;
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
import com.mimerel.propertysmart.response.ComplaintImageBean;
import com.mimerel.propertysmart.response.EvaReapirSatisfactionBean;
import com.mimerel.propertysmart.response.SuggestionEvaluateVo;
import com.mimerel.propertysmart.response.SuggestionHandleVo;
import com.mimerel.propertysmart.response.SuggestionsDetailBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.TaskPicUtils;
import com.mimerel.propertysmart.utils.TimeUtilSer;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 投诉反馈/处理详情界面
 */

public class ComplainFeedBackOrHandlerDetailActivity extends ErrorActivity implements ErrorParentSingleListener {
    /**
     * Used only when a permission request is denied permanently, to open the settings prompt.
     * onDestroy sets it to null.
     */
    private PermissionSetting mSetting;
    /**
     * Read from the intent extra extra_jumpfrom_where and 0 when absent. The values 860 and 787
     * change which handling controls show, and both make the picker's add button refuse new
     * photos. Any other value enables the full submit flow.
     */
    private int jumpFromFlag;
    @BindView(R.id.buttonsubmitincomplaintfeedback)
    RoundTextView buttonSubmitInComplaintFeedBack;
    @BindView(R.id.gridviewcomplaintimages)
    NoScrollGridView gridViewComplaintImages;
    @BindView(R.id.gridviewemployeefeedbackimages)
    NoScrollGridView gridViewEmployeeFeedBackImages;
    @BindView(R.id.editcomplaintfeedsubmitcontent)
    ClearEditText editComplaintFeedSubmitContent;
    @BindView(R.id.layoutbuttonincomplainthandler)
    LinearLayout layoutButtonInComplaintHandler;
    @BindView(R.id.laycontentsuggestionhandlerimage)
    RelativeLayout laycontentSuggestionhandlerImage;
    @BindView(R.id.layoutcontentcomplainthandlercomplate)
    LinearLayout layoutContentComplaintHandlerComplate;
    @BindView(R.id.textviewcomplaintfeedbacktextcontent)
    TextView textViewComplaintFeedBackTextContent;
    @BindView(R.id.recyclersatisfactioncomplaintfeedback)
    RecyclerView recyclerSatisfactionComplaintFeedback;
    @BindView(R.id.layoutcomplaintimages)
    RelativeLayout layoutComplaintImages;
    @BindView(R.id.it_picker_view_complaintfeedback)
    ImageShowPickerView it_picker_view_complaintfeedback;
    @BindView(R.id.refreshlayoutinsuggestionsdetail)
    SmartRefreshLayout refreshLayoutInSuggestionsDetail;
    @BindView(R.id.textsuggestioncategorydetail)
    TextView textViewSuggestionCategoryDetail;
    @BindView(R.id.textviewsuggestionsstate)
    TextView textViewSuggestionsState;
    @BindView(R.id.textviewsuggestionperson)
    TextView textViewSuggestionPerson;
    @BindView(R.id.textsuggestioncontentintroduction)
    TextView textViewSuggestionContentIntroduction;
    @BindView(R.id.textviewsuggestioncallbacktime)
    TextView textViewSuggestionCallbackTime;
    @BindView(R.id.textviewsuggestioncallbackcontent)
    TextView textViewSuggestionCallbackContent;
    @BindView(R.id.textviewsuggestioncallbackfinishtime)
    TextView textViewSuggestionCallbackFinishtime;
    @BindView(R.id.textviewsuggestiontime)
    TextView textViewSuggestionTime;
    @BindView(R.id.footercomplaintfeedbackviewcontent)
    LinearLayout footerComplaintFeedBackViewContent;
    @BindView(R.id.textviewsuggestioncategorybottom)
    TextView textViewSuggestionCategoryBottom;
    @BindView(R.id.textviewsuggestioncontentbottom)
    TextView textViewSuggestionContentBottom;
    @BindView(R.id.linearlayoutcomplainthandlerall)
    LinearLayout linearLayoutComplaintHandlerAll;
    @BindView(R.id.textviewsuggestionfeedbacktimedes)
    TextView textviewSuggestionFeedBackTimeDes;
    @BindView(R.id.textviewsuggestionfeedbackcontentdes)
    TextView textViewSuggestionFeedBackContentDes;
    @BindView(R.id.layoutphonerightinfeedbackdetail)
    RelativeLayout layoutPhoneRightInFeedBackDetail;
    @BindView(R.id.textviewsuggestphone)
    TextView textViewSuggestPhone;
    @BindView(R.id.nested_scroll_viewinsuggestions)
    NestedScrollView nested_Scroll_ViewInSuggestions;
    @BindView(R.id.layoutcontentsuggestionemployeename)
    RelativeLayout layoutContentSuggestionEmployeeName;
    @BindView(R.id.layoutcontentsuggestionownername)
    RelativeLayout layoutContentSuggestionOwnerName;
    @BindView(R.id.textviewsuggestioncommunity)
    TextView textviewSuggestionCommunity;
    @BindView(R.id.laycontentsuggestionhousenumber)
    RelativeLayout laycontentSuggestionHouseNumber;
    @BindView(R.id.textviewsuggestionemployeename)
    TextView textviewSuggestionEmployeeName;
    @BindView(R.id.textviewsuggestionownername)
    TextView textviewSuggestionOwnerName;
    @BindView(R.id.textviewsuggestionhousenumber)
    TextView textviewSuggestionHouseNumber;
    /**
     * Shared by every alert on the page: the submit confirmation, the photo-source sheet, the exit
     * confirmation and the phone dialog. Each new alert replaces the reference, and onDestroy
     * dismisses whichever one is still showing.
     */
    private AlertView mAlertView;
    /**
     * Progress dialog for the submit flow. CommUtils.checkMaterialDialog closes it at each end of
     * that flow and in onDestroy.
     */
    private MaterialDialog materialDialog;
    /**
     * Photos picked for upload. This list must stay in the same order as the picker view's data,
     * because the delete callback removes from it by the picker's position. fillImagesLogic always
     * adds to both in the same step.
     */
    private ArrayList<ImageBean> uploadImageListPass = new ArrayList<>();
    /**
     * Starts as the intent's id and is overwritten by the id in each loaded detail. onDestroy sets
     * it to "0".
     */
    private String extra_suggestionId;
    /**
     * Holds the intent state until the first detail loads, then the server's suggestionState.
     * Values 1 and 2 show the handling form, and 4 and 6 show the completed sections. A value of
     * 0, from a missing extra, changes nothing until data arrives.
     */
    private int extra_complaintfeedback_suggestion_state = 0;
    /**
     * Set once methodHandlerOutSideViewBySuggestionState takes the 1-or-2 branch. A later load
     * with state 1 or 2 then skips installing the picker listener and the submit click listener a
     * second time.
     */
    private boolean handlerListenersInstalled = false;
    /**
     * Only compared with 857 after a successful submit. With 857 a delayed EventBus notice
     * follows; with any other value the stream ends through the error handler.
     */
    private int extra_complaintfeedback_suggestion_status_inlist;
    /**
     * Built in onCreate with ARGB_8888. fillImagesLogic uses it for every compression, so it must
     * exist before any photo arrives.
     */
    private Tiny.FileCompressOptions compressOptions;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        mSetting = new PermissionSetting(this);
        // The extras must be read before initViews, because the first layout decision reads the
        // state and jumpFromFlag that this call fills in.
        processExtraData();
        if (uploadImageListPass == null) {
            uploadImageListPass = new ArrayList<>();
        }
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The compression options are set before initViews installs the picker listener that can
        // lead to fillImagesLogic.
        compressOptions = new Tiny.FileCompressOptions();
        compressOptions.config = Bitmap.Config.ARGB_8888;
        initloading();
        initViews();
        // First detail request. Its result re-applies the layout from the server state.
        gainDatas();
    }

    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.complaintfeedbackdetailactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("投诉详情");
        // The toolbar back icon goes through checkEdit, just like the hardware back key, so
        // pending text or photos trigger a confirmation.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkEdit();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_complain_feed_back_detail;
    }

    @Override
    protected void onClickNodata(View view) {
        // The no-data retry repeats the connectivity check and the detail request.
        gainDatas();
    }

    @Override
    protected void initViews() {
        // The visibility set here comes from the intent state only. methodLoadPage re-applies
        // visibility once the server detail arrives, and installs the picker listener and the
        // submit listener if they were not installed here.
        methodHandlerOutSideViewBySuggestionState();
        refreshLayoutInSuggestionsDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload is posted to the refresh layout's view. finishRefresh runs right
                // after the request starts, so the indicator closes before the reply comes back.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        gainDatas();
                        refreshLayout.finishRefresh();
                    }
                });
            }
        });
    }

    /**
     * Lays out the handling area from extra_complaintfeedback_suggestion_state and jumpFromFlag.
     * States 1 and 2 install the photo picker and pick the controls by jumpFromFlag; state 6 shows
     * only the completed section; other states change nothing here. For example, state 2 with
     * jumpFromFlag 0 shows the form and wires the submit button, while the same state with 787
     * hides both the form and the button.
     */
    private void methodHandlerOutSideViewBySuggestionState() {
        if (extra_complaintfeedback_suggestion_state == 1 || extra_complaintfeedback_suggestion_state == 2) {
            // The flag is set before the posted work runs, so methodLoadPage sees it at once and
            // skips a second install.
            handlerListenersInstalled = true;
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    CommUtils.setViewGone(layoutContentComplaintHandlerComplate);
                    methodRxImagePickerViewListener();
                    // With 860 the form and button are shown, but the button is only restyled
                    // through CommUtils.RoundTextViewButtonModify. This branch attaches no click
                    // listener.
                    if (jumpFromFlag == 860) {
                        CommUtils.setViewVisible(linearLayoutComplaintHandlerAll);
                        CommUtils.setViewVisible(layoutButtonInComplaintHandler);
                        CommUtils.RoundTextViewButtonModify(buttonSubmitInComplaintFeedBack);
                    } else if (jumpFromFlag == 787) {
                        CommUtils.setViewGone(linearLayoutComplaintHandlerAll);
                        CommUtils.setViewGone(layoutButtonInComplaintHandler);
                    } else {
                        CommUtils.setViewVisible(linearLayoutComplaintHandlerAll);
                        CommUtils.setViewVisible(layoutButtonInComplaintHandler);
                        if (buttonSubmitInComplaintFeedBack != null) {
                            // Any other origin gets the active button colours and the submit
                            // listener.
                            buttonSubmitInComplaintFeedBack.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.workerbuttonend));
                            buttonSubmitInComplaintFeedBack.getDelegate().setBackgroundPressColor(ColorUtils.getColor(R.color.workerbuttonend));
                            buttonSubmitInComplaintFeedBack.getDelegate().setStrokeColor(ColorUtils.getColor(R.color.workerbuttonend));
                            buttonSubmitInComplaintFeedBack.getDelegate().setStrokePressColor(ColorUtils.getColor(R.color.workerbuttonend));
                            buttonSubmitInComplaintFeedBack.setTextColor(ColorUtils.getColor(R.color.white));
                            buttonSubmitInComplaintFeedBack.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The text is trimmed first, so input of only spaces counts as
                                    // empty and stops with an alert. Photos alone do not allow a
                                    // submit.
                                    if (TextUtils.isEmpty(editComplaintFeedSubmitContent.getText().toString().trim())) {
                                        CommUtils.method_showAlert(mActivityInstance, "请填写回访内容~", mAlertView);
                                        return;
                                    }
                                    mAlertView = new AlertView("提示", "确定提交吗？", "取消", new String[]{"确定"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            // Position -1 returns without submitting. Any other
                                            // position confirms and sends the current photo list.
                                            if (position == -1) {
                                                return;
                                            }
                                            methodUploadComplaintFeedBackInfo(uploadImageListPass);
                                        }
                                    });
                                    mAlertView.setCancelable(true);
                                    mAlertView.show();
                                }
                            });
                        }
                    }
                }
            });
        } else if (extra_complaintfeedback_suggestion_state == 6) {
            // State 6 hides the handling inputs and the button and shows only the completed
            // section.
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    CommUtils.setViewGone(linearLayoutComplaintHandlerAll);
                    CommUtils.setViewGone(layoutButtonInComplaintHandler);
                    CommUtils.setViewVisible(layoutContentComplaintHandlerComplate);
                }
            });
        }
    }


    //回访信息接口
    private void methodUploadComplaintFeedBackInfo(ArrayList<ImageBean> _uploadImagesList) {
        String solveContent = editComplaintFeedSubmitContent.getText().toString().trim();
        ArrayList<String> imagesList = new ArrayList<>();
        for (ImageBean imageBean : _uploadImagesList) {
            String filenPath = imageBean.getImageShowPickerUrl();
            if (!TextUtils.isEmpty(filenPath)) {
                imagesList.add(filenPath);
            }
        }
        // This map, including local file paths under fileList, only feeds addLogUpLoadInfo. The
        // server receives the multipart body built below.
        HashMap<String, Object> hashMapReal = new HashMap<>();
        hashMapReal.put("suggestionId", extra_suggestionId);
        hashMapReal.put("isExtension", 0);
        hashMapReal.put("solveContent", solveContent);
        hashMapReal.put("fileList", imagesList);
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(853);
        addLogUpLoadInfo.setUrlPath("/auth/v1/suggestion/insertsSuggestionForApp");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(hashMapReal);

        // The form fields mirror the map, with isExtension always sent as the string "0".
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("suggestionId", extra_suggestionId);
        builder.addFormDataPart("isExtension", String.valueOf(0));
        builder.addFormDataPart("solveContent", solveContent);
        for (String filenPath : imagesList) {
            File file = new File(filenPath);
            builder.addFormDataPart("fileList", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
        }

        // bindUntilEvent ends the chain when the activity is destroyed. The reply then passes
        // through ResponseTransformer with this log info, the value 202 and a listener whose
        // failure hook is overridden below.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .insertsSuggestionForApp(builder.build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Integer>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int code, String message, String detailMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(code, message, detailMessage);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int apiErrorCode, boolean isSpecialNeedReturnCode, Activity activityInstance, String toastToUserMessage, String doSomeThingMessage) {
                        super.onErrorServerNotSuccessDataResponse(apiErrorCode, isSpecialNeedReturnCode, activityInstance, toastToUserMessage, doSomeThingMessage);
                        // A reply that is not a success closes the progress dialog and scrolls the
                        // page back to the top.
                        CommUtils.checkMaterialDialog(materialDialog);
                        Delivery.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (nested_Scroll_ViewInSuggestions != null) {
                                    nested_Scroll_ViewInSuggestions.fullScroll(View.FOCUS_UP);
                                }
                            }
                        });

                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Any earlier dialog is closed before the new one is created, so the field
                        // holds only one progress dialog at a time.
                        CommUtils.checkMaterialDialog(materialDialog);
                        materialDialog = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Integer integer) throws Exception {
                        // The reply value is replaced by 1. This first step only closes the
                        // progress dialog.
                        CommUtils.checkMaterialDialog(materialDialog);
                        return Observable.just(1);
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Integer i) throws Exception {
                        //刷新界面 重新获取一次服务器数据
                        gainDatas();
                        // Clearing the input matters for checkEdit, which treats any text as
                        // pending work.
                        if (editComplaintFeedSubmitContent != null) {
                            editComplaintFeedSubmitContent.setText("");
                        }
                        //删除缓存图片
                        methodDeleteImageFileInUpLoadList();
                        // The photo deletion just started runs on a background thread, and the
                        // list is cleared only when it finishes. Only list status 857 continues:
                        // Observable.timer emits a single value after 600 ms.
                        if (extra_complaintfeedback_suggestion_status_inlist == 857) {
                            return Observable.timer(600, TimeUnit.MILLISECONDS);
                        } else {
                            // Other list statuses end the stream with an ApiException carrying
                            // code 39527. The subscriber's error handler then closes the progress
                            // dialog, and no EventBus notice is posted.
                            return Observable.error(new ApiException(
                                    "39527",
                                    "发生异常~",
                                    addLogUpLoadInfo,
                                    new ApiRequestSubListener<Object>(1, ComplainFeedBackOrHandlerDetailActivity.this) {
                                        @Override
                                        public void handlerSomeThingNotSuccessDataForItSelf(int code, String message, String detailMessage) {
                                            super.handlerSomeThingNotSuccessDataForItSelf(code, message, detailMessage);
                                            CommUtils.checkMaterialDialog(materialDialog);
                                        }

                                    }));
                        }
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Reached only through the 857 timer path. The notice carrying 859 is
                        // posted after the dialog closes.
                        CommUtils.checkMaterialDialog(materialDialog);
                        EventBus.getDefault().post(new EventBusComplaintFeedBack(859));
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        // Any error, whether from the server step or from the 39527 path, closes
                        // the progress dialog.
                        CommUtils.checkMaterialDialog(materialDialog);
                    }
                });

    }


    @Override
    protected void gainDatas() {
        // Without a connection the request is skipped, and the base class's netWorkError is called
        // instead.
        if (NetworkUtils.isConnected()) {
            //获取服务器详情
            getServerDatas(extra_suggestionId);
        } else {
            netWorkError();
        }
    }

    /**
     * Requests the detail for the given id and hands each result to methodLoadPage. The map holds
     * only a placeholder entry for the log info; the id travels as the call argument.
     */
    private void getServerDatas(String _suggestionId) {
        //接口请求
        HashMap<String, Object> hashMapReal = new HashMap<>();
        hashMapReal.put("key", "空参数的get~");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(852);
        addLogUpLoadInfo.setUrlPath("/auth/v1/suggestion/getSuggestionDetailByCustomerId/");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMapReal);
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getSuggestionDetailByCustomerId(_suggestionId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<SuggestionsDetailBean>(1, ComplainFeedBackOrHandlerDetailActivity.this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int code, String message, String detailMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(code, message, detailMessage);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int apiErrorCode, boolean isSpecialNeedReturnCode, Activity activityInstance, String toastToUserMessage, String doSomeThingMessage) {
                        super.onErrorServerNotSuccessDataResponse(apiErrorCode, isSpecialNeedReturnCode, activityInstance, toastToUserMessage, doSomeThingMessage);
                    }
                })).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        // The loading view is cleared as soon as the request is subscribed, not
                        // when the reply arrives.
                        loadingGone();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SuggestionsDetailBean>() {
                    @Override
                    public void accept(SuggestionsDetailBean suggestionsDetailBean) throws Exception {
                        methodLoadPage(suggestionsDetailBean);
                    }
                }, new ErrorConsumer() {
                    // This handler is empty, so failures are left to ResponseTransformer and its
                    // listener. The log info asks for a toast through setToastToUser(true).
                    @Override
                    protected void error(ApiException e) {

                    }
                });
    }


    /**
     * Fills the page from a detail and re-lays it out by the server state, overwriting the
     * intent's id and state. A null detail changes nothing. The text fields and complaint photos
     * are set in every state. States 1 and 2 show the handling form, 4 shows the handling result
     * and its photos, and 6 adds the evaluation text and satisfaction list. Any other state keeps
     * the layout that was already there.
     */
    private void methodLoadPage(SuggestionsDetailBean _suggestionsDetailBean) {
        if (_suggestionsDetailBean != null) {
            extra_suggestionId = _suggestionsDetailBean.getSuggestionId();
            String categoryName = _suggestionsDetailBean.getCategoryName();
            String content = _suggestionsDetailBean.getContent();
            // From here on the server state decides the layout. A submit listener installed
            // earlier stays in place.
            extra_complaintfeedback_suggestion_state = _suggestionsDetailBean.getSuggestionState();
            String isSolvedInfo = _suggestionsDetailBean.getStatusName();
            String createTime = _suggestionsDetailBean.getCreateTime();
            String phone = _suggestionsDetailBean.getPhone();
            //所属小区
            String suggestionCommunity = _suggestionsDetailBean.getCommunityName();
            //房号/员工身份
            String houseNumber = _suggestionsDetailBean.getHouseNo();
            // Shown as the owner name when a house number exists, otherwise as the employee name.
            String nickNameIsEmployeeOrOwner = _suggestionsDetailBean.getNickName();

            ArrayList<ComplaintImageBean> complaintImageBeanArrayList = _suggestionsDetailBean.getSuggestionImgList();

            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    CommUtils.setText(textViewSuggestionCategoryDetail, categoryName);
                    CommUtils.setText(textViewSuggestionsState, isSolvedInfo);
                    CommUtils.setText(textViewSuggestionContentIntroduction, content);
                    CommUtils.setText(textviewSuggestionCommunity, suggestionCommunity);

                    CommUtils.setText(textViewSuggestionTime, createTime);

                    // A non-empty house number selects the owner rows, with name and house number.
                    // An empty or null one selects the employee row alone.
                    if (!TextUtils.isEmpty(houseNumber)) {
                        CommUtils.setViewGone(layoutContentSuggestionEmployeeName);
                        CommUtils.setViewVisible(layoutContentSuggestionOwnerName);
                        CommUtils.setViewVisible(laycontentSuggestionHouseNumber);
                        CommUtils.setText(textviewSuggestionOwnerName, nickNameIsEmployeeOrOwner);
                        CommUtils.setText(textviewSuggestionHouseNumber, houseNumber);
                    } else {
                        CommUtils.setViewVisible(layoutContentSuggestionEmployeeName);
                        CommUtils.setViewGone(layoutContentSuggestionOwnerName);
                        CommUtils.setViewGone(laycontentSuggestionHouseNumber);
                        CommUtils.setText(textviewSuggestionEmployeeName, nickNameIsEmployeeOrOwner);
                    }
                    CommUtils.setText(textViewSuggestPhone, phone);
                    // Called on every load, so each refresh replaces the phone row's click
                    // listener, and a missing phone shows its toast again.
                    methodPhone(phone);
                    CommUtils.setText(textViewSuggestionCategoryBottom, categoryName);
                    CommUtils.setText(textViewSuggestionContentBottom, content);
                    // Each image's URL is copied in order. A null or empty list hides the
                    // complaint image area.
                    if (complaintImageBeanArrayList != null && !complaintImageBeanArrayList.isEmpty()) {
                        CommUtils.setViewVisible(layoutComplaintImages);
                        ArrayList<String> imageList = new ArrayList<>();
                        for (ComplaintImageBean complaintImageBean : complaintImageBeanArrayList) {
                            String imageUrl = complaintImageBean.getImgUrl();
                            imageList.add(imageUrl);
                        }
                        initGridView(imageList, gridViewComplaintImages);
                    } else {
                        CommUtils.setViewGone(layoutComplaintImages);
                    }
                }
            });
            if (extra_complaintfeedback_suggestion_state == 1 || extra_complaintfeedback_suggestion_state == 2) {
                // Installs the picker and submit wiring only if the intent state had not already
                // done so.
                if (!handlerListenersInstalled) {
                    methodHandlerOutSideViewBySuggestionState();
                }
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommUtils.setViewGone(layoutContentComplaintHandlerComplate);
                        // Here 787 hides the form, while 860 and any other value show it. Only the
                        // earlier wiring decides whether the button submits.
                        if (jumpFromFlag == 787) {
                            CommUtils.setViewGone(linearLayoutComplaintHandlerAll);
                            CommUtils.setViewGone(layoutButtonInComplaintHandler);
                        } else {
                            CommUtils.setViewVisible(linearLayoutComplaintHandlerAll);
                            CommUtils.setViewVisible(layoutButtonInComplaintHandler);
                        }
                        // The evaluation footer stays hidden in states 1 and 2.
                        CommUtils.setViewGone(footerComplaintFeedBackViewContent);
                    }
                });
            } else if (extra_complaintfeedback_suggestion_state == 4) {
                // State 4 shows the handling result without the evaluation footer.
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommUtils.setViewGone(linearLayoutComplaintHandlerAll);
                        CommUtils.setViewGone(layoutButtonInComplaintHandler);
                        CommUtils.setViewVisible(layoutContentComplaintHandlerComplate);
                        CommUtils.setViewGone(footerComplaintFeedBackViewContent);
                        SuggestionHandleVo suggestionHandleVo = _suggestionsDetailBean.getSuggestionHandleVo();
                        // Null handling info leaves the result text views unchanged, but the
                        // handling photos are still processed below.
                        if (suggestionHandleVo != null) {
                            //处理结果描述
                            CommUtils.setText(textViewSuggestionPerson, suggestionHandleVo.getSolveCustomerName());
                            CommUtils.setText(textViewSuggestionCallbackTime, suggestionHandleVo.getHandleTime());
                            CommUtils.setText(textViewSuggestionCallbackFinishtime, suggestionHandleVo.getFinishTime());
                            CommUtils.setText(textViewSuggestionCallbackContent, suggestionHandleVo.getSolveContent());
                        }
                        methodHandlerComplaintHandlerOrFeedBackImages(_suggestionsDetailBean);
                    }
                });
            } else if (extra_complaintfeedback_suggestion_state == 6) {
                // State 6 shows the handling result together with the evaluation footer.
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CommUtils.setViewGone(linearLayoutComplaintHandlerAll);
                        CommUtils.setViewGone(layoutButtonInComplaintHandler);
                        CommUtils.setViewVisible(layoutContentComplaintHandlerComplate);
                        CommUtils.setViewVisible(footerComplaintFeedBackViewContent);
                        SuggestionHandleVo suggestionHandleVo = _suggestionsDetailBean.getSuggestionHandleVo();
                        if (suggestionHandleVo != null) {
                            //处理结果描述
                            CommUtils.setText(textViewSuggestionPerson, suggestionHandleVo.getSolveCustomerName());
                            CommUtils.setText(textViewSuggestionCallbackTime, suggestionHandleVo.getHandleTime());
                            CommUtils.setText(textViewSuggestionCallbackFinishtime, suggestionHandleVo.getFinishTime());
                            CommUtils.setText(textViewSuggestionCallbackContent, suggestionHandleVo.getSolveContent());
                        }
                        SuggestionEvaluateVo suggestionEvaluateVo = _suggestionsDetailBean.getSuggestionEvaluateVo();
                        // The evaluation text and the satisfaction list are filled only when
                        // evaluation info exists.
                        if (suggestionEvaluateVo != null) {
                            CommUtils.setText(textViewComplaintFeedBackTextContent, suggestionEvaluateVo.getEvaluateContent());
                            methodsatisfactionListForHF(suggestionEvaluateVo.getSatisfactionListForHF());
                        }
                        methodHandlerComplaintHandlerOrFeedBackImages(_suggestionsDetailBean);
                    }
                });
            }
        }
    }

    /**
     * Hides the soft keyboard first, then finishes only while ActivityUtils reports the activity
     * as alive.
     */
    @Override
    protected void methodBack() {
        if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
            KeyboardUtils.hideSoftInput(mActivityInstance);
        }
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press goes to checkEdit and is consumed. Repeated events
        // and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            checkEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void processExtraData() {
        // Bundle.getInt gives 0 for absent keys and getString gives null, so a missing id reaches
        // the detail request as null. With no bundle at all, every field keeps its default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
            extra_suggestionId = bundle.getString("extra_complaintfeedback_suggestionid");
            extra_complaintfeedback_suggestion_state = bundle.getInt("extra_complaintfeedback_suggestion_state");
            extra_complaintfeedback_suggestion_status_inlist = bundle.getInt("extra_complaintfeedback_suggestion_status_inlist");
        }
    }

    /**
     * Builds a new ImageInDetailAdapter for the URLs. Tapping a cell opens Album's gallery at that
     * index in view-only mode, and the result is ignored. With a null grid the adapter is created
     * but not attached.
     */
    private void initGridView(ArrayList<String> mDatasImageList, NoScrollGridView gridView) {
        ImageInDetailAdapter adapter = new ImageInDetailAdapter(mActivityInstance, mDatasImageList);
        if (gridView != null) {
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Album.gallery(mActivityInstance)
                            .checkedList(mDatasImageList)
                            .currentPosition(position)
                            .checkable(false)
                            .widget(
                                    Widget.newLightBuilder(mActivityInstance)
                                            .statusBarColor(Color.WHITE)
                                            .title("查看大图")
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


    /**
     * 点击显示选择拍照或相册的弹窗
     */
    private void methodShowSelectDialog(int _remainNum) {
        // Position 0 is the camera and position 1 is the album. Both check the same three
        // permissions: camera, read storage and write storage. If any is missing, an explanation
        // goes through CommUtils.authorityRequest and then AndPermission asks at runtime. A grant
        // opens the chosen source; a denial shows a toast and, if the permission is always denied,
        // the settings prompt with code 237.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", null, "取消", null, new String[]{"拍照", "相册选择"}, mActivityInstance, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The cancel button and any other position do nothing.
                if (position == 0) {
                    // 危险权限判定
                    if (!AndPermission.hasPermissions(mActivityInstance, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                        // 弹窗引导用户授权
                        CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                            @Override
                            public void doSomeThing() {
                                AndPermission.with(mActivityInstance)
                                        .runtime()
                                        .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                                        .rationale(new RuntimeRationale())
                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                picChooseCallbackInComplaintFeedBack.clickCamera(0);
                                            }
                                        })
                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                                if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                                    mSetting.showSetting(237, mActivityInstance, permissions);
                                                }
                                            }
                                        })
                                        .start();
                            }
                        });
                    } else {
                        // When all permissions are already held, the camera starts straight away.
                        picChooseCallbackInComplaintFeedBack.clickCamera(0);
                    }
                } else if (position == 1) {
                    if (!AndPermission.hasPermissions(mActivityInstance, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                        // 弹窗引导用户授权
                        CommUtils.authorityRequest(mActivityInstance, "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能", new AuthorityCallbackListener() {
                            @Override
                            public void doSomeThing() {
                                AndPermission.with(mActivityInstance)
                                        .runtime()
                                        .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                                        .rationale(new RuntimeRationale())
                                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                picChooseCallbackInComplaintFeedBack.clickAlbum(1, _remainNum);
                                            }
                                        })
                                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                            @Override
                                            public void onAction(List<String> permissions) {
                                                CommUtils.displayToastShort(mActivityInstance, "获取权限失败");
                                                if (AndPermission.hasAlwaysDeniedPermission(mActivityInstance, permissions)) {
                                                    mSetting.showSetting(237, mActivityInstance, permissions);
                                                }
                                            }
                                        })
                                        .start();
                            }
                        });
                    } else {
                        // The album gets the picker's remaining count unchanged.
                        picChooseCallbackInComplaintFeedBack.clickAlbum(1, _remainNum);
                    }
                }
            }
        });
        mAlertView.setCancelable(true).show();
    }

    /**
     * Connects the source sheet to the two sources. Only remainNum is used; the index arguments
     * are ignored.
     */
    private final PicChooseCallbackInComplaintFeedBack picChooseCallbackInComplaintFeedBack = new PicChooseCallbackInComplaintFeedBack() {
        @Override
        public void clickCamera(int _camerIndex) {
            // Each photo gets its own file in the app's external files directory, named complaint
            // plus TimeUtilSer.getNowPic plus .jpg. The returned path then goes through
            // fillImagesLogic.
            Album.camera(mActivityInstance)
                    .image()
                    .filePath(PathUtils.getExternalAppFilesPath() + File.separator + "complaint" + TimeUtilSer.getNowPic() + ".jpg"/*保存路径*/)
                    .onResult(new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {
                            fillImagesLogic(result);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(@NonNull String result) {
                            CommUtils.displayToastShort(mActivityInstance, "拍照取消了");
                        }
                    })
                    .start();
        }

        @Override
        public void clickAlbum(int _photoIndex, int _remainNum) {
            clickAlum(_remainNum);
        }
    };


    /**
     * Configures the picker view's image loader, animation and add icon and its callbacks, then
     * calls show. It is installed only from the state 1 or 2 branch.
     */
    private void methodRxImagePickerViewListener() {
        it_picker_view_complaintfeedback.setImageLoaderInterface(new Loader());
        it_picker_view_complaintfeedback.setShowAnim(true);
        it_picker_view_complaintfeedback.setmAddLabel(R.drawable.addpublish);
        it_picker_view_complaintfeedback.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int remainNum) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                // The values 860 and 787 block adding photos with a toast. Other values open the
                // camera-or-album sheet with the picker's remaining count.
                if (jumpFromFlag == 860 || jumpFromFlag == 787) {
                    CommUtils.displayToastShortCenter("处于不可编辑状态~");
                } else {
                    methodShowSelectDialog(remainNum);
                }
            }

            @Override
            public void picOnClickListener(List<ImageShowPickerBean> _picList, int position, int remainNum) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                // The preview lists every picker URL in order and opens at the tapped index in
                // view-only mode.
                ArrayList<String> listImage = new ArrayList<>();
                for (ImageShowPickerBean imageShowPickerBean : _picList) {
                    listImage.add(imageShowPickerBean.getImageShowPickerUrl());
                }
                //查看图片
                Album.gallery(mActivityInstance)
                        .checkedList(listImage)
                        .checkable(false)
                        .currentPosition(position)
                        .widget(
                                Widget.newDarkBuilder(mActivityInstance)
                                        .title("图片查看")
                                        .build()
                        )
                        .onResult(new Action<ArrayList<String>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<String> result) {
                            }
                        })
                        .start();

            }

            @Override
            public void delOnClickListener(int position, int remainNum) {
                // Removes by the picker's position and relies on the two lists being in the same
                // order. An empty list is left alone.
                if (!uploadImageListPass.isEmpty()) {
                    uploadImageListPass.remove(position);
                }
            }

            @Override
            public void longClickListener(List<ImageShowPickerBean> list, int position, int remainNum) {
            }
        });
        it_picker_view_complaintfeedback.show();
    }

    /**
     * Compresses one photo with Tiny. The path returned by
     * TaskPicUtils.methodAddTimestampWatermark, called with the tag complaint, is wrapped in an
     * ImageBean and added to the picker view and to uploadImageListPass together. A failed
     * compression uses the original path, and a successful one with an empty output path adds
     * nothing. An empty input path is ignored.
     */
    private void fillImagesLogic(String _imagePath) {
        if (!TextUtils.isEmpty(_imagePath)) {
            Tiny.getInstance().source(_imagePath).asFile().withOptions(compressOptions).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outFile, Throwable t) {
                    if (!isSuccess) {
                        //压缩失败则使用原图
                        ImageBean imageBeanTemp = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("complaint", _imagePath));
                        if (it_picker_view_complaintfeedback != null) {
                            it_picker_view_complaintfeedback.addData(imageBeanTemp);
                        }
                        if (uploadImageListPass != null) {
                            uploadImageListPass.add(imageBeanTemp);
                        }
                    } else {
                        if (!TextUtils.isEmpty(outFile)) {
                            ImageBean imageBeanTemp = new ImageBean(TaskPicUtils.methodAddTimestampWatermark("complaint", outFile));
                            if (it_picker_view_complaintfeedback != null) {
                                it_picker_view_complaintfeedback.addData(imageBeanTemp);
                            }
                            if (uploadImageListPass != null) {
                                uploadImageListPass.add(imageBeanTemp);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens Album's multi-select with an in-grid camera, three columns and a selection limit of
     * _realRemain + 1. For example, a remaining count of 3 allows 4 picks. Each returned path is
     * passed to fillImagesLogic in the list's order, and an empty result adds nothing.
     */
    public void clickAlum(int _realRemain) {
        Album.image(mActivityInstance)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(_realRemain + 1)
                .widget(
                        Widget.newLightBuilder(mActivityInstance)
                                .title("选择图库")
                                .statusBarColor(Color.WHITE)
                                .toolBarColor(Color.WHITE)
                                .mediaItemCheckSelector(Color.BLUE, Color.RED) // Select indicator, unselected indicator.
                                .bucketItemCheckSelector(Color.BLUE, Color.WHITE) // Select the folder checkbox and the unselected checkbox.
                                .buttonStyle( // Use a white style.
                                        Widget.ButtonStyle.newLightBuilder(mActivityInstance)
                                                .setButtonSelector(Color.BLUE, Color.WHITE)
                                                .build()
                                )
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        if (result != null && !result.isEmpty()) {
                            for (int i = 0; i < result.size(); i++) {
                                String path = result.get(i).getPath();
                                fillImagesLogic(path);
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
     * Implemented only by picChooseCallbackInComplaintFeedBack, which the source sheet calls once
     * permissions are held.
     */
    interface PicChooseCallbackInComplaintFeedBack {
        void clickCamera(int index);

        void clickAlbum(int index, int remainNum);
    }

    /**
     * The text is tested here without trimming, so spaces alone count as pending input and bring
     * up the confirm dialog. With no text and an empty photo list, the page closes at once.
     * Position -1 in the dialog keeps the page open.
     */
    private void checkEdit() {
        if (KeyboardUtils.isSoftInputVisible(mActivityInstance)) {
            KeyboardUtils.hideSoftInput(mActivityInstance);
        }
        if (TextUtils.isEmpty(editComplaintFeedSubmitContent.getText().toString()) && uploadImageListPass.isEmpty()) {
            methodBack();
        } else {
            CommUtils.checkDialog(mAlertView);
            mAlertView = new AlertView("提示", "退出此次编辑?", "取消", new String[]{"退出"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == -1) {
                        return;
                    }
                    methodBack();
                }
            });
            mAlertView.setCancelable(true).show();
        }
    }

    /**
     * Clears the input, the open alert, the progress dialog and the permission helper, and resets
     * the state and id. Cached photo files are deleted if any remain. That deletion runs on a
     * background thread and reads uploadImageListPass after this method has returned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editComplaintFeedSubmitContent != null) {
            if (!TextUtils.isEmpty(editComplaintFeedSubmitContent.getText().toString().trim())) {
                editComplaintFeedSubmitContent.setText("");
            }
        }
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }
        CommUtils.checkMaterialDialog(materialDialog);
        if (mSetting != null) {
            mSetting = null;
        }
        extra_complaintfeedback_suggestion_state = 0;
        extra_suggestionId = "0";
        if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
            methodDeleteImageFileInUpLoadList();
        }

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

    }

    /**
     * Hands the list to TaskPicUtils with the tag complaint on a single background thread. Once
     * that finishes without error, the list is emptied; the picker view's data is not touched
     * here.
     */
    private void methodDeleteImageFileInUpLoadList() {

        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                TaskPicUtils.methodDeleteImageFileInUpLoadList(uploadImageListPass, "complaint");
                return null;
            }

            @Override
            public void onSuccess(Void unused) {
                if (uploadImageListPass != null && !uploadImageListPass.isEmpty()) {
                    uploadImageListPass.clear();
                }
            }
        });
    }

    /**
     * Sets a click handler on the phone row only for a non-empty number. The dialog shows the
     * number, and its confirm button starts the activity built by
     * CommUtils.callThePhoneNumAction_dial. An empty number only shows a toast and leaves any
     * earlier listener in place.
     */
    private void methodPhone(final String _userPhone) {
        if (!TextUtils.isEmpty(_userPhone)) {
            layoutPhoneRightInFeedBackDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = new AlertView("提示", _userPhone, "取消", new String[]{"复制"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == -1) {
                                return;
                            }
                            if (!TextUtils.isEmpty(_userPhone)) {
                                mActivityInstance.startActivity(CommUtils.callThePhoneNumAction_dial(_userPhone));
                            } else {
                                CommUtils.displayToastShort(mActivityInstance, "电话信息获取失败~");
                            }
                        }
                    });
                    mAlertView.setCancelable(true).show();
                }
            });
        } else {
            CommUtils.displayToastShort(mActivityInstance, "未获取到电话信息");
        }
    }


    /**
     * Switches the two label texts to the handling time and content strings. It then fills the
     * handling photo grid from getSuggestionFinishImgList, skipping null entries, and a null or
     * empty list hides that area. States 4 and 6 both use it.
     */
    private void methodHandlerComplaintHandlerOrFeedBackImages(SuggestionsDetailBean _suggestionsDetailBean) {
        textviewSuggestionFeedBackTimeDes.setText(StringUtils.getString(R.string.suggestionshandlertime));
        textViewSuggestionFeedBackContentDes.setText(StringUtils.getString(R.string.suggestionshandlercontent));
        ArrayList<ComplaintImageBean> suggestionFinishImgList = _suggestionsDetailBean.getSuggestionFinishImgList();
        if (suggestionFinishImgList != null && !suggestionFinishImgList.isEmpty()) {
            CommUtils.setViewVisible(laycontentSuggestionhandlerImage);
            ArrayList<String> imageList = new ArrayList<>();
            for (ComplaintImageBean complaintImageBean : suggestionFinishImgList) {
                if (complaintImageBean != null) {
                    String imageUrl = complaintImageBean.getImgUrl();
                    imageList.add(imageUrl);
                }
            }
            initGridView(imageList, gridViewEmployeeFeedBackImages);
        } else {
            CommUtils.setViewGone(laycontentSuggestionhandlerImage);
        }
    }

    /**
     * Builds a fresh layout manager and SatisfactionAdapter on each call, with the load animation
     * turned off. Each reload therefore sets a new adapter in place of the old one.
     */
    private void methodsatisfactionListForHF(ArrayList<EvaReapirSatisfactionBean> evaReapirSatisfactionBeansList) {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(mActivityInstance);
        recyclerSatisfactionComplaintFeedback.setLayoutManager(layoutManager);
        recyclerSatisfactionComplaintFeedback.clearAnimation();
        SatisfactionAdapter satisfactionAdapter = new SatisfactionAdapter(R.layout.satisfactionadapter, evaReapirSatisfactionBeansList);
        satisfactionAdapter.closeLoadAnimation();
        recyclerSatisfactionComplaintFeedback.setAdapter(satisfactionAdapter);
        satisfactionAdapter.notifyDataSetChanged();

    }


}
