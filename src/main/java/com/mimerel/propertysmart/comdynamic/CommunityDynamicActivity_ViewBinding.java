/*
 * Connects the activity's ButterKnife fields to its layout views. The constructor finds each
 * required view in the given root (the window's decor view by default), casts it into the matching
 * field, and routes the back layout's clicks through a debouncing listener to onViewClicked.
 * unbind clears those fields and the listener, and it may run once.
 */
package com.mimerel.propertysmart.comdynamic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundLinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommunityDynamicActivity_ViewBinding implements Unbinder {
  private CommunityDynamicActivity target;

  private View toolbarLayoutBackDynamicView;

  public CommunityDynamicActivity_ViewBinding(CommunityDynamicActivity target) {
    // Uses the decor view as the search root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityDynamicActivity_ViewBinding(final CommunityDynamicActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string is used in that error's
    // message.
    view = Utils.findRequiredView(source, R.id.toolbar_layoutbackdynamic, "field 'toolbarLayoutBackDynamic' and method 'onViewClicked'");
    target.toolbarLayoutBackDynamic = Utils.castView(view, R.id.toolbar_layoutbackdynamic, "field 'toolbarLayoutBackDynamic'", RelativeLayout.class);
    // The view is also kept here, because unbind nulls the activity's field before it removes the
    // listener.
    toolbarLayoutBackDynamicView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap calls methodBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutSearchDynamic = Utils.findRequiredViewAsType(source, R.id.layoutsearchdynamic, "field 'layoutSearchDynamic'", RoundLinearLayout.class);
    target.etSearchDynamic = Utils.findRequiredViewAsType(source, R.id.et_searchdynamic, "field 'etSearchDynamic'", TextView.class);
    target.viewpagerDynamic = Utils.findRequiredViewAsType(source, R.id.viewpagerdynamic, "field 'viewpagerDynamic'", ViewPager.class);
    target.magicIndicatorDynamic = Utils.findRequiredViewAsType(source, R.id.magicindicatordynamic, "field 'magicIndicatorDynamic'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    CommunityDynamicActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayoutBackDynamic = null;
    target.layoutSearchDynamic = null;
    target.etSearchDynamic = null;
    target.viewpagerDynamic = null;
    target.magicIndicatorDynamic = null;

    // Removing the listener releases the anonymous listener, which holds a reference to the
    // activity.
    toolbarLayoutBackDynamicView.setOnClickListener(null);
    toolbarLayoutBackDynamicView = null;
  }
}
