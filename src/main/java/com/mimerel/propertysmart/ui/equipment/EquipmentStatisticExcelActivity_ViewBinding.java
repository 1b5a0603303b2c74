/*
 * Looks up the refresh layout and the RecyclerView by id under a root view, assigns them to
 * EquipmentStatisticExcelActivity's fields, and nulls those fields on unbind.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EquipmentStatisticExcelActivity_ViewBinding implements Unbinder {
    private EquipmentStatisticExcelActivity target;
    @UiThread
    public EquipmentStatisticExcelActivity_ViewBinding(EquipmentStatisticExcelActivity target) {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public EquipmentStatisticExcelActivity_ViewBinding(EquipmentStatisticExcelActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view is of another type.
        target.refreshLayoutInWorkerLook = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinworkerlook, "field 'refreshLayoutInWorkerLook'", SmartRefreshLayout.class);
        target.recyclerViewInWorkerLook = Utils.findRequiredViewAsType(source, R.id.recyclerviewinworkerlook, "field 'recyclerViewInWorkerLook'", RecyclerView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        EquipmentStatisticExcelActivity target = this.target;
        // A second unbind throws, since the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refreshLayoutInWorkerLook = null;
        target.recyclerViewInWorkerLook = null;
    }
}
