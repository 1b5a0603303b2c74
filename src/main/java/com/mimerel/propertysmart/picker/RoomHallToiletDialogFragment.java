/*
 * Shows a bottom-anchored dialog whose layout supplies three wheels for rooms, halls and toilets,
 * plus cancel and confirm labels. onCreateView looks the views up by id and wires the two labels,
 * and onCreateDialog builds the window they sit in. On confirm, each wheel's current selection is
 * read at that moment as an integer and its text. The six values go to the registered listener
 * before the dialog closes. Cancel closes without a callback.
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

/**
 * 户型选择对话框：室、厅、卫三个滚轮，“确定”时回调三者的数量和文字（如 3、“3室”）。
 */
public class RoomHallToiletDialogFragment extends DialogFragment {

    /**
     * Optional; when it is null, confirming only closes the dialog.
     */
    private OnRoomHallToiletChooseListener mOnRoomHallToiletChooseListener;

    protected HouseRoomPicker mHouseRoomPicker;
    protected HouseHallPicker mHouseHallPicker;
    protected HouseToiletPicker mHouseToiletPicker;
    protected TextView mCancelButton;
    protected TextView mDecideButton;

    /**
     * Interface definition for a callback to be invoked when a house type is chosen.
     */
    public interface OnRoomHallToiletChooseListener {
        /**
         * Receives each wheel's selected count together with its display text, in room, hall,
         * toilet order.
         */
        void OnRoomHallToiletChoose(int roomInteger, String room, int hallInteger, String hall,
                                    int toiletInteger, String toilet);
    }

    /**
     * Register a callback to be invoked when a house type is chosen.
     */
    public void setOnYearMonthDayChooseListener(OnRoomHallToiletChooseListener listener) {
        // Only the latest listener is kept; registering again replaces the previous one.
        mOnRoomHallToiletChooseListener = listener;
    }

    public static RoomHallToiletDialogFragment newInstance() {
        // The arguments bundle stays empty, so no options reach the fragment through it.
        Bundle args = new Bundle();

        RoomHallToiletDialogFragment fragment = new RoomHallToiletDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The wheels come from XML so they get their attributes; built in code they would have no
        // selected text until scrolled.
        View v = inflater.inflate(R.layout.dialogroomhalltoilet, container);
        // The casts rely on the layout declaring these ids with the matching wheel types; a
        // mismatch fails here with a ClassCastException.
        mHouseRoomPicker = (HouseRoomPicker) v.findViewById(R.id.houseroom_dialog);
        mHouseHallPicker = (HouseHallPicker) v.findViewById(R.id.househall_dialog);
        mHouseToiletPicker = (HouseToiletPicker) v.findViewById(R.id.housetoilet_dialog);
        mCancelButton = (TextView) v.findViewById(R.id.btn_dialog_roomhalltoilet_cancel);
        mDecideButton = (TextView) v.findViewById(R.id.btn_dialog_roomhalltoilet_decide);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mDecideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The six values are read only when confirm is tapped; this fragment caches no
                // selection of its own.
                if (mOnRoomHallToiletChooseListener != null) {
                    mOnRoomHallToiletChooseListener.OnRoomHallToiletChoose(
                            mHouseRoomPicker.getSelectedHouseRoomInteger(), mHouseRoomPicker.getSelectedHouseRoomString(),
                            mHouseHallPicker.getSelectedHouseHallInteger(), mHouseHallPicker.getSelectedHouseHallString(),
                            mHouseToiletPicker.getSelectedHouseToiletInteger(), mHouseToiletPicker.getSelectedHouseToiletString());
                }
                // Closes whether or not a listener is registered.
                dismiss();
            }
        });
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The theme and animation styles are the same resources the date dialog uses.
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        // Title removal has to be requested before the dialog's content view is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // windowAnimations is written into the same attributes object edited below, so the
            // single setAttributes call applies it together with the rest.
            window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            WindowManager.LayoutParams lp = window.getAttributes();
            // Pinned to the bottom edge and stretched to full width, with the content behind
            // dimmed to 35%.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.35f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }
}
