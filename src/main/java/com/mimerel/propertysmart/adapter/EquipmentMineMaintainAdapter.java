/*
 * Renders one card per maintenance work-pool task: task code, status badge, name, type name,
 * planned period, total point count and completed count. The integer task status picks the badge
 * text or hides the badge. The period is built by joining the begin and end times with "至".
 */
package com.mimerel.propertysmart.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.EquipmentWorkPoolBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;

import java.util.List;

/**
 * 设备管理 我的保养
 */

public class EquipmentMineMaintainAdapter extends BaseQuickAdapter<EquipmentWorkPoolBean,BaseViewHolder>{
    public EquipmentMineMaintainAdapter(int layoutResId, List<EquipmentWorkPoolBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipmentWorkPoolBean item) {
        // Null items skip binding.
        if(item!=null){
            int  projectEquipStatusMaintain=item.getTaskStatus();
            String projectEquipProjectNumberMaintain=item.getTaskCode();
            String projectEquipProjectNameMaintain=item.getTaskName();
            String projectEquipProjectTypeNameMaintain=item.getTypeName();
            item.getTaskDescription();
            String projectEquipStartTimeMaintain=item.getPlanBeginTime();
            String projectEquipEndTimeMaintain=item.getPlanEndTime();
            // The total becomes a string through String.valueOf before reaching setText, so a
            // total of 0 is shown as "0".
            int projectEquipDotTotalMaintain=item.getTotal();
            String projectEquipMaintainedMaintain=String.valueOf(item.getNewComplete());
            MarqueTextView equipProjectNumberMaintain=helper.getView(R.id.textviewequipprojectnumbermaintain);
            TextView equipStatusMaintain=helper.getView(R.id.textviewstatusmaintain);
            TextView equipProjectNameMaintain=helper.getView(R.id.textviewequipprojectnamemaintain);
            TextView equipProjectTypeNameMaintain=helper.getView(R.id.textviewequiptypenamemaintain);
            TextView equipProjectStartTimeMaintain=helper.getView(R.id.textviewequipstarttimemaintain);
            TextView equipProjectDotTotalMaintain=helper.getView(R.id.textviewequipdottotalmaintain);
            TextView equipProjectMaintainMaintain=helper.getView(R.id.textviewmaintainedcountmaintain);
            RelativeLayout equipmentMaintainContent=helper.getView(R.id.layoutcontentequipmentworkpool);
            CommUtils.setText(equipProjectNumberMaintain,projectEquipProjectNumberMaintain);
            // Statuses 1 to 4 make the badge visible with the not started, in progress, completed
            // and expired labels. Each branch sets visibility again because a reused row may have
            // hidden the badge earlier.
            if(projectEquipStatusMaintain==1){
                equipStatusMaintain.setVisibility(View.VISIBLE);
                CommUtils.setText(equipStatusMaintain,"未开始");
            }
            else if(projectEquipStatusMaintain==2){
                equipStatusMaintain.setVisibility(View.VISIBLE);
                CommUtils.setText(equipStatusMaintain,"进行中");
            }
            else if(projectEquipStatusMaintain==3){
                equipStatusMaintain.setVisibility(View.VISIBLE);
                CommUtils.setText(equipStatusMaintain,"已完成");
            }
            else if(projectEquipStatusMaintain==4){
                equipStatusMaintain.setVisibility(View.VISIBLE);
                CommUtils.setText(equipStatusMaintain,"已过期");
            }
            else{
                equipStatusMaintain.setVisibility(View.GONE);
            }

            CommUtils.setText(equipProjectNameMaintain,projectEquipProjectNameMaintain);
            CommUtils.setText(equipProjectTypeNameMaintain,projectEquipProjectTypeNameMaintain);
            // The times are joined before setText, so "08:00" and "17:00" become "08:00至17:00",
            // and a null time appears as "null" in the text.
            CommUtils.setText(equipProjectStartTimeMaintain,projectEquipStartTimeMaintain+"至"+projectEquipEndTimeMaintain);
            CommUtils.setText(equipProjectDotTotalMaintain,String.valueOf(projectEquipDotTotalMaintain));
            CommUtils.setText(equipProjectMaintainMaintain,projectEquipMaintainedMaintain);

        }
    }
}
