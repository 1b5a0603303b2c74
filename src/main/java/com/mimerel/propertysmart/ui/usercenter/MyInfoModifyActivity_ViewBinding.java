/*
 * Binds MyInfoModifyActivity's single ClearEditText field from a view tree and clears it again on
 * unbind, which may run only once after construction.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.views.ClearEditText;

public class MyInfoModifyActivity_ViewBinding implements Unbinder {
    private MyInfoModifyActivity target;

    public MyInfoModifyActivity_ViewBinding(MyInfoModifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyInfoModifyActivity_ViewBinding(MyInfoModifyActivity target, View source) {
        this.target = target;

        // Throws if edittextcontent is missing under source or is not a ClearEditText.
        target.edittextcontent = Utils.findRequiredViewAsType(source, R.id.edittextcontent, "field 'edittextcontent'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        MyInfoModifyActivity target = this.target;
        // A second call throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edittextcontent = null;
    }
}
