/*
 * Base class for screens: it builds the window, toolbar and status bar in a fixed order, and
 * manages a shared loading overlay that can show a network-failure page or an empty-data page.
 * onCreate calls getContentViewId, then setStatusBar, binds views, and, only when the layout has
 * the toolbar id, calls initToolBar with a ToolbarHelper that edits views inside that toolbar. A
 * subclass must call initloading after the content is set for the overlay methods to do anything.
 * Those methods are netWorkError, fillNullDataView and loadingGone, and they toggle the two inner
 * layouts so at most one is shown. getResources forces the default configuration so text ignores
 * the system font scale.
 */
package com.mimerel.propertysmart.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.ViewUitls;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;

/**
 * Subclasses supply the layout id, status bar setup, toolbar setup and the retry action for the
 * overlay; initViews, gainDatas and methodBack are declared abstract but no code in this class
 * calls them.
 */
public abstract class ErrorActivity extends RxAppCompatActivity {
    /**
     * Set in the constructor as well as in onCreate, so it already refers to this activity while
     * subclass field initializers run.
     */
    protected Activity mActivityInstance;
    /**
     * 加载失败页面
     */
    private RelativeLayout layoutNoData;
    /**
     * Stays null until initloading finds the overlay; while it is null, netWorkError and
     * fillNullDataView do nothing.
     */
    protected FrameLayout loading;
    protected TextView no_data_one;
    //服务器返回空数据
    private RelativeLayout layoutNullData;
    private ImageView imageViewErrorNull;
    private TextView textViewErrorNull;

    protected Session mSession;
    private final Object object = new Object();

