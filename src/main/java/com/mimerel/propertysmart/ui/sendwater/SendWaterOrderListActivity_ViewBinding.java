/*
 * Binds the two views the order list activity needs from its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; unbind works once.
 */
package com.mimerel.propertysmart.ui.sendwater;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SendWaterOrderListActivity_ViewBinding implements Unbinder {
  private SendWaterOrderListActivity target;

  public SendWaterOrderListActivity_ViewBinding(SendWaterOrderListActivity target) {
    // Uses the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SendWaterOrderListActivity_ViewBinding(SendWaterOrderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.refreshLayoutInSendWaterOrder = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinsendwaterorder, "field 'refreshLayoutInSendWaterOrder'", SmartRefreshLayout.class);
    target.recyclerViewInSendWaterOrder = Utils.findRequiredViewAsType(source, R.id.recyclerviewinsendwaterorder, "field 'recyclerViewInSendWaterOrder'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SendWaterOrderListActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInSendWaterOrder = null;
    target.recyclerViewInSendWaterOrder = null;
  }
}
