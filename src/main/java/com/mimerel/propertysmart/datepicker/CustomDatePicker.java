/*
 * Shows a bottom dialog of number wheels that can only produce a time between two bounds. The
 * constructor parses the bounds and builds the dialog once, but only when the input is valid.
 * show() clamps the start time into the bounds and recomputes each wheel's range from
 * mSelectedTime before opening the dialog. Every wheel change rereads all wheels and recomputes
 * the ranges, which may move later wheels. Confirming reads the wheels, zeroes the seconds, closes
 * the dialog and passes the timestamp to the callback.
 */
package com.mimerel.propertysmart.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择框（年、月、日，可选时、分），只能在开始时间与结束时间之间选择。
 * The begin and end dates are "yyyy-MM-dd HH:mm" strings; "确定" hands the chosen time (seconds
 * zero) to the callback and closes the box.
 */
public class CustomDatePicker implements View.OnClickListener {

    /**
     * 选择结果回调
     */
    public interface Callback {
        /**
         * @param timestamp 选中的时间戳
         */
        void onTimeSelected(long timestamp);
    }

    /**
     * These are the upper limits of the month, hour and minute wheels whenever the earlier wheels
     * do not sit on the end bound.
     */
    private static final int MAX_MONTH = 12;
    private static final int MAX_HOUR = 23;
    private static final int MAX_MINUTE = 59;

    private final Context mContext;
    private final Callback mCallback;
    /**
     * This is set only after the constructor accepted its inputs and built the views; show,
     * setCancelable, setCanShowPreciseTime and setCanShowAnim all return early while it is false.
     */
    private boolean mCanDialogShow;
    private Dialog mPickerDialog;
    private NumberPicker mDpvYear, mDpvMonth, mDpvDay, mDpvHour, mDpvMinute;
    private View mTvHourUnit, mTvMinuteUnit;

    private final Calendar mBeginTime = Calendar.getInstance();
    private final Calendar mEndTime = Calendar.getInstance();
    /**
     * mSelectedTime is the state shared by the wheels: readWheels writes it, and updateRanges and
     * onClick read it.
     */
    private final Calendar mSelectedTime = Calendar.getInstance();

    /**
     * The value is only read inside setRange, so a change takes effect at the next show() or the
     * next wheel movement.
     */
    private boolean mScrollLoop = true;

