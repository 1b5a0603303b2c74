/*
 * Binds each MessageBean to one list row, filling the title, creation time and content text views;
 * null or empty values become empty strings, and content is passed through CommUtils.ToDBC before
 * display.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.MessageBean;
import com.mimerel.propertysmart.utils.CommUtils;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdapter(int layoutResId, List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        String title = item.getTitle();
        String createTime = item.getCreateTime();
        String content = item.getContent();

        helper.setText(R.id.textviewtitle, TextUtils.isEmpty(title) ? "" : title);
        helper.setText(R.id.textviewcreatetime, TextUtils.isEmpty(createTime) ? "" : createTime);
        // Only non-empty content goes through CommUtils.ToDBC; the empty case skips the call.
        helper.setText(R.id.textviewmessagecontent, TextUtils.isEmpty(content) ? "" : CommUtils.ToDBC(content));
    }


}
