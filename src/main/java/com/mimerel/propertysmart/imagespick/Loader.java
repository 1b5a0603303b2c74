/*
 * Loads images into the picker's cells: the String overload sends paths through Glide with centre
 * crop, and the int overload sets a drawable resource directly. ImageShowPickerView uses the int
 * overload for the add icon and the String overload for pictures.
 */
package com.mimerel.propertysmart.imagespick;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * {@link ImageShowPickerView} 的图片加载器：用Glide把图片地址或图片资源居中裁剪显示到ImageView。
 */
public class Loader {

    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(imageView).load(path).centerCrop().into(imageView);
    }

    public void displayImage(Context context, int resId, ImageView imageView) {
        // This path does not go through Glide's centerCrop, so the scale type is set by hand.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resId);
    }
}
