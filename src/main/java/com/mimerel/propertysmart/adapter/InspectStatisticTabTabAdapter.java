/*
 * Supplies a pager with one WorkOrderStatisticsFragment per TabsEntity. Only the tab's status
 * reaches the fragment, and the tab text becomes the page title.
 */
package com.mimerel.propertysmart.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.inspect.WorkOrderStatisticsFragment;

import java.util.ArrayList;

public class InspectStatisticTabTabAdapter extends FragmentPagerAdapter {
    private ArrayList<TabsEntity> mDataResources = new ArrayList<>();
    FragmentManager fManager;

    /**
     * Leaves the list empty and fManager unset, so getCount returns 0 and no page is created.
     */
    public InspectStatisticTabTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public InspectStatisticTabTabAdapter(FragmentManager fm, ArrayList<TabsEntity> arrayList) {
        super(fm);
        this.fManager = fm;
        // Stores the caller's list reference, so the count and titles follow later changes to that
        // list.
        this.mDataResources = arrayList;
    }


    @Override
    public Fragment getItem(int position) {
        return WorkOrderStatisticsFragment.newInstance(mDataResources.get(position).getStatus());
    }

    @Override
    public int getCount() {
        return mDataResources.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return mDataResources.get(position).getText();
    }
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page position whenever
        // notifyDataSetChanged is called.
        return PagerAdapter.POSITION_NONE;
    }
}
