/*
 * A GridLayoutManager that reports it cannot scroll vertically, so the RecyclerView using it does
 * not consume vertical drags.
 */
package com.mimerel.propertysmart.imagespick;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 不能自己滚动的网格布局：嵌在可滚动的列表中时，由外层列表负责滚动。
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
