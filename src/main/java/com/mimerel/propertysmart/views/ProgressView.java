/*
 * A View that fills a rectangle with a solid paint, from the left edge to the given percentage of
 * its width; the paint is green until setColor changes it.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 网页加载的细进度条：从左向右按进度（0-100）填充颜色。
 */
public class ProgressView extends View {

    private final Paint paint;
    /**
     * Starts at 1, so a thin sliver shows before the first update.
     */
    private int progress = 1;

    public ProgressView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * @param newProgress 0 到 100
     */
    public void setProgress(int newProgress) {
        // Clamps to 0 through 100: 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, newProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividing by 100f keeps the fraction: width 360 at progress 33 fills 118.8 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
