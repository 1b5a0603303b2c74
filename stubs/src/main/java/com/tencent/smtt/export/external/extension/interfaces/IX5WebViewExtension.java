// Stand-in for Tencent X5's IX5WebViewExtension (com.tencent.smtt.export.external.extension.interfaces): the
// extra controls of an X5 WebView (see WebView.getX5WebViewExtension).
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {

    void setHorizontalScrollBarEnabled(boolean enabled);

    void setVerticalScrollBarEnabled(boolean enabled);

    Object invokeMiscMethod(String method, Bundle data);
}
