/*
 * Finds the refresh layout, list, button row and button by id and assigns them to the activity's
 * fields. unbind clears those fields and may be called only once.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkDispatchActivity_ViewBinding implements Unbinder {
  private WorkDispatchActivity target;

  @UiThread
  public WorkDispatchActivity_ViewBinding(WorkDispatchActivity target) {
    // Uses the decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDispatchActivity_ViewBinding(WorkDispatchActivity target, View source) {
    this.target = target;

    // A lookup fails with IllegalStateException when an id is missing or the view is not the
    // requested SmartRefreshLayout, RecyclerView, LinearLayout or RoundTextView.
    target.refreshLayoutinDispatch = Utils.findRequiredViewAsType(source, R.id.refreshlayoutindispatch, "field 'refreshLayoutinDispatch'", SmartRefreshLayout.class);
    target.recyclerViewinDispatch = Utils.findRequiredViewAsType(source, R.id.recyclerviewindispatch, "field 'recyclerViewinDispatch'", RecyclerView.class);
    target.layoutButtonInDispatch = Utils.findRequiredViewAsType(source, R.id.layoutbuttonindispatch, "field 'layoutButtonInDispatch'", LinearLayout.class);
    target.buttonToDispatch = Utils.findRequiredViewAsType(source, R.id.buttontodispatch, "field 'buttonToDispatch'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDispatchActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutinDispatch = null;
    target.recyclerViewinDispatch = null;
    target.layoutButtonInDispatch = null;
    target.buttonToDispatch = null;
  }
}
