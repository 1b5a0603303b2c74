/*
 * Fills a work-pool row for one equipment task: task code, community, task name, type, planned
 * time range, point total and the uncompleted count. The bottom line, the content section and the
 * grab button's click registration depend on the status. Button clicks go through the base
 * adapter's child-click mechanism, so the screen that owns this adapter handles the action.
 */
package com.mimerel.propertysmart.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.EquipmentWorkPoolBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;

import java.util.List;

public class EquipmentWorkpoolAdapter extends BaseQuickAdapter<EquipmentWorkPoolBean, BaseViewHolder> {
    public EquipmentWorkpoolAdapter(int layoutResId, @Nullable List<EquipmentWorkPoolBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EquipmentWorkPoolBean item) {
        if (item != null) {
            String taskCode = item.getTaskCode();
            //任务状态：1：待接单；2：待执行；3：执行中
            int taskStatus = item.getTaskStatus();
            String communityName = item.getCommunityName();
            String taskName = item.getTaskName();
            String typeName = item.getTypeName();
            String taskDescription = item.getTaskDescription();
            String planBeginTime = item.getPlanBeginTime();
            String planEndTime = item.getPlanEndTime();
            // total is an int and is converted with String.valueOf, so 0 shows as "0". unComplete
            // is already a String and is shown unchanged.
            int total = item.getTotal();
            String unComplete = item.getUnComplete();

            MarqueTextView textviewworkordernumber;
            MarqueTextView textviewequipprojectnumber;
            TextView textviewequipprojectname;

            TextView textviewequiptypename;
            TextView textviewequipstarttime;
            TextView textviewequipdottotal;
            TextView textviewdesungardordercount;

            //文字说明加该点总数
            TextView textviewdesungardordercountdes;

            TextView textviewlineinequipmentbottom;
            //全部包裹起来用下面的控制显示隐藏
            RelativeLayout layoutcontentequipmentworkpool;

            textviewequipprojectname = helper.getView(R.id.textviewequipprojectname);
            textviewequiptypename = helper.getView(R.id.textviewequiptypename);
            textviewworkordernumber = helper.getView(R.id.textviewequipmentworkordernumber);
            textviewequipprojectnumber = helper.getView(R.id.textviewprojectnumberinspectpool);

            textviewequipstarttime = helper.getView(R.id.textviewequipstarttime);
            textviewequipdottotal = helper.getView(R.id.textviewequipdottotal);
            textviewdesungardordercount = helper.getView(R.id.textviewdesungardordercount);
            //文字说明加该点总数
            textviewdesungardordercountdes = helper.getView(R.id.textviewdesungardordercountdes);
            textviewlineinequipmentbottom = helper.getView(R.id.textviewlineinequipmentbottom);
            layoutcontentequipmentworkpool = helper.getView(R.id.layoutcontentequipmentworkpool);


            // Only status 1 shows the bottom line and content layout and registers the grab button
            // for child clicks. Statuses 2 and 3 hide both. Any other value leaves whatever
            // visibility the recycled view had from its previous bind.
            if (taskStatus == 1) {
                //待接单
                textviewlineinequipmentbottom.setVisibility(View.VISIBLE);
                layoutcontentequipmentworkpool.setVisibility(View.VISIBLE);

                //抢单按钮
                helper.addOnClickListener(R.id.buttonequipqiang);

            } else if (taskStatus == 2) {
                //待执行
                textviewlineinequipmentbottom.setVisibility(View.GONE);
                layoutcontentequipmentworkpool.setVisibility(View.GONE);
            } else if (taskStatus == 3) {
                //执行中
                textviewlineinequipmentbottom.setVisibility(View.GONE);
                layoutcontentequipmentworkpool.setVisibility(View.GONE);
            }
            //设置对应的view
            CommUtils.setText(textviewworkordernumber, taskCode);

            CommUtils.setText(textviewequipprojectnumber, communityName);

            CommUtils.setText(textviewequipprojectname, taskName);

            CommUtils.setText(textviewequiptypename, typeName);

            // Joins the two planned times with the character 至. For example, "08:00" and "17:00"
            // give "08:00至17:00".
            CommUtils.setText(textviewequipstarttime, planBeginTime + "至" + planEndTime);

            CommUtils.setText(textviewequipdottotal, String.valueOf(total));

            CommUtils.setText(textviewdesungardordercount, unComplete);

        }
    }
}
