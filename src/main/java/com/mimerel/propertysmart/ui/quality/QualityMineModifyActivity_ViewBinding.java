/*
 * Binds the activity's pager and tab-indicator fields to the views with the matching ids, looked
 * up under the window's decor view or a given root. It fails fast when a view is missing or of the
 * wrong type. unbind clears both fields and the stored target, and may run only once.
 */
package com.mimerel.propertysmart.ui.quality;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QualityMineModifyActivity_ViewBinding implements Unbinder {
  private QualityMineModifyActivity target;

  @UiThread
  public QualityMineModifyActivity_ViewBinding(QualityMineModifyActivity target) {
    // Uses the window's decor view as the search root, so both ids must exist in the content view
    // the activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityMineModifyActivity_ViewBinding(QualityMineModifyActivity target, View source) {
    this.target = target;

    target.viewPagerMineQuality = Utils.findRequiredViewAsType(source, R.id.viewpagerminequality, "field 'viewPagerMineQuality'", ViewPager.class);
    target.magicIndicatorMineQuality = Utils.findRequiredViewAsType(source, R.id.magicindicatorminequality, "field 'magicIndicatorMineQuality'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityMineModifyActivity target = this.target;
    // A second unbind throws, because the first unbind nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerMineQuality = null;
    target.magicIndicatorMineQuality = null;
  }
}
