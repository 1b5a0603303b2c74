/*
 * Shows a bottom-anchored, dimmed dialog holding a YearAndWeekPicker with cancel and confirm
 * buttons; confirm hands the picker's current year and week to the listener, then dismisses, while
 * cancel only dismisses. A preselected year and week are kept in fields and pushed into the picker
 * once the view exists, so they may be set before or after the dialog is shown. The animation flag
 * is read only in onCreateDialog, so showAnimation must be called before the dialog is created.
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

import androidx.fragment.app.DialogFragment;

import com.mimerel.propertysmart.R;

@Deprecated
public class YearAndWeekDialogFragment extends DialogFragment {

    private OnYearAndWeekChooseListener mOnYearAndWeekChooseListener;

    protected TextView mCancelButton;
    protected TextView mDecideButton;
    protected YearAndWeekPicker mYearAndWeekcker;


    /**
     * -1 marks "nothing preselected"; onCreateView applies the stored pair only when the year is
     * above zero.
     */
    private int mSelectedYear = -1;
    private int mSelectedWeek = -1;

    private boolean mIsShowAnimation = true;


    public void setOnYearAndWeekChooseListener(OnYearAndWeekChooseListener onYearAndWeekChooseListener) {
        mOnYearAndWeekChooseListener = onYearAndWeekChooseListener;
    }

    public void showAnimation(boolean isShowAnimation) {
        mIsShowAnimation = isShowAnimation;
    }

    /**
     * Stores num in the arguments bundle under the key "num" before returning the fragment.
     */
    public static YearAndWeekDialogFragment newInstance(int num) {
        Bundle bundle = new Bundle();
        YearAndWeekDialogFragment f = new YearAndWeekDialogFragment();
        bundle.putInt("num", num);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogyearweek, container);
        mYearAndWeekcker = (YearAndWeekPicker) view.findViewById(R.id.picker_yearandweek_dialog);
        mCancelButton = (TextView) view.findViewById(R.id.btn_dialog_yearweek_cancel);
        mDecideButton = (TextView) view.findViewById(R.id.btn_dialog_yearweek_decide);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDecideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnYearAndWeekChooseListener != null) {
                    // Values are read from the picker at click time, not from
                    // mSelectedYear/mSelectedWeek, so scrolling after preselection is what gets
                    // reported.
                    mOnYearAndWeekChooseListener.onYearAndWeekChoose(mYearAndWeekcker.getYear(), mYearAndWeekcker.getWeek());
                }
                dismiss();
            }
        });

        // Covers setSelectedDate being called before the view was inflated: the stored pair could
        // not reach the null picker then, so it is applied here.
        if (mSelectedYear > 0) {
            setSelectedDate();
        }

        // Hook for subclasses, run after the buttons are wired and any preselected date is
        // applied.
        initChild();
        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogyearweek);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            if (mIsShowAnimation) {
                // Skipped when showAnimation(false) was called before this point, leaving the
                // style's default window animation.
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // With FLAG_DIM_BEHIND added below, the screen behind the dialog is darkened to 35%.
            lp.dimAmount = 0.35f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /**
     * Always records the pair; the picker is updated immediately only if the view already exists,
     * without smooth scrolling.
     */
    public void setSelectedDate(int year, int week) {
        mSelectedYear = year;
        mSelectedWeek = week;
        setSelectedDate();
    }

    private void setSelectedDate() {
        if (mYearAndWeekcker != null) {
            mYearAndWeekcker.setDate(mSelectedYear, mSelectedWeek, false);
        }
    }

    protected void initChild() {
    }

    /**
     * 选择<年><周>时的回调
     */
    public interface OnYearAndWeekChooseListener {
        void onYearAndWeekChoose(int year, int week);
    }

}
