/*
 * Supplies one ComDynamicFragment per label in the given list, passing each label's id and name as
 * arguments and using the label name as the tab title.
 */
package com.mimerel.propertysmart.comdynamic;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mimerel.propertysmart.response.LableBean;

import java.util.ArrayList;

public class ComDynamicTabAdapter extends FragmentPagerAdapter {

    private ArrayList<LableBean> mDataResources = new ArrayList<>();

    FragmentManager fManager;
    private Activity activity;
    private Context context;

    /**
     * This constructor leaves the list empty, so getCount returns 0.
     */
    public ComDynamicTabAdapter(FragmentManager fm) {
        super(fm);
    }

    //构造 
    public ComDynamicTabAdapter(FragmentManager fm, Activity activity, Context context, ArrayList<LableBean> lableBeans) {
        super(fm);
        this.fManager = fm;
        this.activity = activity;
        this.context = context;
        // The caller's list is kept by reference, so changes to it show after
        // notifyDataSetChanged.
        mDataResources = lableBeans;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment from the label at this position.
        return ComDynamicFragment.newInstance(mDataResources.get(position).getNoticeLabelId(), mDataResources.get(position).getLabelName());
    }

    @Override
    public int getCount() {
        return mDataResources.size();
    }

//    配合 FragmentPagerAdapter  
    @Override
    public CharSequence getPageTitle(int position) {
        return mDataResources.get(position).getLabelName();
    }

//  返回 POSITION_NONE，notifyDataSetChanged 时重建页面

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
