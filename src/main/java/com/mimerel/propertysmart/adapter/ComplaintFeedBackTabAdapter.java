/*
 * Supplies the feedback pager. Each TabsEntity in the list becomes one page, built as a
 * ComplaintFeedBackOrHandlerFragment from the tab's status, extra id, text and jump target. The
 * same text also serves as the tab title.
 */
package com.mimerel.propertysmart.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.complaint.ComplaintFeedBackOrHandlerFragment;

import java.util.ArrayList;

/**
 * 意见反馈
 */

public class ComplaintFeedBackTabAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so the one-argument constructor yields zero pages; the two-argument
     * constructor replaces it with the caller's list by reference, so that list must not be null.
     */
    private ArrayList<TabsEntity> mDataResources=new ArrayList<>();
    public ComplaintFeedBackTabAdapter(FragmentManager fm) {
        super(fm);

    }
    public ComplaintFeedBackTabAdapter(FragmentManager fm, ArrayList<TabsEntity> list) {
        super(fm);
        this.mDataResources=list;
    }

    /**
     * 根据Tab 得到对应的Fragment
     * @param position
     * @return
     */
    @Override
    public Fragment getItem(int position) {
        // ViewPager passes a position within 0..getCount()-1, and all four arguments are read from
        // the same entry.
        return ComplaintFeedBackOrHandlerFragment.newInstance(
                mDataResources.get(position).getStatus(),
                mDataResources.get(position).getExtraId(),
                mDataResources.get(position).getText(),
                mDataResources.get(position).getJumpToWhich()
        );
    }

    @Override
    public int getCount() {
        return mDataResources.size();
    }
    /**
     * 此方法用来显示tab上的标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mDataResources.get(position).getText();
    }
    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager re-instantiate all pages after
        // notifyDataSetChanged, so changes to the tab list show up.
        return POSITION_NONE; // 此句初始化fragment（相当于启动一个新的fragment）
    }
}
