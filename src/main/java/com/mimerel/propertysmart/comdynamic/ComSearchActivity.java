/*
 * Runs a keyword search screen that stacks a search-history fragment and a search-result fragment
 * in one container and switches which one is shown. On start it fetches past keywords from the
 * server when online and, if any arrive, sends them on the EventBus and shows history. A search
 * from the button, the keyboard's search or Enter key, or a picked-history event hides the
 * keyboard, shows results and posts the keyword on the bus. Clearing the box posts a reset event
 * and shows history again. The fragments get data only through these bus events.
 */
package com.mimerel.propertysmart.comdynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.event.EventKeyWords;
import com.mimerel.propertysmart.event.EventSearchResult;
import com.mimerel.propertysmart.event.EventTiggerSearch;
import com.mimerel.propertysmart.listener.ApiRequestSubListener;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.ComKeyWordHistoryBean;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentEvent;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.ClearEditText;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索
 */
public class ComSearchActivity extends ErrorActivity implements FragmentEvent.OnEventListener {

    @BindView(R.id.et_searchdynamicinsear)
    ClearEditText etSearchDynamicInSear;    //搜索编辑框
    /**
     * Both fragments are created in onCreate before initViews adds them, so initViews and every
     * later show or hide call finds them ready.
     */
    private SearchHistoryFragment searchHistoryFragment;    //搜索历史碎片
    private SearchResultFragment searchResultFragment;      //搜索结果碎片
    private Session mSession;
    //用于跳过首次的文本变化回调
    private int isFirstEntry = -1;

