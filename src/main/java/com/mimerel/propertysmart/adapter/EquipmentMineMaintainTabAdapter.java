/*
 * Supplies the pages of the maintenance pager. Each TabsEntity becomes an
 * EquipmentMineMaintainFragment built from its status, extra id, text and jump target. The same
 * text is also the tab title.
 */
package com.mimerel.propertysmart.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.equipment.EquipmentMineMaintainFragment;

import java.util.ArrayList;

/**
 * 设备管理 我的保养pager适配器
 */

public class EquipmentMineMaintainTabAdapter extends FragmentPagerAdapter{
    /**
     * Empty by default, so the one-argument constructor yields no pages; the two-argument
     * constructor swaps in the caller's list by reference, and that list must not be null.
     */
    private ArrayList<TabsEntity> mDataResources=new ArrayList<>();
    /**
     * Set only by the two-argument constructor.
     */
    FragmentManager fManager;
    public EquipmentMineMaintainTabAdapter(FragmentManager fm) {
        super(fm);

    }
    public EquipmentMineMaintainTabAdapter(FragmentManager fm, ArrayList<TabsEntity> list) {
        super(fm);
        this.fManager=fm;
        this.mDataResources=list;
    }

    /**
     * 根据Tab 得到对应的Fragment
     * @param position
     * @return
     */
    @Override
    public Fragment getItem(int position) {
        // position lies within 0..getCount()-1, and all four arguments come from the same entry.
        return EquipmentMineMaintainFragment.newInstance(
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
        // Every page is reported as gone, so ViewPager re-instantiates the pages after
        // notifyDataSetChanged and a changed tab list shows up.
        return POSITION_NONE; // 此句初始化fragment（相当于启动一个新的fragment）
    }
}
