/*
 * Finds the views of CarVisitorAddSubmitActivity under a root view, stores them in the activity's
 * fields and sends clicks on two of them to its ClickInCarVisitor handler; unbind reverses all of
 * this. Every lookup is required, so building the binding before the layout exists, or when an id
 * holds a view of another class, throws an IllegalStateException naming the field or method. The
 * two clickable views are also held here because unbind needs them to remove their listeners.
 * unbind may run only once.
 */
package com.mimerel.propertysmart.ui.carvisitor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.MarqueTextView;

import org.angmarch.views.NiceSpinner;

public class CarVisitorAddSubmitActivity_ViewBinding implements Unbinder {
  private CarVisitorAddSubmitActivity target;

  /**
   * Same view as target.layoutInputAddressInCar, kept so unbind can detach its listener.
   */
  private View layoutInputAddressInCarView;

  /**
   * Held only here, since this button has no activity field.
   */
  private View buttonToAddInCarView;

  public CarVisitorAddSubmitActivity_ViewBinding(CarVisitorAddSubmitActivity target) {
    // The decor view is the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CarVisitorAddSubmitActivity_ViewBinding(final CarVisitorAddSubmitActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup feeds both the field and the listener, and the description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.layoutinputaddressincar, "field 'layoutInputAddressInCar' and method 'ClickInCarVisitor'");
    target.layoutInputAddressInCar = Utils.castView(view, R.id.layoutinputaddressincar, "field 'layoutInputAddressInCar'", RelativeLayout.class);
    layoutInputAddressInCarView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ClickInCarVisitor(clicked);
      }
    });
    // Each throws if the id is missing or the view is not of the given class.
    target.textViewRoomAddressInCar = Utils.findRequiredViewAsType(source, R.id.textviewroomaddressincar, "field 'textViewRoomAddressInCar'", MarqueTextView.class);
    target.layoutPlateNumber = Utils.findRequiredViewAsType(source, R.id.layoutplatenumber, "field 'layoutPlateNumber'", RelativeLayout.class);
    target.etPlateNumber = Utils.findRequiredViewAsType(source, R.id.etplatenumber, "field 'etPlateNumber'", EditText.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgicon, "field 'imgIcon'", ImageView.class);
    target.editViewVisitorCarPerson = Utils.findRequiredViewAsType(source, R.id.editviewvisitorcarperson, "field 'editViewVisitorCarPerson'", ClearEditText.class);
    target.editViewVisitorCarPhone = Utils.findRequiredViewAsType(source, R.id.editviewvisitorcarphone, "field 'editViewVisitorCarPhone'", ClearEditText.class);
    target.radioGroupPassageWayInCar = Utils.findRequiredViewAsType(source, R.id.radiogrouppassagewayincar, "field 'radioGroupPassageWayInCar'", RadioGroup.class);
    target.radioButtonFloorUp = Utils.findRequiredViewAsType(source, R.id.radiaobuttonfloorup, "field 'radioButtonFloorUp'", RadioButton.class);
    target.radioButtonFloorDown = Utils.findRequiredViewAsType(source, R.id.radiaobuttonfloordown, "field 'radioButtonFloorDown'", RadioButton.class);
    target.linearLayoutParkingPlace = Utils.findRequiredViewAsType(source, R.id.linearlayoutparkingplace, "field 'linearLayoutParkingPlace'", LinearLayout.class);
    target.nice_Spinner_ParkingPlace = Utils.findRequiredViewAsType(source, R.id.nice_spinner_parkingplace, "field 'nice_Spinner_ParkingPlace'", NiceSpinner.class);
    target.textViewBootomHeightHelp = Utils.findRequiredViewAsType(source, R.id.textviewbootomheighthelp, "field 'textViewBootomHeightHelp'", TextView.class);
    // Goes to the same handler as the address row, and the clicked view passed in is what
    // distinguishes the two.
    view = Utils.findRequiredView(source, R.id.buttontoaddincar, "method 'ClickInCarVisitor'");
    buttonToAddInCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ClickInCarVisitor(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulls this.target before clearing, so a repeated unbind throws at the check.
    CarVisitorAddSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutInputAddressInCar = null;
    target.textViewRoomAddressInCar = null;
    target.layoutPlateNumber = null;
    target.etPlateNumber = null;
    target.imgIcon = null;
    target.editViewVisitorCarPerson = null;
    target.editViewVisitorCarPhone = null;
    target.radioGroupPassageWayInCar = null;
    target.radioButtonFloorUp = null;
    target.radioButtonFloorDown = null;
    target.linearLayoutParkingPlace = null;
    target.nice_Spinner_ParkingPlace = null;
    target.textViewBootomHeightHelp = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    layoutInputAddressInCarView.setOnClickListener(null);
    layoutInputAddressInCarView = null;
    buttonToAddInCarView.setOnClickListener(null);
    buttonToAddInCarView = null;
  }
}
