/*
 * Binds the activity's refresh layout and recycler view by looking them up in a root view, by
 * default the window's decor view. Each lookup requires the view to exist as the given type.
 * unbind clears both fields and the target, so it works only once.
 */
package com.mimerel.propertysmart.ui.complaint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SuggestionsListActivity_ViewBinding implements Unbinder {
  private SuggestionsListActivity target;

  public SuggestionsListActivity_ViewBinding(SuggestionsListActivity target) {
      this(target, target.getWindow().getDecorView());
   }

  public SuggestionsListActivity_ViewBinding(SuggestionsListActivity target, View source) {
      this.target = target;

      target.refreshLayoutInSuggestions = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinsuggestions, "field 'refreshLayoutInSuggestions'", SmartRefreshLayout.class);
      target.recyclerviewInSuggestions = Utils.findRequiredViewAsType(source, R.id.recyclerviewinsuggestions, "field 'recyclerviewInSuggestions'", RecyclerView.class);
   }

  @Override
  public void unbind() {
      SuggestionsListActivity target = this.target;
      // A second unbind throws, because the target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.refreshLayoutInSuggestions = null;
      target.recyclerviewInSuggestions = null;
   }
}
