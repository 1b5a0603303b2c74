/*
 * Binds the five TextView fields of AboutMeActivity to views found by id and clears them again.
 * The one-argument constructor searches the activity's decor view, the two-argument one any given
 * root, and findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind is detected.
     */
    private AboutMeActivity target;

    @UiThread
    public AboutMeActivity_ViewBinding(AboutMeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutMeActivity_ViewBinding(AboutMeActivity target, View source) {
        this.target = target;

        target.textAgreementUrlIncenter = Utils.findRequiredViewAsType(source, R.id.textagreementurlincenter, "field 'textAgreementUrlIncenter'", TextView.class);
        target.textSecrecytUrlIncenter = Utils.findRequiredViewAsType(source, R.id.textsecrecyturlincenter, "field 'textSecrecytUrlIncenter'", TextView.class);
        target.textViewBeiAnCodeLabel = Utils.findRequiredViewAsType(source, R.id.textviewbeiancodelabel, "field 'textViewBeiAnCodeLabel'", TextView.class);
        target.textViewBeiAnCode = Utils.findRequiredViewAsType(source, R.id.textviewbeiancode, "field 'textViewBeiAnCode'", TextView.class);
        target.textViewBeiAnLinks = Utils.findRequiredViewAsType(source, R.id.textviewbeianlinks, "field 'textViewBeiAnLinks'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutMeActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.textAgreementUrlIncenter = null;
        target.textSecrecytUrlIncenter = null;
        target.textViewBeiAnCodeLabel = null;
        target.textViewBeiAnCode = null;
        target.textViewBeiAnLinks = null;
    }
}
