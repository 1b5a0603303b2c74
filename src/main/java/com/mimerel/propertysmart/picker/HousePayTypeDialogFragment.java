/*
 * Shows a bottom-anchored dialog that holds a HousePayTypePicker and reports the chosen rent
 * payment type through OnHousePayTypeChooseListener. newInstance stores a bean list in the
 * arguments. onCreate copies that list into mDatasHouseType, or copies the Session list when the
 * argument list is missing or empty. onCreateView hands the list to the picker and wires the
 * cancel and confirm buttons, while onCreateDialog sets the window's position, width, dim and
 * optional animation. Set the listener and the animation flag before the dialog is shown, because
 * both are read only when the dialog and its buttons are used.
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
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.response.HousePayTypeBean;

import java.util.ArrayList;

public class HousePayTypeDialogFragment extends DialogFragment {

    /**
     * 参数。收租形式数据
     */
    private static final String ARG_PARAM_DATAS = "arg_param_datas";

    /**
     * 收租形式选择器
     */
    protected HousePayTypePicker mHousePayTypePicker;

    /**
     * 取消按钮
     */
    protected TextView mCancelButton;

    /**
     * 决定按钮
     */
    protected TextView mDecideButton;

    /**
     * 收租形式数据
     */
    private ArrayList<HousePayTypeBean> mDatasHouseType;

    /**
     * 默认选中的收租形式
     */
    private int mSelectedPayType = 0;

    /**
     * 回调接口
     */
    private OnHousePayTypeChooseListener mOnHousePayTypeChooseListener;

    /**
     * 是否显示动画
     */
    private boolean mIsShowAnimation = true;

    /**
     * The list starts empty so onCreate and onCreateView can fill and read it directly; it stays
     * empty when the fragment has no arguments.
     */
    public HousePayTypeDialogFragment() {
        mDatasHouseType = new ArrayList<>();
    }

    /**
     * 设置收租形式回调监听器
     */
    public void setOnHosePayTypeChooseListener(OnHousePayTypeChooseListener listener) {
        this.mOnHousePayTypeChooseListener = listener;
    }

    /**
     * 显示动画
     */
    public void showAnimation(boolean isShowAnimation) {
        // This only takes effect if it is called before onCreateDialog runs, because the flag is
        // read once there when the window animation is chosen.
        this.mIsShowAnimation = isShowAnimation;
    }

    /**
     * The list travels in the arguments bundle with the fragment. Passing a null or empty list
     * makes onCreate fall back to the pay types held in Session.
     */
    public static HousePayTypeDialogFragment newInstance(ArrayList<HousePayTypeBean> datas) {
        Bundle args = new Bundle();
        HousePayTypeDialogFragment fragment = new HousePayTypeDialogFragment();
        args.putParcelableArrayList(ARG_PARAM_DATAS, datas);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-argument constructor is used directly, and then
        // mDatasHouseType stays empty.
        if (getArguments() != null) {
            ArrayList<HousePayTypeBean> list =
                    getArguments().getParcelableArrayList(ARG_PARAM_DATAS);
            // A missing or empty argument list is replaced by the Session pay types. In both
            // branches the field's contents are cleared first, so entries are replaced rather than
            // appended.
            if (list == null || list.isEmpty()) {
                ArrayList<HousePayTypeBean> housePayTypeBeans =
                        Session.get(getActivity()).getHousePayTypeBeans();
                if (mDatasHouseType != null) {
                    mDatasHouseType.clear();
                    mDatasHouseType.addAll(housePayTypeBeans);
                }
            } else {
                if (mDatasHouseType != null) {
                    mDatasHouseType.clear();
                    mDatasHouseType.addAll(list);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialoghousepaytype, container);
        mHousePayTypePicker = view.findViewById(R.id.housepaytype_dialog);
        if (mHousePayTypePicker != null) {
            // The picker clears its own list and copies in the entries that onCreate prepared.
            mHousePayTypePicker.setHousePayTypeReallyDatas(mDatasHouseType);
        }

        if (view != null) {
            // 取消按钮
            mCancelButton = view.findViewById(R.id.btn_dialog_housepaytype_cancel);
            // 决定按钮
            mDecideButton = view.findViewById(R.id.btn_dialog_housepaytype_decide);

            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // This reports the picker's last selected index and name, then dismisses the dialog.
            // With no listener set, the choice is dropped.
            mDecideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHousePayTypeChooseListener != null) {
                        mOnHousePayTypeChooseListener.onHousePayTypeChoose(
                                mHousePayTypePicker.getSelectedHouseFaceInteger(),
                                mHousePayTypePicker.getSelectedPayTypeString());
                    }
                    dismiss();
                }
            });
        }

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog has no title, is pinned to the bottom edge at full width with a 0.35 dim
        // behind it, and is cancelled by tapping outside.
        Dialog mDatePickerDialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        mDatePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDatePickerDialog.setContentView(R.layout.dialoghouseface);
        mDatePickerDialog.setCanceledOnTouchOutside(true);

        Window window = mDatePickerDialog.getWindow();
        if (window != null) {
            //是否显示动画
            if (mIsShowAnimation) {
                // The animation is set on the same attributes object that lp reads next, so the
                // single setAttributes call applies both the animation and the layout changes.
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.35f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return mDatePickerDialog;
    }

    /**
     * 收租模式。选中回调接口
     */
    public interface OnHousePayTypeChooseListener {

        /**
         * typeInt is the zero-based position of the chosen entry in the pay type list, and typeStr
         * is that entry's display name.
         */
        void onHousePayTypeChoose(int typeInt, String typeStr);
    }
}
