/*
 * Shows each check-point option as a checkbox row: the option name goes into the text view and the
 * isDefault flag sets the check state.
 */
package com.mimerel.propertysmart.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.DotCheckItem;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.List;

public class CheckFangAdapter extends BaseQuickAdapter<DotCheckItem,BaseViewHolder> {

    public CheckFangAdapter(int layoutResId, List<DotCheckItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DotCheckItem item) {
        if(item!=null){
            String  checkPointTypeName=item.getTemValueName();
            int checkPointStatus=item.getIsDefault();
            CheckBox checkBoxLeft=helper.getView(R.id.checkboxselectleft);
            TextView checkPointTypeContent=helper.getView(R.id.checkboxcontent);
            // 1 checks the box and 0 unchecks it; any other value leaves the box as it was from
            // the row's previous binding.
            if(checkPointStatus==1){
                checkBoxLeft.setChecked(true);
            }
            else if(checkPointStatus==0){
                checkBoxLeft.setChecked(false);
            }
            CommUtils.setText(checkPointTypeContent,checkPointTypeName);
        }
    }
}
