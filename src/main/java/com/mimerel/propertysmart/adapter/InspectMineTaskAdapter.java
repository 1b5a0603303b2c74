/*
 * Binds a row in the user's inspection task list: order number, community, route, type, start, end
 * and actual end times, point total, and completed count. These arrive as strings and are shown
 * through CommUtils.setText. The state int is mapped to a status label, and an empty completed
 * count falls back to "0".
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.InspectWorkPoolBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;

import java.util.List;

public class InspectMineTaskAdapter extends BaseQuickAdapter<InspectWorkPoolBean, BaseViewHolder> {

    public InspectMineTaskAdapter(int layoutResId, @Nullable List<InspectWorkPoolBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InspectWorkPoolBean item) {

        if (item != null) {

            String inspectionOrderNo = item.getInspectionOrderNo();

            String communityName = item.getCommunityName();

            String routeName = item.getRouteName();
            String typeName = item.getTypeName();

            String startTime = item.getStartTime();
            String endTime = item.getEndTime();
            String actualEndTime = item.getActualEndTime();

            String total = item.getTotal();
            String completeCount = item.getCompleteCount();

            //1：未开始；2：进行中；3：已完成；4：未接单
            int state = item.getState();


            MarqueTextView textviewprojectnumber;
            TextView textviewstatusinspectmine;
            TextView textviewprojectname;
            TextView textviewinspectlinename;

            TextView textviewinspectypename;
            TextView textviewinspectstarttimeadapter;
            TextView textviewinspectstartendtime;

            TextView textviewinspectlastendtime;
            TextView textviewinspectdottotal;
            TextView textviewinspectedcount;

            textviewprojectnumber = helper.getView(R.id.textviewprojectnumberinspectmine);
            textviewstatusinspectmine = helper.getView(R.id.textviewstatusinspectmine);
            textviewprojectname = helper.getView(R.id.textviewprojectnameinspectmine);
            textviewinspectlinename = helper.getView(R.id.textviewinspectlinenameinspectmine);

            textviewinspectypename = helper.getView(R.id.textviewinspectypenameinspectmine);
            textviewinspectstarttimeadapter = helper.getView(R.id.textviewinspectstarttimeadapterinspectmine);
            textviewinspectstartendtime = helper.getView(R.id.textviewinspectstartendtimeinspectmine);
            textviewinspectlastendtime = helper.getView(R.id.textviewinspectlastendtimeinspectmine);

            textviewinspectdottotal = helper.getView(R.id.textviewinspectdottotalinspectmine);
            textviewinspectedcount = helper.getView(R.id.textviewinspectedcountinspectmine);

            //设置view 对应的值
            CommUtils.setText(textviewprojectnumber, inspectionOrderNo);

            // Each known state makes the label visible and sets its text: not started, in
            // progress, completed or not accepted. A state outside 1 to 4 leaves both the text and
            // visibility from the recycled row's previous bind.
            if (state == 1) {
                //显示未开始
                textviewstatusinspectmine.setVisibility(View.VISIBLE);
                textviewstatusinspectmine.setText("未开始");
            } else if (state == 2) {
                //显示进行中
                textviewstatusinspectmine.setVisibility(View.VISIBLE);
                textviewstatusinspectmine.setText("进行中");
            } else if (state == 3) {
                //显示已完成
                textviewstatusinspectmine.setVisibility(View.VISIBLE);
                textviewstatusinspectmine.setText("已完成");
            } else if (state == 4) {//未接单显示出来
                textviewstatusinspectmine.setVisibility(View.VISIBLE);
                textviewstatusinspectmine.setText("未接单");
            }

            CommUtils.setText(textviewprojectname, communityName);
            CommUtils.setText(textviewinspectlinename, routeName);
            CommUtils.setText(textviewinspectypename, typeName);
            CommUtils.setText(textviewinspectstarttimeadapter, startTime);

            // The planned end time goes to the start-end view and the actual end time to the
            // last-end view.
            CommUtils.setText(textviewinspectstartendtime, endTime);
            CommUtils.setText(textviewinspectlastendtime, actualEndTime);
            CommUtils.setText(textviewinspectdottotal, total);
            // Only the completed count has a fallback. A task with total "12" and no completions
            // shows "0", while an empty total is shown as is.
            CommUtils.setText(textviewinspectedcount, TextUtils.isEmpty(completeCount) ? "0" : completeCount);


        }
    }
}
