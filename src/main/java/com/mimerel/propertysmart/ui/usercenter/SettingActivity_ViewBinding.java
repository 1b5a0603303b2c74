/*
 * Binds SettingActivity's layout. It looks up views under a root, assigns ten of them to activity
 * fields, and attaches debounced click listeners to thirteen views. Twelve of those listeners call
 * ClickInSeting; the one on rl_about_me calls ClicekInSetting. Both receive the tapped view so the
 * activity can branch on its id. Each clicked view is also kept in a field here so unbind can
 * remove its listener. unbind then nulls the activity fields and these references, and it may run
 * only once.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind clears it.
     */
    private SettingActivity target;

    /**
     * Thirteen clickable views, one for each listener set below, held only so unbind can detach
     * them.
     */
    private View view7f0804cc;
    private View view7f0804cb;
    private View view7f0802b3;
    private View view7f08031e;
    private View view7f0802f5;
    private View view7f0804cf;
    private View view7f0804cd;
    private View view7f080288;
    private View view7f0802b2;
    private View view7f0802e6;
    private View view7f080325;
    private View view7f080324;
    private View view7f0802f4;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // The decor view is the root, so every id looked up below must be somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is found once, cast to RelativeLayout,
        // stored on the activity and then given its listener.
        view = Utils.findRequiredView(source, R.id.rl_clean_cache, "field 'rl_clean_cache' and method 'ClickInSeting'");
        target.rl_clean_cache = Utils.castView(view, R.id.rl_clean_cache, "field 'rl_clean_cache'", RelativeLayout.class);
        view7f0804cc = view;
        // DebouncingOnClickListener filters out rapid repeat taps before doClick is reached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
        // This row's listener calls ClicekInSetting rather than ClickInSeting, so its tap goes to
        // a different activity method from every other row here.
        view = Utils.findRequiredView(source, R.id.rl_about_me, "field 'rl_about_me' and method 'ClicekInSetting'");
        target.rl_about_me = Utils.castView(view, R.id.rl_about_me, "field 'rl_about_me'", RelativeLayout.class);
        view7f0804cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClicekInSetting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutcheckversion, "field 'layoutCheckVersion' and method 'ClickInSeting'");
        target.layoutCheckVersion = Utils.castView(view, R.id.layoutcheckversion, "field 'layoutCheckVersion'", RelativeLayout.class);
        view7f0802b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
        // Display-only views are stored on the activity with a type check but get no listener, so
        // this class has no field for them.
        target.imageviewUpdateDian = Utils.findRequiredViewAsType(source, R.id.imageviewupdatedian, "field 'imageviewUpdateDian'", ImageView.class);
        target.textviewUpdateContent = Utils.findRequiredViewAsType(source, R.id.textviewupdatecont, "field 'textviewUpdateContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layoutsetdetail, "field 'layoutSetDetail' and method 'ClickInSeting'");
        target.layoutSetDetail = Utils.castView(view, R.id.layoutsetdetail, "field 'layoutSetDetail'", RelativeLayout.class);
        view7f08031e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutlogoutcontent, "field 'layoutLogOutContent' and method 'ClickInSeting'");
        target.layoutLogOutContent = Utils.castView(view, R.id.layoutlogoutcontent, "field 'layoutLogOutContent'", RelativeLayout.class);
        view7f0802f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
        target.textViewSDKcodeHandler = Utils.findRequiredViewAsType(source, R.id.textViewSDKcodeHandler, "field 'textViewSDKcodeHandler'", TextView.class);
        target.textViewSDKcode = Utils.findRequiredViewAsType(source, R.id.textViewSDKcode, "field 'textViewSDKcode'", TextView.class);
        target.textViewCacheContent = Utils.findRequiredViewAsType(source, R.id.textViewCacheContent, "field 'textViewCacheContent'", TextView.class);
        // From here on, rows are bound only for clicks and the activity has no field for them.
        // Each listener passes the view so ClickInSeting can tell rows apart by id.
        view = Utils.findRequiredView(source, R.id.rl_push_message, "method 'ClickInSeting'");
        view7f0804cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_optimization_suggestion, "method 'ClickInSeting'");
        view7f0804cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_systemerrorlogcat, "method 'ClickInSeting'");
        view7f080288 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutchangepassword, "method 'ClickInSeting'");
        view7f0802b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutfeedback, "method 'ClickInSeting'");
        view7f0802e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutsetnotificationhandler, "method 'ClickInSeting'");
        view7f080325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutsetnotification, "method 'ClickInSeting'");
        view7f080324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
        // To add a row, add a field, a lookup with its listener here, and a matching listener
        // removal in unbind; otherwise unbind leaves the listener attached.
        view = Utils.findRequiredView(source, R.id.layoutloginout, "method 'ClickInSeting'");
        view7f0802f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInSeting(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Ten activity fields are nulled: the five clickable rows that are also fields, and the
        // five display-only views.
        target.rl_clean_cache = null;
        target.rl_about_me = null;
        target.layoutCheckVersion = null;
        target.imageviewUpdateDian = null;
        target.textviewUpdateContent = null;
        target.layoutSetDetail = null;
        target.layoutLogOutContent = null;
        target.textViewSDKcodeHandler = null;
        target.textViewSDKcode = null;
        target.textViewCacheContent = null;

        // Each of the thirteen listeners is removed before its reference is dropped. The anonymous
        // listeners capture the activity, so leaving them attached would keep it reachable from
        // the views.
        view7f0804cc.setOnClickListener(null);
        view7f0804cc = null;
        view7f0804cb.setOnClickListener(null);
        view7f0804cb = null;
        view7f0802b3.setOnClickListener(null);
        view7f0802b3 = null;
        view7f08031e.setOnClickListener(null);
        view7f08031e = null;
        view7f0802f5.setOnClickListener(null);
        view7f0802f5 = null;
        view7f0804cf.setOnClickListener(null);
        view7f0804cf = null;
        view7f0804cd.setOnClickListener(null);
        view7f0804cd = null;
        view7f080288.setOnClickListener(null);
        view7f080288 = null;
        view7f0802b2.setOnClickListener(null);
        view7f0802b2 = null;
        view7f0802e6.setOnClickListener(null);
        view7f0802e6 = null;
        view7f080325.setOnClickListener(null);
        view7f080325 = null;
        view7f080324.setOnClickListener(null);
        view7f080324 = null;
        view7f0802f4.setOnClickListener(null);
        view7f0802f4 = null;
    }
}
