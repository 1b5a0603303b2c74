/*
 * Binds the activity's refresh layout and recycler view fields to the views with matching ids
 * under a root view, and sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view as that root. unbind clears target before the fields, so a second call
 * throws IllegalStateException.
 */
package com.mimerel.propertysmart.ui.quality;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QualityStatisticExcelActivity_ViewBinding implements Unbinder {
  private QualityStatisticExcelActivity target;

  @UiThread
  public QualityStatisticExcelActivity_ViewBinding(QualityStatisticExcelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityStatisticExcelActivity_ViewBinding(QualityStatisticExcelActivity target,
      View source) {
    this.target = target;

    target.refreshLayoutInWorkerLook = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinworkerlook, "field 'refreshLayoutInWorkerLook'", SmartRefreshLayout.class);
    target.recyclerViewInWorkerLook = Utils.findRequiredViewAsType(source, R.id.recyclerviewinworkerlook, "field 'recyclerViewInWorkerLook'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityStatisticExcelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInWorkerLook = null;
    target.recyclerViewInWorkerLook = null;
  }
}
