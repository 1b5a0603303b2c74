/*
 * Makes a RecyclerView's item updates appear instantly. It zeroes all four durations of the
 * current item animator and, for a SimpleItemAnimator, turns off change animations. One lazily
 * created instance serves every caller.
 */
package com.mimerel.propertysmart.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Turns off RecyclerView's default item animations, so refreshing a row does not make it flash.
 */
public class RecyclerViewAnimUtil {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile RecyclerViewAnimUtil instance;

    private RecyclerViewAnimUtil() {
    }

    public static RecyclerViewAnimUtil getInstance() {
        if (instance == null) {
            synchronized (RecyclerViewAnimUtil.class) {
                if (instance == null) {
                    instance = new RecyclerViewAnimUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭默认局部刷新动画
     */
    public void closeDefaultAnimator(RecyclerView mRecyclerView) {
        // A list with no animator has nothing to turn off.
        if (mRecyclerView == null || mRecyclerView.getItemAnimator() == null) {
            return;
        }
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        itemAnimator.setAddDuration(0);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setRemoveDuration(0);
        // Without this, notifyItemChanged would still cross-fade the old and new row views even
        // with zero durations set.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }
}
