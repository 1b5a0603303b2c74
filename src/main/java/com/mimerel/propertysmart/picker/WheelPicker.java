/*
 * Implements a generic vertical wheel as a custom View whose whole scroll state is one pixel
 * offset, mScrollOffsetY. Drawing, touch handling and the Scroller animation all share that
 * offset. Touch moves the offset directly; on release a Scroller fling or snap animates it, and
 * computeScroll copies each frame back. onScrollFinished then rounds the offset to a row, wraps or
 * clamps the index, and notifies the listener. Setters that change text size or spacing recompute
 * metrics through refresh and relayout, while colour-only setters just redraw.
 */
package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.mimerel.propertysmart.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的一列条目，中间一行为选中项。
 * Each item has a value (T) and a display text. A drag or fling ends on a whole item and reports
 * (value, position, text) to the {@link OnWheelChangeListener}; a tap on a row scrolls to it. A
 * cyclic wheel wraps around from the last item to the first.
 */
public class WheelPicker<T> extends View {

    /**
     * Item values and their display texts are kept in parallel lists; a missing or null text falls
     * back to the value in getItemText.
     */
    private final List<T> mDataList = new ArrayList<>();
    private final List<String> mTextList = new ArrayList<>();
    /**
     * Consulted only for Number values that have no display text.
     */
    private NumberFormat mDataFormat;

    private int mTextSize;
    private int mTextColor = Color.BLACK;
    /**
     * With zoom on, the centred row is drawn at this size and rows shrink towards mTextSize as
     * they move away.
     */
    private int mSelectedItemTextSize;
    private int mSelectedItemTextColor;
    private String mItemMaximumWidthText;
    private String mIndicatorText;
    private int mIndicatorTextColor = Color.BLACK;

    /**
     * 选中项上下各显示几项
     */
    private int mHalfVisibleItemCount = 2;
    /**
     * Horizontal space added to the text width in onMeasure; half of it also pads the indicator
     * column.
     */
    private int mItemWidthSpace;
    /**
     * Extra vertical space added to each row on top of the font's ascent-to-descent height.
     */
    private int mItemHeightSpace;
    private boolean mZoomInSelectedItem = true;
    private boolean mCyclic = true;
    private boolean mTextGradual = true;
    private boolean mShowCurtain = true;
    private int mCurtainColor = Color.WHITE;
    private boolean mShowCurtainBorder = true;
    private int mCurtainBorderColor;

    /**
     * Index of the last settled item; it lags behind mScrollOffsetY while a drag or animation is
     * in progress.
     */
    private int mCurrentPosition;
    /**
     * Scroll state: -mScrollOffsetY / mItemHeight is the (fractional) position at the center row.
     */
    private int mScrollOffsetY;
    /**
     * Row height in pixels; drawing, touch handling and settling each return early when it is
     * zero.
     */
    private int mItemHeight;
    private int mTextMaxWidth;
    /**
     * Width reserved for the indicator text; onMeasure reserves it on both sides so the item text
     * stays centred.
     */
    private int mIndicatorWidth;

    private final Paint mPaint;
    private final Paint mLinePaint;
    private final Scroller mScroller;
    private VelocityTracker mTracker;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private final int mTouchSlop;
    private float mLastDownY;
    private float mDownY;
    /**
     * Set once a move exceeds the touch slop; until then the gesture counts as a tap.
     */
    private boolean mIsDragging;

