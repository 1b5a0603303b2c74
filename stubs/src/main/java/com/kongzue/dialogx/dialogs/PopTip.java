// Stand-in for DialogX's PopTip (com.kongzue.dialogx.dialogs.PopTip): shows the text as a short Android
// Toast in the application's context; the icon of the original is left out.
package com.kongzue.dialogx.dialogs;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class PopTip {

    private PopTip() {
    }

    public static PopTip show(CharSequence message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
        return new PopTip();
    }

    public PopTip iconSuccess() {
        return this;
    }
}
