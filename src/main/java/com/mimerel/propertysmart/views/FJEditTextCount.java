/*
 * A vertical LinearLayout that builds, in code, a borderless multi-line EditText and a
 * right-aligned counter below it. The constructor reads the hint and maxLength from the XML
 * attributes. It applies maxLength both as an input length filter and as the counter's
 * denominator. It then attaches a TextWatcher that rewrites the counter after every edit.
 * Subclasses change only the field's minimum line count through getEditText.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带字数统计的多行输入框：输入框下方右侧显示 “已输入/最多” 字数（如 “12/200”）。
 * android:hint and android:maxLength set on this view in XML go to the inner field; without a
 * maxLength at most 200 characters can be typed.
 */
public class FJEditTextCount extends LinearLayout {

    private static final int DEFAULT_MAX_LENGTH = 200;
    /**
     * Order matters: ta.getText(0) reads the hint and ta.getInt(1, ...) reads the maxLength.
     */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.maxLength};

    private final EditText mEditText;
    private final TextView mTvNum;
    private int mMaxLength = DEFAULT_MAX_LENGTH;

    public FJEditTextCount(Context context) {
        this(context, null);
    }

    public FJEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Focus asked of this view goes to the text field.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        CharSequence hint = null;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
            hint = ta.getText(0);
            // Without a maxLength attribute the default 200 stays, so the counter starts as 0/200.
            mMaxLength = ta.getInt(1, DEFAULT_MAX_LENGTH);
            ta.recycle();
        }

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditText.setTextColor(Color.parseColor("#333333"));
        mEditText.setHintTextColor(Color.parseColor("#999999"));
        mEditText.setMinLines(4);
        mEditText.setHint(hint);
        // The filter cuts typed, pasted or set text to mMaxLength characters, so the count never
        // exceeds its denominator; with maxLength 50, pasting 80 characters keeps 50 and shows
        // 50/50.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mTvNum = new TextView(context);
        mTvNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTvNum.setTextColor(Color.parseColor("#999999"));
        mTvNum.setGravity(Gravity.END);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mTvNum.setPadding(padding, 0, padding, padding);
        addView(mTvNum, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Shows 0/max before any text exists; the watcher is only attached below.
        updateCount(0);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires for typing and for setText alike, so the counter also
                // follows text set from code.
                updateCount(s.length());
            }
        });
    }

    private void updateCount(int length) {
        mTvNum.setText(length + "/" + mMaxLength);
    }

    /**
     * 输入的内容
     */
    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
        // Moves the cursor to the end of the text; the length is read after setText, so it is the
        // length left by the length filter.
        mEditText.setSelection(mEditText.getText().length());
    }

    /**
     * 内部的输入框
     */
    public EditText getEditText() {
        return mEditText;
    }
}
