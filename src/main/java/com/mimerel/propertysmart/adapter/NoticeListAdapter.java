/*
 * Binds HomeDatas notice rows: a title, an optional top tag, a date and a summary, with text size
 * chosen by screen width in pixels. The tag view is shown only when the top text is non-empty;
 * otherwise it is hidden and cleared, so a recycled row does not keep another notice's tag.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.widget.TextView;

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

public class NoticeListAdapter extends BaseQuickAdapter<HomeDatas, BaseViewHolder> {
    public NoticeListAdapter(int layoutResId, List<HomeDatas> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDatas item) {

        String title = item.getTitle();
        String top = item.getTop();
        Date createTime = item.getCreateTime();
        String time = "";
        // A null creation date leaves the time text empty; otherwise only the day part is kept,
        // with zero-padded month and day.
        if (!ObjectUtils.isEmpty(createTime)) {
            time = TimeUtils.date2String(createTime, new SimpleDateFormat("yyyy-MM-dd"));
        }
        String summary = item.getSummary();

        TextView textnoticenameinlist = helper.getView(R.id.textnoticenameinlist);
        RoundTextView textnoticetaginlist = helper.getView(R.id.textnoticetaginlist);
        TextView textviewtimetopinlist = helper.getView(R.id.textviewtimetopinlist);
        TextView textnoticecontentinlist = helper.getView(R.id.textnoticecontentinlist);
        //适配字体大小，720和1080和1440
        if (ScreenUtils.getScreenWidth() < 720) {
            textnoticenameinlist.setTextSize(13f);
            textnoticecontentinlist.setTextSize(13f);
        } else if (720 <= ScreenUtils.getScreenWidth() && ScreenUtils.getScreenWidth() <= 1080) {
            textnoticenameinlist.setTextSize(13f);
            textnoticecontentinlist.setTextSize(13f);
        } else if (ScreenUtils.getScreenWidth() > 1080) {
            textnoticenameinlist.setTextSize(14f);
            textnoticecontentinlist.setTextSize(14f);
        }
        CommUtils.setText(textnoticenameinlist, title);
        if (!TextUtils.isEmpty(top)) {
            CommUtils.setViewVisible(textnoticetaginlist);
            CommUtils.setText(textnoticetaginlist, top);
        } else {
            // Clearing the text as well as hiding the view matters because rows are reused.
            CommUtils.setViewGone(textnoticetaginlist);
            CommUtils.setText(textnoticetaginlist, "");
        }

        CommUtils.setText(textviewtimetopinlist, time);
        CommUtils.setText(textnoticecontentinlist, summary);

    }


}
