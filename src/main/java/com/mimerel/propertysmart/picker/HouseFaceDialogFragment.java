/*
 * Bottom-anchored dialog that hosts a HouseFacePicker with cancel and confirm buttons. Confirm
 * reads the picker's current index and text, hands them to the listener set through
 * setOnHoseFaceChooseListener, and dismisses; cancel only dismisses. onCreateDialog builds the
 * window style while onCreateView supplies the picker and wires the buttons, so the listener and
 * the animation flag have to be set before the dialog is shown.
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

public class HouseFaceDialogFragment extends DialogFragment {

    private String mSelectedFace = "";
    private OnHouseFaceChooseListener mOnHouseFaceChooseListener;

    protected HouseFacePicker mHouseFacePicker;
    protected TextView mCancelButton;
    protected TextView mDecideButton;
    /**
     * Read only in onCreateDialog, so it has to be set before the dialog is created to decide
     * whether the window gets the enter and exit animation style.
     */
    private boolean mIsShowAnimation = true;

    /**
     * Interface definition for a callback to be invoked when a house facing is
     * chosen.
     */
    public interface OnHouseFaceChooseListener {
        /**
         * @param faceinteger index of the chosen facing
         * @param facestring  text of the chosen facing
         */
        void onHouseFaceChoose(int faceinteger, String facestring);
    }

    /**
     * Register a callback to be invoked when a house facing is chosen.
     * @param listener The callback that will run
     *
     */
    public void setOnHoseFaceChooseListener(OnHouseFaceChooseListener listener) {
        mOnHouseFaceChooseListener = listener;
    }

    public void showAnimation(boolean isShowAnimation) {
        mIsShowAnimation = isShowAnimation;
    }

    /**
     * The arguments bundle is empty; the fragment carries no configuration beyond what its setters
     * store.
     */
    public static HouseFaceDialogFragment newInstance() {
        Bundle args = new Bundle();

        HouseFaceDialogFragment fragment = new HouseFaceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialoghouseface, container);
        mHouseFacePicker = (HouseFacePicker) v.findViewById(R.id.houseface_dialog);
        mCancelButton = (TextView) v.findViewById(R.id.btn_dialog_houseface_cancel);
        mDecideButton = (TextView) v.findViewById(R.id.btn_dialog_houseface_decide);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mDecideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHouseFaceChooseListener != null ) {
                    // The picker's values change only through its wheel callback, so without any
                    // scroll they are the defaults set in its initAttrs, index 0 and the first
                    // label.
                    mOnHouseFaceChooseListener.onHouseFaceChoose(mHouseFacePicker.getSelectedHouseFaceInteger(),mHouseFacePicker.getSelectedHouseFaceString());
                }
                dismiss();
            }
        });
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        // Window features have to be requested before content is set, because requestWindowFeature
        // throws once content exists.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoghouseface);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        if (window != null) {
            // The animation style is put on the same attributes object that is written back below.
            if (mIsShowAnimation) {
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full-width sheet at the bottom with the content behind dimmed by 0.35;
            // FLAG_DIM_BEHIND is what makes dimAmount take effect.
            lp.dimAmount = 0.35f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

}
