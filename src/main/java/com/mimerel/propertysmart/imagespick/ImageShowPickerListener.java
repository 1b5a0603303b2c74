package com.mimerel.propertysmart.imagespick;

import java.util.List;

/**
 * {@link ImageShowPickerView} 的点击回调。remainNum is how many more pictures may be added
 * after one more, that is the maximum minus the current count minus one.
 */
public interface ImageShowPickerListener {

    /**
     * 点击了“添加”按钮
     */
    void addOnClickListener(int remainNum);

    /**
     * 点击了第 position 张图片
     */
    void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum);

    /**
     * 第 position 张图片已被删除
     */
    void delOnClickListener(int position, int remainNum);

    /**
     * 长按了第 position 张图片（需 setIsCanOnLongClick(true)）
     */
    void longClickListener(List<ImageShowPickerBean> list, int position, int remainNum);
}
