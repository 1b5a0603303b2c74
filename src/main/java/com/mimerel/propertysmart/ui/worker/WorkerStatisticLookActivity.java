/*
 * Shows a per-worker statistics table. It reads a filter (source flags, time period and date
 * range) from the launching intent and posts it as JSON to the orders-by-customer endpoint. The
 * returned list becomes numbered rows in a RecyclerView, topped by a single header.
 * Pull-to-refresh and the no-data view both rerun gainDatas, which checks connectivity first.
 * Every failure path reports through apiRequestSubListener under tag 139, which swaps in the
 * empty-state view. Tapping a row passes that worker's id, name, status and the response's date
 * range to WorkerLookStatisticsSingleActivity.
 */
package com.mimerel.propertysmart.ui.worker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.propertysmart.JsonConverterStrong;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.WorkerLookAdapter;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.listener.ApiRequestSubListener;
import com.mimerel.propertysmart.response.ExtraWorkerStatisticsLook;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.response.LookBean;
import com.mimerel.propertysmart.response.StatisticsLookWorkerBean;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleCallback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkerStatisticLookActivity extends ErrorActivity {
	@BindView(R.id.refreshlayoutinworkerlook)
	SmartRefreshLayout refreshLayoutInWorkerLook;
	@BindView(R.id.recyclerviewinworkerlook)
	RecyclerView      recyclerViewInWorkerLook;
	/**
	 * Fallback text handed to the empty-state view when a request tagged 139 fails.
	 */
	private final String              messageNull     = "暂无数据";
	private       WorkerLookAdapter   workerLookAdapter;
	/**
	 * The adapter is built over this list, so rows change by clearing and refilling it in place
	 * and then notifying the adapter.
	 */
	private final ArrayList<LookBean> mDataResources  =
			new ArrayList<>();
	/**
	 * Child source flag. It picks the toolbar title, the header label and the isDone filter.
	 */
	private       int                 jumpFromFlag;
	/**
	 * Parent source flag. getServerDatas sends a request only when it equals 254.
	 */
	private       int                 jumpFromFlagFather;
	private       int                 inspectionTypeIdPass;
	/**
	 * Copied into the request body unchanged. It stays 0 when the intent has no extras or lacks
	 * the key.
	 */
	private       int                 timePeriodPass;
	/**
	 * Sent as repairDateMin. It is null when the intent has no such string extra.
	 */
	private       String              repairDateMinPass;
	private       String              repairDateMaxPass;

	/**
	 * After the shared handling runs, any error tagged 139 replaces the screen with the
	 * errorrepair empty-state view. That view shows the server message, or messageNull as
	 * fallback. Every request and error report in this activity uses tag 139.
	 */
	private final ApiRequestSubListener apiRequestSubListener = new ApiRequestSubListener() {
		@Override
		public void onErrorServerResponse(int whatTag, boolean isShowToast, Activity activity, int code,
		                                  String message) {
			super.onErrorServerResponse(whatTag, isShowToast, activity, code, message);
			if (whatTag == 139) {
				CommUtils.checkCurrently(WorkerStatisticLookActivity.this, R.drawable.errorrepair, message,
						messageNull);
			}
		}
	};

	@Override
	protected int getContentViewId() {
		return R.layout.activity_worker_look;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any request starts, because the converter, the listener and the logging calls
		// all receive mActivityInstance.
		mActivityInstance = this;
		// Extras must be read before gainDatas, because the request body is built from these
		// fields. initViews must also run before it, because the response callbacks touch the
		// adapter, the refresh layout and the RecyclerView.
		processExtraData();
		initloading();
		initViews();
		gainDatas();
	}

	private void processExtraData() {
		final Bundle extraArgumentsIntent = getIntent().getExtras();
		if (extraArgumentsIntent != null) {
			jumpFromFlagFather =
					extraArgumentsIntent.getInt("extra_jumpfrom_where_father");
			inspectionTypeIdPass =
					extraArgumentsIntent.getInt("extra_jumpfrom_inspecttype");
			jumpFromFlag =
					extraArgumentsIntent.getInt("extra_jumpfrom_where");
			timePeriodPass = extraArgumentsIntent.getInt("extra_timeperiod_pass");
			repairDateMinPass =
					extraArgumentsIntent.getString("extra_repairdatemin_pass");
			repairDateMaxPass =
					extraArgumentsIntent.getString("extra_repairdatemax_pass");
		}
	}

	@Override
	protected void setStatusBar() {
		super.setStatusBarParent(findViewById(R.id.workerlookactivityoutside));
	}

	@Override
	protected void initToolBar(ToolbarHelper toolbarHelper) {
		// Reads the flag from the intent directly, so the title does not depend on
		// processExtraData having run. Flags 252 and 271 give one title and 253 and 272 the other.
		// Any other flag leaves the title unset.
		final Bundle extraArgumentsIntent = getIntent().getExtras();
		if (extraArgumentsIntent != null) {
			jumpFromFlag =
					extraArgumentsIntent.getInt("extra_jumpfrom_where");
			if (jumpFromFlag == 252 || jumpFromFlag == 271) {
				toolbarHelper.setTitle("已完成");
			} else if (jumpFromFlag == 253 || jumpFromFlag == 272) {
				toolbarHelper.setTitle("未完成");
			}
		}
		toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
		toolbarHelper.setLayoutSao(false, null);
		toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				methodBack();
			}
		});
		toolbarHelper.setLayoutClose(false, "", null);
		toolbarHelper.setLayoutRight(false, 0, "", null);
	}

	@Override
	protected void methodBack() {
		ActivityUtils.finishActivity(this);
	}

	@Override
	protected void onClickNodata(final View view) {
		// Tapping the no-data view retries the same request with the stored filter.
		gainDatas();
	}

	@Override
	protected void initViews() {
		recyclerViewInWorkerLook.setLayoutManager(new MyLinearLayoutManager(this));
		workerLookAdapter =
				new WorkerLookAdapter(R.layout.workerlookadapter, mDataResources);
		recyclerViewInWorkerLook.setAdapter(workerLookAdapter);
		workerLookAdapter.notifyDataSetChanged();
		workerLookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
				// A null item is ignored, so nothing opens for it.
				final LookBean lookBean = (LookBean) adapter.getItem(position);
				LogUtils.d("dbg------点击条目查看--lookBean--->" + lookBean);
				if (lookBean != null) {
					final ExtraWorkerStatisticsLook extraWorkerStatisticsLook = new ExtraWorkerStatisticsLook();
					extraWorkerStatisticsLook.setCustomerId(lookBean.getCustomerId());
					extraWorkerStatisticsLook.setUserName(lookBean.getUserName());
					extraWorkerStatisticsLook.setInspectionStatus(lookBean.getInspectionStatus());
					extraWorkerStatisticsLook.setIsDone(lookBean.getIsDone());
					// Start and end are the date range of the whole response, copied onto every
					// row in onResponse.
					extraWorkerStatisticsLook.setStartTime(lookBean.getMinTimeMyCostom());
					extraWorkerStatisticsLook.setEndTime(lookBean.getMaxTimeMyCostom());
					final Bundle extrasBunde = new Bundle();
					// Flag 776 tells the next screen where it was opened from. The row data
					// travels as a Parcelable under the key below.
					extrasBunde.putInt("extra_jumpfrom_where", 776);
					extrasBunde.putParcelable("extra_statisticslook_extraworkerstatisticslook",
							extraWorkerStatisticsLook);
					ActivityUtils.startActivity(extrasBunde, WorkerLookStatisticsSingleActivity.class);
				}
			}
		});
		refreshLayoutInWorkerLook.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(final RefreshLayout refreshLayout) {
				// The list is emptied first, and onResponse empties it again before adding, so no
				// row shows twice. The refresh indicator closes at once, not when the request ends.
				if (mDataResources != null && !mDataResources.isEmpty()) {
					mDataResources.clear();
					if (workerLookAdapter != null) {
						workerLookAdapter.notifyDataSetChanged();
					}
				}
				gainDatas();
				refreshLayout.finishRefresh();
			}
		});
	}

	@Override
	protected void gainDatas() {
		// Without a connection no request is made, and the network error view is shown instead.
		if (NetworkUtils.isConnected()) {
			getServerDatas(timePeriodPass, repairDateMinPass, repairDateMaxPass);
		} else {
			netWorkError();
		}
	}

	private void getServerDatas(final int timePeriod, final String repairDateMin,
	                            final String repairDateMax) {
		//判断一级来源的标签
		if (jumpFromFlagFather == 254) {
			// When jumpFromFlagFather is anything other than 254, this block is skipped, so no
			// request is sent and the list keeps its current rows.
			final String finalRequestUrl = Constants.getInstance().getOrdersByCustomerIdBak();
			final HashMap<String, Object> params = new HashMap<>();
			// Flag 252 sends isDone 1 and flag 253 sends isDone 2. Other flags, such as 271 or
			// 272, send no isDone key, so the body carries only the community, period and dates.
			if (jumpFromFlag == 252) {
				params.put("isDone", 1);
			} else if (jumpFromFlag == 253) {
				params.put("isDone", 2);
			}
			params.put("communityId",
					mSession.getCommunityId());
			params.put("timePeriod", timePeriod);
			params.put("repairDateMin", repairDateMin);
			params.put("repairDateMax", repairDateMax);
			// The converter receives the same tag 139 and listener, so errors it reports itself
			// reach the same empty-state handling.
			Kalle.post(finalRequestUrl).body(new JsonBody(JSON.toJSONString(params)))
					.converter(new JsonConverterStrong(139,
							201, mActivityInstance, apiRequestSubListener))
					.tag(this)
					.perform(new SimpleCallback<HttpEntityProperty<StatisticsLookWorkerBean>>() {
						@Override
						public void onStart() {
							super.onStart();
							// The loading view is hidden as soon as the request starts, not when
							// data arrives.
							loadingGone();
							setEnableLoadmore(refreshLayoutInWorkerLook, true);
						}

						@Override
						public void onResponse(final SimpleResponse<HttpEntityProperty<StatisticsLookWorkerBean>,
								String> response) {
							if (response.isSucceed()) {
								// The business code is compared as the string 20000. Any other
								// code is logged, then reported through the listener after being
								// parsed as an int.
								if ("20000".equals(response.succeed().getCode())) {
									final StatisticsLookWorkerBean responseData =
											response.succeed().getData();
									if (responseData != null) {
										final ArrayList<LookBean> lookBeanArrayList =
												responseData.getList();
										// A null or empty list leaves mDataResources untouched,
										// and the tag-139 handler shows the empty-state view.
										if (lookBeanArrayList != null && !lookBeanArrayList.isEmpty()) {
											// Cleared again here, so a response that arrives
											// without a preceding refresh replaces the rows rather
											// than appending to them.
											mDataResources.clear();
											// Each row is a new LookBean numbered from 1, so a
											// three-item list gets 1, 2 and 3. The server's isDone
											// value fills both inspectionStatus and isDone.
											for (int i = 0; i < lookBeanArrayList.size(); i++) {
												final LookBean lookBeanGain = new LookBean();
												lookBeanGain.setNumber((i + 1));
												lookBeanGain.setCustomerId(lookBeanArrayList.get(i).getCustomerId());
												lookBeanGain.setUserName(lookBeanArrayList.get(i).getTrueName());
												lookBeanGain.setTrueName(lookBeanArrayList.get(i).getTrueName());
												lookBeanGain.setOrderCount(lookBeanArrayList.get(i).getOrderCount());
												lookBeanGain.setInspectionStatus(lookBeanArrayList.get(i).getIsDone());
												lookBeanGain.setIsDone(lookBeanArrayList.get(i).getIsDone());
												lookBeanGain.setMinTimeMyCostom(responseData.getRepairDateMin());
												lookBeanGain.setMaxTimeMyCostom(responseData.getRepairDateMax());
												mDataResources.add(lookBeanGain);
											}
											if (workerLookAdapter != null) {
												// All headers are removed before one is added, so
												// repeated loads still leave exactly one header.
												workerLookAdapter.removeAllHeaderView();
												workerLookAdapter.addHeaderView(getHeaderView(recyclerViewInWorkerLook));
												workerLookAdapter.notifyDataSetChanged();
											}
										} else {
											if (apiRequestSubListener != null) {
												apiRequestSubListener.onErrorServerResponse(139
														, true, mActivityInstance,
														Integer.parseInt(response.succeed().getCode()),
														response.succeed().getMessage());
											}
										}
									} else {
										// Data missing under a success code is reported to the
										// user and also logged with a note naming the empty
										// StatisticsLookWorkerBean.
										if (apiRequestSubListener != null) {
											apiRequestSubListener.onErrorServerResponse(139
													, true, mActivityInstance,
													Integer.parseInt(response.succeed().getCode()),
													response.succeed().getMessage());
											apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance
													,
													finalRequestUrl,
													params, response, "工单统计的统计表格内 StatisticsLookWorkerBean " +
															"对象是空的");
										}
									}
								} else {
									if (apiRequestSubListener != null) {
										apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance,
												finalRequestUrl,
												params, response, "");
										apiRequestSubListener.onErrorServerResponse(139
												, true, mActivityInstance,
												Integer.parseInt(response.succeed().getCode()),
												response.succeed().getMessage());
									}
								}
							} else {
								// When Kalle marks the response as failed, the listener gets the
								// fixed code 39527 and a generic network message instead of
								// anything from the server.
								if (apiRequestSubListener != null) {
									apiRequestSubListener.onErrorServerResponse(139, true,
											mActivityInstance
											, 39527,
											"网络不给力，请稍后重试");
								}
							}
						}

						@Override
						public void onException(final Exception e) {
							super.onException(e);
							if (apiRequestSubListener != null) {
								// The exception is reported under tag 139, then logged with a null
								// response and the formatted exception text.
								apiRequestSubListener.onExceptionRequest(139,
										mActivityInstance,
										e);
								apiRequestSubListener.addLogInApiRequestListenerPost(mActivityInstance,
										finalRequestUrl,
										params, null,
										CommUtils.addLogFormatException(e));
							}
						}
					});
		}
	}

	private View getHeaderView(final RecyclerView recyclerView) {
		final View headerView;
		// Inflating against the RecyclerView's parent with attachToRoot set to false gives the
		// header that parent's layout params without adding it to the parent. The null-parent
		// branch runs only when recyclerView is null.
		if (!ObjectUtils.isEmpty(recyclerView)) {
			headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic,
					(ViewGroup) recyclerView.getParent(), false);
		} else {
			headerView = getLayoutInflater().inflate(R.layout.headerlookstatistic, null);
		}
		final TextView textViewCountWork = headerView.findViewById(R.id.textviewworkercount);
		// Uses the same flag pairs as the toolbar title. Any other flag keeps the layout's own
		// text.
		if (jumpFromFlag == 252 || jumpFromFlag == 271) {
			textViewCountWork.setText("已完成数量");
		} else if (jumpFromFlag == 253 || jumpFromFlag == 272) {
			textViewCountWork.setText("未完成数量");
		}
		return headerView;
	}
}
