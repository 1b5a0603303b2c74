/*
 * Binds the activity's refresh layout and recycler view from a view tree and later clears them.
 * The one-argument constructor binds against the window's decor view, and findRequiredViewAsType
 * fails if an id is missing or has the wrong type. unbind sets both fields to null.
 */
package com.mimerel.propertysmart.ui.complaint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ComplaintFeedBackLookStatisticsSingleActivity_ViewBinding implements Unbinder {
  private ComplaintFeedBackLookStatisticsSingleActivity target;

  public ComplaintFeedBackLookStatisticsSingleActivity_ViewBinding(
      ComplaintFeedBackLookStatisticsSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplaintFeedBackLookStatisticsSingleActivity_ViewBinding(
      ComplaintFeedBackLookStatisticsSingleActivity target, View source) {
    this.target = target;

    target.refreshLayoutInComplaInFeedBackLookSingle = Utils.findRequiredViewAsType(source, R.id.refreshlayoutincomplainfeedbacklooksingle, "field 'refreshLayoutInComplaInFeedBackLookSingle'", SmartRefreshLayout.class);
    target.recyclerViewInFeedBackLookSingle = Utils.findRequiredViewAsType(source, R.id.recyclerviewinfeedbacklooksingle, "field 'recyclerViewInFeedBackLookSingle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ComplaintFeedBackLookStatisticsSingleActivity target = this.target;
    // A second unbind throws, because target is set to null right after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInComplaInFeedBackLookSingle = null;
    target.recyclerViewInFeedBackLookSingle = null;
  }
}
