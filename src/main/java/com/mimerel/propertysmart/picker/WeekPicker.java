/*
 * A wheel picker of week numbers 1 to 52 for one year, each shown as a two-digit number, "周" and
 * that week's Monday-to-Sunday dates from WeekUtils.getBetweenOfWeek. The constructor finds
 * today's week, builds the labels in updateWeek, moves the wheel to that week and then installs a
 * listener. The listener keeps mSelectedWeek in step with the wheel and passes each change to
 * OnWeekSelectedListener. setYear rebuilds the labels for another year and keeps the selected week
 * number. A wheel position is always the week number minus mMinWeek, so the list and every
 * position must use the same mMinWeek.
 */
package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mimerel.propertysmart.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 周选择器
 */
public class WeekPicker extends WheelPicker<Integer> {
    /**
     * Null until setOnWeekSelectedListener is called; the wheel callback checks for null before
     * using it.
     */
    private OnWeekSelectedListener mOnWeekSelectedListener;

    /**
     * Year whose dates fill the labels: today's year from the constructor, or the value given to
     * setYear.
     */
    private int mYear;
    /**
     * Week of list position 0; setSelectedWeek subtracts it to turn a week number into a position.
     */
    private int mMinWeek = MIN_WEEK;
    private int mMaxWeek = MAX_WEEK;
    /**
     * Updated both by setSelectedWeek and by the wheel callback, so it holds the last week picked
     * in either way.
     */
    private int mSelectedWeek;
    private boolean mIsSetMaxDate;
    private long mMaxDate;
    private long mMinDate;

    /**
     * Fixed bounds, so a 53rd week is never listed; updateWeek builds 52 entries.
     */
    private static final int MIN_WEEK = 1;
    private static final int MAX_WEEK = 52;

    public WeekPicker(Context context) {
        this(context, null);
    }

    public WeekPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);

        setItemMaximumWidthText("0000000000000000000");
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // At least two integer digits, so 5 is formatted as "05".
        numberFormat.setMinimumIntegerDigits(2);
        setDataFormat(numberFormat);

        mMinWeek = MIN_WEEK;
        mMaxWeek = MAX_WEEK;


        // Opens on today's year and week, numbered by the Monday-first rules the labels use.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Week 1 is the first Monday-started week with at least two days in January: a year
        // starting on a Saturday has week 1 on 1–2 January, while one starting on a Sunday puts 1
        // January in the previous year's last week.
        calendar.setMinimalDaysInFirstWeek(2);
        calendar.setTimeInMillis(System.currentTimeMillis());
        mYear = calendar.get(Calendar.YEAR);

        mSelectedWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        // mYear stays the calendar year, the one the year wheel opens on. Early January days
        // still counted in the previous year's last week open on week 1.
        if (mSelectedWeek >= MAX_WEEK && calendar.get(Calendar.MONTH) == Calendar.JANUARY) {
            mSelectedWeek = MIN_WEEK;
        } else if (mSelectedWeek > MAX_WEEK) {
            mSelectedWeek = MAX_WEEK;
        }
        // The list must exist before setSelectedWeek turns the week into a position in it.
        updateWeek();

        setSelectedWeek(mSelectedWeek, false);
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position, String text) {
                // item is the Integer from the list, so this stores the week number and not the
                // position.
                mSelectedWeek = item;
                if (mOnWeekSelectedListener != null) {
                    mOnWeekSelectedListener.onWeekSelected(item, text);
                }
            }
        });


    }

    /**
     * Keeps the current week number, clamped to 1–52, and rebuilds every label with mYear's dates.
     */
    public void setYear(int year) {
        mYear = year;
        //跨年度时最大和最小值改变
        mMinWeek = MIN_WEEK;
        mMaxWeek = MAX_WEEK;
        //刷新视图
        if (mSelectedWeek > MAX_WEEK) {
            setSelectedWeek(MAX_WEEK, false);
        } else if (mSelectedWeek < MIN_WEEK) {
            setSelectedWeek(MIN_WEEK, false);
        } else {
            setSelectedWeek(mSelectedWeek, false);
        }

        //刷新周列表
        Calendar calendar = Calendar.getInstance();
        // The week read here is today's, under Monday-first and four-day-minimum rules, not a
        // week in mYear. The labels are rebuilt for mYear whatever that week is.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        updateWeek();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeekPicker);

        typedArray.recycle();
    }

    /**
     * For example, week 10 with mMinWeek 1 gives position 9; the week is not checked against the
     * list bounds.
     */
    public void setSelectedWeek(int week, boolean smooth) {
        setCurrentPosition(week - mMinWeek, smooth);
        mSelectedWeek = week;
    }

    public void updateWeek() {
        List<Integer> weekList = new ArrayList<>();
        List<String> weekTxtList = new ArrayList<>();
        // The values and labels are filled over the same range, so index i in both lists is week
        // mMinWeek + i.
        for (int i = mMinWeek; i <= mMaxWeek; i++) {
            weekList.add(i);
        }
        for (int i = mMinWeek; i <= mMaxWeek; i++) {
            // For example, week 7 gives "07周 (MM.dd - MM.dd)", with the Monday and Sunday of week
            // 7 in mYear.
            weekTxtList.add(String.format("%02d", i) + "周 "+WeekUtils.getBetweenOfWeek(mYear,i));
        }
        setDataList(weekList, weekTxtList);
    }

    public int getSelectedWeek() {
        return mSelectedWeek;
    }

    public void setOnWeekSelectedListener(OnWeekSelectedListener onWeekSelectedListener) {
        this.mOnWeekSelectedListener = onWeekSelectedListener;
    }

    public interface OnWeekSelectedListener {
        /**
         * week is the number from the list; text is its full label with the date range.
         */
        void onWeekSelected(int week, String text);
    }
}
