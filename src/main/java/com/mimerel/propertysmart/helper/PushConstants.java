/*
 * Holds string and integer constants for push setup. These include notification channel ids and
 * display names for push reminders, ringtone playback and app updates, a notification id, a raw
 * sound resource name, and the Umeng, Meizu, Xiaomi and OPPO push identifiers and keys.
 */
package com.mimerel.propertysmart.helper;

public class PushConstants {
    /**
     * Channel id for ringtone playback; the constant that follows is its display name.
     */
    public static final String FOREGROUND_MUSIC_CHANNEL_ID = "app_fg_music_play";
    public static final String FOREGROUND_MUSIC_CHANNEL_NAME = "推送铃声播放";
    public static final int NOTIFICATION_ID = 10;
    public static final String DEFAULT_PUSH_RAW_SOUND_NAME = "umeng_push_notification_default_sound";

    public static final String CHANNEL_ID = "upush_default";
    public static final String CHANNEL_NAME = "工单提醒";
    public static final String PUSH_MESSAGE_CHANNEL_PREFIX = "upush_snd_";
    public static final String CHANNEL = "Umeng";

    // 应用更新的前台通知渠道
    public static final String FOREGROUND_UPDATE_CHANNEL_ID = "app_fg_apk_update";
    public static final String FOREGROUND_UPDATE_CHANNEL_NAME = "应用更新";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET";

    public static final String MEI_ZU_ID = "YOUR_MEIZU_APP_ID";
    public static final String MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY";

    public static final String MI_ID = "YOUR_XIAOMI_APP_ID";
    public static final String MI_KEY = "YOUR_XIAOMI_APP_KEY";

    public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";
}
