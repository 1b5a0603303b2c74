/*
 * Binds each blacklisted visitor-car record to a list row, writing its plate number, visitor name
 * and visitor phone into three text views through CommUtils.setText.
 */
package com.mimerel.propertysmart.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.CarVisitorBlackBean;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.List;

public class CarBlackListAdapter extends BaseQuickAdapter<CarVisitorBlackBean,BaseViewHolder>{

    public CarBlackListAdapter(int layoutResId, List<CarVisitorBlackBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarVisitorBlackBean item) {
        // A null entry skips all binding, so the reused row keeps the text from its previous
        // binding.
        if(item!=null){
            String carNo=item.getCarNo();
            String carPersonName=item.getVisitorName();
            String carPersonNumber=item.getVisitorPhone();
            TextView carNum=helper.getView(R.id.textviewcarblacknumber);
            TextView personName=helper.getView(R.id.textviewcarblackpersonname);
            TextView personPhone=helper.getView(R.id.textviewcarblackpersonphone);
            CommUtils.setText(carNum,carNo);
            CommUtils.setText(personName,carPersonName);
            CommUtils.setText(personPhone,carPersonNumber);
        }
    }
}
