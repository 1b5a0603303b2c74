/*
 * Shows a statistics dashboard for one of four sources chosen by the launch extra held in
 * jumpFromFlag. It fetches counts for a day, week, month or year range, draws them as a pie chart
 * with totals in a list header, and lists the returned tip entries below that header. onCreate
 * reads the flag, builds the adapter over mDataResources and requests today's range. Each period
 * button, date picker choice or community-change event first sets timePeriod and the
 * repairDateMinPass/repairDateMaxPass range, then calls getServerDatas. getServerDatas saves that
 * query in MMKV, posts the request for the current flag, refills the shared list and swaps in a
 * header freshly built by getHeadView.
 */
package com.mimerel.propertysmart.ui.worker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.adapter.StatisticsAdapter;
import com.mimerel.propertysmart.event.EventCommunity;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.picker.WeekUtils;
import com.mimerel.propertysmart.picker.YearAndMonthDialogFragment;
import com.mimerel.propertysmart.picker.YearAndWeekDialogFragment;
import com.mimerel.propertysmart.picker.YearMonthDayDialogFragment;
import com.mimerel.propertysmart.picker.YearPickerDialogFragment;
import com.mimerel.propertysmart.response.ExtraWorkerStatisticsLook;
import com.mimerel.propertysmart.response.StatisticsPercentBean;
import com.mimerel.propertysmart.response.WorkOrderStatisticsBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.complaint.ComplaintFeedBackStatisticExcelActivity;
import com.mimerel.propertysmart.ui.equipment.EquipmentStatisticExcelActivity;
import com.mimerel.propertysmart.ui.home.CityPickerActivity;
import com.mimerel.propertysmart.ui.quality.QualityStatisticExcelActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.PieChartUtils;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.flyco.roundview.RoundTextView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides the ErrorActivity hooks for layout, toolbar, status bar, retry, data loading and error
 * display. It is registered on EventBus from onCreate until onDestroy, so a community change can
 * repeat the last saved query. State is shared through fields: timePeriod and the two range
 * strings describe the current query, isFirstFlag decides whether the header label resets to
 * today, and the header view fields are replaced every time a response rebuilds the header.
 */
public class WorkOrderStatisticsActivity extends ErrorActivity {

    @Override
    protected int getContentViewId() {
        // The layout must contain the recyclerviewinstatics list bound below and the
        // activityworkorderstatisticsoutside root that setStatusBar passes to the base class.
        return R.layout.activity_work_order_statistics;
    }

    /**
     * initViews calls methods on this view directly, so the binding must be in place before
     * initViews runs in onCreate.
     */
    @BindView(R.id.recyclerviewinstatics)
    RecyclerView recyclerViewInStatics;

    /**
     * Created once in initViews over mDataResources. Later fetches reuse it: they swap its single
     * header and call notifyDataSetChanged rather than building a new adapter.
     */
    private StatisticsAdapter statisticsAdapter;

    /**
     * When true, the next header rebuild shows today's date and resets textLastTimeString. Any
     * period button or picker choice sets it to false so the chosen label is kept. onClickNodata
     * and onDestroy set it back to true.
     */
    private boolean isFirstFlag = true;
    /**
     * Kept so the EventBus handler can re-render the title after a community change. onDestroy
     * clears it, and that handler checks it for null before using it.
     */
    private ToolbarHelper toolbarHelperIntoWorkOrderStatistics;

    /**
     * Source selector read from the extra_jumpfrom_where extra. It chooses the endpoint and range
     * key names in getServerDatas, the chart labels and the evaluation block in getHeadView, and
     * the detail screen opened from the completed and incomplete rows. Bundle.getInt yields 0 when
     * the key is missing. No branch handles 0, so in that case nothing is requested.
     */
    private int jumpFromFlag;

    //下面12个参数，全部用于设置Header头部
    TextView textviewInDonutProgressCenter, textviewInDonutUnDoProgressCenter, textviewTimeCurSelect,
            textviewTotalOrders,
            textviewCompleteOrder, textviewUnCompleteOrder;

    /**
     * Clickable rows holding the completed and incomplete counts. Both go through
     * ClickInOrderStatistics to the detail list for the current source, carrying the current
     * period and range.
     */
    LinearLayout layoutContentComplete, layoutContentUnComplete;

    /**
     * Period buttons for timePeriod values 1 to 4; methodButtonFlag styles one of them as
     * selected. getHeadView reassigns them on every rebuild, so styling calls always reach the
     * newest header.
     */
    RoundTextView buttonDay, buttonWeek, buttonMonth, buttonYear;

    /**
     * Label shown in the time selector whenever isFirstFlag is false. Each period path writes its
     * own format: yyyy.MM.dd for a day, yyyy.MM for a month, and WeekUtils ranges for a week or a
     * year.
     */
    private String textLastTimeString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as true so the first header shows today's date, matching the range gainDatas
        // requests below.
        isFirstFlag = true;
        // getHeadView, initViews, the colour lookups and the navigation code all use
        // mActivityInstance as the context or activity, so it is set before any of the calls below
        // run.
        mActivityInstance = WorkOrderStatisticsActivity.this;

        //初始化时间
        textLastTimeString = TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd"));
        // Must run before gainDatas, because getServerDatas branches on jumpFromFlag. If the
        // default 0 were still in place, nothing would be requested.
        processExtraData();
        initloading();
        // Builds the adapter before any response can arrive. methodNotSuccessDataForItSelf does
        // nothing while statisticsAdapter is null, so a header built earlier would be lost.
        initViews();
        //开始请求数据
        gainDatas();

