/*
 * Shows work-order statistics for one inspection type. The header holds day, week, month and year
 * buttons, a date label that opens a matching picker, a donut chart of completed versus incomplete
 * shares with counts, two tiles that open a detail screen, and a list of tip rows with a footer.
 * gainDatas is the lazy entry point: it runs only once the view is built and the page is visible,
 * and it resets the query to today's single day. The period buttons and pickers instead write
 * timePeriod, the label text and the start/end strings, then call getServerDatas. getServerDatas
 * saves the query to MMKV, posts it as JSON, and on success refills the list and rebuilds the
 * header and footer from the response. A community-change event replays the saved query.
 */
package com.mimerel.propertysmart.ui.inspect;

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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.adapter.StatisticsAdapter;
import com.mimerel.propertysmart.event.EventCommunity;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.picker.WeekUtils;
import com.mimerel.propertysmart.picker.YearAndMonthDialogFragment;
import com.mimerel.propertysmart.picker.YearAndWeekDialogFragment;
import com.mimerel.propertysmart.picker.YearMonthDayDialogFragment;
import com.mimerel.propertysmart.picker.YearPickerDialogFragment;
import com.mimerel.propertysmart.response.StatisticsPercentBean;
import com.mimerel.propertysmart.response.WorkOrderStatisticsBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.PieChartUtils;
import com.mimerel.propertysmart.views.MyLinearLayoutManager;
import com.flyco.roundview.RoundTextView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.FragmentEvent;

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

public class WorkOrderStatisticsFragment extends FragmentClamour {
  /**
   * Root view cached across onCreateView calls, so the layout, adapter and listeners are built
   * only once per fragment instance.
   */
  private View view_workorderstatisticfragment;
  /**
   * Bundle key holding the inspection type id; newInstance writes it and onCreate reads it back.
   */
  private static final String ARG_INSPECTIONTYPEID = "param1";
  /**
   * Header label for the most recently chosen period, in dotted form such as yyyy.MM.dd for a day
   * or yyyy.MM for a month; getHeadView shows it only when isFirstFlag is false.
   */
  private String textLastTimeString;
  /**
   * Set by setUserVisibleHint; gainDatas and the community-change handler need both this and
   * isViewPrepared to be true before loading.
   */
  protected boolean isVisible;
  private boolean isViewPrepared; // 标识fragment视图已经初始化完毕
  RecyclerView recyclerViewInStatics;
  private StatisticsAdapter statisticsAdapter;
  private final String messageNull = "暂无数据~";
  /**
   * True makes the rebuilt header show today's date instead of textLastTimeString. Every period
   * button and picker callback clears it; gainDatas and onDestroy set it back to true.
   */
  private boolean isFirstFlag = true;
  /**
   * Backing list handed to StatisticsAdapter once in initViews; the success handler clears and
   * refills this same instance, so the adapter never needs a new list.
   */
  private final ArrayList<StatisticsPercentBean> mDataResources = new ArrayList<>();
  /**
   * Used as the inspection type only when the fragment was created without arguments.
   */
  private int inspectionTypeIdPass = 806;
  /**
   * Current period code; it decides which button is highlighted, which picker the date label
   * opens, and is sent as timePeriod.
   */
  private int timePeriod = 1;
  /**
   * Start and end of the queried range, each a date plus a time suffix; in gainDatas and the day
   * picker the date part is yyyy/MM/dd, otherwise it comes from WeekUtils.
   */
  private String repairDateMinPass = "";
  private String repairDateMaxPass = "";
  RoundTextView buttonDay;
  RoundTextView buttonWeek;
  RoundTextView buttonMonth;
  RoundTextView buttonYear;
  TextView textViewInDonutProgressCenter;
  TextView textviewInDonutUnDoProgressCenter;
  TextView textviewTimeCurSelect; //时间选择器
  TextView textviewTotalOrders; //工单总数
  LinearLayout layoutContentComplete; // 完成成的工单
  TextView textviewCompleteOrder;
  LinearLayout layoutContentUnComplete; // 未完成的工单
  TextView textviewUnCompleteOrder;
  /**
   * Appended to a date so the range covers whole days: the start at the first second of its day,
   * the end at the last second of its day.
   */
  private final String startTime_suffix = " 00:00:00";
  private final String endTime_suffix = " 23:59:59";

  private int jumpFromFlag;

