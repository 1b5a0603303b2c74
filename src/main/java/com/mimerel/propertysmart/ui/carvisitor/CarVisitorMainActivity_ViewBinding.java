/*
 * Stores six views of CarVisitorMainActivity, found under a root view, in its fields and clears
 * them again on unbind; no listeners are attached, so unbind only nulls fields. Each lookup is
 * required and throws IllegalStateException if the id is missing or the view has a different
 * class. For that reason the one-argument constructor, which searches the window's decor view,
 * must run after setContentView.
 */
package com.mimerel.propertysmart.ui.carvisitor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.views.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.angmarch.views.NiceSpinner;

public class CarVisitorMainActivity_ViewBinding implements Unbinder {
  private CarVisitorMainActivity target;

  public CarVisitorMainActivity_ViewBinding(CarVisitorMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarVisitorMainActivity_ViewBinding(CarVisitorMainActivity target, View source) {
    this.target = target;

    // These views are typed as library classes (SmartRefreshLayout, RecyclerView, NiceSpinner), so
    // the layout must declare exactly those classes or subclasses for the cast check to pass.
    target.refreshLayoutInCarCardMain = Utils.findRequiredViewAsType(source, R.id.refreshlayoutincarcardmain, "field 'refreshLayoutInCarCardMain'", SmartRefreshLayout.class);
    target.recyclerViewInCarCardList = Utils.findRequiredViewAsType(source, R.id.recyclerviewincarcardlist, "field 'recyclerViewInCarCardList'", RecyclerView.class);
    target.et_SearchCarCard = Utils.findRequiredViewAsType(source, R.id.et_searchcarcard, "field 'et_SearchCarCard'", ClearEditText.class);
    target.textViewSearchInCarCard = Utils.findRequiredViewAsType(source, R.id.textviewsearchincarcard, "field 'textViewSearchInCarCard'", TextView.class);
    target.nice_Spinner_Community = Utils.findRequiredViewAsType(source, R.id.nice_spinner_communitycar, "field 'nice_Spinner_Community'", NiceSpinner.class);
    target.nice_Spinner_Status = Utils.findRequiredViewAsType(source, R.id.nice_spinner_status, "field 'nice_Spinner_Status'", NiceSpinner.class);
  }

  @Override
  public void unbind() {
    // Taking target into a local and nulling the field makes a repeated unbind throw.
    CarVisitorMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayoutInCarCardMain = null;
    target.recyclerViewInCarCardList = null;
    target.et_SearchCarCard = null;
    target.textViewSearchInCarCard = null;
    target.nice_Spinner_Community = null;
    target.nice_Spinner_Status = null;
  }
}
