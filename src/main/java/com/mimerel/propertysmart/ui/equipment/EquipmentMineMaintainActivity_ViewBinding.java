/*
 * Binds the activity's pager and tab indicator fields to the views with the matching IDs, and
 * clears them again on unbind; a second unbind throws.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EquipmentMineMaintainActivity_ViewBinding implements Unbinder {
  private EquipmentMineMaintainActivity target;

  public EquipmentMineMaintainActivity_ViewBinding(EquipmentMineMaintainActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentMineMaintainActivity_ViewBinding(EquipmentMineMaintainActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type, so the layout
    // must contain both IDs.
    target.viewPagerMineMaintain = Utils.findRequiredViewAsType(source, R.id.viewpagerminemaintain, "field 'viewPagerMineMaintain'", ViewPager.class);
    target.magicIndicatorMineMaintain = Utils.findRequiredViewAsType(source, R.id.magicindicatorminemaintain, "field 'magicIndicatorMineMaintain'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    EquipmentMineMaintainActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerMineMaintain = null;
    target.magicIndicatorMineMaintain = null;
  }
}
