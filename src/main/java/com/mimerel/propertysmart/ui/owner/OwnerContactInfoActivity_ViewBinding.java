/*
 * Connects the activity's refresh layout and list fields to views in its layout, and later clears
 * them. Construction finds each id under the given root view and assigns it to the field, throwing
 * if a view is missing or of the wrong type; unbind sets both fields back to null and can run only
 * once.
 */
package com.mimerel.propertysmart.ui.owner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OwnerContactInfoActivity_ViewBinding implements Unbinder {
  private OwnerContactInfoActivity target;

  public OwnerContactInfoActivity_ViewBinding(OwnerContactInfoActivity target) {
    // Searches the whole window by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OwnerContactInfoActivity_ViewBinding(OwnerContactInfoActivity target, View source) {
    this.target = target;

    // If the id is absent or the wrong type, the exception names this field.
    target.refreshLayoutInOwnerContact = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinownercontact, "field 'refreshLayoutInOwnerContact'", SmartRefreshLayout.class);
    target.recyclerViewInOwnerContact = Utils.findRequiredViewAsType(source, R.id.recyclerviewinownercontact, "field 'recyclerViewInOwnerContact'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OwnerContactInfoActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInOwnerContact = null;
    target.recyclerViewInOwnerContact = null;
  }
}
