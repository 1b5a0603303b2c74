/*
 * Connects WorkerStatisticExcelActivity's refresh layout and recycler view to the views with those
 * ids under a root view, using the window's decor view by default, and clears both fields on
 * unbind.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkerStatisticExcelActivity_ViewBinding implements Unbinder {
  private WorkerStatisticExcelActivity target;

  public WorkerStatisticExcelActivity_ViewBinding(WorkerStatisticExcelActivity target) {
    // This overload uses the activity's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public WorkerStatisticExcelActivity_ViewBinding(WorkerStatisticExcelActivity target,
      View source) {
    this.target = target;

    target.refreshLayoutInWorkerLook = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinworkerlook, "field 'refreshLayoutInWorkerLook'", SmartRefreshLayout.class);
    target.recyclerViewInWorkerLook = Utils.findRequiredViewAsType(source, R.id.recyclerviewinworkerlook, "field 'recyclerViewInWorkerLook'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkerStatisticExcelActivity target = this.target;
    // unbind may run only once; the target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInWorkerLook = null;
    target.recyclerViewInWorkerLook = null;
  }
}
