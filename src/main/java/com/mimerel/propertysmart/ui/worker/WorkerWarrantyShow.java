/*
 * Holds the three warranty display states with their string codes: "0" shows neither, "1" shows
 * and "2" hides.
 */
package com.mimerel.propertysmart.ui.worker;

public enum WorkerWarrantyShow {
    WARRANTYSHOW_NOT_TWO("0"),// 两者都不显示
    WARRANTYSHOW_SHOW("1"),// 显示
    WARRANTYSHOW_HIDE("2");// 隐藏
    private String workerWarrantyShowValue;

    WorkerWarrantyShow(String workerWarrantyShowValue) {
        this.workerWarrantyShowValue = workerWarrantyShowValue;
    }

    /**
     * Returns the string code of the state.
     */
    public String getWorkerWarrantyShowValue() {
        return workerWarrantyShowValue;
    }

    public void setWorkerWarrantyShowValue(String workerWarrantyShowValue) {
        this.workerWarrantyShowValue = workerWarrantyShowValue;
    }
}
