/*
 * Binds the search edit text field of ComSearchActivity and wires two views, the toolbar area and
 * the search text, to the activity's ClickInSearch, which tells them apart by view ID. Both
 * listeners are debounced click listeners. References to the two views are kept so unbind can
 * detach their listeners. As with the field lookup, a missing view aborts construction.
 */
package com.mimerel.propertysmart.comdynamic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.views.ClearEditText;

public class ComSearchActivity_ViewBinding implements Unbinder {
  private ComSearchActivity target;

  /**
   * Held only so unbind can remove the listener set here; the next field serves the same purpose.
   */
  private View toolbarLayoutSearchDynamicView;
  private View textViewSearchInDynamicView;

  public ComSearchActivity_ViewBinding(ComSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComSearchActivity_ViewBinding(final ComSearchActivity target, View source) {
    this.target = target;

    target.etSearchDynamicInSear = Utils.findRequiredViewAsType(source, R.id.et_searchdynamicinsear, "field 'etSearchDynamicInSear'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_layoutsearchdynamic, "method 'ClickInSearch'");
    toolbarLayoutSearchDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickInSearch(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textviewsearchindynamic, "method 'ClickInSearch'");
    textViewSearchInDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickInSearch(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ComSearchActivity target = this.target;
    // Nulling target before clearing anything means a repeated unbind throws rather than touching
    // views that are already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchDynamicInSear = null;

    toolbarLayoutSearchDynamicView.setOnClickListener(null);
    toolbarLayoutSearchDynamicView = null;
    textViewSearchInDynamicView.setOnClickListener(null);
    textViewSearchInDynamicView = null;
  }
}
