/*
 * Binds LoginActivity's eight annotated fields to views found by id in the source, which defaults
 * to the window's decor view. Four views get debouncing click listeners: btn_next,
 * linearlayouttoptwoconinlogin, textagreementurl and textsecrecyturl. All four call the single
 * ClickInLogin method, so that method has to tell them apart by view id. unbind nulls every field,
 * detaches all four listeners, and throws if it is called twice.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.views.ClearEditTextUser;
import com.flyco.roundview.RoundTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * This field and the next three each hold one clickable view, kept only so that unbind can clear
   * its listener.
   */
  private View view7f0800a6;

  private View view7f08034c;

  private View view7f08056c;

  private View view7f080599;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.layoutimagelogo = Utils.findRequiredViewAsType(source, R.id.layoutimagelogo, "field 'layoutimagelogo'", ImageView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etphonenumber, "field 'etPhoneNumber'", ClearEditTextUser.class);
    target.etCodeResult = Utils.findRequiredViewAsType(source, R.id.etcoderesult, "field 'etCodeResult'", ClearEditTextUser.class);
    // findRequiredView followed by castView lets one lookup fill the field and also receive the
    // listener; a missing or wrongly typed view fails here.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'ClickInLogin'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", RoundTextView.class);
    view7f0800a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickInLogin(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayouttoptwoconinlogin, "field 'linearLayoutTopTwoConInLogin' and method 'ClickInLogin'");
    target.linearLayoutTopTwoConInLogin = Utils.castView(view, R.id.linearlayouttoptwoconinlogin, "field 'linearLayoutTopTwoConInLogin'", LinearLayout.class);
    view7f08034c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickInLogin(clickedView);
      }
    });
    // The checkbox is bound as a field only and gets no click listener here.
    target.imageAgreementCheckBoxInLogin = Utils.findRequiredViewAsType(source, R.id.imageagreementcheckboxinlogin, "field 'imageAgreementCheckBoxInLogin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.textagreementurl, "field 'textAgreementUrl' and method 'ClickInLogin'");
    target.textAgreementUrl = Utils.castView(view, R.id.textagreementurl, "field 'textAgreementUrl'", TextView.class);
    view7f08056c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickInLogin(clickedView);
      }
    });
    // This view is not stored in any LoginActivity field; view7f080599 is its only reference, used
    // for the listener.
    view = Utils.findRequiredView(source, R.id.textsecrecyturl, "method 'ClickInLogin'");
    view7f080599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickInLogin(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.layoutimagelogo = null;
    target.body = null;
    target.etPhoneNumber = null;
    target.etCodeResult = null;
    target.btnNext = null;
    target.linearLayoutTopTwoConInLogin = null;
    target.imageAgreementCheckBoxInLogin = null;
    target.textAgreementUrl = null;

    // Listeners are removed through the stored views, because the target's fields were already
    // nulled above.
    view7f0800a6.setOnClickListener(null);
    view7f0800a6 = null;
    view7f08034c.setOnClickListener(null);
    view7f08034c = null;
    view7f08056c.setOnClickListener(null);
    view7f08056c = null;
    view7f080599.setOnClickListener(null);
    view7f080599 = null;
  }
}
