/*
 * A WebView subclass built from code with only a Context, adding no behavior of its own.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.webkit.WebView;

/**
 * 在代码中创建的WebView（网页页面使用）。
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }
}
