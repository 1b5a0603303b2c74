package com.mimerel.propertysmart.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the "Mine" tab list for MineMultipleItemQuickAdapter: item type 1 is the grid of
 * personal-center entries, 2 the settings footer. spanSize is how many grid columns the row spans.
 */
public class MineMultipleItem implements MultiItemEntity {

    private final int itemType;
    private final int spanSize;

    public MineMultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }
}
