/*
 * A compound view that inflates a layout holding a YearPicker and a MonthPicker and listens to
 * both. Any wheel change reports the pair from getYear and getMonth to
 * OnYearAndMonthSelectedListener. A year change first passes the new year to the month wheel
 * through setYear. The styling setters apply each value to both wheels, and XML attributes are
 * read by index from the YearMonthDayPicker styleable. The constructor must inflate and find the
 * wheels before initAttrs, because every setter uses the wheel fields.
 */
package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mimerel.propertysmart.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class YearAndMonthPicker extends LinearLayout implements YearPicker.OnYearSelectedListener,
        MonthPicker.OnMonthSelectedListener, DayPicker.OnDaySelectedListener {
    private YearPicker mYearPicker;
    private MonthPicker mMonthPicker;
    private Long mMinDate;
    private Long mMaxDate;

    private OnYearAndMonthSelectedListener mOnYearAndMonthSelectedListener;

    public YearAndMonthPicker(Context context) {
        this(context, null);
    }

    public YearAndMonthPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearAndMonthPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view before initChild lets findViewById find both wheels.
        LayoutInflater.from(context).inflate(R.layout.layoutyearmonth, this);
        initChild();
        initAttrs(context, attrs);
        // The View constructor can apply the XML background while the wheels are still null, so
        // the overrides skip them then; this copies that background onto them afterwards.
        mYearPicker.setBackgroundDrawable(getBackground());
        mMonthPicker.setBackgroundDrawable(getBackground());
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Values are read by position in R.styleable.YearMonthDayPicker, so each index must match
        // that array's order.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YearMonthDayPicker);
        int itemTextSize = ta.getDimensionPixelSize(3,
                getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize));

        int itemTextColor = ta.getColor(2, Color.BLACK);
        boolean itemTextGradual = ta.getBoolean(7, true);
        ta.getBoolean(12, false);
        int halfVisibleItemCount = ta.getInteger(0, 2);

        int selectedItemTextColor = ta.getColor(5,
                getResources().getColor(R.color.com_ycuwq_datepicker_selectedTextColor));
        int selectedItemTextSize = ta.getDimensionPixelSize(6,
                getResources().getDimensionPixelSize(R.dimen.WheelSelectedItemTextSize));
        int itemWidthSpace = ta.getDimensionPixelSize(4,
                getResources().getDimensionPixelOffset(R.dimen.WheelItemWidthSpace));
        int itemHeightSpace = ta.getDimensionPixelSize(1,
                getResources().getDimensionPixelOffset(R.dimen.WheelItemHeightSpace));
        boolean zoomInSelectedItem = ta.getBoolean(13, true);
        boolean showCurtain = ta.getBoolean(8, true);
        int curtainColor = ta.getColor(11, Color.WHITE);

        boolean showCurtainBorder = ta.getBoolean(9, true);
        int curtainBorderColor = ta.getColor(10,
                getResources().getColor(R.color.com_ycuwq_datepicker_divider));
        ta.recycle();

        setTextSize(itemTextSize);
        setTextColor(itemTextColor);
        setTextGradual(itemTextGradual);
        // The wheels start cyclic whatever the XML says; setMinDate and setMaxDate turn this off.
        setCyclic(true);
        setHalfVisibleItemCount(halfVisibleItemCount);
        setSelectedItemTextColor(selectedItemTextColor);
        setSelectedItemTextSize(selectedItemTextSize);
        setItemWidthSpace(itemWidthSpace);
        setItemHeightSpace(itemHeightSpace);
        setZoomInSelectedItem(zoomInSelectedItem);
        setShowCurtain(showCurtain);
        setCurtainColor(curtainColor);
        setShowCurtainBorder(showCurtainBorder);
        setCurtainBorderColor(curtainBorderColor);
    }

    private void initChild() {
        mYearPicker = (YearPicker) findViewById(R.id.yearpicker_layout_two);
        mYearPicker.setOnYearSelectedListener(this);
        mMonthPicker = (MonthPicker) findViewById(R.id.monthpicker_layout_two);
        mMonthPicker.setOnMonthSelectedListener(this);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Also called while the View constructor runs, before initChild has set the wheel fields,
        // hence the null check.
        if (mYearPicker != null && mMonthPicker != null) {
            mYearPicker.setBackgroundColor(color);
            mMonthPicker.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (mYearPicker != null && mMonthPicker != null) {
            mYearPicker.setBackgroundResource(resid);
            mMonthPicker.setBackgroundResource(resid);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (mYearPicker != null && mMonthPicker != null) {
            mYearPicker.setBackgroundDrawable(background);
            mMonthPicker.setBackgroundDrawable(background);
        }
    }

    /**
     * Reads both wheels, so it reports the full year and month whichever wheel moved.
     */
    private void onDateSelected() {
        if (mOnYearAndMonthSelectedListener != null) {
            mOnYearAndMonthSelectedListener.onDateSelected(getYear(), getMonth());
        }
    }

    @Override
    public void onMonthSelected(int month, String monthString) {
        onDateSelected();
    }

    @Override
    public void onDaySelected(int day, String dayString) {
        onDateSelected();
    }

    @Override
    public void onYearSelected(int startYear, final String yearString) {
        // The month wheel gets the new year before the pair is reported.
        mMonthPicker.setYear(startYear);
        onDateSelected();
    }

    /**
     * 设置日期
     *
     * @param year        年
     * @param month       月
     * @param dayOfMonth  日
     */
    public void setDate(int year, int month, int dayOfMonth) {
        // Scrolls with animation.
        setDate(year, month, dayOfMonth, true);
    }

    /**
     * 设置日期
     *
     * @param year        年
     * @param month       月
     * @param dayOfMonth  日
     */
    public void setDate(int year, int month, int dayOfMonth, boolean smoothScroll) {
        // Moves the year wheel first, then the month wheel.
        mYearPicker.setSelectedYear(year, smoothScroll);
        mMonthPicker.setSelectedMonth(month, smoothScroll);
    }



    /**
     * 设置最大日期
     * 注意：请在正确的时间调用，调用后设置为不循环
     *
     * @param maxDate 最大日期时间戳
     */
    public void setMaxDate(long maxDate) {
        //设置最大日期后不能够再循环
        setCyclic(false);
        mMaxDate = maxDate;
        Calendar calendar = Calendar.getInstance();
        // The year is taken in the default time zone.
        calendar.setTimeInMillis(maxDate);
        // Caps the year wheel at the max date's year; the month wheel then gets the timestamp and
        // the current year.
        mYearPicker.setEndYear(calendar.get(Calendar.YEAR));

        mMonthPicker.setMaxDate(maxDate);
        // Sends the selected year to the month wheel again after its limit changes.
        mMonthPicker.setYear(mYearPicker.getSelectedYear());
    }

    /**
     * 设置最小日期
     *
     * @param minDate 最小日期时间戳
     */
    public void setMinDate(long minDate) {
        //设置最小日期后不能够再循环
        setCyclic(false);
        mMinDate = minDate;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minDate);
        // Sets the year wheel's first year to the min date's year, using the same steps as
        // setMaxDate.
        mYearPicker.setStartYear(calendar.get(Calendar.YEAR));

        mMonthPicker.setMinDate(minDate);
        mMonthPicker.setYear(mYearPicker.getSelectedYear());
    }

    /**
     * 按默认的日期格式获得日期
     *
     * @return 返回格式化的日期
     */
    public String getDate() {
        // Uses the default locale's date format.
        return getDate(SimpleDateFormat.getDateInstance());
    }

    /**
     * 根据{@link DateFormat}获得特定的日期文本
     *
     * @param format 要格式化的格式
     * @return 返回格式化的日期
     */
    public String getDate(DateFormat format) {
        int year = getYear();
        int month = getMonth();
        Calendar calendar = Calendar.getInstance();
        // The day is fixed at 1 and the month reduced to 0-based, so the text shows the first of
        // the selected month.
        calendar.set(year, month - 1, 1);
        return format.format(calendar.getTime());
    }

    /**
     * @return 返回所选的年
     */
    public int getYear() {
        // Reads the wheel directly; no copy of the year is cached here.
        return mYearPicker.getSelectedYear();
    }

    /**
     * @return 返回所选的月
     */
    public int getMonth() {
        return mMonthPicker.getSelectedMonth();
    }


    public YearPicker getYearPicker() {
        return mYearPicker;
    }

    public MonthPicker getMonthPicker() {
        return mMonthPicker;
    }



    public void setTextColor(int textColor) {
        mMonthPicker.setTextColor(textColor);
        mYearPicker.setTextColor(textColor);
    }
    public void setTextSize(int textSize) {
        mMonthPicker.setTextSize(textSize);
        mYearPicker.setTextSize(textSize);
    }

    public void setSelectedItemTextColor(int selectedItemTextColor) {
        mMonthPicker.setSelectedItemTextColor(selectedItemTextColor);
        mYearPicker.setSelectedItemTextColor(selectedItemTextColor);
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        mMonthPicker.setSelectedItemTextSize(selectedItemTextSize);
        mYearPicker.setSelectedItemTextSize(selectedItemTextSize);
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        mMonthPicker.setHalfVisibleItemCount(halfVisibleItemCount);
        mYearPicker.setHalfVisibleItemCount(halfVisibleItemCount);
    }

    public void setItemWidthSpace(int itemWidthSpace) {
        mMonthPicker.setItemWidthSpace(itemWidthSpace);
        mYearPicker.setItemWidthSpace(itemWidthSpace);
    }

    public void setItemHeightSpace(int itemHeightSpace) {
        mMonthPicker.setItemHeightSpace(itemHeightSpace);
        mYearPicker.setItemHeightSpace(itemHeightSpace);
    }

    public void setZoomInSelectedItem(boolean zoomInSelectedItem) {
        mMonthPicker.setZoomInSelectedItem(zoomInSelectedItem);
        mYearPicker.setZoomInSelectedItem(zoomInSelectedItem);
    }

    /**
     * Used by initAttrs and by setMinDate and setMaxDate on both wheels together.
     */
    public void setCyclic(boolean cyclic) {
        mMonthPicker.setCyclic(cyclic);
        mYearPicker.setCyclic(cyclic);
    }

    public void setTextGradual(boolean gradual) {
        mMonthPicker.setTextGradual(gradual);
        mYearPicker.setTextGradual(gradual);
    }

    public void setShowCurtain(boolean showCurtain) {
        mMonthPicker.setShowCurtain(showCurtain);
        mYearPicker.setShowCurtain(showCurtain);
    }

    public void setCurtainColor(int curtainColor) {
        mMonthPicker.setCurtainColor(curtainColor);
        mYearPicker.setCurtainColor(curtainColor);
    }

    public void setShowCurtainBorder(boolean showCurtainBorder) {
        mMonthPicker.setShowCurtainBorder(showCurtainBorder);
        mYearPicker.setShowCurtainBorder(showCurtainBorder);
    }

    public void setCurtainBorderColor(int curtainBorderColor) {
        mMonthPicker.setCurtainBorderColor(curtainBorderColor);
        mYearPicker.setCurtainBorderColor(curtainBorderColor);
    }

    public void setIndicatorText(String yearText, String monthText, String dayText) {
        mYearPicker.setIndicatorText(yearText);
        mMonthPicker.setIndicatorText(monthText);
    }

    public void setIndicatorTextColor(int indicatorTextColor) {
        mYearPicker.setIndicatorTextColor(indicatorTextColor);
        mMonthPicker.setIndicatorTextColor(indicatorTextColor);
    }

    public void setIndicatorTextSize(int indicatorTextSize) {
        mYearPicker.setTextSize(indicatorTextSize);
        mMonthPicker.setTextSize(indicatorTextSize);
    }
    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnDateSelectedListener(OnYearAndMonthSelectedListener onDateSelectedListener) {
        this.mOnYearAndMonthSelectedListener = onDateSelectedListener;
    }

    public interface OnYearAndMonthSelectedListener {
        /**
         * 当选择的日期发生变化时调用
         *
         * @param year  年
         * @param month 月
         */
        void onDateSelected(int year, int month);
    }
}
