/*
 * Connects QualityLookStatisticsSingleActivity's refresh layout and list fields to their views by
 * id, using the window's decor view as root when none is given. findRequiredViewAsType fails if
 * either view is missing or of the wrong type; unbind clears both fields.
 */
package com.mimerel.propertysmart.ui.quality;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QualityLookStatisticsSingleActivity_ViewBinding implements Unbinder {
  private QualityLookStatisticsSingleActivity target;

  @UiThread
  public QualityLookStatisticsSingleActivity_ViewBinding(QualityLookStatisticsSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityLookStatisticsSingleActivity_ViewBinding(QualityLookStatisticsSingleActivity target,
      View source) {
    this.target = target;

    target.refreshLayoutInQualityLookSingle = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinqualitylooksingle, "field 'refreshLayoutInQualityLookSingle'", SmartRefreshLayout.class);
    target.recyclerViewInQualityLookSingle = Utils.findRequiredViewAsType(source, R.id.recyclerviewinqualitylooksingle, "field 'recyclerViewInQualityLookSingle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QualityLookStatisticsSingleActivity target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInQualityLookSingle = null;
    target.recyclerViewInQualityLookSingle = null;
  }
}
