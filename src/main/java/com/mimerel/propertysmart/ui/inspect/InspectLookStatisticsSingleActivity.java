/*
 * Shows a paged list of inspection work orders matching the statistics filter carried in the
 * launching Intent, and opens the detail screen for a tapped item. onCreate reads the extras, then
 * builds the list and fetches page 1. Pull-to-refresh restarts from page 1, while load-more
 * requests whatever page number the server returned with the previous response. Pages are appended
 * to mDataResources, which the adapter displays directly, and paginationPass carries the next page
 * between these calls. Empty or unsuccessful responses show the no-data view only while the list
 * is still empty, so a failed later page leaves the items already shown in place.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.InspectMineTaskAdapter;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.ErrorParentSingleListener;
import com.mimerel.propertysmart.response.ExtraInspectStatisticsLook;
import com.mimerel.propertysmart.response.InspectWorkPoolBean;
import com.mimerel.propertysmart.response.InspectWorkPoolMineOutBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 统计稽查查询结果单独ACTIVITY
 */

public class InspectLookStatisticsSingleActivity extends ErrorActivity implements ErrorParentSingleListener {

  /**
   * No-data text passed as the message on both empty-result paths, so the user sees the same
   * prompt whether the server reports failure or returns nothing.
   */
  private final String messageNull = "暂无数据~";


  @BindView(R.id.refreshlayoutinlooksingle)
  SmartRefreshLayout refreshLayoutInLookSingle;

  @BindView(R.id.recyclerviewinlooksingle)
  RecyclerView recyclerViewInLookSingle;

  /**
   * Filter criteria read from the Intent extras. When they are missing this stays null: requests
   * then send empty strings, and the toolbar title falls back to a fixed text.
   */
  private ExtraInspectStatisticsLook extra_InspectStatisticsLook;

  private int jumpFromFlag;

