/*
 * Callback with one method that receives a MaterialDialog instance.
 */
package com.mimerel.propertysmart.helper;

import com.afollestad.materialdialogs.MaterialDialog;

public interface XXPermissionsDialogDimss {
    void dialogDimss(MaterialDialog dialog);
}
