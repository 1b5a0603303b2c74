/*
 * Binds the activity's refresh layout and RecyclerView fields to views found by id, searching
 * either the window's decor view or a given root, and sets both fields back to null in unbind.
 */
package com.mimerel.propertysmart.ui.complaint;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ComplaintFeedBackStatisticExcelActivity_ViewBinding implements Unbinder {
    private ComplaintFeedBackStatisticExcelActivity target;

    public ComplaintFeedBackStatisticExcelActivity_ViewBinding(ComplaintFeedBackStatisticExcelActivity complaintFeedBackStatisticExcelActivity) {
        // Uses the decor view as the root, so the search covers the whole window content.
        this(complaintFeedBackStatisticExcelActivity, complaintFeedBackStatisticExcelActivity.getWindow().getDecorView());
    }

    public ComplaintFeedBackStatisticExcelActivity_ViewBinding(ComplaintFeedBackStatisticExcelActivity complaintFeedBackStatisticExcelActivity, View view) {
        this.target = complaintFeedBackStatisticExcelActivity;
        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted field name is what appears in that error.
        complaintFeedBackStatisticExcelActivity.refreshLayoutInComplaInFeedBackLook = Utils.findRequiredViewAsType(view, R.id.refreshlayoutincomplainfeedbacklook, "field 'refreshLayoutInComplaInFeedBackLook'", SmartRefreshLayout.class);
        complaintFeedBackStatisticExcelActivity.recyclerViewInComplainfeedbacklook = Utils.findRequiredViewAsType(view, R.id.recyclerviewincomplainfeedbacklook, "field 'recyclerViewInComplainfeedbacklook'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Nulls target first so that a second call hits the throw below, then releases both view
        // fields.
        ComplaintFeedBackStatisticExcelActivity complaintFeedBackStatisticExcelActivity = this.target;
        if (complaintFeedBackStatisticExcelActivity != null) {
            this.target = null;
            complaintFeedBackStatisticExcelActivity.refreshLayoutInComplaInFeedBackLook = null;
            complaintFeedBackStatisticExcelActivity.recyclerViewInComplainfeedbacklook = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
