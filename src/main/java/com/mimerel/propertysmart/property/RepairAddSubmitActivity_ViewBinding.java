/*
 * Binds the views of a RepairAddSubmitActivity layout to the activity's fields using ButterKnife
 * lookups. It also attaches one shared click handler, ClickInRepairAddSubmit, to two of those
 * views. The second constructor does every lookup in one pass. unbind reverses that work: it nulls
 * each bound field and detaches both listeners. Each binding is meant to be constructed once and
 * unbound at most once.
 */
package com.mimerel.propertysmart.property;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.FJEditTextCountRepair;
import com.flyco.roundview.RoundTextView;

public class RepairAddSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as cleared.
   */
  private RepairAddSubmitActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view7f0802f1;

  private View view7f0800dd;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public RepairAddSubmitActivity_ViewBinding(RepairAddSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is absent or the view has the wrong type.
   * The quoted string names the field for that error message.
   */
  public RepairAddSubmitActivity_ViewBinding(final RepairAddSubmitActivity target, View source) {
    this.target = target;

    // Reused as scratch for the two clickable views, which need both a field cast and a listener.
    View view;
    target.recyclerCategoryTopintrans = Utils.findRequiredViewAsType(source, R.id.recyclercategorytopintrans, "field 'recyclerCategoryTopintrans'", RecyclerView.class);
    target.recyclerCategoryBottomintrans = Utils.findRequiredViewAsType(source, R.id.recyclercategorybottomintrans, "field 'recyclerCategoryBottomintrans'", RecyclerView.class);
    target.lineLayoutRepairAddEmployee = Utils.findRequiredViewAsType(source, R.id.linelayoutrepairaddemployee, "field 'lineLayoutRepairAddEmployee'", LinearLayout.class);
    target.editViewAddressEmployee = Utils.findRequiredViewAsType(source, R.id.editviewaddressemployee, "field 'editViewAddressEmployee'", ClearEditText.class);
    target.editViewNameEmployee = Utils.findRequiredViewAsType(source, R.id.editviewnameemployee, "field 'editViewNameEmployee'", ClearEditText.class);
    target.lineLayoutRepairAddOwner = Utils.findRequiredViewAsType(source, R.id.linelayoutrepairaddowner, "field 'lineLayoutRepairAddOwner'", LinearLayout.class);
    // Finding the view and then casting it, instead of doing both in one lookup, keeps the raw
    // View so it can also host the listener. The description names the handler method as well.
    view = Utils.findRequiredView(source, R.id.layoutinputaddressowner, "field 'layoutInputAddressOwner' and method 'ClickInRepairAddSubmit'");
    target.layoutInputAddressOwner = Utils.castView(view, R.id.layoutinputaddressowner, "field 'layoutInputAddressOwner'", RelativeLayout.class);
    view7f0802f1 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. Both listeners call the same
    // handler, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInRepairAddSubmit(p0);
      }
    });
    target.textViewRoomAddressOwner = Utils.findRequiredViewAsType(source, R.id.textviewroomaddressowner, "field 'textViewRoomAddressOwner'", TextView.class);
    target.editViewNameOwner = Utils.findRequiredViewAsType(source, R.id.editviewnameowner, "field 'editViewNameOwner'", ClearEditText.class);
    // The field editphonenumber is bound to the id textviewphonenumber, so renaming either side
    // means updating this line.
    target.editphonenumber = Utils.findRequiredViewAsType(source, R.id.textviewphonenumber, "field 'editphonenumber'", ClearEditText.class);
    target.edittextviewbaoxiu = Utils.findRequiredViewAsType(source, R.id.edittextviewbaoxiu, "field 'edittextviewbaoxiu'", FJEditTextCountRepair.class);
    target.radioGroupHomeTimeInRepair = Utils.findRequiredViewAsType(source, R.id.radiogrouphometimeinrepair, "field 'radioGroupHomeTimeInRepair'", RadioGroup.class);
    target.radiaoButtonYesChooseInRepair = Utils.findRequiredViewAsType(source, R.id.radiaobuttonyeschooseinrepair, "field 'radiaoButtonYesChooseInRepair'", RadioButton.class);
    target.radiaoButtonNoChooseInRepair = Utils.findRequiredViewAsType(source, R.id.radiaobuttonnochooseinrepair, "field 'radiaoButtonNoChooseInRepair'", RadioButton.class);
    target.layContentHomeTimeAll = Utils.findRequiredViewAsType(source, R.id.laycontenthometimeall, "field 'layContentHomeTimeAll'", RelativeLayout.class);
    target.textViewHomeTimeInfo = Utils.findRequiredViewAsType(source, R.id.textviewhometimeinfo, "field 'textViewHomeTimeInfo'", TextView.class);
    target.it_picker_view = Utils.findRequiredViewAsType(source, R.id.it_picker_view, "field 'it_picker_view'", ImageShowPickerView.class);
    // The second clickable view, wired exactly like layoutInputAddressOwner above.
    view = Utils.findRequiredView(source, R.id.buttontoadd, "field 'buttontoadd' and method 'ClickInRepairAddSubmit'");
    target.buttontoadd = Utils.castView(view, R.id.buttontoadd, "field 'buttontoadd'", RoundTextView.class);
    view7f0800dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInRepairAddSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepairAddSubmitActivity target = this.target;
    // Copying target into a local and nulling the field first makes any second unbind call throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCategoryTopintrans = null;
    target.recyclerCategoryBottomintrans = null;
    target.lineLayoutRepairAddEmployee = null;
    target.editViewAddressEmployee = null;
    target.editViewNameEmployee = null;
    target.lineLayoutRepairAddOwner = null;
    target.layoutInputAddressOwner = null;
    target.textViewRoomAddressOwner = null;
    target.editViewNameOwner = null;
    target.editphonenumber = null;
    target.edittextviewbaoxiu = null;
    target.radioGroupHomeTimeInRepair = null;
    target.radiaoButtonYesChooseInRepair = null;
    target.radiaoButtonNoChooseInRepair = null;
    target.layContentHomeTimeAll = null;
    target.textViewHomeTimeInfo = null;
    target.it_picker_view = null;
    target.buttontoadd = null;

    // The anonymous listeners capture the final target, so they are removed to stop these views
    // from keeping the activity reachable.
    view7f0802f1.setOnClickListener(null);
    view7f0802f1 = null;
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
  }
}
