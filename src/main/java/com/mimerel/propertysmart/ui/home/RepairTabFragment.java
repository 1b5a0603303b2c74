/*
 * Builds a two-tab pager for the repair lists. gainDatas creates the entries 905 (staff repair)
 * and 906 (repair on behalf of an owner) and sends them through MyRepairHandler. On the main
 * thread, the handler gives RepairTabAdapter the child fragment manager and the list, sets up a
 * CommonNavigator for the titles and binds the indicator to the pager. The views already exist
 * when the message is handled, because gainDatas runs at the end of the first onCreateView.
 */
package com.mimerel.propertysmart.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.MyCommonNavigatorAdapter;
import com.mimerel.propertysmart.adapter.RepairTabAdapter;
import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.FragmentClamour;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 报修标签页：员工报修、代业主报修
 */
public class RepairTabFragment extends FragmentClamour {
    /**
     * Message code for the tab list; handleMessage ignores any other code.
     */
    private static final int FLAG_CHECK_TWO_PAGER_LABLE = 203;//viewpager

    private View viewRepairTabFragment;

    private MagicIndicator magicIndicatorRepairTabTop;
    private ViewPager viewPagerRepairTabTop;

    /**
     * Created in onCreate; onDestroy drops its pending messages and then nulls it.
     */
    private MyRepairHandler myRepairHandler;

    /**
     * Tab entries; gainDatas appends two per call.
     */
    private final ArrayList<TabsEntity> _dataResources = new ArrayList<>();//标签

    public RepairTabFragment() {
        super();
    }

    public static RepairTabFragment newInstance() {
        return new RepairTabFragment();
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentInstance = this;
        mActivityInstance = getActivity();
        myRepairHandler = new MyRepairHandler(this);
        // Starts each creation with an empty tab list.
        if (_dataResources != null && !_dataResources.isEmpty()) {
            _dataResources.clear();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and tabs are built once; gainDatas appends, so running it again would add the two
        // tabs a second time.
        if (viewRepairTabFragment == null) {
            viewRepairTabFragment = inflater.inflate(R.layout.headerrepairtabchoose, container, false);
            initLoading(viewRepairTabFragment);
            initViews(viewRepairTabFragment, inflater);
            gainDatas();
        }
        Session.handlerFragment(viewRepairTabFragment);
        return viewRepairTabFragment;
    }

    private void initViews(View view, LayoutInflater inflater) {
        magicIndicatorRepairTabTop = view.findViewById(R.id.magicindicatorrepairtabtop);
        viewPagerRepairTabTop = view.findViewById(R.id.viewpagerrepairtabtop);
    }

    @Override
    protected void gainDatas() {
        TabsEntity tabsEntity = new TabsEntity(905, "0", "员工报修");
        tabsEntity.setJumpToWhich(905);
        _dataResources.add(tabsEntity);
        TabsEntity tabsEntity2 = new TabsEntity(906, "1", "代业主报修");
        tabsEntity2.setJumpToWhich(906);
        _dataResources.add(tabsEntity2);
        // handleMessage expects this list in msg.obj under the FLAG_CHECK_TWO_PAGER_LABLE code.
        sendMsg(myRepairHandler, FLAG_CHECK_TWO_PAGER_LABLE, _dataResources);
    }

    @Override
    public void onClickNodata(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued messages so none is handled after destroy, then releases the handler.
        if (myRepairHandler != null) {
            myRepairHandler.removeCallbacksAndMessages(null);
            myRepairHandler = null;
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages don't keep the fragment alive;
     * it uses the main looper because it touches views.
     */
    private static class MyRepairHandler extends Handler {
        private final WeakReference<RepairTabFragment> wrRepairTabFragment;

        private MyRepairHandler(RepairTabFragment repairTabFragment) {
            super(Looper.getMainLooper());
            this.wrRepairTabFragment = new WeakReference<>(repairTabFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Skips the message if the fragment has already been collected.
            if (wrRepairTabFragment != null && wrRepairTabFragment.get() != null) {
                if (msg.what == RepairTabFragment.FLAG_CHECK_TWO_PAGER_LABLE) {
                    ArrayList<TabsEntity> dataTypeStatus = (ArrayList<TabsEntity>) msg.obj;
                    RepairTabAdapter repairTabAdapter = new RepairTabAdapter(wrRepairTabFragment.get().getChildFragmentManager(), dataTypeStatus);
                    if (wrRepairTabFragment.get().viewPagerRepairTabTop != null) {
                        wrRepairTabFragment.get().viewPagerRepairTabTop.setAdapter(repairTabAdapter);
                    }
                    // The navigator is built from the activity's base context.
                    CommonNavigator commonNavigator = new CommonNavigator(wrRepairTabFragment.get().getActivity().getBaseContext());
                    // Adjust mode makes the two titles share the indicator's width.
                    commonNavigator.setAdjustMode(true);
                    commonNavigator.setAdapter(new MyCommonNavigatorAdapter(dataTypeStatus, wrRepairTabFragment.get().viewPagerRepairTabTop));
                    if (wrRepairTabFragment.get().magicIndicatorRepairTabTop != null) {
                        wrRepairTabFragment.get().magicIndicatorRepairTabTop.setNavigator(commonNavigator);
                        // Binds scrolling only when both the indicator and the pager exist.
                        if (wrRepairTabFragment.get().viewPagerRepairTabTop != null) {
                            ViewPagerHelper.bind(wrRepairTabFragment.get().magicIndicatorRepairTabTop, wrRepairTabFragment.get().viewPagerRepairTabTop);
                        }
                    }
                }
            }
        }
    }
}
