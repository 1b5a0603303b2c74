/*
 * Connects the two view fields of EquipmentStatisticLookActivity to views found by id, and clears
 * them on unbind.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentStatisticLookActivity_ViewBinding implements Unbinder {
  private EquipmentStatisticLookActivity target;

  public EquipmentStatisticLookActivity_ViewBinding(EquipmentStatisticLookActivity target) {
    // With no source view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentStatisticLookActivity_ViewBinding(EquipmentStatisticLookActivity target,
      View source) {
    this.target = target;

    // The lookup throws if either id is missing or has a different view type.
    target.refreshLayoutInWorkerLook = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinworkerlook, "field 'refreshLayoutInWorkerLook'", SmartRefreshLayout.class);
    target.recyclerViewInWorkerLook = Utils.findRequiredViewAsType(source, R.id.recyclerviewinworkerlook, "field 'recyclerViewInWorkerLook'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EquipmentStatisticLookActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInWorkerLook = null;
    target.recyclerViewInWorkerLook = null;
  }
}
