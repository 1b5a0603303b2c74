/*
 * Builds the dialog shown after permissions were refused, with buttons chosen by requestCode, and
 * opens the app's permission settings page through AndPermission. Every branch builds the same
 * message, dismisses any dialog still showing from an earlier call, and shows the new one only
 * while the activity is alive. Settings open with request code 239 from the 235 branch and the 236
 * branch, and with 238 from the rest, so the caller's activity result can tell these paths apart.
 */
package com.mimerel.propertysmart.permission;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.utils.CommUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 * <p>The authorized setting Dialog.</p>
 * 封装了 AndPermission.with(activity)
 * .runtime()
 * .setting()
 * .start(requestCode);
 */
public final class PermissionSetting {

    private final Context mContext;
    MaterialDialog materialDialogSetting;

    public PermissionSetting(Context cx) {
        this.mContext = cx;

    }

    public void showSetting(final int requestCode, final Activity activity, List<String> permissions) {
        // The resource is formatted with readable permission names, one per line; two refused
        // permissions give two lines.
        String message = activity.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(activity, permissions)));
        // 235 gives three buttons: positive with no action of its own, negative opening settings
        // with 239, and neutral showing a toast.
        if (requestCode == 235) {

            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                    .title("使用提示：")
                    .content(message)
                    .positiveText("去允许")
                    .negativeText("手动设置")
                    .positiveColor(ColorUtils.getColor(R.color.red_normal))
                    .neutralText("暂不设置")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        // The empty callback means the positive button starts nothing.
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                        }
                    })
                    .onNegative((dialog, which) -> setPermissionLocation(activity))
                    .onNeutral((materialDialog, dialogAction) -> CommUtils.displayToastLong(activity, "请在:我的-设置-应用设置-权限中手动开启该权限。"))
                    .cancelable(false);

            // The field keeps only the latest dialog, so the older one is closed first.
            if (materialDialogSetting != null && materialDialogSetting.isShowing()) {
                materialDialogSetting.dismiss();
                materialDialogSetting = null;
            }
            // Showing on a finishing or destroyed activity would fail for lack of a valid window.
            if (ActivityUtils.isActivityAlive(activity)) {
                // show returns the displayed dialog, stored so the next call can dismiss it.
                materialDialogSetting = builder.show();
            }

        } else if (requestCode == 236) {
            // 236 gives two buttons; positive opens settings with 239.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                    .title("使用提示：")
                    .content(message)
                    .positiveText("手动设置")
                    .negativeText("暂不设置")
                    .positiveColor(ContextCompat.getColor(activity, R.color.red_normal))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            setPermissionLocation(activity);
                        }
                    })
                    .onNegative((dialog, which) -> CommUtils.displayToastLong(activity, "请在:我的-设置-应用设置-权限中手动开启该权限。"))
                    .cancelable(false);

            if (materialDialogSetting != null && materialDialogSetting.isShowing()) {
                materialDialogSetting.dismiss();
                materialDialogSetting = null;
            }
            if (ActivityUtils.isActivityAlive(activity)) {
                materialDialogSetting = builder.show();
            }
        } else {
            // Any other code: positive opens settings with 238.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                    .title("使用提示：")
                    .content(message)
                    .positiveText("手动设置")
                    .negativeText("暂不设置")
                    .positiveColor(ContextCompat.getColor(activity, R.color.red_normal))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            setPermission(activity);
                        }
                    })
                    .onNegative((dialog, which) -> CommUtils.displayToastLong(activity, "请在:我的-设置-应用设置-权限中手动开启该权限。"))
                    .cancelable(false);

            if (materialDialogSetting != null && materialDialogSetting.isShowing()) {
                materialDialogSetting.dismiss();
                materialDialogSetting = null;
            }
            if (ActivityUtils.isActivityAlive(activity)) {
                materialDialogSetting = builder.show();
            }
        }

    }

    /**
     * 239 lets the caller's activity result identify this settings launch.
     */
    private void setPermissionLocation(Activity activity) {
        AndPermission.with(activity)
                .runtime()
                .setting()
                .start(239);
    }


    /**
     * 238 marks the settings launch from the default branch.
     */
    private void setPermission(Activity activity) {
        AndPermission.with(activity)
                .runtime()
                .setting()
                .start(238);
    }


}
