/*
 * Binds EquipmentMainActivity's pie chart, four count text views, three clickable rows with their
 * labels and two round buttons to views in the layout, and releases them in unbind. All three rows
 * send their clicks to target.ClickInEquipMainTain with the clicked view, so that method has to
 * tell the rows apart by the view it receives. Every lookup is required: a missing or wrongly
 * typed view makes ButterKnife's Utils throw during construction.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundTextView;
import com.github.mikephil.charting.charts.PieChart;

public class EquipmentMainActivity_ViewBinding implements Unbinder {
    private EquipmentMainActivity target;

    /**
     * Keeps its own reference to each clickable row, so unbind can still detach the listeners
     * after it has set the activity's fields to null.
     */
    private View laycontentEquipWorkorderView;
    private View laycontentEquipWorkTaskView;
    private View laycontentEquipUnSubmittedView;

    public EquipmentMainActivity_ViewBinding(EquipmentMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the click listeners below capture it.
     */
    public EquipmentMainActivity_ViewBinding(final EquipmentMainActivity target, View source) {
        this.target = target;

        target.myDonut_progressequipment = Utils.findRequiredViewAsType(source, R.id.mydonut_progressequipment, "field 'myDonut_progressequipment'", PieChart.class);
        target.textViewDotAllEquip = Utils.findRequiredViewAsType(source, R.id.textviewdotallequip, "field 'textViewDotAllEquip'", TextView.class);
        target.textViewProcessingCountEquip = Utils.findRequiredViewAsType(source, R.id.textviewprocessingcountequip, "field 'textViewProcessingCountEquip'", TextView.class);
        target.textViewHasCompletedEquip = Utils.findRequiredViewAsType(source, R.id.textviewhascompletedequip, "field 'textViewHasCompletedEquip'", TextView.class);
        target.textViewUnstartcountEquip = Utils.findRequiredViewAsType(source, R.id.textviewunstartcountequip, "field 'textViewUnstartcountEquip'", TextView.class);
        View view;
        // The plain view is found first and kept for the listener, then cast to RelativeLayout for
        // the field. The description string names both the field and the method for the error
        // message.
        view = Utils.findRequiredView(source, R.id.laycontentequipworkorder, "field 'laycontentEquipWorkorder' and method 'ClickInEquipMainTain'");
        target.laycontentEquipWorkorder = Utils.castView(view, R.id.laycontentequipworkorder, "field 'laycontentEquipWorkorder'", RelativeLayout.class);
        laycontentEquipWorkorderView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the one being
        // handled has finished.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInEquipMainTain(p0);
            }
        });
        target.textEquipWorkOrder = Utils.findRequiredViewAsType(source, R.id.textequipworkorder, "field 'textEquipWorkOrder'", TextView.class);
        // Same pattern as the first row, with the same handler method.
        view = Utils.findRequiredView(source, R.id.laycontentequipworktask, "field 'laycontentEquipWorkTask' and method 'ClickInEquipMainTain'");
        target.laycontentEquipWorkTask = Utils.castView(view, R.id.laycontentequipworktask, "field 'laycontentEquipWorkTask'", RelativeLayout.class);
        laycontentEquipWorkTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInEquipMainTain(p0);
            }
        });
        target.textEquipWorkTast = Utils.findRequiredViewAsType(source, R.id.textequipworktast, "field 'textEquipWorkTast'", TextView.class);
        // Third row, again with the shared handler.
        view = Utils.findRequiredView(source, R.id.laycontentequipunsubmitted, "field 'laycontentEquipUnSubmitted' and method 'ClickInEquipMainTain'");
        target.laycontentEquipUnSubmitted = Utils.castView(view, R.id.laycontentequipunsubmitted, "field 'laycontentEquipUnSubmitted'", RelativeLayout.class);
        laycontentEquipUnSubmittedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInEquipMainTain(p0);
            }
        });
        target.textEquipUnSubmitted = Utils.findRequiredViewAsType(source, R.id.textequipunsubmitted, "field 'textEquipUnSubmitted'", TextView.class);
        target.buttonGoEquipMaintain = Utils.findRequiredViewAsType(source, R.id.buttongoequipmaintain, "field 'buttonGoEquipMaintain'", RoundTextView.class);
        target.buttonGoEquipSubmit = Utils.findRequiredViewAsType(source, R.id.buttongoequipsubmit, "field 'buttonGoEquipSubmit'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        EquipmentMainActivity target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myDonut_progressequipment = null;
        target.textViewDotAllEquip = null;
        target.textViewProcessingCountEquip = null;
        target.textViewHasCompletedEquip = null;
        target.textViewUnstartcountEquip = null;
        target.laycontentEquipWorkorder = null;
        target.textEquipWorkOrder = null;
        target.laycontentEquipWorkTask = null;
        target.textEquipWorkTast = null;
        target.laycontentEquipUnSubmitted = null;
        target.textEquipUnSubmitted = null;
        target.buttonGoEquipMaintain = null;
        target.buttonGoEquipSubmit = null;

        // Listeners are removed through the saved row references, because the activity's matching
        // fields were already set to null above.
        laycontentEquipWorkorderView.setOnClickListener(null);
        laycontentEquipWorkorderView = null;
        laycontentEquipWorkTaskView.setOnClickListener(null);
        laycontentEquipWorkTaskView = null;
        laycontentEquipUnSubmittedView.setOnClickListener(null);
        laycontentEquipUnSubmittedView = null;
    }
}
