/*
 * Builds a home screen: a pull-to-refresh list whose single header holds three count cards, a
 * four-column grid of feature tiles and a notice heading, followed by notice rows. Data comes from
 * gainDatas or a SingleHomeEvent. When online it goes through getServerDatas, and offline it comes
 * from JSON cached in MMKV under "p_what_getapphome"; either way it ends in methodLoadPage.
 * methodLoadPage stores the counts in MMKV, refills mDatasGrid and mDatasMainNotice in place, then
 * messages MyHomeHandler. The handler calls getHomeNoticeMainAdapter, which builds a fresh header
 * and adapter over those shared lists. Taps on tiles, cards and notices start other activities. A
 * separate event starts one of two music playback services.
 */
package com.mimerel.propertysmart.ui.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.MusicPlayService;
import com.mimerel.propertysmart.MusicPlayServiceInHome;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.HomeNoticeMainAdapter;
import com.mimerel.propertysmart.adapter.HomeTopGridAdapter;
import com.mimerel.propertysmart.comdynamic.NoticeListActivity;
import com.mimerel.propertysmart.event.EventBusToHomeMain;
import com.mimerel.propertysmart.event.SingleHomeEvent;
import com.mimerel.propertysmart.event.SinglePlayReapirMusicEvent;
import com.mimerel.propertysmart.listener.BinderMusicInHomeInterface;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.response.HomeDataBean;
import com.mimerel.propertysmart.response.HomeDataClick;
import com.mimerel.propertysmart.response.HomeDatas;
import com.mimerel.propertysmart.response.HomeTopBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.ui.carvisitor.CarBlackListActivity;
import com.mimerel.propertysmart.ui.carvisitor.CarVisitorMainActivity;
import com.mimerel.propertysmart.ui.complaint.ComplaintFeedBackTabActivity;
import com.mimerel.propertysmart.ui.complaint.ComplaintHandlerTabActivity;
import com.mimerel.propertysmart.ui.equipment.EquipmentMainActivity;
import com.mimerel.propertysmart.ui.houserentorsell.HousePublishSubmitActivity;
import com.mimerel.propertysmart.ui.inspect.InspectMainActivity;
import com.mimerel.propertysmart.ui.inspect.InspectStatisticsActivity;
import com.mimerel.propertysmart.ui.owner.OwnerMainActivity;
import com.mimerel.propertysmart.ui.quality.QualityCheckActivity;
import com.mimerel.propertysmart.ui.quality.QualityModifyMineActivity;
import com.mimerel.propertysmart.ui.sendwater.RecoveryBucketActivity;
import com.mimerel.propertysmart.ui.sendwater.SendWaterHistoyRecordTabActivity;
import com.mimerel.propertysmart.ui.sendwater.SendWaterOrderListActivity;
import com.mimerel.propertysmart.ui.usercenter.WebViewNormalActivity;
import com.mimerel.propertysmart.ui.worker.MyWorkPoolActivity;
import com.mimerel.propertysmart.ui.worker.WorkOrderStatisticsActivity;
import com.mimerel.propertysmart.ui.worker.WorkPoolActivity;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.RecyclerViewAnimUtil;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页碎片布局
 */
public class HomeFragment extends FragmentClamour {
	/**
	 * Inflated only on the first onCreateView; later calls return this same view, so the header,
	 * adapter and loaded data are reused rather than rebuilt.
	 */
	private View viewHomeFragment;
	private RecyclerView recyclerViewHomeMain ;
	private RefreshLayout refreshLayoutInHome ;
	/**
	 * The same list object is passed to every new HomeNoticeMainAdapter and sent as the handler
	 * message payload, so it is always cleared and refilled in place, never reassigned.
	 */
	private final ArrayList<HomeDatas> mDatasMainNotice = new ArrayList<>();
	/**
	 * Rebuilt in place by step 1 of methodLoadPage and read by each new HomeTopGridAdapter, so a
	 * header built after that step shows the new tiles.
	 */
	private final ArrayList<HomeTopBean> mDatasGrid = new ArrayList<>();
	/**
	 * Used as the notice heading, inside the empty-notice footer text, and as the category name
	 * passed to the notice detail and notice list screens.
	 */
	private final String noticeInfo = "通知公告推荐";

	/**
	 * Created in onCreate and drained in onDestroy; methodLoadPage sends it the message that
	 * rebuilds the list.
	 */
	private MyHomeHandler handlerHomeMain ;
	/**
	 * Message codes from step 2 of methodLoadPage: 204 when notices were loaded, 205 when there
	 * were none, in which case the handler also adds the empty footer.
	 */
	private static final int HANDLER_HAS_NOTICESADAPTER = 204 ;
	private static final int HANDLER_HASNO_NOTICESADAPTER = 205;
	private Session mSession ;
	/**
	 * Holds the timers and UI subscriptions started here; onDestroy clears it so none of them fire
	 * afterward.
	 */
	private CompositeDisposable mCompositeDisposable = new CompositeDisposable() ;
	/**
	 * When non-null, the repair-music event asks it to start playback instead of starting
	 * MusicPlayService with an intent.
	 */
	private BinderMusicInHomeInterface binderMusicInterfaceInHome ;
	/**
	 * Rebuilds the home adapter on its looper's thread. The fragment is held only weakly, so a
	 * queued message does not keep a destroyed fragment alive and is dropped once the fragment is
	 * collected.
	 */
	private static class MyHomeHandler extends Handler {
		WeakReference<HomeFragment> mainActivityWeakReference ;
		public MyHomeHandler (Looper looper, HomeFragment homeFragment){
			super(looper);
			mainActivityWeakReference =new WeakReference<>(homeFragment);
		}
		
