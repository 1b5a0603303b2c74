/*
 * Shows a searchable, alphabetically indexed list of communities, lets the user pick one, and
 * hands the choice back according to the "extra_jumpfrom_where" code read from the launching
 * intent. onCreate reads the extras, builds the views and calls gainDatas. When online, gainDatas
 * fetches the list from the server, with the endpoint chosen by that code; when offline, it loads
 * the JSON list cached in MMKV, which the customer-list request refreshes. methodLoadPage copies
 * the result into mAllCities, which feeds both the letter-indexed list and the debounced search
 * filter. Tapping a row in either list goes through method_item, which writes to Session and/or
 * posts an EventCommunity on EventBus, then finishes the activity.
 */
package com.mimerel.propertysmart.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.event.EventCommunity;
import com.mimerel.propertysmart.listener.SequenceListener;
import com.mimerel.propertysmart.pickcity.CharacterParsert;
import com.mimerel.propertysmart.pickcity.CityListAdapter;
import com.mimerel.propertysmart.pickcity.PinyinComparatorHome;
import com.mimerel.propertysmart.pickcity.ResultListAdapter;
import com.mimerel.propertysmart.pickcity.SideLetterBar;
import com.mimerel.propertysmart.response.CommunityBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills in the ErrorActivity hooks (layout id, views, data loading, cache loading, not-success
 * handling, back) for the community picker; onClickNodata reuses gainDatas as the retry action.
 */
public class CityPickerActivity extends ErrorActivity {

    /**
     * Passed as the message both to the no-data notice when nothing is cached and to the
     * not-success handler when a request returns an empty list.
     */
    private final String messageNull = "目前暂无数据";//默认展示文字
    private Session mSession;
    /**
     * Read only once, in initViews, to append the name in brackets to the toolbar title, so a
     * later onNewIntent does not change the title.
     */
    private String value_communityName;//所从属的社区名称
    /**
     * Caller code that selects the endpoint in getServerDatas and the Session/EventBus actions in
     * method_item; it stays 0 when the extra is absent, because Bundle.getInt defaults to 0. With
     * 0, getServerDatas falls through to the customer-list request and method_item only closes the
     * screen.
     */
    private int value_jumpfrom_where;//从哪里跳转过来
    private String value_houseAuth_areaId;//房屋认证的areaId

    private ViewGroup emptyView;
    private SideLetterBar mLetterBar;
    private PinyinComparatorHome pinyinComparator;
    /**
     * The CityListAdapter receives this same list instance, so methodLoadPage clears and refills
     * it in place rather than reassigning it; filterData also searches it.
     */
    private final List<CommunityBean> mAllCities = new ArrayList<>();
    private CityListAdapter mCityAdapter;
    private ListView mListView;
    private ListView mResultListView;
    private CharacterParsert characterParser;
    /**
     * Shared by instance with mResultAdapter; methodHandlerEditext clears and refills it in place,
     * then notifies the adapter, so the field is final and must not be replaced.
     */
    private final List<CommunityBean> mResultCities = new ArrayList<>();
    private ResultListAdapter mResultAdapter;
    private EditText searchBox;
    private ImageView clearBtn;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSession = Session.get(this);
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        processExtraData();
        characterParser = CharacterParsert.getInstance();
        pinyinComparator = new PinyinComparatorHome();
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processExtraData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSession = Session.get(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        value_jumpfrom_where = 0;
        value_communityName = "";
        if (searchBox != null && !TextUtils.isEmpty(searchBox.getText().toString().trim())) {
            searchBox.setText("");
        }
        if (!mAllCities.isEmpty()) {
            mAllCities.clear();
        }
        if (!mResultCities.isEmpty()) {
            mResultCities.clear();
        }
        if (mCityAdapter != null) {
            mCityAdapter = null;
        }

        if (mResultAdapter != null) {
            mResultAdapter = null;
        }
    }

