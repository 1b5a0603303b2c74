/*
 * Shows the current user's rectification orders as a two-page pager with a tab strip above it, one
 * page for pending orders and one for completed ones. onCreate reads the intent extras first, then
 * gainDatas builds the two tab entries and sends them as a message to mWorkHandler. The handler
 * creates the pager adapter and the title navigator from that list and binds the indicator to the
 * pager. When the device has no network, gainDatas shows the network error state instead, and no
 * pager or tabs are set up. The toolbar shows only a back button, which finishes the activity.
 */
package com.mimerel.propertysmart.ui.quality;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.QualityModifyTabAdapter;
import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentEvent;
import com.mimerel.propertysmart.views.MyWorkTransitionPagerTitleView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * <p>Description:  品质管理-我的整改</p>
 */
public class QualityMineModifyActivity extends ErrorActivity implements FragmentEvent.OnEventListener{
    /**
     * Filled by QualityMineModifyActivity_ViewBinding and set back to null by its unbind, which is
     * why the handler and the click listeners null-check both view fields before using them.
     */
    @BindView(R.id.magicindicatorminequality)
    MagicIndicator magicIndicatorMineQuality;
    @BindView(R.id.viewpagerminequality)
    ViewPager viewPagerMineQuality;

    private String messageNull = "暂无数据~";

    /**
     * The tab list that gainDatas fills and hands to mWorkHandler, which builds the pager adapter
     * and the title views from it.
     */
    private ArrayList<TabsEntity> _dataResources = new ArrayList<>();
    /**
     * The message code that mWorkHandler matches before it builds the pager and the tabs; any
     * other code is ignored.
     */
    private static final int FLAG_FILLADAPTER_LABLE = 202;
    /**
     * Read from the extra "extra_jumpfrom_where" (0 when absent) and stamped onto every tab
     * through setJumpToWhich.
     */
    private int flag_jumpfrom_where = 0;
    private int orderStateFrom = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.qualityminemodifyactivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        mSession = Session.get(this);
        // The extras must be read before gainDatas runs, because gainDatas copies
        // flag_jumpfrom_where into each tab; read afterwards, the tabs would always carry 0.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    /**
     * Reads the two int extras; when the intent has no extras bundle, both fields keep their
     * default of 0.
     */
    private void processExtraData(){
        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            orderStateFrom = bundle.getInt("extra_order_state", 0);
            flag_jumpfrom_where = bundle.getInt("extra_jumpfrom_where", 0);
        }
    }

    /**
     * Appends the tabs in page order: index 0 labelled pending and index 1 labelled done, each
     * tagged with the jump-from flag. Page 0 of the pager therefore shows the pending list.
     */
    @Override
    protected void gainDatas() {
        if (NetworkUtils.isConnected()) {
            TabsEntity tabsEntity1 = new TabsEntity(0, "0", "待整改");
            tabsEntity1.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(tabsEntity1);

            TabsEntity tabsEntity2 = new TabsEntity(1, "1", "已整改");
            tabsEntity2.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(tabsEntity2);

            // The pager and indicator are not touched here; they are built when mWorkHandler
            // handles this message.
            sendMsg(mWorkHandler, FLAG_FILLADAPTER_LABLE, _dataResources);

        } else {
            netWorkError();
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.qualityminemodifyactivityoutside));
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so its
     * messages run on the thread that created the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mWorkHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FLAG_FILLADAPTER_LABLE){
                @SuppressWarnings("unchecked")
                final ArrayList<TabsEntity> tempList = (ArrayList<TabsEntity>) msg.obj;
                // One adapter is built per message, over the same list the navigator reads its
                // titles from, so tab titles and pages stay index-aligned.
                QualityModifyTabAdapter qualitymineMpdifyPagerAdapter = new QualityModifyTabAdapter(getSupportFragmentManager(), tempList);
                if(null != viewPagerMineQuality){
                    viewPagerMineQuality.setAdapter(qualitymineMpdifyPagerAdapter);
                }

                CommonNavigator commonNavigator = new CommonNavigator(mActivityInstance);
                // Adjust mode lays the titles out across the full width of the strip instead of
                // scrolling them.
                commonNavigator.setAdjustMode(true);
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        // A null list gives an empty tab strip rather than an exception.
                        return null == tempList ? 0 : tempList.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        // Each title view receives its TabsEntity and shows its text, black when
                        // idle and the brand red when selected. Clicking a title jumps the pager
                        // to the captured index.
                        MyWorkTransitionPagerTitleView simplePagerTitleView = new MyWorkTransitionPagerTitleView(context,tempList.get(index));
                        simplePagerTitleView.setText(tempList.get(index).getText());
                        simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                        simplePagerTitleView.setSelectedColor(Color.parseColor("#d7000f"));
                        simplePagerTitleView.setTextSize(16);
                        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(null != viewPagerMineQuality){
                                    viewPagerMineQuality.setCurrentItem(index);
                                }
                            }
                        });
                        return simplePagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // Draws a rounded line under the selected title, as wide as its text, 6 dp
                        // from the bottom edge with a 3 dp corner radius. It uses the same red as
                        // the selected title text.
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setStartInterpolator(new AccelerateInterpolator());
                        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                        indicator.setYOffset(UIUtil.dip2px(context, 6));
                        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                        indicator.setColors(Color.parseColor("#d7000f"));
                        return indicator;
                    }
                });
                // The navigator must be attached before binding, and binding needs both views, so
                // that page scrolls move the indicator and title selection together.
                if(null != magicIndicatorMineQuality){
                    magicIndicatorMineQuality.setNavigator(commonNavigator);
                    if(null != viewPagerMineQuality){
                        ViewPagerHelper.bind(magicIndicatorMineQuality, viewPagerMineQuality);
                    }
                }
            }
        }
    };

    /**
     * Hides every toolbar action except the back icon and sets the title to "my rectification
     * orders"; the back icon routes through methodBack.
     */
    @Override
    protected void initToolBar(ToolbarHelper helper) {
        helper.setVersionName(true, AppUtils.getAppVersionName());
        helper.setLayoutSao(false, null);
        helper.setTitle("我的整改单");
        helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        helper.setLayoutClose(false, "", null);
        helper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View v) {

    }

    /**
     * Finishes the activity only while it is still alive, so a late back press after destruction
     * does nothing.
     */
    @Override
    protected void methodBack() {
        if(ActivityUtils.isActivityAlive(this)){
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle args, Object data) {

    }

}
