/*
 * Assigns InspectWorkPoolDetailActivity's single RecyclerView field from the view with its id,
 * searching the window's decor view by default. unbind sets the field to null.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

public class InspectWorkPoolDetailActivity_ViewBinding implements Unbinder {
  private InspectWorkPoolDetailActivity target;

  @UiThread
  public InspectWorkPoolDetailActivity_ViewBinding(InspectWorkPoolDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectWorkPoolDetailActivity_ViewBinding(InspectWorkPoolDetailActivity target,
      View source) {
    this.target = target;

    target.recyclerViewInspectWorkPoolDetail = Utils.findRequiredViewAsType(source, R.id.recyclerviewinspectworkpooldetail, "field 'recyclerViewInspectWorkPoolDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectWorkPoolDetailActivity target = this.target;
    // Throws on a repeated unbind, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewInspectWorkPoolDetail = null;
  }
}
