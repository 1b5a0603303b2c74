// Stand-in for XPopup (com.lxj.xpopup.core.BubbleAttachPopupView): a popup attached below a view whose
// content (getImplLayoutId(), set up in onCreate()) sits in a rounded bubble with an arrow pointing
// up at the view; the arrow's size and the bubble's colour can be set.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.XPopupUtils;

public abstract class BubbleAttachPopupView extends BasePopupView {

    private int arrowWidth;
    private int arrowHeight;
    private int arrowRadius;
    private int bubbleRadius;
    private int bubbleBgColor = 0xFFFFFFFF;

    public BubbleAttachPopupView(Context context) {
        super(context);
        arrowWidth = XPopupUtils.dp2px(context, 12);
        arrowHeight = XPopupUtils.dp2px(context, 9);
        bubbleRadius = XPopupUtils.dp2px(context, 6);
    }

    public BubbleAttachPopupView setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int arrowRadius) {
        this.arrowRadius = arrowRadius;
        return this;
    }

    public BubbleAttachPopupView setBubbleBgColor(int bubbleBgColor) {
        this.bubbleBgColor = bubbleBgColor;
        return this;
    }

    @Override
    protected void initPopupContent() {
        FrameLayout bubble = new FrameLayout(getContext());
        bubble.setBackground(new BubbleDrawable());
        bubble.setPadding(0, arrowHeight, 0, 0);
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bubble, true);
        }
        addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A rounded rectangle with an arrow on top, centred, in the bubble colour. */
    private class BubbleDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        @Override
        public void draw(Canvas canvas) {
            RectF bounds = new RectF(getBounds());
            // The arrow is always on top and centred on the bubble, whereas XPopup puts the bubble
            // above the view when there is too little room below and moves the arrow to point at
            // the view.
            RectF body = new RectF(bounds.left, bounds.top + arrowHeight, bounds.right, bounds.bottom);
            float centerX = bounds.centerX();
            path.reset();
            path.addRoundRect(body, bubbleRadius, bubbleRadius, Path.Direction.CW);
            path.moveTo(centerX - arrowWidth / 2f, body.top);
            path.lineTo(centerX, bounds.top);
            path.lineTo(centerX + arrowWidth / 2f, body.top);
            path.close();
            paint.setColor(bubbleBgColor);
            paint.setPathEffect(arrowRadius > 0 ? new android.graphics.CornerPathEffect(arrowRadius) : null);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
