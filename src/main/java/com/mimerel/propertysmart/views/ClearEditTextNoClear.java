/*
 * A plain AppCompatEditText under its own class name, with no icon, touch or focus handling added;
 * its three constructors pass straight to the superclass.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 不带清除按钮的搜索输入框：只保留普通输入框的行为。
 */
public class ClearEditTextNoClear extends AppCompatEditText {

    public ClearEditTextNoClear(Context context) {
        super(context);
    }

    public ClearEditTextNoClear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditTextNoClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
