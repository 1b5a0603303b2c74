/*
 * Shows a non-cancelable rationale listing the requested permissions, one per line, letting the
 * user resume the pending AndPermission request or cancel it. One field holds the latest dialog so
 * any rationale still showing is dismissed before a new one appears.
 */
package com.mimerel.propertysmart.permission;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.mimerel.propertysmart.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * <p>To remind the user again when they reject the permissions, describe why the application needs these permissions.</p>
 */
public final class RuntimeRationale implements Rationale<List<String>> {
    MaterialDialog materialDialog;

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission names become readable text joined by newlines and fill the resource's
        // placeholder.
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", Permission.transformText(context, permissions)));
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title("使用提示：")
                .content(message)
                .positiveText("去允许")
                .positiveColor(ContextCompat.getColor(context, R.color.couponpayment))
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Resumes the pending request so the system prompt can appear again.
                        executor.execute();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Cancels the pending request, ending it as denied.
                        executor.cancel();
                    }
                })
                .cancelable(false);

        // Closes a rationale left from an earlier call so two are never stacked.
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
            materialDialog = null;
        }
        // When isActivityAlive reports the context as not alive, nothing is shown and the executor
        // is neither executed nor cancelled.
        if (ActivityUtils.isActivityAlive(context)) {
            materialDialog = builder.show();
        }
    }
}
