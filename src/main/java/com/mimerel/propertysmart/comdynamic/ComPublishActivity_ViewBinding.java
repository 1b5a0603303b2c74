/*
 * Looks up seven views inside a root view by resource ID, casts each one to its expected type and
 * stores it in the matching field of a ComPublishActivity. unbind later sets those same fields
 * back to null. A missing view, or one of the wrong type, makes the constructor fail with an
 * exception that names the field.
 */
package com.mimerel.propertysmart.comdynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.imagespick.ImageShowPickerView;
import com.mimerel.propertysmart.views.ClearEditText;
import com.mimerel.propertysmart.views.FJEditTextCountPublish;

public class ComPublishActivity_ViewBinding implements Unbinder {
  private ComPublishActivity target;

  public ComPublishActivity_ViewBinding(ComPublishActivity target) {
    // With no root given, the activity's window decor view is searched, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ComPublishActivity_ViewBinding(ComPublishActivity target, View source) {
    // Kept only so unbind can reach the same activity later.
    this.target = target;

    target.layContentAddCover = Utils.findRequiredViewAsType(source, R.id.laycontentaddcover, "field 'layContentAddCover'", RelativeLayout.class);
    target.linarIncenterChoose = Utils.findRequiredViewAsType(source, R.id.linarincenterchoose, "field 'linarIncenterChoose'", LinearLayout.class);
    target.imageViewCoverBig = Utils.findRequiredViewAsType(source, R.id.imageviewcoverbig, "field 'imageViewCoverBig'", ImageView.class);
    target.imagePickerViewPublish = Utils.findRequiredViewAsType(source, R.id.it_picker_viewpublish, "field 'imagePickerViewPublish'", ImageShowPickerView.class);
    target.textViewTitlePulish = Utils.findRequiredViewAsType(source, R.id.textviewtitlepulish, "field 'textViewTitlePulish'", ClearEditText.class);
    target.textViewIntroPulish = Utils.findRequiredViewAsType(source, R.id.textviewintropulish, "field 'textViewIntroPulish'", FJEditTextCountPublish.class);
    target.textViewBootomHeight = Utils.findRequiredViewAsType(source, R.id.textviewbootomheight, "field 'textViewBootomHeight'", TextView.class);
  }

  @Override
  public void unbind() {
    ComPublishActivity target = this.target;
    // Clearing target first makes unbinding a one-time step: a second call finds null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layContentAddCover = null;
    target.linarIncenterChoose = null;
    target.imageViewCoverBig = null;
    target.imagePickerViewPublish = null;
    target.textViewTitlePulish = null;
    target.textViewIntroPulish = null;
    target.textViewBootomHeight = null;
  }
}
