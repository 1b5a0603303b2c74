/*
 * Looks up the main inspection screen's chart, counters and four tappable entry areas in a view
 * tree, stores them into the activity's fields, and routes taps on all four areas to the
 * activity's ClickInsecptMain. The binder keeps its own references to the four click holders so
 * unbind can detach their listeners later. unbind may run once: it clears the activity's fields
 * and the listeners, and a second call throws.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.github.mikephil.charting.charts.PieChart;

public class InspectMainActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private InspectMainActivity target;

    /**
     * Click holders are kept here only so unbind can remove their listeners.
     */
    private View viewInspectWorkorder;//工单管理
    private View viewInspectWorktask;//我的巡检任务
    private View viewAbnomal;//异常工单
    private View viewWorkunsubmit;//未提交工单


    public InspectMainActivity_ViewBinding(InspectMainActivity target)
    {
        // Uses the window's decor view as the root, so every id below is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public InspectMainActivity_ViewBinding(final InspectMainActivity target, View source)
    {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // text names the field in that error message.
        target.myDonut_progressInspect = Utils.findRequiredViewAsType(source, R.id.mydonut_progressinspect, "field 'myDonut_progressInspect'", PieChart.class);
        target.textviewDotAll = Utils.findRequiredViewAsType(source, R.id.textviewdotall, "field 'textviewDotAll'", TextView.class);
        target.textViewProcessingcount = Utils.findRequiredViewAsType(source, R.id.textviewprocessingcount, "field 'textViewProcessingcount'", TextView.class);
        target.textViewUnstartcount = Utils.findRequiredViewAsType(source, R.id.textviewunstartcount, "field 'textViewUnstartcount'", TextView.class);
        target.textViewAbnormalcount = Utils.findRequiredViewAsType(source, R.id.textviewabnormalcount, "field 'textViewAbnormalcount'", TextView.class);
        target.textViewMissedcheckcount = Utils.findRequiredViewAsType(source, R.id.textviewmissedcheckcount, "field 'textViewMissedcheckcount'", TextView.class);
        //工单管理
        View workorderView = Utils.findRequiredView(source, R.id.laycontentinspectworkorder, "field 'laycontentInspectWorkorder' and method 'ClickInsecptMain'");
        // The work order area is fetched once and then cast, so the same view serves as the
        // activity's layout field and as the click holder stored on the next line.
        target.laycontentInspectWorkorder = Utils.castView(workorderView, R.id.laycontentinspectworkorder, "field 'laycontentInspectWorkorder'", RelativeLayout.class);
        viewInspectWorkorder = workorderView;
        // The debouncing listener drops taps that follow too quickly after a previous one, so a
        // double tap triggers the handler once.
        workorderView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                // All four areas call the same handler with the tapped view, leaving the handler
                // to tell them apart.
                target.ClickInsecptMain(clickedView);
            }
        });
        target.textViewInspectWorkorder = Utils.findRequiredViewAsType(source, R.id.textinspectworkorder, "field 'textViewInspectWorkorder'", TextView.class);
        //我的巡检任务
        target.textViewInspectWorktaskTopMy = Utils.findRequiredViewAsType(source, R.id.textinspectworktasktopmy, "field 'textViewInspectWorktaskTopMy'", TextView.class);
        target.textViewInspectWorktaskBottomTaskWill = Utils.findRequiredViewAsType(source, R.id.textinspectworktaskbottomtaskwill, "field 'textViewInspectWorktaskBottomTaskWill'", TextView.class);
        // This area is bound only for its click; no activity field holds it.
        viewInspectWorktask = Utils.findRequiredView(source, R.id.laycontentinspectworktask, "method 'ClickInsecptMain'");
        viewInspectWorktask.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.ClickInsecptMain(clickedView);
            }
        });
        //异常工单
        target.textViewInspectWorkabnomal = Utils.findRequiredViewAsType(source, R.id.textinspectworkabnomal, "field 'textViewInspectWorkabnomal'", TextView.class);
        // Like the task area, the abnormal order area has no activity field and is kept only as a
        // click holder.
        viewAbnomal = Utils.findRequiredView(source, R.id.laycontentabnomal, "method 'ClickInsecptMain'");
        viewAbnomal.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.ClickInsecptMain(clickedView);
            }
        });
        //未提交工单
        target.textViewInspectWorkunsubmit = Utils.findRequiredViewAsType(source, R.id.textinspectworkunsubmit, "field 'textViewInspectWorkunsubmit'", TextView.class);
        this.viewWorkunsubmit = Utils.findRequiredView(source, R.id.laycontentworkunsubmit, "method 'ClickInsecptMain'");
        viewWorkunsubmit.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.ClickInsecptMain(clickedView);
            }
        });
    }

    @Override
    public void unbind()
    {
        InspectMainActivity inspectmainactivity = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (inspectmainactivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared first, so the binding counts as released before any field is touched.
        this.target = null;

        inspectmainactivity.myDonut_progressInspect = null;

        inspectmainactivity.textviewDotAll = null;
        inspectmainactivity.textViewProcessingcount = null;
        inspectmainactivity.textViewUnstartcount = null;
        inspectmainactivity.textViewAbnormalcount = null;
        inspectmainactivity.textViewMissedcheckcount = null;
        //工单管理
        inspectmainactivity.laycontentInspectWorkorder = null;
        inspectmainactivity.textViewInspectWorkorder = null;
        //我的巡检
        inspectmainactivity.textViewInspectWorktaskTopMy = null;
        inspectmainactivity.textViewInspectWorktaskBottomTaskWill = null;
        //异常工单
        inspectmainactivity.textViewInspectWorkabnomal = null;
        //未提交工单
        inspectmainactivity.textViewInspectWorkunsubmit = null;

        // Removing the listeners matters because each anonymous listener captures target, so the
        // views would otherwise keep referring to the activity.
        this.viewInspectWorkorder.setOnClickListener(null);
        this.viewInspectWorkorder = null;
        this.viewInspectWorktask.setOnClickListener(null);
        this.viewInspectWorktask = null;
        this.viewAbnomal.setOnClickListener(null);
        this.viewAbnomal = null;
        this.viewWorkunsubmit.setOnClickListener(null);
        this.viewWorkunsubmit = null;
    }
}
