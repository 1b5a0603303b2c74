/*
 * Binds each rectification entry to a row with its name and creation time, and shows the update
 * time only for entries whose status is 1.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.QualityMineModifyItemBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;

import java.util.List;

public class QualityMineModifyAdapter extends BaseQuickAdapter<QualityMineModifyItemBean, BaseViewHolder> {

    public QualityMineModifyAdapter(int layoutResId, @Nullable List<QualityMineModifyItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QualityMineModifyItemBean item) {
        if (item != null) {
            String name = item.getRectifyName();
            String reportTime = item.getCreateTime();
            String subTime = item.getUpdateTime();
            int stateCode = item.getStatus();
            MarqueTextView tvName = helper.getView(R.id.textviewqualitynamemineinadapter);
            TextView tvReportTime = helper.getView(R.id.textviewqualitycreatetime);
            LinearLayout layoutSubController = helper.getView(R.id.laycontentendtimemine);
            TextView tvSubTime = helper.getView(R.id.textviewqualityendtimemine);
            // An empty or null name or creation time is shown as an empty string, so a recycled
            // row never keeps the previous entry's text.
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(name);
            } else {
                tvName.setText("");
            }
            if (!TextUtils.isEmpty(reportTime)) {
                tvReportTime.setText(reportTime);
            } else {
                tvReportTime.setText("");
            }
            // Status 0 hides the update-time block, and status 1 shows it with the update time.
            // Any other status leaves the block and its text as the recycled view had them.
            if (stateCode == 0) {
                CommUtils.setViewGone(layoutSubController);
            } else if (stateCode == 1) {
                CommUtils.setViewVisible(layoutSubController);
                CommUtils.setText(tvSubTime, subTime);
            }
        }
    }
}
