/*
 * Static helpers for the app, most of them about playing push alert sounds, and the rest covering
 * dialogs, privacy-agreement requests, community syncing, notification permission and small view
 * tweaks. Several sound paths call configurePushSoundPlaybackStreams. When other audio is already
 * playing, it sets alarm-usage attributes, takes transient audio focus, may raise a silent alarm
 * stream, and records the player in a shared identity set guarded by PUSH_FOCUS_LOCK. Focus and
 * volume come back when the last recorded player completes, fails or is released, or through a
 * 20-second main-thread safety runnable whose epoch check stops stale runs. The privacy flow runs
 * from a delayed timer to a once-a-day gate, then to the getSignState request, and reports to
 * listeners as SingleHomeNewPrivacyAgreement events with codes 902 or 903; agreeing in the dialog
 * sends setSignState.
 */
package com.mimerel.propertysmart.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.greendao.CommunityDaoManager;
import com.mimerel.propertysmart.greendao.CommunityEntity;
import com.mimerel.propertysmart.helper.XXPermissionsDialogDimss;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.MianTaskManager;
import com.mimerel.propertysmart.listener.SequenceListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.CommunityBean;
import com.mimerel.propertysmart.response.SingleHomeNewPrivacyAgreement;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.DownloadApi;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.FileDownloadObserver;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.ui.usercenter.LoginActivity;
import com.flyco.roundview.RoundTextView;
import com.kongzue.dialogx.dialogs.PopTip;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.umeng.message.entity.UMessage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CommTools {

    /**
     * android.resource URI for the raw push sound in this package; getNotificationMySelf uses it
     * both as the channel sound and as the builder sound. The package segment has to match the
     * package that holds the resource for the URI to resolve.
     */
    public static final String SOUND_PATH = "android.resource://com.mimerel.propertysmart/raw/" +
            "umeng_push_notification_default_sound";

    /** 推送提示音的 AudioAttributes（Q 及以上用 NOTIFICATION_EVENT，否则用 NOTIFICATION） */
    public static android.media.AudioAttributes buildPushSoundAudioAttributes() {
        android.media.AudioAttributes.Builder b = new android.media.AudioAttributes.Builder()
                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            b.setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION_EVENT);
        } else {
            b.setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION);
        }
        return b.build();
    }

    /** 有视频/音乐等在播时，推送提示音改走闹钟流并短暂抢占音频焦点，空闲时仍走原有路径。 */
    private static boolean shouldCutThroughOccupiedMedia(Context context) {
        // A null context means no cut-through. isMusicActive reports music playback on the device
        // as a whole, so audio from any app, not only this one, sends the push sound down the
        // alarm-stream path.
        if (context == null) {
            return false;
        }
        AudioManager am = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.isMusicActive();
    }

    /**
     * Alarm usage puts the sound on the alarm stream, whose volume acquireCutThroughFocus may
     * raise, and FLAG_AUDIBILITY_ENFORCED asks the system to keep it audible.
     * configurePushSoundPlaybackStreams applies these only when shouldCutThroughOccupiedMedia
     * returned true.
     */
    private static android.media.AudioAttributes buildPushCutThroughAudioAttributes() {
        return new android.media.AudioAttributes.Builder()
                .setUsage(android.media.AudioAttributes.USAGE_ALARM)
                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setFlags(android.media.AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .build();
    }

    // 兜底：每个推送周期都保证音频焦点被释放
    private static final Object PUSH_FOCUS_LOCK = new Object();
    /**
     * Players that currently hold the cut-through, compared by object identity; the Boolean values
     * carry nothing. The map going from empty to one entry starts a cycle that takes focus, and
     * going back to empty ends it.
     */
    private static final IdentityHashMap<MediaPlayer, Boolean> sCutThroughPlayers = new IdentityHashMap<>();
    /**
     * Main-looper handler that runs the delayed safety release, so that runnable executes on the
     * UI thread and still has to take PUSH_FOCUS_LOCK before touching the shared fields.
     */
    private static final Handler PUSH_FOCUS_HANDLER = new Handler(Looper.getMainLooper());
    // no-op listener：不需要响应焦点变化，也不参与"被抢焦点后恢复"的流程。
    private static final AudioManager.OnAudioFocusChangeListener PUSH_FOCUS_LISTENER
            = focusChange -> { };
    /**
     * AudioManager captured by the first player of a cycle; abandonFocusAndRestoreVolumeLocked
     * uses it to give focus back and restore the alarm volume.
     */
    private static AudioManager sPushAudioManager;
    /**
     * The AudioFocusRequest built on O and later, held as Object and checked with instanceof
     * before use; it stays null on older releases and once focus has been abandoned.
     */
    private static Object sPushFocusRequest;
    /**
     * Alarm volume saved before it was raised, or -1 when nothing needs restoring. It leaves -1
     * only if the alarm stream was at 0 when a cycle began.
     */
    private static int sAlarmVolumeToRestore = -1;
    /**
     * The pending safety-release runnable, kept so that a newer acquire or the final release can
     * cancel it with removeCallbacks.
     */
    private static Runnable sSafetyRelease;
    // 用于防止旧的延时释放回调把新一轮推送立即切掉
    private static int sFocusEpoch;

    /**
     * Registers mp as a cut-through holder. Only the first holder of a cycle raises a silent alarm
     * stream and requests transient focus; later holders just join the set and restart the
     * 20-second safety timer. A null context or player, or no AudioManager, returns without
     * recording anything, so a later releaseCutThroughHold for that player does nothing.
     */
    private static void acquireCutThroughFocus(Context appContext, MediaPlayer mp) {
        if (appContext == null || mp == null) {
            return;
        }
        AudioManager am = (AudioManager) appContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        synchronized (PUSH_FOCUS_LOCK) {
            // Checked before the put, so a second call for the same player neither counts it twice
            // nor takes focus again.
            boolean alreadyHeld = sCutThroughPlayers.containsKey(mp);
            sCutThroughPlayers.put(mp, Boolean.TRUE);
            if (alreadyHeld) {
                // 已经持有焦点时，只刷新播放器引用，避免重复抢焦点。
                return;
            }
            // Size 1 after the put means the set was empty before, that is, no other player holds
            // focus right now.
            boolean isFirstPlayerInCycle = sCutThroughPlayers.size() == 1;
            if (isFirstPlayerInCycle) {
                sPushAudioManager = am;
                // 闹钟流静音时临时调到最大音量的 70%，释放焦点时再恢复原音量。
                try {
                    int maxAlarm = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                    int curAlarm = am.getStreamVolume(AudioManager.STREAM_ALARM);
                    // The alarm stream is raised only when it is silent, its maximum is positive
                    // and no earlier volume is still saved, so a saved value is never overwritten.
                    // Example: max 7 and current 0 give round(4.9) = 5; max 1 gives round(0.7) =
                    // 1, and Math.max keeps the result at least 1. Flag 0 shows no volume UI.
                    if (curAlarm <= 0 && maxAlarm > 0 && sAlarmVolumeToRestore < 0) {
                        sAlarmVolumeToRestore = curAlarm;
                        int targetForSilentAlarm = Math.max(1, (int) Math.round(maxAlarm * 0.7));
                        am.setStreamVolume(AudioManager.STREAM_ALARM, targetForSilentAlarm, 0);
                    }
                } catch (Exception ignored) {
                }
                try {
                    // From O, focus is requested with an AudioFocusRequest that carries the alarm
                    // attributes and refuses delayed gain. The request object is stored because
                    // abandoning it needs that same instance.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        android.media.AudioAttributes aa = buildPushCutThroughAudioAttributes();
                        AudioFocusRequest req = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                                .setAudioAttributes(aa)
                                .setAcceptsDelayedFocusGain(false)
                                .setOnAudioFocusChangeListener(PUSH_FOCUS_LISTENER)
                                .build();
                        sPushFocusRequest = req;
                        am.requestAudioFocus(req);
                    } else {
                        // Before O the stream-based call is used. abandonAudioFocus matches the
                        // request by its listener, so the same static PUSH_FOCUS_LISTENER must be
                        // passed there.
                        am.requestAudioFocus(PUSH_FOCUS_LISTENER, AudioManager.STREAM_ALARM,
                                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }
                } catch (Exception ignored) {
                }
                LogUtils.d("itchen->", "媒体占用中，推送改走闹钟流并短暂打断当前媒体");
            }
            // Each acquire gets a new epoch, which the safety runnable captures. Example: player A
            // acquires at epoch 1 and player B at epoch 2; A's runnable is removed and B's fires
            // 20 s after B. If a cycle ends and a new one starts, an older runnable sees a
            // different epoch and returns.
            final int epoch = ++sFocusEpoch;
            // Removing the older runnable moves the deadline to 20 s after the latest acquire.
            if (sSafetyRelease != null) {
                PUSH_FOCUS_HANDLER.removeCallbacks(sSafetyRelease);
            }
            sSafetyRelease = () -> {
                synchronized (PUSH_FOCUS_LOCK) {
                    // 只允许“当前最新一轮”的兜底释放生效，避免旧任务误伤。
                    if (epoch != sFocusEpoch || sCutThroughPlayers.isEmpty()) {
                        return;
                    }
                    sCutThroughPlayers.clear();
                    abandonFocusAndRestoreVolumeLocked();
                }
            };
            // After 20 s, if any holders remain, the set is cleared and focus and volume come back
            // even though no completion or error callback arrived. Those players' later callbacks
            // then find nothing to remove.
            PUSH_FOCUS_HANDLER.postDelayed(sSafetyRelease, 20_000L);
        }
    }

    /**
     * Drops mp from the holder set. A player that is not in the set, whether already removed or
     * never recorded, returns at once, so completion and error callbacks may both call this. Focus
     * and volume come back only when the set becomes empty.
     */
    private static void releaseCutThroughHold(MediaPlayer mp) {
        if (mp == null) {
            return;
        }
        synchronized (PUSH_FOCUS_LOCK) {
            // 每个播放器只释放一次，避免 completion/error 重复回调导致计数异常。
            if (sCutThroughPlayers.remove(mp) == null) {
                return;
            }
            // Other players are still sounding, so focus stays held until the last one finishes.
            if (!sCutThroughPlayers.isEmpty()) {
                return;
            }
            // 最后一个播放器结束后才真正归还焦点并恢复音量。
            sFocusEpoch++;
            // The epoch was bumped just above, so a safety runnable that is already running and
            // waiting on the lock also returns on its epoch check.
            if (sSafetyRelease != null) {
                PUSH_FOCUS_HANDLER.removeCallbacks(sSafetyRelease);
                sSafetyRelease = null;
            }
            abandonFocusAndRestoreVolumeLocked();
        }
    }

    /**
     * Gives focus back and restores the alarm volume. The Locked suffix marks that callers must
     * hold PUSH_FOCUS_LOCK, as both callers here do, because it reads and clears shared fields.
     */
    private static void abandonFocusAndRestoreVolumeLocked() {
        AudioManager am = sPushAudioManager;
        // Restores only when acquire saved a value, then resets the sentinel so that the next
        // cycle can save again.
        if (am != null && sAlarmVolumeToRestore >= 0) {
            try {
                am.setStreamVolume(AudioManager.STREAM_ALARM, sAlarmVolumeToRestore, 0);
            } catch (Exception ignored) {
            }
            sAlarmVolumeToRestore = -1;
        }
        // sPushAudioManager is set by the first acquire, so null means no cycle has taken focus
        // yet and only the request reference is cleared.
        if (am == null) {
            sPushFocusRequest = null;
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Object req = sPushFocusRequest;
                // Falls back to the listener-based abandon when no request object was stored, for
                // example if building it threw.
                if (req instanceof AudioFocusRequest) {
                    am.abandonAudioFocusRequest((AudioFocusRequest) req);
                } else {
                    // 没有 AudioFocusRequest 时按旧接口释放。
                    am.abandonAudioFocus(PUSH_FOCUS_LISTENER);
                }
            } else {
                am.abandonAudioFocus(PUSH_FOCUS_LISTENER);
            }
        } catch (Exception ignored) {
        }
        sPushFocusRequest = null;
    }

    /**
     * 兜底安全释放：适用于中途失败、setDataSource 抛异常、或回调缺失等场景，
     * 避免抢占焦点后始终不释放。
     */
    private static void releasePushSoundMediaPlayerSafe(MediaPlayer mp) {
        // The hold is released before the player, so the focus and volume bookkeeping runs even if
        // release throws; a null player releases nothing.
        releaseCutThroughHold(mp);
        if (mp == null) {
            return;
        }
        try {
            mp.release();
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies the playback setup shared by several play methods and returns whether cut-through
     * was chosen, so callers can pick their listeners and volume. It has to run before prepare,
     * because MediaPlayer attributes take effect only when set before preparing. A null player or
     * context returns false without touching anything.
     */
    private static boolean configurePushSoundPlaybackStreams(MediaPlayer mp, Context context) {
        if (mp == null || context == null) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        boolean cutThrough = shouldCutThroughOccupiedMedia(appContext);
        if (cutThrough) {
            acquireCutThroughFocus(appContext, mp);
            // acquire runs before the attributes are set, so the player is already recorded if a
            // later step throws; the 20 s safety release still covers a hold that is left behind.
            mp.setAudioAttributes(buildPushCutThroughAudioAttributes());
        } else {
            mp.setAudioAttributes(buildPushSoundAudioAttributes());
        }
        try {
            // 推送提示音播放时持有部分唤醒锁。
            mp.setWakeMode(appContext, PowerManager.PARTIAL_WAKE_LOCK);
        } catch (Exception ignored) {
        }
        return cutThrough;
    }

    /**
     * For players that the play method owns: completion or error releases both the cut-through
     * hold and the player itself.
     */
    private static void attachPushSoundCompletionHandlers(MediaPlayer mp) {
        if (mp == null) {
            return;
        }
        mp.setOnCompletionListener(player -> releasePushSoundMediaPlayerSafe(player));
        mp.setOnErrorListener((player, what, extra) -> {
            releasePushSoundMediaPlayerSafe(player);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
    }
    /**
     * For players that the caller owns: completion or error releases only the hold and leaves the
     * player alive for reuse. These listeners replace any set earlier on the same player.
     */
    private static void attachCutThroughHoldRelease(MediaPlayer mp) {
        if (mp == null) {
            return;
        }
        mp.setOnCompletionListener(player -> releaseCutThroughHold(player));
        mp.setOnErrorListener((player, what, extra) -> {
            releaseCutThroughHold(player);
            return true;
        });
    }
    public static void methodHandlerSuccessInResponse20000(String result) {
        if (TextUtils.equals(result, "success")) {

        }
    }

    /**
     * 播放指定路径的音频文件的数据
     */
    public static void playMusicByGivenFileNameInFolder(Context context, MediaPlayer mMediaPlayerByGivenFileName, String mAudioFullPathName) {

            // A new MediaPlayer is created here and owns this playback; the listeners below
            // release it when the sound ends.
            mMediaPlayerByGivenFileName = new MediaPlayer();
            boolean cutThrough = configurePushSoundPlaybackStreams(mMediaPlayerByGivenFileName, context);
            // Outside cut-through, the notification attributes from
            // configurePushSoundPlaybackStreams are replaced by attributes that set only the music
            // content type.
            if (!cutThrough) {
                android.media.AudioAttributes audioAttributes = new android.media.AudioAttributes.Builder().setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC).build();
                mMediaPlayerByGivenFileName.setAudioAttributes(audioAttributes);
            }
        try {
            mMediaPlayerByGivenFileName.setDataSource(mAudioFullPathName);//指定要播放的路径
            // These listeners release both the hold, if one was taken, and this player.
            mMediaPlayerByGivenFileName.setOnCompletionListener(mp -> releasePushSoundMediaPlayerSafe(mp));
            mMediaPlayerByGivenFileName.setOnErrorListener((mp, what, extra) -> {
                releasePushSoundMediaPlayerSafe(mp);
                return true;
            });
            // prepare is synchronous, so a path that can't be opened or decoded throws here and
            // takes the catch path.
            mMediaPlayerByGivenFileName.prepare();

            // Full player volume is set only on the alarm path, where the loudness then follows
            // the alarm stream, possibly raised by acquire.
            if (cutThrough) {
                mMediaPlayerByGivenFileName.setVolume(1.0f, 1.0f);
            }
            mMediaPlayerByGivenFileName.start();

        } catch (Exception e) {
            // Releases the player and gives focus and volume back at once instead of waiting for
            // the 20 second safety release.
            releasePushSoundMediaPlayerSafe(mMediaPlayerByGivenFileName);

            // The failing path and the exception class and message are passed to
            // addLogInApiRequestListener.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("key", "音频文件#" + mAudioFullPathName);
            new ApiRequestSubListener<Object>() {
            }.addLogInApiRequestListener(context, "空requestUrl消息推送", "POST", hashMap, "CommTools.playMusicByGivenFileNameInFolder的报错内容#" + e.getClass().getName() + "#" + e.getLocalizedMessage());

            e.printStackTrace();
        }
    }

    /**
     * 播放Asset的音频文件的数据
     */
    public static void playMusicByGivenFileNameAsset(Context context, String audioFileName) {
        // Plays assets/<audioFileName>.mp3 with music attributes on its own player, without
        // cut-through; completion or error releases the player.
        MediaPlayer mediaPlayer = new MediaPlayer();

        LogUtils.d("itchen---播放本地的 Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP");
        android.media.AudioAttributes audioAttributes = new android.media.AudioAttributes.Builder().setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC).build();
        mediaPlayer.setAudioAttributes(audioAttributes);

        AssetFileDescriptor fileDescriptor = null;
        try {
            // The .mp3 extension is appended, so callers pass the bare name: "ding" opens
            // assets/ding.mp3.
            fileDescriptor = context.getAssets().openFd(audioFileName + ".mp3");
            mediaPlayer.reset();
            attachPushSoundCompletionHandlers(mediaPlayer);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // Only IOException reaches this handler; it reports the asset name and then releases
            // the player.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("key", "音频文件的名称#" + audioFileName);
            new ApiRequestSubListener<Object>() {
            }.addLogInApiRequestListener(context, "空requestUrl消息推送", "POST", hashMap, "CommTools.playMusicByGivenFileNameAsset的报错内容#" + e.getClass().getName() + "#" + e.getLocalizedMessage());
            e.printStackTrace();
            releasePushSoundMediaPlayerSafe(mediaPlayer);
        } finally {
            // The descriptor can be closed once setDataSource has returned, so it is closed on
            // both the success and the failure path.
            try {
                if (fileDescriptor != null) {
                    fileDescriptor.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 播放Raw的音频文件的数据
     */
    public static void playMusicByGivenFileNameInRaw(final Context context) {

        // MediaPlayer.create returns an already prepared player, or null when the resource can't
        // be played, so start follows without prepare. The player gets a fresh audio session ID,
        // and this path never uses cut-through.
        MediaPlayer mMediaPlayerByGivenFileName = MediaPlayer.create(context, R.raw.umeng_push_notification_default_sound,
                buildPushSoundAudioAttributes(),
                ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId());
        // Null means create failed; only a debug log follows.
        if (mMediaPlayerByGivenFileName != null) {
            mMediaPlayerByGivenFileName.setAudioAttributes(buildPushSoundAudioAttributes());
            try {
                mMediaPlayerByGivenFileName.setWakeMode(context.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            } catch (Exception ignored) {
            }
            try {
                // Completion releases the player. It never held cut-through, so the hold release
                // inside does nothing.
                mMediaPlayerByGivenFileName.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releasePushSoundMediaPlayerSafe(mp);
                    }
                });
                mMediaPlayerByGivenFileName.start();
            } catch (Exception e) {

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("key", "音频文件的名称#R.raw.umeng_push_notification_default_sound");
                new ApiRequestSubListener<Object>() {
                }.addLogInApiRequestListener(context, "空requestUrl消息推送", "POST", hashMap, "CommTools.playMusicByGivenFileNameInRaw报错#" + e.getClass().getName() + "#" + e.getLocalizedMessage());

                e.printStackTrace();
            }
        } else {
            LogUtils.d("itchen----->mMediaPlayerByGivenFileName 是空的");
        }
    }

    /**
     * 播放网络音频文件的数据
     */
    public static void playMusicByLinkOnLine(Context context, MediaPlayer mMediaPlayerByGivenFileOnLine, String audioLinkByGivenFileOnline, String downLoadOrLocal_music, String downLoadOrLocal_contentid) {
        // Chooses the sound for a push: a cached downloaded file, the online link, or the default
        // raw sound. A null player is replaced by a new one with music attributes; the parameter's
        // local copy, not the caller's reference, is used below.
        if (mMediaPlayerByGivenFileOnLine == null) {
            mMediaPlayerByGivenFileOnLine = new MediaPlayer();
            android.media.AudioAttributes audioAttributes = new android.media.AudioAttributes.Builder().setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC).build();
            mMediaPlayerByGivenFileOnLine.setAudioAttributes(audioAttributes);
        }

        // Trace: music "1" with content id "42" plays 42.mp3 from the app's external files
        // directory if it exists; if it doesn't, the link is streamed and also downloaded as
        // 42.mp3 for later calls. Music "1" without an id only streams. Any other value, including
        // an empty one, plays the default raw sound.
        if (!TextUtils.isEmpty(downLoadOrLocal_music)) {   //判断云中语是否为空
            if (TextUtils.equals(downLoadOrLocal_music, "1")) {  //判断是否为后台上传音频 1为后台上传音频
                String path = PathUtils.getExternalAppFilesPath();
                if (!TextUtils.isEmpty(downLoadOrLocal_contentid)) {
                    String fileNameSave = downLoadOrLocal_contentid + ".mp3";
                    File myFile = new File(path, fileNameSave);
                    if (FileUtils.isFileExists(myFile)) {
                        try {
                            playMusicByGivenFileNameInFolder(context, mMediaPlayerByGivenFileOnLine, myFile.getPath());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Streaming and downloading run side by side; the download finishing does
                        // not affect the sound that is already playing.
                        startPlayMusic(context, mMediaPlayerByGivenFileOnLine, audioLinkByGivenFileOnline);
                        methodDownLoadAudioStart(context, audioLinkByGivenFileOnline, downLoadOrLocal_contentid);
                    }

                } else {
                    startPlayMusic(context, mMediaPlayerByGivenFileOnLine, audioLinkByGivenFileOnline);
                }
            } else {  //不为后台上传音频 播放本地语音
                startPlayMusicLocalRawOrAssetFile(context, mMediaPlayerByGivenFileOnLine);
            }
        } else { //如没有云中语音 播放本地语音
            startPlayMusicLocalRawOrAssetFile(context, mMediaPlayerByGivenFileOnLine);
        }
    }

    /**
     * 执行下载路线
     *
     * @param context
     * @param audioLinkByGivenFileOnline
     */
    private static void methodDownLoadAudioStart(Context context, String audioLinkByGivenFileOnline, String downLoadOrLocal_contentid) {
        // The saved name is the content id plus .mp3 when an id exists, which is the name
        // playMusicByLinkOnLine checks for next time. Otherwise it is the text after the last
        // slash: a/b/c.mp3 gives c.mp3, and a link without a slash keeps the whole string.
        String urlPathFilePathName = "";
        if (!TextUtils.isEmpty(downLoadOrLocal_contentid)) {
            urlPathFilePathName = downLoadOrLocal_contentid + ".mp3";
        } else {
            urlPathFilePathName = audioLinkByGivenFileOnline.substring(audioLinkByGivenFileOnline.lastIndexOf("/") + 1);
        }

        // DownloadApi writes into the app's external files directory; the observer's callbacks
        // take no action.
        DownloadApi.downloadFile(audioLinkByGivenFileOnline, PathUtils.getExternalAppFilesPath(), urlPathFilePathName, new FileDownloadObserver<File>() {

            @Override
            public void onDownLoadSuccess(File file) {

            }

            @Override
            public void onProgress(int progress, long total) {

            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
            }
        });
    }

    /**
     * Streams the link on the caller's player, or plays the default raw sound when the link is
     * empty. A null player does nothing.
     */
    private static void startPlayMusic(Context context, MediaPlayer mediaPlayer, String audioLinkByGivenFileOnline) {
        if (mediaPlayer != null) {  //判断音频播放装置是不是空的 要是的话里面不执行播放

            try {
                if (!TextUtils.isEmpty(audioLinkByGivenFileOnline)) {  //判断播放路径是否为空，不为空则继续播放，否则执行播放本地语音
                    // reset returns a used player to the idle state so that new attributes and a
                    // data source can be set; it runs only when cut-through is needed.
                    if (shouldCutThroughOccupiedMedia(context)) {
                        try {
                            mediaPlayer.reset();
                        } catch (Exception ignored) {
                        }
                        // configurePushSoundPlaybackStreams checks for busy media again. If it
                        // chooses cut-through, only hold-release listeners are attached, because
                        // the player belongs to the caller.
                        if (configurePushSoundPlaybackStreams(mediaPlayer, context)) {
                            attachCutThroughHoldRelease(mediaPlayer);
                        }
                    }
                    mediaPlayer.setDataSource(audioLinkByGivenFileOnline);
                    // prepareAsync returns at once; the prepared listener starts playback when the
                    // stream is ready.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });
                } else {

                    startPlayMusicLocalRawOrAssetFile(context, mediaPlayer);

                }

            } catch (Exception e) {
                // Any failure gives back a hold taken above; for a player that was never recorded
                // this does nothing.
                releaseCutThroughHold(mediaPlayer);
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the caller's player and plays the default raw sound on it instead of creating a new
     * player. A null context or player returns at once.
     */
    public static void startPlayMusicLocalRawOrAssetFile(Context context, MediaPlayer mMediaPlayerByGivenFileOnline) {
        if (context == null || mMediaPlayerByGivenFileOnline == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        AssetFileDescriptor assetFileDescriptor = null;

        try {
            // reset puts the player back to idle, whatever state it was left in, so attributes,
            // listeners and a new data source can be applied.
            mMediaPlayerByGivenFileOnline.reset();
        } catch (Exception ignored) {
        }
        try {
            // The player stays owned by the caller, so at the end only the hold is released, never
            // the player.
            if (configurePushSoundPlaybackStreams(mMediaPlayerByGivenFileOnline, appContext)) {
                attachCutThroughHoldRelease(mMediaPlayerByGivenFileOnline);
            }
            LogUtils.d("itchen----即将播放 大于 Build.VERSION_CODES.N 下的 文件 目录");
            assetFileDescriptor = context.getResources().openRawResourceFd(R.raw.umeng_push_notification_default_sound);
            if (assetFileDescriptor != null) {
                mMediaPlayerByGivenFileOnline.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                mMediaPlayerByGivenFileOnline.prepare();
                mMediaPlayerByGivenFileOnline.start();
            } else {
                // Without a descriptor nothing will play, so a hold taken just above is given back
                // now instead of after the 20 s safety release.
                releaseCutThroughHold(mMediaPlayerByGivenFileOnline);
            }
        } catch (Exception e){
            releaseCutThroughHold(mMediaPlayerByGivenFileOnline);
            e.printStackTrace();
        } finally {

            try {
                if (assetFileDescriptor != null) {
                    assetFileDescriptor.close();
                }

            } catch (IOException ignored) {
            }

        }


    }

    /**
     * 用新的 MediaPlayer 播放 raw 下默认的推送提示音
     */
    public static void playMusicLocalRawOrAssetFileByNewMediaPlayerDefault(Context context) {
        // Plays the default raw sound on a new player that this method owns. Completion, error or
        // any failure releases both the player and any cut-through hold.
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        MediaPlayer player = new MediaPlayer();
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            // The cut-through result isn't needed here, because the same handlers cover both
            // cases; releasing the hold does nothing for a player that never took one.
            configurePushSoundPlaybackStreams(player, appContext);
            LogUtils.d("itchen----即将播放 大于 Build.VERSION_CODES.N 下的 文件 目录");
            assetFileDescriptor = appContext.getResources().openRawResourceFd(R.raw.umeng_push_notification_default_sound);
            if (assetFileDescriptor != null) {
                player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                attachPushSoundCompletionHandlers(player);
                // Player volume is set to full; the actual loudness follows the stream chosen by
                // configurePushSoundPlaybackStreams.
                player.setVolume(1f, 1f);
                player.prepare();
                player.start();

            } else {
                releasePushSoundMediaPlayerSafe(player);
            }
        } catch (Exception e) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("key", "播放默认的#umeng_push_notification_default_sound");
            new ApiRequestSubListener<Object>() {
            }.addLogInApiRequestListener(context, "空requestUrl消息推送", "POST", hashMap, "playMusicLocalRawOrAssetFileByNewMediaPlayerDefault#" + e.getClass().getName() + "#" + e.getMessage());
            e.printStackTrace();
            releasePushSoundMediaPlayerSafe(player);

        } finally {

            try {
                if (assetFileDescriptor != null) {
                    assetFileDescriptor.close();
                }
            } catch (IOException ignored) {
            }

        }
    }

    /**
     * 在应用内直接根据name找到Raw下的音频文件并播放
     *
     * @param context
     * @param soundName raw 下的音频文件名
     */
    public static void playMusicLocalRawOrAssetFileByNewMediaPlayerGivenFileName(Context context, String soundName) {
        // Plays the raw resource named soundName on a new player, with the same ownership and
        // cut-through handling as playMusicLocalRawOrAssetFileByNewMediaPlayerDefault. A null
        // context or an empty name does nothing.
        if (context == null || TextUtils.isEmpty(soundName)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // The name is lowercased with Locale.US, so "Ding" looks up raw/ding whatever the device
        // language is. getIdentifier returns 0 when no such resource exists.
        int soundResId = appContext.getResources().getIdentifier(
                soundName.toLowerCase(Locale.US),
                "raw",
                appContext.getPackageName());
        // Unknown names return before a player is created, so there is nothing to release.
        if (soundResId == 0) {
            return;
        }

        MediaPlayer player = new MediaPlayer();
        AssetFileDescriptor afd = null;
        try {
            configurePushSoundPlaybackStreams(player, appContext);
            afd = appContext.getResources().openRawResourceFd(soundResId);
            if (afd != null) {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                attachPushSoundCompletionHandlers(player);
                player.setVolume(1f, 1f);
                player.prepare();
                player.start();
            } else {
                releasePushSoundMediaPlayerSafe(player);
            }
        } catch (Exception e) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("key", "播放给定的文件名#R.rawid=" + soundResId);
            new ApiRequestSubListener<Object>() {
            }.addLogInApiRequestListener(context, "空requestUrl消息推送", "POST", hashMap, "playMusicLocalRawOrAssetFileByNewMediaPlayerGivenFileName#" + e.getClass().getName());
            e.printStackTrace();
            releasePushSoundMediaPlayerSafe(player);
        } finally {
            try {
                if (afd != null) {
                    afd.close();
                }
            } catch (IOException ignored) {
            }
        }
    }




    /**
     * Shows an alert with the phone number; a null or empty number only shows the 未获取到电话信息 toast.
     */
    public static void methodPhone(Context _context, String _userPhone, AlertView _alertViewNormalHintRequired, PermissionSetting _mPermissionSetting) {
        if (!TextUtils.isEmpty(_userPhone)) {
            CommUtils.checkDialog(_alertViewNormalHintRequired);
            AlertView alertViewContactsRequired = new AlertView("提示", _userPhone, "取消", new String[]{"复制"}, null, _context, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    //点击条目 被选择后执行应该做的工作
                    switch (position) {
                        // Position -1 does nothing; any other position starts the dial intent for
                        // _userPhone, or shows the same toast if the number is empty.
                        case -1:

                            break;
                        default:
                            /**
                             * 点击按钮后执行拨号
                             */
                            if (!TextUtils.isEmpty(_userPhone)) {
                                _context.startActivity(CommUtils.callThePhoneNumAction_dial(_userPhone));
                            } else {
                                CommUtils.displayToastShort(_context, "未获取到电话信息");
                            }
                            break;
                    }
                }
            }).setCancelable(true);

            alertViewContactsRequired.show();
        } else {
            CommUtils.displayToastShort(_context, "未获取到电话信息");

        }
    }

    /**
     * android 8 创建通道
     * @param context
     * @param msg
     * @return
     */
    @TargetApi(Build.VERSION_CODES.O)
    private Notification getNotificationMySelf(Context context, UMessage msg) {
        // 8.0 新做法 建立通道
        Uri soundUri = Uri.parse(SOUND_PATH);
        // The channel ID and name are fixed strings. Creating a channel that already exists
        // doesn't change its sound, so the sound set below takes effect only the first time.
        String NOTIFICATION_CHANNEL = "my_repair_create";
        String NOTIFICATION_CHANNEL_NAME = "my_repair_create_channel";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL,
                    NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(soundUri ,Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mChannel.enableLights(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(null != notificationManager){
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL);
        // 必须设置一个ICON不然不予显示
        builder.setLargeIcon(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.ic_launcher));
        //普通通知的配置
        builder.setSmallIcon(R.drawable.umeng_push_notification_default_small_icon);
        //自定义通知的配置
        RemoteViews contentNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        // Shows the pushTime extra when extras exist and the current time otherwise; an extras map
        // without pushTime gives null text.
        if(msg.extra != null){
            contentNotificationView.setTextViewText(R.id.notification_createtime, msg.extra.get("pushTime"));
        } else {
            contentNotificationView.setTextViewText(R.id.notification_createtime, TimeUtilSer.getNow());
        }
        contentNotificationView.setTextViewText(R.id.notification_title, msg.title);
        contentNotificationView.setTextViewText(R.id.notification_text, msg.text);

        // The small icon set here replaces the one set above, and the custom RemoteViews supplies
        // the visible content; autoCancel removes the notification when it is tapped.
        builder.setContent(contentNotificationView)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(soundUri)
                .setTicker(msg.ticker)
                .setAutoCancel(true);

        return builder.build();
    }


    /**
     * Greys out the button and replaces its click action with a debounced toast, so that it reads
     * as not editable. The work is posted through Delivery, and a null button does nothing.
     */
    @SuppressLint("WrongConstant")
    public static void RoundTextViewButtonModifyGray(final RoundTextView button) {

        if (button != null) {

            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    button.getDelegate().setBackgroundColor(ColorUtils.getColor(R.color.gray14));
                    button.getDelegate().setBackgroundPressColor(ColorUtils.getColor(R.color.gray10));
                    button.getDelegate().setStrokeColor(ColorUtils.getColor(R.color.gray14));
                    button.getDelegate().setStrokePressColor(ColorUtils.getColor(R.color.gray10));
                    // The new listener replaces the earlier one, so the button's original action
                    // no longer runs.
                    button.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                        @Override
                        public void onDebouncingClick(View v) {
                            CommUtils.displayToastShortCenter("处于不可编辑状态~");
                        }

                    });
                }
            });
        }
    }

    /**
     * 设置textview的布局高度
     *
     * @param textView
     * @param diviceScreenHeight
     */
    public static void method_draw_height(TextView textView, int diviceScreenHeight) {
        // Sets the TextView to its parent's width and to a fraction of the screen height: 1920 px
        // with a divisor of 4 gives 480 px. A divisor of 0 throws ArithmeticException, and the
        // view must already have layout params.
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ScreenUtils.getScreenHeight() / diviceScreenHeight;
        textView.setLayoutParams(lp);
    }


    /**
     * 从市场去更新 APP
     *
     * @param context
     * @param id
     */
    public static void goToMarket(Context context, String id) {
        Uri uri = Uri.parse("market://details?id=" + id);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(it);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    //提取字符串中的6位验证码
    public String getNumber(String content) {
        // Returns the first run of six digits, or an empty string. Longer digit runs also match,
        // so "code 1234567" gives "123456". Null content throws from matcher.
        String reg = "\\d{6}";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(content);
        if (m.find()) {
            return m.group(0);
        } else {
            return "";
        }
    }

    //提取字符串中的11位数字
    public String getNumberPhone(String content) {
        // Works like getNumber with eleven digits; a twelve-digit run gives its first eleven.
        String reg = "\\d{11}";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(content);
        if (m.find()) {
            return m.group(0);
        } else {
            return "";
        }
    }

    /**
     * 获取短信中的电话
     *
     * @param content 短信内容
     */
    public String getPhone(String content) {

        // Empty text returns early; null content throws on length().
        if (content.length() <= 0) {
            return "";
        }
        Matcher matcher = Pattern.compile("(1|861)(3|5|8)\\d{9}$*").matcher(content);
        StringBuffer sb = new StringBuffer();
        // Each match is appended with a comma, and the trailing comma is removed below, so matches
        // a and b give "a,b" and no match gives an empty string.
        while (matcher.find()) {
            sb.append(matcher.group()).append(",");
        }

        // 去除,
        int leg = sb.length();
        if (leg > 0) {
            sb.deleteCharAt(leg - 1);
        }

        return sb.toString();
    }

    /**
     * Asks the server for this device's privacy-agreement sign state and reports the answer
     * through EventBus. Code 902 carries the returned Integer when there is one; code 903 covers a
     * null result, a not-success response or an error. activity is cast to ErrorActivity for the
     * listener, so any other Activity throws ClassCastException.
     */
    public static void getNewPrivacyAgreement(Context _context, Activity activity) {
        //获取新的隐私协议签署情况
        HashMap<String, Object> hashMap = new HashMap<>();
        // The stored p_uuid is preferred; the unique device ID is used only as the default when
        // none is stored.
        String uUnique_id_p_uuid = MMKV.defaultMMKV().decodeString("p_uuid", DeviceUtils.getUniqueDeviceId());
        hashMap.put("uid", uUnique_id_p_uuid);
        hashMap.put("type", "cloudSteward");

        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(activity);
        addLogUpLoadInfo.setWhat(901);
        addLogUpLoadInfo.setUrlPath("/pub/v1/system/privacyPolicy/getSignState");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(hashMap);
        // <AS ,S>S为RequestResult<T>解析的BasicBean  T为业务bean
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getSignState(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202,
                        new ApiRequestSubListener<Integer>(1, (ErrorActivity) activity) {

                            @Override
                            public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String message, String errResult) {

                                // A not-success response posts 903, the same event as a null
                                // result or an error.
                                SingleHomeNewPrivacyAgreement singlePrivacyAgreement = new SingleHomeNewPrivacyAgreement(903);
                                EventBus.getDefault().post(singlePrivacyAgreement);
                            }
                        }))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer privacyAgreementBean) throws Exception {
                        if (privacyAgreementBean != null) {
                            SingleHomeNewPrivacyAgreement singlePrivacyAgreement = new SingleHomeNewPrivacyAgreement(902);
                            singlePrivacyAgreement.setCurrentStateValue(privacyAgreementBean);
                            EventBus.getDefault().post(singlePrivacyAgreement);
                        } else {
                            SingleHomeNewPrivacyAgreement singlePrivacyAgreement = new SingleHomeNewPrivacyAgreement(903);
                            EventBus.getDefault().post(singlePrivacyAgreement);
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        SingleHomeNewPrivacyAgreement singlePrivacyAgreement = new SingleHomeNewPrivacyAgreement(903);
                        EventBus.getDefault().post(singlePrivacyAgreement);
                    }
                });
    }

    /**
     * 上传同意隐私协议的签署状态
     *
     * @param _context
     * @param mActivityInstance
     * @param apiRequestSubListener
     */
    public static void gainDatasUploadSetSignState(final Context _context, final Activity mActivityInstance, final ApiRequestSubListener apiRequestSubListener) {
        // Reports agreement to the server. A true or null result, or an error, posts a 903 event
        // unless the activity is LoginActivity, which gets no event; a false result posts nothing.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "cloudSteward");

        // uid falls back step by step: the stored p_uuid (whose default is the unique device ID),
        // then the unique device ID, then the Android ID.
        String uUnique_id_p_uuid = MMKV.defaultMMKV().decodeString("p_uuid", DeviceUtils.getUniqueDeviceId());
        if (!TextUtils.isEmpty(uUnique_id_p_uuid)) {
            hashMap.put("uid", uUnique_id_p_uuid);
        } else {
            if (!TextUtils.isEmpty(DeviceUtils.getUniqueDeviceId())) {
                hashMap.put("uid", DeviceUtils.getUniqueDeviceId());
            } else {
                hashMap.put("uid", DeviceUtils.getAndroidID());
            }
        }

        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(904);
        addLogUpLoadInfo.setUrlPath("/pub/v1/system/privacyPolicy/setSignState");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(hashMap);
        // <AS ,S>S为RequestResult<T>解析的BasicBean  T为业务bean
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .setSignState(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, apiRequestSubListener))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean privacyAgreementBean) throws Exception {
                        if (privacyAgreementBean != null) {

                            if (privacyAgreementBean) {
                                if (mActivityInstance instanceof LoginActivity) {
                                    return;
                                }
                                SingleHomeNewPrivacyAgreement singlePrivacyAgreement = new SingleHomeNewPrivacyAgreement(903);
                                EventBus.getDefault().post(singlePrivacyAgreement);
                            }
                        } else {
                            if (mActivityInstance instanceof LoginActivity) {
                                return;
                            }
                            SingleHomeNewPrivacyAgreement singlePrivacyAgreement = new SingleHomeNewPrivacyAgreement(903);
                            EventBus.getDefault().post(singlePrivacyAgreement);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        if (mActivityInstance instanceof LoginActivity) {
                            return;
                        }
                        /**
                         * 请求错误时执行的动作
                         */
                        SingleHomeNewPrivacyAgreement singlePrivacyAgreement = new SingleHomeNewPrivacyAgreement(903);
                        EventBus.getDefault().post(singlePrivacyAgreement);
                    }
                });
    }

    /**
     * 延迟1500ms再请求
     *
     * @param _context
     * @param compositeDisposable
     */

    public static void getNewPrivacyAgreementSlowly(final Context _context, final Activity _activity, CompositeDisposable compositeDisposable) {
        // Waits 1500 ms on the main thread, then runs the daily gate. Adding the timer to
        // compositeDisposable lets the caller cancel the wait by disposing it.
        compositeDisposable.add(Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        method_HandlerPrivacyAgreementDialogShowOrHide(_context, _activity);
                    }
                }));

    }

    /**
     * 获取用户权限范围内小区信息
     *
     * @param mFragmentInstance
     */
    public static void getCommunityInfos(final FragmentClamour mFragmentInstance) {
        // Syncs the communities the server returns into the local database. The request is bound
        // to the fragment and stops on DESTROY; the single-entry map only goes into the log info,
        // since the request has no body.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", "空参数的post~");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mFragmentInstance.getActivity());
        addLogUpLoadInfo.setWhat(138);
        addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/home/getCommunityListByCustomerId");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(hashMap);
        // <AS ,S>S为RequestResult<T>解析的BasicBean  T为业务bean
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .getCommunityByPurview()
                .compose(mFragmentInstance.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202,
                        new ApiRequestSubListener<ArrayList<CommunityBean>>(2, mFragmentInstance) {

                            @Override
                            public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String message, String errResult) {
                                super.handlerSomeThingNotSuccessDataForItSelf(errorCode, message, errResult);
                            }
                        }))
                .flatMap(new Function<ArrayList<CommunityBean>, ObservableSource<CommunityBean>>() {
                    @Override
                    public ObservableSource<CommunityBean> apply(ArrayList<CommunityBean> communityBeans) throws Throwable {
                        /**
                         * 自定义中转一次
                         * 主要处理转换为greenDao的对象
                         */
                        return Observable.fromIterable(communityBeans);
                    }
                })
                .subscribe(new Consumer<CommunityBean>() {
                    @Override
                    public void accept(CommunityBean communityBean) throws Exception {
                        if (communityBean != null) {
                            // The communityId string is parsed as the Long key. A non-numeric id
                            // throws here, which in RxJava disposes the subscription and routes
                            // the exception to the error consumer, so later items are not stored.
                            // Null items are skipped.
                            CommunityEntity communityEntity=new CommunityEntity(Long.parseLong(communityBean.getCommunityId()),communityBean.getCommunityId(), communityBean.getCommunityName());
                            CommunityDaoManager.getInstance().insertOrReplaceCommunityEntity(communityEntity);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {

                    }
                });
    }

    /**
     * 根据不同条件处理请求回来的处理结构
     *
     * @param _context
     * @param _activity
     */
    public static void method_HandlerPrivacyAgreementDialogShowOrHide(final Context _context, Activity _activity) {

        // Allows at most one sign-state request per day while the stored flag is "show". Trace:
        // the first call on day 100 stores lastday 100 and frequency 1 and sends the request; a
        // second call on day 100 finds frequency 1 and only posts 903. Any other flag value posts
        // 903 at once.
        if (TextUtils.equals(MMKV.defaultMMKV().decodeString("p_privacyagreement_dialog_show_or_hide"), "show")) {      //判断弹窗的唯一标识是否符合展示 是 随后弹窗 不是 不展示弹窗
            int currentday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            int lastday = MMKV.defaultMMKV().decodeInt("p_privacyagreement_dialog_lastday");
            int mLockFrequency_dayOfYear = MMKV.defaultMMKV().decodeInt("p_privacyagreement_dialog_frequency");
            // Only the day of the year is compared, so the same day number in a later year counts
            // as the same day.
            if (currentday == lastday) {                       //判断是否当前时间 是本年的第几天
                // Reached only when lastday matches today but frequency is below 1; it records the
                // call without sending a request or posting an event.
                if (mLockFrequency_dayOfYear < 1) {
                    MMKV.defaultMMKV().encode("p_privacyagreement_dialog_lastday", lastday);
                    MMKV.defaultMMKV().encode("p_privacyagreement_dialog_frequency", mLockFrequency_dayOfYear + 1);

                } else {
                    SingleHomeNewPrivacyAgreement singlePrivacyAgreement = new SingleHomeNewPrivacyAgreement(903);
                    EventBus.getDefault().post(singlePrivacyAgreement);
                }

            } else { //当天第一次请求
                // New day: the counter restarts at 1 and the request is sent.
                MMKV.defaultMMKV().encode("p_privacyagreement_dialog_lastday", currentday);
                MMKV.defaultMMKV().encode("p_privacyagreement_dialog_frequency", 1);

                getNewPrivacyAgreement(_context, _activity);
            }
        } else {
            SingleHomeNewPrivacyAgreement singlePrivacyAgreement = new SingleHomeNewPrivacyAgreement(903);
            EventBus.getDefault().post(singlePrivacyAgreement);
        }

    }

    /**
     * 自定义隐私协议的view
     *
     * @param mContext
     */
    public static View getViewCustomForPrivacyAgreement(Context mContext) {
        // Inflates the agreement layout and fills its TextView with clickable links to the privacy
        // policy and the service agreement, followed by the notice text. The returned root can be
        // passed to methodShowAgreementDialog as its custom view.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutViewPrivacyAgreement = layoutInflater.inflate(R.layout.layouttextsecrecyturl, null);

        TextView textViewSecrecy = layoutViewPrivacyAgreement.findViewById(R.id.textviewonetopsecrecy);

        String textTip = "您点击【同意】,即表示您已阅读并同意以上条款。请您充分了解在使用本软件过程中我们可能收集、使用您的个人信息情形，希望您着重关注：" + StringUtils.getString(R.string.testtabhuh) +"1：为了消息推送，我们采用友盟SDK，采集您的设备（IMEI/MAC/Android ID/IDFA/OpenUDID/GUID/IMSI 信息等。" + StringUtils.getString(R.string.testtabhuh) + "APP内【设置-关于我们】有【隐私政策】的常驻入口，我们将全力保障您的合法权益与信息安全,并将持续为您提供更优质的服务。";

        // Each link opens the server page when p_secrecyturl_agree is true and a local copy
        // otherwise; create() applies the spans to the TextView.
        SpanUtils.with(textViewSecrecy).append("请您在使用产品前仔细阅读").append("《隐私政策》").setClickSpan(ColorUtils.getColor(R.color.blue), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {       //判断服务器协议与隐私协议是否进行过加载成功过，是继续加载服务器的 不是 加载本地的
                    /**
                     * 隐私政策
                     */
                    CommUtils.methodSecrecytUrl(mContext);

                } else {
                    /**
                     * 加载本地的隐私政策地址
                     */
                    CommUtils.methodSecrecytUrl_loadLocal(mContext);
                }
            }
        }).append("及").append("《服务协议》").setClickSpan(ColorUtils.getColor(R.color.blue), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {       //判断服务器协议与隐私协议是否进行过加载成功过，是继续加载服务器的 不是 加载本地的
                    /**
                     * 服务协议
                     */
                    CommUtils.methodAgreementUrl(mContext);
                } else {
                    CommUtils.methodAgreementUrl_loadLocal(mContext, "用户协议");
                }
            }
        }).append(textTip).create();

        return layoutViewPrivacyAgreement;

    }

    /**
     * 显示隐私协议弹窗
     *
     * @param mContext
     * @param mActivity
     * @param layoutViewPrivacyAgreement
     */
    public static void methodShowAgreementDialog(final Context mContext, Activity mActivity, View layoutViewPrivacyAgreement, ApiRequestSubListener apiRequestSubListener) {
        // The dialog is not cancelable: back presses and outside taps don't close it, so the user
        // must pick a button. Agree uploads the sign state, the negative button opens the privacy
        // policy, and disagree shuts the app down.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .title("用户协议和隐私政策")
                .customView(layoutViewPrivacyAgreement, true)
                .positiveText("同意")
                .positiveColor(ColorUtils.getColor(R.color.red_pressed))
                .negativeText("查看隐私政策")
                .neutralText("不同意")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        CommTools.gainDatasUploadSetSignState(mContext,mActivity,apiRequestSubListener);

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        CommUtils.methodSecrecytUrl(mContext);
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Disagree finishes activities through both MianTaskManager and
                        // ActivityUtils, closes mActivity if it is still running, then exits the
                        // app.
                        ToastUtils.showLong("您需要同意隐私协议方可使用本应用~");

                        if (MianTaskManager.getInstance(mActivity) != null) {
                            MianTaskManager.getInstance(mActivity).finishAllActivity();
                        }

                        //封装工具类的退出
                        ActivityUtils.finishAllActivities();

                        if (!mActivity.isFinishing()) {
                            ActivityUtils.finishActivity(mActivity);
                        }

                        AppUtils.exitApp();

                    }
                })
                .cancelable(false);

        builder.show();
    }

    /**
     * 给工种任务的textview设置样式
     *
     * @param textView
     */
    public static void setTextViewStyles_workerButton(TextView textView) {

        // Vertical gradient from #FF9306 at the top to #FE4B19 one text size below, clamped beyond
        // that. It is set on the paint, so invalidate redraws the text with it.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, textView.getPaint().getTextSize(), Color.parseColor("#FF9306"), Color.parseColor("#FE4B19"), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mLinearGradient);
        textView.invalidate();
    }

    /**
     * 自定义计算表格的方法 不了解 不要随便改
     *
     * @param column
     * @param gridView
     */
    public static void calGridViewSumWH(int column, GridView gridView) {
        // Sizes the grid to fit all items. Each full row adds the height of its last item plus the
        // vertical spacing; a partial last row adds the height without spacing. Example: 5 items
        // 100 px high, 2 columns, spacing 10 gives 110 + 110 + 100 = 320. The width is the last
        // measured item width times the column count, capped at the item count, e.g. 3 columns
        // of 120 px give 360. A column value of 0 throws ArithmeticException; a missing adapter
        // leaves the grid unchanged.
        int col = column;// 列数

        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // 获取listview的总行数rowsCount
        int rowsCount = listAdapter.getCount();

        // listview的总长度应该是每个item相加的总和
        int totalHeight = 0, totalWidth = 0;

        for (int i = 0; i < rowsCount; i++) {
            // Each item view is inflated fresh and measured with unspecified constraints, so its
            // natural size is used.
            View listItem = listAdapter.getView(i, null, gridView);

            // 测量一下,如果设置了GONE属性 也会根据默认大小测量到位置
            listItem.measure(0, 0);

            // 获取每一行item的高度(包括分割线的高度)
            totalWidth = listItem.getMeasuredWidth();
            int i1 = i + 1;
            if (i1 % col == 0) {
                totalHeight += listItem.getMeasuredHeight()
                        + gridView.getVerticalSpacing();
            }

            if (i1 == rowsCount && i1 % col != 0) {
                totalHeight += listItem.getMeasuredHeight();
            }

        }
        // With fewer items than columns, the column count drops to the item count: 2 items and 3
        // columns give 2 columns, which matches the width cap below.
        if (listAdapter.getCount() < col) {
            gridView.setNumColumns(listAdapter.getCount());
        }

        // 获取gridView的布局参数,并设置高度
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        params.width = totalWidth * Math.min(col, listAdapter.getCount());

        gridView.setLayoutParams(params);
    }

    /**
     * 处理10005、10302和10102
     *
     * @param _activity
     * @param _code
     * @param _message
     */
    public static void errorTokenOrEqument(Activity _activity, String _code, String _message, Session mSession, final SequenceListener sequenceListenerErrorTokenOrEqument) {
        // Codes 10005, 10302 and 10102 show the server message, if there is one, and call
        // CommUtils.getTokenInterface with the public URL prefix; the listener is not called for
        // them. Any other code calls the listener, which then must be non-null.
        if (TextUtils.equals(_code, "10005") || TextUtils.equals(_code, "10302") || TextUtils.equals(_code, "10102")) {
            if (!TextUtils.isEmpty(_message)) {

                CommUtils.displayToastLong(_activity, _message);
            }
            CommUtils.getTokenInterface(NetworkManager.getInstance().getPublic_url_prefix(),_activity, mSession);

        } else {
            /**
             * 数据处理
             */
            sequenceListenerErrorTokenOrEqument.doSomeThing();
        }
    }

    //盛放弹窗
    private static MaterialDialog materialDialogTools;


    /**
     * 应用消息通知权限设置
     *
     * @param _permissionsDialogDimss : dialog关闭的接口处理
     * @param _isForceHint            ： 是否强制提示  即使不需要申请的也提示已打开
     */
    public static void setNotification(Activity _activity, Context _context, XXPermissionsDialogDimss _permissionsDialogDimss, boolean _isForceHint) {
        //判断是否开启通知了
        if (com.blankj.utilcode.util.NotificationUtils.areNotificationsEnabled()) {
            // Notifications are already on: with _isForceHint the notification_has_open tip is
            // shown; otherwise nothing happens.
            if (_isForceHint) {                                     //是 提示已打开
                PopTip.show(_context.getResources().getString(R.string.notification_has_open)).iconSuccess();
            }
        } else {
            /**
             * 通知设置
             */
            materialDialogTools = CommUtils.authorityRequestHigh(_activity, "管家物业需要打开您的通知权限,以便完成消息的接收", new AuthorityCallbackListener() {
                @Override
                public void doSomeThing() {
                    // materialDialogTools is a static field shared by every call, so it holds the
                    // dialog from the latest request. That dialog is handed to
                    // _permissionsDialogDimss before the notification permission is requested.
                    if (materialDialogTools != null) {
                        _permissionsDialogDimss.dialogDimss(materialDialogTools);
                    }
                    MyNotificationUtils.requestNotificationListenerPermission(_activity);
                }

            });
        }
    }


}
