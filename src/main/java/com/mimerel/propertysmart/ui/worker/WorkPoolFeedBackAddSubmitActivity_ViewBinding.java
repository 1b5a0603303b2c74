/*
 * Binds three text views from the activity's layout into its fields by view id, and clears them
 * again on unbind. The one-argument constructor searches under the window's decor view. The
 * two-argument constructor searches under any given root view.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

public class WorkPoolFeedBackAddSubmitActivity_ViewBinding implements Unbinder {
    private WorkPoolFeedBackAddSubmitActivity target;

    public WorkPoolFeedBackAddSubmitActivity_ViewBinding(WorkPoolFeedBackAddSubmitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkPoolFeedBackAddSubmitActivity_ViewBinding(WorkPoolFeedBackAddSubmitActivity target,
                                                         View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is not a TextView. The quoted field
        // name goes into that error message.
        target.textOneLevelRight = Utils
                .findRequiredViewAsType(source, R.id.textonelevelrightfeedback, "field 'textOneLevelRight'", TextView.class);
        target.textTwoLevelRight = Utils
                .findRequiredViewAsType(source, R.id.texttwolevelrightfeedback, "field 'textTwoLevelRight'", TextView.class);
        target.textThreeLevelRight = Utils
                .findRequiredViewAsType(source, R.id.textthreelevelrightfeedback, "field 'textThreeLevelRight'", TextView.class);
    }

    @Override
    public void unbind() {
        WorkPoolFeedBackAddSubmitActivity target = this.target;
        // The target is set to null before the fields are cleared. A second call to unbind
        // therefore finds null here and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textOneLevelRight = null;
        target.textTwoLevelRight = null;
        target.textThreeLevelRight = null;
    }
}
