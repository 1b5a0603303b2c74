/*
 * Binds EmployeeSelectRoomActivity's three NiceSpinner fields and its RoundTextView confirm button
 * to views found under the given root view. The button's clicks are forwarded to
 * clickInOwnerHouse. unbind reverses this by nulling those fields and detaching the click
 * listener. unbind can run only once.
 */
package com.mimerel.propertysmart.property;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundTextView;

import org.angmarch.views.NiceSpinner;

public class EmployeeSelectRoomActivity_ViewBinding implements Unbinder {
  private EmployeeSelectRoomActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was attached to.
   */
  private View view7f080192;

  public EmployeeSelectRoomActivity_ViewBinding(EmployeeSelectRoomActivity target) {
    // Without an explicit root view, lookups search the whole activity window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public EmployeeSelectRoomActivity_ViewBinding(final EmployeeSelectRoomActivity target, View source) {
    this.target = target;

    View view;
    target.niceSpinnerCommunity = Utils.findRequiredViewAsType(source, R.id.nice_spinner_community, "field 'niceSpinnerCommunity'", NiceSpinner.class);
    target.niceSpinnerBuilding = Utils.findRequiredViewAsType(source, R.id.nice_spinner_building, "field 'niceSpinnerBuilding'", NiceSpinner.class);
    target.niceSpinnerRoom = Utils.findRequiredViewAsType(source, R.id.nice_spinner_room, "field 'niceSpinnerRoom'", NiceSpinner.class);
    view = Utils.findRequiredView(source, R.id.buttonownerhouseaddresssure, "field 'buttonOwnerHouseAddressSure' and method 'clickInOwnerHouse'");
    target.buttonOwnerHouseAddressSure = Utils.castView(view, R.id.buttonownerhouseaddresssure, "field 'buttonOwnerHouseAddressSure'", RoundTextView.class);
    view7f080192 = view;
    // DebouncingOnClickListener drops a click that arrives during the brief debounce window after
    // another click, so a fast double tap calls clickInOwnerHouse only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInOwnerHouse();
      }
    });
  }

  @Override
  public void unbind() {
    EmployeeSelectRoomActivity target = this.target;
    // A second unbind call fails here, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceSpinnerCommunity = null;
    target.niceSpinnerBuilding = null;
    target.niceSpinnerRoom = null;
    target.buttonOwnerHouseAddressSure = null;

    view7f080192.setOnClickListener(null);
    view7f080192 = null;
  }
}
