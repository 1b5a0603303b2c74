/*
 * Binds one InspectWorkPoolAbnormalBean per row: community, route, type and three times go into
 * text views. Its abnormal spot list is shown in a nested RecyclerView through
 * InspectWorkPoolAbnormalAdapter. Before the nested adapter is built, each spot bean gets a
 * 1-based sequence string, which that adapter shows as the row number.
 */
package com.mimerel.propertysmart.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.InspectAbnormalItemBean;
import com.mimerel.propertysmart.response.InspectWorkPoolAbnormalBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class InspectWorkAbnormalOutsideAdapter extends BaseQuickAdapter<InspectWorkPoolAbnormalBean, BaseViewHolder> {


    public InspectWorkAbnormalOutsideAdapter(int layoutResId, @Nullable List<InspectWorkPoolAbnormalBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InspectWorkPoolAbnormalBean item) {
        if (null != item) {
            String projectName = item.getCommunityName();
            String lineName = item.getRouteName();
            String inspectTypeName = item.getTypeName();
            String inspectTaskStartTime = item.getStartTime();

            //计划完成时间取的是结束时间
            String inspectTaskLastEndTime = item.getEndTime();
            // The actual end time goes to its own view, next to the planned end time above.
            String inspectTaskOutsideEndTime = item.getActualEndTime();

            ArrayList<InspectAbnormalItemBean> workPoolListTemp = item.getAbnormalSpotList();

            MarqueTextView textViewProjoectName = helper.getView(R.id.textviewprojectnameabnormal);
            TextView textView_ineLineName = (TextView) helper.getView(R.id.textviewinspectlinenameabnormal);
            TextView textView_ineTypeName = (TextView) helper.getView(R.id.textviewinspectypenameabnormal);
            TextView textView_inStartTime = (TextView) helper.getView(R.id.textviewinspectstarttimeadapterabnormal);
            TextView textView_inLastlastEndTime = (TextView) helper.getView(R.id.textviewinspectstartendtimeabnormal);
            TextView textView_inAppletsEndTime = (TextView) helper.getView(R.id.textviewinspectlastendtimeabnormal);

            CommUtils.setText(textViewProjoectName, projectName);
            CommUtils.setText(textView_ineLineName, lineName);
            CommUtils.setText(textView_ineTypeName, inspectTypeName);
            CommUtils.setText(textView_inStartTime, inspectTaskStartTime);
            CommUtils.setText(textView_inLastlastEndTime, inspectTaskLastEndTime);
            CommUtils.setText(textView_inAppletsEndTime, inspectTaskOutsideEndTime);

            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerviewinspectworkabnormal);
            // The layout manager is set on every bind, before the null check, so the nested view
            // has one in both branches.
            recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
            if (null != workPoolListTemp && !workPoolListTemp.isEmpty()) {
                // The new list holds the same bean objects that getAbnormalSpotList returned, so
                // the numbering below changes those beans, not copies.
                ArrayList<InspectAbnormalItemBean> workPoolListOutSide=new ArrayList<>();

                for (int i = 0; i < workPoolListTemp.size(); i++) {
                    InspectAbnormalItemBean inspectAbnormalItemBean = workPoolListTemp.get(i);
                    // Numbers follow list order starting at 1, so three spots get "1", "2" and
                    // "3". Binding the same row again writes the same numbers.
                    inspectAbnormalItemBean.setNumberAbnormal((i + 1) + "");
                    inspectAbnormalItemBean.setAbnormalEventDescription(inspectAbnormalItemBean.getAbnormalEventDescription());
                    inspectAbnormalItemBean.setInspectionSpotName(inspectAbnormalItemBean.getInspectionSpotName());
                    inspectAbnormalItemBean.setLocationStr(inspectAbnormalItemBean.getLocationStr());
                    workPoolListOutSide.add(inspectAbnormalItemBean);
                }
                InspectWorkPoolAbnormalAdapter inspectWorkPoolAbnormalAdapter = new InspectWorkPoolAbnormalAdapter(R.layout.inspectworkpoolabnormaladapter, workPoolListOutSide);
                // A new nested adapter is built per bind, so each row shows only its own spots.
                recyclerView.setAdapter(inspectWorkPoolAbnormalAdapter);

                inspectWorkPoolAbnormalAdapter.notifyDataSetChanged();
            } else {
                // Clearing the adapter stops a recycled row from still showing another item's
                // spots when this item has none.
                recyclerView.setAdapter(null);
            }


        }


    }
}
