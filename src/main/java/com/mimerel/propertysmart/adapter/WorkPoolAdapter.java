/*
 * Binds a work-order pool row: order number, status, type, content, area and time. It then picks
 * which action buttons to show from the bean's receive and allocate flags. The layout holds a
 * single receive button, a single allocate button and a two-button group, and one of these
 * arrangements is shown, or none. Clicks are not handled here: addOnClickListener registers the
 * child view id, so the item-child-click listener set by the screen receives the click and tells
 * the buttons apart by id.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.WorkPoolBean;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class WorkPoolAdapter extends BaseQuickAdapter<WorkPoolBean,BaseViewHolder> {
    public WorkPoolAdapter(int layoutResId, List<WorkPoolBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkPoolBean item) {
        if(item!=null){
            String repairNo = item.getRepairNo();
            String repairTypeName = item.getRepairTypeName();
            String content = item.getContent();
            String orderArea = item.getOrderArea();
            String createTime = item.getCreateTime();
            String repairStatusInfo = item.getRepairStatusInfo();
            // repairNo and repairStatusInfo are set as they come, while the other four fields are
            // swapped to "" when null or empty.
            helper.setText(R.id.textviewworknumber,repairNo);
            helper.setText(R.id.textviewstateinworkpoolitem,repairStatusInfo);
            helper.setText(R.id.textviewworktypetwo,TextUtils.isEmpty(repairTypeName)?"":repairTypeName);
            helper.setText(R.id.textviewworkcontent,TextUtils.isEmpty(content)?"":content);
            helper.setText(R.id.textviewworkaddress,TextUtils.isEmpty(orderArea)?"":orderArea);
            helper.setText(R.id.textviewworktime,TextUtils.isEmpty(createTime)?"":createTime);
            //按钮控制显示
            LinearLayout linearLayout_has_button = ((LinearLayout)helper.getView(R.id.layoutworkpooladpterthreebutton));//整个按钮的布局
            RoundTextView roundTextView_single = ((RoundTextView)helper.getView(R.id.buttonworkqiangorworkjiesingle));//单独的主动接单的按钮
            RoundTextView roundTextView_allocate_single = ((RoundTextView)helper.getView(R.id.buttonworkpaisingle));//单独的派工按钮
            RelativeLayout relativeLayout_two_button = ((RelativeLayout)helper.getView(R.id.layoutworkpooladptertwobutton));//两个按钮的父布局
            RoundTextView roundTextView_receive = ((RoundTextView)helper.getView(R.id.buttonworkqiangorworkjie));//主动接单按钮
            RoundTextView roundTextView_allocate = ((RoundTextView)helper.getView(R.id.buttonworkpai));//派工按钮

            // The four branches cover every combination of the two flags: receive only, allocate
            // only, both, and neither. Each branch sets the visibility of every container, so a
            // recycled row drops the previous row's button layout.
            if(item.isReceive()&&!item.isAllocate()){
                //只有主动接单功能
                linearLayout_has_button.setVisibility(View.VISIBLE);
                roundTextView_single.setVisibility(View.VISIBLE);
                roundTextView_allocate_single.setVisibility(View.GONE);
                relativeLayout_two_button.setVisibility(View.GONE);
                // The screen's child-click listener tells the single receive button apart by this
                // id.
                helper.addOnClickListener(R.id.buttonworkqiangorworkjiesingle);
            }else if(item.isAllocate()&&!item.isReceive()){
//           只有派工功能
                linearLayout_has_button.setVisibility(View.VISIBLE);
                roundTextView_single.setVisibility(View.GONE);
                roundTextView_allocate_single.setVisibility(View.VISIBLE);
                relativeLayout_two_button.setVisibility(View.GONE);
                helper.addOnClickListener(R.id.buttonworkpaisingle);
            }else if(item.isReceive()&&item.isAllocate()){
//　　　　　　　　　 有双功能，直接显示 2个按钮
                linearLayout_has_button.setVisibility(View.VISIBLE);
                roundTextView_single.setVisibility(View.GONE);
                roundTextView_allocate_single.setVisibility(View.GONE);
                relativeLayout_two_button.setVisibility(View.VISIBLE);
                if(item.isReceive()){
                    roundTextView_receive.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.buttonworkqiangorworkjie);
                }else{
                    roundTextView_receive.setVisibility(View.GONE);
                }
                if(item.isAllocate()){
                    roundTextView_allocate.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.buttonworkpai);
                }else{
                    roundTextView_allocate.setVisibility(View.GONE);
                }

            }else if(!item.isReceive()&&!item.isAllocate()){
//                 都不显示
                linearLayout_has_button.setVisibility(View.GONE);
                roundTextView_single.setVisibility(View.GONE);
                roundTextView_allocate_single.setVisibility(View.GONE);
                relativeLayout_two_button.setVisibility(View.GONE);
            }

        }
    }
}
