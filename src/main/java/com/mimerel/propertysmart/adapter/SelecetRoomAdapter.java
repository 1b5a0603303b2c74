/*
 * Binds each house-authorization row: a checkbox styled through CommUtils and ticked from the
 * item's checked flag, plus two text views for the house address and the house number.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.HouseAuthBean;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.List;

/*
授权房屋参数选择器
 */
public class SelecetRoomAdapter extends BaseQuickAdapter<HouseAuthBean, BaseViewHolder> {

    public SelecetRoomAdapter(int layoutResId, List<HouseAuthBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseAuthBean item) {

        CheckBox checkBox=helper.getView(R.id.imagepaymentselectinroom);
        CommUtils.setButtonDrawable(ActivityUtils.getActivityByContext(mContext), checkBox);

        //授权房屋地址
        String communityName = item.getHouseAddress();
        //房间号
        String roomNumber = item.getHouseNo();
        //0 非默认 1 默认
        int deflt =item.getChecked();

        //针对默认房屋进行操作
        if(deflt==0){
            // Only 0 and 1 set the checkbox; any other value leaves the tick state that the
            // recycled row last showed.
            checkBox.setChecked(false);
        }else if(deflt==1){
            checkBox.setChecked(true);
        }

        // A null or empty address or number is turned into an empty string before it is set on the
        // row.
        if(TextUtils.isEmpty(communityName)){
            communityName="";
        }
        if(TextUtils.isEmpty(roomNumber)){
            roomNumber="";
        }

        helper.setText(R.id.textviecommunityname,communityName);
        helper.setText(R.id.textroomnumber,roomNumber);
    }
}
