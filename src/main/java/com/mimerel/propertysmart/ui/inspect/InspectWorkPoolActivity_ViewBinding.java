/*
 * Assigns InspectWorkPoolActivity's refresh layout and RecyclerView fields from the views with
 * matching ids, and sets both back to null on unbind. The one-argument constructor uses the
 * window's decor view as the view tree to search. A missing view, or one of the wrong type, makes
 * findRequiredViewAsType fail.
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

public class InspectWorkPoolActivity_ViewBinding implements Unbinder {
  private InspectWorkPoolActivity target;

  @UiThread
  public InspectWorkPoolActivity_ViewBinding(InspectWorkPoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectWorkPoolActivity_ViewBinding(InspectWorkPoolActivity target, View source) {
    this.target = target;

    target.refreshLayoutInspectWorkpool = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinspectworkpool, "field 'refreshLayoutInspectWorkpool'", SmartRefreshLayout.class);
    target.recyclerViewInspectWorkpool = Utils.findRequiredViewAsType(source, R.id.recyclerviewinspectworkpool, "field 'recyclerViewInspectWorkpool'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectWorkPoolActivity target = this.target;
    // Rejects a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInspectWorkpool = null;
    target.recyclerViewInspectWorkpool = null;
  }
}
