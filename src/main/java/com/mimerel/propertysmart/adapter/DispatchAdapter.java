/*
 * Binds each dispatchable worker row: the name, a sign-in label colored by sign-in state, a
 * translucent overlay shown for state 2, and a radio button reflecting the checked flag. The phone
 * icon is registered as a child-click target, so the host handles calls.
 */
package com.mimerel.propertysmart.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.DispathchMiddleBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;

import java.util.List;

public class DispatchAdapter extends BaseQuickAdapter<DispathchMiddleBean,BaseViewHolder> {
    public DispatchAdapter(int layoutResId, List<DispathchMiddleBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, DispathchMiddleBean item) {
        // ObjectUtils.isEmpty is true for null, so null items skip binding.
        if(!ObjectUtils.isEmpty(item)){
            String personName=item.getTrueName();
            int personOnlineStatus=item.getIsSign();
            String personOnlineStatusContent=item.getSignStr();
            int personJobStatus=item.getIsChecked();
            TextView personNameText=helper.getView(R.id.textviewpersonnamedispatcher);
            MarqueTextView personOnlineText=helper.getView(R.id.textviewleaveoronline);
            RadioButton personJobCheck=helper.getView(R.id.radiaobuttononthejob);
            LinearLayout mRealTimeBlurView=helper.getView(R.id.realtimeblurviewindipatch);
            /* 设置透明度 0-1 */
            mRealTimeBlurView.setAlpha(0.3f);
            CommUtils.setText(personNameText,personName);
            // Sign-in state 1 hides the overlay and colors the label blue2. State 2 shows the
            // overlay and uses the buttonpress color. Other values change neither the overlay nor
            // the label.
            if(personOnlineStatus==1){
                mRealTimeBlurView.setVisibility(View.GONE);
                personOnlineText.setText(personOnlineStatusContent);
                personOnlineText.setTextColor(ContextCompat.getColor(mContext,R.color.blue2));
            }
            else if(personOnlineStatus==2){
                mRealTimeBlurView.setVisibility(View.VISIBLE);
                personOnlineText.setText(personOnlineStatusContent);
                personOnlineText.setTextColor(ContextCompat.getColor(mContext,R.color.buttonpress));
            }
            // Any value other than 1 unchecks the radio button, so the check state is set
            // explicitly on every bind.
            if(personJobStatus==1){
                personJobCheck.setChecked(true);
            }
            else{
                personJobCheck.setChecked(false);
            }
            helper.addOnClickListener(R.id.imageviewdispatchphone);
        }
    }
}
