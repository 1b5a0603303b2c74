/*
 * Binds QualityStatisticLookActivity's refresh layout and recycler view. It looks them up by ID in
 * a root view, which is the window's decor view unless a root is passed in. unbind sets both
 * fields back to null. Calling unbind again throws IllegalStateException.
 */
package com.mimerel.propertysmart.ui.quality;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QualityStatisticLookActivity_ViewBinding implements Unbinder {
    private QualityStatisticLookActivity target;

    public QualityStatisticLookActivity_ViewBinding(QualityStatisticLookActivity target) {
        // The decor view is the root of the activity's whole window, so any view in the set
        // content layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public QualityStatisticLookActivity_ViewBinding(QualityStatisticLookActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the ID is absent or the view has a
        // different type.
        target.refreshLayoutInWorkerLook = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinworkerlook, "field 'refreshLayoutInWorkerLook'", SmartRefreshLayout.class);
        target.recyclerViewInWorkerLook = Utils.findRequiredViewAsType(source, R.id.recyclerviewinworkerlook, "field 'recyclerViewInWorkerLook'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QualityStatisticLookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind hits the null check and throws.
        this.target = null;

        target.refreshLayoutInWorkerLook = null;
        target.recyclerViewInWorkerLook = null;
    }
}
