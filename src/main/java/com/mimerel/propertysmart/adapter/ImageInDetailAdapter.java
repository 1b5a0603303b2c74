/*
 * Supplies image cells for an AdapterView from a list of path strings. Each cell is a new 94dp
 * square ImageView that Glide loads as a bitmap with a cross-fade. The iconerrorone drawable is
 * the placeholder, error and fallback image. The constructor stores the caller's list reference,
 * so clearData empties the caller's list as well.
 */
package com.mimerel.propertysmart.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mimerel.propertysmart.R;

import java.util.ArrayList;

public class ImageInDetailAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list with the one passed in, which may be null;
     * getCount then returns 0.
     */
    private ArrayList<String> filesReplace = new ArrayList<>();
    private final Activity mActivity;


    public ImageInDetailAdapter(Activity context, ArrayList<String> files) {
        this.mActivity = context;
        this.filesReplace = files;
    }


    @Override
    public int getCount() {
        return filesReplace == null ? 0 : filesReplace.size();
    }

    @Override
    public Object getItem(int position) {
        if (position > getCount()) {
            return null;
        }
        return filesReplace.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does nothing when the list is null. Otherwise it notifies observers even if the list was
     * already empty.
     */
    public void clearData() {
        if (filesReplace != null) {
            if (!filesReplace.isEmpty()) {
                filesReplace.clear();
            }
            notifyDataSetChanged();
        }
    }

    /*
     * 通过每个Item中的控件的属性和值动态生成，通过adapter中的数据驱动视图生成
     * */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Without an activity there are no display metrics or Glide context, so no view is made.
        if (mActivity == null) {
            return null;
        }
        // convertView is not used; every call builds a new ImageView and starts a new load.
        final ImageView viewImage = new ImageView(mActivity);
        // Converts 94dp to pixels by multiplying by the screen density. For example, density 3.0
        // gives 282 px per side, and the cast truncates any fraction.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                //94dp 换算为 px
                (int) (94 * mActivity.getResources().getDisplayMetrics().density),
                (int) (94 * mActivity.getResources().getDisplayMetrics().density));
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewImage.setLayoutParams(relativeParams);
        viewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final String path = filesReplace.get(position);
        //加载失败时显示本地默认图
        Glide.with(mActivity).asBitmap().load(path)
                .transition(BitmapTransitionOptions.withCrossFade())
                .fallback(R.drawable.iconerrorone)
                .error(R.drawable.iconerrorone).placeholder(R.drawable.iconerrorone).into(new BitmapImageViewTarget(viewImage) {
            @Override
            protected void setResource(Bitmap nowbitmap) {
                super.setResource(nowbitmap);
            }
        });
        return viewImage;
    }
}
