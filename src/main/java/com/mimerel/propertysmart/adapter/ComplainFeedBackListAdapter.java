/*
 * Fills each feedback row with its creation time, status name, category name and content. It
 * registers the phone icon as a child-click target, so the host's item-child click listener
 * handles taps on it.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.ComplaintFeedBackBean;

import java.util.List;

public class ComplainFeedBackListAdapter extends BaseQuickAdapter<ComplaintFeedBackBean,BaseViewHolder>{
    /**
     * 同一类型的ViewType
     *
     * @param layoutResId The layout resource id of each item.
     * @param data        The items to show
     */
    public ComplainFeedBackListAdapter(int layoutResId, List<ComplaintFeedBackBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComplaintFeedBackBean item) {
        if(item!=null){
            String complaintTime=item.getCreateTime();
            String feedBackType=item.getStatusName();//我的意见状态
            String opinionType=item.getCategoryName();//我的意见类型
            String complaintContent=item.getContent();//我的意见内容
           // TextUtils.isEmpty is true for both null and "", so every field is written explicitly,
           // clearing leftover text from a reused row.
           helper.setText(R.id.textviewcomplainttime,TextUtils.isEmpty(complaintTime)?"":complaintTime);
           helper.setText(R.id.textviewmessagenoticecomplaint,TextUtils.isEmpty(feedBackType)?"":feedBackType);
           helper.setText(R.id.textviewcomplainttype,TextUtils.isEmpty(opinionType)?"":opinionType);
           helper.setText(R.id.textviewcomplaintcontent,TextUtils.isEmpty(complaintContent)?"":complaintContent);
            // BaseQuickAdapter delivers taps on this view, with the row position, to its
            // OnItemChildClickListener; nothing handles them here.
            helper.addOnClickListener(R.id.imageviewphoneinfeedbacklist);
        }
    }
}
