/*
 * Screen where the user changes their password. On a click of the next button,
 * clickInChangePassword checks the three fields in order. It encodes each value as MD5 then Base64
 * and posts them with the session's community id. On success, a stream of three values closes the
 * settings and home screens, clears the stored login, then opens the login screen and finishes
 * this one. Separately, initViews watches the old-password field and asks the server to validate
 * it two seconds after typing stops. Field text is wiped in onStop and onDestroy, and that watcher
 * is disposed in onDestroy.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.KeyboardWatcher;
import com.flyco.roundview.RoundTextView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * mActivityInstance, mSession, bindUntilEvent and the toolbar and status-bar hooks are not
 * declared here and come from the superclass chain; this class supplies the layout id, the
 * validation and the update flow.
 */
public class ChangePasswordActivity extends ErrorActivity {

    @BindView(R.id.bodychange)
    LinearLayout bodyChange;
    @BindView(R.id.etpasswordold)
    EditText etPasswordOld;
    @BindView(R.id.etnewpassword)
    EditText etPasswordNew;
    @BindView(R.id.etnewpasswordconfirm)
    EditText etPasswordNewConfirm;
    @BindView(R.id.btn_nextchange)
    RoundTextView btnNextChange;

    private int screenHeight = 0;//屏幕高度
    /**
     * Shared by zoomIn and zoomOut so that collapse and restore use the same factor; for example,
     * a 1000 px tall view shrinks to 800 px.
     */
    private final float scale = 0.8f;//弹键盘时压缩布局的比例系数
    private KeyboardWatcher keyboardWatcher;

    /**
     * Holds only the old-password text-watch subscription; the network calls are cut off by the
     * DESTROY lifecycle binding instead.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pan mode shifts the window so the focused field stays visible, rather than resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);

        // Assigned before initViews and any click, because alerts, toasts and keyboard calls all
        // use it as their Activity.
        mActivityInstance = this;
        processExtraData();
        initViews();

        //设置点击任意空白区域隐藏键盘
        KeyboardUtils.clickBlankArea2HideSoftInput();


    }


    @Override
    protected void gainDatas() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onClickNodata(View v) {

    }

    /*
    ***************************************** 逻辑代码区域 ***********************************************
    */

    @OnClick({R.id.btn_nextchange})
    public void clickInChangePassword(View view) {
        if (view.getId() == R.id.btn_nextchange) {
            // Drops a repeat tap inside the listener's time window, so a quick double tap cannot
            // send two update requests.
            if (DoubleClickListener.isFastDoubleClick()) {
                return;
            }
            KeyboardUtils.hideSoftInput(mActivityInstance);
            // Trimmed, so a field holding only spaces counts as empty and surrounding spaces never
            // become part of a password.
            String strPasswordOld = etPasswordOld.getText().toString().trim();
            String strPasswordNew = etPasswordNew.getText().toString().trim();
            String strPasswordNewConfirm = etPasswordNewConfirm.getText().toString().trim();
            // The checks stop at the first failure and show one alert each, in this order: old
            // missing, new missing, new breaks the format rule, confirmation missing, confirmation
            // differs.
            if (TextUtils.isEmpty(strPasswordOld)) {
                CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入旧密码~", true);
                return;
            }
            if (TextUtils.isEmpty(strPasswordNew)) {
                CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请输入新密码~", true);
                return;
            }
            if (!methodCheckNewPassrod(strPasswordNew)) {
                CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "新密码请输入：8-20位数字和字母组合~", true);
                return;
            }
            if (TextUtils.isEmpty(strPasswordNewConfirm)) {
                CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "请再次输入新密码~", true);
                return;
            }

