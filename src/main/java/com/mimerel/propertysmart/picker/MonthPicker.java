/*
 * Fills the wheel inherited from WheelPicker with the months mMinMonth to mMaxMonth and keeps
 * mSelectedMonth in step with it. The wheel listener records a month the user picks, and
 * setSelectedMonth clamps a month and scrolls to it. Wheel positions start at 0 for mMinMonth, so
 * a month sits at position month - mMinMonth. setMaxDate and setMinDate only store bounds; the
 * bounds take effect at the next setYear, which rebuilds the list and clamps the selection again.
 */
package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月份选择器：1 到 12 月，每项显示为 “03月”，初始选中本月。
 * With a max or min date set, setYear limits the months of that date's year to the date's month.
 */
public class MonthPicker extends WheelPicker<Integer> {

    private static final int MAX_MONTH = 12;
    private static final int MIN_MONTH = 1;

    private int mSelectedMonth;
    private int mMaxMonth = MAX_MONTH;
    private int mMinMonth = MIN_MONTH;
    private int mYear;
    private long mMaxDate;
    private long mMinDate;
    private boolean mIsSetMaxDate;
    private boolean mIsSetMinDate;

    private OnMonthSelectedListener mOnMonthSelectedListener;

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00月");
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so adding 1 gives the 1 to 12 used here.
        mSelectedMonth = calendar.get(Calendar.MONTH) + 1;
        updateMonth();
        setSelectedMonth(mSelectedMonth, false);

        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position, String text) {
                mSelectedMonth = item;
                if (mOnMonthSelectedListener != null) {
                    mOnMonthSelectedListener.onMonthSelected(item, text);
                }
            }
        });
    }

    /**
     * Builds the values and labels in parallel: index i holds month mMinMonth + i and its label,
     * for example 3 and "03月".
     */
    private void updateMonth() {
        List<Integer> monthList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        for (int i = mMinMonth; i <= mMaxMonth; i++) {
            monthList.add(i);
            textList.add(String.format("%02d", i) + "月");
        }
        setDataList(monthList, textList);
    }

    /**
     * 设置年份：按最大/最小日期重新计算可选月份，并把选中月份限制在范围内。
     */
    public void setYear(int year) {
        mYear = year;
        // Resetting to the full year first means a year that matches neither bound gets all twelve
        // months.
        mMinMonth = MIN_MONTH;
        mMaxMonth = MAX_MONTH;
        Calendar calendar = Calendar.getInstance();
        if (mIsSetMaxDate) {
            calendar.setTimeInMillis(mMaxDate);
            if (calendar.get(Calendar.YEAR) == mYear) {
                // Example: a max date in month 5 of the chosen year limits the list to months 1 to
                // 5.
                mMaxMonth = calendar.get(Calendar.MONTH) + 1;
            }
        }
        if (mIsSetMinDate) {
            calendar.setTimeInMillis(mMinDate);
            if (calendar.get(Calendar.YEAR) == mYear) {
                mMinMonth = calendar.get(Calendar.MONTH) + 1;
            }
        }
        // Handles a min date later in the year than the max date: for example, min 8 and max 5
        // become the single month 5.
        if (mMinMonth > mMaxMonth) {
            mMinMonth = mMaxMonth;
        }
        updateMonth();
        // Clamps the previous selection to the new range; for example, 11 with range 1 to 5
        // becomes 5 at position 4.
        setSelectedMonth(mSelectedMonth, false);
    }

    /**
     * Only stored; call setYear afterwards to change the months shown.
     */
    public void setMaxDate(long maxDate) {
        mMaxDate = maxDate;
        mIsSetMaxDate = true;
    }

    public void setMinDate(long minDate) {
        mMinDate = minDate;
        mIsSetMinDate = true;
    }

    /**
     * 设置选中的月份（1-12），超出可选范围时取最近的一个。
     */
    public void setSelectedMonth(int selectedMonth, boolean smoothScroll) {
        // Example: with range 3 to 12, asking for 1 selects 3 at wheel position 0.
        selectedMonth = Math.max(mMinMonth, Math.min(mMaxMonth, selectedMonth));
        mSelectedMonth = selectedMonth;
        setCurrentPosition(selectedMonth - mMinMonth, smoothScroll);
    }

    public int getSelectedMonth() {
        return mSelectedMonth;
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener onMonthSelectedListener) {
        mOnMonthSelectedListener = onMonthSelectedListener;
    }

    public interface OnMonthSelectedListener {
        void onMonthSelected(int month, String text);
    }
}
