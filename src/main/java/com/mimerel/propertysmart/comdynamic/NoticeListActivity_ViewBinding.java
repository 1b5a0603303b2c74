/*
 * Binds the two view fields of NoticeListActivity by id: the one-argument constructor searches the
 * window's decor view, and the two-argument one searches the given view. Both views are required,
 * so a missing id or wrong type fails during binding. unbind clears the fields and the stored
 * target.
 */
package com.mimerel.propertysmart.comdynamic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoticeListActivity_ViewBinding implements Unbinder {
    private NoticeListActivity target;

    @UiThread
    public NoticeListActivity_ViewBinding(NoticeListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeListActivity_ViewBinding(NoticeListActivity target, View source){
        this.target = target;

        target.refreshLayoutInNoticeList = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinnoticelist, "field 'refreshLayoutInNoticeList'", SmartRefreshLayout.class);
        target.recyclerViewInNoticeList  = Utils.findRequiredViewAsType(source,R.id.recyclerviewinnoticelist, "field 'recyclerViewInNoticeList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeListActivity target = this.target;
        // A second unbind throws because the target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayoutInNoticeList      = null;
        target.recyclerViewInNoticeList       = null;
    }
}
