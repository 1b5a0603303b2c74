/*
 * A SimplePagerTitleView for a TabsEntity tab whose text color blends between the base class's
 * normal and selected colors as the pager scrolls. The indicator reports each swipe's progress
 * through onEnter and onLeave as a fraction from 0 to 1, and the settled page through onSelected
 * and onDeselected, which switch the typeface between bold and regular.
 */
package com.mimerel.propertysmart.views;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Typeface;

import com.mimerel.propertysmart.response.TabsEntity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 工单类页面的标签页标题（{@link TabsEntity}）：文字颜色随滑动在普通色与选中色之间渐变，选中时加粗。
 */
public class MyWorkTransitionPagerTitleView extends SimplePagerTitleView {

    /**
     * One evaluator shared by all titles; it interpolates each ARGB channel linearly.
     */
    private static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

    /**
     * 该标题对应的数据
     */
    private final TabsEntity tabsEntity;

    public MyWorkTransitionPagerTitleView(Context context, TabsEntity tabsEntity) {
        super(context);
        this.tabsEntity = tabsEntity;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Leaving goes from the selected color toward the normal one: at leavePercent 0.5 the
        // color is halfway between them.
        setTextColor((Integer) ARGB_EVALUATOR.evaluate(leavePercent, getSelectedColor(), getNormalColor()));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Entering runs the other way, from the normal color at 0 to the selected color at 1.
        setTextColor((Integer) ARGB_EVALUATOR.evaluate(enterPercent, getNormalColor(), getSelectedColor()));
    }
}
