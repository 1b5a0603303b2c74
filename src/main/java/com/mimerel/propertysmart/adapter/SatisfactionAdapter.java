/*
 * Binds one satisfaction option per row. The option's name goes on a radio button, a numeric
 * satisfaction code becomes a star count on a custom rating bar, and the checked flag sets both
 * the checked state and the text style. Rows are recycled, so each style one branch sets must be
 * reset by the other branch.
 */
package com.mimerel.propertysmart.adapter;

import android.widget.RadioButton;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.EvaReapirSatisfactionBean;
import com.mimerel.propertysmart.views.RatingBarView;

import java.util.List;

public class SatisfactionAdapter extends BaseQuickAdapter<EvaReapirSatisfactionBean,BaseViewHolder> {


    public SatisfactionAdapter(int layoutResId, List<EvaReapirSatisfactionBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, EvaReapirSatisfactionBean item) {

        if(item!=null){

            String name = item.getSatisfactionName();

            int value = item.getSatisfaction();
            int checked = item.getIsChecked();
            RadioButton radioButton = ((RadioButton) helper.getView(R.id.radiaobuttonevainadapter));
            radioButton.setText(name);
            RatingBarView ratiBar = ((RatingBarView) helper.getView(R.id.ratingbarright));

            // Codes map to star counts as 1→4, 10→3, 2→2, 3→1 and 30→0; any other code leaves the
            // bar at whatever count the recycled row last showed.
            if(value==1){
                ratiBar.setSelectedCount(4);
            }else if(value==10){
                ratiBar.setSelectedCount(3);
            }else if(value==2){
                ratiBar.setSelectedCount(2);
            }else if(value ==3){
                ratiBar.setSelectedCount(1);
            }else if(value == 30){
                ratiBar.setSelectedCount(0);
            }


            // Only 1 marks the option selected, in red and bold. 0 and every other value get the
            // same unchecked, dark, normal style, which also resets a recycled row that was once
            // selected.
            if(checked==1){
                radioButton.setChecked(true);
                radioButton.setTextColor(ColorUtils.getColor(R.color.red_nomal_nv));
                radioButton.setTextAppearance(R.style.txt_bold);

            }else if(checked==0){
                radioButton.setChecked(false);
                radioButton.setTextColor(ColorUtils.getColor(R.color.dark));
                radioButton.setTextAppearance(R.style.txt_nomal);
            }else {
                radioButton.setChecked(false);
                radioButton.setTextColor(ColorUtils.getColor(R.color.dark));
                radioButton.setTextAppearance(R.style.txt_nomal);
            }


        }

    }
}
