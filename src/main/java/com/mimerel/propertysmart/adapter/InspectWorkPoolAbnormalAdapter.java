/*
 * Binds one InspectAbnormalItemBean per row, showing its sequence number, location string and
 * abnormal event description in three text views.
 */
package com.mimerel.propertysmart.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.InspectAbnormalItemBean;

import java.util.List;

public class InspectWorkPoolAbnormalAdapter extends BaseQuickAdapter<InspectAbnormalItemBean, BaseViewHolder> {


    public InspectWorkPoolAbnormalAdapter(int layoutResId, @Nullable List<InspectAbnormalItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InspectAbnormalItemBean item) {
        if (null != item) {
            String numberAbnormal = item.getNumberAbnormal();
            // The second view is filled from the location string, not from the spot name.
            String pointName = item.getLocationStr();
            String abnormal = item.getAbnormalEventDescription();

            TextView textViewInspectnumber = helper.getView(R.id.textviewinspectdotnamedesnumberinabnormal);
            TextView textViewInspectpointNamee = helper.getView(R.id.textviewinspectdotnameinabnormal);
            TextView textViewInspectDescription = helper.getView(R.id.edittextviewxunjiandesinabnormal);

            // Values go straight to setText rather than through CommUtils.setText. When
            // InspectWorkAbnormalOutsideAdapter feeds this adapter, the number is the 1-based
            // string it assigned.
            textViewInspectnumber.setText(numberAbnormal);
            textViewInspectpointNamee.setText(pointName);
            textViewInspectDescription.setText(abnormal);

        }
    }
}
