/*
 * Contract to start uploading local equipment records and to register a callback.
 */
package com.mimerel.propertysmart.ui.equipment;

public interface EquipmentBinderInterface {
    void prepareExecuteUploadLocalEquipmentTask();
    void addCallBack(EquipmentCallBackInService callBack);
}