    private OnWheelChangeListener<T> mOnWheelChangeListener;

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize);
        mSelectedItemTextSize = getResources().getDimensionPixelSize(R.dimen.WheelSelectedItemTextSize);
        mSelectedItemTextColor = getResources().getColor(R.color.com_ycuwq_datepicker_selectedTextColor);
        mCurtainBorderColor = getResources().getColor(R.color.com_ycuwq_datepicker_divider);
        mItemWidthSpace = getResources().getDimensionPixelOffset(R.dimen.WheelItemWidthSpace);
        mItemHeightSpace = getResources().getDimensionPixelOffset(R.dimen.WheelItemHeightSpace);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Border lines are at least one pixel wide, or one density unit on denser screens.
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));

        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
        // Runs after the dimension resources above are loaded, because row height and widths
        // depend on them.
        computeTextSize();
    }

    /**
     * Measures the widest text and the row height, and re-aligns the scroll state to the
     * current position.
     */
    private void computeTextSize() {
        // Measuring with the larger of the two sizes lets the width and row height fit the zoomed
        // centre item.
        int maxSize = Math.max(mTextSize, mSelectedItemTextSize);
        mPaint.setTextSize(maxSize);
        mTextMaxWidth = 0;
        if (!TextUtils.isEmpty(mItemMaximumWidthText)) {
            mTextMaxWidth = (int) mPaint.measureText(mItemMaximumWidthText);
        }
        for (int i = 0; i < mDataList.size(); i++) {
            mTextMaxWidth = Math.max(mTextMaxWidth, (int) mPaint.measureText(getItemText(i)));
        }
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // For a font with ascent -30 and descent 8 and a height space of 10, a row is 38 + 10 = 48
        // px.
        mItemHeight = (int) Math.ceil(metrics.descent - metrics.ascent) + mItemHeightSpace;
        mIndicatorWidth = TextUtils.isEmpty(mIndicatorText) ? 0
                : (int) mPaint.measureText(mIndicatorText) + mItemWidthSpace / 2;
        // The offset is re-aligned only when idle, so a running scroll animation is not made to
        // jump.
        if (mScroller.isFinished()) {
            mScrollOffsetY = -mCurrentPosition * mItemHeight;
        }
    }

    private void refresh() {
        computeTextSize();
        requestLayout();
        invalidate();
    }

    private String getItemText(int index) {
        // The text list may be shorter than the data list; positions past its end fall back to the
        // value.
        if (index < mTextList.size() && mTextList.get(index) != null) {
            return mTextList.get(index);
        }
        T item = mDataList.get(index);
        if (mDataFormat != null && item instanceof Number) {
            return mDataFormat.format(item);
        }
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The indicator width is counted twice: the indicator sits right of the text and an equal
        // margin on the left keeps the text centred. resolveSize then applies the parent's
        // constraints.
        int width = mTextMaxWidth + mItemWidthSpace + mIndicatorWidth * 2 + getPaddingLeft() + getPaddingRight();
        // For example, 48 px rows with two items above and below give 5 × 48 = 240 px plus
        // vertical padding.
        int height = mItemHeight * (mHalfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float selectedTop = centerY - mItemHeight / 2f;
        float selectedBottom = centerY + mItemHeight / 2f;

        // The curtain band fills exactly the selected row and is drawn before the text.
        if (mShowCurtain) {
            mLinePaint.setColor(mCurtainColor);
            mLinePaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(getPaddingLeft(), selectedTop, getWidth() - getPaddingRight(), selectedBottom, mLinePaint);
        }
        if (mShowCurtainBorder) {
            mLinePaint.setColor(mCurtainBorderColor);
            canvas.drawLine(getPaddingLeft(), selectedTop, getWidth() - getPaddingRight(), selectedTop, mLinePaint);
            canvas.drawLine(getPaddingLeft(), selectedBottom, getWidth() - getPaddingRight(), selectedBottom, mLinePaint);
        }
        int size = mDataList.size();
        // The background and borders are still drawn for an empty list.
        if (size == 0 || mItemHeight == 0) {
            return;
        }

        // Fractional index at the centre row: an offset of -130 with 48 px rows gives 2.708.
        float position = -mScrollOffsetY / (float) mItemHeight;
        // One extra row on each side beyond the visible half lets partly scrolled-in rows draw;
        // with position 2.708 and two half-visible items, the loop runs from -1 to 6.
        int first = (int) Math.floor(position) - mHalfVisibleItemCount - 1;
        int last = (int) Math.ceil(position) + mHalfVisibleItemCount + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (mCyclic) {
                // The double modulo also maps negative indices, e.g. i = -1 with 12 items gives
                // 11.
                index = ((i % size) + size) % size;
            } else if (i < 0 || i >= size) {
                continue;
            }
            float offset = (i - position) * mItemHeight;
            float distance = Math.abs(offset) / mItemHeight;
            // Rows more than half a row outside the visible band are skipped.
            if (distance > mHalfVisibleItemCount + 0.5f) {
                continue;
            }
            // Zoom is interpolated over the first row of distance; at 0.5 rows the size is halfway
            // between the selected and normal size.
            float ratio = Math.min(1f, distance);
            if (mZoomInSelectedItem) {
                mPaint.setTextSize(mSelectedItemTextSize + (mTextSize - mSelectedItemTextSize) * ratio);
            } else {
                mPaint.setTextSize(mTextSize);
            }
            // The selected colour goes to the row closer than half a row to centre, the one
            // rounding would settle on.
            int color = distance < 0.5f ? mSelectedItemTextColor : mTextColor;
            if (mTextGradual) {
                // Alpha fades linearly and reaches zero one row past the visible band; with two
                // half-visible items, a row two rows away keeps a third of its alpha.
                float alphaRatio = 1f - Math.min(1f, distance / (mHalfVisibleItemCount + 1));
                // Replaces the top byte of the colour with the scaled alpha and keeps the RGB
                // bits.
                color = (color & 0x00FFFFFF) | ((int) (Color.alpha(color) * alphaRatio) << 24);
            }
            mPaint.setColor(color);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs vertically on centerY
            // + offset.
            float baseline = centerY + offset - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(getItemText(index), centerX, baseline, mPaint);
        }

        if (!TextUtils.isEmpty(mIndicatorText)) {
            mPaint.setTextSize(mSelectedItemTextSize);
            mPaint.setColor(mIndicatorTextColor);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Centres the indicator in its reserved column, which starts at the right edge of the
            // widest text.
            float x = centerX + mTextMaxWidth / 2f + mIndicatorWidth / 2f;
            canvas.drawText(mIndicatorText, x, centerY - (metrics.ascent + metrics.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or empty wheels fall back to default View touch handling.
        if (!isEnabled() || mDataList.isEmpty() || mItemHeight == 0) {
            return super.onTouchEvent(event);
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    // Touching down stops a fling where it is, so the wheel can be caught
                    // mid-spin.
                    mScroller.abortAnimation();
                }
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mIsDragging = false;
                mDownY = event.getY();
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mIsDragging = true;
                }
                if (mIsDragging) {
                    // Adds the movement since the previous event; clamping keeps a non-cyclic
                    // wheel between its first and last item.
                    mScrollOffsetY = clampOffset(mScrollOffsetY + (int) (event.getY() - mLastDownY));
                    invalidate();
                }
                // Tracked even before the slop is passed, so the first drag step does not jump by
                // the slop distance.
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    // Velocity in pixels per second, capped at the system maximum.
                    mTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        // The fling is bounded by the offset limits, and its end point is then
                        // moved to the nearest whole row so it stops on an item.
                        mScroller.fling(0, mScrollOffsetY, 0, velocity, 0, 0, minOffset(), maxOffset());
                        mScroller.setFinalY(clampOffset(alignOffset(mScroller.getFinalY())));
                    } else {
                        // A slow release snaps to the nearest row.
                        scrollToOffset(clampOffset(alignOffset(mScrollOffsetY)));
                    }
                } else {
                    // A tap: the touched row moves to the center.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // With 48 px rows, a tap 100 px below centre rounds to 2 rows, so the offset
                    // drops by 96 and the item two rows down moves to the centre.
                    int rows = Math.round((event.getY() - centerY) / mItemHeight);
                    scrollToOffset(clampOffset(alignOffset(mScrollOffsetY) - rows * mItemHeight));
                }
                invalidate();
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest row rather than stopping between items.
                scrollToOffset(clampOffset(alignOffset(mScrollOffsetY)));
                releaseTracker();
                break;
        }
        // Consuming DOWN is what keeps the later MOVE and UP events coming to this view.
        return true;
    }

    private void releaseTracker() {
        if (mTracker != null) {
            // The tracker comes from a pool, so it is recycled here and obtained again on the next
            // gesture.
            mTracker.recycle();
            mTracker = null;
        }
    }

    private void scrollToOffset(int targetOffset) {
        // When the view is already on a row no animation runs, so the selection is reported here
        // rather than from computeScroll.
        if (targetOffset == mScrollOffsetY) {
            onScrollFinished();
        } else {
            mScroller.startScroll(0, mScrollOffsetY, 0, targetOffset - mScrollOffsetY);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Called while drawing; copies the animated offset each frame until the Scroller ends,
        // then settles.
        if (mScroller.computeScrollOffset()) {
            mScrollOffsetY = mScroller.getCurrY();
            if (mScroller.isFinished()) {
                onScrollFinished();
            } else {
                postInvalidateOnAnimation();
            }
            invalidate();
        }
    }

    /**
     * Settles on the item at the center row and reports it.
     */
    private void onScrollFinished() {
        int size = mDataList.size();
        if (size == 0 || mItemHeight == 0) {
            return;
        }
        // Rounds to the nearest row: an offset of -130 with 48 px rows gives 3.
        int position = Math.round(-mScrollOffsetY / (float) mItemHeight);
        if (mCyclic) {
            // Cyclic offsets can run past the list; folding the index and resetting the offset
            // below brings it back within one turn, e.g. position 13 of 12 items becomes 1.
            position = ((position % size) + size) % size;
        } else {
            position = Math.max(0, Math.min(size - 1, position));
        }
        mCurrentPosition = position;
        // Snaps the offset exactly onto the settled row so later arithmetic starts from a whole
        // row.
        mScrollOffsetY = -position * mItemHeight;
        invalidate();
        notifySelected();
    }

    private void notifySelected() {
        // Skips the callback if the position lies past the end of the list.
        if (mOnWheelChangeListener != null && mCurrentPosition < mDataList.size()) {
            mOnWheelChangeListener.onWheelSelected(mDataList.get(mCurrentPosition), mCurrentPosition,
                    getItemText(mCurrentPosition));
        }
    }

    private int alignOffset(int offset) {
        // Rounds to the nearest multiple of the row height: -130 with 48 px rows becomes -144.
        return Math.round(offset / (float) mItemHeight) * mItemHeight;
    }

    private int minOffset() {
        // Non-cyclic limits run from the last item at -(size-1) rows to the first at 0. Cyclic
        // limits use half the int range, leaving headroom so a drag step or fling distance can be
        // added before clamping without overflow.
        return mCyclic ? Integer.MIN_VALUE / 2 : -(mDataList.size() - 1) * mItemHeight;
    }

    private int maxOffset() {
        return mCyclic ? Integer.MAX_VALUE / 2 : 0;
    }

    private int clampOffset(int offset) {
        return Math.max(minOffset(), Math.min(maxOffset(), offset));
    }

    /**
     * 设置数据
     *
     * @param dataList 每一项的值
     * @param textList 每一项显示的文字，与 dataList 一一对应
     */
    public void setDataList(List<T> dataList, List<String> textList) {
        // The given lists are copied element by element, so later changes to the caller's lists
        // are not seen.
        mDataList.clear();
        mTextList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        if (textList != null) {
            mTextList.addAll(textList);
        }
        if (!mScroller.isFinished()) {
            // A running animation is dropped because its target belongs to the old data.
            mScroller.abortAnimation();
        }
        if (mCurrentPosition > mDataList.size() - 1) {
            // A selection past the new end moves to the last item, or to 0 for an empty list.
            mCurrentPosition = Math.max(0, mDataList.size() - 1);
        }
        // refresh re-aligns the offset to the kept position; no selection callback is made here.
        refresh();
    }

    /**
     * 设置选中的位置
     *
     * @param currentPosition 位置，超出范围时取最近的一项
     * @param smoothScroll    是否滚动过去
     */
    public void setCurrentPosition(int currentPosition, boolean smoothScroll) {
        // Returns early until data is set.
        if (mDataList.isEmpty()) {
            return;
        }
        currentPosition = Math.max(0, Math.min(mDataList.size() - 1, currentPosition));
        // For the same item while idle there is nothing to do, and no callback is made.
        if (currentPosition == mCurrentPosition && mScroller.isFinished()) {
            return;
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Animating needs a measured row and a shown view, otherwise the wheel jumps and reports
        // at once; the animated path reports from computeScroll when the Scroller ends.
        if (smoothScroll && mItemHeight > 0 && isShown()) {
            mScroller.startScroll(0, mScrollOffsetY, 0, -currentPosition * mItemHeight - mScrollOffsetY);
            invalidate();
        } else {
            mCurrentPosition = currentPosition;
            mScrollOffsetY = -currentPosition * mItemHeight;
            invalidate();
            notifySelected();
        }
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> onWheelChangeListener) {
        mOnWheelChangeListener = onWheelChangeListener;
    }

    /**
     * 用于数字值没有显示文字时的格式化
     */
    public void setDataFormat(NumberFormat dataFormat) {
        mDataFormat = dataFormat;
        refresh();
    }

    /**
     * 按这段文字的宽度给每项留出宽度（最长的项更宽时以最长的为准）
     */
    public void setItemMaximumWidthText(String itemMaximumWidthText) {
        mItemMaximumWidthText = itemMaximumWidthText;
        refresh();
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        refresh();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        mSelectedItemTextColor = selectedItemTextColor;
        invalidate();
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        mSelectedItemTextSize = selectedItemTextSize;
        refresh();
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        // Negative counts become 0, which shows only the selected row.
        mHalfVisibleItemCount = Math.max(0, halfVisibleItemCount);
        refresh();
    }

    public void setItemWidthSpace(int itemWidthSpace) {
        mItemWidthSpace = itemWidthSpace;
        refresh();
    }

    public void setItemHeightSpace(int itemHeightSpace) {
        mItemHeightSpace = itemHeightSpace;
        refresh();
    }

    public void setZoomInSelectedItem(boolean zoomInSelectedItem) {
        mZoomInSelectedItem = zoomInSelectedItem;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        // When idle, the offset is moved back onto the settled item so it lies within the
        // non-cyclic range.
        if (!mCyclic && mScroller.isFinished()) {
            mScrollOffsetY = -mCurrentPosition * mItemHeight;
        }
        invalidate();
    }

    public void setTextGradual(boolean textGradual) {
        mTextGradual = textGradual;
        invalidate();
    }

    public void setShowCurtain(boolean showCurtain) {
        mShowCurtain = showCurtain;
        invalidate();
    }

    public void setCurtainColor(int curtainColor) {
        mCurtainColor = curtainColor;
        invalidate();
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        mShowCurtainBorder = showCurtainBorder;
        invalidate();
    }

    public void setCurtainBorderColor(int curtainBorderColor) {
        mCurtainBorderColor = curtainBorderColor;
        invalidate();
    }

    /**
     * 选中项右侧显示的说明文字（如“年”）
     */
    public void setIndicatorText(String indicatorText) {
        mIndicatorText = indicatorText;
        refresh();
    }

    public void setIndicatorTextColor(int indicatorTextColor) {
        mIndicatorTextColor = indicatorTextColor;
        invalidate();
    }

    /**
     * Called after each settle and after a non-animated setCurrentPosition, with the item's value,
     * index and text.
     */
    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position, String text);
    }
}