    /**
     * When the intent carries no extras, the three fields keep their earlier values (null or 0 on
     * first creation).
     */
    private void processExtraData() {
        Bundle centerBundle = getIntent().getExtras();
        if (centerBundle != null) {
            value_communityName = centerBundle.getString("extra_jumpfrom_communityname");
            value_jumpfrom_where = centerBundle.getInt("extra_jumpfrom_where");
            value_houseAuth_areaId = centerBundle.getString("extra_houseauth_areaid");
        }
    }

    /**
     * Returns a new list, empty when the query is empty or null. A community matches when its name
     * contains the query as a substring, or when the string returned by characterParser.getSelling
     * for that name starts with the query; for example, query "bei" matches a name whose
     * getSelling output begins with "bei". Both tests are case-sensitive, and the matches are
     * sorted with pinyinComparator.
     */
    private List<CommunityBean> filterData(String filterStr) {
        List<CommunityBean> filterDateList = new ArrayList<>();
        if (!TextUtils.isEmpty(filterStr)) {
            filterDateList.clear();
            for (CommunityBean sortModel : mAllCities) {
                String name = sortModel.getCommunityName();
                if (name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
            Collections.sort(filterDateList, pinyinComparator);
        }
        return filterDateList;
    }

    /**
     * The parameter is mAllCities itself, so the sort reorders the shared list in place; each call
     * builds a new CityListAdapter and sets it on mListView, replacing the previous one.
     */
    private void initData(List<CommunityBean> mAllCities) {
        Collections.sort(mAllCities, pinyinComparator);
        mCityAdapter = new CityListAdapter(this, mAllCities);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CommunityBean community) {
                method_item(community);
            }

            // Locate clicks are ignored; only row clicks lead to a selection.
            @Override
            public void onLocateClick() {

            }
        });
        mListView.setAdapter(mCityAdapter);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.citypickeractivity;
    }

    @Override
    protected void initToolBar(@NonNull ToolbarHelper toolbarHelper) {
    }

    /**
     * White status bar with dark icons; the top margin on citypickerout equals the status bar
     * height so the layout starts below the bar.
     */
    @Override
    protected void setStatusBar() {
        //状态栏白色背景，黑色文字
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.citypickerout));
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void onClickNodata(View view) {
        gainDatas();
    }

    @Override
    protected void initViews() {

        //标题栏返回键
        RelativeLayout toolbar_layoutback = findViewById(R.id.toolbar_layoutback);
        toolbar_layoutback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });

        //标题栏标题
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        // Uses the name from the intent when present, giving "选择社区(name)", otherwise the plain
        // title.
        if (!TextUtils.isEmpty(value_communityName)) {
            toolbar_title.setText("选择社区(" + value_communityName + ")");
        } else {
            toolbar_title.setText("选择社区");
        }

        mListView = findViewById(R.id.listview_all_city);
        TextView letterOverlay = findViewById(R.id.tv_letter_overlay);
        mLetterBar = findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(letterOverlay);
        // Dragging the letter bar scrolls the full list to the first row that getLetterPosition
        // returns for that letter; nothing happens before data loads because mCityAdapter is still
        // null.
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                if (mCityAdapter != null) {
                    int position = mCityAdapter.getLetterPosition(letter);
                    if (mListView != null) {
                        mListView.setSelection(position);
                    }
                }
            }
        });
        searchBox = findViewById(R.id.et_search);
        emptyView = findViewById(R.id.empty_view);
        mResultListView = findViewById(R.id.listview_search_result);
        mResultAdapter = new ResultListAdapter(this, mResultCities);
        mResultListView.setAdapter(mResultAdapter);
        // Search-result taps take the same path as full-list taps, so method_item alone decides
        // what a pick does.
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mResultAdapter != null) {
                    method_item(mResultAdapter.getItem(position));
                }
            }
        });

        clearBtn = findViewById(R.id.iv_search_clear);
        // Hides the clear button, the empty notice and the result list at once. Clearing the text
        // also fires textChanges, whose empty-string branch hides them again after the debounce.
        // The list is emptied without notifying the adapter, but the result list is already
        // hidden.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.setText("");
                clearBtn.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                mResultListView.setVisibility(View.GONE);
                if (mResultCities != null && !mResultCities.isEmpty()) {
                    mResultCities.clear();
                }
            }
        });

        // Search or Enter only hides the soft keyboard and consumes the action; the filtering
        // itself is driven by the text-change stream below.
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        // textChanges emits the current text on subscription and again on each edit. The 600 ms
        // debounce passes on only the text present after a pause, so typing "a" then "ab" within
        // 300 ms yields one call with "ab". observeOn(mainThread) keeps the view updates on the UI
        // thread, and the binding is disposed on DESTROY.
        RxTextView.textChanges(searchBox)
                .debounce(600, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(@NonNull CharSequence charSequence) throws Exception {
                        return String.valueOf(charSequence);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String searchContent) throws Exception {
                        methodHandlerEditext(searchContent);
                    }
                });
    }

    private void methodHandlerEditext(String filterStr) {
        // An empty query hides the clear button, the empty notice and the result list, so the full
        // letter-indexed list shows again.
        if (TextUtils.isEmpty(filterStr)) {
            clearBtn.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mResultListView.setVisibility(View.GONE);
        } else {
            clearBtn.setVisibility(View.VISIBLE);
            // The result list stays visible even when nothing matches; the empty notice is then
            // shown as well, and the adapter is notified so stale rows disappear.
            mResultListView.setVisibility(View.VISIBLE);
            if (!mResultCities.isEmpty()) {
                mResultCities.clear();
            }
            mResultCities.addAll(filterData(filterStr));
            if (mResultCities.isEmpty()) {
                mResultAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                mResultListView.setVisibility(View.VISIBLE);
                mResultAdapter.notifyDataSetChanged();
            }
        }
    }

    private void method_item(CommunityBean community) {
        // Code 226 writes the community to Session without posting an event.
        if (value_jumpfrom_where == 226) {
            mSession.setCommunityId(community.getCommunityId());
            mSession.setShopInfoOrCommunityName(community.getCommunityName());
            mSession.setCommunityIdAndShopInfoId(community.getCommunityId(), community.getCommunityName());
        }
        else if (value_jumpfrom_where == 273) {
            // just(0, 1, 2) runs the steps in order: Session id and name first, then
            // EventCommunity(765) is posted, then the combined setter runs. Any subscriber reading
            // Session on the event therefore sees the new values. The main-thread scheduler runs
            // these steps as a task queued on the UI thread rather than inline.
            Observable.just(0, 1, 2)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer t) throws Exception {
                            if (t == 0) {
                                mSession.setCommunityId(community.getCommunityId());
                                mSession.setShopInfoOrCommunityName(community.getCommunityName());
                            } else if (t == 1) {
                                EventCommunity publishBusMsg = new EventCommunity(765);
                                publishBusMsg.setCommunityId(community.getCommunityId());
                                publishBusMsg.setCommunityName(community.getCommunityName());
                                EventBus.getDefault().post(publishBusMsg);
                            } else if (t == 2) {
                                mSession.setCommunityIdAndShopInfoId(community.getCommunityId(), community.getCommunityName());
                            }
                        }
                    });
        } else if (value_jumpfrom_where == 254 || value_jumpfrom_where == 266
                || value_jumpfrom_where == 295 || value_jumpfrom_where == 838) {
            Observable.just(0, 1, 2)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer t) throws Exception {
                            if (t == 0) {
                                mSession.setCommunityId(community.getCommunityId());
                                mSession.setShopInfoOrCommunityName(community.getCommunityName());
                            } else if (t == 1) {
                                if (value_jumpfrom_where == 254) {
                                    EventCommunity publishBusMsg = new EventCommunity(766);
                                    publishBusMsg.setCommunityId(community.getCommunityId());
                                    publishBusMsg.setCommunityName(community.getCommunityName());
                                    EventBus.getDefault().post(publishBusMsg);
                                } else if (value_jumpfrom_where == 266) {
                                    EventCommunity publishBusMsg = new EventCommunity(767);
                                    publishBusMsg.setCommunityId(community.getCommunityId());
                                    publishBusMsg.setCommunityName(community.getCommunityName());
                                    EventBus.getDefault().post(publishBusMsg);
                                } else if (value_jumpfrom_where == 295) {
                                    EventCommunity publishBusMsg = new EventCommunity(768);
                                    publishBusMsg.setCommunityId(community.getCommunityId());
                                    publishBusMsg.setCommunityName(community.getCommunityName());
                                    EventBus.getDefault().post(publishBusMsg);
                                } else if (value_jumpfrom_where == 838) {
                                    EventCommunity publishBusMsg = new EventCommunity(838);
                                    publishBusMsg.setCommunityId(community.getCommunityId());
                                    publishBusMsg.setCommunityName(community.getCommunityName());
                                    EventBus.getDefault().post(publishBusMsg);
                                }
                            } else if (t == 2) {
                                mSession.setCommunityIdAndShopInfoId(community.getCommunityId(), community.getCommunityName());
                            }
                        }
                    });
        } else if (value_jumpfrom_where == 894) {
            EventCommunity publishBusMsg = new EventCommunity(895);
            publishBusMsg.setCommunityId(community.getCommunityId());
            publishBusMsg.setCommunityName(community.getCommunityName());
            EventBus.getDefault().post(publishBusMsg);
        }
        // Every pick ends here, so choosing a community always closes the picker.
        methodBack();
    }

    @Override
    protected void gainDatas() {
        if (NetworkUtils.isConnected()) {
            getServerDatas(value_jumpfrom_where);
        } else
            methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_getcommunitybycityid"));
    }

    @Override
    protected void methodLoadCache(String CacheData) {
        super.methodLoadCache(CacheData);
        //加载缓存
        if (!TextUtils.isEmpty(CacheData)) {
            methodLoadPage((ArrayList<CommunityBean>) JSON.parseArray(CacheData, CommunityBean.class));
        } else {
            CommUtils.checkCurrently(this, R.drawable.errornotice, messageNull, "暂无数据");
        }
    }


    /**
     * 加载页面
     */
    private void methodLoadPage(ArrayList<CommunityBean> mDatasTemporaryInfo) {
        if (!mAllCities.isEmpty()) {
            mAllCities.clear();
        }
        mAllCities.addAll(mDatasTemporaryInfo);
        initData(mAllCities);
        if (mCityAdapter != null) {
            mCityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only code 894 takes a different endpoint; 226, 254, 266 and every other value, including 0,
     * use the customer community list.
     */
    private void getServerDatas(int jumpfrom_where) {
        if (jumpfrom_where == 226 ||
                jumpfrom_where == 254 ||
                jumpfrom_where == 266) {
            getServerDatasComment();
        } else if (jumpfrom_where == 894) {
            // These parameters only describe the request in AddLogUpLoadInfo; the API call
            // receives the Session community id directly.
            HashMap<String, Object> jsonParams = new HashMap<>();
            jsonParams.put("custom_key", mSession.getCommunityId());
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(900);
            addLogUpLoadInfo.setUrlPath("/auth/v1/community/getSameCompanyCommunities/");
            addLogUpLoadInfo.setRequestMethod("GET");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(jsonParams);

            NetworkManager.getInstance().initRetrofitRxJava()
                    .create(ApiService.class)
                    .getSameCompanyCommunities(mSession.getCommunityId())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202,
                            new ApiRequestSubListener<ArrayList<CommunityBean>>(1, this) {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int what, String retCode, String retMsg) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(what, retCode, retMsg);
                                }
                            }))
                    .subscribe(new Consumer<ArrayList<CommunityBean>>() {
                        @Override
                        public void accept(ArrayList<CommunityBean> mDatasTemporaryInfo) throws Exception {
                            // A non-empty list is shown but, unlike the customer list, is not
                            // cached. An empty or null list is reported through the not-success
                            // handler with code "39527" and messageNull.
                            if (mDatasTemporaryInfo != null && !mDatasTemporaryInfo.isEmpty())
                                methodLoadPage(mDatasTemporaryInfo);
                            else {
                                new ApiRequestSubListener<Object>(1, CityPickerActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean checkCurrentActivity, @Nullable Activity mActivityInstance, String mRetCode, String mRetMsg) {
                                        super.onErrorServerNotSuccessDataResponse(what, checkCurrentActivity, mActivityInstance, mRetCode, mRetMsg);
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", messageNull);
                            }
                        }
                    }, new ErrorConsumer() {
                        // The error consumer itself takes no action; handling of failed or
                        // unsuccessful responses is left to the ResponseTransformer and its
                        // ApiRequestSubListener.
                        @Override
                        protected void error(final ApiException ex) {
                            //什么都不作
                        }
                    });

        } else getServerDatasComment();
    }

    @Override
    public void methodNotSuccessData(int what, String mRetCode, String mRetMsg) {
        super.methodNotSuccessData(what, mRetCode, mRetMsg);
        CommTools.errorTokenOrEqument(mActivityInstance, mRetCode, mRetMsg, mSession, new SequenceListener() {
            @Override
            public void doSomeThing() {
                methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_getcommunitybycityid"));
            }
        });
    }


    /**
     * 小区列表获取服务方法
     */
    private void getServerDatasComment() {
        //附加参数
        HashMap<String, Object> jsonParams = new HashMap<>();
        // This map is recorded in AddLogUpLoadInfo only; getCommunityListByCustomerId is called
        // without arguments.
        jsonParams.put("key", "空参数的post~");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(138);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/home/getCommunityListByCustomerId");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(jsonParams);

        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .getCommunityListByCustomerId()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//事件绑定
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201,
                        new ApiRequestSubListener<ArrayList<CommunityBean>>(1, this) {
                            @Override
                            public void handlerSomeThingNotSuccessDataForItSelf(int what, String retCode, String retMsg) {
                                super.handlerSomeThingNotSuccessDataForItSelf(what, retCode, retMsg);
                            }

                            @Override
                            public void onErrorServerNotSuccessDataResponse(int what, boolean checkCurrentActivity, @Nullable Activity mActivityInstance, String mRetCode, String mRetMsg) {
                                super.onErrorServerNotSuccessDataResponse(what, checkCurrentActivity, mActivityInstance, mRetCode, mRetMsg);
                            }
                        }))
                .subscribe(new Consumer<ArrayList<CommunityBean>>() {
                    @Override
                    public void accept(ArrayList<CommunityBean> mDatasTemporaryInfo) throws Exception {
                        //存缓存
                        if (mDatasTemporaryInfo != null && !mDatasTemporaryInfo.isEmpty()) {
                            MMKV kv = MMKV.defaultMMKV();
                            kv.encode("p_what_getcommunitybycityid", JSON.toJSONString(mDatasTemporaryInfo));
                            methodLoadPage(mDatasTemporaryInfo);
                        } else {
                            // An empty response overwrites the cache with "[]", so an older cached
                            // list is not shown offline after the server has returned nothing.
                            MMKV kv = MMKV.defaultMMKV();
                            kv.encode("p_what_getcommunitybycityid", JSON.toJSONString(new ArrayList<CommunityBean>()));
                            new ApiRequestSubListener<Object>(1, CityPickerActivity.this) {
                                @Override
                                public void onErrorServerNotSuccessDataResponse(int what, boolean checkCurrentActivity, @Nullable Activity mActivityInstance, String mRetCode, String mRetMsg) {
                                    super.onErrorServerNotSuccessDataResponse(what, checkCurrentActivity, mActivityInstance, mRetCode, mRetMsg);
                                }
                            }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", messageNull);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(final ApiException ex) {
                        //什么都不作
                    }
                });
    }


    /**
     * 清空数据源
     */
    private void methodClearData() {
        if (!mAllCities.isEmpty()) {
            mAllCities.clear();
        }
        initData(mAllCities);
        if (mCityAdapter != null) {
            mCityAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void methodBack() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        ActivityUtils.finishActivity(CityPickerActivity.class);
    }

}