  /**
   * Stores param1 under ARG_INSPECTIONTYPEID so the id survives the framework recreating the
   * fragment from its arguments.
   */
  public static WorkOrderStatisticsFragment newInstance(int param1) {
    WorkOrderStatisticsFragment fragment = new WorkOrderStatisticsFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_INSPECTIONTYPEID, param1);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onClickNodata(View view) {
    // The retry on the empty-state view goes through gainDatas, so it still needs a prepared,
    // visible view and it resets the query to today.
    gainDatas();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept for the base class and for later use: the request logger and header inflation use
    // mActivityInstance, the empty-state helper uses mFragmentInstance.
    this.mFragmentInstance = this;
    this.mActivityInstance = getActivity();
    if (getArguments() != null) {
      inspectionTypeIdPass = getArguments().getInt(ARG_INSPECTIONTYPEID);
    }
    // The guard stops a second registration if onCreate runs again on a reattached instance;
    // onDestroy unregisters.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /*懒加载，所以此方法不可或缺*/
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The pager can call this before onCreateView; gainDatas then returns at once because
    // isViewPrepared is false, and onCreateView does the first load instead. Each later show
    // reloads today's day view.
    if (getUserVisibleHint()) {
      isVisible = true;
      gainDatas();
    } else {
      isVisible = false;
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflation and setup happen only on the first call; later calls hand back the same cached
    // view.
    if (view_workorderstatisticfragment == null) {
      view_workorderstatisticfragment =
          inflater.inflate(R.layout.fragmentworkorderstatistics, container, false);
      initLoading(view_workorderstatisticfragment);
      initViews(view_workorderstatisticfragment, inflater);
      // Set before gainDatas so this first load can go ahead when the page is already visible.
      this.isViewPrepared = true;
      gainDatas();
    }
    Session.handlerFragment(view_workorderstatisticfragment);
    return view_workorderstatisticfragment;
  }

  /**
   * Only binds the adapter to mDataResources here; the header and footer are added later, after
   * each successful response.
   */
  private void initViews(View view, LayoutInflater inflater) {
    recyclerViewInStatics = view.findViewById(R.id.recyclerviewinstaticsfragment);
    statisticsAdapter = new StatisticsAdapter(R.layout.staticsadapter, mDataResources);
    // 不显示默认加载动画
    statisticsAdapter.closeLoadAnimation();
    // The layout manager uses getContext, or the stored activity if that is null; if both are null
    // the adapter is still set but no layout manager is.
    if (getContext() != null) {
      MyLinearLayoutManager myLinearLayoutManager =
          new MyLinearLayoutManager(getContext());
      recyclerViewInStatics.setLayoutManager(myLinearLayoutManager);
    } else if (mActivityInstance != null) {
      MyLinearLayoutManager myLinearLayoutManager =
          new MyLinearLayoutManager(mActivityInstance);
      recyclerViewInStatics.setLayoutManager(myLinearLayoutManager);
    }
    recyclerViewInStatics.setAdapter(statisticsAdapter);
    statisticsAdapter.notifyDataSetChanged();
  }

  /**
   * Inflates the footer against the recycler's parent so it receives that parent's layout params
   * without being attached (attachToRoot false); with no parent it inflates with a null root.
   */
  private View getFootView(Context context, RecyclerView parent) {
    View footView;
    if (!ObjectUtils.isEmpty((ViewGroup) parent.getParent())) {
      footView =
          ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
              .inflate(
                  R.layout.footerstatistic, (ViewGroup) parent.getParent(), false);
    } else {
      footView =
          ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
              .inflate(R.layout.footerstatistic, null);
    }
    return footView;
  }

  /**
   * Builds a fresh header for every response and rebinds all header field references to its views,
   * so later styling and label updates reach the newest header. It also sets listeners, highlights
   * the button for timePeriod, sets the date label, and fills the counts and chart from bean.
   */
  private View getHeadView(
          boolean firstFlag, Context context, RecyclerView parent, WorkOrderStatisticsBean bean) {
    View infoSetSmartMeterView;
    if (!ObjectUtils.isEmpty((ViewGroup) parent.getParent())) {
      infoSetSmartMeterView =
          ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
              .inflate(
                      R.layout.headerstatistic, (ViewGroup) parent.getParent(), false);
    } else {
      infoSetSmartMeterView =
          ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
              .inflate(R.layout.headerstatistic, null);
    }
    /*标题*/
    TextView textView = infoSetSmartMeterView.findViewById(R.id.textviewhelperinstatistictop);
    textView.setVisibility(View.VISIBLE);
    // Each clickable view gets its own ClickInOrderStatistics, but they all share the fragment's
    // fields and branch on view id.
    buttonDay = infoSetSmartMeterView.findViewById(R.id.buttonday);
    buttonDay.setOnClickListener(new ClickInOrderStatistics());
    buttonWeek = infoSetSmartMeterView.findViewById(R.id.buttonweek);
    buttonWeek.setOnClickListener(new ClickInOrderStatistics());
    buttonMonth = infoSetSmartMeterView.findViewById(R.id.buttonmonth);
    buttonMonth.setOnClickListener(new ClickInOrderStatistics());
    buttonYear = infoSetSmartMeterView.findViewById(R.id.buttonyear);
    buttonYear.setOnClickListener(new ClickInOrderStatistics());
    /*饼图*/
    PieChart chart;
    chart = infoSetSmartMeterView.findViewById(R.id.mychartinstatistic);
    textViewInDonutProgressCenter =
        infoSetSmartMeterView.findViewById(R.id.textviewindonutprogresscenter);
    textviewInDonutUnDoProgressCenter =
        infoSetSmartMeterView.findViewById(R.id.textviewindonutundoprogresscenter);
    textviewTimeCurSelect = infoSetSmartMeterView.findViewById(R.id.textviewtimecurselect);
    textviewTimeCurSelect = infoSetSmartMeterView.findViewById(R.id.textviewtimecurselect);
    /*工单*/
    textviewTotalOrders = infoSetSmartMeterView.findViewById(R.id.textviewtotalorders);
    layoutContentComplete = infoSetSmartMeterView.findViewById(R.id.layoutcontentcomplete);
    layoutContentComplete.setOnClickListener(new ClickInOrderStatistics());
    textviewCompleteOrder = infoSetSmartMeterView.findViewById(R.id.textviewcompleteorder);
    layoutContentUnComplete = infoSetSmartMeterView.findViewById(R.id.layoutcontentuncomplete);
    layoutContentUnComplete.setOnClickListener(new ClickInOrderStatistics());
    textviewUnCompleteOrder = infoSetSmartMeterView.findViewById(R.id.textviewuncompleteorder);
    // Must run after the four button fields point at this header's views, or the styling would go
    // to the previous header's buttons.
    methodButtonFlag(timePeriod); // 选中当前周期对应的按钮
    // For the first load the label shows today as yyyy.MM.dd; after any user choice it shows
    // textLastTimeString. Either way the text is posted through Delivery rather than set directly.
    if (firstFlag) {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
      String timeCur = TimeUtils.getNowString(simpleDateFormat);
      Delivery.getInstance()
          .post(
              new Runnable() {
                @Override
                public void run() {
                  if (textviewTimeCurSelect != null) {
                    textviewTimeCurSelect.setText(timeCur);
                  }
                }
              });
    } else {
      Delivery.getInstance()
          .post(
              new Runnable() {
                @Override
                public void run() {
                  if (textviewTimeCurSelect != null) {
                    textviewTimeCurSelect.setText(textLastTimeString);
                  }
                }
              });
    }
    if (textviewTimeCurSelect != null) {
      textviewTimeCurSelect.setOnClickListener(new ClickInOrderStatistics());
    }
    // With an empty bean the labels and chart stay as inflated, though the buttons and date label
    // are still wired.
    if (!ObjectUtils.isEmpty(bean)) {
      String percent;
      String percentUnDo = "0";
      int complete = bean.getCompleteCount();
      int unComplete = bean.getIncompleteCount();
      int total = bean.getTotalCount();
      String completionRate = bean.getCompletionRate();
      // A zero total shows 0% in both centre labels regardless of completionRate.
      if (total == 0) {
        percent = "0";
        textViewInDonutProgressCenter.setText("0%");
        textviewInDonutUnDoProgressCenter.setText("0%");
      } else {
        // completionRate is read as a whole-number percent and the incomplete share is its
        // complement. For example, "75" gives value 25, so the labels read 75% and 25%, and the
        // chart gets slices of 75 and 25.
        if (!TextUtils.isEmpty(completionRate)) {
          percent = completionRate;
          int value = 100 - Integer.parseInt(completionRate);
          percentUnDo = String.valueOf(value);
          textViewInDonutProgressCenter.setText(percent + "%");
          if (!TextUtils.isEmpty(percentUnDo)) {
            textviewInDonutUnDoProgressCenter.setText(percentUnDo + "%");
          }
        } else {
          percent = "0";
          textViewInDonutProgressCenter.setText("0%");
          if (!TextUtils.isEmpty(percent)) {
            textviewInDonutUnDoProgressCenter.setText("0%");
          }
        }
      }
      // Counts are shown as raw integers; the total goes through a posted update, while the two
      // tile counts are set directly.
      methodTextTotalOrders(total);
      textviewCompleteOrder.setText(String.valueOf(complete));
      textviewUnCompleteOrder.setText(String.valueOf(unComplete));
      // An empty period draws one full grey slice with an empty label, so the ring still shows
      // instead of a blank chart.
      if (total == 0) {
        List<PieEntry> entries = new ArrayList<PieEntry>();
        List<Integer> colors = new ArrayList<>();
        entries.add(new PieEntry(Float.parseFloat("100"), ""));
        colors.add(Color.parseColor("#CCCCCC"));
        PieChartUtils.setPieChartTwo(chart, entries, colors, false, false);
      } else {
        // Two slices in fixed order, completed then incomplete, with the colours added in the same
        // order so each slice gets its own colour.
        List<PieEntry> entries = new ArrayList<PieEntry>();
        List<Integer> colors = new ArrayList<>();
        entries.add(new PieEntry(Float.parseFloat(percent), "已完成"));
        entries.add(new PieEntry(Float.parseFloat(percentUnDo), "未完成"));
        colors.add(Color.parseColor("#FFC420"));
        colors.add(Color.parseColor("#FE4B19"));
        PieChartUtils.setPieChartTwo(chart, entries, colors, true, false);
      }
    }
    return infoSetSmartMeterView;
  }

  /*-----------------------------基础数据-----------------------------*/

  @Override
  protected void gainDatas() {
    // Each call discards any earlier selection: period 1, isFirstFlag true, and a range from
    // "today 00:00:00" to "today 23:59:59" in yyyy/MM/dd form.
    if (isViewPrepared && isVisible) {
      if (NetworkUtils.isConnected()) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String timeCur = TimeUtils.getNowString(simpleDateFormat);
        timePeriod = 1;
        isFirstFlag = true;
        repairDateMinPass = timeCur + startTime_suffix;
        repairDateMaxPass = timeCur + endTime_suffix;
        getServerDatas(inspectionTypeIdPass, timePeriod, repairDateMinPass, repairDateMaxPass);
      } else {
        // Offline: the base class's netWorkError handles the screen, and no request is made.
        netWorkError();
      }
    }
  }

