package com.mimerel.propertysmart.ui.usercenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.mimerel.propertysmart.R;

/**
 * Bubble that LoginActivity attaches to the agreement check box when the user tries to log in
 * without ticking it. The arrow size comes from the caller; the bubble's content is the layout
 * custom_bubble_attach_popup (the hint to tick the user agreement and privacy policy first).
 */
public class CustomBubbleAttachPopup extends BubbleAttachPopupView {

    public CustomBubbleAttachPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bubble_attach_popup;
    }
}
