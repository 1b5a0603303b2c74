/*
 * A signature pad. While the finger moves, the stroke is traced into a Path; when the finger
 * lifts, the finished stroke is drawn into an offscreen bitmap that keeps all earlier strokes.
 * onDraw paints that bitmap and then the stroke in progress, and buildBitmap composes the same two
 * layers onto white. The offscreen bitmap is created lazily at the first finger lift, using the
 * view's size at that moment. clear erases the bitmap without freeing it.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 签字板：手指划过的轨迹画成黑色线条，{@link #buildBitmap()} 交出白底的签名图片，
 * {@link #clear()} 清空重签。
 */
public class PaletteView extends View {

    private final Paint mPaint;
    private final Path mPath = new Path();
    private float mLastX;
    private float mLastY;
    /**
     * Holds every finished stroke; it stays null until a stroke ends on a view that has a size.
     */
    private Bitmap mBufferBitmap;
    private Canvas mBufferCanvas;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheEnabled(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setFilterBitmap(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
    }

    private void initBuffer() {
        // A bitmap cannot have a zero width or height, so nothing is created before the view has
        // been laid out.
        if (getWidth() > 0 && getHeight() > 0) {
            mBufferBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBufferBitmap);
        }
    }

    /**
     * 生成签名图片：白色背景加上已画的轨迹，大小与控件相同。A view that has no size yet gives
     * null.
     */
    public Bitmap buildBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (mBufferBitmap != null) {
            canvas.drawBitmap(mBufferBitmap, 0, 0, null);
        }
        // Also draws the stroke still in progress, which has not reached the buffer yet.
        canvas.drawPath(mPath, mPaint);
        return bitmap;
    }

    /**
     * 清空签名
     */
    public void clear() {
        mPath.reset();
        if (mBufferBitmap != null) {
            // Erasing keeps the bitmap and its size for reuse; transparent pixels let
            // buildBitmap's white background show through.
            mBufferBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBufferBitmap != null) {
            canvas.drawBitmap(mBufferBitmap, 0, 0, null);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture, so a vertical stroke is
                // not turned into a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastX = x;
                mLastY = y;
                mPath.reset();
                mPath.moveTo(x, y);
                // A tap without moving still leaves a dot.
                mPath.lineTo(x + 0.1f, y + 0.1f);
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through midpoints, using the previous point as the control point, which
                // smooths the line: from (0,0) a move to (10,20) ends the curve at (5,10).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the stroke at the lift point, copies it into the buffer, then resets the
                // path so onDraw shows the stroke only once, from the buffer.
                mPath.lineTo(x, y);
                if (mBufferBitmap == null) {
                    initBuffer();
                }
                if (mBufferCanvas != null) {
                    mBufferCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
        }
        invalidate();
        // Consuming ACTION_DOWN is what keeps the following MOVE and UP events coming to this
        // view.
        return true;
    }

    /**
     * 撤销/重做状态变化的回调
     */
    public interface Callback {
        void onUndoRedoStatusChanged();
    }
}
