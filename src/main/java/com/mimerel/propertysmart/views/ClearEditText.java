/*
 * An AppCompatEditText that uses its right compound-drawable slot as a clear button. init picks
 * the icon once: the XML right or end drawable, otherwise a system icon sized from the text. The
 * icon starts hidden. Focus changes and text edits show it only while the field is focused and
 * non-empty. A touch released over the right padding area empties the text.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 * The icon is the drawableRight/End given in XML, or a system clear icon when none is given.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    private boolean hasFoucs;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable; if the XML used drawableEnd instead, the end slot of the
        // relative array is read.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getCompoundDrawablesRelative()[2];
        }
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            if (mClearDrawable != null) {
                // The fallback icon is a square 1.2 times the text size; 42 px text gives a 50 px
                // square.
                int size = (int) (getTextSize() * 1.2f);
                mClearDrawable.setBounds(0, 0, size, size);
            }
        } else if (mClearDrawable.getBounds().isEmpty()) {
            // setCompoundDrawables draws with the drawable's bounds, so an icon without bounds
            // gets its intrinsic size.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        // The icon stays in mClearDrawable and is put into the right slot only when shown.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // hasFoucs comes from onFocusChanged, so text set while the field is unfocused
                // leaves the icon hidden.
                if (hasFoucs) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.hasFoucs = focused;
        // Gaining focus shows the icon for existing text, and losing focus always hides it.
        setClearIconVisible(focused && getText() != null && getText().length() > 0);
    }

    /**
     * A touch released over the icon clears the text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the strip from the start of the right padding block, which holds the
            // icon, to the plain right padding. Only the X position is checked. Because a right
            // drawable must currently be set, a hidden icon cannot be tapped.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable && isEnabled()) {
                // The event still reaches super for normal cursor and focus handling; clearing the
                // text fires onTextChanged, which hides the icon.
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        // Only the right slot is replaced; the left, top and bottom drawables are kept.
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }
}
