/*
 * Puts the quality-check submit screen's views into twelve fields of a QualityCheckSubmitActivity
 * and releases them, following butterknife's Unbinder contract. The constructor resolves each view
 * by resource id under a source view and casts it to its field's widget type. unbind then forgets
 * the activity and nulls those same twelve fields. unbind may run only once per binding.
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
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.views.FJEditTextCount;
import com.flyco.roundview.RoundTextView;

public class QualityCheckSubmitActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which is how a second
   * unbind is caught.
   */
  private QualityCheckSubmitActivity target;

  /**
   * Searches from the window's decor view, so the submit layout must already be set on the
   * activity or the required lookups throw.
   */
  public QualityCheckSubmitActivity_ViewBinding(QualityCheckSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of the wrong type, throws an exception
   * naming the field in the quoted description.
   */
  public QualityCheckSubmitActivity_ViewBinding(QualityCheckSubmitActivity target, View source) {
    this.target = target;

    // The two text inputs are FJEditTextCount views and the picker is an ImageShowPickerView; the
    // activity's fields must have these types for the casts to succeed.
    target.editinQualityContentConfirm = Utils.findRequiredViewAsType(source, R.id.editinqualitycontentconfirm, "field 'editinQualityContentConfirm'", FJEditTextCount.class);
    target.it_picker_viewqualitycheck = Utils.findRequiredViewAsType(source, R.id.it_picker_viewqualitycheck, "field 'it_picker_viewqualitycheck'", ImageShowPickerView.class);
    target.textViewStandardName = Utils.findRequiredViewAsType(source, R.id.textviewstandardname, "field 'textViewStandardName'", TextView.class);
    target.radioGroupOutsideRectify = Utils.findRequiredViewAsType(source, R.id.radiogroupoutsiderectify, "field 'radioGroupOutsideRectify'", RadioGroup.class);
    target.radiaoButtonRectify = Utils.findRequiredViewAsType(source, R.id.radiaobuttonrectify, "field 'radiaoButtonRectify'", RadioButton.class);
    target.radiaoButtonRectifyNot = Utils.findRequiredViewAsType(source, R.id.radiaobuttonrectifynot, "field 'radiaoButtonRectifyNot'", RadioButton.class);
    target.layoutContentQualityRectify = Utils.findRequiredViewAsType(source, R.id.layoutcontentqualityrectify, "field 'layoutContentQualityRectify'", LinearLayout.class);
    target.editInRectifyContent = Utils.findRequiredViewAsType(source, R.id.editinrectifycontent, "field 'editInRectifyContent'", FJEditTextCount.class);
    target.textViewInQualityCheckSubmit = Utils.findRequiredViewAsType(source, R.id.textviewinqualitychecksubmit, "field 'textViewInQualityCheckSubmit'", TextView.class);
    target.layoutSelectModifyPerson = Utils.findRequiredViewAsType(source, R.id.layoutselectmodifyperson, "field 'layoutSelectModifyPerson'", RelativeLayout.class);
    target.textviewSelectModifyPerson = Utils.findRequiredViewAsType(source, R.id.textviewselectmodifyperson, "field 'textviewSelectModifyPerson'", TextView.class);
    target.buttonToAddinQualityCheck = Utils.findRequiredViewAsType(source, R.id.buttontoaddinqualitycheck, "field 'buttonToAddinQualityCheck'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    QualityCheckSubmitActivity target = this.target;
    // Calling unbind a second time reaches this check and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; any later use of them in
    // the activity sees null.
    target.editinQualityContentConfirm = null;
    target.it_picker_viewqualitycheck = null;
    target.textViewStandardName = null;
    target.radioGroupOutsideRectify = null;
    target.radiaoButtonRectify = null;
    target.radiaoButtonRectifyNot = null;
    target.layoutContentQualityRectify = null;
    target.editInRectifyContent = null;
    target.textViewInQualityCheckSubmit = null;
    target.layoutSelectModifyPerson = null;
    target.textviewSelectModifyPerson = null;
    target.buttonToAddinQualityCheck = null;
  }
}
