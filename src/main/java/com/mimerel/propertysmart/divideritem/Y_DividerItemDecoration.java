/*
 * Draws a colored bar above each RecyclerView item whose subclass-supplied divider has a drawn top
 * line: getItemOffsets pushes the item down by the line width in pixels, and onDraw fills exactly
 * that gap. Both methods look up the divider by layout position, so getDivider must answer the
 * same way for a position in both calls, or the bar and the gap disagree. One Paint is shared and
 * recolored before every rectangle.
 */
package com.mimerel.propertysmart.divideritem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView分割线：子类按条目位置返回 {@link Y_Divider}，这里在条目上方留出空间并画线。
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Paint mPaint;

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 返回该位置条目的分割线，null 表示不画。
     */
    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int itemPosition = params.getViewLayoutPosition();
            Y_Divider divider = getDivider(itemPosition);
            if (divider == null) {
                continue;
            }
            // Margins are subtracted and added so the bar spans the item's full margin box, then
            // the start and end padding shrink it inward.
            int childLeft = child.getLeft() - params.leftMargin;
            int childTop = child.getTop() - params.topMargin;
            int childRight = child.getRight() + params.rightMargin;
            if (isDrawn(divider.topSideLine)) {
                int w = dp2px(divider.topSideLine.widthDp);
                // The rectangle runs from w pixels above the top edge down to that edge, matching
                // the top offset; a 1dp line at density 3 covers childTop-3 to childTop.
                drawRect(c, divider.topSideLine.color, childLeft + dp2px(divider.topSideLine.startPaddingDp),
                        childTop - w, childRight - dp2px(divider.topSideLine.endPaddingDp), childTop);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        Y_Divider divider = getDivider(itemPosition);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, offset(divider.topSideLine), 0, 0);
    }

    private static boolean isDrawn(Y_Divider.SideLine line) {
        return line != null && line.isHave;
    }

    private int offset(Y_Divider.SideLine line) {
        return isDrawn(line) ? dp2px(line.widthDp) : 0;
    }

    private void drawRect(Canvas c, int color, int left, int top, int right, int bottom) {
        mPaint.setColor(color);
        c.drawRect(left, top, right, bottom, mPaint);
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest: 1dp at density 2.75 gives 2.75+0.5=3.25,
     * so 3 pixels.
     */
    private int dp2px(float dpValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
