/*
 * Binds OwnerMainActivity's refresh layout and recycler view fields to the views with the matching
 * ids. It searches the window's decor view unless a source view is given, and a missing id or
 * wrong view type makes the lookup fail. unbind clears both fields, and a second call throws
 * because target is already null.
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

public class OwnerMainActivity_ViewBinding implements Unbinder {
  private OwnerMainActivity target;

  @UiThread
  public OwnerMainActivity_ViewBinding(OwnerMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerMainActivity_ViewBinding(OwnerMainActivity target, View source) {
    this.target = target;

    target.refreshLayoutInOwnerMain = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinownermain, "field 'refreshLayoutInOwnerMain'", SmartRefreshLayout.class);
    target.recyclerViewInOwnerMain = Utils.findRequiredViewAsType(source, R.id.recyclerviewinownermain, "field 'recyclerViewInOwnerMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInOwnerMain = null;
    target.recyclerViewInOwnerMain = null;
  }
}
