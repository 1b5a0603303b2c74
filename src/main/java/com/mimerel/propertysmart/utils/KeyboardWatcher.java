package com.mimerel.propertysmart.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches whether the soft keyboard is open by comparing the visible height of the given root
 * view with its full height, and tells its listeners when that changes.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 软键盘打开和关闭的回调
     */
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View rootView;
    private boolean isSoftKeyboardOpened;

    /**
     * @param decorContentView 一般是 findViewById(android.R.id.content)
     */
    public KeyboardWatcher(View decorContentView) {
        this.rootView = decorContentView;
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        final Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // A keyboard taller than a quarter of the root view counts as open; smaller differences
        // come from the status or navigation bar.
        final int heightDiff = rootView.getRootView().getHeight() - (visible.bottom - visible.top);
        if (!isSoftKeyboardOpened && heightDiff > rootView.getRootView().getHeight() / 4) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < rootView.getRootView().getHeight() / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing the last listener also detaches the watcher from the view tree, so the activity is
     * not kept alive by it.
     */
    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
