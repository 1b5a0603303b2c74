package com.mimerel.propertysmart.divideritem;

/**
 * 一个条目的分割线描述（由 {@link Y_DividerBuilder#create()} 生成）。
 * A side that was not set has no line. Widths and paddings are in dp.
 */
public class Y_Divider {

    final SideLine topSideLine;

    Y_Divider(SideLine topSideLine) {
        this.topSideLine = topSideLine;
    }

    /**
     * One side's line: whether it is drawn, its color, its width, and the insets at its two ends.
     */
    static class SideLine {
        final boolean isHave;
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
