/*
 * Assigns twenty view fields of SendWaterOrderDetailActivity by looking each one up by resource id
 * under a root view, using ButterKnife helpers. unbind sets the same twenty fields back to null.
 * Every lookup is required, so this object must be built after the layout is inflated, and one
 * missing id makes the whole binding fail. The activity stays in target until unbind, which may
 * succeed only once.
 */
package com.mimerel.propertysmart.ui.sendwater;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.views.AmountView;
import com.mimerel.propertysmart.views.ClearEditTextUser;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.flyco.roundview.RoundTextView;

public class SendWaterOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value afterwards marks the binding as cleared.
   */
  private SendWaterOrderDetailActivity target;

  public SendWaterOrderDetailActivity_ViewBinding(SendWaterOrderDetailActivity target) {
    // Searches the whole window from its decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public SendWaterOrderDetailActivity_ViewBinding(SendWaterOrderDetailActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class. The quoted field description is used in that error message.
    target.textViewSendWaterStatusDetail = Utils.findRequiredViewAsType(source, R.id.textviewsendwaterstatusdetail, "field 'textViewSendWaterStatusDetail'", TextView.class);
    target.textViewOrderNumberInSendWaterOrderDetail = Utils.findRequiredViewAsType(source, R.id.textviewordernumberinsendwaterorderdetail, "field 'textViewOrderNumberInSendWaterOrderDetail'", TextView.class);
    target.textViewSendWaterCreateTimeDetail = Utils.findRequiredViewAsType(source, R.id.textviewsendwatercreatetimedetail, "field 'textViewSendWaterCreateTimeDetail'", TextView.class);
    // The product name is looked up as a MarqueTextView, so the activity field must have a type
    // this value can be assigned to.
    target.textViewSendWaterProductNameDetail = Utils.findRequiredViewAsType(source, R.id.textviewsendwaterproductnamedetail, "field 'textViewSendWaterProductNameDetail'", MarqueTextView.class);
    // The field name and the id differ here: textViewSendWaterServiceTypeDesDetail receives the
    // view with id textviewsendwaterservicetypedetail.
    target.textViewSendWaterServiceTypeDesDetail = Utils.findRequiredViewAsType(source, R.id.textviewsendwaterservicetypedetail, "field 'textViewSendWaterServiceTypeDesDetail'", TextView.class);
    target.textViewSendWaterDeliveryMethodDetail = Utils.findRequiredViewAsType(source, R.id.textviewsendwaterdeliverymethoddetail, "field 'textViewSendWaterDeliveryMethodDetail'", TextView.class);
    target.textViewContactPersonInDetail = Utils.findRequiredViewAsType(source, R.id.textviewcontactpersonindetail, "field 'textViewContactPersonInDetail'", TextView.class);
    target.textViewSendWaterAddressDetail = Utils.findRequiredViewAsType(source, R.id.textviewsendwateraddressdetail, "field 'textViewSendWaterAddressDetail'", TextView.class);
    target.textViewSendWaterServiceHomeDetail = Utils.findRequiredViewAsType(source, R.id.textviewsendwaterservicehomedetail, "field 'textViewSendWaterServiceHomeDetail'", TextView.class);
    target.textViewSendWaterCountDetail = Utils.findRequiredViewAsType(source, R.id.textviewsendwatercountdetail, "field 'textViewSendWaterCountDetail'", TextView.class);
    target.textViewSendWaterRemarkDetail = Utils.findRequiredViewAsType(source, R.id.textviewsendwaterremarkdetail, "field 'textViewSendWaterRemarkDetail'", TextView.class);
    // Bound unconditionally, like every view here, so the layout must contain each of these ids.
    target.layoutContenOrderReceived = Utils.findRequiredViewAsType(source, R.id.layoutcontenorderreceived, "field 'layoutContenOrderReceived'", LinearLayout.class);
    // Custom views such as ClearEditTextUser, AmountView and RoundTextView are looked up the same
    // way; only the class passed for the type check differs.
    target.editViewPickupCodeDetail = Utils.findRequiredViewAsType(source, R.id.editviewpickupcodedetail, "field 'editViewPickupCodeDetail'", ClearEditTextUser.class);
    target.amount_ViewInSendWaterDetail = Utils.findRequiredViewAsType(source, R.id.amount_viewinsendwaterdetail, "field 'amount_ViewInSendWaterDetail'", AmountView.class);
    target.layoutButtonInSendWaterDetail = Utils.findRequiredViewAsType(source, R.id.layoutbuttoninsendwaterdetail, "field 'layoutButtonInSendWaterDetail'", LinearLayout.class);
    target.buttonSubmitInSendWaterDetail = Utils.findRequiredViewAsType(source, R.id.buttonsubmitinsendwaterdetail, "field 'buttonSubmitInSendWaterDetail'", RoundTextView.class);
    target.layoutContenOrderCompleted = Utils.findRequiredViewAsType(source, R.id.layoutcontenordercompleted, "field 'layoutContenOrderCompleted'", LinearLayout.class);
    target.textViewPickupCodeDetail = Utils.findRequiredViewAsType(source, R.id.textviewpickupcodedetail, "field 'textViewPickupCodeDetail'", TextView.class);
    target.textViewSendWaterRecycleCountNumber = Utils.findRequiredViewAsType(source, R.id.textviewsendwaterrecyclecountnumber, "field 'textViewSendWaterRecycleCountNumber'", TextView.class);
    target.textViewHelpBottomAuto = Utils.findRequiredViewAsType(source, R.id.textviewhelpbottomauto, "field 'textViewHelpBottomAuto'", TextView.class);
  }

  @Override
  public void unbind() {
    SendWaterOrderDetailActivity target = this.target;
    // Guards against a second unbind, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    // Setting each field to null drops the activity's references to these views, so any use of
    // them after unbind meets null.
    target.textViewSendWaterStatusDetail = null;
    target.textViewOrderNumberInSendWaterOrderDetail = null;
    target.textViewSendWaterCreateTimeDetail = null;
    target.textViewSendWaterProductNameDetail = null;
    target.textViewSendWaterServiceTypeDesDetail = null;
    target.textViewSendWaterDeliveryMethodDetail = null;
    target.textViewContactPersonInDetail = null;
    target.textViewSendWaterAddressDetail = null;
    target.textViewSendWaterServiceHomeDetail = null;
    target.textViewSendWaterCountDetail = null;
    target.textViewSendWaterRemarkDetail = null;
    target.layoutContenOrderReceived = null;
    target.editViewPickupCodeDetail = null;
    target.amount_ViewInSendWaterDetail = null;
    target.layoutButtonInSendWaterDetail = null;
    target.buttonSubmitInSendWaterDetail = null;
    target.layoutContenOrderCompleted = null;
    target.textViewPickupCodeDetail = null;
    target.textViewSendWaterRecycleCountNumber = null;
    target.textViewHelpBottomAuto = null;
  }
}
