/*
 * Wheel picker offering a fixed choice of zero to nine rooms, where each label is the count
 * followed by the room suffix and each item's value is the count itself. The constructor styles it
 * from XML attributes via initAttrs and fills the ten entries with updateRoom. It then installs a
 * wheel listener that stores the selected count and label for the getters and passes them to an
 * optional OnRoomSelectedListener.
 */
package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.mimerel.propertysmart.R;

import java.util.ArrayList;
import java.util.List;

public class HouseRoomPicker extends WheelPicker<Integer> {
    /**
     * 房间从哪里开始
     */
    private String mStartRoom;

    /**
     * 房间到哪里结束
     */
    private String mEndRoom;

    /**
     * 被选中的文字
     */
    private String mSelectedRoomText;

    /**
     * 被选中的位置
     */
    private int mSelectedRoomIndex;

    /**
     * 被选中事件回调
     */
    private OnRoomSelectedListener mOnRoomSelectedListener;

    public HouseRoomPicker(Context context) {
        this(context, null);
    }

    public HouseRoomPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseRoomPicker(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        // 获取“5个字”数据的最大宽度
        setItemMaximumWidthText("00000");

        // 更新房间
        updateRoom();
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position, String str) {
                // The data values run from 0 to 9 in order, so item equals the room count; picking
                // 3室 stores 3 and 3室.
                mSelectedRoomIndex = item;
                mSelectedRoomText = str;
                if (mOnRoomSelectedListener != null) {
                    mOnRoomSelectedListener.onRoomSelected(item, str);
                }
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        // When the picker is inflated without XML attributes, the defaults are skipped and the
        // selected text stays null until the first wheel selection.
        if (attributeSet == null) {
            return;
        }
        // 默认是“0室”
        mSelectedRoomIndex = 0;
        mSelectedRoomText = "0室";

        // Attributes are read by index from the HouseRoomPicker styleable array, each with a
        // fallback default.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HouseRoomPicker);
        mStartRoom = typedArray.getString(1);
        mEndRoom = typedArray.getString(0);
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
        // The wheel is cyclic, so scrolling past 9室 wraps back to 0室.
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
     * Builds ten value/label pairs, pairing value i with label i plus the room suffix, such as 0
     * with 0室 and 9 with 9室. Both lists must stay the same length so each label matches its value.
     */
    private void updateRoom() {
        // 固定为0到9室
        int num = 10;
        List<Integer> integers = new ArrayList<>();

        for (int i = 0; i < num; i++) {
            integers.add(i);
        }

        List<String> strings = new ArrayList<>();

        for (int i = 0; i < num; i++) {
            strings.add(i + "室");
        }
        setDataList(integers, strings);
    }

    /**
     * 获取选中的房间文字
     */
    public String getSelectedHouseRoomString() {
        return mSelectedRoomText;
    }

    /**
     * 获取选中的房间位置
     */
    public int getSelectedHouseRoomInteger() {
        return mSelectedRoomIndex;
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnRoomSelectedListener(OnRoomSelectedListener onRoomSelectedListener) {
        mOnRoomSelectedListener = onRoomSelectedListener;
    }

    public interface OnRoomSelectedListener {

        void onRoomSelected(int index, String roomtext);
    }
}
