/*
 * Binds OwnerHouseAddressActivity's three spinners and its confirm button to the views with the
 * matching ids, and sends the button's clicks to clickInOwnerHouse. A lookup fails if a required
 * id is missing or has the wrong type. unbind nulls every field and throws if it is called twice.
 */
package com.mimerel.propertysmart.ui.owner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundTextView;

import org.angmarch.views.NiceSpinner;

public class OwnerHouseAddressActivity_ViewBinding implements Unbinder {
  private OwnerHouseAddressActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the button.
   */
  private View sureButtonView;

  @UiThread
  public OwnerHouseAddressActivity_ViewBinding(OwnerHouseAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerHouseAddressActivity_ViewBinding(final OwnerHouseAddressActivity target, View source) {
    this.target = target;

    target.niceSpinnerCommunity = Utils.findRequiredViewAsType(source, R.id.nice_spinner_community, "field 'niceSpinnerCommunity'", NiceSpinner.class);
    target.niceSpinnerBuilding = Utils.findRequiredViewAsType(source, R.id.nice_spinner_building, "field 'niceSpinnerBuilding'", NiceSpinner.class);
    target.niceSpinnerRoom = Utils.findRequiredViewAsType(source, R.id.nice_spinner_room, "field 'niceSpinnerRoom'", NiceSpinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonownerhouseaddresssure, "field 'buttonOwnerHouseAddressSure' and method 'clickInOwnerHouse'");
    target.buttonOwnerHouseAddressSure = Utils.castView(view, R.id.buttonownerhouseaddresssure, "field 'buttonOwnerHouseAddressSure'", RoundTextView.class);
    sureButtonView = view;
    // Clicks go through a debouncing listener, so quick repeated taps do not each call
    // clickInOwnerHouse.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInOwnerHouse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerHouseAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceSpinnerCommunity = null;
    target.niceSpinnerBuilding = null;
    target.niceSpinnerRoom = null;
    target.buttonOwnerHouseAddressSure = null;

    // Removing the listener drops its reference to target, so the button no longer keeps the
    // activity reachable.
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
  }
}
