/*
 * Supplies the pages of the water-delivery history tab strip: one SendWaterHistoryFragment per
 * TabsEntity, with the entity's text as the tab title.
 */
package com.mimerel.propertysmart.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.sendwater.SendWaterHistoryFragment;

import java.util.ArrayList;

public class SendWaterHistoryTabAdapter extends FragmentPagerAdapter {
    private FragmentManager fManager;
    private ArrayList<TabsEntity> mDataResources=  new ArrayList<>();

    /**
     * This constructor keeps the empty list from the field initializer, so the pager shows no
     * pages.
     */
    public SendWaterHistoryTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public SendWaterHistoryTabAdapter(FragmentManager fm, ArrayList<TabsEntity> mDataResources) {
        super(fm);
        this.fManager=fm;
        this.mDataResources=mDataResources;
    }


    /**
     * FragmentPagerAdapter calls this only when no fragment is yet attached for the position. The
     * tab entity's status, extra id, text and jump target are passed to newInstance, and an index
     * outside the list throws from ArrayList.get.
     */
    @Override
    public Fragment getItem(int i) {
        return SendWaterHistoryFragment.newInstance(mDataResources.get(i).getStatus(),mDataResources.get(i).getExtraId(),mDataResources.get(i).getText(),mDataResources.get(i).getJumpToWhich());
    }

    @Override
    public int getCount() {
        return mDataResources.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataResources.get(position).getText();
    }

    /**
     * POSITION_NONE makes the ViewPager treat every page as gone on notifyDataSetChanged, so it
     * rebuilds them after the tab list changes.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;     //每次重新绘制视图
    }
}
