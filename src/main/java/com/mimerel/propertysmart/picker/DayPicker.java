package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The day picker, support set max date and min date
 *
 */
public class DayPicker extends WheelPicker<Integer> {

    private int mSelectedDay;
    private int mMaxDay;
    private int mMinDay;

    private long mMaxDate;
    private long mMinDate;
    private boolean mIsSetMaxDate;

    private OnDaySelectedListener mOnDaySelectedListener;

    public DayPicker(Context context) {
        this(context, null);
    }

    public DayPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setItemMaximumWidthText("000");
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        setDataFormat(format);

        mMinDay = 1;
        // Starts from the current month's length. setMonth recomputes this for the month being
        // shown.
        mMaxDay = Calendar.getInstance().getActualMaximum(Calendar.DATE);
        updateDay();

        mSelectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        setSelectedDay(mSelectedDay, false);

        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position, String text) {
                mSelectedDay = item;
                if (mOnDaySelectedListener != null) {
                    mOnDaySelectedListener.onDaySelected(item, text);
                }
            }
        });
    }

    /**
     * month is 1-based: it is shifted down by one for Calendar and Calendar.MONTH is shifted up by
     * one to compare. Stored min and max dates only take effect here, so call this after
     * setMinDate or setMaxDate.
     */
    public void setMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();

        int mMaxYear;
        int mMaxMonth;

        calendar.clear();
        calendar.setTimeInMillis(mMaxDate);
        mMaxYear = calendar.get(Calendar.YEAR);
        mMaxMonth = calendar.get(Calendar.MONTH) + 1;
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The range ends early only when a max date was set and falls in this month. A max date on
        // the 15th gives days up to 15.
        if (mIsSetMaxDate && mMaxYear == year && mMaxMonth == month) {
            mMaxDay = maxDay;
        } else {
            // Setting day 1 makes getActualMaximum measure the requested month. For February 2024
            // that gives 29.
            calendar.set(year, month - 1, 1);
            mMaxDay = calendar.getActualMaximum(Calendar.DATE);
        }

        int mMinYear;
        int mMinMonth;

        calendar.setTimeInMillis(mMinDate);
        mMinYear = calendar.get(Calendar.YEAR);
        mMinMonth = calendar.get(Calendar.MONTH) + 1;
        int minDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (mMinYear == year && mMinMonth == month) {
            mMinDay = minDay;
        } else {
            mMinDay = 1;
        }

        // The list is rebuilt before selecting, because the wheel position is counted from
        // mMinDay.
        updateDay();

        // Keeps the previous day where possible, otherwise clamps it into [mMinDay, mMaxDay].
        if (mSelectedDay < mMinDay) {
            setSelectedDay(mMinDay, false);
        } else if (mSelectedDay > mMaxDay) {
            setSelectedDay(mMaxDay, false);
        } else {
            setSelectedDay(mSelectedDay, false);
        }
    }

    /**
     * Return selected day
     */
    public int getSelectedDay() {
        return mSelectedDay;
    }

    /**
     * @see #setSelectedDay(int selectedDay, boolean smoothUpdate)
     * @see #setSelectedDay(int)
     */
    public void setSelectedDay(int day) {
        this.setSelectedDay(day, true);
    }

    /**
     * set the selected day
     *
     * @param selectedDay  selected day
     * @param smoothUpdate if true, Position move up or move down with animation
     */
    public void setSelectedDay(int selectedDay, boolean smoothUpdate) {
        // The position is an offset from the first listed day. With mMinDay 10, day 12 maps to
        // position 2.
        int position = selectedDay - mMinDay;
        setCurrentPosition(position, smoothUpdate);
        this.mSelectedDay = selectedDay;
    }

    /**
     * set max date
     * When changing month every time, you need to set a maximum date,
     * otherwise will produce the problem that the date is beyond the scope.
     */
    public void setMaxDate(long maxDate) {
        mMaxDate = maxDate;
        mIsSetMaxDate = true;
    }

    /**
     * set min date
     * When changing month every time, you need to set a minimum date,
     * otherwise will produce the problem that the date is beyond the scope.
     */
    public void setMinDate(long minDate) {
        mMinDate = minDate;
    }

    /**
     * set day selected listener
     */
    public void setOnDaySelectedListener(OnDaySelectedListener onDaySelectedListener) {
        mOnDaySelectedListener = onDaySelectedListener;
    }

    private void updateDay() {
        List<Integer> dayList = new ArrayList<>();
        List<String> children = new ArrayList<>();
        for (int i = mMinDay; i <= mMaxDay; i++) {
            dayList.add(i);
            // Labels are two-digit days with 日, so 5 becomes "05日".
            children.add(String.format("%02d", i) + "日");
        }
        setDataList(dayList, children);

    }

    public interface OnDaySelectedListener {
        void onDaySelected(int day, String daystr);
    }
}
