/*
 * Binds WorkPoolItemBean rows of a work order list. flag_jumpfrom_where, fixed at construction,
 * decides whether a phone icon is shown and clickable and which field fills the type text. All
 * other fields are copied into text views, with null or empty values shown as empty.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.WorkPoolItemBean;

import java.util.List;

public class MyWorkAdapter extends BaseQuickAdapter<WorkPoolItemBean, BaseViewHolder> {
    /**
     * Stays 0 when the two-argument constructor is used, which sends every row down the final else
     * branch.
     */
    private int flag_jumpfrom_where;

    public MyWorkAdapter(int layoutResId, List<WorkPoolItemBean> data) {
        super(layoutResId, data);
    }


    public MyWorkAdapter(int layoutResId, List<WorkPoolItemBean> data, int flag_jumpfrom_where) {
        super(layoutResId, data);
        this.flag_jumpfrom_where = flag_jumpfrom_where;
    }


    @Override
    protected void convert(BaseViewHolder helper, WorkPoolItemBean item) {
        if (item != null) {
            String repairNo = item.getRepairNo();
            String repairStatusInfo = item.getRepairStatusInfo();
            String repairTypeName;
            ImageView imageviewphoneinwordkfeedbacklist = helper.getView(R.id.imageviewphoneinwordkfeedbacklist);
            // Value 227 shows the phone icon, registers it as a child click target for the
            // adapter's child-click listener, and labels the type with getRepairTypeName.
            if (flag_jumpfrom_where == 227) {
                imageviewphoneinwordkfeedbacklist.setVisibility(View.VISIBLE);
                repairTypeName = item.getRepairTypeName();
                helper.addOnClickListener(R.id.imageviewphoneinwordkfeedbacklist);
            } else if (flag_jumpfrom_where == 250 ||
                    flag_jumpfrom_where == 776 ||
                    flag_jumpfrom_where == 7761) {
                // For 250, 776, 7761 and any other value the outcome is the same: the icon is gone
                // and the type comes from getMessageSourceStr.
                imageviewphoneinwordkfeedbacklist.setVisibility(View.GONE);
                repairTypeName = item.getMessageSourceStr();
            } else {
                imageviewphoneinwordkfeedbacklist.setVisibility(View.GONE);
                repairTypeName = item.getMessageSourceStr();
            }
            String content = item.getContent();
            String orderArea = item.getOrderArea();
            String createTime = item.getCreateTime();
            String satisfactionInfo = item.getSatisfactionInfo();

            helper.setText(R.id.textviewnmubermywork, "工单编号：" + repairNo);
            // The remaining fields map null or empty to an empty string, so a recycled row never
            // keeps the previous item's text.
            helper.setText(R.id.textviewstatemywork, TextUtils.isEmpty(repairStatusInfo) ? "" : repairStatusInfo);
            helper.setText(R.id.textviewtypemywork, TextUtils.isEmpty(repairTypeName) ? "" : repairTypeName);
            helper.setText(R.id.textviewcontentmywork, TextUtils.isEmpty(content) ? "" : content);
            helper.setText(R.id.textviewaddressmywork, TextUtils.isEmpty(orderArea) ? "" : orderArea);
            helper.setText(R.id.textviewtimemywork, TextUtils.isEmpty(createTime) ? "" : createTime);
            helper.setText(R.id.textviewevaluationmywork, TextUtils.isEmpty(satisfactionInfo) ? "" : satisfactionInfo);
        }


    }


}
