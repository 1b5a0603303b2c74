/*
 * A MagicIndicator pager indicator that draws one drawable behind the titles. The navigator
 * supplies title positions through onPositionDataProvide. Each onPageScrolled blends a rectangle
 * between the current and next titles, stores it and redraws. onDraw only paints the drawable into
 * that stored rectangle, which stays empty until the first handled scroll event.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * MagicIndicator指示器：在当前标题后面画一个背景图（如圆角块），随页面滑动平移到下一个标题。
 * The drawable spans the title's width less xOffset on each side and the indicator's height less
 * yOffset at top and bottom.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {

    private Drawable mIndicatorDrawable;
    private float mXOffset;
    private float mYOffset;
    private List<PositionData> mPositionDataList;
    /**
     * One rectangle reused on every frame: onPageScrolled writes it and onDraw reads it.
     */
    private final Rect mDrawableRect = new Rect();

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndicatorDrawable != null) {
            mIndicatorDrawable.setBounds(mDrawableRect);
            mIndicatorDrawable.draw(canvas);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll events that arrive before a drawable or position list exists are ignored and
        // leave the previous rectangle.
        if (mIndicatorDrawable == null || mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int size = mPositionDataList.size();
        // Both indexes are clamped to the list, so on the last page current and next are the same
        // title and the indicator holds still.
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, size - 1)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, size - 1)));
        // Linear blend: with titles spanning 0 to 100 and 120 to 200, an offset of 0.25 gives left
        // 30 and right 125.
        float left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
        float right = current.mRight + (next.mRight - current.mRight) * positionOffset;
        mDrawableRect.left = (int) (left + mXOffset);
        mDrawableRect.right = (int) (right - mXOffset);
        mDrawableRect.top = (int) mYOffset;
        // The vertical bounds come from this view's current height, inset by yOffset at top and
        // bottom.
        mDrawableRect.bottom = (int) (getHeight() - mYOffset);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        mIndicatorDrawable = indicatorDrawable;
        invalidate();
    }

    /**
     * Offsets are read only in onPageScrolled, so a new value shows at the next scroll event,
     * unlike a new drawable, which is redrawn at once.
     */
    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }
}
