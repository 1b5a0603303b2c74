/*
 * A horizontal row of five star views drawn in code, each with its own click listener that lights
 * the stars up to it and then reports the tap. The stars are added in order, so child i is star i,
 * and setSelectedCount walks the children to recolor them. The bar's only state is the count of
 * lit stars; each star just draws according to a flag that the bar sets.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 五星评分条。
 * A tap on star i (0-based) lights stars 0..i and reports (this, star, i) to the listener.
 * {@link #setSelectedCount(int)} takes the same star index; {@link #getSelectedCount()} gives the
 * number of lit stars, 0 while nothing is rated. setClickable(false) makes the bar display-only.
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_SELECTED = Color.parseColor("#FFB400");
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");

    /**
     * The number of lit stars, from 0 to 5, kept in step with the stars' flags by
     * setSelectedCount.
     */
    private int selectedCount = 0;
    private RatingBarViewClickListener onRatingBarClickListener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Clickable by default; each star's listener checks the bar's isClickable, so
        // setClickable(false) makes taps do nothing.
        setClickable(true);
        int size = dp2px(20);
        int space = dp2px(6);
        for (int i = 0; i < STAR_COUNT; i++) {
            final StarView star = new StarView(context);
            final int index = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClickable()) {
                        return;
                    }
                    // The bar's state changes before the listener runs, so a listener that reads
                    // getSelectedCount sees index + 1.
                    setSelectedCount(index);
                    if (onRatingBarClickListener != null) {
                        onRatingBarClickListener.onRatingBarClick(RatingBarView.this, star, index);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            // Leaves 6 dp between stars and none after the last, so the row is 5 × 20 dp plus 4 ×
            // 6 dp, which is 124 dp wide.
            lp.rightMargin = i < STAR_COUNT - 1 ? space : 0;
            addView(star, lp);
        }
    }

    public void setOnRatingBarClickListener(RatingBarViewClickListener onRatingBarClickListener) {
        this.onRatingBarClickListener = onRatingBarClickListener;
    }

    /**
     * 点亮第 0 到 index 颗星（index 从 0 开始）。
     */
    public void setSelectedCount(int index) {
        // Turns a 0-based index into a count and clamps it: index 2 lights 3 stars, -1 clears them
        // all, and 7 lights 5.
        selectedCount = Math.max(0, Math.min(STAR_COUNT, index + 1));
        // Star i is lit when i is below the count.
        for (int i = 0; i < getChildCount(); i++) {
            ((StarView) getChildAt(i)).setSelectedStar(i < selectedCount);
        }
    }

    /**
     * 已点亮的星数，未评分时为 0。
     */
    public int getSelectedCount() {
        return selectedCount;
    }

    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    public interface RatingBarViewClickListener {
        /**
         * parent is this bar, and index is the 0-based star, not the count.
         */
        void onRatingBarClick(LinearLayout parent, View star, int index);
    }

    /**
     * One five-pointed star, filled in the selected or the normal color.
     */
    private static class StarView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private boolean selectedStar;

        StarView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.FILL);
        }

        void setSelectedStar(boolean selectedStar) {
            this.selectedStar = selectedStar;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The smaller side sets the outer radius so the star fits a view that is not square;
            // the inner radius is 40% of the outer.
            float outer = Math.min(getWidth(), getHeight()) / 2f;
            float inner = outer * 0.4f;
            path.reset();
            // Ten points alternate between the outer and inner radius, 36° apart, starting
            // straight up at -90°: point 0 is the top tip and point 1 an inner corner at -54°.
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = (float) (cx + r * Math.cos(angle));
                float y = (float) (cy + r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(selectedStar ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawPath(path, paint);
        }
    }
}