  /*控制按钮显示*/
  private void methodButtonFlag(int flag) {
    // Highlights exactly one of the four buttons for codes 1 to 4; any other code leaves their
    // styling unchanged.
    switch (flag) {
      case 1: // 天
        methodButtonSelected(buttonDay);
        methodButtonUnselected(buttonWeek);
        methodButtonUnselected(buttonMonth);
        methodButtonUnselected(buttonYear);
        break;
      case 2: // 周
        methodButtonUnselected(buttonDay);
        methodButtonSelected(buttonWeek);
        methodButtonUnselected(buttonMonth);
        methodButtonUnselected(buttonYear);
        break;
      case 3: // 月份
        methodButtonUnselected(buttonDay);
        methodButtonUnselected(buttonWeek);
        methodButtonSelected(buttonMonth);
        methodButtonUnselected(buttonYear);
        break;
      case 4: // 年
        methodButtonUnselected(buttonDay);
        methodButtonUnselected(buttonWeek);
        methodButtonUnselected(buttonMonth);
        methodButtonSelected(buttonYear);
        break;
    }
  }

  /**
   * Styling is posted through Delivery, and getContext is read when the runnable runs, not when it
   * was posted.
   */
  private void methodButtonSelected(RoundTextView roundTextView) {
    Delivery.getInstance()
        .post(
            new Runnable() {
              @Override
              public void run() {
                roundTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                roundTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                roundTextView
                    .getDelegate()
                    .setBackgroundColor(
                        ContextCompat.getColor(getContext(), R.color.workerbuttonend));
                roundTextView
                    .getDelegate()
                    .setStrokeColor(
                        ContextCompat.getColor(getContext(), R.color.workerbuttonend));
                roundTextView
                    .getDelegate()
                    .setBackgroundPressColor(
                        ContextCompat.getColor(getContext(), R.color.workerbuttonend));
              }
            });
  }

