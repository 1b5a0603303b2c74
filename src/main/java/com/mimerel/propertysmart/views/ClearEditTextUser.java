/*
 * A ClearEditText under another name that adds no behaviour; its two-argument constructor still
 * reaches the default edit-text style.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 登录等用户信息输入框：带清除按钮的输入框（同 {@link ClearEditText}）。
 */
public class ClearEditTextUser extends ClearEditText {

    public ClearEditTextUser(Context context) {
        super(context);
    }

    public ClearEditTextUser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditTextUser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
