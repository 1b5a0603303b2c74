/*
 * Connects ten fields of QualityModifyAddSubmitActivity to views in its layout: two NiceSpinners,
 * several text views, an image picker, a counted edit text, a relative layout and a round text
 * button. The one-argument constructor uses the window's decor view as the root, and the
 * two-argument one looks up each view by id. unbind drops every reference and forgets the target,
 * so the activity's fields are null afterwards.
 */
package com.mimerel.propertysmart.ui.quality;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.views.FJEditTextCount;
import com.flyco.roundview.RoundTextView;

import org.angmarch.views.NiceSpinner;

public class QualityModifyAddSubmitActivity_ViewBinding implements Unbinder {
  private QualityModifyAddSubmitActivity target;

  @UiThread
  public QualityModifyAddSubmitActivity_ViewBinding(QualityModifyAddSubmitActivity target) {
    // The layout must already be set on the window, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityModifyAddSubmitActivity_ViewBinding(QualityModifyAddSubmitActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.nice_Spinner_Quality_Type = Utils.findRequiredViewAsType(source, R.id.nice_spinner_quality_type, "field 'nice_Spinner_Quality_Type'", NiceSpinner.class);
    target.nice_Spinner_Quality_Standard = Utils.findRequiredViewAsType(source, R.id.nice_spinner_quality_standard, "field 'nice_Spinner_Quality_Standard'", NiceSpinner.class);
    target.textViewStandardName = Utils.findRequiredViewAsType(source, R.id.textviewstandardname, "field 'textViewStandardName'", TextView.class);
    target.textViewFashionName = Utils.findRequiredViewAsType(source, R.id.textviewfashionname, "field 'textViewFashionName'", TextView.class);
    target.it_Picker_View_Quality_AddModify = Utils.findRequiredViewAsType(source, R.id.it_picker_view_quality_addmodify, "field 'it_Picker_View_Quality_AddModify'", ImageShowPickerView.class);
    target.editQualitySubmitModifyContent = Utils.findRequiredViewAsType(source, R.id.editqualitysubmitmodifycontent, "field 'editQualitySubmitModifyContent'", FJEditTextCount.class);
    target.textViewInQualityAddSubmit = Utils.findRequiredViewAsType(source, R.id.textviewinqualityaddsubmit, "field 'textViewInQualityAddSubmit'", TextView.class);
    target.layoutSelectModifyPersonSubmit = Utils.findRequiredViewAsType(source, R.id.layoutselectmodifypersonsubmit, "field 'layoutSelectModifyPersonSubmit'", RelativeLayout.class);
    target.textViewSelectModifyPersonSubmit = Utils.findRequiredViewAsType(source, R.id.textviewselectmodifypersonsubmit, "field 'textViewSelectModifyPersonSubmit'", TextView.class);
    target.buttonToAddInAddQualityModify = Utils.findRequiredViewAsType(source, R.id.buttontoaddinaddqualitymodify, "field 'buttonToAddInAddQualityModify'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    QualityModifyAddSubmitActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these activity fields must check for null or come before unbind.
    target.nice_Spinner_Quality_Type = null;
    target.nice_Spinner_Quality_Standard = null;
    target.textViewStandardName = null;
    target.textViewFashionName = null;
    target.it_Picker_View_Quality_AddModify = null;
    target.editQualitySubmitModifyContent = null;
    target.textViewInQualityAddSubmit = null;
    target.layoutSelectModifyPersonSubmit = null;
    target.textViewSelectModifyPersonSubmit = null;
    target.buttonToAddInAddQualityModify = null;
  }
}
