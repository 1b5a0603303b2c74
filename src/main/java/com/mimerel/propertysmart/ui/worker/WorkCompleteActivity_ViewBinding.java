/*
 * Finds seven required views by id, in the activity's decor view or a given root, and assigns them
 * to the activity's fields. unbind nulls all seven and refuses to run twice.
 */
package com.mimerel.propertysmart.ui.worker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.views.FJEditTextCount;
import com.flyco.roundview.RoundTextView;

public class WorkCompleteActivity_ViewBinding implements Unbinder {
  private WorkCompleteActivity target;

  @UiThread
  public WorkCompleteActivity_ViewBinding(WorkCompleteActivity target) {
    // The single-argument form uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkCompleteActivity_ViewBinding(WorkCompleteActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // requested class, such as FJEditTextCount here. The quoted field name appears in that
    // message.
    target.editinWorkCompleteContent = Utils.findRequiredViewAsType(source, R.id.editinworkcompletecontent, "field 'editinWorkCompleteContent'", FJEditTextCount.class);
    target.it_picker_viewWorkComplete = Utils.findRequiredViewAsType(source, R.id.it_picker_viewworkcomplete, "field 'it_picker_viewWorkComplete'", ImageShowPickerView.class);
    target.layContentCompleteWorkQianzi = Utils.findRequiredViewAsType(source, R.id.laycontentcompleteworkqianzi, "field 'layContentCompleteWorkQianzi'", RelativeLayout.class);
    target.linarInCenterWorkQianzi = Utils.findRequiredViewAsType(source, R.id.linarincenterworkqianzi, "field 'linarInCenterWorkQianzi'", LinearLayout.class);
    target.textViewQianZiDesWorkComplete = Utils.findRequiredViewAsType(source, R.id.textviewqianziworkdescomplete, "field 'textViewQianZiDesWorkComplete'", TextView.class);
    target.imageViewQianZiBig = Utils.findRequiredViewAsType(source, R.id.imageviewqianzibig, "field 'imageViewQianZiBig'", ImageView.class);
    target.buttonToWorkSubmit = Utils.findRequiredViewAsType(source, R.id.buttontoworksubmit, "field 'buttonToWorkSubmit'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkCompleteActivity target = this.target;
    // target is cleared before the fields, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.editinWorkCompleteContent = null;
    target.it_picker_viewWorkComplete = null;
    target.layContentCompleteWorkQianzi = null;
    target.linarInCenterWorkQianzi = null;
    target.textViewQianZiDesWorkComplete = null;
    target.imageViewQianZiBig = null;
    target.buttonToWorkSubmit = null;
  }
}
