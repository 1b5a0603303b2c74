/*
 * Shows one statistics entry per row: a title, its value, and a divider line whose visibility
 * depends on the row's position.
 */
package com.mimerel.propertysmart.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.StatisticsPercentBean;

import java.util.List;

/*统计详情，Item*/

public class StatisticsAdapter extends BaseQuickAdapter<StatisticsPercentBean, BaseViewHolder> {
    public StatisticsAdapter(int layoutResId, List<StatisticsPercentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticsPercentBean item) {
        if(item!=null){
            String title = item.getTitle();//概要
            TextView textView_line =  helper.getView(R.id.textviewhelpinstatisticadapter);
            //布局位置等于数据条数时隐藏分隔线
            if(helper.getLayoutPosition()==mData.size()){
                textView_line.setVisibility(View.GONE);
            }else{
                textView_line.setVisibility(View.VISIBLE);
            }
            String content = item.getContent();//值
            helper.setText(R.id.textviewpercentdes,title);
            helper.setText(R.id.textviewpercentcode,content);
        }
    }
}
