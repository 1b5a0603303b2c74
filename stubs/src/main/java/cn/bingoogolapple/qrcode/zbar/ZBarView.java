// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.zbar.ZBarView): the scanner view the app lays
// out; all behaviour is QRCodeView's (no camera, no native ZBar).
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context) {
        super(context, null);
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
