/*
 * Binds two required views of WebViewNormalActivity, its FrameLayout and its MaterialProgressBar,
 * by id from a source view, which is the window's decor view when only the activity is given.
 * unbind sets both fields back to null, so the activity must not use them afterwards.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WebViewNormalActivity_ViewBinding implements Unbinder {
  private WebViewNormalActivity target;

  public WebViewNormalActivity_ViewBinding(WebViewNormalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewNormalActivity_ViewBinding(WebViewNormalActivity target, View source) {
    this.target = target;

    target.frameLayoutWebviewNomal = Utils.findRequiredViewAsType(source, R.id.framelayoutwebviewnomal, "field 'frameLayoutWebviewNomal'", FrameLayout.class);
    target.materialProgressBar = Utils.findRequiredViewAsType(source, R.id.layoutprogressbarnomal, "field 'materialProgressBar'", MaterialProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewNormalActivity target = this.target;
    // Unbinding a second time throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutWebviewNomal = null;
    target.materialProgressBar = null;
  }
}
