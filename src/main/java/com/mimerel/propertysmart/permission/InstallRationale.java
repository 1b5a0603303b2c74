/*
 * Shows a dialog saying the device does not allow the app to install packages, letting the user
 * resume or abandon the pending AndPermission request.
 */
package com.mimerel.propertysmart.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mimerel.propertysmart.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;

/**
 * <p>To remind the user again when they reject the permissions, describe why the application needs these permissions.</p>
 */
public class InstallRationale implements Rationale<File> {

    @Override
    public void showRationale(Context context, File data, final RequestExecutor executor) {
        // Not cancelable, so back or outside taps cannot close it without a button choice.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage("您的设备不允许我们安装应用")
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continues the pending request held by the executor.
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Abandons the pending request.
                        executor.cancel();
                    }
                })
                .show();
    }
}
