/*
 * Binds the activity's four annotated views from a root view and routes clicks on the submit
 * button to ClinckInQualityModify through a DebouncingOnClickListener. unbind() nulls the fields
 * and removes that click listener, and it may run only once.
 */
package com.mimerel.propertysmart.ui.quality;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.views.FJEditTextCount;
import com.flyco.roundview.RoundTextView;

public class QualityMineModifySubmitActivity_ViewBinding implements Unbinder {
  private QualityMineModifySubmitActivity target;

  private View buttonToAddInQualityModifyView;

  /**
   * Uses the window's decor view as the root for every view lookup.
   */
  public QualityMineModifySubmitActivity_ViewBinding(QualityMineModifySubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualityMineModifySubmitActivity_ViewBinding(final QualityMineModifySubmitActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing or the view has the wrong type, naming the
    // field in the message.
    target.editInQualityContentModify = Utils.findRequiredViewAsType(source, R.id.editinqualitycontentmodify, "field 'editInQualityContentModify'", FJEditTextCount.class);
    target.it_picker_viewQualityModify = Utils.findRequiredViewAsType(source, R.id.it_picker_viewqualitymodify, "field 'it_picker_viewQualityModify'", ImageShowPickerView.class);
    view = Utils.findRequiredView(source, R.id.buttontoaddinqualitymodify, "field 'buttonToAddInQualityModify' and method 'ClinckInQualityModify'");
    target.buttonToAddInQualityModify = Utils.castView(view, R.id.buttontoaddinqualitymodify, "field 'buttonToAddInQualityModify'", RoundTextView.class);
    // The button view is kept so unbind() can detach its click listener.
    buttonToAddInQualityModifyView = view;
    // The debouncing listener drops extra taps in quick succession before they reach
    // ClinckInQualityModify.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClinckInQualityModify(clickedView);
      }
    });
    target.textViewInQualityModifySubmit = Utils.findRequiredViewAsType(source, R.id.textviewinqualitymodifysubmit, "field 'textViewInQualityModifySubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    QualityMineModifySubmitActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editInQualityContentModify = null;
    target.it_picker_viewQualityModify = null;
    target.buttonToAddInQualityModify = null;
    target.textViewInQualityModifySubmit = null;

    buttonToAddInQualityModifyView.setOnClickListener(null);
    buttonToAddInQualityModifyView = null;
  }
}
