/*
 * Binds one InspectWorkPoolBean per row. The order number, community, route, type, three times and
 * total are always filled. A mode fixed at construction then decides which status label, action
 * layouts and buttons are visible. Modes 257, 258 and 259 are handled; any other mode only fills
 * the text. addOnClickListener is called only for buttons that the same branch makes visible, so
 * taps on them reach the adapter's item child click listener.
 */
package com.mimerel.propertysmart.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.InspectWorkPoolBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class InspectWorkpoolAdapter extends BaseQuickAdapter<InspectWorkPoolBean, BaseViewHolder> {
    /**
     * Display mode set once by the three-argument constructor and never changed afterwards; it
     * stays 0 otherwise.
     */
    private int extra_item_flag_actionable_or_notaction;

    /**
     * Leaves the mode at 0, which matches none of the branches in convert, so only the text fields
     * are filled.
     */
    public InspectWorkpoolAdapter(int layoutResId, @Nullable List<InspectWorkPoolBean> data) {
        super(layoutResId, data);
    }

    /**
     * The mode passed here selects one of the branches at the end of convert for every row of this
     * adapter.
     */
    public InspectWorkpoolAdapter(int layoutResId, @Nullable List<InspectWorkPoolBean> data, int actionable_or_notaction) {
        super(layoutResId, data);
        this.extra_item_flag_actionable_or_notaction = actionable_or_notaction;
    }

    @Override
    protected void convert(BaseViewHolder helper, InspectWorkPoolBean item) {
        if (null != item) {
            String inspectionOrderNo = item.getInspectionOrderNo();
            String projectName = item.getCommunityName();
            String lineName = item.getRouteName();
            String inspectTypeName = item.getTypeName();
            String inspectTaskStartTime = item.getStartTime();

            String inspectTaskLastEndTime = item.getEndTime();
            String inspectTaskOutsideEndTime = item.getActualEndTime();

            String total = item.getTotal();
            // state picks the label and buttons in modes 257 and 258; mode 259 ignores it.
            int state = item.getState();

            // isManager is read only in mode 257 when state is 4.
            int isManager = item.getIsManager();

            MarqueTextView textViewInspectWorkOrderNumber = helper.getView(R.id.textviewinspectworkordernumber);
            MarqueTextView textViewProjoectName = helper.getView(R.id.textviewprojectname);
            TextView textViewInspectStatu = helper.getView(R.id.textviewstatus);

            TextView textView_ineLineName = (TextView) helper.getView(R.id.textviewinspectlinename);
            TextView textView_ineTypeName = (TextView) helper.getView(R.id.textviewinspectypename);
            TextView textView_inStartTime = (TextView) helper.getView(R.id.textviewinspectstarttimeadapter);
            TextView textView_inLastlastEndTime = (TextView) helper.getView(R.id.textviewinspectstartendtime);
            TextView textView_inAppletsEndTime = (TextView) helper.getView(R.id.textviewinspectlastendtime);

            TextView textViewInspectTotal = helper.getView(R.id.textviewinspectdottotal);

            CommUtils.setText(textViewInspectWorkOrderNumber, inspectionOrderNo);
            CommUtils.setText(textViewProjoectName, projectName);
            CommUtils.setText(textView_ineLineName, lineName);
            CommUtils.setText(textView_ineTypeName, inspectTypeName);
            CommUtils.setText(textView_inStartTime, inspectTaskStartTime);
            CommUtils.setText(textView_inLastlastEndTime, inspectTaskLastEndTime);
            CommUtils.setText(textView_inAppletsEndTime, inspectTaskOutsideEndTime);
            CommUtils.setText(textViewInspectTotal, total);

            LinearLayout layoutContent = (LinearLayout) helper.getView(R.id.layoutcontentinspectworkpool);
            RelativeLayout layoutContentQiang = (RelativeLayout) helper.getView(R.id.relativelayoutqiang);
            RoundTextView roundTextViewQiang = (RoundTextView) helper.getView(R.id.buttoninspectqiang);

            RelativeLayout layoutContentPai = (RelativeLayout) helper.getView(R.id.relativelayoutpai);
            RoundTextView roundTextViewPai = (RoundTextView) helper.getView(R.id.buttoninspectpai);

            LinearLayout layoutContentTast = (LinearLayout) helper.getView(R.id.layoutcontentinspectworktast);
            RoundTextView roundTextViewStart = (RoundTextView) helper.getView(R.id.buttoninspectstart);

            RoundTextView roundTextViewContinue = (RoundTextView) helper.getView(R.id.buttoninspectcancel);
            RoundTextView roundTextViewJuejue = (RoundTextView) helper.getView(R.id.buttoninspectjujue);
            RoundTextView roundTextViewJie = (RoundTextView) helper.getView(R.id.buttoninspectjie);
            // Mode 257 hides the status label and shows the action area. Its buttons depend on
            // state 4 and isManager being 1 or 2. Other states hide the two sub-layouts.
            if (extra_item_flag_actionable_or_notaction == 257) {
                textViewInspectStatu.setVisibility(View.GONE);
                layoutContent.setVisibility(View.VISIBLE);
                // Everything in the action area starts hidden, so a recycled row that showed
                // buttons for another item does not keep them. Only state 4 shows any of them.
                layoutContentTast.setVisibility(View.GONE);
                layoutContentQiang.setVisibility(View.GONE);
                layoutContentPai.setVisibility(View.GONE);
                if (state == 4) {
                    // isManager 1 shows and registers both the qiang and pai buttons, 2 shows only
                    // qiang, and any other value leaves both hidden.
                    if (isManager == 1) {
                        layoutContentQiang.setVisibility(View.VISIBLE);
                        layoutContentPai.setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.buttoninspectqiang);
                        helper.addOnClickListener(R.id.buttoninspectpai);
                    } else if (isManager == 2) {
                        layoutContentQiang.setVisibility(View.VISIBLE);
                        layoutContentPai.setVisibility(View.GONE);
                        helper.addOnClickListener(R.id.buttoninspectqiang);
                    }
                }


            } else if (extra_item_flag_actionable_or_notaction == 258) {
                // Mode 258 shows a status label with fixed text for each state from 1 to 4. For
                // any other state, the label keeps its previous text and the layouts keep their
                // previous visibility.
                textViewInspectStatu.setVisibility(View.VISIBLE);
                if (state == 1) {
                    // State 1 is the only case in this mode with visible buttons: start and the
                    // buttoninspectcancel button, both registered for child clicks, while the
                    // juejue and jie buttons are hidden.
                    textViewInspectStatu.setText("\u672a\u5f00\u59cb");
                    layoutContent.setVisibility(View.GONE);
                    layoutContentTast.setVisibility(View.VISIBLE);

                    roundTextViewStart.setVisibility(View.VISIBLE);
                    roundTextViewContinue.setVisibility(View.VISIBLE);
                    roundTextViewJuejue.setVisibility(View.GONE);
                    roundTextViewJie.setVisibility(View.GONE);
                    helper.addOnClickListener(R.id.buttoninspectstart);
                    helper.addOnClickListener(R.id.buttoninspectcancel);
                } else if (state == 2) {
                    // States 2 and 3 differ only in the label text; both hide the two layouts and
                    // all four task buttons.
                    textViewInspectStatu.setText("\u8fdb\u884c\u4e2d");
                    layoutContent.setVisibility(View.GONE);
                    layoutContentTast.setVisibility(View.GONE);

                    roundTextViewStart.setVisibility(View.GONE);
                    roundTextViewContinue.setVisibility(View.GONE);
                    roundTextViewJuejue.setVisibility(View.GONE);
                    roundTextViewJie.setVisibility(View.GONE);
                } else if (state == 3) {
                    textViewInspectStatu.setText("\u5df2\u7ed3\u675f");
                    layoutContent.setVisibility(View.GONE);
                    layoutContentTast.setVisibility(View.GONE);

                    roundTextViewStart.setVisibility(View.GONE);
                    roundTextViewContinue.setVisibility(View.GONE);
                    roundTextViewJuejue.setVisibility(View.GONE);
                    roundTextViewJie.setVisibility(View.GONE);
                } else if (state == 4) {
                    // State 4 hides both layouts but leaves the four task buttons' own visibility
                    // as it was.
                    textViewInspectStatu.setText("\u672a\u63a5\u5355");
                    layoutContent.setVisibility(View.GONE);
                    layoutContentTast.setVisibility(View.GONE);
                }

            } else if (extra_item_flag_actionable_or_notaction == 259) {
                // Mode 259 hides the status label and both layouts without changing any button, so
                // the row shows only its text fields.
                textViewInspectStatu.setVisibility(View.GONE);
                layoutContent.setVisibility(View.GONE);
                layoutContentTast.setVisibility(View.GONE);
            }
        }
    }
}
