/*
 * Callback that receives a remaining count and a signal to act in the activity.
 */
package com.mimerel.propertysmart.ui.equipment;

public interface EquipmentCallBackInService {
    void sendSurPlusNumberInDao(int surplusNumber);
    void doSomethingInActivity();
}
