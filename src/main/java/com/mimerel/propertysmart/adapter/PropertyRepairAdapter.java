/*
 * Binds each repair order to a row with its report time, status text, area, type, content and type
 * image. A mode flag and the order's status code then decide which action areas are shown. The
 * caller sets the flag through setFromWhichToJumpFlag, and convert reads it on each bind, so
 * changing it after rows are shown takes effect only when they are rebound. Taps on registered
 * child views go to the adapter's item-child click listener and are not handled here.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.PropertyRepairBean;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.List;

public class PropertyRepairAdapter extends BaseQuickAdapter<PropertyRepairBean, BaseViewHolder> {

    /**
     * Starts at 0, which takes the default branch, where both action areas are hidden.
     */
    private int fromWhichToJumpFlag;

    public PropertyRepairAdapter(int layoutResId, @Nullable List<PropertyRepairBean> data) {
        super(layoutResId, data);
    }

    public void setFromWhichToJumpFlag(int fromWhichToJumpFlag) {
        this.fromWhichToJumpFlag = fromWhichToJumpFlag;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PropertyRepairBean item) {
        if (item != null) {
            String reportTime = item.getCreateTime();
            String state = item.getRepairStatusInfo();
            int stateCode = item.getRepairStatus();
            String communityBuilding = item.getOrderArea();
            String imageUrl = item.getImgUrl();
            // Type and content are trimmed only when present, and an empty or null result is shown
            // as an empty string.
            String kind = item.getTypeName() == null ? null : item.getTypeName().trim();
            String content = item.getContent() == null ? null : item.getContent().trim();
            //评价布局
            LinearLayout layoutPingBiDialNeedTogether = (LinearLayout) helper.getView(R.id.layoutpingjia);
            helper.setText(R.id.textviewbaoxiutime, TextUtils.isEmpty(reportTime) ? "" : reportTime);
            helper.setText(R.id.textviewstatebaoxiu, TextUtils.isEmpty(state) ? "" : state);
            helper.setText(R.id.textviewcommunitbuilding, TextUtils.isEmpty(communityBuilding) ? "" : communityBuilding);
            helper.setText(R.id.textviewcategoryintransadapter, TextUtils.isEmpty(kind) ? "" : kind);
            helper.setText(R.id.textviewbaoxiucontent, TextUtils.isEmpty(content) ? "" : content);
            // One drawable serves while loading, when loading fails and when the image URL is
            // null.
            GlideApp.with(mContext)
                    .load(imageUrl)
                    .placeholder(R.drawable.iconerroryuan)
                    .error(R.drawable.iconerroryuan)
                    .fallback(R.drawable.iconerroryuan)
                    .into(((ImageView) (helper.getView(R.id.imageviewcategory))));
            //联系物业布局
            LinearLayout layoutPingCall = (LinearLayout) helper.getView(R.id.layoutcall);
            // With flag 785 the call area is always shown and clickable. The evaluation area is
            // shown and clickable only for status 20 or 21; any other status makes it invisible,
            // which keeps its space. Flag 786 and every other value hide both areas.
            if (fromWhichToJumpFlag == 785) {
                //露出
                if (stateCode == 20 || stateCode == 21) {
                    CommUtils.setViewVisible(layoutPingBiDialNeedTogether);
                    helper.addOnClickListener(R.id.layoutpingjia);
                } else {
                    CommUtils.setViewInvisible(layoutPingBiDialNeedTogether);
                }
                CommUtils.setViewVisible(layoutPingCall);
                helper.addOnClickListener(R.id.layoutcall);
            } else if (fromWhichToJumpFlag == 786) {
                CommUtils.setViewInvisible(layoutPingCall);
                CommUtils.setViewInvisible(layoutPingBiDialNeedTogether);
            } else {
                //默认
                CommUtils.setViewInvisible(layoutPingCall);
                CommUtils.setViewInvisible(layoutPingBiDialNeedTogether);
            }
            // The look area is registered on every row, whatever the flag.
            helper.addOnClickListener(R.id.layoutlook);
        }
    }
}
