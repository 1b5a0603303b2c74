/*
 * Finds the activity's refresh layout and list by id and assigns them to its fields, then clears
 * both fields on unbind.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkerLookStatisticsSingleActivity_ViewBinding implements Unbinder {
  private WorkerLookStatisticsSingleActivity target;

  public WorkerLookStatisticsSingleActivity_ViewBinding(WorkerLookStatisticsSingleActivity target) {
    // Without an explicit root view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WorkerLookStatisticsSingleActivity_ViewBinding(WorkerLookStatisticsSingleActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the view is missing or of
    // another type.
    target.refreshLayoutInWorkerStatistic = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinworkerstatistic, "field 'refreshLayoutInWorkerStatistic'", SmartRefreshLayout.class);
    target.recyclerViewInWorkerStatistic = Utils.findRequiredViewAsType(source, R.id.recyclerviewinworkerstatistic, "field 'recyclerViewInWorkerStatistic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkerLookStatisticsSingleActivity target = this.target;
    // Unbinding is once-only; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInWorkerStatistic = null;
    target.recyclerViewInWorkerStatistic = null;
  }
}
