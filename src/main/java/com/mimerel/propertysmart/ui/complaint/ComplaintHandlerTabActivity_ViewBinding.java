/*
 * Binds a ComplaintHandlerTabActivity's indicator and pager fields to views found by id in a
 * source view, and clears both fields on unbind. The one-argument constructor searches the
 * activity window's decor view. Unbind nulls the stored target before clearing the fields, so a
 * second unbind throws.
 */
package com.mimerel.propertysmart.ui.complaint;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ComplaintHandlerTabActivity_ViewBinding implements Unbinder {
  private ComplaintHandlerTabActivity target;

  @UiThread
  public ComplaintHandlerTabActivity_ViewBinding(ComplaintHandlerTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintHandlerTabActivity_ViewBinding(ComplaintHandlerTabActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is absent or the view is of another type, and the quoted field
    // name labels that failure.
    target.magicIndicatorComplaintFeedBack = Utils.findRequiredViewAsType(source, R.id.magicindicatorcomplaintfeedback, "field 'magicIndicatorComplaintFeedBack'", MagicIndicator.class);
    target.viewPagerComplaintFeedBack = Utils.findRequiredViewAsType(source, R.id.viewpagercomplaintfeedback, "field 'viewPagerComplaintFeedBack'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintHandlerTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicatorComplaintFeedBack = null;
    target.viewPagerComplaintFeedBack = null;
  }
}
