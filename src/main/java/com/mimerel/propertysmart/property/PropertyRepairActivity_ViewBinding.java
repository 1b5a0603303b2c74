/*
 * Binds PropertyRepairActivity's SmartRefreshLayout and RecyclerView fields to views found under a
 * root view. When no root is given, the window's decor view is used. unbind clears both fields and
 * can run only once.
 */
package com.mimerel.propertysmart.property;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PropertyRepairActivity_ViewBinding implements Unbinder {
  private PropertyRepairActivity target;

  public PropertyRepairActivity_ViewBinding(PropertyRepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PropertyRepairActivity_ViewBinding(PropertyRepairActivity target, View source) {
    this.target = target;

    target.refreshLayoutinrepair = Utils.findRequiredViewAsType(source, R.id.refreshLayoutinrepair, "field 'refreshLayoutinrepair'", SmartRefreshLayout.class);
    target.recyclerViewinrepair = Utils.findRequiredViewAsType(source, R.id.recyclerViewinrepair, "field 'recyclerViewinrepair'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PropertyRepairActivity target = this.target;
    // A second unbind call throws, because the target reference is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutinrepair = null;
    target.recyclerViewinrepair = null;
  }
}
