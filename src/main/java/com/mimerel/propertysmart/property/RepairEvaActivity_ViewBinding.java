/*
 * Looks up three required TextViews in an activity's view tree and assigns them to its fields,
 * then clears them on unbind. The layout must already be set when this is constructed, and unbind
 * works only once.
 */
package com.mimerel.propertysmart.property;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

public class RepairEvaActivity_ViewBinding implements Unbinder {
  private RepairEvaActivity target;

  public RepairEvaActivity_ViewBinding(RepairEvaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent from source or is not a TextView, so a layout missing
   * any of the three fails here.
   */
  public RepairEvaActivity_ViewBinding(RepairEvaActivity target, View source) {
    this.target = target;

    target.textOneLevelRight = Utils.findRequiredViewAsType(source, R.id.textonelevelright, "field 'textOneLevelRight'", TextView.class);
    target.textTwoLevelRight = Utils.findRequiredViewAsType(source, R.id.texttwolevelright, "field 'textTwoLevelRight'", TextView.class);
    target.textThreeLevelRight = Utils.findRequiredViewAsType(source, R.id.textthreelevelright, "field 'textThreeLevelRight'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairEvaActivity target = this.target;
    // Because target is nulled next, a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textOneLevelRight = null;
    target.textTwoLevelRight = null;
    target.textThreeLevelRight = null;
  }
}
