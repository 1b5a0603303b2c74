/*
 * Binds the task screen's ViewPager and MagicIndicator from a view tree into the activity's fields
 * and clears them again on unbind; a second unbind throws because target is already null.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InspectMineTaskActivity_ViewBinding implements Unbinder
{
    private InspectMineTaskActivity target;

    public InspectMineTaskActivity_ViewBinding(InspectMineTaskActivity target)
    {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public InspectMineTaskActivity_ViewBinding(InspectMineTaskActivity target, View source)
    {
        this.target = target;

        // Both lookups throw if the view is missing or of another type, naming the field in the
        // message.
        target.viewPagerInspectMineTasK = Utils.findRequiredViewAsType(source, R.id.viewpagerinspectminetask, "field 'viewPagerInspectMineTasK'", ViewPager.class);
        target.magicIndicatorInspectMineTask = Utils.findRequiredViewAsType(source, R.id.magicindicatorinspectminetask, "field 'magicIndicatorInspectMineTask'", MagicIndicator.class);
    }

    @Override
    public void unbind()
    {
        InspectMineTaskActivity inspectminetaskactivity = this.target;
        if (inspectminetaskactivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as released before the fields are nulled.
        this.target = null;

        inspectminetaskactivity.viewPagerInspectMineTasK = null;
        inspectminetaskactivity.magicIndicatorInspectMineTask = null;
    }
}
