package com.mimerel.propertysmart.listener;

/**
 * 模仿系统AlertDialog取消按钮
 */

public interface OnDialogCancelClickListener {

    /**
     * 返回 用户点击取消按钮时执行的操作
     */
    void onCancelClick(int size);

}
