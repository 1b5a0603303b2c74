/*
 * A FJEditTextCount whose inner field shows at least six lines, replacing the parent's four after
 * its constructor has built the field.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 发布内容的输入框，带字数统计，同 {@link FJEditTextCount}，默认显示六行。
 */
public class FJEditTextCountPublish extends FJEditTextCount {

    public FJEditTextCountPublish(Context context) {
        this(context, null);
    }

    public FJEditTextCountPublish(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEditText().setMinLines(6);
    }
}
