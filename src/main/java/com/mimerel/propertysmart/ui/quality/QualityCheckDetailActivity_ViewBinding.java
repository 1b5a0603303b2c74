/*
 * Puts the quality-check detail screen's views into the fields of a QualityCheckDetailActivity and
 * clears them again, following butterknife's Unbinder contract. The constructor looks up each of
 * seventeen views by resource id under a source view and casts it to the widget type of its field.
 * unbind then drops the stored activity and nulls every one of those fields. Binding must come
 * before unbind, and unbind may run only once, because a second call throws.
 */
package com.mimerel.propertysmart.ui.quality;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.views.MarqueTextView;
import com.mimerel.propertysmart.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;

public class QualityCheckDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private QualityCheckDetailActivity target;

  /**
   * Uses the window's decor view as the search root. The activity's content layout must already be
   * in place when this runs, or the required lookups find nothing and throw.
   */
  public QualityCheckDetailActivity_ViewBinding(QualityCheckDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of another type, raises an exception that
   * names the field in the quoted description, so the layout must contain all seventeen ids with
   * matching widget types.
   */
  public QualityCheckDetailActivity_ViewBinding(QualityCheckDetailActivity target, View source) {
    this.target = target;

    // The status view is bound as a MarqueTextView, unlike the plain TextViews around it, so the
    // activity's field must have that type.
    target.textViewQualityStatus = Utils.findRequiredViewAsType(source, R.id.textviewqualitystatus, "field 'textViewQualityStatus'", MarqueTextView.class);
    target.textViewQualityTarget = Utils.findRequiredViewAsType(source, R.id.textviewqualitytarget, "field 'textViewQualityTarget'", TextView.class);
    target.textViewQualityMethod = Utils.findRequiredViewAsType(source, R.id.textviewqualitymethod, "field 'textViewQualityMethod'", TextView.class);
    target.textViewQualityStartEndTimeLimit = Utils.findRequiredViewAsType(source, R.id.textviewqualitystartendtimelimit, "field 'textViewQualityStartEndTimeLimit'", TextView.class);
    target.textviewInqualityContentConfirm = Utils.findRequiredViewAsType(source, R.id.textviewinqualitycontentconfirm, "field 'textviewInqualityContentConfirm'", TextView.class);
    target.layoutPicsInQualityDetail = Utils.findRequiredViewAsType(source, R.id.layoutpicsinqualitydetail, "field 'layoutPicsInQualityDetail'", RelativeLayout.class);
    target.gridviewPicsInQuality = Utils.findRequiredViewAsType(source, R.id.gridviewpicsinquality, "field 'gridviewPicsInQuality'", NoScrollGridView.class);
    target.textviewStandardNameInDetail = Utils.findRequiredViewAsType(source, R.id.textviewstandardnameindetail, "field 'textviewStandardNameInDetail'", TextView.class);
    target.radioGroupOutsiderectifyDetail = Utils.findRequiredViewAsType(source, R.id.radiogroupoutsiderectifydetail, "field 'radioGroupOutsiderectifyDetail'", RadioGroup.class);
    target.radiaoButtonRectifyDetail = Utils.findRequiredViewAsType(source, R.id.radiaobuttonrectifydetail, "field 'radiaoButtonRectifyDetail'", RadioButton.class);
    target.radiaoButtonRectifyNotDetail = Utils.findRequiredViewAsType(source, R.id.radiaobuttonrectifynotdetail, "field 'radiaoButtonRectifyNotDetail'", RadioButton.class);
    target.layoutContentQualityRectify = Utils.findRequiredViewAsType(source, R.id.layoutcontentqualityrectify, "field 'layoutContentQualityRectify'", LinearLayout.class);
    target.textviewInRectifyContentDetail = Utils.findRequiredViewAsType(source, R.id.textviewinrectifycontentdetail, "field 'textviewInRectifyContentDetail'", TextView.class);
    target.textviewInqualityCheckdetail = Utils.findRequiredViewAsType(source, R.id.textviewinqualitycheckdetail, "field 'textviewInqualityCheckdetail'", TextView.class);
    target.layoutContentQualityCheckDetail = Utils.findRequiredViewAsType(source, R.id.layoutcontentqualitycheckdetail, "field 'layoutContentQualityCheckDetail'", LinearLayout.class);
    target.textviewSelectModifyPersonDetail = Utils.findRequiredViewAsType(source, R.id.textviewselectmodifypersondetail, "field 'textviewSelectModifyPersonDetail'", TextView.class);
    target.buttonStartQualityCheckDetail = Utils.findRequiredViewAsType(source, R.id.buttonstartqualitycheckdetail, "field 'buttonStartQualityCheckDetail'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first while the views are still reached through the
    // activity.
    QualityCheckDetailActivity target = this.target;
    // A second call finds null here and throws, so each binding must be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; any later use of these
    // fields in the activity sees null.
    target.textViewQualityStatus = null;
    target.textViewQualityTarget = null;
    target.textViewQualityMethod = null;
    target.textViewQualityStartEndTimeLimit = null;
    target.textviewInqualityContentConfirm = null;
    target.layoutPicsInQualityDetail = null;
    target.gridviewPicsInQuality = null;
    target.textviewStandardNameInDetail = null;
    target.radioGroupOutsiderectifyDetail = null;
    target.radiaoButtonRectifyDetail = null;
    target.radiaoButtonRectifyNotDetail = null;
    target.layoutContentQualityRectify = null;
    target.textviewInRectifyContentDetail = null;
    target.textviewInqualityCheckdetail = null;
    target.layoutContentQualityCheckDetail = null;
    target.textviewSelectModifyPersonDetail = null;
    target.buttonStartQualityCheckDetail = null;
  }
}
