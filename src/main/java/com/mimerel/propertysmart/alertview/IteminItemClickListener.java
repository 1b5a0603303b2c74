/*
 * Callback that receives the OperationBean whose name row was tapped.
 */
package com.mimerel.propertysmart.alertview;

public interface IteminItemClickListener {
    void onNameClickListener(OperationBean operationBean);
}
