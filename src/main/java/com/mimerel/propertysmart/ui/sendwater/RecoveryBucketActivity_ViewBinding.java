/*
 * Finds the seven views of the bucket screen under a root view and stores them in the activity's
 * fields, and unbind clears those fields again. A binding is made once per activity, from a given
 * root or from the window's decor view, and unbind may run only once.
 */
package com.mimerel.propertysmart.ui.sendwater;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;
import com.flyco.roundview.RoundTextView;

import org.angmarch.views.NiceSpinner;

public class RecoveryBucketActivity_ViewBinding implements Unbinder {
  private RecoveryBucketActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public RecoveryBucketActivity_ViewBinding(RecoveryBucketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecoveryBucketActivity_ViewBinding(RecoveryBucketActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent under the root or the
    // view is not of the given class, so a layout change fails here and not as a later null.
    target.niceSpinnerCommunityInBucket = Utils.findRequiredViewAsType(source, R.id.nice_spinner_community_in_bucket, "field 'niceSpinnerCommunityInBucket'", NiceSpinner.class);
    target.niceSpinnerBuildingInBucket = Utils.findRequiredViewAsType(source, R.id.nice_spinner_building_in_bucket, "field 'niceSpinnerBuildingInBucket'", NiceSpinner.class);
    target.niceSpinnerRoomInBucket = Utils.findRequiredViewAsType(source, R.id.nice_spinner_room_in_bucket, "field 'niceSpinnerRoomInBucket'", NiceSpinner.class);
    target.layoutRemoveLeftInBucket = Utils.findRequiredViewAsType(source, R.id.layoutremoveleft_in_bucket, "field 'layoutRemoveLeftInBucket'", RelativeLayout.class);
    target.editMiddleInBucket = Utils.findRequiredViewAsType(source, R.id.editmiddle_in_bucket, "field 'editMiddleInBucket'", TextView.class);
    target.layoutAddRightInBucket = Utils.findRequiredViewAsType(source, R.id.layoutaddright_in_bucket, "field 'layoutAddRightInBucket'", RelativeLayout.class);
    target.buttonSureInBucket = Utils.findRequiredViewAsType(source, R.id.button_sure_in_bucket, "field 'buttonSureInBucket'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    RecoveryBucketActivity target = this.target;
    // The reference is read and then set to null before the fields are cleared, so a second call
    // finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceSpinnerCommunityInBucket = null;
    target.niceSpinnerBuildingInBucket = null;
    target.niceSpinnerRoomInBucket = null;
    target.layoutRemoveLeftInBucket = null;
    target.editMiddleInBucket = null;
    target.layoutAddRightInBucket = null;
    target.buttonSureInBucket = null;
  }
}
