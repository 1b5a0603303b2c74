/*
 * A dialog with a YearAndMonthPicker, a cancel button and a confirm button. Confirm passes the
 * picker's current year and month to the listener and dismisses; cancel only dismisses. A date
 * given through setSelectedDate before the view exists is stored, then applied in onCreateView
 * once the picker is found. onCreateDialog places the window at the bottom, full width, with a
 * dimmed background and an optional animation. initChild is an empty hook that runs after the view
 * is wired.
 */
package com.mimerel.propertysmart.picker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mimerel.propertysmart.R;

/**
 * 年月选择对话框
 */
@Deprecated
public class YearAndMonthDialogFragment  extends DialogFragment {
    private OnYearAndMonthChooseListener mOnYearAndMonthChooseListener;

    protected YearAndMonthPicker mYearAndMonthPicker;

    protected TextView mCancelButton;

    protected TextView mDecideButton;

    /**
     * -1 means no date was given; onCreateView applies a stored date only when the year is above
     * 0.
     */
    private int mSelectedYear = -1;
    private int mSelectedMonth = -1;
    private int mSelectedDay = -1;
    /**
     * Read in onCreateDialog, so showAnimation must be called before the dialog is created to take
     * effect.
     */
    private boolean mIsShowAnimation = true;

    public void setOnYearAndMonthChooseListener(OnYearAndMonthChooseListener onYearAndMonthChooseListener) {
        this.mOnYearAndMonthChooseListener = onYearAndMonthChooseListener;
    }

    public void showAnimation(boolean mIsShowAnimation) {
        this.mIsShowAnimation = mIsShowAnimation;
    }

    public static YearAndMonthDialogFragment newInstance(int num) {
        YearAndMonthDialogFragment f = new YearAndMonthDialogFragment();
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);
        return f;
    }

    public YearAndMonthDialogFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogyearmonth, container);
        mYearAndMonthPicker = (YearAndMonthPicker) view.findViewById(R.id.yearandmonthpicker_dialog);
        mCancelButton = (TextView) view.findViewById(R.id.btn_dialog_yearmonth_cancel);
        mDecideButton = (TextView) view.findViewById(R.id.btn_dialog_yearmonth_decide);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDecideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnYearAndMonthChooseListener != null) {
                    // Reads the wheels at click time, so the result is what is on screen, not the
                    // stored fields.
                    mOnYearAndMonthChooseListener.onYearAndMonthChoose(mYearAndMonthPicker.getYear(), mYearAndMonthPicker.getMonth());
                }
                dismiss();
            }
        });

        // The picker has just been found, so a date stored earlier by setSelectedDate can now be
        // applied.
        if (mSelectedYear > 0) {
            setSelectedDate();
        }
        initChild();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogyearmonth);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            if (mIsShowAnimation) {
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // dimAmount only takes effect together with FLAG_DIM_BEHIND, which is added below.
            params.dimAmount = 0.35f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /**
     * Can be called before or after the view exists: the date is always stored and is applied at
     * once only if the picker is already there.
     */
    public void setSelectedDate(int year, int month, int day) {
        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
        setSelectedDate();
    }

    private void setSelectedDate() {
        if (mYearAndMonthPicker != null) {
            mYearAndMonthPicker.setDate(mSelectedYear, mSelectedMonth, mSelectedDay, false);
        }
    }

    /**
     * Empty here; runs at the end of onCreateView, after the buttons are wired and any stored date
     * is applied.
     */
    protected void initChild() {

    }

    public interface OnYearAndMonthChooseListener {
        /**
         * 年月确定的回调
         *
         * @param year  年
         * @param month 月
         */
        void onYearAndMonthChoose(int year, int month);
    }
}
