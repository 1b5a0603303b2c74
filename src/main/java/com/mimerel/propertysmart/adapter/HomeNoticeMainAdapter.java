/*
 * Binds a home-page notice row: the title, an optional pinned tag, the creation date formatted as
 * yyyy-MM-dd, and the summary. Title and summary text sizes are chosen from the screen width in
 * pixels.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.HomeDatas;
import com.mimerel.propertysmart.utils.CommUtils;
import com.flyco.roundview.RoundTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeNoticeMainAdapter extends BaseQuickAdapter<HomeDatas, BaseViewHolder> {


    public HomeNoticeMainAdapter(int layoutResId, @Nullable List<HomeDatas> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDatas item) {
        String title = item.getTitle();
        String top = item.getTop();
        Date createTimeDate = item.getCreateTime();
        String createTime = "";
        // With no date, createTime stays "", so the date view shows blank text rather than a stale
        // value.
        if (!ObjectUtils.isEmpty(createTimeDate)) {
            createTime = TimeUtils.date2String(createTimeDate, new SimpleDateFormat("yyyy-MM-dd"));
        }
        String summary = item.getSummary();

        TextView textnoticename;
        RoundTextView textnoticetag;
        TextView textviewtimetop;
        TextView textnoticecontent;
        textnoticename = helper.getView(R.id.textnoticename);
        textnoticetag = helper.getView(R.id.textnoticetag);
        textviewtimetop = helper.getView(R.id.textviewtimetop);
        textnoticecontent = helper.getView(R.id.textnoticecontent);

        // Widths below 720 and from 720 to 1080 both use 13 sp; only widths above 1080 use 14. For
        // example, 1080 px gives 13 and 1440 px gives 14.
        if (ScreenUtils.getScreenWidth() < 720) {
            textnoticename.setTextSize(13);
            textnoticecontent.setTextSize(13);
        } else if (720 <= ScreenUtils.getScreenWidth() && ScreenUtils.getScreenWidth() <= 1080) {
            textnoticename.setTextSize(13);
            textnoticecontent.setTextSize(13);
        } else if (ScreenUtils.getScreenWidth() > 1080) {
            textnoticename.setTextSize(14);

            textnoticecontent.setTextSize(14);
        }
        CommUtils.setText(textnoticename, title);
        // The top string is both the flag and the label. Any non-empty value shows the tag with
        // that text. Null or empty hides the tag and clears its text, so a recycled row does not
        // keep an old label.
        if (!TextUtils.isEmpty(top)) {
            //含有置顶
            CommUtils.setViewVisible(textnoticetag);

            CommUtils.setText(textnoticetag, top);
        } else {
            CommUtils.setViewGone(textnoticetag);
            CommUtils.setText(textnoticetag, "");
        }
        CommUtils.setText(textviewtimetop, createTime);
        CommUtils.setText(textnoticecontent, summary);

    }
}
