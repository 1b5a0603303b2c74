package com.mimerel.propertysmart.divideritem;

/**
 * 构建 {@link Y_Divider}。
 */
public class Y_DividerBuilder {

    private Y_Divider.SideLine topSideLine;

    public Y_DividerBuilder() {
    }

    /**
     * 条目上方的分割线。
     *
     * @param isHave         是否绘制
     * @param color          颜色
     * @param widthDp        线宽（dp）
     * @param startPaddingDp 左端缩进（dp）
     * @param endPaddingDp   右端缩进（dp）
     */
    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.topSideLine = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(topSideLine);
    }
}
