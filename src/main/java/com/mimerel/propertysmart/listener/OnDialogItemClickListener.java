/*
 * Callback receiving the OperationBean of a tapped dialog item.
 */
package com.mimerel.propertysmart.listener;

import com.mimerel.propertysmart.alertview.OperationBean;

/**
 * 设置条目的点击监听
 */

public interface OnDialogItemClickListener {
    void onItemClick(OperationBean bean);
}
