/*
 * Supplies a ViewPager with one RepairFragment per tab entry, passing the entry's status, extra
 * id, text and jump target, and uses the entry's text as the page title. The two-argument
 * constructor keeps the caller's list reference, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.mimerel.propertysmart.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.home.RepairFragment;

import java.util.ArrayList;

public class RepairTabAdapter extends FragmentPagerAdapter {

    private FragmentManager fManager;
    private ArrayList<TabsEntity> mDataResources = new ArrayList<>();

    /**
     * Leaves the tab list empty, so getCount returns 0 and no pages are shown.
     */
    public RepairTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public RepairTabAdapter(FragmentManager fm, ArrayList<TabsEntity> mDataResources) {
        super(fm);
        this.fManager = fm;
        this.mDataResources = mDataResources;
    }

    @Override
    public Fragment getItem(int i) {
        return RepairFragment.newInstance(mDataResources.get(i).getStatus(), mDataResources.get(i).getExtraId(), mDataResources.get(i).getText(), mDataResources.get(i).getJumpToWhich());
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
     * 重新更新
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
