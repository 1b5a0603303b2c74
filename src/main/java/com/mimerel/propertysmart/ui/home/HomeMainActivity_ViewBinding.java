/*
 * Looks up the six radio, radio-group and overlay-button views of a HomeMainActivity by resource
 * id and stores them in its fields, then clears those fields on unbind. Each lookup is required,
 * so the activity's layout must already contain every id.
 */
package com.mimerel.propertysmart.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.propertysmart.R;

public class HomeMainActivity_ViewBinding implements Unbinder {
  private HomeMainActivity target;

  @UiThread
  public HomeMainActivity_ViewBinding(HomeMainActivity target) {
    // With no explicit source view, lookups start from the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMainActivity_ViewBinding(HomeMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name goes into that failure's message.
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rbMessage'", RadioButton.class);
    target.rbRepair = Utils.findRequiredViewAsType(source, R.id.rb_repair, "field 'rbRepair'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    target.mRg_main = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'mRg_main'", RadioGroup.class);
    target.buttonOverlayMessage = Utils.findRequiredViewAsType(source, R.id.overlaybuttonmessage, "field 'buttonOverlayMessage'", Button.class);
  }

  @Override
  public void unbind() {
    HomeMainActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbHome = null;
    target.rbMessage = null;
    target.rbRepair = null;
    target.rbMine = null;
    target.mRg_main = null;
    target.buttonOverlayMessage = null;
  }
}
