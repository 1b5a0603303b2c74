/*
 * Binds the twenty views of a house rent-or-sell publishing form into fields of
 * HousePublishSubmitActivity and releases them again through Butter Knife's Unbinder contract. The
 * one-argument constructor uses the activity window's decor view as the search root and hands off
 * to the two-argument constructor, which looks up each required id by type and writes the result
 * into the matching target field. Both constructors are marked for the UI thread and must run
 * after the activity's layout has been set, because every lookup is required. unbind clears all of
 * those fields and the stored target. It can succeed once per binding, and a second call throws.
 */
package com.mimerel.propertysmart.ui.houserentorsell;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.FJEditTextCountPublish;
import com.flyco.roundview.RoundTextView;

public class HousePublishSubmitActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It is kept so unbind can clear them, and it is
   * set to null to mark the binding as already released.
   */
  private HousePublishSubmitActivity target;

  @UiThread
  public HousePublishSubmitActivity_ViewBinding(HousePublishSubmitActivity target) {
    // Searching from the decor view covers the whole window content. getWindow needs an attached
    // activity, so this cannot run before the activity is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousePublishSubmitActivity_ViewBinding(HousePublishSubmitActivity target,
      View source) {
    // The target is stored first so that unbind can later reach the same instance whose fields are
    // assigned below.
    this.target = target;

    // Each findRequiredViewAsType call throws, with the quoted field description in its message,
    // if the id is absent from the source hierarchy or the view is not of the given class. So the
    // layout must contain every one of these twenty ids.
    target.editViewTitle = Utils.findRequiredViewAsType(source, R.id.editviewtitle, "field 'editViewTitle'", ClearEditText.class);
    target.layoutRentAndSellCommunityName = Utils.findRequiredViewAsType(source, R.id.layoutrentandsellcommunityname, "field 'layoutRentAndSellCommunityName'", LinearLayout.class);
    target.textViewEditViewCommunityName = Utils.findRequiredViewAsType(source, R.id.textvieweditviewcommunityname, "field 'textViewEditViewCommunityName'", TextView.class);
    // These two ids are read as TextView, so any TextView subclass at that id satisfies the
    // lookup, including an EditText.
    target.textViewEditViewContactPerson = Utils.findRequiredViewAsType(source, R.id.editviewcontactperson, "field 'textViewEditViewContactPerson'", TextView.class);
    target.textViewEditViewContactPhone = Utils.findRequiredViewAsType(source, R.id.editviewcontactphone, "field 'textViewEditViewContactPhone'", TextView.class);
    target.editViewHouseArea = Utils.findRequiredViewAsType(source, R.id.editviewhousearea, "field 'editViewHouseArea'", ClearEditText.class);
    target.layoutRentAndSellHouseType = Utils.findRequiredViewAsType(source, R.id.layoutrentandsellhousetype, "field 'layoutRentAndSellHouseType'", LinearLayout.class);
    target.textViewHouseType = Utils.findRequiredViewAsType(source, R.id.textviewhousetype, "field 'textViewHouseType'", TextView.class);
    target.layoutRentAndSellHouseFace = Utils.findRequiredViewAsType(source, R.id.layoutrentandsellhouseface, "field 'layoutRentAndSellHouseFace'", LinearLayout.class);
    target.textViewHouseFace = Utils.findRequiredViewAsType(source, R.id.textviewhouseface, "field 'textViewHouseFace'", TextView.class);
    target.editViewHouseFloor = Utils.findRequiredViewAsType(source, R.id.editviewhousefloor, "field 'editViewHouseFloor'", ClearEditText.class);
    target.editViewHouseMonthlyRent = Utils.findRequiredViewAsType(source, R.id.editviewhousemonthlyrent, "field 'editViewHouseMonthlyRent'", ClearEditText.class);
    target.layoutRentAndSellHousePayType = Utils.findRequiredViewAsType(source, R.id.layoutrentandsellhousepaytype, "field 'layoutRentAndSellHousePayType'", LinearLayout.class);
    target.textViewHousePayType = Utils.findRequiredViewAsType(source, R.id.textviewhousepaytype, "field 'textViewHousePayType'", TextView.class);
    target.layContentAddHouseImages = Utils.findRequiredViewAsType(source, R.id.laycontentaddhouseimages, "field 'layContentAddHouseImages'", RelativeLayout.class);
    // The image picker and the counted content editor below are custom views, so the layout must
    // declare exactly these classes at these ids for the type check to pass.
    target.it_picker_view_rentandsell = Utils.findRequiredViewAsType(source, R.id.it_picker_view_rentandsell, "field 'it_picker_view_rentandsell'", ImageShowPickerView.class);
    target.recyclerViewCategoryBottomInHousePublish = Utils.findRequiredViewAsType(source, R.id.recyclerviewcategorybottominhousepublish, "field 'recyclerViewCategoryBottomInHousePublish'", RecyclerView.class);
    target.editViewContentPulishInRentAndSell = Utils.findRequiredViewAsType(source, R.id.editviewcontentpulishinrentandsell, "field 'editViewContentPulishInRentAndSell'", FJEditTextCountPublish.class);
    target.textViewHelpBottomInRentAndSell = Utils.findRequiredViewAsType(source, R.id.textviewhelpbottominrentandsell, "field 'textViewHelpBottomInRentAndSell'", TextView.class);
    target.button_to_add_publish_houserent = Utils.findRequiredViewAsType(source, R.id.button_to_add_publish_houserent, "field 'button_to_add_publish_houserent'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable so the field can be cleared before the views are
    // released, which makes any later unbind call hit the guard below.
    HousePublishSubmitActivity target = this.target;
    // A second unbind finds target already null and fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view hierarchy, so code
    // touching these fields after unbind sees null instead of detached views.
    target.editViewTitle = null;
    target.layoutRentAndSellCommunityName = null;
    target.textViewEditViewCommunityName = null;
    target.textViewEditViewContactPerson = null;
    target.textViewEditViewContactPhone = null;
    target.editViewHouseArea = null;
    target.layoutRentAndSellHouseType = null;
    target.textViewHouseType = null;
    target.layoutRentAndSellHouseFace = null;
    target.textViewHouseFace = null;
    target.editViewHouseFloor = null;
    target.editViewHouseMonthlyRent = null;
    target.layoutRentAndSellHousePayType = null;
    target.textViewHousePayType = null;
    target.layContentAddHouseImages = null;
    target.it_picker_view_rentandsell = null;
    target.recyclerViewCategoryBottomInHousePublish = null;
    target.editViewContentPulishInRentAndSell = null;
    target.textViewHelpBottomInRentAndSell = null;
    target.button_to_add_publish_houserent = null;
  }
}
