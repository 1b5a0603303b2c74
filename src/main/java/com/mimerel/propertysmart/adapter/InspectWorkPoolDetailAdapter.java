/*
 * Binds one InspectWorkPoolDotSpotBeanTransMySelf per row into four label-and-value pairs: spot
 * name, location, completion time and abnormal event text. Each pair starts with the same item
 * number.
 */
package com.mimerel.propertysmart.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.InspectWorkPoolDotSpotBeanTransMySelf;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.List;

public class InspectWorkPoolDetailAdapter extends BaseQuickAdapter<InspectWorkPoolDotSpotBeanTransMySelf, BaseViewHolder> {


    public InspectWorkPoolDetailAdapter(int layoutResId, @Nullable List<InspectWorkPoolDotSpotBeanTransMySelf> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InspectWorkPoolDotSpotBeanTransMySelf item) {
        if (null != item) {
            String inspectionSpotName = item.getInspectionSpotName();
            String locationStr = item.getLocationStr();
            String completeTime = item.getCompleteTime();
            String abnormaleventOutSide = item.getAbnormaleventOutSide();
            // The number is a string read from the bean; it is not derived from the row position.
            String number = item.getNumber();

            TextView textViewNumber = helper.getView(R.id.textviewinspectdotnamedesnumber);
            TextView textViewName = helper.getView(R.id.textviewinspectdotname);
            TextView textViewNumberPlace = helper.getView(R.id.textviewinspectdotplacedesnumber);
            TextView textViewPlace = helper.getView(R.id.textviewinspectdotplace);
            TextView textViewNumberTime = helper.getView(R.id.textviewinspectdottimedesnumber);
            TextView textViewTime = helper.getView(R.id.textviewinspectdottime);
            TextView textViewNumberAbnormal = helper.getView(R.id.textviewinspectdotabnomaldesnumber);
            TextView textViewAbnormal = helper.getView(R.id.textviewinspectdotabnomal);

            // The same number string goes into all four number views, so each of the four lines
            // carries the item's number. These views are set directly, while the value views below
            // go through CommUtils.setText.
            textViewNumber.setText(number);
            textViewNumberPlace.setText(number);
            textViewNumberTime.setText(number);
            textViewNumberAbnormal.setText(number);


            CommUtils.setText(textViewName, inspectionSpotName);
            CommUtils.setText(textViewPlace, locationStr);
            CommUtils.setText(textViewTime, completeTime);
            CommUtils.setText(textViewAbnormal, abnormaleventOutSide);

        }


    }
}
