/*
 * Binds MyInfoActivity's views and click handlers to a view tree, and later releases them. The
 * constructor finds eight views and writes them into the activity's fields. It then finds eight
 * clickable layouts, keeps each in a field of its own and attaches a debouncing listener to it.
 * Seven of those listeners forward to ClickinMyinfo, and the one on layouttouxianginfo forwards to
 * ClickEventInMyInfo. unbind undoes both steps, so it must come after construction and may run
 * only once.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * released.
     */
    private MyInfoActivity target;
    /**
     * The clickable layouts are kept here only so unbind can detach their listeners; the activity
     * has no fields for them.
     */
    private View layoutsetnick;
    private View layoutsetjob;
    private View layoutsethobby;
    private View layoutsetgender;
    private View layoutinfotruename;
    private View layoutsetxingzuo;
    private View layoutsetemotion;
    private View layouttouxianginfo;

    public MyInfoActivity_ViewBinding(MyInfoActivity target) {
        // Searches from the window's decor view, so the activity's content must already be in
        // place, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view has another type; the
        // quoted text names the field in that error.
        target.imageviewheadinfo = Utils.findRequiredViewAsType(source, R.id.imageviewheadinfo, "field 'imageviewheadinfo'", CircleImageView.class);
        target.textviewnickname = Utils.findRequiredViewAsType(source, R.id.textviewnickname, "field 'textviewnickname'", TextView.class);
        target.textviewnickgender = Utils.findRequiredViewAsType(source, R.id.textviewnickgender, "field 'textviewnickgender'", TextView.class);
        target.textviewjob = Utils.findRequiredViewAsType(source, R.id.textviewjob, "field 'textviewjob'", TextView.class);
        target.textviewconstion = Utils.findRequiredViewAsType(source, R.id.textviewconstion, "field 'textviewconstion'", TextView.class);
        target.textviewemotion = Utils.findRequiredViewAsType(source, R.id.textviewemotion, "field 'textviewemotion'", TextView.class);
        target.textviewhobby = Utils.findRequiredViewAsType(source, R.id.textviewhobby, "field 'textviewhobby'", TextView.class);
        // The layout id is all lower case while the field is camel case, so the two names differ
        // only here.
        target.textviewInfoTrueName = Utils.findRequiredViewAsType(source, R.id.textviewinfotruename, "field 'textviewInfoTrueName'", TextView.class);
        // One local is reused for all eight lookups, so each value is stored in its own field
        // before the next lookup replaces it.
        View view;
        view = Utils.findRequiredView(source, R.id.layoutsetnick, "method 'ClickinMyinfo'");
        layoutsetnick = view;
        // DebouncingOnClickListener lets the first click through and ignores rapid repeats after
        // it, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven layouts share this handler, so it can tell them apart only by the view
                // argument it receives.
                target.ClickinMyinfo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutsetjob, "method 'ClickinMyinfo'");
        layoutsetjob = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickinMyinfo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutsethobby, "method 'ClickinMyinfo'");
        layoutsethobby = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickinMyinfo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutsetgender, "method 'ClickinMyinfo'");
        layoutsetgender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickinMyinfo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutinfotruename, "method 'ClickinMyinfo'");
        layoutinfotruename = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickinMyinfo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutsetxingzuo, "method 'ClickinMyinfo'");
        layoutsetxingzuo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickinMyinfo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutsetemotion, "method 'ClickinMyinfo'");
        layoutsetemotion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickinMyinfo(p0);
            }
        });

        // This is the one layout wired to ClickEventInMyInfo instead of the shared handler.
        view = Utils.findRequiredView(source, R.id.layouttouxianginfo, "method 'ClickEventInMyInfo'");
        layouttouxianginfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickEventInMyInfo(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyInfoActivity target = this.target;
        // A second unbind throws instead of touching cleared fields; target is nulled first, so
        // the check fires on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the bound views.
        target.imageviewheadinfo = null;
        target.textviewnickname = null;
        target.textviewnickgender = null;
        target.textviewjob = null;
        target.textviewconstion = null;
        target.textviewemotion = null;
        target.textviewhobby = null;
        target.textviewInfoTrueName=null;
        // Each listener is removed before its field is nulled, because the anonymous listeners
        // hold the activity and would keep it reachable from the views.
        layoutsetnick.setOnClickListener(null);
        layoutsetnick = null;
        layoutsetjob.setOnClickListener(null);
        layoutsetjob = null;
        layoutsethobby.setOnClickListener(null);
        layoutsethobby = null;
        layoutsetgender.setOnClickListener(null);
        layoutsetgender = null;
        layoutinfotruename.setOnClickListener(null);
        layoutinfotruename = null;
        layoutsetxingzuo.setOnClickListener(null);
        layoutsetxingzuo = null;
        layoutsetemotion.setOnClickListener(null);
        layoutsetemotion = null;
        layouttouxianginfo.setOnClickListener(null);
        layouttouxianginfo=null;
    }
}
