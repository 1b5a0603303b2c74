/*
 * Connects an InspectStatisticsLookActivity to its refresh layout and recycler view by looking up
 * each id under a root view, and disconnects them again in unbind. When no root is given, the
 * window's decor view is searched; a missing id or wrong view type fails with the quoted field
 * name. unbind clears target before the fields, so a second call throws IllegalStateException.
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

public class InspectStatisticsLookActivity_ViewBinding implements Unbinder {
  private InspectStatisticsLookActivity target;

  @UiThread
  public InspectStatisticsLookActivity_ViewBinding(InspectStatisticsLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectStatisticsLookActivity_ViewBinding(InspectStatisticsLookActivity target,
      View source) {
    this.target = target;

    target.refreshLayoutInWorkerLook = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinworkerlook, "field 'refreshLayoutInWorkerLook'", SmartRefreshLayout.class);
    target.recyclerViewInWorkerLook = Utils.findRequiredViewAsType(source, R.id.recyclerviewinworkerlook, "field 'recyclerViewInWorkerLook'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectStatisticsLookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInWorkerLook = null;
    target.recyclerViewInWorkerLook = null;
  }
}