		@Override
		public void handleMessage(final Message msg) {
			HomeFragment homeFragment =mainActivityWeakReference.get();
			if (homeFragment ==null){
				return;
			}
			switch (msg.what){
				//公告存在数据的特性处理
				case HANDLER_HAS_NOTICESADAPTER :
					// msg.obj is mDatasMainNotice itself. The grid is read from the fragment,
					// where methodLoadPage step 1 has already refilled it.
					homeFragment.getHomeNoticeMainAdapter(homeFragment.recyclerViewHomeMain,(ArrayList<HomeDatas>)msg.obj,homeFragment.mDatasGrid);
					break;
				//公告不存在数据的特性处理
				case HANDLER_HASNO_NOTICESADAPTER:
					//切换到主线程添加空数据的底部提示
					final HomeNoticeMainAdapter homeMainAdapterHasNoDatas =homeFragment.getHomeNoticeMainAdapter(homeFragment.recyclerViewHomeMain,(ArrayList<HomeDatas>)msg.obj,homeFragment.mDatasGrid);
					// The footer must go on the adapter just installed, because each rebuild
					// replaces the adapter. The one-value Observable emits only 0, and the
					// disposable is tracked so onDestroy can cancel it.
					homeFragment.mCompositeDisposable.add(Observable.just(0).subscribeOn(AndroidSchedulers.mainThread())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<Integer>() {
								@Override
								public void accept(Integer integer) throws Exception {
									if (integer==0){
										homeMainAdapterHasNoDatas.addFooterView(homeFragment.getErrorPositionOneFooterView(homeFragment.recyclerViewHomeMain));
										homeMainAdapterHasNoDatas.notifyDataSetChanged();
									}
								}
							}));
					break;
				default:
					break;
			}
		}
	}
	
	public static HomeFragment newInstance() {
		HomeFragment homeFragment = new HomeFragment();
		return  homeFragment ;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs on the main thread, so the handler is bound to the main looper and its
		// adapter rebuilds touch views on that thread.
		handlerHomeMain = new MyHomeHandler(Looper.myLooper(),this);
		mSession  =Session.get(getActivity());
		if (mCompositeDisposable ==null){
			mCompositeDisposable = new CompositeDisposable() ;
		}
		// EventBus throws if the same subscriber registers twice, so registration happens only
		// when it is not already in place.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}
	
	/**布局只创建一次，之后复用已有的视图*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// After the fragment's view is destroyed and recreated, this branch is skipped: no
		// reinflation, no new listeners and no new load.
		if (viewHomeFragment == null){
			viewHomeFragment = inflater.inflate(R.layout.homefragment,container,false);
			initLoading(viewHomeFragment);
			initView(viewHomeFragment);
			//加载数据
			gainDatas();
		}
		Session.handlerFragment(viewHomeFragment);
		//返回一个布局
		return viewHomeFragment ;
	}
	
	/**重新显示时延迟通知主页*/
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible again, an EventBusToHomeMain carrying 2730 is
		// posted after a 200 ms main-thread timer. Hiding the fragment posts nothing.
		if (!hidden){
			mCompositeDisposable.add(Observable.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
								.subscribe(new Consumer<Long>() {
									@Override
									public void accept(Long aLong) throws Exception {
										EventBus.getDefault().post(new EventBusToHomeMain(2730));
									}
								}));
		}
	}
	
	private void initView (View view){
		refreshLayoutInHome = view.findViewById(R.id.refreshlayouthomesmart);
		recyclerViewHomeMain = view.findViewById(R.id.recyclerviewhomesmart);
		recyclerViewHomeMain.clearAnimation() ;
		// The layout manager is set only while the activity is alive; without one a RecyclerView
		// lays out no items.
		if (ActivityUtils.isActivityAlive(getActivity())){
			recyclerViewHomeMain.setLayoutManager(new MyLinearLayoutManager(getActivity()));
		}
		RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewHomeMain) ;
		refreshLayoutInHome.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(final RefreshLayout refreshlayout ) {
				// The reload is posted to the refresh layout's message queue. finishRefresh runs
				// as soon as gainDatas returns, that is, once the request has been started rather
				// than when its reply arrives.
				refreshlayout.getLayout().post(new Runnable () {
					@Override
					public void run() {
						gainDatas();
						refreshlayout.finishRefresh();
					}
				});
			}
		});
	}

	/***
	 * 加载数据资源
	 *
	 */
	@Override
	protected void gainDatas() {
		// Online, it requests fresh data for the session's community with both flags true.
		// Offline, it falls back to the JSON the last successful request stored in MMKV.
		if (NetworkUtils.isConnected()){
			getServerDatas(mSession.getCommunityId(),true,true);
		}else {
			methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_getapphome"));
		}
	}
	
	@Override
	protected void methodLoadCache(String homeCacheJson) {
		super.methodLoadCache(homeCacheJson);
		// A missing or empty cache shows the empty state through netWorkErrorReplace. Otherwise
		// the cached JSON is parsed back into a HomeDataBean and rendered exactly like a network
		// reply.
		if (!TextUtils.isEmpty(homeCacheJson)){
			HomeDataBean homeDataBean = JSON.parseObject(homeCacheJson,HomeDataBean.class) ;
			methodLoadPage(homeDataBean);
		}else {
			netWorkErrorReplace();
		}
	}
	/**
	 * 首页中分通知公告的显示
	 * @return 返回显示的适配器
	 * */
	private HomeNoticeMainAdapter getHomeNoticeMainAdapter (RecyclerView recyclerView ,ArrayList<HomeDatas> mDatasNotice,ArrayList<HomeTopBean> mDatasGrid ){
		// Each call inflates a new header and a new adapter and installs it on recyclerView,
		// replacing the previous adapter. Callers that want the empty footer add it to the
		// returned adapter. Inflating against the list's parent only borrows that parent's layout
		// params; the header is not attached to it.
		View headerView ;
		if (recyclerView !=null && recyclerView.getParent()!=null){
			headerView  = LayoutInflater.from(Utils.getApp()).inflate(R.layout.headerhome,(ViewGroup) recyclerView.getParent(),false);
		}else {
			headerView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.headerhome,null);
		}
		RelativeLayout layoutGainOrders = headerView.findViewById(R.id.layoutcontentgradorders);
		layoutGainOrders.setOnClickListener(new ClickEventinHome());
		TextView textViewCountGainOrders = headerView.findViewById(R.id.textviewgraborders);
		// Both counts come from MMKV keys written by methodLoadPage step 0. A header built before
		// any data has arrived shows whatever was stored last.
		textViewCountGainOrders.setText(MMKV.defaultMMKV().decodeString("p_graborders"));
		RelativeLayout layoutUnTask = headerView.findViewById(R.id.layoutcontentuntask);
		layoutUnTask.setOnClickListener(new ClickEventinHome());
		TextView textViewCountUnTask = headerView.findViewById(R.id.textuntask);
		textViewCountUnTask.setText(MMKV.defaultMMKV().decodeString("p_untask"));
		RelativeLayout relativeLayoutWaterServiceOrder = headerView.findViewById(R.id.layoutcontentwaterserviceorder);
		relativeLayoutWaterServiceOrder.setOnClickListener(new ClickEventinHome());
		TextView textViewWaterOrderCount = headerView.findViewById(R.id.textviewwaterserviceorder);
		// Only the water-order count has a fallback: a missing or empty value shows "0".
		if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("waterservice"))){
			textViewWaterOrderCount.setText(MMKV.defaultMMKV().decodeString("waterservice"));
		}else {
			textViewWaterOrderCount.setText("0");
		}
		
		
		RecyclerView homeGridTopRecyclerView = headerView.findViewById(R.id.recyclerviewinhometopitem);
		if (homeGridTopRecyclerView !=null){
			// With four columns, ten tiles take three rows of 4, 4 and 2.
			homeGridTopRecyclerView.setLayoutManager(new GridLayoutManager(Utils.getApp(),4));
			HomeTopGridAdapter adapterTopGrid = new HomeTopGridAdapter(R.layout.hometopadapter,mDatasGrid);
			adapterTopGrid.closeLoadAnimation();
			adapterTopGrid.setHasStableIds(true);
			adapterTopGrid.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					HomeTopBean homeTopBean = (HomeTopBean) adapter.getItem(position);
					if (homeTopBean !=null){
						// Tiles are dispatched by serial number. Every branch except 803 first
						// asks DoubleClickListener.isFastDoubleClick and ignores the tap when it
						// reports a fast repeat.
						switch (homeTopBean.getSerialNumber()){
							case 802:
								if (!DoubleClickListener.isFastDoubleClick()){
									methodToPoolAcivity();
								}
								break;
							// Opens MyWorkPoolActivity with origin 227 and order state 0. This
							// tile has no fast-tap check.
							case 803: {
								Bundle bundle = new Bundle();
								bundle.putInt("extra_jumpfrom_where", 227);
								bundle.putInt("extra_order_state", 0);
								ActivityUtils.startActivity(bundle, MyWorkPoolActivity.class);
								break;
							}
							// 804, 811, 814 and 816 all go to methodStatisticModel, which picks
							// the origin value from the serial.
							case 804:
								if (!DoubleClickListener.isFastDoubleClick()){
									methodStatisticModel(homeTopBean.getSerialNumber());
								}
								break;
							case 805:
								if (!DoubleClickListener.isFastDoubleClick()){
									Bundle bundle = new Bundle();
									bundle.putInt("extra_jumpfrom_where", 779);
									bundle.putInt("extra_purviewcode_owner", homeTopBean.getSerialNumber());
									ActivityUtils.startActivity(bundle,OwnerMainActivity.class);
								}
								break;
							// 806, 808, 813 and 815 open the same InspectMainActivity. They differ
							// only in extra_jumpfrom_where (255, 256, 275, 298);
							// extra_purviewcode_inspect carries the tile's own serial.
							case 806:
								if (!DoubleClickListener.isFastDoubleClick()){
									Bundle bundle = new Bundle();
									bundle.putInt("extra_jumpfrom_where", 255);
									bundle.putInt("extra_purviewcode_inspect", homeTopBean.getSerialNumber());
									ActivityUtils.startActivity(bundle,InspectMainActivity.class);
								}
								break;
							case 808:
								if (!DoubleClickListener.isFastDoubleClick()){
									Bundle bundle = new Bundle();
									bundle.putInt("extra_jumpfrom_where", 256);
									bundle.putInt("extra_purviewcode_inspect", homeTopBean.getSerialNumber());
									ActivityUtils.startActivity(bundle,InspectMainActivity.class);
								}
								break;
							// Opens the statistics screen titled with the session's shop or
							// community name.
							case 809:
								if (!DoubleClickListener.isFastDoubleClick()){
									Bundle bundle = new Bundle();
									bundle.putString("extra_category_name",mSession.getShopInfoOrCommunityName());
									ActivityUtils.startActivity(bundle,InspectStatisticsActivity.class);
								}
								break;
							case 810:
								if (!DoubleClickListener.isFastDoubleClick()){
									Bundle bundle = new Bundle();
									bundle.putInt("extra_jumpfrom_where",0);
									ActivityUtils.startActivity(bundle, QualityCheckActivity.class);
								}
								break;
							case 811:
								if (!DoubleClickListener.isFastDoubleClick()){
									methodStatisticModel(homeTopBean.getSerialNumber());
								}
								break;
							case 812:
								if (!DoubleClickListener.isFastDoubleClick()){
									ActivityUtils.startActivity(new Bundle(), EquipmentMainActivity.class);
								}
								break;
							case 813:
								if (!DoubleClickListener.isFastDoubleClick()){
									Bundle bundle = new Bundle();
									bundle.putInt("extra_jumpfrom_where", 275);
									bundle.putInt("extra_purviewcode_inspect", homeTopBean.getSerialNumber());
									ActivityUtils.startActivity(bundle,InspectMainActivity.class);
								}
								break;
							case 814:
								if (!DoubleClickListener.isFastDoubleClick()){
									methodStatisticModel(homeTopBean.getSerialNumber());
								}
								break;
							case 815:
								if (!DoubleClickListener.isFastDoubleClick()){
									Bundle bundle = new Bundle();
									bundle.putInt("extra_jumpfrom_where", 298);
									bundle.putInt("extra_purviewcode_inspect", homeTopBean.getSerialNumber());
									ActivityUtils.startActivity(bundle,InspectMainActivity.class);
								}
								break;
							case 816:
								if (!DoubleClickListener.isFastDoubleClick()){
									methodStatisticModel(homeTopBean.getSerialNumber());
								}
								break;
							case 817:
								if (!DoubleClickListener.isFastDoubleClick()){
									Bundle bundle = new Bundle();
									bundle.putInt("extra_jumpfrom_where", 862);
									ActivityUtils.startActivity(bundle,ComplaintHandlerTabActivity.class);
								}
								break;
							// Opens the web view with flag 3 and the tile name as title; no URL is
							// passed from here.
							case 818:
								if (!DoubleClickListener.isFastDoubleClick()){
									Bundle bundle = new Bundle();
									bundle.putString("extra_category_name", homeTopBean.getName());
									bundle.putInt("extra_webview_flag",3);
									ActivityUtils.startActivity(bundle, WebViewNormalActivity.class);
								}
								break;
							case 819:
								if (!DoubleClickListener.isFastDoubleClick()){
									Bundle bundle = new Bundle();
									bundle.putInt("extra_jumpfrom_where", 863);
									ActivityUtils.startActivity(bundle,ComplaintFeedBackTabActivity.class);
								}
								break;
							case 820:
								if (!DoubleClickListener.isFastDoubleClick()){
									ActivityUtils.startActivity(new Bundle(),SendWaterOrderListActivity.class);
								}
								break;
							case 821:
								if (!DoubleClickListener.isFastDoubleClick()){
									Bundle bundle = new Bundle();
									bundle.putInt( "extra_jumpfrom_where" ,887);
									ActivityUtils.startActivity(bundle,QualityModifyMineActivity.class);
								}
								break;
							case 822:
								if (!DoubleClickListener.isFastDoubleClick()){
									ActivityUtils.startActivity(new Bundle(),HousePublishSubmitActivity.class);
								}
								break;
							case 823:
								if (!DoubleClickListener.isFastDoubleClick()){
									ActivityUtils.startActivity(new Bundle(), RecoveryBucketActivity.class);
								}
								break;
							case 824:
								if (!DoubleClickListener.isFastDoubleClick()){
									ActivityUtils.startActivity(new Bundle(), CarVisitorMainActivity.class);
								}
								break;
							case 825:
								if (!DoubleClickListener.isFastDoubleClick()){
									ActivityUtils.startActivity(new Bundle(), CarBlackListActivity.class);
								}
								break;
							// 826, 827 and 828 open whatever url the server configured for the
							// tile, through method_toOtherDefault.
							case 826:
								if (!DoubleClickListener.isFastDoubleClick()){
									method_toOtherDefault(homeTopBean);
								}
								break;
							case 827:
								if (!DoubleClickListener.isFastDoubleClick()){
									method_toOtherDefault(homeTopBean);
								}
								break;
							case 828:
								if (!DoubleClickListener.isFastDoubleClick()){
									method_toOtherDefault(homeTopBean);
								}
								break;
							
							default:
								method_toOtherDefault(homeTopBean);
								break;
						}
					}
				}
			});
			((RecyclerView) headerView.findViewById(R.id.recyclerviewinhometopitem)).setAdapter(adapterTopGrid);
			adapterTopGrid.notifyDataSetChanged();
		}
		
		RelativeLayout layountNoticeMore = headerView.findViewById(R.id.layoutnoticemoresmart);
		layountNoticeMore.setOnClickListener(new ClickEventinHome());
		TextView textViewInfoTitle = headerView.findViewById(R.id.textviewonote);
		if (!TextUtils.isEmpty(noticeInfo)){
			textViewInfoTitle.setText(noticeInfo);
		}else {
			textViewInfoTitle.setText("通知公告推荐");
		}
		TextView textViewMore = headerView.findViewById(R.id.textmore);
		textViewMore.setText("为你推荐 》");
		// Notice rows are backed by the caller's list, so later in-place changes to it show up
		// after notifyDataSetChanged.
		HomeNoticeMainAdapter homeMainAdapter = new HomeNoticeMainAdapter(R.layout.homelistadapter,mDatasNotice);
		homeMainAdapter.closeLoadAnimation();
		homeMainAdapter.setHasStableIds(true);
		// Because the adapter is new, these removals leave it bare before the one header is added.
		// The header then sits ahead of every notice row.
		homeMainAdapter.removeAllFooterView();
		homeMainAdapter.removeAllHeaderView();
		homeMainAdapter.addHeaderView(headerView);
		recyclerView.setAdapter(homeMainAdapter);
		homeMainAdapter.notifyDataSetChanged();
		
		homeMainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick( BaseQuickAdapter adapter, View view,  int position) {
				// A notice opens the web view in mode 1 with its id and noticeInfo as title. A row
				// without a noticeId shows a short toast instead.
				if (!DoubleClickListener.isFastDoubleClick()){
					HomeDatas homeDatas = (HomeDatas) adapter.getItem(position);
					if (homeDatas !=null){
						String  noticeId  = homeDatas.getNoticeId();
						if (!TextUtils.isEmpty(noticeId)){
							Bundle bundle =new Bundle();
							bundle.putString("extra_category_name",noticeInfo);
							bundle.putInt("extra_webview_flag",1);
							bundle.putString("extra_webview_noticeid",noticeId);
							ActivityUtils.startActivity(bundle, WebViewNormalActivity.class);
						}else {
							CommUtils.displayToastShort(getActivity(),"数据异常~");
						}
					}
				}
				
			}
		});
		
		return homeMainAdapter;
	}
	
	private void method_toOtherDefault(HomeTopBean homeTopBean){
		if (!TextUtils.isEmpty(homeTopBean.getUrl())){
			if (homeTopBean.getUrl().contains("http")){
				method_otherWebView(homeTopBean.getName(), homeTopBean.getUrl());
			}else if (homeTopBean.getUrl().startsWith("alipays://platformapi/startapp?")){
				methodJumpToAlipay(homeTopBean.getUrl());
			}else if (homeTopBean.getUrl().startsWith("open.wechat")){
				// Drops the first 14 characters and keeps only the text before the first '?'. When
				// nothing is left, an alert reports the empty launch parameter.
				String originId = homeTopBean.getUrl().substring(14);
				if (originId !=null){
					if (originId.contains("?")){
						String[] origionArray = originId.split("\\?");
						if (origionArray !=null ){
							originId = origionArray[0];
						}else {
							originId ="";
						}
					}
					if (TextUtils.isEmpty(originId)){
						CommUtils.method_showAlertView(mActivityInstance,"启动参数为空~",null).setCancelable(true).show();
					}
				}else {
					CommUtils.method_showAlertView(mActivityInstance,"启动参数为空~",null).setCancelable(true).show();
				}
			}else {
				CommUtils.method_showAlertView(mActivityInstance,"该功能暂未开通或升级到最新版本~",null).setCancelable(true).show();
			}
			
		}else {
			CommUtils.method_showAlertView(mActivityInstance,"该功能暂未开通~",null).setCancelable(true).show();
		}
	}
	/**
	 * Maps serial to origin: 804 to 254, 811 to 266, 814 to 295, 816 to 838. Any other serial adds
	 * no origin extra but still opens the same statistics screen.
	 */
	private void methodStatisticModel(int serialNumber){
		Bundle bundle = new Bundle();
		if (serialNumber ==804){
			bundle.putInt("extra_jumpfrom_where", 254);
		}else if (serialNumber ==811){
			bundle.putInt("extra_jumpfrom_where", 266);
		}else if (serialNumber ==814 ){
			bundle.putInt("extra_jumpfrom_where", 295);
		}else if(serialNumber ==816){
			bundle.putInt("extra_jumpfrom_where", 838);
		}
		bundle.putString("extra_category_name", mSession.getShopInfoOrCommunityName());
		ActivityUtils.startActivity(bundle,WorkOrderStatisticsActivity.class);
	}
	
	/**抢单大厅*/
	private void methodToPoolAcivity(){
		ActivityUtils.startActivity(new Bundle(), WorkPoolActivity.class);
	}
	
	/**
	 * 没有可用数据时清空列表，并显示空数据的提示
	 * */
	private void netWorkErrorReplace(){
	
		// Both shared lists are emptied before the rebuild. The new header then shows no tiles,
		// only the cached counts, and the footer reports that no notices exist.
		if (mDatasMainNotice !=null && !mDatasMainNotice.isEmpty()){
			mDatasMainNotice.clear();
		}
		if (mDatasGrid!=null && !mDatasGrid.isEmpty()){
			mDatasGrid.clear();
		}
		
		HomeNoticeMainAdapter homeMainAdapterOnly = getHomeNoticeMainAdapter(recyclerViewHomeMain,mDatasMainNotice,mDatasGrid);
		if (homeMainAdapterOnly !=null){
			homeMainAdapterOnly.removeAllFooterView();
			if (recyclerViewHomeMain !=null ){
				homeMainAdapterOnly.addFooterView(getErrorPositionOneFooterView(recyclerViewHomeMain));
			}
			//更新适配器
			homeMainAdapterOnly.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mSession  = Session.get(getActivity());
		// One-shot flag: it is reset to false before posting, so one setting of the flag causes
		// exactly one refresh.
		Boolean isGoTabOpen20401  =MMKV.defaultMMKV().decodeBool("p_request_20401");
		if (isGoTabOpen20401){
			MMKV.defaultMMKV().encode("p_request_20401",false);
			SingleHomeEvent singleHomeEvent = new SingleHomeEvent();
			singleHomeEvent.setMessage(228);
			singleHomeEvent.setCommunityId(MMKV.defaultMMKV().decodeString("p_communityid"));
			singleHomeEvent.setShopInfoOrCommunityName(MMKV.defaultMMKV().decodeString( "p_shopinfoorcommunityname",""));
			// This fragment subscribes to SingleHomeEvent in MAIN mode. When posted from the main
			// thread, its handler runs before post returns and reloads with the notification
			// count, using the cached community id.
			EventBus.getDefault().post(singleHomeEvent);
		}
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the shared lists, cancels tracked subscriptions and drops queued handler
		// messages, so a queued adapter rebuild cannot run after destroy.
		if (mDatasMainNotice !=null && !mDatasMainNotice.isEmpty()){
			mDatasMainNotice.clear();
		}
		if (mDatasGrid !=null && !mDatasGrid.isEmpty()){
			mDatasGrid.clear();
		}
		if (mCompositeDisposable !=null){
			mCompositeDisposable.clear();
		}
		if (!ObjectUtils.isEmpty(handlerHomeMain)){
			handlerHomeMain.removeCallbacksAndMessages(null);
		}
		// Unregistering from EventBus happens only while isAdded() is true.
		if (this.isAdded()){
			EventBus.getDefault().unregister(this);
		}
	
	}
	
	/**
	 * 网络错误，点击重新获取数据的方法
	 * @param v
	 */
	@Override
	public void onClickNodata(View v) {
		// Retry from the no-data view runs the same online-or-cache path as the first load.
		gainDatas();
	}
	
	/***接收播放报修提示音的事件，按运行中的服务启动对应的播放服务*/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThreadSinglePlayReapirMusic (SinglePlayReapirMusicEvent singlePlayReapirMusicEvent){
		// Only message 769 is handled. If MusicPlayServiceInHome is not running, it is started. If
		// it is running and MusicPlayService is not, playback goes through the binder when one is
		// set, or else MusicPlayService is started. If both are running, MusicPlayService is
		// started again, which delivers it a new start command.
		if (singlePlayReapirMusicEvent !=null){
			if (singlePlayReapirMusicEvent.getMessage()== 769){
				if (ServiceUtils.isServiceRunning(MusicPlayServiceInHome.class)){
					if (!ServiceUtils.isServiceRunning(MusicPlayService.class)){
						if (binderMusicInterfaceInHome !=null){
							binderMusicInterfaceInHome.startPlayMusicService();
						}else {
							Intent intentInBack2Music =new Intent();
							intentInBack2Music.setClass(mActivityInstance, MusicPlayService.class);
							// On API 26 and above, startForegroundService is used, and the started
							// service must call startForeground within the system's time limit.
							// When mActivityInstance is null, nothing is started on these
							// versions.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								if (mActivityInstance !=null){
									mActivityInstance.startForegroundService(intentInBack2Music);
								}
							} else {
								ServiceUtils.startService(intentInBack2Music);
							}
						}
					}else {
						Intent intentInBack2Music =new Intent();
						intentInBack2Music.setClass(mActivityInstance, MusicPlayService.class);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							if (mActivityInstance !=null){
								mActivityInstance.startForegroundService(intentInBack2Music);
							}
						} else {
							ServiceUtils.startService(intentInBack2Music);
						}
					}
				}else {
					Intent intentInBack1Music =new Intent();
					intentInBack1Music.setClass(mActivityInstance, MusicPlayServiceInHome.class);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						if (mActivityInstance !=null){
							mActivityInstance.startForegroundService(intentInBack1Music);
						}
					} else {
						ServiceUtils.startService(intentInBack1Music);
					}
				}
			}
		}
	}
	
	/**接收刷新首页数据的事件，请求网络更新本地缓存并替换当前页面的数据*/
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThreadSingleHome (SingleHomeEvent singleHomeEvent){
		if (null !=singleHomeEvent){
			// 228 and 2281 both reload with the notification count, 2282 reloads without it, and
			// every other message is ignored.
			if (singleHomeEvent.getMessage()==228){
				methodOnEventMainThreadSingleHome(singleHomeEvent,true);
			}else if (singleHomeEvent.getMessage()==2281){
				methodOnEventMainThreadSingleHome(singleHomeEvent, true);
			}else if (singleHomeEvent.getMessage()==2282){
				methodOnEventMainThreadSingleHome(singleHomeEvent, false);
			}
		}
	}
	//具体的逻辑实现
	private void methodOnEventMainThreadSingleHome (SingleHomeEvent singleHomeEvent,boolean isNeedUpDateNotice){
		// Offline, the event is served from the same MMKV cache that gainDatas uses, ignoring the
		// event's community id.
		if (NetworkUtils.isConnected()){
			getServerDatas(singleHomeEvent.getCommunityId(),false,isNeedUpDateNotice);
		}else {
			methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_getapphome"));
		}
	}
	
	/***
	 * 获取网络资源的方法实现
	 * @param communityId 小区Id
	 * */
	private void getServerDatas(String communityId, final boolean isLoadNotice, final boolean isLoadNotificationCount ) {
		// Community id lookup order: the argument, then MMKV "p_communityid", then
		// SharedPreferences "sp_communityid". The first non-empty value wins.
		if (TextUtils.isEmpty(communityId)){
			//从缓存中获取小区Id
			communityId = MMKV.defaultMMKV().decodeString("p_communityid");
			if (TextUtils.isEmpty(communityId)){
				communityId = SPUtils.getInstance().getString("sp_communityid");
			}
		}
		if (!TextUtils.isEmpty(communityId)){
			// The body is the JSON of this map, for example {"communityId":"abc"} when the id is
			// "abc", pretty-printed with null values kept.
			final HashMap<String,Object> stringObjectHashMap = new HashMap<>();
			stringObjectHashMap.put("communityId",communityId) ;
			// Describes the request (what 109, path, method, parameters) for ResponseTransformer,
			// which uses it when reporting a failed or unsuccessful reply.
			final AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo() ;
			addLogUpLoadInfo.setActivity(mActivityInstance);
			addLogUpLoadInfo.setWhat(109);
			addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/home/getTenementAppHome");
			addLogUpLoadInfo.setRequestMethod("POST");
			addLogUpLoadInfo.setToastToUser(true);
			addLogUpLoadInfo.setHashMapParameter(stringObjectHashMap);
			NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
					.getTenementAppHome(RequestBody.create(JSON.toJSONString(stringObjectHashMap, SerializerFeature.PrettyFormat,
									SerializerFeature.WriteMapNullValue,
									SerializerFeature.WriteMapNullValue
							)
							, MediaType.parse("application/json; charset=utf-8")
					))
					.compose(bindUntilEvent(FragmentEvent.DESTROY))
					.compose(new ResponseTransformer<HomeDataBean>(addLogUpLoadInfo , 201, new ApiRequestSubListener<HomeDataBean>(2,HomeFragment.this) {
						@Override
						public void handlerSomeThingNotSuccessDataForItSelf(int code, String msg, String addLog) {
							super.handlerSomeThingNotSuccessDataForItSelf(code, msg, addLog);
							// For these three codes, carried in msg as strings, the log text is
							// shown as a long toast when present and a token request is made
							// against the public URL prefix. Other codes get only the base
							// handling.
							if (TextUtils.equals(msg, "10005") || TextUtils.equals(msg,"10302")
									|| TextUtils.equals(msg,"10102")
							){
								if (!TextUtils.isEmpty(addLog)){
									CommUtils.displayToastLong(mActivityInstance,addLog);
								}
								CommUtils.getTokenInterface(NetworkManager.getInstance().getPublic_url_prefix(),mActivityInstance,mSession);
							}
						}
						@Override
						public void onErrorServerNotSuccessDataResponse(int webRequestCodeXXX, boolean isListType, Activity activity, String what, String addLog) {
							super.onErrorServerNotSuccessDataResponse(webRequestCodeXXX, isListType, activity, what, addLog);
						}
					}))
					.doOnSubscribe(new Consumer<Disposable>() {
						@Override
						public void accept(Disposable disposable) throws Exception {
							loadingGone();
						}
					})
					.subscribeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<HomeDataBean>() {
						@Override
						public void accept(HomeDataBean homeDataBean) throws Exception {
							// A non-null reply is cached as JSON first, so a later offline load
							// shows this same data, and is then rendered.
							if (null != homeDataBean) {
								String cacheData = JSON.toJSONString(homeDataBean);
								MMKV.defaultMMKV().encode("p_what_getapphome",cacheData);
								HomeFragment.this.methodLoadPage(homeDataBean);
							} else {
								// A null reply is reported through a throwaway listener with code
								// "39527" and message "暂无数据"; the page keeps its current content.
								new ApiRequestSubListener<Object>(2,HomeFragment.this){
									@Override
									public void onErrorServerNotSuccessDataResponse(int webRequestIsFrom, boolean isListType, Activity activity, String errorRequestCodeWithToast, String addLog) {
										super.onErrorServerNotSuccessDataResponse(webRequestIsFrom, isListType, activity, errorRequestCodeWithToast, addLog);
									}
								}.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(),true,addLogUpLoadInfo.getActivity(),"39527","暂无数据");
							}
							// The notification count is fetched 500 ms later, and only when the
							// caller asked for it; 2282 events skip it.
							if (isLoadNotificationCount) {
								mCompositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
										.subscribe(new Consumer<Long>() {
											@Override
											public void accept(Long aLong) throws Exception {
												CommUtils.getAppNotificationCount(mActivityInstance, mActivityInstance,mSession,new ApiRequestSubListener<Integer>(){
													@Override
													public void handlerSomeThingNotSuccessDataForItSelf(int code,String msg,String addLog) {
														super.handlerSomeThingNotSuccessDataForItSelf(code, msg, addLog);
													}
												});
											}
										}));
							}
							// These two calls run after every reply that reaches this consumer,
							// whether or not it carried data.
							CommTools.getNewPrivacyAgreementSlowly(mActivityInstance,mActivityInstance,mCompositeDisposable);
							CommTools.getCommunityInfos(HomeFragment.this);
						}
					},new ErrorConsumer() {
						@Override
						protected void error(ApiException e) {
						}
					});
		}else {
			// Without any community id, no request is made: the page shows the empty state and the
			// attempt is logged under the home request path.
			netWorkErrorReplace();
			final HashMap<String, Object> mapError = new HashMap<>();
			mapError.put("key", "即将执行刷新首页，但communityId是空数据~");
			new ApiRequestSubListener<Object>() {}.addLogInApiRequestListener(this.getActivity(),"/auth/v1/tenement/home/getTenementAppHome","POST",mapError, "即将执行刷新首页，但communityId是空数据~");
		}
	}
	
	/**
	 * Inflating against the list's parent only borrows its layout params; with no parent, the
	 * footer is inflated without a root.
	 */
	private View getErrorPositionOneFooterView (RecyclerView recyclerView){
		View footview;
		if (!ObjectUtils.isEmpty(((ViewGroup) recyclerView.getParent()))){
			footview = LayoutInflater.from(Utils.getApp()).inflate(R.layout.loadsingle,(ViewGroup) recyclerView.getParent(),false);
		}else {
			footview = LayoutInflater.from(Utils.getApp()).inflate(R.layout.loadsingle,null);
		}
		ImageView imageViewSingle =footview.findViewById(R.id.imageViewErrorSingle);
		imageViewSingle.setBackground(ContextCompat.getDrawable(Utils.getApp(),R.drawable.errornotice));
		TextView textViewInfoError = footview.findViewById(R.id.textViewErrorSingle);
		if (!TextUtils.isEmpty(noticeInfo)){
			textViewInfoError.setText("还未发布"+noticeInfo+",请您持续关注~");
		}else {
			textViewInfoError.setText("还未发布通知公告,请您持续关注~");
		}
		return footview ;
	}
	
	/***清空公告数据，并显示空数据的提示*/
	private void methodClearData (){
		if (mDatasMainNotice !=null && !mDatasMainNotice.isEmpty()){
			mDatasMainNotice.clear();
		}
		HomeNoticeMainAdapter homeMainAdapter = getHomeNoticeMainAdapter(recyclerViewHomeMain,mDatasMainNotice,mDatasGrid);
		if (homeMainAdapter !=null){
			homeMainAdapter.addFooterView(getErrorPositionOneFooterView(recyclerViewHomeMain));
			homeMainAdapter.notifyDataSetChanged();
		}else {
			homeMainAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 纯粹提取出来的方法，可以复用
	 * @param homeDataBean 实体类
	 * */
	private void methodLoadPage(final HomeDataBean homeDataBean) {
		// Values 0, 1 and 2 are delivered in order on the main thread. Counts are stored (0) and
		// the grid rebuilt (1) before step 2 triggers the header rebuild that reads both.
		mCompositeDisposable.add(Observable.just(0,1,2)
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Consumer<Integer>() {
									@Override
									public void accept(Integer integer) throws Exception {
										// Step 0 writes the three counts to the MMKV keys that
										// getHomeNoticeMainAdapter reads for its header cards.
										if (integer==0){
											String gainOrders = homeDataBean.getPoolCount();
											String unTask = homeDataBean.getToDoCount();
											String waterMonth = homeDataBean.getMyComboConsumeCount();
											MMKV.defaultMMKV().encode("p_graborders",gainOrders);
											MMKV.defaultMMKV().encode("p_untask",unTask);
											MMKV.defaultMMKV().encode("waterservice",waterMonth);
										}else if (integer==1){
											if (mDatasGrid!=null && !mDatasGrid.isEmpty()){
												mDatasGrid.clear();
											}
											// Step 1 turns each permission entry into a tile with
											// an icon chosen by its code. When the permission list
											// is null or empty, the grid stays cleared and the
											// header shows no tiles.
											if (homeDataBean.getAppPurviewList() !=null && !homeDataBean.getAppPurviewList().isEmpty()){
												for (HomeDataClick homeDataClick : homeDataBean.getAppPurviewList()) {
													if (homeDataClick.getPurviewCode()==802){
														mDatasGrid.add(new HomeTopBean( 802, homeDataClick.getPurviewName(), R.drawable.iconworkpo, homeDataClick.getPurviewUrl(), homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==803){
														mDatasGrid.add(new HomeTopBean(803,homeDataClick.getPurviewName(),R.drawable.iconwofee,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==804){
														mDatasGrid.add(new HomeTopBean(804,homeDataClick.getPurviewName(),R.drawable.icon_gond,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==805){
														mDatasGrid.add(new HomeTopBean(805,homeDataClick.getPurviewName(),R.drawable.icon_yehu,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==806) {
														mDatasGrid.add(new HomeTopBean(806, homeDataClick.getPurviewName(), R.drawable.icon_engi, homeDataClick.getPurviewUrl(), homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==808){
														mDatasGrid.add(new HomeTopBean(808,homeDataClick.getPurviewName(),R.drawable.icon_secur,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==809){
														mDatasGrid.add(new HomeTopBean(809,homeDataClick.getPurviewName(),R.drawable.icon_inspec,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==810){
														mDatasGrid.add(new HomeTopBean(810,homeDataClick.getPurviewName(),R.drawable.icon_quality,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==811){
														mDatasGrid.add(new HomeTopBean(811,homeDataClick.getPurviewName(),R.drawable.icon_qualsta,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==812){
														mDatasGrid.add(new HomeTopBean(812,homeDataClick.getPurviewName(),R.drawable.icon_equipser,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==813){
														mDatasGrid.add(new HomeTopBean(813,homeDataClick.getPurviewName(),R.drawable.icon_clea,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==815){
														mDatasGrid.add(new HomeTopBean(815,homeDataClick.getPurviewName(),R.drawable.icon_kfx,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==814){
														mDatasGrid.add(new HomeTopBean(814,homeDataClick.getPurviewName(),R.drawable.icon_baoto,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==816){
														mDatasGrid.add(new HomeTopBean(816,homeDataClick.getPurviewName(),R.drawable.iconcomstatis,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==817){
														mDatasGrid.add(new HomeTopBean(817,homeDataClick.getPurviewName(),R.drawable.icon_febh,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==818){
														mDatasGrid.add(new HomeTopBean(818,homeDataClick.getPurviewName(),R.drawable.iconsugions,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==819){
														mDatasGrid.add(new HomeTopBean(819,homeDataClick.getPurviewName(),R.drawable.iconcomfedba,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==820){
														mDatasGrid.add(new HomeTopBean(820,homeDataClick.getPurviewName(),R.drawable.icon_sowat,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==821){
														mDatasGrid.add(new HomeTopBean(821,homeDataClick.getPurviewName(),R.drawable.icon_pzzg,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==822){
														mDatasGrid.add(new HomeTopBean(822,homeDataClick.getPurviewName(),R.drawable.icon_fzsh,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==823){
														mDatasGrid.add(new HomeTopBean(823,homeDataClick.getPurviewName(),R.drawable.icon_buct,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==824){
														mDatasGrid.add(new HomeTopBean(824,homeDataClick.getPurviewName(),R.drawable.icon_carvis,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()==825){
														mDatasGrid.add(new HomeTopBean(825,homeDataClick.getPurviewName(),R.drawable.icon_carbla,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()== 826){
														mDatasGrid.add(new HomeTopBean( 826 ,homeDataClick.getPurviewName(),R.drawable.icon_errorfang,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()== 827){
														mDatasGrid.add(new HomeTopBean( 827 ,homeDataClick.getPurviewName(),R.drawable.icon_errorfang,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else if (homeDataClick.getPurviewCode()== 828){
														mDatasGrid.add(new HomeTopBean( 828 ,homeDataClick.getPurviewName(),R.drawable.icon_errorfang,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}else {
														mDatasGrid.add(new HomeTopBean( 828 ,homeDataClick.getPurviewName(),R.drawable.icon_errorfang,homeDataClick.getPurviewUrl(),homeDataClick.getUrl()));
													}
												}
												//移除重复的对象
												ArrayList list = new ArrayList();
												for (int i = 0; i < mDatasGrid.size(); i++) {
													if (!list.contains(mDatasGrid.get(i))) {
														list.add(mDatasGrid.get(i));
													}
												}
												mDatasGrid.clear();
												mDatasGrid.addAll(list);
											}
										}else if (integer==2){
											// Step 2 refills the notice list in place and asks the
											// handler to rebuild the adapter. An empty or missing
											// list takes the 205 path, which adds the empty
											// footer.
											if (!mDatasMainNotice.isEmpty()){
												mDatasMainNotice.clear();
											}
											if (null!=homeDataBean.getNoticeList() && !homeDataBean.getNoticeList().isEmpty()){
												mDatasMainNotice.addAll(homeDataBean.getNoticeList());
												sendMsg(handlerHomeMain,HANDLER_HAS_NOTICESADAPTER,mDatasMainNotice);
											}else {
												sendMsg(handlerHomeMain,HANDLER_HASNO_NOTICESADAPTER,mDatasMainNotice);
											}
										}
									}
								})
			);
	}
	
	/***调起支付宝的小程序*/
	private void methodJumpToAlipay(String alipayUrl) {
		try {
			// Alipay counts as installed only if some activity resolves this scheme. If none does,
			// the tap silently does nothing; any exception is printed and swallowed.
			Uri uri = Uri.parse("alipays://platformapi/startApp");
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			ComponentName componentName = intent.resolveActivity(getActivity().getPackageManager());
			boolean isAlipayInstall = componentName !=null;
			if (isAlipayInstall){
				Intent intentAlipayMini = new Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl));
				startActivity(intentAlipayMini);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/***打开首页顶部功能项外链的webView页面*/
	private void method_otherWebView( String name,String url){
		// Opens the in-app web view in mode 2627 at the given url, with the tile name passed as
		// both category name and title.
		Bundle bundle = new Bundle();
		bundle.putString("extra_category_name",name);
		bundle.putString("hometop_title",name);
		bundle.putString("extra_linkurl",url);
		bundle.putInt("extra_webview_flag", 2627);
		ActivityUtils.startActivity(bundle, WebViewNormalActivity.class);
	}
	/**
	 * Handles taps on the header's three count cards and its "more" notice row. A new instance is
	 * attached to each view in getHomeNoticeMainAdapter.
	 */
	private class ClickEventinHome implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.layoutcontentgradorders:
					if (!DoubleClickListener.isFastDoubleClick()){
						methodToPoolAcivity();
					}
					break;
				case R.id.layoutcontentuntask:
					if (!DoubleClickListener.isFastDoubleClick()){
						Bundle bundle = new Bundle();
						//跳转至待办
						bundle.putInt("extra_order_state", 1);
						//待接修的JumpFromWhere的标记
						bundle.putInt("extra_jumpfrom_where", 250);
						bundle.putInt("extra_order_state", 0);
						// Opens the same MyWorkPoolActivity as tile 803, but with origin 250.
						ActivityUtils.startActivity(bundle, MyWorkPoolActivity.class);
					}
					break;
				case R.id.layoutcontentwaterserviceorder:
					// The water-order card opens its history screen directly, without the fast-tap
					// check.
					ActivityUtils.startActivity(SendWaterHistoyRecordTabActivity.class);
					break;
				case R.id.layoutnoticemoresmart:
					// Opens the full notice list, titled with noticeInfo.
					if (!DoubleClickListener.isFastDoubleClick()){
						Bundle bundle1 = new Bundle();
						bundle1.putString("extra_category_name",noticeInfo);
						ActivityUtils.startActivity(bundle1,NoticeListActivity.class);
					}
					
					break;
				
				default:
					break;
			}
		}
	}
	
}
