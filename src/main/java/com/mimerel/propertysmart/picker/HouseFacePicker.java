/*
 * Cyclic wheel offering ten house-facing labels, each paired with the integer 0–9 at the same
 * index. The constructor first applies styling read from the XML attributes, then loads the data,
 * then installs a wheel listener that stores the selected value and label and forwards them to an
 * optional OnFaceSelectedListener. The getters return those stored values, which
 * HouseFaceDialogFragment reads when the user confirms.
 */
package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mimerel.propertysmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The house facing picker
 *
 */
public class HouseFacePicker extends WheelPicker<Integer> {

    /**
     * Last selected value, 0–9, equal to the label's index in the list built by updateYear, so the
     * third label gives 2.
     */
    private int mSelectedFaceIndex;
    private String mSelectedFaceText;
    private String mStartFace, mEndFace;

    private HouseFacePicker.OnFaceSelectedListener mOnFaceSelectedListener;

    public HouseFacePicker(Context context) {
        this(context, null);
    }

    public HouseFacePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseFacePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without an AttributeSet, as with the one-argument constructor, initAttrs returns at
        // once, so the selection fields are not initialised and no styling is applied there.
        initAttrs(context, attrs);

        setItemMaximumWidthText("00000");
        updateYear();

        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position, String text) {
                // item comes from the Integer list, so it equals the position in this wheel; both
                // values are kept for the getters as well as passed on.
                mSelectedFaceIndex = item;
                mSelectedFaceText = text;
                if (mOnFaceSelectedListener != null) {
                    mOnFaceSelectedListener.onFaceSelected(item, text);
                }
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // These defaults match entry 0 of the data list, so the getters agree with the wheel
        // before any scroll.
        mSelectedFaceIndex = 0;

        mSelectedFaceText = "东";

        // Each value below falls back to a resource or literal default when the attribute is
        // absent, and the array is recycled before any value is applied.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HouseFacePicker);

        mStartFace = ta.getString(1);
        mEndFace = ta.getString(0);

        int textSize = ta.getDimensionPixelSize(3,
                getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize));

        int textColor = ta.getColor(2, 0xFF000000);
        boolean textGradual = ta.getBoolean(7, true);

        int wheelVisibleItemCount = ta.getInteger(0, 2);

        int selectedItemTextColor = ta.getColor(5,
                getResources().getColor(R.color.com_ycuwq_datepicker_selectedTextColor));
        int selectedItemTextSize = ta.getDimensionPixelSize(6,
                getResources().getDimensionPixelSize(R.dimen.WheelSelectedItemTextSize));

        int itemWidthSpace = ta.getDimensionPixelSize(4,
                getResources().getDimensionPixelOffset(R.dimen.WheelItemWidthSpace));
        int itemHeightSpace = ta.getDimensionPixelSize(1,
                getResources().getDimensionPixelOffset(R.dimen.WheelItemHeightSpace));

        boolean zoomInSelectedItem =
                ta.getBoolean(13, true);

        boolean isShowCurtain = ta.getBoolean(8, true);
        int curtainColor = ta.getColor(11, 0xFFFFFFFF);
        boolean isShowCurtainBorder = ta.getBoolean(9, true);
        int curtainBorderColor = ta.getColor(10,
                getResources().getColor(R.color.com_ycuwq_datepicker_divider));

        ta.recycle();

        setTextSize(textSize);
        setTextColor(textColor);
        setTextGradual(textGradual);

        // Cyclic scrolling is forced on regardless of the attributes, so the ten entries wrap
        // around.
        setCyclic(true);
        setHalfVisibleItemCount(wheelVisibleItemCount);

        setSelectedItemTextColor(selectedItemTextColor);
        setSelectedItemTextSize(selectedItemTextSize);

        setItemWidthSpace(itemWidthSpace);
        setItemHeightSpace(itemHeightSpace);

        setZoomInSelectedItem(zoomInSelectedItem);

        setShowCurtain(isShowCurtain);
        setCurtainColor(curtainColor);
        setShowCurtainBorder(isShowCurtainBorder);
        setCurtainBorderColor(curtainBorderColor);
    }

    private void updateYear() {

        List<Integer> yearList = new ArrayList<>();
        // Ten values pair by index with the ten labels below; adding a label needs a matching
        // value to keep both lists the same length and aligned.
        for (int i = 0; i < 10; i++) {
            yearList.add(i);
        }
        List<String> children = new ArrayList<>();
        children.add("东");
        children.add("南");
        children.add("西");
        children.add("北");
        children.add("东南");
        children.add("东北");
        children.add("西南");
        children.add("西北");
        children.add("南北");
        children.add("东西");

        setDataList(yearList, children);

    }

    /**
     * Return selected facing text
     */
    public String getSelectedHouseFaceString() {
        return mSelectedFaceText;
    }

    public int getSelectedHouseFaceInteger() {
        return mSelectedFaceIndex;
    }


    /**
     * set facing selected listener
     */
    public void setOnFaceSelectedListener(HouseFacePicker.OnFaceSelectedListener onFaceSelectedListener) {
        mOnFaceSelectedListener = onFaceSelectedListener;
    }

    public interface OnFaceSelectedListener {
        void onFaceSelected(int single, String faceText);
    }
}
