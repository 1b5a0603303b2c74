/*
 * Binds each one-click repair history entry to a row showing its repair number and status text,
 * and hides the divider line under the last row.
 */
package com.mimerel.propertysmart.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.WorkPoolOneClickRepairHistoryBean;

import java.util.List;

public class RepairComBackAdapter extends BaseQuickAdapter<WorkPoolOneClickRepairHistoryBean, BaseViewHolder> {

    public RepairComBackAdapter(int layoutResId, @Nullable List<WorkPoolOneClickRepairHistoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WorkPoolOneClickRepairHistoryBean item) {
        if (item != null) {
            String workOderNumber = item.getRepairNo();
            String state = item.getRepairStatusInfo();
            TextView tvOrderNumber = (TextView) helper.getView(R.id.textviewworkcombacknumber);
            TextView tvState = (TextView) helper.getView(R.id.textviewstateinworkpoolcombackitem);
            TextView tvLine = (TextView) helper.getView(R.id.textviewlineincomebackadapter);
            // The number and status views are set only when the row layout contains them.
            if (tvOrderNumber != null) {
                tvOrderNumber.setText(workOderNumber);
            }
            if (tvState != null) {
                tvState.setText(state);
            }
            // The divider is hidden when the layout position equals the last index of the data
            // list, with no header offset applied. With three entries and no headers, only
            // position 2 hides it.
            if (helper.getLayoutPosition() == mData.size() - 1) {
                tvLine.setVisibility(View.GONE);
            } else {
                tvLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
