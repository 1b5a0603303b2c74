/*
 * Binds the refresh layout and the list of the statistics result screen into
 * InspectLookStatisticsSingleActivity, and releases them through Butter Knife's Unbinder contract.
 * Lookups start from the window's decor view unless a source view is given. unbind can succeed
 * once and throws on a repeated call.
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

public class InspectLookStatisticsSingleActivity_ViewBinding implements Unbinder {
  private InspectLookStatisticsSingleActivity target;

  @UiThread
  public InspectLookStatisticsSingleActivity_ViewBinding(InspectLookStatisticsSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectLookStatisticsSingleActivity_ViewBinding(InspectLookStatisticsSingleActivity target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing or of another class, so the layout must provide a
    // SmartRefreshLayout and a RecyclerView at these ids.
    target.refreshLayoutInLookSingle = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinlooksingle, "field 'refreshLayoutInLookSingle'", SmartRefreshLayout.class);
    target.recyclerViewInLookSingle = Utils.findRequiredViewAsType(source, R.id.recyclerviewinlooksingle, "field 'recyclerViewInLookSingle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectLookStatisticsSingleActivity target = this.target;
    // The target is cleared before the fields so that a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInLookSingle = null;
    target.recyclerViewInLookSingle = null;
  }
}
