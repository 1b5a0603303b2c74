/*
 * Binds WebViewAboriginalActivity's FrameLayout field by looking up its required id in a source
 * view, which is the window's decor view by default; unbind clears the field again.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

public class WebViewAboriginalActivity_ViewBinding implements Unbinder {
  private WebViewAboriginalActivity target;

  public WebViewAboriginalActivity_ViewBinding(WebViewAboriginalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewAboriginalActivity_ViewBinding(WebViewAboriginalActivity target, View source) {
    this.target = target;

    target.frameLayoutWebInorgi = Utils.findRequiredViewAsType(source, R.id.framelayoutwebinorgi, "field 'frameLayoutWebInorgi'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebViewAboriginalActivity target = this.target;
    // Unbinding a second time throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutWebInorgi = null;
  }
}