        // EventBus throws if the same subscriber registers twice, hence the isRegistered guard.
        // onDestroy unregisters this subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void processExtraData() {
        // getExtras returns null when the activity is started without extras. In that case
        // jumpFromFlag keeps its default of 0.
        Bundle bn = getIntent().getExtras();
        if (bn != null) {
            jumpFromFlag = bn.getInt("extra_jumpfrom_where");
        }
    }

    @Override
    protected void setStatusBar() {
        // Passes the layout root to the base class, which applies its status bar handling to that
        // view.
        super.setStatusBarParent(
                findViewById(R.id.activityworkorderstatisticsoutside)
        );
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        // Stored so onEventMainThreadCommunityChangeWorkOrderStatistic can later replace the title
        // text with the new community name.
        toolbarHelperIntoWorkOrderStatistics = toolbarHelper;
        //设置Title和可点击
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The title comes from the launch extra. getString returns null when the key is
            // absent, and that null is passed on to setTitle and titleHandler unchanged.
            String title_from_which = bundle.getString("extra_category_name");
            toolbarHelper.setTitle(title_from_which);
            CommUtils.titleHandler(title_from_which, toolbarHelper.getTitleTextView(), true);
            if (toolbarHelper.getTitleTextView() != null) {
                // Tapping the title opens CityPickerActivity with the current community name. The
                // same jumpFromFlag is added only for the four recognised source values; for any
                // other value that extra is left out.
                toolbarHelper.getTitleTextView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_jumpfrom_communityname",
                                mSession.getShopInfoOrCommunityName());
                        if (jumpFromFlag == 254) {
                            //工单统计
                            bundle.putInt("extra_jumpfrom_where", 254);
                        } else if (jumpFromFlag == 266) {
                            //品质核查
                            bundle.putInt("extra_jumpfrom_where", 266);
                        } else if (jumpFromFlag == 295) {
                            //设备统计
                            bundle.putInt("extra_jumpfrom_where", 295);
                        } else if (jumpFromFlag == 838) {
                            //投诉统计
                            bundle.putInt("extra_jumpfrom_where", 838);
                        }
                        ActivityUtils.startActivity(bundle, CityPickerActivity.class);
                    }
                });
            }
        }
        //设置版本号
        toolbarHelper.setVersionName(true, AppUtils.getAppVersionName());
        //不显示扫一扫
        toolbarHelper.setLayoutSao(false, null);
        //显示返回箭头
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow finishes this screen through methodBack.
                methodBack();
            }
        });
        // The close action and the right-hand action are hidden on this screen; only the back
        // arrow and the version name stay active.
        toolbarHelper.setLayoutClose(false, "", null);
        //不显示右边垃圾桶或重置
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void onClickNodata(View v) {
        // The retry path resets isFirstFlag so the rebuilt header shows today's date. gainDatas
        // also resets the range to today, so the label and the query agree.
        isFirstFlag = true;
        gainDatas();
    }

    /**
     * Wires the list to an adapter over mDataResources. Responses then change that list in place
     * and rebuild the header, which calls notifyDataSetChanged, so the adapter itself is never
     * replaced.
     */
    @Override
    protected void initViews() {
        //设置RecyclerView显示
        statisticsAdapter = new StatisticsAdapter(R.layout.staticsadapter, mDataResources);
        // Turns off the adapter's item load animation so that refreshed rows appear without
        // animating in.
        statisticsAdapter.closeLoadAnimation();
        // The layout manager is built with mActivityInstance, which onCreate assigns before it
        // calls this method.
        recyclerViewInStatics.setLayoutManager(new MyLinearLayoutManager(mActivityInstance));
        recyclerViewInStatics.setAdapter(statisticsAdapter);
        statisticsAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates a fresh header, wires its controls to this activity and fills it from the given
     * bean. A null bean, which the non-success path passes, leaves the counts and chart as
     * inflated but still styles the period buttons and sets the time label. Every caller passes
     * isFirstFlag as useNowTime, which decides whether the label resets to today. Fields such as
     * buttonDay and textviewTotalOrders are reassigned here, so after the call they refer to views
     * inside the returned header.
     */
    private View getHeadView(boolean useNowTime, Context context, RecyclerView recyclerView, final WorkOrderStatisticsBean workOrderStatisticsBean) {
        View headerView;
        // Inflating against the list's parent with attachToRoot set to false gives the header
        // layout params from that parent without attaching it. If the list has no parent yet, it
        // is inflated with no params.
        if (!ObjectUtils.isEmpty(recyclerView.getParent())) {
            headerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.headerstatistic, (ViewGroup) (recyclerView).getParent(), false);
        } else {
            headerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.headerstatistic, null);
        }
        //设置头部按钮
        TextView textviewhelperinstatistictop = (TextView) headerView.findViewById(R.id.textviewhelperinstatistictop);
        // The shared header layout has a helper text at the top, which this screen hides.
        textviewhelperinstatistictop.setVisibility(View.GONE);
        buttonDay = (RoundTextView) headerView.findViewById(R.id.buttonday);
        // Creating a new listener for each control does no harm, because ClickInOrderStatistics
        // keeps no state of its own and reads only the activity's fields.
        buttonDay.setOnClickListener(new ClickInOrderStatistics());
        buttonWeek = (RoundTextView) headerView.findViewById(R.id.buttonweek);
        buttonWeek.setOnClickListener(new ClickInOrderStatistics());
        buttonMonth = (RoundTextView) headerView.findViewById(R.id.buttonmonth);
        buttonMonth.setOnClickListener(new ClickInOrderStatistics());
        buttonYear = (RoundTextView) headerView.findViewById(R.id.buttonyear);
        buttonYear.setOnClickListener(new ClickInOrderStatistics());

        // Local to this header. It is filled further down only when a bean is present and
        // jumpFromFlag is one of the four known values.
        PieChart mChart = (PieChart) headerView.findViewById(R.id.mychartinstatistic);

        textviewInDonutProgressCenter = (TextView) headerView.findViewById(R.id.textviewindonutprogresscenter);
        textviewInDonutUnDoProgressCenter = (TextView) headerView.findViewById(R.id.textviewindonutundoprogresscenter);

        textviewTimeCurSelect = (TextView) headerView.findViewById(R.id.textviewtimecurselect);
        // Tapping the label opens the picker that matches the current timePeriod. The null check
        // covers a header layout that lacks this view.
        if (textviewTimeCurSelect != null) {
            textviewTimeCurSelect.setOnClickListener(new ClickInOrderStatistics());
        }

        textviewTotalOrders = (TextView) headerView.findViewById(R.id.textviewtotalorders);

        TextView textviewCompletedTopLeft = (TextView) headerView.findViewById(R.id.textviewcompletedtopleft);
        TextView textviewUndoneTopRight = (TextView) headerView.findViewById(R.id.textviewundonetopright);

        layoutContentComplete = (LinearLayout) headerView.findViewById(R.id.layoutcontentcomplete);
        // Opens the completed-items detail list through ClickInOrderStatistics; the incomplete row
        // below is wired the same way.
        layoutContentComplete.setOnClickListener(new ClickInOrderStatistics());
        textviewCompleteOrder = (TextView) headerView.findViewById(R.id.textviewcompleteorder);

        layoutContentUnComplete = (LinearLayout) headerView.findViewById(R.id.layoutcontentuncomplete);
        layoutContentUnComplete.setOnClickListener(new ClickInOrderStatistics());
        textviewUnCompleteOrder = (TextView) headerView.findViewById(R.id.textviewuncompleteorder);
        //人员评价
        TextView textViewLineHelpInWorkerStatistics = (TextView) headerView.findViewById(R.id.textviewlinehelpinworkerstatistics);
        LinearLayout layoutEvaluateInWorkerStatistics = (LinearLayout) headerView.findViewById(R.id.layoutevaluateinworkerstatistics);
        RelativeLayout linearLayoutSatisfyWokerNumber =
                (RelativeLayout) headerView.findViewById(R.id.linearlayoutsatisfywokernumber);
        //满意
        TextView textViewSatisfyWokerNumber = (TextView) headerView.findViewById(R.id.textviewsatisfywokernumber);
        // Each of the three evaluation rows opens WorkerLookStatisticsSingleActivity with extra
        // 7761 and a satisfaction status of 1, 2 or 3. The period and range are read from the
        // fields at tap time, so they match the latest selection rather than the one in force when
        // the header was built.
        linearLayoutSatisfyWokerNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that arrives too soon after the previous one, so a single gesture
                // can't open two screens.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    ExtraWorkerStatisticsLook extraWorkerStatisticsLook = new ExtraWorkerStatisticsLook();
                    extraWorkerStatisticsLook.setUserName("满意工单");
                    extraWorkerStatisticsLook.setTimePeriod(String.valueOf(timePeriod));
                    // The status string sent to the detail screen; this row uses 1, and the two
                    // rows below use 2 and 3.
                    extraWorkerStatisticsLook.setSatisfactStatus("1");
                    extraWorkerStatisticsLook.setStartTime(repairDateMinPass);
                    extraWorkerStatisticsLook.setEndTime(repairDateMaxPass);
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_jumpfrom_where", 7761);
                    bundle.putParcelable("extra_statisticslook_extraworkerstatisticslook", extraWorkerStatisticsLook);
                    ActivityUtils.startActivity(bundle, WorkerLookStatisticsSingleActivity.class);
                }
            }
        });
        RelativeLayout linearLayoutNoSatisfyWokerNumber =
                (RelativeLayout) headerView.findViewById(R.id.linearlayoutnosatisfywokernumber);
        //不满意
        TextView textViewNoSatisfyWokerNumber = (TextView) headerView.findViewById(R.id.textviewnosatisfywokernumber);
        // Same behaviour as the row above, but with status 2 and its own title string.
        linearLayoutNoSatisfyWokerNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickListener.isFastDoubleClick()) {
                    ExtraWorkerStatisticsLook extraWorkerStatisticsLook = new ExtraWorkerStatisticsLook();
                    extraWorkerStatisticsLook.setUserName("不满意工单");
                    extraWorkerStatisticsLook.setTimePeriod(String.valueOf(timePeriod));
                    extraWorkerStatisticsLook.setSatisfactStatus("2");
                    extraWorkerStatisticsLook.setStartTime(repairDateMinPass);
                    extraWorkerStatisticsLook.setEndTime(repairDateMaxPass);
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_jumpfrom_where", 7761);
                    bundle.putParcelable("extra_statisticslook_extraworkerstatisticslook", extraWorkerStatisticsLook);
                    ActivityUtils.startActivity(bundle, WorkerLookStatisticsSingleActivity.class);
                }
            }
        });
        RelativeLayout linearLayoutNoEvaluateWokerNumber =
                (RelativeLayout) headerView.findViewById(R.id.linearlayoutnoevaluatewokernumber);
        TextView textViewNoEvaluateWokerNumber = (TextView) headerView.findViewById(R.id.textviewnoevaluatewokernumber);
        // Same pattern again, with status 3. These three rows appear only when jumpFromFlag is
        // 254.
        linearLayoutNoEvaluateWokerNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickListener.isFastDoubleClick()) {
                    ExtraWorkerStatisticsLook extraWorkerStatisticsLook = new ExtraWorkerStatisticsLook();
                    extraWorkerStatisticsLook.setUserName("未评价工单");
                    extraWorkerStatisticsLook.setTimePeriod(String.valueOf(timePeriod));
                    extraWorkerStatisticsLook.setSatisfactStatus("3");
                    extraWorkerStatisticsLook.setStartTime(repairDateMinPass);
                    extraWorkerStatisticsLook.setEndTime(repairDateMaxPass);
                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_jumpfrom_where", 7761);
                    bundle.putParcelable("extra_statisticslook_extraworkerstatisticslook", extraWorkerStatisticsLook);
                    ActivityUtils.startActivity(bundle, WorkerLookStatisticsSingleActivity.class);
                }
            }
        });

        // Restyles the four period buttons of this new header to match timePeriod. Without this
        // call the new header would keep the layout's default button styling after every fetch.
        methodButtonFlag(timePeriod);

        // When isFirstFlag is true, the label and textLastTimeString reset to today in yyyy.MM.dd.
        // When it is false, the header shows again the label saved by the last period or picker
        // choice.
        if (useNowTime) {
            // The chained assignment keeps textLastTimeString equal to the displayed text, so a
            // later rebuild with useNowTime false shows the same label.
            final String timeCur = textLastTimeString = TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd"));
            // Label updates are queued through Delivery rather than set inline. The null check
            // covers a header without the time label.
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (textviewTimeCurSelect != null) {
                        textviewTimeCurSelect.setText(timeCur);
                    }
                }
            });
        } else {
            //否则去显示上次选中的时间
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (textviewTimeCurSelect != null) {
                        textviewTimeCurSelect.setText(textLastTimeString);
                    }
                }
            });
        }

        // ObjectUtils.isEmpty treats null as empty, so the error path skips every count, rate and
        // chart step below.
        if (!ObjectUtils.isEmpty(workOrderStatisticsBean)) {
            int completeCount = workOrderStatisticsBean.getCompleteCount();//已完成
            int incompleteCount = workOrderStatisticsBean.getIncompleteCount();//未完成
            int totalCount = workOrderStatisticsBean.getTotalCount();//总工单数
            String completion_rate = workOrderStatisticsBean.getCompletionRate();// 完成度
            String uncompletion_rate;
            // With no orders, both rates are forced to 0 whatever the server sent. This avoids
            // using a rate whose denominator is zero.
            if (totalCount == 0) {
                //防止分母为0
                completion_rate = "0";
                textviewInDonutProgressCenter.setText("0%");
                uncompletion_rate = "0";
                textviewInDonutUnDoProgressCenter.setText("0%");
            } else {
                // The completion rate arrives as a whole-number percentage string, and the other
                // share is its complement. For example, "75" gives 100 - 75 = 25, so the header
                // shows 75% and 25%. Integer.parseInt accepts only whole numbers.
                if (!TextUtils.isEmpty(completion_rate)) {
                    uncompletion_rate = String.valueOf(100 - Integer.parseInt(completion_rate));
                    textviewInDonutProgressCenter.setText(completion_rate + "%");
                    if (!TextUtils.isEmpty(uncompletion_rate)) {
                        textviewInDonutUnDoProgressCenter.setText(uncompletion_rate + "%");
                    }
                } else {
                    //解决完成这块的显示
                    completion_rate = "0";
                    textviewInDonutProgressCenter.setText("0%");
                    uncompletion_rate = "0";
                    if (!TextUtils.isEmpty(uncompletion_rate)) {
                        textviewInDonutUnDoProgressCenter.setText("0%");
                    }
                }
            }
            // For these three sources the legend reads completed and incomplete. With no orders
            // the chart is one gray slice of 100 with an empty label; otherwise it has two slices,
            // one sized by each rate string.
            if (jumpFromFlag == 254 ||
                    jumpFromFlag == 266 ||
                    jumpFromFlag == 295) {
                textviewCompletedTopLeft.setText("已完成");
                textviewUndoneTopRight.setText("未完成");
                if (totalCount == 0) {
                    List<PieEntry> entryList = new ArrayList<>();
                    entryList.add(new PieEntry(Float.parseFloat("100"), ""));
                    List<Integer> lsv = new ArrayList<>();
                    lsv.add(Color.parseColor("#CCCCCC"));
                    PieChartUtils.setPieChartTwo(mChart, entryList, lsv, false, false);
                } else {
                    List<PieEntry> entryList = new ArrayList<>();
                    // Float.parseFloat turns the rate strings into slice sizes. For example, rates
                    // "75" and "25" give slices of 75 and 25 in the two colours listed below, in
                    // the same order.
                    entryList.add(new PieEntry(Float.parseFloat(completion_rate), "已完成"));
                    entryList.add(new PieEntry(Float.parseFloat(uncompletion_rate), "未完成"));
                    List<Integer> lsv = new ArrayList<>();
                    lsv.add(Color.parseColor("#FFC420"));
                    lsv.add(Color.parseColor("#FE4B19"));
                    PieChartUtils.setPieChartTwo(mChart, entryList, lsv, true, false);
                }
            } else if (jumpFromFlag == 838) {
                if (totalCount == 0) {
                    List<PieEntry> entryList = new ArrayList<>();
                    entryList.add(new PieEntry(Float.parseFloat("100"), ""));
                    List<Integer> lsv = new ArrayList<>();
                    lsv.add(Color.parseColor("#CCCCCC"));
                    PieChartUtils.setPieChartTwo(mChart, entryList, lsv, false, false);
                } else {
                    textviewCompletedTopLeft.setText("已回访");
                    textviewUndoneTopRight.setText("未回访");
                    List<PieEntry> entryList = new ArrayList<>();
                    entryList.add(new PieEntry(Float.parseFloat(completion_rate), "已回访"));
                    entryList.add(new PieEntry(Float.parseFloat(uncompletion_rate), "未回访"));
                    List<Integer> lsv = new ArrayList<>();
                    lsv.add(Color.parseColor("#FFC420"));
                    lsv.add(Color.parseColor("#FE4B19"));
                    PieChartUtils.setPieChartTwo(mChart, entryList, lsv, true, false);
                }
            }
            // Totals and counts are written for every jumpFromFlag, including values that matched
            // neither chart branch above.
            methodTextTotalOrders(totalCount);
            textviewCompleteOrder.setText(String.valueOf(completeCount));
            textviewUnCompleteOrder.setText(String.valueOf(incompleteCount));
        }

        // Only this source shows the evaluation block. Empty counts from the server are shown as
        // 0. The null checks on the bean cover the error path, which calls getHeadView with null.
        if (jumpFromFlag == 254) {
            //工单统计
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (textViewLineHelpInWorkerStatistics != null) {
                        textViewLineHelpInWorkerStatistics.setVisibility(View.VISIBLE);
                    }
                    if (layoutEvaluateInWorkerStatistics != null) {
                        layoutEvaluateInWorkerStatistics.setVisibility(View.VISIBLE);
                        if (workOrderStatisticsBean != null) {
                            CommUtils.setText(
                                    textViewSatisfyWokerNumber,
                                    TextUtils.isEmpty(workOrderStatisticsBean.getSatisfiedCount()) ?
                                            "0" : workOrderStatisticsBean.getSatisfiedCount()
                            );
                        } else {
                            //数据为空，设置为0
                            CommUtils.setText(
                                    textViewSatisfyWokerNumber,
                                    "0"
                            );
                        }

                        if (workOrderStatisticsBean != null) {
                            CommUtils.setText(
                                    textViewNoSatisfyWokerNumber,
                                    TextUtils.isEmpty(workOrderStatisticsBean.getNotSatisfiedCount()) ?
                                            "0" : workOrderStatisticsBean.getNotSatisfiedCount()
                            );
                        } else {
                            //数据为空，设置为0
                            CommUtils.setText(
                                    textViewNoSatisfyWokerNumber,
                                    "0"
                            );
                        }

                        if (workOrderStatisticsBean != null) {
                            // The test is negated, but the rule is the same as above: an empty
                            // count is shown as 0.
                            CommUtils.setText(
                                    textViewNoEvaluateWokerNumber,
                                    !TextUtils.isEmpty(workOrderStatisticsBean.getNotFeedBackCount()) ?
                                            workOrderStatisticsBean.getNotFeedBackCount() : "0"
                            );
                        } else {
                            //数据为空，设置为0
                            CommUtils.setText(
                                    textViewNoEvaluateWokerNumber,
                                    "0"
                            );
                        }
                    }
                }
            });
        } else if (jumpFromFlag == 266 ||
                jumpFromFlag == 295 ||
                jumpFromFlag == 838) {
            //品质核查和设备统计和投诉分析
            Delivery.getInstance().post(new Runnable() {
                // The other three sources hide the evaluation block and its divider. For any
                // unrecognised value neither branch runs, and the layout's default visibility
                // stays in place.
                @Override
                public void run() {
                    if (textViewLineHelpInWorkerStatistics != null) {
                        textViewLineHelpInWorkerStatistics.setVisibility(View.GONE);
                    }
                    if (layoutEvaluateInWorkerStatistics != null) {
                        layoutEvaluateInWorkerStatistics.setVisibility(View.GONE);
                    }
                }
            });
        }

        // The caller hands this view to methodNotSuccessDataForItSelf, which makes it the
        // adapter's only header.
        return headerView;
    }

    /**
     * Handles the initial load and retries. With a connection, it always sets a one-day period
     * covering today and requests it. For example, today's yyyy/MM/dd date plus the two suffixes
     * gives a range from date 00:00:00 to date 23:59:59. Without a connection, it shows the
     * network error state and sends nothing.
     */
    @Override
    protected void gainDatas() {
        //只有有网络，才能请求数据
        if (NetworkUtils.isConnected()) {
            //查询周期，
            //情况一：默认当天的
            String startTime;
            String endTime;
            String nowString = TimeUtils.getNowString(new SimpleDateFormat("yyyy/MM/dd"));
            // Because timePeriod is reset here, a retry after a failed week or month request
            // reloads today rather than the earlier choice.
            timePeriod = 1;
            startTime = nowString + startTime_suffix;
            // The fields keep the requested range so that the detail rows and evaluation rows pass
            // this same range on to their screens.
            repairDateMinPass = startTime;
            endTime = nowString + endTime_suffix;
            repairDateMaxPass = endTime;
            //获取服务器结果
            getServerDatas(timePeriod, startTime, endTime);
        } else {
            netWorkError();
        }
    }

    /**
     * Saves the period and range in MMKV, builds a JSON body and posts it to the endpoint for
     * jumpFromFlag. On success it refills mDataResources from the tip list and rebuilds the
     * header. A non-success reply rebuilds the header with a null bean. A null success value is
     * reported through a throwaway ApiRequestSubListener. The four branches differ only in
     * endpoint, range key names, log code and path, so changes to the shared flow must be made in
     * all four.
     */
    private void getServerDatas(int timePeriod, String startTime, String endTime) {
        // Saved before the request so the community-change handler can repeat exactly this query,
        // even if the request fails. The keys are written even when jumpFromFlag matches no
        // branch.
        MMKV.defaultMMKV().encode("p_workorder_qualitycheck_equipment_timeperiod", timePeriod);
        MMKV.defaultMMKV().encode("p_workorder_qualitycheck_equipment_starttime", startTime);
        MMKV.defaultMMKV().encode("p_workorder_qualitycheck_equipment_endtime", endTime);
        HashMap<String, Object> hashMap = new HashMap<>();
        // The 254 and 295 branches send the range as repairDateMin/repairDateMax; the 266 and 838
        // branches send it as beginTime/endTime.
        if (jumpFromFlag == 254) {
            //工单统计
            hashMap.put("communityId", mSession.getCommunityId());
            hashMap.put("timePeriod", timePeriod);
            hashMap.put("repairDateMin", startTime);
            hashMap.put("repairDateMax", endTime);

            //下面是LOGUPLOAD
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(829);
            addLogUpLoadInfo.setUrlPath("/auth/v1/repair/getOrderStatistics");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);

            // WriteMapNullValue keeps keys whose value is null, such as a null communityId, in the
            // body as JSON null instead of dropping them. PrettyFormat only changes whitespace.
            NetworkManager.getInstance().initRetrofitRxJava()
                    .create(ApiService.class)
                    .getOrderStatistics(
                            RequestBody.create(
                                    JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                                    MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<WorkOrderStatisticsBean>(1, this) {
                        // A non-success reply rebuilds the header with a null bean, so the period
                        // buttons and time label still work while the counts and chart stay
                        // unfilled. bindUntilEvent disposes the request on DESTROY, so none of
                        // these callbacks run after the screen is gone.
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String errorMessage, String errorBody) {
                            super.handlerSomeThingNotSuccessDataForItSelf(errorCode, errorMessage, errorBody);
                            //设置头部
                            methodNotSuccessDataForItSelf(getHeadView(isFirstFlag, mActivityInstance, recyclerViewInStatics, null));
                        }

                        // Only passes the call on to the base behaviour.
                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isNeedResponseToShow, Activity activity, String ttfError, String errorDetail) {
                            super.onErrorServerNotSuccessDataResponse(what, isNeedResponseToShow, activity, ttfError, errorDetail);
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        // Hides the loading view as soon as the request is subscribed, not when it
                        // completes.
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            loadingGone();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WorkOrderStatisticsBean>() {
                        // Clears and refills the same list the adapter holds. If the tip list is
                        // null or empty, the list stays empty and only the header shows data. The
                        // header swap that follows calls notifyDataSetChanged, which also shows
                        // the new rows.
                        @Override
                        public void accept(WorkOrderStatisticsBean workOrderStatisticsBean) throws Exception {
                            //部分正常情况
                            if (workOrderStatisticsBean != null) {
                                //可以先清除一次
                                if (mDataResources != null && !mDataResources.isEmpty()) {
                                    mDataResources.clear();
                                }
                                if (workOrderStatisticsBean.getTipList() != null && !workOrderStatisticsBean.getTipList().isEmpty()) {
                                    mDataResources.addAll(workOrderStatisticsBean.getTipList());
                                }
                                //设置头部
                                methodNotSuccessDataForItSelf(getHeadView(isFirstFlag, mActivityInstance, recyclerViewInStatics, workOrderStatisticsBean));
                            } else {
                                //部分异常
                                new ApiRequestSubListener<Object>(1, WorkOrderStatisticsActivity.this) {
                                    // A null result goes through a new listener's error handler,
                                    // with this request's what code and a fixed code and message,
                                    // so the user sees the same error path as for server errors.
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isNeedResponseToShow, Activity activity, String ttfError, String errorDetail) {
                                        super.onErrorServerNotSuccessDataResponse(what, isNeedResponseToShow, activity, ttfError, errorDetail);
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", "数据结果是空值");
                            }
                        }
                    }, new ErrorConsumer() {
                        // This override adds no handling of its own for ApiException.
                        @Override
                        protected void error(ApiException ex) {

                        }
                    });
        } else if (jumpFromFlag == 266) {
            //品质核查
            hashMap.put("communityId", mSession.getCommunityId());
            // Same flow as the first branch. Only the endpoint, the beginTime/endTime keys and the
            // log code differ.
            hashMap.put("timePeriod", timePeriod);
            hashMap.put("beginTime", startTime);
            hashMap.put("endTime", endTime);
            //下面是LOGUPLOAD
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            // A separate what code marks this endpoint in the log info and in the null-result
            // report.
            addLogUpLoadInfo.setWhat(830);
            addLogUpLoadInfo.setUrlPath("/auth/v1/tenement/quality/order/getCountByCommunity");
            addLogUpLoadInfo.setRequestMethod("POST");//GET、POST等
            addLogUpLoadInfo.setToastToUser(true);//判断是否需要提示用户
            addLogUpLoadInfo.setHashMapParameter(hashMap);//列表的参数
            NetworkManager.getInstance().initRetrofitRxJava()
                    .create(ApiService.class)
                    .getCountByCommunity(
                            RequestBody.create(
                                    JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                                    MediaType.parse("application/json; charset=utf-8")))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<WorkOrderStatisticsBean>(1, this) {
                        // On a non-success reply the header is rebuilt with a null bean, exactly
                        // as in the first branch.
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String errorMessage,
                                                                            String errorBody) {
                            super.handlerSomeThingNotSuccessDataForItSelf(errorCode, errorMessage, errorBody);
                            //设置头部
                            methodNotSuccessDataForItSelf(getHeadView(isFirstFlag, mActivityInstance, recyclerViewInStatics, null));
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isNeedResponseToShow, Activity activity, String ttfError, String errorDetail) {
                            super.onErrorServerNotSuccessDataResponse(what, isNeedResponseToShow, activity, ttfError, errorDetail);
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            loadingGone();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WorkOrderStatisticsBean>() {
                        // Success handling is identical to the first branch: clear the list, copy
                        // in the tip list, and swap the header.
                        @Override
                        public void accept(WorkOrderStatisticsBean workOrderStatisticsBean) throws Exception {
                            //部分正常情况
                            if (workOrderStatisticsBean != null) {
                                //可以先清除一次
                                if (mDataResources != null && !mDataResources.isEmpty()) {
                                    mDataResources.clear();
                                }
                                if (workOrderStatisticsBean.getTipList() != null && !workOrderStatisticsBean.getTipList().isEmpty()) {
                                    mDataResources.addAll(workOrderStatisticsBean.getTipList());
                                }
                                //设置头部
                                methodNotSuccessDataForItSelf(getHeadView(isFirstFlag, mActivityInstance, recyclerViewInStatics, workOrderStatisticsBean));
                            } else {
                                //部分异常
                                new ApiRequestSubListener<Object>(1, WorkOrderStatisticsActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isNeedResponseToShow, Activity activity, String ttfError, String errorDetail) {
                                        super.onErrorServerNotSuccessDataResponse(what, isNeedResponseToShow, activity, ttfError, errorDetail);
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", "数据结果是空值");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException ex) {

                        }
                    });
        } else if (jumpFromFlag == 295) {
            //设备统计
            hashMap.put("communityId", mSession.getCommunityId());
            // This branch uses the same repairDateMin/repairDateMax keys as the first branch, but
            // a different endpoint and log code.
            hashMap.put("timePeriod", timePeriod);
            hashMap.put("repairDateMin", startTime);
            hashMap.put("repairDateMax", endTime);
            //下面是LOGUPLOAD
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(831);
            addLogUpLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/getTaskStatistics");
            addLogUpLoadInfo.setRequestMethod("POST");
            addLogUpLoadInfo.setToastToUser(true);
            addLogUpLoadInfo.setHashMapParameter(hashMap);//列表的参数
            NetworkManager.getInstance().initRetrofitRxJava()
                    .create(ApiService.class)
                    .getTaskStatistics(
                            RequestBody.create(
                                    JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue)
                                    , MediaType.parse("application/json; charset=utf-8"))
                    )
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<WorkOrderStatisticsBean>(1, this) {
                        // Same non-success header rebuild as the other branches.
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String errorMessage, String errorBody) {
                            super.handlerSomeThingNotSuccessDataForItSelf(errorCode, errorMessage, errorBody);
                            //设置头部
                            methodNotSuccessDataForItSelf(getHeadView(isFirstFlag, mActivityInstance, recyclerViewInStatics, null));
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isNeedResponseToShow, Activity activity, String ttfError, String errorDetail) {
                            super.onErrorServerNotSuccessDataResponse(what, isNeedResponseToShow, activity, ttfError, errorDetail);
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            loadingGone();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WorkOrderStatisticsBean>() {
                        // Same success handling as the other branches.
                        @Override
                        public void accept(WorkOrderStatisticsBean workOrderStatisticsBean) throws Exception {
                            //部分正常情况
                            if (workOrderStatisticsBean != null) {
                                //可以先清除一次
                                if (mDataResources != null && !mDataResources.isEmpty()) {
                                    mDataResources.clear();
                                }
                                if (workOrderStatisticsBean.getTipList() != null && !workOrderStatisticsBean.getTipList().isEmpty()) {
                                    mDataResources.addAll(workOrderStatisticsBean.getTipList());
                                }
                                //设置头部
                                methodNotSuccessDataForItSelf(getHeadView(isFirstFlag, mActivityInstance, recyclerViewInStatics, workOrderStatisticsBean));
                            } else {
                                //部分异常
                                new ApiRequestSubListener<Object>(1, WorkOrderStatisticsActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isNeedResponseToShow, Activity activity, String ttfError, String errorDetail) {
                                        super.onErrorServerNotSuccessDataResponse(what, isNeedResponseToShow, activity, ttfError, errorDetail);
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", "数据结果是空值");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException ex) {

                        }
                    });
        } else if (jumpFromFlag == 838) {
            // This branch uses the beginTime/endTime keys, like the 266 branch, with its own
            // endpoint and log code 849.
            hashMap.put("communityId", mSession.getCommunityId());
            hashMap.put("timePeriod", timePeriod);
            hashMap.put("beginTime", startTime);
            hashMap.put("endTime", endTime);
            //下面是LOGUPLOAD
            AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
            addLogUpLoadInfo.setActivity(mActivityInstance);
            addLogUpLoadInfo.setWhat(849);
            addLogUpLoadInfo.setUrlPath("/auth/v1/suggestion/getSuggestionCountBySolveCustomerId");
            addLogUpLoadInfo.setRequestMethod("POST");//GET、POST等
            addLogUpLoadInfo.setToastToUser(true);//判断是否需要提示用户
            addLogUpLoadInfo.setHashMapParameter(hashMap);//列表的参数
            NetworkManager.getInstance().initRetrofitRxJava()
                    .create(ApiService.class)
                    .getSuggestionCountBySolveCustomerId(
                            RequestBody.create(
                                    JSON.toJSONString(hashMap, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue)
                                    , MediaType.parse("application/json; charset=utf-8"))
                    )
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(new ResponseTransformer<>(addLogUpLoadInfo, 201, new ApiRequestSubListener<WorkOrderStatisticsBean>(1, this) {
                        // Same non-success header rebuild as the other branches.
                        @Override
                        public void handlerSomeThingNotSuccessDataForItSelf(int errorCode, String errorMessage,
                                                                            String errorBody) {
                            super.handlerSomeThingNotSuccessDataForItSelf(errorCode, errorMessage, errorBody);
                            //设置头部
                            methodNotSuccessDataForItSelf(getHeadView(isFirstFlag, mActivityInstance, recyclerViewInStatics, null));
                        }

                        @Override
                        public void onErrorServerNotSuccessDataResponse(int what, boolean isNeedResponseToShow, Activity activity, String ttfError, String errorDetail) {
                            super.onErrorServerNotSuccessDataResponse(what, isNeedResponseToShow, activity, ttfError, errorDetail);
                        }
                    }))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            loadingGone();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WorkOrderStatisticsBean>() {
                        // Same success handling as the other branches.
                        @Override
                        public void accept(WorkOrderStatisticsBean workOrderStatisticsBean) throws Exception {
                            //部分正常情况
                            if (workOrderStatisticsBean != null) {
                                //可以先清除一次
                                if (mDataResources != null && !mDataResources.isEmpty()) {
                                    mDataResources.clear();
                                }
                                if (workOrderStatisticsBean.getTipList() != null && !workOrderStatisticsBean.getTipList().isEmpty()) {
                                    mDataResources.addAll(workOrderStatisticsBean.getTipList());
                                }
                                //设置头部
                                methodNotSuccessDataForItSelf(getHeadView(isFirstFlag, mActivityInstance, recyclerViewInStatics, workOrderStatisticsBean));
                            } else {
                                //部分异常
                                new ApiRequestSubListener<Object>(1, WorkOrderStatisticsActivity.this) {
                                    @Override
                                    public void onErrorServerNotSuccessDataResponse(int what, boolean isNeedResponseToShow, Activity activity, String ttfError, String errorDetail) {
                                        super.onErrorServerNotSuccessDataResponse(what, isNeedResponseToShow, activity, ttfError, errorDetail);
                                    }
                                }.onErrorServerNotSuccessDataResponse(addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", "数据结果是空值");
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        protected void error(ApiException ex) {

                        }
                    });
        }
    }

    //重置界面
    @Override
    public void methodNotSuccessData(int what, String error, String mes) {
        // After the base handling runs, it passes the repair error image, the message mes and a
        // default no-data text to CommUtils.checkCurrently.
        super.methodNotSuccessData(what, error, mes);
        CommUtils.checkCurrently(
                (ErrorActivity) mActivityInstance,
                R.drawable.errorrepair,
                mes,
                "暂无数据"
        );
    }

    //替换列表的头部
    private void methodNotSuccessDataForItSelf(View view) {
        // The guard covers responses that arrive before initViews has run. Removing all headers
        // first leaves exactly one header; adding without removing would stack a new header on
        // every fetch.
        if (statisticsAdapter != null) {
            statisticsAdapter.removeAllHeaderView();
            statisticsAdapter.addHeaderView(view);
            statisticsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void methodBack() {
        // Finishes only this activity.
        ActivityUtils.finishActivity(this);
    }

    /**
     * A single handler for the period buttons, the time label and the completed and incomplete
     * rows, dispatched on view id. Each period path sets isFirstFlag to false, then updates
     * timePeriod, the label text and the range fields, and calls getServerDatas. The header that
     * the response later rebuilds restores the same button styling and label from those fields.
     */
    public class ClickInOrderStatistics implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonday://今日
                    // Day: the range is today from 00:00:00 to 23:59:59, built from
                    // WeekUtils.getFormatPass plus the two suffixes.
                    isFirstFlag = false;
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                    textLastTimeString = TimeUtils.getNowString(format);
                    //默认当天
                    timePeriod = 1;
                    repairDateMinPass = WeekUtils.getFormatPass(new Date()) + startTime_suffix;
                    repairDateMaxPass = WeekUtils.getFormatPass(new Date()) + endTime_suffix;

                    // Restyles the current header straight away. The header rebuilt from the
                    // response styles itself again from timePeriod.
                    methodButtonFlag(timePeriod);

                    //默认用户刚发现，那么是当天
                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (textviewTimeCurSelect != null) {
                                // The immediate label comes from WeekUtils.getFormat. Later header
                                // rebuilds show textLastTimeString, which was set above in
                                // yyyy.MM.dd.
                                textviewTimeCurSelect.setText(WeekUtils.getFormat(new Date()));
                            }
                        }
                    });
                    //获取服务器结果
                    getServerDatas(timePeriod, repairDateMinPass, repairDateMaxPass);

                    break;
                case R.id.buttonweek://本周
                    isFirstFlag = false;
                    // Week: timePeriod 2, with the label and range taken from the current week
                    // number.
                    timePeriod = 2;
                    methodButtonFlag(timePeriod);

                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (textviewTimeCurSelect != null) {
                                textviewTimeCurSelect.setText(WeekUtils.getWeekCurBetween());
                            }
                        }
                    });
                    //===================================YYYY===================================
                    int yearToWeek = WeekUtils.getCurYear();
                    // The year and the week number come from separate WeekUtils calls, so near a
                    // year boundary they can disagree. The adjustment below makes them consistent.
                    int weekNumber = WeekUtils.getCurWeek();
                    // A week spanning the turn of the year is counted in the year its number
                    // belongs to.
                    if (weekNumber == 1 && WeekUtils.getCurMonth() == 12) {
                        // For example, week 1 read while the month is 12 is counted in the next
                        // year, and week 52 or 53 read in month 1 is counted in the previous year.
                        yearToWeek++;
                    } else if (weekNumber >= 52 && WeekUtils.getCurMonth() == 1) {
                        yearToWeek--;
                    }
                    //对应的时间范围就是：
                    textLastTimeString = WeekUtils.getBetweenOfWeekFormat(yearToWeek, weekNumber);
                    //===================================MMDD===================================
                    String wo = WeekUtils.getBetweenOfWeekFormatPass(yearToWeek, weekNumber);
                    // getBetweenOfWeekFormatPass returns the start and end joined by '#'. Index 0
                    // is the start and index 1 the end, so the result must contain a '#'.
                    String[] arrWeek = wo.split("#");
                    repairDateMinPass = arrWeek[0] + startTime_suffix;
                    repairDateMaxPass = arrWeek[1] + endTime_suffix;
                    //获取服务器结果
                    getServerDatas(timePeriod, repairDateMinPass, repairDateMaxPass);

                    break;
                case R.id.buttonmonth://本月
                    isFirstFlag = false;
                    // Month: timePeriod 3, covering the current month.
                    timePeriod = 3;
                    methodButtonFlag(timePeriod);

                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (textviewTimeCurSelect != null) {
                                textviewTimeCurSelect.setText(WeekUtils.getMonthCur());
                            }
                        }
                    });
                    int yearToMonth = WeekUtils.getCurYear();
                    // The label is built as year.MM with %02d padding, so month 3 becomes 03. The
                    // range runs from the month's first day to its last, as WeekUtils formats
                    // them.
                    int monthNumber = WeekUtils.getCurMonth();
                    //对应的时间范围就是：
                    textLastTimeString = yearToMonth + "." + String.format("%02d", monthNumber);
                    //===================================MMDD===================================
                    repairDateMinPass = WeekUtils.getFirstDayOfMonthFormat(yearToMonth, monthNumber) + startTime_suffix;
                    repairDateMaxPass = WeekUtils.getLastDayOfMonthFormat(yearToMonth, monthNumber) + endTime_suffix;
                    //获取服务器结果
                    getServerDatas(timePeriod, repairDateMinPass, repairDateMaxPass);

                    break;
                case R.id.buttonyear://本年
                    isFirstFlag = false;
                    // Year: timePeriod 4, covering the current calendar year.
                    timePeriod = 4;
                    methodButtonFlag(timePeriod);

                    Delivery.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (textviewTimeCurSelect != null) {
                                textviewTimeCurSelect.setText(WeekUtils.getYearCur());
                            }
                        }
                    });

                    int curYear = WeekUtils.getCurYear();
                    // The label spans months 1 to 12 of the current year. The range runs from the
                    // first day of month 1 to the last day of month 12.
                    textLastTimeString = WeekUtils.getBetweenOfYear(curYear, 1, 12);

                    repairDateMinPass = WeekUtils.getFirstDayOfMonthFormat(curYear, 1) + startTime_suffix;
                    repairDateMaxPass = WeekUtils.getLastDayOfMonthFormat(curYear, 12) + endTime_suffix;
                    //获取服务器结果
                    getServerDatas(timePeriod, repairDateMinPass, repairDateMaxPass);
                    break;
                case R.id.textviewtimecurselect:
                    // The picker offered depends on the current period: day, week, month or year.
                    // Each choice stores its label and range in the fields, sets the same period
                    // again, and sends the query. The picker callbacks don't restyle the buttons;
                    // the rebuilt header does that.
                    if (WorkOrderStatisticsActivity.this.timePeriod == 1) {
                        YearMonthDayDialogFragment dialogFragment = new YearMonthDayDialogFragment();
                        // 获得选择的年月日
                        dialogFragment.setOnYearMonthDayChooseListener(new YearMonthDayDialogFragment.OnYearMonthDayChooseListener() {

                            @Override
                            public void onYearMonthDayChoose(int year, int month, int day) {
                                // Padding with %02d makes single-digit parts two digits wide. For
                                // example, month 3 and day 7 appear as .03.07 in the label and
                                // /03/07 in the range.
                                textLastTimeString = year + "." + String.format("%02d", month) + "." + String.format("%02d", day);
                                isFirstFlag = false;
                                //默认当天
                                WorkOrderStatisticsActivity.this.timePeriod = 1;
                                // The range uses slashes, matching the yyyy/MM/dd form that
                                // gainDatas sends.
                                repairDateMinPass = year + "/" + String.format("%02d", month) + "/"
                                        + String.format("%02d", day) + startTime_suffix;
                                repairDateMaxPass = year + "/" + String.format("%02d", month) + "/"
                                        + String.format("%02d", day) + endTime_suffix;

                                //获取服务器结果
                                getServerDatas(WorkOrderStatisticsActivity.this.timePeriod, repairDateMinPass, repairDateMaxPass);
                            }
                        });
                        // Each picker is shown under its own fragment tag.
                        dialogFragment.show(getSupportFragmentManager(), "WorkDatePickerDialogFragment");
                    } else if (WorkOrderStatisticsActivity.this.timePeriod == 2) {
                        YearAndWeekDialogFragment weekDialogFragment = new YearAndWeekDialogFragment();
                        weekDialogFragment.setOnYearAndWeekChooseListener(new YearAndWeekDialogFragment.OnYearAndWeekChooseListener() {
                            @Override
                            public void onYearAndWeekChoose(int year, int week) {
                                textLastTimeString = WeekUtils.getBetweenOfWeekFormat(year, week);
                                String woBetweenOfWeek = WeekUtils.getBetweenOfWeekFormatPass(year, week);
                                // Same '#' split as the week button: index 0 is the start of the
                                // chosen week and index 1 is its end.
                                String[] arr = woBetweenOfWeek.split("#");
                                isFirstFlag = false;
                                //每周
                                WorkOrderStatisticsActivity.this.timePeriod = 2;
                                repairDateMinPass = arr[0] + startTime_suffix;
                                repairDateMaxPass = arr[1] + endTime_suffix;
                                //获取服务器结果
                                getServerDatas(WorkOrderStatisticsActivity.this.timePeriod, repairDateMinPass, repairDateMaxPass);
                            }
                        });
                        weekDialogFragment.show(getSupportFragmentManager(), "YearAndWeekDialogFragment");
                    } else if (WorkOrderStatisticsActivity.this.timePeriod == 3) {
                        YearAndMonthDialogFragment monthDialogFragment = new YearAndMonthDialogFragment();
                        monthDialogFragment.setOnYearAndMonthChooseListener(new YearAndMonthDialogFragment.OnYearAndMonthChooseListener() {
                            @Override
                            public void onYearAndMonthChoose(int year, int month) {
                                // Month label in year.MM form with a padded month; the range comes
                                // from WeekUtils for the chosen year and month.
                                textLastTimeString = year + "." + String.format("%02d", month);
                                isFirstFlag = false;
                                //每月
                                WorkOrderStatisticsActivity.this.timePeriod = 3;
                                repairDateMinPass = WeekUtils.getFirstDayOfMonthFormat(year, month) + startTime_suffix;
                                repairDateMaxPass = WeekUtils.getLastDayOfMonthFormat(year, month) + endTime_suffix;
                                //获取服务器结果
                                getServerDatas(WorkOrderStatisticsActivity.this.timePeriod, repairDateMinPass, repairDateMaxPass);
                            }
                        });
                        monthDialogFragment.show(getSupportFragmentManager(), "YearAndMonthDialogFragment");
                    } else if (WorkOrderStatisticsActivity.this.timePeriod == 4) {
                        //每年
                        YearPickerDialogFragment yearPickerDialogFragment = new YearPickerDialogFragment();
                        yearPickerDialogFragment.setOnYearChooseListener(new YearPickerDialogFragment.OnYearChooseListener() {
                            @Override
                            public void onYearChoose(int year) {
                                // The chosen year always covers months 1 through 12, for both the
                                // label and the range.
                                textLastTimeString = WeekUtils.getBetweenOfYear(year, 1, 12);
                                isFirstFlag = false;
                                WorkOrderStatisticsActivity.this.timePeriod = 4;
                                repairDateMinPass = WeekUtils.getFirstDayOfMonthFormat(year, 1) + startTime_suffix;
                                repairDateMaxPass = WeekUtils.getLastDayOfMonthFormat(year, 12) + endTime_suffix;
                                //获取服务器结果
                                getServerDatas(WorkOrderStatisticsActivity.this.timePeriod, repairDateMinPass, repairDateMaxPass);
                            }
                        });
                        yearPickerDialogFragment.show(getSupportFragmentManager(), "YearPickerDialogFragment");
                    }
                    break;
                // Completed row: extra 252 marks the completed view, the current period and range
                // are passed on, and extra_jumpfrom_where_father together with the target class
                // follows jumpFromFlag. For an unrecognised jumpFromFlag the bundle is built but
                // no screen opens.
                case R.id.layoutcontentcomplete:
                    //已完成
                    if (!DoubleClickListener.isFastDoubleClick()) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("extra_jumpfrom_where", 252);
                        bundle1.putInt("extra_timeperiod_pass", timePeriod);
                        bundle1.putString("extra_repairdatemin_pass", repairDateMinPass);
                        bundle1.putString("extra_repairdatemax_pass", repairDateMaxPass);
                        if (jumpFromFlag == 254) {
                            //已完成工单
                            bundle1.putInt("extra_jumpfrom_where_father", 254);
                            ActivityUtils.startActivity(bundle1, WorkerStatisticExcelActivity.class);
                        } else if (jumpFromFlag == 266) {
                            //已完成品质
                            bundle1.putInt("extra_jumpfrom_where_father", 266);
                            ActivityUtils.startActivity(bundle1, QualityStatisticExcelActivity.class);
                        } else if (jumpFromFlag == 295) {
                            //已完成设备
                            bundle1.putInt("extra_jumpfrom_where_father", 295);
                            ActivityUtils.startActivity(bundle1, EquipmentStatisticExcelActivity.class);
                        } else if (jumpFromFlag == 838) {
                            //投诉分析
                            bundle1.putInt("extra_jumpfrom_where_father", 838);
                            ActivityUtils.startActivity(bundle1, ComplaintFeedBackStatisticExcelActivity.class);
                        }
                    }
                    break;
                // Incomplete row: same as the completed row, but with extra 253.
                case R.id.layoutcontentuncomplete:
                    //未完成
                    if (!DoubleClickListener.isFastDoubleClick()) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("extra_jumpfrom_where", 253);
                        bundle2.putInt("extra_timeperiod_pass", timePeriod);
                        bundle2.putString("extra_repairdatemin_pass", repairDateMinPass);
                        bundle2.putString("extra_repairdatemax_pass", repairDateMaxPass);
                        if (jumpFromFlag == 254) {
                            //未完成工单
                            bundle2.putInt("extra_jumpfrom_where_father", 254);
                            ActivityUtils.startActivity(bundle2, WorkerStatisticExcelActivity.class);
                        } else if (jumpFromFlag == 266) {
                            //未完成品质
                            bundle2.putInt("extra_jumpfrom_where_father", 266);
                            ActivityUtils.startActivity(bundle2, QualityStatisticExcelActivity.class);
                        } else if (jumpFromFlag == 295) {
                            //未完成设备
                            bundle2.putInt("extra_jumpfrom_where_father", 295);
                            ActivityUtils.startActivity(bundle2, EquipmentStatisticExcelActivity.class);
                        } else if (jumpFromFlag == 838) {
                            //投诉分析
                            bundle2.putInt("extra_jumpfrom_where_father", 838);
                            ActivityUtils.startActivity(bundle2, ComplaintFeedBackStatisticExcelActivity.class);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For values 1 to 4, styles one of the four period buttons as selected and the rest as
     * unselected. Any other value, such as the 0 MMKV returns when nothing is saved, leaves every
     * button unchanged.
     */
    private void methodButtonFlag(int timePeriod) {
        switch (timePeriod) {
            case 1:
                methodButtonSelected(buttonDay);
                methodButtonUnselected(buttonWeek);
                methodButtonUnselected(buttonMonth);
                methodButtonUnselected(buttonYear);
                break;
            case 2:
                methodButtonUnselected(buttonDay);
                methodButtonSelected(buttonWeek);
                methodButtonUnselected(buttonMonth);
                methodButtonUnselected(buttonYear);
                break;
            case 3:
                methodButtonUnselected(buttonDay);
                methodButtonUnselected(buttonWeek);
                methodButtonSelected(buttonMonth);
                methodButtonUnselected(buttonYear);
                break;
            case 4:
                methodButtonUnselected(buttonDay);
                methodButtonUnselected(buttonWeek);
                methodButtonUnselected(buttonMonth);
                methodButtonSelected(buttonYear);
                break;
        }
    }

    /**
     * Selected look: white bold text on the workerbuttonend fill, with the stroke and pressed
     * colours in the same colour. The change is queued through Delivery, like the other view
     * updates.
     */
    private void methodButtonSelected(final RoundTextView roundTextView) {
        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                roundTextView.
                        setTextColor(ContextCompat.getColor(mActivityInstance,
                                R.color.white));
                roundTextView.
                        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                roundTextView.getDelegate().
                        setBackgroundColor(ContextCompat.
                                getColor(mActivityInstance, R.color.workerbuttonend));
                roundTextView.getDelegate().
                        setStrokeColor(ContextCompat.getColor(mActivityInstance, R.color.workerbuttonend));
                roundTextView.getDelegate().
                        setBackgroundPressColor(ContextCompat.getColor(mActivityInstance, R.color.workerbuttonend));
            }
        });

    }

    /**
     * Unselected look: dark text in normal weight on a white fill, with graybian as both the
     * stroke and the pressed colour.
     */
    private void methodButtonUnselected(final RoundTextView roundTextView) {
        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                roundTextView.
                        setTextColor(ContextCompat.getColor(mActivityInstance,
                                R.color.dark));
                roundTextView.
                        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                roundTextView.getDelegate().
                        setBackgroundColor(ContextCompat.
                                getColor(mActivityInstance, R.color.white));
                roundTextView.getDelegate().
                        setStrokeColor(ContextCompat.getColor(mActivityInstance, R.color.graybian));
                roundTextView.getDelegate().
                        setBackgroundPressColor(ContextCompat.getColor(mActivityInstance, R.color.graybian));
            }
        });
    }

    /**
     * number is final so that the posted runnable can read it after this method returns.
     */
    private void methodTextTotalOrders(final int number) {
        Delivery.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (textviewTotalOrders != null) {
                    textviewTotalOrders.setText(String.valueOf(number));
                }
            }
        });
    }

    /**
     * Runs on the main thread. For message values 766, 767, 768 or 838, it updates the title with
     * the current community name and repeats the last saved query from MMKV, so the screen keeps
     * its period when the community changes. Any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadCommunityChangeWorkOrderStatistic(EventCommunity rel) {
        if (rel != null && (rel.getMsg() == 766
                || rel.getMsg() == 767
                || rel.getMsg() == 768
                || rel.getMsg() == 838)) {
            // isActivityAlive skips the title update for a finishing or destroyed instance. The
            // helper null check covers events that arrive after onDestroy has cleared it.
            if (mActivityInstance != null &&
                    ActivityUtils.isActivityAlive(mActivityInstance)
                    && toolbarHelperIntoWorkOrderStatistics != null) {
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        //设置Title和可点击
                        CommUtils.titleHandler(mSession.getShopInfoOrCommunityName(),
                                toolbarHelperIntoWorkOrderStatistics.getTitleTextView(), true);
                    }
                });
            }
            //取上次保存的查询周期和时间范围
            timePeriod = MMKV.defaultMMKV().decodeInt("p_workorder_qualitycheck_equipment_timeperiod");
            // MMKV returns 0 for a missing int and null for a missing string. getServerDatas
            // writes all three keys before every request, so after the first load they hold the
            // last query.
            repairDateMinPass = MMKV.defaultMMKV().decodeString("p_workorder_qualitycheck_equipment_starttime");
            repairDateMaxPass = MMKV.defaultMMKV().decodeString("p_workorder_qualitycheck_equipment_endtime");
            //获取服务器结果
            if (NetworkUtils.isConnected()) {
                getServerDatas(timePeriod, repairDateMinPass, repairDateMaxPass);
            } else {
                netWorkError();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters without a check, since onCreate has already registered this subscriber.
        super.onDestroy();
        isFirstFlag = true;
        if (toolbarHelperIntoWorkOrderStatistics != null) {
            // Dropping the helper keeps the community handler from touching the toolbar of a
            // destroyed screen.
            toolbarHelperIntoWorkOrderStatistics = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds 1 for a day, 2 for a week, 3 for a month and 4 for a year, as the period buttons and
     * pickers set it. It selects the picker, the highlighted button and the timePeriod value sent
     * to the server.
     */
    private int timePeriod = 1;
    /**
     * Start and end of the current query, each a date followed by one of the suffixes below. They
     * are sent to the server, saved to MMKV and passed on to the detail screens.
     */
    private String repairDateMinPass = "";
    private String repairDateMaxPass = "";
    /**
     * Final because the adapter holds this exact list. It must be changed in place with clear and
     * addAll, never replaced.
     */
    private final ArrayList<StatisticsPercentBean> mDataResources = new ArrayList<>();

    /**
     * The suffixes turn a date into the first and last second of that day: date + " 00:00:00" for
     * the start and date + " 23:59:59" for the end.
     */
    private final String startTime_suffix = " 00:00:00";
    private final String endTime_suffix = " 23:59:59";

}
