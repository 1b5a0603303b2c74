// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a popup whose content comes from
// getImplLayoutId() and is set up in onCreate() the first time it is shown; show() displays it in a
// PopupWindow below popupInfo.atView (moved down by offsetY), or centred in the window without one.
// A tap outside dismisses it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private PopupWindow popupWindow;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's own content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once the content is in place, before the popup is first shown. */
    protected void onCreate() {
    }

    /** Puts the content layout into the popup; subclasses may wrap it. */
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
    }

    public BasePopupView show() {
        if (!created) {
            initPopupContent();
            created = true;
            onCreate();
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popupInfo.isDestroyOnDismiss) {
                        popupWindow = null;
                        removeAllViews();
                        created = false;
                    }
                }
            });
        }
        if (popupWindow.isShowing()) {
            return this;
        }
        View atView = popupInfo.atView;
        if (atView != null) {
            popupWindow.showAsDropDown(atView, 0, popupInfo.offsetY);
        } else if (getContext() instanceof android.app.Activity) {
            View root = ((android.app.Activity) getContext()).getWindow().getDecorView();
            popupWindow.showAtLocation(root, Gravity.CENTER, 0, popupInfo.offsetY);
        }
        return this;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
