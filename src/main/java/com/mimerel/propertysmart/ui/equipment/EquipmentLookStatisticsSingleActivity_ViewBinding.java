/*
 * Binds the activity's refresh layout and recycler view to their views in the layout, and clears
 * them again in unbind. Both views are required, so ButterKnife's Utils throws when one is missing
 * or of the wrong type instead of leaving a field null.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentLookStatisticsSingleActivity_ViewBinding implements Unbinder {
    private EquipmentLookStatisticsSingleActivity target;

    public EquipmentLookStatisticsSingleActivity_ViewBinding(EquipmentLookStatisticsSingleActivity target) {
        // Uses the window's whole decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public EquipmentLookStatisticsSingleActivity_ViewBinding(EquipmentLookStatisticsSingleActivity target, View source) {
        this.target = target;

        target.refreshLayoutEquipmentLookStatisticsSingle = Utils.findRequiredViewAsType(source, R.id.refreshlayoutequipmentlookstatisticssingle, "field 'refreshLayoutEquipmentLookStatisticsSingle'", SmartRefreshLayout.class);
        target.recyclerViewEquipmentLookStatisticsSingle = Utils.findRequiredViewAsType(source, R.id.recyclerviewequipmentlookstatisticssingle, "field 'recyclerViewEquipmentLookStatisticsSingle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EquipmentLookStatisticsSingleActivity target = this.target;
        // The target reference is cleared before the fields, so a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayoutEquipmentLookStatisticsSingle = null;
        target.recyclerViewEquipmentLookStatisticsSingle = null;
    }
}
