/*
 * Ties OwnerHoseFeeActivity's refresh layout and recycler view fields to the views with the
 * matching ids, then clears them again. The one-argument constructor searches the window's decor
 * view, and the lookup fails if an id is missing or has the wrong type.
 */
package com.mimerel.propertysmart.ui.owner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OwnerHoseFeeActivity_ViewBinding implements Unbinder {
  private OwnerHoseFeeActivity target;

  @UiThread
  public OwnerHoseFeeActivity_ViewBinding(OwnerHoseFeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerHoseFeeActivity_ViewBinding(OwnerHoseFeeActivity target, View source) {
    this.target = target;

    target.refreshLayoutInOwnerHouseFee = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinownerhousefee, "field 'refreshLayoutInOwnerHouseFee'", SmartRefreshLayout.class);
    target.recyclerViewInOwnerHouseFee = Utils.findRequiredViewAsType(source, R.id.recyclerviewinownerhousefee, "field 'recyclerViewInOwnerHouseFee'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerHoseFeeActivity target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInOwnerHouseFee = null;
    target.recyclerViewInOwnerHouseFee = null;
  }
}
