/*
 * Binds the activity's refresh layout and RecyclerView by view id under the given root, or under
 * the decor view for the one-argument constructor. initViews dereferences both fields, so binding
 * has to happen before it runs. unbind clears both fields and the stored target.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkerStatisticLookActivity_ViewBinding implements Unbinder {
    private WorkerStatisticLookActivity target;

    public WorkerStatisticLookActivity_ViewBinding(WorkerStatisticLookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkerStatisticLookActivity_ViewBinding(WorkerStatisticLookActivity target,
                                                   View source) {
        this.target = target;

        target.refreshLayoutInWorkerLook = Utils
                .findRequiredViewAsType(source, R.id.refreshlayoutinworkerlook, "field 'refreshLayoutInWorkerLook'", SmartRefreshLayout.class);
        target.recyclerViewInWorkerLook = Utils
                .findRequiredViewAsType(source, R.id.recyclerviewinworkerlook, "field 'recyclerViewInWorkerLook'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WorkerStatisticLookActivity target = this.target;
        // The target is cleared first, so a second unbind throws here instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayoutInWorkerLook = null;
        target.recyclerViewInWorkerLook = null;
    }
}
