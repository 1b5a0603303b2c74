/*
 * Binds the activity's ViewPager and MagicIndicator fields to views found by id, under
 * ButterKnife's Unbinder contract, and clears those fields on unbind. A view that is missing or
 * has the wrong type fails at binding time.
 */
package com.mimerel.propertysmart.ui.quality;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QualityCheckActivity_ViewBinding implements Unbinder {
    private QualityCheckActivity target;

    public QualityCheckActivity_ViewBinding(QualityCheckActivity target) {
        // Without an explicit root, the views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public QualityCheckActivity_ViewBinding(QualityCheckActivity target, View source) {
        this.target = target;

        target.viewPagerQualitycheck = Utils.findRequiredViewAsType(source, R.id.viewpagerqualitycheck, "field 'viewPagerQualitycheck'", ViewPager.class);
        target.magicIndicatorQualitycheck = Utils.findRequiredViewAsType(source, R.id.magicindicatorqualitycheck, "field 'magicIndicatorQualitycheck'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        QualityCheckActivity target = this.target;
        // unbind may run only once; a second call throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPagerQualitycheck = null;
        target.magicIndicatorQualitycheck = null;
    }
}
