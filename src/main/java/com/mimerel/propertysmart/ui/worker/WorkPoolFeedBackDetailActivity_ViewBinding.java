/*
 * Looks up three TextView fields of the activity by view id under a root view, and nulls them
 * again in unbind; the binding keeps the activity only until unbind.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

public class WorkPoolFeedBackDetailActivity_ViewBinding implements Unbinder {
    private WorkPoolFeedBackDetailActivity target;

    public WorkPoolFeedBackDetailActivity_ViewBinding(WorkPoolFeedBackDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public WorkPoolFeedBackDetailActivity_ViewBinding(WorkPoolFeedBackDetailActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextView; the quoted text names the
        // field in that error.
        target.textOneLevelRight = Utils.findRequiredViewAsType(source, R.id.textonelevelrightfeedback, "field 'textOneLevelRight'", TextView.class);
        target.textTwoLevelRight = Utils.findRequiredViewAsType(source, R.id.texttwolevelrightfeedback, "field 'textTwoLevelRight'", TextView.class);
        target.textThreeLevelRight = Utils.findRequiredViewAsType(source, R.id.textthreelevelrightfeedback, "field 'textThreeLevelRight'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkPoolFeedBackDetailActivity target = this.target;
        // A second unbind call fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textOneLevelRight = null;
        target.textTwoLevelRight = null;
        target.textThreeLevelRight = null;
    }
}
