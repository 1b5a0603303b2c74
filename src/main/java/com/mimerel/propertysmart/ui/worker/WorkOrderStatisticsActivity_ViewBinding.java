/*
 * Finds the statistics RecyclerView by id and assigns it to the activity's field. unbind clears it
 * once and throws if called again.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

public class WorkOrderStatisticsActivity_ViewBinding implements Unbinder {
  private WorkOrderStatisticsActivity target;

  @UiThread
  public WorkOrderStatisticsActivity_ViewBinding(WorkOrderStatisticsActivity target) {
    // Uses the decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderStatisticsActivity_ViewBinding(WorkOrderStatisticsActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not a RecyclerView.
    target.recyclerViewInStatics = Utils.findRequiredViewAsType(source, R.id.recyclerviewinstatics, "field 'recyclerViewInStatics'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewInStatics = null;
  }
}
