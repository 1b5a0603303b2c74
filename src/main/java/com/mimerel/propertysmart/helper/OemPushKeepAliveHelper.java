/*
 * Guides the user to vendor settings that affect background push delivery. A counted prompt from
 * the home screen leads, after a one-time consent dialog for WorkManager scheduling, to a list
 * dialog whose four items open the battery-optimization, auto-start, notification and power-saver
 * screens. Vendor detection maps Build manufacturer and brand to an OemFamily, which reorders a
 * fixed list of auto-start component intents so that matching vendor screens are tried first. Each
 * opener tries its intents in order, stops at the first that starts, and otherwise falls back to
 * the app details screen through BatteryOptimizationHelper. The prompt count and consent-prompt
 * state persist in the default MMKV instance.
 */
package com.mimerel.propertysmart.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 友盟等第三方推送：在国内厂商 ROM 上后台长期收到系统透传/通知，
 * 通常需要满足「自启动（或后台活动）」+「未关闭或允许应用通知」+「关闭电池优化」。
 * 无法一键在所有厂商间统一跳转，此处按常见机型做 best-effort。
 */
public final class OemPushKeepAliveHelper {

    private OemPushKeepAliveHelper() { }

    /**
     * Vendor groups, used only to order the auto-start candidates; OTHER leaves the fixed list
     * order unchanged.
     */
    public enum OemFamily {
        XIAOMI,
        HUAWEI,
        HONOR,
        OPPO,
        VIVO,
        OTHER
    }

    /**
     * Checks run in order, so honor is tested before huawei and a device reporting both becomes
     * HONOR. Matching is by substring on lowercased values; for example, brand "Redmi" becomes
     * "redmi" and maps to XIAOMI.
     */
    public static OemFamily detectFamily() {
        String m = safeLower(Build.MANUFACTURER);
        String b = safeLower(Build.BRAND);
        if (containsAny(m, b, "xiaomi", "redmi", "poco")) {
            return OemFamily.XIAOMI;
        }
        if (containsAny(m, b, "honor")) {
            return OemFamily.HONOR;
        }
        if (containsAny(m, b, "huawei")) {
            return OemFamily.HUAWEI;
        }
        if (containsAny(m, b, "oppo", "realme", "oneplus")) {
            return OemFamily.OPPO;
        }
        if (containsAny(m, b, "vivo", "iqoo")) {
            return OemFamily.VIVO;
        }
        return OemFamily.OTHER;
    }

