/*
 * Shows one tab of repair work orders in a paged, pull-to-refresh list, for one of two sources:
 * 250 lists the user's own repairs filtered by status, and 227 lists return-visit repairs filtered
 * by visited or not. Loading is lazy: gainDatas runs only once the view exists and the tab is
 * visible, clears the list, and either posts to the server with an empty repairId cursor or,
 * offline, replays JSON cached in MMKV for this source and status. Each page is appended, the
 * cursor moves to the last row's repairId for load-more, and the page is written to the cache.
 * EventBus messages reload the tab or patch rows in place.
 */
package com.mimerel.propertysmart.ui.worker;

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
import com.mimerel.propertysmart.adapter.MyWorkAdapter;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.event.EventBusFeedBack;
import com.mimerel.propertysmart.event.EventBusWorkPool;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.SequenceListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.WorkPoolItemBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.utils.CommTools;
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
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkPoolFragment extends FragmentClamour {

  private Session _session;
  private PermissionSetting mSetting;
  private AlertView mAlertView;

  private static final String ARG_STATUS = "status";
  private static final String ARG_LABELID = "labelid";
  private static final String ARG_LABELNAME = "labelname";
  private static final String ARG_JUMPFROM = "jumpfrom";

  private MyWorkAdapter myWorkAdapter;
  /**
   * Source code read from the arguments: 227 selects the return-visit endpoint, cache keys and
   * click targets, and 250 selects the my-repairs ones. With any other value getServerDatas sends
   * nothing and item clicks do nothing.
   */
  private int flag_jumpfrom_where;

  /**
   * Set once in onCreateView; gainDatas returns early until it is true.
   */
  private boolean isViewPrepared;// 标识fragment视图已经初始化完毕

  protected boolean isVisible;// 是否可见状态为 在viewpager中fragment被作为第一个页面初始化时调用顺序：setUserVisibleHint()--->onCreateView--->setUserVisibleHint()

  private View view_workpoolfragment;

  private SmartRefreshLayout refreshLayoutInMyWork;

  /**
   * Fallback text handed to the empty-state view when a failure leaves the list empty.
   */
  private final String messageNull = "暂无数据~";

  /**
   * Rows shown by the list; passed to MyWorkAdapter at creation and changed only in place (addAll,
   * clear, setRepairVo), with notifyDataSetChanged after each change.
   */
  private final ArrayList<WorkPoolItemBean> mDataResources = new ArrayList<>();

  /**
   * Packs status, label id, label name and source into the arguments; onCreate reads status, label
   * id (used as the repair status filter) and source back out.
   */
  public static WorkPoolFragment newInstance(int status, String labelId, String labelName, int jumPFrom) {
    WorkPoolFragment fragment = new WorkPoolFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_STATUS, status);
    args.putString(ARG_LABELID, labelId);
    args.putString(ARG_LABELNAME, labelName);
    args.putInt(ARG_JUMPFROM, jumPFrom);

    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Tab index within its source; it only chooses the MMKV cache key, using 0 and 1 for 227 and 0
   * to 5 for 250.
   */
  private int arg_status = 0;

  /**
   * Filter value sent to the server, as repairStatus for 250 and as isFeedBack for 227; for 227,
   * item clicks also compare it with "0" and "1".
   */
  private String repairStatusPass;

  /**
   * Paging cursor: empty for the first page, otherwise the repairId of the last loaded row. Each
   * request captures the value it sent, and its response is applied only if the cursor still
   * equals that value.
   */
  private String repairIdPass = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mSetting = new PermissionSetting(this.getContext());
    _session = Session.get(getActivity());
    if (getArguments() != null) {
      arg_status = getArguments().getInt(ARG_STATUS);//当前哪一组的数据
      repairStatusPass = getArguments().getString(ARG_LABELID);//伴随ARGSTATUS的参数
      flag_jumpfrom_where = getArguments().getInt(ARG_JUMPFROM);//来源 227 回访 250 我的工单
    }
    // Guarded so a second onCreate on the same instance does not register twice; onDestroy
    // unregisters.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * setUserVisibleHint()在onCreateView()之前调用，此时在onCreateview不能调用懒加载的方法，需判断 isViewPrepared 先初始化完毕
   */
  @Override
  public void setUserVisibleHint (boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Becoming visible asks for data, but gainDatas does nothing until onCreateView has set
    // isViewPrepared, so the first load may come from onCreateView instead.
    if (getUserVisibleHint()) {
      isVisible = true;//当前Fragment是可见的
      gainDatas();
    } else {
      isVisible = false;//当前Fragment是不可见的
    }
  }

  @Override
  protected void gainDatas () {
    // Both flags must be true, so hidden tabs ignore reloads from events, refresh and retry; a tab
    // loads when it becomes visible.
    if (!isViewPrepared || !isVisible) {//当前页面未被加载 或页面不可视
      return;
    }
    // A reload always restarts paging: the cursor goes back to empty, and the list is cleared and
    // redrawn before the request, so old rows are not shown during the fetch.
    repairIdPass = "";
    if (mDataResources != null && !mDataResources.isEmpty()) {
      this.mDataResources.clear();
    }
    if (myWorkAdapter != null) {
      myWorkAdapter.notifyDataSetChanged();
    }
    // Offline, the tab shows the last page cached for its source and status. For 250 statuses 0 to 5
    // are read here, and any other combination leaves the list empty.
    if (NetworkUtils.isConnected()) {
      // Online, the first page is requested with the cursor that was just reset to empty.
      getServerDatas(repairStatusPass, repairIdPass);
    } else {
      if (flag_jumpfrom_where == 227) {//此值表明来源是FeedBack
        if (arg_status == 0) {
          methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_workpool_feedback_nothas"));
        } else if (arg_status == 1) {
          methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_workpool_feedback_has"));
        }
      } else if (flag_jumpfrom_where == 250) {//此值表明来源是MyWork
        if (arg_status == 0) {
          methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_workpool_mine_all"));
        } else if (arg_status == 1) {
          methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_workpool_mine_notstart"));
        } else if (arg_status == 2) {
          methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_workpool_mine_processing"));
        } else if (arg_status == 3) {
          methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_workpool_mine_completed"));
        } else if (arg_status == 4) {
          methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_workpool_mine_stop_wait_for_materials"));
        } else if (arg_status == 5) {
          methodLoadCache(MMKV.defaultMMKV().decodeString("p_what_workpool_mine_work_stop_hang"));
        }
      }

    }
  }

  /**
   * Fetches one page for the current source and appends it. The body is the map as JSON;
   * WriteMapNullValue keeps keys whose value is null instead of dropping them.
   */
  private void getServerDatas (String repairStatus, String repairId) {
    ApiService apiService;
    HashMap<String, Object> map = new HashMap<>();
    if (flag_jumpfrom_where == 250) {
      map.put("repairId", repairId);
      map.put("repairStatus", repairStatus);
      // Request details (path, method, parameters, toast flag) handed to ResponseTransformer
      // together with the listener.
      AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
      addLogUpLoadInfo.setActivity(mActivityInstance);
      addLogUpLoadInfo.setWhat(832);
      addLogUpLoadInfo.setUrlPath("/auth/v1/repair/getMyRepairList");
      addLogUpLoadInfo.setRequestMethod("POST");
      addLogUpLoadInfo.setToastToUser(true);
      addLogUpLoadInfo.setHashMapParameter(map);
      apiService = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
      // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so no
      // callback touches the list afterwards.
      apiService.getMyRepairList(RequestBody.create(
        JSON.toJSONString(map, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
        MediaType.parse("application/json; charset=utf-8")))
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .compose(new ResponseTransformer<ArrayList<WorkPoolItemBean>>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<WorkPoolItemBean>>(
          2, this) {
          @Override
          public void onErrorServerNotSuccessDataResponse (int what, boolean toastToUser, Activity activity,
                                                           String code, String message) {
            super.onErrorServerNotSuccessDataResponse(what, toastToUser, activity, code, message);
          }

          @Override
          public void handlerSomeThingNotSuccessDataForItSelf (int what, String code, String message) {
            super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
          }
        }))
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept (Disposable disposable) throws Exception {
            // On each subscription the loading view is hidden and load-more is enabled again,
            // undoing the disable left by an earlier failure or cache miss.
            loadingGone();
            setEnableLoadmore(refreshLayoutInMyWork, true);
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ArrayList<WorkPoolItemBean>>() {
          @Override
          public void accept (ArrayList<WorkPoolItemBean> respData) throws Exception {
            // Drops a stale response. Example: load-more sends repairId "r10"; before it returns,
            // a refresh resets the cursor and loads again; when the "r10" page arrives the cursor
            // no longer equals "r10", so it is not appended to the new list.
            if (!TextUtils.equals(repairId, repairIdPass)) {
              return;
            }
            // A non-empty page is cached first, then appended; the cache entry holds only this
            // page, not the whole list.
            if (respData != null && !respData.isEmpty()) {
              String res = JSON.toJSONString(respData);
              methodHandlerLocalData(res);
              methodLoadPage(respData);
            } else {
              // An empty page is routed through the listener's not-success path with toast off,
              // code "39527" and an empty-result message; the override then redraws the list.
              new ApiRequestSubListener<Object>(2, WorkPoolFragment.this) {

                @Override
                public void handlerSomeThingNotSuccessDataForItSelf (int what, String code, String message) {
                  super.handlerSomeThingNotSuccessDataForItSelf(what, code, message);
                  if (myWorkAdapter != null) {
                    myWorkAdapter.notifyDataSetChanged();
                  }
                }

                @Override
                public void onErrorServerNotSuccessDataResponse (int what, boolean toastToUser, Activity activity,
                                                                 String code, String message) {
                  super.onErrorServerNotSuccessDataResponse(what, toastToUser, activity, code, message);
                  handlerSomeThingNotSuccessDataForItSelf(
                    what,
                    code,
                    message);
                }
              }.onErrorServerNotSuccessDataResponse(
                addLogUpLoadInfo.getWhat(),
                false,
                getActivity(),
                "39527",
                "数据结果是空值");
            }
          }
        }, new ErrorConsumer() {
          @Override
          protected void error (ApiException ex) {

          }
        });
    } else if (flag_jumpfrom_where == 227) {//针对回访记录
      // For return visits the filter goes under isFeedBack, with the same repairId cursor.
      map.put("isFeedBack", repairStatus);
      map.put("repairId", repairId);
      AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
      addLogUpLoadInfo.setActivity(mActivityInstance);
      addLogUpLoadInfo.setWhat(833);
      addLogUpLoadInfo.setUrlPath("/auth/v1/repair/getRepairReturnVisitList");
      addLogUpLoadInfo.setRequestMethod("POST");
      addLogUpLoadInfo.setToastToUser(true);
      addLogUpLoadInfo.setHashMapParameter(map);
      apiService = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
      apiService.getRepairReturnVisitList(RequestBody.create(
        JSON.toJSONString(map, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
        MediaType.parse("application/json; charset=utf-8")))
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .compose(new ResponseTransformer<ArrayList<WorkPoolItemBean>>(addLogUpLoadInfo, 201, new ApiRequestSubListener<ArrayList<WorkPoolItemBean>>(
          2, this) {
          @Override
          public void onErrorServerNotSuccessDataResponse (int what, boolean toastToUser, Activity activity,
                                                           String code, String message) {
            super.onErrorServerNotSuccessDataResponse(what, toastToUser, activity, code, message);
          }
        }))
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override
          public void accept (Disposable disposable) throws Exception {
            loadingGone();
            setEnableLoadmore(refreshLayoutInMyWork, true);
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ArrayList<WorkPoolItemBean>>() {
          @Override
          public void accept (ArrayList<WorkPoolItemBean> respData) throws Exception {
            // Same stale-response check as in the my-repairs branch.
            if (!TextUtils.equals(repairId, repairIdPass)) {
              return;
            }
            if (respData != null && !respData.isEmpty()) {
              methodHandlerLocalData(JSON.toJSONString(respData));
              methodLoadPage(respData);
            } else {
              // The list is redrawn before the empty result is reported; in this branch the
              // listener adds no handling of its own.
              if (myWorkAdapter != null) {
                myWorkAdapter.notifyDataSetChanged();
              }
              new ApiRequestSubListener<Object>(2, WorkPoolFragment.this) {
                @Override
                public void onErrorServerNotSuccessDataResponse (int what, boolean toastToUser, Activity activity,
                                                                 String code, String message) {
                  super.onErrorServerNotSuccessDataResponse(what, toastToUser, activity, code, message);
                }
              }.onErrorServerNotSuccessDataResponse(
                addLogUpLoadInfo.getWhat(),
                false,
                getActivity(),
                "39527",
                "数据结果是空值");
            }
          }
        }, new ErrorConsumer() {
          @Override
          protected void error (ApiException ex) {

          }
        });
    }

  }

  @Override
  public void methodNotSuccessData (int what, String code, String message) {
    super.methodNotSuccessData(what, code, message);
    CommTools.errorTokenOrEqument(
      mActivityInstance,//当前Activity
      code,//错误信息
      message,//判断受到的错误信息类型
      _session,//Session
      new SequenceListener() {
        @Override
        public void doSomeThing () {
          if (mDataResources != null && mDataResources.isEmpty()) {//首次进入的时
            setEnableLoadmore(refreshLayoutInMyWork, false);
            CommUtils.checkCurrently(
              mFragmentInstance,
              R.drawable.errorrepair,
              message,
              messageNull);
          }
        }
      }
    );
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The inflated view is kept and reused, so later calls return it without re-inflating,
    // rebuilding the adapter or reloading. isViewPrepared is set before gainDatas so this call
    // passes the guard when the tab is already visible.
    if (view_workpoolfragment == null) {
      view_workpoolfragment = inflater.inflate(R.layout.fragment_work_pool, container, false);
      initLoading(view_workpoolfragment);
      initViews(view_workpoolfragment);
      isViewPrepared = true;
      gainDatas();
    }

    // Runs on every call, including when the kept view is reused.
    Session.handlerFragment(view_workpoolfragment);

    return view_workpoolfragment;
  }

  private void initViews (View view_workpoolfragment) {

    refreshLayoutInMyWork = (SmartRefreshLayout) view_workpoolfragment.findViewById(R.id.refreshlayoutinmywork);

    ///////////////////Adapter
    RecyclerView recyclerViewinmywork = (RecyclerView) view_workpoolfragment.findViewById(R.id.recyclerviewinmywork);
    recyclerViewinmywork.clearAnimation();
    // Uses the activity when it is alive, otherwise the fragment's context.
    if (ActivityUtils.isActivityAlive(getActivity())) {
      recyclerViewinmywork.setLayoutManager(new MyLinearLayoutManager(getActivity()));
    } else {
      recyclerViewinmywork.setLayoutManager(new MyLinearLayoutManager(getContext()));
    }
    RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewinmywork);

    myWorkAdapter = new MyWorkAdapter(R.layout.myworkadapter, mDataResources, flag_jumpfrom_where);
    recyclerViewinmywork.setAdapter(myWorkAdapter);
    /////////////////
    myWorkAdapter.notifyDataSetChanged();

    ////////////事件处理
    myWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

      @Override
      public void onItemClick (BaseQuickAdapter adapter, View view, int position) {
        // Taps that DoubleClickListener counts as a fast repeat are ignored, so a double tap does
        // not open the screen twice.
        if (DoubleClickListener.isFastDoubleClick()) {
          return;
        }
        WorkPoolItemBean workPoolItemBean = (WorkPoolItemBean) adapter.getItem(position);

        if (workPoolItemBean != null) {
          if (flag_jumpfrom_where == 227) {//回访工单
            /**
             * 注意:此处的状态是0：未回访  1：已回访
             */
            if (TextUtils.equals(repairStatusPass, "0")) {//未回访
              // Unvisited item: opens the return-visit form with source 2271 and the repair id. A
              // filter other than "0" or "1" opens nothing.
              Bundle args = new Bundle();
              args.putInt("extra_jumpfrom_where", 2271);
              args.putString("extra_repair_repairid", workPoolItemBean.getRepairId());
              ActivityUtils.startActivity(args, WorkPoolFeedBackAddSubmitActivity.class);
            } else if (TextUtils.equals(repairStatusPass, "1")) {//已回访
              // Visited item: opens the detail screen with source 883; state and the repair object
              // are added only when the row has a RepairVo.
              Bundle mBundle = new Bundle();
              mBundle.putString("extra_work_workid", workPoolItemBean.getRepairId());
              mBundle.putInt("extra_jumpfrom_where", 883);
              if (!ObjectUtils.isEmpty(workPoolItemBean.getRepairVo())) {
                mBundle.putString("extra_work_state", String.valueOf(workPoolItemBean.getRepairVo().getRepairStatus()));
                mBundle.putParcelable("extra_repair_workpoolbean", workPoolItemBean.getRepairVo());
              }

              ActivityUtils.startActivity(
                mBundle,
                WorkPoolDetailActivity.class);
            }
          } else if (flag_jumpfrom_where == 250) {//我的工单
            // The detail state comes from the RepairVo when present, otherwise from the row's own
            // repairStatus; the RepairVo itself is passed only when present.
            Bundle mBundle = new Bundle();
            mBundle.putString("extra_work_workid", workPoolItemBean.getRepairId());
            if (!ObjectUtils.isEmpty(workPoolItemBean.getRepairVo())) {
              mBundle.putString("extra_work_state", String.valueOf(workPoolItemBean.getRepairVo().getRepairStatus()));
              mBundle.putParcelable("extra_repair_workpoolbean", workPoolItemBean.getRepairVo());
            } else {
              mBundle.putString("extra_work_state", String.valueOf(workPoolItemBean.getRepairStatus()));
            }

            ActivityUtils.startActivity(
              mBundle,
              WorkPoolDetailActivity.class);
          }
        }

      }
    });

    myWorkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

      @Override
      public void onItemChildClick (BaseQuickAdapter adapter, View view, int position) {
        WorkPoolItemBean workPoolItemBean = ((WorkPoolItemBean) adapter.getItem(position));
        // Only the phone icon is handled; a missing row gives a toast instead of a call.
        switch (view.getId()) {
          case R.id.imageviewphoneinwordkfeedbacklist://发起回访拨打电话
            if (workPoolItemBean != null) {
              CommTools.methodPhone(mActivityInstance, workPoolItemBean.getUserPhone(), mAlertView, mSetting);
            } else {
              CommUtils.displayToastShort(mActivityInstance, "未获取到电话信息");
            }
            break;
        }
      }
    });

    refreshLayoutInMyWork.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

      @Override
      public void onLoadMore (RefreshLayout refreshlayout) {
        // Load-more keeps the list and cursor, so the request asks for rows after the last loaded
        // repairId. It is sent even offline, and finishLoadMore is called as soon as the request
        // starts, not when the response arrives.
        refreshlayout.getLayout().post(new Runnable() {
          @Override
          public void run() {
            getServerDatas(repairStatusPass, repairIdPass);
            refreshLayoutInMyWork.finishLoadMore();
          }
        });
      }

      @Override
      public void onRefresh (RefreshLayout refreshlayout) {
        // Refresh reloads from the first page through gainDatas, so it is skipped while the tab is
        // hidden or the view is not ready; finishRefresh is called as soon as the request starts.
        refreshlayout.getLayout().post(new Runnable() {
              @Override
              public void run() {
                repairIdPass = "";
                gainDatas();
                refreshlayout.finishRefresh();
              }
            }
        );
      }
    });

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThreadFeedBack (EventBusFeedBack eventBusAddMyWork) {
    // Only message 251 reloads, and only if this tab is visible.
    if (eventBusAddMyWork != null && eventBusAddMyWork.getMessage() == 251) {
      gainDatas();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThreadEventWorkPoolFragment (EventBusWorkPool eventBusWorkPool) {
    //刷新事件刷新MyWorkPool
    if (eventBusWorkPool != null) {
      // These messages reload from the first page; as with any gainDatas call, hidden tabs skip
      // it.
      if (eventBusWorkPool.getMessage() == 277 //添加工单接单
          || eventBusWorkPool.getMessage() == 260//完成维修
          || eventBusWorkPool.getMessage() == 2601
          || eventBusWorkPool.getMessage() == 2602
          || eventBusWorkPool.getMessage() == 2603
          || eventBusWorkPool.getMessage() == 2604
      ) {
        gainDatas();
      } else if (eventBusWorkPool.getMessage() == 287) {
        if (eventBusWorkPool.getWorkPoolBean() != null) {
          String dataResult = eventBusWorkPool.getWorkPoolBean().getRepairId();
          for (int i = 0; i < mDataResources.size(); i++) {
            if (TextUtils.equals(
              dataResult,
              mDataResources.get(i).getRepairId())) {
              mDataResources.get(i).setRepairVo(eventBusWorkPool.getWorkPoolBean());
            }
          }
          if (myWorkAdapter != null) {
            myWorkAdapter.notifyDataSetChanged();
          }
          methodHandlerLocalData(JSON.toJSONString(mDataResources));
        }
      }
    }
  }

  @Override
  protected void methodLoadCache (String cacheResponse) {
    super.methodLoadCache(cacheResponse);
    if (!TextUtils.isEmpty(cacheResponse)) {
      methodLoadPage(
        JSON.parseArray(cacheResponse, WorkPoolItemBean.class));
    } else {
      netWorkError();
      setEnableLoadmore(refreshLayoutInMyWork, false);
    }
  }

  /**
   * Stores a JSON list under the key for this source and status; the keys must match those read in
   * gainDatas. Other combinations store nothing.
   */
  private void methodHandlerLocalData (String dataResult) {
    if (flag_jumpfrom_where == 227) {//来源于回访记录
      if (arg_status == 0) {
        MMKV.defaultMMKV().encode("p_what_workpool_feedback_nothas", dataResult);
      } else if (arg_status == 1) {
        MMKV.defaultMMKV().encode("p_what_workpool_feedback_has", dataResult);
      }
    } else if (flag_jumpfrom_where == 250) {//来源于的我的工单
      if (arg_status == 0) {
        MMKV.defaultMMKV().encode("p_what_workpool_mine_all", dataResult);
      } else if (arg_status == 1) {
        MMKV.defaultMMKV().encode("p_what_workpool_mine_notstart", dataResult);
      } else if (arg_status == 2) {
        MMKV.defaultMMKV().encode("p_what_workpool_mine_processing", dataResult);
      } else if (arg_status == 3) {
        MMKV.defaultMMKV().encode("p_what_workpool_mine_completed", dataResult);
      } else if (arg_status == 4) {
        MMKV.defaultMMKV().encode("p_what_workpool_mine_stop_wait_for_materials", dataResult);
      } else if (arg_status == 5) {
        MMKV.defaultMMKV().encode("p_what_workpool_mine_work_stop_hang", dataResult);
      }
    }
  }

  /**
   * Appends a page and moves the cursor to the last row's repairId. Example: rows r1 to r10 loaded
   * gives cursor "r10", which the next load-more sends. An empty page leaves the cursor unchanged.
   */
  private void methodLoadPage (List<WorkPoolItemBean> results) {
    if (mDataResources != null) {
      mDataResources.addAll(results);
      if (!mDataResources.isEmpty()) {
        repairIdPass = mDataResources.get(mDataResources.size() - 1).getRepairId();
      }
    }
    if (myWorkAdapter != null) {
      myWorkAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    repairIdPass = "";
    if (mDataResources != null && !mDataResources.isEmpty()) {
      this.mDataResources.clear();
      if (myWorkAdapter != null) {
        myWorkAdapter.notifyDataSetChanged();
        myWorkAdapter = null;
      }
    }
    if (mSetting != null) {
      mSetting = null;
    }
    CommUtils.checkDialog(mAlertView);
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

  }

  @Override
  public void onClickNodata (View view) {
    gainDatas();
  }
}
