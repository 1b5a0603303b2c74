/*
 * Finds the equipment work pool screen's refresh layout and recycler view by resource id and
 * assigns them to the activity's fields. unbind later clears those fields. Lookups throw if either
 * view is missing from the inflated layout.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentWorkPoolsActivity_ViewBinding implements Unbinder{

    private EquipmentWorkPoolsActivity target;

    public EquipmentWorkPoolsActivity_ViewBinding(EquipmentWorkPoolsActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public EquipmentWorkPoolsActivity_ViewBinding(EquipmentWorkPoolsActivity target, View source) {
        this.target = target;
        target.refreshlayoutEquipmentWorkpool = Utils.findRequiredViewAsType(source, R.id.refreshlayoutequipmentworkpool, "field 'refreshlayoutEquipmentWorkpool'", SmartRefreshLayout.class);
        target.recyclerViewEquipmentWorkpool = Utils.findRequiredViewAsType(source, R.id.recyclerviewequipmentworkpool, "field 'recyclerViewEquipmentWorkpool'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        EquipmentWorkPoolsActivity target = this.target;
        // A second unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshlayoutEquipmentWorkpool = null;
        target.recyclerViewEquipmentWorkpool = null;

    }
}
