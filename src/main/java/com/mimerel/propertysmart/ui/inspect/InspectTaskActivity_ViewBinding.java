/*
 * Fills the three view fields of an InspectTaskActivity by looking up each id under a root view,
 * or under the window's decor view when no root is given: the task list, the button row and the
 * save button. Each lookup fails with the quoted field name if the id is missing or the view is of
 * another type. unbind sets the fields back to null and can run only once, because target is
 * cleared on the first call.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundTextView;

public class InspectTaskActivity_ViewBinding implements Unbinder {
  private InspectTaskActivity target;

  @UiThread
  public InspectTaskActivity_ViewBinding(InspectTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectTaskActivity_ViewBinding(InspectTaskActivity target, View source) {
    this.target = target;

    target.recyclerViewInspectTask = Utils.findRequiredViewAsType(source, R.id.recyclerviewinspecttask, "field 'recyclerViewInspectTask'", RecyclerView.class);
    target.layoutButtonInspecetTask = Utils.findRequiredViewAsType(source, R.id.layoutbuttoninspecettask, "field 'layoutButtonInspecetTask'", LinearLayout.class);
    target.buttonInspectSave = Utils.findRequiredViewAsType(source, R.id.buttoninspectsave, "field 'buttonInspectSave'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled after target is cleared, so the activity holds none of these views
    // once unbinding is done.
    target.recyclerViewInspectTask = null;
    target.layoutButtonInspecetTask = null;
    target.buttonInspectSave = null;
  }
}
