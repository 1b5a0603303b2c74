/*
 * Finds the refresh layout and recycler view of a WorkPoolActivity under a root view and assigns
 * them to its fields; unbind sets those fields to null.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkPoolActivity_ViewBinding implements Unbinder {
  private WorkPoolActivity target;

  public WorkPoolActivity_ViewBinding(WorkPoolActivity target) {
    // With no root given, searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WorkPoolActivity_ViewBinding(WorkPoolActivity target, View source) {
    this.target = target;

    target.refreshLayoutWorkpool = Utils.findRequiredViewAsType(source, R.id.refreshlayoutworkpool, "field 'refreshLayoutWorkpool'", SmartRefreshLayout.class);
    target.recyclerViewWorkpool = Utils.findRequiredViewAsType(source, R.id.recyclerviewworkpool, "field 'recyclerViewWorkpool'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkPoolActivity target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutWorkpool = null;
    target.recyclerViewWorkpool = null;
  }
}
