package com.mimerel.propertysmart.ui.worker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.event.EventBusWorkPool;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.listener.DoWhatListener;
import com.mimerel.propertysmart.response.RatingBarBean;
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
import com.mimerel.propertysmart.utils.TaskPicUtils;
import com.mimerel.propertysmart.views.RatingBarView;
import com.trello.rxlifecycle4.android.ActivityEvent;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe : 工作池的详情
 */
public class WorkPoolDetailActivity extends ErrorActivity {
    /**
     * ========是否选择质保======radioGroup======
     */
    @BindView(R.id.layoutiszhibaoqaindetail)
    RelativeLayout layoutIsZhiBaoQAIndetail;//是否选择质保
    @BindView(R.id.radiaobuttonyeschoosezhibaoindetail)
    RadioButton radiaoButtonYesChooseZhiBaoInDetail;
    @BindView(R.id.radiaobuttonnochoosezhibaoindetail)
    RadioButton radiaoButtonNoChooseZhiBaoInDetail;
    @BindView(R.id.radiogroupiszhibaoqaindetail)
    RadioGroup radioGroupIsZhiBaoQAInDetail;
    /**
     * The warranty choice made on this screen is written into this object by the radio listener.
     */
    private WorkPoolBean extra_repair_workpoolbean;//从上一个页面传过来的维修对象
    private String workIdPass_repairId; //repairId
    private MaterialDialog materialDialogShutDown;//暂缓维修
    /**
     * When this stays null, the warranty row is always hidden.
     */
    private RepairTypeConfig repairTypeConfig = null;//设置里面的配置的维修对象
    private ArrayList<ImageBean> uploadImageList_workStart = new ArrayList<>();//1.工单 开始施工
    private String serviceManOutSide;//外服人员的code
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Sends the hang-up request for the current repairId with the given reason and warranty state.
     * Only success posts the event and leaves the screen; every failure just shows a dialog and
     * stays here.
     */
    private void method_upload_repair_hangUp(String warrantyState, String layUpInfoMessage) {
        final HashMap<String, Object> hashMapHangUp = new HashMap<>();
        hashMapHangUp.put("repairId", workIdPass_repairId);
        hashMapHangUp.put("layUpInfo", layUpInfoMessage);
        // Any of these values may be null. WriteMapNullValue keeps such keys in the JSON with a
        // null value instead of dropping them.
        hashMapHangUp.put("warrantyState", warrantyState);
        //
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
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
                        // The base handling runs first, and the dialog is shown after it.
                        super.handlerSomeThingNotSuccessDataForItSelf(codeNotNormal, message, stringMessage);
                        // The server's own message is shown when present, otherwise the generic
                        // failure text.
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
                        // The event and methodBack run only after the user dismisses the success
                        // dialog. Listeners are told before this screen closes.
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
                        // A null exception falls back to the message without details.
                        if (!ObjectUtils.isEmpty(e)) {
                            methodToast("提示", "提交失败~" + e.getMessage(), null);
                        } else {
                            methodToast("提示", "提交失败~", null);
                        }
                    }
                });
    }//end method


    /**
     * Same flow as the hang-up upload, but this one posts to the lay-up path with the postponement
     * reason.
     */
    private void method_upload_repairLayUp_shutDown(String warrantyState, String layUpInfoShutDown) {
        final HashMap<String, Object> hashMapShutDown = new HashMap<>();
        hashMapShutDown.put("repairId", workIdPass_repairId);
        hashMapShutDown.put("layUpInfo", layUpInfoShutDown);//暂缓维修的原因
        hashMapShutDown.put("warrantyState", warrantyState);
        //
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(883);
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
        // A null config always hides the warranty row. An empty warrantyShow changes nothing, so
        // the row keeps whatever visibility it had.
        if (repairTypeConfig != null) {
            if (!TextUtils.isEmpty(repairTypeConfig.getWarrantyShow())) {
                if (TextUtils.equals(repairTypeConfig.getWarrantyShow(),
                        WorkerWarrantyShow.WARRANTYSHOW_SHOW.getWorkerWarrantyShowValue())) {
                    /**显示*/
                    CommUtils.setViewVisible(layoutIsZhiBaoQAIndetail);
                    // The radio buttons are set up only when the row is shown. Hidden rows keep
                    // their previous button state.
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
        // methodRadioGroupCheckChoose runs before setChecked. When choosing is disabled, it
        // unchecks both buttons, and the setChecked calls below then restore the stored state so
        // it still shows, read-only. When choosing is enabled, the listener is already attached
        // and just writes the same value back.
        if (!TextUtils.isEmpty(extra_repair_workpoolbean.getWarrantyState())) {
            if (TextUtils.equals(extra_repair_workpoolbean.getWarrantyState(), WorkerIsQAZhiBao.YESCHOOSEZHIBAO.getValue())) {
                /**是*/
                methodRadioGroupCheckChoose(extra_repair_workpoolbean, enableChooseOrNot);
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
                // An unknown warranty state hides the row and locks both buttons unchecked.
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
            // An empty warranty state locks both buttons unchecked but leaves the row's visibility
            // as it was.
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

    /**
     * Enabling attaches the listener that writes the user's choice into the bean. Disabling
     * unchecks and locks both buttons but leaves any earlier listener attached.
     */
    private void methodRadioGroupCheckChoose(final WorkPoolBean _workPoolBean, boolean enableChooseOrNot) {
        if (enableChooseOrNot) {
            /**可以选择*/
            radioGroupIsZhiBaoQAInDetail.setFocusable(true);
            radioGroupIsZhiBaoQAInDetail.setClickable(true);
            radiaoButtonYesChooseZhiBaoInDetail.setFocusable(true);
            radiaoButtonYesChooseZhiBaoInDetail.setClickable(true);
            radiaoButtonNoChooseZhiBaoInDetail.setFocusable(true);
            radiaoButtonNoChooseZhiBaoInDetail.setClickable(true);
            radioGroupIsZhiBaoQAInDetail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Only the two known button ids change the stored state. Any other id is
                    // ignored.
                    if (checkedId == R.id.radiaobuttonyeschoosezhibaoindetail) {
                        radiaoButtonYesChooseZhiBaoInDetail.setChecked(true);
                        radiaoButtonNoChooseZhiBaoInDetail.setChecked(false);
                        // When the caller passed extra_repair_workpoolbean itself, this write and
                        // the next one hit the same object. Either way the field always ends up
                        // holding the chosen warranty state.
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
        super.onDestroy();
        // The postponement dialog is checked here so it does not outlive the Activity.
        CommUtils.checkMaterialDialog(materialDialogShutDown);
        // The outside service code is reset so no value carries past this screen.
        serviceManOutSide = "";
        EventBus.getDefault().unregister(this);
        //
        if (mCompositeDisposable != null) {
            // clear() disposes the pending subscriptions and keeps the container reusable.
            mCompositeDisposable.clear();
        }
    }

    /**
     * @describe 清除或者删除图片
     */
    private void methodDeleteImageFileInUpLoadList() {
        // Picture files are deleted only when the session holds no work pool entries, whether the
        // list is null or empty. Otherwise the files stay on disk.
        if (mSession.getWorkPoolAll() == null || mSession.getWorkPoolAll().isEmpty()) {
            ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() throws Throwable {
                    TaskPicUtils.methodDeleteImageFileInUpLoadList(uploadImageList_workStart, "workpool");

                    return null;
                }

                @Override
                public void onSuccess(Void result) {
                    // The list is emptied in onSuccess, after the background deletion has finished
                    // reading it. Clearing it any earlier would leave nothing to delete.
                    if (uploadImageList_workStart != null && !uploadImageList_workStart.isEmpty()) {
                        uploadImageList_workStart.clear();
                    }
                }
            });
        }
    }//end method

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_pool_detail;
    }

    /**
     * Shows each rating item as a read-only star bar with its title and optional evaluation.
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
            // The stored count is shifted down by one. For example, num 3 passes 2, while num 1, 0
            // and negative values all pass 0.
            if (num > 0) {
                ((RatingBarView) helper.getView(R.id.ratingbarcontent)).setSelectedCount(num - 1);
            } else {
                ((RatingBarView) helper.getView(R.id.ratingbarcontent)).setSelectedCount(0);
            }
            //评价意见
            if (!TextUtils.isEmpty(evaluate)) {
                // The level text is set only when an evaluation is present.
                CommUtils.setText(((TextView) helper.getView(R.id.textviewratinglevel)), evaluate);
            }
            //title 标题
            CommUtils.setText(((TextView) helper.getView(R.id.textviewratingname)), TextUtils.isEmpty(titleItem) ? "" : titleItem);
        }//end method convert
    }//end class

    /**
     * The counts are passed so the receiver knows how many pictures are already chosen and how
     * many more are needed.
     */
    interface PicChooseCallbackInWorkDetail {
        //点击照相
        void clickCamera(int curChooseCount);

        //相册按钮
        void clickAlbum(int needChooseCount, int curChooseCount);
    }

    /**
     * Shows the given picture paths as fixed-size, center-cropped thumbnails.
     */
    private class ImageInDetailWorkAdapter extends BaseAdapter {
        private ArrayList<String> filesReplace = new ArrayList<>();

        public ImageInDetailWorkAdapter(ArrayList<String> filesReplace) {
            // This keeps a reference to the caller's list rather than a copy, so clearData also
            // empties the caller's list.
            this.filesReplace = filesReplace;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            if (position > getCount()) {
                return null;
            } else {
                return filesReplace.get(position);
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero items.
            return filesReplace == null ? 0 : filesReplace.size();
        }

        /**
         * 清除数据
         */
        public void clearData() {
            if (filesReplace != null) {
                if (!filesReplace.isEmpty()) {
                    filesReplace.clear();
                }
                this.notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call, and convertView is never reused.
            ImageView imageView = new ImageView(mActivityInstance);
            // The square is 100 dp, converted to pixels and truncated to int. At density 2.0 that
            // gives 200 x 200 px, and at 1.5 it gives 150 x 150 px.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams((int) (100 * getResources().getDisplayMetrics().density),
                    (int) (100 * getResources().getDisplayMetrics().density));
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The path may be a URL or a local file path. Null or failed loads show the error
            // drawable.
            String path = filesReplace.get(position);
            // Glide rejects loads started for a destroyed Activity. In that case the plain
            // ImageView is returned with no image set.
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

}
