/*
 * Binds one option of an inspection check point: the option name in a text view, and a check box
 * ticked from the option's getIsSelection value.
 */
package com.mimerel.propertysmart.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.TaskDotCheckItem;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.List;

public class InspectCheckFangAdapter extends BaseQuickAdapter<TaskDotCheckItem, BaseViewHolder> {
    public InspectCheckFangAdapter(int layoutResId, @Nullable List<TaskDotCheckItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskDotCheckItem item) {
        if (item != null) {
            String content = item.getOptionName();
            int isDefault = item.getIsSelection();


            CheckBox checkboxselectleft;
            TextView checkboxcontent;
            checkboxselectleft = helper.getView(R.id.checkboxselectleft);
            checkboxcontent = helper.getView(R.id.checkboxcontent);
            // 1 ticks the box and 0 unticks it. Any other value leaves the recycled check box in
            // whatever state its previous bind left.
            if (isDefault == 1) {
                checkboxselectleft.setChecked(true);
            } else if (isDefault == 0) {
                checkboxselectleft.setChecked(false);
            }
            CommUtils.setText(checkboxcontent, content);
        }
    }
}
