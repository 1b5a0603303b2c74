/*
 * A compound view that inflates a layout with a year wheel and a week wheel and presents them as
 * one year-and-week control. Each style setter fans the same value out to both wheels, and
 * background changes on the container are mirrored to them. When the year wheel changes, the new
 * year is handed to the week wheel first, then the listener gets the pair read back from both
 * wheels; a week change only triggers that report. setDate drives both wheels, and getYear/getWeek
 * read their current selections.
 */
package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.mimerel.propertysmart.R;

public class YearAndWeekPicker extends LinearLayout implements YearPicker.OnYearSelectedListener, WeekPicker.OnWeekSelectedListener {

    private YearPicker mYearPicker;  ///年
    private WeekPicker mWeekPicker;  ///周

    private Long mMaxDate;
    private Long mMinDate;

    private OnYearAndWeekSelectedListener mOnYearAndWeekSelectedListener;

    public YearAndWeekPicker(Context context) {
        this(context, null);
    }

    public YearAndWeekPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated before initChild finds the wheels, and the wheels
     * must exist before initAttrs calls setters that use them.
     */
    public YearAndWeekPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layoutyearweek, this);
        initChild();
        initAttrs(context, attrs);
        // Copies the container's own background, such as one set in XML, onto both wheels once
        // they exist.
        mYearPicker.setBackgroundDrawable(getBackground());
        mWeekPicker.setBackgroundDrawable(getBackground());
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without attributes (the one-argument constructor), the wheels keep their own defaults
        // and setCyclic(true) below is not applied.
        if (attrs == null) {
            return;
        }

        // The numeric indices are positions in the R.styleable.YearMonthDayPicker array, so
        // reordering that declaration changes which attribute each read below returns.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.YearMonthDayPicker);
        int textSize = array.getDimensionPixelSize(3, getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize));
        int textColor = array.getColor(2, Color.BLACK);
        boolean textGradual = array.getBoolean(7, true);
        // the cyclic attribute is read but the pickers are always cyclic
        array.getBoolean(12, false);
        // The default of 2 is passed to setHalfVisibleItemCount, so the value counts items on one
        // side of the selected row.
        int visibleItemCount = array.getInteger(0, 2);

        int selectedItemTextColor = array.getColor(5, getResources().getColor(R.color.com_ycuwq_datepicker_selectedTextColor));
        int selectedItemTextSize = array.getDimensionPixelSize(6, getResources().getDimensionPixelSize(R.dimen.WheelSelectedItemTextSize));

        int itemWidthSpace = array.getDimensionPixelSize(4, getResources().getDimensionPixelOffset(R.dimen.WheelItemWidthSpace));
        int itemHeightSpace = array.getDimensionPixelSize(1, getResources().getDimensionPixelOffset(R.dimen.WheelItemHeightSpace));
        boolean zoomInSelectedItem = array.getBoolean(13, true);
        boolean isShowCurtain = array.getBoolean(8, true);
        int curtainColor = array.getColor(11, Color.WHITE);
        boolean showCurtainBorder = array.getBoolean(9, true);
        int curtainBorderColor = array.getColor(10, getResources().getColor(R.color.com_ycuwq_datepicker_divider));
        array.recycle();

        // Each setter forwards one value to both wheels, so both share the same text, spacing and
        // curtain styling.
        setTextSize(textSize);
        setTextColor(textColor);
        setTextGradual(textGradual);
        setCyclic(true);
        setHalfVisibleItemCount(visibleItemCount);
        setSelectedItemTextColor(selectedItemTextColor);
        setSelectedItemTextSize(selectedItemTextSize);
        setItemWidthSpace(itemWidthSpace);
        setItemHeightSpace(itemHeightSpace);
        setZoomInSelectedItem(zoomInSelectedItem);
        setShowCurtain(isShowCurtain);
        setCurtainColor(curtainColor);
        setShowCurtainBorder(showCurtainBorder);
        setCurtainBorderColor(curtainBorderColor);
    }

    public void setTextColor(int textColor) {
        mYearPicker.setTextColor(textColor);
        mWeekPicker.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        mYearPicker.setTextSize(textSize);
        mWeekPicker.setTextSize(textSize);
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        mWeekPicker.setSelectedItemTextColor(selectedItemTextColor);
        mYearPicker.setSelectedItemTextColor(selectedItemTextColor);
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        mWeekPicker.setSelectedItemTextSize(selectedItemTextSize);
        mYearPicker.setSelectedItemTextSize(selectedItemTextSize);
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        mWeekPicker.setHalfVisibleItemCount(halfVisibleItemCount);
        mYearPicker.setHalfVisibleItemCount(halfVisibleItemCount);
    }

    public void setItemHeightSpace(int itemHeightSpace) {
        mWeekPicker.setItemHeightSpace(itemHeightSpace);
        mYearPicker.setItemHeightSpace(itemHeightSpace);
    }

    public void setItemWidthSpace(int itemWidthSpace) {
        mWeekPicker.setItemWidthSpace(itemWidthSpace);
        mYearPicker.setItemWidthSpace(itemWidthSpace);
    }

    public void setZoomInSelectedItem(boolean zoomInSelectedItem) {
        mWeekPicker.setZoomInSelectedItem(zoomInSelectedItem);
        mYearPicker.setZoomInSelectedItem(zoomInSelectedItem);
    }

    public void setCyclic(boolean isCyclic) {
        mWeekPicker.setCyclic(isCyclic);
        mYearPicker.setCyclic(isCyclic);
    }

    public void setTextGradual(boolean textGradual) {
        mWeekPicker.setTextGradual(textGradual);
        mYearPicker.setTextGradual(textGradual);
    }

    public void setShowCurtain(boolean showCurtain) {
        mWeekPicker.setShowCurtain(showCurtain);
        mYearPicker.setShowCurtain(showCurtain);
    }

    public void setCurtainColor(int curtainColor) {
        mWeekPicker.setCurtainColor(curtainColor);
        mYearPicker.setCurtainColor(curtainColor);
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        mWeekPicker.setShowCurtainBorder(showCurtainBorder);
        mYearPicker.setShowCurtainBorder(showCurtainBorder);
    }

    public void setCurtainBorderColor(int curtainBorderColor) {
        mWeekPicker.setCurtainBorderColor(curtainBorderColor);
        mYearPicker.setCurtainBorderColor(curtainBorderColor);
    }

    /**
     * yearText labels the year wheel and monthText labels the week wheel; dayText is not passed
     * on.
     */
    public void setIndicatorText(String yearText, String monthText, String dayText) {
        mYearPicker.setIndicatorText(yearText);
        mWeekPicker.setIndicatorText(monthText);
    }

    public void setIndicatorTextColor(int textColor) {
        mYearPicker.setIndicatorTextColor(textColor);
        mWeekPicker.setIndicatorTextColor(textColor);
    }

    public void setIndicatorTextSize(int textSize) {
        mYearPicker.setTextSize(textSize);
        mWeekPicker.setTextSize(textSize);
    }

    private void initChild() {
        mYearPicker = findViewById(R.id.yearpicker_layout_year);
        mYearPicker.setOnYearSelectedListener(this);
        mWeekPicker = findViewById(R.id.weekpicker_layout_week);
        mWeekPicker.setOnWeekSelectedListener(this);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
        // The superclass constructor can apply a background before initChild has assigned the
        // wheels, so forwarding waits until both exist.
        if (mYearPicker != null && mWeekPicker != null) {
            mYearPicker.setBackgroundColor(color);
            mWeekPicker.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (mYearPicker != null && mWeekPicker != null) {
            mYearPicker.setBackgroundResource(resid);
            mWeekPicker.setBackgroundResource(resid);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        // Same guard as setBackgroundColor; the constructor copies the background to the wheels
        // explicitly once they exist.
        if(mYearPicker != null && mWeekPicker != null){
            mYearPicker.setBackgroundDrawable(background);
            mWeekPicker.setBackgroundDrawable(background);
        }
    }

    /**
     * Both values are read back from the wheels rather than taken from the callback arguments, so
     * each report carries the current pair.
     */
    private void onYearAndWeekSelected() {
        if (mOnYearAndWeekSelectedListener != null) {
            mOnYearAndWeekSelectedListener.onYearAndWeekSelected(getYear(), getWeek());
        }
    }

    @Override
    public void onWeekSelected(int week, String text) {
        // The week argument is ignored because onYearAndWeekSelected reads it back from the week
        // wheel.
        onYearAndWeekSelected();
    }

    /**
     * Defaults to smooth scrolling; the dialog uses the three-argument form with false to jump
     * straight to the value.
     */
    public void setDate(int year, int week) {
        setDate(year, week, true);
    }

    /**
     * 设置年周
     */
    public void setDate(int year, int week, boolean smoothScroll) {
        mYearPicker.setSelectedYear(year, smoothScroll);
        mWeekPicker.setSelectedWeek(week, smoothScroll);
    }


    @Override
    public void onYearSelected(int year, String text) {
        // Updates the week wheel with the new year before notifying, so the listener reads the
        // week against the year just chosen.
        mWeekPicker.setYear(year);
        onYearAndWeekSelected();
    }

    public void setOnYearAndWeekSelectedListener(OnYearAndWeekSelectedListener onYearAndWeekSelectedListener) {
        this.mOnYearAndWeekSelectedListener = onYearAndWeekSelectedListener;
    }


    /**
     * Returns whatever the year wheel currently has selected, including mid-interaction values.
     */
    public int getYear() {
        return mYearPicker.getSelectedYear();
    }

    public int getWeek() {
        return mWeekPicker.getSelectedWeek();
    }


    public interface OnYearAndWeekSelectedListener {
        void onYearAndWeekSelected(int year, int week);
    }

}
