/*
 * A single-line AppCompatTextView whose overflowing text scrolls as a marquee without end. Every
 * constructor chains to the three-argument one, which sets single line, marquee ellipsizing and
 * the repeat limit.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯文字：单行显示，内容过长时自动滚动（不需要获得焦点）。
 */
public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context context) {
        this(context, null);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat indefinitely.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * The marquee only runs on a focused view; reporting focus keeps it running in lists.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
