/*
 * Clears Glide's disk and memory caches and the folder of downloaded APKs. Each method returns
 * whether its step started or succeeded, and prints an exception instead of throwing it. The disk
 * and memory methods check the calling thread first, because Glide requires clearDiskCache off the
 * main thread and clearMemory on it. The singleton carries no state.
 */
package com.mimerel.propertysmart.listener;

import android.os.Looper;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Glide缓存清理工具（单例）：磁盘缓存、内存缓存和下载的安装包。
 */
public class GlideCatchUtil {

    private static volatile GlideCatchUtil mInstance = null;

    private GlideCatchUtil() {
    }

    public static GlideCatchUtil getInstance() {
        if (mInstance == null) {
            synchronized (GlideCatchUtil.class) {
                if (mInstance == null) {
                    mInstance = new GlideCatchUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 清除Glide磁盘缓存。Glide only clears its disk cache off the main thread, so a call from the
     * main thread starts a worker thread.
     */
    public boolean cleanCatchDisk() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(Utils.getApp()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(Utils.getApp()).clearDiskCache();
            }
            // From the main thread, true only means the worker was started; its outcome is not
            // reported back.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 清除下载的安装包：外部缓存目录下 downapp 中的文件（版本更新时下载到那里）。
     */
    public boolean cleanCacheApk() {
        try {
            File cacheDir = Utils.getApp().getExternalCacheDir();
            if (cacheDir == null) {
                return false;
            }
            File apkDir = new File(cacheDir, "downapp");
            // A missing folder counts as already clean; otherwise the result is whether FileUtils
            // deleted every entry inside, which leaves the folder itself in place.
            return !apkDir.exists() || FileUtils.deleteAllInDir(apkDir);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 清除Glide内存缓存，只能在主线程执行。
     */
    public boolean clearCacheMemory() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(Utils.getApp()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A call from a background thread does nothing and returns false.
        return false;
    }
}
