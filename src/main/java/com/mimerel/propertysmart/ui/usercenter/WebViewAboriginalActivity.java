/*
 * Shows one of several agreement or policy pages in a WebView that is built in code, with the page
 * chosen by the integer extra "extra_jumpfrom_where". onCreate reads that flag, builds the views
 * and calls gainDatas. gainDatas checks connectivity and posts a message code to handlerAborigina.
 * The handler maps each code to a bundled asset or a remote URL and passes it to method_loadUrl.
 * The WebChromeClient posts load progress to the same handler, which drives a thin ProgressView
 * placed inside the WebView. Back navigation steps through WebView history before finishing, and
 * onDestroy drops pending messages and tears the WebView down after a delay.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.CustomWebView;
import com.mimerel.propertysmart.views.ProgressView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

/**
 * 加载 服务协议 / 隐私政策 / 位置使用协议 H5 的 webview 页面
 * 有网时 根据 flag 加载在线 或 本地 html; 没网时 显示网络错误
 */
public class WebViewAboriginalActivity extends ErrorActivity implements ErrorParentSingleListener {


    /**
     * Cleared in onDestroy together with the handler's pending messages.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    //加载系统 本地 web页面进度条
    private ProgressView progressView;
    //承载网页的视图
    @BindView(R.id.framelayoutwebinorgi)
    FrameLayout frameLayoutWebInorgi;
    //自定义的 WebView
    private CustomWebView mWebView;

    /**
     * Set only by processExtraData and 0 when the extra is missing; 0 matches no branch, so no
     * page is requested and no toolbar title is set.
     */
    private int flag_jumpfrom_where;
    //----------------------------------------------------------------
    //在线 服务协议
    private final int HANDLER_ABORIGINA_FLAG = 203;
    //本地 服务协议
    private final int HANDLER_ABORIGINA_LOADLOCAL_FLAG = 2031;
    //在线 隐私政策
    private final int HANDLER_SECRECYTURL_FLAG = 204;
    //本地 隐私政策
    private final int HANDLER_SECRECYTURL_LOADLOCAL_FLAG = 2041;

    //----位置 使用协议
    private final int HANDLER_WHAT_LOCATIONARGEEN_FLAG = 206;


    //加载进度
    private final int HANDLER_PROGRESS_FLAG = 213;

    /**
     * processExtraData must run before gainDatas so the flag is known, and initViews must run
     * before it so mWebView exists when method_loadUrl runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    @SuppressWarnings("all")
    @Override
    public Resources getResources() {
        return super.getResources();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view_aboriginal;
    }


    /**
     * Forwards the activity's resume and pause to the WebView, which is null once the deferred
     * teardown in onDestroy has run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null)
            mWebView.onPause();
    }

    /**
     * Removing every callback and message first keeps late load or progress messages from reaching
     * a WebView that is being destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        if (handlerAborigina != null) {
            handlerAborigina.removeCallbacksAndMessages(null);
        }
        if (progressView != null) {
            progressView = null;
        }

        // Teardown is deferred 1000 ms by the single-thread executor and then runs on the main
        // thread in onSuccess. The view is detached and blanked with empty content before
        // destroy, and mWebView is then nulled, which is why every other user of it checks for
        // null.
        if (mWebView != null) {
            //延迟销毁 WebView
            ThreadUtils.executeBySingleWithDelay(new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() throws Throwable {
                    return null;
                }

                @Override
                public void onSuccess(Void data) {
                    // Returns early if mWebView has already been cleared, for example by an
                    // earlier teardown.
                    if (mWebView == null) {
                        return;
                    }
                    final ViewParent parent = mWebView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(mWebView);
                    }
                    mWebView.stopLoading();
                    //加载空内容
                    mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    // Scripts are switched off and history cleared before destroy, after the view
                    // has been given empty content.
                    mWebView.getSettings().setJavaScriptEnabled(false);
                    mWebView.clearHistory();
                    mWebView.clearView();
                    mWebView.removeAllViews();
                    mWebView.setVisibility(View.GONE);
                    mWebView.destroy();
                    mWebView = null;
                    if (frameLayoutWebInorgi != null) {
                        frameLayoutWebInorgi = null;
                    }
                }

            }, 1000, TimeUnit.MILLISECONDS);
        }

        // This runs at once, before the delayed task, so the WebView is already out of the frame
        // by then and the parent check in onSuccess usually finds no parent.
        if (frameLayoutWebInorgi != null) {
            frameLayoutWebInorgi.removeAllViews();
        }
    }


    @Override
    protected void setStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorPrimary));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.layoutwebviewaboriginalactivity));
    }

    @Override
    protected void initToolBar(ToolbarHelper mToolbarHelper) {

        // Reads the extra again here so the flag is set whenever the toolbar is built, without
        // relying on the call in onCreate.
        processExtraData();
        mToolbarHelper.setLayoutSao(false, null);
        // Flags 742 and 7421 give the service agreement title, 743 and 7431 the privacy policy
        // title, and 7432 the location agreement title.
        if (flag_jumpfrom_where == 742 || flag_jumpfrom_where == 7421) {
            mToolbarHelper.setTitle("服务协议");
        } else if (flag_jumpfrom_where == 743 || flag_jumpfrom_where == 7431) {
            mToolbarHelper.setTitle("隐私政策");
        } else if (flag_jumpfrom_where == 7431) {
            mToolbarHelper.setTitle("位置隐私政策");
        } else if (flag_jumpfrom_where == 7432) {
            mToolbarHelper.setTitle("位置使用协议");
        }

        mToolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        // The close button is shown only for the service agreement and privacy policy flags; for
        // 7432, or for any other value, it is hidden.
        if (flag_jumpfrom_where == 743 || flag_jumpfrom_where == 7431) {
            mToolbarHelper.setLayoutClose(true, "", new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if (!mActivityInstance.isFinishing()) {
                        mActivityInstance.finish();
                    }
                }
            });
        } else if (flag_jumpfrom_where == 742 || flag_jumpfrom_where == 7421) {
            mToolbarHelper.setLayoutClose(true, "", new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    if (!mActivityInstance.isFinishing()) {
                        mActivityInstance.finish();
                    }
                }
            });
        } else {
            mToolbarHelper.setLayoutClose(false, "", null);
        }

        mToolbarHelper.setLayoutRight(false, 0, "", null);


    }


    /**
     * Retry from the no-data view installs the clients again and re-runs gainDatas, which checks
     * connectivity again.
     */
    @Override
    protected void onClickNodata(View v) {
        findWebView();
        gainDatas();
    }

