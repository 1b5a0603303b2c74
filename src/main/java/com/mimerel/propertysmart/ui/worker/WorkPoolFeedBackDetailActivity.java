/*
 * Runs the follow-up feedback screen for one repair, identified by the repair id passed in the
 * intent extras. On start it loads the evaluation tags and the three rating aspect names from the
 * server into a three-column grid and three labels. The user toggles tags, rates each aspect with
 * stars and may type a comment. Submitting confirms in a dialog, then posts everything as JSON. On
 * success it posts an EventBusFeedBack event and closes. mDatas is shared by the adapter, the tap
 * listener and methodTags, which rebuilds tagIdsPass from the checked flags before both submit and
 * leaving.
 */
package com.mimerel.propertysmart.ui.worker;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.event.EventBusFeedBack;
import com.mimerel.propertysmart.listener.ApiRequestSubListener;
import com.mimerel.propertysmart.response.EvaReapirAll;
import com.mimerel.propertysmart.response.EvaReapirBean;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.FJEditTextCountRepair;
import com.mimerel.propertysmart.views.RatingBarView;
import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WorkPoolFeedBackDetailActivity extends ErrorActivity {

    /**
     * Shows the level word for the star count picked on the first rating bar; the other two labels
     * do the same for the second and third bars.
     */
    @BindView(R.id.textonelevelrightfeedback)
    TextView textOneLevelRight;
    @BindView(R.id.texttwolevelrightfeedback)
    TextView textTwoLevelRight;
    @BindView(R.id.textthreelevelrightfeedback)
    TextView textThreeLevelRight;

    /**
     * The three star bars; a selected count of zero means the aspect is not yet rated, and submit
     * refuses to go on until all three are nonzero.
     */
    private RatingBarView ratingbartaidu, ratingbarzhiliang, ratingbarchengdu;
    /**
     * Description labels filled with the aspect names from the server response.
     */
    private TextView textviewDesTaidu, textviewDesFuWuzhiliang, textviewDesChengdu;
    private FJEditTextCountRepair edittextEvaContent;
    /**
     * The same list instance is handed to the adapter, so it is only cleared or filled in place
     * and followed by notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    private ArrayList<EvaReapirBean> mDatas = new ArrayList<>();
    private EvaRepairAdapter evaRepairAdapter;
    /**
     * Sent as "repairId" on submit; stays null when the intent has no extras.
     */
    private String repairIdPass;

    /**
     * Aspect names used in the "please rate" alerts; they are only set when the tag list arrives
     * non-empty, so before that they are null.
     */
    private String textOne, textTwo, textThree;
    /**
     * Ids of the checked tags, rebuilt by methodTags; the same list object is passed to
     * method_uploadInfo.
     */
    ArrayList<String> tagIdsPass = new ArrayList<>();

    /**
     * Holds the subscription started after a successful submit so onDestroy can clear it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * The single confirm dialog, for either submit or exit; CommUtils.checkDialog is called on the
     * previous one before a new one is stored here.
     */
    private AlertView mAlertView;

    // 评分等级文字，按星级下标取值
    private String[] starLevelArry = {"\"非常不满意\"", "\"不满意\"", "\"一般\"", "\"满意\"", "\"非常满意\""};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_pool_feed_back_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the listeners and requests below run, since they all pass
        // mActivityInstance.
        mActivityInstance = this;
        // Reads the repair id first so it is ready before any submit can happen.
        processExtraData();

        if (null == mCompositeDisposable) {
            mCompositeDisposable = new CompositeDisposable();
        }
        initloading();

        // Views and the adapter are created before gainDatas, because the response handler fills
        // mDatas, notifies the adapter and writes to the description labels.
        initViews();
        gainDatas();
    }

    @Override
    public Resources getResources() {
        // Returns the superclass resources unchanged.
        Resources resources = super.getResources();
        return resources;
    }

    /**
     * 获取页面中的必要的参数进行存储
     */
    private void processExtraData() {
        // With no extras, repairIdPass keeps its null default.
        final Bundle extras = getIntent().getExtras();
        if (null != extras) {
            repairIdPass = extras.getString("extra_repair_repairid");
        }
    }

    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.workpoolfeedbackdetailactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("回访详情");
        // The toolbar back arrow goes through checkEdit, the same path as the hardware back key.
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEdit();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View v) {
        // Tapping the no-data view simply retries the whole load.
        gainDatas();
    }

    /**
     * Toggles the checked flag of the tapped tag and redraws the list, so convert recolors it. The
     * adapter registers only the tag text view for child clicks, so that is the only id handled
     * here.
     */
    private EvaRepairAdapter.OnItemChildClickListener onItemChildClickListener = new EvaRepairAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            KeyboardUtils.hideSoftInput(mActivityInstance);
            EvaReapirBean evaluateTag = (EvaReapirBean) adapter.getItem(position);
            RoundTextView roundTextView = (RoundTextView) view.findViewById(R.id.textviewtagevainadapter);
            switch (view.getId()) {
                case R.id.textviewtagevainadapter:
                    // Flips the flag on the bean itself, so the selection lives in mDatas and is
                    // what methodTags reads later.
                    if (evaluateTag.isChecked()) {
                        evaluateTag.setChecked(false);
                    } else {
                        evaluateTag.setChecked(true);
                    }
                    // A full refresh rather than a single-item one; convert recomputes every tag's
                    // colors from its flag.
                    if (null != evaRepairAdapter) {
                        evaRepairAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        final RecyclerView recytagevainfeedback = (RecyclerView) findViewById(R.id.recyclerninefeedback);
        // Three tags per row, scrolling vertically.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recytagevainfeedback.setLayoutManager(gridLayoutManager);
        evaRepairAdapter = new EvaRepairAdapter(R.layout.evaadapter, mDatas);
        recytagevainfeedback.setAdapter(evaRepairAdapter);
        // 添加点击事件
        evaRepairAdapter.setOnItemChildClickListener(onItemChildClickListener);
        textviewDesTaidu = (TextView) findViewById(R.id.textviewdestaidufeedback);
        textviewDesFuWuzhiliang = (TextView) findViewById(R.id.textviewdeszhiliangfeedback);
        textviewDesChengdu = (TextView) findViewById(R.id.textviewdeschengdufeedback);
        edittextEvaContent = (FJEditTextCountRepair) findViewById(R.id.edittextevacontentfeedback);
        ratingbartaidu = (RatingBarView) findViewById(R.id.ratingbartaidufeedback);
        ratingbarzhiliang = (RatingBarView) findViewById(R.id.ratingbarzhiliangfeedback);
        ratingbarchengdu = (RatingBarView) findViewById(R.id.ratingbarchengdufeedback);
        // Each bar's click updates its own label with the matching level word and hides the
        // keyboard.
        ratingbartaidu.setOnRatingBarClickListener(new RatingBarView.RatingBarViewClickListener() {
            @Override
            public void onRatingBarClick(final LinearLayout ratingbarview, final View hintLayout, final int starRating) {
                // The text change is posted to the label's message queue rather than set inside
                // the click callback.
                textOneLevelRight.post(new Runnable() {
                    @Override
                    public void run() {
                        // starRating indexes the five-word array: 0 gives the first word, 4 the
                        // fifth. A value outside 0..4 would throw ArrayIndexOutOfBoundsException.
                        textOneLevelRight.setText(starLevelArry[starRating]);
                    }
                });
                KeyboardUtils.hideSoftInput(mActivityInstance);
            }
        });
        ratingbarzhiliang.setOnRatingBarClickListener(new RatingBarView.RatingBarViewClickListener() {
            @Override
            public void onRatingBarClick(final LinearLayout ratingbarview, final View hintLayout, final int starRating) {
                textTwoLevelRight.post(new Runnable() {
                    @Override
                    public void run() {
                        textTwoLevelRight.setText(starLevelArry[starRating]);
                    }
                });
                KeyboardUtils.hideSoftInput(mActivityInstance);
            }
        });
        ratingbarchengdu.setOnRatingBarClickListener(new RatingBarView.RatingBarViewClickListener() {
            @Override
            public void onRatingBarClick(final LinearLayout ratingbarview, final View hintLayout, final int starRating) {
                textThreeLevelRight.post(new Runnable() {
                    @Override
                    public void run() {
                        textThreeLevelRight.setText(starLevelArry[starRating]);
                    }
                });
                KeyboardUtils.hideSoftInput(mActivityInstance);
            }
        });
        RoundTextView buttontofeedback = (RoundTextView) findViewById(R.id.buttontofeedback);
        buttontofeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(mActivityInstance);
                // The three counts are checked in order, attitude, quality, then promptness. The
                // first zero shows an alert naming that aspect and stops, so at most one alert
                // appears per tap.
                final int starCountTaidu = ratingbartaidu.getSelectedCount();
                final int starCountZhiliang = ratingbarzhiliang.getSelectedCount();
                final int starCountChengdu = ratingbarchengdu.getSelectedCount();
                if (0 == starCountTaidu) {
                    method_showAlert("请对" + textOne + "评价");
                    return;
                }
                if (0 == starCountZhiliang) {
                    method_showAlert("请对" + textTwo + "评价");
                    return;
                }
                if (0 == starCountChengdu) {
                    method_showAlert("请对" + textThree + "评价");
                    return;
                }
                // The comment is trimmed and may be empty; an empty comment does not block
                // submission.
                final String evaContent = edittextEvaContent.getText().toString().trim();
                // Rebuilds tagIdsPass from the current checks so the upload carries exactly what
                // is selected now.
                methodTags();
                // Disposes of any earlier dialog before replacing mAlertView.
                CommUtils.checkDialog(mAlertView);
                mAlertView = new AlertView("提示", "确定提交回访吗？", "取消",
                        new String[]{"确定"},
                        null,
                        mActivityInstance,
                        AlertView.Style.Alert,
                        new com.mimerel.propertysmart.alertview.OnItemClickListener() {
                            @Override
                            public void onItemClick(final Object o, final int position) {
                                // The code treats -1 as the cancel choice; any other position
                                // submits. Star counts are read again at this moment, while the
                                // comment text is the one captured when submit was tapped.
                                if (position != -1) {
                                    method_uploadInfo(repairIdPass, evaContent, ratingbartaidu.getSelectedCount(),
                                            ratingbarzhiliang.getSelectedCount(), ratingbarchengdu.getSelectedCount(), tagIdsPass);
                                }
                            }
                        });
                mAlertView.setCancelable(true);
                mAlertView.show();
            }
        });
    }

    /**
     * Clears tagIdsPass, then appends the tag id of every checked bean in list order. For example,
     * tags A (checked), B, C (checked) give [idA, idC]. A repeated id in the data would be added
     * twice.
     */
    private void methodTags() {
        if (!tagIdsPass.isEmpty()) {
            tagIdsPass.clear();
        }
        for (final EvaReapirBean evaprojbean : mDatas) {
            if (evaprojbean.isChecked()) {
                tagIdsPass.add(evaprojbean.getTagId());
            }
        }
    }

    /**
     * 提交回访评价和选中的标签
     */
    private void method_uploadInfo(final String repairId, final String evaContent, final int starCountTaidu, final int starCountZhiliang, final int starCountChengdu, final ArrayList<String> tags) {
        // Request body keys as the server expects them; fastjson turns the tag list into a JSON
        // array and the star counts into numbers.
        final Map map = new HashMap<>();
        map.put("repairId", repairId);
        map.put("content", evaContent);
        map.put("serviceAttitude", starCountTaidu);
        map.put("serviceQuality", starCountZhiliang);
        map.put("servicePromptly", starCountChengdu);
        map.put("tagIds", tags);

        // Posted to the callBackOrder endpoint with request codes 793 and 202 passed to the
        // converter. The request is tagged with this activity.
        Kalle.post(Constants.getInstance().callBackOrder())
                .body(new JsonBody(JSON.toJSONString(map)))
                .converter(new JsonConverterStrong(793, 202, mActivityInstance, apiRequestSubListener))
                .tag(this)
                .perform(new SimpleCallback<HttpEntityProperty<String>>() {
                    @Override
                    public void onResponse(SimpleResponse<HttpEntityProperty<String>, String> response) {
                        // When isSucceed is false nothing is done here. A body code other than the
                        // string "20000" is logged and reported as an error.
                        if (response.isSucceed()) {
                            if ("20000".equals(response.succeed().getCode())) {
                                // Observable.just(1, 2) runs two steps in order on the main
                                // thread: first event 251 is posted, then the screen closes.
                                // Clearing mCompositeDisposable in onDestroy drops whatever is
                                // left if the activity is destroyed in between.
                                mCompositeDisposable.add(
                                        Observable.just(1, 2)
                                                .subscribeOn(AndroidSchedulers.mainThread())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Integer>() {
                                                    @Override
                                                    public void accept(final Integer integer) throws Exception {
                                                        // Value 1 posts event 251 and value 2 closes the
                                                        // screen; no other values are emitted.
                                                        if (1 == integer) {
                                                            EventBus.getDefault().post(new EventBusFeedBack(251));
                                                        } else if (2 == integer) {
                                                            methodBack();
                                                        }
                                                    }
                                                })
                                );
                            } else {
                                //错误处理
                                if (null != apiRequestSubListener) {
                                    // The request is logged with the sent map before the error is
                                    // reported. Integer.parseInt throws NumberFormatException if
                                    // the server code is not numeric. Request code 793 gets no
                                    // toast from the listener below, only its superclass handling.
                                    apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().callBackOrder(), map, response, "");
                                    apiRequestSubListener.onErrorServerResponse(793, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onException(final Exception e) {
                        // A transport failure is reported under code 793, then logged with the
                        // formatted exception and no response.
                        super.onException(e);
                        //错误处理
                        if (null != apiRequestSubListener) {
                            apiRequestSubListener.onExceptionRequest(793, mActivityInstance, e);
                            apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().callBackOrder(), map, null, CommUtils.addLogFormatException(e));
                        }
                    }
                });
    }

    /**
     * Plain message alert with a single close button and no click callback; used for the
     * missing-rating prompts.
     */
    private void method_showAlert(final String message) {
        final AlertView alertView = new AlertView("提示", message, null,
                new String[]{"关    闭"},
                null,
                this,
                AlertView.Style.Alert,
                null);
        alertView.setCancelable(true);
        alertView.show();
    }

    @Override
    protected void gainDatas() {
        // 判断网络是否连接
        if (NetworkUtils.isConnected()) {
            getServerDatas();
        } else {
            //网络连接失败,显示空页面且处于没网状态
            netWorkError();
        }
    }


    private void getServerDatas() {
        // Loads the tag list and aspect names, reported under request code 117 with converter code
        // 201.
        Kalle.get(Constants.getInstance().getEvaluateSum())
                .tag(this)
                .converter(new JsonConverterStrong(117, 201, mActivityInstance, apiRequestSubListener))
                .perform(new SimpleCallback<HttpEntityProperty<EvaReapirAll>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // loadingGone is called as soon as the request starts, not when the
                        // response arrives.
                        loadingGone();
                    }

                    @Override
                    public void onResponse(SimpleResponse<HttpEntityProperty<EvaReapirAll>, String> response) {
                        if (response.isSucceed()) {
                            if ("20000".equals(response.succeed().getCode())) {
                                // Old tags are cleared before the new ones are checked. A null
                                // payload or an empty tag list therefore leaves the grid empty.
                                if (null != mDatas && !mDatas.isEmpty()) {
                                    mDatas.clear();
                                }
                                final EvaReapirAll evaReapirAll = response.succeed().getData();
                                if (null != evaReapirAll) {
                                    final ArrayList<EvaReapirBean> evaProjbeans = evaReapirAll.getEvaluateTag();
                                    // 标签列表不为空时才填充数据
                                    if (null != evaProjbeans && !evaProjbeans.isEmpty()) {
                                        // Filled in place and then redrawn; the aspect labels are
                                        // only updated in this branch.
                                        mDatas.addAll(evaProjbeans);
                                        if (null != evaRepairAdapter) {
                                            evaRepairAdapter.notifyDataSetChanged();
                                        }
                                        textOne = evaReapirAll.getServiceAttitude();
                                        textTwo = evaReapirAll.getServiceQuality();
                                        textThree = evaReapirAll.getServicePromptly();
                                        CommUtils.setText(textviewDesTaidu, textOne);
                                        CommUtils.setText(textviewDesFuWuzhiliang, textTwo);
                                        CommUtils.setText(textviewDesChengdu, textThree);
                                    } else {
                                        //错误处理
                                        if (null != apiRequestSubListener) {
                                            // Success code but no tags: the 117 handler below
                                            // toasts the server message.
                                            apiRequestSubListener.onErrorServerResponse(117, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                        }
                                    }
                                } else {
                                    //错误处理
                                    if (null != apiRequestSubListener) {
                                        // Success code but a null payload is handled the same way
                                        // as an empty tag list.
                                        apiRequestSubListener.onErrorServerResponse(117, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                    }
                                }
                            } else {
                                if (null != apiRequestSubListener) {
                                    // A failing body code is logged, then passed on; the override
                                    // below toasts its message for request 117.
                                    apiRequestSubListener.addLogInApiRequestListenerGet(mActivityInstance, Constants.getInstance().getEvaluateSum(), response, "");
                                    apiRequestSubListener.onErrorServerResponse(117, true, mActivityInstance, Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                }
                            }
                        } else {
                            //网络异常
                            apiRequestSubListener.onErrorServerResponse(117, true, mActivityInstance, 39527, "网络不给力，请稍后重试");
                        }
                    }

                    @Override
                    public void onException(final Exception e) {
                        super.onException(e);
                        //错误处理
                        apiRequestSubListener.onExceptionRequest(117, mActivityInstance, e);
                        apiRequestSubListener.addLogInApiRequestListenerGet(mActivityInstance, Constants.getInstance().getEvaluateSum(), null, CommUtils.addLogFormatException(e));
                    }
                });
    }

    @Override
    protected void methodBack() {
        // Shared exit path, used after a successful submit, by checkEdit and by the exit dialog.
        KeyboardUtils.hideSoftInput(mActivityInstance);
        ActivityUtils.finishActivity(mActivityInstance);
    }

    private void checkEdit() {
        KeyboardUtils.hideSoftInput(mActivityInstance);
        // Refreshes tagIdsPass so the "nothing entered" test sees the current selection.
        methodTags();
        final String evaText = edittextEvaContent.getText().toString();
        // Leaves at once only when no tag is checked, the comment is empty and all three counts
        // are zero. The text is not trimmed here, so a whitespace-only comment still triggers the
        // exit prompt.
        if (tagIdsPass.isEmpty() && TextUtils.isEmpty(evaText)
                && 0 == ratingbartaidu.getSelectedCount()
                && 0 == ratingbarzhiliang.getSelectedCount()
                && 0 == ratingbarchengdu.getSelectedCount()) {
            methodBack();
        } else {
            CommUtils.checkDialog(mAlertView);
            mAlertView = new AlertView("提示", "退出此次编辑?", "取消",
                    new String[]{"退出"},
                    null,
                    mActivityInstance,
                    AlertView.Style.Alert,
                    new com.mimerel.propertysmart.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(final Object o, final int position) {
                            // As in the submit dialog, -1 is taken as cancel; any other choice
                            // closes the screen.
                            if (position != -1) {
                                methodBack();
                            }
                        }
                    });
            mAlertView.setCancelable(true).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is taken over and routed through checkEdit.
        // Returning true stops the default finish; held-key repeats fall through to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            checkEdit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog so it does not outlive the activity.
        if (null != mAlertView) {
            CommUtils.checkDialog(mAlertView);
            mAlertView = null;
        }
        if (mCompositeDisposable != null) {
            // Drops the pending success steps if the activity is destroyed between the event and
            // the close.
            mCompositeDisposable.clear();
        }
    }

    /**
     * Inner, non-static adapter that draws each tag as a rounded chip; it relies on
     * BaseQuickAdapter's mContext for colors.
     */
    class EvaRepairAdapter extends BaseQuickAdapter<EvaReapirBean, BaseViewHolder> {
        /**
         * 同时传入布局文件和相关数据到适配器中
         */
        public EvaRepairAdapter(final int layoutResId, final List<EvaReapirBean> data) {
            super(layoutResId, data);
        }

        /**
         * 在这个方法内部通过获取item实例，然后通过helper将数据设置到界面上
         */
        @Override
        protected void convert(BaseViewHolder helper, EvaReapirBean item) {
            // Sets the tag name, then recolors the chip fully each bind. Checked chips get a white
            // label on a buttonpress fill; unchecked ones get a dark label on white with a
            // graybian border. Both branches set every color because views are recycled.
            helper.setText(R.id.textviewtagevainadapter, item.getTagName());
            RoundTextView roundTextView = helper.getView(R.id.textviewtagevainadapter);
            if (item.isChecked()) {
                //被选中
                roundTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                roundTextView.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.buttonpress));
                roundTextView.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.buttonpress));
                roundTextView.getDelegate().setBackgroundPressColor(ContextCompat.getColor(mContext, R.color.buttonpress));
            } else {
                roundTextView.setTextColor(ContextCompat.getColor(mContext, R.color.dark));
                roundTextView.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                roundTextView.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.graybian));
                roundTextView.getDelegate().setBackgroundPressColor(ContextCompat.getColor(mContext, R.color.graybian));
            }
            // Registers the chip for child clicks, which is what routes taps to
            // onItemChildClickListener.
            helper.addOnClickListener(R.id.textviewtagevainadapter);
        }
    }

    /**
     * Extends the shared error handling: after the superclass runs, only request code 117, the tag
     * load, also shows the server message as a short toast.
     */
    private ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {
        @Override
        public void onErrorServerResponse(int requestCode, boolean isDialog, Activity activity, int responseCode, String responseMsg) {
            super.onErrorServerResponse(requestCode, isDialog, activity, responseCode, responseMsg);
            switch (requestCode) {
                case 117:
                    CommUtils.displayToastShort(mActivityInstance, responseMsg);
                    break;
            }
        }
    };
}
