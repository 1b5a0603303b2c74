/*
 * A Glide transformation that crops the image around its centre to the requested size. It then
 * paints the crop through a bitmap shader as a round rectangle onto a transparent bitmap taken
 * from Glide's pool. The radius goes into equality, hashCode and the disk cache key, so transforms
 * with different radii cache apart and equal ones share results.
 */
package com.mimerel.propertysmart.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide变换：先居中裁剪（centerCrop）到目标大小，再把四个角切成圆角。
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {

    private static final String ID = "com.mimerel.propertysmart.views.CenterCropRoundCornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    /**
     * @param radius 圆角半径（像素）
     */
    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, cropped);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // The output has the cropped size; setHasAlpha keeps the corners outside the round
        // rectangle transparent rather than opaque.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle matches the source size, so the shader maps source pixels one to one and
        // the clamp mode never comes into play.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Detaching the canvas drops its reference to the result before the bitmap is handed back
        // to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equality by radius alone matches hashCode and the cache key, which also vary only with
        // the radius.
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is appended after the class id as four big-endian bytes; radius 12 adds 00 00
        // 00 0C.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