    /**
     * Installs the page and chrome clients on the current WebView; it does nothing when mWebView
     * is null.
     */
    @SuppressWarnings("all")
    private void findWebView() {
        if (mWebView != null) {
            //帮助WebView处理各种通知、请求事件的
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favico) {
                    super.onPageStarted(view, url, favico);
                    // Network images are unblocked both when a page starts and when it finishes.
                    mWebView.getSettings().setBlockNetworkImage(false);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                // Always returns true, so the WebView never navigates by itself: URLs starting
                // with "http" are loaded into this view, other non-empty schemes are ignored, and
                // an empty URL shows the network error view.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("http") || url.startsWith("https")) {
                            view.loadUrl(url);
                        }
                    } else {
                        netWorkError();
                    }

                    //自行处理 url 加载
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    mWebView.getSettings().setBlockNetworkImage(false);
                    // The loading view is hidden only when a page reports that it has finished.
                    loadingGone();
                }
            });

            //负责网页标题，进度条等设置所用
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress goes to the handler as a boxed Integer, and the
                    // HANDLER_PROGRESS_FLAG branch updates the bar on the main thread.
                    if (handlerAborigina != null) {
                        sendMsg(handlerAborigina, HANDLER_PROGRESS_FLAG, newProgress);
                    }
                    super.onProgressChanged(view, newProgress);

                }


            });
        }
    }


    /**
     * Builds the WebView in code, puts the progress bar inside it as a child along the top, and
     * fills the bound frame with it.
     */
    @Override
    protected void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//设置半透明格式
        mWebView = new CustomWebView(this);
        progressView = new ProgressView(this);
        // This is 2 dp rounded to pixels, for example density 3.0 gives 3 * 2 + 0.5 = 6.5, which
        // is cut to 6 px, and density 1.5 gives 3.5, which is cut to 3 px.
        int gap = (int) (getResources().getDisplayMetrics().density * 2.0f + 0.5f);

        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gap));
        progressView.setColor(Color.parseColor("#31CE15"));
        // Starts at 10 so the bar shows some progress before the first onProgressChanged callback.
        progressView.setProgress(10);
        mWebView.addView(progressView);

        mWebView.requestFocus();
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        CommUtils.setWebViewNomal(mWebView);

        frameLayoutWebInorgi.setVerticalFadingEdgeEnabled(false);
        frameLayoutWebInorgi.setVerticalScrollBarEnabled(false);
        frameLayoutWebInorgi.setHorizontalScrollBarEnabled(false);

        frameLayoutWebInorgi.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // The clients are attached only after the WebView has been configured and added to the
        // frame.
        findWebView();

    }






    /*************************************************
     * 独立 方法区
     ********************************************************/
    @SuppressWarnings("all")
    private void method_loadUrl(String url) {
        // An empty URL shows the network error view instead; a non-empty URL is ignored if the
        // WebView has already been destroyed.
        if (!TextUtils.isEmpty(url)) {
            LogUtils.d("applog-----详情页--执行method_loadUrl");
            //加载url 地址
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        } else {
            netWorkError();
        }
    }

    /**
     * Clears back history and the WebView cache, including its disk files because the argument is
     * true.
     */
    private void clearHistory() {
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
        }
    }


    @Override
    protected void gainDatas() {
        // Each of the five known flags selects one message code, for example 7421 posts 2031,
        // which loads the bundled service agreement. Any other flag posts nothing. When offline,
        // the error view is shown even for the flags that load bundled assets.
        if (NetworkUtils.isConnected()) {
            if (flag_jumpfrom_where == 742) {
                sendMsg(handlerAborigina, HANDLER_ABORIGINA_FLAG, "");
            } else if (flag_jumpfrom_where == 7421) {
                sendMsg(handlerAborigina, HANDLER_ABORIGINA_LOADLOCAL_FLAG, "");
            } else if (flag_jumpfrom_where == 743) {
                sendMsg(handlerAborigina, HANDLER_SECRECYTURL_FLAG, "");
            } else if (flag_jumpfrom_where == 7431) {
                sendMsg(handlerAborigina, HANDLER_SECRECYTURL_LOADLOCAL_FLAG, "");
            } else if (flag_jumpfrom_where == 7432) {
                sendMsg(handlerAborigina, HANDLER_WHAT_LOCATIONARGEEN_FLAG, "");
            }

        } else {
            netWorkError();
        }
    }


    /**
     * It is bound to the main looper, so every load and progress update runs on the UI thread,
     * whichever thread posted the message.
     */
    private final Handler handlerAborigina = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ABORIGINA_LOADLOCAL_FLAG:
                    //加载 本地 服务使用协议
                    method_loadUrl("file:///android_asset/useragreement.html");
                    break;
                case HANDLER_ABORIGINA_FLAG:
                    LogUtils.d("applog----即将加载在线的 用户协议 文档");
                    // The app name is appended as the "name" query parameter of the remote page.
                    method_loadUrl("https://api.propertyapp.example//app/html/agreement/agreementPage.html?name=" + CommUtils.getAppName(mActivityInstance));
                    break;
                case HANDLER_SECRECYTURL_LOADLOCAL_FLAG:
                    method_loadUrl("file:///android_asset/privacyProtocolgj.html");
                    break;
                case HANDLER_SECRECYTURL_FLAG:
                    LogUtils.d("applog----即将加载在线的 隐私政策 文档");
                    method_loadUrl("https://resource.propertyapp.example/vue/privacyProtocolGJ/?name=" + CommUtils.getAppName(mActivityInstance));
                    break;
                //------位置 使用协议 ----
                case HANDLER_WHAT_LOCATIONARGEEN_FLAG:
                    method_loadUrl("http://community.propertyapp.example/vue/locationProtocol");
                    break;

                case HANDLER_PROGRESS_FLAG:
                    // A value of 100 hides the bar. Any other value shows the bar and sets it, so
                    // 45 shows the bar at 45.
                    if ((int) msg.obj == 100) {
                        if (progressView != null)
                            progressView.setVisibility(View.GONE);
                    } else {
                        if (progressView != null) {
                            progressView.setVisibility(View.VISIBLE);
                            progressView.setProgress((Integer) msg.obj);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Steps back through page history first and finishes the activity only when there is no
     * history or no WebView.
     */
    @Override
    protected void methodBack() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (ActivityUtils.isActivityAlive(this)) {
                    ActivityUtils.finishActivity(this);
                }
            }
        } else {
            if (ActivityUtils.isActivityAlive(this)) {
                ActivityUtils.finishActivity(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView can go back, the key is consumed. When it cannot, the key falls through
        // to the default handling. When the WebView is null, the activity is finished and the
        // default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
            } else {
                if (ActivityUtils.isActivityAlive(this)) {
                    ActivityUtils.finishActivity(this);
                }
            }

        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void processExtraData() {
        // When the intent has no extras, the flag keeps its previous value, which starts at 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag_jumpfrom_where = bundle.getInt("extra_jumpfrom_where", 0);
        }
    }


}
