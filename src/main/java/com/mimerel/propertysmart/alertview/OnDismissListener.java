/*
 * Callback run on dismissal, given an untyped object.
 */
package com.mimerel.propertysmart.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
