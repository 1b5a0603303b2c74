/*
 * Mutable holder for an int code and an optional string id. The one-arg constructor leaves the id
 * null, and the two-arg one stores it unchecked.
 */
package com.mimerel.propertysmart.event;

public class EvnetBusInspectMainHandler {
    private int message;
    private String detailedIdData;//巡检任务执行id值

    public EvnetBusInspectMainHandler(int message) {
        this.message = message;
    }

    public EvnetBusInspectMainHandler(int message, String detailedIdData) {
        this.message = message;
        this.detailedIdData = detailedIdData;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    /**
     * May return null when the one-arg constructor was used and the setter never called.
     */
    public String getDetailedIdData() {
        return detailedIdData;
    }

    public void setDetailedIdData(String detailedIdData) {
        this.detailedIdData = detailedIdData;
    }
}
