/*
 * Binds the activity's two view fields by resource id. By default it searches under the window's
 * decor view. unbind nulls both fields and forgets the target, so a second unbind throws
 * IllegalStateException.
 */
package com.mimerel.propertysmart.ui.quality;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QualityModifyMineActivity_ViewBinding implements Unbinder {
  private QualityModifyMineActivity target;

  public QualityModifyMineActivity_ViewBinding(QualityModifyMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualityModifyMineActivity_ViewBinding(QualityModifyMineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.viewPagerMineQuality = Utils.findRequiredViewAsType(source, R.id.viewpagerminequality, "field 'viewPagerMineQuality'", ViewPager.class);
    target.magicIndicatorMineQuality = Utils.findRequiredViewAsType(source, R.id.magicindicatorminequality, "field 'magicIndicatorMineQuality'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    QualityModifyMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerMineQuality = null;
    target.magicIndicatorMineQuality = null;
  }
}
