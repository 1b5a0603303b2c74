/*
 * Binds the activity's refresh layout and list fields to their views by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. unbind nulls both
 * fields and its own target, so a second call throws IllegalStateException.
 */
package com.mimerel.propertysmart.ui.complaint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ComplaintFeedBackStatisticLookActivity_ViewBinding implements Unbinder {
    private ComplaintFeedBackStatisticLookActivity target;

    public ComplaintFeedBackStatisticLookActivity_ViewBinding(ComplaintFeedBackStatisticLookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ComplaintFeedBackStatisticLookActivity_ViewBinding(ComplaintFeedBackStatisticLookActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType checks that the view exists and has the stated type, and names
        // the field in its error.
        target.refreshLayoutInComplaInFeedBackLook = Utils.findRequiredViewAsType(source, R.id.refreshlayoutincomplainfeedbacklook, "field 'refreshLayoutInComplaInFeedBackLook'", SmartRefreshLayout.class);
        target.recyclerViewInComplainfeedbacklook = Utils.findRequiredViewAsType(source, R.id.recyclerviewincomplainfeedbacklook, "field 'recyclerViewInComplainfeedbacklook'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ComplaintFeedBackStatisticLookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayoutInComplaInFeedBackLook = null;
        target.recyclerViewInComplainfeedbacklook = null;
    }
}
