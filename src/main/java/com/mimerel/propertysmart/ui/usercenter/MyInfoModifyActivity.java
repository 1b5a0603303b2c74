/*
 * Lets the user edit one profile text field and save it to the server. An int extra read in
 * initToolBar selects the field (0 nickname, 1 occupation, 2 hobby, 3 real name) and the title.
 * initViews uses the same value to choose the hint, and prefills the text from a second extra.
 * Saving sends the trimmed text with the customer id as a JSON POST; on success it stores the
 * value in Session, posts an EventInfo on RxBus and finishes. Leaving with text in the field, by
 * the toolbar back icon or the back key, asks for confirmation first.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventInfo;
import com.mimerel.propertysmart.listener.RxBus;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.MaxLengthWatcher;
import com.mimerel.propertysmart.views.ClearEditText;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyInfoModifyActivity extends ErrorActivity {
    /**
     * Supplies the customer id sent with the update, and receives the saved value on success.
     */
    private Session mSession;
    @BindView(R.id.edittextcontent)
    ClearEditText edittextcontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivityInstance is inherited; it is handed to AddLogUpLoadInfo when the update request
        // is built.
        mActivityInstance=this;
        mSession = Session.get(this);
        // initViews reads flag_title, which initToolBar sets. If initToolBar has not run by this
        // point, flag_title still holds its default 0, and the nickname setup is used.
        initViews();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_nice_name_modify;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void initToolBar(ToolbarHelper mToolbarHelper) {
        mToolbarHelper.setLayoutSao(false, null);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so an intent without it is treated as the
            // nickname case.
            flag_title = bundle.getInt("extra_jumpfrom_where");
            if (flag_title == 0) {
                mToolbarHelper.setTitle("设置昵称");
            } else if (flag_title == 1) {
                mToolbarHelper.setTitle("设置职业");
            } else if (flag_title == 2) {
                mToolbarHelper.setTitle("兴趣爱好");
            } else if (flag_title == 3) {
                mToolbarHelper.setTitle("姓名");
            } else {
                mToolbarHelper.setTitle("编辑资料");
            }
        } else {
            mToolbarHelper.setTitle("编辑资料");
        }

        mToolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkEdit();
            }
        });
        mToolbarHelper.setLayoutClose(false, "", null);
        // Saving needs a connection and non-blank text; for example, "  " trims to empty and only
        // shows the empty-content toast.
        mToolbarHelper.setLayoutRight(true, 1, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    String stringContent = edittextcontent.getText().toString().trim();
                    if (!TextUtils.isEmpty(stringContent))
                        method_updateCustomerInfo(stringContent);
                    else
                        CommUtils.displayToastShort(MyInfoModifyActivity.this, "内容不能为空");
                } else
                    CommUtils.displayToastShort(MyInfoModifyActivity.this, "网络未连接~");
            }
        });
    }

    /**
     * Builds the request from flag_title and the text, then subscribes to the update call. The
     * success branch reads the edit text again instead of using this argument.
     */
    private void method_updateCustomerInfo(String stringContent) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("customerId", mSession.getCustomerId());
        // Adds at most one profile key beside customerId, chosen by the same flag values as the
        // title.
        if (flag_title == 0) {
            hashMap.put("nickName", stringContent);
        } else if (flag_title == 1) {
            hashMap.put("occupation", stringContent);
        } else if (flag_title == 2) {
            hashMap.put("hobby", stringContent);
        } else if (flag_title == 3) {
            hashMap.put("trueName", stringContent);
        }


        //集中处理
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        // Carries the request path, method and parameters into ResponseTransformer together with
        // apiRequestSubListener.
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(106);
        addLogUpLoadInfo.setUrlPath("/auth/v1/customerInfo/updateCustomerInfo");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);//是否Toast给用户
        addLogUpLoadInfo.setHashMapParameter(hashMap);//参数
        // WriteMapNullValue keeps null entries, such as an absent customer id, as explicit JSON
        // nulls. bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed,
        // so the success callback cannot run afterwards.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).updateCustomerInfo(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8"))).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, apiRequestSubListener))
                .subscribe(new Consumer<String>() {


                               @Override
                               public void accept(String parseResponseResultForDataOK) throws Exception {
                                   // The value stored and broadcast is the field's trimmed text at
                                   // the moment of success, not the stringContent that was sent.
                                   String content = edittextcontent.getText().toString().trim();
                                   if (flag_title == 0) {
                                       mSession.setNickName(content);
                                       // A nickname change is posted with event code 212. The
                                       // other fields use flag_title itself (1, 2 or 3) as the
                                       // code, so subscribers must match these numbers.
                                       RxBus.getInstance().post(new EventInfo(212, content));
                                   } else if (flag_title == 1) {
                                       mSession.setOccupation(content);
                                       RxBus.getInstance().post(new EventInfo(flag_title, content));
                                   } else if (flag_title == 2) {
                                       mSession.setHobby(content);
                                       RxBus.getInstance().post(new EventInfo(flag_title, content));
                                   } else if (flag_title == 3) {
                                       mSession.setTrueName(content);
                                       RxBus.getInstance().post(new EventInfo(flag_title, content));
                                   }
                                   // The screen closes only after a successful update; otherwise
                                   // it stays open with the text intact.
                                   methodBack();
                               }


                           },
                        new ErrorConsumer() {

                            @Override
                            protected void error(ApiException ex) {

                            }
                        });


    }

    /**
     * Kept so a new prompt can replace the old one, and so onDestroy can dismiss a prompt still on
     * screen.
     */
    private AlertView mAlertView;
    /**
     * Field selector shared by the title, hint, request key and success branch; assigned in
     * initToolBar from the intent.
     */
    private int flag_title;

    @Override
    public void initViews() {

        // Without extras the field keeps the layout's own hint and is not prefilled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String content = bundle.getString("extra_jumpfrom_content");
            if (flag_title == 0) {
                edittextcontent.setHint("请填写昵称");
                CommUtils.setText(edittextcontent, content);
                // Only the nickname gets a length limit of 12 characters, enforced by
                // MaxLengthWatcher with the quoted warning.
                edittextcontent.addTextChangedListener(new MaxLengthWatcher(12, edittextcontent, "文本不能超出12个字"));
            } else if (flag_title == 1) {
                edittextcontent.setHint("请填写职业");
                CommUtils.setText(edittextcontent, content);
            } else if (flag_title == 2) {
                edittextcontent.setHint("请填写兴趣爱好，以逗号隔开");
                CommUtils.setText(edittextcontent, content);
            } else {
                edittextcontent.setHint("请输入文本内容");
                CommUtils.setText(edittextcontent, content);
            }
        }
    }

    private void checkEdit() {
        // The keyboard is hidden on both paths, whether the prompt shows or the screen closes
        // directly.
        if (KeyboardUtils.isSoftInputVisible(this))
            KeyboardUtils.hideSoftInput(this);
        // The test uses the untrimmed text, so a field holding only spaces still prompts.
        // Prefilled text counts too, so an unchanged prefilled field also asks before leaving.
        if (!TextUtils.isEmpty(edittextcontent.getText().toString())) {
            CommUtils.checkDialog(mAlertView);
            mAlertView = new AlertView("提示", "退出此次编辑?", "取消", new String[]{"退出"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // -1 is the cancel button
                    if (position != -1)
                        methodBack();
                }
            });
            mAlertView.setCancelable(true).show();
        } else
            methodBack();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (KeyboardUtils.isSoftInputVisible(this))
            KeyboardUtils.hideSoftInput(this);
        // Dismisses a prompt that is still showing, so no dialog outlives the destroyed activity.
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }
    }

    @Override
    public void methodBack() {
        if (KeyboardUtils.isSoftInputVisible(this))
            KeyboardUtils.hideSoftInput(this);
        // Every exit in this class finishes here: save success, a confirmed prompt, or back
        // pressed on an empty field.
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void gainDatas() {

    }

    @Override
    public void onClickNodata(View v) {

    }

    @Override
    protected void setStatusBar() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event goes to checkEdit and is consumed; repeats from a held key
        // fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            checkEdit();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * Created with the instance, before onCreate runs, so it already exists when
     * method_updateCustomerInfo passes it to ResponseTransformer.
     */
    private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener(1,this){


        @Override
        public void onErrorServerNotSuccessDataResponse(int wHAT, boolean loginBack,final Activity activity, String message, String responseAfterParseOnSuccessForDialog) {
            // Keeps the parent's handling, then also toasts the response text that was passed for
            // dialog display.
            super.onErrorServerNotSuccessDataResponse(wHAT, loginBack,activity, message, responseAfterParseOnSuccessForDialog);
            CommUtils.displayToastShort(MyInfoModifyActivity.this,responseAfterParseOnSuccessForDialog);
        }

    };
}
