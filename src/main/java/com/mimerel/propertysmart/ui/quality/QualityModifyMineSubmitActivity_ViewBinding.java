/*
 * ButterKnife binding for the submit screen: the constructor looks up the four views in the given
 * root, failing if one is missing or has the wrong type, and routes clicks on the submit button to
 * ClinckInQualityModify through a debouncing listener. unbind reverses all of this.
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

public class QualityModifyMineSubmitActivity_ViewBinding implements Unbinder {
  private QualityModifyMineSubmitActivity target;

  private View buttonToAddInQualityModifyView;

  public QualityModifyMineSubmitActivity_ViewBinding(QualityModifyMineSubmitActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public QualityModifyMineSubmitActivity_ViewBinding(final QualityModifyMineSubmitActivity target,
      View source) {
    this.target = target;

    View view;
    target.editInQualityContentModify = Utils.findRequiredViewAsType(source, R.id.editinqualitycontentmodify, "field 'editInQualityContentModify'", FJEditTextCount.class);
    target.it_picker_viewQualityModify = Utils.findRequiredViewAsType(source, R.id.it_picker_viewqualitymodify, "field 'it_picker_viewQualityModify'", ImageShowPickerView.class);
    view = Utils.findRequiredView(source, R.id.buttontoaddinqualitymodify, "field 'buttonToAddInQualityModify' and method 'ClinckInQualityModify'");
    target.buttonToAddInQualityModify = Utils.castView(view, R.id.buttontoaddinqualitymodify, "field 'buttonToAddInQualityModify'", RoundTextView.class);
    // Kept so that unbind can remove the click listener.
    buttonToAddInQualityModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClinckInQualityModify(p0);
      }
    });
    target.textViewInQualityModifySubmit = Utils.findRequiredViewAsType(source, R.id.textviewinqualitymodifysubmit, "field 'textViewInQualityModifySubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    QualityModifyMineSubmitActivity target = this.target;
    // A second unbind fails, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editInQualityContentModify = null;
    target.it_picker_viewQualityModify = null;
    target.buttonToAddInQualityModify = null;
    target.textViewInQualityModifySubmit = null;

    // Clearing the listener drops the button's reference to the activity.
    buttonToAddInQualityModifyView.setOnClickListener(null);
    buttonToAddInQualityModifyView = null;
  }
}
