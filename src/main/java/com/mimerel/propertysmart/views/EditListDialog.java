/*
 * Shows a full-width list dialog at the bottom of the screen, built entirely in code: a bold
 * title, a hairline, a RecyclerView of OperationBean rows, a grey gap and a cancel row.
 * newInstance stores the title and list in the fragment arguments, and onCreateView reads them
 * back when it builds the view. The two listeners are plain fields, not arguments, so the caller
 * sets them on the instance after newInstance. Item taps are forwarded as they come. The cancel
 * row either reports the option count to its listener or, when no listener is set, dismisses the
 * dialog.
 */
package com.mimerel.propertysmart.views;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mimerel.propertysmart.alertview.ItemAdapter;
import com.mimerel.propertysmart.alertview.IteminItemClickListener;
import com.mimerel.propertysmart.alertview.OperationBean;
import com.mimerel.propertysmart.listener.OnDialogCancelClickListener;
import com.mimerel.propertysmart.listener.OnDialogItemClickListener;

import java.util.ArrayList;

/**
 * 底部弹出的列表选择框：标题、一列可点的选项（{@link OperationBean}）和“取消”按钮。
 * A tap on an option goes to the item listener and a tap on "取消" to the cancel listener; the
 * dialog itself stays open, the listeners decide when to dismiss it.
 */
public class EditListDialog extends DialogFragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView; renaming one side alone
     * leaves the dialog with no title or with an empty list.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_DATAS = "datas";

    private OnDialogItemClickListener onDialogItemClickListener;
    private OnDialogCancelClickListener onDialogCancelClickListener;

    /**
     * Packs the title and options into the arguments, which the fragment framework restores on
     * recreation, so no constructor with parameters is needed.
     */
    public static EditListDialog newInstance(String title, ArrayList<OperationBean> datas) {
        EditListDialog dialog = new EditListDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putSerializable(ARG_DATAS, datas);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    /**
     * Once this listener is set, a tap on the cancel row no longer dismisses the dialog by itself,
     * and the listener has to do it.
     */
    public void setonCancelListener(OnDialogCancelClickListener onDialogCancelClickListener) {
        this.onDialogCancelClickListener = onDialogCancelClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the platform title bar so the in-view title is the only heading; a window
        // feature has to be requested before the dialog gets its content, so this is done at
        // creation and not in onStart.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Window settings are applied in onStart because the dialog's window exists by then;
            // the transparent background drops the default framed background so only the white
            // root shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchors the window to the bottom edge and stretches it to full width, giving a
            // bottom-sheet look.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        String title = null;
        ArrayList<OperationBean> datas = null;
        // Missing arguments or a missing list fall back to an empty list, so the dialog still
        // shows its title and cancel row with zero option rows.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
            datas = (ArrayList<OperationBean>) getArguments().getSerializable(ARG_DATAS);
        }
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // Snapshot taken for the cancel callback: with 3 options a cancel tap reports 3.
        final int size = datas.size();

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        // Title and cancel rows are 48 dp tall; at density 2.0, dp2px turns 48 dp into 96 px.
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48)));
        // The separator is 1 px high, fixed in pixels rather than dp.
        root.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reports a tapped row through onNameClickListener; the tap is passed on only
        // when an item listener has been set, otherwise it is ignored.
        recyclerView.setAdapter(new ItemAdapter(getContext(), datas, new IteminItemClickListener() {
            @Override
            public void onNameClickListener(OperationBean operationBean) {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onItemClick(operationBean);
                }
            }
        }));
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View gap = new View(getContext());
        gap.setBackgroundColor(Color.parseColor("#F5F5F5"));
        root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(8)));

        TextView tvCancel = new TextView(getContext());
        tvCancel.setText("取消");
        tvCancel.setTextColor(Color.parseColor("#666666"));
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a cancel listener the dialog is left open and the listener gets the option
                // count; without one the dialog closes itself, allowing state loss so that a tap
                // after the host has saved its state does not throw.
                if (onDialogCancelClickListener != null) {
                    onDialogCancelClickListener.onCancelClick(size);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        root.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48)));
        return root;
    }

    /**
     * Builds a divider view; its height comes from the layout params the caller adds it with.
     */
    private View line() {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        return line;
    }

    /**
     * Converts dp to whole pixels for the current display, adding 0.5 before truncating so the
     * result rounds to nearest: 1 dp at density 1.5 is 1.5 and gives 2, and 6 dp at 1.5 is 9.0 and
     * gives 9.
     */
    private int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()) + 0.5f);
    }
}
