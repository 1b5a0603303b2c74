// Stand-in for XPopup (com.lxj.xpopup.core.PopupInfo): the options XPopup.Builder hands a popup.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {

    public View atView;
    public boolean hasShadowBg = true;
    public int offsetY;
    public boolean isDestroyOnDismiss;
}
