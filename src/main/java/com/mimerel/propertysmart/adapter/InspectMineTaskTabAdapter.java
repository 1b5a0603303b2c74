/*
 * Supplies a pager with one InspectMineTaskFragment per TabsEntity. Each page gets its tab's
 * status, extra id, text and jump target, and the tab text becomes the page title.
 */
package com.mimerel.propertysmart.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.inspect.InspectMineTaskFragment;

import java.util.ArrayList;

public class InspectMineTaskTabAdapter extends FragmentPagerAdapter {
    private ArrayList<TabsEntity> mDataResources = new ArrayList<>();
    FragmentManager fManager;

    /**
     * Leaves the list empty and fManager unset, so getCount returns 0 and the pager shows no
     * pages.
     */
    public InspectMineTaskTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public InspectMineTaskTabAdapter(FragmentManager fm, ArrayList<TabsEntity> arrayList) {
        super(fm);
        this.fManager = fm;
        // Keeps the caller's list itself rather than a copy of it, so getItem, getCount and
        // getPageTitle read the caller's current contents on each call.
        this.mDataResources = arrayList;
    }


    @Override
    public Fragment getItem(int position) {
        return InspectMineTaskFragment.newInstance(mDataResources.get(position).getStatus(), mDataResources.get(position).getExtraId(), mDataResources.get(position).getText(), mDataResources.get(position).getJumpToWhich());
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
        // POSITION_NONE makes the pager drop its current pages and ask for every position again on
        // each notifyDataSetChanged, so pages follow the list's current order and size.
        return PagerAdapter.POSITION_NONE;
    }
}
