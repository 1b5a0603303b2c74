/*
 * On any position except -1, dismisses whatever dialog the given InspectWorkPoolActivity currently
 * holds in mAlertView, doing nothing when that slot is null.
 */
package com.mimerel.propertysmart.ui.inspect;

import com.mimerel.propertysmart.alertview.OnItemClickListener;

/**
 * 点击确定时关闭当前弹窗
 */
class InspectWorkPoolAlertDismissListener implements OnItemClickListener {

    final InspectWorkPoolActivity activity;

    InspectWorkPoolAlertDismissListener(InspectWorkPoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position != -1 && activity.mAlertView != null) {
            activity.mAlertView.dismiss();
        }
    }
}