    /**
     * @param beginDateStr 可选的开始时间 "yyyy-MM-dd HH:mm"
     * @param endDateStr   可选的结束时间 "yyyy-MM-dd HH:mm"
     */
    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        mContext = context;
        mCallback = callback;
        long beginTimestamp = DateFormatUtils.str2Long(beginDateStr, true);
        long endTimestamp = DateFormatUtils.str2Long(endDateStr, true);
        // An unreadable date or an end before the begin leaves the picker unusable: show() does
        // nothing.
        if (context != null && callback != null && beginTimestamp > 0 && beginTimestamp < endTimestamp) {
            mBeginTime.setTimeInMillis(beginTimestamp);
            mEndTime.setTimeInMillis(endTimestamp);
            // The views are built before the flag is set, so every method that passes the flag
            // check can rely on the dialog and wheels existing.
            initView();
            mCanDialogShow = true;
        }
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvCancel = createButton("取消", Color.parseColor("#999999"));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the callback is not called and mSelectedTime
                // keeps whatever the wheels last held.
                mPickerDialog.dismiss();
            }
        });
        TextView tvTitle = new TextView(mContext);
        tvTitle.setText("选择时间");
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setGravity(Gravity.CENTER);
        TextView tvConfirm = createButton("确定", Color.parseColor("#1E90FF"));
        tvConfirm.setOnClickListener(this);
        titleBar.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(48)));
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(tvConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(48)));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(0, dp2px(8), 0, dp2px(16));
        mDpvYear = addWheel(wheels, "年");
        mDpvMonth = addWheel(wheels, "月");
        mDpvDay = addWheel(wheels, "日");
        mDpvHour = addWheel(wheels, "时");
        // After addWheel the last child is the unit label it just added; keeping it lets
        // setCanShowPreciseTime hide the label together with its wheel.
        mTvHourUnit = wheels.getChildAt(wheels.getChildCount() - 1);
        mDpvMinute = addWheel(wheels, "分");
        mTvMinuteUnit = wheels.getChildAt(wheels.getChildCount() - 1);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // All five wheels share this listener. The setValue calls inside setRange do not trigger
        // it, so recomputing the ranges does not recurse.
        NumberPicker.OnValueChangeListener linkage = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                updateRanges();
            }
        };
        mDpvYear.setOnValueChangedListener(linkage);
        mDpvMonth.setOnValueChangedListener(linkage);
        mDpvDay.setOnValueChangedListener(linkage);
        mDpvHour.setOnValueChangedListener(linkage);
        mDpvMinute.setOnValueChangedListener(linkage);

        mPickerDialog.setContentView(root);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dialog is pinned to the bottom edge at full width, which gives it the
            // bottom-sheet look.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp2px(16), 0, dp2px(16), 0);
        return button;
    }

    private NumberPicker addWheel(LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(mContext);
        // Blocking focus to descendants keeps the wheel's inner text field from taking focus, so
        // tapping a value does not open the soft keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Values are padded to two digits, so 5 shows as 05, while a year such as 2024
                // stays unchanged.
                return String.format(Locale.CHINA, "%02d", value);
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvUnit = new TextView(mContext);
        tvUnit.setText(unit);
        tvUnit.setTextColor(Color.parseColor("#333333"));
        tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvUnit.setPadding(dp2px(2), 0, dp2px(8), 0);
        parent.addView(tvUnit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return picker;
    }

    @Override
    public void onClick(View v) {
        readWheels();
        // Seconds and milliseconds are cleared so that the result is a whole minute, whatever
        // mSelectedTime held from show().
        mSelectedTime.set(Calendar.SECOND, 0);
        mSelectedTime.set(Calendar.MILLISECOND, 0);
        long timestamp = mSelectedTime.getTimeInMillis();
        mPickerDialog.dismiss();
        if (mCallback != null) {
            mCallback.onTimeSelected(timestamp);
        }
    }

    private void readWheels() {
        // The day is set to 1 first so that changing the year or month cannot roll over: Jan 31
        // switched to February would otherwise become early March.
        mSelectedTime.set(Calendar.DAY_OF_MONTH, 1);
        mSelectedTime.set(Calendar.YEAR, mDpvYear.getValue());
        mSelectedTime.set(Calendar.MONTH, mDpvMonth.getValue() - 1);
        // The day is capped at the new month's length, so a 31 picked while the month wheel moves
        // to Feb 2024 becomes 29.
        mSelectedTime.set(Calendar.DAY_OF_MONTH, Math.min(mDpvDay.getValue(),
                mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mSelectedTime.set(Calendar.HOUR_OF_DAY, mDpvHour.getValue());
        mSelectedTime.set(Calendar.MINUTE, mDpvMinute.getValue());
    }

    /**
     * Each wheel offers only the values that keep the time within [begin, end] given the wheels
     * before it; a value that falls outside is moved to the nearest allowed one.
     */
    private void updateRanges() {
        int year = mSelectedTime.get(Calendar.YEAR);
        int month = mSelectedTime.get(Calendar.MONTH) + 1;
        int day = mSelectedTime.get(Calendar.DAY_OF_MONTH);
        int hour = mSelectedTime.get(Calendar.HOUR_OF_DAY);
        int minute = mSelectedTime.get(Calendar.MINUTE);

        int beginYear = mBeginTime.get(Calendar.YEAR), endYear = mEndTime.get(Calendar.YEAR);
        year = setRange(mDpvYear, beginYear, endYear, year);
        boolean atBegin = year == beginYear;
        boolean atEnd = year == endYear;

        int beginMonth = mBeginTime.get(Calendar.MONTH) + 1, endMonth = mEndTime.get(Calendar.MONTH) + 1;
        month = setRange(mDpvMonth, atBegin ? beginMonth : 1, atEnd ? endMonth : MAX_MONTH, month);
        atBegin = atBegin && month == beginMonth;
        atEnd = atEnd && month == endMonth;

        // A separate, cleared calendar is used so that only the chosen year and month decide
        // maxDay, not a stale day in mSelectedTime.
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.clear();
        monthCalendar.set(year, month - 1, 1);
        int maxDay = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int beginDay = mBeginTime.get(Calendar.DAY_OF_MONTH), endDay = mEndTime.get(Calendar.DAY_OF_MONTH);
        day = setRange(mDpvDay, atBegin ? beginDay : 1, atEnd ? endDay : maxDay, day);
        atBegin = atBegin && day == beginDay;
        atEnd = atEnd && day == endDay;

        int beginHour = mBeginTime.get(Calendar.HOUR_OF_DAY), endHour = mEndTime.get(Calendar.HOUR_OF_DAY);
        hour = setRange(mDpvHour, atBegin ? beginHour : 0, atEnd ? endHour : MAX_HOUR, hour);
        atBegin = atBegin && hour == beginHour;
        atEnd = atEnd && hour == endHour;

        minute = setRange(mDpvMinute, atBegin ? mBeginTime.get(Calendar.MINUTE) : 0,
                atEnd ? mEndTime.get(Calendar.MINUTE) : MAX_MINUTE, minute);

        // The clamped values are written back so that the next read and onClick see the same time
        // the wheels show.
        mSelectedTime.set(year, month - 1, day, hour, minute);
    }

    private int setRange(NumberPicker picker, int min, int max, int value) {
        // Example: a range of 1–30 with value 31 gives 30, and with value 0 gives 1.
        int clamped = Math.max(min, Math.min(max, value));
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(clamped);
        // Wrap is applied after the range so that the chosen loop setting replaces whatever the
        // range change left behind.
        picker.setWrapSelectorWheel(mScrollLoop);
        // A range of a single value disables the wheel; for instance, when begin and end fall in
        // the same year, the year wheel is locked.
        picker.setEnabled(max > min);
        return clamped;
    }

    /**
     * 展示选择器
     *
     * @param dateStr 初始选中的时间 "yyyy-MM-dd HH:mm"（或 "yyyy-MM-dd"），超出范围时取最近的边界
     */
    public void show(String dateStr) {
        if (!mCanDialogShow || dateStr == null) {
            return;
        }
        // The date is parsed with the time first and then as a date only; a result of 0 counts as
        // a failed parse, and show() then does nothing.
        long timestamp = DateFormatUtils.str2Long(dateStr, true);
        if (timestamp == 0) {
            timestamp = DateFormatUtils.str2Long(dateStr, false);
        }
        if (timestamp == 0) {
            return;
        }
        // The start time is clamped into [begin, end], so a date before the begin opens at the
        // begin bound.
        timestamp = Math.max(mBeginTime.getTimeInMillis(), Math.min(mEndTime.getTimeInMillis(), timestamp));
        mSelectedTime.setTimeInMillis(timestamp);
        // The ranges are computed before the dialog opens, so the wheels show valid values from
        // the first frame.
        updateRanges();
        mPickerDialog.show();
    }

    /**
     * 设置是否允许点击屏幕或物理返回键关闭
     */
    public void setCancelable(boolean cancelable) {
        if (!mCanDialogShow) {
            return;
        }
        mPickerDialog.setCancelable(cancelable);
        mPickerDialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 设置日期控件是否显示时和分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        if (!mCanDialogShow) {
            return;
        }
        // GONE only hides the hour and minute wheels; readWheels still reads them, so the hidden
        // hour and minute still end up in the timestamp.
        int visibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
        mDpvHour.setVisibility(visibility);
        mTvHourUnit.setVisibility(visibility);
        mDpvMinute.setVisibility(visibility);
        mTvMinuteUnit.setVisibility(visibility);
    }

    /**
     * 设置日期控件是否可以循环滚动
     */
    public void setScrollLoop(boolean canLoop) {
        // There is no flag check here, because this only stores the value for later setRange
        // calls.
        mScrollLoop = canLoop;
    }

    /**
     * 设置日期控件是否展示滚动动画（弹出时从底部滑入）
     */
    public void setCanShowAnim(boolean canShowAnim) {
        if (!mCanDialogShow || mPickerDialog.getWindow() == null) {
            return;
        }
        // Animation_InputMethod slides the dialog in from the bottom; 0 removes the window
        // animation.
        mPickerDialog.getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_InputMethod : 0);
    }

    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics()) + 0.5f);
    }
}
