/*
 * Connects ChangePasswordActivity's annotated fields and its click handler to views in the given
 * source, which defaults to the window's decor view. Each id is looked up through Utils, which
 * fails if the view is missing or of the wrong type. Clicks on the next button reach
 * clickInChangePassword through a debouncing listener. unbind clears the fields and that listener
 * and may run only once.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundTextView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields have been cleared.
   */
  private View view7f0800a7;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.bodyChange = Utils.findRequiredViewAsType(source, R.id.bodychange, "field 'bodyChange'", LinearLayout.class);
    target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.etpasswordold, "field 'etPasswordOld'", EditText.class);
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.etnewpassword, "field 'etPasswordNew'", EditText.class);
    target.etPasswordNewConfirm = Utils.findRequiredViewAsType(source, R.id.etnewpasswordconfirm, "field 'etPasswordNewConfirm'", EditText.class);
    // A single lookup serves both the btnNextChange field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_nextchange, "field 'btnNextChange' and method 'clickInChangePassword'");
    target.btnNextChange = Utils.castView(view, R.id.btn_nextchange, "field 'btnNextChange'", RoundTextView.class);
    view7f0800a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickInChangePassword(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second call throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyChange = null;
    target.etPasswordOld = null;
    target.etPasswordNew = null;
    target.etPasswordNewConfirm = null;
    target.btnNextChange = null;

    view7f0800a7.setOnClickListener(null);
    view7f0800a7 = null;
  }
}
