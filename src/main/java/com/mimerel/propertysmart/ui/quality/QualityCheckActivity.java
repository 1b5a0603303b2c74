/*
 * Shows a quality-check screen with three task tabs (to-do, done, expired), paged by a ViewPager
 * and headed by a MagicIndicator tab strip. onCreate reads the launch flag from the intent extras.
 * gainDatas then builds the tab entries when the network is connected and hands them to a
 * main-looper handler, which builds the fragment adapter and navigator and binds the indicator to
 * the pager. With no connection netWorkError is called instead, and the no-data click runs
 * gainDatas again. The handler holds the activity weakly, and its pending messages are dropped in
 * onDestroy.
 */
package com.mimerel.propertysmart.ui.quality;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.MyCommonNavigatorAdapter;
import com.mimerel.propertysmart.adapter.QualityCheckTabAdapter;
import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class QualityCheckActivity extends ErrorActivity implements FragmentEvent.OnEventListener {

    /**
     * Created in onCreate before gainDatas first runs, and set to null in onDestroy after its
     * queue is emptied.
     */
    private BetterHandlerInQualityCheck mQualityCheckHandler;
    /**
     * Message code that handleMessage matches to build the pager adapter and the tab indicator.
     */
    private static final int FLAG_FILLADAPTER_LABLE = 201;
    private final String messageNull = "暂无数据~";
    /**
     * Tab entries that gainDatas appends to; this same list object is the message payload, so the
     * adapter and the navigator share it.
     */
    private final ArrayList<TabsEntity> _dataResources = new ArrayList<>();
    /**
     * Value of the extra_jumpfrom_where intent extra, 0 when the extras or the key are absent;
     * gainDatas copies it into every tab.
     */
    private int flag_jumpfrom_where = 0;

    @BindView(R.id.viewpagerqualitycheck)
    ViewPager viewPagerQualitycheck;
    @BindView(R.id.magicindicatorqualitycheck)
    MagicIndicator magicIndicatorQualitycheck;

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // Starts the tab list empty so the first gainDatas call leaves exactly three entries.
        if (_dataResources != null && !_dataResources.isEmpty()) _dataResources.clear();
        mQualityCheckHandler = new BetterHandlerInQualityCheck(this);

        // The launch flag must be read before gainDatas so the tabs carry it.
        processExtraData();
        initloading();
        initViews();
        gainDatas();
    }

    private void processExtraData() {
        Bundle _extraBundle = getIntent().getExtras();
        // Example: an extra of 2 sets the flag to 2; with no extras bundle the flag keeps its
        // default 0.
        if (_extraBundle != null) flag_jumpfrom_where = _extraBundle.getInt("extra_jumpfrom_where", 0);
    }

    @Override
    public void onEvent(int code, Bundle bundle, Object obj) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_quality_check;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.qualitycheckactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper _helper) {
        // Reads the intent extras again, so the flag is current whenever the toolbar is set up.
        processExtraData();
        _helper.setVersionName(true, AppUtils.getAppVersionName());
        _helper.setLayoutSao(false, null);
        _helper.setTitle("品质核查");
        // The back icon finishes the activity through methodBack.
        _helper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        _helper.setLayoutClose(false, "", null);
        _helper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View v) {
        // Retrying from the no-data view reruns the whole load, including the network check.
        gainDatas();
    }

    @Override
    protected void methodBack() {
        // Finishes only while the activity is still alive, so repeated back taps do not finish it
        // twice.
        if (ActivityUtils.isActivityAlive(this))
            ActivityUtils.finishActivity(this);
    }

    @Override
    protected void gainDatas() {
        // Without a connection no tabs are built, and netWorkError handles the screen.
        if (NetworkUtils.isConnected()) {
            // Each tab takes an index, an id string and a title; indexes 0 to 2 give the order
            // to-do, done, expired.
            TabsEntity _todo = new TabsEntity(0, "0", "待办任务");
            _todo.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(_todo);
            TabsEntity _alred = new TabsEntity(1, "1", "已办任务");
            _alred.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(_alred);
            TabsEntity _expire = new TabsEntity(2, "2", "过期任务");
            _expire.setJumpToWhich(flag_jumpfrom_where);
            _dataResources.add(_expire);
            // Hands the list to the handler under FLAG_FILLADAPTER_LABLE; the views are filled in
            // handleMessage on the main looper.
            sendMsg(mQualityCheckHandler, FLAG_FILLADAPTER_LABLE, _dataResources);
        } else {
            netWorkError();
        }
    }

    /**
     * A static class with a weak reference, so queued messages do not keep a finished activity
     * reachable.
     */
    private static class BetterHandlerInQualityCheck extends Handler {
        private WeakReference<QualityCheckActivity> mQualityCheckActivity;

        private BetterHandlerInQualityCheck(QualityCheckActivity _activity) {
            // Bound to the main looper so view updates run on the UI thread whichever thread sends
            // the message.
            super(Looper.getMainLooper());
            mQualityCheckActivity = new WeakReference<>(_activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QualityCheckActivity _activity = mQualityCheckActivity.get();
            // Drops the message once the activity has been garbage-collected.
            if (_activity == null)
                return;
            if (msg.what == FLAG_FILLADAPTER_LABLE) {
                //加载控件
                ArrayList<TabsEntity> _dataResources = (ArrayList<TabsEntity>) msg.obj;
                // The adapter gets the activity's fragment manager and one page per tab entry.
                QualityCheckTabAdapter _adapterqualitycheck = new QualityCheckTabAdapter(_activity.getSupportFragmentManager(), _dataResources);
                if (_activity.viewPagerQualitycheck != null)
                    _activity.viewPagerQualitycheck.setAdapter(_adapterqualitycheck);
                //tab使用指针
                CommonNavigator _commonNavigator = new CommonNavigator(_activity);
                // Adjust mode spreads the tabs across the full indicator width.
                _commonNavigator.setAdjustMode(true);
                _commonNavigator.setAdapter(new MyCommonNavigatorAdapter(_dataResources, _activity.viewPagerQualitycheck));
                // The navigator is attached only if the indicator view was bound, and the pager is
                // linked only when both views exist, so page swipes and tab selection stay in
                // step.
                if (_activity.magicIndicatorQualitycheck != null) {
                    _activity.magicIndicatorQualitycheck.setNavigator(_commonNavigator);
                    if (_activity.viewPagerQualitycheck!=null)
                        ViewPagerHelper.bind(_activity.magicIndicatorQualitycheck, _activity.viewPagerQualitycheck);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQualityCheckHandler != null) {
            // Passing null removes every pending message, so no adapter fill reaches a destroyed
            // activity.
            mQualityCheckHandler.removeCallbacksAndMessages(null);
            mQualityCheckHandler = null;
        }
    }
}
