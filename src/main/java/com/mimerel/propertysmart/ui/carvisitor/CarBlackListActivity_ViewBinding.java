/*
 * Connects each view field of CarBlackListActivity to its view in the layout by resource ID, and
 * unbind sets those fields back to null. The one-argument constructor searches the activity's
 * window decor view, while the two-argument one searches any given root.
 */
package com.mimerel.propertysmart.ui.carvisitor;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.views.ClearEditTextNoClear;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.angmarch.views.NiceSpinner;

public class CarBlackListActivity_ViewBinding implements Unbinder {
    private CarBlackListActivity target;

    @UiThread
    public CarBlackListActivity_ViewBinding(CarBlackListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarBlackListActivity_ViewBinding(CarBlackListActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the ID is missing from the layout
        // or the view has the wrong type.
        target.refreshLayoutInCarBlackList = Utils.findRequiredViewAsType(source, R.id.refreshlayoutincarbacklist, "field 'refreshLayoutInCarBlackList'", SmartRefreshLayout.class);
        target.recyclerViewInCarBlackList = Utils.findRequiredViewAsType(source, R.id.recyclerviewincarbacklist, "field 'recyclerViewInCarBlackList'", RecyclerView.class);
        target.et_SearchCarBlackList = Utils.findRequiredViewAsType(source, R.id.et_searchcarblacklist, "field 'et_SearchCarBlackList'", ClearEditTextNoClear.class);
        target.textViewSearchInCarBlackList = Utils.findRequiredViewAsType(source, R.id.textviewsearchincarblacklist, "field 'textViewSearchInCarBlackList'", TextView.class);
        target.nice_Spinner_Community = Utils.findRequiredViewAsType(source, R.id.nice_spinner_communityblacklist, "field 'nice_Spinner_Community'", NiceSpinner.class);
    }

    @Override
    public void unbind() {
        CarBlackListActivity target = this.target;
        // Calling unbind a second time throws, because target was already set to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayoutInCarBlackList = null;
        target.recyclerViewInCarBlackList = null;
        target.et_SearchCarBlackList = null;
        target.textViewSearchInCarBlackList = null;
        target.nice_Spinner_Community = null;
    }
}
