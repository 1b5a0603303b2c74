/*
 * A LinearLayoutManager with the default vertical orientation. It catches
 * IndexOutOfBoundsException from child layout, prints it and returns, leaving that layout pass
 * unfinished.
 */
package com.mimerel.propertysmart.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 垂直的LinearLayoutManager：数据在刷新过程中变化时，吞掉RecyclerView布局抛出的越界异常
 * (“Inconsistency detected”)，避免列表刷新时崩溃。
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false turns off predictive item animations, so RecyclerView skips the
        // pre-layout pass for items that appear or disappear.
        return false;
    }
}
