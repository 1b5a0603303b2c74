/*
 * Binds each quality check entry to a row with its name, major, type, frequency and time span. The
 * row's action area with a start button is shown only for entries whose status allows a start. The
 * caller sets an editable flag through setEditableFlag, and each bind reads it, so a change shows
 * only on rows bound afterwards.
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
import com.mimerel.propertysmart.response.QualityCheckBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MarqueTextView;

import java.util.List;

public class QualityCheckAdapter extends BaseQuickAdapter<QualityCheckBean, BaseViewHolder> {

    /**
     * Starts at 0; only the value 774 is handled specially, and it hides the action area on every
     * row.
     */
    private int isCanEditableFlag = 0;

    public QualityCheckAdapter(int layoutResId, @Nullable List<QualityCheckBean> data) {
        super(layoutResId, data);
    }

    public void setEditableFlag(int editableFlag) {
        this.isCanEditableFlag = editableFlag;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QualityCheckBean item) {
        if (item != null) {
            String name = item.getQualityName();
            String profession = item.getMajor();
            String way = item.getQualityTypeName();
            String frequency = item.getFrequency();
            String timeStart = item.getBeginTime();
            String timeEnd = item.getEndTime();
            int checkState = item.getStatus();
            MarqueTextView tvName = helper.getView(R.id.textviewqualityname);
            TextView tvProfession = helper.getView(R.id.textviewqualityprofession);
            TextView tvWay = helper.getView(R.id.textviewqualitytype);
            TextView tvFrequency = helper.getView(R.id.textviewqualityfrequency);
            TextView tvTime = helper.getView(R.id.textviewqualitystartendtime);
            RelativeLayout layoutContent = helper.getView(R.id.layoutcontentqualitycheck);
            CommUtils.setText(tvName, name);
            CommUtils.setText(tvProfession, profession);
            CommUtils.setText(tvWay, way);
            CommUtils.setText(tvFrequency, frequency);
            // Start and end times are joined by the character 至 into one line.
            String prefixText = timeStart + "至" + timeEnd;
            CommUtils.setText(tvTime, prefixText);
            if (isCanEditableFlag == 774) {
                layoutContent.setVisibility(View.GONE);
            } else {
                // Status 0 shows the area and registers the start button, so its taps reach the
                // adapter's item-child click listener. Statuses 1 and 2 hide the area, and any
                // other status keeps the visibility from the view's previous binding.
                if (checkState == 0) {
                    layoutContent.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.buttonstartqualitycheck);
                } else if (checkState == 1) {
                    layoutContent.setVisibility(View.GONE);
                } else if (checkState == 2) {
                    layoutContent.setVisibility(View.GONE);
                }
            }
        }
    }
}