            // Compared as plain text before encoding; for example, 'abc12345' against 'abc12346'
            // stops here with the mismatch alert.
            if (!TextUtils.equals(strPasswordNew, strPasswordNewConfirm)) {
                CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "两次输入密码不一致~", true);
                return;
            }
            //MD5后再base64
            strPasswordOld = EncodeUtils.base64Encode2String(EncryptUtils.encryptMD5ToString(strPasswordOld).getBytes(Charset.defaultCharset()));
            // The Base64 is taken of the 32-character hex MD5 text, not of the raw 16 digest
            // bytes, so each encoded field is 44 characters long.
            strPasswordNew = EncodeUtils.base64Encode2String(EncryptUtils.encryptMD5ToString(strPasswordNew).getBytes(Charset.defaultCharset()));
            // The confirmation is already known to equal the new password, so it encodes to the
            // same value; it is still sent under its own key.
            strPasswordNewConfirm = EncodeUtils.base64Encode2String(EncryptUtils.encryptMD5ToString(strPasswordNewConfirm).getBytes(Charset.defaultCharset()));

            final HashMap<String, Object> mData = new HashMap<>();
            mData.put("oldPassword", strPasswordOld);
            mData.put("password", strPasswordNew);
            mData.put("password2", strPasswordNewConfirm);
            // Because WriteMapNullValue is used when serialising, a null community id is still
            // sent as an explicit null instead of being left out.
            mData.put("communityId", mSession.getCommunityId());


            // Request details handed to ResponseTransformer alongside the call; the path and the
            // parameter map match what is actually posted.
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(124);
            addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/customer/updatePassword");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(mData);

            // The body is the map as pretty-printed JSON with nulls kept. The chain stops when the
            // activity is destroyed, and ResponseTransformer unwraps the reply into a Boolean,
            // passing server failures to the listener below.
            NetworkManager.getInstance().initRetrofitRxJava()
                    .create(ApiService.class)
                    .updatePassword(RequestBody.create(JSON.toJSONString(mData, SerializerFeature.PrettyFormat,
                                    SerializerFeature.WriteMapNullValue),
                            MediaType.parse("application/json; charset=utf-8")))
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<Boolean>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Boolean>(1, this) {
                        @Override
                        public void onErrorServerNotSuccessDataResponse(int errorCode, boolean isIntSUbCode, Activity mActivityInstance, String errorMsg, String extraMsg) {
                            //交由父类展示错误信息
                            super.onErrorServerNotSuccessDataResponse(errorCode, isIntSUbCode, mActivityInstance, errorMsg, extraMsg);
                        }
                    }))
                    .flatMap(new Function<Boolean, ObservableSource<Integer>>() {
                        @Override
                        public ObservableSource<Integer> apply(Boolean aBoolean) throws Throwable {
                            // Runs once per successful response; the three numbers returned next
                            // drive the follow-up steps in order.
                            CommUtils.displayToastShort(mActivityInstance, "修改成功~");
                            // just emits 1, 2 and 3 in sequence on the same thread, so the old
                            // screens are closed and the login data cleared before the login
                            // screen is started.
                            return Observable.just(1, 2, 3);
                        }
                    })
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer == 1) {
                                if (ActivityUtils.isActivityExistsInStack(SettingActivity.class)) {
                                    ActivityUtils.finishActivity(SettingActivity.class);
                                }
                                if (ActivityUtils.isActivityExistsInStack(HomeMainActivity.class)) {
                                    ActivityUtils.finishActivity(HomeMainActivity.class);
                                }
                            } else if (integer == 2) {
                                // Passes the value stored under p_inputnamelasttime in MMKV's
                                // default instance; decodeString gives null if nothing was saved
                                // under that key.
                                CommUtils.loginOutClearData(mSession, MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));
                            } else if (integer == 3) {
                                Bundle bundleNew = new Bundle();
                                bundleNew.putString("request_20401", "20401");
                                // The login screen is started before methodBack finishes this
                                // activity, so the task never has these screens closed with
                                // nothing in their place.
                                ActivityUtils.startActivity(bundleNew, LoginActivity.class);
                                methodBack();
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException ex) {

                        }
                    });
        }
    }


    @Override
    public Resources getResources() {
        return super.getResources();
    }


    private void processExtraData() {
        getIntent().getExtras();
    }

    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.activitychangepassword));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Only the back button is shown; the scan, close and right actions are switched off, and
        // back simply finishes this screen.
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("修改密码");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {


        screenHeight = getResources().getDisplayMetrics().heightPixels; //获取屏幕高度

        // Screens wider than 1080 px (for example 1440) get an 18sp button label; narrower ones
        // keep the size set in the layout.
        if (ScreenUtils.getScreenWidth() > 1080) {
            btnNextChange.setTextSize(18f);
        }

        //对旧密码进行校验
        mCompositeDisposable.add(
                RxTextView.afterTextChangeEvents(etPasswordOld)//添加以防快速输入出错
                        .debounce(2 * 1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TextViewAfterTextChangeEvent> () {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                // debounce emits only after 2 s without edits, so typing 'abc123' quickly gives
                // one check with the final text rather than six; the timer fires off the main
                // thread, which is why observeOn switches back before alerts are shown.
                String s = textViewAfterTextChangeEvent.getEditable().toString();
                // An empty field sends nothing, including the clearing done by setText("") in
                // onStop.
                if (!TextUtils.isEmpty(s)) {
                    // Sends the typed old password under the key password, encoded the same way as
                    // oldPassword in the update request.
                    final HashMap<String, Object> mData = new HashMap<>();
                    //MD5后再base64
                    mData.put("password", EncodeUtils.base64Encode2String(EncryptUtils.encryptMD5ToString(s).getBytes(Charset.defaultCharset())));

                    AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                    addLogUpLoadInfo.setActivity(mActivityInstance);
                    addLogUpLoadInfo.setWhat(135);
                    addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/customer/validatePassword");
                    addLogUpLoadInfo.setRequestMethod("POST");
                    addLogUpLoadInfo.setToastToUser(true);
                    addLogUpLoadInfo.setHashMapParameter(mData);

                    // Not added to mCompositeDisposable; each validation call is cut off by its
                    // own DESTROY binding instead, so a reply arriving after the screen closes is
                    // dropped.
                    NetworkManager.getInstance().initRetrofitRxJava()
                            .create(ApiService.class)
                            .validatePassword(RequestBody.create(JSON.toJSONString(mData, SerializerFeature.PrettyFormat,
                                            SerializerFeature.WriteMapNullValue),
                                    MediaType.parse("application/json; charset=utf-8")))
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .compose(new ResponseTransformer<Boolean>(addLogUpLoadInfo, 202, new ApiRequestSubListener<Boolean>(1, ChangePasswordActivity.this) {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String extraMsg, String errorMsg) {
                                    // After the superclass handling, an alert always appears: the
                                    // server's message when there is one, otherwise a fixed
                                    // failure text.
                                    super.handlerSomeThingNotSuccessDataForItSelf(errorCode, extraMsg, errorMsg);
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", errorMsg, true);
                                    } else {
                                        CommUtils.method_showAlertViewSingle(mActivityInstance, "提示", "校验原始密码异常~", true);
                                    }
                                }
                            }))
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    // A passing check only hides the keyboard and stores nothing,
                                    // so the update request sends the old password again for the
                                    // server to check.
                                    KeyboardUtils.hideSoftInput(mActivityInstance);
                                }
                            }, new ErrorConsumer() {
                                @Override
                                protected void error(ApiException ex) {

                                }
                            });

                }
            }
        }));


    }

    //规则 密码须为8~20位数字和字母的组合，不能是纯数字或纯字母
    private boolean methodCheckNewPassrod(String s) {
        if (!TextUtils.isEmpty(s)) {
            // The lookaheads reject strings that are all digits or all letters, and the body
            // allows only ASCII letters and digits, 8 to 20 long; 'abcd1234' passes, while
            // '12345678', 'abcdefgh', 'abc123' (too short) and 'abc_12345' (underscore) fail.
            return RegexUtils.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$", s);//匹配数字和字母的  8位 20 位
        }
        // Null or empty input counts as invalid, although the click handler already rejects an
        // empty new password before calling this.
        return false;
    }


    @Override
    protected void onStop() {
        // Wiping on every stop means typed passwords do not stay in the fields while the screen is
        // in the background; the user comes back to empty fields.
        super.onStop();
        if (etPasswordOld != null) {
            etPasswordOld.setText("");
        }

        if (etPasswordNew != null) {
            etPasswordNew.setText("");
        }

        if (etPasswordNewConfirm != null) {
            etPasswordNewConfirm.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposed before the fields are cleared, so the setText calls below do not start further
        // debounced validation events.
        mCompositeDisposable.dispose();
        if (etPasswordOld != null) {
            etPasswordOld.setText("");
            etPasswordOld = null;
        }

        if (etPasswordNew != null) {
            etPasswordNew.setText("");
            etPasswordNew = null;
        }

        if (etPasswordNewConfirm != null) {
            etPasswordNewConfirm.setText("");
            etPasswordNewConfirm = null;
        }
    }

    @Override
    protected void methodBack() {
        // Finishes only this activity; both the toolbar back button and the end of the success
        // path use it.
        ActivityUtils.finishActivity(ChangePasswordActivity.this);
    }

    /**
     * 弹起键盘压缩布局
     *
     * @param view
     * @param bottomMargin 压缩的高度
     */
    public void zoomIn(final View view, float bottomMargin) {
        // The pivot is the bottom centre, so the view shrinks toward its bottom edge while
        // translationY lifts it by bottomMargin; getWidth() / 2 is integer division, so a 1081 px
        // wide view pivots at x = 540.
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale);
        ObjectAnimator b2 = ObjectAnimator.ofFloat(view, "translationY", 0.0f, -bottomMargin);
        // Translation and both scales run together over 300 ms.
        mAnimatorSet.play(b2).with(a1).with(a2);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }

    /**
     * 键盘初始位置动画
     *
     * @param view
     */
    public void zoomOut(final View view) {
        // 没有位移时不需要还原
        if (view.getTranslationY() == 0.0f) {
            return;
        }
        // Starts from the current translationY rather than a fixed value, so a partly run zoomIn
        // is reversed from where it stopped, though the scale always restarts from the fixed 0.8.
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "scaleX", scale, 1f);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(view, "scaleY", scale, 1f);
        ObjectAnimator b2 = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0f);
        mAnimatorSet.play(b2).with(a1).with(a2);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }
}
