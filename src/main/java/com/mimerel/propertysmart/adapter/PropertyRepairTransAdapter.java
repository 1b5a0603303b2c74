/*
 * Binds each repair type entry to a row showing its icon and its first-level and second-level type
 * names. A view in the row is shown for every row except the first data row, counted after the
 * header views are subtracted.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.PropertyRepairTransBean;

import java.util.List;

public class PropertyRepairTransAdapter extends BaseQuickAdapter<PropertyRepairTransBean, BaseViewHolder> {

    public PropertyRepairTransAdapter(int layoutResId, @Nullable List<PropertyRepairTransBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PropertyRepairTransBean item) {
        if (item != null) {
            TextView tvIn = (TextView) helper.getView(R.id.textviewinrepadapter);
            String repairTypeIconUrl = item.getImgUrl();
            String firstClass = item.getTypeName();
            String secondClass = item.getTwoStairRepairTypeName();
            // The same drawable serves as placeholder, on load failure and when the icon URL is
            // null.
            GlideApp.with(mContext)
                    .load(repairTypeIconUrl)
                    .placeholder(R.drawable.icon_errorfang)
                    .fallback(R.drawable.icon_errorfang)
                    .error(R.drawable.icon_errorfang)
                    .into((ImageView) helper.getView(R.id.imageviewintransin));
            helper.setText(R.id.texttypename, TextUtils.isEmpty(firstClass) ? "" : firstClass);
            helper.setText(R.id.texttwostairrepairtypename, TextUtils.isEmpty(secondClass) ? "" : secondClass);
            if (tvIn != null) {
                // Only the first data row hides the view: with one header, layout position 1 gives
                // 1 - 1 = 0 and hides it, while position 2 gives 1 and shows it.
                if (helper.getLayoutPosition() - getHeaderLayoutCount() != 0) {
                    tvIn.setVisibility(View.VISIBLE);
                } else {
                    tvIn.setVisibility(View.GONE);
                }
            }
        }
    }
}
