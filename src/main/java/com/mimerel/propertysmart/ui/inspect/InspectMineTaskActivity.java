/*
 * Shows the inspection task list as four tabs in a ViewPager with a matching MagicIndicator tab
 * strip. onCreate reads the caller's extras, then gainDatas rebuilds the four tab entries, each
 * tagged with the caller flag, and hands them to a main-thread handler whose message builds the
 * page adapter and navigator and binds the strip to the pager. Tapping the no-data area repeats
 * gainDatas; onDestroy drops pending messages and releases the pager.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.InspectMineTaskTabAdapter;
import com.mimerel.propertysmart.adapter.MyCommonNavigatorAdapter;
import com.mimerel.propertysmart.response.TabsEntity;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class InspectMineTaskActivity extends ErrorActivity implements FragmentEvent.OnEventListener
{

	private final String messageNull = "暂无数据~";

	/**
	 * Message code the handler answers by building the tab adapters; any other code is ignored.
	 */
	private static final int FLAG_FILLADAPTER_LABLE = 201;


	/**
	 * The same list object is refilled by each gainDatas call and handed to the handler.
	 */
	private final ArrayList<TabsEntity> _dataResources = new ArrayList<>();

	//接受上一个界面过来的字段
	private int orderStateFrom = 0;

	/**
	 * Which screen opened this one, read from the extras and copied onto every tab entry.
	 */
	private int flag_jumpfrom_where = 0;

	@BindView(R.id.magicindicatorinspectminetask)
	MagicIndicator magicIndicatorInspectMineTask;
	@BindView(R.id.viewpagerinspectminetask)
	ViewPager viewPagerInspectMineTasK;

	private BetterHandlerInSpectMineTask mInpectMineTaskHandler;

	/**
	 * Holds the activity weakly so a queued message does not keep a finished activity alive;
	 * messages run on the main looper, where views may be touched.
	 */
	private static class BetterHandlerInSpectMineTask extends Handler
	{
		private WeakReference<InspectMineTaskActivity> mInSpectMineTaskActivity;

		private BetterHandlerInSpectMineTask(InspectMineTaskActivity inSpectMineTaskActivity)
		{
			super(Looper.getMainLooper());
			mInSpectMineTaskActivity = new WeakReference<>(inSpectMineTaskActivity);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg)
		{
			final InspectMineTaskActivity _curActivity = mInSpectMineTaskActivity.get();
			if (_curActivity == null)
			{
				// The activity has already been collected, so the message is dropped.
				return;
			}
			switch (msg.what)
			{
				case FLAG_FILLADAPTER_LABLE:
					// The tab list travels as the message object; only its ArrayList type is
					// checked at runtime.
					ArrayList<TabsEntity> _array = (ArrayList<TabsEntity>) msg.obj;
					InspectMineTaskTabAdapter _adapter = new InspectMineTaskTabAdapter(_curActivity.getSupportFragmentManager(), _array);
					// Null checks guard against the pager or strip field having been cleared, for
					// example by the delayed cleanup in onDestroy.
					if (_curActivity.viewPagerInspectMineTasK != null)
					{
						_curActivity.viewPagerInspectMineTasK.setAdapter(_adapter);
					}
					CommonNavigator navigator = new CommonNavigator(_curActivity);
					navigator.setAdjustMode(true);
					// The navigator adapter receives the same tab list as the page adapter, along
					// with the pager.
					navigator.setAdapter(new MyCommonNavigatorAdapter(_array, _curActivity.viewPagerInspectMineTasK));
					if (_curActivity.magicIndicatorInspectMineTask != null)
					{
						_curActivity.magicIndicatorInspectMineTask.setNavigator(navigator);
						if (_curActivity.viewPagerInspectMineTasK != null)
						{
							// Binding needs both views, since it ties the strip's selection to the
							// pager's page changes.
							ViewPagerHelper.bind(_curActivity.magicIndicatorInspectMineTask, _curActivity.viewPagerInspectMineTasK);
						}
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivityInstance = this;
		// Clears anything left in the list before the first load.
		if (_dataResources != null && !_dataResources.isEmpty())
		{
			_dataResources.clear();
		}
		// The handler must exist before gainDatas sends through it, and processExtraData runs
		// first so the caller flag is set when the tabs are built.
		mInpectMineTaskHandler = new BetterHandlerInSpectMineTask(this);
		processExtraData();
		//加载loading
		initloading();
		initViews();
		gainDatas();
	}

	//接收上一个界面传过来的状态值
	private void processExtraData()
	{
		Bundle extras = getIntent().getExtras();
		// Without extras both fields keep 0; a missing key also yields 0.
		if (extras == null)
		{
			return;
		}
		//抓取订单状态
		this.orderStateFrom = extras.getInt("extra_order_state", 0);
		//记录从哪个界面跳转过来的
		this.flag_jumpfrom_where = extras.getInt("extra_jumpfrom_where", 0);
	}

	@Override
	protected void setStatusBar()
	{
		super.setStatusBarParent(findViewById(R.id.inspectminetaskactivityoutside));
	}

	@Override
	protected void initToolBar(ToolbarHelper toolbarHelper)
	{
		toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
		toolbarHelper.setLayoutSao(false, null);
		toolbarHelper.setTitle("我的巡检任务单");
		toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				methodBack();
			}
		});
		toolbarHelper.setLayoutClose(false, "", null);
		toolbarHelper.setLayoutRight(false, 0, "", null);
	}

	@Override
	protected void onClickNodata(View view)
	{
		// Tapping the no-data view rebuilds the same four tabs.
		gainDatas();
	}

	@Override
	protected void gainDatas()
	{
		// Clearing first keeps a reload at four entries; without it a second call would leave
		// eight.
		if (_dataResources != null && !_dataResources.isEmpty())
		{
			_dataResources.clear();
		}

		// Tabs are numbered 0 to 3 in display order, and each carries the caller flag from
		// processExtraData.
		TabsEntity entitytabs = new TabsEntity(0, "0", "全部");
		entitytabs.setJumpToWhich(flag_jumpfrom_where);
		_dataResources.add(entitytabs);

		TabsEntity entitytabs2 = new TabsEntity(1, "1", "未开始");
		entitytabs2.setJumpToWhich(flag_jumpfrom_where);
		_dataResources.add(entitytabs2);

		TabsEntity entitytabs3 = new TabsEntity(2, "2", "进行中");
		entitytabs3.setJumpToWhich(flag_jumpfrom_where);
		_dataResources.add(entitytabs3);

		TabsEntity entitytabs4 = new TabsEntity(3, "3", "已完成");
		entitytabs4.setJumpToWhich(flag_jumpfrom_where);
		_dataResources.add(entitytabs4);

		// The adapters are built in handleMessage when this flag arrives, not here.
		sendMsg(mInpectMineTaskHandler, FLAG_FILLADAPTER_LABLE, _dataResources);
	}

	/**
	 * Fragment events are accepted but ignored.
	 */
	@Override
	public void onEvent(int what, Bundle bundle, Object object) { }

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		flag_jumpfrom_where = 0;
		orderStateFrom = 0;
		if (_dataResources != null && !_dataResources.isEmpty())
		{
			_dataResources.clear();
		}
		if (mInpectMineTaskHandler != null)
		{
			// Drops any pending tab message so handleMessage does not build adapters for a
			// destroyed screen.
			mInpectMineTaskHandler.removeCallbacksAndMessages(null);
			mInpectMineTaskHandler = null;
		}
		if (viewPagerInspectMineTasK != null)
		{
			// The pager teardown is queued on the view and runs after onDestroy returns, then
			// nulls the field that handleMessage checks.
			viewPagerInspectMineTasK.post(new Runnable()
			{
				@Override
				public void run()
				{
					viewPagerInspectMineTasK.removeAllViews();
					viewPagerInspectMineTasK = null;
				}
			});
		}
	}

	@Override
	protected void methodBack()
	{
		// Finishes only while the activity is still alive, so repeated back taps do not finish it
		// twice.
		if (ActivityUtils.isActivityAlive(InspectMineTaskActivity.this))
			ActivityUtils.finishActivity(InspectMineTaskActivity.this);
	}

	@Override
	protected void initViews()
	{

	}

	@Override
	protected int getContentViewId()
	{
		return R.layout.activity_inspect_mine_task;
	}

}
