// Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt.sdk): page progress and title events, handed
// on from an android.webkit.WebChromeClient that WebView installs.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
