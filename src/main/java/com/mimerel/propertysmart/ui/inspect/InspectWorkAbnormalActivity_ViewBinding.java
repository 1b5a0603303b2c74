/*
 * Assigns InspectWorkAbnormalActivity's refresh layout and RecyclerView fields from the views with
 * matching ids, and clears them on unbind. The one-argument constructor searches the window's
 * decor view. findRequiredViewAsType fails if a view is missing or has the wrong type, naming the
 * field in the message.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InspectWorkAbnormalActivity_ViewBinding implements Unbinder {
  private InspectWorkAbnormalActivity target;

  @UiThread
  public InspectWorkAbnormalActivity_ViewBinding(InspectWorkAbnormalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectWorkAbnormalActivity_ViewBinding(InspectWorkAbnormalActivity target, View source) {
    this.target = target;

    target.refreshLayoutInspectWorkAbnormal = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinspectworkabnormal, "field 'refreshLayoutInspectWorkAbnormal'", SmartRefreshLayout.class);
    target.recyclerViewInspectWorkAbnormal = Utils.findRequiredViewAsType(source, R.id.recyclerviewinspectworkabnormal, "field 'recyclerViewInspectWorkAbnormal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectWorkAbnormalActivity target = this.target;
    // Only one unbind is allowed: target is set to null here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInspectWorkAbnormal = null;
    target.recyclerViewInspectWorkAbnormal = null;
  }
}
