/*
 * Binds the signature screen's pad and its clear and confirm buttons to their layout views, and
 * sets those fields back to null on unbind.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.views.PaletteView;
import com.flyco.roundview.RoundTextView;

public class WorkQianZiActivity_ViewBinding implements Unbinder {
    private WorkQianZiActivity target;

    public WorkQianZiActivity_ViewBinding(WorkQianZiActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public WorkQianZiActivity_ViewBinding(WorkQianZiActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the view is missing or has another type.
        target.paletteView = Utils.findRequiredViewAsType(source, R.id.palette, "field 'paletteView'", PaletteView.class);
        target.buttonQianZiClear = Utils.findRequiredViewAsType(source, R.id.buttonqianziclear, "field 'buttonQianZiClear'", RoundTextView.class);
        target.buttonQianZiSure = Utils.findRequiredViewAsType(source, R.id.buttonqianzisure, "field 'buttonQianZiSure'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        WorkQianZiActivity target = this.target;
        // A second unbind throws, because the first call drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.paletteView = null;
        target.buttonQianZiClear = null;
        target.buttonQianZiSure = null;
    }
}