  /**
   * The adapter is given this list by reference. It is therefore cleared and appended to, never
   * replaced, so the adapter keeps showing the current contents.
   */
  private final ArrayList<InspectWorkPoolBean> mDataResources = new ArrayList<>();
  private InspectMineTaskAdapter inspectMineTaskAdapter;
  /**
   * 当前分页页码
   */
  private int paginationPass = 1;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_look_statistics_single;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before the other steps because processExtraData and the request code pass
    // mActivityInstance as the context for logging and error display.
    mActivityInstance = this;
    // Extras must be read before gainDatas, since getServerDatas builds the request body from
    // extra_InspectStatisticsLook.
    processExtraData();
    initloading();
    initViews();
    gainDatas();
  }

  @Override
  public Resources getResources() {
    return super.getResources();
  }

  @Override
  protected void setStatusBar() {
    super.setStatusBarParent(findViewById(R.id.lookstatisticssingleactivityoutside));
  }

  @Override
  protected void initToolBar(ToolbarHelper toolbarHelper) {
    // The extras are read again here so the title does not depend on whether onCreate has reached
    // processExtraData yet. Each call logs again when the filter extra is missing.
    processExtraData();
    toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
    toolbarHelper.setLayoutSao(false, null);
    if (extra_InspectStatisticsLook != null) {
      toolbarHelper.setTitle(extra_InspectStatisticsLook.getUserName());
    } else {
      toolbarHelper.setTitle("查询结果");
    }
    toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        methodBack();
      }
    });
    toolbarHelper.setLayoutClose(false, "", null);
    toolbarHelper.setLayoutRight(false, 0, "", null);
  }

  @Override
  protected void onClickNodata(View view) {
    // Retrying from the no-data view goes through gainDatas, so it starts over from page 1 with an
    // emptied list.
    gainDatas();
  }

  @Override
  protected void initViews() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerViewInLookSingle.setLayoutManager(linearLayoutManager);
    inspectMineTaskAdapter = new InspectMineTaskAdapter(R.layout.inspectminetaskadapter, mDataResources);
    inspectMineTaskAdapter.closeLoadAnimation();
    recyclerViewInLookSingle.setAdapter(inspectMineTaskAdapter);
    inspectMineTaskAdapter.notifyDataSetChanged();
    inspectMineTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InspectWorkPoolBean bean = (InspectWorkPoolBean) adapter.getItem(position);
        if (null != bean) {
          // Taps that come too close together are ignored, so one quick double tap opens the
          // detail screen only once.
          if (!DoubleClickListener.isFastDoubleClick()) {
            if (bean != null) {
              Bundle bundle = new Bundle();
              // The detail screen receives the source flag 2581 under extra_jumpfrom_where,
              // together with the tapped bean as a Parcelable.
              bundle.putInt("extra_jumpfrom_where", 2581);
              bundle.putParcelable("extra_inspectworkpoolbean", bean);
              ActivityUtils.startActivity(bundle, InspectWorkPoolDetailActivity.class);
            }
          }
        }
      }
    });
    refreshLayoutInLookSingle.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(final RefreshLayout refreshLayout) {
        // The reload is posted to the layout's message queue. finishRefresh runs right after
        // gainDatas returns, not from the response handlers, so the indicator's timing is
        // independent of the network reply.
        refreshLayout.getLayout().post(new Runnable() {
          @Override
          public void run() {
            paginationPass = 1;
            gainDatas();
            refreshLayout.finishRefresh();
          }
        });
      }

      @Override
      public void onLoadMore(final RefreshLayout refreshLayout) {
        refreshLayout.getLayout().post(new Runnable() {
          @Override
          public void run() {
            // Uses the page number methodLoadPage last stored from the server. For example, if
            // page 1's response reported 2 as the next page, load-more asks for page 2.
            getServerDatas(paginationPass);
            refreshLayout.finishLoadMore();
          }
        });
      }
    });
  }

  @Override
  protected void gainDatas() {
    // Resetting the page and clearing the list together means a reload never mixes old rows with
    // page 1. The adapter is notified right after the clear so it stops drawing removed rows.
    paginationPass = 1;
    if (null != mDataResources && !mDataResources.isEmpty()) {
      mDataResources.clear();
      if (null != inspectMineTaskAdapter) inspectMineTaskAdapter.notifyDataSetChanged();
    }
    if (NetworkUtils.isConnected()) {
      getServerDatas(paginationPass);
    } else {
      // When offline, the network error state is shown and load-more is disabled, so no further
      // page request can be triggered until a reload succeeds.
      netWorkError();
      setEnableLoadmore(refreshLayoutInLookSingle, false);
    }
  }

  /**
   * This parameter shadows the field of the same name. The value sent under "pagination" is
   * whatever the caller passes in.
   */
  private void getServerDatas(int paginationPass) {
    HashMap<String, Object> hashMap = new HashMap<>();
    // When the filter is present, its five criteria are copied into the body. Otherwise each key
    // is still sent as an empty string and a toast reports the missing extra.
    if (extra_InspectStatisticsLook != null) {

      hashMap.put("inspectionTypeId", extra_InspectStatisticsLook.getInspectionTypeId());
      hashMap.put("customerId", extra_InspectStatisticsLook.getCustomerId());
      hashMap.put("inspectionStatus", extra_InspectStatisticsLook.getInspectionStatus());
      hashMap.put("startTime", extra_InspectStatisticsLook.getStartTime());
      hashMap.put("endTime", extra_InspectStatisticsLook.getEndTime());

    } else {

      hashMap.put("inspectionTypeId", "");
      hashMap.put("customerId", "");
      hashMap.put("inspectionStatus", "");
      hashMap.put("startTime", "");
      hashMap.put("endTime", "");
      CommUtils.displayToastShortCenter("extra_InspectStatisticsLook是空值");
    }
    hashMap.put("communityId", mSession.getCommunityId());
    hashMap.put("pagination", paginationPass);

    // Describes this request for ResponseTransformer and its logging. methodLoadPage's empty-list
    // path reports the same what value, 790.
    final AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
    addLogUpLoadInfo.setActivity(mActivityInstance);
    addLogUpLoadInfo.setWhat(790);
    addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getStatisticsThree");
    addLogUpLoadInfo.setRequestMethod("POST");
    addLogUpLoadInfo.setToastToUser(true);
    addLogUpLoadInfo.setHashMapParameter(hashMap);
    // WriteMapNullValue keeps keys whose value is null (for example a filter getter returning
    // null) in the JSON instead of dropping them. PrettyFormat only adds whitespace.
    String json = JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue);
    RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));

    // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no handler
    // below runs against a destroyed screen.
    NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
        .getStatisticsThree(body).compose(bindUntilEvent(ActivityEvent.DESTROY))
        .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201,
            new ApiRequestSubListener<InspectWorkPoolMineOutBean>(1, InspectLookStatisticsSingleActivity.this) {
              @Override
              public void handlerSomeThingNotSuccessDataForItSelf(int what, String msg, String responseNullOrMsg) {
                super.handlerSomeThingNotSuccessDataForItSelf(what, msg, responseNullOrMsg);
              }

              @Override
              public void onErrorServerNotSuccessDataResponse(int what, boolean is, Activity mActivityInstance, String flag, String msgResponse) {
                super.onErrorServerNotSuccessDataResponse(what, is, mActivityInstance, flag, msgResponse);
                // A not-successful server reply is routed into methodNotSuccessData, which shows
                // the no-data view only if nothing has been loaded yet.
                methodNotSuccessData(msgResponse);
              }
            }))
        .subscribe(new Consumer<InspectWorkPoolMineOutBean>() {
          @Override
          public void accept(InspectWorkPoolMineOutBean mineTaskOutBean) throws Exception {
            // A null payload takes the else branch and is reported as a not-successful response
            // carrying the no-data message.
            if (!ObjectUtils.isEmpty(mineTaskOutBean)) {
              methodLoadPage(mineTaskOutBean);
            } else {
              // 这里会处理所有data为null的请求, 包含分页的情况
              new ApiRequestSubListener<Object>(1, InspectLookStatisticsSingleActivity.this) {
                @Override
                public void onErrorServerNotSuccessDataResponse(int what, boolean is, Activity mActivityInstance, String flag, String msgResponse) {
                  super.onErrorServerNotSuccessDataResponse(what, is, mActivityInstance, flag, msgResponse);
                  methodNotSuccessData(msgResponse);
                }
              }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", messageNull);
            }
          }
        }, new ErrorConsumer() {
          @Override
          protected void error(ApiException ex) {
          }
        });
  }

  /**
   * 404 or response data flag not success 该请求单独处理方法
   */
  private void methodNotSuccessData(String msgResponse) {
    // 没有数据 显示暂无数据提示
    if (null != mDataResources && mDataResources.isEmpty()) {
      // Load-more is disabled and the error view shown only for an empty list. If earlier pages
      // are on screen, a failure changes nothing visible.
      setEnableLoadmore(refreshLayoutInLookSingle, false);
      CommUtils.checkCurrently((ErrorActivity) mActivityInstance, R.drawable.errorrepair, msgResponse, messageNull);
    }
  }

  private void methodLoadPage(InspectWorkPoolMineOutBean mineTaskList) {
    // A null or empty page goes through the same not-successful path. On the first page this shows
    // the no-data view, while on a later page the existing rows stay and load-more remains
    // enabled.
    if (mineTaskList.getDataList() == null || mineTaskList.getDataList().isEmpty()) {
      new ApiRequestSubListener<Object>(1, InspectLookStatisticsSingleActivity.this) {
        @Override
        public void onErrorServerNotSuccessDataResponse(int what, boolean is, Activity mActivityInstance, String flag, String msgResponse) {
          super.onErrorServerNotSuccessDataResponse(what, is, mActivityInstance, flag, msgResponse);
          methodNotSuccessData(msgResponse);
        }
      }.onErrorServerNotSuccessDataResponse(790, true, mActivityInstance, "39527", messageNull);
    } else {
      mDataResources.addAll(mineTaskList.getDataList());
      setEnableLoadmore(refreshLayoutInLookSingle, true);
    }
    if (null != inspectMineTaskAdapter) {
      inspectMineTaskAdapter.notifyDataSetChanged();
    }
    // The next page number is taken from the response even when the page was empty, so the
    // following load-more asks for whatever the server reported.
    paginationPass = mineTaskList.getNextPagination();
  }

  @Override
  protected void methodLoadCache(String result) {
    super.methodLoadCache(result);
  }

  @Override
  protected void methodBack() {
    // Finishing only a live activity avoids a second finish when back is pressed while the screen
    // is already closing.
    if (ActivityUtils.isActivityAlive(this)) ActivityUtils.finishActivity(this);
  }

  @Override
  public void processExtraData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      jumpFromFlag = bundle.getInt("extra_jumpfrom_where");
      // If the bundle exists but lacks this key, the field becomes null and every later request
      // falls back to empty filter values.
      extra_InspectStatisticsLook = bundle.getParcelable("extra_statisticslook_extrainspectstatisticslook");
      // A missing filter is only logged through addLogInApiRequestListener with a description of
      // the problem. The screen still goes on to load data.
      if (ObjectUtils.isEmpty(extra_InspectStatisticsLook)) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("key", "processExtraData方法中的extra_InspectStatisticsLook是空值");
        new ApiRequestSubListener<Object>(1, this) {
          @Override
          public void addLogInApiRequestListener(Context context, String urlPath, String methodType, HashMap<String, Object> hashMap, String digests) {
            super.addLogInApiRequestListener(context, urlPath, methodType, hashMap, digests);
          }
        }.addLogInApiRequestListener(mActivityInstance, "/auth/v1/inspectionorder/getStatisticsThree",
            "POST", requestMap, "InspectLookStatisticsSingleActivity类processExtraData方法中extra_InspectStatisticsLook是空值");
      }
    }
  }
}
