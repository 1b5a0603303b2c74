/*
 * Gives scan feedback: a short system tone and a vibration, each lasting 200 ms. updatePrefs
 * creates the ToneGenerator lazily and close releases it, and the synchronized methods keep its
 * creation, use and release from overlapping. The tone plays only when beeping is enabled and the
 * ringer mode is normal. Vibration is tried on every play call, whatever the beep settings are.
 */
package com.mimerel.propertysmart.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Process;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 扫码成功后的提示：播放一声“嘀”并震动。
 * The beep is a system tone (no sound file needed); it stays silent while the ringer is not in
 * normal mode. Vibration only happens when the app holds the VIBRATE permission.
 */
public final class BeepManager {

    private static final int BEEP_DURATION_MS = 200;
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;
    private boolean playBeep = true;

    public BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        updatePrefs();
    }

    /**
     * Re-checks the ringer mode and prepares the tone generator when a beep should play.
     */
    public synchronized void updatePrefs() {
        // Creates the generator only once; if construction throws, the field stays null and the
        // next play call tries again.
        if (playBeep && shouldBeep(activity) && toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException e) {
                toneGenerator = null;
            }
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && shouldBeep(activity)) {
            if (toneGenerator == null) {
                updatePrefs();
            }
            if (toneGenerator != null) {
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
            }
        }
        // Vibration depends on neither playBeep nor the ringer mode.
        vibrate();
    }

    /**
     * 释放提示音资源。
     */
    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            // Clearing the field lets a later updatePrefs or play call create a new generator.
            toneGenerator = null;
        }
    }

    private void vibrate() {
        // Checks the permission at run time, so an app without VIBRATE skips vibrating instead of
        // hitting a SecurityException.
        if (activity.checkPermission(Manifest.permission.VIBRATE, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26; older devices use the deprecated duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private static boolean shouldBeep(Context context) {
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an audio service the beep is allowed; silent and vibrate ringer modes block it.
        return audioService == null || audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
}
