/*
 * Assigns the recycler, the button layout and the save button of EquipmentTaskActivity from a root
 * view, and forwards save clicks to ClickInEquipmentTask. The save button's view is kept in a
 * field so unbind can detach its listener after clearing the activity's fields; unbind may run
 * only once.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundTextView;

public class EquipmentTaskActivity_ViewBinding implements Unbinder {
  private EquipmentTaskActivity target;

  /**
   * Holds the save button so its click listener can be removed in unbind.
   */
  private View view7f0800c0;

  @UiThread
  public EquipmentTaskActivity_ViewBinding(EquipmentTaskActivity target) {
    // Without a root, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentTaskActivity_ViewBinding(final EquipmentTaskActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewEquipmentTask = Utils.findRequiredViewAsType(source, R.id.recyclerviewequipmenttask, "field 'recyclerViewEquipmentTask'", RecyclerView.class);
    target.layoutButtonInEquipment = Utils.findRequiredViewAsType(source, R.id.layoutbuttoninequipment, "field 'layoutButtonInEquipment'", LinearLayout.class);
    // One lookup serves both the field and the click handler; the description text names both for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.buttonequipmentsave, "field 'buttonEquipmentSave' and method 'ClickInEquipmentTask'");
    target.buttonEquipmentSave = Utils.castView(view, R.id.buttonequipmentsave, "field 'buttonEquipmentSave'", RoundTextView.class);
    view7f0800c0 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickInEquipmentTask(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewEquipmentTask = null;
    target.layoutButtonInEquipment = null;
    target.buttonEquipmentSave = null;

    // Detaching the listener drops its reference to the activity captured by the click handler.
    view7f0800c0.setOnClickListener(null);
    view7f0800c0 = null;
  }
}