  /**
   * Mirror of methodButtonSelected with normal weight, dark text, a white fill and a grey border
   * and pressed colour.
   */
  private void methodButtonUnselected(RoundTextView roundTextView) {
    Delivery.getInstance()
        .post(
            new Runnable() {
              @Override
              public void run() {
                roundTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.dark));
                roundTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                roundTextView
                    .getDelegate()
                    .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                roundTextView
                    .getDelegate()
                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.graybian));
                roundTextView
                    .getDelegate()
                    .setBackgroundPressColor(ContextCompat.getColor(getContext(), R.color.graybian));
              }
            });
  }

  /*点击事件类*/
  public class ClickInOrderStatistics implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      // The period cases each set timePeriod, the label and the range, restyle the buttons and
      // reload; the tile cases open the detail screen; the label case opens a picker for the
      // current period.
      switch (view.getId()) {
        case R.id.buttonday:
          isFirstFlag = false;
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
          // The stored label uses yyyy.MM.dd, while the visible text is set separately from
          // WeekUtils.getFormat.
          textLastTimeString = TimeUtils.getNowString(simpleDateFormat);
          timePeriod = 1; // 周期:1天；2周；3月份；4年；
          // Both ends come from the same WeekUtils.getFormatPass date and differ only in suffix,
          // so the query spans exactly today.
          repairDateMinPass = WeekUtils.getFormatPass(new Date()) + startTime_suffix;
          repairDateMaxPass = WeekUtils.getFormatPass(new Date()) + endTime_suffix;
          methodButtonFlag(timePeriod);
          Delivery.getInstance()
              .post(
                  new Runnable() {
                    @Override
                    public void run() {
                      if (textviewTimeCurSelect != null) {
                        textviewTimeCurSelect.setText(WeekUtils.getFormat(new Date()));
                      }
                    }
                  });
          getServerDatas(inspectionTypeIdPass, timePeriod, repairDateMinPass, repairDateMaxPass);
          break;
        case R.id.buttonweek:
          isFirstFlag = false;
          timePeriod = 2; // 周期:1天；2周；3月份；4年；
          methodButtonFlag(timePeriod);
          Delivery.getInstance()
              .post(
                  new Runnable() {
                    @Override
                    public void run() {
                      if (textviewTimeCurSelect != null) {
                        textviewTimeCurSelect.setText(WeekUtils.getWeekCurBetween());
                      }
                    }
                  });
          int yearRightNow = WeekUtils.getCurYear(); // 今年
          int weekRightNow = WeekUtils.getCurWeek(); // 这一周
          // A week spanning the turn of the year is counted in the year its number belongs to.
          if (weekRightNow == 1 && WeekUtils.getCurMonth() == 12) {
            yearRightNow++;
          } else if (weekRightNow >= 52 && WeekUtils.getCurMonth() == 1) {
            yearRightNow--;
          }
          // The stored label and the query range are both built from the adjusted year, so a
          // boundary week is labelled and queried in the year its number belongs to.
          textLastTimeString = WeekUtils.getBetweenOfWeekFormat(yearRightNow, weekRightNow);
          String weekStartEnd =
              WeekUtils.getBetweenOfWeekFormatPass(yearRightNow, weekRightNow); // 拿到当前周的日期区间
          // getBetweenOfWeekFormatPass returns the week's first and last dates joined by '#';
          // element 0 becomes the start and element 1 the end.
          String[] weekStartEndArr = weekStartEnd.split("#");
          repairDateMinPass = weekStartEndArr[0] + startTime_suffix;
          repairDateMaxPass = weekStartEndArr[1] + endTime_suffix;
          getServerDatas(inspectionTypeIdPass, timePeriod, repairDateMinPass, repairDateMaxPass);
          break;
        case R.id.buttonmonth:
          isFirstFlag = false;
          timePeriod = 3; // 周期:1天；2周；3月份；4年；
          methodButtonFlag(timePeriod);
          Delivery.getInstance()
              .post(
                  new Runnable() {
                    @Override
                    public void run() {
                      if (textviewTimeCurSelect != null) {
                        textviewTimeCurSelect.setText(WeekUtils.getMonthCur());
                      }
                    }
                  });
          int year = WeekUtils.getCurYear();
          int month = WeekUtils.getCurMonth();
          // The month is zero-padded to two digits, so month 3 gives "yyyy.03".
          textLastTimeString = year + "." + String.format("%02d", month);
          // The range runs from the first to the last day of the month, so month lengths and leap
          // years are left to WeekUtils.
          repairDateMinPass = WeekUtils.getFirstDayOfMonthFormat(year, month) + startTime_suffix;
          repairDateMaxPass = WeekUtils.getLastDayOfMonthFormat(year, month) + endTime_suffix;
          getServerDatas(inspectionTypeIdPass, timePeriod, repairDateMinPass, repairDateMaxPass);
          break;
        case R.id.buttonyear:
          isFirstFlag = false;
          timePeriod = 4; // 周期:1天；2周；3月份；4年；
          methodButtonFlag(timePeriod);
          Delivery.getInstance()
              .post(
                  new Runnable() {
                    @Override
                    public void run() {
                      if (textviewTimeCurSelect != null) {
                        textviewTimeCurSelect.setText(WeekUtils.getYearCur());
                      }
                    }
                  });
          int yearCur = WeekUtils.getCurYear();
          // The year label and range cover January through December of the current year.
          textLastTimeString = WeekUtils.getBetweenOfYear(yearCur, 1, 12);
          repairDateMinPass = WeekUtils.getFirstDayOfMonthFormat(yearCur, 1) + startTime_suffix;
          repairDateMaxPass = WeekUtils.getLastDayOfMonthFormat(yearCur, 12) + endTime_suffix;
          getServerDatas(inspectionTypeIdPass, timePeriod, repairDateMinPass, repairDateMaxPass);
          break;
        case R.id.layoutcontentcomplete: // 已完成工单
          // isFastDoubleClick drops rapid repeat taps so one tap opens one detail screen.
          if (!DoubleClickListener.isFastDoubleClick()) {
            Bundle bundleInspect = new Bundle();
            // The completed and incomplete tiles differ only in extra_jumpfrom_where; both pass
            // the current type, period and range so the detail screen covers the same window.
            bundleInspect.putInt("extra_jumpfrom_where", 271);
            bundleInspect.putInt("extra_jumpfrom_where_father", 273);
            bundleInspect.putInt("extra_jumpfrom_inspecttype", inspectionTypeIdPass);
            bundleInspect.putInt("extra_timeperiod_pass", timePeriod);
            bundleInspect.putString("extra_repairdatemin_pass", repairDateMinPass);
            bundleInspect.putString("extra_repairdatemax_pass", repairDateMaxPass);
            ActivityUtils.startActivity(
                    bundleInspect, InspectStatisticsLookActivity.class);
          }
          break;
        case R.id.layoutcontentuncomplete: // 未完成工单
          if (!DoubleClickListener.isFastDoubleClick()) {
            Bundle bundleInspect = new Bundle();
            bundleInspect.putInt("extra_jumpfrom_where", 272);
            bundleInspect.putInt("extra_jumpfrom_where_father", 273);
            bundleInspect.putInt("extra_jumpfrom_inspecttype", inspectionTypeIdPass);
            bundleInspect.putInt("extra_timeperiod_pass", timePeriod);
            bundleInspect.putString("extra_repairdatemin_pass", repairDateMinPass);
            bundleInspect.putString("extra_repairdatemax_pass", repairDateMaxPass);
            ActivityUtils.startActivity(
                    bundleInspect, InspectStatisticsLookActivity.class);
          }
          break;
        case R.id.textviewtimecurselect: // 选择时间
          // The picker opened depends on the current timePeriod. Each callback rewrites the label
          // and range for its own period and reloads with isFirstFlag false, so the rebuilt header
          // shows the chosen label.
          if (timePeriod == 1) { // 天
            YearMonthDayDialogFragment yearMonthDayDialogFragment =
                YearMonthDayDialogFragment.newInstance(0);
            yearMonthDayDialogFragment.setOnYearMonthDayChooseListener(
                new YearMonthDayDialogFragment.OnYearMonthDayChooseListener() {
                  @Override
                  public void onYearMonthDayChoose(int year, int month, int day) {
                    // The label uses dots but the range uses slashes. For example, month 3 and day
                    // 7 give ".03.07" in the label and "/03/07" in both range strings.
                    textLastTimeString = year + "." + String.format("%02d", month) + "." + String.format("%02d", day);
                    isFirstFlag = false;
                    timePeriod = 1; // 周期:1天；2周；3月份；4年；
                    repairDateMinPass = year + "/" + String.format("%02d", month) + "/" + String.format("%02d", day) + startTime_suffix;
                    repairDateMaxPass = year + "/" + String.format("%02d", month) + "/" + String.format("%02d", day) + endTime_suffix;
                    getServerDatas(inspectionTypeIdPass, timePeriod, repairDateMinPass, repairDateMaxPass);
                  }
                });
            yearMonthDayDialogFragment.show(
                    getChildFragmentManager(), "WorkDatePickerDialogFragment");
          } else if (timePeriod == 2) { // 周
            YearAndWeekDialogFragment yearAndWeekDialogFragment =
                YearAndWeekDialogFragment.newInstance(0);
            yearAndWeekDialogFragment.setOnYearAndWeekChooseListener(
                    new YearAndWeekDialogFragment.OnYearAndWeekChooseListener() {
                      @Override
                      public void onYearAndWeekChoose(int year, int week) {
                        textLastTimeString = WeekUtils.getBetweenOfWeekFormat(year, week);
                        // Same '#' split as the week button: the chosen week's first date starts
                        // the range and its last date ends it.
                        String weekStartEnd = WeekUtils.getBetweenOfWeekFormatPass(year, week);
                        String[] weekStartEndArr = weekStartEnd.split("#");
                        isFirstFlag = false;
                        timePeriod = 2; // 周期:1天；2周；3月份；4年；
                        repairDateMinPass = weekStartEndArr[0] + startTime_suffix;
                        repairDateMaxPass = weekStartEndArr[1] + endTime_suffix;
                        getServerDatas(inspectionTypeIdPass, timePeriod, repairDateMinPass, repairDateMaxPass);
                      }
                    });
            yearAndWeekDialogFragment.show(getChildFragmentManager(), "YearAndWeekDialogFragment");
          } else if (timePeriod == 3) { // 月份
            YearAndMonthDialogFragment yearAndMonthDialogFragment =
                YearAndMonthDialogFragment.newInstance(0);
            yearAndMonthDialogFragment.setOnYearAndMonthChooseListener(
                new YearAndMonthDialogFragment.OnYearAndMonthChooseListener() {
                  @Override
                  public void onYearAndMonthChoose(int year, int month) {
                    textLastTimeString = year + "." + String.format("%02d", month);
                    isFirstFlag = false;
                    timePeriod = 3; // 周期:1天；2周；3月份；4年；
                    // The range runs from the first to the last day of the chosen month, matching
                    // the month button.
                    repairDateMinPass = WeekUtils.getFirstDayOfMonthFormat(year, month) + startTime_suffix;
                    repairDateMaxPass = WeekUtils.getLastDayOfMonthFormat(year, month) + endTime_suffix;
                    getServerDatas(inspectionTypeIdPass, timePeriod, repairDateMinPass, repairDateMaxPass);
                  }
                });
            yearAndMonthDialogFragment.show(
                getChildFragmentManager(), "YearAndMonthDialogFragment");
          } else if (timePeriod == 4) { // 年
            YearPickerDialogFragment yearPickerDialogFragment = new YearPickerDialogFragment();
            yearPickerDialogFragment.setOnYearChooseListener(
                new YearPickerDialogFragment.OnYearChooseListener() {
                  @Override
                  public void onYearChoose(int year) {
                    textLastTimeString = WeekUtils.getBetweenOfYear(year, 1, 12);
                    isFirstFlag = false;
                    timePeriod = 4; // 周期:1天；2周；3月份；4年；
                    // The range runs from January's first day to December's last day of the chosen
                    // year.
                    repairDateMinPass = WeekUtils.getFirstDayOfMonthFormat(year, 1) + startTime_suffix;
                    repairDateMaxPass = WeekUtils.getLastDayOfMonthFormat(year, 12) + endTime_suffix;
                    getServerDatas(inspectionTypeIdPass, timePeriod, repairDateMinPass, repairDateMaxPass);
                  }
                });
            yearPickerDialogFragment.show(getChildFragmentManager(), "YearPickerDialogFragment");
          }
          break;
      }
    }
  }

  /*接口获取数据*/
  private void getServerDatas(
      int inspectionTypeId, int timePeriod, String repairDateMinPass, String repairDateMaxPass) {
    // The query is saved before the request so the community-change handler can replay exactly
    // this period and range.
    MMKV.defaultMMKV().encode("p_inspect_statistic_inspectiontypeid", inspectionTypeId);
    MMKV.defaultMMKV().encode("p_inspect_statistic_timeperiod", timePeriod);
    MMKV.defaultMMKV().encode("p_inspect_statistic_starttime", repairDateMinPass);
    MMKV.defaultMMKV().encode("p_inspect_statistic_endtime", repairDateMaxPass);
    HashMap<String, Object> objectMap = new HashMap<>();
    objectMap.put("inspectionTypeId", inspectionTypeId);
    // The community id is read from MMKV on every request, with "" if none is stored, so switching
    // community only needs a resend.
    objectMap.put("communityId", MMKV.defaultMMKV().decodeString("p_communityid", ""));
    objectMap.put("timePeriod", timePeriod);
    objectMap.put("startTime", repairDateMinPass);
    objectMap.put("endTime", repairDateMaxPass);
    // Describes this request (what code, path, method, whether to toast, parameters) for
    // ResponseTransformer and its error handling.
    AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
    addLogUpLoadInfo.setActivity(mActivityInstance);
    addLogUpLoadInfo.setWhat(809);
    addLogUpLoadInfo.setUrlPath("/auth/v1/inspectionorder/getStatisticsHome");
    addLogUpLoadInfo.setRequestMethod("POST");
    addLogUpLoadInfo.setToastToUser(true);
    addLogUpLoadInfo.setHashMapParameter(objectMap);
    // The body is the same map serialized by fastjson, with null values written out and
    // pretty-printed, sent as UTF-8 JSON.
    NetworkManager.getInstance()
        .initRetrofitRxJava()
        .create(ApiService.class)
        .getStatisticsHome(
            RequestBody.create(
                JSON.toJSONString(
                    objectMap,
                    SerializerFeature.PrettyFormat,
                    SerializerFeature.WriteMapNullValue),
                MediaType.parse("application/json; charset=utf-8")))
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .compose(
            new ResponseTransformer<>(
                addLogUpLoadInfo,
                201,
                new ApiRequestSubListener<WorkOrderStatisticsBean>(2, this) {
                  @Override
                  public void handlerSomeThingNotSuccessDataForItSelf(int registercode, String httpCode, String message) {
                    super.handlerSomeThingNotSuccessDataForItSelf(registercode, httpCode, message);
                  }
                }))
        .doOnSubscribe(
            new Consumer<Disposable>() {
              @Override
              public void accept(Disposable disposable) throws Exception {
                // The loading view is hidden as soon as the request is subscribed, not when the
                // response arrives.
                loadingGone();
              }
            })
        .subscribeOn(AndroidSchedulers.mainThread()) // 设置发射事件处于主线程
        .subscribe(
            new Consumer<WorkOrderStatisticsBean>() {
              @Override
              public void accept(WorkOrderStatisticsBean workOrderStatisticsBean) throws Exception {
                // On a non-empty bean the list is cleared and refilled from getTipList. The old
                // header and footer are removed before new ones are added, so exactly one of each
                // remains, and then the adapter is refreshed.
                if (!ObjectUtils.isEmpty(workOrderStatisticsBean)) {
                  if (mDataResources != null && !mDataResources.isEmpty()) {
                    mDataResources.clear();
                  }
                  if (workOrderStatisticsBean.getTipList() != null
                      && !workOrderStatisticsBean.getTipList().isEmpty()) {
                    mDataResources.addAll(workOrderStatisticsBean.getTipList());
                  }
                  if (statisticsAdapter != null) {
                    statisticsAdapter.removeAllHeaderView();
                    statisticsAdapter.removeAllFooterView();
                    if (mActivityInstance != null) {
                      statisticsAdapter.addHeaderView(
                          getHeadView(
                              isFirstFlag, // 标志位，true时显示当前日期；false时显示上次选定的时间
                              mActivityInstance,
                              recyclerViewInStatics,
                              workOrderStatisticsBean));
                      statisticsAdapter.addFooterView(getFootView(mActivityInstance, recyclerViewInStatics));
                    } else {
                      ToastUtils.showShort("执行addHeaderView时mActivityInstance是null~");
                    }
                    statisticsAdapter.notifyDataSetChanged();
                  }
                } else {
                  // An empty bean is routed through the listener's not-success path with
                  // messageNull and the fixed code "39527".
                  ApiRequestSubListener<Object> apiRequestSubListener = new ApiRequestSubListener<Object>(2, WorkOrderStatisticsFragment.this) {
                    @Override
                    public void onErrorServerNotSuccessDataResponse(int registercode, boolean flagShow, Activity activityContext, String httpCode, String errorMsg) {
                      super.onErrorServerNotSuccessDataResponse(registercode, flagShow, activityContext, httpCode, errorMsg);
                    }
                  };
                  apiRequestSubListener.onErrorServerNotSuccessDataResponse(
                          addLogUpLoadInfo.getWhat(), true, mActivityInstance, "39527", messageNull);
                }
              }
            },
            new ErrorConsumer() {
              @Override
              protected void error(ApiException e) {
              }
            });
  }

  /*网络结果errcode!=0*/
  @Override
  public void methodNotSuccessData(int registercode, String httpCode, String message) {
    // After the base handling, the empty-state view is shown with the errorrepair image and
    // messageNull as its text.
    super.methodNotSuccessData(registercode, httpCode, message);
    CommUtils.checkCurrently(
        mFragmentInstance, R.drawable.errorrepair, messageNull, "暂无数据");
  }

  /*更新统计文字*/
  private void methodTextTotalOrders(int total) {
    // Posted and null-checked because it runs from getHeadView while the new header is being
    // built.
    Delivery.getInstance()
        .post(
            new Runnable() {
              @Override
              public void run() {
                if (textviewTotalOrders != null) {
                  textviewTotalOrders.setText(String.valueOf(total));
                }
              }
            });
  }

  /*切换小区*/
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThreadCommunityChange(EventCommunity eventCommunity) {
    // Only event code 765 triggers a reload, and only while the view is prepared and visible. The
    // fields are restored from the values getServerDatas saved, so the current period and range
    // are kept while the community id is re-read.
    if (eventCommunity != null && eventCommunity.getMsg() == 765) {
      if (isViewPrepared && isVisible) {
        inspectionTypeIdPass = MMKV.defaultMMKV().decodeInt("p_inspect_statistic_inspectiontypeid");
        timePeriod = MMKV.defaultMMKV().decodeInt("p_inspect_statistic_timeperiod");
        repairDateMinPass = MMKV.defaultMMKV().decodeString("p_inspect_statistic_starttime");
        repairDateMaxPass = MMKV.defaultMMKV().decodeString("p_inspect_statistic_endtime");
        if (NetworkUtils.isConnected()) {
          getServerDatas(inspectionTypeIdPass, timePeriod, repairDateMinPass, repairDateMaxPass);
        } else {
          netWorkError();
        }
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Resets the flag so a reused instance starts by showing today's date, and unregisters the
    // EventBus subscription made in onCreate.
    isFirstFlag = true;
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
