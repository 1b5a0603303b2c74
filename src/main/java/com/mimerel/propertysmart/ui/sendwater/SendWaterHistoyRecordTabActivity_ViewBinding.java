/*
 * Connects the two @BindView fields of SendWaterHistoyRecordTabActivity to their layout ids
 * through ButterKnife helpers. unbind later sets both fields to null, and it may run only once.
 */
package com.mimerel.propertysmart.ui.sendwater;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SendWaterHistoyRecordTabActivity_ViewBinding implements Unbinder {
  private SendWaterHistoyRecordTabActivity target;

  public SendWaterHistoyRecordTabActivity_ViewBinding(SendWaterHistoyRecordTabActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SendWaterHistoyRecordTabActivity_ViewBinding(SendWaterHistoyRecordTabActivity target,
      View source) {
    this.target = target;

    target.magicIndicatorSendWaterHistory = Utils.findRequiredViewAsType(source, R.id.magicindicatorsendwaterhistory, "field 'magicIndicatorSendWaterHistory'", MagicIndicator.class);
    target.viewPagerSendWaterHistory = Utils.findRequiredViewAsType(source, R.id.viewpagersendwaterhistory, "field 'viewPagerSendWaterHistory'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SendWaterHistoyRecordTabActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicatorSendWaterHistory = null;
    target.viewPagerSendWaterHistory = null;
  }
}
