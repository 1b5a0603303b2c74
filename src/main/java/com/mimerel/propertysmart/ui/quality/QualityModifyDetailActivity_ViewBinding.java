/*
 * Connects the activity's twelve view fields to the views found by id under a source view, and
 * clears them again on unbind. Each lookup uses ButterKnife's required-view helper, which throws
 * if the id is missing or the view has another type. The description string in each call names the
 * field in that error. After unbind, every field is null, which is why the activity null-checks
 * its views before using them.
 */
package com.mimerel.propertysmart.ui.quality;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;

public class QualityModifyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. Its null state is what detects a second unbind.
     */
    private QualityModifyDetailActivity target;

    public QualityModifyDetailActivity_ViewBinding(QualityModifyDetailActivity target) {
        // Searches the window's decor view, so any view in the activity window can be found. The
        // activity's content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public QualityModifyDetailActivity_ViewBinding(QualityModifyDetailActivity target, View source) {
        this.target = target;

        target.textViewQualityTaskNameMine = Utils.findRequiredViewAsType(source, R.id.textviewqualitytasknamemine, "field 'textViewQualityTaskNameMine'", MarqueTextView.class);
        target.textViewQualityTargetMine = Utils.findRequiredViewAsType(source, R.id.textviewqualitytargetmine, "field 'textViewQualityTargetMine'", TextView.class);
        target.textViewQualityContentModify = Utils.findRequiredViewAsType(source, R.id.textviewqualitycontentmodify, "field 'textViewQualityContentModify'", TextView.class);
        target.layoutPicsInQualityDetailMine = Utils.findRequiredViewAsType(source, R.id.layoutpicsinqualitydetailmine, "field 'layoutPicsInQualityDetailMine'", RelativeLayout.class);
        target.gridViewPicsInQualityMine = Utils.findRequiredViewAsType(source, R.id.gridviewpicsinqualitymine, "field 'gridViewPicsInQualityMine'", NoScrollGridView.class);
        target.textViewSelectModifyPersonDetailMine = Utils.findRequiredViewAsType(source, R.id.textviewselectmodifypersondetailmine, "field 'textViewSelectModifyPersonDetailMine'", TextView.class);
        target.laycontentReslultAllWrap = Utils.findRequiredViewAsType(source, R.id.laycontentreslultallwrap, "field 'laycontentReslultAllWrap'", LinearLayout.class);
        target.textViewQualityModifyResult = Utils.findRequiredViewAsType(source, R.id.textviewqualitymodifyresult, "field 'textViewQualityModifyResult'", TextView.class);
        target.gridViewPicsInQualityModifyResult = Utils.findRequiredViewAsType(source, R.id.gridviewpicsinqualitymodifyresult, "field 'gridViewPicsInQualityModifyResult'", NoScrollGridView.class);
        target.layoutContentQualityModifyDetail = Utils.findRequiredViewAsType(source, R.id.layoutcontentqualitymodifydetail, "field 'layoutContentQualityModifyDetail'", LinearLayout.class);
        target.textviewModifyBottomHelp = Utils.findRequiredViewAsType(source, R.id.textviewmodifybottomhelp, "field 'textviewModifyBottomHelp'", TextView.class);
        // The button field is looked up by the buttonstartqualitycheckdetail id, even though the
        // field name differs from that id.
        target.buttonStartQualityMofifyDetail = Utils.findRequiredViewAsType(source, R.id.buttonstartqualitycheckdetail, "field 'buttonStartQualityMofifyDetail'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        QualityModifyDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding no longer holds a reference to the
        // activity.
        this.target = null;

        target.textViewQualityTaskNameMine = null;
        target.textViewQualityTargetMine = null;
        target.textViewQualityContentModify = null;
        target.layoutPicsInQualityDetailMine = null;
        target.gridViewPicsInQualityMine = null;
        target.textViewSelectModifyPersonDetailMine = null;
        target.laycontentReslultAllWrap = null;
        target.textViewQualityModifyResult = null;
        target.gridViewPicsInQualityModifyResult = null;
        target.layoutContentQualityModifyDetail = null;
        target.textviewModifyBottomHelp = null;
        target.buttonStartQualityMofifyDetail = null;
    }
}
