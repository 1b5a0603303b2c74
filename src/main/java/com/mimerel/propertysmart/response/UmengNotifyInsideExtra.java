/*
 * Holds four string values (a push time, an open value, a repair id and a sound value), which the
 * accessors store and return without parsing or checks.
 */
package com.mimerel.propertysmart.response;

public class UmengNotifyInsideExtra {
    private String pushTime;
    /**
     * A String rather than a boolean, so callers must compare its text themselves.
     */
    private String open;
    private String repairId;
    private String sound;

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }


    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }
}
