// Stand-in for Tencent X5's WebView (com.tencent.smtt.sdk.WebView): a FrameLayout holding an
// android.webkit.WebView as its first child, to which it hands every call on; its clients and settings are
// the X5-shaped wrappers in this package. Calls made off the main thread are passed to the main thread.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.SslError;

public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private final WebSettings settings;
    private final IX5WebViewExtension extension;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
        extension = new IX5WebViewExtension() {
            @Override
            public void setHorizontalScrollBarEnabled(boolean enabled) {
                webView.setHorizontalScrollBarEnabled(enabled);
            }

            @Override
            public void setVerticalScrollBarEnabled(boolean enabled) {
                webView.setVerticalScrollBarEnabled(enabled);
            }

            @Override
            public Object invokeMiscMethod(String method, Bundle data) {
                return null;
            }
        };
    }

    public WebSettings getSettings() {
        return settings;
    }

    public IX5WebViewExtension getX5WebViewExtension() {
        return extension;
    }

    public void loadUrl(final String url) {
        onMainThread(() -> webView.loadUrl(url));
    }

    public void loadDataWithBaseURL(final String baseUrl, final String data, final String mimeType,
                                    final String encoding, final String historyUrl) {
        onMainThread(() -> webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl));
    }

    public void evaluateJavascript(final String script, final ValueCallback<String> resultCallback) {
        onMainThread(() -> webView.evaluateJavascript(script, resultCallback));
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        onMainThread(webView::goBack);
    }

    public void stopLoading() {
        onMainThread(webView::stopLoading);
    }

    public void clearHistory() {
        onMainThread(webView::clearHistory);
    }

    @SuppressWarnings("deprecation")
    public void clearView() {
        onMainThread(webView::clearView);
    }

    public void destroy() {
        onMainThread(webView::destroy);
    }

    public void onPause() {
        onMainThread(webView::onPause);
    }

    public void onResume() {
        onMainThread(webView::onResume);
    }

    @android.annotation.SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = webView.getHitTestResult();
        return result == null ? null : new HitTestResult(result.getType(), result.getExtra());
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        // Touches land on the inner WebView, so it must report the long click as well.
        if (webView != null) {
            webView.setOnLongClickListener(listener);
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        // Called by the View constructor before the inner WebView exists.
        if (webView != null) {
            webView.setOverScrollMode(mode);
        }
    }

    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            webView.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                client.doUpdateVisitedHistory(WebView.this, url, isReload);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                           android.net.http.SslError error) {
                client.onReceivedSslError(WebView.this, handler::cancel, new SslError() {
                });
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            webView.setWebChromeClient(null);
            return;
        }
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }
        });
    }

    private void onMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    public static class HitTestResult {

        public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;
        public static final int SRC_IMAGE_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;

        private final int type;
        private final String extra;

        HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }
}
