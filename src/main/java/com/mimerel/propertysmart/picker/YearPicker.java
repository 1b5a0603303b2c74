/*
 * A wheel of consecutive years whose item values are the years themselves, so a year maps to
 * position year - mStartYear. The list is rebuilt whenever either bound changes, and the selection
 * is clamped into the new range. mSelectedYear is updated both by setSelectedYear and by the
 * wheel's settle callback.
 */
package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年份选择器：默认 1900 年到 2100 年，初始选中今年，每项显示为 “2024年”。
 */
public class YearPicker extends WheelPicker<Integer> {

    private int mStartYear = 1900;
    private int mEndYear = 2100;
    /**
     * Set at once by setSelectedYear, even before a smooth scroll ends, and again from the wheel
     * callback on each settle.
     */
    private int mSelectedYear;

    private OnYearSelectedListener mOnYearSelectedListener;

    public YearPicker(Context context) {
        this(context, null);
    }

    public YearPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reserves width for a four-digit year, so the wheel keeps one width whatever the range.
        setItemMaximumWidthText("0000年");
        // The list must exist before selecting, because setCurrentPosition ignores an empty list.
        updateYear();
        mSelectedYear = Calendar.getInstance().get(Calendar.YEAR);
        // For example, 2024 with the default start of 1900 lands on position 124.
        setSelectedYear(mSelectedYear, false);

        // Outside code listens through setOnYearSelectedListener; a new wheel listener would
        // replace this one and mSelectedYear would stop following the wheel.
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position, String text) {
                mSelectedYear = item;
                if (mOnYearSelectedListener != null) {
                    mOnYearSelectedListener.onYearSelected(item, text);
                }
            }
        });
    }

    private void updateYear() {
        List<Integer> yearList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        for (int i = mStartYear; i <= mEndYear; i++) {
            yearList.add(i);
            textList.add(i + "年");
        }
        setDataList(yearList, textList);
    }

    /**
     * 设置起始年份；当前选中的年份早于它时改为它。
     */
    public void setStartYear(int startYear) {
        mStartYear = startYear;
        // Keeps the range non-empty by pulling the end year up to the start.
        if (mEndYear < mStartYear) {
            mEndYear = mStartYear;
        }
        updateYear();
        // The position is recomputed from the new start, since the same year now sits at a
        // different index.
        setSelectedYear(clampYear(mSelectedYear), false);
    }

    /**
     * 设置结束年份；当前选中的年份晚于它时改为它。
     */
    public void setEndYear(int endYear) {
        mEndYear = endYear;
        if (mStartYear > mEndYear) {
            mStartYear = mEndYear;
        }
        updateYear();
        setSelectedYear(clampYear(mSelectedYear), false);
    }

    private int clampYear(int year) {
        return Math.max(mStartYear, Math.min(mEndYear, year));
    }

    public void setSelectedYear(int selectedYear, boolean smoothScroll) {
        selectedYear = clampYear(selectedYear);
        mSelectedYear = selectedYear;
        // The index is the offset from the first year, e.g. 2000 with a start of 1990 is position
        // 10.
        setCurrentPosition(selectedYear - mStartYear, smoothScroll);
    }

    public int getSelectedYear() {
        return mSelectedYear;
    }

    public void setOnYearSelectedListener(OnYearSelectedListener onYearSelectedListener) {
        mOnYearSelectedListener = onYearSelectedListener;
    }

    public interface OnYearSelectedListener {
        void onYearSelected(int year, String text);
    }
}
