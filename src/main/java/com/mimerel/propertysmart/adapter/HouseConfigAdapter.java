/*
 * Binds one house-configuration option as a rounded chip: its name, a text size picked from the
 * screen width, and colours picked from isChecked. Taps on the chip are registered as child
 * clicks, so the owning screen receives them through the base adapter's child-click listener.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.HouseConfigBottomBean;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class HouseConfigAdapter extends BaseQuickAdapter<HouseConfigBottomBean, BaseViewHolder> {
    public HouseConfigAdapter(int layoutResId, @Nullable List<HouseConfigBottomBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HouseConfigBottomBean item) {
        if (item != null) {
            String name = item.getName();
            String id = item.getId();

            RoundTextView roundTextViewhouseconfigbottom;
            roundTextViewhouseconfigbottom = helper.getView(R.id.roundTextViewhouseconfigbottom);
            roundTextViewhouseconfigbottom.setText(TextUtils.isEmpty(name) ? "" : name);
            helper.addOnClickListener(R.id.roundTextViewhouseconfigbottom);

            // These breakpoints differ from the notice list: 720 px or less gives 11, above 720 up
            // to 1080 gives 12, above 1080 gives 13. For example, 1080 px gives 12.
            if (ScreenUtils.getScreenWidth() <= 720) {
                roundTextViewhouseconfigbottom.setTextSize(11);
            } else if (720 < ScreenUtils.getScreenWidth() && ScreenUtils.getScreenWidth() <= 1080) {
                roundTextViewhouseconfigbottom.setTextSize(12);
            } else if (ScreenUtils.getScreenWidth() > 1080) {
                roundTextViewhouseconfigbottom.setTextSize(13);
            }

            // Both branches set text, fill, stroke and pressed colours, so a recycled chip never
            // keeps the other state's look. Checked shows white text on a workerbuttonend fill and
            // border. Unchecked shows dark text on white with a graybian border.
            if (item.isChecked()) {
                roundTextViewhouseconfigbottom.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                //选中时设置背景色 ,带边框的不能setSolidColor 唯恐背景消失
                roundTextViewhouseconfigbottom.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.workerbuttonend));
                roundTextViewhouseconfigbottom.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.workerbuttonend));
                roundTextViewhouseconfigbottom.getDelegate().setBackgroundPressColor(ContextCompat.getColor(mContext, R.color.workerbuttonend));
            } else {
                roundTextViewhouseconfigbottom.setTextColor(ContextCompat.getColor(mContext, R.color.dark));
                roundTextViewhouseconfigbottom.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                roundTextViewhouseconfigbottom.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.graybian));
                roundTextViewhouseconfigbottom.getDelegate().setBackgroundPressColor(ContextCompat.getColor(mContext, R.color.graybian));
            }

        }
    }
}
