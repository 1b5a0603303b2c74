/*
 * Wheel picker that lists rent payment types by name; each wheel item's value is that entry's
 * index in the pay type list. The constructor applies XML styling through initAttrs, then calls
 * updatePayType, which fills the list from Session when it is still empty and builds the wheel
 * items. It then installs a wheel listener that records the chosen index and name for the getters
 * and forwards them to an optional OnPayTypeSelectedListener. HousePayTypeDialogFragment reads
 * those getters when its confirm button is pressed.
 */
package com.mimerel.propertysmart.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.response.HousePayTypeBean;

import java.util.ArrayList;
import java.util.List;

public class HousePayTypePicker extends WheelPicker<Integer> {

    // 收租形式列表
    private ArrayList<HousePayTypeBean> mDatasPayType;

    /**
     * This is the source of the fallback pay type list that updatePayType uses when mDatasPayType
     * is empty.
     */
    private Session mSession;

    // 开始收租形式
    private int mStartPayType;

    // 结束收租形式
    private int mEndPayType;

    // 被选中的文字
    private String mSelectedPayTypeText;

    // 被选中的位置
    private int mSelectedPayTypeIndex;

    // 被选中事件回调
    private OnPayTypeSelectedListener mOnPayTypeSelectedListener;

    public HousePayTypePicker(Context context) {
        this(context, null);
    }

    public HousePayTypePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HousePayTypePicker(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The list is created before updatePayType runs, so the emptiness check there sees an
        // empty list and loads the Session data.
        mDatasPayType = new ArrayList<>();

        mSession = Session.get(context);
        initAttrs(context, attrs);
        // 获取“5个字”数据的最大宽度
        setItemMaximumWidthText("00000");

        // 更新收租形式
        updatePayType();
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position, String str) {
                // item is the Integer value built in updatePayType, which is the entry's position.
                // With three entries, scrolling to the third gives item 2 and the third bean's
                // name.
                mSelectedPayTypeIndex = item;
                mSelectedPayTypeText = str;
                if (mOnPayTypeSelectedListener != null) {
                    mOnPayTypeSelectedListener.onPayTypeSelected(item, str);
                }
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        // When no XML attributes are given, the defaults below are skipped. The selected text then
        // stays null and the index stays 0 until the wheel reports a selection.
        if (attributeSet == null) {
            return;
        }

        // 默认是第一个。也就是“押一付三”
        mSelectedPayTypeIndex = 0;
        mSelectedPayTypeText = "押一付三";

        // Attributes are read by index from the styleable array, and each one falls back to its
        // given default or dimension resource when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HousePayTypePicker);
        mStartPayType = typedArray.getInteger(1, 0);
        mEndPayType = typedArray.getInteger(0, 5);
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
        // The array is recycled once every value has been copied into locals; the setters below
        // use only those locals.
        typedArray.recycle();

        setTextSize(textSize);
        setTextColor(textColor);
        setTextGradual(isTextGradual);
        // The wheel wraps around, so scrolling past the last pay type returns to the first.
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
     * This replaces the backing list's contents with the given entries. It does not call
     * updatePayType, so the wheel items built in the constructor are not rebuilt here.
     */
    protected void setHousePayTypeReallyDatas(ArrayList<HousePayTypeBean> datas) {
        if (mDatasPayType != null) {
            mDatasPayType.clear();
            mDatasPayType.addAll(datas);
        }
    }

    /**
     * Builds two parallel lists of equal length: values 0 to n-1 and the bean names, so wheel
     * position i carries value i and the name of bean i. If neither the list nor Session supplies
     * any beans, both lists are empty.
     */
    private void updatePayType() {
        // 如果不设置收租形式列表。就使用Session里面数据
        if (mDatasPayType != null && mDatasPayType.isEmpty()) {
            ArrayList<HousePayTypeBean> sessionHousePayTypeBeans = mSession.getHousePayTypeBeans();
            mDatasPayType.addAll(sessionHousePayTypeBeans);
        }

        List<Integer> integers = new ArrayList<>();
        if (mDatasPayType != null && !mDatasPayType.isEmpty()) {
            for (int i = 0; i < mDatasPayType.size(); i++) {
                integers.add(i);
            }
        }

        List<String> strings = new ArrayList<>();
        if (mDatasPayType != null && !mDatasPayType.isEmpty()) {
            for (int i = 0; i < mDatasPayType.size(); i++) {
                strings.add(mDatasPayType.get(i).getName());
            }
        }
        setDataList(integers, strings);
    }

    /**
     * 获取选中的收租形式文字
     */
    public String getSelectedPayTypeString() {
        return mSelectedPayTypeText;
    }

    /**
     * 获取选中的收租形式位置
     */
    public int getSelectedHouseFaceInteger() {
        return mSelectedPayTypeIndex;
    }

    /**
     * Only one callback is kept and it fires on each wheel selection. Passing null stops the
     * forwarding, but the getters still update.
     */
    public void setOnFaceSelectedListener(OnPayTypeSelectedListener onRoomSelectedListener) {
        mOnPayTypeSelectedListener = onRoomSelectedListener;
    }

    public interface OnPayTypeSelectedListener {

        void onPayTypeSelected(int index, String facetext);
    }
}
