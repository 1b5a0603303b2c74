/*
 * Binds the scanner view and the three button layouts of MyBGAQRCodeActivity to their layout ids,
 * failing if any is missing or of the wrong type. unbind clears those fields and may be called
 * only once.
 */
package com.mimerel.propertysmart.zxing;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.mimerel.propertysmart.R;

public class MyBGAQRCodeActivity_ViewBinding implements Unbinder {
  private MyBGAQRCodeActivity target;

  public MyBGAQRCodeActivity_ViewBinding(MyBGAQRCodeActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyBGAQRCodeActivity_ViewBinding(MyBGAQRCodeActivity target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the id is absent or its view
    // has another type.
    target.mZBarView = Utils.findRequiredViewAsType(source, R.id.zbarviewinmy, "field 'mZBarView'", ZBarView.class);
    target.flashLightLayoutOpen = Utils.findRequiredViewAsType(source, R.id.flashLightLayoutinmyopen, "field 'flashLightLayoutOpen'", LinearLayoutCompat.class);
    target.flashLightLayoutClose = Utils.findRequiredViewAsType(source, R.id.flashLightLayoutinmyclose, "field 'flashLightLayoutClose'", LinearLayoutCompat.class);
    target.albumLayout = Utils.findRequiredViewAsType(source, R.id.albumLayoutinmy, "field 'albumLayout'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    MyBGAQRCodeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZBarView = null;
    target.flashLightLayoutOpen = null;
    target.flashLightLayoutClose = null;
    target.albumLayout = null;
  }
}
