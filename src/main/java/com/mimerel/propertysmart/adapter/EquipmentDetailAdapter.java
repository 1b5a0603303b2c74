/*
 * Binds each equipment task row from an EquipmentWorkPoolTaskBean, filling in the order number,
 * task name, device name, planned time span, real end time, type, device location and executor.
 * Most fields go straight through CommUtils.setText. The planned span is built by joining the
 * begin and end times.
 */
package com.mimerel.propertysmart.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.EquipmentWorkPoolTaskBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;

import java.util.List;

public class EquipmentDetailAdapter extends BaseQuickAdapter<EquipmentWorkPoolTaskBean, BaseViewHolder> {
  public EquipmentDetailAdapter(int layoutResId, List<EquipmentWorkPoolTaskBean> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, EquipmentWorkPoolTaskBean item) {
    // Null items skip binding.
    if (item != null) {
      String projectName = item.getTaskNameOutSide();
      String projectOrderNumber = item.getTaskCodeOutSide();
      String projectEquipmentName = item.getDeviceName();
      String projectMinStartTime = item.getPlanBeginTimeOutSide();
      String projectMaxEndTime = item.getPlanEndTimeOutSide();
      String projectRealEndTime = item.getRealEndTime();
      // The address view shows the device name; the bean's device location is written separately
      // to the location view.
      String projectAddress = projectEquipmentName;
      String projectTypeName = item.getTypeNameOutSide();
      String projectEquipmentLocation = item.getDeviceLocation();
      String projectExecutiveMan = item.getTrueName();
      MarqueTextView projectOrderNumberText =
          helper.getView(R.id.textviewequipmentworkordernumberdetail);
      TextView projectAddressText = helper.getView(R.id.textviewequipmentaddress);
      TextView projectNameText = helper.getView(R.id.textviewequipmenttaskname);
      TextView projectEquipment = helper.getView(R.id.textviewequipmentshebeiname);
      TextView projectStartEndTime = helper.getView(R.id.textviewequipmentstartendlimittime);
      TextView projectEndTime = helper.getView(R.id.textviewequipmentendtime);
      TextView projectType = helper.getView(R.id.textviewequipmenttypebaoyang);
      TextView projectEquipmentLocationText = helper.getView(R.id.textviewequipmentlocation);
      TextView projectExecutiveManText = helper.getView(R.id.textviewexecutiveman);
      CommUtils.setText(projectOrderNumberText, projectOrderNumber);
      CommUtils.setText(projectAddressText, projectAddress);
      CommUtils.setText(projectNameText, projectName);
      CommUtils.setText(projectEquipment, projectEquipmentName);
      // Begin and end are joined with "-" before setText, so "08:00" and "17:00" give
      // "08:00-17:00". Because Java string concatenation writes null as "null", a missing time
      // appears as the literal text "null".
      CommUtils.setText(projectStartEndTime, projectMinStartTime + "-" + projectMaxEndTime);
      CommUtils.setText(projectEndTime, projectRealEndTime);
      CommUtils.setText(projectType, projectTypeName);
      CommUtils.setText(projectEquipmentLocationText, projectEquipmentLocation);
      CommUtils.setText(projectExecutiveManText, projectExecutiveMan);
    }
  }
}
