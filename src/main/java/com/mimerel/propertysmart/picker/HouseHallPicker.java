/*
 * Cyclic wheel for picking a hall count from 0 to 9, shown as the number followed by 厅. Styling
 * comes from XML attributes in initAttrs, updateHall then loads matching value and label lists,
 * and a wheel listener keeps the chosen number and label for the getters while forwarding them to
 * an optional OnHallSelectedListener.
 */
package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mimerel.propertysmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The house hall count picker
 *
 */
public class HouseHallPicker extends WheelPicker<Integer> {

    /**
     * Selected number, 0–9; because values and labels are built from the same counter, it equals
     * the digit in the label, for example 3 for "3厅".
     */
    private int mSelectedHallIndex;
    private String mSelectedHallText;
    private String mStartHall, mEndHall;

    private HouseHallPicker.OnHallSelectedListener mOnHallSelectedListener;

    public HouseHallPicker(Context context) {
        this(context, null);
    }

    public HouseHallPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseHallPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs returns immediately when there is no AttributeSet, so code-built instances
        // skip both the styling and the initial selection values set there.
        initAttrs(context, attrs);

        setItemMaximumWidthText("00000");
        updateHall();

        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position, String text) {
                // The stored pair is what getSelectedHouseHallInteger and
                // getSelectedHouseHallString return later.
                mSelectedHallIndex = item;
                mSelectedHallText = text;
                if (mOnHallSelectedListener != null) {
                    mOnHallSelectedListener.onHallSelected(item, text);
                }
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Start values match the first wheel entry, so reading the getters before any scroll gives
        // 0 and "0厅".
        mSelectedHallIndex = 0;

        mSelectedHallText = "0厅";

        // Attributes are read into locals first, and the TypedArray is recycled before any setter
        // runs.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HouseHallPicker);

        mStartHall = ta.getString(1);
        mEndHall = ta.getString(0);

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

        // Wrapping is always on, independent of the attributes.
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

    private void updateHall() {

        List<Integer> yearList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            yearList.add(i);
        }
        List<String> children = new ArrayList<>();
        // Both loops run over 0–9, so the value list and the label list stay the same length and
        // aligned by index.
        for (int i = 0; i < 10; i++) {
            children.add(i + "厅");
        }
        setDataList(yearList, children);

    }

    /**
     * Return selected hall text
     */
    public String getSelectedHouseHallString() {
        return mSelectedHallText;
    }

    public int getSelectedHouseHallInteger() {
        return mSelectedHallIndex;
    }


    /**
     * set hall selected listener
     */
    public void setOnHallSelectedListener(HouseHallPicker.OnHallSelectedListener onHallSelectedListener) {
        mOnHallSelectedListener = onHallSelectedListener;
    }

    public interface OnHallSelectedListener {
        void onHallSelected(int single, String hallText);
    }
}
