/*
 * Binds one home-grid entry: the name text, and an icon loaded with Glide from purviewUrl. The
 * item's local drawable is used as the placeholder while loading, on error, and as the fallback
 * when the URL is null.
 */
package com.mimerel.propertysmart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.GlideApp;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.HomeTopBean;

import java.util.List;

public class HomeTopGridAdapter extends BaseQuickAdapter<HomeTopBean, BaseViewHolder> {
    public HomeTopGridAdapter(int layoutResId, @Nullable List<HomeTopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeTopBean item) {
        if (item != null) {
            String name = item.getName();
            String purviewUrl = item.getPurviewUrl();

            int id = item.getImageViewResourceId();
            // A null or empty name becomes "" so the recycled text view is always overwritten.
            helper.setText(R.id.textviewinhometopitem, TextUtils.isEmpty(name) ? "" : name);
            // 设置图片
            GlideApp.with(mContext)
                    .load(purviewUrl)
                    .centerInside()
                    .error(ContextCompat.getDrawable(mContext, id))
                    .placeholder(ContextCompat.getDrawable(mContext, id))
                    .fallback(ContextCompat.getDrawable(mContext, id))
                    .into((ImageView) helper.getView(R.id.imageinhometopitem));

        }

    }
}
