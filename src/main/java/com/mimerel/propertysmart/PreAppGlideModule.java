/*
 * Configures Glide for the app: the annotation lets Glide find this module, and applyOptions
 * replaces the disk cache with one in the app's internal cache directory.
 */
package com.mimerel.propertysmart;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class PreAppGlideModule extends AppGlideModule {

    /**
     * 150 * 1e6 is the double 150,000,000, cast to int as the byte limit; that is 150 MB in
     * decimal units, about 143 MiB.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        //自定义缓存目录; 定制硬盘缓存; 150M的硬盘空间
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_catch", (int) (150 * 1e6)));
    }
}
