/*
 * Lists one status of the user's maintenance tasks, with pull-to-refresh and load-more paging.
 * Loading starts only once the view exists and the page is visible. When online, it posts a JSON
 * body with taskStatus and pagination to queryMyTasks. Each non-empty response is cached in MMKV
 * under a status-specific key, its items are appended to the shared list behind the adapter, and
 * its next page number is stored. When offline, it shows a toast and renders the cached JSON for
 * its status instead. An EventBus event with action 294 reloads from page 1, and tapping an item
 * opens the task detail activity.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.EquipmentMineMaintainAdapter;
import com.mimerel.propertysmart.event.EventBusMaintain;
import com.mimerel.propertysmart.response.EquipmentWorkPoolBean;
import com.mimerel.propertysmart.response.EquipmentWorkPoolBeanOutside;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EquipmentMineMaintainFragment extends FragmentClamour {

	// the argument keys
	private final static String ARG_STATUS = "status";
	private final static String ARG_LABELID = "labelid";
	private final static String ARG_LABELNAME = "labelname";
	private final static String ARG_JUMPFROM = "jumpfrom";

	/**
	 * Set once in onCreateView; together with isVisible it gates gainDatas.
	 */
	private boolean isViewPrepared; // 标识View已经初始化完毕了
	protected boolean isVisible = false;

	private final String messageNull = "暂无数据~";

	private View view_equipmentminemaintainfragment;

	private SmartRefreshLayout refreshLayoutInMaintain;
	private EquipmentMineMaintainAdapter equipmentMineMaintainAdapter;

	/**
	 * Selects the MMKV cache key; only values 0 to 3 read or write a cache.
	 */
	private int arg_status = 0;
	/**
	 * Sent unchanged as taskStatus in the request body.
	 */
	private String labelIdPass;
	private String mParam2;
	private int flag_jumpfrom_where = 0;

	// 当前数据是第几页，默认从1开始计算(网络请求，后台会根据这个pagination判断应该从多少开始)
	private int paginationPass = 1;
	/**
	 * The request in flight; getServerDatas disposes it before starting another, and onLoadMore
	 * only requests while it is null or disposed.
	 */
	private Disposable listDisposable;

	/**
	 * Final list shared with the adapter from initViews, so it is always cleared or appended in
	 * place and never replaced.
	 */
	private final ArrayList<EquipmentWorkPoolBean> mDataResources = new ArrayList<>();

	public EquipmentMineMaintainFragment() { }

	/**
	 * Values travel in the arguments bundle, which the framework restores when it recreates the
	 * fragment; onCreate reads them back.
	 */
	public static EquipmentMineMaintainFragment newInstance(int arg_status, String param2, String labelnameget, int jumpfrom) {
		EquipmentMineMaintainFragment mineMaintainFragment = new EquipmentMineMaintainFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_STATUS, arg_status);
		args.putString(ARG_LABELID, param2);
		args.putString(ARG_LABELNAME, labelnameget);
		args.putInt(ARG_JUMPFROM, jumpfrom);
		mineMaintainFragment.setArguments(args);
		return mineMaintainFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFragmentInstance = EquipmentMineMaintainFragment.this;
		mActivityInstance = getActivity();

		if (getArguments() != null) {

			// Missing ints read as 0 and missing strings as null.
			arg_status = getArguments().getInt(ARG_STATUS);
			labelIdPass = getArguments().getString(ARG_LABELID);
			flag_jumpfrom_where = getArguments().getInt(ARG_JUMPFROM);

		}

		// Guarded because registering the same subscriber twice makes EventBus throw.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	/**
	 * The pager can call this before onCreateView. gainDatas then returns at once because
	 * isViewPrepared is false, and the call from onCreateView does the load later if the page is
	 * visible by then.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);

		if (getUserVisibleHint()) {
			isVisible = true;
			gainDatas();
		} else {
			isVisible = false;
		}

	}

	@Override
	protected void gainDatas() {

		// 这里进行双重标记判断,是因为这里希望它在控件创建完成、数据被加载完成后,再进行操作
		if (isViewPrepared && isVisible) {

			// Every full reload starts again from the first page.
			paginationPass = 1;

			//补充数据之前初始化下，避免因为网络等问题请求失败
			if (mDataResources != null && !mDataResources.isEmpty()) {
				mDataResources.clear();
				if (equipmentMineMaintainAdapter != null) {
					equipmentMineMaintainAdapter.notifyDataSetChanged();
				}
			}

			if (NetworkUtils.isConnected()) {//网络正常，获取最新数据
				getServerDatas(labelIdPass, paginationPass);
			} else {
				//网络问题，提示一下

				CommUtils.displayToastShort(getContext(), "网络未连接~");

				// Each status reads its own cache key, matching the keys written after a
				// successful request in getServerDatas.
				if (arg_status == 0) {

					String cacheMineMaintainAll = MMKV.defaultMMKV().decodeString(
							"p_what_equipment_mine_all");

					methodLoadCache(cacheMineMaintainAll);

				}else if (arg_status == 1) {

					String cacheMineMaintainNotstart = MMKV.defaultMMKV().decodeString(
							"p_what_equipment_mine_notstart");
					methodLoadCache(cacheMineMaintainNotstart);

				} else if (arg_status == 2) {

					String cacheMineMaintainProcessing = MMKV.defaultMMKV().decodeString(
							"p_what_equipment_mine_processing");

					methodLoadCache(cacheMineMaintainProcessing);

				} else if (arg_status == 3) {

					String cacheMineMaintainCompleted = MMKV.defaultMMKV().decodeString(
							"p_what_equipment_mine_completed");

					methodLoadCache(cacheMineMaintainCompleted);

				}

			}

		}

	}

	//通过嵌套fragment传入label获取对应的数据
	private void getServerDatas(String labelIdGet, int paginationGet) {

		HashMap<String, Object> hashMap = new HashMap<>();
		//0:全部 1：未开始 2：进行中 3：已完成
		hashMap.put("taskStatus", labelIdGet);
		hashMap.put("pagination", paginationGet);

		AddLogUpLoadInfo upLoadInfo = new AddLogUpLoadInfo();

		upLoadInfo.setActivity(mActivityInstance);
		upLoadInfo.setWhat(153);
		//设置具体的上传路径地址(只需要内部路径即可，因为外部路径是固定的)
		upLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/queryMyTasks");
		//设置上传请求方式
		upLoadInfo.setRequestMethod("POST");
		upLoadInfo.setToastToUser(true);
		//后台统计参数这里传一下，方便后台统计参数（如果有）
		upLoadInfo.setHashMapParameter(hashMap);

		// Disposing the older request ensures only the latest response is appended to the list.
		if (listDisposable != null) {
			listDisposable.dispose();
		}
		// WriteMapNullValue keeps null entries, so a null labelIdPass is sent as "taskStatus":
		// null instead of being left out.
		listDisposable = NetworkManager.getInstance().initRetrofitRxJava()
				.create(ApiService.class)
				.queryMyTasks(RequestBody.create(JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8")))
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.compose(new ResponseTransformer<>(upLoadInfo, 201,
						new ApiRequestSubListener<EquipmentWorkPoolBeanOutside>(2, this){
							@Override
							public void onErrorServerNotSuccessDataResponse(int errCode, boolean isSysNeedActualCode, Activity mActivityInstance, String errTitle, String errMessage) {
								super.onErrorServerNotSuccessDataResponse(errCode, isSysNeedActualCode, mActivityInstance, errTitle, errMessage);
							}

							@Override
							public void handlerSomeThingNotSuccessDataForItSelf(int errCode, String errTitle, String errMessage) {
								super.handlerSomeThingNotSuccessDataForItSelf(errCode, errTitle, errMessage);
							}
						}))
				.doOnSubscribe(disposable -> {

					// Runs at subscription: it hides the loading view and turns load-more back on,
					// undoing any earlier disable.
					loadingGone();

					//请求添加完毕后，本次的刷新解除禁用
					setEnableLoadmore(refreshLayoutInMaintain, true);

				})
				.subscribeOn(AndroidSchedulers.mainThread())
				//不需要添加this.bindToLifecycle()，因为已经加过了bindUntilEvent(FragmentEvent.DESTROY)
				.subscribe(bean -> {

					// The whole outer bean is cached, so methodLoadCache can parse it back into
					// the same type when offline.
					if (!ObjectUtils.isEmpty(bean)) {

						String stringAll = JSON.toJSONString(bean);

						//网络请求数据成功后，将数据进行缓存
						if (arg_status == 0) {

							MMKV.defaultMMKV().encode("p_what_equipment_mine_all", stringAll);

						}else if (arg_status == 1) {

							MMKV.defaultMMKV().encode("p_what_equipment_mine_notstart", stringAll);

						} else if (arg_status == 2) {

							MMKV.defaultMMKV().encode("p_what_equipment_mine_processing", stringAll);

						} else if (arg_status == 3) {

							MMKV.defaultMMKV().encode("p_what_equipment_mine_completed", stringAll);

						}

						methodLoadPage(bean);

					} else {

						// An empty bean is sent to the listener's error path with a fixed code and
						// the no-data message, the same way as in methodLoadPage.
						ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener<Object>(2, this){
							@Override
							public void onErrorServerNotSuccessDataResponse(int errCode, boolean isSysNeedActualCode, Activity mActivityInstance, String errTitle, String errMessage) {
								super.onErrorServerNotSuccessDataResponse(errCode, isSysNeedActualCode, mActivityInstance, errTitle, errMessage);
							}
						};

						//特意返回一个拼接的no_data返回码，系统会处理成暂无数据进行提示
						apiRequestSubListener.onErrorServerNotSuccessDataResponse(153, true, mActivityInstance, "39527", messageNull);

					}

				}, new ErrorConsumer() {
					@Override
					protected void error(ApiException ex) { }
				});

	}

	/**
	 * The no-data view is shown only while the list is empty, so a failure on a later page keeps
	 * the rows already loaded.
	 */
	@Override
	public void methodNotSuccessData(int flag, String noDataTitle, String noDataMessage) {

		super.methodNotSuccessData(flag, noDataTitle, noDataMessage);

		//只有当数据源为空的时候才需要展示
		if (mDataResources.isEmpty()) {

			//禁用Loadmore
			setEnableLoadmore(refreshLayoutInMaintain, false);

			CommUtils.checkCurrently(mFragmentInstance, R.drawable.errornotice, messageNull, "暂无数据");

		}

	}

	/**
	 * The inflated view is kept in a field and returned again when the pager recreates the view,
	 * so setup and the preload run only once per fragment instance.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// 防止重复加载fragment的View上去
		if (view_equipmentminemaintainfragment == null) {

			view_equipmentminemaintainfragment = inflater.inflate(R.layout.fragment_equipment_mine_maintain, container, false);

			//调用初始化加载圈的方法
			initLoading(view_equipmentminemaintainfragment);

			//初始化控件
			initViews(view_equipmentminemaintainfragment);

			// Must be set before gainDatas, or the preload on the next line would return without
			// loading.
			isViewPrepared = true;

			//本逻辑会预加载数据
			gainDatas();

		}

		Session.handlerFragment(view_equipmentminemaintainfragment);

		return view_equipmentminemaintainfragment;

	}

	private void initViews(View _view) {

		refreshLayoutInMaintain = _view.findViewById(R.id.refreshlayoutinmaintain);

		RecyclerView recyclerViewInMaintain = _view.findViewById(R.id.recyclerviewinmaintain);
		//只有Activity还存活
		if (ActivityUtils.isActivityAlive(mActivityInstance)) {
			// Uses the activity as context while it is alive, otherwise the fragment's context.
			recyclerViewInMaintain.setLayoutManager(new MyLinearLayoutManager(mActivityInstance));
		} else {
			recyclerViewInMaintain.setLayoutManager(new MyLinearLayoutManager(getContext()));
		}

		//关闭默认动画
		RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewInMaintain);

		// The adapter wraps mDataResources, so list changes show up after notifyDataSetChanged.
		equipmentMineMaintainAdapter = new EquipmentMineMaintainAdapter(R.layout.equipmentminemaintainadapter, mDataResources);
		recyclerViewInMaintain.setAdapter(equipmentMineMaintainAdapter);
		equipmentMineMaintainAdapter.notifyDataSetChanged();

		equipmentMineMaintainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				EquipmentWorkPoolBean workPoolBean = (EquipmentWorkPoolBean) adapter.getItem(position);
				if (workPoolBean != null) {
					Bundle info = new Bundle();
					// The detail screen gets the origin flag and the task's id.
					info.putInt("extra_jumpfrom_where", 262);
					info.putInt("extra_equipment_maintain_taskid", workPoolBean.getTaskId());
					ActivityUtils.startActivity(info, EquipmentWorkDetailActivity.class);
				}
			}
		});

		//上拉、下拉监听
		refreshLayoutInMaintain.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(final RefreshLayout refreshLayout) {

				// Refresh resets to page 1, clears the rows and requests again. finishRefresh
				// stops the animation right away, without waiting for the response.
				refreshLayout
						.getLayout()
						.post(new Runnable() {
							@Override
							public void run() {

								paginationPass = 1;

								//数据源清除
								if (mDataResources != null && !mDataResources.isEmpty())
									mDataResources.clear();

								//数据更新
								if (equipmentMineMaintainAdapter != null) {

									equipmentMineMaintainAdapter.notifyDataSetChanged();

								}

								getServerDatas(labelIdPass, paginationPass);

								refreshLayout.finishRefresh();

							}
						});

			}

			@Override
			public void onLoadMore(final RefreshLayout refreshLayout) {

				refreshLayout
						.getLayout()
						.post(new Runnable() {
							@Override
							public void run() {

								// isDisposed turns true once the previous request has finished or
								// been cancelled, so load-more never overlaps a running request;
								// it sends the page number stored by the last methodLoadPage.
								if (listDisposable == null || listDisposable.isDisposed()) {
									getServerDatas(labelIdPass, paginationPass);
								}

								refreshLayout.finishLoadMore();

							}
						});

			}

		});

	}

	@Override
	public void onClickNodata(View _view) {
		gainDatas();
	}

	/**
	 * Delivered on the main thread; only action 294 triggers a reload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThreadMaintain(EventBusMaintain messageEvent) {
		if (messageEvent != null) {
			if (messageEvent.getActionFlag() == 294) {
				gainDatas();
			}
		}
	}

	/**
	 * Renders the cached JSON for this status; with no cache, it shows the network error and
	 * disables load-more.
	 */
	@Override
	protected void methodLoadCache(String cacheJson) {
		super.methodLoadCache(cacheJson);
		//本页网络请求失败加载缓存的逻辑
		if (!TextUtils.isEmpty(cacheJson)) {
			//json 转实体
			EquipmentWorkPoolBeanOutside payLoad = JSON.parseObject(cacheJson, EquipmentWorkPoolBeanOutside.class);
			methodLoadPage(payLoad);
		} else {
			//没有网络，并且也没有本地缓存
			netWorkError();
			//禁用Loadmore
			setEnableLoadmore(refreshLayoutInMaintain, false);
		}
	}

	//获取数据成功后填充页面
	private void methodLoadPage(EquipmentWorkPoolBeanOutside payLoad) {

		// An empty page leaves the rows unchanged and goes to the no-data path instead.
		if (payLoad.getDataList() != null && !payLoad.getDataList().isEmpty()) {
			mDataResources.addAll(payLoad.getDataList());
		} else {
			//特意返回一个拼接的no_data返回码，系统会处理成暂无数据进行提示
			new ApiRequestSubListener<Object>(2, this) {
				@Override
				public void onErrorServerNotSuccessDataResponse(int errCode, boolean isSysNeedActualCode, Activity mActivityInstance, String errTitle, String errMessage) {
					super.onErrorServerNotSuccessDataResponse(errCode, isSysNeedActualCode, mActivityInstance, errTitle, errMessage);
				}
			}.onErrorServerNotSuccessDataResponse(153, true, mActivityInstance, "39527", messageNull);
		}

		//数据更新
		if (equipmentMineMaintainAdapter != null) {
			equipmentMineMaintainAdapter.notifyDataSetChanged();
		}

		//数据加载完成后才记录下一次传的参数
		paginationPass = payLoad.getNextPagination();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregistering here balances the registration in onCreate, so the event bus keeps no
		// reference to a destroyed fragment.
		paginationPass = 1;

		if (mDataResources != null && !mDataResources.isEmpty())
			mDataResources.clear();

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

	}

}