    public ErrorActivity() {
        mActivityInstance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // The content must exist before setStatusBar and ButterKnife.bind, because both work on
        // views inside this layout.
        setContentView(getContentViewId());
        setStatusBar();
        ButterKnife.bind(this);
        Session.pushOneActivity(this);
        mSession = Session.get(this);
        // The toolbar is optional: a layout without this id skips the whole block, and initToolBar
        // is then never called.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarpropermiddle);
        if (toolbar != null) {
            // The action bar title is blanked and hidden because titles go into the toolbar's own
            // middle TextView through ToolbarHelper.setTitle.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            initToolBar(new ToolbarHelper(toolbar, this));
        }
        // Umeng push is started only when the MMKV boolean stored under this key is true.
        if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
            PushAgent.getInstance(this).onAppStart();
        }
    }

    /**
     * 沉浸式状态栏
     */
    protected abstract void setStatusBar();

    /**
     * 不受字体大小影响
     */
    @Override
    public Resources getResources() {
        // Every call overwrites the resources' configuration with defaults, which include a font
        // scale of 1.0, so text sizes in sp stay the same whatever font size the user picked in
        // system settings.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // For example, if the user switches the system font scale to 1.3, calling getResources
        // applies the defaults again before the superclass handles the change.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 简易处理的ToolbarHelper
     */
    public final class ToolbarHelper {
        /**
         * Every setter looks its view up again by id inside this toolbar. Most setters do nothing
         * when the toolbar or the target view is absent, so one helper fits layouts that lack some
         * of these views.
         */
        private final Toolbar toolbar;
        private final ErrorActivity activity;

        public ToolbarHelper(Toolbar toolbar, ErrorActivity activity) {
            this.toolbar = toolbar;
            this.activity = activity;
        }

        public Toolbar getToolbar() {
            return toolbar;
        }

        public TextView getTitleTextView() {
            if (toolbar != null) {
                TextView textview = (TextView) toolbar.findViewById(R.id.toolbartitlehomemiddle);
                // Only screens wider than 1080 pixels get 17 as the text size; a 1440-pixel-wide
                // screen gets 17, while exactly 1080 keeps the size from the layout.
                if (ScreenUtils.getScreenWidth() > 1080) {
                    if (textview != null) {
                        textview.setTextSize(17);
                    }
                }
                return textview;
            } else {
                // Without a toolbar, callers still get a non-null TextView, but it is not attached
                // anywhere, so changes to it are never shown.
                return new TextView(activity);
            }
        }

        /**
         * 版本名称
         */
        public void setVersionName(boolean isShow, final String versionName) {
            // The view is checked here once; the posted runnables look it up again when they run.
            if (toolbar != null && ((TextView) toolbar.findViewById(R.id.toprightversionname)) != null) {
                if (isShow) {
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) toolbar.findViewById(R.id.toprightversionname)).setVisibility(View.VISIBLE);
                            ((TextView) toolbar.findViewById(R.id.toprightversionname)).setText("v" + versionName);
                        }
                    });
                } else {
                    // Hiding also clears the text and resets the background to white, so a later
                    // show starts from a blank label.
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) toolbar.findViewById(R.id.toprightversionname)).setVisibility(View.GONE);
                            ((TextView) toolbar.findViewById(R.id.toprightversionname)).setText("");
                            ((TextView) toolbar.findViewById(R.id.toprightversionname)).setBackgroundColor(ColorUtils.getColor(R.color.white));
                        }
                    });
                }
            }
        }

        public void setTitle(String string) {
            if (toolbar != null) {
                TextView middleTextView = toolbar.findViewById(R.id.toolbartitlehomemiddle);
                if (middleTextView != null) {
                    if (ScreenUtils.getScreenWidth() > 1080) {
                        middleTextView.setTextSize(17);
                    }
                    middleTextView.setText(string);
                }
            }
        }

        public void setTextViewRight(boolean value, final String string) {
            if (value) {
                if (toolbar != null) {
                    TextView textView = toolbar.findViewById(R.id.top_arrow_rightinhome);
                    if (textView != null) {
                        // Posting to the view queues the change on the UI thread, so this setter
                        // can be called from any thread.
                        textView.post(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setVisibility(View.VISIBLE);
                                ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setText(string);
                            }
                        });
                    }
                }
            } else {
                if (toolbar != null) {
                    toolbar.findViewById(R.id.top_arrow_rightinhome).post(new Runnable() {
                        @Override
                        public void run() {
                            toolbar.findViewById(R.id.top_arrow_rightinhome).setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

        /**
         * Showing the image button also hides the right-hand text view, so the two never appear
         * together after this call.
         */
        public void setImageViewRight(boolean value, int resourceid, View.OnClickListener onClickListener) {
            if (value) {
                if (toolbar != null) {
                    FrameLayout frameLayout = toolbar.findViewById(R.id.layoutweiminphone);
                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.VISIBLE);
                        ((ImageView) toolbar.findViewById(R.id.imageviewinphone)).setBackground(ContextCompat.getDrawable(ErrorActivity.this, resourceid));
                        ((FrameLayout) toolbar.findViewById(R.id.layoutweiminphone)).setOnClickListener(onClickListener);
                    }
                    toolbar.findViewById(R.id.top_arrow_rightinhome).setVisibility(View.GONE);
                }
            } else {
                FrameLayout frameLayout = toolbar.findViewById(R.id.layoutweiminphone);
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 图片参数为0则不添加背景，这样可以在xml里手动设置背景(src或者background)
         *
         * @param resourceId    图片
         */
        public void setLayoutLeft(boolean isleftvisible, int resourceId, View.OnClickListener onClickListener) {
            // A resourceId of 0 keeps whatever image the XML gave, and a null listener leaves any
            // existing click handler in place.
            if (toolbar != null && (RelativeLayout) toolbar.findViewById(R.id.toolbar_layoutbackinhome) != null) {
                if (isleftvisible) {
                    CommUtils.setViewVisible((RelativeLayout) toolbar.findViewById(R.id.toolbar_layoutbackinhome));
                    if ((ImageView) toolbar.findViewById(R.id.top_arrow_back) != null) {
                        if (resourceId != 0) {
                            ((ImageView) toolbar.findViewById(R.id.top_arrow_back)).setBackgroundResource(resourceId);
                        }
                    }
                    if (onClickListener != null) {
                        ((RelativeLayout) toolbar.findViewById(R.id.toolbar_layoutbackinhome)).setOnClickListener(onClickListener);
                    }
                } else {
                    CommUtils.setViewGone((RelativeLayout) toolbar.findViewById(R.id.toolbar_layoutbackinhome));
                }
            }
        }

        /**
         * When isClose is true, the close label gets the given text and listener; when false, it
         * is only hidden and its text and listener stay.
         */
        public void setLayoutClose(boolean isClose, String string, View.OnClickListener onClickListener) {
            if (toolbar != null && (TextView) toolbar.findViewById(R.id.texttopclose) != null) {
                if (isClose) {
                    CommUtils.setViewVisible((TextView) toolbar.findViewById(R.id.texttopclose));
                    ((TextView) toolbar.findViewById(R.id.texttopclose)).setText(string);
                    ((TextView) toolbar.findViewById(R.id.texttopclose)).setOnClickListener(onClickListener);
                } else {
                    CommUtils.setViewGone((TextView) toolbar.findViewById(R.id.texttopclose));
                }
            }
        }

        public void setLayoutSao(boolean issaoqr, View.OnClickListener onClickListener) {
            if (toolbar != null && (RelativeLayout) toolbar.findViewById(R.id.layoutimagesao) != null) {
                if (issaoqr) {
                    CommUtils.setViewVisible((RelativeLayout) toolbar.findViewById(R.id.layoutimagesao));
                    ((RelativeLayout) toolbar.findViewById(R.id.layoutimagesao)).setOnClickListener(onClickListener);
                } else {
                    CommUtils.setViewGone((RelativeLayout) toolbar.findViewById(R.id.layoutimagesao));
                }
            }
        }

        /**
         * @param type      1是简单TextView，2是RoundTextView，3是变色的TextView，4、5是消息通知，6是右侧圆角按钮
         */
        public void setLayoutRight(boolean isvisible, int type, String rightStr, View.OnClickListener onClickListener) {
            // Nothing happens when isvisible is false, so this method never hides the right-side
            // views. The plain text view is made visible and the image button hidden first for
            // every type; only types 4 and 5 hide the text view again.
            if (toolbar != null && isvisible && toolbar != null && toolbar.findViewById(R.id.top_arrow_rightinhome) != null) {
                CommUtils.setViewVisible((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome));
                ((FrameLayout) toolbar.findViewById(R.id.layoutweiminphone)).setVisibility(View.GONE);
                if (type == 1) {
                    CommUtils.setViewVisible((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome));
                    if ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome) != null) {
                        ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setText(rightStr);
                    }
                } else if (type == 2) {
                    CommUtils.setViewVisible((RoundTextView) toolbar.findViewById(R.id.top_arrow_rightround));
                    if ((RoundTextView) toolbar.findViewById(R.id.top_arrow_rightround) != null) {
                        ((RoundTextView) toolbar.findViewById(R.id.top_arrow_rightround)).setText(rightStr);
                        ((RoundTextView) toolbar.findViewById(R.id.top_arrow_rightround)).setOnClickListener(onClickListener);
                    }
                } else if (type == 3) {
                    CommUtils.setViewVisible((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome));
                    if ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome) != null) {
                        ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setText(rightStr);
                        ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setTextColor(ColorUtils.getColor(R.color.buttonnomcolor));
                    }
                } else if (type == 4 || type == 5) {//消息通知，4为无通知，5有通知
                    CommUtils.setViewGone((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome));
                    CommUtils.setViewGone((RoundTextView) toolbar.findViewById(R.id.top_arrow_rightround));
                    FrameLayout frameLayout = toolbar.findViewById(R.id.layoutcontentmessagenotice);
                    TextView textView = toolbar.findViewById(R.id.textviewmessagenoticemiddle);
                    ImageView imageView = toolbar.findViewById(R.id.imageviewmessagenotice);
                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.VISIBLE);
                        if (textView != null) {
                            textView.setText(rightStr);
                        }
                        if (type == 4) {
                            if (imageView != null) {
                                imageView.setVisibility(View.GONE);
                            }
                        } else {
                            if (type == 5) {
                                if (imageView != null) {
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if (onClickListener != null) {
                            frameLayout.setOnClickListener(onClickListener);
                        }
                    }
                } else if (type == 6) {
                    // Type 6 uses its own rounded view and, unlike type 2, does nothing when that
                    // view is missing from the layout.
                    com.flyco.roundview.RoundTextView roundTextView = (com.flyco.roundview.RoundTextView) toolbar.findViewById(R.id.visitoraddcarcardright);
                    if (roundTextView != null) {
                        CommUtils.setViewVisible(roundTextView);
                        roundTextView.setText(rightStr);
                        roundTextView.setOnClickListener(onClickListener);
                    }
                }
                // The listener is also attached to the plain text view for every type, including 4
                // and 5 where that view has just been hidden.
                if (onClickListener != null) {
                    ((TextView) toolbar.findViewById(R.id.top_arrow_rightinhome)).setOnClickListener(onClickListener);
                }
            }
        }
    }

    /**
     * Must be called after the content view is set, because it looks up the overlay in the current
     * layout. It ends with the overlay hidden, so netWorkError or fillNullDataView must run before
     * anything shows.
     */
    public void initloading() {
        loading = findViewById(R.id.loadingfragmentall);
        if (loading != null) {
            // Taps on the overlay go to NodataClicker, which reads the network state on each tap.
            if (NetworkUtils.isConnected()) {
                loading.setFocusable(false);
                loading.setPressed(false);
                loading.setOnClickListener(new NodataClicker());
            } else {
                loading.setFocusable(false);
                loading.setPressed(false);
                loading.setOnClickListener(new NodataClicker());
            }

            // The inner views are found inside the overlay; any of them may be null, and each
            // later use checks for that first.
            layoutNoData = ViewUitls.getLayoutNoData(loading);
            no_data_one = ViewUitls.getNo_data_one(loading);

            layoutNullData = ViewUitls.getLayoutNullData(loading);
            imageViewErrorNull = ViewUitls.getImageViewErrorNull(loading);
            textViewErrorNull = ViewUitls.getTextViewErrorNull(loading);

            if (loading.getVisibility() == View.VISIBLE) {
                loading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fast repeated taps are ignored. When connected, the tap goes to the subclass's onClickNodata
     * to retry; otherwise a dialog offers to open the wireless settings.
     */
    public class NodataClicker implements View.OnClickListener {
        private AlertView alertViewNet;

        @Override
        public void onClick(View v) {
            if (!DoubleClickListener.isFastDoubleClick()) {
                boolean isConnected = NetworkUtils.isConnected();
                if (isConnected) {
                    onClickNodata(v);
                } else {
                    // The previous dialog is passed to CommUtils.checkDialog before the field is
                    // replaced, so each tap works from the dialog the last tap created.
                    CommUtils.checkDialog(alertViewNet);
                    alertViewNet = new AlertView("提示", "网络未连接，是否打开设置？", "取消", new String[]{"打开"}, null, ErrorActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            //-1为取消
                            if (position != -1) {
                                NetworkUtils.openWirelessSettings();
                            }
                        }
                    });
                    alertViewNet.setCancelable(true).show();
                }
            }
        }
    }

    /**
     * Empty hook for subclasses; this class never calls it.
     */
    public void handlerLocationAuthority() {

    }

    protected abstract int getContentViewId();

    protected abstract void initViews();

    protected abstract void gainDatas();

    protected abstract void initToolBar(ToolbarHelper toolbarHelper);

    protected abstract void methodBack();

    /**
     * Default no-op; it is reached through ClickEventOutActivity, which subclasses attach to their
     * views.
     */
    protected void ClickeOnEvent(View view) {
    }

    protected abstract void onClickNodata(View view);

    /**
     * No-op default for subclasses to override; nothing in this class calls it.
     */
    public void methodNotSuccessData(int code, String sessiondata, String message) {

    }

    /**
     * 有缓存的时候的信息处理
     */
    protected void methodLoadCache(String message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session is fetched again on every resume, so the field reflects the Session state
        // when the user returns to the screen.
        mSession = Session.get(this);
    }

    /**
     * The handler must be non-null. The message comes from the handler's pool with the given what
     * and obj and goes onto that handler's queue.
     */
    public void sendMsg(Handler handler, int what, Object object) {
        Message msg = handler.obtainMessage(what);
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * Drops fast double clicks through DoubleClickListener, then forwards the view to
     * ClickeOnEvent.
     */
    public final class ClickEventOutActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!DoubleClickListener.isFastDoubleClick()) {
                ClickeOnEvent(v);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Hides the overlay and both inner pages, so a later netWorkError or fillNullDataView starts
     * with neither page visible.
     */
    public void loadingGone() {
        ViewUitls.LoadingGone(loading);
        if (layoutNoData != null && layoutNoData.getVisibility() == View.VISIBLE) {
            layoutNoData.setVisibility(View.GONE);
        }
        if (layoutNullData != null && layoutNullData.getVisibility() == View.VISIBLE) {
            layoutNullData.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay with the failure page and hides the empty-data page. Any exception is
     * printed and dropped, which can leave the overlay shown without its failure page.
     */
    public void netWorkError() {
        try {
            if (loading != null) {
                ViewUitls.LoadingVisible(loading);
                if (layoutNoData != null && layoutNoData.getVisibility() == View.GONE) {
                    layoutNoData.setVisibility(View.VISIBLE);
                }
                if (layoutNullData != null && layoutNullData.getVisibility() == View.VISIBLE) {
                    layoutNullData.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 空数据页面
     *
     * @param msg           提示文字
     * @param imageResource 提示图片
     */
    public void fillNullDataView(String msg, int imageResource) {
        // The reverse of netWorkError: it hides the failure page, shows the empty-data page, and
        // fills in the message and picture. imageResource must be a valid drawable id, because it
        // is resolved from the application context.
        if (loading != null) {
            ViewUitls.LoadingVisible(loading);
            if (layoutNoData != null && layoutNoData.getVisibility() == View.VISIBLE) {
                layoutNoData.setVisibility(View.GONE);
            }
            if (layoutNullData != null && layoutNullData.getVisibility() == View.GONE) {
                layoutNullData.setVisibility(View.VISIBLE);
            }
            if (textViewErrorNull != null) {
                textViewErrorNull.setText(msg);
            }
            if (imageViewErrorNull != null) {
                imageViewErrorNull.setImageDrawable(ContextCompat.getDrawable(Utils.getApp(), imageResource));
            }
        }
    }

    /**
     * smartRfreshlayout处理
     */
    public void setEnableLoadmore(SmartRefreshLayout smartRefreshLayout, boolean enableLoad) {
        // A null layout is ignored, so callers may pass a view that the current layout does not
        // have.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(enableLoad);
        }
    }

    /**
     * 设置状态栏背景色，并让视图顶部留出状态栏高度
     */
    protected void setStatusBarParent(View mViewParent) {
        // Colors the status bar with colorPrimary and switches it to light mode so its icons are
        // dark. It then adds a top margin to the given view equal to the status bar height, so the
        // view starts below the bar.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorPrimary));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mViewParent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
