/*
 * Binds one LookBean per row, showing its number, user name and order count in three text views. A
 * bottom line view is hidden on the last data row and shown on every other row.
 */
package com.mimerel.propertysmart.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.LookBean;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.List;

public class InspectStatisticsLookAdapter extends BaseQuickAdapter<LookBean, BaseViewHolder> {


    public InspectStatisticsLookAdapter(int layoutResId, @Nullable List<LookBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LookBean item) {
        if (null != item) {

            int number = item.getNumber();
            String userName = item.getUserName();
            String orderCount = item.getOrderCount();

            TextView textViewNumber = helper.getView(R.id.textviewnumberinlook);
            TextView textViewPersonName = helper.getView(R.id.textviewpersonnameinlook);
            TextView textViewWorkerCount = helper.getView(R.id.textviewworkercountinlook);
            // The int number is turned into its decimal string before display, so a number of 7
            // shows as "7".
            CommUtils.setText(textViewNumber, String.valueOf(number));
            CommUtils.setText(textViewPersonName, userName);
            CommUtils.setText(textViewWorkerCount, orderCount);
            TextView textView = (TextView) helper.getView(R.id.textviewlinehelpinworkerstatibottom);
            if (null != textView) {
                // Layout position includes header views, so subtracting getHeaderLayoutCount gives
                // the data index. With one header and five items, the last row has layout position
                // 5, which gives index 4, equal to size minus 1, so its line is hidden. Other rows
                // set VISIBLE explicitly because a recycled view may come from a former last row.
                if ((helper.getLayoutPosition() - getHeaderLayoutCount()) == (mData.size() - 1)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
