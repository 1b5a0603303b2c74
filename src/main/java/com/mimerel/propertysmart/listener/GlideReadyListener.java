/*
 * Callback handing over a loaded chat avatar Drawable.
 */
package com.mimerel.propertysmart.listener;

import android.graphics.drawable.Drawable;

/**
 * 聊天头像准备好了根据id加载图片
 *
 */
public interface GlideReadyListener {
    void chatPngReady(Drawable drawable);
}