    /**
     * Handles both bound views: the search text runs a search on the trimmed box content, and the
     * toolbar area leaves the screen.
     */
    @OnClick({R.id.toolbar_layoutsearchdynamic, R.id.textviewsearchindynamic})
    public void ClickInSearch(View view) {
        switch (view.getId()) {
            case R.id.textviewsearchindynamic:
                KeyboardUtils.hideSoftInput(this);
                // Blank or whitespace-only input shows a centered prompt and starts nothing; a
                // non-empty keyword is also dropped if DoubleClickListener reports a fast repeat
                // click.
                if (TextUtils.isEmpty(etSearchDynamicInSear.getText().toString().trim())) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请输入要搜索的关键字");
                } else {
                    if (!DoubleClickListener.isFastDoubleClick()) {
                        getSearchResult(etSearchDynamicInSear.getText().toString().trim());
                    }
                }
                break;
            case R.id.toolbar_layoutsearchdynamic:
                methodBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivityInstance is the activity handed to the converter and error listener in
        // getSearchHistory, so it must be set before gainDatas runs.
        mActivityInstance = this;
        // Set to 0 before initViews subscribes to text changes, so the subscription's initial
        // event raises it to 1 and is skipped; every later event then sees a value above 0.
        isFirstEntry = 0;
        mSession = Session.get(this);
        searchHistoryFragment = SearchHistoryFragment.newInstance(new ArrayList<ComKeyWordHistoryBean>());
        searchResultFragment = SearchResultFragment.newInstance("", "");
        initViews();
        gainDatas();
        // The isRegistered check avoids registering the same subscriber twice, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Receives a keyword chosen elsewhere and acts only when the event's message code is 215. The
     * keyword is written into the box and fully selected so typing replaces it, then searched.
     * Because setText leaves non-empty text, the text watcher in initViews does nothing for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInSerActivity(EventTiggerSearch eventTiggerSearch) {
        if (eventTiggerSearch != null) {
            if (eventTiggerSearch.getMsg() == 215) {
                if (!TextUtils.isEmpty(eventTiggerSearch.getKeyWordHistoryBean().getSearchContent())) {
                    etSearchDynamicInSear.setText(eventTiggerSearch.getKeyWordHistoryBean().getSearchContent());
                    etSearchDynamicInSear.setSelectAllOnFocus(true);
                    etSearchDynamicInSear.selectAll();
                    getSearchResult(eventTiggerSearch.getKeyWordHistoryBean().getSearchContent());
                } else {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请输入要搜索的关键字");
                }
            }
        }
    }

    @Override
    protected void setStatusBar() {
        // Colors the status bar white, pushes the root layout down by the status bar height, and
        // turns on light mode so the bar's icons stay visible on white.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight((LinearLayout) findViewById(R.id.layoutsearallcon));
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void onClickNodata(View v) {
        // A retry from the no-data view re-runs the same connectivity check and history request as
        // onCreate.
        gainDatas();
    }


    @Override
    protected void initViews() {
        // Both fragments share one container and start hidden; nothing shows until the history
        // request returns keywords, a search starts, or the box is cleared.
        FragmentUtils.add(getSupportFragmentManager(), searchResultFragment, R.id.ll_containersearch);
        FragmentUtils.add(getSupportFragmentManager(), searchHistoryFragment, R.id.ll_containersearch);
        FragmentUtils.hide(searchResultFragment);
        FragmentUtils.hide(searchHistoryFragment);
        etSearchDynamicInSear.setFocusable(true);
        etSearchDynamicInSear.setFocusableInTouchMode(true);
        etSearchDynamicInSear.requestFocus();

        // Keeps the soft keyboard open on entry so the focused box can be typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etSearchDynamicInSear.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or an Enter key. Returning true consumes
                // the action, while any other action returns false and keeps default handling.
                // Unlike the search button, this path makes no fast-double-click check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Hides the keyboard again through KeyboardUtils if it is still showing after
                    // the InputMethodManager request.
                    if (KeyboardUtils.isSoftInputVisible(ComSearchActivity.this)) {
                        KeyboardUtils.hideSoftInput(ComSearchActivity.this);
                    }
                    if (TextUtils.isEmpty(etSearchDynamicInSear.getText().toString().trim())) {
                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请输入要搜索的关键字");
                    } else {
                        getSearchResult(etSearchDynamicInSear.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
        //关键字监听
        RxTextView.afterTextChangeEvents(etSearchDynamicInSear).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                // Trace: the initial emission with isFirstEntry 0 raises it to 1 and returns.
                // Later, deleting the last character emits empty text, so event 242 is posted,
                // results are hidden and history is shown. Non-empty text changes do nothing here.
                if (isFirstEntry > 0) {
                    if (TextUtils.isEmpty(textViewAfterTextChangeEvent.getView().getText().toString())) {
                        //清空搜索框，搜索结果所有返回
                        if (searchResultFragment != null) {
                            EventBus.getDefault().post(new EventSearchResult(242));
                            FragmentUtils.hide(searchResultFragment);
                        }
                        if (searchHistoryFragment != null) {
                            FragmentUtils.show(searchHistoryFragment);
                        }
                    }
                } else {
                    isFirstEntry++;
                }
            }
        });
    }


    @Override
    protected void gainDatas() {
        // When offline, no request is made; a short toast is shown and netWorkError is called
        // instead.
        if (NetworkUtils.isConnected()) {
            getSearchHistory();
        } else {
            CommUtils.displayToastShort(this, "网络未连接~");
            netWorkError();
        }
    }

    /**
     * 请求错误回调，20002 不做处理
     */
    private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {
        @Override
        public void onErrorServerResponse(int logType, boolean showToast, Activity activity, int errorCode, String msg) {
            // Error code 20002 is swallowed: the base handling runs only for other codes.
            if (errorCode != 20002) {
                super.onErrorServerResponse(logType, showToast, activity, errorCode, msg);
            }
        }
    };

    /**
     * 获取历史搜索记录
     */
    private void getSearchHistory() {
        HashMap<String, Object> hashMapParameter = new HashMap<>();
        // This map is the parameter set passed to the log calls below.
        hashMapParameter.put("key", "空参数的post");
        // The body is parsed by JsonConverterStrong, which gets this listener and the activity.
        // The callback then has four outcomes: result code "20000", any other code, a failed
        // response, and an exception.
        Kalle.post(Constants.getInstance().getNoticeSearchLogForApp())
                .converter(new JsonConverterStrong(114, 202, mActivityInstance, apiRequestSubListener))
                .tag(this)
                .perform(new SimpleCallback<HttpEntityProperty<ArrayList<ComKeyWordHistoryBean>>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onResponse(SimpleResponse<HttpEntityProperty<ArrayList<ComKeyWordHistoryBean>>, String> response) {
                        if (response.isSucceed()) {

                            if ("20000".equals(response.succeed().getCode())) {
                                ArrayList<ComKeyWordHistoryBean> listKeyWords = response.succeed().getData();
                                // A null or empty list leaves both fragments hidden. Otherwise the
                                // keywords reach history only through the 240 event; the null
                                // branch builds a new fragment from the list but still posts the
                                // same event.
                                if (listKeyWords != null && !listKeyWords.isEmpty()) {
                                    if (searchHistoryFragment == null) {
                                        searchHistoryFragment = SearchHistoryFragment.newInstance(listKeyWords);
                                        EventBus.getDefault().post(new EventKeyWords(240, listKeyWords));
                                    } else {
                                        EventBus.getDefault().post(new EventKeyWords(240, listKeyWords));
                                    }
                                    FragmentUtils.hide(searchResultFragment);
                                    FragmentUtils.show(searchHistoryFragment);
                                }
                            } else {
                                if (apiRequestSubListener != null) {
                                    // The server's code string is parsed as an integer and passed
                                    // with its message, toast enabled, so code 20002 is filtered
                                    // out in the listener. The request is then logged with an
                                    // empty note.
                                    apiRequestSubListener.onErrorServerResponse(114, true, mActivityInstance,
                                            Integer.parseInt(response.succeed().getCode()), response.succeed().getMessage());
                                    apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance, Constants.getInstance().getNoticeSearchLogForApp(), hashMapParameter, response, "");
                                }
                            }
                        } else {
                            if (apiRequestSubListener != null) {
                                // A failed response is reported under the fixed code 39527 with a
                                // network-busy message, then logged with a note that the failure
                                // path ran.
                                apiRequestSubListener.onErrorServerResponse(114, true, mActivityInstance, 39527, "网络不给力，请稍后重试");
                                apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance,
                                        Constants.getInstance().getNoticeSearchLogForApp(), hashMapParameter, response, "执行到response.failed方法报错");
                            }
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        if (apiRequestSubListener != null) {
                            // Exceptions go to the listener and are logged with the formatted
                            // exception text in place of a response.
                            apiRequestSubListener.onExceptionRequest(114, mActivityInstance, e);
                            apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance,
                                    Constants.getInstance().getNoticeSearchLogForApp(), hashMapParameter, null, CommUtils.addLogFormatException(e));
                        }
                    }
                });

    }


    /**
     * 获取搜索结果
     */
    private void getSearchResult(String text) {
        // Runs for every search source. With the result fragment already shown, the keyword leaves
        // this activity only as event 241 on the bus.
        KeyboardUtils.hideSoftInput(this);
        FragmentUtils.hide(searchHistoryFragment);
        FragmentUtils.show(searchResultFragment);
        EventBus.getDefault().post(new EventSearchResult(241, text));
    }


    @Override
    public void onEvent(int fragTag, Bundle bundle, Object data) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchHistoryFragment != null) {
            searchHistoryFragment = null;
        }
        if (searchHistoryFragment != null) {
            searchHistoryFragment = null;
        }
        // Matches the registration in onCreate so the bus stops delivering events to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void methodBack() {
        // Called by the toolbar click to close the screen.
        ActivityUtils.finishActivity(ComSearchActivity.this);
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain the view IDs looked up by the binding, setStatusBar and
        // initViews.
        return R.layout.activity_com_search;
    }


    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
    }
}
