/*
 * Wheel picker offering a fixed choice of zero to nine bathrooms, where each label is the count
 * followed by the bathroom suffix and each item's value equals the count. The constructor applies
 * XML styling and the default selection in initAttrs, then updateRoom supplies the ten entries. A
 * wheel listener installed last stores the chosen count and label for the getters and forwards
 * them to an optional OnToiletSelectedListener.
 */
package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.mimerel.propertysmart.R;

import java.util.ArrayList;
import java.util.List;

public class HouseToiletPicker extends WheelPicker<Integer> {

    /**
     * 卫生间从哪里开始
     */
    private String mStartToilet;

    /**
     * 卫生间到哪里结束
     */
    private String mEndToilet;

    /**
     * 被选中的文字
     */
    private String mSelectedToiletText;

    /**
     * 被选中的位置
     */
    private int mSelectedToiletIndex;

    /**
     * 被选中事件回调
     */
    private OnToiletSelectedListener mOnToiletSelectedListener;

    public HouseToiletPicker(Context context) {
        this(context, null);
    }

    public HouseToiletPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseToiletPicker(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        // 获取“5个字”数据的最大宽度
        setItemMaximumWidthText("00000");

        // 更新卫生间
        updateRoom();
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position, String str) {
                // Values run from 0 to 9 in order, so item is the bathroom count; selecting 2卫
                // stores 2 and 2卫.
                mSelectedToiletIndex = item;
                mSelectedToiletText = str;
                if (mOnToiletSelectedListener != null) {
                    mOnToiletSelectedListener.onToiletSelected(item, str);
                }
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        // Without XML attributes the defaults below are not set, so the selected text stays null
        // until the wheel reports a selection.
        if (attributeSet == null) {
            return;
        }

        // The default matches the first wheel entry, value 0 with label 0卫, until the wheel
        // reports a different choice.
        mSelectedToiletIndex = 0;
        mSelectedToiletText = "0卫";

        // Attributes are read by index from the HouseToiletPicker styleable array, each falling
        // back to its given default or dimension resource.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HouseToiletPicker);
        mStartToilet = typedArray.getString(1);
        mEndToilet = typedArray.getString(0);
        int textSize = typedArray.getDimensionPixelSize(3,
                getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize));
        int textColor = typedArray.getColor(2, Color.BLACK);
        boolean isTextGradual = typedArray.getBoolean(7, true);
        int visibleItemCount = typedArray.getInteger(0, 2);
        int selectedTextColor = typedArray.getColor(5,
                getResources().getColor(R.color.com_ycuwq_datepicker_selectedTextColor));
        int selectedTextSize = typedArray.getDimensionPixelSize(6,
                getResources().getDimensionPixelSize(R.dimen.WheelSelectedItemTextSize));
        int itemSpaceHorizontal = typedArray.getDimensionPixelSize(4,
                getResources().getDimensionPixelOffset(R.dimen.WheelItemWidthSpace));
        int itemSpaceVertical = typedArray.getDimensionPixelSize(1,
                getResources().getDimensionPixelOffset(R.dimen.WheelItemHeightSpace));
        boolean isZoomInSelectedItem = typedArray.getBoolean(13, true);
        boolean isCurtain = typedArray.getBoolean(8, true);
        int curtainColor = typedArray.getColor(11, Color.WHITE);
        boolean isCurtainBorder = typedArray.getBoolean(9, true);
        int curtainBorderColor = typedArray.getColor(10,
                getResources().getColor(R.color.com_ycuwq_datepicker_divider));
        typedArray.recycle();

        setTextSize(textSize);
        setTextColor(textColor);
        setTextGradual(isTextGradual);
        // The wheel is cyclic, so scrolling past 9卫 wraps back to 0卫.
        setCyclic(true);
        setHalfVisibleItemCount(visibleItemCount);
        setSelectedItemTextColor(selectedTextColor);
        setSelectedItemTextSize(selectedTextSize);
        setItemWidthSpace(itemSpaceHorizontal);
        setItemHeightSpace(itemSpaceVertical);
        setZoomInSelectedItem(isZoomInSelectedItem);
        setShowCurtain(isCurtain);
        setCurtainColor(curtainColor);
        setShowCurtainBorder(isCurtainBorder);
        setCurtainBorderColor(curtainBorderColor);
    }

    /**
     * Pairs value i with label i plus the bathroom suffix for i from 0 to 9, giving ten entries
     * such as 1 with 1卫. The two lists are built with the same count so labels and values stay
     * aligned.
     */
    private void updateRoom() {
        // 固定为0到9卫
        int num = 10;
        List<Integer> integers = new ArrayList<>();

        for (int i = 0; i < num; i++) {
            integers.add(i);
        }

        List<String> strings = new ArrayList<>();

        for (int i = 0; i < num; i++) {
            strings.add(i + "卫");
        }
        setDataList(integers, strings);
    }

    /**
     * 获取选中的卫字符串
     */
    public String getSelectedHouseToiletString() {
        return mSelectedToiletText;
    }

    /**
     * 获取选中的卫int
     */
    public int getSelectedHouseToiletInteger() {
        return mSelectedToiletIndex;
    }

    /**
     * A single listener is stored, so a later call replaces the earlier one, and null turns
     * forwarding off.
     */
    public void setOnToiletSelectedListener(OnToiletSelectedListener onRoomSelectedListener) {
        mOnToiletSelectedListener = onRoomSelectedListener;
    }

    public interface OnToiletSelectedListener {

        void onToiletSelected(int index, String toilettext);
    }
}
