/*
 * Callback for a dialog's positive, neutral and negative buttons.
 */
package com.mimerel.propertysmart.listener;

/**
 * 回调dialog按钮
 */

public interface AfterListenerOnClickDialog {
    void doSomethingByPositive();

    void doSomethingByNeutral();

    void doSomethingByNegative();

}
