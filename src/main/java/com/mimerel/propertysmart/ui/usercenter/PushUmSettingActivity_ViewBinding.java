/*
 * Connects PushUmSettingActivity to its layout. It looks up each annotated view under a root,
 * stores it in the activity's fields, and sends taps on three rows to OnClickInPushSetting through
 * DebouncingOnClickListener. The three clickable views are also kept here so unbind can detach
 * their listeners and clear every field it set.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.suke.widget.SwitchButton;

public class PushUmSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what rejects a second unbind.
     */
    private PushUmSettingActivity target;

    private View view7f0804bd;
    private View view7f0804b6;
    private View view7f0804b5;

    public PushUmSettingActivity_ViewBinding(PushUmSettingActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be in place when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PushUmSettingActivity_ViewBinding(final PushUmSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is absent, so a missing
        // view shows up here at bind time rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.relativemessagesystemset, "field 'relativeMessageSystemset' and method 'OnClickInPushSetting'");
        target.relativeMessageSystemset = Utils.castView(view, R.id.relativemessagesystemset, "field 'relativeMessageSystemset'", RelativeLayout.class);
        view7f0804bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickInPushSetting(p0);
            }
        });
        target.textviewMessageState = Utils.findRequiredViewAsType(source, R.id.textviewmessagestate, "field 'textviewMessageState'", TextView.class);
        target.switchButtonAppBanners = Utils.findRequiredViewAsType(source, R.id.switchbuttonappbanners, "field 'switchButtonAppBanners'", SwitchButton.class);
        target.switchButtonAppSound = Utils.findRequiredViewAsType(source, R.id.switchbuttonappsound, "field 'switchButtonAppSound'", SwitchButton.class);
        target.switchButtonAppShock = Utils.findRequiredViewAsType(source, R.id.switchbuttonappshock, "field 'switchButtonAppShock'", SwitchButton.class);
        target.switchButtonAppMiddayrest = Utils.findRequiredViewAsType(source, R.id.switchbuttonappmiddayrest, "field 'switchButtonAppMiddayrest'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.relativecleanmessage, "field 'relativeCleanMessage' and method 'OnClickInPushSetting'");
        target.relativeCleanMessage = Utils.castView(view, R.id.relativecleanmessage, "field 'relativeCleanMessage'", RelativeLayout.class);
        view7f0804b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickInPushSetting(p0);
            }
        });
        target.switchButtonAppPersonalized = Utils.findRequiredViewAsType(source, R.id.switchbuttonapppersonalized, "field 'switchButtonAppPersonalized'", SwitchButton.class);
        // This row is bound only for its click handler. The activity has no field for it, so only
        // the local reference here lets unbind reach it.
        view = Utils.findRequiredView(source, R.id.relative_keepalive_push_guide, "method 'OnClickInPushSetting'");
        view7f0804b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickInPushSetting(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PushUmSettingActivity target = this.target;
        // this.target is cleared right after this check, so any later unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeMessageSystemset = null;
        target.textviewMessageState = null;
        target.switchButtonAppBanners = null;
        target.switchButtonAppSound = null;
        target.switchButtonAppShock = null;
        target.switchButtonAppMiddayrest = null;
        target.relativeCleanMessage = null;
        target.switchButtonAppPersonalized = null;
        // The anonymous listeners capture the activity, so removing them stops the views from
        // keeping it reachable.
        view7f0804bd.setOnClickListener(null);
        view7f0804bd = null;
        view7f0804b6.setOnClickListener(null);
        view7f0804b6 = null;
        view7f0804b5.setOnClickListener(null);
        view7f0804b5 = null;
    }
}
