/*
 * Binds the three NiceSpinner fields and the confirm RoundTextView of CarVisitorAddressActivity
 * from a root view, and sends confirm clicks to clickInCarVisitorAddressHouse; unbind clears the
 * fields and the listener. All lookups are required, so the constructor throws
 * IllegalStateException if the layout lacks an id or holds a view of another class.
 */
package com.mimerel.propertysmart.ui.carvisitor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundTextView;

import org.angmarch.views.NiceSpinner;

public class CarVisitorAddressActivity_ViewBinding implements Unbinder {
  private CarVisitorAddressActivity target;

  /**
   * Same view as target.buttonOwnerHouseAddressSure, kept so unbind can still remove its listener
   * after that field is nulled.
   */
  private View buttonOwnerHouseAddressSureView;

  public CarVisitorAddressActivity_ViewBinding(CarVisitorAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarVisitorAddressActivity_ViewBinding(final CarVisitorAddressActivity target,
      View source) {
    this.target = target;

    View view;
    target.niceSpinnerCommunity = Utils.findRequiredViewAsType(source, R.id.nice_spinner_communitycar, "field 'niceSpinnerCommunity'", NiceSpinner.class);
    target.niceSpinnerBuilding = Utils.findRequiredViewAsType(source, R.id.nice_spinner_buildingcar, "field 'niceSpinnerBuilding'", NiceSpinner.class);
    target.niceSpinnerRoom = Utils.findRequiredViewAsType(source, R.id.nice_spinner_roomcar, "field 'niceSpinnerRoom'", NiceSpinner.class);
    view = Utils.findRequiredView(source, R.id.buttonownerhouseaddresssurecar, "field 'buttonOwnerHouseAddressSure' and method 'clickInCarVisitorAddressHouse'");
    target.buttonOwnerHouseAddressSure = Utils.castView(view, R.id.buttonownerhouseaddresssurecar, "field 'buttonOwnerHouseAddressSure'", RoundTextView.class);
    buttonOwnerHouseAddressSureView = view;
    // The handler takes no argument, so the clicked view is dropped, and the debouncing listener
    // lets one click through per main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickInCarVisitorAddressHouse();
      }
    });
  }

  @Override
  public void unbind() {
    CarVisitorAddressActivity target = this.target;
    // Second and later calls throw, because the first one sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceSpinnerCommunity = null;
    target.niceSpinnerBuilding = null;
    target.niceSpinnerRoom = null;
    target.buttonOwnerHouseAddressSure = null;

    buttonOwnerHouseAddressSureView.setOnClickListener(null);
    buttonOwnerHouseAddressSureView = null;
  }
}
