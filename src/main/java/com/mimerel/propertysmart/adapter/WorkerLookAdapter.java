/*
 * Fills one row of the per-worker order count table with a sequence number, worker name and order
 * count, and hides the bottom divider on the last data row.
 */
package com.mimerel.propertysmart.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.LookBean;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.List;

/*B端工单统计*/

public class WorkerLookAdapter extends BaseQuickAdapter<LookBean, BaseViewHolder> {
    public WorkerLookAdapter(int layoutResId, List<LookBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LookBean item) {

        if(item!=null){

            int number = item.getNumber();//序号
            String userName = item.getUserName();//姓名
            String orderCount = item.getOrderCount(); //工单数量
            TextView textView_number =  helper.getView(R.id.textviewnumberinlook);

            TextView textView_personname =  helper.getView(R.id.textviewpersonnameinlook);

            TextView textView_workercount =  helper.getView(R.id.textviewworkercountinlook);

            //填入值
            CommUtils.setText(textView_number,String.valueOf(number));
            CommUtils.setText(textView_personname,userName);
            CommUtils.setText(textView_workercount,orderCount);


            // getView returns null when the layout has no view with this id, so the check lets a
            // layout without a divider still bind.
            TextView textView_line =  helper.getView(R.id.textviewlinehelpinworkerstatibottom);
            if(textView_line!=null){
                //如果是列表的最后一条数据就去掉线
                if(helper.getLayoutPosition()-getHeaderLayoutCount()==mData.size()-1){
                    textView_line.setVisibility(View.GONE);
                }else{
                    textView_line.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
