/*
 * Builds the personal-center screen as a two-type RecyclerView: type 1 is a block holding a nested
 * two-column grid of permission entries, and type 2 is a footer that opens the settings screen. On
 * each bind of type 1, the entries are rebuilt into the shared mDataResources list. They come from
 * the stored login record's purview JSON, or from the session's list when that JSON parses to
 * nothing. A new inner MineAdapter with a header view is then attached to the nested grid. Tapping
 * a grid cell reads its purview code and starts the matching activity, behind a fast-double-click
 * check.
 */
package com.mimerel.propertysmart.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.greendao.LoginInfo;
import com.mimerel.propertysmart.greendao.LoginInfoDaoManager;
import com.mimerel.propertysmart.imagespick.MyGridLayoutManager;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.MineCenterBean;
import com.mimerel.propertysmart.ui.equipment.EquipmentMineMaintainActivity;
import com.mimerel.propertysmart.ui.inspect.InspectMineTaskActivity;
import com.mimerel.propertysmart.ui.quality.QualityModifyMineActivity;
import com.mimerel.propertysmart.ui.usercenter.SettingActivity;
import com.mimerel.propertysmart.ui.worker.MyWorkPoolActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MineMultipleItem, BaseViewHolder> {
    /**
     * Rows for the nested grid, each map holding the keys indicatorname, imageid and flagclick; it
     * is cleared and refilled on every type-1 bind, so it reflects only the latest purview data.
     */
    private final ArrayList<HashMap<String, Object>> mDataResources = new ArrayList<>();
    /**
     * Supplies the customer id for the login-record lookup and the fallback purview list.
     */
    private final Session mSession = Session.get(mContext);

    public MineMultipleItemQuickAdapter(List<MineMultipleItem> data) {
        super(data);
        // View type 1 maps to the grid block layout and 2 to the footer; convert handles only
        // these two types and binds nothing for any other.
        addItemType(1, R.layout.minerecyclerview);
        addItemType(2, R.layout.minefooter);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineMultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:

                // Clearing first keeps repeated binds from appending a second copy of every entry.
                if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                }
                // When no login record exists for the customer, or its purview text is empty, the
                // list stays empty and no toast is shown.
                LoginInfo loginInfo = LoginInfoDaoManager.getInstance().queryRawOne(mSession.getCustomerId());
                if (loginInfo != null) {
                    String centerPurviewList = loginInfo.getCenterPurviewList();//个人中心item权限
                    if (!TextUtils.isEmpty(centerPurviewList)) {
                        List<MineCenterBean> resultCenterBean = JSON.parseArray(centerPurviewList, MineCenterBean.class);
                        // Reached only when the JSON text is non-empty but parses to null or to an
                        // empty array; the session list is then used with the same three-key
                        // mapping.
                        if (resultCenterBean == null || resultCenterBean.isEmpty()) {//个人中心item权限为空的处理

                            if (mSession.getCustomerCenterPurviewList() != null && !mSession.getCustomerCenterPurviewList().isEmpty()) {
                                for (MineCenterBean mineCenterBean : (mSession.getCustomerCenterPurviewList())) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("indicatorname", mineCenterBean.getPurviewName());
                                    map.put("imageid", mineCenterBean.getPurviewUrl());
                                    map.put("flagclick", mineCenterBean.getPurviewCode());
                                    mDataResources.add(map);
                                }
                            } else {
                                // With both sources empty, the grid is still built below and shows
                                // only its header.
                                CommUtils.displayToastShort(mContext, "填充列表数据为空~");
                            }

                        } else {
                            for (MineCenterBean mineCenterBean : resultCenterBean) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("indicatorname", mineCenterBean.getPurviewName());
                                map.put("imageid", mineCenterBean.getPurviewUrl());
                                map.put("flagclick", mineCenterBean.getPurviewCode());
                                mDataResources.add(map);
                            }

                        }
                    }
                }
                RecyclerView recyclerViewminelist = helper.getView(R.id.recyclerviewminelist);
                recyclerViewminelist.clearAnimation();
                RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewminelist);
                // Two columns per row; for example, five entries fill three rows, with one cell in
                // the last.
                recyclerViewminelist.setLayoutManager(new MyGridLayoutManager(Utils.getApp(), 2));

                // A fresh inner adapter is created on every bind and given mDataResources itself,
                // so it renders whatever that list holds right now.
                MineAdapter minerecyclerviewadapter = new MineAdapter(R.layout.mineadapter, mDataResources);
                minerecyclerviewadapter.closeLoadAnimation();
                minerecyclerviewadapter.removeAllHeaderView();

                View headerView = null;
                // Inflating against the grid's parent with attachToRoot false lets the header take
                // layout params from that ViewGroup; when there is no parent, it inflates with a
                // null root.
                if (!ObjectUtils.isEmpty(((ViewGroup) recyclerViewminelist.getParent()))) {
                    headerView = CommUtils.getLayoutInflater(mContext).inflate(R.layout.mineheaderitemview, (ViewGroup) (recyclerViewminelist.getParent()), false);
                } else {
                    headerView = CommUtils.getLayoutInflater(mContext).inflate(R.layout.mineheaderitemview, null);
                }
                minerecyclerviewadapter.addHeaderView(headerView);

                recyclerViewminelist.setAdapter(minerecyclerviewadapter);
                minerecyclerviewadapter.notifyDataSetChanged();
                minerecyclerviewadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        HashMap<String, Object> item = (HashMap<String, Object>) adapter.getItem(position);
                        if (item != null) {
                            // flagclick holds the purview code copied from MineCenterBean; the
                            // cast unboxes it, and codes outside the four cases do nothing.
                            switch ((int) item.get("flagclick")) {
                                case 807001:
                                    //工作池
                                    if (!DoubleClickListener.isFastDoubleClick()) {
                                        Bundle bundle = new Bundle();
                                        // The bundle carries order state 0 and source 250 for
                                        // MyWorkPoolActivity to read.
                                        bundle.putInt("extra_order_state", 0);
                                        bundle.putInt("extra_jumpfrom_where", 250);
                                        bundle.putInt("extra_order_state", 0);
                                        ActivityUtils.startActivity(bundle, MyWorkPoolActivity.class);
                                    }

                                    break;
                                case 807002:
                                    //预防性巡更
                                    if (!DoubleClickListener.isFastDoubleClick()) {
                                        Bundle bundlesss = new Bundle();
                                        ActivityUtils.startActivity(bundlesss, InspectMineTaskActivity.class);
                                    }

                                    break;
                                case 807003:
                                    //我的设备维保
                                    if (!DoubleClickListener.isFastDoubleClick()) {
                                        Bundle bbbbbd = new Bundle();
                                        ActivityUtils.startActivity(bbbbbd, EquipmentMineMaintainActivity.class);
                                    }

                                    break;
                                case 807004:
                                    //品质巡检
                                    if (!DoubleClickListener.isFastDoubleClick()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("extra_jumpfrom_where", 888);//我的品质整改为888
                                        ActivityUtils.startActivity(bundle, QualityModifyMineActivity.class);
                                    }

                                    break;
                            }
                        }
                    }
                });

                break;
            case 2:
                RelativeLayout layoutsetcontent = helper.getView(R.id.layoutsetcontent);
                // OnDebouncingClickListener drops clicks that arrive too close together, so the
                // settings screen is not opened twice by one burst of taps.
                layoutsetcontent.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                        ActivityUtils.startActivity(SettingActivity.class);
                    }
                });

                break;

        }


    }

    /**
     * Binds one grid cell from a row map: indicatorname becomes the label and imageid the Glide
     * load source, with one drawable used as placeholder, error and fallback image.
     */
    private class MineAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

        public MineAdapter(int layoutResId, List<HashMap<String, Object>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HashMap<String, Object> item) {

            String indicatorname = (String) item.get("indicatorname");

            helper.setText(R.id.textindicator, TextUtils.isEmpty(indicatorname) ? "" : indicatorname);
            ImageView imageLeft = helper.getView(R.id.imageleft);
            // The imageid value is loaded as given; a null value shows the fallback drawable and a
            // failed load shows the error drawable.
            Glide.with(mContext).load(item.get("imageid")).error(R.drawable.iconerroryuan)
                    .placeholder(R.drawable.iconerroryuan).fallback(R.drawable.iconerroryuan)
                    .into(imageLeft);
        }
    }

}
