/*
 * Builds a bottom-sheet dialog in code: a title bar with a cancel and a confirm text button above
 * a YearPicker wheel, with no layout file. onCreateDialog supplies the window: a custom style and
 * animation, bottom gravity, full width and a dimmed background. onCreateView fills that window
 * with the views. The listener is read only when confirm is tapped, so it may be set any time
 * before then. Both buttons dismiss the dialog, and cancel never reports a year.
 */
package com.mimerel.propertysmart.picker;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mimerel.propertysmart.R;

/**
 * 年份选择对话框：底部弹出一个年份滚轮，“确定”时回调选中的年份。
 */
public class YearPickerDialogFragment extends DialogFragment {

    /**
     * Optional; when it is null, confirm only closes the dialog and the chosen year is dropped.
     */
    private OnYearChooseListener mOnYearChooseListener;

    /**
     * Created anew on each onCreateView call, so it is null until the view exists and subclasses
     * should read it only after that.
     */
    protected YearPicker mYearPicker;

    protected TextView mCancelButton;

    protected TextView mDecideButton;

    /**
     * Kept public and argument-free because the fragment framework re-creates fragments through
     * it. The listener is not part of any saved state here, so a re-created instance starts
     * without one.
     */
    public YearPickerDialogFragment() {

    }

    public void setOnYearChooseListener(OnYearChooseListener onYearChooseListener) {
        this.mOnYearChooseListener = onYearChooseListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Every child is built in code and added in order: the title bar first, then the wheel,
        // which stacks them top to bottom in this vertical root.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(getContext());
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        mCancelButton = createButton("取消", Color.parseColor("#999999"));
        mDecideButton = createButton("确定", getResources().getColor(R.color.com_ycuwq_datepicker_selectedTextColor));
        // Both buttons are 48dp high, and their width wraps the text plus the 16dp side padding
        // set in createButton.
        titleBar.addView(mCancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(48)));
        // A zero-width view with weight 1 takes all the spare width, which pushes cancel to the
        // left edge and confirm to the right.
        titleBar.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(mDecideButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(48)));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mYearPicker = new YearPicker(getContext());
        root.addView(mYearPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDecideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel's year is read at tap time, not earlier, so the last scroll position
                // counts; the dialog is dismissed whether or not a listener exists.
                if (mOnYearChooseListener != null) {
                    mOnYearChooseListener.onYearChoose(mYearPicker.getSelectedYear());
                }
                dismiss();
            }
        });
        return root;
    }

    /**
     * Shared builder for both title-bar buttons: 15sp text, centred, with 16dp horizontal padding;
     * only the label and colour differ.
     */
    private TextView createButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp2px(16), 0, dp2px(16), 0);
        return button;
    }

    /**
     * applyDimension scales dp by screen density, and adding 0.5 before the int cast rounds to the
     * nearest pixel for positive values. For example, 16dp at density 1.33 gives 21.28, then
     * 21.78, then 21.
     */
    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // FEATURE_NO_TITLE is requested right after construction because window features must be
        // set before any content is attached.
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the sheet closes it the same way as cancel, with no callback.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The animation is set on the same attributes object that is edited below, and the
            // single setAttributes call applies all of these changes together.
            window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Dims the content behind the sheet to 35%; this only takes effect because
            // FLAG_DIM_BEHIND is added next.
            params.dimAmount = 0.35f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    /**
     * Called at most once per dialog, with the wheel's year, and only from the confirm button.
     */
    public interface OnYearChooseListener {
        /**
         * 年份确定的回调
         *
         * @param year 年
         */
        void onYearChoose(int year);
    }
}