    /**
     * Null becomes an empty string so contains never sees null; Locale.US avoids locale-specific
     * case rules such as the Turkish dotless i.
     */
    private static String safeLower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US);
    }

    /**
     * True if any key is a substring of either value; with no keys it returns false.
     */
    private static boolean containsAny(String manufacturer, String brand, String... keys) {
        for (String k : keys) {
            if (manufacturer.contains(k) || brand.contains(k)) {
                return true;
            }
        }
        return false;
    }

    /**
     * NEW_TASK is required because callers start these intents from an application context rather
     * than an activity.
     */
    private static Intent componentIntent(String pkg, String cls) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 从首页调用：未忽略电池优化时弹出提示，累计最多提示 8 次。
     */
    public static void promptLimitedFromHome(Activity activity) {
        if (BatteryOptimizationHelper.isIgnoringBatteryOptimizations(activity)) {
            return;
        }
        // The cap counts prompts across launches, not per session. Once n reads 8, nothing is
        // shown again while battery optimization is still active.
        final int cap = 8;
        MMKV store = MMKV.defaultMMKV();
        int n = store.decodeInt("p_battery_opt_hint_count", 0);
        if (n >= cap) {
            return;
        }
        // The counter is increased before showing, so a prompt that a finishing activity
        // suppresses still counts.
        store.encode("p_battery_opt_hint_count", n + 1);
        showKeepAliveOptionsDialog(activity);
    }

    public static void showKeepAliveOptionsDialog(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // Once consent is recorded, or once the consent dialog has been answered either way, only
        // the settings list is shown.
        if (KeepAliveWorkScheduler.hasBackgroundWorkConsent(activity)) {
            showKeepAliveOptionsDialogInner(activity);
            return;
        }
        MMKV store = MMKV.defaultMMKV();
        if (store.decodeBool("p_background_work_consent_prompt_done", false)) {
            showKeepAliveOptionsDialogInner(activity);
            return;
        }
        // Dismissing by back or an outside touch runs neither callback, so the done flag stays
        // false and this dialog appears again next time.
        new MaterialDialog.Builder(activity)
                .title("后台运行说明")
                .content(
                        "为提升消息推送与工单提醒的到达率，在您同意后，本应用会通过系统作业调度（WorkManager）"
                                + "在后台按较长间隔（约十余分钟）间歇性拉起辅助前台服务。您可随时在应用内不再使用此项。\n\n"
                                + "此项与下方各厂商「自启动、电池优化」设置相互独立；若不需要本功能的系统调度，请选择「仅配置系统项」。")
                .positiveText("同意开启调度")
                .negativeText("仅配置系统项")
                .onPositive((dialog, which) -> {
                    // The done flag is set first, then consent is recorded and work is enqueued,
                    // and then the settings list opens.
                    store.encode("p_background_work_consent_prompt_done", true);
                    KeepAliveWorkScheduler.recordConsentAndSchedule(activity);
                    showKeepAliveOptionsDialogInner(activity);
                })
                .onNegative((dialog, which) -> {
                    // Declining still sets the flag, so consent is not asked again, but the
                    // settings list still opens.
                    store.encode("p_background_work_consent_prompt_done", true);
                    showKeepAliveOptionsDialogInner(activity);
                })
                .cancelable(true)
                .show();
    }

    private static void showKeepAliveOptionsDialogInner(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // Items are handled by position in onSelection, so reordering the items list requires
        // matching changes to the switch cases.
        new MaterialDialog.Builder(activity)
                .title("推送与后台保活")
                .content(
                        "为尽量收到离线推送，请在友盟与各厂商推送后台确认已开启厂商通道，且本应用「通知」为允许/重要。\n\n"
                                + "小米 / 华为 / OPPO / vivo 等机型请在下列项中逐项检查：关闭电池优化、允许自启动与后台活动、开启本应用通知。"
                                + "厂商系统差异较大，无法打开的项请从「应用信息」手动查找。")
                .negativeText(android.R.string.cancel)
                .items(
                        "关闭电池优化（推荐）",
                        "自启动 / 后台运行（按机型跳转）",
                        "本应用通知设置",
                        "耗电详情 / 省电设置")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0:
                                BatteryOptimizationHelper.requestIgnoreBatteryOptimizations(activity);
                                break;
                            case 1:
                                openAutoStartBestEffort(activity);
                                break;
                            case 2:
                                openAppNotificationSettings(activity);
                                break;
                            case 3:
                                openPowerSaverBestEffort(activity);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * 尝试打开自启动/后台相关系统设置。不同系统版本组件名可能变更，失败则打开应用详情。
     */
    public static void openAutoStartBestEffort(Context context) {
        // The application context is used, so every intent must carry NEW_TASK.
        Context app = context.getApplicationContext();
        OemFamily family = detectFamily();
        List<Intent> candidates = buildAutoStartIntents(family);
        // The first candidate that starts without throwing wins; an unresolved component throws
        // ActivityNotFoundException, and the loop moves on to the next one.
        for (Intent intent : candidates) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
                return;
            } catch (Exception ignored) {
            }
        }
        // Reached only when every candidate failed to start.
        BatteryOptimizationHelper.openApplicationDetailsSettings(app);
    }

    private static List<Intent> buildAutoStartIntents(OemFamily family) {
        // seen holds "pkg/cls" keys, so a repeated pair is added once and first-insertion order is
        // kept.
        LinkedHashSet<String> seen = new LinkedHashSet<>();
        List<Intent> list = new ArrayList<>();
        autoAdd(list, seen, "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        autoAdd(list, seen, "com.miui.securitycenter",
                "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity");
        autoAdd(list, seen, "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        autoAdd(list, seen, "com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity");
        autoAdd(list, seen, "com.hihonor.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        autoAdd(list, seen, "com.hihonor.systemmanager",
                "com.hihonor.systemmanager.optimize.process.ProtectActivity");
        autoAdd(list, seen, "com.coloros.safecenter",
                "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        autoAdd(list, seen, "com.oplus.safecenter",
                "com.oplus.safecenter.startupapp.StartupAppListActivity");
        autoAdd(list, seen, "com.oplus.securitypermission",
                "com.oplus.securitypermission.startup.StartupAppListActivity");
        autoAdd(list, seen, "com.oneplus.security",
                "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
        autoAdd(list, seen, "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        autoAdd(list, seen, "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.PkgPermissionActivity");
        autoAdd(list, seen, "com.iqoo.secure",
                "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");

        // This is a stable partition: matching intents keep their relative order and come first.
        // On OPPO, for example, the four coloros, oplus and oneplus intents lead and the rest
        // follow.
        List<Intent> preferred = new ArrayList<>();
        List<Intent> others = new ArrayList<>();
        for (Intent i : list) {
            if (matchesFamily(family, i)) {
                preferred.add(i);
            } else {
                others.add(i);
            }
        }
        preferred.addAll(others);
        return preferred;
    }

    /**
     * Matches on the component package only. HUAWEI needs the exact package, so com.hihonor
     * entries are not preferred on HUAWEI, and OTHER matches nothing.
     */
    private static boolean matchesFamily(OemFamily family, Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            return false;
        }
        String pkg = c.getPackageName();
        switch (family) {
            case XIAOMI:
                return pkg != null && pkg.contains("miui");
            case HUAWEI:
                return "com.huawei.systemmanager".equals(pkg);
            case HONOR:
                return pkg != null && pkg.contains("hihonor");
            case OPPO:
                return pkg != null && (pkg.contains("coloros") || pkg.contains("oplus") || pkg.contains("oneplus"));
            case VIVO:
                return pkg != null && (pkg.contains("vivo") || pkg.contains("iqoo"));
            default:
                return false;
        }
    }

    private static void autoAdd(List<Intent> out, Set<String> seen, String pkg, String cls) {
        String key = pkg + "/" + cls;
        if (seen.add(key)) {
            out.add(componentIntent(pkg, cls));
        }
    }

    /** 本应用通知设置 */
    public static void openAppNotificationSettings(Context context) {
        Context app = context.getApplicationContext();
        String pkg = app.getPackageName();
        // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26. Below that level, or if starting it
        // throws, the app details screen opens instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, pkg);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
                return;
            } catch (Exception ignored) {
            }
        }
        BatteryOptimizationHelper.openApplicationDetailsSettings(app);
    }

    public static void openPowerSaverBestEffort(Context context) {
        Context app = context.getApplicationContext();
        // Tried in order: the battery-optimization list, battery saver, then this app's details,
        // where the package Uri selects the app.
        Intent[] tries = new Intent[] {
                new Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                new Intent(android.provider.Settings.ACTION_BATTERY_SAVER_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", app.getPackageName(), null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        };
        for (Intent t : tries) {
            try {
                app.startActivity(t);
                return;
            } catch (Exception ignored) {
            }
        }
        // Reached only if all three starts threw.
        BatteryOptimizationHelper.openApplicationDetailsSettings(app);
    }
}
