/*
 * Looks up the pager and indicator views by id in the activity's view tree and assigns them to the
 * activity's fields. unbind clears those fields and may run only once.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyWorkPoolActivity_ViewBinding implements Unbinder {
  private MyWorkPoolActivity target;

  @UiThread
  public MyWorkPoolActivity_ViewBinding(MyWorkPoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorkPoolActivity_ViewBinding(MyWorkPoolActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is of
    // another type; the quoted field name appears in the message.
    target.viewPagerMywork = Utils.findRequiredViewAsType(source, R.id.viewpagermywork, "field 'viewPagerMywork'", ViewPager.class);
    target.magicIndicatorMyWork = Utils.findRequiredViewAsType(source, R.id.magicindicatormywork, "field 'magicIndicatorMyWork'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorkPoolActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerMywork = null;
    target.magicIndicatorMyWork = null;
  }
}
