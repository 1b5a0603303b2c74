/*
 * Supplies the work-pool tab pages: one WorkPoolFragment per TabsEntity, with the entity's text as
 * the tab title.
 */
package com.mimerel.propertysmart.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.worker.WorkPoolFragment;

import java.util.ArrayList;

/*待处理，处理中，已处理的B的工单池的TAB分页*/

public class WorkPoolTabAdapter extends FragmentPagerAdapter {

    private FragmentManager fManager;
    private ArrayList<TabsEntity> mDataResources = new ArrayList<>();

    /**
     * This constructor keeps the list empty, which gives a pager with no pages.
     */
    public WorkPoolTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public WorkPoolTabAdapter(FragmentManager fm, ArrayList<TabsEntity> mDataResources) {
        super(fm);
        this.fManager = fm;
        this.mDataResources = mDataResources;
    }

    /**
     * Called only when FragmentPagerAdapter has no fragment for the position yet. Status, extra
     * id, title and jump target come from that position's tab entity, and an out-of-range position
     * throws from ArrayList.get.
     */
    @Override
    public Fragment getItem(int position) {
        return WorkPoolFragment.newInstance(mDataResources.get(position).getStatus(),mDataResources.get(position).getExtraId(),mDataResources.get(position).getText(),mDataResources.get(position).getJumpToWhich());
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
     * POSITION_NONE makes all pages rebuild on notifyDataSetChanged, so a changed tab list shows
     * fresh fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;     //每次重新绘制视图
    }
}
