package com.mimerel.propertysmart.response;

/**
 * Push message as handed to MfrMessageActivity; only its extra part is read.
 */
public class UmengNotifyMessageBean {

    private UmengNotifyInsideExtra extra;

    public UmengNotifyInsideExtra getExtra() {
        return extra;
    }

    public void setExtra(UmengNotifyInsideExtra extra) {
        this.extra = extra;
    }
}
