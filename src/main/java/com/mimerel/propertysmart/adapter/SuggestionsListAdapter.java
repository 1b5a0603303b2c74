/*
 * Binds one suggestion or complaint row: time, handling info, category and content as text, plus a
 * notice icon that is visible only for handled items the user has not read.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.SuggestionsBean;

import java.util.List;

public class SuggestionsListAdapter extends BaseQuickAdapter<SuggestionsBean,BaseViewHolder> {
    public SuggestionsListAdapter(int layoutResId, List<SuggestionsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionsBean item) {
        if(item!=null){
            String createTime = item.getCreateTime();//创建时间
            int isSolved =item.getIsSolved();//是否处理
            int isRead = item.getIsRead();//是否已读
            String ddsolvedInfo = item.getIsSolvedInfo();//处理信息
            String categoryName = item.getCategoryName();//建议类别
            String content = item.getContent();//内容
            // Each null or empty string is replaced by "", so a recycled row never keeps old text
            // in these fields.
            helper.setText(R.id.textviewsuggesttime,TextUtils.isEmpty(createTime)?"":createTime);
            helper.setText(R.id.textviewmessagenoticemiddle,TextUtils.isEmpty(ddsolvedInfo)?"":ddsolvedInfo);//处理信息
            helper.setText(R.id.textviewsuggestiontype,TextUtils.isEmpty(categoryName)?"":categoryName);
            helper.setText(R.id.textviewsuggestioncontent,TextUtils.isEmpty(content)?"":content);//建议或投诉内容
            // isSolved 0 hides the icon. isSolved 1 with isRead 0 shows it. isSolved 1 with isRead
            // 1 or any other value hides it. INVISIBLE keeps the icon's space, so the layout does
            // not shift. An isSolved value other than 0 or 1 leaves the icon as the recycled row
            // had it.
            if(isSolved==0) {
                ImageView img = helper.getView(R.id.imageviewmessagenotice);
                img.setVisibility(View.INVISIBLE);//未处理
            }else if(isSolved==1){
                if(isRead==0){
                    ImageView img = helper.getView(R.id.imageviewmessagenotice);
                    img.setVisibility(View.VISIBLE);//未读
                }else if(isRead==1){
                    ImageView img = helper.getView(R.id.imageviewmessagenotice);
                    img.setVisibility(View.INVISIBLE);//已读
                }else{
                    ImageView img = helper.getView(R.id.imageviewmessagenotice);
                    img.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
