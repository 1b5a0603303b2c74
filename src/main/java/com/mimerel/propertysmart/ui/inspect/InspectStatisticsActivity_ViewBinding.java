/*
 * Connects an InspectStatisticsActivity to its view pager and indicator by looking up each id
 * under a root view, and disconnects them again in unbind. findRequiredViewAsType finds the view
 * and casts it, and it fails with the quoted field name if the id is missing or the view is of
 * another type. unbind can run only once, because target is already null on a second call.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InspectStatisticsActivity_ViewBinding implements Unbinder {
  private InspectStatisticsActivity target;

  @UiThread
  public InspectStatisticsActivity_ViewBinding(InspectStatisticsActivity target) {
    // With no root view given, the search starts at the window's decor view, so both ids must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectStatisticsActivity_ViewBinding(InspectStatisticsActivity target, View source) {
    this.target = target;

    target.viewPagerInspectStatistics = Utils.findRequiredViewAsType(source, R.id.viewpagerinspectstatistics, "field 'viewPagerInspectStatistics'", ViewPager.class);
    target.magicIndicatorInspectStatistics = Utils.findRequiredViewAsType(source, R.id.magicindicatorinspectstatistics, "field 'magicIndicatorInspectStatistics'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerInspectStatistics = null;
    target.magicIndicatorInspectStatistics = null;
  }
}
