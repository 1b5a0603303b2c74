/*
 * Shows community posts as tabs, one per label fetched from the server. onCreate checks the
 * network and, if connected, posts the session's communityId and shopInfoId as JSON to the label
 * endpoint through Kalle. A reply with code "20000" is handed to mComHandler, which builds the
 * ViewPager adapter and a MagicIndicator title bar from the same label list and binds the two
 * together. Any other code, a failed response or an exception goes to apiRequestSubListener and is
 * logged with the request parameters. Touching the search field opens ComSearchActivity, the back
 * area finishes the screen, and onDestroy drops view references and pending handler messages.
 */
package com.mimerel.propertysmart.comdynamic;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.listener.ApiRequestSubListener;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.response.LableBean;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentEvent;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MyTransitionPagerTitleView;
import com.flyco.roundview.RoundLinearLayout;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CommunityDynamicActivity extends ErrorActivity implements FragmentEvent.OnEventListener{
    /**
     * Fetched again in onResume, so a later retry reads whatever communityId and shopInfoId the
     * session returns at that point.
     */
    private Session mSession;
    /**
     * tilte返回类
     */
    @BindView(R.id.toolbar_layoutbackdynamic)
    RelativeLayout toolbarLayoutBackDynamic;
    @BindView(R.id.layoutsearchdynamic)
    RoundLinearLayout layoutSearchDynamic;
    @BindView(R.id.et_searchdynamic)
    TextView etSearchDynamic;
    @BindView(R.id.viewpagerdynamic)
    ViewPager viewpagerDynamic;
    @BindView(R.id.magicindicatordynamic)
    MagicIndicator magicIndicatorDynamic;
    /**
     * Text handed to CommUtils.checkCurrently when the label request ends in a server error.
     */
    private final String messageNull = "还未发布动态~";
    private String noticeLabelIdPass = "";
    @OnClick({R.id.toolbar_layoutbackdynamic})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(R.id.toolbar_layoutbackdynamic == id){
            //返回
            methodBack();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_community_dynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the request is built because the converter, the callback and the listener all
        // receive this activity through mActivityInstance.
        mActivityInstance = this;
        mSession = Session.get(this);
        // The views get their colour and search-touch behaviour before gainDatas starts the
        // request that fills the tabs.
        initloading();
        initViews();
        gainDatas();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSession = Session.get(this);
    }

    @Override
    protected void setStatusBar() {
        // The top margin moves the content below the status bar, and light mode makes the status
        // icons dark so they show against the bgdynamic colour.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.bgdynamic));
        LinearLayout layoutconall = (LinearLayout) findViewById(R.id.layoutcomallcon);
        BarUtils.addMarginTopEqualStatusBarHeight(layoutconall);
        BarUtils.setStatusBarLightMode(this,true);
    }


    @Override
    protected void initToolBar(ErrorActivity.ToolbarHelper mHelper) {
    }

    @Override
    protected void onClickNodata(View v) {
        // A retry from the no-data view repeats the full load, including the network check.
        gainDatas();
    }

    @Override
    protected void initViews(){
        //修改标签指示器-背景颜色
        magicIndicatorDynamic.setBackgroundColor(Color.parseColor("#FF9036"));
        // A touch listener is used instead of a click listener, and it returns true for every
        // event so the TextView never handles touches itself. Only ACTION_DOWN opens the search
        // page, so one press starts one search activity.
        etSearchDynamic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(MotionEvent.ACTION_DOWN == motionEvent.getAction()){
                    //点击进入搜索页面
                    ActivityUtils.startActivity(new Bundle(),ComSearchActivity.class);
                }
                return true;
            }
        });
    }

    //region 获取网络数据
    @Override
    protected void gainDatas() {
        // With no connection, no request is sent and the base error view is shown instead.
        if(NetworkUtils.isConnected()){
            getServerTitleDatas();
        }else{
            netWorkError();
        }
    }

    //标准标签
    private static final int FLAG_FILLADAPTER_LABLE = 201;
    private static final int FLAG_FABBUTTON_SHOW = 202;
    private static final int FLAG_FABBUTTON_HIDE = 203;
    //获取服务器标签
    private void getServerTitleDatas(){
        // The raw map is serialized by fastjson into the JSON request body, with both ids read
        // from the session at call time.
        final HashMap hashMapParameter = new HashMap();
        String communityId = mSession.getCommunityId();
        hashMapParameter.put("communityId",communityId);
        String shopInfoId = mSession.getShopInfoId();
        hashMapParameter.put("shopInfoId",shopInfoId);
        // The activity is used as the Kalle tag, which lets requests be cancelled by that tag;
        // JsonConverterStrong receives the same listener that the callback uses.
        final SimpleBodyRequest.Api rzSubscribe = (SimpleBodyRequest.Api) Kalle.post(Constants.getInstance().getAllLabelForApp()).body(new JsonBody(JSON.toJSONString(hashMapParameter))).converter(
                new JsonConverterStrong(
                        111,
                        202,
                        mActivityInstance,
                        apiRequestSubListener)).tag(this);
        SimpleCallback<HttpEntityProperty<ArrayList<LableBean>>> callBack = new SimpleCallback<HttpEntityProperty<ArrayList<LableBean>>>(){
            @Override
            public void onResponse(SimpleResponse<HttpEntityProperty<ArrayList<LableBean>>, String> response) {
                //请求服务器返回
                if(response.isSucceed()){
                    // Only the exact code string "20000" fills the tabs. Any other code is parsed
                    // with Integer.parseInt before it is reported, so that path expects a numeric
                    // code.
                    if ("20000".equals(response.succeed().getCode())) {
                        // The label list travels as the message object, and the adapter and the
                        // navigator are both built in mComHandler.handleMessage.
                        sendMsg(mComHandler,FLAG_FILLADAPTER_LABLE,response.succeed().getData());
                    }else{
                        //返回服务器其他错误 弹出吐司
                        if (apiRequestSubListener != null) {
                            apiRequestSubListener.onErrorServerResponse(111, true
                                    ,mActivityInstance,Integer.parseInt(response.succeed().getCode()),response.succeed().getMessage());
                            apiRequestSubListener.addLogInApiRequestListenerPost(
                                    mActivityInstance,
                                    Constants.getInstance().getAllLabelForApp(),
                                    hashMapParameter,
                                    response,
                                    "非20000的报错"
                            );
                        }
                    }
                }else{
                    // When the response is not a success, a fixed code and message are reported in
                    // place of server values, and the response object itself is logged.
                    if (apiRequestSubListener != null) {
                        apiRequestSubListener.onErrorServerResponse(111, true
                                ,mActivityInstance,39527,"网络不给力，请稍后重试");
                        apiRequestSubListener.addLogInApiRequestListenerPost(
                                mActivityInstance,
                                Constants.getInstance().getAllLabelForApp(),
                                hashMapParameter,
                                response,
                                "执行到response.failed方法报错"
                        );
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                // The exception path logs a null response. Because it calls onExceptionRequest,
                // the checkCurrently call in this activity's onErrorServerResponse override does
                // not run here.
                super.onException(e);
                if (apiRequestSubListener != null) {
                    apiRequestSubListener.onExceptionRequest(111,mActivityInstance,e);
                    apiRequestSubListener.addLogInApiRequestListenerPost(
                            mActivityInstance,
                            Constants.getInstance().getAllLabelForApp(),
                            hashMapParameter,
                            null,
                            CommUtils.addLogFormatException(e)
                    );
                }
            }
        };
        rzSubscribe.perform(callBack);
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the activity. Message
     * codes other than FLAG_FILLADAPTER_LABLE are ignored.
     */
    private final Handler mComHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == FLAG_FILLADAPTER_LABLE){
                // The list may be null: getCount then reports zero tabs, while the adapter
                // receives the null list as it is.
                ArrayList<LableBean> tempList = (ArrayList<LableBean>) msg.obj;
                FragmentManager fragmentManager = getSupportFragmentManager();
                ComDynamicTabAdapter adapter = new ComDynamicTabAdapter(fragmentManager,CommunityDynamicActivity.this,CommunityDynamicActivity.this,tempList);
                // The view fields are nulled in onDestroy, so each use is guarded.
                if(viewpagerDynamic != null){
                    viewpagerDynamic.setAdapter(adapter);
                }
                CommonNavigator commonNavigator = new CommonNavigator(CommunityDynamicActivity.this);
                commonNavigator.setSkimOver(true);
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // Titles and pages share indexes: with three labels, getCount returns 3,
                        // titles 0 to 2 are built, and tapping title 2 calls setCurrentItem(2).
                        return tempList == null ? 0 : tempList.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        // The title view receives the whole LableBean; its visible text is taken
                        // from getLabelName.
                        SimplePagerTitleView simplePagerTitleView = new MyTransitionPagerTitleView(context,tempList.get(index));
                        simplePagerTitleView.setText(tempList.get(index).getLabelName());
                        // Unselected titles use an off-white and the selected title uses pure
                        // white, both on the orange background set in initViews.
                        simplePagerTitleView.setNormalColor(Color.parseColor("#f8f8f8"));
                        simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                        simplePagerTitleView.setTextSize(16);
                        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(viewpagerDynamic != null){
                                    viewpagerDynamic.setCurrentItem(index);
                                }
                            }
                        });
                        return simplePagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        // Different interpolators for the start and end edges make the line's two
                        // ends move at different speeds during a swipe.
                        indicator.setStartInterpolator(new AccelerateInterpolator());
                        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                        // In wrap-content mode the line follows the title text's width, with the
                        // offsets and radius converted from dp to pixels for the current screen.
                        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                        indicator.setYOffset(UIUtil.dip2px(context, 6));
                        indicator.setXOffset(UIUtil.dip2px(context, 8));
                        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                        indicator.setColors(Color.parseColor("#ffffff"));
                        return indicator;
                    }
                });
                if(magicIndicatorDynamic != null){
                    // The navigator is set before bind, and ViewPagerHelper.bind forwards the
                    // pager's scroll and selection events to the indicator; binding is skipped if
                    // either view is gone.
                    magicIndicatorDynamic.setNavigator(commonNavigator);
                    if(viewpagerDynamic != null){
                        ViewPagerHelper.bind(magicIndicatorDynamic, viewpagerDynamic);
                    }
                }
            }

        }
    };
    /**
     * Initialized with the activity, so the null checks in the callback find it set. The override
     * keeps the base handling and then calls checkCurrently with the error drawable and
     * messageNull.
     */
    private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener(){
        @Override
        public void onErrorServerResponse(int flagRequest,boolean isVip, Activity mActivityInstance, int code, String message) {
            super.onErrorServerResponse(flagRequest, isVip, mActivityInstance, code, message);
            CommUtils.checkCurrently(CommunityDynamicActivity.this,R.drawable.errornoticne,messageNull,"目前暂无数据");
        }
    };

    @Override
    public void onEvent(int fragmentFlag, Bundle savedBundle, Object data) {

    }
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the label id passed to this screen, so nothing stale remains on this instance.
        if(!TextUtils.isEmpty(noticeLabelIdPass)){
            noticeLabelIdPass = "";
        }
        if(viewpagerDynamic != null){
            // Nulled after super.onDestroy, which is why handleMessage and the title click
            // listeners check these fields before use.
            viewpagerDynamic = null;
        }
        if(magicIndicatorDynamic != null){
            magicIndicatorDynamic = null;
        }
        if(mComHandler != null){
            // Removes every pending callback and message, including an undelivered
            // FLAG_FILLADAPTER_LABLE, so the tabs are not built for a destroyed activity.
            mComHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void methodBack() {
        // Used for the back area's click; it finishes only this activity.
        ActivityUtils.finishActivity(this);
    }
}
