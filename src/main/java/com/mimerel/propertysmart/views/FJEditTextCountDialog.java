/*
 * A FJEditTextCount whose inner field shows at least three lines instead of four, set after the
 * parent constructor has built the field.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 维修单挂起/停工原因的输入框（弹框中使用），带字数统计，同 {@link FJEditTextCount}，默认显示三行。
 */
public class FJEditTextCountDialog extends FJEditTextCount {

    public FJEditTextCountDialog(Context context) {
        this(context, null);
    }

    public FJEditTextCountDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEditText().setMinLines(3);
    }
}
