/*
 * Binds one notice row of a list: the title, coloured by read state, an optional rounded cover
 * image, the poster's avatar and nickname, and counts for likes, comments and reads. The like icon
 * and count colour follow the liked flag. The list's owner changes the beans in place and calls
 * notifyDataSetChanged, so convert works these values out again from the bean on each bind.
 */
package com.mimerel.propertysmart.comdynamic;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.ComDynamicBean;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.CenterCropRoundCornerTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ComDynamicAdapter extends BaseQuickAdapter<ComDynamicBean, BaseViewHolder> {
    public ComDynamicAdapter(int layoutResId, List<ComDynamicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ComDynamicBean item) {

        // With a null item nothing is bound, and the recycled row keeps whatever it last
        // displayed.
        if (item != null) {

            TextView textviewtitledynamic = helper.getView(R.id.textviewtitledynamic);
            CommUtils.setText(textviewtitledynamic, item.getTitle());

            ImageView imageviewdynamiclogo = helper.getView(R.id.imageviewdynamiclogo);

            //头像卡片
            final CircleImageView imageViewHeadCard = helper.getView(R.id.imageviewheadpush);

            // The nickname view is made non-interactive so it does not take taps meant for the
            // whole row.
            SuperTextView textviewnicndynamic = helper.getView(R.id.textviewnicndynamic);
            textviewnicndynamic.setClickable(false);
            textviewnicndynamic.setFocusable(false);
            textviewnicndynamic.setEnabled(false);

            TextView textviewzancounts = helper.getView(R.id.textviewzancounts);
            ImageView imageviewdyzan = helper.getView(R.id.imageviewdyzan);

            TextView textIconPinLun = helper.getView(R.id.supertextviewpinluncount);
            TextView supertextviewyuedu = helper.getView(R.id.supertextviewyuedu);

            String imageUrl = item.getCoverLogo();
            if (!TextUtils.isEmpty(imageUrl)) {
                imageviewdynamiclogo.setVisibility(View.VISIBLE);
                // The target size is the screen width by width*150/335. For example, a 1080 px
                // wide screen gives 1080 x 483, since 162000/335 is truncated to 483. Corner
                // radius 16 is applied through CenterCropRoundCornerTransform.
                GlideApp.with(Utils.getApp()).load(imageUrl).override(ScreenUtils.getScreenWidth(),
                        ScreenUtils.getScreenWidth()*150/335).apply(RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(16))).into(imageviewdynamiclogo);
            } else {
                // Without a cover URL the image is removed from layout, not just hidden, so the
                // row takes no space for it.
                imageviewdynamiclogo.setVisibility(View.GONE);
            }
            //头像
            GlideApp.with(mContext).load(item.getPhotoUrl()).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.iconerroryuan).error(R.drawable.iconerroryuan)
                    .fallback(R.drawable.iconerroryuan).centerCrop()
                    // A null URL, a failed load and a pending load all show iconerroryuan.
                    // Disk caching is off, so each bind fetches again, and the request is bound
                    // to the view so a rebind replaces the previous one.
                    .into(imageViewHeadCard);
            //昵称
            textviewnicndynamic.setLeftString(item.getNickName());
            //点赞数
            CommUtils.setText(textviewzancounts, String.valueOf(item.getSpotFabulousTotal()));
            // Read (1) draws the title in gray14 and unread (0) in dark; any other value keeps the
            // colour from the recycled row.
            if (item.getIsReaded() == 1) {
                textviewtitledynamic.setTextColor(ColorUtils.getColor(R.color.gray14));
            } else if (item.getIsReaded() == 0) {
                //未读
                textviewtitledynamic.setTextColor(ColorUtils.getColor(R.color.dark));
            }

            //点赞状态
            if (item.getIsLiked() == 0) {
                // Not liked (0) uses the unselected icon and the grayshop count colour; liked (1)
                // uses the selected icon and bgdynamic. Other values leave the recycled state. The
                // icon is set as the view's background, not its image source.
                textviewzancounts.setTextColor(ColorUtils.getColor(R.color.grayshop));
                imageviewdyzan.setBackground(ContextCompat.getDrawable(mContext, R.drawable.iconzunsele));
            } else if (item.getIsLiked() == 1) {
                textviewzancounts.setTextColor(ColorUtils.getColor(R.color.bgdynamic));
                imageviewdyzan.setBackground(ContextCompat.getDrawable(mContext, R.drawable.iconzseled));
            }

            //评论数
            CommUtils.setText(textIconPinLun, String.valueOf(item.getCommentTotal()));
            //阅读数
            CommUtils.setText(supertextviewyuedu, String.valueOf(item.getReadTotal()));

        }
    }


}
