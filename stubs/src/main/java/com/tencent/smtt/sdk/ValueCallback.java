// Stand-in for Tencent X5's ValueCallback (com.tencent.smtt.sdk): receives a value, e.g. the result of
// WebView.evaluateJavascript; it is an android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
