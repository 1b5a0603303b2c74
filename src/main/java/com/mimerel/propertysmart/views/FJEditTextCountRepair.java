/*
 * A FJEditTextCount with nothing of its own: four minimum lines, the XML hint and maxLength, and
 * 200 characters by default.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 报修与评价内容的输入框，带字数统计，同 {@link FJEditTextCount}。
 */
public class FJEditTextCountRepair extends FJEditTextCount {

    public FJEditTextCountRepair(Context context) {
        this(context, null);
    }

    public FJEditTextCountRepair(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
