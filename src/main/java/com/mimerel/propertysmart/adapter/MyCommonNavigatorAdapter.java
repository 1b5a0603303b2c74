/*
 * Supplies the tab titles and the indicator for a MagicIndicator CommonNavigator tied to a
 * ViewPager. It makes one clip-style title per TabsEntity, and clicking a title switches the pager
 * page. The indicator is a drawable offset to sit inside the navigator bar.
 */
package com.mimerel.propertysmart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ResourceUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.views.CommonPagerIndicator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {
    private ArrayList<TabsEntity> tempList;
    private ViewPager viewPagerCurrent;

    public MyCommonNavigatorAdapter(ArrayList<TabsEntity> tempList, ViewPager viewPagerCurrent) {
        this.tempList = tempList;
        this.viewPagerCurrent = viewPagerCurrent;
    }

    @Override
    public int getCount() {
        // A null tab list counts as zero tabs.
        return tempList == null ? 0 : tempList.size();
    }


    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
        clipPagerTitleView.setText(tempList.get(index).getText());
        clipPagerTitleView.setTextColor(Color.parseColor("#FF333333"));
        // setClipColor sets the text color drawn where the title overlaps the indicator, against
        // the dark grey used elsewhere.
        clipPagerTitleView.setClipColor(Color.WHITE);

        clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a pager the title still shows, but clicks do nothing.
                if (viewPagerCurrent != null) {
                    viewPagerCurrent.setCurrentItem(index);
                }
            }
        });
        return clipPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        float navigatorHeight = context.getResources().getDimension(R.dimen.heighttab50);

        CommonPagerIndicator indicator = new CommonPagerIndicator(context);
        // The offset is half of the bar height minus the inner height plus two dp. For example, a
        // 150px bar, a 132px inner height and 1dp = 3px give (150 - 132 + 6) / 2 = 12px.
        float yOffset = (navigatorHeight - context.getResources().getDimension(R.dimen.height44) + 2 * UIUtil.dip2px(context, 1)) / 2.0f;
        indicator.setYOffset(yOffset);
        // The vertical offset is reused unchanged as the horizontal offset.
        indicator.setXOffset(yOffset);
        indicator.setIndicatorDrawable(ResourceUtils.getDrawable(R.drawable.round_indicator_bginside));//设置背景
        return indicator;
    }

}
