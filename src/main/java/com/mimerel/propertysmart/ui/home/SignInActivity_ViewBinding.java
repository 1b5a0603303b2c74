/*
 * Binds a map view, two text views and a sign-in button into the activity's fields, and routes
 * clicks on that button and on two toolbar views to one activity handler. Unbind clears the four
 * fields, detaches all three listeners, and works only once.
 */
package com.mimerel.propertysmart.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundTextView;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * This field and the next two hold only the views that carry listeners, so unbind can remove
   * those listeners.
   */
  private View toolbarLayoutBackInWeb;

  private View toolbarLayoutRight;

  private View buttonApplyForDetail;

  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    target.mMapViewInSignin = Utils.findRequiredViewAsType(source, R.id.bmapviewinsignin, "field 'mMapViewInSignin'", MapView.class);
    View view;
    // This view is both a bound field and a click target, so it is found once, cast separately,
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.buttonapplyfordetail, "field 'buttonSignIn' and method 'ClickInSigninActivity'");
    // The cast throws if the view is not a RoundTextView, so the layout element must match the
    // field's type.
    target.buttonSignIn = Utils.castView(view, R.id.buttonapplyfordetail, "field 'buttonSignIn'", RoundTextView.class);
    buttonApplyForDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three listeners call the same handler, which must check the clicked view's id to
        // tell the button from the two toolbar views.
        target.ClickInSigninActivity(clickedView);
      }
    });
    target.superTextLocation = Utils.findRequiredViewAsType(source, R.id.supertextlocation, "field 'superTextLocation'", TextView.class);
    target.superTextSignTimeDes = Utils.findRequiredViewAsType(source, R.id.supertextsingtime, "field 'superTextSignTimeDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_layoutbackinweb, "method 'ClickInSigninActivity'");
    toolbarLayoutBackInWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickInSigninActivity(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_layoutright, "method 'ClickInSigninActivity'");
    toolbarLayoutRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickInSigninActivity(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapViewInSignin = null;
    target.buttonSignIn = null;
    target.superTextLocation = null;
    target.superTextSignTimeDes = null;

    // Each listener captures the activity, so detaching them keeps these views from holding it
    // after unbind.
    buttonApplyForDetail.setOnClickListener(null);
    buttonApplyForDetail = null;
    toolbarLayoutBackInWeb.setOnClickListener(null);
    toolbarLayoutBackInWeb = null;
    toolbarLayoutRight.setOnClickListener(null);
    toolbarLayoutRight = null;
  }
}
